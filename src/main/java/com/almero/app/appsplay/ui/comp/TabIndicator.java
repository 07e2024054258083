/*
 * A focusable tab header. It is a LinearLayout with the tab selector background, into which a
 * given layout is inflated; that layout's tabTitleTextView shows the title. It also holds an
 * optional event image (tabEventImage), which can be shown from a bitmap or cleared, and clearing
 * recycles the old bitmap. When used as a touch listener, it sets the pressed state of the whole
 * tab from touches on the title view.
 */
package com.almero.app.appsplay.ui.comp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;

public final class TabIndicator extends LinearLayout implements View.OnTouchListener {
    protected TextView titleView;
	protected Context context = null;
    
	/**
	 * The given layout must contain a TextView with id tabTitleTextView; otherwise initTab fails
	 * calling setText on a null titleView.
	 */
	public TabIndicator(Context context, String title, int layoutId) {
        super(context);

        initTab(context, title, layoutId);
        
        setTitle(title);
    }
    
    /**
     * Uses R.layout.mainactivity_tab as the tab layout.
     */
    public TabIndicator(Context context, String title) {
    	super(context);
    	
        initTab(context, title, R.layout.mainactivity_tab);
        
    	setTitle(title);
    }
    
    private void initTab(Context context, String title, int layoutId) {
    	this.context = context;
    	
    	setBackgroundResource(R.drawable.mainactivity_tab_selector);
        
    	LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflate call gets this view as parent so the root's layout params are built, but it
        // does not attach; addView attaches the root once.
        addView(layoutInflater.inflate(layoutId, this, false));
        
        titleView = (TextView) findViewById(R.id.tabTitleTextView);
        titleView.setText(title);
        
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
    
    private void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
    
    /**
     * Requires an ExRecommendImageView with id tabEventImage in the tab layout. The image is made
     * visible on every call, including when the bitmap is null.
     */
    public final void setEventImage(Bitmap bitmap) {
    	ExRecommendImageView exImageView = (ExRecommendImageView)findViewById(R.id.tabEventImage);
    	exImageView.setImageBitmap(bitmap);
    	exImageView.setVisibility(View.VISIBLE);
    }
    
    /**
     * The current bitmap is recycled before it is detached, so it must not be shared with any
     * other view that still draws it.
     */
    public final void clearEventImage() {
    	ExRecommendImageView exImageView = (ExRecommendImageView)findViewById(R.id.tabEventImage);
    	try {
    		BitmapDrawable bitmapDrawable = (BitmapDrawable)exImageView.getDrawable();
    		if (bitmapDrawable != null) {
	    		Bitmap bitmap = bitmapDrawable.getBitmap();
	    		if (bitmap != null) {
	    			bitmap.recycle();
	    		}
    		}
			exImageView.setImageBitmap(null);
		} catch (ClassCastException e) {
			e.toString();
			Logger.traceStart();
		}
    	exImageView.setVisibility(View.GONE);
    }

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		System.out.println("TabIndicator ::: onTouch");

        // Only touches on the title view are handled. DOWN presses the tab and consumes the event.
        // UP releases the tab but returns false, so other handlers still receive it. Any other
        // action leaves the pressed state unchanged.
        if (v == titleView) {
            	 if(event.getAction() == MotionEvent.ACTION_UP) {
                	 System.out.println("TabIndicator ::: ACTION_UP");
                	 System.out.println(titleView.getText().toString());
                	 this.setPressed(false);
                 } else if(event.getAction() == MotionEvent.ACTION_DOWN) {
                	 System.out.println("TabIndicator ::: ACTION_DOWN");
                	 this.setPressed(true);
                	return true;
                 }
        }

        return false;
	}
}
