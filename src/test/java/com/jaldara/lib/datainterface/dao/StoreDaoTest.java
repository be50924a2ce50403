package com.jaldara.lib.datainterface.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.DataSetObserver;
import android.os.Parcel;
import android.widget.ArrayAdapter;

import com.jaldara.lib.LibTest;
import com.jaldara.lib.datainterface.R;
import com.jaldara.lib.datainterface.domain.Comment;
import com.jaldara.lib.datainterface.domain.Error;
import com.jaldara.lib.datainterface.domain.GameComment;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.datainterface.domain.OnlineGift;
import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.datainterface.domain.Search;
import com.jaldara.lib.datainterface.domain.TokenUser;
import com.jaldara.lib.datainterface.domain.Topic;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.datainterface.parser.DataParser;
import com.jaldara.lib.datainterface.parser.xml.XMLWorker;
import com.jaldara.lib.datainterface.parser.xml.exception.ConvertException;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleCodeHttpListener;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.network.SimpleHttpResultListener;
import com.jaldara.lib.utils.OnLoadListener;
import com.jaldara.lib.utils.constants.Paths;
import com.jaldara.lib.view.common.DataView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubs.StoreServer;

public class StoreDaoTest extends LibTest {

	private static Object[] game(int appid, String title) {
		return new Object[] { "appid", appid, "title", title, "fromid", 1 };
	}

	@Test
	public void pagedListLoadsPagesAndServesAFreshCacheOnly() {
		stock("games", game(1, "A"), game(2, "B"), game(3, "C"));
		DataView view = dataView();
		GameItemDao dao = new GameItemDao(view, STORE + "games");
		dao.setPageSize(2);
		List<Object> pages = new ArrayList<>();
		dao.setOnLoadListener(new OnLoadListener() {
			public void onStart() {
			}

			public void onLoaded(Object loaded, int count) {
				pages.add(loaded);
			}

			public void onError(int errorCode) {
			}
		});
		dao.first();
		// first() shows the loading view at once, before the request ends.
		assertTrue(shown(view, R.id.mzw_data_loading));
		await(view);
		assertTrue(shown(view, R.id.mzw_data_content));
		assertEquals(3, dao.getTotalCount());
		// With pages of two, the first page holds 2 of 3 games while the answer's total is 3.
		// next() fetches the last one.
		dao.next();
		waitFor(() -> dao.getCount() == 3);
		assertEquals("C", dao.getItem(2).getTitle());
		// The listener is given the page just loaded, not the whole list, so 2 rows.
		assertEquals(2, ((List<?>) pages.get(0)).size());

		// The table is now empty, yet a new dao on the same URL still shows "A", so it is answered
		// from the cache of the earlier load.
		StoreServer.table("games").clear();
		DataView cachedView = dataView();
		GameItemDao cached = new GameItemDao(cachedView, STORE + "games");
		cached.setPageSize(2);
		cached.first();
		await(cachedView);
		assertEquals("A", cached.getItem(0).getTitle());

		DataView expiredView = dataView();
		GameItemDao expired = new GameItemDao(expiredView, STORE + "games");
		expired.setPageSize(2);
		// A cache time of 0 makes the cached page count as expired, so the request reaches the
		// empty store and the empty view shows.
		expired.setCachetime(0);
		expired.first();
		await(expiredView);
		assertTrue(shown(expiredView, R.id.mzw_data_empty));
	}

