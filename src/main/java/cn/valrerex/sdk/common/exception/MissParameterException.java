package cn.valrerex.sdk.common.exception;

/**
 * 参数缺失; msg names the missing parameter.
 */
public class MissParameterException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the same text as getMessage(), for callers that read msg.
	 */
	public String msg;

	public MissParameterException(String msg) {
		super(msg);
		this.msg = msg;
	}
}
