/*
 * Gives annotation parsing a way to find views by id and a Context.
 */
package com.jaldara.lib.view.annotation;

import android.content.Context;
import android.view.View;

/**
 * 集合注解基本方法
 *
 */
public interface ViewInjectable {

	View findView(int id);

	Context getContext();
}
