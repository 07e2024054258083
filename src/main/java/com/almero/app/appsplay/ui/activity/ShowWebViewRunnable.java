package com.almero.app.appsplay.ui.activity;

import android.view.View;

/**
 * 핸들러를 통해 UI 쓰레드에서 상단 뷰를 다시 보이게 한다.
 */
final class ShowWebViewRunnable implements Runnable {
    
    final DismissShowWebListener ifStatement;
    
    ShowWebViewRunnable( DismissShowWebListener parent ) {
        ifStatement = parent;
    }
    
    @Override
    public final void run() {
        // detailTopView is reached through the parent listener and must still exist when this
        // runs.
        ifStatement.activity.detailTopView.setVisibility( View.VISIBLE );
    }
    
}
