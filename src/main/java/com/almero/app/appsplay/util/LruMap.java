package com.almero.app.appsplay.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A mapping of keys to object values that expires least recently used
 * entries.
 * keeps a reference on them to prevent them from being garbage
 * collected. However, keeping all items referenced forever would
 * defeat the purpose of the use of WeakReferences, thus we use a
 * simple LRU cache.
 */
final class LruMap extends LinkedHashMap {

    final ReferenceCache owner;

    final int capacity;

    /**
     * 생성자
     * @param owner 소유 객체 참조
     * @param capacity 최대 항목 크기
     */
    LruMap(final ReferenceCache owner, final int capacity) {
        // Access order (true) makes get() move an entry to the newest end. Eviction therefore
        // removes the least recently used entry, not the oldest inserted one.
        super(16, 0.75f, true);
        this.owner = owner;
        this.capacity = capacity;
    }

    @Override
    protected final boolean removeEldestEntry(final Map.Entry entry) {
        // Checked after each put. With capacity 2, a third distinct key evicts the least recently
        // used entry, and a capacity of 0 or less evicts every entry at once.
        return (size() > capacity);
    }
}
