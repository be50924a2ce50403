/*
 * Loads comments or comment replies through the AbstractItemDao request cycle, with requests
 * encrypted and the cache skipped. prepare turns the configured ids and options into request
 * parameters. Each lifecycle callback (onPrepare, onError, onComplete) runs the base handling
 * first, then forwards to up to two optional listeners. The DataListener receives the raw callback
 * object, while the SimpleHttpListener receives the total count plus the collected item list,
 * which is then cleared.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Comment;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.view.common.DataView;

public class CommentDao extends AbstractItemDao<Comment> {

	private DataListener listener;
	private String commenttype;
	private int fromid;
	private long appid;
	/**
	 * Always sent as the defreplynum parameter, so it goes out as 0 when never set.
	 */
	private int defreplynum = 0;
	
	private int commentId ;
	
	private int type;
	/**
	 * 所有回复条数
	 */
	public static final int DEFREPLYNUM_ALL = -1;
	
	private SimpleHttpListener<Comment> httpListener;
	
	/**
	 * 根据游戏获取评论数据
	 */
	public static final int COMMENT_FROM_TYPE_APPID = 0;
	
	
	/**
	 * 根据评论号获取评论回复数据,不获取replynum
	 */
	public static final int COMMENT_FROM_TYPE_COMMENTID = 1;
	
	public SimpleHttpListener<Comment> getHttpListener() {
		return httpListener;
	}

	public void setHttpListener(SimpleHttpListener<Comment> httpListener) {
		this.httpListener = httpListener;
	}

	public CommentDao(DataView dataView, String url, long appid, int fromid) {
		super(dataView, url);
		this.fromid = fromid;
		this.appid = appid;
	}

	@Override
	protected boolean needEncypt() {
		return true;
	}

	@Override
	public boolean needLoadCache() {
		return false;
	}

	@Override
	protected Class getItemClass() {
		
		return Comment.class;
	}
	@Override
	public void onError(int errCode, Throwable exception, Object obj) {
		super.onError(errCode, exception, obj);
		// Both listener calls share one try block, so an exception from the DataListener skips the
		// SimpleHttpListener and is only printed.
		try {
			if (listener != null) {
				listener.onError(errCode, exception, obj);
			}
			if (this.httpListener != null) {
				httpListener.onError(errCode, exception, obj);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		try {
			if (listener != null) {
				listener.onPrepare();
			}
			
			if (this.httpListener != null) {
				httpListener.onPrepare();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected String getCountTag() {
		return "datas";
	}

	@Override
	public void onComplete(Object obj) {
		super.onComplete(obj);
		try {
			if (listener != null) {
				listener.onComplete(obj);
			}
			if (this.httpListener != null) {
				// The list handed over is the live itemDatas, so clearing it right after means a
				// listener must copy anything it keeps; the clear happens only when this listener
				// is set.
				httpListener.onComplete(this.getTotalCount(), this.itemDatas);
				itemDatas.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setListener(DataListener listener) {
		this.listener = listener;
	}
	
	public String getCommenttype() {
		return commenttype;
	}

	public void setCommenttype(String commenttype) {
		this.commenttype = commenttype;
	}

	public int getFromid() {
		return fromid;
	}

	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	public long getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public int getDefreplynum() {
		return defreplynum;
	}

	public void setDefreplynum(int defreplynum) {
		this.defreplynum = defreplynum;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	/**
	 * 设置获取类型
	 * @param type 请求参数 type 的值
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		// fromid and appid are sent only when positive, so 0 or a negative value leaves the
		// parameter out; commenttype is left out when null.
		if (fromid > 0) {
			putParam("fromid", fromid);
		}
		if (appid > 0) {
			putParam("appid", appid);
		}
		if (commenttype != null) {
			putParam("commenttype", commenttype);
		}
		// These three are sent every time, using 0 for any not set; for example, a reply request
		// with only commentId=5 still sends defreplynum=0 and type=0.
		putParam("defreplynum", defreplynum);
		putParam("commentId", commentId);
		putParam("type", type);
		// Stores the item class and the "datas" count tag on the request, the same values
		// getItemClass and getCountTag return.
		request.putInExtends("class", Comment.class);
		request.putInExtends("countTag", "datas");
	}

	@Override
	public boolean isLoadCount() {
		return true;
	}

	@Override
	protected String getIconPath(int index) {
		return null;
	}

}
