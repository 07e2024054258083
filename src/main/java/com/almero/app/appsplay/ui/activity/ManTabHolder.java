package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ExList;

import java.util.ArrayList;

/**
 * Per-tab state for SmartFinderSelectManActivity: the tab's DetailItem list, its adapter and its
 * list view, with the adapter and list view starting as null.
 */
final class ManTabHolder
{
    final SmartFinderSelectManActivity activity;

    ManTabHolder(SmartFinderSelectManActivity smartfinderman)
    {
        activity = smartfinderman;
        items = new ArrayList();
        adapter = null;
        listView = null;
    }

    ArrayList items;
    ManListAdapter adapter;
    ExList listView;
}
