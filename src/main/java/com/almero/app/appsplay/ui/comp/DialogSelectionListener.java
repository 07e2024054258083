/*
 * Callback that receives the confirming dialog and the chosen VOD resolution code.
 */
package com.almero.app.appsplay.ui.comp;

import android.content.DialogInterface;

public interface DialogSelectionListener {

    public void onSelected( DialogInterface dialog, String vodResolution ) ;

}
