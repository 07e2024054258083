/*
 * Dialog click handler whose click does no work, holding a BaseActivity reference passed in at
 * construction.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
	final BaseActivity parent;

	EmptyDialogClickListener2(BaseActivity parent ) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
