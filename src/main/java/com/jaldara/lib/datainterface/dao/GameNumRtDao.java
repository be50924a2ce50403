/*
 * Fetches GameNumRt items, optionally for one app, without encryption but with cache loading
 * enabled. prepare sends appid only when it is non-null and records GameNumRt as the item class on
 * the request. The prepare, cancel, error and complete callbacks each run the base handling, then
 * forward to an optional SimpleHttpListener.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.GameNumRt;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

public class GameNumRtDao       extends AbstractItemDao<GameNumRt> {
	

	private SimpleHttpListener<GameNumRt>  mSimpleHttpListener;
  
	
	public void setHttpListener(SimpleHttpListener<GameNumRt> httpListener) {
		this.mSimpleHttpListener = httpListener;
	}

	private String  appId;
	
	public GameNumRtDao(DataView dataView, String url) {
		super(dataView, url);
	}
	 
	
	public void setAppId(String appId)
	{
		this.appId = appId;
	}
	

	
	@Override
	protected String getIconPath(int index) {
		return null;
	}

	 
	@Override
	public void onPrepare() {
		super.onPrepare();
		if (mSimpleHttpListener != null)
		{
			mSimpleHttpListener.onPrepare();
		}
	}
	
 
	
	
	@Override
	public void onCancel() {
		super.onCancel();
		if (mSimpleHttpListener != null)
		{
			mSimpleHttpListener.onCancel();
		}
	}


	@Override
	public void onError(int errCode, Throwable exception, Object obj) {
		super.onError(errCode, exception, obj);
		if (mSimpleHttpListener != null)
		{
			mSimpleHttpListener.onError(errCode, exception, obj);
		}
	}

	
	@Override
	public void onComplete(Object obj) {
		super.onComplete(obj); 
		if (mSimpleHttpListener != null)
		{
			// The listener gets the total count and the collected items, and the list is cleared
			// right after, so anyone holding that list sees it empty afterwards; without a
			// listener the items stay in place.
			mSimpleHttpListener.onComplete(getTotalCount(), this.itemDatas);
			this.itemDatas.clear();
		}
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
		if (this.appId != null )
		{
			putParam("appid", appId);
		} 
		request.putInExtends("class", GameNumRt.class); 
		
	}


	@Override
	protected Class<GameNumRt> getItemClass() {
		return GameNumRt.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

}
