package cn.valrerex.sdk.pay.handler;

import com.alibaba.fastjson.JSONArray;

/**
 * 查询订单结果回调, implemented by the host app; resultCode is SUCCESS, the server's code or an
 * ErrCode name; total counts all matching orders, and orders holds those of the page.
 */
public interface QueryOrdersHandler {

	/**
	 * On failure, total is 0, page is 1 and orders is null.
	 */
	void onResult(String resultCode, String resultDesc, int total, int page, JSONArray orders);
}
