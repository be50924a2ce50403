/*
 * A navigation level for AbstractFragmentActivity. Each instance carries a root id, which groups
 * it in the activity's states map, and an optional link to the previous level, which back() and
 * the activity's onBackPressed follow. rootId can come from a constructor, the setter, or an int
 * "rootId" in the fragment arguments, which onCreate reads.
 */
package com.jaldara.lib.view.fragment;

import android.content.Context;
import android.os.Bundle;

/**
 * 多级fragment基类
 * 
 */
public abstract class AbstractLevelFragment extends AbstractFragment{

       private AbstractLevelFragment previous;
	   private int rootId;
	   
	   public AbstractLevelFragment(){
	       
	   }
	   
	   public AbstractLevelFragment(AbstractLevelFragment previous, int rootId, AbstractFragmentActivity fragmentActivity) {
	       this.previous = previous;
	       this.rootId = rootId;
	       this.fragmentActivity = fragmentActivity;
	   }

	   /**
	    * The bundle is not set as the fragment's arguments; it only seeds rootId here, and only
	    * when it has entries.
	    */
	   public AbstractLevelFragment(Bundle args) {
	       if(args != null){
	           try {
	               if(args.size()>0){
	                   this.rootId = args.getInt("rootId");
	               }
	           } catch (Throwable e) {
	               e.printStackTrace();
	           }
	       }
	   }

	   public void setPrevious(AbstractLevelFragment previous) {
	       this.previous = previous;
	   }

	   /**
	    * Does nothing at the top level; otherwise it needs fragmentActivity to be set, either by a
	    * constructor or by onCreate.
	    */
	   public void back() {
	       if (previous != null) {
	           fragmentActivity.replace(previous);
	       }
	   }

	   public int getRootId() {
	       return rootId;
	   }

	   @Override
	   public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       try {
	           // If the host is not an AbstractFragmentActivity the cast throws, the catch prints
	           // it, and the arguments are not read.
	           fragmentActivity = (AbstractFragmentActivity) getActivity();
	           Bundle args = getArguments();
	           if(args != null){
	               // Arguments override any constructor value, and a bundle without the key yields
	               // 0.
	               rootId = getArguments().getInt("rootId");
	           }
	       } catch (Exception e) {
	           e.printStackTrace();
	       }
	   }

	   /**
	    * Called by the activity's replace(int) when this level's root is already on screen; the
	    * default does nothing.
	    */
	   public void onRefresh() {
	       
	   }

	   public void setRootId(int rootId) {
	       this.rootId = rootId;
	   }

	   public AbstractLevelFragment getPrevious() {
	       return previous;
	   }

	@Override
	public Context getContext() {
		
		return  super.getContext();
	}

	@Override
	protected abstract void initData();

	@Override
	protected abstract void initView();

	@Override
	protected abstract void release();
}
