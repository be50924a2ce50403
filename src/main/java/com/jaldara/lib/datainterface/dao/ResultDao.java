package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

/**
 * 保存搜索结果访问类
 *
 */
public class ResultDao extends AbstractItemDao<Result> {

	/**
	 * These fields are only stored by their setters. prepare() sends no parameters beyond the item
	 * class.
	 */
	private Long userId;
	private String baidu_uid;
	private String model;
	private String brand;
	private Integer pid;
	private Integer bid;
	private DataListener datalistener;

	/**
	 * @param datalistener 需要设置的 datalistener
	 */
	public void setDatalistener(DataListener datalistener) {
		this.datalistener = datalistener;
	}

	public ResultDao(DataView dataView, String url) {
		super(dataView, url);
	}

	@Override
	protected String getIconPath(int pos) {
		return null;
	}

	@Override
	protected boolean needEncypt() {
		return true;
	}

	@Override
	public boolean needLoadCache() {
		// Cache loading is disabled, so every load goes to the network.
		return false;
	}

	/**
	 * @param userId 需要设置的 userId
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * @param baiduUid 需要设置的 baidu_uid
	 */
	public void setBaidu_uid(String baiduUid) {
		baidu_uid = baiduUid;
	}

	/**
	 * @param model 需要设置的 model
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * @param brand 需要设置的 brand
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * @param pid 需要设置的 pid
	 */
	public void setPid(Integer pid) {
		this.pid = pid;
	}

	/**
	 * @param bid 需要设置的 bid
	 */
	public void setBid(Integer bid) {
		this.bid = bid;
	}

	/**
	 * (非 Javadoc)
	 * @Title: onPrepare
	 * @Description: onPrepare
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#onPrepare()
	 */
	@Override
	public void onPrepare() {
		super.onPrepare();
		if (datalistener != null) {
			// Listener exceptions are caught and printed so they cannot break the load pipeline.
			try {
				this.datalistener.onPrepare();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(int code, Throwable ex, Object obj) {
		super.onError(code, ex, obj);
		if (datalistener != null) {
			try {
				// The original code and obj are replaced by -1 and null. Only the exception is
				// forwarded.
				datalistener.onError(-1, ex, null);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * (非 Javadoc)
	 * @Title: onCancel
	 * @Description: onCancel
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#onCancel()
	 */
	@Override
	public void onCancel() {
		super.onCancel();
		if (datalistener != null) {
			try {
				this.datalistener.onCancel();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * (非 Javadoc)
	 * @Title: onCompleting
	 * @Description: onCompleting
	 * @param resultData
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#onCompleting(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCompleting(Object resultData) {
		super.onCompleting(resultData);
		try {
			ExecuteRequest req = (ExecuteRequest) resultData;
			final List<Result> results = (List<Result>) req.getOutExtends("datas");
			if (results != null && results.size() > 0) {
				// Only the first result is passed on. Extra entries are ignored, and an empty list
				// produces no callback.
				final Result result = results.get(0);
				if (datalistener != null) {
					datalistener.onCompleting(result);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * (非 Javadoc)
	 * @Title: onComplete
	 * @Description: onComplete
	 * @param resultData
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#onComplete(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(Object resultData) {
		super.onComplete(resultData);
		try {
			ExecuteRequest req = (ExecuteRequest) resultData;
			// Same single-result rule as onCompleting. The listener gets the first Result or
			// nothing.
			final List<Result> results = (List<Result>) req.getOutExtends("datas");
			if (results != null && results.size() > 0) {
				final Result result = results.get(0);
				if (datalistener != null) {
					datalistener.onComplete(result);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * (非 Javadoc)
	 * @Title: prepare
	 * @Description: prepare
	 * @param request
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#prepare(com.jaldara.lib.network.ExecuteRequest)
	 */
	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", Result.class);
	}


	/**
	 * (非 Javadoc)
	 * @Title: getItemClass
	 * @Description: getItemClass
	 * @return
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#getItemClass()
	 */
	@Override
	protected Class getItemClass() {
		return Result.class;
	}

	/**
	 * (非 Javadoc)
	 * @Title: getCountTag
	 * @Description: getCountTag
	 * @return
	 * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#getCountTag()
	 */
	@Override
	protected String getCountTag() {
		return null;
	}

}
