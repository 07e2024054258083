/*
 * Delivers completed transfers to an ExRecommendImageView when the response is an image, running
 * on the looper of the thread that created the handler.
 */
package com.almero.app.appsplay.ui.comp;

import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;

final class RecommendImageHandler extends Handler {
	
	final ExRecommendImageView imageView ;
	
	RecommendImageHandler( ExRecommendImageView view ) {
		super() ;
		this.imageView = view ;
	}
	
	@Override
	public final void handleMessage( Message msg ) {
		
		final String strWhat = "msg.what : " + msg.what ;
		Logger.traceEntry();
		TransferRecord record = (TransferRecord) msg.obj;

		// Records whose error is an Exception are dropped without notice; a null error passes.
		if( (record.stats.error instanceof Exception) == false ) {	
			
			// A missing CONTENT-TYPE extra becomes an empty string, which fails the prefix check
			// and is only traced.
			final String strContentType = ( record.stats.extras.get("CONTENT-TYPE") == null) 
										? "" 
										: (String) record.stats.extras.get("CONTENT-TYPE");

			if( strContentType.toUpperCase(java.util.Locale.ROOT).startsWith( "IMAGE" )) {
						
				this.imageView.onNewImageAvailable( record );
				
			} else {
					
				final String strLog = "Content-Type : " + strContentType ;
				Logger.traceEntry();
			}
		}		
	}
}
