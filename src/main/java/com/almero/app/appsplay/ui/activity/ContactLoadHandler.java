/*
 * Runs on the UI thread and receives the result of the background contact load. Message 0 means
 * the load finished. It stops the loader's timer, then either builds the view at once or clears
 * matchedContacts and requests contact pages. Message 1 carries a failure, which leads to a retry
 * prompt or to closing the screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;

final class ContactLoadHandler extends Handler {
	final PresentContactActivity activity;
	
	ContactLoadHandler(final PresentContactActivity activity2) {
		super();
		activity = activity2;
	}
	
	@Override
	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		// what 0 is sent by ContactLoadTask after allContacts has been filled, so the list sizes
		// read here are final.
		if (message.what == 0) {
			activity.contactLoader.stop();
			String temp_str = "m_oStopWatch=" + activity.contactLoader.elapsedSeconds() + ";m_oDeviceContactList="
					+ activity.allContacts.size();
			Logger.traceCall();
			// With no contacts the request step is skipped. Otherwise pageCount is size/1000+1
			// above 1000, so 2500 gives 3 and 2000 gives 3, while 1000 or fewer gives 1.
			if (activity.allContacts.size() == 0) {
				activity.buildContactView();
			} else if (activity.allContacts.size() > 1000) {
				// contacts are handled in pages of 1000
				activity.pageCount = (activity.allContacts.size() / 1000) + 1;
				activity.matchedContacts.clear();
				activity.requestContactPage();
			} else {
				activity.pageCount = 1;
				activity.matchedContacts.clear();
				activity.requestContactPage();
			}
		} else if (message.what == 1) {
			// Only an Exception offers a retry through onErrorRetry. An Error thrown by the task
			// also arrives as what 1, but it is not an Exception, so it closes the activity.
			if (message.obj instanceof Exception) {
				Exception e = (Exception) message.obj;
				activity.hideProgress();
				activity.onErrorRetry(e, 0);
				e.printStackTrace();
			} else {
				activity.hideProgress();
				activity.finish();
			}
		}
	}
}
