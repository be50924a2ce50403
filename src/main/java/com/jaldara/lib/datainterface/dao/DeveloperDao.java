/*
 * Loads developer records through AbstractItemDao with encryption and cache loading enabled, and
 * reports progress to an optional ItemLoadListener. onPrepare and onError call the base class
 * first, then onLoadStart or onLoadError. onComplete reads the list stored under "datas" on the
 * finished request and passes it to onLoaded when it has items, or calls onLoadEmpty when it is
 * null or empty.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Developer;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

public class DeveloperDao extends AbstractItemDao<Developer> {
	private ItemLoadListener loadListener;
	
	@Override
	protected boolean needEncypt() {
		return true;
	}

	@Override
	public boolean needLoadCache() {
		return true;
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", Developer.class);
	}

	@Override
	protected Class getItemClass() {
		return Developer.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

	@Override
	protected String getIconPath(int index) {
		return null;
	}

	public DeveloperDao(DataView dataView, String url) {
		super(dataView, url);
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
		if (loadListener != null) {
			loadListener.onLoadError(errCode);
		}
	}
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		if (loadListener != null) {
			loadListener.onLoadStart();
		}
	}
	
	@Override
	public void onCancel() {
		super.onCancel();
	}

	@Override
	public void onComplete(Object obj) {
		super.onComplete(obj);
		if (loadListener != null) {
			// Expects the completion object to be the ExecuteRequest; any other type throws
			// ClassCastException here.
			ExecuteRequest request = (ExecuteRequest) obj;
			List<Developer> list = (List<Developer>) request.getOutExtends("datas");
			if (list != null && list.size() > 0) {
				loadListener.onLoaded(list);
			}else {
				loadListener.onLoadEmpty();
			}
		}
	}
	
	public interface ItemLoadListener {
		void onLoadStart();

		void onLoaded(List<Developer> datas);

		void onLoadError(int errorCode);

		void onLoadEmpty();
	}
	
}
