/*
 * Filters the contact list as the search text changes. On each change it rebuilds displayContacts
 * from matchedContacts, toggles the adapter's index headers, refreshes the list, and swaps between
 * the list and the no-result view.
 */
package com.almero.app.appsplay.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.comp.FastScrollIndexView;

import java.util.HashMap;

final class ContactSearchWatcher implements TextWatcher {
	final PresentContactActivity activity;
	
	ContactSearchWatcher(final PresentContactActivity activity2) {
		super();
		activity = activity2;
	}
	
	// android.text.TextWatcher.afterTextChanged(Editable)
	@Override
	public final void afterTextChanged(final Editable s) {
	}
	
	// android.text.TextWatcher.beforeTextChanged(CharSequence, int, int, int)
	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}
	
	// android.text.TextWatcher.onTextChanged(CharSequence, int, int, int)
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// Reads the whole field from searchEditText rather than the changed slice, so the filter
		// always reflects the complete current query.
		String m_oSearchText = activity.searchEditText.getText().toString();
		int nLength = m_oSearchText.length();
		// Clearing first means each change refilters from scratch, and results never narrow a
		// previous result.
		activity.displayContacts.clear();
		// An empty query restores every matched contact and shows the index headers again.
		if (nLength == 0) {
			activity.displayContacts.addAll(activity.matchedContacts);
			if (activity.contactAdapter != null) {
				activity.contactAdapter.setInitialsHidden(false);
			}
		} else if (nLength == 1 && FastScrollIndexView.isInitialConsonant(m_oSearchText)) {
			// A single initial consonant is matched as an index initial through
			// FastScrollIndexView.matchesIndex, not as a substring.
			for (int i = 0; i < activity.matchedContacts.size(); i++) {
				if (FastScrollIndexView.matchesIndex(m_oSearchText,
						(String) ((HashMap) activity.matchedContacts.get(i)).get("NAME"))) {
					activity.displayContacts.add(activity.matchedContacts.get(i));
					activity.contactAdapter.setInitialsHidden(true);
				}
			}
			if (activity.contactAdapter != null) {
				activity.contactAdapter.setInitialsHidden(true);
			}
		} else {
			// For any other text, a name matches when it contains the query, which is a
			// case-sensitive String.contains check.
			for (int i2 = 0; i2 < activity.matchedContacts.size(); i2++) {
				if (((String) ((HashMap) activity.matchedContacts.get(i2)).get("NAME")).contains(m_oSearchText)) {
					activity.displayContacts.add(activity.matchedContacts.get(i2));
				}
			}
			if (activity.contactAdapter != null) {
				activity.contactAdapter.setInitialsHidden(true);
			}
		}
		String temp_str = "m_oSearchText:: nLength=" + nLength + ";start=" + start + ";before=" + before + ";count="
				+ count + ";m_oListResultCloneData=" + activity.displayContacts.size();
		Logger.traceCall();
		if (activity.contactAdapter != null) {
			activity.contactAdapter.notifyDataSetChanged();
			Logger.traceCall();
		}
		// An empty result swaps the list for the no-result
		// view while keeping the layout's space.
		if (activity.displayContacts.size() == 0) {
			((RelativeLayout) activity.findViewById(R.id.presentcontact_layout)).setVisibility(View.INVISIBLE);
			((RelativeLayout) activity.findViewById(R.id.no_result)).setVisibility(View.VISIBLE);
		} else {
			((RelativeLayout) activity.findViewById(R.id.presentcontact_layout)).setVisibility(View.VISIBLE);
			((RelativeLayout) activity.findViewById(R.id.no_result)).setVisibility(View.INVISIBLE);
		}
	}
}
