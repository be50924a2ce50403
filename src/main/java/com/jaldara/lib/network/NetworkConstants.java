/*
 * Shared keys and numbers for the network layer. HTTP_IN_ names are meant for the in_ side of
 * ExecuteRequest's extras and HTTP_OUT_ names for the out_ side. The HTTP_TYPE values are the keys
 * HttpManager uses to pick a client and handler.
 */
package com.jaldara.lib.network;

/**
 * 
 * 网络常量
 * 
 */
public interface NetworkConstants {

	/**
	 * 默认编码
	 */
	public static final String CHARSET = "UTF-8";
	
	/**
	 * 搜索参数
	 */
	public static final String PARAM_EN = "en";
	
	

	/**
	 * 请求page,下载使用
	 */
	public static final String HTTP_IN_PAGE = "page";
	public static final String KEY_GET_REQUEST = "query";
	/**
	 * page size
	 */
	public static final String PARAM_PAGESIZE = "pagesize";

	
	public static final String PARAM_PAGENUM = "pagenum";
	
	/**
	 * 请求分类
	 */
	public static final String HTTP_IN_KEY = "key";
	
	
	/**
	 * 返回文本的编码
	 */
	public static final String HTTP_IN_CHARSET = "charset";
	
	/**
	 * 返回对象的Class,解析时需要
	 */
	public static final String HTTP_IN_CLASS = "class";
	/**
	 * 返回的总记录数据的标签名称
	 */
	public static final String HTTP_IN_COUNT_TAG = "countTag";
	
	/**
	 * 返回的错误码tag
	 */
	public static final String HTTP_IN_CODE_TAG = "codeTag";
	
	/**
	 * 设置是否解码返回内容
	 */
	public static final String HTTP_IN_DECODERESPONSE = "decoderesponse";
	
	/**
	 * 发送给服务端时的消息类型
	 */
	public static final String HTTP_IN_ENCYPT = "encypt";
	
	/**
	 * 请求数据,不包含表头信息
	 */
	public static final String HTTP_OUT_DATAS = "datas";
	
	/**
	 * 请求的结构
	 */
	public static final String HTTP_OUT_XML = "xml";

	/**
	 * 总记录数
	 */
	public static final String HTTP_OUT_TOTAL_COUNT = "count";

	/**
	 * Object对象的表头
	 */
	public static final String HTTP_OUT_ITEM = "item";
	
	/**
	 * 错误码
	 */
	public static final String HTTP_OUT_CODE = "code";

	
	/**
	 * 原始的请求结果
	 */
	public static final String HTTP_OUT_RESULT = "result";
	
	/**
	 * 下载使用，保存地址
	 */
	public static final String HTTP_OUT_PATH_SAVE = "save_path";
	
	/**
	 * 下载使用,通过队列的保存标志
	 */
	public static final String HTTP_IN_PROCESSED = "processed";
	/**
	 * 返回异常
	 */
	public static final String HTTP_OUT_EXCEPTION = "exception";

	/**
	 * Values for the in_countTag extra, which EncyptGetHttpHandler passes to the parser as its
	 * countTag argument.
	 */
	public static final String COUNT_TAG_TOPIC = "topics";
	public static final String COUNT_TAG_GAMEITEM = "apps";
	public static final String COUNT_TAG_COMMENTS = "datas";
	/**
	 * 下载的daygamecount属性
	 */
	public static final String HTTP_OUT_DAYGAMECOUNT="daygamecount";

	/**
	 * 180 * 1000 = 180000, the same for read and connect.
	 */
	public static final int HTTP_TIMEOUT_READ = 180 * 1000;
	public static final int HTTP_TIMEOUT_CONNECT = 180 * 1000;

	/**
	 * Negative values used as HttpManager map keys; only -1 (XML) and -3 (POST) are registered
	 * when HttpManager loads.
	 */
	public static final int HTTP_TYPE_XML = -1;
	public static final int HTTP_TYPE_IMAGE = -2;
	public static final int HTTP_TYPE_POST = -3;
	public static final int HTTP_TYPE_UPDATE = -4;
	public static final int HTTP_TYPE_DOWNLOAD = -5;

}
