/*
 * Text watcher for MembershipRegisterActivity. Once the edited field holds three or more
 * characters, focus moves to the view whose id is the nextFocusDown id of the currently focused
 * view.
 */
package com.almero.app.appsplay.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class MembershipRegisterFocusWatcher3 implements TextWatcher {
	final MembershipRegisterActivity activity;
	MembershipRegisterFocusWatcher3(MembershipRegisterActivity object) {
		activity = object;
	}
	@Override
	public final void afterTextChanged(final Editable a_oEdit) {
		if (a_oEdit.toString().length() >= 3) {
			// The focused view is looked up on every call, so the target follows the layout's
			// nextFocusDown chain; typing "123" reaches length 3 and advances focus.
			activity.findViewById(activity.getCurrentFocus().getNextFocusDownId()).requestFocus();
		}
	}
	
	@Override
	public final void beforeTextChanged(final CharSequence a_oSeq, final int a_iStart, final int a_iCount, final int a_iAfter) {
		
	}
	
	@Override
	public final void onTextChanged(final CharSequence a_oSeq, final int a_iStart, final int a_iBefore, final int a_iCount) {
		
	}
}
