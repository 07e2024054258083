package com.almero.app.appsplay.network.net;

import com.almero.app.appsplay.network.check.NetworkHelper;

/**
 * Reports upload progress of a task through broadcasts.
 */
final class UploadProgressListener implements ProgressListener {
	final long totalBytes;
	long lastReportedBytes;
	final UploadThread uploader;
	final TransferRecord task;
	
	UploadProgressListener(UploadThread uploader, long total,TransferRecord task) {
		this.uploader = uploader;
		totalBytes = total;
		this.task = task;
		lastReportedBytes = 0;
	}
	
	/**
	 * newBytes is cumulative. A report is sent only after at least 3% more has been sent since the
	 * last one. For example, with a total of 1000: 25 bytes gives 2, so nothing is sent; 30 bytes
	 * gives 3, so 3% is reported.
	 */
	@Override
    public final void onProgress(long newBytes) {
		//Filter out progress increments of less than 3%
        if (((newBytes-lastReportedBytes) * 100) / totalBytes >= 3) {
        	//Send the new progress information to the broadcast section
        	int progress = (int) ((100*newBytes) / totalBytes);
        	NetworkHelper.sendUploadBroadcast(uploader.tasks.label,task,UploadStatus.UPLOAD_PROGRESS,progress);
			lastReportedBytes = newBytes;
		}
	}
}//..class end
