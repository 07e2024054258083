/*
 * Receives finished transfers as messages and passes successful image responses to an ExImageView.
 * Built with the no-argument Handler constructor, it runs messages on the looper of the thread
 * that created it.
 */
package com.almero.app.appsplay.ui.comp;

import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;

final class ImageHandler extends Handler {
	
	final ExImageView imageView ;
	
	ImageHandler( ExImageView view ) {
		super() ;
		this.imageView = view ;
	}
	
	@Override
	public final void handleMessage( Message msg ) {
		
		final String strWhat = "msg.what : " + msg.what ;
		Logger.traceEntry();
		TransferRecord record = (TransferRecord) msg.obj;

		// msg.obj must be a TransferRecord; a null error counts as success, since instanceof is
		// false for null.
		if( (record.stats.error instanceof Exception) == false ) {	
			
			final String strContentType = ( record.stats.extras.get("CONTENT-TYPE") == null) 
										? "" 
										: (String) record.stats.extras.get("CONTENT-TYPE");

			// Locale.ROOT keeps the case conversion independent of the device language; any
			// content type starting with image, in any case, passes.
			if( strContentType.toUpperCase(java.util.Locale.ROOT).startsWith( "IMAGE" )) {
						
				this.imageView.onNewImageAvailable( record );
				
			} else {
					
				final String strLog = "Content-Type : " + strContentType ;
				Logger.traceEntry();
			}
		}		
	}
}
