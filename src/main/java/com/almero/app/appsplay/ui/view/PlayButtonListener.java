/*
 * Handles clicks on a track's play button, using the button tag as a small state machine. "stop"
 * starts the track at the tagged index, "play" pauses it and "pause" resumes it; each case
 * rewrites the tag and the button background. Starting and resuming happen only while the call
 * state is idle; otherwise a toast is shown and the tag is left unchanged. Starting also shows the
 * activity's progress layout and attaches completion, error and progress listeners to
 * MusicDetailView's shared player.
 */
package com.almero.app.appsplay.ui.view;

import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.AppDetailExtra;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.StreamPlayer;

final class PlayButtonListener implements View.OnClickListener {
    final MusicDetailView musicView;
    
    PlayButtonListener(MusicDetailView musicView) {
		this.musicView = musicView;
	}

	@Override
    public final void onClick(final View clickView) {
        try {
            // 태그 형식: "<상태>_<인덱스>"
            String mPlayState = (String)clickView.getTag();
            // For the tag "stop_2", this yields the state "stop" and column 2, the index into
            // getRelatedApps().
            String playButton = mPlayState.substring(0, mPlayState.indexOf("_"));
            final int column = Integer.parseInt(mPlayState.substring(mPlayState.indexOf("_") + 1));
            String message = "sPlayButton : " + playButton;
            Logger.traceEntry();
            final ImageView mPlayButton = (ImageView)clickView.findViewById(R.id.progress_bg);
            // A "play" tag means audio is running, so the click pauses the player and sets the tag
            // to "pause_" with the same index.
            if (playButton.equals("play")) {
                clickView.setTag("pause_" + column);
                this.musicView.player.pause();
                mPlayButton.setBackgroundResource(R.drawable.detail_screen_playbt2);
            }
            else if(playButton.equals("pause")) {
                // Resumes only when getCallState() returns CALL_STATE_IDLE. Otherwise a toast is shown and the
                // tag stays "pause".
                if (AppsPlayUtil.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                    clickView.setTag("play_" + column);
                    // Resuming calls play again with the track's content id.
                    this.musicView.player.play(((AppDetailExtra)this.musicView.detailItem.getRelatedApps().get(column)).getContentId());
                    mPlayButton.setBackgroundResource(R.drawable.detail_screen_pausebt);
                }
                else {
                    // Gravity 17 is Gravity.CENTER and duration 0 is Toast.LENGTH_SHORT.
                    final Toast t = Toast.makeText(this.musicView.getContext(), R.string.calling_music_play_noti, 0);
                    t.setGravity(17, 0, 0);
                    t.show();
                }
            }
            else if (playButton.equals("stop")) {
                if (AppsPlayUtil.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                	// The progress layout stays visible until PlaybackProgressListener sees an
                	// early position or PlaybackErrorListener fires; both hide it.
                	LinearLayout linearLayout = musicView.activity.getProgressLayout();
                	
                	if (linearLayout != null) {
                		linearLayout.setVisibility(View.VISIBLE);
                	}
                	
                    // Any playing track is stopped and all buttons are reset before this button's
                    // tag is set, so the reset does not overwrite the new "play_" tag.
                    if (this.musicView.player != null) {
                        this.musicView.player.stop();
                    }
                    
                    this.musicView.resetPlayButtons();
                    
                    clickView.setTag("play_" + column);
                    
                    // An existing player is reused; after requestDownloads the field is null and a
                    // new player is created here.
                    if (this.musicView.player == null) {
                        this.musicView.player = new StreamPlayer();
                    }
                    
                    // The listeners are set again on every start, so the progress listener always
                    // draws on the button that was just clicked.
                    this.musicView.player.setOnCompletionListener(new PlaybackCompletionListener(PlayButtonListener.this));
                    this.musicView.player.setErrorListener(new PlaybackErrorListener(PlayButtonListener.this));
                    this.musicView.player.setProgressListener(new PlaybackProgressListener(PlayButtonListener.this, clickView));
                    this.musicView.player.play(((AppDetailExtra)this.musicView.detailItem.getRelatedApps().get(column)).getContentId());
                    
                    // The ring starts at 0 degrees, and the play icon is swapped for the progress
                    // image.
                    MusicDetailView.setCircleProgress(clickView, 0);
                    ((ImageView)clickView.findViewById(R.id.play_image)).setVisibility(View.INVISIBLE);
                    ((RelativeLayout)clickView.findViewById(R.id.progress_image)).setVisibility(View.VISIBLE);
                    
                    mPlayButton.setBackgroundResource(R.drawable.detail_screen_pausebt);
                }
                else {
                    final Toast t2 = Toast.makeText(this.musicView.getContext(), R.string.calling_music_play_noti, 0);
                    t2.setGravity(17, 0, 0);
                    t2.show();
                }
            }
        }
        catch (Exception e) {
            // Any failure, such as a tag without "_" or an index beyond getRelatedApps(), is
            // caught and only traced. Changes made before the failure stay in place.
            e.toString();
            Logger.traceCall();
		}
    }
}
