package cn.valrerex.sdk.pay.handler;

/**
 * 取消自动续订结果回调, implemented by the host app; resultCode is SUCCESS, the server's code or an
 * ErrCode name.
 */
public interface StopAutoSubscriptionHandler {

	/**
	 * orderId is null whenever resultCode is not SUCCESS.
	 */
	void onResult(String resultCode, String resultDesc, String orderId);
}
