/*
 * Handles a tap on a contact row by opening the present-message screen for that contact. It reads
 * the tapped row from the activity's filtered display list, copies the number and name into the
 * intent, and attaches the content being presented.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

import java.util.HashMap;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final PresentContactActivity activity;
	
	ContactItemClickListener(final PresentContactActivity activity2) {
		super();
		activity = activity2;
	}
	
	// android.widget.AdapterView.OnItemClickListener.onItemClick(AdapterView, View, int, long)
	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view, final int arg2, final long arg3) {
		String temp_str = "onItemClick Click arg2=" + arg2 + ";arg3=" + arg3 + ";m_oListResultCloneData.get(arg2).get(MNO)"
				+ (String) ((HashMap) this.activity.displayContacts.get(arg2)).get("MNO")
				+ ";m_oListResultCloneData.get(arg2).get(NAME)="
				+ (String) ((HashMap) this.activity.displayContacts.get(arg2)).get("NAME");
		Logger.traceCall();
		// The position indexes displayContacts, the list currently shown after search filtering,
		// not the full contact list.
		Intent temp_intent = new Intent(this.activity, PresentMessageActivity.class);
		// Reads the "MNO" and "NAME" keys of the row map, and the next screen receives them under
		// the PRESENT_USER_TNO and PRESENT_USER_NAME extras.
		temp_intent.putExtra("PRESENT_USER_TNO", (String) ((HashMap) this.activity.displayContacts.get(arg2)).get("MNO"));
		temp_intent.putExtra("PRESENT_USER_NAME", (String) ((HashMap) this.activity.displayContacts.get(arg2)).get("NAME"));
		Bundle basket = new Bundle();
		basket.putSerializable("MAIN_CONTENT_DATA", this.activity.mainItem);
		// The group item array goes into the bundle only when mainItem is non-null,
		// getContentType() is true and subItems is non-null. In every other case only
		// MAIN_CONTENT_DATA is sent, and it may be null.
		if (this.activity.mainItem != null && this.activity.mainItem.getContentType() && this.activity.subItems != null) {
			basket.putSerializable("GROUP_ITEM_ARRAY", this.activity.subItems);
		}
		temp_intent.putExtras(basket);
		// The launch goes through ActivityStackManager at depth 13, the same depth used when the
		// message screen later opens billing.
		ActivityStackManager.getInstance().startActivityAtDepth(this.activity, temp_intent, 13);
	}
}
