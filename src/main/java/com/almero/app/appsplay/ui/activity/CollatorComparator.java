/*
 * Orders ContentItem2 entries by their getInitial() values using the default-locale Collator, so
 * sorting follows locale rules rather than raw character codes.
 */
package com.almero.app.appsplay.ui.activity;

import java.text.Collator;
import java.util.Comparator;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class CollatorComparator implements Comparator {
    
    private final Collator collator = Collator.getInstance();
    
    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be ContentItem2; anything else throws ClassCastException.
        ContentItem2 info_lhs = (ContentItem2) lhs;
        ContentItem2 info_rhs = (ContentItem2) rhs;
        return collator.compare(info_lhs.getInitial(), info_rhs.getInitial());
    }
}
