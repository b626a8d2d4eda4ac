package cn.valrerex.sdk.common.net;

import com.alibaba.fastjson.JSONObject;

/**
 * 请求结果回调, called on the thread that started the request.
 */
public abstract class MGHttpResponseHandler {

	/**
	 * @param json the server's answer, whose resultCode is SUCCESS
	 */
	public abstract void onSuccess(JSONObject json);

	/**
	 * @param resultCode the server's resultCode, or an ErrCode name when no answer came
	 * @param resultDesc the server's resultDesc, or the error's message
	 */
	public abstract void onFailure(String resultCode, String resultDesc);
}
