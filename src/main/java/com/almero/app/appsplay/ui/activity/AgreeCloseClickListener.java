package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.almero.app.appsplay.util.AppSettings;

/**
 * 약관 동의창을 닫을 때의 처리를 담당하는 리스너이다.
 * 체크 상태에 따라 동의 설정을 저장한 뒤 다이얼로그와 액티비티를 닫는다.
 */
final class AgreeCloseClickListener implements View.OnClickListener {
    
    final BillingActivity activity;
    final CheckBox touch;

    AgreeCloseClickListener( final BillingActivity activity, final CheckBox i_oDontKillMe ) {
        this.activity = activity;
        touch = i_oDontKillMe;
    }

    @Override
    public final void onClick( View i_oIgnored ) {
        // In setup wizard mode the checkbox is ignored and nothing is saved.
        if( !activity.setupWizard ) {
            if( touch.isChecked() ) {
                AppSettings.getInstance().setRealtimeNotiSetting( true );
                activity.regPush(true);
            }
        }
        // The dialog is dismissed before finish so it is not left attached to a finishing
        // activity.
        activity.agreeDialog.dismiss();
        activity.finish();
    }

}
