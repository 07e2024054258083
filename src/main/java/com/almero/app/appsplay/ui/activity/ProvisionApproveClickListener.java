/*
 * Handles the confirm button of the terms agreement popup. The required terms count as accepted
 * when layout is shown and box1 and box2 are both ticked, or when layout is hidden and box3 is
 * ticked. On acceptance it sends the approval built from provisions to the server, closes
 * agreeDialog and, unless setupWizard is set, enables notifications if box0 is ticked. Otherwise
 * it shows a notice popup and leaves the agreement dialog open.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.util.AppSettings;

import org.json.JSONArray;

/**
 * 약관 동의 팝업의 확인 버튼 클릭을 처리하는 리스너이다.
 * 필수 항목이 체크되어 있으면 동의 결과를 서버에 보내고, 아니면 안내 팝업을 띄운다.
 */
final class ProvisionApproveClickListener implements View.OnClickListener {
    
    final BillingActivity activity;
    final LinearLayout layout;
    final CheckBox box1, box2, box3;
    final CheckBox box0;
    final JSONArray provisions;

    ProvisionApproveClickListener(BillingActivity activity, LinearLayout layout, CheckBox box1, CheckBox box2,
            CheckBox box3, JSONArray provisions, CheckBox box) {
        this.activity = activity;
        this.layout = layout;
        this.box1 = box1;
        this.box2 = box2;
        this.box3 = box3;
        this.provisions = provisions;
        this.box0 = box;
    }

    @Override
    public final void onClick( View i_oIgnored ) {
        boolean oFlag = false;
        // The visibility of layout decides which checkboxes count; for example, with layout
        // hidden, box1 and box2 are ignored and box3 alone decides.
        if( layout.isShown() ) {
            if( box1.isChecked() && box2.isChecked() ) {
                oFlag = true;
            }
        } else {
            if( box3.isChecked() ) {
                oFlag = true;
            }
        }
        if( oFlag ) {
            try{
                TransferRecord oTransferRecord = new TransferRecord();
                oTransferRecord.info.state = ApiEndpoint.API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW;
                oTransferRecord.info.handler = activity.getResponseHandler();
                oTransferRecord.info.result = BillingActivity.buildProvisionApproval( provisions );
                // A null approval body skips the request, but the dialog is still dismissed below.
                if( oTransferRecord.info.result != null ) {
                    PartList parts = new PartList();
                    parts.addPart( oTransferRecord );
                    RequestDirector.dispatch( parts );
                }
            } catch( Exception a_oException ) {
            }
            // This line is reached whether or not the request was sent, including when building it
            // threw.
            activity.agreeDialog.dismiss();
            // In setup wizard mode box0 is never read, so notifications stay as they were.
            if( !activity.setupWizard ) {
                if( box0.isChecked() ) {
                    AppSettings.getInstance().setRealtimeNotiSetting( true );
                    activity.regPush(true);
                }
            }
        } else {
            ConfirmDialog oDialog = new ConfirmDialog(activity, activity.dialogList);
            oDialog.setTitle( activity.getResources().getString( R.string.new_agree_noti_title ) );
            oDialog.setMessage( activity.getResources().getString( R.string.new_agree_noti ) );
            oDialog.setPositiveButton( activity.getResources().getString( R.string.common_button_ok ), new EmptyDialogClickListener(this) );
            oDialog.showDialog();
        }
    }

}
