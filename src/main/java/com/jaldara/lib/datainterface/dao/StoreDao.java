/*
 * Adds an app to, or removes it from, a user's store through one request at API level 1. The
 * caller sets uid, appId and action before the base class calls prepare, which sends appid, uid
 * and "add" or "del". Each callback runs the base handling first and then the optional
 * SimpleHttpResultListener, which on completion receives the "code" value read from the request's
 * outgoing extensions.
 */
package com.jaldara.lib.datainterface.dao;

import android.text.TextUtils;

import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpResultListener;
import com.jaldara.lib.view.common.DataView;

public class StoreDao extends AbstractItemDao<Result> {

	public enum SotreOperate {
		ADD, DEL
	}

	private String uid;
	private String appId;
	/**
	 * Defaults to ADD, so a caller that never calls setAction sends "add".
	 */
	private SotreOperate action = SotreOperate.ADD;
	private SimpleHttpResultListener listener;

	public StoreDao(DataView view, String url) {
		super(view, url);
		setApiLevel(APILevel.LEVEL_1);
	}
	 

	public void setListener(SimpleHttpResultListener listener) {
		this.listener = listener;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public SotreOperate getAction() {
		return action;
	}

	public void setAction(SotreOperate action) {
		this.action = action;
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
	protected String getCountTag() {
		return null;
	}

	@Override
	protected Class<Result> getItemClass() {
		return Result.class;
	}
	@Override
	public void onError(int errorNo, Throwable ex, Object resultData) {
		super.onError(errorNo, ex, resultData);
		if (listener != null) {
			listener.onError(errorNo);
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
			// Assumes resultData is the ExecuteRequest; any other object makes this cast throw
			// ClassCastException.
			ExecuteRequest request = (ExecuteRequest) resultData;
			listener.onComplete((Integer)request.getOutExtends("code"));
		}
	}


	@Override
	protected void prepare(ExecuteRequest request) {
		// Both ids are required: a null or empty value throws before any parameter is set.
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(uid)) {
			throw new RuntimeException("parameter is must not empty!");
		}
		putParam("appid", appId);
		putParam("uid", uid);
		// A null action makes this switch throw NullPointerException; for the two enum constants
		// the default branch is never reached.
		switch (action) {
		case ADD:
			putParam("action", "add");
			break;
		case DEL:
			putParam("action", "del");
			break;
		default:
			
			break;
		}
		
		request.putInExtends("class", Result.class);
	}
}
