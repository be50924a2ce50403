/*
 * A base list adapter that reads its count and items from an ItemDao, tags each row view with the
 * item it shows, and leaves building rows (newView) and filling them (postView) to subclasses. The
 * constructor attaches the adapter to the given view and, for a ListView, also registers it as the
 * scroll listener. When scrolling stops near the end of the list it asks the dao for the next
 * page. Every view it creates is kept in clearViews until destoryView.
 */
package com.jaldara.lib.datainterface.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaldara.lib.datainterface.R;
import com.jaldara.lib.datainterface.dao.ItemDao;
import com.jaldara.lib.utils.ScrollCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter extends BaseAdapter implements
		ScrollCallback, AbsListView.OnScrollListener {
	/**
	 * Once needNotify() sets this, every getView calls postView even when the tag already matches;
	 * nothing in this class resets it.
	 */
	protected boolean needNotify;
	/**
	 * Set true when the scroll state becomes idle and false on each onScroll callback; isScrolling
	 * reports this value.
	 */
	protected boolean scrolling;
	protected ItemDao dao;
	protected int layoutId;
	protected List<View> clearViews;
	protected LayoutInflater inflater;
	/**
	 * Set at most once in onScrollStateChanged and never cleared in this class.
	 */
	private boolean flag;
	private boolean isLastItem = false;


	public AbstractAdapter(ItemDao dao, int layoutId, LayoutInflater inflater,
			AdapterView<?> view) {
		this.dao = dao;
		this.layoutId = layoutId;
		this.inflater = inflater;
		// Only a ListView gets the scroll listener; any other AdapterView just receives this
		// adapter.
		if (view != null) {
			if (view instanceof ListView) {
				((ListView) view).setOnScrollListener(this);
			}
			((AdapterView) view).setAdapter(this);
		}
		this.clearViews = new ArrayList<View>();
	}
	
	public List<View> getClearViews() {
		return clearViews;
	}

	public boolean isLastItem() {
		return isLastItem;
	}

	public void setLastItem(boolean isLastItem) {
		this.isLastItem = isLastItem;
	}

	public void setClearViews(List<View> clearViews) {
		this.clearViews = clearViews;
	}

	public void needNotify() {
		this.needNotify = true;
	}

	@Override
	public int getCount() {
		return dao.getCount();
	}

	@Override
	public Object getItem(int location) {
		return dao.getItem(location);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View retVal = null;
		try {
			Object item = null;
			if (dao != null) {
				try {
					item = dao.getItem(pos);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			// A recycled convertView is reused as is; only a fresh view goes into clearViews.
			retVal = convertView;
			if (retVal == null) {
				retVal = newView(pos, item);
				clearViews.add(retVal);
			}
			boolean isCorrect = isCorrect(item, retVal);
			// Example: a recycled view tagged with item A is asked for a position that holds B, so
			// isCorrect is false and postView refills it. The tag is set after this call, so the
			// comparison always sees the item the view showed before.
			if (!isCorrect || needNotify)
				postView(retVal, item, pos, isCorrect);
			retVal.setTag(item);
		} catch (Throwable e) {
			e.printStackTrace();
			// The error view replaces any row that threw; it is neither tagged nor added to
			// clearViews.
			retVal = inflater.inflate(R.layout.mzw_error, null);
		}
		return retVal;
	}

	protected View inflate() {
		return inflater.inflate(layoutId, null);
	}

	@SuppressWarnings("unchecked")
	protected <T> T findView(View v, int id) {
		return (T) v.findViewById(id);
	}

	/**
	 * An untagged view never matches, and a null item never equals a non-null tag.
	 */
	protected boolean isCorrect(Object o, View v) {
		Object tag = v.getTag();
		if (tag == null)
			return false;
		return tag.equals(o);
	}

	protected abstract View newView(int pos, Object item);

	protected abstract void postView(View view, Object item, int pos,
			boolean isCorrect);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		scrolling = false;
		Log.d("Scroll", "firstVisibleItem:" + firstVisibleItem
				+ "totalItemCount" + totalItemCount + "visibleItemCount"
				+ visibleItemCount);
	}

	public void loadImageView(String url, Object item, ScrollCallback cb,
			ImageView img) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			this.scrolling = true;
			// Example: with 20 dao rows, a last visible position of 18 or more (20 − 2) triggers
			// next(); view.getCount() includes any header and footer rows.
			if (view.getCount() > 2
					&& view.getLastVisiblePosition() >= this.dao.getCount() - 2) {
				this.dao.next();
				int allitemcount = this.dao.getTotalCount();
				// Example: with 15 total items and a view count of 17 or more, flag becomes true;
				// totals of 14 or fewer never set it.
				if (!this.flag && view.getCount() > 2
						&& allitemcount <= view.getCount() - 2 && allitemcount > 14) {
					this.flag = true;
				}
			}
		}
	}

	@Override
	public boolean isScrolling() {
		return this.scrolling;
	}
	
	public void clearView() {

	}

	public void destoryView() {
		// This empties the tracking list only; the views themselves stay in the list.
		clearViews.clear();
	}
}
