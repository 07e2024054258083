/*
 * List row that inflates the notification layout into itself in initViews and binds nothing, since
 * bindItem leaves the views untouched. initViews casts the context to Activity to fetch a layout
 * inflater, so the row must be built with an Activity context.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.ContentItem2;

import java.util.HashMap;

public final class NoticeListRowView extends ListRowView {
    private Context context;
    private LayoutInflater inflater;
    private int layoutResId = R.layout.common_listrow_notification;

    public NoticeListRowView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void initViews() {
        inflater = inflater == null ? ((Activity)context).getLayoutInflater() : inflater;
        LayoutInflater.from(context).inflate(layoutResId, this, true);
    }

    @Override
    public final void bindItem(ContentItem2 item, HashMap map) {
    }
}
