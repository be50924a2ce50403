/*
 * Tab-style page switcher in which each page id is both the key of a ViewContent and the id of a
 * selector view inside rootView; clicking a selector switches to its page. changeView dismisses
 * the current page and deselects its selector. On first use it inits the target and adds its view
 * to the container given by viewChangable.getContentViewId(). It then selects the target's
 * selector, shows the page and reports the change through onChange. Pages must be registered with
 * addView before they can be shown.
 */
package com.jaldara.lib.view.common;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.jaldara.lib.view.ViewChangable;
import com.jaldara.lib.view.content.ViewContent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

/**
 * 
 * 	每次切换视图 先根据ID获取ViewContent
 * 	如果没有初始化 则调用init方法
 *  并将ViewContent添加到父容器中
 */
@SuppressLint("UseSparseArrays")
public class ViewContentChanger implements View.OnClickListener{

	private HashMap<Integer, ViewContent> views = new HashMap<Integer, ViewContent>();
	private View rootView;
	private ViewChangable viewChangable;
	/**
	 * 0 means no page has been shown yet; getSelected returns null in that state.
	 */
	private int currentPageId;

	public ViewContentChanger(View rootView,ViewChangable viewChangable) {
		this.viewChangable = viewChangable;
		this.rootView = rootView;
	}

    public int getCurrentPageId() {
        return currentPageId;
    }

    public ViewContent getSelected(){
		return currentPageId != 0 ? views.get(currentPageId) : null;
	}
	
	public Collection<ViewContent> getContents(){
		return views.values();
	}

	public Set<Integer> getPageIds(){
		return views.keySet();
	}

	public boolean contains(int pageId){
		return views.containsKey(pageId);
	}
	
	public void changeView(int pageId) {
		// Selecting the page already shown does nothing, and onChange is not fired again.
		if(pageId!= currentPageId){
			ViewContent currentView = views.get(currentPageId);
			if(currentView != null){
                try {
                    View selector = rootView.findViewById(currentPageId);
                    if (selector != null) {
                        selector.setSelected(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
				currentView.dismiss();
			}
			// pageId must already be registered through addView, as the result is used without a
			// null check.
			ViewContent view = views.get(pageId);
			// Init and attaching to the container happen once per page; later switches only call
			// show and dismiss, so page views stay in the container.
			if (!view.isInited()) {
				view.init();
				ViewGroup viewGroup = (ViewGroup) rootView.findViewById(viewChangable.getContentViewId());
				viewGroup.addView(view.getView());
			}
            try {
                View selector = rootView.findViewById(pageId);
                if (selector != null) {
                    selector.setSelected(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
			view.show();
			currentPageId = pageId;
			viewChangable.onChange(rootView,currentPageId);
		}
	}
	
	public final void addView(int pageId,ViewContent view) {
		views.put(pageId, view);
		// If rootView has no view with this id, the page is still registered but can be reached
		// only through changeView.
		View selector = rootView.findViewById(pageId);
		if (selector != null) {
             selector.setOnClickListener(this);
        }
		
	}

	@Override
	public void onClick(View v) {
		// Marks the clicked selector as selected and clears every other registered selector before
		// switching.
		Set<Integer> keys= views.keySet();
		for (Integer vid : keys) {
			if (vid.equals(v.getId())) {
				View view = rootView.findViewById(vid);
				if (view != null) {
					view.setSelected(true);
				}
			}else {
				View view = rootView.findViewById(vid);
				if (view != null) {
				    view.setSelected(false);
				}
			}
		}
		changeView(v.getId());
	}

	/**
	 * Returns the live map, so changes made by callers affect which pages exist.
	 */
	public HashMap<Integer, ViewContent> getViews() {
		return views;
	}
	

}
