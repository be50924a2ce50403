/*
 * Reads and writes JavaBean properties by reflection, matching public getX and setX methods by
 * name alone. parseFieldName turns a property name into an accessor name, getFieldName does the
 * reverse, and findMethod scans clazz.getMethods() with them. Before a setter runs, pushValue
 * passes the value through the converter that the shared static convertMap holds for the setter's
 * parameter type; registerConverter and disregisterConverter change that map for every caller.
 * findAllProperties lists names from getters, and mapProperties turns them into a string map,
 * descending into getters marked with Bean.
 */
package com.jaldara.lib.utils.beanutils;

import com.jaldara.lib.utils.beanutils.annotation.Bean;
import com.jaldara.lib.utils.beanutils.convert.Converter;
import com.jaldara.lib.utils.beanutils.convert.impl.DateConverter;
import com.jaldara.lib.utils.beanutils.convert.impl.DoubleConverter;
import com.jaldara.lib.utils.beanutils.convert.impl.FloatConverter;
import com.jaldara.lib.utils.beanutils.convert.impl.IntegerConverter;
import com.jaldara.lib.utils.beanutils.convert.impl.LongConverter;
import com.jaldara.lib.utils.beanutils.convert.impl.StringArrayConverter;
import com.jaldara.lib.utils.beanutils.exception.FieldException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanUtils {

	/**
	 * Keyed by exact class, so a subclass gets no converter; a primitive and its wrapper share one
	 * instance. Values for types absent here reach the setter unchanged.
	 */
	private static final Map<Class, Converter> convertMap = new HashMap<Class, Converter>();
	
	static
	{
		Converter ic = new IntegerConverter();
		Converter dc = new DoubleConverter();
		Converter fc = new FloatConverter();
		Converter lc = new LongConverter();
		
		convertMap.put(int.class, ic);
		convertMap.put(Integer.class, ic);
		convertMap.put(Date.class, new DateConverter());
		convertMap.put(double.class, dc);
		convertMap.put(Double.class, dc);
		convertMap.put(float.class, fc);
		convertMap.put(Float.class, fc);
		convertMap.put(String[].class, new StringArrayConverter());
		convertMap.put(Long.class, lc);
		convertMap.put(long.class, lc);
	}
	/**
	 * 查找field的访问器简称为getter
	 * @param field
	 * @param clazz
	 * @return
	 */
	public static Method findGetter(String field, @SuppressWarnings("rawtypes") Class clazz) {

		return findMethod(field, clazz, false);
	}

	/**
	 * Example: a setter taking int with value "42" gets IntegerConverter, Integer.valueOf("42")
	 * and so 42. A null value becomes the text "null" for numeric types and fails to parse. Every
	 * failure after the lookup is printed and rethrown as a FieldException.
	 */
	public static void pushValue(String field, Object value, Object bean) throws FieldException {
		
		@SuppressWarnings("unchecked")
		Method method = BeanUtils.findSetter(field, bean.getClass());
		
		if (method == null) {
			throw new FieldException("set FieldException:" + field);
		}
		
		try {
			@SuppressWarnings("rawtypes")
			Class type = method.getParameterTypes()[0];
			Converter converter = BeanUtils.getConverter(type);
			Object pushValue = value;
			if (converter !=  null) {
				pushValue = converter.convert(type, value, null);
			}
			method.invoke(bean, pushValue);
		} catch (Exception e) {
			e.printStackTrace();
			throw new FieldException(e);
		}
	}
	
	/**
	 * value is the object read from; clazz only drives the lookup, and findGetter gives null when
	 * no name matches, which makes the next line throw NullPointerException.
	 */
	public static Object getValue(String field, @SuppressWarnings("rawtypes") Class clazz, Object value) throws Exception {
		
		Method method = BeanUtils.findGetter(field, clazz);
		method.setAccessible(true);
		return method.invoke(value, new Object[0]);
	}
	
	@SuppressWarnings("unchecked")
	public static Class findPropertiesType(Class clazz, String field) {
		
		Method method = findGetter(field, clazz);
		return method.getReturnType();
	}
	
	public static Converter getConverter(@SuppressWarnings("rawtypes") Class clazz) {
		
		return convertMap.get(clazz);
	}
	/**
	 * 查找field的访问器简称为setter
	 * @param field
	 * @param clazz
	 * @return
	 */
	public static Method findSetter(String field, @SuppressWarnings("rawtypes") Class clazz) {
		
		return findMethod(field, clazz, true);
	}
	/**
	 * 查找field访问器
	 * @param field
	 * @param clazz
	 * @param isSet
	 * @return
	 */
	public static Method findMethod(String field, @SuppressWarnings("rawtypes") Class clazz, boolean isSet) {
		
		// Returns the first public method, inherited ones included, whose name equals the accessor
		// name, or null. Parameters are not checked, so among overloads the pick follows
		// getMethods order, which is unspecified.
		Method[] methods = clazz.getMethods();
		
		for(int i=0;methods != null && i<methods.length; i++) {
			Method method = methods[i];
			
			if (method.getName().equals(parseFieldName(field, isSet))) {
				return method;
			}
		}
		
		return null;
	}
	/**
	 * 注册一个转换器.
	 * @param clazz
	 * @param converter
	 */
	@SuppressWarnings("unchecked")
	public static void registerConverter(@SuppressWarnings("rawtypes") Class clazz, Converter converter) {
		
		convertMap.put(clazz, converter);
	}
	/**
	 * 注销一个制定的转换器
	 * @param clazz
	 */
	@SuppressWarnings("unchecked")
	public static void disregisterConverter(@SuppressWarnings("rawtypes") Class clazz) {
		
		convertMap.remove(clazz);
	}
	
	/**
	 * Only ASCII A to Z count; accented capitals are treated as not upper case.
	 */
	public static boolean isUpperCase(char c) {
		
		return (c >= 'A' && c <= 'Z');
	}
	
	public static String parseFieldName(String field, boolean isSet) {
		
		String prefix = "get";
		
		if (isSet) {
			prefix = "set";
		}
		
		// Names whose first two letters are capitals keep their case, e.g. "URL" gives "getURL";
		// otherwise the first letter is raised, e.g. "name" gives "getName". A capital first letter
		// needs a second character.
		return isUpperCase(field.charAt(0)) && isUpperCase(field.charAt(1)) ? (prefix + field) : (prefix +upCaseFieldName(field));
	}
	
	/**
	 * Any public method starting with get counts. Names are dropped if they are class (from
	 * getClass), if the handler rejects them, or if they repeat for overloaded getters. Order
	 * follows getMethods.
	 */
	public static List<String> findAllProperties(@SuppressWarnings("rawtypes") final Class clazz, final BeanUtilsHandler handler) {
		Method[] methods = clazz.getMethods();
		List<String> properties = new ArrayList<String>();
		for(int i=0; methods != null && i<methods.length; i++) {
			Method method = methods[i];
			String methodName = method.getName();
			
			if (isBeanGetMethod(methodName)) {
				String fieldName = getFieldName(methodName);
				if (!fieldName.equals("class") 
						&& handler.confim(method)
						&& !properties.contains(fieldName)) {
					properties.add(fieldName);
				}
			}
		}

		return properties;
	}
	
	private static boolean isBeanGetMethod(String methodName) {
		return methodName.startsWith("get");
	}

	/**
	 * Same scan with a name list in place of the callback; null or empty excludes keep every name.
	 */
	@SuppressWarnings("unused")
	public static List<String> findAllProperties(@SuppressWarnings("rawtypes") Class clazz, final String[] excludes) {
		Method[] methods = clazz.getMethods();
		List<String> properties = new ArrayList<String>();
		for(int i=0; methods != null && i<methods.length; i++) {
			Method method = methods[i];
			String methodName = method.getName();
			
			if (isBeanGetMethod(methodName)) {
				String fieldName = getFieldName(methodName);
				if (!fieldName.equals("class") 
						&& !isInExcludes(fieldName,excludes) 
						&& !properties.contains(fieldName)) {
					properties.add(fieldName);
				}
			}
		}

		return properties;
	}

	/**
	 * Exact, case-sensitive match.
	 */
	public static boolean isInExcludes(String value, String[] excludes) {
		boolean result = false;
		if (null != excludes && excludes.length != 0) {
			for (String exclude : excludes) {
				if (exclude.equals(value)) {
					return true;
				}
			}
		}
		
		return result;
	}
	
	public static String getFieldName(String methodName) {
		
		String fieldName = methodName.substring(3);
		// Mirrors parseFieldName: "getURL" stays "URL", "getName" becomes "name", "getX" becomes
		// "x". A three-letter "get" throws on charAt.
		if (fieldName.length() < 2 || !isUpperCase(fieldName.charAt(1))) {
			fieldName = lowerCaseFieldName(fieldName);
		}

		return fieldName;
	}
	/**
	 * 检查是否是set方法简称为setter方法
	 * @param methodName
	 * @return
	 */
	public static boolean isBeanSetMethod(String methodName) {

		return methodName.startsWith("set");
	}
	
	/**
	 * Example: "name" gives "Name"; an empty string throws StringIndexOutOfBoundsException.
	 */
	public static String upCaseFieldName(String field) {
		char c = Character.toUpperCase(field.charAt(0));
		return c + field.substring(1);
	}
	
	public static String lowerCaseFieldName(String field) {
		
		char c = Character.toLowerCase(field.charAt(0));
		return c + field.substring(1);
	}
	
	/**
	 * <p>
	 * 为bean提供属性名映射表。不包括<code>class</code>属性。
	 * <em>当使用注解{@link Bean}的{@link Method}时，会递归映射其返回值的属性。</em>
	 * </p>
	 * @param bean
	 * @param excludes 需要排除的属性名
	 * @return
	 * @throws FieldException
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String, String> mapProperties(Object bean , String[] excludes) throws FieldException {
		// Values are stored as String.valueOf text, and null values are left out. A Bean-marked
		// getter's value is not stored; its own properties are merged flat under their plain
		// names, with the same excludes. Example: name "a" plus a Bean getter whose object has
		// city "x" gives {name=a, city=x}. A nested key can overwrite an outer one of the same
		// name.
		try {
			HashMap<String, String> data = new HashMap<String, String>();
			Class<?> clazz = bean.getClass();
			List<String> list = findAllProperties(clazz , excludes);
			for (String property : list) {
				Method method = findGetter(property, clazz);
				Object value = method.invoke(bean);
				if (value != null) {
					if (method.isAnnotationPresent(Bean.class)) {
						data.putAll(mapProperties(value, excludes));
					}else {
						data.put(property, String.valueOf(value));
					}
				}
			}
			return data;
		} catch (Exception e) {
			throw new FieldException(e.getMessage(), e);
		}
	}
	
}
