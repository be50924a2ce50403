package com.jaldara.lib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g12000124.jaldara.AppTest;

import com.jaldara.lib.datainterface.R;
import com.jaldara.lib.view.annotation.ViewInject;
import com.jaldara.lib.view.fragment.AbstractFragmentActivity;
import com.jaldara.lib.view.fragment.AbstractLevelFragment;
import com.jaldara.lib.view.popwindow.BasePopMenuWindow;
import com.jaldara.lib.view.popwindow.SortPopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LibraryScreensTest extends AppTest {

	/** A screen of fragments levels in the content frame. */
	public static class LevelsActivity extends AbstractFragmentActivity {
		Level games;
		boolean finished;

		@Override
		public int getRootContentId() {
			return android.R.id.content;
		}

		@Override
		public int getViewLayoutId() {
			return R.layout.list_title_tag;
		}

		@Override
		protected void initFragment() {
			games = new Level(null, 1, this);
			add(games);
		}

		@Override
		protected void finishActivity() {
			finished = true;
		}
	}

	public static class Level extends AbstractLevelFragment {
		@ViewInject(id = R.id.mzw_net_error_layout)
		TextView message;
		int refreshed;

		public Level(AbstractLevelFragment previous, int rootId, AbstractFragmentActivity activity) {
			super(previous, rootId, activity);
		}

		@Override
		protected void initView() {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.mzw_error, null);
		}

		@Override
		protected void initData() {
		}

		@Override
		protected void release() {
		}

		@Override
		public void onRefresh() {
			refreshed++;
		}
	}

	private static boolean shown(AbstractLevelFragment fragment) {
		shadowOf(Looper.getMainLooper()).idle();
		return fragment.isAdded() && fragment.getView().getParent() != null;
	}

	@Test
	public void levelFragmentsAreAddedReplacedAndTakenBack() {
		LevelsActivity activity = Robolectric.buildActivity(LevelsActivity.class).setup().get();
		Level games = activity.games;
		assertTrue(shown(games));
		assertEquals(activity.getString(R.string.mzw_error_net), games.message.getText().toString());

		Level detail = new Level(games, 1, activity);
		activity.replace(detail);
		assertTrue(shown(detail));
		assertFalse(games.isAdded());

		activity.onBackPressed();
		assertTrue(shown(games));
		activity.replace(1);
		assertEquals(1, games.refreshed);
		activity.onBackPressed();
		assertTrue(activity.finished);
	}

	@Test
	public void sortPopupReportsThePickedItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<CharSequence> orders = new ArrayList<CharSequence>(Arrays.asList("Newest", "Hottest", "Rated"));
		SortPopWindow popup = new SortPopWindow(activity, orders);
		final Object[] picked = new Object[2];
		popup.setItemListener(new BasePopMenuWindow.OnItemClickListener<CharSequence>() {
			@Override
			public void onItemClick(View view, int position, CharSequence item) {
				picked[0] = position;
				picked[1] = item;
			}
		});
		ViewGroup rows = (ViewGroup) popup.getContentView();
		assertEquals(5, rows.getChildCount());
		TextView hottest = (TextView) rows.getChildAt(2);
		assertEquals("Hottest", hottest.getText().toString());
		hottest.performClick();
		assertEquals(1, picked[0]);
		assertEquals("Hottest", picked[1]);
	}

	@Test
	public void slideButtonTogglesAndReportsItsState() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SlideButton button = new SlideButton(activity);
		button.initLayout(android.R.color.darker_gray, android.R.color.holo_blue_light);
		final List<Boolean> states = new ArrayList<Boolean>();
		button.setOnStateChangeListener(new SlideButton.OnStateChangeListener() {
			@Override
			public void onChange(boolean opened) {
				states.add(opened);
			}
		});
		View closedFace = button.getChildAt(0);
		View openFace = button.getChildAt(1);
		assertEquals(View.GONE, openFace.getVisibility());
		button.performClick();
		assertEquals(View.VISIBLE, openFace.getVisibility());
		assertEquals(View.GONE, closedFace.getVisibility());
		button.performClick();
		assertEquals(View.VISIBLE, closedFace.getVisibility());
		assertEquals(Arrays.asList(true, false), states);
	}

	/** The smallest indicator: it remembers the page the pager selects. */
	static class Dots extends View implements PageIndicator {
		ViewPager pager;
		int page = -1;

		Dots(Activity activity) {
			super(activity);
		}

		@Override
		public void setViewPager(ViewPager view) {
			pager = view;
			pager.setOnPageChangeListener(this);
		}

		@Override
		public void setViewPager(ViewPager view, int initialPosition) {
			setViewPager(view);
			setCurrentItem(initialPosition);
		}

		@Override
		public void setCurrentItem(int item) {
			pager.setCurrentItem(item);
		}

		@Override
		public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		}

		@Override
		public void onPageSelected(int position) {
			page = position;
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	@Test
	public void pageIndicatorFollowsTheViewPager() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		Dots dots = new Dots(activity);
		dots.setViewPager(pager, 1);
		assertEquals(1, dots.page);
		pager.setCurrentItem(2);
		assertEquals(2, dots.page);
		assertSame(pager, dots.pager);
	}
}
