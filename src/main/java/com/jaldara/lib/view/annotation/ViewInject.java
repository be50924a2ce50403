package com.jaldara.lib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 成员变量View注解
 * 通过view id获取指定id的view
 * 某些自定义属性
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {

	/**
	 * view id
	 * 
	 * @return
	 */
	int id();

	/**
	 * visible
	 * 
	 * @return
	 */
	int visible() default -1;

	/**
	 * 点击事件方法
	 * 
	 * @return
	 */
	String clickMethod() default "";

	/**
	 * view id 名称
	 * 
	 * @return
	 */
	String idName() default "";

	/**
	 * text res id
	 */
	int textId() default -2;

	/**
	 * text res id name
	 * 
	 * @return
	 */
	String textName() default "";

	/**
	 * res img id
	 * 
	 * @return
	 */
	int imgId() default -1;

	/**
	 * listener set value
	 * 
	 * @return
	 */
	String listeners() default "";

	/**
	 * 条目点击事件方法
	 * 
	 * @return
	 */
	String onItemClickMethod() default "";
}
