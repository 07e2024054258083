/*
 * Keeps the detail screen in step with download, install, billing and theme broadcasts. A
 * broadcast names a content id, or only a package. When it matches the activity's contentInfo, the
 * receiver changes that item's numeric state and download status, adjusts the view's progress and
 * top bar, then refreshes the shared item state and the buttons. Broadcasts for other ids go to a
 * view's per-item progress, and install or theme results recompute the parent's state from its
 * preview list. The activity's contentInfo and view are read and changed directly.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.almero.app.appsplay.util.DesignHomeLauncher;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.ui.view.DeveloperInfoView;
import com.almero.app.appsplay.ui.view.MusicDetailView;
import com.almero.app.appsplay.ui.view.GroupDetailView;

final class DetailDownloadReceiver extends BroadcastReceiver {
	final DetailViewActivity activity;

	DetailDownloadReceiver(DetailViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive before the activity has its content and view are dropped.
		if (activity.contentInfo == null || activity.a_oView == null) {
			return;
		}

		// the message is built, but the logger only records the call
		String entryMessage = "onReceive() oIntent.getAction() : " + intent.getAction() + intent.getStringExtra("CID") + ";m_oData.getContentId()=" + 
				activity.contentInfo.getContentId();
		Logger.traceEntry();
		try {
			// Set only by a theme-registration success while the activity's a_bAutoSetIconPack
			// flag is on; it is acted on after the buttons refresh.
			boolean openSettings = false;
			String pkg = intent.getStringExtra("PACKAGE");
			String cid = intent.getStringExtra("CID");
			// A broadcast with a package but no content id still counts as this item's when the
			// package matches, so it takes this item's id.
			if (TextUtils.isEmpty(cid) && !TextUtils.isEmpty(pkg) && activity.contentInfo.getPackageName().equals(pkg)) {
				cid = activity.contentInfo.getContentId();
			}

			// A null or different id takes the else branch, which handles the items in this
			// content's preview list.
			if (activity.contentInfo.getContentId().equals(cid)) {
				// Billing completion is not mapped to a DownloadStatus: it marks the item owned
				// and leaves the recorded download status unchanged.
				if (intent.getAction().equals("com.almero.app.appsplay.billingcomplete")) {
					activity.contentInfo.setOwnerFlag("Y");
					activity.contentInfo.setState(12);
				}
				else {
					DownloadStatus downloadStatus = DownloadStatus.fromValue(intent.getAction());
					switch (downloadStatus) {
						case DOWNLOAD_START:
							activity.contentInfo.setState(1);
							activity.a_oView.setTopBarVisible(true);
							break;
						case DOWNLOAD_PROGRESS:
							String filename;
							activity.contentInfo.setState(2);
							// A missing PERCENT extra reads as 0, which also keeps the streaming
							// check below from firing.
							int percent = intent.getIntExtra("PERCENT", 0);
							activity.a_oView.setDownloadProgress(percent);
							try {
								filename = intent.getStringExtra("FILENAME");
							} catch(Exception exception) {
								// On failure the filename falls back to empty, so streaming play
								// is skipped for this broadcast.
								exception.toString();
								filename = "";
								Logger.traceCall();
							}

							// Only VOD and TV items with a file name offer streaming, and only
							// past 5 percent: 5 does nothing, 6 shows it. The visibility check
							// keeps later progress from showing it again.
							if (!TextUtils.isEmpty(filename) && (activity.contentInfo.getKindType().equals("VOD") || activity.contentInfo.getKindType().equals("TV"))) {
								if (percent > 5) {
									if (!activity.a_oView.isStreamingPlayVisible()) {
										activity.a_oView.showStreamingPlay(filename);
									}
								}
							}

							break;
						case DOWNLOAD_VERIFY:
							// Verification ends the transfer view: the bar is hidden and reset,
							// and any streaming play is closed.
							activity.contentInfo.setState(3);
							activity.a_oView.setTopBarVisible(false);
							activity.a_oView.setDownloadProgress(0);
							if (activity.a_oView.isStreamingPlayVisible()) {
								activity.a_oView.hideStreamingPlay();
							}
							break;
						case DOWNLOAD_WAIT:
							activity.contentInfo.setState(0);
							break;
						case DOWNLOAD_ERROR:
							activity.contentInfo.setState(6);
							activity.a_oView.setDownloadProgress(0);
							break;
						case DOWNLOAD_PAUSE:
							activity.contentInfo.setState(4);
							activity.a_oView.setDownloadProgress(0);
							break;
						case INSTALL_START:
							activity.contentInfo.setState(11);
							break;
						case INSTALL_COMPLETE:
							activity.contentInfo.setState(8);
							break;
						case THEME_INSTALL_COMPLETE:
							activity.contentInfo.setState(15);
							break;
						case THEME_REGIST_START:
							activity.contentInfo.setState(11);
							break;
						case THEME_REGIST_COMPLETE:
							activity.contentInfo.setThemeRegist(true);
							activity.contentInfo.setState(17);
							if (activity.a_bAutoSetIconPack) {
								openSettings = true;
							}
							break;
						case THEME_REGIST_ERROR:
							activity.contentInfo.setThemeRegist(false);
							activity.contentInfo.setState(6);
							break;
						default:
							break;
					}

					// Every mapped action, including those the switch ignores, becomes the item's
					// recorded download status.
					activity.contentInfo.setDownloadStatus(downloadStatus);
				}

				String receiverMessage = "m_oReceiver=" + activity.contentInfo.isOwnerFlag();
				Logger.traceCall();
				// Shared item state is updated before the buttons are redrawn from the same
				// contentInfo.
				AppItemStateUpdater.updateItemState(activity.contentInfo);
				activity.a_oView.updateButtonState(activity.contentInfo);
				// Item settings open only after state and buttons reflect the completed
				// registration.
				if (openSettings) {
					DesignHomeLauncher.openItemSettings(activity.contentInfo);
				}
			} else {
				int percent = 0;
				DownloadStatus downloadStatus = DownloadStatus.fromValue(intent.getAction());
				// Verification is passed on with 0 percent, since only progress broadcasts read
				// PERCENT.
				if (downloadStatus == DownloadStatus.DOWNLOAD_PROGRESS || downloadStatus == DownloadStatus.DOWNLOAD_VERIFY) {
					if (downloadStatus == DownloadStatus.DOWNLOAD_PROGRESS) {
						percent = intent.getIntExtra("PERCENT", 0);
					}

					// Only these three view types receive per-item progress; any other view
					// ignores it.
					if (activity.a_oView instanceof DeveloperInfoView) {
						((DeveloperInfoView)activity.a_oView).updateProgress(cid, percent);
					} else if (activity.a_oView instanceof GroupDetailView) {
						((GroupDetailView)activity.a_oView).updateProgress(cid, percent);
					} else if (activity.a_oView instanceof MusicDetailView) {
						((MusicDetailView)activity.a_oView).updateProgress(cid, percent);
					}

				}

				switch (downloadStatus) {
					case INSTALL_COMPLETE:
					case INSTALL_ERROR:
						// Each install result rechecks every preview item on the device, and the
						// parent counts as installed only when all of them are. With 4 items and 3
						// installed, matched is 3, so the parent gets state 6 and INSTALL_ERROR.
						if (activity.a_oView instanceof DeveloperInfoView && activity.contentInfo.getKindType().equals("APP") && activity.contentInfo.getPreviewList() != null && activity.contentInfo.getPreviewList().size() > 0) {
							int count = activity.contentInfo.getPreviewList().size();
							int matched = 0;
							for (int index = 0; index < count; ++index) {
								ContentItem item = (ContentItem) activity.contentInfo.getPreviewList().get(index);
								if (NetworkHelper.isPackageInstalled(item.getPackageName())) {
									item.setCheck(true);
									matched = matched + 1;
								} else {
									item.setCheck(false);
								}
							}

							if (matched == count) {
								activity.contentInfo.setCheck(true);
								activity.contentInfo.setState(8);
								activity.contentInfo.setDownloadStatus(DownloadStatus.INSTALL_COMPLETE);
							} else {
								activity.contentInfo.setCheck(false);
								activity.contentInfo.setState(6);
								activity.contentInfo.setDownloadStatus(DownloadStatus.INSTALL_ERROR);
							}

							AppItemStateUpdater.updateItemState(activity.contentInfo);
							activity.a_oView.updateButtonState(activity.contentInfo);
						}
						break;
					case THEME_REGIST_COMPLETE:
					case THEME_REGIST_ERROR:
						// The same rule applies to theme registration on a group view. Every
						// preview item must be a registered theme, or the parent drops to state 6
						// with THEME_REGIST_ERROR.
						if (activity.a_oView instanceof GroupDetailView && activity.contentInfo.getPreviewList() != null && activity.contentInfo.getPreviewList().size() > 0) {
							int count = activity.contentInfo.getPreviewList().size();
							int matched = 0;
							for (int index = 0; index < count; ++index) {
								ContentItem item = (ContentItem) activity.contentInfo.getPreviewList().get(index);
								if (DesignHomeLauncher.isInstalledThemeItem(item)) {
									item.setThemeRegist(true);
									matched = matched + 1;
								} else {
									item.setThemeRegist(false);
								}
							}

							if (matched == count) {
								activity.contentInfo.setThemeRegist(true);
								activity.contentInfo.setState(17);
								activity.contentInfo.setDownloadStatus(DownloadStatus.THEME_REGIST_COMPLETE);
							} else {
								activity.contentInfo.setThemeRegist(false);
								activity.contentInfo.setState(6);
								activity.contentInfo.setDownloadStatus(DownloadStatus.THEME_REGIST_ERROR);
							}

							AppItemStateUpdater.updateItemState(activity.contentInfo);
							activity.a_oView.updateButtonState(activity.contentInfo);
						}
						break;
					default:
						break;
				}
			}
		} catch (Exception e) {
			// Any exception while handling is caught so the receiver returns normally, possibly
			// with the item only partly updated.
			String errorMessage = "Exception : " + e.getMessage();
			Logger.traceEntry();
		}
	}
}
