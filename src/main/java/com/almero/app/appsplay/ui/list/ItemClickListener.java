/*
 * Opens the URL stored in a clicked view's tag through AppsPlayUtil.openUrl, using the owning
 * row's context; a view with no tag is ignored.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.util.AppsPlayUtil;

final class ItemClickListener implements View.OnClickListener {
	final RecommendRowView owner;

	ItemClickListener(RecommendRowView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View param) {
		if (param.getTag() != null)
			AppsPlayUtil.openUrl(owner.context, param.getTag()
					.toString());
	}
}
