package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.manager.ResultListener;
import com.almero.app.appsplay.util.MemberPrefs;

/**
 * Receives the account (login) results for a screen. A new account goes on to the user-info
 * request; a failed or cancelled login fails the requests that were queued for it.
 */
final class ActivityStackListenerImpl implements ResultListener {

	final BaseActivity activity;

	ActivityStackListenerImpl(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAccountReady(String accountName) {
		// The login came from the account app, so the user-info reply may offer the merge dialog.
		activity.requestUserInfo(accountName, false, false, true);
	}

	@Override
	public final void onFailure() {
		failPendingRequests();
	}

	@Override
	public final void onError(String errorCode) {
		failPendingRequests();
	}

	@Override
	public final void onStatus(String statusCode) {
		failPendingRequests();
	}

	@Override
	public final void onInfo(String account) {
	}

	@Override
	public final void onUpdated(String account) {
	}

	/**
	 * Clears the member info, then each queued request is reported to the screen as failed and
	 * the queue is emptied, so the next request can start a new login.
	 */
	private void failPendingRequests() {
		MemberPrefs.getInstance().clearMemberInfo();
		synchronized (activity.pendingRequests) {
			for (int i = 0; i < activity.pendingRequests.size(); i++) {
				TransferRecord rec = activity.pendingRequests.get(i);
				activity.onErrorWithRequest(new UploadException("NO_AUTHTOKEN"), rec);
			}
			activity.pendingRequests.clear();
		}
	}
}
