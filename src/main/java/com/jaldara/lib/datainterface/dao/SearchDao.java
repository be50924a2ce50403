/*
 * Loads search entries with no total count, cache or encryption, optionally narrowed to a device
 * brand and model. Each load event goes to the base class first and then to an optional
 * ItemLoadListener. Results reach onLoaded even when the list is empty.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.constants.UserConstants;
import com.jaldara.lib.datainterface.domain.Search;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

public class SearchDao extends AbstractItemDao<Search> {

	public static interface ItemLoadListener {
		/**
		 * 加载错误
		 */
		void onLoadError();

		/**
		 * 加载开始
		 */
		void onLoadStart();

		/**
		 * 数据加载完成
		 */
		void onLoaded(List<Search> datas);
	}

	private ItemLoadListener loadListener;

	public SearchDao(DataView dataView, String url) {
		super(dataView, url);
	}

	public ItemLoadListener getLoadListener() {
		return loadListener;
	}

	public void setLoadListener(ItemLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	public boolean isLoadCount() {
		// Returns false, so this loader asks for no total count.
		return false;
	}
	/**
	 * Brand and model are sent only as a pair: prepare sends neither unless GeneralUtils.isEmpty
	 * rejects neither value.
	 */
	private String brand;
	private String model;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	@Override
	public void onError(int code, Throwable ex, Object obj) {
		super.onError(code, ex, obj);
		if (this.loadListener != null) {
			// The code and exception are not passed to the listener.
			loadListener.onLoadError();
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (this.loadListener != null) {
			loadListener.onLoadStart();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(Object data) {
		super.onComplete(data);
		if (this.loadListener != null) {
			ExecuteRequest req = (ExecuteRequest) data;
			final List<Search> items = (List<Search>) req
					.getOutExtends("datas");
			// Missing results are dropped silently, with no callback; an empty list ends the load
			// as any other.
			if (items == null) {
				return;
			}
			loadListener.onLoaded(items);
		}

	}
	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", Search.class);
		// Also sets the "decoderesponse" extend to false, next to the item class, for the request
		// handling to read.
		request.putInExtends("decoderesponse", false);
		// For example, a brand that is set with an empty model sends neither parameter.
		if(!GeneralUtils.isEmpty(this.brand) && !GeneralUtils.isEmpty(this.model)){
			putParam(UserConstants.PARAM_BRAND, brand);
			putParam(UserConstants.PARAM_MODEL, model);
		}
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
		return false;
	}

	@Override
	protected Class getItemClass() {
		return Search.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

}
