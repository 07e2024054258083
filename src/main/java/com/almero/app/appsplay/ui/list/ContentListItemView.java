/*
 * Base row for ContentListAdapter. initView builds a new row's children once, and bindItem refills
 * them with a ProductCard on every getView.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.widget.FrameLayout;

import com.almero.app.appsplay.ui.content.ProductCard;

public abstract class ContentListItemView extends FrameLayout {
	public abstract void initView();

	public abstract void bindItem(ProductCard data);

	public ContentListItemView(Context arg1) {
		super(arg1);
	}
}
