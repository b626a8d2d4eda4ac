package cn.valrerex.sdk.pay.handler;

/**
 * 获取订单结果回调, implemented by the host app; resultCode is SUCCESS, the server's code or an
 * ErrCode name.
 */
public interface GetOrderHandler {

	/**
	 * orderId is null whenever resultCode is not SUCCESS.
	 */
	void onResult(String resultCode, String resultDesc, String orderId);
}
