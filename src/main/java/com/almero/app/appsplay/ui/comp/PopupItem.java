package com.almero.app.appsplay.ui.comp;

import android.app.Dialog;

/**
 * One entry of an activity's dialog list (BaseActivity.dialogList): a dialog shown by
 * ConfirmDialog together with the title it was built with.
 */
public final class PopupItem {

	private final String title;
	private final Dialog dialog;

	PopupItem(String title, Dialog dialog) {
		this.title = title;
		this.dialog = dialog;
	}

	public final String getTitle() {
		return title;
	}

	public final Dialog getDialog() {
		return dialog;
	}
}
