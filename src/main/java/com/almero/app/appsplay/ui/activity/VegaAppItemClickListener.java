/*
 * Item click handler for one tab's list: it reads the content id at the clicked row from that
 * tab's cursor and opens DetailViewActivity with it through the ActivityStackManager at depth 10.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.CursorUtils;

final class VegaAppItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryVegaAppResultActivity activity;
    /**
     * Tab index fixed when the listener is built; the clicked row comes from onItemClick's pos.
     */
    final int position;

    VegaAppItemClickListener(CategoryVegaAppResultActivity activity, int pos) {
        this.activity = activity;
        this.position = pos;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        try {
            if (activity.tabs.get(position).cursorAdapter != null) {
                Intent i = new Intent(activity, DetailViewActivity.class);
                i.putExtra("CONTENT_ID",
                        CursorUtils.getContentId(activity.tabs.get(position).cursorAdapter.getCursor(), pos));

                ActivityStackManager.getInstance().startActivityAtDepth(activity, i, 10);
            }

        } catch (Exception ex) {
            // Any exception, such as a bad tab index or a failed cursor read, goes to onErrorRetry
            // with code 0.
            activity.onErrorRetry(ex, 0);
        }

    }

}
