/*
 * Applies a background-loaded thumbnail on the handler's thread, but only while the view's tag
 * still equals the requested URL, so a row recycled for other data is left alone. URLs containing
 * mangoIcon are skipped to keep the icon placeholder. A null bitmap shows the default list image.
 */
package com.almero.app.appsplay.ui.list;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.almero.app.appsplay.R;

final class CursorImageHandler extends Handler
{
	CursorImageHandler(BaseCursorListAdapter adapter) {			
		this.adapter = adapter;
	}
	
	final BaseCursorListAdapter adapter;	
	
    @Override
	public final void handleMessage(Message msg) {
    	CursorImageData data = (CursorImageData)msg.obj;
    	
    	ImageView imageView = data.getImageView();
    	
    	if(imageView != null)
    	{	    		
    		if( (data.getUrl() == null || !data.getUrl().contains("mangoIcon")) && (data.getUrl() == null || data.getUrl().equals(imageView.getTag())))
    		{
    			Bitmap bitmap = data.getBitmap();
    			
    			if(bitmap != null)
    				imageView.setImageBitmap(bitmap);
    			else
    				imageView.setImageResource(R.drawable.defaultimg_list);
    		}
    	}
	}
}
