package com.jaldara.lib.datainterface.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.parser.xml.exception.ConvertException;

import java.lang.reflect.Type;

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
    public <T> ResponseResult<T> parse(String data, Class<T> tClass,String countTag, String codeTag) throws ConvertException {
        try{
            // The rows of the ResponseResult are built as tClass through the parameterized type.
            return JSON.parseObject(data,
                    new ParameterizedTypeImpl(new Type[]{tClass}, null, ResponseResult.class));
        }catch(Exception e){
            throw new ConvertException(e);
        }
    }

}
