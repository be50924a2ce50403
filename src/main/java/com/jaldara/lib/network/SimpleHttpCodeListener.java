/*
 * Extends SimpleHttpListener with an onComplete overload that also carries a result code.
 */
package com.jaldara.lib.network;

import java.util.List;

public interface SimpleHttpCodeListener<T> extends SimpleHttpListener<T> {
    void onComplete(int pagecount,int code, List<T> result);
}
