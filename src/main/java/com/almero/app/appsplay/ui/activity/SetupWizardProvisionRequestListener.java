/*
 * On click, updates the wizard's UI and then asks the server for a provision. It copies the
 * SERVICE_ID, GUBUN, VERSION and LANGUAGE values from the JSON given at construction into the
 * request.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;

import org.json.JSONObject;

final class SetupWizardProvisionRequestListener implements View.OnClickListener {
    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    /** The params. */
    final JSONObject params;

    SetupWizardProvisionRequestListener(CategoryVegaAppSetupWizardActivity parent, JSONObject p) {
        this.activity = parent;
        this.params = p;
    }

    @Override
    public final void onClick(final View view) {
        PartList partList;
        TransferRecord record;
        try {
            activity.postUiUpdate();
            record = new TransferRecord();
            record.info.state = ApiEndpoint.API_GET_PROVISION_NEW;
            record.info.handler = activity.getResponseHandler();
            // JSONObject.getString throws when a key is absent, which skips the rest of the block.
            // The part list is built only after all four values are copied, so a partial request
            // is never dispatched, though postUiUpdate has already run by then.
            record.info.params.put("SERVICE_ID", params.getString("SERVICE_ID"));
            record.info.params.put("GUBUN", params.getString("GUBUN"));
            record.info.params.put("VERSION", params.getString("VERSION"));
            record.info.params.put("LANGUAGE", params.getString("LANGUAGE"));

            partList = new PartList();
            partList.addPart(record);
            RequestDirector.dispatch(partList);
        } catch (Exception e) {
        }
    }
}
