/*
 * Keeps the current tab's rows on the category screen in step with download, install, theme,
 * billing, wish and review broadcasts. The content id comes from the CID extra, or else from a
 * lookup of the PACKAGE extra in the current tab's cursor adapter. For category 74000000, four of
 * the actions reset the custom tabs instead. Otherwise each attached row with a matching id is
 * updated and redrawn, then the id and action go to updateItemFlags or updateItemAction.
 * Broadcasts with no action or no resolvable id are dropped.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.UploadStatus;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.ListItemView;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.util.CursorUtils;
import com.almero.app.appsplay.util.DesignHomeLauncher;

final class DownloadStatusReceiver extends BroadcastReceiver {

	final CategoryResultActivity activity;
	
	DownloadStatusReceiver(CategoryResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {

		String debugString = "onReceive a_oIntent : " + intent 
				+ ";a_oIntent.getStringExtra(Const.BROADCAST_CID)="
				+ intent.getStringExtra("CID");
		Logger.traceCall();

		String strAction = intent.getAction();

		String strCid = intent.getStringExtra("CID");
		String strPackage = intent.getStringExtra("PACKAGE");

		if (TextUtils.isEmpty(strAction)) {
			return;
		}

		if (TextUtils.isEmpty(strCid)) {
			String strItemCid = null;
			if (!TextUtils.isEmpty(strPackage)) {
				// Without CID and PACKAGE the lookup is skipped and the next check ends the call.
				strItemCid = CursorUtils.getContentIdForPackage(activity.tabStates.get(activity.currentTab).cursorAdapter, strPackage);
			}

			if (TextUtils.isEmpty(strItemCid)) {
				return;
			} else {
				strCid = strItemCid;
			}
		}

		// getChildCount covers only rows the grid or list has attached, so other rows get no view
		// update here.
		int cnt = 0;
		if (activity.useGridMode) {
			cnt = activity.tabStates.get(activity.currentTab).gridView.getChildCount();
		} else {
			cnt = activity.tabStates.get(activity.currentTab).listView.getChildCount();
		}
		
		if (activity.categoryNid.equals("74000000")
				&& (UploadStatus.UPLOAD_VERIFY
						.toString().equals(strAction)
						|| "com.almero.app.appsplay.br_wish_change"
								.equals(strAction)
						|| "com.almero.app.appsplay.billingcomplete"
								.equals(strAction)
						|| "com.almero.app.appsplay.br_user_review_change"
								.equals(strAction))) {
			// In this category, wish, review and billing broadcasts refresh the whole grid.
			CategoryResultActivity.resetCustomTabs(activity);
		} else {
			for (int i = 0; i < cnt; i++) {
				// Without an adapter or cursor no row is touched, but the calls after the loop
				// still run.
				if (activity.tabStates.get(activity.currentTab).cursorAdapter == null || activity.tabStates.get(activity.currentTab).cursorAdapter.getCursor() == null) {
					break;
				}

				ListItemView listItemView;
				// A child that is not a ListItemView fails the cast and is skipped.
				try {
					if(activity.useGridMode) {
						listItemView = (ListItemView) activity.tabStates.get(activity.currentTab).gridView.getChildAt(i);
					} else {
						listItemView = (ListItemView) activity.tabStates.get(activity.currentTab).listView.getChildAt(i);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}

				// A null row or a row without content skips that row; the updateData calls
				// after the loop still run.
				if (listItemView == null)
					continue;

				ContentItem2 conItem = listItemView.getContentData();

				if (conItem == null)
					continue;

				if (strCid.equals(conItem.getContentId())) {
					if ("com.almero.app.appsplay.billingcomplete".equals(strAction)) {
						// Billing marks the item as owned with Y before its state is recomputed.
						conItem.setOwnerFlag("Y");
						AppItemStateUpdater.updateItemState(conItem);

					} else if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(strAction)) {
						// Authorisation failure is shown as a download error with the bar reset to
						// 0.
						conItem.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
						listItemView.setProgress(0);
						AppItemStateUpdater.updateItemState(conItem);
						listItemView.updateButtonByState(conItem);
					} else if ("com.almero.app.appsplay.br_wish_change".equals(strAction)) {
						String a_sCID = "1111111111111111" + "contentId=" + strCid;
						Logger.traceCall();
						// The wish flag changes only when me_wish_yn is present, the plus flag is
						// false and the item is not a theme item.
						String bChecked = intent.getStringExtra("me_wish_yn");
						if (bChecked != null) {
							if (conItem.getPlusFlag() == false && !DesignHomeLauncher.isThemeItem(conItem)) {
								conItem.setWishFlag(bChecked);
								listItemView.updateWishButtons(conItem);
							}
						}

					} else if ("com.almero.app.appsplay.THEME_IS_DELETED".equals(strAction)) {
						// themestore 테마 삭제시 발생하는 브로드캐스트.
						// 다운로드 다시 받을 수 있도록 UI 설정.
						conItem.setDownloadStatus(DownloadStatus.fromValue(DownloadStatus.DOWNLOAD_CANCEL.toString()));
						// 설치 된 패키지면
						if (NetworkHelper.isPackageInstalled(strPackage)) {
							//InstallButton
							conItem.setCheck(true);
						}else{
							//DownloadButton
							conItem.setCheck(false);
						}
						// Registration is cleared either way; the check flag above follows whether
						// the PACKAGE extra names an installed package.
						conItem.setThemeRegist(false);
						AppItemStateUpdater.updateItemState(conItem);
						listItemView.updateButtonByState(conItem); 
						
					} else if (UploadStatus.UPLOAD_VERIFY.toString().equals(strAction)) {
						// Nothing to update for this item.
					} else if ("com.almero.app.appsplay.br_user_review_change".equals(strAction)) {
						// Nothing to update for this item.
					} else{
						// Any other action is read as a download status name; the progress percent
						// comes from the PERCENT extra, 0 when missing.
						DownloadStatus status = DownloadStatus.fromValue(intent.getAction());
						conItem.setDownloadStatus(status);
						String rv_CC = "onReceive a_oIntent := status" + status;
						Logger.traceCall();

						switch (status) {
							case DOWNLOAD_START:
								listItemView.setProgress(0);
								listItemView.setProgressVisible(true);
								break;
							case DOWNLOAD_PROGRESS:
								int percent = intent.getIntExtra("PERCENT", 0);
								conItem.setPercent(percent);
								listItemView.setProgressVisible(true);
								listItemView.setProgress(percent);

								break;
							case DOWNLOAD_VERIFY:
								// Verify fills the bar to 100 and then hides it.
								listItemView.setProgress(100);
								listItemView.setProgressVisible(false);
								break;
							case DOWNLOAD_ERROR:
							case DOWNLOAD_PAUSE:
							case DOWNLOAD_CANCEL:
								// Error, pause and cancel reset the bar but leave its visibility
								// unchanged.
								listItemView.setProgress(0);
								break;
							case THEME_INSTALL_COMPLETE:
							case INSTALL_COMPLETE:
								conItem.setCheck(true);
								break;
							case THEME_REGIST_COMPLETE:
								conItem.setThemeRegist(true);
								break;
							case THEME_REGIST_ERROR:
								conItem.setThemeRegist(false);
								break;
							default:
								break;

						}
						// 리스트 UI 버튼 업데이트
						AppItemStateUpdater.updateItemState(conItem);
						listItemView.updateButtonByState(conItem);
					}
				}
			}


			// This second dispatch reaches the activity whether or not a matching row was
			// attached: billing sends Y as the first flag, wish sends me_wish_yn as the second.
			if ("com.almero.app.appsplay.billingcomplete".equals(strAction)) {
				CategoryResultActivity.updateItemFlags(activity, strCid, strAction,
						"Y", null);
			} else if ("com.almero.app.appsplay.br_3thparty_auth_fail"
					.equals(strAction)) {
				CategoryResultActivity.updateItemAction(activity, strCid, strAction,
						0);
			} else if ("com.almero.app.appsplay.br_wish_change".equals(strAction)) {
				String bChecked = intent.getStringExtra("me_wish_yn");
				CategoryResultActivity.updateItemFlags(activity, strCid, strAction, null, bChecked);
			} else if ("com.almero.app.appsplay.THEME_IS_DELETED".equals(strAction)) {
				CategoryResultActivity.updateItemAction(activity, strCid, strAction, 0);
			}
			else if (UploadStatus.UPLOAD_VERIFY.toString().equals(strAction)) {
				// Nothing to update.
			} else if ("com.almero.app.appsplay.br_user_review_change".equals(strAction)) { 
				// Nothing to update.
			}
			else {
				DownloadStatus status = DownloadStatus.fromValue(intent.getAction());
				// Progress forwards PERCENT, verify forwards 100, the listed states forward 0, and
				// any other status makes no call.
				switch (status) {
					case DOWNLOAD_START:
					case DOWNLOAD_ERROR:
					case DOWNLOAD_PAUSE:
					case DOWNLOAD_CANCEL:
					case THEME_INSTALL_COMPLETE:
					case INSTALL_COMPLETE:
					case DOWNLOAD_WAIT:
					case THEME_REGIST_COMPLETE:
					case THEME_REGIST_ERROR:
					case INSTALL_START:
					case THEME_REGIST_START:
						CategoryResultActivity.updateItemAction(activity, strCid, strAction,
								0);
						break;
					case DOWNLOAD_PROGRESS:
						int percent = intent.getIntExtra("PERCENT", 0);

						CategoryResultActivity.updateItemAction(activity, strCid, strAction, percent);
						break;
					case DOWNLOAD_VERIFY:
						CategoryResultActivity.updateItemAction(activity, strCid, strAction,
								100);
						break;
					default:
						break;
				}

			}
		}
	}
}
