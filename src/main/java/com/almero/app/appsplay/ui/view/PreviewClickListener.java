/*
 * Handles taps on the detail view's preview thumbnails. At position 0, a non-empty getTitle is
 * opened as a link, with a youtu.be address sent as a vnd.youtube id. Otherwise, when previewOnly
 * is set, a position 0 tap calls setFontPreviewVisible(true). Any other tap marks the view pending
 * and opens the full-size gallery at that position. The gallery lazily builds one GalleryAdapter
 * for later taps to reuse, and its click handler is switched to PreviewCloseListener.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.comp.GalleryAdapter;

final class PreviewClickListener
implements AdapterView.OnItemClickListener
{
    final DetailCommonView detailView;
    final boolean previewOnly;

    PreviewClickListener(DetailCommonView view, boolean flag)
    {
        detailView = view;
        previewOnly = flag;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent;
        String s;
        try {
        	s = detailView.detailItem.getTitle();
            // Both position 0 branches need their condition; a position 0 tap with an empty title
            // and previewOnly false falls through to the gallery branch.
            if(i == 0 && s.length() > 0) {
            	if(s.contains(("http://youtu.be/"))) { //youtube 호출
            		try {
            			int idx = s.lastIndexOf("/");
	            		intent = new Intent("android.intent.action.VIEW"
	            				,Uri.parse("vnd.youtube:" + s.substring(idx+1)));
            		} catch (Exception e){
            			// If building the YouTube uri fails, the raw link is opened instead.
            			intent = new Intent("android.intent.action.VIEW"
            					,Uri.parse(s));
            		}
            	} else {
            		intent = new Intent("android.intent.action.VIEW"
            				, Uri.parse(s));
            	}
            	detailView.activity.startActivity(intent);
        	} else if(i == 0 && previewOnly) {
        		detailView.setFontPreviewVisible(true);
        	}

            else {
            	detailView.pending = true;
                // The adapter is created once and kept on the detail view, so the screen width and
                // flags from that first creation stay fixed for later taps.
                if(detailView.imageAdapter == null )
                {
                	int screenWidth = detailView.activity.getWindowManager()
                		.getDefaultDisplay().getWidth();

                    detailView.imageAdapter = new GalleryAdapter(detailView.activity
                    		, detailView.previewBitmaps
                    		, detailView.detailItem.getTitle().length() > 0
                    		, previewOnly
                    		, screenWidth
                    );
                }
                detailView.previewGallery.setVisibility(View.VISIBLE);
                detailView.previewGallery.setSpacing(0);
                detailView.previewGallery.setAdapter(detailView.imageAdapter);
                detailView.previewGallery.setSelection(i);
                // Further gallery taps go to PreviewCloseListener, which clears pending and hides
                // the gallery.
                detailView.previewGallery.setOnItemClickListener(new PreviewCloseListener(this));

            }
        }
        catch(Exception ex)
        {
        	// Any failure, such as no activity able to handle the intent, is logged, and the tap
        	// is otherwise ignored.
        	String s1 = "Exception : " + ex.getLocalizedMessage();
        	Log.e("PreviewClickListener", s1, ex);
        	Logger.traceCall();
        }
    }
}
