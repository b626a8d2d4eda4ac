package cn.valrerex.sdk.account.handler;

/**
 * 查询绑定结果回调, implemented by the host app.
 */
public interface QueryBindHandler {

	/**
	 * @param resultCode SUCCESS, the server's code or an ErrCode name
	 * @param resultDesc 结果描述
	 * @param bind whether the user is bound; null when the query failed
	 */
	void onResult(String resultCode, String resultDesc, Boolean bind);
}
