/*
 * Abstract FrameLayout base that sets a two-step contract for list item views. initViews builds
 * the children, then bindData fills them from an untyped item and its ListItemAdapter.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class RecommendListItemView extends FrameLayout {
    public RecommendListItemView(Context context) {
        super(context);
    }

    public abstract void initViews();
    public abstract void bindData(Object itemData, ListItemAdapter adapter);
}
