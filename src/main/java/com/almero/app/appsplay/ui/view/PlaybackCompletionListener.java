/*
 * When the player finishes a track, this puts every play button back to its stop state through the
 * owning MusicDetailView and leaves the player itself untouched.
 */
package com.almero.app.appsplay.ui.view;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayButtonListener playButtonListener;
    
    PlaybackCompletionListener(PlayButtonListener playButtonListener) {
		this.playButtonListener = playButtonListener;
	}



	@Override
    public final void onCompletion(final MediaPlayer player) {
        this.playButtonListener.musicView.resetPlayButtons();
    }
}
