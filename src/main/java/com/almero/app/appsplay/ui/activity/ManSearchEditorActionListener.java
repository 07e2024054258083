/*
 * Editor action handler for the search field that returns true for every action, marking each as
 * consumed so no default editor action runs.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class ManSearchEditorActionListener
    implements android.widget.TextView.OnEditorActionListener {
    final SmartFinderSelectManActivity activity;

    ManSearchEditorActionListener(SmartFinderSelectManActivity smartfinderman) {
        activity = smartfinderman;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        return true;
    }
}
