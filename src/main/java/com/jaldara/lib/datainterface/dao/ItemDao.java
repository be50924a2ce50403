package com.jaldara.lib.datainterface.dao;

import android.widget.BaseAdapter;

/**
 * <p>
 * Description: 分页加载的数据接口
 * </p>
 * 
 */
public interface ItemDao<T>
{

	/**
	 * 设置是否重新刷新，不使用缓存
	 * 
	 * @param refresh
	 */
	public void setRefresh(boolean refresh);

	/**
	 * 重置分页参数，刷新
	 */
	public void first();

	/**
	 * 重置分页参数，刷新
	 * 
	 * @param loadByNetwork
	 *            是否从网络加载，否则先读缓存
	 */
	public void first(boolean loadByNetwork);

	/**
	 * 加载下一页
	 */
	public void next();

	/**
	 * 加载下一页
	 * 
	 * @param loadByNetwork
	 *            是否从网络加载，否则先读缓存
	 */
	public void next(boolean loadByNetwork);

	/**
	 * 获取当前已经获取的数据条目个数
	 * 
	 * @return int
	 */
	public int getCount();

	/**
	 * 根据位置获取对象数据
	 * 
	 * @param position
	 *            位置
	 * @return T 数据对象
	 */
	public T getItem(int position);

	/**
	 * 获取应用总个数
	 * 
	 * @return int
	 */
	public int getTotalCount();

	/**
	 * 是否正在加载
	 * 
	 * @return true 加载中
	 */
	public boolean isLoading();

	/**
	 * 清除当前数据
	 */
	public void clear();

	/**
	 * 设置适配器
	 * 
	 * @param adapter
	 *            适配器
	 */
	public void setAdapter(BaseAdapter adapter);

	/**
	 * 设置分页大小
	 * 
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize);

	/**
	 * 设置当前页
	 * 
	 * @param currentPage
	 *            the currentPage to set
	 */
	public void setCurrentPage(int currentPage);

	/**
	 * 设置url
	 * 
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url);

	/**
	 * 是否获取总数
	 * 
	 * @return true 获取
	 */
	public boolean isLoadCount();

	/**
	 * 设置缓存时间
	 * 
	 * @param cachetime
	 *            缓存时间
	 */
	public void setCachetime(long cachetime);

}
