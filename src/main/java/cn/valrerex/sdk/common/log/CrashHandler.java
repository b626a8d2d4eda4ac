package cn.valrerex.sdk.common.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志: writes each uncaught exception to a report file, hands the reports to the upload
 * service, then lets the handler that was there before run.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String CRASH_DIR = "crash";
	/** Must not hold "log": a crash upload does not count as the periodic log upload. */
	private static final String CRASH_ZIP = "crash.zip";

	/**
	 * The instance is created eagerly, so every getInstance() returns the object that init
	 * installs. The self-check in init relies on that.
	 */
	private static final CrashHandler INSTANCE = new CrashHandler();

	private Context context;
	private Class<?> serviceClass;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context, Class<?> serviceClass) {
		this.context = context;
		this.serviceClass = serviceClass;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init must not chain this handler to itself.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		File dir = new File(context.getFilesDir(), CRASH_DIR);
		dir.mkdirs();
		// The stamp has millisecond precision, so two crashes in the same millisecond write to one
		// file.
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		try {
			FileWriter writer = new FileWriter(new File(dir, "crash_" + time + ".txt"));
			writer.write(time + " " + thread.getName() + "\n" + trace);
			writer.close();
		} catch (IOException e) {
			Log.e("ValreRexSdk", "crash report: " + e.getMessage());
		}
		// This sends every file in crash/, earlier reports included. They stay there until the
		// service deletes them.
		Logg.send(context, serviceClass, dir.listFiles(), CRASH_ZIP);
		// This runs last, so the report is written and the upload started before the previous
		// handler runs. The platform's default handler ends the process.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
