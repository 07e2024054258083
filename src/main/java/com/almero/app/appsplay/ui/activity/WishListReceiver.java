/*
 * Reflects download, billing, theme and wish broadcasts in the wish list, and does nothing once
 * the activity is finishing. For a non-empty action the content id comes from the CID extra or,
 * failing that, from the PACKAGE extra looked up through the adapter. With an id, each matching
 * visible row has its data and widgets updated, and then the activity's stored list bundle is
 * updated for that action. A wish change instead starts a full reload through the list loader, or
 * is queued in remainingWishes when the static needsRefresh flag is already set.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.WishListRowView;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.util.CursorUtils;

final class WishListReceiver extends BroadcastReceiver {

    final OptionWishListActivity activity;

    WishListReceiver(OptionWishListActivity oActivity){
    	activity = oActivity;
    }
    
    @Override
    public final void onReceive(Context oContext, Intent a_oIntent) {
        String logMessage = "onReceive a_oIntent : " + a_oIntent;
        Logger.traceCall();
    
        // Broadcasts that arrive while the activity is finishing are dropped entirely.
        if(!activity.isFinishing()) {
        	String action = a_oIntent.getAction();
        	
            String sContentId = a_oIntent.getStringExtra("CID");
            String sPackageName = a_oIntent.getStringExtra("PACKAGE");

            // The account-delete flag is set even when the intent carries no content id, and
            // processing then continues.
            if("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE".equals(action)) {
                Logger.traceCall();
                activity.reopenOnResume = true;
            }        	
            
            if (!TextUtils.isEmpty(action)) {
                // The package lookup runs only when CID is absent, so an explicit CID wins over
                // PACKAGE.
                if (TextUtils.isEmpty(sContentId) && !TextUtils.isEmpty(sPackageName)) {
                    sContentId = CursorUtils.getContentIdForPackage(
                    		activity.adapter, sPackageName);
                }

                // If no id can be found, nothing else is updated.
                if (!TextUtils.isEmpty(sContentId)) {
                    logMessage = "onReceive contentID : " + sContentId;
                    Logger.traceCall();
                    // Only attached children are walked, so rows scrolled out of view get the
                    // stored update but no in-place change.
                    int count = activity.wishListView.getChildCount();
                    
                    logMessage = "count : " + count;
                    Logger.traceCall();
                    for (int i = 0; i < count; i++) {   
                    	
                    	// The check runs on every pass, and a missing adapter or cursor ends the
                    	// row walk for good.
                    	if(activity.adapter == null || activity.adapter.getCursor() == null)	break;
                    	
                    	WishListRowView view = null;
                    	try{
                    		// Children that are not WishListRowView are logged and skipped.
                    		view = (WishListRowView)activity.wishListView.getChildAt(i);
                    	}catch(Exception e){
                    		e.printStackTrace();
                    		continue;
                    	}
                        // A null view or row data skips that row; the stored state update below
                        // still runs.
                        if (view == null) {
                            Logger.traceCall();
                            continue;
                        }
                        ContentItem2 oListData = view.getData();
                        if (oListData == null) {
                            Logger.traceCall();
                            continue;
                        }
                        // Every visible row with this exact id is updated.
                        if (sContentId.equals(oListData.getContentId())) {
                            
                            // Billing marks the row as owned and recomputes its state, but does
                            // not refresh the button, which only the else branch does.
                            if ((a_oIntent.getAction()).equals("com.almero.app.appsplay.billingcomplete")) {
                                oListData.setOwnerFlag("Y");
                                AppItemStateUpdater.updateItemState(oListData);
                            } else {
                                // An auth failure is stored as a download error, and the bar is
                                // reset to 0.
                                if ((a_oIntent.getAction()).equals("com.almero.app.appsplay.br_3thparty_auth_fail")) {
                                    oListData.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
                                	view.setProgress(0);
                                }else if("com.almero.app.appsplay.br_wish_change".equals(action)) {
                                	// Wish changes skip both the state recomputation and the
                                	// button refresh for this row; they are handled after the
                                	// loop.
                                	continue;
                                }else if("com.almero.app.appsplay.THEME_IS_DELETED".equals(action)) {
                                    // The status is rebuilt from the string form of the cancel
                                    // value. The check flag then follows whether the package from
                                    // the PACKAGE extra is installed, and the theme is marked as
                                    // unregistered.
                                    oListData.setDownloadStatus(DownloadStatus.fromValue(DownloadStatus.DOWNLOAD_CANCEL.toString()));
                                    if (NetworkHelper.isPackageInstalled(sPackageName)) {
                                        oListData.setCheck(true);
                                    } else {
                                        oListData.setCheck(false);
                                    }
                                    oListData.setThemeRegist(false);                                       
                                } else {
                                    // Any other action string is read as a download status, which
                                    // is stored on the row before the view switch.
                                    DownloadStatus eStatus
                                    = DownloadStatus.fromValue(a_oIntent.getAction());

                                    oListData.setDownloadStatus(eStatus);

                                    switch (eStatus) {
                                        case DOWNLOAD_START:
                                            view.setProgress(0);
                                            view.setLoading(true);
                                            break;
                                        case DOWNLOAD_PROGRESS:
                                            // Example: PERCENT 55 stores 55 on the row and draws
                                            // 55; without the extra both become 0.
                                            int percent = a_oIntent.getIntExtra("PERCENT", 0);
                                            oListData.setPercent(percent);
                                            view.setLoading(true);
                                            view.setProgress(percent);
                                            break;
                                        case DOWNLOAD_VERIFY:
                                            view.setProgress(100);
                                            view.setLoading(false);
                                            break;
                                        case DOWNLOAD_ERROR:
                                        // Error, pause and cancel reset only the bar and leave the
                                        // loading state as it was.
                                        case DOWNLOAD_PAUSE:            
                                        case DOWNLOAD_CANCEL:
                                            view.setProgress(0);
                                            break;
                                        case INSTALL_COMPLETE:
                                        case THEME_INSTALL_COMPLETE:
                                            oListData.setCheck(true);
                                            break;
                                        case THEME_REGIST_COMPLETE:
                                            oListData.setThemeRegist(true);
                                            break;
                                        case THEME_REGIST_ERROR:
                                            oListData.setThemeRegist(false);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // State is recomputed from the updated data before the button is
                                // redrawn from it.
                                AppItemStateUpdater.updateItemState(oListData);
                                view.updateButton(oListData);
                            }
                        }
                    }

                    // Stored updates run after the row walk whether or not any row matched;
                    // billing stores Y in place of a percent.
                    if ((a_oIntent.getAction()).equals("com.almero.app.appsplay.billingcomplete")) {
                        activity.updateListBundle(sContentId, action, "Y");
                    }else if ((a_oIntent.getAction()).equals("com.almero.app.appsplay.br_3thparty_auth_fail")) {
            			activity.updateListBundle(sContentId, action, 0);                            
                    }else if("com.almero.app.appsplay.br_wish_change".equals(action)) {
                    	String sIsWished = a_oIntent.getStringExtra("me_wish_yn");
                    	logMessage = "BR_WISH_CHANGE : " + sIsWished;
                    	Logger.traceCall();
                        // A null wish value skips both the reload and the queue.
                        if(sIsWished != null) {
                        	// needsRefresh is static, so every instance shares it. The first
                        	// change shows the progress layout and starts a reload; later changes
                        	// only queue their values in remainingWishes.
                        	if(!OptionWishListActivity.needsRefresh) {
                        		
                        		OptionWishListActivity.needsRefresh = true;
                        		
                        		activity.findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
                            	activity.listLoader.startDefaultAction(1);
                            	Logger.traceCall();
                        	} else {
                        		Logger.traceCall();
                        		Logger.traceCall();
                        		OptionWishListActivity.remainingWishes.add(sIsWished);
                        	}
                        }
                    }else if("com.almero.app.appsplay.THEME_IS_DELETED".equals(action)) {
                		activity.updateListBundle(sContentId, action, 0);
                    } else {
                        // Example: progress with PERCENT 30 stores 30 and verify stores 100; the
                        // listed start, error, pause, cancel, install, theme and wait statuses
                        // store 0.
                        switch (DownloadStatus.fromValue(a_oIntent.getAction())) {
                            case DOWNLOAD_PROGRESS:
                        		int percent = a_oIntent.getIntExtra("PERCENT", 0);
                        		activity.updateListBundle(sContentId, action, percent);
                                break;
                            case DOWNLOAD_START:
                            case DOWNLOAD_ERROR:
                            case DOWNLOAD_PAUSE:
                            case DOWNLOAD_CANCEL:
                            case INSTALL_COMPLETE:
                            case INSTALL_START:
                            case THEME_INSTALL_COMPLETE:
                            case THEME_REGIST_START:
                            case THEME_REGIST_COMPLETE:
                            case THEME_REGIST_ERROR:
                            case DOWNLOAD_WAIT:
                        		activity.updateListBundle(sContentId, action, 0);
                        		break;
                            case DOWNLOAD_VERIFY:
                        		activity.updateListBundle(sContentId, action, 100);
                            	break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
}
