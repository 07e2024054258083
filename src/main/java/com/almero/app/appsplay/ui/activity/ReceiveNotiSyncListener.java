package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * 기준 체크박스가 해제되면 연결된 체크박스도 해제한다.
 */
final class ReceiveNotiSyncListener implements View.OnClickListener {
    
    final BillingActivity activity;
    final CheckBox master;
    final CheckBox receiveNotiBox;

    ReceiveNotiSyncListener( final BillingActivity i_oActivity, final CheckBox i_oCheckBoxToCheckAll, final CheckBox i_oReceiveNotiBtn ) {
        this.activity = i_oActivity;
        this.master = i_oCheckBoxToCheckAll;
        this.receiveNotiBox = i_oReceiveNotiBtn;
    }
    
    @Override
    public final void onClick( View i_oIgnored ) {
        // For receiveNotiBox, unchecking the master always clears it, and checking leaves it
        // unchanged.
        if( !master.isChecked() ) {
            receiveNotiBox.setChecked( false );
        }
    }
    
}
