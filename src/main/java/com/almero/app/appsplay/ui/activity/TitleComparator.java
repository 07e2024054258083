/*
 * Orders content items by their initial string, using a locale-aware Collator.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.content.ContentItem2;

import java.text.Collator;
import java.util.Comparator;

final class TitleComparator implements Comparator {
    /**
     * A Collator for the default locale, so ordering follows that locale's rules rather than raw
     * character codes.
     */
    private final Collator collator = Collator.getInstance();

    @Override
    public final int compare(Object obj1, Object obj2) {
        ContentItem2 first = (ContentItem2)obj1;
        ContentItem2 second = (ContentItem2)obj2;
        return collator.compare(first.getInitial(), second.getInitial());
    }
}
