/*
 * Callback contract for a pager: scroll start, scroll end, and the index of the newly selected
 * page.
 */
package com.almero.app.appsplay.ui.comp;

public interface PagerListener {
    public void onScrollStart();
    public void onScrollEnd();
    public void onPageSelected(int selectedIndex);
}
