/*
 * Numeric error codes produced by the network layer, plus two lookup tables from code to string
 * resource. httpErrorDict covers connection failures raised in HttpAsyncTask. httpServerErrorDict
 * covers status and response-processing failures from the handlers. The codes run from 8888 to
 * 8897.
 */
package com.jaldara.lib.network;

import com.jaldara.lib.datainterface.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 网络错误码
 * 
 */
public class HttpError {
	/**
	 * Also returned for HttpHostConnectException in HttpAsyncTask. Unlike the other codes this one
	 * is a primitive int.
	 */
	public static final int UnknownHostException = 8888;

	public static final Map<Integer, Integer> httpErrorDict = new HashMap<Integer, Integer>();

	public static final Map<Integer, Integer> httpServerErrorDict = new HashMap<Integer, Integer>();


	public static final Integer ConnectTimeoutException = 8889;

	public static final Integer SocketTimeoutException = 8890;

	public static final Integer Unkonw = 8891;

	/**
	 * EncyptGetHttpHandler returns this and the next two for status 300–399, 400–499 and 500–599
	 * respectively.
	 */
	public static final Integer API_REDIRECT = 8892;
	
	public static final Integer API_NOT_USE = 8893;
	
	public static final Integer API_SERVER_ERROR = 8894;
	
	public static final Integer RESPONSE_DECODE_ERROR = 8895;//响应读取或解码错误
	
	public static final Integer XML_DECODE_ERROR = 8896;
	
	public static final Integer RESPONSE_UNKONW = 8897;// 未知错误



	static {
		// A code absent from both maps, such as a handler's own result code, has no message
		// resource here.
		httpErrorDict.put(UnknownHostException, R.string.mzw_http_unkonwhost);
		httpErrorDict.put(ConnectTimeoutException, R.string.mzw_http_connecttimeoutexception);
		httpErrorDict.put(SocketTimeoutException, R.string.mzw_http_sockettimeoutexception);
		httpErrorDict.put(Unkonw, R.string.mzw_http_unkonw);
		
		httpServerErrorDict.put(API_REDIRECT, R.string.mzw_http_api_redirect);
		httpServerErrorDict.put(API_NOT_USE, R.string.mzw_http_api_error);
		httpServerErrorDict.put(API_SERVER_ERROR, R.string.mzw_http_server_error);
		httpServerErrorDict.put(RESPONSE_DECODE_ERROR, R.string.mzw_http_response_decode_error);
		
		httpServerErrorDict.put(XML_DECODE_ERROR, R.string.mzw_http_xml_decode_error);
		httpServerErrorDict.put(RESPONSE_UNKONW, R.string.mzw_http_xml_decode_error);
	}
}