	@Test
	public void postListsPageOnAndRefreshTheirAdapterAndListener() {
		stock("games", game(1, "A"), game(2, "B"), game(3, "C"));
		DataView view = dataView();
		// With needPostPage true, the POST carries paging, so pages of two apply.
		GameItemDao dao = new GameItemDao(view, new PostRequest(STORE + "games")) {
			@Override
			protected boolean needPostPage() {
				return true;
			}
		};
		dao.setPageSize(2);
		int[] refreshed = { 0, 0 };
		ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, 0);
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				refreshed[0]++;
			}
		});
		OnLoadListener listener = new OnLoadListener() {
			public void onStart() {
			}

			public void onLoaded(Object loaded, int count) {
				refreshed[1]++;
			}

			public void onError(int errorCode) {
			}
		};
		dao.setAdapter(adapter);
		dao.setOnLoadListener(listener);
		dao.first();
		await(view);
		dao.next();
		waitFor(() -> dao.getCount() >= 3);
		assertEquals("C", dao.getItem(2).getTitle());
		assertEquals(3, dao.getCount());
		// After two loads, both the adapter's observer and the listener have been told twice.
		assertArrayEquals(new int[] { 2, 2 }, refreshed);
		// clear() drops the rows, so the next first() starts again at 2 rows instead of adding to
		// 3.
		dao.clear();
		dao.first();
		await(view);
		assertEquals(2, dao.getCount());

		view = dataView();
		// Without needPostPage the POST carries no paging, so one request returns all 3 rows.
		GameItemDao unpaged = new GameItemDao(view, new PostRequest(STORE + "games"));
		unpaged.setAdapter(adapter);
		unpaged.setOnLoadListener(listener);
		unpaged.first();
		await(view);
		assertEquals(3, unpaged.getCount());
		assertArrayEquals(new int[] { 3, 4 }, refreshed);
	}

	@Test
	public void xmlAnswersFillBeansWithArraysCountsAndCodes() throws Exception {
		// An ampersand, a size beyond int range, a fractional rating and a list exercise escaping
		// and the long, float and array fields.
		stock("games", new Object[] { "appid", 7, "title", "X & Y", "size", 123456789012L, "rating", 4.5,
				"screenshot", List.of("a.png", "b.png"), "downloadscount", 9 });
		DataView view = dataView();
		GameItemDao dao = new GameItemDao(view, STORE + "games");
		dao.setApiLevel(APILevel.LEVEL_0);
		dao.first();
		await(view);
		GameItem game = dao.getItem(0);
		assertEquals("X & Y", game.getTitle());
		assertEquals(Long.valueOf(123456789012L), game.getSize());
		assertEquals(4.5f, game.getRating(), 0);
		assertArrayEquals(new String[] { "a.png", "b.png" }, game.getScreenshot());
		assertEquals(1, dao.getTotalCount());

		DataParser xml = DataParser.DataParserFactory.getParser("text/xml");
		// The count tag is given as "LIST", and the lower-case list element supplies total 4 and
		// code 3. The result element's children fill the single Result row.
		ResponseResult<Result> result = xml.parse(
				"<r><list count=\"4\" code=\"3\"/><result><code>3</code><msg>m</msg></result></r>", Result.class, "LIST", "code");
		assertEquals(4, result.getTotal());
		assertEquals(3, result.getCode());
		assertEquals("m", result.getRows().get(0).getMsg());
		try {
			// A non-numeric code for an int field must throw ConvertException rather than come
			// back as 0.
			xml.parse("<r><result><code>three</code></result></r>", Result.class, null, null);
			fail();
		} catch (ConvertException expected) {
		}

		// Array values are item children. The same XML is read below by the parser, by
		// readBeanList and by the streaming listener, and all three must give both screenshots.
		String compact = "<r><apps count=\"1\"><gameItem><title>T</title><smallscreenshot><item>s1</item><item>s2</item>"
				+ "</smallscreenshot><signature>sig</signature></gameItem></apps></r>";
		String[] small = { "s1", "s2" };
		GameItem parsed = xml.parse(compact, GameItem.class, "apps", null).getRows().get(0);
		assertArrayEquals(small, parsed.getSmallscreenshot());
		assertArrayEquals(small, XMLWorker.readBeanList(compact, GameItem.class).get(0).getSmallscreenshot());
		List<GameItem> streamed = new ArrayList<>();
		XMLWorker.readBeanList(compact, new XMLWorker.XmlListener<GameItem>() {
			public Class<GameItem> getConvertClass() {
				return GameItem.class;
			}

			public String getCountTag() {
				return "apps";
			}

			public void onCountLoad(int count) {
			}

			public GameItem onNewLoad(String key, GameItem bean) {
				return bean;
			}

			public GameItem onKeyLoad(String key) {
				return null;
			}

			public void onLoaded(List<GameItem> beans) {
				streamed.addAll(beans);
			}

			public void onError() {
			}
		});
		assertArrayEquals(small, streamed.get(0).getSmallscreenshot());

		Parcel parcel = Parcel.obtain();
		parsed.writeToParcel(parcel, 0);
		// Rewind before reading, or createFromParcel starts after the data just written.
		parcel.setDataPosition(0);
		GameItem copy = GameItem.CREATOR.createFromParcel(parcel);
		assertArrayEquals(small, copy.getSmallscreenshot());
		assertEquals("sig", copy.getSignature());
	}

	@Test
	public void commentVoteAndReportsReachTheStore() {
		stock("games", game(5, "G"));
		User user = new User("ann", "pw");
		user.setUserid(42);
		GameItem item = new GameItem();
		item.setAppid(5L);
		item.setFromid(1);
		List<Result> sent = new ArrayList<>();
		DataView view = dataView();
		SendCommentDao send = new SendCommentDao(view, new PostRequest(STORE + "comment"),
				new SimpleHttpListener.DefaultSimpleHttpListener<Result>() {
					public void onComplete(int count, List<Result> result) {
						sent.addAll(result);
					}
				}, item, user);
		send.setContent("Fine game");
		send.first();
		await(view);
		// The store answers a sent comment with code 0.
		assertEquals(0, sent.get(0).getCode());
		view = dataView();
		CommentDao comments = new CommentDao(view, STORE + "comments", 5, 1);
		comments.first();
		await(view);
		Comment comment = comments.getItem(0);
		assertEquals("Fine game", comment.getComment());
		// The comment comes back with the sender's user id 42 as its uid.
		assertEquals(42, comment.getUid());

		GameComment vote = new GameComment();
		vote.setAppId(5);
		vote.setUserId(42);
		vote.setAction(1);
		view = dataView();
		new GameCommentDao(view, STORE + "vote", vote).first();
		await(view);
		view = dataView();
		DownloadAnalyticDao download = new DownloadAnalyticDao(view, STORE + "download");
		download.setAppid("5");
		download.first();
		await(view);
		// With a null view there is nothing to await, so the test waits until the listener is told
		// of a result or an error.
		Recorder saved = new Recorder();
		ResultDao result = new ResultDao(null, STORE + "result");
		result.setDatalistener(saved);
		result.first();
		waitFor(saved::done);
		assertEquals("saved", ((Result) saved.completed).getMsg());
		Recorder recorded = new Recorder();
		UserRecordDao record = new UserRecordDao(null, STORE + "record");
		record.setUser(new User("bob", "secret1"));
		record.setListener(recorded);
		record.first();
		waitFor(recorded::done);
		assertEquals("bob", ((User) recorded.completed).getUsername());

		view = dataView();
		GameItemDao games = new GameItemDao(view, STORE + "games");
		games.first();
		await(view);
		// The vote with action 1 and the download report show up as good 1 and downloadscount 1 in
		// a fresh games list.
		assertEquals(1, games.getItem(0).getGood());
		assertEquals(Integer.valueOf(1), games.getItem(0).getDownloadscount());
	}

	@Test
	public void emptySearchAndTopicListsEndTheirListenersLoad() {
		List<Object> loaded = new ArrayList<>();
		DataView view = dataView();
		SearchDao search = new SearchDao(view, STORE + "search");
		search.setLoadListener(new SearchDao.ItemLoadListener() {
			public void onLoadError() {
			}

			public void onLoadStart() {
			}

			public void onLoaded(List<Search> datas) {
				loaded.add(datas);
			}
		});
		search.first();
		await(view);
		view = dataView();
		TopicDao topics = new TopicDao(view, STORE + "topics");
		topics.setLoadListener(new TopicDao.ItemLoadListener() {
			public void onLoadStart() {
			}

			public void onLoaded(List<Topic> list) {
				loaded.add(list);
			}

			public void onLoadError() {
			}
		});
		topics.first();
		await(view);
		// An empty store gives each listener one empty list. It gets neither null nor no call at
		// all.
		assertEquals(List.of(List.of(), List.of()), loaded);
	}

	@Test
	public void suggestionsWithoutIconsAreKeptOnce() {
		Object[] chess = { "title", "Chess", "appid", 3 };
		// The same suggestion is stocked twice, and with distinct on only one is kept.
		stock("suggest", chess, chess);
		DataView view = dataView();
		SearchRealtimeDao dao = new SearchRealtimeDao(view, STORE + "suggest");
		dao.setKeyword("Ch");
		dao.setDistinct(true);
		dao.first();
		await(view);
		assertEquals(1, dao.getCount());
		assertFalse(dao.getItem(0).equals("Chess"));
	}

	private int favourite(StoreDao dao, StoreDao.SotreOperate action) {
		// MIN_VALUE marks "no answer yet", because 0 and 1 are both real codes.
		int[] code = { Integer.MIN_VALUE };
		dao.setListener(new SimpleHttpResultListener.DefaultSimpleHttpResultListener() {
			public void onComplete(int result) {
				code[0] = result;
			}
		});
		dao.setAction(action);
		// Each call clears and starts over. The differing codes below show that every answer came
		// from the store.
		dao.clear();
		dao.first();
		waitFor(() -> code[0] != Integer.MIN_VALUE);
		return code[0];
	}

	private List<OnlineGift> gifts(OnlineGiftDao dao, int[] code) {
		List<OnlineGift> gifts = new ArrayList<>();
		dao.setListener(new SimpleCodeHttpListener.DefaultSimpleCodeHttpListener<OnlineGift>() {
			public void onComplete(int count, int result, List<OnlineGift> list) {
				code[0] = result;
				gifts.addAll(list);
			}
		});
		dao.clear();
		dao.first();
		waitFor(() -> code[0] != Integer.MIN_VALUE);
		return gifts;
	}

	@Test
	public void favouritesAndGiftClaimsAreNeverAnsweredFromCache() {
		stock("games", game(5, "G"));
		stock("gifts", new Object[] { "giftid", 8, "title", "Pack", "remain", 5 });
		StoreDao store = new StoreDao(dataView(), STORE + "favourite");
		store.setUid("42");
		store.setAppId("5");
		assertEquals(0, favourite(store, StoreDao.SotreOperate.ADD));
		// A second ADD of the same game answers 1. After DEL, adding it answers 0 again.
		assertEquals(1, favourite(store, StoreDao.SotreOperate.ADD));
		assertEquals(0, favourite(store, StoreDao.SotreOperate.DEL));
		assertEquals(0, favourite(store, StoreDao.SotreOperate.ADD));
		DataView view = dataView();
		StoreListDao favourites = new StoreListDao(view, STORE + "favourites");
		favourites.setUid("42");
		favourites.first();
		await(view);
		assertEquals("G", favourites.getItem(0).getTitle());

		OnlineGiftDao claim = new OnlineGiftDao(dataView(), STORE + "gift");
		claim.setOpen(OnlineGiftDao.GiftOpen.GET);
		claim.setGiftId(8);
		claim.setUid(42);
		int[] code = { Integer.MIN_VALUE };
		String key = gifts(claim, code).get(0).getCode();
		assertEquals(0, code[0]);
		// The marker is reset before each call, because waitFor ends as soon as it changes.
		code[0] = Integer.MIN_VALUE;
		gifts(claim, code);
		// Claiming the same gift again answers 1. The user's gift list then returns the code from
		// the first claim.
		assertEquals(1, code[0]);
		OnlineGiftDao mine = new OnlineGiftDao(dataView(), STORE + "mygifts");
		mine.setOpen(OnlineGiftDao.GiftOpen.USER);
		mine.setUid(42);
		code[0] = Integer.MIN_VALUE;
		assertEquals(key, gifts(mine, code).get(0).getCode());
	}

	private static Recorder account(String path, User user, Class<?> clazz, int level) {
		UserDao dao = new UserDao(null, Paths.PATH_PREFIX_GENERAL + path);
		dao.setUser(user);
		dao.setClazz(clazz);
		dao.setApiLevel(level);
		Recorder recorder = new Recorder();
		dao.setListener(recorder);
		dao.first(true);
		waitFor(recorder::done);
		return recorder;
	}

	@Test
	public void userDaoGivesTheUserOnCodeZeroAndTheErrorOtherwise() {
		String reg = "/mzw421/mzw_user_reg.php";
		String login = "/mzw421/mzw_user_login.php";
		Recorder made = account(reg, new User("ann", "secret1"), User.class, APILevel.LEVEL_1);
		User user = (User) made.completed;
		assertTrue(user.getUserid() > 0);
		// onCompleting is given the very User instance that onComplete then receives.
		assertSame(user, made.completing);
		TokenUser token = new TokenUser();
		token.setUsername("ann");
		token.setPwd("secret1");
		token.setAppKey("k1");
		TokenUser in = (TokenUser) account(login, token, TokenUser.class, APILevel.LEVEL_1).completed;
		// Login gives the uid as a string equal to the registered numeric id.
		assertEquals(String.valueOf(user.getUserid()), in.getUid());
		assertNotNull(in.getAccess_token());

		Recorder wrong = account(login, new User("ann", "secret2"), User.class, APILevel.LEVEL_1);
		// A wrong password gives -2, both as the error code and inside the Error tag. An unknown
		// user at LEVEL_0 gives 1 the same way.
		assertEquals(-2, wrong.error);
		assertEquals(-2, ((Error) wrong.errorTag).getErrorcode());
		Recorder unknown = account(login, new User("zed", "secret1"), User.class, APILevel.LEVEL_0);
		assertEquals(1, unknown.error);
		assertEquals(1, ((Error) unknown.errorTag).getErrorcode());
	}
}
