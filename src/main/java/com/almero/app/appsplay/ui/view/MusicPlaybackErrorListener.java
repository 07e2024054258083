/*
 * Wraps a playback error message in an Exception and hands it, with code 1, to the owning
 * activity's error dialog.
 */
package com.almero.app.appsplay.ui.view;

import com.almero.app.appsplay.util.ErrorListener;

final class MusicPlaybackErrorListener
    implements ErrorListener
{
    final MusicPlayButtonListener owner;

    MusicPlaybackErrorListener(MusicPlayButtonListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onError(String paramString)
    {
        this.owner.owner.activity.showErrorDialog(new Exception(paramString), 1);
    }
}
