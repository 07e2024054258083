/*
 * Cursor adapter for tab 0 of the present screen, created by OptionPresentHandler. It passes false
 * and 21 to BaseCursorListAdapter and keeps a reference to the handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.database.Cursor;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class PresentPrimaryAdapter extends BaseCursorListAdapter
{
    final OptionPresentHandler handler;


    PresentPrimaryAdapter( final OptionPresentHandler a_oHandler, final Context a_oContext, final Cursor a_oCursor )
    {
        super( a_oContext, a_oCursor, false, 21 );
        handler = a_oHandler;
    }

}
