/*
 * Loads pages of Necessary items, optionally narrowed by a category id and a type set before the
 * load. prepare adds those two as request parameters only when they are set. Each event override
 * lets the base class handle the event first, then passes errors, the start and non-empty results
 * on to the optional ItemLoadListener.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Necessary;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

/**
 * 单机必玩数据加载类
 *
 */
public class NecessaryDao extends AbstractItemDao<Necessary>
{

	private static final String NECESSARY_TYPE = "type";
	private static final String NECESSARY_CATEGORY_ID = "categoryid";
	/**
	 * Integer rather than int, so null can mean "not set"; prepare then sends no categoryid or
	 * type parameter at all.
	 */
	private Integer mCategoryId;
	private Integer mType;

	/**
	 * 数据加载完成回调监听
	 */
	public static interface ItemLoadListener
	{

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
		 * @param datas
		 */
		void onLoaded(List<Necessary> datas);
	}

	private ItemLoadListener loadListener;

	/**
	 * 必备数据加载类
	 * @param dataView
	 * @param url
	 */
	public NecessaryDao(DataView dataView, String url)
	{
		super(dataView, url);
	}

	public ItemLoadListener getLoadListener()
	{
		return loadListener;
	}

	public void setLoadListener(ItemLoadListener loadListener)
	{
		this.loadListener = loadListener;
	}

	/**
	 * 是否加载数量
	 * @return
	 */
	public boolean isLoadCount()
	{
		return true;
	}

	/**
	 * 设置分类id
	 * @param categoryId
	 */
	public void setCategoryId(Integer categoryId)
	{
		this.mCategoryId = categoryId;
	}

	/**
	 * 设置类别
	 * @param type
	 */
	public void setType(Integer type)
	{
		this.mType = type;
	}

	/**
	 * 数据加载异常
	 * @param code
	 * @param ex
	 * @param obj
	 */
	@Override
	public void onError(int code, Throwable ex, Object obj)
	{
		super.onError(code, ex, obj);
		if (loadListener != null)
		{
			// The error code and exception are not passed on; the listener only learns that the
			// load failed.
			this.loadListener.onLoadError();
		}
	}


	/**
	 * 开始
	 */
	@Override
	public void onPrepare()
	{
		super.onPrepare();
		if (loadListener != null)
		{
			this.loadListener.onLoadStart();
		}
	}

	/**
	 * 数据加载完毕
	 * @param resultData
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(Object resultData)
	{
		super.onComplete(resultData);

		if (loadListener != null)
		{
			ExecuteRequest req = (ExecuteRequest) resultData;
			List<Necessary> itemDatas = (List<Necessary>) req
					.getOutExtends("datas");
			// Only a non-null, non-empty "datas" list reaches onLoaded; an empty or missing result
			// produces no callback at all.
			if (itemDatas != null && itemDatas.size() > 0)
			{
				loadListener.onLoaded(itemDatas);
			}
		}

	}

	/**
	 * 准备加载
	 * @param request
	 */
	@Override
	protected void prepare(ExecuteRequest request)
	{
		request.putInExtends("class", Necessary.class);
		// The count tag is set to the empty string both here, as an extend, and by getCountTag.
		request.putInExtends("countTag", "");
		if (this.mCategoryId != null)
		{
			putParam(NECESSARY_CATEGORY_ID, this.mCategoryId);
		}
		if(this.mType != null){
			putParam(NECESSARY_TYPE, this.mType);
		}
	}

	@Override
	protected String getIconPath(int pos)
	{
		return null;
	}

	@Override
	protected boolean needEncypt()
	{
		return true;
	}

	@Override
	public boolean needLoadCache()
	{
		return true;
	}

	@Override
	protected Class getItemClass()
	{
		return Necessary.class;
	}

	@Override
	protected String getCountTag()
	{
		return "";
	}


}
