/*
 * Derives a user key by hashing with MD5 the value under PARAM_USER_FROMID, or else under
 * "username", followed by the app key and two fixed separator constants.
 */
package com.jaldara.lib.datainterface.utils;

import com.jaldara.lib.constants.UserConstants;
import com.jaldara.lib.utils.core.security.SecurityUtils;

import java.util.HashMap;

/**
 * 用于生成userKey
 *
 */
public class UserUtils {
	/**
	 * Missing values add nothing, so params holding none of these keys hash only the two
	 * constants.
	 */
	public static String getKey(HashMap<String,Object> params) {
	    String param = "";
	    if(params.get(UserConstants.PARAM_USER_FROMID) != null){
	        param += params.get(UserConstants.PARAM_USER_FROMID);
	    }else if(params.get("username") != null ){
	        param += params.get("username");
	    }
	    if(params.get(UserConstants.PARAM_APPKEY)!=null){
	        param += params.get(UserConstants.PARAM_APPKEY);
	    }
		String sign = SecurityUtils.getMd5(param + UserConstants.SPLIT_USER_KEY + UserConstants.SPLIT_USER_KEY_MZW, "UTF-8");
		return sign;
	}
}
