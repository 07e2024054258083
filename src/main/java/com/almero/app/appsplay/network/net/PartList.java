/*
 * Holds the transfer records of one download together with flags, a key and a label. The scheduler
 * uses the key to track the download and to update its status. Every add goes through addPart,
 * which refuses any part beyond the first when singlePart is set.
 */
package com.almero.app.appsplay.network.net;

import com.almero.app.appsplay.network.log.Logger;
import java.io.Serializable;
import java.util.ArrayList;

public final class PartList extends ArrayList<TransferRecord> implements Serializable {
    public static int maxSize = 1000;
    public boolean singlePart = false;
    public boolean cancellable = false;
    public boolean resumable = false;

    public String key = "";
    public String label = "";

    /**
     * Every add goes through addPart.
     */
    @Override
    public final boolean add(TransferRecord object) {
        return addPart((TransferRecord)object);
    }

    public final boolean addPart(TransferRecord part) {
        // With singlePart set, refusal starts once one part is held.
        if (singlePart && size() >= 1) {
            Logger.traceEntry();
            // Returns false and leaves the list unchanged, whereas ArrayList.add always returns
            // true.
            return false;
        }
        return super.add(part);
    }

}
