/*
 * Posted one second after a click on wishDeleteButton; it clears the row's shared clickLocked.
 */
package com.almero.app.appsplay.ui.list;

final class ResetWishDeleteFlagRunnable implements Runnable {

    final WishDeleteClickListener listener;

    ResetWishDeleteFlagRunnable(WishDeleteClickListener ref) {
        listener = ref;
    }

    @Override
    public final void run() {
        listener.owner.clickLocked = false;
    }

}
