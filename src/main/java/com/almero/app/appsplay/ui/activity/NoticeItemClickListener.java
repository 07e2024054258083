/*
 * Opens the notice confirmation screen for a tapped notice. The tapped item's title is read as a
 * numeric sequence and passed as NOTIFICATION_SEQ, and the screen is pushed at stack depth 8.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ProductInfo;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.AppSettings;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final OptionNoticeListActivity activity;
    final NoticeListAdapter adapter;

    NoticeItemClickListener(OptionNoticeListActivity optionnoticelistactivity, NoticeListAdapter a_oAdapter)
    {
        this.activity = optionnoticelistactivity;
        this.adapter = a_oAdapter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The returned value is discarded; the sequence passed on is taken from the tapped item.
        AppSettings.getInstance().getLatestNoticeSeq();
        int latestNoticeSeq;
        try {
            // Any failure, whether a non-numeric title, a null title or an item that is not a
            // ProductInfo, is logged and passes -1 as the sequence.
            latestNoticeSeq = Integer.parseInt(((ProductInfo)adapter.getItem(position)).getTitle());
        } catch(Exception exception) {
            latestNoticeSeq = -1;
            Logger.traceMark();
        }

        Intent intent = new Intent(activity, OptionNotiConfirmActivity.class);
        intent.putExtra("NOTIFICATION_SEQ", latestNoticeSeq);
        ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 8);
    }
}
