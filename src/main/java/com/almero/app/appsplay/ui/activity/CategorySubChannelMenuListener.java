/*
 * Handles title-bar clicks in the channel activity. Position 0 flips the initialized flag, setting
 * the layout helper direction to 1 when the flag was true and 2 when it was false. Position 1
 * finishes the activity.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.view.OnTitleItemClickListener;

final class CategorySubChannelMenuListener implements OnTitleItemClickListener {

    final CategorySubChannelActivity activity;

    CategorySubChannelMenuListener(CategorySubChannelActivity a_oActivity) {
        this.activity = a_oActivity;
    }

    @Override
    public void onItemClick(int a_iPosition) {
        if (a_iPosition == 0) {
            if (this.activity.initialized) {
                this.activity.layoutHelper.setDirection(1);
                this.activity.initialized = false;
            } else {
                this.activity.layoutHelper.setDirection(2);
                this.activity.initialized = true;
            }
        } else if (a_iPosition == 1) {
            this.activity.finish();
        }
    }
}
