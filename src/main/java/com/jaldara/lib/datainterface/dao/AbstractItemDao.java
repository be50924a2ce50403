/*
 * Loads items page by page from a URL into itemDatas and drives a DataView and adapter from the
 * results. first and next call changePage, which drops repeated or out-of-range GET pages, builds
 * device, paging and language parameters as a plain, encoded or signed query or as POST fields,
 * derives a cache key and file, and runs the request through CacheLoadTask or HttpManager with
 * this object as listener. onCompleting records totals, can drop duplicates, overwrites reloaded
 * pages and marks them processed; onComplete appends new pages, advances currentPage and updates
 * the views.
 */
package com.jaldara.lib.datainterface.dao;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.cache.CacheLoadTask;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.datainterface.utils.NetworkUtils;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.GetExecuteRequest;
import com.jaldara.lib.network.HttpAsyncTask;
import com.jaldara.lib.network.HttpError;
import com.jaldara.lib.network.HttpManager;
import com.jaldara.lib.network.NetworkConstants;
import com.jaldara.lib.network.PostExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.utils.CommonUtil;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.utils.OnLoadListener;
import com.jaldara.lib.utils.core.security.SecurityUtils;
import com.jaldara.lib.view.common.DataView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 自带页数等属性的抽象类   需要提供一个自带分页信息的数据源
 */
public abstract class AbstractItemDao<T> implements ItemDao<T>,DataListener {

	/*url*/
	protected String url;
	/*数据集合*/
	protected ArrayList<T> itemDatas;
	/**
	 * Told to refresh after each onComplete; clear() sets it to null.
	 */
	protected BaseAdapter adapter;
	/*参数列表*/
	protected HashMap<String,Object> params;
	/*加载列表视图*/
	protected DataView dataView;
	/*当前页*/
	protected int currentPage;
	//页面大小
	protected int pageSize=30;
	/*正在加载中*/
	protected boolean loading;
	//刷新模式
	protected boolean refresh;
	
	/**
	 * Page count reported by the server, rounded up in onCompleting; 0 means not yet known and
	 * turns off the upper-page check in changePage.
	 */
	protected int totalPage;
	/** 一共有多少项 */
	protected int totalCount;
	/*去重复*/
	private boolean distinct;
	//一天游戏数量记录
	protected int[] daygamecount;
	
	/*对象缓存路径*/
	protected String cachePath;
	
	/**
	 * Handle of the latest network request, used by stopHTTP; cache loads do not set it.
	 */
	protected HttpAsyncTask task;
	/**
	 * Highest page requested so far; changePage refuses GET pages at or below it, and onError
	 * lowers it by one so the failed page can be asked for again.
	 */
	protected int toPage;
	/**
	 * LEVEL_1, the default, signs GET parameters with a key; LEVEL_0 sends them plain or encoded.
	 */
	private int apiLevel=APILevel.LEVEL_1;
	/*缓存起来时间*/
	private long cacheTime=CacheLoadTask.DEFAULT_TIME_CACHE;
	OnLoadListener onLoadListener;
	//是否加载通用参数
	protected boolean generalParam=true;
	
	public int getApiLevel() {
		return apiLevel;
	}
	@Override
	public void setCachetime(long ct) {
		this.cacheTime=ct;
	}

	public void setApiLevel(int apiLevel) {
		this.apiLevel = apiLevel;
	}

	public String getPath() {
		return cachePath;
	}
	public void setPath(String path) {
		this.cachePath = path;
	}

	/**
	 * Resets paging but keeps itemDatas; in refresh mode the old items are cleared in onComplete
	 * when the first new page arrives, so the list stays filled while it reloads.
	 */
	@Override
	public void setRefresh(boolean refresh){
		this.refresh=refresh;
		currentPage=0;
		totalPage=0;
		params.clear();
		loading=false;
		toPage=0;
	}
	
