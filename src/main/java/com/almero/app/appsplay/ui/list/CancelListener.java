/*
 * Dialog button listener that only dismisses its dialog; the row uses it as the No button of the
 * mobile-network prompt.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

final class CancelListener implements android.content.DialogInterface.OnClickListener {
	final MyPlayListRow row;

	CancelListener(MyPlayListRow myplaylistrow) {
		row = myplaylistrow;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
