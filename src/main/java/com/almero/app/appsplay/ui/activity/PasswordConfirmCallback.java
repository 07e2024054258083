package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.comp.ResolutionDialog;
import com.almero.app.appsplay.ui.comp.DialogSelectionListener;

/**
 * 선택된 화질 값을 확인하여, 조건에 맞으면 다이얼로그를 닫고 다음 단계로 진행하고
 * 아니면 기본 처리를 진행한 뒤 선택 값을 저장해 둔다.
 */
final class PasswordConfirmCallback implements DialogSelectionListener {
    
    final BillingActivity activity;
    
    PasswordConfirmCallback( BillingActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public final void onSelected( DialogInterface a_oDialog, String m_sAttribute ) {
        // If a file for this quality is already downloaded, the flow skips ahead. Otherwise the
        // default handling runs first.
        if( ResolutionDialog.hasDownloadedFile( activity.mainContent, m_sAttribute ) ) {
            a_oDialog.dismiss();
            activity.showErrorNotice();
        } else {
            activity.handleUnrecoverable();
            // Assigned after handleUnrecoverable, so that call still sees the previous vodSize.
            activity.vodSize = m_sAttribute;
        }
    }
    
}
