package cn.valrerex.sdk;

import static cn.valrerex.sdk.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.valrerex.sdk.account.ValreRexAccountSdk;
import cn.valrerex.sdk.common.ValreRexApplication;
import cn.valrerex.sdk.common.component.ValreRexBrowser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in, bind and query bind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValreRexApplication.class)
public class AccountTest {

    private static final String REDIRECT = "https://api.partner.example/oauth2/default.jsp";

    private final ValreRexApplication app = TestHost.app();
    private final List<String> answers = new ArrayList<String>();

    private ValreRexBrowser signInBrowser() {
        Intent intent = new Intent(app, ValreRexBrowser.class).putExtra("type", ValreRexBrowser.AUTH)
                .putExtra("appKey", "app-key").putExtra("appSecret", "app-secret");
        return Robolectric.buildActivity(ValreRexBrowser.class, intent).setup().get();
    }

    @Test
    public void signInExchangesTheCodeForAToken() throws Exception {
        TestHost.stub();
        ValreRexBrowser browser = signInBrowser();
        TestHost.followPage(browser);
        await(browser::isFinishing);
        ShadowActivity shadow = shadowOf(browser);
        assertEquals(1, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("app-key-", result.getStringExtra("userId").substring(0, 8));
        assertNotNull(result.getStringExtra("accessToken"));
        assertEquals("7200", result.getStringExtra("tokenExpirein"));
        assertEquals(11, result.getStringExtra("usernum").length());
    }

    @Test
    public void signInDeclinedGivesZeroAndARefusedCodeGivesTwo() throws Exception {
        TestHost.stub();
        ValreRexBrowser declined = signInBrowser();
        TestHost.redirect(declined, REDIRECT + "?code=-1&state=AUTH");
        assertEquals(0, shadowOf(declined).getResultCode());

        ValreRexBrowser refused = signInBrowser();
        TestHost.redirect(refused, REDIRECT + "?code=never-issued&state=AUTH");
        await(refused::isFinishing);
        assertEquals(2, shadowOf(refused).getResultCode());
    }

    @Test
    public void bindReportsToTheHandlerAndQueryBindSeesIt() throws Exception {
        TestHost.stub();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ValreRexAccountSdk sdk = new ValreRexAccountSdk();
        String userId = "user-" + System.nanoTime();
        sdk.bind(host, userId, (code, desc) -> answers.add(code));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ValreRexBrowser browser = Robolectric.buildActivity(ValreRexBrowser.class, started.intent).setup().get();
        TestHost.followPage(browser);
        ShadowActivity shadow = shadowOf(browser);
        sdk.bindCallBack(started.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("[SUCCESS]", answers.toString());

        sdk.queryBind(host, "app-key", userId, (code, desc, bind) -> answers.add(code + " " + bind));
        await(() -> answers.size() == 2);
        sdk.queryBind(host, "app-key", "unknown-user", (code, desc, bind) -> answers.add(code + " " + bind));
        await(() -> answers.size() == 3);
        assertEquals("[SUCCESS, SUCCESS true, SUCCESS false]", answers.toString());
    }

    @Test
    public void emptyUserIdIsReportedAndStartsNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ValreRexAccountSdk().bind(host, "", (code, desc) -> answers.add(code + ": " + desc));
        assertEquals("[ERR_NOT_VALID_PARAMETERS: userId is missing]", answers.toString());
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }
}
