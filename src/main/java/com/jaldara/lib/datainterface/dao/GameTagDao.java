package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.GameTag;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

/**
 * Paged loader for game tags. It forwards base-class load callbacks to an optional
 * ItemLoadListener and reports an empty result separately from a loaded one.
 */
public class GameTagDao extends AbstractItemDao<GameTag> {

    /**
     * 标签数据加载监听器
     */
    public static interface ItemLoadListener {

        /**
         * 加载错误
         * 
         * @param code
         *            错误码
         */
        void onLoadError(int code);

        /**
         * 加载开始
         */
        void onLoadStart();

        /**
         * 数据加载完成
         * 
         * @param datas
         */
        void onLoaded(List<GameTag> datas);

        /**
         * 数据为空
         */
        void onLoadEmpty();
    }

    /**
     * 数据加载监听器
     */
    private ItemLoadListener loadListener;

    public GameTagDao(DataView dataView, String url) {
        super(dataView, url);
    }

    /**
     * (非 Javadoc)
     * 
     * @Title: prepare
     * @Description: prepare
     * @param request
     * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#prepare(com.jaldara.lib.network.ExecuteRequest)
     */
    @Override
    protected void prepare(ExecuteRequest request) {
        // The "class" extension tells the request which type to decode items into. It must match
        // getItemClass().
        request.putInExtends("class", GameTag.class);
    }

    /**
     * (非 Javadoc)
     * 
     * @Title: needEncypt
     * @Description: needEncypt
     * @return
     * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#needEncypt()
     */
    @Override
    protected boolean needEncypt() {
        // Requests for tags are marked as needing encryption, unlike the gift, zone and search
        // loaders.
        return true;
    }

    /**
     * (非 Javadoc)
     * 
     * @Title: needLoadCache
     * @Description: needLoadCache
     * @return
     * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#needLoadCache()
     */
    @Override
    public boolean needLoadCache() {
        return true;
    }

    /**
     * (非 Javadoc)
     * 
     * @Title: getItemClass
     * @Description: getItemClass
     * @return
     * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#getItemClass()
     */
    @Override
    protected Class getItemClass() {
        return GameTag.class;
    }

    /**
     * (非 Javadoc)
     * 
     * @Title: getCountTag
     * @Description: getCountTag
     * @return
     * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#getCountTag()
     */
    @Override
    protected String getCountTag() {
        // No count tag is supplied. Even so, isLoadCount() returns true, so the total is still
        // requested by whatever reads that flag.
        return null;
    }

    /**
     * (非 Javadoc)
     * 
     * @Title: getIconPath
     * @Description: getIconPath
     * @param pos
     * @return
     * @see com.jaldara.lib.datainterface.dao.AbstractItemDao#getIconPath(int)
     */
    @Override
    protected String getIconPath(int pos) {
        return null;
    }

    /**
     * 设置数据加载监听器
     * 
     * @param loadListener
     *            新的数据加载监听器
     */
    public void setLoadListener(ItemLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 获取数据加载监听器
     * 
     * @return loadListener 获取数据加载监听器
     */
    public ItemLoadListener getLoadListener() {
        return loadListener;
    }

    /**
     * 是否获取总数
     * 
     * @return true 获取
     */
    public boolean isLoadCount() {
        return true;
    }

    /**
     * 加载失败
     * 
     * @param code
     *            错误码
     * @param ex
     *            错误对象
     * @param obj
     *            相关对象数据
     */
    @Override
    public void onError(int code, Throwable ex, Object obj) {
        // The base handler runs first, so listener code sees the state after the base class has
        // handled the error.
        super.onError(code, ex, obj);
        if (loadListener != null) {
            loadListener.onLoadError(code);
        }
    }

    /**
     * 加载准备中，开始页面的动画
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        if (loadListener != null) {
            loadListener.onLoadStart();
        }
    }

    /**
     * 加载取消
     */
    @Override
    public void onCancel() {
        super.onCancel();
    }

    /**
     * 加载完成
     * 
     * @param resultData
     *            data
     */
    @Override
    public void onCompleting(Object resultData) {
        super.onCompleting(resultData);
    }

    /**
     * 加载完成
     * 
     * @param resultData
     *            result data
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(Object resultData) {
        super.onComplete(resultData);
        // With no listener there is nothing to notify, but super.onComplete has already run.
        if (loadListener == null) {
            return;
        }
        ExecuteRequest req = (ExecuteRequest) resultData;
        // Decoded items are read from the "datas" out-extension. Null and an empty list are both
        // treated as empty.
        final List<GameTag> items = (List<GameTag>) req.getOutExtends("datas");
        if ((items != null) && (items.size() > 0)) {
            loadListener.onLoaded(items);
        } else {
            // Exactly one of onLoaded or onLoadEmpty fires for each completion when a listener is
            // set.
            loadListener.onLoadEmpty();
        }
    }

}
