/*
 * Translates enum constants into small case numbers by ordinal, so switch statements elsewhere can
 * branch on DownloadStatus and ApiEndpoint values. Each assignment is wrapped in a catch of
 * NoSuchFieldError, so a constant absent from the enum at run time is skipped instead of failing
 * class initialization.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.network.net.DownloadStatus;

final class EnumSwitchMaps {
	/**
	 * Indexed by DownloadStatus ordinal. For example, DOWNLOAD_ERROR maps to 4, and any status not
	 * listed below stays 0.
	 */
	static final int[] DOWNLOAD_EVENT_MAP = new int[DownloadStatus.values().length];
	static final int[] API_TYPE_MAP;
	
	static {
		try {
			// Each entry has its own try, so one missing constant does not stop the entries after
			// it from being filled.
			DOWNLOAD_EVENT_MAP[DownloadStatus.DOWNLOAD_START.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			DOWNLOAD_EVENT_MAP[DownloadStatus.DOWNLOAD_PROGRESS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			DOWNLOAD_EVENT_MAP[DownloadStatus.DOWNLOAD_VERIFY.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			DOWNLOAD_EVENT_MAP[DownloadStatus.DOWNLOAD_ERROR.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			DOWNLOAD_EVENT_MAP[DownloadStatus.DOWNLOAD_PAUSE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			DOWNLOAD_EVENT_MAP[DownloadStatus.DOWNLOAD_CANCEL.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			DOWNLOAD_EVENT_MAP[DownloadStatus.THEME_INSTALL_COMPLETE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			DOWNLOAD_EVENT_MAP[DownloadStatus.INSTALL_COMPLETE.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			DOWNLOAD_EVENT_MAP[DownloadStatus.THEME_REGIST_COMPLETE.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			DOWNLOAD_EVENT_MAP[DownloadStatus.THEME_REGIST_ERROR.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			DOWNLOAD_EVENT_MAP[DownloadStatus.DOWNLOAD_WAIT.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			DOWNLOAD_EVENT_MAP[DownloadStatus.INSTALL_START.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			DOWNLOAD_EVENT_MAP[DownloadStatus.THEME_REGIST_START.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
		}
		// Unmapped ApiEndpoint values stay 0 and so match none of the numbered cases.
		API_TYPE_MAP = new int[ApiEndpoint.values().length];
		// Only these three endpoints get case numbers, 1 to 3.
		try {
			API_TYPE_MAP[ApiEndpoint.API_OPTION_WISHLIST.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			API_TYPE_MAP[ApiEndpoint.API_REQUEST_IMAGE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			API_TYPE_MAP[ApiEndpoint.API_CONTENTS_WISH_DEL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
