package com.almero.app.appsplay.ui.activity;

final class UploadFinishRunnable implements Runnable {
	final DesignhomeUploadActivity activity;

	UploadFinishRunnable(DesignhomeUploadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Preparation must run before the current item is uploaded.
		this.activity.prepareUpload();
		this.activity.uploadCurrent();
	}
}
