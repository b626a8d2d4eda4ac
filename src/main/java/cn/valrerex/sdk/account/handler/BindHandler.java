package cn.valrerex.sdk.account.handler;

/**
 * 绑定结果回调, implemented by the host app.
 */
public interface BindHandler {

	/**
	 * @param resultCode SUCCESS when bound, else an ErrCode name
	 * @param resultDesc 结果描述
	 */
	void onResult(String resultCode, String resultDesc);
}
