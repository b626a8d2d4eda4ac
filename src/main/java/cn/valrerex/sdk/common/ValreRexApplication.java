/*
 * Sets up crash and log handling when the app process starts, then schedules a log-file upload
 * that repeats on a fixed period. It also holds an EncryptHandler that other code sets and reads.
 */
package cn.valrerex.sdk.common;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import cn.valrerex.sdk.common.config.ExpireClock;
import cn.valrerex.sdk.common.handler.EncryptHandler;
import cn.valrerex.sdk.common.log.CrashHandler;
import cn.valrerex.sdk.common.log.Logg;
import cn.valrerex.sdk.common.service.SendService;
import cn.valrerex.sdk.common.util.SharedPreferUtil;

public class ValreRexApplication extends Application {

	/**
	 * Stays null until setEncryptHandler is called, because onCreate never assigns it.
	 */
	private EncryptHandler encryptHandler;//签名、验签接口
	
	public EncryptHandler getEncryptHandler() {
		return encryptHandler;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		try{
			
			//初始化崩溃日志处理
			CrashHandler.getInstance().init(getApplicationContext(), SendService.class);
			//设置Logcat日志是否输出到控制台
			Logg.setLogcatEnable(getApplicationContext(), false);
			//设置是否输出Log到文件
			Logg.setLogToFileEnable(true, getApplicationContext());
			
			// Created in onCreate, so it binds to the main looper and the runnable runs on the UI
			// thread.
			final Handler handler = new Handler();
			Runnable runnable = new Runnable(){
				
				@Override
				public void run() {
					Logg.sendLogFiles(ValreRexApplication.this, SendService.class);
					// Re-posting itself makes the upload repeat: once per hour, or every five
					// minutes in debug mode, per ExpireClock.
					handler.postDelayed(this, ExpireClock.getLogUploadTime());
				}
			};
			
			String logUploadTime = SharedPreferUtil.read(this, "logUploadTime");
			long currentTime = System.currentTimeMillis();
			// With no stored time, lastTime equals currentTime and the difference is 0, so the
			// first run waits a full period. With a stored time two hours old and a one-hour
			// period, the first run comes after 1000 ms. A non-numeric stored value throws here,
			// and the empty catch below leaves no upload scheduled.
			long lastTime = !TextUtils.isEmpty(logUploadTime)?Long.valueOf(logUploadTime):currentTime;
			
			//日志上传周期执行：距上次提交已超过上传周期则1秒后执行，否则延迟一个周期
			handler.postDelayed(runnable, 
					(currentTime - lastTime)>ExpireClock.getLogUploadTime()?1000L:ExpireClock.getLogUploadTime());
			
		}catch (Exception e) {
		}
	}
	
	public void setEncryptHandler(EncryptHandler encryptHandler) {
		this.encryptHandler = encryptHandler;
	}
}
