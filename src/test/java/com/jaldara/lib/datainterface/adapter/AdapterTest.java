package com.jaldara.lib.datainterface.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
			// Games 1 and 2 have indexflags 1 and games 3 to 5 have 0. The section test splits the
			// list on this flag.
			stock("games", new Object[] { "appid", i, "title", "G" + i, "indexflags", i <= 2 ? 1 : 0 });
		}
	}

	private static void layout(ListView list) {
		// The 480x2000 size is fixed so that each layout pass reaches the end of the list and its
		// footer, which asks for the next page.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
	}

	/**
	 * Fails the next page's request with a server error, clicks the footer's retry (which reloads
	 * page 1) and scrolls to the bottom after each of the three pages of five games, the last time
	 * included.
	 */
	private static void failNextPageThenRetryToTheEnd(GameItemDao dao, ListView list) {
		View retry = list.findViewById(R.id.list_foot_view_retry);
		// A missing path makes the next page fail with a server error, so the footer shows retry.
		dao.setUrl(STORE + "missing");
		layout(list);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		// The URL is put back before the click so the retry, which reloads from page 1, succeeds.
		dao.setUrl(STORE + "games");
		retry.performClick();
		// Five games in pages of two make three pages. The layout after page 3 lets the footer
		// show that the last item is reached.
		for (int page = 1; page <= 3; page++) {
			int loaded = page;
			waitFor(() -> dao.getCurrentPage() == loaded);
			layout(list);
		}
	}

	@Test
	public void dataViewShowsNetErrorAndRetryLoads() {
		DataView view = dataView();
		// The host cannot be resolved, so the first load fails with a net error.
		GameItemDao dao = new GameItemDao(view, "http://nohost.example/store/games");
		int[] changes = { 0 };
		ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, 0);
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				changes[0]++;
			}
		});
		dao.setAdapter(adapter);
		dao.first();
		waitFor(() -> shown(view, R.id.mzw_error_retrybtn));
		assertTrue(shown(view, R.id.mzw_net_error_layout));
		dao.setUrl(STORE + "games");
		view.findViewById(R.id.mzw_error_retrybtn).performClick();
		await(view);
		assertTrue(shown(view, R.id.mzw_data_empty));
		assertTrue(!shown(view, R.id.mzw_data_error));
		// The adapter is told of one change only, the successful empty reload, and not of the
		// failed first load.
		assertEquals(1, changes[0]);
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
		// Laying out the first page reaches its end and loads page 2 without a call to next().
		waitFor(() -> dao.getCount() == 4);
		failNextPageThenRetryToTheEnd(dao, list);
		assertEquals("G1", dao.getItem(0).getTitle());
		assertEquals(View.VISIBLE, list.findViewById(R.id.list_foot_view_lastitem).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.list_foot_view_loading).getVisibility());
	}

	@Test
	public void sectionAdapterSplitsChoiceAndRecommendedGamesOnceAfterRetry() {
		stockGames();
		PinnedHeaderListView list = new PinnedHeaderListView(context);
		GameItemDao dao = new GameItemDao(dataView(), STORE + "games");
		dao.setPageSize(2);
		SectionLVAdapter adapter = new SectionLVAdapter(dao, list) {
			@Override
			public View getItemView(int section, int position, View convertView, ViewGroup parent) {
				return new TextView(parent.getContext());
			}
		};
		dao.first();
		waitFor(() -> dao.getCount() == 2);
		// Unlike the plain list test, no layout comes first here, so the helper's first layout is
		// what asks for the failing page 2.
		failNextPageThenRetryToTheEnd(dao, list);
		// Two headers plus five games: header, 2 choice games, header, 3 recommended. So the
		// headers sit at 0 and 3, and position 4 is in section 1.
		assertEquals(7, adapter.getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.list_foot_view_lastitem).getVisibility());
		assertTrue(adapter.isSectionHeader(3));
		assertEquals(1, adapter.getSectionForPosition(4));
		assertEquals(context.getString(R.string.mzw_section_list_tag1),
				((TextView) adapter.getView(0, null, list)).getText().toString());
		assertEquals(context.getString(R.string.mzw_section_list_tag2),
				((TextView) adapter.getView(3, null, list)).getText().toString());
	}
}
