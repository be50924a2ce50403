/*
 * Sends an application download event as one unencrypted, uncached request whose expected response
 * is a Result. Callers set appid and userid through the setters before the request runs. prepare
 * calls clear(), sets the inherited generalParam flag to false, and then puts the appid, userid
 * and tag parameters.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

/**
 * 应用下载事件分析处理到Muzhiwan server
 */
public class DownloadAnalyticDao    extends AbstractItemDao<Result> {

	private SimpleHttpListener<Result> httpListener;

	public DownloadAnalyticDao(DataView loadingPage, String url) {
		super(loadingPage, url);
	}
	/**
	 * 下载应用ID
	 */
	private String appid  = null;
	/**
	 * 用户ID
	 */
	private String userid = null;
    /**
     * 下载事件标记
     */
	private String tag    = null;
	
	public SimpleHttpListener<Result> getHttpListener() {
		return httpListener;
	}

	public void setHttpListener(SimpleHttpListener<Result> httpListener) {
		this.httpListener = httpListener;
	}
	
	
	

	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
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
	protected void prepare(ExecuteRequest request) {
		clear();  
		this.generalParam = false;
		putParam("appid",appid );
		// A null userid is sent as the string "-1", so the userid parameter is always present.
		if (userid == null )
		{
			putParam("userid", String.valueOf(-1));
		}
		else
		{
			putParam("userid", userid);
		}
		// The value sent as tag is the device id read from the shared MzwConfig under the
		// "deviceid" key.
		putParam("tag",        getDeviceId());
		request.putInExtends("class", Result.class);
	}

	@Override
	protected Class<Result> getItemClass() {
		return Result.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

	private String getDeviceId()
	{
		return (String) MzwConfig.getInstance().getValue("deviceid");
	}
	
	@Override
	protected String getIconPath(int index) {
		return null;
	}

}
