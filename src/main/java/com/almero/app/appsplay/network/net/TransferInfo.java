/*
 * Holds the request side of one transfer: url and save path, parameter and extra maps, an item
 * list, id and retry counters, and done, cancelled and paused flags. Each instance keeps a
 * back-reference to the TransferRecord that created it. Handler and listener are transient, so
 * serializing the record drops them.
 */
package com.almero.app.appsplay.network.net;

import android.os.Handler;

import com.almero.app.appsplay.network.NetworkCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TransferInfo implements Serializable {
    public String title;
    public String message;
	public boolean done;
	public String tag;
	public boolean cancelled;
	public boolean paused;
	public PartKind mode;
    public  transient Handler handler;
	public  transient NetworkCallback listener;
    public Map params;
    public Map extras;
    public ArrayList items;
    public int firstId;
    public int secondId;
    public int retryIndex;
    public int lastIndex;
    public int count;
    public int tryCount;
    public String url;
    public String savePath;
    public Boolean success;
    public Object result;
    public MultipartRequest state;

    final TransferRecord owner;
    
    /**
     * Ids and indexes start at -1 and success starts true. The maps and list start empty, so only
     * tag, result, state, url, savePath, handler and listener begin as null.
     */
    public TransferInfo(TransferRecord parent) {
    	owner = parent;
    	extras = new HashMap();
    	mode = PartKind.Form;
    	params = new HashMap();
        items = new ArrayList();
    	firstId = -1;
    	secondId = -1;
    	retryIndex = -1;
    	lastIndex = -1;
    	paused = false;
        message = "";
        title = "";
        cancelled = false;
        success = true;
        result = null;
        count = 0;
        done = false;
        tag = null;
    }
}
