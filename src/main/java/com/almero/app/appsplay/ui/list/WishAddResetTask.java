/*
 * Clears the owner's shared clickLocked flag one second after a wish-removal tap.
 */
package com.almero.app.appsplay.ui.list;

final class WishAddResetTask implements Runnable {

	final WishAddClickListener parent;

	WishAddResetTask(WishAddClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.owner.clickLocked = false;
	}
}
