package com.jaldara.lib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g12000124.jaldara.AppTest;

import com.jaldara.lib.datainterface.R;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.view.activity.AbstractActivity;
import com.jaldara.lib.view.activity.AbstractViewContentActivity;
import com.jaldara.lib.view.annotation.AnnotationManager;
import com.jaldara.lib.view.annotation.Inject;
import com.jaldara.lib.view.annotation.ViewInject;
import com.jaldara.lib.view.bean2view.Bean2ViewUtils;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.lib.view.content.AbstractViewContent;
import com.jaldara.lib.view.fragment.AbstractFragmentActivity;
import com.jaldara.lib.view.fragment.AbstractLevelFragment;
import com.jaldara.lib.view.popwindow.BasePopMenuWindow;
import com.jaldara.lib.view.popwindow.PopWindowMenu;
import com.jaldara.lib.view.popwindow.SortPopWindow;
import com.jaldara.lib.view.popwindow.SpecialMenu;
import com.jaldara.lib.view.popwindow.SpecialMenuItem;
import com.nostra13.universalimageloader.utils.ImageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Robolectric tests of the view library: annotation binding, switchable pages, level fragments,
 * popup menus, the data view, the slide button and bean-to-view filling. waitFor and set come from
 * AppTest.
 */
public class LibraryScreensTest extends AppTest {

	/** The error screen's views bound by annotation; one names a view the layout lacks. */
	public static class ErrorScreen extends AbstractActivity {
		@ViewInject(id = R.id.mzw_net_error_layout, textId = R.string.mzw_list_end)
		TextView message;
		@ViewInject(id = 0, idName = "mzw_error_retrybtn", textName = "retry", clickMethod = "retry")
		Button retry;
		/**
		 * The layout has no view of this name. The test expects the field to stay null without an
		 * error, and the GONE visibility has no view to apply to.
		 */
		@ViewInject(id = 0, idName = "no_such_view", visible = View.GONE)
		View missing;
		int retries;

		@Override
		protected int getLayoutId() {
			return R.layout.mzw_error;
		}

		/**
		 * This method is reached by name through clickMethod, so it keeps the View parameter.
		 */
		void retry(View view) {
			retries++;
		}
	}

	@Test
	public void annotatedFieldsGetTheirViewsTextsAndClicks() {
		ErrorScreen screen = Robolectric.buildActivity(ErrorScreen.class).setup().get();
		assertEquals(screen.getString(R.string.mzw_list_end), screen.message.getText().toString());
		assertEquals(screen.getString(screen.getResources().getIdentifier("retry", "string", screen.getPackageName())),
				screen.retry.getText().toString());
		screen.retry.performClick();
		assertEquals(1, screen.retries);
		assertNull(screen.missing);
	}

	/** Pages fill the bank card box of a layout; its cancel button selects one page. */
	public static class TabsScreen extends AbstractViewContentActivity {
		/**
		 * Set from onChange, so the test can see which page the activity reports after each
		 * switch.
		 */
		AbstractViewContent selected;

		@Override
		public void onChange(View root, int id) {
			selected = getSelectedContent();
		}

		@Override
		protected int getLayoutId() {
			return R.layout.mzw_sdk_pay_cardinfo2;
		}

		@Override
		public int getContentViewId() {
			return R.id.cardinfo2;
		}
	}

	/**
	 * The test expects the end field to be bound once the page is first shown.
	 */
	@Inject(types = AnnotationManager.VIEW)
	static class Page extends AbstractViewContent {
		@ViewInject(id = R.id.list_foot_view_lastitem)
		TextView end;

		Page(Context context) {
			super(context);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.list_foot_view;
		}
	}

