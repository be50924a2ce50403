/*
 * Turns XMLWorker's untyped three-element result into a ResponseResult: total comes from slot 0,
 * rows from slot 1 and code from slot 2. Any failure, a bad cast included, is wrapped in
 * ConvertException.
 */
package com.jaldara.lib.datainterface.parser;

import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.parser.xml.XMLWorker;
import com.jaldara.lib.datainterface.parser.xml.exception.ConvertException;

import java.util.ArrayList;

/**
 * UTF-8的Xml数据解析转化器
 * parser the Xml data to bean obj
 */
public class XmlDataParser implements DataParser{

    @SuppressWarnings("unchecked")
    @Override
    public <T> ResponseResult<T> parse(String data, Class<T> tClass,String countTag, String codeTag) throws ConvertException {
        // The casts depend on readBeanList's fixed {count, list, code} order. A ConvertException
        // thrown inside is wrapped again, so callers find it nested as the cause.
        try {
            Object [] xmlResults = XMLWorker.readBeanList(data, tClass,countTag, codeTag);
            int count = (Integer)xmlResults[0];
            ArrayList<T> datas =  (ArrayList<T>)xmlResults[1];
            ResponseResult<T> result = new ResponseResult<T>();
            result.setTotal(count);
            result.setRows(datas);
            result.setCode((Integer)xmlResults[2]);
            return result;
        } catch (Exception e) {
            throw new ConvertException(e);
        }
    }
}
