/*
 * Saves objects as files in the app cache directory, each named by the MD5 hex of a request
 * string, and reads them back with ObjectInputStream, so a load succeeds only if
 * NetworkHelper.serialize wrote standard Java serialization. Both methods lock the class, so a
 * load never overlaps a saveObject call.
 */
package com.almero.app.appsplay.network.net;

import android.content.Context;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public final class CacheStore {

	/**
	 * Get Cache Folder
	 */
	public static File cacheDir() {
		// Uses the app's internal cache, which other apps cannot write to.
		Context context = AtlasApplication.getContext();

		return context.getCacheDir();
	}

	/**
	 * Save Object
	 * 
	 * @param request
	 * @param data
	 */
	public static synchronized String saveObject(String request, Object data) {
		File cacheDirectory = cacheDir();
		// loadObject hashes its argument again, so it must get the original request string, not
		// the name returned here.
		String fileName = NetworkHelper.md5Hex(request);

		FileOutputStream fos = null;
		byte[] serializeData;
		try {
			serializeData = NetworkHelper.serialize(data);

			File file = new File(cacheDirectory, fileName);
			// Opening the stream truncates any existing file, so a new save replaces the old
			// entry.
			fos = new FileOutputStream(file);
			fos.write(serializeData);

		} catch (Exception e) {
			String message = "Oops! Cache File Save Fail -_-;;; >>> "
					+ e.getMessage();
			Logger.traceEntry();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					 Logger.traceEntry();
				}
			}
		}

		// Returned even when serializing or writing failed.
		return fileName;
	}

	/**
	 * Load Object
	 * 
	 * @param fileName
	 */
	public static synchronized Object loadObject(String fileName) {
		Object obj = null;
		File cacheDirectory = cacheDir();
		String jsonKey = NetworkHelper.md5Hex(fileName);

		FileInputStream input = null;
		ObjectInputStream oInput = null;

		try {

			File file = new File(cacheDirectory, jsonKey);
			input = new FileInputStream(file);
			oInput = new ObjectInputStream(input);
			// A missing file, bad bytes or an unknown class all end in the catch, so null means a
			// cache miss.
			obj = oInput.readObject();

		} catch (Exception e) {
			String message = "tester - Cache에 해당 파일 없음 : " + fileName;
			Logger.traceEntry();
		} finally {
			if (oInput != null) {
				try {
					oInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return obj;
	}
}
