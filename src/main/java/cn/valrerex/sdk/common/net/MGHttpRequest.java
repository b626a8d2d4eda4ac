/*
 * Holds the parts of one request that startAsyncHttpRequest reads: the URL, the header for content
 * type and charset, the params put into the query string, and the body sent as the entity.
 */
package cn.valrerex.sdk.common.net;

import java.util.Map;

/**
 * 一次请求: url, method and header, the params sent in the query string and the body.
 */
public class MGHttpRequest {

	private final String url;
	private final MGRequestMethod method;
	private final MGHeader header;
	/**
	 * Sent in the URL's query string, beside the body rather than in it.
	 */
	private final Map<String, String> params;
	private final String body;

	public MGHttpRequest(String url, MGRequestMethod method, MGHeader header,
			Map<String, String> params, String body) {
		this.url = url;
		this.method = method;
		this.header = header;
		this.params = params;
		this.body = body;
	}

	public String getUrl() {
		return url;
	}

	public MGRequestMethod getMethod() {
		return method;
	}

	public MGHeader getHeader() {
		return header;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getBody() {
		return body;
	}
}
