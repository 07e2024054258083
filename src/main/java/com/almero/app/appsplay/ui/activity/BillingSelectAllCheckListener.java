package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * 전체 동의 체크박스의 상태를 나머지 두 체크박스에 반영하는 리스너이다.
 */
final class BillingSelectAllCheckListener implements View.OnClickListener {
    
    final BillingActivity activity;
    final CheckBox master;
    final CheckBox touch, disableAlpha;
    
    BillingSelectAllCheckListener( final BillingActivity activity, final CheckBox i_oCheckBoxToCheckAll, final CheckBox i_oReceiveNotiBtn, final CheckBox i_oPriceEvalBtn ) {
        this.activity = activity;
        master = i_oCheckBoxToCheckAll;
        touch = i_oReceiveNotiBtn;
        disableAlpha = i_oPriceEvalBtn;
    }
    
    @Override
    public final void onClick( View i_oIgnored ) {
        // The master's state is read after the click has toggled it. That state is copied to both
        // boxes, overriding their own choices.
        if( master.isChecked() ) {
            touch.setChecked( true );
            disableAlpha.setChecked( true );
        } else {
            touch.setChecked( false );
            disableAlpha.setChecked( false );
        }
    }
}
