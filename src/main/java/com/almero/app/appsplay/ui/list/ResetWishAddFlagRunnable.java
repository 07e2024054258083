/*
 * Posted one second after a click on wishAddButton; it clears the row's clickLocked so both wish
 * buttons respond again.
 */
package com.almero.app.appsplay.ui.list;

final class ResetWishAddFlagRunnable implements Runnable {

    final ContentRowWishAddClickListener listener;
    
    ResetWishAddFlagRunnable(ContentRowWishAddClickListener ref) {
        listener = ref;
    }

    @Override
    public final void run() {
        listener.owner.clickLocked = false;
    }
    
}
