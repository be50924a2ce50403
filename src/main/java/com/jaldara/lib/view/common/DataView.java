/*
 * A RelativeLayout that switches among loading, error, content, empty and server-error child
 * views. It also handles a per-item loading/error pair and a network-error panel with a retry
 * button. Callers set the child ids first, and setDefaultInit supplies the library's ids. Views
 * are looked up lazily with findViewById: the first main toggle calls init, which resolves the
 * configured views and hides them. Each show method goes through a toggleView overload that sets
 * visibility only on views that were found, while showRetry and the retry listener decide whether
 * retry buttons are shown and wired.
 */
package com.jaldara.lib.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jaldara.lib.datainterface.R;

/**
 * 需要使用DataView请申明以下Id并定义布局
 * dataId数据显示布局
 * errorId错误状态显示布局
 * loadingid加载状态显示布局
 * retryBtnId重试按钮的id
 * @see com.jaldara.lib.datainterface.R.id#mzw_data_content
 * @see com.jaldara.lib.datainterface.R.id#mzw_data_empty
 * @see com.jaldara.lib.datainterface.R.id#mzw_data_loading
 * @see com.jaldara.lib.datainterface.R.id#mzw_error_retrybtn
 */
public class DataView extends RelativeLayout {

    /**
     * -1 marks an id as not configured; init skips the lookup for any id still at -1.
     */
    protected int errorId = -1;
    protected int dataId = -1;
    protected int loadingid = -1;
    protected int emptyid = -1;
    protected int errorItemId=-1;
    protected int loadingItemId=-1;
    protected int serverErrorId=-1;

    /**
     * These three default to library ids, so the network-error panel needs no setup when the
     * layout uses those ids.
     */
    protected int errorLayout=R.id.mzw_error_layout;
    protected int netErrorId=R.id.mzw_net_error_layout;
    protected int retryBtnId=R.id.mzw_error_retrybtn;
    protected View errorView;
    protected View contentView;
    protected View loadingView;
    protected View serverErrorView;
    protected View emptyView;
    private OnClickListener retryOnClickListener;
    protected View item_errorView;
    protected View item_loadingView;
    //自定义区域对应的错误视图
    protected View errorLayoutView;
    //错误文本提示的布局容器
    protected View netErrorLayoutView;
    protected Button retryButton;

    public OnClickListener getRetryOnClickListener() {
        return retryOnClickListener;
    }

    public int getErrorLayout() {
        return errorLayout;
    }

    public int getNetErrorId() {
        return netErrorId;
    }

    public void setNetErrorId(int netErrorId) {
        this.netErrorId = netErrorId;
    }

    public void setErrorLayout(int errorLayout) {
        this.errorLayout = errorLayout;
    }

    public int getRetryBtnId() {
        return retryBtnId;
    }

    public void setRetryBtnId(int retryBtnId) {
        this.retryBtnId = retryBtnId;
    }

    public void setEmptyid(int emptyid) {
        this.emptyid = emptyid;
    }

    /**
     * Lazily resolved and cached: changing serverErrorId after the view is cached does not replace
     * it unless setServerErrorView is called.
     */
    public View getServerErrorView() {
        if (serverErrorView==null){
            serverErrorView=findViewById(serverErrorId);
        }
        return serverErrorView;
    }

    public void setServerErrorView(View serverErrorView) {
        this.serverErrorView = serverErrorView;
    }

    public int getServerErrorId() {
        return serverErrorId;
    }

    public void setServerErrorId(int serverErrorId) {
        this.serverErrorId = serverErrorId;
    }

