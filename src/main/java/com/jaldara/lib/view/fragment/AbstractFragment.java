/*
 * A support-library fragment base that builds its view once and reuses it when the framework asks
 * for the view again. It runs data setup once per instance and keeps a per-id cache of dialogs.
 * Subclasses supply initView, initData and release, and initView is expected to set the view
 * field, since onCreateView returns that field. On the first call the annotation parser runs after
 * initView; on later calls the cached view is detached from its old parent. onCreate records the
 * hosting activity as context, and also as fragmentActivity when it is an
 * AbstractFragmentActivity.
 */
package com.jaldara.lib.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldara.lib.view.annotation.ViewInjectable;
import com.jaldara.lib.view.annotation.parser.impl.AnnotationViewParser;

public abstract class AbstractFragment extends Fragment implements ViewInjectable{

    protected View view;
    /**
     * Keeps initData to one run per instance, even when onActivityCreated fires again after the
     * view is rebuilt.
     */
    protected boolean inited;
    protected Context context;
    protected AbstractFragmentActivity fragmentActivity;
    /**
     * Created lazily by showDialog and keyed by dialog id; an id whose onCreateDialog returned
     * null is asked again on the next show, since a stored null reads back as absent.
     */
    private SparseArray<Dialog> dialogs = null;
    private int type;
    
    public AbstractFragment(){
        
    }
    
    public AbstractFragment(AbstractFragmentActivity fragmentActivity){
        this.fragmentActivity = fragmentActivity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Default returns null, in which case showDialog shows nothing for that id.
     */
    protected Dialog onCreateDialog(int id) {
        return null;
    }

    /**
     * Runs on every showDialog after lookup or creation, cached or not, and before the dialog is
     * shown.
     */
    protected void onPrepareDialog(int id) {
    }

    /**
     * Shows the dialog for the id, creating and caching it on first use.
     */
    public void showDialog(int id) {
        synchronized (AbstractFragment.class) {
            if (dialogs == null) {
                dialogs = new SparseArray<Dialog>();
            }
        }
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            dialog = onCreateDialog(id);
            dialogs.put(id, dialog);
        }
        onPrepareDialog(id);
        // Skips a missing dialog and one already on screen, so repeated calls do not show it
        // twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The unchecked cast lets callers assign to any view type, and a wrong type fails only at the
     * caller's assignment; it needs view to be set, so it only works after onCreateView.
     */
    protected <T> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Only hides the dialog; it stays cached, so the next showDialog for this id reuses the same
     * instance.
     */
    public void dismissDialog(int id) {
        if (dialogs == null) {
            return;
        }
        Dialog dialog = dialogs.get(id);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!inited) {
            initData();
            inited = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        try {
            if (context instanceof AbstractFragmentActivity) {
                fragmentActivity = (AbstractFragmentActivity) context;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            initView();
            new AnnotationViewParser().parse(this);
        }
        else {
            // The reused view may still sit in the container of the earlier view creation, and a
            // view with a parent cannot be added again, so it is detached first.
            ViewGroup root = (ViewGroup) view.getParent();
            root.removeView(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public View findView(int id) {
        return view.findViewById(id);
    }

    @Override
    public Context getContext() {
        // Taken from the view, so this only works once onCreateView has set it.
        return view.getContext();
    }
    
    protected abstract void initView();
    
    protected abstract void initData();
    
    protected abstract void release();
}
