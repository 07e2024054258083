/*
 * Posted as a task, it removes the billing screen's detail top view when run.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

/**
 * 핸들러를 통해 UI 쓰레드에서 상단 뷰를 숨긴다.
 */
final class DetailTopHideRunnable implements Runnable {
    
    final BillingActivity activity;
    
    DetailTopHideRunnable( BillingActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // GONE, unlike INVISIBLE, also frees the view's layout space.
        activity.detailTopView.setVisibility( View.GONE );
    }
    
}
