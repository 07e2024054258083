/*
 * When the user confirms the notice that no design exists, opens the design file list tab view in
 * a new task and then dismisses the dialog.
 */
package com.almero.app.appsplay.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.almero.app.appsplay.network.AtlasApplication;

final class OpenDesignTabListener implements DialogInterface.OnClickListener { 
	@Override
	public final void onClick(DialogInterface dialog, int which) { 	
		Intent i = new Intent ("com.almero.homedeco.designfilelist.action.TAB_VIEW");		 	
		i.putExtra("design_list_offset", 1);	
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AtlasApplication.getContext().startActivity(i);

		dialog.dismiss(); 
	} 
}
