package com.jaldara.lib.datainterface.utils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The wire forms of request parameters and responses. Parameters are joined as given (callers
 * encode the values that need it); the packed form sends them all as one url-encoded parameter;
 * responses travel as plain text.
 */
public class NetworkUtils {

	/** "name=value&name=value", in the map's order. */
	public static String convertParams(HashMap<String, Object> params) {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				// Values go in through their toString, unencoded. A null value appears as "null".
				query.append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		// A null or empty map gives "".
		return query.toString();
	}

	/** All parameters packed into the one parameter name. */
	public static String encodeParams(String name, HashMap<String, Object> params) {
		try {
			// Encoding the joined string also escapes its own & and =, so the whole set travels as
			// one value.
			return name + "=" + URLEncoder.encode(convertParams(params), "UTF-8");
		} catch (Exception e) {
			// UTF-8 is a charset every Java platform must support.
			throw new RuntimeException(e);
		}
	}

	public static String decodeResponse(String response) {
		return response;
	}
}
