/*
 * Opens the fixed URI with ACTION_VIEW from the detail view's activity. If no installed app
 * handles it, startActivity throws ActivityNotFoundException.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UrlOpenClickListener implements View.OnClickListener {

	final DetailCommonView detailView;
	final String uri;

	UrlOpenClickListener(DetailCommonView view, String url) {
		detailView = view;
		uri = url;
	}

	@Override
	public final void onClick(View view) {
		Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		detailView.activity.startActivity(newIntent);
	}
}
