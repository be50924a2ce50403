/*
 * Loads app items, either as a filtered list or as a single app, with encryption and cache loading
 * on and "apps" as the count tag. Callers set whichever filters they need, and prepare sends each
 * one only when it is set, then adds the lookup keys for a specific GameItem if one was given.
 * When the SimpleHttpListener is set, it alone receives the prepare, error, cancel, partial
 * (onCompleting) and final callbacks. Otherwise the ItemLoadListener handles start, error and
 * completion, and on completion it receives only the first loaded item.
 */
package com.jaldara.lib.datainterface.dao;

import android.text.TextUtils;
import android.util.Log;

import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.view.common.DataView;

import java.util.ArrayList;
import java.util.List;

public class GameItemDao extends AbstractItemDao<GameItem> {

	/**
	 * 找到指定游戏调用
	 */
	private GameItem item;
	/**
	 * 包名
	 */
	private String packagename;
	/**
	 * 版本名
	 */
	private String versionName;
	/**
	 * 版本号
	 */
	private Integer versioncode;

	private ItemLoadListener loadListener;
	/**
	 * 列表类别
	 */
	private String type;

	private SimpleHttpListener<GameItem> mSimpleHttpListener;

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public Integer getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(Integer versioncode) {
		this.versioncode = versioncode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 列表类别
	 * 
	 * @param type
	 */
	public void setType(int type) {
		// Stores the int as its decimal string, so 3 becomes "3"; it shares the field with the
		// String setter.
		this.type =  String.valueOf(type);
	}

	private Object LOCK;

	private Integer level;
	private String actionType;
	private Integer order;
	private Integer pid;
	private Integer bid;
	private Integer category;
	private String dev;
	private Integer tagid;
	private Integer topic;
	private Long uid;
	private String game;

	public SimpleHttpListener<GameItem> getmSimpleHttpListener() {
		return mSimpleHttpListener;
	}

	public void setmSimpleHttpListener(
			SimpleHttpListener<GameItem> mSimpleHttpListener) {
		this.mSimpleHttpListener = mSimpleHttpListener;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	public void setBid(Integer bid) {
		this.bid = bid;
	}

	public void setDev(String dev) {
		this.dev = dev;
	}

	@Deprecated
	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setUserid(Long userid) {
		this.uid = userid;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setWeek(Integer week) {
		this.week = week;
	}

	private Integer week;

	public GameItemDao(DataView dataView, PostRequest postRequest) {
		super(dataView, postRequest);
	}

	/**
	 * Returns the live item list rather than a copy, so the clear in onComplete also empties what
	 * was returned here when a SimpleHttpListener is set.
	 */
	public ArrayList<GameItem> getDatas() {
		return itemDatas;
	}

	public void setItem(GameItem item) {
		this.item = item;
	}

	public boolean isLoadFull() {
		return loadFull;
	}

	public void setLoadFull(boolean loadFull) {
		this.loadFull = loadFull;
	}

	private boolean loadFull;

	@Override
	protected boolean needEncypt() {
		return true;
	}

	@Override
	public boolean needLoadCache() {
		return true;
	}

	@Override
	protected Class getItemClass() {
		return GameItem.class;
	}

	@Override
	protected String getCountTag() {
		return "apps";
	}

	public GameItemDao(DataView loadingPage, String url) {
		super(loadingPage, url);
	}

	@Override
	protected String getIconPath(int index) {
		GameItem item = getItem(index);
		return item.getIconpath();
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public void setTagId(Integer tagId) {
		this.tagid = tagId;
	}

	public void setTopic(Integer topic) {
		this.topic = topic;
	}

	public void setGame(String game) {
		this.game = game;
	}

	@Override
	protected void prepare(ExecuteRequest request) {

		Log.i("mzw_params", "category:" + this);
		if (category != null) {
			putParam("category", category);
		}

		if (tagid != null) {
			putParam("tagid", tagid);
		}
		if (pid != null) {
			putParam("pid", pid);
		}
		if (bid != null) {
			putParam("bid", bid);
		}
		if (topic != null) {
			putParam("topic", topic);
		}
		if (order != null) {
			putParam("order", order);
		}
		if (uid != null) {
			putParam("uid", uid);
		}
		if (type != null) {
			putParam("type", type);
		}
		// versioncode is sent only when positive, and packagename, dev, versionName and game only
		// when non-empty; every other filter is sent whenever it is non-null.
		if (versioncode != null && versioncode > 0) {
			putParam("versioncode", versioncode);
		}
		if (!TextUtils.isEmpty(packagename)) {
			putParam("packagename", packagename);
		}
		if (!GeneralUtils.isEmpty(dev)) {
			putParam("dev", dev);
		}
		if (actionType != null) {
			putParam("actionType", actionType);
		}
		if (level != null) {
			putParam("level", level);
		}
		if (week != null) {
			putParam("week", week);
		}
		if (!TextUtils.isEmpty(versionName)) {
			putParam("versionname", versionName);
		}
		if (!GeneralUtils.isEmpty(game)) {
			putParam("game", game);
		}
		// For a specific item, appid and fromid are always sent, plus one key chosen in this
		// order: id when non-zero, else the package name when non-empty, else topicid. For
		// example, an item with id 0 and package "a.b" sends packagename=a.b and neither id nor
		// topicid, using the same key as the packagename filter above.
		if (item != null) {
			putParam("appid", item.getAppid());
			putParam("fromid", item.getFromid());
			if (item.getId() != 0) {
				putParam("id", item.getId());
			} else if (!TextUtils.isEmpty(item.getPackagename())) {
				putParam("packagename", item.getPackagename());
			} else {
				putParam("topicid", item.getTopicid());
			}
		}

		// Records the item class and the "apps" count tag on the request, matching getItemClass
		// and getCountTag.
		request.putInExtends("class", GameItem.class);
		request.putInExtends("countTag", "apps");
	}

	public void setLoadListener(ItemLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	public boolean isLoadCount() {
		return true;
	}

	@Override
	public void onError(int errCode, Throwable exception, Object obj) {
		super.onError(errCode, exception, obj);
		if (mSimpleHttpListener != null) {
			mSimpleHttpListener.onError(errCode, exception, obj);
			return;
		}
		if (loadListener != null) {
			loadListener.onLoadError(errCode);
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (mSimpleHttpListener != null) {
			mSimpleHttpListener.onPrepare();
			return;
		}

		if (loadListener != null) {
			loadListener.onLoadStart();
		}
	}

	@Override
	public void onCancel() {
		super.onCancel();
		if (mSimpleHttpListener != null) {
			mSimpleHttpListener.onCancel();
			return;
		}
	}

	@Override
	public void onCompleting(Object obj) {
		super.onCompleting(obj);
		if (this.mSimpleHttpListener != null) {
			// The partial callback gets the list stored under "datas" on the request, whereas
			// onComplete passes the collected itemDatas.
			ExecuteRequest request = (ExecuteRequest) obj;
			List<GameItem> list = (List<GameItem>) request
					.getOutExtends("datas");
			mSimpleHttpListener.onCompleting(this.getTotalCount(), list);

		}
	}

	@Override
	public void onComplete(Object obj) {
		super.onComplete(obj);
		if (mSimpleHttpListener != null) {
			mSimpleHttpListener.onComplete(this.getTotalCount(),
					this.itemDatas);
			// Clears the list just handed to the listener, so the listener must copy what it
			// keeps; the return also skips the ItemLoadListener and the LOCK notification below.
			this.itemDatas.clear();
			return;
		}
		if (loadListener != null) {
			ExecuteRequest request = (ExecuteRequest) obj;
			List<GameItem> list = (List<GameItem>) request
					.getOutExtends("datas");
			if (list != null && list.size() > 0) {
				// Only the first item is delivered, so a response of three apps yields just the
				// first one; a null or empty list goes to onLoadEmpty instead.
				loadListener.onLoaded(list.get(0));
			} else {
				loadListener.onLoadEmpty();
			}
		}

		// 通知预加载，当前内容加加载完成
		if (LOCK != null) {
			LOCK.notifyAll();
		}
	}

	public interface ItemLoadListener {
		void onLoadStart();

		void onLoaded(GameItem item);

		void onLoadError(int errorCode);

		void onLoadEmpty();
	}

}
