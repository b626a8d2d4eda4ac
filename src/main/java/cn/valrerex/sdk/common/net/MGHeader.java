package cn.valrerex.sdk.common.net;

/**
 * 请求头: the body's content type and charset; a null charset is UTF-8.
 */
public class MGHeader {

	private final String contentType;
	private final String charset;

	public MGHeader(String contentType, String charset) {
		this.contentType = contentType;
		this.charset = charset;
	}

	public String getContentType() {
		return contentType;
	}

	public String getCharset() {
		// This charset encodes the request body in MGHttpClient.
		return charset == null ? "UTF-8" : charset;
	}
}
