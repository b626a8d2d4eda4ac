package cn.valrerex.sdk.common.net;

/**
 * 请求头: the body's content type and, where the call has one, its access token.
 */
public class MGHeader {

	private final String contentType;
	private final String accessToken;

	public MGHeader(String contentType, String accessToken) {
		this.contentType = contentType;
		this.accessToken = accessToken;
	}

	public String getContentType() {
		return contentType;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
