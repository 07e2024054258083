/*
 * Runnable that, when run, starts a new thread to execute ContactLoadTask, so the contact query
 * does not block the caller's thread.
 */
package com.almero.app.appsplay.ui.activity;

final class ContactLoader implements Runnable {
	final PresentContactActivity activity;
	
	ContactLoader(final PresentContactActivity activity2) {
		super();
		activity = activity2;
	}
	
	// java.lang.Runnable.run()
	@Override
	public final void run() {
		new Thread(new ContactLoadTask(this)).start();
	}
}
