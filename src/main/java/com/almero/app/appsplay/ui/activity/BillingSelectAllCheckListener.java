/*
 * Makes the master checkbox drive the notification and price-evaluation boxes, so each click
 * copies the master's new checked state to both.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * 전체 동의 체크박스의 상태를 나머지 두 체크박스에 반영하는 리스너이다.
 */
final class BillingSelectAllCheckListener implements View.OnClickListener {
    
    final BillingActivity activity;
    final CheckBox master;
    final CheckBox receiveNotiBox, priceEvalBox;
    
    BillingSelectAllCheckListener( final BillingActivity activity, final CheckBox i_oCheckBoxToCheckAll, final CheckBox i_oReceiveNotiBtn, final CheckBox i_oPriceEvalBtn ) {
        this.activity = activity;
        master = i_oCheckBoxToCheckAll;
        receiveNotiBox = i_oReceiveNotiBtn;
        priceEvalBox = i_oPriceEvalBtn;
    }
    
    @Override
    public final void onClick( View i_oIgnored ) {
        // The master has already toggled when onClick runs, so ticking it ticks both boxes and
        // unticking it clears both, whatever their earlier states.
        if( master.isChecked() ) {
            receiveNotiBox.setChecked( true );
            priceEvalBox.setChecked( true );
        } else {
            receiveNotiBox.setChecked( false );
            priceEvalBox.setChecked( false );
        }
    }
}
