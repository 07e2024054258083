/*
 * Applies download, install, billing and theme broadcasts to the My Play screen. A push broadcast
 * only asks for a refresh. For other actions, the content id comes from the intent, or is looked
 * up in the current tab's adapter when only a package is given. Visible rows showing that content
 * are updated in place, and a second step then passes the event to MyPlayActivity as a refresh or
 * an item state update with a progress value. Tab 0 uses the history adapter and tab 1 the update
 * adapter.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.MyPlayRowView;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.util.CursorUtils;

final class MyPlayBroadcastReceiver extends BroadcastReceiver 
{   
	final MyPlayActivity a_oActivity;
	
	MyPlayBroadcastReceiver(MyPlayActivity a_oActivity)
	{
		this.a_oActivity = a_oActivity;
	}
	
    @Override 
    public void onReceive (Context a_oContext, Intent a_oIntent)
    {
        String strLog = "[My Play] onReceive a_oIntent : " + a_oIntent;
        Logger.traceCall();
        String strAction = a_oIntent.getAction();
        String strCID = a_oIntent.getStringExtra("CID");
        String packageName = a_oIntent.getStringExtra("PACKAGE");
        boolean bNeedToSetPack = false;
        int i;
        
        // An intent without an action is dropped before any lookup.
        if(TextUtils.isEmpty(strAction))
        {
            return ;
        }
        
        // A push from the C2DM channel only triggers a refresh, with no row matching.
        if("almero.c2dm.intent.action.C2DM_PUSH_RECEIVED".equals(strAction))
        {
            MyPlayActivity.requestRefresh(a_oActivity);
        }
        else
        {
            // When only a package name was sent, the content id is resolved through the current
            // tab's adapter; for a tab other than 0 or 1 the adapter passed is null.
            if(TextUtils.isEmpty(strCID) && !TextUtils.isEmpty(packageName))
            {
                BaseCursorListAdapter oAdapter = null;
                if( a_oActivity.currentTab == 1 )
                	oAdapter = a_oActivity.updateAdapter;
                else if( a_oActivity.currentTab == 0 )
                	oAdapter = a_oActivity.historyAdapter;
            	
                strCID = CursorUtils.getContentIdForPackage(oAdapter, packageName);
            }
            
            // Without a content id, neither the rows nor the activity's item state are touched.
            if(!TextUtils.isEmpty(strCID))
            {
                strLog = "[My Play] onReceive contentID : " + strCID;
                Logger.traceCall();
                MyPlayRowView oView = null;
                // getChildCount counts only the row views currently attached, so rows scrolled off
                // screen are not reached by this loop.
                int count = a_oActivity.listViews[a_oActivity.currentTab].getChildCount();
                strLog = "[MY PLAY] count : " + count;
                Logger.traceCall();
                for(i = 0;i < count;i++)
                {
                    // The cursor check runs on every pass; a null cursor in the current tab's
                    // adapter, or a tab other than 0 or 1, ends the loop at once.
                    if ( a_oActivity.currentTab == 1 )
                    {
                    	if ( a_oActivity.updateAdapter.getCursor() == null )
                    		break;
                    }
                    else if ( a_oActivity.currentTab == 0 )
                    {
                    	if ( a_oActivity.historyAdapter.getCursor() == null )
                    		break;
                    }
                    else
                    {
                    	break;
                    }
                    try
					{
						// A child that is not a MyPlayRowView throws ClassCastException, which is
						// caught so that row is skipped.
						oView = (MyPlayRowView)a_oActivity.listViews[a_oActivity.currentTab].getChildAt(i);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						continue;
					}
                    // A null child or a row with no item skips that row; the state update after
                    // the loop still runs.
                    if(oView == null)
                    {
                        Logger.traceCall();
                        continue;
                    }
                    
                    ContentItem2 oItem = oView.getItem();
                    if(oItem == null)
                    {
                        Logger.traceCall();
                        continue;
                    }
    				// Rows whose gift type contains "S" are never updated here.
    				if ( oItem.getGiftType().contains("S") )
    					continue;
                    
                    // Every row whose content id matches is changed, so two rows for the same
                    // content are both updated.
                    if(strCID != null && strCID.equals(oItem.getContentId()))
                    {
                        // Billing completion marks the item owned and recomputes its state, but
                        // continue skips updateButton for this row.
                        if("com.almero.app.appsplay.billingcomplete".equals(strAction))
                        {
                        	oItem.setOwnerFlag("Y");
                            AppItemStateUpdater.updateItemState(oItem);
                            continue;
                        }
                        else if("com.almero.app.appsplay.br_3thparty_auth_fail".equals(strAction))
                        {
                        	// An auth failure is shown as a download error with the progress bar
                        	// reset to 0.
                        	oItem.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
                        	oView.setProgress(0);
                        }
                        else if("com.almero.app.appsplay.billing_send_present_complete".equals(strAction))  
                        {
                            // 선물이 완료된경우에 대한 처리가 없음 
                            continue;
                        }
    					else if("com.almero.app.appsplay.THEME_IS_DELETED".equals(strAction))
    					{
                        	// A deleted theme is shown as cancelled and unregistered, and the
                        	// check flag then follows whether the package is still installed.
                        	oItem.setDownloadStatus(DownloadStatus.fromValue(DownloadStatus.DOWNLOAD_CANCEL.toString()));
                            bNeedToSetPack = NetworkHelper.isPackageInstalled(packageName);
                            oItem.setCheck(bNeedToSetPack);
                            oItem.setThemeRegist(false);
    					}
                        else
                        {
                            int contentProgress = 0;
                            // Any other action is mapped to a DownloadStatus by fromValue, and the
                            // switch adjusts the bar and flags for that status.
                            DownloadStatus eDownStatus = DownloadStatus.fromValue(strAction);
                            oItem.setDownloadStatus(eDownStatus);
                            switch (eDownStatus)
                            {
                            case DOWNLOAD_START:
                            	oView.setProgress(0);
                            	oView.setProgressVisible(true);
                                break;
                            case DOWNLOAD_PROGRESS:
                                // PERCENT defaults to 0 when absent; for example, PERCENT 45 is
                                // stored on the item and drawn as 45 on the bar.
                                contentProgress = a_oIntent.getIntExtra("PERCENT", 0);
                                oItem.setPercent(contentProgress);            	
                            	oView.setProgressVisible(true);
                                oView.setProgress(contentProgress);
                                break;
                            // Verification fills the bar to 100 and then hides it.
                            case DOWNLOAD_VERIFY:
                            	oView.setProgress(100);
                                oView.setProgressVisible(false);
                                break;
                            case DOWNLOAD_ERROR:
                            case DOWNLOAD_PAUSE:
                            case DOWNLOAD_CANCEL:
                            	oView.setProgress(0);
                            	break;
                            case THEME_INSTALL_COMPLETE:
                            // Both install completions set the check flag and leave the progress
                            // bar as it was.
                            case INSTALL_COMPLETE:
                                oItem.setCheck(true);
                                break;
                            case THEME_REGIST_COMPLETE:
                                oItem.setThemeRegist(true);
                                break;
                            case THEME_REGIST_ERROR:
                                oItem.setThemeRegist(false);
                                break;
                            default:
                                break;
                            }
                        }
                        // Each matched row that reaches this point gets its state recomputed and
                        // its button redrawn from the updated item.
                        AppItemStateUpdater.updateItemState(oItem);
                        oView.updateButton(oItem);
                    }
                }
                // After the loop the event also goes to the activity: billing and gift-send
                // completion request a full refresh, while auth failure and theme deletion update
                // the item state with progress 0.
                if("com.almero.app.appsplay.billingcomplete".equals(strAction))
                {
                    MyPlayActivity.requestRefresh(a_oActivity);
                }
                else if("com.almero.app.appsplay.br_3thparty_auth_fail".equals(strAction))   
                {
                    MyPlayActivity.updateItemState(a_oActivity, strCID, strAction, 0);
                }
    			else if("com.almero.app.appsplay.billing_send_present_complete".equals(strAction))  
    			{
    				MyPlayActivity.requestRefresh(a_oActivity);
    			}
    			else if("com.almero.app.appsplay.THEME_IS_DELETED".equals(strAction))
    			{
                    MyPlayActivity.updateItemState(a_oActivity, strCID, strAction, 0);
    			}
                else
                {
                    // The status is mapped again from the action. Only progress passes the PERCENT
                    // value, so PERCENT 45 gives 45; verification passes 100, the other listed
                    // statuses pass 0, and any status not listed is dropped.
                    int contentProgress = 0;
                    DownloadStatus eDownStatus = DownloadStatus.fromValue(strAction);
                    switch (eDownStatus)
                    {
                    case DOWNLOAD_PROGRESS:
                        contentProgress = a_oIntent.getIntExtra("PERCENT", 0);
                        MyPlayActivity.updateItemState(a_oActivity, strCID, strAction, contentProgress);
                        break;
                    case THEME_INSTALL_COMPLETE:
                    case INSTALL_COMPLETE:
                    case THEME_REGIST_COMPLETE:
                    case THEME_REGIST_ERROR:
                    case DOWNLOAD_ERROR:
                    case DOWNLOAD_START:
                    case DOWNLOAD_PAUSE:
                    case DOWNLOAD_CANCEL:
                    // These three statuses reach the activity even though the row switch above has
                    // no case for them.
                    case INSTALL_START:
                    case THEME_REGIST_START:
                    case DOWNLOAD_WAIT:
                        MyPlayActivity.updateItemState(a_oActivity, strCID, strAction, 0);
                        break;
                    case DOWNLOAD_VERIFY:
                        MyPlayActivity.updateItemState(a_oActivity, strCID, strAction, 100);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }
}
