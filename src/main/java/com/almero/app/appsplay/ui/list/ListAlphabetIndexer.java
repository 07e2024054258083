/*
 * Alphabet indexer that always uses cursor column 2 as the sorted column, with the alphabet given
 * by the caller.
 */
package com.almero.app.appsplay.ui.list;

import android.database.Cursor;
import android.widget.AlphabetIndexer;

public final class ListAlphabetIndexer extends AlphabetIndexer {
    public ListAlphabetIndexer(Cursor paramCursor, CharSequence paramCharSequence) {
        super(paramCursor, 2, paramCharSequence);
    }
}
