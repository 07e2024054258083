package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * 기준 체크박스가 해제되면 연결된 체크박스도 해제한다.
 */
final class CheckBoxSyncListener implements View.OnClickListener {
    
    final BillingActivity activity;
    final CheckBox master;
    final CheckBox priceEvalBox;
    
    CheckBoxSyncListener( final BillingActivity i_oActivity, final CheckBox i_oCheckBoxToCheckAll, final CheckBox i_oPriceEvalBtn ) {
        this.activity = i_oActivity;
        master = i_oCheckBoxToCheckAll;
        priceEvalBox = i_oPriceEvalBtn;
    }
    
    @Override
    public final void onClick( View i_oIgnored ) {
        // Only unchecking propagates. Unchecking the master always clears priceEvalBox, and
        // checking it leaves that box as it was.
        if( !master.isChecked() ) {
            priceEvalBox.setChecked( false );
        }
    }
}
