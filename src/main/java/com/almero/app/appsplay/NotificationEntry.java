package com.almero.app.appsplay;

import android.app.Notification;

/**
 * One tracked upload notification, matched by contentId in UploadNotifier.
 */
final class NotificationEntry 
{
	// notification id
	int notificationId;
	// content item data id
	String contentId;
	// notification object
	Notification notification;
	final UploadNotifier owner;
	
	
	NotificationEntry( UploadNotifier owner) {
		this.owner = owner;
	}
	
}
