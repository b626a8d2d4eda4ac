/*
 * Result code that the server's answers are matched against.
 */
package cn.valrerex.sdk.common.constants;

/**
 * 服务端结果码.
 */
public enum ResultCode {
	/**
	 * Compared by name with the resultCode in each JSON answer.
	 */
	SUCCESS
}
