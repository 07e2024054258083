/*
 * Pairs one transfer's request data with its result data, creating both with a back-reference to
 * this record.
 */
package com.almero.app.appsplay.network.net;

import java.io.Serializable;

public final class TransferRecord implements Serializable {
    public TransferInfo info;
    public TransferResult stats;
    public TransferRecord() {
    	info = new TransferInfo(this);
    	stats = new TransferResult(this);
    }
}
