/*
 * Orders ContentItem2 objects by their initial using a Collator for the default locale, so sorting
 * follows language rules rather than raw char codes.
 */
package com.almero.app.appsplay.ui.activity;

import java.text.Collator;
import java.util.Comparator;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class NameCollatorComparator implements Comparator {
    private final Collator collator;

    NameCollatorComparator() {
        super();
        collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object a, Object b) {
        // This is a raw Comparator, so any argument that is not a ContentItem2 throws
        // ClassCastException.
        ContentItem2 o1 = (ContentItem2)a;
        ContentItem2 o2 = (ContentItem2)b;

        return collator.compare(o1.getInitial(), o2.getInitial());
    }
}
