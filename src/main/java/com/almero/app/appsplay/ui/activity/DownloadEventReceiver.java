/*
 * Reacts to download, billing, wish and theme broadcasts by finding the matching rows among the
 * children of the current tab's current list. It updates each match's ContentItem2 and its row
 * view. It then forwards the event through SearchInputActivity's static sendListFlags or
 * sendListPercent. The content id comes from the "CID" extra, or is looked up from the "PACKAGE"
 * extra in the current list page. The activity's currentTapIndex and currentListIndex choose which
 * tab and list are searched.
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
import com.almero.app.appsplay.ui.content.TabInfo;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListItemView;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.util.CursorUtils;

final class DownloadEventReceiver extends BroadcastReceiver {

	final SearchInputActivity activity;
	
	DownloadEventReceiver(SearchInputActivity searchinputactivity) {
		activity = searchinputactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		(new StringBuilder("onReceive a_oIntent : ")).append(intent).toString();
		Logger.traceCall();
		// An empty or null action ends the method with nothing updated and nothing forwarded.
		String s = intent.getAction();
		String cid = intent.getStringExtra("CID");
		String package_name = intent.getStringExtra("PACKAGE");
		if (!TextUtils.isEmpty(s)) {
			TabInfo tabinfo = (TabInfo) SearchInputActivity.tabs.get(activity.currentTapIndex);
			// The package lookup runs only when no CID extra is given; if it yields nothing, the
			// cid check below skips both the row updates and the forwarding.
			if (TextUtils.isEmpty(cid) && !TextUtils.isEmpty(package_name))
				cid = CursorUtils.getContentIdForPackage(
						tabinfo.getListPage(activity.currentListIndex), package_name);
			if (!TextUtils.isEmpty(cid)) {
				ExList extlist = tabinfo.getExListView(activity.currentListIndex);
				// A null ExList skips the row loop, but the forwarding below still runs for the
				// cid.
				if (extlist != null) {
					int i = extlist.getChildCount();
					(new StringBuilder("count : ")).append(i)
							.toString();
					Logger.traceCall();
					for (int j = 0; j < i; j++) {
						// The page and its cursor are read again for each child, and the loop
						// stops as soon as either is null.
						if (tabinfo.getListPage(activity.currentListIndex) == null
								|| tabinfo.getListPage(activity.currentListIndex).getCursor() == null)
							break;
						ListItemView listitemview = null;
						// A child that is not a ListItemView throws ClassCastException here and is
						// skipped.
						try {
							listitemview = (ListItemView) extlist
									.getChildAt(j);
						} catch (Exception exception) {
							exception.printStackTrace();
							continue;
						}
						// A null row or null content data skips that row; the notifications
						// below still run.
						if (listitemview == null)
							continue;
						ContentItem2 contentitem2 = listitemview
								.getContentData();
						if (contentitem2 == null)
							continue;
						// The loop does not stop on a match, so every visible row with this
						// content id is updated.
						if (cid != null && cid.equals(contentitem2.getContentId())) {
							// Billing completion marks the item owned and refreshes its state,
							// then continues, so updateButtonByState is not called for it.
							if ("com.almero.app.appsplay.billingcomplete".equals(s)) {
								contentitem2.setOwnerFlag("Y");
								AppItemStateUpdater
										.updateItemState(contentitem2);
								continue;
							}
							if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(s)) {
								contentitem2.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
								listitemview.setProgress(0);
							} else {
								if ("com.almero.app.appsplay.br_wish_change".equals(s)) {
									String m_strWishYN = intent.getStringExtra("me_wish_yn");
									// The wish flag is applied only when the extra is present and
									// both getPlusFlag and getContentType are false; the shared
									// state refresh at the end is skipped.
									if (m_strWishYN != null && !contentitem2.getPlusFlag() && !contentitem2.getContentType()) {
										contentitem2.setWishFlag(m_strWishYN);
										listitemview.updateWishButtons(contentitem2);
									}
									continue;
								}
								if ("com.almero.app.appsplay.THEME_IS_DELETED".equals(s)) {
									// The status is set by passing DOWNLOAD_CANCEL's string form
									// back through fromValue, and the check flag follows whether
									// the PACKAGE extra's package is installed.
									contentitem2.setDownloadStatus(
											DownloadStatus.fromValue(DownloadStatus.DOWNLOAD_CANCEL.toString()));
									if (NetworkHelper.isPackageInstalled(package_name))
										contentitem2.setCheck(true);
									else 
										contentitem2.setCheck(false);

									contentitem2.setThemeRegist(false);
								} else {
									// Other actions are parsed as a DownloadStatus from the action
									// string itself; for example, a progress broadcast with
									// PERCENT 40 stores 40 and shows the bar at 40.
									DownloadStatus downloadstatus = DownloadStatus.fromValue(intent.getAction());
									contentitem2.setDownloadStatus(downloadstatus);
									switch (downloadstatus) {
									case DOWNLOAD_START:
										listitemview.setProgress(0);
										listitemview.setProgressVisible(true);
										break;

									case DOWNLOAD_PROGRESS:
										int percent = intent.getIntExtra("PERCENT",0);
										contentitem2.setPercent(percent);
										listitemview.setProgressVisible(true);
										listitemview.setProgress(percent);
										break;

									case DOWNLOAD_VERIFY:
										listitemview.setProgress(100);
										listitemview.setProgressVisible(false);
										break;
										
									case DOWNLOAD_ERROR:
									case DOWNLOAD_PAUSE:
									case DOWNLOAD_CANCEL:
										listitemview.setProgress(0);
										break;

									case THEME_INSTALL_COMPLETE:
									case INSTALL_COMPLETE:
										contentitem2.setCheck(true);
										break;
										
									case THEME_REGIST_COMPLETE:
										contentitem2.setThemeRegist(true);
										break;
										 
									case THEME_REGIST_ERROR:
										contentitem2.setThemeRegist(false);
										break;
									default:
										break;
									}
								}
							}
							// Runs for auth failure, theme deletion and every parsed status, so
							// the row's button reflects the new state.
							AppItemStateUpdater.updateItemState(contentitem2);
							listitemview.updateButtonByState(contentitem2);
						}
					}
				}
				// Forwarding runs whether or not a row matched; billing sends owner flag "Y" with
				// no wish value, and a wish change sends only the wish value.
				if ("com.almero.app.appsplay.billingcomplete".equals(s)) {
					SearchInputActivity.sendListFlags(cid, s, "Y", null);
				}
				else if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(s))
					SearchInputActivity.sendListPercent(cid, s, 0);
				else {
					if ("com.almero.app.appsplay.br_wish_change".equals(s)) {
						String m_strWishYN = intent.getStringExtra("me_wish_yn");
						SearchInputActivity.sendListFlags(cid, s, null, m_strWishYN);
					} else if ("com.almero.app.appsplay.THEME_IS_DELETED".equals(s)) {
						SearchInputActivity.sendListPercent(cid, s, 0);
					} else {
						DownloadStatus downloadstatus = DownloadStatus.fromValue(intent.getAction());
						// Unlike the row loop, DOWNLOAD_WAIT, INSTALL_START and THEME_REGIST_START
						// are forwarded too, and only progress and verify carry a nonzero percent.
						switch (downloadstatus) {
						case DOWNLOAD_PROGRESS:
							int percent = intent.getIntExtra("PERCENT",0);
							SearchInputActivity.sendListPercent(cid, s, percent);
							break;

						case DOWNLOAD_VERIFY:
							SearchInputActivity.sendListPercent(cid, s, 100);
							break;
							
						case DOWNLOAD_START:
						case DOWNLOAD_ERROR:
						case DOWNLOAD_PAUSE:
						case DOWNLOAD_CANCEL:
						case THEME_INSTALL_COMPLETE:
						case INSTALL_COMPLETE:
						case THEME_REGIST_COMPLETE:
						case THEME_REGIST_ERROR:
						case DOWNLOAD_WAIT:
						case INSTALL_START:
						case THEME_REGIST_START:
							SearchInputActivity.sendListPercent(cid, s, 0);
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
