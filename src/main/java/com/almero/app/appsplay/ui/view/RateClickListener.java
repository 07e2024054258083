package com.almero.app.appsplay.ui.view;

import android.content.DialogInterface;
import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.util.MemberPrefs;

/**
 * The rate button asks for a star count (1 to 5) and sends it with API_CONTENTS_ADDSTAR. The
 * reply comes back to the detail activity, which shows the rated toast and refreshes.
 */
final class RateClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final DetailCommonView detailView;

	RateClickListener(DetailCommonView view) {
		detailView = view;
	}

	@Override
	public final void onClick(View v) {
		ConfirmDialog dialog = new ConfirmDialog(detailView.activity, detailView.popupList);
		dialog.setTitle(detailView.detailItem.getContentName());
		dialog.setSingleChoiceItems(new String[] { "1", "2", "3", "4", "5" }, -1, this);
		dialog.showDialog();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TransferRecord record = new TransferRecord();
		record.info.state = ApiEndpoint.API_CONTENTS_ADDSTAR;
		record.info.params.put("cid", detailView.detailItem.getContentId());
		record.info.params.put("mno", MemberPrefs.getInstance().getMno());
		record.info.params.put("star", Integer.toString(which + 1));
		detailView.activity.requestData(record);
	}
}
