package com.almero.app.appsplay.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * 이 클래스는 ReferenceCache가 사용하고, WeakRefernce 자신의 키를 포함한다.
 * WeakReference가 큐(Queue)에 추가될 때, 같이 맵에서 부터 키가 제거될 수 있도록 한다.
 */
final class KeyedWeakRef extends WeakReference {

    /** 참조의 키. 참조(참조가 큐에 추가될 때, 맵에서 키가 제거 될 수 있도록 하기 위함) */
    Object key;

    /** 생성자. */
    public KeyedWeakRef(final Object keyArg, final Object obj, final ReferenceQueue q) {
        super(obj, q);
        // The key is held strongly so it stays readable after the referent is cleared and the ref
        // is polled from the queue.
        this.key = keyArg;
    }
}
