/*
 * Holds one download notification's state: its Notification, its id, the content id it tracks, and
 * the owning manager.
 */
package com.almero.app.appsplay;

import android.app.Notification;

final class DownloadNotiData
{
    Notification notification;
    int          notificationId;
    String          contentId;

    DownloadNotiData(DownloadNotificationManager downloadnotificationmanager)
    {
        owner = downloadnotificationmanager;
    }

    final DownloadNotificationManager owner;
}
