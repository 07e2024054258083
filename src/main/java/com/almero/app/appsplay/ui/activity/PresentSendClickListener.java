/*
 * On send, opens billing with the recipient's number and name, the typed message and the presented
 * content, then closes the message screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class PresentSendClickListener implements View.OnClickListener {
	final PresentMessageActivity activity;
	
	PresentSendClickListener(final PresentMessageActivity activity2) {
		super();
		this.activity = activity2;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, BillingActivity.class);
		intent.putExtra("PRESENT_USER_TNO", this.activity.receiveUserTno);
		intent.putExtra("PRESENT_USER_NAME", this.activity.receiveUserName);
		intent.putExtra("PRESENT_MSG", this.activity.messageEditText.getText().toString());
		Bundle basket = new Bundle();
		basket.putSerializable("MAIN_CONTENT_DATA", this.activity.mainItem);
		// As when the message screen was opened, the group array is attached only when mainItem is
		// non-null, has getContentType() true and subItems is non-null.
		if (this.activity.mainItem != null && this.activity.mainItem.getContentType() && this.activity.subItems != null) {
			basket.putSerializable("GROUP_ITEM_ARRAY", this.activity.subItems);
		}
		intent.putExtras(basket);
		ActivityStackManager.getInstance().startActivityAtDepth(this.activity, intent, 13);
		// The message screen finishes right after starting billing, so returning from billing does
		// not come back to it.
		this.activity.finish();
	}
}
