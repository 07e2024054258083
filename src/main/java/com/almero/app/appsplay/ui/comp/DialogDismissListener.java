/*
 * Advances a queue of popups when one of them closes. The dismissed dialog's entries are removed
 * from the owning ConfirmDialog's pendingDialogs list, then the dialog at the head of the queue is
 * shown, or the whole queue is dropped if the activity is finishing.
 */
package com.almero.app.appsplay.ui.comp;

import android.app.Activity;
import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	
	final ConfirmDialog  dialog;
	
	DialogDismissListener( final ConfirmDialog master ) {
		this.dialog = master ;
	}
	
	@Override
	public final void onDismiss( DialogInterface dialog ) {
		
		if( this.dialog.pendingDialogs.size() > 0 ) {

			for( int i = 0; i < this.dialog.pendingDialogs.size(); i++ ) {

				final PopupItem pending = (PopupItem) this.dialog.pendingDialogs.get( i );

				// Here dialog is the dismissed DialogInterface parameter, which shadows the field;
				// entries match by reference identity, not equals.
				if( pending.getDialog() == dialog ) {

					this.dialog.pendingDialogs.remove( i );
				}
			}
			
			this.dialog.pendingDialogs.trimToSize() ;
			
			if( this.dialog.pendingDialogs.size() > 0 ) {
				
				// The next popup is shown only while the activity is still running; once it is
				// finishing, the remaining queue is discarded instead.
				if( ((Activity) this.dialog.activity).isFinishing() == false ) {
					
					PopupItem pending = (PopupItem) this.dialog.pendingDialogs.get(0) ;
					pending.getDialog().show() ;
					
				} else {
					
					this.dialog.pendingDialogs.clear() ;
				}
			}
		}
	}
}
