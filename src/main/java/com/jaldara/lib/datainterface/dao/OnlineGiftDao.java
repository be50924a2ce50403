/*
 * Loads gift lists for one of six request kinds chosen by GiftOpen and reports them through a
 * SimpleCodeHttpListener. prepare decides which parameters to send from open, so setOpen and the
 * setters that kind needs must be called before a load. onCompleting can strip the gifts a
 * DaoFilter rejects from the loaded batch and shrink the total to match. onComplete hands the
 * total, a result code and itemDatas to the listener, and remove drops one gift from the shown
 * list later.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.OnlineGift;
import com.jaldara.lib.datainterface.utils.DaoFilter;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleCodeHttpListener;
import com.jaldara.lib.view.common.DataView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 网游礼包数据访问主题类
 * 
 *
 */
public class OnlineGiftDao extends AbstractItemDao<OnlineGift> {
	/**
	 * OPEN标志ENUM
	 * 
	 *
	 */
	public static enum GiftOpen {
		/**
		 * 网游礼包详细接口标识
		 */
		DETAIL,
		/**
		 * 网游礼包接口（全部）
		 */
		INDEX,
		/**
		 * 我的网游礼包接口
		 */
		USER,
		/**
		 * 网游礼包领取接口
		 */
		GET,
		/**
		 * 网游礼包列表国服
		 */
		INDEX_USER,
		/**
		 * 网游礼包 免越狱
		 */
		MATCH;
	}

	private DaoFilter<OnlineGift> filter;
	private SimpleCodeHttpListener<OnlineGift> listener;

	private GiftOpen open;

	/**
	 * -3 is sent as "type" by DETAIL, INDEX, INDEX_USER and MATCH when setType was never called;
	 * USER and GET never send a type.
	 */
	private int type = -3;
	private String packagename;
	/**
	 * giftId and uid are primitives, so an unset one is sent as 0 rather than left out.
	 */
	private long giftId;
	private long uid;

	public OnlineGiftDao(DataView dataView, String url) {
		super(dataView, url);
		setApiLevel(APILevel.LEVEL_1);
	}

	/**
	 * 返回数据过滤器
	 * 
	 * @return the filter
	 */
	public DaoFilter<OnlineGift> getFilter() {
		return filter;
	}

	/**
	 * 设置数据过滤器
	 * 
	 * @param filter
	 *            the filter to set
	 */
	public void setFilter(DaoFilter<OnlineGift> filter) {
		this.filter = filter;
	}

	@Override
	public void onError(int code, Throwable ex, Object obj) {
		super.onError(code, ex, obj);
		if (this.listener != null) {
			this.listener.onError(code, ex, obj);
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (this.listener != null) {
			this.listener.onPrepare();
		}
	}

	@Override
	public void onComplete(Object resultData) {
		super.onComplete(resultData);

		if (this.listener != null) {
			ExecuteRequest req = (ExecuteRequest) resultData;

			int resultCode = 0;
			// Only the GET kind reads a result code from the "code" extend; every other kind, and
			// a missing or non-Integer value, reports 0.
			if (open == GiftOpen.GET) {
				Object obj = req.getOutExtends("code");
				if ((obj != null) && (obj instanceof Integer)) {
					resultCode = (Integer) obj;
				}
			}
			this.listener.onComplete(getTotalCount(), resultCode, itemDatas);
		}
	}

	/**
	 * @param giftId
	 *            the giftId to set
	 */
	public void setGiftId(long giftId) {
		this.giftId = giftId;
	}

	/**
	 * @param open
	 *            the open to set
	 */
	public void setOpen(GiftOpen open) {
		this.open = open;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(SimpleCodeHttpListener<OnlineGift> listener) {
		this.listener = listener;
	}

	/**
	 * @param packagename
	 *            the packagename to set
	 */
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	/***
	 * @param uid
	 *            the uid
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	protected String getIconPath(int pos) {
		return null;
	}

	@Override
	protected boolean needEncypt() {
		return false;
	}

	@Override
	public boolean needLoadCache() {
		// Every kind except GET allows the cache; while open is still null this also returns true.
		return open != GiftOpen.GET;
	}

	@Override
	public void onCompleting(Object resultData) {
		super.onCompleting(resultData);

		if (filter == null) {
			return;
		}

		ExecuteRequest req = (ExecuteRequest) resultData;
		@SuppressWarnings("unchecked")
		final List<OnlineGift> loadItems = (List<OnlineGift>) req.getOutExtends("datas");
		if (loadItems == null) {
			return;
		}

		List<OnlineGift> filters = null;

		boolean isFilted = false;
		// filter.filter returning true marks a gift for removal. Marked gifts are collected first
		// and removed after the loop, because removing from the list inside a for-each would throw
		// ConcurrentModificationException.
		for (OnlineGift gift : loadItems) {
			isFilted = filter.filter(gift);
			if (isFilted) {
				if (filters == null) {
					filters = new ArrayList<OnlineGift>();
				}
				filters.add(gift);
			}
		}

		if ((filters != null) && (filters.size() > 0)) {
			loadItems.removeAll(filters);
			// The total drops by the number removed; for example, a batch of 10 with 3 rejected
			// keeps 7 gifts and lowers totalCount by 3.
			totalCount -= filters.size();
		}
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @Title: prepare
	 * @Description: prepare
	 * @param request
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#prepare(com.jaldara.lib.network.ExecuteRequest)
	 */
	@Override
	protected void prepare(ExecuteRequest request) {
		// open must be set here, because a switch on a null enum throws NullPointerException.
		switch (open) {
		case DETAIL:
			putParam("type", type);
			putParam("packagename", packagename);
			break;
		case INDEX:
			putParam("type", type);
			break;
		case USER:
			putParam("uid", uid);
			break;
		case GET:
			putParam("giftid", giftId);
			putParam("uid", uid);
			break;
		case INDEX_USER:
			putParam("type", type);
			putParam("uid", uid);
			break;
		case MATCH:
			putParam("type", type);
			try {
				// Unlike DETAIL, MATCH URL-encodes the package name in UTF-8, and packagename must
				// not be null because URLEncoder.encode throws on null. If the catch ran, no
				// packagename parameter would be sent.
				putParam("packagename", URLEncoder.encode(packagename, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		}
		request.putInExtends("class", OnlineGift.class);
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @Title: getItemClass
	 * @Description: getItemClass
	 * @return
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#getItemClass()
	 */
	@Override
	protected Class<OnlineGift> getItemClass() {
		return OnlineGift.class;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @Title: getCountTag
	 * @Description: getCountTag
	 * @return
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#getCountTag()
	 */
	@Override
	protected String getCountTag() {
		return null;
	}

	/**
	 * 从列表中移除对象
	 * 
	 * @param gift
	 */
	public void remove(OnlineGift gift) {
		// Changes the shown list directly and refreshes the adapter if one is set; totalCount is
		// left as it was.
		this.itemDatas.remove(gift);

		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}
}
