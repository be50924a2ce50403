/*
 * A drop-down of plain text choices built on BasePopMenuWindow, with one row per CharSequence from
 * widget_sort_item, showing its text. index holds a selected position for callers; this class only
 * stores it through the getter and setter. Clicks go to whichever listener is set with
 * setItemListener.
 */
package com.jaldara.lib.view.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldara.lib.view.R;

import java.util.List;

public class SortPopWindow extends BasePopMenuWindow<CharSequence> {

	/**
	 * Starts at 0, the first choice.
	 */
	private int index = 0;

	public SortPopWindow(Activity context, List<CharSequence> lists) {
		super(context, lists);
	}

	public SortPopWindow(Activity context,
			List<CharSequence> lists, int width, int lineBg) {
		super(context, lists, width, lineBg);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	protected ViewGroup preContentView() {
		return (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.widget_sort, null);
	}

	@Override
	protected View preChildView(CharSequence item, int position) {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.widget_sort_item, null);
		TextView titleView = (TextView) convertView
				.findViewById(R.id.mzw_sort_tv_title);
		titleView.setText(item);
		convertView.setBackgroundResource(R.drawable.menu_item_bg_select);
		convertView.setTag(item);
		return convertView;
	}
}
