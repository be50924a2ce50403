/*
 * Pages a PinnedHeaderListView with the same footer scheme as ListViewAdapter, and on each load
 * splits the dao's GameItems into two lists by their indexflags. Flags 1 to 4 go to the choice
 * list and every other item goes to the recommend list. There are zero, one or two sections: an
 * empty choice list moves the recommend items into section 0, and getSectionCount,
 * getCountForSection and getSectionHeaderView all follow that order. Each header is a TextView
 * showing one of two string resources.
 */
package com.jaldara.lib.datainterface.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jaldara.lib.datainterface.R;
import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.network.HttpError;
import com.jaldara.lib.utils.OnLoadListener;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class SectionLVAdapter extends SectionedBaseAdapter implements
		OnLoadListener, AbsListView.OnScrollListener {
	/**
	 * Items whose indexflags is 1, 2, 3 or 4; onLoaded clears and rebuilds this list each time.
	 */
	private List<GameItem> choiceList;
	/**
	 * Every item whose indexflags falls outside 1 to 4; it is rebuilt together with choiceList.
	 */
	private List<GameItem> recommendList;
	private AbstractItemDao mDao;
	private PinnedHeaderListView mSectionLV;
	private View mFooterLayoutView;
	private View mFooterLoading;
	private TextView mFooterLastItem;
	private TextView mFooterRetry;

	public SectionLVAdapter(AbstractItemDao dao,
			PinnedHeaderListView sectionListView) {
		mDao = dao;
		mSectionLV = sectionListView;
		choiceList = new ArrayList<GameItem>();
		recommendList = new ArrayList<GameItem>();
		mSectionLV.setAdapter(this);
		mFooterLayoutView = LayoutInflater.from(mSectionLV.getContext())
				.inflate(R.layout.list_foot_view, null);
		mFooterLoading = mFooterLayoutView
				.findViewById(R.id.list_foot_view_loading);
		mFooterLastItem = (TextView) mFooterLayoutView
				.findViewById(R.id.list_foot_view_lastitem);
		mFooterRetry = (TextView) mFooterLayoutView
				.findViewById(R.id.list_foot_view_retry);
		mSectionLV.addFooterView(mFooterLayoutView);
		mFooterLayoutView.setVisibility(View.GONE);
		dao.setOnLoadListener(this);
		sectionListView.setOnScrollListener(this);
	}

	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		// Example: 0 choice items and 5 recommend items give one section, and both lists non-empty
		// give two.
		int count = 0;
		if (choiceList != null && choiceList.size() != 0) {
			count++;
		}
		if (recommendList != null && recommendList.size() != 0) {
			count++;
		}
		return count;
	}

	@Override
	public int getCountForSection(int section) {
		int count = 0;
		switch (section) {
		case 0:
			// Section 0 falls back to the recommend list when there are no choice items, matching
			// getSectionCount. Example: choice 0 and recommend 5 make section 0 hold 5 rows.
			if (choiceList != null && choiceList.size() != 0) {
				count = choiceList.size();
			} else {
				count = recommendList.size();
			}
			break;
		case 1:
			count = recommendList.size();
			break;
		default:
			break;
		}
		return count;
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		return null;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		// The inflated header layout is cast to TextView below, so its root must be a TextView.
		if (convertView == null) {
			convertView = LayoutInflater.from(mSectionLV.getContext()).inflate(
					R.layout.list_title_tag, null);
		}
		switch (section) {
		case 0:
			// Section 0 is labeled with the first tag when choice items exist, and otherwise with
			// the second tag, because it then holds the recommend items.
			if (choiceList != null && choiceList.size() > 0) {
				((TextView) convertView).setText(mSectionLV.getContext()
						.getString(R.string.mzw_section_list_tag1));
			} else if (recommendList != null && recommendList.size() > 0) {
				((TextView) convertView).setText(mSectionLV.getContext()
						.getString(R.string.mzw_section_list_tag2));
			}
			break;
		case 1:
			// Section 1 exists only when both lists are non-empty, so it always carries the
			// recommend label.
			if (recommendList != null && recommendList.size() > 0) {
				((TextView) convertView).setText(mSectionLV.getContext()
						.getString(R.string.mzw_section_list_tag2));
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Same paging rule as ListViewAdapter: load the next page at the bottom only when the
		// footer is hidden, and show the last-item footer once the dao's total is loaded.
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

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoaded(Object item, final int count) {
		// The sections are rebuilt from every row the dao holds, so a retried or reloaded page
		// is not added twice; the dao's rows must be GameItems, or the loop's cast throws.
		ArrayList<GameItem> list = mDao.getItemDatas();
		choiceList.clear();
		recommendList.clear();
		for (GameItem gameItem : list) {
			// Example: an item with indexflags 2 goes to choiceList, while 0 or 5 goes to
			// recommendList.
			if (gameItem.getIndexflags() == 1 || gameItem.getIndexflags() == 2
					|| gameItem.getIndexflags() == 3
					|| gameItem.getIndexflags() == 4) {
				choiceList.add(gameItem);
			} else {
				recommendList.add(gameItem);
			}
		}
		// The list is notified only after both lists are rebuilt, so section counts and headers
		// change together.
		notifyDataSetChanged();
		// Hiding the footer re-arms onScroll's next-page trigger.
		mFooterLayoutView.setVisibility(View.GONE);
	}

	@Override
	public void onError(int eventCode) {
		// Every error shows the retry footer; server errors are also logged.
		if (HttpError.httpServerErrorDict.containsKey(eventCode)) {
			System.out.println("server error");
		}
		showFooterRetryView();
	}

	@Override
	public void onStart() {
		// Example: when the dao holds 0 to 2 rows the loading footer stays hidden, as on a first
		// load.
		if (mDao.getCount() > 2)
			showFooterLoadingView();
	}

	private void showFooterLastItemView() {
		// Once shown, this footer stays visible, and because onScroll needs a hidden footer, no
		// further pages are requested by scrolling.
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
		// A click sets the dao to refresh and calls next(true), and the retry footer stays until
		// onStart, with more than two rows, or onLoaded replaces it.
		mFooterRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDao.setRefresh(true);
				mDao.next(true);
			}
		});
	}

	private void showFooterLoadingView() {
		// The loading footer also blocks onScroll from calling next() again until onLoaded or
		// onError changes it.
		mFooterLayoutView.setVisibility(View.VISIBLE);
		mFooterLoading.setVisibility(View.VISIBLE);
		mFooterLastItem.setVisibility(View.GONE);
		mFooterRetry.setVisibility(View.GONE);
	}
}
