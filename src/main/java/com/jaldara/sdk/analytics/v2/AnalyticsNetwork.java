/*
 * Upload policy for an event: ONLYWIFI caches it locally when Wi-Fi is off, and ALL sends it on
 * any connection.
 */
package com.jaldara.sdk.analytics.v2;

public enum AnalyticsNetwork {
    ONLYWIFI, ALL
}
