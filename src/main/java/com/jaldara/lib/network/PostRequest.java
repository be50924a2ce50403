package com.jaldara.lib.network;

import java.util.HashMap;
import java.util.Map;

/**
 * What a POST sends: the url, the form fields and, for an upload, the files by part name. A
 * non-zero category sends the fields as multipart instead of a url-encoded form.
 */
public class PostRequest {
	private String baseUrl;
	/**
	 * Starts as an empty map, so fields can be added without a set. setPostParameter can replace
	 * it, including with null.
	 */
	private Map<String, String> postParameter = new HashMap<String, String>();
	/**
	 * null until set, which is the case for a request with no file parts.
	 */
	private Map<String, PostContent> binaryParameter;
	private int postRequestCategory;

	public PostRequest(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public Map<String, String> getPostParameter() {
		return postParameter;
	}

	public void setPostParameter(Map<String, String> postParameter) {
		this.postParameter = postParameter;
	}

	public Map<String, PostContent> getBinaryParameter() {
		return binaryParameter;
	}

	public void setBinaryParameter(Map<String, PostContent> binaryParameter) {
		this.binaryParameter = binaryParameter;
	}

	public int getPostRequestCategory() {
		return postRequestCategory;
	}

	/**
	 * A file part: its path, and optionally its content type and the file name sent for it.
	 */
	public static class PostContent {
		private String filePath;
		private String contentType;
		private String filename;

		/**
		 * contentType and filename may be null. filePath names the file whose bytes are sent.
		 */
		public PostContent(String filePath, String contentType, String filename) {
			this.filePath = filePath;
			this.contentType = contentType;
			this.filename = filename;
		}

		public String getFilePath() {
			return filePath;
		}

		public String getContentType() {
			return contentType;
		}

		public String getFilename() {
			return filename;
		}
	}
}
