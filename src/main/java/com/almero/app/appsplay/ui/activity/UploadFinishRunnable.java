package com.almero.app.appsplay.ui.activity;

final class UploadFinishRunnable implements Runnable {
	final DesignhomeUploadActivity activity;

	UploadFinishRunnable(DesignhomeUploadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The progress overlay that startUpload showed is hidden before the current item is uploaded.
		this.activity.setProgressVisible(false);
		this.activity.uploadCurrent();
	}
}
