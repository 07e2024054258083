package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

/**
 * Listener for OptionDialog
 *
 */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
	final OptionDialog parent;
	
	NoOpDialogClickListener(OptionDialog parent)
	{
		this.parent = parent;
	}
	
	@Override
    public final void onClick(DialogInterface dialogInterface, int i)
	{
		/* Do nothing, leave dialog as is */
	}
}
