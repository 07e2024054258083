/*
 * Lists the states a download or install entry can pass through. Each constant carries a string
 * label: toString returns it, and fromValue maps it back to the constant. The queue reset code
 * writes these labels into the status column and matches rows against them.
 */
package com.almero.app.appsplay.network.net;

public enum DownloadStatus {
	
	DOWNLOAD_WAIT("appsplay.intent.Status.DOWNLOAD_WAIT"),
	DOWNLOAD_START("appsplay.intent.Status.DOWNLOAD_START"),
	DOWNLOAD_PROGRESS("appsplay.intent.Status.DOWNLOAD_PROGRESS"),
	DOWNLOAD_COMPLETE("appsplay.intent.Status.DOWNLOAD_COMPLETE"),
	DOWNLOAD_VERIFY("appsplay.intent.Status.DOWNLOAD_VERIFY"),
	DOWNLOAD_CANCEL("appsplay.intent.Status.DOWNLOAD_CANCEL"),
	DOWNLOAD_PAUSE("appsplay.intent.Status.DOWNLOAD_PAUSE"),
	DOWNLOAD_ERROR("appsplay.intent.Status.DOWNLOAD_ERROR"),
	INSTALL_START("appsplay.intent.Status.INSTALL_START"),
	INSTALL_COMPLETE("appsplay.intent.Status.INSTALL_COMPLETE"),
	INSTALL_ERROR("appsplay.intent.Status.INSTALL_ERROR"),
	THEME_INSTALL_COMPLETE("appsplay.intent.Status.THEME_INSTALL_COMPLETE"),
	THEME_REGIST_START("appsplay.intent.Status.THEME_REGIST_START"),
	THEME_REGIST_COMPLETE("appsplay.intent.Status.THEME_REGIST_COMPLETE"),
	THEME_REGIST_ERROR("appsplay.intent.Status.THEME_REGIST_ERROR"),
	DOWNLOAD_SUSPEND("appsplay.intent.Status.DOWNLOAD_SUSPEND"),
	UNKNOWN("appsplay.intent.Status.UNKNOWN");
	
	String label;

	private DownloadStatus(String value) {
		this.label = value;
	}

	/**
	 * Returns the label rather than the constant name, so string concatenation and SQL building
	 * insert the full label text.
	 */
	public final String toString() {
		return label;
	}

	/**
	 * Matching ignores case, so "APPSPLAY.INTENT.STATUS.UNKNOWN" yields UNKNOWN. A null or
	 * unmatched string returns null rather than UNKNOWN, so callers must handle null.
	 */
	public static DownloadStatus fromValue(String v) {
		if (v != null) {
			DownloadStatus[] items = values();
			for (DownloadStatus item : items) {
				if (v.equalsIgnoreCase(item.label))
					return item;
			}
		}
		return null;
	}
}
