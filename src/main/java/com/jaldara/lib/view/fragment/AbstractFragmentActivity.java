/*
 * Hosts AbstractLevelFragments in one container and switches between them by replacing the
 * container's content instead of using the fragment back stack. Each fragment shown is remembered
 * in states under its root id, so replace(int) can return to the last fragment for that root,
 * while currentFragment tracks the one on screen. Back follows the current fragment's previous
 * link and calls finishActivity when there is none. onCreate reads the container id and layout,
 * builds the first fragment only on a fresh start, then runs the annotation parser.
 */
package com.jaldara.lib.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;

import com.jaldara.lib.view.annotation.ViewInjectable;
import com.jaldara.lib.view.annotation.parser.impl.AnnotationViewParser;

/**
 * 多级Fragment跳转解决方案，非堆栈！
 * 
 * 
 */
public abstract class AbstractFragmentActivity extends FragmentActivity implements ViewInjectable {

     private int rootContentId;
     protected AbstractLevelFragment currentFragment;
     /**
      * One entry per root id; a later fragment with the same root id overwrites the earlier one.
      */
     protected SparseArray<AbstractLevelFragment> states = new SparseArray<AbstractLevelFragment>();

     public void putFragment(AbstractLevelFragment fragment){
          states.put(fragment.getRootId(), fragment);
     }

     @Override
     public void onBackPressed() {
          AbstractLevelFragment fragment = null;
          // Example: if B is current and its previous is A, back shows A; if A has no previous,
          // the next back calls finishActivity.
          if (currentFragment != null) {
               fragment = currentFragment.getPrevious();
          }
          if (fragment == null) {
               finishActivity();
          }
          else {
               replace(fragment);
          }
     }
     /**
      * Default does nothing, and onBackPressed does not call super, so back at the first level
      * leaves the activity open unless a subclass overrides this.
      */
     protected void finishActivity(){};

     public abstract int getRootContentId();

     public abstract int getViewLayoutId();

     protected abstract void initFragment();

     @Override
     protected void onCreate(Bundle state) {
          super.onCreate(state);
          // Read before initFragment because add and replace use it as the container id.
          rootContentId = getRootContentId();
          setContentView(getViewLayoutId());
          // After a restore the fragment manager re-creates the fragments itself, so the first
          // fragment is added only on a fresh start.
          if (state == null) {
               initFragment();
          }
          new AnnotationViewParser().parse(this);
     }

     public void add(AbstractLevelFragment fragment) {
          FragmentManager fm = this.getSupportFragmentManager();
          FragmentTransaction ft = fm.beginTransaction();
          // Plain commit throws if state is already saved, unlike replace, which allows state
          // loss.
          ft.add(rootContentId, fragment);
          ft.commit();
          this.currentFragment = fragment;
          states.put(fragment.getRootId(), fragment);
          onChange(fragment.getRootId());
     }

     public void replace(AbstractLevelFragment fragment) {
          FragmentManager fm = this.getSupportFragmentManager();
          FragmentTransaction ft = fm.beginTransaction();
          ft.replace(rootContentId, fragment);
          ft.commitAllowingStateLoss();
          this.currentFragment = fragment;
          // Calls onResume directly on the new fragment, in addition to the lifecycle calls the
          // fragment manager makes.
          fragment.onResume();
          states.put(fragment.getRootId(), fragment);
          onChange(fragment.getRootId());
     }

     public void replace(final int rootId) {
          // Asking for the root already on screen refreshes it instead of running a transaction.
          if(currentFragment!=null && currentFragment.getRootId() == rootId){
               currentFragment.onRefresh();
          }else{
               replace(states.get(rootId));
          }
     }

     /**
      * Hook called after every add and replace with the new root id.
      */
     public void onChange(int rootId){};
     
     @Override
     public View findView(int id) {
          return this.findViewById(id);
     }
     
     @Override
     public Context getContext() {
          return this;
     }
}
