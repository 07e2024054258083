/*
 * Turns player position reports for one play button into a ring angle. It hides the progress
 * layout near the start of the track and stops playback at the end.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.ProgressListener;

final class PlaybackProgressListener implements ProgressListener {
    final PlayButtonListener playButtonListener;
    
    final View playView;
    
    PlaybackProgressListener(PlayButtonListener playButtonListener, View playView) {
		this.playButtonListener = playButtonListener;
		this.playView = playView;
	}



	@Override
    public final void onProgress(int currPosition, int totalLength) {
    	// The layout is hidden once a position below one sixtieth of the length arrives; for a
    	// length of 180000, any position under 3000 qualifies.
    	if (currPosition < totalLength / 60) {
    		LinearLayout linearLayout = playButtonListener.musicView.activity.getProgressLayout();
    		
    		if (linearLayout != null) {
    			linearLayout.setVisibility(View.GONE);
    		}
    	}
    	
        String message = "전체 : " + totalLength + ", 현재 : " + currPosition;
        Logger.traceEntry();
        MusicDetailView.setCircleProgress(playView, currPosition * 360 / totalLength);
        // Once the position reaches the length, requestDownloads stops and releases the player and
        // resets the buttons.
        if (totalLength <= currPosition) {
            this.playButtonListener.musicView.requestDownloads();
        }
    }
}
