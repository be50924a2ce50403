package com.jaldara.lib.utils.share;

import android.content.Context;

/**
 * Shares a content of type T through one channel.
 */
public interface ShareManager<T> {

	/**
	 * Each implementation sends content through its own channel. The context is passed on each
	 * call.
	 */
	void share(Context context, T content);
}
