/*
 * Relabels a wheel each time its value changes, using the given suffix for a value of 1 and the
 * suffix plus "s" for any other value. For example, the suffix "year" gives "year" at 1 and
 * "years" at 0 or 5.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.comp.WheelValueListener;
import com.almero.app.appsplay.ui.comp.WheelView;

final class WheelUnitFormatter
    implements WheelValueListener {
    final SmartFinderSelectYearActivity activity;
    final String suffix;

    WheelUnitFormatter(SmartFinderSelectYearActivity smartfinderselectyear, String s) {
        activity = smartfinderselectyear;
        suffix = s;
    }

    @Override
    public final void onValueChanged(WheelView wheelview, int i) {
        String s;
        if (i == 1) {
            s = suffix;
        } else {
            s = (new StringBuilder()).append(suffix).append("s")
                    .toString();
        }
        wheelview.setLabel(s);
    }
}
