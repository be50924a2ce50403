/*
 * Loads online zone items, optionally narrowed by type and package name. Each load event is
 * forwarded to an optional SimpleHttpListener after the base class has handled it. The constructor
 * sets no API level.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.OnlineZone;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

/**
 * 网游专区数据访问类
 *
 */
public class OnlineZoneDao extends AbstractItemDao<OnlineZone> {

	/**
	 * Both filters are optional: prepare sends a parameter only for a non-null value, so passing
	 * null to a setter takes it out of later requests.
	 */
	private Integer type;
	private String packagename;
	private SimpleHttpListener<OnlineZone> listener;

	/**
	 * @param listener 需要设置的 listener
	 */
	public void setLisener(SimpleHttpListener<OnlineZone> listener) {
		this.listener = listener;
	}

	@Override
	public void onError(int code, Throwable ex, Object obj) {
		super.onError(code, ex, obj);
		if (listener != null) {
			listener.onError(code, ex, obj);
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (listener != null) {
			listener.onPrepare();
		}
	}

	@Override
	public void onComplete(Object data) {
		super.onComplete(data);
		if (this.listener != null) {
			// Passes the base class's total count and its itemDatas field to the listener as they
			// are.
			this.listener.onComplete(getTotalCount(), itemDatas);
		}
	}

	public OnlineZoneDao(DataView dataView, String url) {
		super(dataView, url);
	}

	@Override
	protected String getIconPath(int pos) {
		// pos must address a loaded item, because a null item would throw NullPointerException on
		// getIcon.
		OnlineZone item = getItem(pos);
		return item.getIcon();
	}

	@Override
	protected boolean needEncypt() {
		return false;
	}

	@Override
	public boolean needLoadCache() {
		return true;
	}

	/**
	 * (非 Javadoc)
	 * @Title: prepare
	 * @Description: prepare
	 * @param request
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#prepare(com.jaldara.lib.network.ExecuteRequest)
	 */
	@Override
	protected void prepare(ExecuteRequest request) {
		if (this.type != null) {
			putParam("type", this.type);
		}

		if (this.packagename != null) {
			// The package name is sent as given, without URL encoding.
			putParam("packagename", this.packagename);
		}

		request.putInExtends("class", OnlineZone.class);
	}

	/**
	 * @param type 需要设置的 type
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * @param packagename 需要设置的 packagename
	 */
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	/**
	 * (非 Javadoc)
	 * @Title: getItemClass
	 * @Description: getItemClass
	 * @return
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#getItemClass()
	 */
	@Override
	protected Class getItemClass() {
		return OnlineZone.class;
	}

	/**
	 * (非 Javadoc)
	 * @Title: getCountTag
	 * @Description: getCountTag
	 * @return
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#getCountTag()
	 */
	@Override
	protected String getCountTag() {
		return null;
	}

}
