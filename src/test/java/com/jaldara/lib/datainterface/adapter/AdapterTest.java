package com.jaldara.lib.datainterface.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.lib.LibTest;
import com.jaldara.lib.datainterface.R;
import com.jaldara.lib.datainterface.dao.GameItemDao;
import com.jaldara.lib.view.common.DataView;

import org.junit.Test;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class AdapterTest extends LibTest {

	private void stockGames() {
		for (int i = 1; i <= 5; i++) {
			stock("games", new Object[] { "appid", i, "title", "G" + i, "indexflags", i <= 2 ? 1 : 0 });
		}
	}

	private static void layout(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
	}

	@Test
	public void dataViewShowsNetErrorAndRetryLoads() {
		DataView view = dataView();
		GameItemDao dao = new GameItemDao(view, "http://nohost.example/store/games");
		dao.first();
		waitFor(() -> shown(view, R.id.mzw_error_retrybtn));
		assertTrue(shown(view, R.id.mzw_net_error_layout));
		dao.setUrl(STORE + "games");
		view.findViewById(R.id.mzw_error_retrybtn).performClick();
		await(view);
		assertTrue(shown(view, R.id.mzw_data_empty));
		assertTrue(!shown(view, R.id.mzw_data_error));
	}

	@Test
	public void listAdapterPagesAtTheEndAndRetriesWithItsFooter() {
		stockGames();
		ListView list = new ListView(context);
		GameItemDao dao = new GameItemDao(dataView(), STORE + "games");
		dao.setPageSize(2);
		new ListViewAdapter(dao, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return new TextView(parent.getContext());
			}
		};
		dao.first();
		waitFor(() -> dao.getCount() == 2);
		layout(list);
		waitFor(() -> dao.getCount() == 4);
		View retry = list.findViewById(R.id.list_foot_view_retry);
		dao.setUrl("http://nohost.example/store/games");
		layout(list);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		dao.setUrl(STORE + "games");
		retry.performClick();
		waitFor(() -> retry.getVisibility() != View.VISIBLE && !dao.isLoading());
		assertEquals("G1", dao.getItem(0).getTitle());
	}

	@Test
	public void sectionAdapterSplitsChoiceAndRecommendedGames() {
		stockGames();
		PinnedHeaderListView list = new PinnedHeaderListView(context);
		GameItemDao dao = new GameItemDao(dataView(), STORE + "games");
		SectionLVAdapter adapter = new SectionLVAdapter(dao, list) {
			@Override
			public View getItemView(int section, int position, View convertView, ViewGroup parent) {
				return new TextView(parent.getContext());
			}
		};
		dao.first();
		waitFor(() -> adapter.getCount() == 7);
		assertTrue(adapter.isSectionHeader(3));
		assertEquals(1, adapter.getSectionForPosition(4));
		assertEquals(context.getString(R.string.mzw_section_list_tag1),
				((TextView) adapter.getView(0, null, list)).getText().toString());
		assertEquals(context.getString(R.string.mzw_section_list_tag2),
				((TextView) adapter.getView(3, null, list)).getText().toString());
	}
}
