/*
 * Formats a tag and a message as one log line.
 */
package cn.valrerex.sdk.common.log;

/**
 * 日志格式.
 */
public class LogFormat {

	public static String format(String tag, String msg) {
		// Example: tag "pay" and msg "ok" give "[pay] ok".
		return String.format("[%s] %s", tag, msg);
	}
}
