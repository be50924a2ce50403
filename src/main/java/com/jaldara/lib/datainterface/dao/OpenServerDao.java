/*
 * Loads open server listings with optional type and package name filters at API level LEVEL_1.
 * Each load event is forwarded to an optional SimpleHttpListener after the base class has handled
 * it.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.OpenServer;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

/**
 * 开服表接口访问类
 *
 */
public class OpenServerDao extends AbstractItemDao<OpenServer> {

	/**
	 * null means "not sent": prepare adds a type or packagename parameter only for a non-null
	 * value.
	 */
	private Integer type;
	private String packagename;
	private SimpleHttpListener<OpenServer> listener;

	/**
	 * @param listener 需要设置的 listener
	 */
	public void setLisener(SimpleHttpListener<OpenServer> listener) {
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
			// The listener gets the total count and itemDatas as the base class holds them when
			// the load finishes.
			this.listener.onComplete(getTotalCount(), itemDatas);
		}
	}

	public OpenServerDao(DataView dataView, String url) {
		super(dataView, url);
		// The level is set in the constructor, so it applies from the first load on.
		setApiLevel(APILevel.LEVEL_1);
	}

	@Override
	protected String getIconPath(int pos) {
		// The icon path is read from the item at pos, so pos must address a loaded item.
		OpenServer item = getItem(pos);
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

	@Override
	protected void prepare(ExecuteRequest request) {
		if (this.type != null) {
			putParam("type", this.type);
		}

		if (this.packagename != null) {
			putParam("packagename", this.packagename);
		}

		request.putInExtends("class", OpenServer.class);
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

	@Override
	protected Class getItemClass() {
		return OpenServer.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

}
