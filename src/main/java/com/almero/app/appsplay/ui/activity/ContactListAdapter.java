/*
 * Adapter that draws each contact row with its name, phone number and an optional index-initial
 * header. The header text comes from the activity's indexMap, which maps an initial to the
 * position where that initial's group starts. ContactSearchWatcher turns the header off through
 * setInitialsHidden while a search filter is active.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class ContactListAdapter extends ArrayAdapter {
	
	final PresentContactActivity activity;
	/**
	 * When true, every row hides its header, whatever indexMap holds. SoftKeyboardStateListener
	 * also reads this flag.
	 */
	private boolean initialsHidden;
	private int itemLayoutId;
	/**
	 * The same list the ArrayAdapter was built with, so rows are read from the list that the
	 * activity mutates before notifyDataSetChanged.
	 */
	private ArrayList items;
	
	public ContactListAdapter(final PresentContactActivity activity, final Context context, final ArrayList arrayList) {
		super(context, R.layout.common_listrow_present_contact, arrayList);
		this.initialsHidden = false;
		this.itemLayoutId = R.layout.common_listrow_present_contact;
		this.activity = activity;
		this.items = arrayList;
	}
	
	// android.widget.Adapter.getView(int, View, ViewGroup)
	@Override
	public final View getView(final int a_nPosition, View v, final ViewGroup parent) {
		// A recycled row is reused as is, so every branch below has to set the header visibility
		// explicitly, or a stale header would remain on the reused row.
		if (v == null) {
			v = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(this.itemLayoutId, null);
		}
		// With an empty list the row is returned without being filled in.
		if (this.items.size() > 0) {
			if (!this.initialsHidden) {
				// find the index initial that starts at this position, if any
				Iterator iter = this.activity.indexMap.keySet().iterator();
				String temp = "";
				// Scans indexMap linearly for an initial whose start position equals this row. For
				// example, with {"A"=0, "B"=5}, row 5 gets header "B" and row 3 gets none. On a
				// miss, temp is reset to "" so that the header is hidden.
				while (true) {
					if (!iter.hasNext()) {
						temp = "";
						break;
					}
					temp = (String) iter.next();
					String temp_str = "getView temp=" + temp;
					Logger.traceCall();
					if (a_nPosition == ((Integer) this.activity.indexMap.get(temp)).intValue()) {
						break;
					}
				}
				// Rows without a header take no header space.
				if (temp.length() != 0) {
					((LinearLayout) v.findViewById(R.id.init_layout)).setVisibility(View.VISIBLE);
					((TextView) v.findViewById(R.id.init_textView)).setText(temp);
				} else {
					((LinearLayout) v.findViewById(R.id.init_layout)).setVisibility(View.GONE);
				}
			} else {
				((LinearLayout) v.findViewById(R.id.init_layout)).setVisibility(View.GONE);
			}
			TextView textview = (TextView) v.findViewById(R.id.title);
			// Each row map must hold "NAME" and "PHONE_NUMBER", which are the keys ContactLoadTask
			// writes.
			String oText = (String) ((HashMap) this.items.get(a_nPosition)).get("NAME");
			textview.setText(oText);
			((TextView) v.findViewById(R.id.phone_number)).setText((String) ((HashMap) this.items.get(a_nPosition)).get(
					"PHONE_NUMBER"));
			String temp_str = "getView:: oText=" + oText + ";a_nPosition=" + a_nPosition;
			Logger.traceCall();
			textview.setText(oText);
		}
		return v;
	}
	
	public final void setInitialsHidden(final boolean hidden) {
		this.initialsHidden = hidden;
	}
	
	public final boolean isInitialsHidden() {
		return this.initialsHidden;
	}
}
