package com.belrebex.component.aace.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keys with a deadline. get returns (and drops) the keys whose deadline has passed. Not
 * thread-safe: RequestManager guards it with its timer lock.
 */
public class TimerQueue<K> {
	private final HashMap<K, Long> deadlines = new HashMap<K, Long>();

	public void insert(K key, int timeoutMs) {
		deadlines.put(key, System.currentTimeMillis() + timeoutMs);
	}

	public void remove(K key) {
		deadlines.remove(key);
	}

	/** At most max expired keys, or null when none has expired. */
	public ArrayList<K> get(int max) {
		long now = System.currentTimeMillis();
		ArrayList<K> expired = null;
		Iterator<Map.Entry<K, Long>> it = deadlines.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<K, Long> e = it.next();
			if (e.getValue() <= now) {
				if (expired == null) {
					expired = new ArrayList<K>();
				}
				expired.add(e.getKey());
				it.remove();
				if (expired.size() >= max) {
					break;
				}
			}
		}
		return expired;
	}
}
