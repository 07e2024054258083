/*
 * Lists upload states, each with a string label that toString returns and fromValue maps back to
 * its constant.
 */
package com.almero.app.appsplay.network.net;

public enum UploadStatus {
	UPLOAD_WAIT("appsplay.intent.Status.UPLOAD_WAIT"),
	UPLOAD_START("appsplay.intent.Status.UPLOAD_START"),
	UPLOAD_PROGRESS("appsplay.intent.Status.UPLOAD_PROGRESS"),
	UPLOAD_COMPLETE("appsplay.intent.Status.UPLOAD_COMPLETE"),
	UPLOAD_VERIFY("appsplay.intent.Status.UPLOAD_VERIFY"),
	UPLOAD_CANCEL("appsplay.intent.Status.UPLOAD_CANCEL"),
	UPLOAD_PAUSE("appsplay.intent.Status.UPLOAD_PAUSE"),
	UPLOAD_ERROR("appsplay.intent.Status.UPLOAD_ERROR"),
	UPLOAD_SUSPEND("appsplay.intent.Status.UPLOAD_SUSPEND"),
	UPLOAD_UPDATE("appsplay.intent.Status.UPLOAD_UPDATE"),
	UPLOAD_UNKNOWN("appsplay.intent.Status.UPLOAD_UNKNOWN");
	
	String label;

	private UploadStatus(String value) {
		this.label = value;
	}

	public final String toString() {
		return label;
	}

	/**
	 * Matching ignores case: "appsplay.intent.Status.upload_wait" gives UPLOAD_WAIT, but
	 * "UPLOAD_WAIT" alone gives null. Null or unknown input returns null, not UPLOAD_UNKNOWN.
	 */
	public static UploadStatus fromValue(String v) {
		if (v != null) {
			UploadStatus[] items = values();
			for (UploadStatus item : items) {
				if (v.equalsIgnoreCase(item.label))
					return item;
			}
		}
		return null;
	}
}
