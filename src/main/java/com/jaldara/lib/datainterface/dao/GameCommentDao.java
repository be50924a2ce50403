/*
 * Submits a game comment action for one app and user and reads back a Result, with encryption and
 * caching off. prepare takes appid, userid and action from the GameComment given to the
 * constructor or setter, and sets decoderesponse to false on the request. Each lifecycle callback
 * runs the base handling, then forwards to an optional SimpleHttpListener. On completion that
 * listener receives the total count and the collected items, after which the item list is cleared.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.GameComment;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

public class GameCommentDao extends AbstractItemDao<Result> {

	private GameComment gameComment;
	private SimpleHttpListener<Result> httpListener;

	public GameCommentDao(DataView loadingPage, String url, GameComment gameComment) {
		super(loadingPage, url);
		this.gameComment = gameComment;
	}

	public GameComment getGameComment() {
		return gameComment;
	}

	public void setGameComment(GameComment gameComment) {
		this.gameComment = gameComment;
	}

	public SimpleHttpListener<Result> getHttpListener() {
		return httpListener;
	}

	public void setHttpListener(SimpleHttpListener<Result> httpListener) {
		this.httpListener = httpListener;
	}

	@Override
	public void onError(int errCode, Throwable exception, Object obj) {
		super.onError(errCode, exception, obj);
		try {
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
			if (this.httpListener != null) {
				httpListener.onComplete(this.getTotalCount(), this.itemDatas);
				// Clearing empties the very list the listener was just given, so the listener must
				// copy anything it keeps.
				itemDatas.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		// gameComment must be non-null by this point, because its getters are called without a
		// check.
		putParam("appid", gameComment.getAppId());
		putParam("userid", gameComment.getUserId());
		// The action goes out as its string form; for example, an action of 1 is sent as "1".
		putParam("action", String.valueOf(gameComment.getAction()));
		request.putInExtends("decoderesponse", false);
		request.putInExtends("class", Result.class);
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
	public boolean isLoadCount() {
		return true;
	}

	@Override
	protected Class getItemClass() {
		return Result.class;
	}

	@Override
	protected String getIconPath(int index) {
		return null;
	}

}
