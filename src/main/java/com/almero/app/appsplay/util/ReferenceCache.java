package com.almero.app.appsplay.util;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**
 * 키와 값을 보관하는 캐시.
 * 최근 사용된 항목은 LRU 맵으로 강하게 참조하고, 모든 항목을 약한 참조로도 보유하기 때문에
 * LRU 맵에서 밀려난 항목은 GC의 대상이 될 수 있다.
 */
public class ReferenceCache {

    /**
     * key to weak refs
     */
    private final HashMap strongMap = new HashMap();

    /**
     * Holds strong references to the most recently used values, up to capacity, so those cannot be
     * collected.
     */
    private final HashMap lruMap;

    /**
     * Weak refs whose values were collected are enqueued here and drained by expungeStaleEntries.
     */
    private ReferenceQueue refQueue = new ReferenceQueue();

    public ReferenceCache(final int capacity) {
        lruMap = new LruMap(this, capacity);
    }

    /**
     * Expunges stale entries from the table.
     */
    private void expungeStaleEntries() {

        for (Object x; (x = refQueue.poll()) != null;) {
            // Drops the key whose value was collected, so the map does not keep growing with empty
            // refs.
            if (strongMap.get(((KeyedWeakRef) x).key) == x) {
                strongMap.remove(((KeyedWeakRef) x).key);
            }
        }
    }

    public final synchronized Object put(final Object keyArg, final Object valueArg) {
        expungeStaleEntries();
        lruMap.put(keyArg, valueArg);
        KeyedWeakRef oldRef = (KeyedWeakRef) strongMap.put(keyArg, new KeyedWeakRef(keyArg, valueArg, refQueue));

        if (oldRef == null) {
            return null;
        }

        // Returns the previous value only if it has not been collected yet. Otherwise returns
        // null.
        return oldRef.get();
    }

    public final synchronized Object get(final Object key) {
        expungeStaleEntries();

        Object ret = lruMap.get(key);

        // An LRU miss falls back to the weak ref. A value found there is returned but not put back
        // into the LRU map.
        if (ret == null) {
            final KeyedWeakRef ref = (KeyedWeakRef) strongMap.get(key);

            if (ref == null) {
                ret = null;
            } else {
                ret = ref.get();
            }
        }

        return ret;
    }
}
