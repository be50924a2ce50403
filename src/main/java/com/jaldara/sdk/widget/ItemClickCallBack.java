package com.jaldara.sdk.widget;

import android.view.View;

/**
 * Told when a row of a list is clicked; the row view carries its item as a tag.
 */
public interface ItemClickCallBack {

	public void onItemClickCallBack(View v);
}
