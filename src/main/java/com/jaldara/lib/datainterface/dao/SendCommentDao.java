/*
 * Sends a user's comment on a game item (to the app, to a comment or as a reply, per type) as a
 * signed POST. The caller sets content, type, target user and ids through the setters; then the
 * base class drives the request: prepare fills the shared PostRequest's parameter map, and the
 * lifecycle callbacks run base handling first, then the optional SimpleHttpListener. clear() is
 * called after an error, and after completion when a listener is set.
 */
package com.jaldara.lib.datainterface.dao;

import android.os.Build;

import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.utils.MD5;
import com.jaldara.lib.view.common.DataView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class SendCommentDao extends AbstractItemDao<Result> {

	/**
	 * Values meant for type; prepare sends type as its decimal string without checking it, so
	 * SEND_TYPE_TO_REPLY goes out as "2".
	 */
	public static final int SEND_TYPE_TO_APP = 0;
	public static final int SEND_TYPE_TO_COMMENT = 1;
	public static final int SEND_TYPE_TO_REPLY = 2;
	private User user;
	private int commentId;
	private int type;
	private long touid;
	private String tousername;
	private int send_id;

	/**
	 * Supplies fromid and appid to prepare; appid also feeds the secret_key signature.
	 */
	private GameItem gameitem;
	/** 生成 secret_key 签名用的盐值 */
	private static final String fuck_shirt = "SECRET_SALT_PLACEHOLDER";

	/**
	 * Optional; every callback checks it for null before forwarding.
	 */
	private SimpleHttpListener<Result> httpListener;

	/**
	 * The same PostRequest is given to the superclass and kept here so prepare can write straight
	 * into its parameter map.
	 */
	private PostRequest postRequest;

	/** 评论内容 */
	private String content;

	public SendCommentDao(DataView view, PostRequest postRequest,
			SimpleHttpListener<Result> listener, GameItem item, User user) {
		super(view, postRequest);

		this.httpListener = listener;
		this.postRequest = postRequest;
		this.gameitem = item;
		this.user = user;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public SimpleHttpListener<Result> getmListener() {
		return httpListener;
	}

	public void setmListener(SimpleHttpListener<Result> mListener) {
		this.httpListener = mListener;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSend_id() {
		return send_id;
	}

	public void setSendId(int send_id) {
		this.send_id = send_id;
	}

	public long getTouid() {
		return touid;
	}

	public void setTouid(long touid) {
		this.touid = touid;
	}

	public String getTousername() {
		return tousername;
	}

	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	@Override
	public void onError(int errorNo, Throwable ex, Object resultData) {
		super.onError(errorNo, ex, resultData);
		// Exceptions thrown by the listener or by clear are caught and printed, so they do not
		// escape the error callback.
		try {
			if (httpListener != null) {
				httpListener.onError(errorNo, ex, resultData);
			}
			this.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		try {
			if (httpListener != null) {
				httpListener.onPrepare();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onComplete(Object resultData) {
		super.onComplete(resultData);
		try {
			if (httpListener != null) {
				// Hands the base class's total count and itemDatas to the listener rather than
				// resultData; clear runs only on this branch, after the listener returns.
				httpListener.onComplete(getTotalCount(), itemDatas);
				this.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel() {
		super.onCancel();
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
	protected void prepare(ExecuteRequest request) {

		// Clearing drops parameters from an earlier send, so each request carries only the current
		// field values.
		Map<String, String> map = postRequest.getPostParameter();

		if (map != null) {
			map.clear();
		}

		map.put("uid", String.valueOf(user.getUserid()));
		map.put("username", user.getUsername());
		map.put("fromid",
				String.valueOf(gameitem.getFromid()));

		try {
			// Device is added through putParam, not the map; for a maker "abc" and model "m2" the
			// value is "abc M2", which URLEncoder turns into "abc+M2".
			putParam(
					"device",
					URLEncoder.encode(
							Build.MANUFACTURER + " " + Build.MODEL.toUpperCase(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put("appid",
				String.valueOf(gameitem.getAppid()));
		map.put("rating", String.valueOf(3));
		map.put("comment", content);
		map.put("send_id", String.valueOf(send_id));
		map.put("touid", String.valueOf(touid));
		map.put("tousername", tousername);
		map.put("type", String.valueOf(type));
		// secret_key is md5(md5(uid + appid + content) + salt), with no separators; for uid 12,
		// appid 345 and content "hi" the inner hash is of "12345hi", and a null content is
		// appended as "null".
		map.put(
				"secret_key",
				MD5.md5sum(new StringBuilder(String.valueOf(MD5.md5sum(new StringBuilder(
						String.valueOf(user.getUserid())).append(
						String.valueOf(gameitem.getAppid())).append(content)
						.toString()))).append(fuck_shirt).toString()));
		// Records Result as the response class in the request extensions, matching getItemClass.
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
}
