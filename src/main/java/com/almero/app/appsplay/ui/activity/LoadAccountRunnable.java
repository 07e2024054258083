/*
 * Opens the password dialog with an empty initial text and sets the activity's confirmOkListener
 * and confirmCancelListener as its buttons.
 */
package com.almero.app.appsplay.ui.activity;

/**
 * 빈 입력값과 확인/취소 리스너로 비밀번호 다이얼로그를 띄운다.
 */
final class LoadAccountRunnable implements Runnable {

    final BillingActivity activity;
    

    LoadAccountRunnable(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showPasswordDialog("", activity.confirmOkListener, activity.confirmCancelListener);
    }
    
}
