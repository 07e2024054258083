/*
 * Thread that deletes files in the app cache directory that have gone more than 30 days without
 * modification; the directory comes from CacheStore.cacheDir, and any failure is only printed.
 */
package com.almero.app.appsplay.network.net;

import com.almero.app.appsplay.network.log.Logger;

import java.io.File;

public final class CacheCleaner extends Thread {
	final CacheStore cacheStore;

	public CacheCleaner(CacheStore store) {
		cacheStore = store;
	}

	@Override
	public final void run() {
		Logger.traceEntry();

		try {
			// 30 days in milliseconds
			long NEW_ITEM_TIME = 2592000000L;

			long currentTimeMillis = System.currentTimeMillis();
			try {
				File[] files = CacheStore.cacheDir().listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						String fileName = files[i].getName();
						// A file modified 31 days ago is removed, one modified 29 days ago stays;
						// a failed delete is ignored.
						if (currentTimeMillis > (files[i].lastModified() + NEW_ITEM_TIME)) {
							Logger.logFormatted("파일 \"%s\" 삭제...", fileName);
							files[i].delete();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				 Logger.traceEntry();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
