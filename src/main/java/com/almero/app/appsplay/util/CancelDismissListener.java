/*
 * Dismisses the dialog on click; it backs the cancel button of the notice shown when no design
 * exists.
 */
package com.almero.app.appsplay.util;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener { 
	@Override
	public final void onClick(DialogInterface dialog, int which) { 
		dialog.dismiss(); 
	} 
}
