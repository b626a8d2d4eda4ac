package cn.valrerex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import apistub.ApiStub;
import cn.valrerex.sdk.common.ValreRexApplication;
import cn.valrerex.sdk.common.component.ValreRexBrowser;
import cn.valrerex.sdk.common.service.SendService;
import cn.valrerex.sdk.common.util.MD5;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the host app and the browser do around the SDK in the tests. */
public final class TestHost {

    public static ApiStub stub() throws Exception {
        return ApiStub.start();
    }

    /** The application, with the EncryptHandler that a host app hands in. */
    public static ValreRexApplication app() {
        ValreRexApplication app = (ValreRexApplication) RuntimeEnvironment.getApplication();
        app.setEncryptHandler(content -> MD5.getMessageDigest(content.getBytes()));
        return app;
    }

    /** Idles the main looper until done holds, for at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs a recorded startService as the host does: the service built from its intent. */
    public static SendService runService(Intent intent) {
        return Robolectric.buildService(SendService.class, intent).create().startCommand(0, 1).get();
    }

    /** Plays the browser: fetches the page that the WebView was given and hands its redirect on. */
    public static void followPage(ValreRexBrowser browser) throws Exception {
        String url = shadowOf(webView(browser)).getLastLoadedUrl();
        URL page = new URI("https", "api.service.example", new URL(url).getPath(),
                url.substring(url.indexOf('?') + 1), null).toURL();
        HttpURLConnection connection = (HttpURLConnection) page.openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        redirect(browser, connection.getHeaderField("Location"));
    }

    /** Hands a page's redirect to the browser's WebViewClient. */
    public static void redirect(ValreRexBrowser browser, String url) {
        WebView webView = webView(browser);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    private static WebView webView(ValreRexBrowser browser) {
        ViewGroup content = browser.findViewById(android.R.id.content);
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }
}
