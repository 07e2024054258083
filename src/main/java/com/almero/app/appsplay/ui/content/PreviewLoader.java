/*
 * Reads a text file holding a JSON array, takes the first object's cell_width, cell_height and
 * Base64 "preview" values, and decodes the preview into a Bitmap. generateThumbnail then saves
 * that bitmap through FileUtils.saveBitmap as a PNG in the appsplay/.upload folder of external
 * storage, named after the source file, and asks the media scanner to index it. The getters report
 * what the last call produced; before any call the bitmap is null, thumbnailPath is empty and both
 * cell values are "0".
 */
package com.almero.app.appsplay.ui.content;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.check.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PreviewLoader {
	private String filePath = "";
	private Bitmap bitmap = null;
	private String thumbnailPath = "";
	private String cellWidth = "0";
	private String cellHeight = "0";

	public PreviewLoader(String filePath) {
		this.filePath = filePath;
	}

	public final void generateThumbnail() {
		FileInputStream streamToUpload = null;

		try {
			File sourceFile = new File(filePath);
			streamToUpload = new FileInputStream(sourceFile);
			// Lines are joined with their line breaks removed, so a Base64 value wrapped over
			// several lines reaches the decoder as one string.
			StringBuffer responseUploadFile = readStreamToBuffer(streamToUpload);
			String fileLengthLog = "file.length() : " + sourceFile.length();
			Logger.traceEntry();
			String bufferLengthLog = "str.length() : " + responseUploadFile.length();
			Logger.traceEntry();

			// Parse JSON
			JSONArray array = new JSONArray(responseUploadFile.toString());
			// An empty array or a missing key throws JSONException, which the outer catch turns
			// into a null bitmap.
			JSONObject object = (JSONObject) array.get(0);
			cellWidth = object.getString("cell_width");
			cellHeight = object.getString("cell_height");
			String preview = object.getString("preview");

			if (preview == null) {
				this.bitmap = null;
				Logger.traceEntry();
			} else {
				// Malformed Base64 throws IllegalArgumentException, which also ends in the outer
				// catch.
				byte[] decodedString = Base64.decode(preview, Base64.DEFAULT);

				if (decodedString != null) {
					try {
						// BitmapFactory returns null rather than throwing when the bytes are not a
						// decodable image, so bitmap can be null here as well.
						this.bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
					} catch (Exception e) {
						// Image decoding failures are ignored without logging
						this.bitmap = null;
					}
				} else {
					this.bitmap = null;
				}
			}
		} catch (Exception e) {
			// Fields assigned before the failure keep their values; for example, if only "preview"
			// is missing, cellWidth and cellHeight are already set.
			String fileNameLog = "fileName : " + filePath;
			Logger.traceEntry();
			String exceptionLog = "exception(e.toString()) : " + e.toString();
			Logger.traceEntry();
			this.bitmap = null;
		} finally {
			if (streamToUpload != null) {
				try {
					streamToUpload.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Save
		int index1 = filePath.lastIndexOf('/');
		int index2 = filePath.lastIndexOf('.');
		String path = Environment.getExternalStorageDirectory() + "/appsplay/.upload/";
		String name = filePath.substring(index1 + 1, index2) + ".png";
		thumbnailPath = FileUtils.saveBitmap(bitmap, path, name);

		if (thumbnailPath != null) {
			File fileThumbnail = new File(thumbnailPath);

			if (fileThumbnail.exists()) {
				String scanLog = "Request Media Scan" + thumbnailPath;
				Logger.traceEntry();
				Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScan.setData(Uri.fromFile(fileThumbnail));
				AppsPlayApplication.getContext().sendBroadcast(mediaScan);
			} else {
				String missingLog = "Preview File is not exist : " + thumbnailPath;
				Logger.traceEntry();
			}
		}
	}

	public final String getFilePath() {
		return filePath;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final String getThumbnailPath() {
		return thumbnailPath;
	}

	public final String getCellWidth() {
		return cellWidth;
	}

	public final String getCellHeight() {
		return cellHeight;
	}

	/**
	 * Reads to the end of the stream with the platform default charset; an IOException stops
	 * reading and returns the text gathered so far.
	 */
	private static StringBuffer readStreamToBuffer(InputStream inputStream) {
		BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuffer buffer = new StringBuffer();
		String line = "";

		try {
			while (true) {
				line = bufferReader.readLine();

				if (line == null) {
					break;
				}

				buffer.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return buffer;
	}
}