	@Test
	public void pagesAreAddedAndSwitchedById() {
		TabsScreen screen = Robolectric.buildActivity(TabsScreen.class).setup().get();
		Page games = new Page(screen);
		Page news = new Page(screen);
		View gamesTab = screen.findViewById(R.id.cancelBind);
		// Any id can key a page. The games page is keyed by a button's id so a click on it selects
		// the page, while the other page is switched to through changeView.
		screen.addView(R.id.cancelBind, games);
		screen.addView(R.id.mzw_data_empty, news);
		// Adding a page does not init it. The first selection does, which is when end gets bound.
		assertFalse(games.isInited());

		gamesTab.performClick();
		assertSame(games, screen.selected);
		assertNotNull(games.end);
		assertSame(screen.findViewById(R.id.cardinfo2), games.getView().getParent());
		assertTrue(gamesTab.isSelected());

		screen.changeView(R.id.mzw_data_empty);
		assertSame(news, screen.selected);
		// Switching hides the old page's view and unselects its tab. It does not remove either.
		assertEquals(View.GONE, games.getView().getVisibility());
		assertEquals(View.VISIBLE, news.getView().getVisibility());
		assertFalse(gamesTab.isSelected());
	}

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
			// Records the finish instead of finishing, so the activity can still be checked after
			// the last back.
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
			// Inflated with no root, so the view has no parent until the fragment is attached.
			// shown() relies on this.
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
		// Fragment transactions run on the main looper, so it is idled before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		return fragment.isAdded() && fragment.getView().getParent() != null;
	}

	@Test
	public void levelFragmentsAreAddedReplacedAndTakenBack() {
		LevelsActivity activity = Robolectric.buildActivity(LevelsActivity.class).setup().get();
		Level games = activity.games;
		assertTrue(shown(games));
		assertEquals(activity.getString(R.string.mzw_error_net), games.message.getText().toString());

		// games is the previous level here, so back from detail returns to games.
		Level detail = new Level(games, 1, activity);
		activity.replace(detail);
		assertTrue(shown(detail));
		assertFalse(games.isAdded());

		activity.onBackPressed();
		assertTrue(shown(games));
		// Replacing by root id refreshes the level already shown there instead of changing it.
		activity.replace(1);
		assertEquals(1, games.refreshed);
		activity.onBackPressed();
		assertTrue(activity.finished);
	}

	/** A screen whose options handling the popup menu reaches. */
	public static class MenuScreen extends Activity {
		MenuItem picked;

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			picked = item;
			return true;
		}
	}

	@Test
	public void popupMenuPickReachesTheOptionsHandling() {
		MenuScreen screen = Robolectric.buildActivity(MenuScreen.class).setup().get();
		// The loader is set for this activity before any item icon is requested.
		ImageUtil.setImageLoad(screen, null);
		SpecialMenu menu = new SpecialMenu(screen);
		SpecialMenuItem refresh = new SpecialMenuItem(menu, null, null, 1);
		refresh.setTitle(R.string.mzw_error_net_refresh);
		SpecialMenuItem share = new SpecialMenuItem(menu, "Share", null, 2);
		share.setIconUrl("drawable://" + com.jaldara.lib.view.R.drawable.menu_item_bg_pressed);
		PopWindowMenu popup = new PopWindowMenu(screen, Arrays.asList(refresh, share));
		ViewGroup rows = (ViewGroup) popup.getContentView();
		// Two items give three children. The item rows are children 0 and 2.
		assertEquals(3, rows.getChildCount());
		assertEquals(screen.getString(R.string.mzw_error_net_refresh),
				((TextView) rows.getChildAt(0).findViewById(com.jaldara.lib.view.R.id.tv1)).getText().toString());
		final ImageView shareIcon = (ImageView) rows.getChildAt(2).findViewById(com.jaldara.lib.view.R.id.img1);
		// The icon loads asynchronously.
		waitFor(() -> shareIcon.getDrawable() != null);

		// Opened with the Menu key, whose own key event reaches the window and keeps it open.
		KeyEvent opening = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
		popup.showAtLocation(screen.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		popup.onKey(rows, KeyEvent.KEYCODE_MENU, opening);
		// The pick goes to the activity's onOptionsItemSelected as the SpecialMenuItem itself, and
		// the popup closes.
		rows.getChildAt(2).performClick();
		assertSame(share, screen.picked);
		assertFalse(popup.isShowing());

		// Opened again the same way after the pick; the next Menu press closes it.
		popup.showAtLocation(screen.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		popup.onKey(rows, KeyEvent.KEYCODE_MENU, opening);
		assertTrue(popup.isShowing());
		popup.onKey(rows, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(popup.isShowing());
	}

	@Test
	public void errorViewShownFirstOffersItsRetry() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DataView view = new DataView(activity);
		FrameLayout error = new FrameLayout(activity);
		// The frame gets mzw_data_error as its id before the error layout is inflated into it and
		// the frame is added. The DataView is expected to show it as its error view.
		error.setId(R.id.mzw_data_error);
		LayoutInflater.from(activity).inflate(R.layout.mzw_error, error);
		view.addView(error);
		view.setDefaultInit();
		view.setShowRetry(true);
		// A one-element array lets the anonymous listener count the clicks.
		final int[] retries = { 0 };
		view.setRetryOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retries[0]++;
			}
		});
		view.showErrorView();
		View retry = view.findViewById(R.id.mzw_error_retrybtn);
		assertEquals(View.VISIBLE, retry.getVisibility());
		retry.performClick();
		assertEquals(1, retries[0]);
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
		// Three items give five children, with item i at child 2i. The listener still gets the
		// item index: child 2 is reported as position 1.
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
		// The test treats child 0 as the closed face and child 1 as the open face.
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
		// The listener gets one call per click: true when opened, false when closed.
		assertEquals(Arrays.asList(true, false), states);
	}

	@Test
	public void gameFieldsFillTheirTaggedViews() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageUtil.setImageLoad(activity, null);
		GameItem game = new GameItem();
		game.setTitle("Ralnevan");
		game.setSize(2048L);
		game.setVersion("1.2");
		game.setIconpath("drawable://" + com.jaldara.lib.view.R.drawable.menu_item_bg_normal);
		LinearLayout layout = new LinearLayout(activity);
		TextView title = new TextView(activity);
		// The content description names a string resource. bean2View formats it with the title,
		// giving toast_welcome with "Ralnevan".
		title.setContentDescription("toast_welcome");
		TextView size = new TextView(activity);
		ImageView icon = new ImageView(activity);
		Button version = new Button(activity);
		View[] views = { title, size, icon, version };
		// Each tag names the GameItem field that fills its view.
		String[] tags = { "title", "size", "icon", "version" };
		for (int i = 0; i < views.length; i++) {
			views[i].setTag(tags[i]);
			layout.addView(views[i]);
		}

		Bean2ViewUtils.bean2View(layout, game);
		assertEquals(activity.getString(cn.ralnevan.g12000124.jaldara.R.string.toast_welcome, "Ralnevan"),
				title.getText().toString());
		// The byte count is shown through formatFileSize, not as the raw 2048.
		assertEquals(Formatter.formatFileSize(activity, 2048), size.getText().toString());
		assertEquals("", version.getText().toString());
		waitFor(() -> icon.getDrawable() != null);
	}
}
