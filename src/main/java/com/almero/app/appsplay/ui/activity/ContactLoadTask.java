/*
 * Background job that reads the device's phone entries, keeps those that look like mobile numbers,
 * and removes duplicate numbers into the activity's allContacts. When it ends, it posts one
 * message to the activity's handler: 0 on success, or 1 carrying the thrown Exception or Error.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Message;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;

final class ContactLoadTask implements Runnable {
	final ContactLoader parent;
	
	ContactLoadTask(final ContactLoader parent) {
		super();
		this.parent = parent;
	}
	
	// java.lang.Runnable.run()
	@Override
	public final void run() {
		Message msg = null;
		try {
			Cursor cur = null;
			String strColumnData[] = { ContactsContract.CommonDataKinds.Phone.NUMBER,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };
			// Asks only for number and display name, sorted by name with localized collation, so
			// the deduplication below keeps the first name in that order for each number.
			cur = parent.activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, strColumnData, null,
					null,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
			ArrayList<HashMap<String, String>> temp_contact = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> temp_contact2 = new ArrayList<HashMap<String, String>>();
			if (cur != null) {
				while (cur.moveToNext()) {
					HashMap<String, String> temp_hash = new HashMap<String, String>();
					String temp_mno = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					String temp_name = cur.getString(cur
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					// Hyphens are stripped before the mobile check and before storing, so "12-34"
					// and "1234" count as the same number.
					temp_mno = temp_mno.replaceAll("-", "");
					if (PresentContactActivity.isMobileNumber(temp_mno)) {
						temp_hash.put("PHONE_NUMBER", temp_mno);
						temp_hash.put("NAME", temp_name);
						temp_contact.add(temp_hash);
					}
				}
				cur.close();
				// keep the first entry of each phone number and drop its duplicates
				for (int i = 0, c = temp_contact.size(); i < c && temp_contact.size() != 0; i++) {
					if (temp_contact.size() == 1) {
						this.parent.activity.allContacts.add(temp_contact.get(0));
						break;
					} else {
						this.parent.activity.allContacts.add(temp_contact.get(0));
					}
					temp_contact2.clear();
					temp_contact2.add(temp_contact.get(0));
					for (int i2 = 1; i2 < temp_contact.size(); i2++) {
						if (temp_contact.get(0).get("PHONE_NUMBER")
								.equals(temp_contact.get(i2).get("PHONE_NUMBER"))) {
							temp_contact2.add(temp_contact.get(i2));
						}
					}
					for (int i3 = 0; i3 < temp_contact2.size(); i3++) {
						temp_contact.remove(temp_contact2.get(i3));
					}
				}
			}
			// Success is reported even when the cursor was null, in which case allContacts gains
			// nothing.
			msg = Message.obtain(this.parent.activity.handler, 0);
		} catch (Exception e) {
			// Errors are caught too, so the handler always hears back unless it is null.
			msg = Message.obtain(this.parent.activity.handler, 1, e);
		} catch (Error e) {
			msg = Message.obtain(this.parent.activity.handler, 1, e);
		} finally {
			// Sending happens in finally, so exactly one message goes out per run when a handler
			// exists.
			if (this.parent.activity.handler != null && msg != null) {
				this.parent.activity.handler.sendMessage(msg);
			}
		}
	}
}