    public void showServerErrorView(){
        toggleView(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
    }

    public void setRetryOnClickListener(OnClickListener retryOnClickListener) {
        this.retryOnClickListener = retryOnClickListener;
    }

    /**
     * Defaults to false, so retry buttons are left as the layout defines them until this is
     * enabled.
     */
    private boolean showRetry;

    public boolean isShowRetry() {
        return showRetry;
    }

    public void setShowRetry(boolean showRetry) {
        this.showRetry = showRetry;
    }

    public View getLoadingView() {
        if (loadingView == null) {
            loadingView = findViewById(loadingid);
        }
        return loadingView;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }
    /**
     * Hides only the five main panels; the item views and the network-error panel keep their
     * current visibility.
     */
    public void goneAllView(){
        toggleView(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * Besides returning the view, this fills the errorView field that showErrorView then reads
     * directly.
     */
    public View getErrorView() {
        if (errorView == null) {
            errorView = findViewById(errorId);
        }
        return errorView;

    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    public View getContentView() {
        if (contentView == null) {
            contentView = findViewById(dataId);
        }

        return contentView;

    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public int getErrorId() {
        return errorId;
    }

    public void setErrorId(int errorId) {
        this.errorId = errorId;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getLoadingid() {
        return loadingid;
    }

    public void setLoadingid(int loadingid) {
        this.loadingid = loadingid;
    }

    public int getLoadingItemId() {
        return loadingItemId;
    }

    public void setLoadingItemId(int loadingItemId) {
        this.loadingItemId = loadingItemId;
    }

    public int getErrorItemId() {
        return errorItemId;
    }

    public void setErrorItemId(int errorItemId) {
        this.errorItemId = errorItemId;
    }

    /**
     * Must run before the first show call, because init caches the views it finds and later id
     * changes are not picked up for views already resolved.
     */
    public void setDefaultInit() {
        setDataId(R.id.mzw_data_content);
        setLoadingid(R.id.mzw_data_loading);
        setErrorId(R.id.mzw_data_error);
        setEmptyid(R.id.mzw_data_empty);
        setServerErrorId(R.id.mzw_data_server_error);
    }

    /**
     * No lookups happen in the constructors; children are resolved on the first toggle.
     */
    public DataView(Context context) {
        super(context);
    }

    public DataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from toggleView only while loadingView is null. If the layout has no loading view, it
     * runs again on every toggle, re-resolving the views and hiding them each time.
     */
    private void init() {
        if (loadingid != -1) {
            loadingView = findViewById(loadingid);
        }

        if (errorId != -1) {
            errorView = findViewById(errorId);
        }

        if (dataId != -1) {
            contentView = findViewById(dataId);
        }
        if (serverErrorId != -1) {
            serverErrorView = findViewById(serverErrorId);
        }
        if (emptyid != -1) {
            emptyView = findViewById(emptyid);
        }
        if (loadingItemId!=-1){
            item_loadingView=findViewById(loadingItemId);
        }
        if (errorItemId!=-1){
            item_errorView=findViewById(errorItemId);
        }
        if (netErrorId!=-1){
            netErrorLayoutView=findViewById(netErrorId);
        }


        // serverErrorView and emptyView are not hidden here; the calling toggleView sets their
        // visibility immediately afterwards.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (contentView != null) {
           contentView.setVisibility(View.GONE);
        }
        if (item_loadingView!=null){
            item_loadingView.setVisibility(View.GONE);
        }
        if (item_errorView!=null){
            item_errorView.setVisibility(View.GONE);
        }
        if (netErrorLayoutView!=null){
            netErrorLayoutView.setVisibility(GONE);
        }
    }

    public void showLoadingView() {

        toggleView(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * When showRetry is false, the retry button's visibility and listener are left unchanged
     * rather than hidden.
     */
    public void showErrorView() {
        if (showRetry) {
            if (getErrorView() != null) {
                // retryBtnId is searched only inside errorView here, while initDataView searches
                // the whole DataView for the same id.
                View btnView = errorView.findViewById(retryBtnId);

                if (btnView != null) {
                    btnView.setVisibility(View.VISIBLE);
                    btnView.setOnClickListener(retryOnClickListener);
                }
            }
        }

        toggleView(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    public void showEmptyView() {
        toggleView(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    public void showContentView() {
        toggleView(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * Argument order is loading, error, content, empty, server error; for example showEmptyView
     * passes VISIBLE in the fourth slot, which reaches emptyView.
     */
    private void toggleView(int loadValue, int errorValue, int contentValue, int emptyValue, int serverErrorValue) {
        if (loadingView == null) {
            init();
        }

        if (loadingView != null) {
            loadingView.setVisibility(loadValue);
        }
        if (errorView != null) {
            errorView.setVisibility(errorValue);
        }
        if (contentView != null) {
            contentView.setVisibility(contentValue);
        }
        if (serverErrorView != null) {
            serverErrorView.setVisibility(serverErrorValue);
        }
        if (emptyView != null) {
            emptyView.setVisibility(emptyValue);
        }

    }
    /**
     * errorLayoutView={@code errorLayout}自定义错误布局
     * netErrorId=错误提示文字的容器
     * retryBtnId重试按钮
     */
    private void initDataView(){
        errorLayoutView = findViewById(errorLayout);
        netErrorLayoutView=findViewById(netErrorId);
        retryButton=(Button)findViewById(retryBtnId);
        if (errorLayoutView!=null){
            errorLayoutView.setVisibility(View.GONE);
        }
        if (netErrorLayoutView!=null){
            netErrorLayoutView.setVisibility(View.GONE);
        }
        if (retryButton!=null){
            retryButton.setVisibility(View.GONE);
        }
    }
    /**
     * Controls the network-error panel (custom error layout, message container, retry button). The
     * three visibilities are set without null checks, so all three ids must resolve in this
     * layout.
     */
    private void toggleView(int errorValue, int netErrorValue, int retryValue){
        if (errorLayoutView==null){
            initDataView();
        }
        errorLayoutView.setVisibility(errorValue);
        netErrorLayoutView.setVisibility(netErrorValue);
        retryButton.setVisibility(retryValue);
    }

    /**
     * Does not call init: the item views are found only if a main show call ran earlier, otherwise
     * both stay null and nothing changes.
     */
    private void toggleItemView(int loadValue, int errorValue) {
        if (item_loadingView != null) {
            item_loadingView.setVisibility(loadValue);
        }
        if (item_errorView != null) {
            item_errorView.setVisibility(errorValue);
        }
    }

    public void showItemErrorView() {
        if (showRetry) {
            if (item_errorView != null) {
                // Uses the fixed library id for the item retry button, not the configurable
                // retryBtnId.
                View btnView = item_errorView.findViewById(R.id.mzw_item_error_retrybtn);
                if (btnView != null) {
                    btnView.setVisibility(View.VISIBLE);
                    btnView.setOnClickListener(retryOnClickListener);
                }
            }
        }

        toggleItemView(View.GONE, View.VISIBLE);
    }


    public void showItemLoadingView() {

        toggleItemView(View.VISIBLE, View.GONE);

    }



    /**
     * Shows content and clears both item indicators, for when item data has arrived.
     */
    public void showItemView() {
        showContentView();
        toggleItemView(View.GONE, View.GONE);

    }

    /**
     * Example: showNetErrorView(View.GONE) shows the error panel with content hidden, while the
     * no-argument form keeps content visible alongside the error.
     */
    public void showNetErrorView(int contentViewVisible) {
        //隐藏加载、空白和服务器错误页面
        toggleView(GONE,VISIBLE,contentViewVisible,GONE,GONE);
        if (showRetry){
            toggleView(GONE,VISIBLE,VISIBLE);
            // Replaces the button text with the library's refresh string each time the retry
            // button is shown.
            retryButton.setText(R.string.mzw_error_net_refresh);
            retryButton.setOnClickListener(retryOnClickListener);
        }else{
            toggleView(GONE,VISIBLE,GONE);
        }
    }
    public void showNetErrorView() {
        showNetErrorView(View.VISIBLE);

    }
}
