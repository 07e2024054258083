/*
 * Opens the link given at construction through AppsPlayUtil.openUrl when clicked.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.util.AppsPlayUtil;

final class PrizeLinkClickListener implements View.OnClickListener {
	final PrizewinnerActivity activity;
	final String url;
	
	PrizeLinkClickListener(final PrizewinnerActivity activity2, final String m_oPresidLink) {
		super();
		this.activity = activity2;
		this.url = m_oPresidLink;
	}
	
	@Override
	public final void onClick(View v) {
		AppsPlayUtil.openUrl(this.activity, this.url);
	}
}
