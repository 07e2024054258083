/*
 * Stand-in for the device account app (account type com.almero.skyunifiedlogin.sky) and its token provider
 * content://com.almero.provider.skyunifiedlogin/token, which SkyAccountManager reads. Not rebuilt: signIn puts
 * an account on the device and a token row (serviceid, token, new_provision_agree) in the provider.
 */
package stubs.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AccountApp extends ContentProvider {

	public static final String ACCOUNT_TYPE = "com.almero.skyunifiedlogin.sky";
	public static final String AUTHORITY = "com.almero.provider.skyunifiedlogin";
	private static final Map<String, String[]> rows = new LinkedHashMap<String, String[]>();

	/** Installs the provider and signs the given account in with a token for the store's service. */
	public static void signIn(Context context, String accountName, String token, boolean provisionAgreed) {
		Robolectric.setupContentProvider(AccountApp.class, AUTHORITY);
		AccountManager.get(context).addAccountExplicitly(new Account(accountName, ACCOUNT_TYPE), null, null);
		synchronized (rows) {
			rows.put("APP_00001", new String[] { "APP_00001", token, provisionAgreed ? "Y" : "N" });
		}
	}

	/** Signs out: the token rows go, the account stays, as when the account app's session ends. */
	public static void signOut() {
		synchronized (rows) {
			rows.clear();
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "serviceid", "token", "new_provision_agree" });
		synchronized (rows) {
			for (String[] row : rows.values()) {
				if (selection == null || selection.equals("serviceid='" + row[0] + "'")) cursor.addRow(row);
			}
		}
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
