/*
 * Supplies fixed millisecond intervals for two log uploads, token refresh and dialog dismissal.
 * Both upload intervals drop to five minutes when MetaData reports debug mode, which is read once
 * as the class loads.
 */
package cn.valrerex.sdk.common.config;

/**
 * 过期时钟
 */
public class ExpireClock {
	/**
	 * 1000*60*60 = 3,600,000 ms, one hour; the token value is 86,400,000 ms, one day.
	 */
	private static final long TIME_LOG_UPLOAD = 1000*60*60;
	private static final long TIME_SUNNY_FILE = 1000*60*60*3;
	private static final long TIME_REFRESH_TOKEN = 1000*60*60*24;//刷新TOKEN时间
	private static final long TIME_DISMISS_DIALOG = 1000 * 2;//延迟关闭dialog
	//测试环境
	private static final boolean DEBUG = Boolean.valueOf(MetaData.getValue(null, MetaData.VALREREX_DEBUG_MODE));

	/**
	 * 日志提交时间
	 * @return
	 */
	public static final long getLogUploadTime()
	{
		return DEBUG? 1000*60*5 : TIME_LOG_UPLOAD;
	}
	
	/**
	 * 朝生日志提交时间
	 * @return
	 */
	public static final long getSunnyFileTime()
	{
		return DEBUG? 1000*60*5 : TIME_SUNNY_FILE;
	}
	
	/**
	 * 刷新TOKEN时间
	 * @return
	 */
	public static final long getReFreshTokenTime()
	{
		return TIME_REFRESH_TOKEN;
	}
	
	
	/**
	 * 付费成功、失败关闭dialog时间
	 * @return
	 */
	public static final long getDismissDialogTime()
	{
		return TIME_DISMISS_DIALOG;
	}
	
}
