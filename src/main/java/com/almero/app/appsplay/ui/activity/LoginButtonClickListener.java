package com.almero.app.appsplay.ui.activity;

import android.view.View;

/**
 * 버튼 클릭 시 VOD 단품이면 화질 선택을, 그 외에는 기본 처리를 진행하는 리스너이다.
 */
final class LoginButtonClickListener implements View.OnClickListener {
    
    final BillingActivity activity;
    
    LoginButtonClickListener( BillingActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View i_oIgnored ) {
        // Quality selection needs all three: VOD or TV, not a series, and isPresent false.
        if( activity.isVodOrTv() && !activity.isVodSeries() && !activity.isPresent()  ) {
            activity.showResolutionDialog();
        } else {
            activity.handleUnrecoverable();
        }
    }
    
}
