/*
 * Toggles music preview playback for a MusicPlayView, using the view's Boolean tag to decide
 * whether a click plays or pauses. Playing creates the owner's shared StreamPlayer if there is
 * none, starts it on the item's content id and attaches three listeners: one resets the button,
 * one shows an error dialog and one drives the progress ring. Pausing keeps the player, so a later
 * click calls play on that same instance.
 */
package com.almero.app.appsplay.ui.view;

import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.StreamPlayer;

final class MusicPlayButtonListener
    implements View.OnClickListener
{
    final MusicPlayView owner;

    MusicPlayButtonListener(MusicPlayView paramMusicPlayView)
    {
        this.owner = paramMusicPlayView;
    }

    @Override
    public final void onClick(View paramView)
    {
        try
        {
            ImageView localImageView = (ImageView)paramView.findViewById(R.id.progress_bg);
            if (((Boolean)paramView.getTag()).booleanValue())
            {
                // playback is only started while no call is active
                if (AppsPlayUtil.getCallState() == TelephonyManager.CALL_STATE_IDLE)
                {
                    // The tag flips to false before play is called, so the next click takes the
                    // pause branch, and the three listeners are set again on every play click.
                    paramView.setTag(Boolean.valueOf(false));
                    if (this.owner.musicPlayer == null)
                        this.owner.musicPlayer = new StreamPlayer();
                    this.owner.musicPlayer.play(this.owner.detailItem.getContentId());
                    this.owner.musicPlayer.setOnCompletionListener(new MusicPlaybackCompletionListener(this));
                    this.owner.musicPlayer.setErrorListener(new MusicPlaybackErrorListener(this));
                    this.owner.musicPlayer.setProgressListener(new MusicPlaybackProgressListener(this, paramView));
                    ((RelativeLayout)this.owner.playView.findViewById(R.id.progress_image)).setVisibility(View.VISIBLE);
                    ((ImageView)this.owner.playView.findViewById(R.id.play_image)).setVisibility(View.INVISIBLE);
                    localImageView.setBackgroundResource(R.drawable.detail_screen_pausebt);
                }
                else
                {
                    Toast localToast = Toast.makeText(this.owner.getContext(), R.string.calling_music_play_noti, 0);
                    // Gravity 17 centres the short toast on the screen.
                    localToast.setGravity(17, 0, 0);
                    localToast.show();
                }
            }
            else
            {
                paramView.setTag(Boolean.valueOf(true));
                // The tag is only false after the play branch has created musicPlayer, and
                // requestDownloads sets it back to true when it clears the player.
                this.owner.musicPlayer.pause();
                localImageView.setBackgroundResource(R.drawable.detail_screen_playbt2);
            }
        }
        catch (Exception localException)
        {
            // Any failure in the click, including a tag that is not a Boolean, ends with only a
            // trace call and leaves the tag as it was when the failure happened.
            localException.toString();
            Logger.traceCall();
        }
    }
}
