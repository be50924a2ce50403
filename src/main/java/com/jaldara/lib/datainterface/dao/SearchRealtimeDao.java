/*
 * Fetches realtime search suggestions for one keyword at API level LEVEL_1, with caching allowed.
 * Load events and a result code are forwarded to an optional SimpleCodeHttpListener. setKeyword
 * must be called before a load, because prepare encodes the keyword.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.SearchItem;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleCodeHttpListener;
import com.jaldara.lib.view.common.DataView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchRealtimeDao extends AbstractItemDao<SearchItem> {

	private SimpleCodeHttpListener<SearchItem> listener;
	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public void onError(int code, Throwable ex, Object obj) {
		super.onError(code, ex, obj);
		if (this.listener != null) {
			this.listener.onError(code, ex, obj);
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (this.listener != null) {
			this.listener.onPrepare();
		}
	}

	@Override
	public void onComplete(Object resultData) {
		super.onComplete(resultData);

		if (this.listener != null) {
			ExecuteRequest req = (ExecuteRequest) resultData;

			int resultCode = 0;
			// The "code" extend is read on every completion; a missing or non-Integer value leaves
			// the code at 0.
			Object obj = req.getOutExtends("code");
			if ((obj != null) && (obj instanceof Integer)) {
				resultCode = (Integer) obj;
			}
			this.listener.onComplete(getTotalCount(), resultCode, itemDatas);
		}
	}

	public void setListener(SimpleCodeHttpListener<SearchItem> listener) {
		this.listener = listener;
	}

	public SearchRealtimeDao(DataView dataView, String url) {
		super(dataView, url);
		setApiLevel(APILevel.LEVEL_1);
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
		return true;
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		try {
			// The keyword is URL-encoded in UTF-8 and must not be null, because URLEncoder.encode
			// throws NullPointerException on null. The catch only logs, which would leave the
			// keyword parameter out.
			putParam("keyword", URLEncoder.encode(this.keyword, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		request.putInExtends("class", SearchItem.class);
	}

	@Override
	protected Class<SearchItem> getItemClass() {
		return SearchItem.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

}
