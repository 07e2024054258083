/*
 * Derives a numeric display state for a ContentItem from its download status, ownership, install
 * state and whether the server version code exceeds the installed one. updateItemState decides by
 * ownership first and consults the status only for owned items, while setItemState first merges
 * the live status from RequestDirector and decides by status, falling back to ownership. Both
 * replace a null status with UNKNOWN and recompute the update flag before choosing a state, so
 * later reads of isUpdateFlag reflect the latest call.
 */
package com.almero.app.appsplay.ui.manager;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.DesignHomeLauncher;

public final class AppItemStateUpdater {
	public static void updateItemState(ContentItem a_oData) {
		if (a_oData.getDownloadStatus() == null)
			a_oData.setDownloadStatus(DownloadStatus.UNKNOWN);
		int nCurrentVerCode = 0;
		int nVerCode = 0;
		// a failed lookup of the installed version leaves the server version code at 0
		try {
			if (a_oData.getKindType().equalsIgnoreCase("APP"))
				nCurrentVerCode = NetworkHelper.getPackageVersionCode(a_oData
						.getPackageName());
			nVerCode = Integer.parseInt(a_oData.getVersionCode());
		} catch (Exception e) {
		}
		String s = "## nCurrentVerCode : " + nCurrentVerCode + ", nVerCode : "
				+ nVerCode;
		Logger.traceCall();
		boolean installed = NetworkHelper.isPackageInstalled(a_oData.getPackageName());
		// A package that is missing while the status says INSTALL_COMPLETE is downgraded to
		// INSTALL_ERROR; otherwise the update flag is set only for an installed package older than
		// the server, e.g. installed 3 against "5".
		if (installed != true
				&& a_oData.getDownloadStatus().equals(
						DownloadStatus.INSTALL_COMPLETE)) {
			a_oData.setDownloadStatus(DownloadStatus.INSTALL_ERROR);
			a_oData.setUpdateFlag(false);
		} else if ((installed == true)
				&& (nCurrentVerCode < nVerCode)) {
			a_oData.setUpdateFlag(true);
		} else {
			a_oData.setUpdateFlag(false);
		}
		String s1 = "a_oData.isOwnerflag() : " + a_oData.isOwnerFlag();
		Logger.traceCall();
		// Unowned items get 9 when free and 10 otherwise, whatever their download status.
		if (((ContentItem) a_oData).isOwnerFlag()) {
			switch (a_oData.getDownloadStatus()) {
			// Reached for UNKNOWN and any status without its own case; theme items branch on item
			// type 2 and isCheck, other items on whether the package is installed.
			default:
				if (DesignHomeLauncher.isThemeItem(a_oData)) {
					if (DesignHomeLauncher.getItemType(a_oData) == 2) {
						// A gift type containing R with the download flag unset yields 14;
						// getGiftType must not return null here.
						if (a_oData.getGiftType().contains("R") && !a_oData.isDownloadFlag()) {
							a_oData.setState(14);
						} else if (a_oData.isThemeRegist()) {
							a_oData.setState(17);
						} else {
							a_oData.setState(12);
						}
					} else if (a_oData.isCheck()) {
						// Checked theme items reuse the update flag computed above, so an outdated
						// one gets 7.
						if (a_oData.isUpdateFlag()) {
							a_oData.setState(7);
						} else if (a_oData.isThemeRegist()) {
							a_oData.setState(17);
						} else {
							a_oData.setState(12);
						}
					} else {
						if (a_oData.getGiftType().contains("R") && !a_oData.isDownloadFlag()) {
							a_oData.setState(14);
						} else {
							a_oData.setState(12);
						}
					}
				} else if (NetworkHelper.isPackageInstalled(a_oData
						.getPackageName())) {
					if (a_oData.isUpdateFlag()) {
						a_oData.setState(7);
					} else {
						a_oData.setState(8);
					}
				} else {
					if (a_oData.getGiftType().contains("R")
							&& !a_oData.isDownloadFlag()) {
						a_oData.setState(14);
					} else {
						a_oData.setState(12);
					}
				}
				break;
			case DOWNLOAD_PAUSE:
				a_oData.setState(4);
				break;
			case DOWNLOAD_PROGRESS:
				a_oData.setState(2);
				break;
			case DOWNLOAD_WAIT:
				a_oData.setState(0);
				break;
			case DOWNLOAD_START:
				a_oData.setState(1);
				break;
			case DOWNLOAD_VERIFY:
				a_oData.setState(3);
				break;
			case DOWNLOAD_CANCEL:
				a_oData.setState(5);
				break;
			case DOWNLOAD_ERROR:
				a_oData.setState(6);
				break;
			case INSTALL_START:
				a_oData.setState(11);
				break;
			case INSTALL_COMPLETE:
				a_oData.setState(8);
				break;
			case INSTALL_ERROR:
				a_oData.setState(6);
				break;
			case THEME_INSTALL_COMPLETE:
				a_oData.setState(15);
				break;
			case THEME_REGIST_START:
				a_oData.setState(11);
				break;
			case THEME_REGIST_COMPLETE:
				a_oData.setState(17);
				break;
			case THEME_REGIST_ERROR:
				a_oData.setState(6);
				break;
			}
		} else if (a_oData.isFree()) {
			a_oData.setState(9);
		} else {
			a_oData.setState(10);
		}
		String s2 = a_oData.getContentName() + " > "
				+ a_oData.getPackageName() + " > " + a_oData.isFree();
		Logger.traceCall();
	}

