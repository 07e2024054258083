/*
 * When the stream finishes, returns the music play button to its idle state with an empty progress
 * ring; the player itself is not released here.
 */
package com.almero.app.appsplay.ui.view;

import android.media.MediaPlayer;

final class MusicPlaybackCompletionListener
    implements MediaPlayer.OnCompletionListener
{
    final MusicPlayButtonListener owner;

    MusicPlaybackCompletionListener(MusicPlayButtonListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer paramMediaPlayer)
    {
        MusicPlayView.resetPlayView(this.owner.owner.playView);
    }
}
