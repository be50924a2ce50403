/*
 * Loads a list of topics, optionally filtered by sort and type, with encryption, cache loading and
 * count loading turned on. prepare names Topic as the item class and "topics" as the count tag,
 * then adds sort and type only when they are set. Callbacks run base handling first, then notify
 * the optional ItemLoadListener of start, loaded list or error.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Topic;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

public class TopicDao extends AbstractItemDao<Topic> {

	private static final String TOPIC_SORT = "sort";
	private static final String TOPIC_TYPE = "type";
	/**
	 * Boxed so that null means "not set": prepare leaves out a null sort or type entirely.
	 */
	private Integer mSort;
	private Integer mType;

	private ItemLoadListener loadListener;

	public ItemLoadListener getLoadListener() {
		return loadListener;
	}

	public void setLoadListener(ItemLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public interface ItemLoadListener {
		void onLoadStart();

		void onLoaded(List<Topic> list);

		void onLoadError();
	}

	public TopicDao(DataView view, String url) {
		super(view, url);
	}

	@Override
	public boolean isLoadCount() {
		return true;
	}

	public void setSort(Integer sort) {
		this.mSort = sort;
	}

	public void setType(Integer type) {
		this.mType = type;
	}

	@Override
	public void onError(int errorNo, Throwable ex, Object resultData) {
		super.onError(errorNo, ex, resultData);

		if (null != loadListener) {
			loadListener.onLoadError();
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();

		if (null != loadListener) {
			loadListener.onLoadStart();
		}
	}

	@Override
	public void onComplete(Object resultData) {
		super.onComplete(resultData);

		if (null != loadListener) {
			ExecuteRequest request = (ExecuteRequest) resultData;

			List<Topic> itemDatas = (List<Topic>) request
					.getOutExtends("datas");
			// onLoaded is skipped when no "datas" list was produced, so a listener may see
			// onLoadStart with neither onLoaded nor onLoadError.
			if (itemDatas != null) {
				loadListener.onLoaded(itemDatas);
			}
		}
	}

	@Override
	protected Class getItemClass() {
		return Topic.class;
	}

	@Override
	protected String getCountTag() {
		return "topics";
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", Topic.class);
		// Same tag that getCountTag returns.
		request.putInExtends("countTag",
				"topics");

		if (null != mSort) {
			putParam(TOPIC_SORT, mSort);
		}

		if (null != mType) {
			putParam(TOPIC_TYPE, mType);
		}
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
	protected String getIconPath(int pos) {
		// A row's icon is the topic's picture icon, taken from the item at that position.
		Topic item = getItem(pos);
		return item.getTopicPicIcon();
	}
}
