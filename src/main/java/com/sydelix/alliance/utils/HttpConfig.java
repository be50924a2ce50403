/*
 * Holds the settings for one HTTP request: the URL, sync or async mode, GET or POST, how
 * parameters and cookies are passed, headers, and whether the response is wanted as a stream or a
 * string. The constructor fixes the URL, modes and response form. setRequestParams, setHeader and
 * addCookie are called afterwards, and each stores only the value that matches the chosen mode.
 * Nothing here sends a request; the getters expose the stored values, and toString joins them into
 * one string.
 */
package com.sydelix.alliance.utils;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * http请求参数配置
 *
 */

public class HttpConfig {


    /**
     * 同步请求还是异步请求
     *
     */
    public enum NetMethod {
        SYNC, ASYNC
    }

    /**
     * get还是post
     *
     */
    public enum HttpMethod {
        GET, POST
    }

    /**
     * 处理参数的方式
     *
     */
    public enum ParamMethod {
        /**
         * NONE is the default. JSON pairs with getRequestString and PLAIN with getRequestMap.
         */
        NONE, JSON, PLAIN
    }

    /**
     * 响应处理方式
     *
     */
    public enum ResponseMethod {
        RP_STREAM, RP_STRING
    }

    /**
     * 处理cookie的方式
     *
     */
    public enum CookieMethod {
        /**
         * COOKIE_MAP is the default until addCookie chooses another mode.
         */
        COOKIE_STRING, COOKIE_MAP
    }


    /**
     * This is an inner, non-static class, so creating one needs an HttpConfig instance. It holds
     * either a response string or a stream, filled through its setters.
     */
    public class HttpResponse {
        private String responseString;
        private InputStream inputStream;

        public String getResponseString() {
            return responseString;
        }

        public void setResponseString(String responseString) {
            this.responseString = responseString;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        public void setInputStream(InputStream inputStream) {
            this.inputStream = inputStream;

        }

    }

    /**
     * These initial values stay until overwritten. The constructor replaces four of them, while
     * the parameter and cookie modes keep their defaults until their setters run.
     */
    private String mUrl = null;
    private NetMethod mNetMethod = NetMethod.SYNC;
    private HttpMethod mHttpMethod = HttpMethod.GET;
    private ParamMethod mParamMethod = ParamMethod.NONE;
    private ResponseMethod mResponseMethod = ResponseMethod.RP_STRING;
    private CookieMethod mCookieMethod = CookieMethod.COOKIE_MAP;
    private List<BasicNameValuePair> mRequestMap = null;
    private String mRequestJson = null;
    private Map<String, String> mHeaderMap = null;
    private Map<String, String> mCookieMap = null;
    private String mCookieString = null;

    /**
     * @param url 请求地址
     */
    public HttpConfig(String url, NetMethod netMethod, HttpMethod httpMethod,
                      ResponseMethod responseMethod) {
        // Arguments are stored without null checks. A null mode is kept as null, and toString
        // skips it.
        this.mUrl = url;
        this.mNetMethod = netMethod;
        this.mHttpMethod = httpMethod;
        this.mResponseMethod = responseMethod;
    }

    public NetMethod getNetMethod() {
        return mNetMethod;
    }

    public HttpMethod getHttpMethod() {
        return mHttpMethod;
    }

    public ResponseMethod getResponseMethod() {
        return mResponseMethod;
    }

    public ParamMethod getParamMethod() {
        return mParamMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Only the argument matching paramMethod is stored. JSON keeps paramJson and PLAIN keeps
     * paramList. NONE stores neither, and a value stored by an earlier call is never cleared.
     */
    public void setRequestParams(ParamMethod paramMethod,
                                 List<BasicNameValuePair> paramList, String paramJson) {
        // The mode is recorded even if its matching value is null. For example, JSON with a null
        // paramJson leaves getRequestString returning null.
        this.mParamMethod = paramMethod;
        if (mParamMethod == ParamMethod.JSON) {
            mRequestJson = paramJson;
        } else if (mParamMethod == ParamMethod.PLAIN) {
            mRequestMap = paramList;
        }
    }

    /**
     * Returns null until setRequestParams stores a JSON body.
     */
    public String getRequestString() {
        return mRequestJson;
    }

    public List<BasicNameValuePair> getRequestMap() {
        return mRequestMap;
    }

    public void setHeader(Map<String, String> headers) {
        // Keeps the caller's map reference itself, so later changes to that map show through
        // getHeader.
        mHeaderMap = headers;
    }

    public Map<String, String> getHeader() {
        return mHeaderMap;
    }

    public void addCookie(CookieMethod method,
                          Map<String, String> cookieMap, String cookieString) {
        // Like setRequestParams, this stores only the argument that matches the mode and leaves
        // the other cookie value as it was.
        mCookieMethod = method;
        if (mCookieMethod == CookieMethod.COOKIE_MAP) {
            this.mCookieMap = cookieMap;
        } else if (mCookieMethod == CookieMethod.COOKIE_STRING) {
            this.mCookieString = cookieString;
        }
    }

    public String getCookiesString() {
        return mCookieString;
    }

    public Map<String, String> getCookieMap() {
        return mCookieMap;
    }

    @Override
    public String toString() {
        // Sections are appended with no separator between them.
        StringBuilder sb = new StringBuilder();

        if (mUrl != null) {
            sb.append("url is  ==== > " + mUrl);
        }
        if (mHttpMethod != null) {
            sb.append("mHttpMethod is  ==== > " + mHttpMethod);
        }
        if (mParamMethod != null) {
            sb.append("mParamMethod is  ==== > " + mParamMethod);
        }
        if (mResponseMethod != null) {
            sb.append("mResponseMethod is  ==== > " + mResponseMethod);
        }
        if (mCookieMethod != null) {
            sb.append("mCookieMethod is  ==== > " + mCookieMethod);
        }
        if (mHttpMethod != null) {
            sb.append("mHttpMethod is  ==== > " + mHttpMethod);
        }
        if (mHeaderMap != null) {
            sb.append("mHeaderMap is  ==== >  as bellow");
            for (Map.Entry<String, String> header : mHeaderMap.entrySet()) {
                // Entries are written as key=value followed by '&'. For example, {a=1} gives
                // "a=1&".
                sb.append(header.getKey() + "=" + header.getValue() + "&");
            }
        }
        if (mRequestMap != null) {
            sb.append("requestMap is  ==== >  as bellow");
            for (BasicNameValuePair req : mRequestMap) {
                sb.append("key is  ==== > " + req.getName());
                sb.append("value is  ==== > " + req.getValue());
            }
        }
        if (mRequestJson != null) {
            sb.append("mRequestJson is  ==== > " + mRequestJson);
        }

        if (mCookieMap != null) {
            sb.append("mCookieMap is  ==== >  as bellow");
            // Cookie entries use the same key=value& form as the headers.
            for (Map.Entry<String, String> cookie : mCookieMap.entrySet()) {
                sb.append(cookie.getKey() + "=" + cookie.getValue() + "&");
            }
        }
        if (mCookieString != null) {
            sb.append("mCookieString is  ==== > " + mCookieString);
        }

        return sb.toString();
    }
}
