/*
 * Turns a JSON push payload into a status-bar notification that opens a screen chosen by the
 * payload's numeric type. showPush first calls buildPushData, which reads the fields into a
 * PushNotiData and takes title and message from the payload or from localized string resources,
 * depending on type. showPush then builds a done-style RemoteViews, picks an icon and target
 * activity for that type, and posts it under the tag "AppsPlay_Noti". The type is used as the
 * notification id, so each new push replaces the previous one of the same type. One instance is
 * shared through getInstance, and showPush is synchronized on it.
 */
package com.almero.app.appsplay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.EventWebActivity;
import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.activity.OptionCouponListActivity;
import com.almero.app.appsplay.ui.activity.OptionNewUpdateActivity;
import com.almero.app.appsplay.ui.activity.OptionNoticeListActivity;
import com.almero.app.appsplay.ui.activity.OptionPresentActivity;
import com.almero.app.appsplay.ui.activity.OptionUploadHistoryActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushNotificationManager
{

    /**
     * [Singleton] -----------------------------------------------------
     */

    private static PushNotificationManager       instance    = null;
    /**
     * Overwritten on every getInstance call; buildPushData and showPush use it for resources, the
     * package name and intents.
     */
    private static Context                       context     = null;

    /**
     * [MEMBER Attribute] -----------------------------------------------------
     */

    private NotificationManager                  notificationManager;

    private static ArrayList                     notiList    = null;


    /**
     * [Singleton Method] -----------------------------------------------------
     */

    public static PushNotificationManager getInstance(Context context)
    {
        // The newest Context replaces the stored one even when the instance exists; only the first
        // call constructs the instance and its NotificationManager.
        PushNotificationManager.context = context;

        if (instance == null)
        {
            instance = new PushNotificationManager(PushNotificationManager.context);
        }

        if (notiList == null)
        {
            notiList = new ArrayList();
        }

        return instance;
    }

    private PushNotificationManager(Context context)
    {
        super();

        PushNotificationManager.context = context;
        notificationManager = (NotificationManager) PushNotificationManager.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a PushNotiData from the payload. Types 5 to 10, 13 and 14 take title and message from
     * the payload, and types 2, 3, 11 and 12 take them from string resources. Any other type keeps
     * the empty defaults.
     */
    private PushNotiData buildPushData(JSONObject a_jObject)
    {
        PushNotiData notiData = new PushNotiData(this);
        
        int a_nType = -1;
        int a_nMsgLevel = -1;
        int a_nExpireDate = -1;

        // The three getInt calls share one try, so a missing key stops reading at that point.
        // Without "type", all three stay -1. Without "msg_level", the type is kept but level and
        // expiry stay -1.
        try
        {
            a_nType = a_jObject.getInt("type");
            a_nMsgLevel = a_jObject.getInt("msg_level");
            a_nExpireDate = a_jObject.getInt("expire_date");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // optString returns an empty string for a missing key, so these values are never null.
        String a_strContentId = a_jObject.optString("cid");
        String a_strUserName = a_jObject.optString("sender_name");
        String a_strOpponent = a_jObject.optString("content_name");
        String a_strUrl = a_jObject.optString("noti_event_url");
        String a_strTitle = a_jObject.optString("title");
        String a_strMsg = a_jObject.optString("msg");
        String a_strStatus = a_jObject.optString("status");
        
        notiData.notification = new Notification();
        notiData.msgLevel = a_nMsgLevel;
        notiData.type = a_nType;
        // Using the type as the id means two type-6 pushes both get id 6, and the second replaces
        // the first on screen.
        notiData.notificationId = a_nType;

        switch (a_nType)
        {
            // Type 1 keeps only the content id; showPush has no branch for it, so nothing is
            // posted.
            case 1:
            {
                notiData.contentId = a_strContentId;
            }
            break;

            case 2:
            {
                notiData.contentId = a_strContentId;
                
                notiData.title = context.getResources().getString(R.string.pushmessage_toast_present_title_txt);
                // The present template receives the sender name and then the content name as its
                // two format arguments.
                notiData.message = String.format(context.getResources().getString(R.string.pushmessage_toast_present_decs_txt), a_strUserName, a_strOpponent);
            }
            break;

            case 3:
            {
                notiData.contentId = a_strContentId;
                
                notiData.title = context.getResources().getString(R.string.pushmessage_toast_update_title_txt);
                notiData.message = context.getResources().getString(R.string.pushmessage_toast_update_decs_txt);
            }
            break;
            
            case 12:
            {
                // update_cnt is read only for this type and passed as the format argument of the
                // update description.
                String a_strUpdateCount = a_jObject.optString("update_cnt");
                
                notiData.title = context.getResources().getString(R.string.pushmessage_toast_update_title_txt);
                notiData.message = context.getResources().getString(R.string.mypageactivity_main_update_desc, a_strUpdateCount);
            }
            break;

            case 5:
            {
                notiData.contentId = a_strContentId;
                
                notiData.title = a_strTitle;
                notiData.message = a_strMsg;
                notiData.url = a_strUrl;
            }
            break;

            case 6:
            {
                notiData.contentId = a_strContentId;
               
                notiData.title = a_strTitle;
                notiData.message = a_strMsg;

            }
            break;

            case 7:
            {
                notiData.contentId = a_strContentId;
                
                notiData.title = a_strTitle;
                notiData.message = a_strMsg;                
            }
            break;

            case 8:
            {
                notiData.contentId = a_strContentId;
                
                notiData.title = a_strTitle;
                notiData.message = a_strMsg;
            }
            break;

            case 9:
            {
                notiData.contentId = a_strContentId;
                
                notiData.title = a_strTitle;
                notiData.message = a_strMsg;                
            }
            break;

            case 10:
            {
                notiData.contentId = a_strContentId;
               
                notiData.title = a_strTitle;
                notiData.message = a_strMsg;
            }
            break;

            case 11:
            {
                notiData.contentId = a_strContentId;
                notiData.title = context.getResources().getString(R.string.pushmessage_toast_coupon_expire_date_title_txt);

                String strMemberName = MemberPrefs.getInstance().getName();
                // Formats the member name and the integer expire_date, which is -1 if that key or
                // msg_level was missing.
                notiData.message = String.format(context.getResources().getString(R.string.pushmessage_toast_coupon_expire_date_decs_txt), strMemberName, a_nExpireDate);
            }
            break;

            case 13:
            {
                notiData.contentId = a_strContentId;
                
                notiData.title = a_strTitle;
                notiData.message = a_strMsg;
                // showPush uses status to decide whether this type opens the detail view or the
                // upload history.
                notiData.status = a_strStatus;
                
            }
            break;
            
            case 14:
            {
                notiData.contentId = a_strContentId;
                
                notiData.title = a_strTitle;
                // For this type the message shown is the payload's content_name rather than msg.
                notiData.message = a_strOpponent;
                notiData.status = a_strStatus;
            }
            break;
            
            // Unknown types, including -1 from a missing "type", leave every default in place.
            default:                
                break;
        }
        
        return notiData;
    }
    
    
    /**
     * Posts the notification for one payload. It builds a fresh Notification with
     * FLAG_AUTO_CANCEL, so it clears when tapped, and a RemoteViews whose done section holds the
     * title and message. Each handled type then sets its icon and activity intent and calls
     * notify. Types without a case, such as 1 and 4, build the views but post nothing. Exceptions
     * inside the try are printed and dropped.
     */
    public final synchronized void showPush(JSONObject a_jObject)
    {
        PushNotiData oNotiData = buildPushData(a_jObject);
        
        try
        {
            int a_nNotiId = oNotiData.notificationId;
            Notification a_Notification = new Notification();
            a_Notification.icon = R.drawable.notification_icon;
            a_Notification.flags = Notification.FLAG_AUTO_CANCEL;
            
            // Reuses the download progress layout but shows only its done section.
            RemoteViews oView = new RemoteViews(context.getPackageName(), R.layout.status_bar_ongoing_event_progress_bar);
                oView.setViewVisibility(R.id.done_layout, View.VISIBLE);
                oView.setViewVisibility(R.id.downloading_layout, View.GONE);            
                oView.setTextViewText(R.id.done_title, oNotiData.title);
                oView.setTextViewText(R.id.done_msg, oNotiData.message);
            
            // The views are attached before the per-type icon is set; this works because each case
            // sets the icon on the same RemoteViews object before its notify call.
            a_Notification.contentView = oView;
            
            switch (oNotiData.type)
            {
                case 2:
                {
                    oView.setImageViewResource(R.id.appIcon, R.drawable.notification_icon_gift);
                    
                    Intent intent = new Intent(context, OptionPresentActivity.class);
                    // Request code 0 with FLAG_UPDATE_CURRENT means intents to the same activity
                    // share one PendingIntent, and the newest extras win. Types that open a shared
                    // activity with extras pass their notification id as the request code instead.
                    PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    
                    a_Notification.contentIntent = pending; 
        
                    notificationManager.notify("AppsPlay_Noti", a_nNotiId, a_Notification);
                }
                 break;     
                
                case 3:
                {
                    oView.setImageViewResource(R.id.appIcon, R.drawable.notification_icon_update);
                    
                    Intent intent = new Intent(context, MainActivity.class);
                    // The extra asks MainActivity to go straight to its update list; CLEAR_TOP
                    // brings an existing MainActivity forward by clearing the activities above it
                    // in its task.
                    intent.putExtra("directRequestUpdateList", "Y");
                    
                    int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP; 
                    intent.setFlags(flags);
                    
                    // Request codes 3, 9 and 10 keep the three MainActivity PendingIntents apart,
                    // so under FLAG_UPDATE_CURRENT each keeps its own extras.
                    PendingIntent pending = PendingIntent.getActivity(context, a_nNotiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    
                    a_Notification.contentIntent = pending; 
        
                    notificationManager.notify("AppsPlay_Noti", a_nNotiId, a_Notification);
                }
                break;     
                    
                case 5:
                {
                    String a_logMsg = "noti url=" + oNotiData.url;
                    Logger.traceCall();
                    
                    oView.setImageViewResource(R.id.appIcon, R.drawable.notification_icon_update);
                    
                    Intent intent = new Intent(context, EventWebActivity.class);
                    // Only one type-5 notification exists at a time because its id is 5, and
                    // FLAG_UPDATE_CURRENT puts the newest URL into the shared PendingIntent.
                    intent.putExtra("EVENT_WEBVIEW_URL", oNotiData.url);
                    
                    PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    
                    a_Notification.contentIntent = pending; 
        
                    notificationManager.notify("AppsPlay_Noti", a_nNotiId, a_Notification);
                }
                 break;     
                
                case 6:
                {
                    oView.setImageViewResource(R.id.appIcon, R.drawable.notification_icon_update);
                    
                    Intent intent = new Intent(context, DetailViewActivity.class);
                    intent.putExtra("CONTENT_ID", oNotiData.contentId);
                    
                    // Types 6, 13 and 14 open DetailViewActivity with a CONTENT_ID extra, and
                    // their request codes 6, 13 and 14 keep each notification's content id
                    // separate.
                    PendingIntent pending = PendingIntent.getActivity(context, a_nNotiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    
                    a_Notification.contentIntent = pending; 
        
                    notificationManager.notify("AppsPlay_Noti", a_nNotiId, a_Notification);
                }
                break;
                
                case 7:
                {
                    oView.setImageViewResource(R.id.appIcon, R.drawable.notification_icon_update);
                    
                    Intent intent = new Intent(context, OptionNoticeListActivity.class);

                    PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    
                    a_Notification.contentIntent = pending; 
        
                    notificationManager.notify("AppsPlay_Noti", a_nNotiId, a_Notification);
                }
                break;
                
                case 8:
                {
                    oView.setImageViewResource(R.id.appIcon, R.drawable.notification_icon_notice);
                    
                    Intent intent = new Intent(context, OptionNoticeListActivity.class);
                    // Types 7 and 8 build the same intent with code 0 and no extras, so both
                    // notifications resolve to one PendingIntent and open the same list.
                    PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    
                    a_Notification.contentIntent = pending; 
        
                    notificationManager.notify("AppsPlay_Noti", a_nNotiId, a_Notification);
                }
                break;                
                
                case 9:
                {
                    oView.setImageViewResource(R.id.appIcon, R.drawable.notification_icon_notice);
                    
                    Intent intent = new Intent(context, MainActivity.class);
                    PendingIntent pending = PendingIntent.getActivity(context, a_nNotiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    
                    a_Notification.contentIntent = pending; 
        
                    notificationManager.notify("AppsPlay_Noti", a_nNotiId, a_Notification);
                }
                break; 
                
                case 10:
                {
                    oView.setImageViewResource(R.id.appIcon, R.drawable.notification_icon_notice);
                    
                    Intent intent = new Intent(context, MainActivity.class);
                    // The pushTypeNotiAppstory extra set to "Y" distinguishes this launch from
                    // type 9's plain MainActivity intent.
                    intent.putExtra("pushTypeNotiAppstory", "Y");
                    
                    PendingIntent pending = PendingIntent.getActivity(context, a_nNotiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    
                    a_Notification.contentIntent = pending; 
        
                    notificationManager.notify("AppsPlay_Noti", a_nNotiId, a_Notification);
                }
                break;
                
                case 11:
                {
                    oView.setImageViewResource(R.id.appIcon, R.drawable.notification_icon_notice);
                    
                    Intent intent = new Intent(context, OptionCouponListActivity.class);
                    PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    
                    a_Notification.contentIntent = pending; 
        
                    notificationManager.notify("AppsPlay_Noti", a_nNotiId, a_Notification);                    
                }
                break;
                
                case 12:
                {
                    oView.setImageViewResource(R.id.appIcon, R.drawable.notification_icon_update);
                    
                    Intent intent = new Intent(context, OptionNewUpdateActivity.class);                   
                    PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    
                    a_Notification.contentIntent = pending; 
        
                    notificationManager.notify("AppsPlay_Noti", a_nNotiId, a_Notification);
                }
                break;
                
                case 13:
                {
                    oView.setImageViewResource(R.id.appIcon, R.drawable.notification_icon_notice);
                    
                    Intent intent;
                    // Status "1" or "4" opens the content's detail view; any other value,
                    // including the empty default, opens the upload history list.
                    if(oNotiData.status.equals("1") || oNotiData.status.equals("4"))
                    {
                        intent = new Intent(context, DetailViewActivity.class);
                        intent.putExtra("CONTENT_ID", oNotiData.contentId);
                    }
                    else
                    {
                        intent = new Intent(context, OptionUploadHistoryActivity.class);                        
                    }
                    
                    PendingIntent pending = PendingIntent.getActivity(context, a_nNotiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    
                    a_Notification.contentIntent = pending; 
        
                    notificationManager.notify("AppsPlay_Noti", a_nNotiId, a_Notification);
                }
                break;
           
                case 14:
                {
                    oView.setImageViewResource(R.id.appIcon, R.drawable.notification_icon_notice);
                    
                    Intent intent = new Intent(context, DetailViewActivity.class);
                    intent.putExtra("CONTENT_ID", oNotiData.contentId);
                    
                    PendingIntent pending = PendingIntent.getActivity(context, a_nNotiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    
                    a_Notification.contentIntent = pending; 
        
                    notificationManager.notify("AppsPlay_Noti", a_nNotiId, a_Notification);
                }
                break;

                default:
                    break;
            }
            
            int msgLevel = oNotiData.msgLevel;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
