/*
 * Callbacks through which the account dialogs and AccountManager callbacks report outcomes.
 */
package com.almero.app.appsplay.ui.manager;

public interface ResultListener {
	void onAccountReady(String s);

	void onError(String s);

	void onFailure();

	void onInfo(String s);

	void onStatus(String s);

	void onUpdated(String s);
}
