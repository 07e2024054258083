/*
 * Wraps a call to MainActivity's package update dialog with the given text, so it can run later as
 * a Runnable.
 */
package com.almero.app.appsplay.ui.activity;

final class MainActivityRunnable implements Runnable {
	final MainActivity activity;
	final String text;

	MainActivityRunnable(final MainActivity activity, final String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		MainActivity.showPackageUpdateDialog(this.activity, this.text);
	}
}
