package com.almero.app.appsplay.util;

import android.content.res.Resources;
import android.database.Cursor;

import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

/**
 * Various utility methods that operate on {@link Cursor} object types.
 * 
 */
public final class CursorUtils {

	/**
	 * Extracts the content identifier from the specified content item.
	 * 
	 * @param cursor
	 *            the cursor holding the content item
	 * @param position
	 *            the content item of the cursor
	 * @return the string representation of the content identifier (cid)
	 * @throws Resources.NotFoundException
	 *             if the identifier cannot be read at that position
	 */
	public static String getContentId(final Cursor cursor, final int position) {
	    // Any failure, such as a position out of range or a missing cid column, surfaces as
	    // NotFoundException. The cursor is left at the requested position.
	    try {
	        cursor.moveToPosition(position);
	        return cursor.getString(cursor.getColumnIndex("cid"));
	    } catch(Exception ex) {
	        throw new Resources.NotFoundException();
	    }
	}

	/**
	 * Queries all elements of the specified cursor for the content identifier
	 * corresponding to the passed in package name.
	 * 
	 * @param cursor
	 *            the cursor with all the items to traverse
	 * @param packageName
	 *            the target package name
	 * @return the content identifier (cid), or null if none matches
	 */
	private static String findContentIdByPackage(final Cursor cursor, String packageName) {
		// Initialize the built in default value
		String cid = null;

		// Returns the cid of the first row whose m_sPackagename equals packageName. A null cursor,
		// a null packageName or a cursor error is logged and yields null instead of throwing.
		try {
			final int count = cursor.getCount();
			// Iterate through the cursor searching for the matching package
			for (int i = 0; i < count; i++) {
				cursor.moveToPosition(i);
				if (packageName.equals(cursor.getString(cursor.getColumnIndex("m_sPackagename")))) {
					return cursor.getString(cursor.getColumnIndex("cid"));
				}
			}
		} catch (Exception ex) {
			final String errStr =  "Error : " +
			ex.getMessage();
			Logger.trace();
		}
		return cid;
	}
	
	/**
	 * Retrieves the content identifier that matches the package name of the
	 * specified installed application.
	 * 
	 * @param adapter
	 *            the adapter whose cursor is searched for a matching package
	 *            name
	 * @param packageName
	 *            the package to lookup in the list (if present)
	 * @return the content identifier (cid), or null if the adapter is null
	 * @see BaseCursorListAdapter
	 */
	public static String getContentIdForPackage(final BaseCursorListAdapter adapter, String packageName) {
		return (adapter == null) ? null : findContentIdByPackage(adapter.getCursor(), packageName);
	}
	
	/**
	 * Extracts a matching {@link ContentItem2} element from the list. If no matching
	 * package is present the method throws a NotFoundException. A null return response is 
	 * never returned.
	 * 
	 * @param cursor The {@link android.database.Cursor} holding the packages in {@code ContentItem2} form
	 * @param packageName The name of the desired package
	 * @return {@link ContentItem2} corresponding to the desired package name
	 * @throws Resources.NotFoundException if the package name is not located on the list.
	 */
	
	public static ContentItem2 findItemByPackage(final Cursor cursor, String packageName) {
		ContentItem2 result = null;
		
		try {
			final int count = cursor.getCount();
			
			// Each row's listdata blob is deserialized until one matches. A row that fails to
			// deserialize, or an item with a null package name, ends the search with
			// NotFoundException rather than being skipped.
			for (int i = 0; i < count; i++) {
				cursor.moveToPosition(i);
				result = (ContentItem2)NetworkHelper.deserialize(cursor.getBlob(cursor.getColumnIndex("listdata")));
				if (result.getPackageName().equals(packageName)) {
					return result;
				}								
			}
			// After the loop, result still holds the last row's item, so it is cleared to make "no
			// match" throw below.
			result = null;
		} catch (Exception ex) {
			final String errStr = "Error : " +
			ex.getMessage();
			Logger.trace();
			throw new Resources.NotFoundException();
		}
		
		if(result == null)
		{
			throw new Resources.NotFoundException();
		}
		return result;
	}
}
