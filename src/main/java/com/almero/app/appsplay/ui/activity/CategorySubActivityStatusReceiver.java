/*
 * Reacts to broadcasts about one content item: billing complete, third-party auth failure, wish
 * change, theme deletion, or a download or install status taken from the action string. It finds
 * the content ID, then checks each child view of the current tab's list, and updates the data and
 * buttons of rows bound to that ID. After the loop, it sends the change on to the activity through
 * CategorySubActivity.sendListFlags or sendListProgress, choosing the call by action.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.almero.app.appsplay.util.CursorUtils;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.ListItemView;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;

final class CategorySubActivityStatusReceiver extends BroadcastReceiver {

    final CategorySubActivity activity;

    CategorySubActivityStatusReceiver(CategorySubActivity a_oActivity) {
        this.activity = a_oActivity;
    }

    @Override
    public void onReceive(Context context, Intent a_oIntent) {
    	String intentMessage = "onReceive a_oIntent : " + a_oIntent;
    	Logger._d();
    	
        int count;
        String strAction = a_oIntent.getAction();
        String contentID = a_oIntent.getStringExtra("CID");
        String packageName = a_oIntent.getStringExtra("PACKAGE");
        // An intent without an action ends handling before any row or activity-level update.
        if (TextUtils.isEmpty(strAction)) {
            return;
        }
        // The ID is looked up through the current tab's adapter only when CID is empty and PACKAGE
        // is present; otherwise the CID extra is used as given.
        if(TextUtils.isEmpty(contentID) && !TextUtils.isEmpty(packageName)){
        	contentID = CursorUtils.getContentIdForPackage(
        			this.activity.fragmentList.get(this.activity.currentTab).adapter, packageName);
        }
        // If neither extra yields an ID, nothing is updated or forwarded.
        if (TextUtils.isEmpty(contentID)) {
            return;
        }
        
        String contentMessage = "onReceive contentID : " + contentID;
        Logger._d();
        
        // Only rows currently attached to the list view are visited, not every cursor row.
        count = this.activity.fragmentList.get(this.activity.currentTab).listView.getChildCount();
        String countMessage = "count : " + count;
        Logger._d();
        // The adapter and its cursor are checked again on every pass; if either is null, the loop
        // stops but the activity-level forwarding below still runs.
        for (int i = 0; ((i < count) && (this.activity.fragmentList.get(this.activity.currentTab).adapter != null) && (this.activity.fragmentList.get(this.activity.currentTab).adapter.getCursor() != null)); i ++) {
        	
            ListItemView targetItem;
            ContentItem2 targetData;
            DownloadStatus status;
            try {
            	View contentItem = this.activity.fragmentList.get(this.activity.currentTab).listView.getChildAt(i);
            	// The first child that is not a ListItemView ends the whole handler, including the
            	// activity-level update after the loop.
            	if(( contentItem instanceof ListItemView ) == false)
            		return;
            	
            	
            	targetItem = (ListItemView) contentItem;
            	
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
            if (targetItem == null) {
                Logger._d();
                continue;
            }
            targetData = targetItem.getContentData();
            // A row with no bound data is skipped; the activity-level update still runs.
            if (targetData == null) {
                Logger._d();
                continue;
            }
            // Rows for other content are skipped; if several visible rows carry the same ID, each
            // one is updated.
            if (!contentID.equals(targetData.getContentId())) {
                continue;
            }
            // Billing marks the item as owned and recomputes its state here, then moves on, so the
            // button refresh at the end of the loop is not reached for this action.
            if ("com.almero.app.appsplay.billingcomplete".equals(strAction)) {
                targetData.setOwnerFlag("Y");
                AppItemStateUpdater.updateItemState(targetData);
                continue;
            } else if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(strAction)) {
                targetData.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
                ((ListItemView) targetItem).setProgress(0);
            } else if ("com.almero.app.appsplay.br_wish_change".equals(strAction)) {
                // A missing me_wish_yn extra leaves the row alone. The flag is applied only when
                // both the plus flag and the content type are false, and the common refresh below
                // is skipped either way.
                String Flag = a_oIntent.getStringExtra("me_wish_yn");
                if(Flag == null){
                	continue;
                }
                if ((targetData.getPlusFlag() == false) && (targetData.getContentType() == false)) {
                    
                	targetData.setWishFlag(Flag);
                    targetItem.updateWishButtons(targetData);
                }
                continue;
            } else if ("com.almero.app.appsplay.THEME_IS_DELETED".equals(strAction)) {
                // Deletion resets the status to DOWNLOAD_CANCEL and sets the check flag from
                // whether PACKAGE is installed. It also clears theme registration, then falls
                // through to the common refresh.
                targetData.setDownloadStatus(DownloadStatus.fromValue(DownloadStatus.DOWNLOAD_CANCEL.toString()));
                if (NetworkHelper.isPackageInstalled(packageName)) {
                    targetData.setCheck(true);
                } else {
                    targetData.setCheck(false);
                }
                targetData.setThemeRegist(false);
            } else {
            	// Any other action string is mapped directly to a DownloadStatus.
            	targetData.setDownloadStatus(status =
            			DownloadStatus.fromValue(a_oIntent.getAction()));
            	
            	String statusMessage = "onReceive a_oIntent := status" + status;
            	Logger._d();
            	
                // For example, DOWNLOAD_PROGRESS with PERCENT 40 stores 40 in the data and shows
                // the bar at 40. A missing PERCENT extra gives 0.
                switch(status)
                {
	                case DOWNLOAD_ERROR: case DOWNLOAD_PAUSE: case DOWNLOAD_CANCEL:
	                	targetItem.setProgress(0);
	                	break;
	                case DOWNLOAD_START:
	                	targetItem.setProgress(0);
	                	targetItem.setProgressVisible(true);
	                	break;
	                case DOWNLOAD_PROGRESS: {
	                	int progress = a_oIntent.getIntExtra("PERCENT", 0);
	                	targetData.setPercent(progress);
	                	targetItem.setProgressVisible(true);
	                	targetItem.setProgress(progress);
	                	break;
	                }
	                // Verification fills the bar to 100 and then hides it.
	                case DOWNLOAD_VERIFY:
	                	targetItem.setProgress(100);
	                	targetItem.setProgressVisible(false);
	                	break;
	                case THEME_INSTALL_COMPLETE:
	                case INSTALL_COMPLETE:
	                	targetData.setCheck(true);
	                	break;
                	case THEME_REGIST_COMPLETE:
                		targetData.setThemeRegist(true);
                		break;
                	case THEME_REGIST_ERROR:
                		targetData.setThemeRegist(false);
                		break;
                	case INSTALL_START:
                	case THEME_REGIST_START:
                	default:
                		break;
                }
            }
            // Shared tail for auth failure, theme deletion and status actions: the item state is
            // recomputed first, because the buttons are redrawn from it.
            AppItemStateUpdater.updateItemState(targetData);
            targetItem.updateButtonByState(targetData);
        }
        // Forwarding runs even when no visible row matched, for example on an empty list, provided
        // the handler did not return early above.
        if ("com.almero.app.appsplay.billingcomplete".equals(strAction)) {
            CategorySubActivity.sendListFlags(activity, contentID, strAction, "Y", null);
        } else if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(strAction)) {
            CategorySubActivity.sendListProgress(activity, contentID, strAction, 0);
        } else if ("com.almero.app.appsplay.br_wish_change".equals(strAction)) {
            String strWish = a_oIntent.getStringExtra("me_wish_yn");
            CategorySubActivity.sendListFlags(activity, contentID, strAction, null, strWish);
        } else if ("com.almero.app.appsplay.THEME_IS_DELETED".equals(strAction)) {
            CategorySubActivity.sendListProgress(activity, contentID, strAction, 0);
        } else {
        	// The action is mapped again here. DOWNLOAD_WAIT is only forwarded, never applied to a
        	// row. DOWNLOAD_PROGRESS forwards the PERCENT extra, DOWNLOAD_VERIFY forwards 100, and
        	// the other listed statuses forward 0.
        	DownloadStatus status = DownloadStatus.fromValue(a_oIntent.getAction());
            switch(status)
            {
	            case DOWNLOAD_START:  case DOWNLOAD_ERROR:
	            case DOWNLOAD_PAUSE: case DOWNLOAD_CANCEL:
	            case THEME_INSTALL_COMPLETE: case INSTALL_COMPLETE:
	            case THEME_REGIST_COMPLETE: case THEME_REGIST_ERROR:
	            case DOWNLOAD_WAIT:
	            case INSTALL_START:
	            case THEME_REGIST_START:
	            	CategorySubActivity.sendListProgress(activity, contentID, strAction, 0);
	            	break;
	            case DOWNLOAD_PROGRESS:
	            	CategorySubActivity.sendListProgress(activity, contentID, strAction, a_oIntent.getIntExtra("PERCENT", 0));
	            	break;
	            case DOWNLOAD_VERIFY:
	            	CategorySubActivity.sendListProgress(activity, contentID, strAction, 100);
	            	break;
	            // Statuses not listed above are not forwarded.
	            default:
	            	break;
            }
        }
    }
}
