package cn.valrerex.sdk.pay.handler;

/**
 * 订购结果回调, implemented by the host app; resultCode is SUCCESS, the server's code or an
 * ErrCode name.
 */
public interface SubscribeHandler {

	/**
	 * Every value after resultDesc is null when resultCode is not SUCCESS.
	 */
	void onResult(String resultCode, String resultDesc, String orderId, String productId, String payCode,
			String payResult);
}
