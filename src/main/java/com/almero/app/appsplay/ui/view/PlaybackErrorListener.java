/*
 * On a playback error message, this hides the activity's progress layout if there is one and
 * resets all play buttons. It then passes an Exception built from the message, with argument 1, to
 * the activity's onErrorRetry.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import com.almero.app.appsplay.util.ErrorListener;

final class PlaybackErrorListener implements ErrorListener {
    final PlayButtonListener playButtonListener;
    
    PlaybackErrorListener(PlayButtonListener playButtonListener) {
		this.playButtonListener = playButtonListener;
	}



	@Override
    public final void onError(String str) {
		LinearLayout linearLayout = playButtonListener.musicView.activity.getProgressLayout();
		
    	if (linearLayout != null) {
    		linearLayout.setVisibility(View.GONE);
    	}
    	
        playButtonListener.musicView.resetPlayButtons();
        
        playButtonListener.musicView.activity.onErrorRetry(new Exception(str), 1);
    }
}
