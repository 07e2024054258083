/*
 * Handles title-bar clicks in the category sub activity. Position 0 flips autoLoad, setting the
 * scroller direction to 1 when it was true and 2 when it was false. Position 1 calls
 * goBackOrFinish, and other positions do nothing.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.view.OnTitleItemClickListener;

final class CategorySubMenuListener implements OnTitleItemClickListener {

    final CategorySubActivity activity;

    CategorySubMenuListener(CategorySubActivity a_oActivity) {
        this.activity = a_oActivity;
    }

    @Override
    public void onItemClick(int a_iPosition) {
        if (a_iPosition == 0) {
            if (this.activity.autoLoad) {
                this.activity.scroller.setDirection(1);
                this.activity.autoLoad = false;
            } else {
                this.activity.scroller.setDirection(2);
                this.activity.autoLoad = true;
            }
        } else if (a_iPosition == 1) {
            this.activity.goBackOrFinish();
        }
    }
}
