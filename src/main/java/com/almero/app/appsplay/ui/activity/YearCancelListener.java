/*
 * Selection callback for SmartFinderSelectYearActivity that calls updateEndYear on the activity
 * each time a selection is made.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.comp.SelectionListener;

final class YearCancelListener
    implements SelectionListener {
    final SmartFinderSelectYearActivity activity;

    YearCancelListener(SmartFinderSelectYearActivity smartfinderselectyear) {
        activity = smartfinderselectyear;
    }

    @Override
    public final void onSelected() {
        activity.updateEndYear();
    }
}
