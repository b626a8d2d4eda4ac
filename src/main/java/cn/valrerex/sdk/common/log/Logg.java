package cn.valrerex.sdk.common.log;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * SDK日志: to logcat when enabled, and appended to a daily file in the app's files dir when
 * enabled; sendLogFiles hands those files to the upload service.
 */
public class Logg {

	private static final String TAG = "ValreRexSdk";
	private static final String LOG_DIR = "logs";
	/** Holds "log", so the upload service records logUploadTime for it. */
	private static final String LOG_ZIP = "logs.zip";

	/**
	 * Logcat and file output are switched separately. File output is on only while logDir is set.
	 */
	private static boolean logcatEnable = false;
	private static File logDir = null;

	public static void setLogcatEnable(Context context, boolean enable) {
		logcatEnable = enable;
	}

	public static void setLogToFileEnable(boolean enable, Context context) {
		logDir = enable ? new File(context.getFilesDir(), LOG_DIR) : null;
	}

	public static void d(String msg) {
		if (logcatEnable) {
			Log.d(TAG, msg);
		}
		writeToFile("D", msg);
	}

	public static void e(String msg) {
		if (logcatEnable) {
			Log.e(TAG, msg);
		}
		writeToFile("E", msg);
	}

	private static synchronized void writeToFile(String level, String msg) {
		// logDir is read once into a local because setLogToFileEnable is not synchronized.
		// Disabling it mid-write cannot null it here.
		File dir = logDir;
		if (dir == null) {
			return;
		}
		Date now = new Date();
		dir.mkdirs();
		// There is one file per local day, named yyyyMMdd.txt, and each line is appended to it.
		File file = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".txt");
		try {
			FileWriter writer = new FileWriter(file, true);
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
					+ " " + level + " " + msg + "\n");
			writer.close();
		} catch (IOException e) {
			Log.e(TAG, "log to file: " + e.getMessage());
		}
	}

	/**
	 * Zips the log files that exist and starts serviceClass to upload them; nothing when there are
	 * none.
	 */
	public static void sendLogFiles(Context context, Class<?> serviceClass) {
		// This lists the logs dir even while file logging is off. listFiles gives null for a
		// missing dir, which send treats as nothing to send.
		send(context, serviceClass, new File(context.getFilesDir(), LOG_DIR).listFiles(), LOG_ZIP);
	}

	/**
	 * Zips files into the cache dir as zipName and starts serviceClass with both.
	 */
	static synchronized void send(Context context, Class<?> serviceClass, File[] files, String zipName) {
		// Nothing is zipped and the service is not started, so the files stay where they are.
		if (files == null || files.length == 0) {
			return;
		}
		// The same name is reused, so each send overwrites the previous zip in the cache dir.
		File zip = new File(context.getCacheDir(), zipName);
		String[] filesPath = new String[files.length];
		byte[] buffer = new byte[4096];
		try {
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
			for (int i = 0; i < files.length; i++) {
				filesPath[i] = files[i].getAbsolutePath();
				out.putNextEntry(new ZipEntry(files[i].getName()));
				InputStream in = new FileInputStream(files[i]);
				int size;
				while ((size = in.read(buffer)) != -1) {
					out.write(buffer, 0, size);
				}
				in.close();
				out.closeEntry();
			}
			out.close();
		} catch (IOException e) {
			Log.e(TAG, "zip " + zipName + ": " + e.getMessage());
			// On a failed zip the service is not started, and the files remain for the next send.
			return;
		}
		Intent intent = new Intent(context, serviceClass);
		intent.putExtra(SendLogService.EXTRA_FILES_PATH, filesPath);
		intent.putExtra(SendLogService.EXTRA_REPORTS_ZIP, zip.getAbsolutePath());
		context.startService(intent);
	}
}
