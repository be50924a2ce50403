/*
 * Converts XML text into a list of beans of a given class with a streaming pull parser. Each
 * element named after the class's simple name, with its first letter lowercased, starts a new
 * instance. Child elements that name bean properties are pushed into it through a
 * BeanPropertiesDescriptor. The item children of an array property are gathered and pushed as one
 * array when that property's tag closes. Three static overloads run this same loop: one also reads
 * count and code attributes from a marker tag, and one reports through an XmlListener that can
 * supply existing beans by key. Each call builds its own descriptor and parser and keeps all parse
 * state in locals.
 */
package com.jaldara.lib.datainterface.parser.xml;

import com.jaldara.lib.datainterface.parser.xml.exception.ConvertException;
import com.jaldara.lib.utils.beanutils.BeanUtils;
import com.jaldara.lib.utils.beanutils.domain.BeanPropertiesDescriptor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * xml解析器<br>
 * 以类名(首字母小写)为标签的节点解析为一个对象，其子标签解析为对象的属性；
 * 数组属性的元素写在item或subitem标签中。
 */
public class XMLWorker {

    /**
     * Each element named after tClass's simple name with a lowercase first letter becomes one
     * bean, and its child tags set properties. The element matching countTag, compared ignoring
     * case, supplies the count and code attributes, each 0 when absent. Returns {count, list,
     * code}.
     */
    public static <T> Object[] readBeanList(String xml, Class<T> tClass, String countTag, String codeTag) throws ConvertException {
        // For a class named UserInfo this is "userInfo"; the comparison against tag names below is
        // case-sensitive.
        String name = BeanUtils.lowerCaseFieldName(tClass.getSimpleName());
        ArrayList<T> data = null;
        T bean = null;
        try {
            // One descriptor serves the whole document; updateBean is called with each new bean
            // before any of that bean's child properties are pushed.
            BeanPropertiesDescriptor bd = new BeanPropertiesDescriptor(tClass, true);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            String field = null;
            String arrayField = null;
            int count = 0;
            int code = 0;
            List<Object> arrays = null;
            // The slots are fixed as {count, list, code}, and XmlDataParser reads them by these
            // positions.
            Object[] xmlResult = new Object[3];
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                case XmlPullParser.START_DOCUMENT: {
                    // A pull parser's first event is START_DOCUMENT, so the list exists before any
                    // END_TAG adds to it.
                    data = new ArrayList<T>();
                    break;
                }
                case XmlPullParser.START_TAG: {
                    field = parser.getName();// 获取标签名称
                    // 完成bean的初始化！
                    if (name.equals(field)) {
                        // tClass needs an accessible no-argument constructor; otherwise
                        // newInstance throws and the whole call fails with ConvertException.
                        bean = tClass.newInstance();
                        bd.updateBean(bean);
                    }
                    // An array property opens at its start tag, so items right after it, with no
                    // text between, are collected too.
                    if (bd.isProperties(field) && bd.isArray(field)) {
                        arrays = new ArrayList<Object>();
                        arrayField = field;
                    }
                    // 设置数量和code标签以及应用标签
                    if (field.equalsIgnoreCase(countTag)) {
                        // The marker tag matches ignoring case: countTag "RESULT" matches <result
                        // count="12" code="1">, giving count 12 and code 1. A missing attribute
                        // counts as 0, but a non-numeric one makes Integer.valueOf throw and ends
                        // the parse with ConvertException. A null countTag never matches.
                        String appCount = parser.getAttributeValue(null, "count");
                        if (null == appCount) {
                            appCount = "0";
                        }
                        count = Integer.valueOf(appCount);
                        String appCode = parser.getAttributeValue(null, "code");
                        if(null == appCode){
                            appCode = "0";
                        }
                        code = Integer.valueOf(appCode);
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String endField = parser.getName();
                    if (name.equals(endField)) {
                        // A bean joins the list only when its closing tag is seen, so the list
                        // keeps document order.
                        data.add(bean);
                        bean = null;
                    }
                    // When the array property closes, the collected texts are pushed as one
                    // Object[] of trimmed Strings; with no items it is an empty array.
                    if (null != endField && endField.equals(arrayField)) {
                        bd.push(arrayField, arrays.toArray());
                        arrays = null;
                        arrayField = null;
                    }
                    // Clearing field sends the whitespace between sibling tags, and any text after
                    // a child closes, into the null check below, where it is ignored.
                    field = null; // 清空栈
                    break;
                }
                case XmlPullParser.TEXT: {
                    if (null == field) {
                        break;
                    }
                    // Item text is kept only while an array is open: for <tags><item> a
                    // </item><item>b</item></tags> the array becomes {"a", "b"}.
                    if (null != arrays && ("subitem".equals(field) || "item".equals(field))) {
                        arrays.add(parser.getText().trim());
                    } else if (bd.isProperties(field)) {
                        if (bd.isArray(field)) {
                            // array同步开启
                            arrays = new ArrayList<Object>();
                            arrayField = field;
                        } else {
                            bd.push(field, parser.getText().trim());
                        }
                    }
                    break;
                }
                default:
                    break;
                }
                event = parser.next();
            }
            xmlResult[0] = count;
            xmlResult[1] = data;
            xmlResult[2] = code;
            return xmlResult;
        } catch (Exception e) {
            throw new ConvertException(e);
        }
    }

    /**
     * Runs the same loop as the four-argument overload without the count and code handling and
     * returns only the list of beans; any failure is wrapped in ConvertException.
     */
    public static <T> ArrayList<T> readBeanList(String xml, Class<T> tClass) throws ConvertException {
        String name = BeanUtils.lowerCaseFieldName(tClass.getSimpleName());
        ArrayList<T> data = null;
        T bean = null;
        try {
            BeanPropertiesDescriptor bd = new BeanPropertiesDescriptor(tClass, true);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            String field = null;
            String arrayField = null;
            List<Object> arrays = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                case XmlPullParser.START_DOCUMENT: {
                    data = new ArrayList<T>();
                    break;
                }
                case XmlPullParser.START_TAG: {
                    field = parser.getName();// 获取标签名称
                    // 完成bean的初始化！
                    if (name.equals(field)) {
                        bean = tClass.newInstance();
                        bd.updateBean(bean);
                    }
                    // An array property opens at its start tag, so items right after it, with no
                    // text between, are collected too.
                    if (bd.isProperties(field) && bd.isArray(field)) {
                        arrays = new ArrayList<Object>();
                        arrayField = field;
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String endField = parser.getName();
                    if (name.equals(endField)) {
                        data.add(bean);
                        bean = null;
                    }
                    if (null != endField && endField.equals(arrayField)) {
                        bd.push(arrayField, arrays.toArray());
                        arrays = null;
                        arrayField = null;
                    }
                    field = null; // 清空栈
                    break;
                }
                case XmlPullParser.TEXT: {
                    if (null == field) {
                        break;
                    }
                    if (null != arrays && ("subitem".equals(field) || "item".equals(field))) {
                        arrays.add(parser.getText().trim());
                    } else if (bd.isProperties(field)) {
                        if (bd.isArray(field)) {
                            // array同步开启
                            arrays = new ArrayList<Object>();
                            arrayField = field;
                        } else {
                            bd.push(field, parser.getText().trim());
                        }
                    }
                    break;
                }
                default:
                    break;
                }
                event = parser.next();
            }
            return data;
        } catch (Exception e) {
            throw new ConvertException(e);
        }
    }
    
    
    
    /**
     * 读取xml
     * 
     * @param xml
     * @param listener
     */
    public static <T> void readBeanList(String xml, XmlListener<T> listener) {
        // These calls run outside the try, so an exception from either reaches the caller instead
        // of onError.
        Class<T> tClass = listener.getConvertClass();
        String countTag = listener.getCountTag();
        String name = BeanUtils.lowerCaseFieldName(tClass.getSimpleName());
        ArrayList<T> data = null;
        T bean = null;
        try {
            BeanPropertiesDescriptor bd = new BeanPropertiesDescriptor(tClass, true);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            String field = null;
            String arrayField = null;
            String key = null;
            List<Object> arrays = null;
            // isNew carries the decision for the current bean: false means a bean from onKeyLoad
            // is reused, and its text and array children are skipped. The flag keeps its value
            // after the bean closes until the next bean element opens.
            boolean isNew = true;
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                case XmlPullParser.START_DOCUMENT: {
                    data = new ArrayList<T>();
                    break;
                }
                case XmlPullParser.START_TAG: {
                    field = parser.getName();// 获取标签名称
                    // 完成bean的初始化！
                    if (name.equals(field)) {
                        // 尝试读取key
                        try {
                            // A missing key attribute gives null, which is still passed to
                            // onKeyLoad and later to onNewLoad.
                            key = parser.getAttributeValue(null, "key");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bean = listener.onKeyLoad(key);
                        if (null == bean) {
                            isNew = true;
                        } else {
                            isNew = false;
                        }
                        if (isNew) {
                            bean = tClass.newInstance();
                            bd.updateBean(bean);
                        }
                    }
                    // An array property opens at its start tag, so items right after it, with no
                    // text between, are collected too.
                    if (isNew && bd.isProperties(field) && bd.isArray(field)) {
                        arrays = new ArrayList<Object>();
                        arrayField = field;
                    }
                    // 设置数量和code标签以及应用标签
                    if (field.equalsIgnoreCase(countTag)) {
                        // Only the count attribute is read here, and onCountLoad runs only when it
                        // parses as an int. A missing or non-numeric value makes Integer.valueOf
                        // throw, and that exception is swallowed.
                        try {
                            String appCount = parser.getAttributeValue(null, "count");
                            int count = Integer.valueOf(appCount);
                            listener.onCountLoad(count);    
                        } catch (Exception e) {
                            // 数量缺失或无效时忽略
                        }
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    String endField = parser.getName();
                    if (name.equals(endField)) {
                        // The value onNewLoad returns replaces the bean in the list, so a listener
                        // can substitute the parsed instance; reused beans are added exactly as
                        // onKeyLoad returned them.
                        if (isNew) {
                            bean = listener.onNewLoad(key, bean);
                        }
                        data.add(bean);
                        bean = null;
                    }
                    if (null != endField && endField.equals(arrayField)) {
                        bd.push(arrayField, arrays.toArray());
                        arrays = null;
                        arrayField = null;
                    }
                    field = null; // 清空栈
                    break;
                }
                case XmlPullParser.TEXT: {
                    if (!isNew) {
                        break;
                    }
                    if (null == field) {
                        break;
                    }
                    // Unlike the other overloads, only item tags are collected here; subitem text
                    // goes on to the property check.
                    if ("item".equals(field)) {
                        arrays.add(parser.getText().trim());
                    }else if (bd.isProperties(field)) {
                        if (bd.isArray(field)) {
                            // array同步开启
                            arrays = new ArrayList<Object>();
                            arrayField = field;
                        } else {
                            bd.push(field, parser.getText().trim());
                        }
                    } 
                    break;
                }
                default:
                    break;
                }
                event = parser.next();
            }
            // An exception from any earlier step, or one thrown by onLoaded itself, is printed and
            // reported through onError. Once inside the try, this method does not throw to its
            // caller.
            listener.onLoaded(data);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    /**
     * Has no effect; every readBeanList overload is static and keeps its parse state in local
     * variables.
     */
    public void reset() {
    }

    /**
     * During one parse, getConvertClass and getCountTag are called once at the start, and
     * onKeyLoad at each bean's start tag. onNewLoad runs at the bean's end tag only when onKeyLoad
     * returned null. onCountLoad runs whenever the count tag carries a numeric count. At the end,
     * onLoaded runs with all beans, or onError runs on failure.
     */
    public static interface XmlListener<T> {

        /**
         * Its simple name, with the first letter lowercased, is the element name that marks each
         * bean; new beans need its no-argument constructor.
         */
        public Class<T> getConvertClass();

        /**
         * 数量标签
         * 
         * @return
         */
        public String getCountTag();

        /**
         * 完成数量标签的获取! 可以开始此时的数组分配工作
         * 
         * @param count
         */
        public void onCountLoad(int count);

        /**
         * 新对象解析完成!
         * 
         * @param key
         * @param bean
         */
        public T onNewLoad(String key, T bean);

        /**
         * 对象开始解析前尝试加载指定的对象！ 系统将默认构造一个最简单的用看！
         */
        public T onKeyLoad(String key);

        /**
         * 完成数据解析工作！
         * 
         * @param beans
         */
        public void onLoaded(List<T> beans);

        /**
         * 解析失败
         */
        public void onError();

    }

}
