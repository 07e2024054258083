/*
 * Receives title-item click callbacks for the contact screen and keeps a reference to that screen,
 * but its click handler ignores the position it is given.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.view.OnTitleItemClickListener;

final class ContactIndexListener implements OnTitleItemClickListener {
	final PresentContactActivity activity;
	
	ContactIndexListener(final PresentContactActivity activity2) {
		super();
		activity = activity2;
	}
	
	@Override
	public final void onItemClick(final int position) {
	}
}