	/**
	 * a_bCheckForUpdate matters only for unowned items that reach the default branch.
	 */
	public static void setItemState(ContentItem a_oData, boolean a_bCheckForUpdate) {
		if (a_oData.getDownloadStatus() == null)
			a_oData.setDownloadStatus(DownloadStatus.UNKNOWN);
		
		// Install-stage statuses are kept; any other status is replaced by RequestDirector's
		// status for the content id unless that one is UNKNOWN, e.g. a local UNKNOWN with a
		// director DOWNLOAD_PROGRESS ends in state 2.
		if(a_oData.getDownloadStatus() != DownloadStatus.INSTALL_START
		   && a_oData.getDownloadStatus() != DownloadStatus.INSTALL_ERROR
		   && a_oData.getDownloadStatus() != DownloadStatus.INSTALL_COMPLETE){
			if (RequestDirector.getDownloadState(a_oData.getContentId()) != DownloadStatus.UNKNOWN)
				a_oData.setDownloadStatus(RequestDirector.getDownloadState(a_oData.getContentId()));
		}

		
		String s3 = "setItemState, packagename : " + a_oData.getPackageName() + ", status : " + a_oData.getDownloadStatus();
		Logger.traceCall();

		int nCurrentVerCode = 0;
		int nVerCode = 0;
		
		// a failed lookup of the installed version leaves the server version code at 0
		try {
			if (a_oData.getKindType().equalsIgnoreCase("APP"))
				nCurrentVerCode = NetworkHelper.getPackageVersionCode(a_oData.getPackageName());
			nVerCode = Integer.parseInt(a_oData.getVersionCode());
		} catch (Exception e) {
		}
		
		String s = "## nCurrentVerCode : " + nCurrentVerCode + ", nVerCode : "
				+ nVerCode;
		Logger.traceCall();

		boolean installed = NetworkHelper.isPackageInstalled(a_oData.getPackageName());
		if (installed != true
				&& a_oData.getDownloadStatus().equals(
						DownloadStatus.INSTALL_COMPLETE)) {
			a_oData.setDownloadStatus(DownloadStatus.INSTALL_ERROR);
			a_oData.setUpdateFlag(false);
		} else if ((installed == true)
				&& (nCurrentVerCode < nVerCode)) {
			a_oData.setUpdateFlag(true);
		} else {
			a_oData.setUpdateFlag(false);
		}

		// Theme statuses have no case here and fall into the default branch along with UNKNOWN.
		switch (a_oData.getDownloadStatus()) {
		case DOWNLOAD_PAUSE:
			a_oData.setState(4);
			break;

		case DOWNLOAD_PROGRESS:
			a_oData.setState(2);
			break;

		case DOWNLOAD_WAIT:
			a_oData.setState(0);
			break;

		case DOWNLOAD_START:
			a_oData.setState(1);
			break;

		case DOWNLOAD_VERIFY:
			a_oData.setState(3);
			break;

		case DOWNLOAD_CANCEL:
			a_oData.setState(5);
			break;

		case DOWNLOAD_ERROR:
			a_oData.setState(6);
			break;

		case INSTALL_START:
			a_oData.setState(11);
			break;

		case INSTALL_COMPLETE:
			a_oData.setState(8);
			break;

		case INSTALL_ERROR:
			a_oData.setState(6);
			break;

		default:

			String s1 = "setItemState, isOwnerflag() : "
					+ a_oData.isOwnerFlag();
			Logger.traceCall();
			
			if(a_oData.isOwnerFlag() == false) { // 미구매 상태
				// With the check enabled and the package installed, versions are compared
				// directly: installed 3 against "5" gives 7, against "3" gives 8. This parse is
				// unguarded, so a non-numeric version code throws to the caller.
				if (a_bCheckForUpdate == true
						&& NetworkHelper.isPackageInstalled(a_oData.getPackageName()) == true) {
					if (NetworkHelper.getPackageVersionCode(a_oData.getPackageName()) < Integer
							.parseInt(a_oData.getVersionCode()))
						a_oData.setState(7);
					else
						a_oData.setState(8);
				} else if (a_oData.isFree()) {
					a_oData.setState(9);
				} else {
					a_oData.setState(10);
				}
			} else { // 구매 상태
				// Owned items follow the same non-theme rules as updateItemState.
				if (NetworkHelper.isPackageInstalled(a_oData.getPackageName())) {
					if (a_oData.isUpdateFlag()) {
						a_oData.setState(7);
					} else {
						a_oData.setState(8);
					}
				} else {
					if (a_oData.getGiftType().contains("R")
							&& !a_oData.isDownloadFlag()) {
						a_oData.setState(14);
					} else {
						a_oData.setState(12);
					}
				}
			}
			break;
		}
	}
}
