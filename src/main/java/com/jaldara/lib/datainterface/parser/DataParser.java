/*
 * Declares how a response body is turned into a ResponseResult whose rows are of a given class. It
 * also holds a factory that maps MIME types to the JSON and XML implementations, creating one
 * shared instance of each when the factory class loads.
 */
package com.jaldara.lib.datainterface.parser;

import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.parser.xml.exception.ConvertException;

import java.util.HashMap;

public interface DataParser {
    
    /**
     * parser接口
     * @param data
     * @param tClass
     * @return
     * @throws com.jaldara.lib.datainterface.parser.xml.exception.ConvertException
     */
    public <T> ResponseResult<T> parse(String data, Class<T> tClass,String countTag, String codeTag) throws ConvertException;
    
    /**
     * 返回JSON类型Parser
     */
    public static final  String TYPE_JSON = "application/json";
    
    /**
     * 返回XMl类型Parser
     */
    public static final  String TYPE_XML = "text/xml";

    
    public static final class DataParserFactory{
        
        private static final HashMap<String,DataParser> PARSERS = new HashMap<String, DataParser>();
        static{
            PARSERS.put(DataParser.TYPE_JSON, new JSONDataParser());
            PARSERS.put(DataParser.TYPE_XML, new XmlDataParser());
        }
        
        /**
         * Any other MIME type, null included, falls back to the XML parser; "text/plain", for
         * example, returns the XmlDataParser instance. Every call returns the same instance.
         */
        public static DataParser getParser(String mimeType){
            DataParser parser = PARSERS.get(mimeType);
            if(null == parser){
                parser =PARSERS.get(DataParser.TYPE_XML); 
            }
            return parser;
        }
    }
}
