/*
 * Runs on the billing screen to set up the detail view's bottom button and, depending on the
 * content, show one blocking dialog. It always makes the button visible, then checks the cases in
 * order and acts on the first match only. A catalog mismatch disables the button, a missing
 * icon-style agent shows an update prompt, a cell size mismatch shows a compatibility notice, and
 * too many registered themes shows an overflow notice. One shared dialog is reconfigured for
 * whichever case applies, and the billing loading view is hidden at the end in every case.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DesignHomeLauncher;

final class BillingStatusDialogTask implements Runnable {
	final BillingActivity activity;

	final ConfirmDialog dialog;

	BillingStatusDialogTask(BillingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	final public void run() {
		activity.detailTopView.getBottomButton().setVisibility(View.VISIBLE);

		// True when exactly one of the two checks holds: a BD catalog with a non-group-70 item, or
		// a non-BD catalog with a group-70 item, leaves the button visible but disabled with no
		// dialog; both true or both false falls through to the next case.
		if ((AppsPlayUtil.isBdCatalog() && !AppsPlayUtil.isGroup70Item(activity.mainContent))
				|| (!AppsPlayUtil.isBdCatalog() && AppsPlayUtil.isGroup70Item(activity.mainContent))) {
			activity.detailTopView.getBottomButton().setEnabled(false);
			((TextView) activity.detailTopView.findViewById(R.id.bottom_button_text)).setEnabled(false);

		} else if (DesignHomeLauncher.isHpItem(activity.mainContent)
				&& !DesignHomeLauncher.isIconStyleAgentInstalled()) {
			// Software update prompt
			int msgId = R.string.popup_sw_update_msg1;
			// Low-level phones get the alternative message text; every other model keeps the first
			// one.
			if (PhoneModel.isLowLevel()) {
				msgId = R.string.popup_sw_update_msg2;
			}
			// Made non-cancelable here; both of its buttons end in a back press on the activity,
			// and Update also launches the updater.
			dialog.setCancelable(false);
			dialog.setTitle(activity.getResources().getString(R.string.popup_sw_update_title));
			dialog.setMessage(activity.getResources().getString(msgId));
			dialog.setPositiveButton(activity.getResources().getString(R.string.update), new UpdateAppClickListener(this));
			dialog.setNegativeButton(activity.getResources().getString(R.string.common_button_cancel),
					new BackPressClickListener(this));
			dialog.showDialog();
			activity.detailTopView.getBottomButton().setEnabled(false);
			((TextView) activity.detailTopView.findViewById(R.id.bottom_button_text)).setEnabled(false);
		} else if(DesignHomeLauncher.hasCellSizeMismatch(activity.mainContent)){
			
			// Unlike the other dialog cases, this one leaves the bottom button enabled; OK only
			// dismisses the dialog, and Cancel backs out of the activity.
			dialog.setCancelable(false);
			dialog.setTitle(activity.getResources().getString(R.string.file_compatibility));
			dialog.setMessage(activity.getResources().getString(R.string.file_compatibility_desc));
			dialog.setPositiveButton(activity.getResources().getString(R.string.common_button_ok), new DismissClickListener(this));
			dialog.setNegativeButton(activity.getResources().getString(R.string.common_button_cancel), new BackOnCancelListener(this));
			dialog.showDialog();
			
		} else if (DesignHomeLauncher.hasEnoughRegisteredThemes(activity.mainContent)) {
			// Design home payment limit exceeded
			dialog.setCancelable(false);
			// The message is the two description strings joined with no separator; OK backs out
			// and opens settings for type 2, Cancel only backs out.
			dialog.setTitle(activity.getResources().getString(R.string.designhome_overflow_title));
			dialog.setMessage(activity.getResources().getString(R.string.designhome_overflow_desc1)
					+ activity.getResources().getString(R.string.designhome_overflow_desc2));
			dialog.setPositiveButton(activity.getResources().getString(R.string.common_button_ok),
					new OverflowConfirmClickListener(this));
			dialog.setNegativeButton(activity.getResources().getString(R.string.common_button_cancel),
					new OverflowCancelListener(this));
			dialog.showDialog();
			activity.detailTopView.getBottomButton().setEnabled(false);
			((TextView) activity.detailTopView.findViewById(R.id.bottom_button_text)).setEnabled(false);

		}

		// Runs after every branch, including when none matches, so this task never leaves the
		// loading view showing.
		LinearLayout lyBillingLoading = (LinearLayout) activity.findViewById(R.id.billingLoading);
		lyBillingLoading.setVisibility(View.GONE);
	}
}
