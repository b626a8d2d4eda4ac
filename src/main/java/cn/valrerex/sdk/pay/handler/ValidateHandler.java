package cn.valrerex.sdk.pay.handler;

/**
 * 订单校验结果回调: the order's payResult, implemented by the host app; resultCode is SUCCESS, the server's code or an
 * ErrCode name.
 */
public interface ValidateHandler {

	/**
	 * orderId and payResult are null when resultCode is not SUCCESS.
	 */
	void onResult(String resultCode, String resultDesc, String orderId, String payResult);
}
