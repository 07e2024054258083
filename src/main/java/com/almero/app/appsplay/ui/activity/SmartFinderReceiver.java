/*
 * Reflects broadcasts about one content item, named by the CID extra, in the smart finder screen.
 * It first updates every matching row view now attached to the current category's list. It then
 * updates the stored list data through SmartFinderActivity's static helpers. The action string
 * chooses the change: billing complete marks the item owned, third-party auth failure sets a
 * download error, wish change sets the wish flag, and any other action is parsed as a
 * DownloadStatus.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.ListItemView;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;

final class SmartFinderReceiver extends BroadcastReceiver {
		
	final SmartFinderActivity activity;
	
	SmartFinderReceiver(SmartFinderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		
		String logText = "onReceive a_oIntent : " + intent;
		Logger.traceCall();
		
		String s = intent.getAction();
		String contentId = intent.getStringExtra("CID");
		
		// Broadcasts without an action or a CID are ignored, so the later equals calls on
		// contentId always have a non-null receiver.
		if (s == null || contentId == null) {
			return;
		}
		
		// getChildCount covers only rows currently attached, so items off screen are handled only
		// by the data update after the loop.
		int i = ((SmartFinderTabState) activity.tabs.get(activity.categoryIndex)).listView.getChildCount();
		
		String countText = "count : " + i;
		Logger.traceCall();
		
		// The loop ends early once the activity's adapter or its cursor is null.
		for (int j = 0; j < i && activity.listAdapter != null && activity.listAdapter.getCursor() != null; j++) {
			
			ListItemView itemView;
			
			try {
				itemView = (ListItemView) ((SmartFinderTabState) activity.tabs.get(activity.categoryIndex)).listView.getChildAt(j);
			}
			catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			
			// A null view or content item skips that row; the apply calls after the loop
			// still run.
			if (itemView == null) {
				continue;
			}
			ContentItem2 contentItem = itemView.getContentData();
			if (contentItem == null) {
				continue;
			}
			
			// Every attached row whose item matches is updated, not only the first.
			if (!contentId.equals(contentItem.getContentId())) {
				continue;
			}
			
			
			if ("com.almero.app.appsplay.billingcomplete".equals(s)) {
				contentItem.setOwnerFlag("Y");
				AppItemStateUpdater.updateItemState(contentItem);
			}
			else if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(s)) {
				contentItem.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
				itemView.setProgress(0);
				AppItemStateUpdater.updateItemState(contentItem);
				itemView.updateButtonByState(contentItem);
			}
			else if ("com.almero.app.appsplay.br_wish_change".equals(s)) {
				String str = intent.getStringExtra("me_wish_yn");
				if (str != null) {
					// The wish flag changes only when both getPlusFlag and getContentType are
					// false. A null me_wish_yn changes nothing in the view.
					if (!contentItem.getPlusFlag()) {
						if (!contentItem.getContentType()) {
							contentItem.setWishFlag(str);
							itemView.updateWishButtons(contentItem);
						}
					}
				}
			}
			else {
				DownloadStatus downloadStatus = DownloadStatus.fromValue(intent.getAction());
				contentItem.setDownloadStatus(downloadStatus);
				// Statuses without a case here, such as INSTALL_START and DOWNLOAD_WAIT, still get
				// the stored status and the state and button refresh below.
				switch (downloadStatus) {
				case DOWNLOAD_START:
					itemView.setProgress(0);
					itemView.setProgressVisible(true);
					break;
					
				case DOWNLOAD_PROGRESS:
					// A missing PERCENT extra counts as 0.
					int progress = intent.getIntExtra("PERCENT", 0);
					contentItem.setPercent(progress);
					itemView.setProgressVisible(true);
					itemView.setProgress(progress);
					break;
					
				case DOWNLOAD_VERIFY:
					itemView.setProgress(100);
					itemView.setProgressVisible(false);
					break;
					
				case DOWNLOAD_ERROR:
				case DOWNLOAD_PAUSE:
				case DOWNLOAD_CANCEL:
					itemView.setProgress(0);
					break;
					
				case INSTALL_COMPLETE:
					contentItem.setInstallFlag("Y");
					break;
					
				default:
				}
				
				AppItemStateUpdater.updateItemState(contentItem);
				itemView.updateButtonByState(contentItem);
			}
		}
		
		// This data update runs even when no attached row matched the CID.
		if ("com.almero.app.appsplay.billingcomplete".equals(s)) {
			SmartFinderActivity.updateListFlags(activity, contentId, s, "Y", null);
		}
		else if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(s)) {
			SmartFinderActivity.updateListPercent(activity, contentId, s, 0);
		}
		else if ("com.almero.app.appsplay.br_wish_change".equals(s)) {
			String str = intent.getStringExtra("me_wish_yn");
			SmartFinderActivity.updateListFlags(activity, contentId, s, null, str);
		}
		else {
			DownloadStatus downloadStatus = DownloadStatus.fromValue(intent.getAction());
			switch (downloadStatus) {
			case INSTALL_COMPLETE:		
			case DOWNLOAD_START:
			case DOWNLOAD_ERROR:
			case DOWNLOAD_PAUSE:
			case DOWNLOAD_CANCEL:
			case INSTALL_START:
			case DOWNLOAD_WAIT:	
				// Here INSTALL_START and DOWNLOAD_WAIT also reset the stored percent to 0,
				// although the row loop leaves their progress bar untouched.
				SmartFinderActivity.updateListPercent(activity, contentId, s, 0);
				break;
				
			case DOWNLOAD_PROGRESS:
				int progress = intent.getIntExtra("PERCENT", 0);
				SmartFinderActivity.updateListPercent(activity, contentId, s, progress);
				break;
				
			case DOWNLOAD_VERIFY:
				SmartFinderActivity.updateListPercent(activity, contentId, s, 100);
				break;
				
			default:
			}
		}
	}
	
}
