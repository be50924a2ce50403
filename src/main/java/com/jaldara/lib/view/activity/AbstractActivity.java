/*
 * Activity base that inflates the subclass layout into rootView, sets it as content, then runs
 * AnnotationViewParser on itself through the ViewInjectable methods. Subclasses only supply
 * getLayoutId.
 */
package com.jaldara.lib.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jaldara.lib.view.annotation.ViewInjectable;
import com.jaldara.lib.view.annotation.parser.impl.AnnotationViewParser;
import com.nostra13.universalimageloader.utils.ImageUtil;

/**
 * 采用注解获取确定layout文件<br />
 * 采用注解获取view对应变量
 *
 */
public abstract class AbstractActivity extends Activity implements ViewInjectable {

	protected View rootView;

	/**
	 * 返回resid
	 * 
	 * @return
	 */
	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ImageUtil.stop();
		super.onCreate(savedInstanceState);
		// Inflated with no parent and set as content before parse, so findViewById in findView
		// finds this layout's ids.
		rootView = this.getLayoutInflater().inflate(getLayoutId(), null);
		this.setContentView(rootView);
		new AnnotationViewParser().parse(this);
	}

	@Override
	public View findView(int id) {
		return this.findViewById(id);
	}

	@Override
	public Context getContext() {
		return rootView.getContext();
	}
}
