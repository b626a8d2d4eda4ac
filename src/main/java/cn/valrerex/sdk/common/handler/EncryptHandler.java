package cn.valrerex.sdk.common.handler;

/**
 * 签名接口: implemented by the host app, which holds the key, and handed in with
 * ValreRexApplication.setEncryptHandler.
 */
public interface EncryptHandler {

	/**
	 * @param content 待签名内容
	 * @return RSA签名
	 */
	String sign(String content);
}
