/*
 * Handles the submit button of the provision agreement dialog. It reads the checkboxes to decide
 * whether the user agreed. If so, it sends one approval request built from the provision list and
 * closes the dialog. Otherwise it shows a notice and leaves the agreement dialog open.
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

import org.json.JSONArray;

final class AgreeSubmitClickListener implements View.OnClickListener {
    /** The options. */
    final JSONArray provisions;

    /** The first check. */
    final CheckBox firstCheck;

    /** The second check. */
    final CheckBox secondCheck;

    final CheckBox thirdCheck;

    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    /**
     * Its visibility decides which boxes count: when shown, the first and second checks are both
     * required; when hidden, only the third is.
     */
    final LinearLayout layout;

    AgreeSubmitClickListener(CategoryVegaAppSetupWizardActivity parent, final LinearLayout layout,
            CheckBox e1, CheckBox e2, CheckBox e3, JSONArray p) {
        this.activity = parent;
        this.layout = layout;
        this.firstCheck = e1;
        this.secondCheck = e2;
        this.thirdCheck = e3;
        this.provisions = p;
    }

    @Override
    public final void onClick(final View v) {
        PartList partList;
        TransferRecord record;

        boolean bAgree = false;

        // isShown is also false when any parent view is hidden, so the third check is used then
        // even if this layout itself is set visible.
        if (layout.isShown()) {
            bAgree = firstCheck.isChecked() && secondCheck.isChecked();
        } else {
            bAgree = thirdCheck.isChecked();
        }

        if (bAgree) {
            try {
                record = new TransferRecord();
                // The approval request is answered through the activity's response handler, and
                // the record travels as the only part of its PartList.
                record.info.state = ApiEndpoint.API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW;
                record.info.handler = activity.getResponseHandler();
                record.info.result = CategoryVegaAppSetupWizardActivity.buildProvisionApproval(provisions);
                // buildProvisionApproval may return null; then nothing is dispatched, but the dialog
                // still closes.
                if (record.info.result != null) {
                    partList = new PartList();
                    partList.addPart(record);
                    RequestDirector.dispatch(partList);
                }

            } catch (Exception e) {
            }
            // Reached whether the request was sent, skipped for a null result or threw, so
            // agreeing always closes the dialog.
            activity.agreeDialog.dismiss();
        } else {
            // The notice's OK button gets a listener that does nothing, so the agreement dialog
            // stays up for the user to tick the boxes.
            ConfirmDialog confirmDlg = new ConfirmDialog(activity, activity.dialogList);
            confirmDlg.setTitle(activity.getResources().getString(R.string.new_agree_noti_title));
            confirmDlg.setMessage(activity.getResources().getString(R.string.new_agree_noti));
            confirmDlg.setPositiveButton(activity.getResources()
                .getString(R.string.common_button_ok),
                new EmptyDialogListener(this));
            confirmDlg.showDialog();
        }
    }
}
