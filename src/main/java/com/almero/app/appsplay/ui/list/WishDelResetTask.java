/*
 * Clears the owner's shared clickLocked flag one second after a wish-adding tap.
 */
package com.almero.app.appsplay.ui.list;

final class WishDelResetTask implements Runnable {

	final WishDelClickListener parent;

	WishDelResetTask(WishDelClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.owner.clickLocked = false;
	}
}
