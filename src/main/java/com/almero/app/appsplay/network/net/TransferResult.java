/*
 * Holds the outcome of one transfer: a byte count, two progress values, an error, a name, extras,
 * and ready, failed and finished flags.
 */
package com.almero.app.appsplay.network.net;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class TransferResult implements Serializable {
    public long bytes;
    public int progressA;
    public int progressB;
    public Object error;
    public String name;
    public Map extras;
    public Boolean ready;
    public Boolean failed;
    public Boolean finished;

    final TransferRecord owner;
    
    /**
     * The three Boolean flags start false rather than null, so unboxing them on a new result never
     * throws.
     */
    public TransferResult(TransferRecord parent) {
    	owner = parent;
    	extras = new HashMap();
    	ready = false;
    	failed = false;
    	finished = false;
    }

}
