/*
 * Gallery tap handler installed by PreviewClickListener, reaching the detail view and previewOnly
 * through that parent. At position 0 it repeats the parent's link or font-preview action, and then
 * every tap clears the pending flag and hides the gallery.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class PreviewCloseListener
	implements AdapterView.OnItemClickListener
{
	final PreviewClickListener parent;

    PreviewCloseListener(PreviewClickListener previewClickListener)
    {
        parent = previewClickListener;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        try {
        	Intent intent;
        	// The title is read again on each tap rather than cached by the parent.
        	String s = parent.detailView.detailItem.getTitle();
            if(i == 0 && s.length() > 0) {
            	// Same youtu.be to vnd.youtube conversion as PreviewClickListener; keep the two in
            	// step.
            	if(s.contains(("http://youtu.be/"))) { //youtube 호출
            		try {
            			int idx = s.lastIndexOf("/");
	            		intent = new Intent("android.intent.action.VIEW"
	            				,Uri.parse("vnd.youtube:" + s.substring(idx+1)));
            		} catch (Exception e){
            			intent = new Intent("android.intent.action.VIEW"
            					,Uri.parse(s));
            		}
            	} else {
            		intent = new Intent("android.intent.action.VIEW"
            				, Uri.parse(s));
            	}
            	parent.detailView.activity.startActivity(intent);
        	}else if(i == 0 && parent.previewOnly) {
        		parent.detailView.setFontPreviewVisible(true);
        	}
            // Reached for every position, even after starting the video, unless an earlier step
            // throws. The catch below then logs the exception and closes the gallery as well.
            parent.detailView.pending = false;
            parent.detailView.previewGallery.setVisibility(View.GONE);
        }
        catch(Exception ex) {
            Log.w("PreviewCloseListener", "Preview action failed", ex);
            parent.detailView.pending = false;
            parent.detailView.previewGallery.setVisibility(View.GONE);
        }
    }


}
