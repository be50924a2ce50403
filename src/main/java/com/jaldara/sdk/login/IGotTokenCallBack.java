package com.jaldara.sdk.login;

import com.jaldara.sdk.login.http.LoadListener;

/**
 * 开放平台Token返回封装
 * @ClassName: IGotTokenCallBack
 */
public interface IGotTokenCallBack extends LoadListener {


}
