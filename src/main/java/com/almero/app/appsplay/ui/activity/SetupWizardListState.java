/*
 * Holds the setup wizard's list state: the content database, the cursor list adapter and the list
 * view, all starting null, plus a loaded flag that starts false.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;

final class SetupWizardListState {
	final CategoryVegaAppSetupWizardActivity activity;

	SetupWizardListState(CategoryVegaAppSetupWizardActivity cvasa_) {
		activity = cvasa_;
		adapter = null;
		list = null;
		listView = null;
		loaded = false;
	}

	boolean loaded;
	ContentDatabase adapter;
	BaseCursorListAdapter list;
	ExList listView;
}
