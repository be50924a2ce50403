/*
 * Loads categories through AbstractItemDao with encrypted parameters and caching turned on, and
 * reports each load to an optional ItemLoadListener on top of the base view handling. After the
 * base onCompleting has filtered the response, it removes three category ids from the same data
 * list, so onComplete and the listener see the reduced list.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Category;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.ArrayList;
import java.util.List;

public class CategoryDao extends AbstractItemDao<Category> {
	private ItemLoadListener loadListener;
	public CategoryDao(DataView dataView,String url) {
		super(dataView, url);
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", Category.class);
	}


	@Override
	protected boolean needEncypt() {
		return true;
	}

	@Override
	public boolean needLoadCache() {
		return true;
	}
	
	@Override
	protected Class getItemClass() {
		return Category.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

	@Override
	protected String getIconPath(int pos) {
		return null;
	}
	
	public void setLoadListener(ItemLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public ItemLoadListener getLoadListener() {
		return loadListener;
	}

	@Override
	public boolean isLoadCount() {
		return true;
	}	
	@Override
	public void onError(int statusCode, Throwable e, Object data){
		// The base class lowers toPage and updates the views before the listener gets the error
		// code.
		super.onError(statusCode, e, data);
		if (loadListener!=null) {
			loadListener.onLoadError(statusCode);
		}
	}
	@Override
	public void onPrepare() {
		super.onPrepare();
		if (loadListener!=null) {
			loadListener.onLoadStart();
		}
	}
	@Override
	public void onCancel() {
		super.onCancel();
	}
	@Override
	public void onCompleting(Object data) {
		super.onCompleting(data);
		// Reads datas again because the base class may have replaced it with a deduplicated list.
		List<Category>   loadItems=(List<Category>) ((ExecuteRequest) data).getOutExtends("datas");
		if (loadItems!=null&&loadItems.size()>0) {
			List<Category> deleteCategories=new ArrayList<Category>();
			for (Category c : loadItems) {
				// 剔除分类 12、27、36
				if (c.getCateId()==12||c.getCateId()==27||c.getCateId()==36) {
					deleteCategories.add(c);
				}
			}
			loadItems.removeAll(deleteCategories);
		}
	}
	@Override
	public void onComplete(Object msg) {
		// The base class runs first, so the listener is told after the items and views are
		// updated; an empty or missing list calls onLoadEmpty instead.
		super.onComplete(msg);
		if(loadListener!=null){
			List<Category>   loadItems=(List<Category>) ((ExecuteRequest) msg).getOutExtends("datas");
			if (loadItems!=null&&loadItems.size()>0) {
				loadListener.onLoaded(loadItems);
			} else {
				loadListener.onLoadEmpty();
			}
		}
	}
	public interface ItemLoadListener{
		public void onLoaded(List<Category> items);
		public void onLoadError(int errorCode);
		public void onLoadEmpty();
		public void onLoadStart();
	}
}
