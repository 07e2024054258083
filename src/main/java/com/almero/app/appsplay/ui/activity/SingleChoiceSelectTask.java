/*
 * Passes a choice to the billing web page by calling setItemSelected in the web view with the
 * listener's disId and itemId and the clicked index.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.network.log.Logger;

final class SingleChoiceSelectTask implements Runnable {
	
	final SingleChoiceClickListener listener;
	final int index;

	SingleChoiceSelectTask(SingleChoiceClickListener listener, int index) {
		this.listener = listener;
		this.index = index;
	}

	@Override
	final public void run() {
		String logMessage = "onSingleChoicePopUp disID=" + listener.disId + ";id=" + listener.itemId + ";selectedIndex="
				+ listener.selectedIndex;
		Logger.traceCall();

		// For disId d1, itemId i2 and index 3 the URL is javascript:setItemSelected('d1', 'i2',
		// 3).
		listener.activity.billingWebView.loadUrl("javascript:setItemSelected('" + listener.disId + "', '" + listener.itemId
				+ "', " + index + ")");
	}
}
