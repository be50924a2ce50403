package com.jaldara.lib.network;

/**
 * A GET request for HttpManager's XML type (-1): the url carries the whole query.
 */
public class GetExecuteRequest extends ExecuteRequest {

	/**
	 * url must already hold the encoded query, because nothing is added to it.
	 */
	public GetExecuteRequest(String url) {
		super(url);
	}
}
