/*
 * Stand-in for the device's design home app (com.almero.homedeco): the design files (.dhf) the user made with it
 * in its folder on external storage, and its provider content://com.almero.homedeco.provider.designfile/mydesign
 * that lists them, which DesignHomeLauncher counts. A design file is a JSON array whose first object holds the
 * cell size and a Base64 PNG preview (what the store's PreviewLoader reads). Not rebuilt.
 */
package stubs.designhome;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class DesignHomeApp extends ContentProvider {

	public static final String AUTHORITY = "com.almero.homedeco.provider.designfile";

	private static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "homedeco");
	}

	/** The user makes a design of the given cell size in the app: its file is saved and the provider lists it. */
	public static String makeDesign(String name, int cellWidth, int cellHeight) throws IOException {
		Robolectric.setupContentProvider(DesignHomeApp.class, AUTHORITY);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(cellWidth * 8, cellHeight * 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		File file = new File(folder(), name + ".dhf");
		folder().mkdirs();
		String json = "[{\"cell_width\":\"" + cellWidth + "\",\"cell_height\":\"" + cellHeight + "\",\"preview\":\""
				+ Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}]";
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** mydesign: one row per design file in the app's folder. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "file_path" });
		File[] files = "mydesign".equals(uri.getLastPathSegment()) ? folder().listFiles((d, n) -> n.endsWith(".dhf")) : null;
		for (int i = 0; files != null && i < files.length; i++) cursor.addRow(new Object[] { i + 1, files[i].getPath() });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only");
	}
}
