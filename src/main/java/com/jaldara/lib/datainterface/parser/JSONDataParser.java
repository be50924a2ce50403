package com.jaldara.lib.datainterface.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.parser.xml.exception.ConvertException;

/**
 * UTF-8的json数据解析转化器
 * parser the json data to bean obj
 *    <p>支持返回LIST的主类以及分类信息！例如
        {@code
         
            {"code":0,"msg":"ok","rows":[{"categoryId":1,"categoryName":"出行出行","fatherId":0,"fatherName":"","iconUrl":"http://localhost:58080/mzw/test/test/test.png"}]}
         
        }
 */
public class JSONDataParser implements DataParser{
    @SuppressWarnings({"unchecked","rawtypes"})
    @Override
    public <T> ResponseResult<T> parse(String data, Class<T> tClass,String countTage, String codeTage) throws ConvertException {
        try{
            // The target row class is handed to fastjson through a thread-local on the global
            // config, so the rows of the raw ResponseResult can be built as tClass; it only holds
            // for this thread.
            ParserConfig.getGlobalInstance().getThreadLocal().set(tClass);
            ResponseResult<T> result = JSON.parseObject(data, ResponseResult.class);
            // Cleared so a later parse on the same thread does not pick up this class; if
            // parseObject throws, this line is skipped and the value stays set.
            ParserConfig.getGlobalInstance().getThreadLocal().set(null);
            return result;
        }catch(Exception e){
            throw new ConvertException(e);
        }
    }

}
