/*
 * Shows and updates one ongoing status-bar notification per downloading content item, keyed by
 * content id. A single instance, reached through getInstance, keeps a static list of
 * DownloadNotiData entries. findOrCreateNoti looks an entry up by content id or builds a fresh
 * one. Each public method then fills that entry's Notification with a progress-bar RemoteViews
 * layout, attaches a broadcast PendingIntent aimed at DownloadNotificationReceiver, and posts it
 * under the tag "AppsPlay_Noti" with an id derived from the content id. Only showNotification adds
 * entries to the list, so it should run first for a download; later updateProgress,
 * updateNotification and showCompletion calls then reuse the same Notification and its views. The
 * public instance methods are synchronized on the instance, and errors inside their try blocks are
 * printed and dropped.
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
import com.almero.app.appsplay.ui.content.ContentItem;

import java.util.ArrayList;

public final class DownloadNotificationManager
{
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static DownloadNotificationManager instance      = null;
    /**
     * Overwritten on every getInstance call, so resource lookups and PendingIntents use the
     * Context passed most recently.
     */
    private static Context                     context       = null;
    /**
     * Fetched once in the constructor from the first Context passed in.
     */
    private NotificationManager                notificationManager;
    /**
     * Holds DownloadNotiData entries registered by showNotification and searched by content id;
     * nothing in this class removes entries.
     */
    private static ArrayList                   activeNotis   = null;

    /**
     * Stores the given Context even when the instance already exists, then creates the instance
     * and the entry list only if they are missing.
     */
    public static DownloadNotificationManager getInstance(Context context)
    {
        DownloadNotificationManager.context = context;

        if (instance == null)
        {
            instance = new DownloadNotificationManager(DownloadNotificationManager.context);
        }

        if (activeNotis == null)
        {
            activeNotis = new ArrayList();
        }

        return instance;
    }

    /**
     * Reached only from the first getInstance call.
     */
    private DownloadNotificationManager(Context context)
    {
        super();

        DownloadNotificationManager.context = context;
        notificationManager = (NotificationManager) DownloadNotificationManager.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Linear search of activeNotis for an entry whose content id equals the item's; a null id on
     * either side never matches. On a miss it returns a new entry that is not put in the list.
     * With a content id, that entry gets a blank Notification and an id taken from the id's
     * hashCode. With a null content id, its notification stays null and its id stays 0. The result
     * is never null.
     */
    private DownloadNotiData findOrCreateNoti(ContentItem contentItem)
    {
        DownloadNotiData oNotiData = null;

        boolean bFound = false;
        if (activeNotis != null)
        {
            for (int n = 0; n < activeNotis.size(); n++)
            {
                if (contentItem.getContentId() == null)
                {
                    // // do nothing!!!
                }
                else
                {
                    if (((DownloadNotiData) activeNotis.get(n)).contentId == null)
                    {
                        // do nothing!!!
                    }
                    else
                    {
                        if (contentItem.getContentId().equals(((DownloadNotiData) activeNotis.get(n)).contentId) == true)
                        {
                            oNotiData = (DownloadNotiData) activeNotis.get(n);
                            bFound = true;
                            break;
                        }
                    }
                }

            }
        }

        if (bFound == false)
        {
            // The new entry is not added to activeNotis here; showNotification registers it after
            // posting.
            oNotiData = new DownloadNotiData(this);

            if (contentItem.getContentId() == null)
            {
                // do nothing!!!
            }
            else
            {
                Logger.traceCall();                
                oNotiData.contentId = contentItem.getContentId();
                // hashCode gives the same int for the same id on every call, e.g. "abc" gives
                // 96354, so repeated calls for one content target one notification slot.
                oNotiData.notificationId = oNotiData.contentId.hashCode();
                oNotiData.notification = new Notification();
            }
        }

        return oNotiData;
    }    

    /**
     * Starts or restarts the notification for an item: the downloading section is shown, the done
     * section is hidden, the title is set and progress is 0 of 100. FLAG_ONGOING_EVENT marks it as
     * an ongoing event.
     */
    public final synchronized void showNotification(ContentItem contentItem)
    {
        DownloadNotiData oNotiData = findOrCreateNoti(contentItem);

        if (oNotiData != null)
        {
            String a_logMsg = "DownloadNotification_ startActiveNotification oNotiData=" + oNotiData.toString();
            Logger.traceCall();
            
            try
            {
                int notiId = oNotiData.notificationId;
                Notification notification = oNotiData.notification;
                notification.icon = R.drawable.common_downloadingicon;
                notification.flags = Notification.FLAG_ONGOING_EVENT;

                // A new RemoteViews replaces any earlier content view, so a restart resets the
                // progress and text left by previous updates.
                RemoteViews oView = new RemoteViews(context.getPackageName(), R.layout.status_bar_ongoing_event_progress_bar);
                oView.setViewVisibility(R.id.downloading_layout, View.VISIBLE);
                oView.setViewVisibility(R.id.done_layout, View.GONE);

                oView.setTextViewText(R.id.title, contentItem.getContentName());
                oView.setProgressBar(R.id.progress_bar, 100, 0, false);

                notification.contentView = oView;
                
                // The extras let the receiver identify the item, and the explicit class name
                // routes the broadcast to DownloadNotificationReceiver in this package.
                Intent intent = new Intent("android.intent.action.ALMERO_NOTIFICATION_BAR");                
                intent.putExtra("CONTENT_ID", contentItem.getContentId());
                intent.putExtra("DOWNLOAD_SETUP_WIZARD", contentItem.isSynced());
                intent.setClassName(context.getPackageName(), DownloadNotificationReceiver.class.getName());                
                // Using the notification id as the request code keeps the PendingIntents of
                // different downloads apart, and FLAG_CANCEL_CURRENT drops any earlier one with
                // the same code so the new extras are used.
                final PendingIntent pending = PendingIntent.getBroadcast(context, oNotiData.notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                
                notification.contentIntent = pending;
                // Posting with the same tag and id replaces a notification already on screen for
                // this content.
                notificationManager.notify("AppsPlay_Noti", notiId, notification);

                // Adds the entry only if no listed entry has this content id, so calling
                // showNotification again for the same item adds no duplicate.
                boolean bFound = false;

                for (int n = 0; n < activeNotis.size(); n++)
                {
                    if (contentItem.getContentId() == null)
                    {
                        // // do nothing!!!
                    }
                    else
                    {
                        if (((DownloadNotiData) activeNotis.get(n)).contentId == null)
                        {
                            // do nothing!!!
                        }
                        else
                        {
                            if (contentItem.getContentId().equals(((DownloadNotiData) activeNotis.get(n)).contentId) == true)
                            {
                                bFound = true;
                                break;
                            }
                        }
                    }                    
                }

                if (bFound == false)
                {
                    activeNotis.add(oNotiData);
                }
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Same as updateNotification with isCompleted false.
     */
    public final synchronized void updateProgress(ContentItem  contentItem, int nCurrentProgressRatio)
    {
        updateNotification(contentItem, nCurrentProgressRatio, false);
    }    
        
    /**
     * Refreshes the entry's content view. It reuses the RemoteViews that showNotification created,
     * or inflates a new one if the entry has none. When completed, it switches to the done section
     * with a localized message. Otherwise it writes the percentage label and moves the progress
     * bar. The stat_download icon and FLAG_ONGOING_EVENT are set in both cases, so even the
     * completed view stays ongoing, unlike showCompletion, which sets FLAG_AUTO_CANCEL.
     */
    public final synchronized void updateNotification(ContentItem contentItem, int currentProgressRatio, boolean isCompleted)
    {
        String a_logMsg = "a_oItemData getContentId()=" + contentItem.getContentId() + ",curr=" + currentProgressRatio;
        Logger.traceCall();

        // Without an earlier showNotification, this returns a fresh unregistered entry on every
        // call, so a new Notification and views are built each time; the same hash id still makes
        // notify replace the posted one.
        DownloadNotiData oNotiData = findOrCreateNoti(contentItem);

        if (oNotiData != null)
        {
            a_logMsg = "DownloadNotification_ updateActiveNotification oNotiData=" + oNotiData.toString();
            Logger.traceCall();
            
            try
            {
                    // Reusing the existing views keeps what earlier calls set on them, such as the
                    // title from showNotification.
                    if (oNotiData.notification.contentView == null)
                    {
                        RemoteViews oView = new RemoteViews(context.getPackageName(), R.layout.status_bar_ongoing_event_progress_bar);
                        oNotiData.notification.contentView = oView;
                    }
                    else
                    {
                        // do nothing!!!
                    }
        
                    oNotiData.notification.icon = R.drawable.stat_download;
                    oNotiData.notification.flags = Notification.FLAG_ONGOING_EVENT;
        
                    if (isCompleted == true)
                    {
                        oNotiData.notification.contentView.setViewVisibility(R.id.downloading_layout, View.GONE);
                        oNotiData.notification.contentView.setViewVisibility(R.id.done_layout, View.VISIBLE);
        
                        oNotiData.notification.contentView.setTextViewText(R.id.done_title, contentItem.getContentName());
                        String strDone = context.getResources().getString(R.string.msg_toast_install_start);
                        oNotiData.notification.contentView.setTextViewText(R.id.done_msg, strDone);                    
                    }
                    else
                    {
                        oNotiData.notification.contentView.setViewVisibility(R.id.downloading_layout, View.VISIBLE);
                        oNotiData.notification.contentView.setViewVisibility(R.id.done_layout, View.GONE);
                        
                        oNotiData.notification.contentView.setTextViewText(R.id.title, contentItem.getContentName());
                        
                        int iCurrentRatio = 0;
                        iCurrentRatio = currentProgressRatio;
                        
                        if (currentProgressRatio > 100)
                        {
                            iCurrentRatio = (currentProgressRatio * 100) / 100;    
                        }
                        
                        // The label shows the ratio as passed, e.g. 42 gives "42%", and the bar
                        // below uses a fixed maximum of 100.
                        oNotiData.notification.contentView.setTextViewText(R.id.download_ratio, "" + iCurrentRatio + "%");
        
                        oNotiData.notification.contentView.setProgressBar(R.id.progress_bar, 100, currentProgressRatio, false);
                    }
        
                    // The PendingIntent is rebuilt on every update; with FLAG_CANCEL_CURRENT it
                    // replaces the one set by showNotification.
                    Intent intent = new Intent("android.intent.action.ALMERO_NOTIFICATION_BAR");                
                    intent.putExtra("CONTENT_ID", contentItem.getContentId());
                    intent.putExtra("DOWNLOAD_SETUP_WIZARD", contentItem.isSynced());                   
                    intent.setClassName(context.getPackageName(), DownloadNotificationReceiver.class.getName());                
                    final PendingIntent pending = PendingIntent.getBroadcast(context, oNotiData.notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);                
                    
                    oNotiData.notification.contentIntent = pending;
                    
                    Logger.traceCall();
                    notificationManager.notify("AppsPlay_Noti", oNotiData.notificationId, oNotiData.notification);
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // do nothing!!!
        }
    }


    /**
     * Switches the item's notification to the done section with the caller's message instead of
     * the localized install text that updateNotification uses.
     */
    public final synchronized void showCompletion(ContentItem contentItem, String strMsgContent)
    {
        Logger.traceCall();

        DownloadNotiData oNotiData = findOrCreateNoti(contentItem);

        if (oNotiData != null)
        {
            String a_logMsg = "DownloadNotification_ updateActiveNotification oNotiData=" + oNotiData.toString();
            Logger.traceCall();
            
            try
            {
                if (oNotiData.notification.contentView == null)
                {
                    RemoteViews oView = new RemoteViews(context.getPackageName(), R.layout.status_bar_ongoing_event_progress_bar);
                    oNotiData.notification.contentView = oView;
                }
                else
                {
                    // do nothing!!!
                }
    
                oNotiData.notification.contentView.setViewVisibility(R.id.downloading_layout, View.GONE);
                oNotiData.notification.contentView.setViewVisibility(R.id.done_layout, View.VISIBLE);
    
                oNotiData.notification.icon = R.drawable.common_downloadingicon;
                // Assigning flags, rather than combining them, drops FLAG_ONGOING_EVENT, so the
                // notification clears when tapped.
                oNotiData.notification.flags = Notification.FLAG_AUTO_CANCEL;
                
                int notiId = oNotiData.notificationId;
 
                oNotiData.notification.contentView.setTextViewText(R.id.done_title, contentItem.getContentName());
                oNotiData.notification.contentView.setTextViewText(R.id.done_msg, strMsgContent);
                
                Intent intent = new Intent("android.intent.action.ALMERO_NOTIFICATION_BAR");                
                intent.putExtra("CONTENT_ID", contentItem.getContentId());
                intent.putExtra("DOWNLOAD_SETUP_WIZARD", contentItem.isSynced());
                intent.setClassName(context.getPackageName(), DownloadNotificationReceiver.class.getName());                
                final PendingIntent pending = PendingIntent.getBroadcast(context, oNotiData.notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);                
                
                oNotiData.notification.contentIntent = pending;
                
                // Same tag and id as the progress notification, so the done view replaces it in
                // place.
                notificationManager.notify("AppsPlay_Noti", notiId, oNotiData.notification);
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
