/*
 * Shows one status-bar notification per uploaded content item and moves it through waiting,
 * progress and finished states. Each item is keyed by its content id, whose hashCode serves as
 * both the notification id and the PendingIntent request code. Repeated calls for the same item
 * therefore replace the same notification and tap intent. startNotification records the entry in a
 * shared static list; updateProgress and finishNotification look it up there, and otherwise build
 * a fresh entry with the same id. getInstance must be called first, since it creates the singleton
 * and the entry list.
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
import com.almero.app.appsplay.network.net.UploadStatus;
import com.almero.app.appsplay.ui.content.ContentItem;

import java.util.ArrayList;

public final class UploadNotifier 
{
	private static UploadNotifier INSTANCE = null;

	/**
	 * Created by getInstance before first use and shared across calls; holds NotificationEntry
	 * objects.
	 */
	private static ArrayList entries = null ; // <NotificationEntry>
	/**
	 * Replaced on every getInstance call, so resources and PendingIntents use the latest caller's
	 * context, while the NotificationManager comes from the first one.
	 */
	private static Context context;
    private NotificationManager notificationManager;
    
    public static UploadNotifier getInstance( Context context ) 
	{   	
    	UploadNotifier.context = context;
    	
		if( INSTANCE == null) 
		{
			INSTANCE = new UploadNotifier(UploadNotifier.context);
	    }
		
		if( entries == null)
		{
			entries = new ArrayList();
		}
		
		return INSTANCE;
		
	}
	
	private UploadNotifier(Context context) {	
		UploadNotifier.context = context;
		notificationManager = (NotificationManager) UploadNotifier.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
   
	/**
	 * Linear search by content id; entries with a null id never match. When nothing matches, a new
	 * entry is returned but not added to the list; if the item's id is null, that entry keeps id 0
	 * and a null notification.
	 */
	private NotificationEntry findEntry(ContentItem itemData) 
	{
		NotificationEntry entry = null;
		
		boolean isFind = false;
		
		if(entries != null ) 
		{
			for(int i=0; i<entries.size(); i++) 
			{
				if( (itemData.getContentId() != null ) && (((NotificationEntry)entries.get(i)).contentId != null ) ) 
				{
					if(itemData.getContentId().equals(((NotificationEntry)entries.get(i)).contentId) ) 
					{
						isFind = true;
						entry = (NotificationEntry)entries.get(i);
						break;
					}
				}
			}
		}
		
		if(!isFind) {
			entry = new NotificationEntry(this); // create new entry
				
			if(itemData.getContentId() != null ) {
				Logger.traceCall();
				entry.contentId = itemData.getContentId();
				// Equal content ids always give the same notification id.
				entry.notificationId = entry.contentId.hashCode();
				entry.notification = new Notification();
			}
		}
		
		return entry;
	}
	
	public final synchronized void startNotification( ContentItem itemData ) 
	{
		NotificationEntry entry = findEntry(itemData);

		if(entry != null ) 
		{

		    String strTmp = "UploadNotification_ startActiveNotification contentId : " + itemData.getContentId();
		    Logger.traceCall();
			try {
				int notifyId = entry.notificationId;					
				
				Notification notification = entry.notification;
				// Waiting state: the ongoing flag is set, the done layout shows the waiting
				// message, and the progress layout is hidden.
				notification.icon = R.drawable.common_uploadingicon1;
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				
				
				RemoteViews expandedView = new RemoteViews(this.context.getPackageName(), R.layout.status_bar_ongoing_event_progress_bar);
				 //hidden or visible
				expandedView.setViewVisibility(R.id.downloading_layout, View.GONE);
				expandedView.setViewVisibility(R.id.done_layout, View.VISIBLE);
					    
				expandedView.setTextViewText(R.id.done_title,"\""+truncateTitle(itemData.getContentName(), 8)+"\" "+context.getResources().getString(R.string.ranking_design_home) + " "+context.getResources().getString(R.string.common_uploading));       
				expandedView.setTextViewText(R.id.done_msg, context.getResources().getString(R.string.upload_waiting_noti));
				
				notification.contentView = expandedView;
				
				// Broadcast를 이용한 notification 등록
				Intent intent = new Intent("android.intent.action.ALMERO_NOTIFICATION_BAR");		
				
				intent.putExtra("CONTENT_ID", itemData.getContentId());
				intent.putExtra("DESIGNHOME_UPLOAD_STATUS", UploadStatus.UPLOAD_START.toString());
				intent.setClassName(context.getPackageName(), UploadNotificationReceiver.class.getName());
				// FLAG_CANCEL_CURRENT with the per-item request code replaces this item's earlier
				// tap intent, so the receiver gets the latest status extra, here UPLOAD_START.
				notification.contentIntent = PendingIntent.getBroadcast(context, entry.notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
				notificationManager.notify("AppsPlay_Noti", notifyId, notification);	
				
				// The entry joins the shared list only after notify succeeds, and only once per
				// content id.
				boolean isFind = false;
				for(int i=0; i<entries.size(); i++) 
				{
					if( (itemData.getContentId() != null ) && (((NotificationEntry)entries.get(i)).contentId != null ) ) 
					{
						if(itemData.getContentId().equals(((NotificationEntry)entries.get(i)).contentId) ) 
						{
							isFind = true;
							break;
						}
					}
				}
								
				if(!isFind) {
					entries.add(entry);
				}
				
			} 
			catch(OutOfMemoryError oom) {
				// Failures are only printed; the entry may then stay out of the list.
				oom.printStackTrace();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}				
	}
	
	public final synchronized void updateProgress( ContentItem itemData, final int currentSize ) 
	{
		updateActiveNotification(itemData, currentSize);
    }
	
	private synchronized void updateActiveNotification( ContentItem itemData, final int currentSize ) 
	{
		String szTmp = "updateActiveNotification getContentId()=" + itemData.getContentId() + ",curr=" + currentSize;
		Logger.traceCall();
		// An entry missing from the list still gets a new Notification, so progress can be posted
		// without startNotification, under the same id.
		NotificationEntry entry = findEntry(itemData);
		if(entry != null )
		{
			try {
				// Broadcast를 이용한 notification 등록				
				if(entry.notification.contentView == null) {
				    RemoteViews expandedView = new RemoteViews(this.context.getPackageName(), R.layout.status_bar_ongoing_event_progress_bar);	    
				    entry.notification.contentView = expandedView;
				}
				entry.notification.icon = R.drawable.stat_upload;
				
				entry.notification.flags = Notification.FLAG_ONGOING_EVENT;

				entry.notification.contentView.setViewVisibility(R.id.downloading_layout, View.VISIBLE);
				entry.notification.contentView.setViewVisibility(R.id.done_layout, View.GONE);
			    
				entry.notification.contentView.setTextViewText(R.id.title, "\""+truncateTitle(itemData.getContentName(), 8)+"\" "+context.getResources().getString(R.string.ranking_design_home) + " "+context.getResources().getString(R.string.common_uploading));		    
				// currentSize is treated as a percentage: it fills a bar whose maximum is 100 and
				// is shown unchanged, so 37 gives "37%".
				entry.notification.contentView.setTextViewText(R.id.download_ratio, (long)(currentSize*100/100)+"%");
				entry.notification.contentView.setProgressBar(R.id.progress_bar, 100, currentSize, false);
				
				Intent intent = new Intent("android.intent.action.ALMERO_NOTIFICATION_BAR");
				intent.putExtra("CONTENT_ID", itemData.getContentId());
				intent.putExtra("DESIGNHOME_UPLOAD_STATUS", UploadStatus.UPLOAD_PROGRESS.toString());
				intent.setClassName(context.getPackageName(), UploadNotificationReceiver.class.getName());
				PendingIntent contentIntent = PendingIntent.getBroadcast(context, entry.notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
				entry.notification.contentIntent = contentIntent;

				notificationManager.notify("AppsPlay_Noti", entry.notificationId, entry.notification);
			}
			catch(OutOfMemoryError oom) {
				oom.printStackTrace();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public final synchronized void finishNotification( ContentItem itemData, final String message, UploadStatus uploadstatus) 
	{
    	// The entry stays in the shared list after finishing.
    	NotificationEntry entry = findEntry(itemData);

		if(entry != null)
		{
		    String strTmp = "UploadNotification_ updateDoneNotification contentId :" + itemData.getContentId();
		    Logger.traceCall();
	    	try 
	    	{
	    		if(entry.notification.contentView == null) {
		    		RemoteViews expandedView = new RemoteViews(this.context.getPackageName(), R.layout.status_bar_ongoing_event_progress_bar);
		    		entry.notification.contentView = expandedView;
	    		}
	    		//1. UI
				entry.notification.contentView.setViewVisibility(R.id.downloading_layout, View.GONE);
				entry.notification.contentView.setViewVisibility(R.id.done_layout, View.VISIBLE);

				entry.notification.icon = R.drawable.common_uploadingicon1;
				// FLAG_AUTO_CANCEL replaces the ongoing flag, so the finished notification clears
				// when tapped.
				entry.notification.flags = Notification.FLAG_AUTO_CANCEL;
								
				int notifyId = entry.notificationId;

				entry.notification.contentView.setTextViewText(R.id.done_title, "\""+truncateTitle(itemData.getContentName(),12)+"\" "+context.getResources().getString(R.string.ranking_design_home));    
				entry.notification.contentView.setTextViewText(R.id.done_msg, message);
				
		    	//3. Broadcast
				Intent intent = new Intent("android.intent.action.ALMERO_NOTIFICATION_BAR");
				intent.putExtra("CONTENT_ID", itemData.getContentId());
				// The caller's status goes into the tap intent, so the receiver sees the final
				// status passed in.
				intent.putExtra("DESIGNHOME_UPLOAD_STATUS", uploadstatus.toString());
				intent.setClassName(context.getPackageName(), UploadNotificationReceiver.class.getName());
				PendingIntent contentIntent = PendingIntent.getBroadcast(context, entry.notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT); 

				entry.notification.contentIntent = contentIntent;

				
				notificationManager.notify("AppsPlay_Noti", notifyId, entry.notification);					 					

			} 
    		catch(OutOfMemoryError oom )
    		{
    			oom.printStackTrace();
    		}
    		catch(Exception e) {
    			e.printStackTrace();
    		}
		}
	}
	/**
	 * Titles longer than the limit are cut to limit-1 chars plus "...": with 8, "Summer Garden"
	 * (13 chars) becomes "Summer ...", while an 8-char title is unchanged. Length counts chars,
	 * and a null name throws, which the callers' catch blocks absorb.
	 */
	private static String truncateTitle( final String str, final int bytes) 
	{
		
		if( str.length() > bytes)
		{
			return str.substring(0, bytes-1) + "...";
		}
		
		return str;
	}
	
	
}
