/*
 * Broadcast receiver that keeps the setup wizard's app list in step with download, install and
 * billing broadcasts. It takes the content id from the CID extra, or otherwise looks it up from
 * the PACKAGE extra in the list cursor, and drops the broadcast when either the action or the id
 * is missing. Some statuses first refresh the install button. Each visible row whose item matches
 * the id is then updated in place, and finally the item's progress or owner flag is updated
 * through the activity's static helpers.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.util.CursorUtils;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.ContentRowView;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;

final class SetupWizardDownloadReceiver extends BroadcastReceiver {
	final CategoryVegaAppSetupWizardActivity activity;

	SetupWizardDownloadReceiver(CategoryVegaAppSetupWizardActivity cvasa_) {
		activity = cvasa_;
	}
	@Override
	public void onReceive(Context a_oContext, Intent a_oIntent) {
		String logMessage = "onReceive a_oIntent : "+a_oIntent+";a_oIntent.getStringExtra(Const.BROADCAST_CID)="+a_oIntent.getStringExtra("CID");
		Logger.traceCall();
		String oAction = a_oIntent.getAction();
		String aCid = a_oIntent.getStringExtra("CID");
		String aPackage = a_oIntent.getStringExtra("PACKAGE");
		if(TextUtils.isEmpty(oAction)) {
			return;
		}
		// Only a package name was sent: look up the content id in the list
		if(TextUtils.isEmpty(aCid) && !TextUtils.isEmpty(aPackage)) {
			aCid = CursorUtils.getContentIdForPackage(activity.listController.list, aPackage);
		}
		// If the package is not in the list either, the broadcast is dropped.
		if(TextUtils.isEmpty(aCid)) {
			return;
		}
		// Verify, error, pause, cancel and install-complete statuses refresh the install button,
		// while an install error resets the item's progress to 0.
		if(DownloadStatus.fromValue(a_oIntent.getAction()) == DownloadStatus.DOWNLOAD_VERIFY 
			|| DownloadStatus.fromValue(a_oIntent.getAction()) == DownloadStatus.DOWNLOAD_ERROR 
			|| DownloadStatus.fromValue(a_oIntent.getAction()) == DownloadStatus.DOWNLOAD_PAUSE
			|| DownloadStatus.fromValue(a_oIntent.getAction()) == DownloadStatus.DOWNLOAD_CANCEL
			|| DownloadStatus.fromValue(a_oIntent.getAction()) == DownloadStatus.INSTALL_COMPLETE ) {
			CategoryVegaAppSetupWizardActivity.refreshInstallButton(activity, a_oContext);
		} 
		else if(DownloadStatus.fromValue(a_oIntent.getAction()) == DownloadStatus.INSTALL_ERROR) {
			CategoryVegaAppSetupWizardActivity.updateItemProgress(activity, aCid, oAction, 0);
		}
		// Only rows currently attached to the list view are scanned, so items scrolled off screen
		// are not touched in this loop.
		int aCount = activity.listController.listView.getChildCount();
		
		for(int i = 0 ; i < aCount ; i++) {
			// The loop stops early once the cursor adapter or its cursor is gone.
			if (activity.listController.list == null || activity.listController.list.getCursor() == null) 
				break;
			
			ContentRowView oChild = null;
			// A child that is not a ContentRowView is skipped instead of ending the loop.
			try { oChild = (ContentRowView)activity.listController.listView.getChildAt(i); } 
			catch (Exception e) { e.printStackTrace(); continue; }
			
			if((oChild == null)) continue; 
			
			ContentItem2 app = oChild.getData();
			if (app == null) continue;
			
			if ((aCid != null) && aCid.equals(app.getContentId())){
				// Billing completion marks the item as owned; a third-party auth failure is shown
				// as a download error with the progress reset.
				if("com.almero.app.appsplay.billingcomplete".equals(oAction)) {
					app.setOwnerFlag("Y");
					AppItemStateUpdater.updateItemState(app);
				}
				else if("com.almero.app.appsplay.br_3thparty_auth_fail".equals(oAction)) {							
					app.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
					oChild.setProgress(0);
					AppItemStateUpdater.updateItemState(app);
					oChild.bindButton(app);
				} else {
					// Any other action is treated as a download status, and it drives both the
					// stored status and the row's progress display.
					DownloadStatus aStatus = DownloadStatus.fromValue(a_oIntent.getAction());
					app.setDownloadStatus(aStatus);
					String statusMessage = "onReceive a_oIntent := status"+aStatus;
					Logger.traceCall();
					switch(aStatus) {
					case DOWNLOAD_PROGRESS:
						int percent = a_oIntent.getIntExtra("PERCENT", 0);
						app.setPercent(percent);
						oChild.setProgressVisible(true);
						oChild.setProgress(percent);
						break;
					case DOWNLOAD_START:
						oChild.setProgress(0);
						oChild.setProgressVisible(true);
						// A started download dims and disables the skip button and enables the
						// next button.
						activity.skipButton = (Button) activity.findViewById(R.id.setupwizard_skip);
						activity.skipButton
								.setTextColor(activity.getResources().getColor(R.color.color_dim_text));
						activity.skipButton.setEnabled(false);
						activity.nextButton = (Button) activity.findViewById(R.id.setupwizard_next);
						activity.nextButton
								.setTextColor(activity.getResources().getColor(R.color.color_000000));
						activity.nextButton.setEnabled(true);
						break;
					case DOWNLOAD_VERIFY:
						oChild.setProgress(100);
						oChild.setProgressVisible(false);
						break;
					case DOWNLOAD_WAIT:
						break;
					case DOWNLOAD_CANCEL:
					case DOWNLOAD_ERROR:
					case DOWNLOAD_PAUSE: 
						oChild.setProgress(0);
						break;
					case INSTALL_COMPLETE: 
						app.setCheck(true);
						break;
					case INSTALL_START:
						break;
					}
					// After the status-specific changes, the item state is recomputed and the
					// row's button is rebound to it.
					AppItemStateUpdater.setItemState(app, true);
					oChild.bindButton(app);
				}
			}
		}
		
		
		
		// These updates run once per broadcast, whether or not a matching row was visible.
		if("com.almero.app.appsplay.billingcomplete".equals(oAction)) {
			CategoryVegaAppSetupWizardActivity.updateItemOwnerFlag(activity, aCid, oAction, "Y");
		}
		else if("com.almero.app.appsplay.br_3thparty_auth_fail".equals(oAction)) { 
			CategoryVegaAppSetupWizardActivity.updateItemProgress(activity, aCid, oAction, 0);
		}
		else {
			DownloadStatus aStatus = DownloadStatus.fromValue(a_oIntent.getAction());
			// Example: a progress broadcast with PERCENT 40 stores 40, verify stores 100, and each
			// of the start, wait, pause, error, cancel and install statuses stores 0.
			switch(aStatus) {
			case DOWNLOAD_PROGRESS:
				CategoryVegaAppSetupWizardActivity.updateItemProgress(activity, aCid, oAction, a_oIntent.getIntExtra("PERCENT", 0));
				break;
			case DOWNLOAD_VERIFY:
				CategoryVegaAppSetupWizardActivity.updateItemProgress(activity, aCid, oAction, 100);
				break;
			case INSTALL_COMPLETE: 
			case DOWNLOAD_START:
			case DOWNLOAD_WAIT:
			case DOWNLOAD_PAUSE: 
			case DOWNLOAD_ERROR:			
			case DOWNLOAD_CANCEL:
			case INSTALL_START:
				CategoryVegaAppSetupWizardActivity.updateItemProgress(activity, aCid, oAction, 0);
				break;
			}					
		}
	}
}
