package cn.valrerex.sdk;

import static cn.valrerex.sdk.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import apistub.ApiStub;
import cn.valrerex.sdk.common.ValreRexApplication;
import cn.valrerex.sdk.common.log.CrashHandler;
import cn.valrerex.sdk.common.log.Logg;
import cn.valrerex.sdk.common.service.SendService;
import cn.valrerex.sdk.common.util.SharedPreferUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** App start, log upload and crash reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValreRexApplication.class)
public class LogTest {

    private final ValreRexApplication app = TestHost.app();
    private final File logDir = new File(app.getFilesDir(), "logs");

    /** What the log files hold; the SDK logs again after an upload, so they need not be gone. */
    private String logText() throws Exception {
        StringBuilder text = new StringBuilder();
        for (File file : logDir.listFiles()) {
            text.append(new String(Files.readAllBytes(file.toPath())));
        }
        return text.toString();
    }

    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void appStartInstallsCrashHandlerLogsToFileAndSchedulesUpload() throws Exception {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        Logg.d("started");
        assertTrue(logText().endsWith(" D started\n"));

        // No stored upload time: the first upload waits a full period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        assertNull(nextService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(SendService.class.getName(), nextService().getComponent().getClassName());

        // An upload older than one period: the next start uploads after 1 s.
        SharedPreferUtil.write(app, "logUploadTime", String.valueOf(System.currentTimeMillis() - 7200000L));
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(nextService().getStringExtra("reportsZip").endsWith("logs.zip"));
    }

    @Test
    public void logUploadDeletesFilesAndRecordsTimeOnlyOnSuccess() throws Exception {
        ApiStub stub = TestHost.stub();
        Logg.e("to upload");
        Logg.sendLogFiles(app, SendService.class);
        Intent upload = nextService();

        // A request without its file: the stand-in refuses it and the files stay.
        Intent noFile = new Intent(upload).putExtra("reportsZip", new File(app.getCacheDir(), "gone-logs.zip").getPath());
        SendService refused = TestHost.runService(noFile);
        await(() -> shadowOf(refused).isStoppedBySelf());
        assertTrue(logText().contains(" E to upload\n"));
        assertEquals("", SharedPreferUtil.read(app, "logUploadTime"));

        int uploads = stub.uploads.size();
        SendService sent = TestHost.runService(upload);
        await(() -> shadowOf(sent).isStoppedBySelf());
        assertEquals("logs.zip", stub.uploads.get(uploads));
        assertFalse(logText().contains("to upload"));
        assertFalse(SharedPreferUtil.read(app, "logUploadTime").isEmpty());
    }

    @Test
    public void uncaughtExceptionIsReportedAndUploaded() throws Exception {
        ApiStub stub = TestHost.stub();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));
        File report = new File(app.getFilesDir(), "crash").listFiles()[0];
        assertTrue(new String(Files.readAllBytes(report.toPath())).contains("IllegalStateException: boom"));

        Intent upload = nextService();
        int uploads = stub.uploads.size();
        SendService sent = TestHost.runService(upload);
        await(() -> shadowOf(sent).isStoppedBySelf());
        assertEquals("crash.zip", stub.uploads.get(uploads));
        assertFalse(report.exists());
        assertEquals("", SharedPreferUtil.read(app, "logUploadTime"));
    }
}
