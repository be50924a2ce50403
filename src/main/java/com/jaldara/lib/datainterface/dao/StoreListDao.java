/*
 * Loads the game items stored for one user id, at API level 1 with cache loading enabled. prepare
 * requires uid and sends it as the only parameter, naming GameItem as the item class. Callbacks
 * run base handling first, then the optional SimpleHttpListener; on completion it gets the base
 * total count and the "datas" list from the request.
 */
package com.jaldara.lib.datainterface.dao;

import android.text.TextUtils;

import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

public class StoreListDao extends AbstractItemDao<GameItem>{
	private String uid;
	private SimpleHttpListener<GameItem> listener; 
	public StoreListDao(DataView view,String url) {
		super(view, url);
		setApiLevel(APILevel.LEVEL_1);
	}
	
	
	
	public void setListener(SimpleHttpListener<GameItem> listener) {
		this.listener = listener;
	}



	public String getUid() {
		return uid;
	}



	public void setUid(String uid) {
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
		// Allows cached results here, unlike the store and comment requests, which return false.
		return true;
	}
	

	@Override
	public void onError(int errorNo, Throwable ex, Object resultData) {
		super.onError(errorNo, ex, resultData);
		if (listener != null) {
			listener.onError(errorNo, ex, resultData);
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
	public void onComplete(Object resultData) {
		super.onComplete(resultData);
		if (listener != null) {
			ExecuteRequest request = (ExecuteRequest) resultData;
			// Unchecked cast of the parsed list; whatever the request holds, null included, is
			// passed to the listener unchanged.
			List<GameItem> loadItems = (List<GameItem>) request.getOutExtends("datas");
			listener.onComplete(getTotalCount(), loadItems);
		}
	}



	@Override
	protected void prepare(ExecuteRequest request) {
		// Throws when uid is null or empty, before any parameter is added.
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(uid)) {
			throw new RuntimeException("\"uid\" parameter is must not empty!");
		}
		putParam("uid", uid);
		request.putInExtends("class", GameItem.class);
	}

	@Override
	protected Class<GameItem> getItemClass() {
		return GameItem.class;
	}
	@Override
	protected String getCountTag() {
		return null;
	}
}
