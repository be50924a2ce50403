/*
 * A paging adapter for a ListView that keeps a footer in one of three states: loading, last item,
 * or retry. Scrolling to the bottom calls the dao's next() while the footer is hidden. The dao
 * reports back through onStart, onLoaded and onError. Hiding the footer after a load re-arms the
 * scroll trigger, so the footer's visibility is the state that gates new requests.
 */
package com.jaldara.lib.datainterface.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.lib.datainterface.R;
import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.network.HttpError;
import com.jaldara.lib.utils.OnLoadListener;

public class ListViewAdapter extends BaseAdapter implements OnLoadListener,
		AbsListView.OnScrollListener {
	private AbstractItemDao mDao;
	private ListView mListView;
	private View mFooterLayoutView;
	private View mFooterLoading;
	private TextView mFooterLastItem;
	private TextView mFooterRetry;

	public ListViewAdapter(final AbstractItemDao dao, ListView listView) {
		this.mDao = dao;
		this.mListView = listView;
		this.mListView.setAdapter(this);
		mFooterLayoutView = LayoutInflater.from(mListView.getContext())
				.inflate(R.layout.list_foot_view, null);
		mFooterLoading = mFooterLayoutView
				.findViewById(R.id.list_foot_view_loading);
		mFooterLastItem = (TextView) mFooterLayoutView
				.findViewById(R.id.list_foot_view_lastitem);
		mFooterRetry = (TextView) mFooterLayoutView
				.findViewById(R.id.list_foot_view_retry);
		this.mListView.addFooterView(mFooterLayoutView);
		// The footer starts hidden so that the first time the bottom is reached, onScroll's
		// isShown check passes.
		mFooterLayoutView.setVisibility(View.GONE);
		// The dao's load events come back into onStart, onLoaded and onError here.
		dao.setOnLoadListener(this);
		listView.setOnScrollListener(this);
	}

	@Override
	public int getCount() {
		return mDao.getCount();
	}

	@Override
	public Object getItem(int location) {
		return mDao.getItem(location);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void onStart() {
		// Example: on a first load with 0 rows the footer stays hidden; it appears only once more
		// than two rows exist.
		if (mDao.getCount() > 2)
			showFooterLoadingView();
	}

	@Override
	public void onLoaded(Object result, int eventCode) {
		notifyDataSetChanged();
		// Hiding the footer lets the next bottom-reach in onScroll request another page.
		mFooterLayoutView.setVisibility(View.GONE);
	}

	@Override
	public void onError(int eventCode) {
		// Every error offers retry; server errors are also logged.
		if (HttpError.httpServerErrorDict.containsKey(eventCode)) {
			System.out.println("server error");
		}
		showFooterRetryView();
	}

	private void showFooterLastItemView() {
		// This footer stays visible, and onScroll only acts while it is hidden, so scrolling asks
		// for no more pages after it appears.
		mFooterLayoutView.setVisibility(View.VISIBLE);
		mFooterLastItem.setVisibility(View.VISIBLE);
		mFooterLoading.setVisibility(View.GONE);
		mFooterRetry.setVisibility(View.GONE);
	}

	private void showFooterRetryView() {
		mFooterLayoutView.setVisibility(View.VISIBLE);
		mFooterLastItem.setVisibility(View.GONE);
		mFooterLoading.setVisibility(View.GONE);
		mFooterRetry.setVisibility(View.VISIBLE);
		// The listener is set again on every error. A click forces a refresh and calls next(true),
		// and the retry footer stays up until onStart, with more than two rows, or onLoaded
		// replaces it.
		mFooterRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDao.setRefresh(true);
				mDao.next(true);
			}
		});
	}

	private void showFooterLoadingView() {
		mFooterLayoutView.setVisibility(View.VISIBLE);
		mFooterLoading.setVisibility(View.VISIBLE);
		mFooterLastItem.setVisibility(View.GONE);
		mFooterRetry.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Reaching the bottom loads the next page unless the footer is already up, which prevents
		// repeated requests; once every row of the dao's total is loaded it shows the last-item
		// footer instead.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (!mFooterLayoutView.isShown()) {
				if (mDao.getTotalCount() > 0 && mDao.getCount() >= mDao.getTotalCount()) {
					showFooterLastItemView();
				} else {
					showFooterLoadingView();
					mDao.next();
				}
			}
		}
	}

}
