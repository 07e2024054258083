/*
 * Opens the gift screen for one item. onClick packs the whole item into a bundle under
 * MAIN_CONTENT_DATA and starts PresentContactActivity through ActivityStackManager at depth 13,
 * the same key and depth that performAction uses for billing.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.almero.app.appsplay.ui.activity.PresentContactActivity;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class PresentContactClickListener implements View.OnClickListener {
	final TveachDownloadItemView owner;
	final ContentItem2 item;

	PresentContactClickListener(TveachDownloadItemView owner, ContentItem2 item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.context, PresentContactActivity.class);
		Bundle bundle = new Bundle();
		// putSerializable requires ContentItem2 to be Serializable.
		bundle.putSerializable("MAIN_CONTENT_DATA", item);
		intent.putExtras(bundle);
		ActivityStackManager.getInstance().startActivityAtDepth(owner.context, intent, 13);
	}
}
