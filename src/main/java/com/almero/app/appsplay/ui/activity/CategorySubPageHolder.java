/*
 * Groups one tab's content loader, cursor adapter, list view and item click listener. The activity
 * keeps these groups in fragmentList, indexed by tab. Every field starts null and must be set
 * before the listeners and receivers read it.
 */
package com.almero.app.appsplay.ui.activity;

import android.widget.AdapterView;

import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;

final class CategorySubPageHolder {

    final CategorySubActivity activity;
    ContentDatabase contentLoader;
    BaseCursorListAdapter adapter;
    ExList listView;
    AdapterView.OnItemClickListener itemClickListener;

    CategorySubPageHolder(CategorySubActivity a_oActivity) {
        activity = a_oActivity;
        contentLoader = null;
        adapter = null;
        listView = null;
        itemClickListener = null;
    }
}
