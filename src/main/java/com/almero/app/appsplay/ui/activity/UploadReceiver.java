/*
 * Keeps the upload history list in step with upload broadcasts. A push-received action only
 * reloads the whole list. Every other action needs a CID extra and is read as an upload status:
 * first the matching visible rows of tab 0 are updated, then the final switch updates the
 * activity's stored item state. Rows that are off screen, and all rows while another tab is shown,
 * get only the stored update. Update and cancel return once a matching visible row is handled, so
 * they skip the stored update.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.UploadStatus;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.UploadListItemView;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class UploadReceiver extends BroadcastReceiver {
    final OptionUploadHistoryActivity activity;
    
    UploadReceiver(OptionUploadHistoryActivity oActivity){
        activity=oActivity;
    }

    @Override
    public final void onReceive(Context oContext, Intent a_oIntent) {
        String logMessage = "[My Play] onReceive a_oIntent : " + a_oIntent;
        Logger.traceCall();
        
        String action = a_oIntent.getAction();
        String sContentId = a_oIntent.getStringExtra("CID");
        byte[] itemBytes =null;
        ContentItem contentItem = null;
        // Intents without an action are ignored.
        if (!TextUtils.isEmpty(action)) {
            if ("almero.c2dm.intent.action.C2DM_PUSH_RECEIVED".equals(action)) {
            	  // The push action needs no CID and touches no row.
            	  activity.reloadList();

            } else if (!TextUtils.isEmpty(sContentId)) {        	
            	logMessage = "[My Play] onReceive contentID : " + sContentId;
                Logger.traceCall();
                
                
                // The optional extra payload is used only to refresh the name and category on
                // upload start.
                itemBytes = a_oIntent.getByteArrayExtra("EXTRADATA");
                if(itemBytes != null)
                	contentItem = OptionUploadHistoryActivity.deserializeItem(itemBytes);

                // Only children attached to the list view are walked, so off-screen rows are not
                // changed in place; listViews at tabIndex must exist even when the loop then stops
                // at once.
                int count = activity.listViews[activity.tabIndex].getChildCount();
                logMessage = "[MY PLAY] list count : " + count;
                Logger.traceCall();
                for (int i = 0; i < count; i++) {                	
                	// Row updates apply only to tab 0; on any other tab the loop ends on its first
                	// pass.
                	if(activity.tabIndex != 0)	break;
                	
                	// Without an adapter or cursor no row is updated, but the stored update after
                	// the loop still runs.
                	if(activity.listAdapter == null || activity.listAdapter.getCursor() == null)	break;
                	
                	UploadListItemView view = null;
                	try{
                		// Children that are not UploadListItemView throw ClassCastException here
                		// and are skipped.
                		view = (UploadListItemView)activity.listViews[activity.tabIndex].getChildAt(i);
                	}catch(Exception e){
                		e.printStackTrace();
                		continue;
                	}
                	
                    // A null view or a row without data skips that row; the stored state update
                    // below still runs.
                    if (view == null) {
                        Logger.traceCall();
                        continue;
                    }
                    ContentItem2 oListData = view.getItem();

                    if (oListData == null) {
                        Logger.traceCall();
                        continue;
                    }
                    
                    // Rows are matched by exact content id, and every matching visible row is
                    // updated, not only the first.
                    if (sContentId.equals(oListData.getContentId())) {
                        int progress = 0;
                        // The action string itself names the status, so the row's status is set
                        // before the per-status view changes.
                        UploadStatus status = UploadStatus.fromValue(action);
                        oListData.setUploadStatus(status);
                        logMessage = "[MY PLAY] oListData, status : " + status + ", id : " + oListData.getContentId();
                        Logger.traceCall();
                        
                        switch (status) {
                            case UPLOAD_START:
                            	if(contentItem != null)
                            	{
                            		oListData.setContentName(contentItem.getContentName());
                                    oListData.setCategoryFullName(AppsPlayUtil.getDesignHomeCategoryName(contentItem.getCategoryId()));
                            	}
                            	// falls through to the progress display with a zero percent
                            case UPLOAD_PROGRESS:
                                // Example: start with PERCENT 40 yields 0, progress with PERCENT
                                // 40 yields 40, and a missing PERCENT yields 0.
                                progress = a_oIntent.getIntExtra("PERCENT", 0);
                                if (status == UploadStatus.UPLOAD_START) {
                                    progress = 0;
                                }
                                oListData.setPercent(progress);
                                oListData.setDrawImageIndex(101);
                                view.setProgressVisible(true);
                                view.setProgress(progress);
                                view.setButtonAction(oListData);
                                view.setDownloadVisible(true);
                                break;
							// Waiting changes only the draw index and the button; the bar's
							// visibility stays as it was.
							case UPLOAD_WAIT:
								oListData.setDrawImageIndex(102);
								view.setButtonAction(oListData);
								break;                         
                            // An error resets the bar to 0 and hides both the bar and the download
                            // area.
                            case UPLOAD_ERROR:
                                Logger.traceCall();
                                oListData.setDrawImageIndex(100);
                                view.setProgress(0);
                                view.setProgressVisible(false);
                                view.setButtonAction(oListData);
                                view.setDownloadVisible(false);
                                break;
                            // refreshData runs before the return, so onReceive ends here without
                            // the stored update and without visiting further rows.
                            case UPLOAD_UPDATE:
                            	Logger.traceCall();
                            	activity.refreshData();
                                view.setDownloadVisible(false);
                                return;
                            // Verify also reloads data but, unlike update, goes on to the stored
                            // update with 100.
                            case UPLOAD_VERIFY:                        	
                                Logger.traceCall();
                                oListData.setDrawImageIndex(0);
                                activity.refreshData();
                                view.setDownloadVisible(false);
                                break;
                            // Cancel ends onReceive at the first matching row, so the stored
                            // update with 0 runs only when no visible row matched.
                            case UPLOAD_CANCEL:
                                Logger.traceCall();
                                oListData.setDrawImageIndex(100);
                                activity.refreshData();
                                view.setDownloadVisible(false);
                                return;                           
                            default:
                                break;
                        }
                    }
                }

                // Stored state changes only for the listed statuses; wait, update and any other
                // status leave it as it is here.
                switch (UploadStatus.fromValue(action)) {
                	case UPLOAD_START:  
                	case UPLOAD_ERROR:
                    case UPLOAD_CANCEL:
                    case UPLOAD_PAUSE:
                    	activity.updateItemState(sContentId, action, 0);
                		break;
                    case UPLOAD_PROGRESS:
                        // The stored percent comes straight from the extra and defaults to 0.
                        activity.updateItemState(sContentId, action,
                                a_oIntent.getIntExtra("PERCENT", 0));
                        break;                              
                    case UPLOAD_VERIFY:
                    	// Verify is stored as 100.
                    	activity.updateItemState(sContentId, action, 100);
                        break;

                    default:
                        break;
                }
            }

        }

    }
}
