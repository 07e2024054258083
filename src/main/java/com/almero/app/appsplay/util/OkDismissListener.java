/*
 * Dismisses the dialog on click; it backs the OK button of the notice about changing the home
 * launcher.
 */
package com.almero.app.appsplay.util;

import android.content.DialogInterface;

final class OkDismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
