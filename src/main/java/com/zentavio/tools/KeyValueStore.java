/*
 * A single instance, created on first use under a synchronized getter, hands out its live map.
 * Every change a caller makes is seen by all others.
 */
package com.zentavio.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * One app-wide map of values shared between pages and the request headers.
 */
public class KeyValueStore {
	private static KeyValueStore instance;
	private final Map<String, String> data = new HashMap<String, String>();

	public static synchronized KeyValueStore getInstance() {
		if (instance == null)
			instance = new KeyValueStore();
		return instance;
	}

	public Map<String, String> getData() {
		return data;
	}
}