	public int[] getDaygamecount() {
		return daygamecount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	@Override
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	public AbstractItemDao(DataView dataView,String url){
		this.dataView=dataView;
		this.url=url;
		params=new HashMap<String, Object>();
		itemDatas=new ArrayList<T>();
	}
	private PostRequest postRequest;
	public AbstractItemDao(DataView dataView, PostRequest postRequest) {
		this(dataView, postRequest.getBaseUrl());
		this.postRequest=postRequest;
	}
	@Override
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public void setPageSize(int pageSize){
		this.pageSize=pageSize;
	}
	
	@Override
	public void first(){
		// The refresh flag doubles as loadByNetwork: refresh mode goes to the network, otherwise
		// the cache task is used.
		first(refresh);
	}
	
	@Override
	public void first(boolean loadByNetwork){
		changePage(1,loadByNetwork);
	}
	
	
	@Override
	public int getCount() {
		return itemDatas.size();
	}

	public ArrayList<T> getItemDatas() {
		return itemDatas;
	}
	@Override
	public void next(){
		next(refresh);
	}
	
	@Override
	public void next(boolean loadByNetwork){
		changePage(currentPage+1,loadByNetwork);
	}
	protected void putParam(String key,Object value){
		// Values are stored as strings, so a page number 2 is kept as "2".
		params.put(key, String.valueOf(value));
	}
	@Override
	public void onError(int statusCode, Throwable e, Object data){
		if(dataView!=null){
			// currentPage 0 means no page has been loaded yet, so the failure replaces the whole
			// content with an error view and a retry button; a failure on a later page only shows
			// an error item.
			if(currentPage==0){
				//设置重试
				dataView.setShowRetry(true);
				dataView.setRetryOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// clear() drops the adapter, which the reload still needs.
						BaseAdapter held=adapter;
						clear();
						adapter=held;
						first(true);
						if(dataView!=null){
							dataView.showLoadingView();
						}
					}
				});
				// Status codes listed as server errors get the server error view when the DataView
				// provides one.
				if(HttpError.httpServerErrorDict.containsKey(statusCode)){
					View view=dataView.getServerErrorView();
					if (view!=null) {
						dataView.showServerErrorView();
					}else {
						dataView.showNetErrorView(View.GONE);
					}
				}else{
					dataView.showNetErrorView(View.GONE);
				}
			} else{
				dataView.showItemErrorView();
			}
		}
		loading=false;
		toPage--;
		if(onLoadListener!=null){
			onLoadListener.onError(statusCode);
		}
	}
	@Override
	public void onProgress(long curr, long total) {
		
	}
	@Override
	public void onPrepare() {
		// Refresh mode shows no loading view; the first page gets a full loading view, later pages
		// a loading item.
		if(dataView!=null&&!refresh){
			if(currentPage==0){
				dataView.showLoadingView();
			}else if(currentPage>0){
				dataView.showItemLoadingView();
			}
		}

		if(onLoadListener!=null){
			onLoadListener.onStart();
		}
	}
	
	@Override
	public void onCancel() {
		
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(Object result) {
		ExecuteRequest request=(ExecuteRequest) result;
		boolean isPost=postRequest!=null;
		// A paged POST is counted and merged by page as GET is, below.
		if (isPost&&!needPostPage()) {
			// An unpaged POST appends every result and never advances currentPage.
			List<T> loaded=(List<T>) request.getOutExtends("datas");
			if(loaded!=null){
				itemDatas.addAll(loaded);
			}
			if(dataView!=null){
				if(itemDatas.size()==0){
					dataView.showEmptyView();
				} else{
					if(currentPage==1){
						dataView.showContentView();
					} else {
						dataView.showItemView();
					}
				}
			}
		}else{
			Boolean processed=(Boolean) request.getInExtends("processed");
			// When onCompleting has already merged this page into existing rows, nothing is
			// appended and currentPage stays the same; otherwise the new page is added at the end.
			if(processed==null||processed==false){
				// In refresh mode the old items are cleared only here, once the first new page has
				// arrived.
				if(refresh&&currentPage==0){				
					itemDatas.clear();
				}
				List<T> loaded=(List<T>) request.getOutExtends("datas");
				if(loaded!=null){
					itemDatas.addAll(loaded);
				}
				currentPage++;
			}
			if(dataView!=null){
				if(itemDatas.size()==0){
					dataView.showEmptyView();
				} else{
					if(currentPage==1){
						dataView.showContentView();
					} else {
						dataView.showItemView();
					}
				}
			}
		}
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		if(onLoadListener!=null){
			List<GameItem> loaded=(List<GameItem>) request.getOutExtends("datas");
			if(loaded!=null&&loaded.size()>0){
				onLoadListener.onLoaded(loaded,loaded.size());
			}
		}
	}
	@Override
	public int getTotalCount() {
		return totalCount;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onCompleting(Object data){
		boolean isPost=postRequest!=null;
		// An unpaged POST gets no cache file, counts or merging; only loading is cleared.
		if(isPost&&!needPostPage()){
			loading=false;
			return;
		}
		ExecuteRequest request=(ExecuteRequest) data;
		String result=(String) request.getOutExtends("result");
		String key=(String) request.getInExtends("key");
		saveCache(key, result);
		Object count=request.getOutExtends("count");
		daygamecount=(int[]) request.getOutExtends("daygamecount");
		totalCount=count==null?0:(Integer) count;
		// Rounds up: totalCount 65 with pageSize 30 gives 2, plus 1 for the remainder of 5, so 3
		// pages.
		totalPage=totalCount/pageSize;
		if(totalCount%pageSize!=0){
			totalPage++;
		}
		loading=false;
		// changePage sets page for GET and paged POST requests, which are the only ones that reach
		// this line.
		int page=(Integer) request.getInExtends("page");
		List<T> list =(List<T>) request.getOutExtends("datas");
		// Removes repeats inside the batch, then items already held (both by equals), and puts the
		// filtered list back into the request so onComplete and the listeners see it.
		if(list!=null&&distinct){
			List<T> temp=list;
			try{
				list=new ArrayList<T>();
				for (T t : temp) {
					if(!list.contains(t)){
						list.add(t);
					}
				}
				
				
				List<T> alreadyHeld=new ArrayList<T>();
				for (T t : list) {
					if(itemDatas.contains(t)){
						alreadyHeld.add(t);
					}
				}
				list.removeAll(alreadyHeld);
				request.putOutExtends("datas",list);
			}catch(Throwable e){
				e.printStackTrace();
			}
			
		}
		// A page at or below currentPage was loaded before, so its rows are overwritten in place
		// instead of appended; for page 2 with pageSize 30 the new items go to indices 30 onward,
		// and only to rows that already exist.
		if(page<=currentPage){
			if(refresh&&currentPage==0){				
				itemDatas.clear();
			}
			int start=(page-1)*pageSize;
			// 用新加载的数据替换该页已有的数据
			for (int i = start; list!=null&&i-start<list.size(); i++) {
				if(i<itemDatas.size()){
					itemDatas.set(i, list.get(i-start));
				}
			}
			// Tells onComplete not to append this page again.
			request.putInExtends("processed", true);
		}

	}


	private void saveCache(String key, String result) {
		try{
			
		// Only subclasses that use caching get the raw response written, to the same file path
		// changePage computed for this key.
		if (!needLoadCache()) {
			return;
		}
		if (key != null && result != null) {
			String savepath = getSavePath(key);
			FileOutputStream out = new FileOutputStream(savepath);
			try {
				// getBytes uses the platform default charset.
				out.write(result.getBytes());
			} finally {
				out.close();
			}
		}
		
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private String getSavePath(String key) {
		// The file name is the MD5 of the key, placed under the configured path_xml directory.
		return MzwConfig.getInstance().getValue("path_xml")+"/"+SecurityUtils.getMd5(key);
	}

	public void deleteCache() {
		// Deletes the cache file of the most recent changePage call.
		if(!TextUtils.isEmpty(cachePath)){
			File f=new File(cachePath);
			if(f.exists()){
				f.delete();
			}
		}
	}
	/**
	 * 是基于post分页需等子类来实现  默认不会分页
	 */
	protected boolean needPostPage(){return false;}
	
	/**
	 * Synchronized so that concurrent first and next calls check and set loading and toPage one at
	 * a time.
	 */
	private synchronized void changePage(int page,boolean loadByNetwork){
		boolean isPost=postRequest!=null;
		// post请求总是执行,get请求需未在加载中且页码有效
		if(!isPost&&(loading||(totalPage!=0&&page> totalPage)||page<=toPage)){
			return;
		}
		// Parameters are rebuilt from scratch for each request.
		params.clear();
		toPage=page;
		loading=true;
		ExecuteRequest request;
		if(!isPost){
			request=new GetExecuteRequest(url);
			putParam("pagenum", page);
			putParam("pagesize", pageSize);
		}else if(isPost&&needPostPage()){
			request=new PostExecuteRequest(postRequest);
			putParam("pagenum", page);
			putParam("pagesize", pageSize);
		}else{
			request=new PostExecuteRequest(postRequest);
		}
		request.setListener(this);
		
		try{
		String language=Locale.getDefault().getLanguage();
		// A non-Chinese device language adds en=1; initGeneralParams may also add it based on the
		// app's chosen language.
		if(!language.toLowerCase().contains("zh")){
			putParam("en", 1);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		// prepare runs after the paging and language parameters are set, so a subclass can add to
		// them or override them.
		prepare(request);
		if(!isPost||needPostPage()){
			request.putInExtends("page",page);
		}

		
		//组装参数
		String paramstr=initParams(params,isPost,apiLevel);
		String newadress;
		if(TextUtils.isEmpty(paramstr)){
			newadress=url;
		} else {
			newadress=url+"?"+paramstr;
		}
		String key;
		if (isPost) {
			// POST parameters are not in the URL, so the key also includes request.toString().
			key=newadress+"?"+request.toString();
		}else{
			key=newadress;
		}
		// This path is passed to CacheLoadTask and is the same file that saveCache writes for this
		// key.
		cachePath=getSavePath(key);
		request.putInExtends("key", key);
		request.setUrl(newadress);
	
		// loadByNetwork false uses the cache task with cacheTime; true sends GET as the XML type
		// and POST as the POST type.
		if(!loadByNetwork){
			new CacheLoadTask(this, cachePath, getCountTag(), getCodeTag(),getItemClass(), request, this, apiLevel, cacheTime).execute();			
		}else {
			if(!isPost){			
				task=HttpManager.execute(NetworkConstants.HTTP_TYPE_XML, request);
			}else{
				task=HttpManager.execute(NetworkConstants.HTTP_TYPE_POST, request);
			}
		}
	
	
	}
	@Override
	public boolean isLoading() {
		return loading;
	}
	protected String getCodeTag(){
		return "code";
	};
	private String initParams(HashMap<String, Object> params,boolean isPost,int apiLevel) {
		String str=null;
		if (params != null) {
			if (generalParam) {
				initGeneralParams(params);
			}
			if (!isPost) {
				// For GET, LEVEL_0 gives an encoded query under the name query when needEncypt is
				// true, else a plain query; any other level gets the signed form from
				// initGeneralKey.
				if (apiLevel == APILevel.LEVEL_0) {
					str=needEncypt() && !isPost ? NetworkUtils.encodeParams("query",params)
							: NetworkUtils.convertParams(params);
							
				}else{
					str = initGeneralKey(params);
				}
			} else {
				// For POST the parameters become post fields and no query string is returned, so
				// the URL stays unchanged; when binary parameters exist, none are added.
				Map<String, String> postparams=postRequest.getPostParameter();
				Map<String, PostRequest.PostContent> cparams=postRequest.getBinaryParameter();
				if (cparams==null) {
					if (postparams==null) {
						postparams=new HashMap<String, String>();
						postRequest.setPostParameter(postparams);
					}
					for (String key: params.keySet()) {
						Object value=params.get(key);		
						postparams.put(key, String.valueOf(value));
					}
				}
			}

		}
		return str;
	}
	//参数组成字符串后计算key
	protected  String initGeneralKey(HashMap<String, Object> params) {
		String str;
		String paramstr=NetworkUtils.convertParams(params);
		try{
			// The signature is MD5(MD5(host + path) + query), appended as key; if the URL cannot
			// be parsed, the query is sent unsigned.
			URI uri=new URI(url);
			String host=uri.getHost()+uri.getPath();
			String key=SecurityUtils.getMd5(SecurityUtils.getMd5(host, "UTF-8")+paramstr, "UTF-8");
			str=paramstr+"&key="+key;
		}catch(Throwable e){
			str=paramstr;
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * 是否加密参数，由各子类决定
	 */
	protected abstract boolean needEncypt();
	private void initGeneralParams(HashMap<String, Object> params) {
		try{
		MzwConfig mc=MzwConfig.getInstance();
			// Brand and model are URL-encoded; an exception anywhere here stops the remaining
			// general parameters from being added.
			params.put("brand", URLEncoder.encode(Build.MANUFACTURER,"UTF-8"));
			params.put("model", URLEncoder.encode(Build.MODEL,"UTF-8"));
		
		params.put("mzwversion", mc.getValue("mzwversion"));
		params.put("sysversion", String.valueOf(Build.VERSION.SDK_INT));
		params.put("cpu", mc.getValue("cpu"));
		params.put("density", mc.getValue("density"));
		params.put("source", MzwConfig.SOURCE);
		try {
			int change=(Integer) mc.getValue("change_language");
			// change_language is an index into LANGUAGE_CATEGORY; a Chinese locale with no country
			// is reported as cn.
			Locale locale = CommonUtil.LANGUAGE_CATEGORY[change];
			String language=locale.getLanguage();
			String country=locale.getCountry().toLowerCase();
			if(TextUtils.isEmpty(country)&&language.contains("zh")){
				country="cn";
			}
			params.put("locale", country);
			if(!language.toLowerCase().contains("zh")){
				putParam("en", 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	@Override
	public T getItem(int location) {
		// Returns null past the end instead of throwing.
		return location>=itemDatas.size()?null:itemDatas.get(location);
	}
	
	@Override
	public boolean isLoadCount(){
		return false;
	}
	@Override
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void clear() {
		// Resets the same paging state as setRefresh, but also empties the items and drops the
		// adapter.
		itemDatas.clear();
		currentPage=0;
		totalPage=0;
		params.clear();
		loading=false;
		toPage=0;
		adapter=null;
	}
	public void stopHTTP(){
		if(task!=null){
			task.abortHttpClient();
		}
	}
	
	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}
	public abstract boolean needLoadCache();
	protected abstract String getCountTag();
	protected abstract String getIconPath(int pos);
	protected abstract Class getItemClass();
	protected abstract void prepare(ExecuteRequest request);
	
}
