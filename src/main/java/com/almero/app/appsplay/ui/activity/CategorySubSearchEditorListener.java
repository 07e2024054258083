/*
 * Runs a keyword search when the search field's editor action fires. It switches to tab 1, stores
 * the trimmed text as the keyword, resets paging and the loaded count, and starts action 0 on that
 * tab's loader. It then hides the keyboard and the search info views and marks the activity for
 * reload.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.almero.app.appsplay.network.log.Logger;

final class CategorySubSearchEditorListener implements TextView.OnEditorActionListener {

    final CategorySubActivity activity;

    CategorySubSearchEditorListener(CategorySubActivity a_oActivity) {
        this.activity = a_oActivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent event) {
        try {
            // Blank input, or a key event other than ACTION_DOWN (such as the matching key up),
            // returns true, which consumes the action without searching.
            if ((this.activity.searchInput.getText().toString().trim().length()) <= 0
                    || (event != null && event.getAction() != KeyEvent.ACTION_DOWN)) {
                return true;
            }
            // The tab is set before the keyword and counters, so the loader started below is tab
            // 1's loader.
            this.activity.currentTab = 1;
            this.activity.keyword = this.activity.searchInput.getText().toString().trim();
            CategorySubActivity.resetPageNo(this.activity);
            CategorySubActivity.resetLoadedCount(this.activity);
            this.activity.fragmentList.get(1).contentLoader
                    .startDefaultAction(0);
            ((InputMethodManager) this.activity.getSystemService("input_method"))
                    .hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
            CategorySubActivity.markNeedsReload(this.activity);
            this.activity.backPressed = false;
            this.activity.backgroundTextLayout.setVisibility(View.GONE);
            this.activity.searchCountView.setVisibility(View.GONE);
            this.activity.searchTitleView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.toString();
            Logger._d();
        }
        // Returning false after a search lets the framework's default editor handling go on.
        return false;
    }
}
