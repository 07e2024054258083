/*
 * Opens CategoryResultActivity for a row clicked in the current tab, passing the activity's
 * subcategory title and category NID. When the cursor has rows, it also passes the clicked item's
 * category name and ID and the member's mno. The screen is started at depth 3 through
 * ActivityStackManager.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class CategorySubListItemClickListener implements AdapterView.OnItemClickListener {

    final CategorySubActivity activity;

    CategorySubListItemClickListener(CategorySubActivity a_oActivity) {
        this.activity = a_oActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> a_oAdapter, View a_oView, int a_iPosition, long a_lID) {
        Intent oResult = new Intent(this.activity, CategoryResultActivity.class);
        oResult.putExtra("SUBCATEGORY_TITLE", this.activity.categoryTitle);
        // While the sub list is open, the current tab is first set back to previousTab, so the
        // cursor read below is the one from the list shown before.
        if (this.activity.inSubList) {
            this.activity.currentTab = this.activity.previousTab;
        }
        // A position equal to the cursor count starts nothing; for example, with 8 rows, a click
        // at position 8 is ignored.
        if (a_iPosition != this.activity.fragmentList.get(this.activity.currentTab).adapter.getCursor().getCount()) {
            // With an empty cursor, the screen still opens, carrying only the subcategory title
            // and the category NID.
            if (this.activity.fragmentList.get(this.activity.currentTab).adapter.getCursor().getCount() > 0) {
                ContentItem2 oContent = ContentDatabase.readItemAt(this.activity.fragmentList.get(this.activity.currentTab).adapter.getCursor(), a_iPosition);
                oResult.putExtra("CATEGORYRESULT_TITLE", oContent.getCategoryName());
                oResult.putExtra("SUBCATEGORY_NID", oContent.getCategoryId());
                oResult.putExtra("CATEGORY_MNO", MemberPrefs.getInstance().getMno());
            }
            oResult.putExtra("CATEGORY_NID", this.activity.categoryNid);
            ActivityStackManager.getInstance().startActivityAtDepth(this.activity, oResult, 3);
        }
    }
}
