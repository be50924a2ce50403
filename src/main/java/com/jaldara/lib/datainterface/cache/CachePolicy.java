/*
 * Names two caching modes, REALTIME and TIMEOUT; no behaviour is attached here.
 */
package com.jaldara.lib.datainterface.cache;

public enum CachePolicy {
	REALTIME, TIMEOUT
}
