/*
 * Caches getter and setter methods for one class and reads or writes properties of the bean it
 * holds. With init, the constructor fills both maps for every property BeanUtils finds and then
 * sets isInit, after which no further lookups happen. Without init, push and pop fill the maps
 * lazily. Pushed values go through BeanUtils' converter registry. A bean must be supplied by the
 * Object constructor or updateBean before push or pop.
 */
package com.jaldara.lib.utils.beanutils.domain;

import com.jaldara.lib.utils.beanutils.BeanUtils;
import com.jaldara.lib.utils.beanutils.convert.Converter;
import com.jaldara.lib.utils.beanutils.exception.FieldException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

@SuppressWarnings("rawtypes")
public class BeanPropertiesDescriptor {

	private Class clazz;
	
	private Object bean;
	
	private HashMap<String, Method> setter;
	
	private HashMap<String, Method> getter;
	
	private String[] properties;
	
	private boolean isInit;
	
	/**
	 * getAllPropertiesName runs while isInit is still false, so it scans by reflection. A
	 * read-only property is stored with a null setter.
	 */
	public BeanPropertiesDescriptor(Class clazz, boolean init) {
		super();
		this.clazz = clazz;
		if (init) {
			setter = new HashMap<String, Method>();
			getter = new HashMap<String, Method>();
			properties = getAllPropertiesName();
			for(int i=0; properties != null && i<properties.length; i++) {
				String fieldName = properties[i];
				Method getterMethod = BeanUtils.findGetter(fieldName, clazz);
				Method setterMethod = BeanUtils.findSetter(fieldName, clazz);
				getter.put(fieldName, getterMethod);
				setter.put(fieldName, setterMethod);
			}
			isInit = true;
		}
	}
	
	public BeanPropertiesDescriptor(Object bean, boolean init) {
		this(bean.getClass(), init);
		this.bean = bean;
	}
	
	/**
	 * Reads only the getter map, so the field must already be there from init or an earlier pop.
	 */
	public boolean isArray(String field) {
		Method method = getter.get(field);
		Class<?> clazz = method.getReturnType();
		return clazz.isArray();
	}
	
	@SuppressWarnings("unchecked")
	public void push(String field, Object value) throws FieldException {

		if (setter == null) {
			setter = new HashMap<String, Method>();
		}
		
		Method method = findMethod(field, true);

		if (method == null) {
			throw new FieldException("set FieldException");
		}

		try {
			Class type = method.getParameterTypes()[0];
			Converter converter = BeanUtils.getConverter(type);
			Object pushValue = value;
			if (converter != null) {
				pushValue = converter.convert(type, value, null);
			}
			
			method.invoke(bean, pushValue);
		} catch (Exception e) {
			e.printStackTrace();
			throw new FieldException(e);
		}
	}
	
	public Object pop(String field) throws FieldException {
		if (getter == null) {
			getter = new HashMap<String, Method>();
		}
		
		Method method = findMethod(field, false);
		
		if (method == null) {
			throw new FieldException("get FieldException");
		}

		// Any invoke failure is rethrown without its cause.
		try {
			return method.invoke(bean);
		} catch (Exception e) {
			throw new FieldException("get FieldException");
		}
	}
	
	@SuppressWarnings({"unchecked" })
	private Method findMethod(String field, boolean isPush) {

		HashMap<String, Method> map = getter;
		if (isPush) {
			map = setter;
		}
		Method method = map.get(field);
		if (method == null && ! isInit) {
			if (isPush) {
				method = BeanUtils.findSetter(field, clazz);
			}else {
				method = BeanUtils.findGetter(field, clazz);
			}
			map.put(field, method);
		}
		
		return method;
	}
	
	/**
	 * With init, true for every property found, read-only ones included. Without init, true for
	 * any field pushed so far, even one with no setter.
	 */
	public boolean isProperties(String fieldName) {
		return setter != null && setter.containsKey(fieldName);
	}
	
	public void updateBean(Object bean) {
		this.bean = bean;
	}
	
	public String[] getAllPropertiesName() {
		String[] names;
		if (isInit) {
			Set<String> set = setter.keySet();
			names = set.toArray(new String[0]);
		}else {
			names = BeanUtils.findAllProperties(clazz, new String[0]).toArray(new String[0]);
		}
		return names;
	}
	
	/**
	 * isInit and properties stay as they are, so an initialised descriptor finds no method
	 * afterwards and every push or pop throws.
	 */
	public void release() {
		if (setter != null) {
			setter.clear();
		}
		if (getter != null) {
			getter.clear();
		}
		bean = null;
	}
	
	/**
	 * properties is set only by the init constructor. The first property without a setter here
	 * ends the copy with an exception.
	 */
	@SuppressWarnings("unused")
	public void copyFrom(BeanPropertiesDescriptor src) throws Exception {
		for (String property : properties) {
			push(property, src.pop(property));
		}
	}
	
}
