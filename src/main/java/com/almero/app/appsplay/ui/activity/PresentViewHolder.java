/*
 * Groups the views, adapter, data source, listeners and paging counters of an
 * OptionPresentActivity list screen as plain public fields, so the activity and its helpers can
 * share them through one object.
 */
package com.almero.app.appsplay.ui.activity;

import android.widget.LinearLayout;

import com.almero.app.appsplay.ui.comp.TabIndicator;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.LoadCallback;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;

final class PresentViewHolder {
    /**
     * The owning activity, fixed at construction; every other field starts empty and is filled in
     * from outside.
     */
    final OptionPresentActivity presentActivity;
    public String message = null;
    public LinearLayout progressLayout = null;
    public LinearLayout headerLayout = null;
    public LinearLayout footerLayout = null;
    public ExList appList = null;
    public BaseCursorListAdapter listAdapter = null;
    public ContentDatabase appInfoList = null;
    public android.view.View.OnClickListener clickListener = null;
    public ListCallback listListener = null;
    public int selectedIndex = 0;
    public int scrollOffset = 0;
    public int pageCount = 0;
    /**
     * Unlike the other references, overlay has no initializer, but as a field it still starts out
     * null.
     */
    public TabIndicator overlay;
    public LoadCallback appDetail = null;
    
    PresentViewHolder(OptionPresentActivity param) {
        presentActivity = param;
    }

}
