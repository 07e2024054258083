/*
 * Selection callback for SmartFinderSelectYearActivity that calls updateStartYear on the activity
 * each time a selection is made.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.comp.SelectionListener;

final class YearConfirmListener
    implements SelectionListener {
    final SmartFinderSelectYearActivity activity;

    YearConfirmListener(SmartFinderSelectYearActivity smartfinderselectyear) {
        activity = smartfinderselectyear;
    }

    @Override
    public final void onSelected() {
        activity.updateStartYear();
    }
}
