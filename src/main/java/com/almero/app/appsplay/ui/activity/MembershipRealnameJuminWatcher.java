/*
 * Text watcher for the first jumin field of MembershipRealnameActivity's dialog. Once that field
 * holds six or more characters, focus moves to the jumin02 edit text, which is looked up in
 * activity.dialogView.
 */
package com.almero.app.appsplay.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.almero.app.appsplay.R;

final class MembershipRealnameJuminWatcher implements TextWatcher {
	final MembershipRealnameActivity activity;
	MembershipRealnameJuminWatcher(MembershipRealnameActivity object) {
		activity = object;
	}
	@Override
	public final void afterTextChanged(final Editable a_oEdit) {
		// Typing the sixth character gives length 6 and moves focus. Deleting back to five
		// characters leaves focus where it is.
		if (a_oEdit.toString().length() >= 6) {
			activity.dialogView.findViewById(R.id.membership_realname_jumin02_edittext).requestFocus();
		}
	}
	
	@Override
	public final void beforeTextChanged(final CharSequence a_oSeq, final int a_iStart, final int a_iCount, final int a_iAfter) {
		
	}
	
	@Override
	public final void onTextChanged(final CharSequence a_oSeq, final int a_iStart, final int a_iBefore, final int a_iCount) {
		
	}
}
