/*
 * Handles the streaming-URL response on the handler's thread. A transfer error or a non-zero
 * ret_code goes to the player's error listener. A success stores the returned URL on the player
 * and starts a PrepareTask on a new thread, which resets and prepares the player and then signals
 * its start handler. Only JSON responses for the streaming-URL endpoint are acted on; anything
 * else is dropped without notice.
 */
package com.almero.app.appsplay.util;

import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

final class ResponseHandler extends Handler {
    final StreamPlayer player;
    
    ResponseHandler(StreamPlayer player) {
        this.player = player;
    }
    
    @Override
    public void handleMessage(Message msg) {
        TransferRecord record = (TransferRecord) msg.obj;
        // A transfer failure ends handling here; its message is lost when no error listener is
        // set.
        if (record.stats.error instanceof Exception) {
            if (null != player.errorListener) {
                Exception e = (Exception) record.stats.error;
                player.errorListener.onError(e.getMessage());
            }
            return;
        }
        
        // A missing CONTENT-TYPE header becomes an empty string, which matches neither JSON prefix
        // below.
        String contentType = (null == record.stats.extras.get("CONTENT-TYPE")) ? "" : (String) record.stats.extras.get("CONTENT-TYPE");
        
        // Prefix match in upper case, so a header such as application/json; charset=utf-8 still
        // qualifies.
        if (contentType.toUpperCase(Locale.ROOT).startsWith("TEXT/JSON") || contentType.toUpperCase(Locale.ROOT).startsWith("APPLICATION/JSON") ) {
            switch ((ApiEndpoint) record.info.state) {
                case BUGS_REQUEST_STREAMINGURL:
                    String body = (String) record.stats.error;
                    Logger.traceEntry();
                    try {
                        JSONObject jo = new JSONObject(body);
                        if (jo.getInt("ret_code") == 0) {
                            String newStreamUrl = jo.getString("result");
                            // An empty result leaves the old URL in place and reports no error.
                            if (newStreamUrl.length() > 0) {
                                player.streamUrl = newStreamUrl;
                                // prepare blocks until the stream is ready, so it runs on its own
                                // thread instead of this handler's.
                                new Thread(new PrepareTask(player)).start();
                            }
                        } else {
                            if (null != player.errorListener) {
                                jo.getInt("ret_code");
                                player.errorListener.onError(jo.getString("ret_msg"));
                            }
                        }
                    }
                    catch (JSONException e) {
                        // Malformed JSON or a missing ret_code, result or ret_msg key ends here.
                        if (null != player.errorListener) {
                            player.errorListener.onError(e.getMessage());
                        }
                    }
                break;
            }
        }
    }
}
