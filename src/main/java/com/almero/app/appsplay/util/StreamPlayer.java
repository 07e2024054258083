/*
 * A MediaPlayer that fetches its stream URL by content id before playing. play sends a
 * streaming-URL request whose reply reaches ResponseHandler; that starts a PrepareTask, and a
 * successful prepare signals StartHandler, which calls start. start, pause and stop keep a playing
 * flag and the id of the started content. While the flag is set, updateProgress and reportPosition
 * reschedule themselves on a handler to drive the seek bar and the progress listener.
 */
package com.almero.app.appsplay.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;

public final class StreamPlayer extends MediaPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {
    /**
     * Set to this object in the constructor; the helper classes reach the player through it.
     */
    StreamPlayer mediaPlayer = null;
    private String contentId;
    /**
     * Null after stop or a new request, so play can tell a resume from a fresh request.
     */
    private String startedId;
    private ImageButton playButton = null;
    private SeekBar seekBar = null;
    private final Handler handler = new Handler();
    
    String streamUrl;
    
    private final int MODE_NONE = 0;
    private final int MODE_DEFAULT = 1;

    private final int ERROR_CODE_REQUEST = 201;

    private final int PROGRESS_INTERVAL_MS = 1000;
    private final int BUFFER_TIMEOUT_MS = 2000;
    private final int RETRY_DELAY_MS = 3000;

    private final int POSITION_INTERVAL_MS = 500;

    /**
     * Returned by isPlaying in place of the native state; the self-rescheduling updates stop once
     * it is cleared.
     */
    private boolean playing = false;
    
    /**
     * Both handlers, like the handler above, bind to the looper of the thread that constructs the
     * player.
     */
    Handler startHandler = new StartHandler(this);
    private Handler responseHandler = new ResponseHandler(this);
    
    ErrorListener errorListener;

    ProgressListener progressListener;

    public StreamPlayer() {
        mediaPlayer = this;
        setOnBufferingUpdateListener(this);
        setOnCompletionListener(this);
    }
    
     public void play(String contentId) {
        // Same id as the last started, not stopped playback just resumes. contentId must not be null.
        if (contentId.equals(startedId)) {
            start();
        } else {
            // Recorded before the response arrives; a repeat call with this id requests the URL
            // again until playback has actually started.
            this.contentId = contentId;
            startedId = null;
            
            MemberPrefs.getInstance().getMno();
            String cid = this.contentId;
            String udid = AppsPlayUtil.getDeviceId();
            
            TransferRecord record = new TransferRecord();
            record.info.state = ApiEndpoint.BUGS_REQUEST_STREAMINGURL;
            record.info.handler = responseHandler;
            record.info.params.put("cid", cid);
            record.info.params.put("udid", udid);
            record.info.params.put("api_key", "YOUR_API_KEY");

            PartList partList = new PartList();
            partList.addPart(record);
            
            // The reply comes back through responseHandler, which was set on the record.
            RequestDirector.dispatch(partList);
        }
    }
    
    /**
     * 스트리밍 진행 중 여부 상태 반환
     */
    public boolean isPlaying() {
        return playing;
    }
    
    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    // 플레이 시작 처리
     @Override
    public void start() {
        super.start();
        // A later play with this same id now resumes instead of requesting a new URL.
        startedId = contentId;
        playing = true;
         // Both updates run at once, then keep rescheduling while playing stays true.
         updateProgress();
         reportPosition();
    }
    
     @Override
     public void pause() {
         RequestDirector.cancelRequests(responseHandler);
         super.pause();
         playing = false;
         // With playing now false, updateProgress sets the bar once without rescheduling and
         // reportPosition does nothing, ending both loops.
         updateProgress();
         reportPosition();
     }
     
     @Override
    public void stop() {
        super.stop();
        // The next play requests a fresh stream URL, even for the same id.
        startedId = null;
        playing = false;
    }

    // 스트리밍 버퍼링 업데이트
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent is the buffered share of the stream, on the same 0 to 100 scale that
        // updateProgress writes.
        if (null != seekBar) {
            seekBar.setSecondaryProgress(percent);
        }
    }

    // 스트리밍 플레이 끝났을때 처리
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Both update loops stop at their next run; startedId stays, so play with the same id
        // calls start again.
        playing = false;
    }

    // 스트리밍 위치 바 업데이트 작업
     void updateProgress() {
        if (null != seekBar) {
            // Percent of the stream played, e.g. 30000 ms of 120000 ms gives 0.25 * 100 = 25.
            int progress = (int) (((float) getCurrentPosition() / (float) getDuration()) * 100);
            seekBar.setProgress(progress);
            if (isPlaying()) {
                handler.postDelayed(new ProgressUpdater(this), PROGRESS_INTERVAL_MS);
            }
        }
    }

    // 스트리밍 위치 전달 작업
     void reportPosition() {
        // Runs only with a listener set and while playing; each run posts the next one 500 ms
        // later until either check fails.
        if (null != progressListener && isPlaying()) {
            progressListener.onProgress(getCurrentPosition(), getDuration());
            handler.postDelayed(new PositionUpdater(this), 500);
        }
    }

}
