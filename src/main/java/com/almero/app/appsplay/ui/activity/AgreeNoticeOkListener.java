/*
 * Button handler for the notice that SkyTncAgreeSubmitClickListener shows when the agreements are
 * incomplete. It holds that listener and takes no action on click.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class AgreeNoticeOkListener
	implements android.content.DialogInterface.OnClickListener
{

	final SkyTncAgreeSubmitClickListener parent;
	
	AgreeNoticeOkListener(SkyTncAgreeSubmitClickListener agreesubmitclicklistener2)
	{
		parent = agreesubmitclicklistener2;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
