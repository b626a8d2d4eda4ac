package cn.valrerex.sdk.common.constants;

/**
 * 错误码: the code names that the SDK hands to its handlers when a call fails on its side.
 */
public enum ErrCode {
	/**
	 * Handlers receive these through name(), so renaming one changes what hosts see.
	 */
	ERR_NOT_VALID_PARAMETERS,//参数缺失或错误
	ERR_NETWORK,//请求失败
	ERR_SDK,//SDK内部错误
	ERR_BIND_FAILED//绑定未完成
}
