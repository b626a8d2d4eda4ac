package cn.valrerex.sdk.common.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

/**
 * 日志上传服务: takes the files and their zip from the intent that started it and hands them to
 * sendToServer.
 */
public abstract class SendLogService extends Service {

	public static final String EXTRA_FILES_PATH = "filesPath";
	public static final String EXTRA_REPORTS_ZIP = "reportsZip";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY means the system does not restart this service with a null intent.
		// These reads rely on the intent coming from send.
		sendToServer(intent.getStringArrayExtra(EXTRA_FILES_PATH),
				new File(intent.getStringExtra(EXTRA_REPORTS_ZIP)));
		return START_NOT_STICKY;
	}

	/**
	 * @param filesPath the files zipped into reportsZip, to delete once they are uploaded
	 * @param reportsZip the zip to upload
	 */
	public abstract void sendToServer(String[] filesPath, File reportsZip);
}
