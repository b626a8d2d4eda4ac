package cn.valrerex.sdk.common.exception;

/**
 * 参数错误; msg tells which parameter has a value that is not accepted.
 */
public class ParaWrongException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the same text as getMessage(), for callers that read msg.
	 */
	public String msg;

	public ParaWrongException(String msg) {
		super(msg);
		this.msg = msg;
	}
}
