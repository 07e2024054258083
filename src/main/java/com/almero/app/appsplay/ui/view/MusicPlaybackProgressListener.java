/*
 * Redraws the circular progress of the music play button on each progress report, and frees the
 * player once playback reaches the end.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.comp.MusicProgressView;
import com.almero.app.appsplay.util.ProgressListener;

final class MusicPlaybackProgressListener
    implements ProgressListener
{
    final MusicPlayButtonListener owner;
    final View view;

    MusicPlaybackProgressListener(MusicPlayButtonListener owner, View paramView)
    {
        this.owner = owner;
        this.view = paramView;
    }

    @Override
    public final void onProgress(int paramInt1, int paramInt2)
    {
        new StringBuilder("전체 : ").append(paramInt2).append(", 현재 : ").append(paramInt1).toString();
        Logger.traceEntry();
        MusicProgressView localMusicProgressView = (MusicProgressView)this.view.findViewById(R.id.progress_bar);
        // progress is drawn as an angle out of 360 degrees
        localMusicProgressView.setProgressAngle(360 * paramInt1 / paramInt2);
        localMusicProgressView.invalidate();
        // At or past the total, requestDownloads stops and frees the player and resets the button.
        if (paramInt2 <= paramInt1)
            this.owner.owner.requestDownloads();
    }
}
