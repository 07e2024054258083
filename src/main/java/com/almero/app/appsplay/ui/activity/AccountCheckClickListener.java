/*
 * Handles a click on the login button: if the checkbox is ticked, it turns on real-time
 * notifications and push registration, and then it always asks SkyAccountManager to start login
 * with the activity's shared result listener.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppSettings;

/**
 * 체크 상태에 따라 동의 설정을 저장한 뒤 로그인을 요청하는 리스너이다.
 */
final class AccountCheckClickListener implements View.OnClickListener {
    
    final BillingActivity activity;
    final CheckBox touch;

    AccountCheckClickListener( final BillingActivity activity, final CheckBox i_oDontKillMe ) {
        this.activity = activity;
        touch = i_oDontKillMe;
    }

    @Override
    public final void onClick( View i_oIgnored ) {
        // An unticked box skips only the notification setup, and login is requested either way.
        if( touch.isChecked() ) {
            AppSettings.getInstance().setRealtimeNotiSetting( true );
            activity.regPush(true);
        }
        
        SkyAccountManager.getInstance().requestLogin( (Activity)activity.context, activity.resultListener, false );
        
    }

}
