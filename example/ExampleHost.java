/* The example: plays a host app under Robolectric (ValreRexApplication as its application, an RSA
 * EncryptHandler of its own) against the server stand-in in stubs/, runs each pay call and the bind
 * query, and prints what each handler gets. Run it with the README's example command. */

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apistub.ApiStub;
import cn.valrerex.sdk.account.ValreRexAccountSdk;
import cn.valrerex.sdk.common.ValreRexApplication;
import cn.valrerex.sdk.pay.ValreRexPaySdk;
import cn.valrerex.sdk.pay.bean.StopAutoSubscriptionInfo;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.constants.PaymentCode;
import cn.valrerex.sdk.pay.constants.Sort;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric gives the test a ValreRexApplication as its application, which SignUtil needs when
 * it casts the application context.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValreRexApplication.class)
public class ExampleHost {

    /**
     * Each handler adds one line here and print takes it off, so the calls below run strictly one
     * after another.
     */
    private final List<String> answers = new ArrayList<String>();

    /** Prints the answer that the call's handler gets, once it came. */
    private void print(String call) throws InterruptedException {
        // Waits up to 1000 rounds of 10 ms, about ten seconds, for an answer before giving up.
        for (int i = 0; i < 1000 && answers.isEmpty(); i++) {
            // Runs the tasks posted to the paused main looper, which is where the HTTP answers are
            // delivered to the handlers.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // remove(0) takes the oldest answer; a call that got none prints "no answer" and leaves
        // the list empty for the next call.
        System.out.println(call + " -> " + (answers.isEmpty() ? "no answer" : answers.remove(0)));
    }

    @Test
    public void run() throws Exception {
        // The server must be up before the first request is posted.
        ApiStub.start();
        // A new RSA key every run; only the signing side of the pair is kept.
        final PrivateKey key = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
        ValreRexApplication app = (ValreRexApplication) RuntimeEnvironment.getApplication();
        // This has to be set before any signed request, because MGHttpClient asks SignUtil, which
        // reads the handler from the application, for each body's signature.
        app.setEncryptHandler(content -> {
            try {
                Signature rsa = Signature.getInstance("SHA256withRSA");
                rsa.initSign(key);
                rsa.update(content.getBytes("UTF-8"));
                return Base64.getEncoder().encodeToString(rsa.sign());
            } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
                // sign cannot throw checked exceptions, so they are wrapped.
                throw new IllegalStateException(e);
            }
        });
        ValreRexPaySdk pay = new ValreRexPaySdk();
        String appId = "example-app";
        String phone = "13800001234";

        // A one-slot array because the lambda can only capture an effectively final variable.
        final String[] made = new String[1];
        pay.getOrder(app, appId, phone, "vip-month", PaymentCode.MOBILE_BOSS, (code, desc, id) -> {
            made[0] = id;
            answers.add(code + " " + desc + " orderId=" + id);
        });
        print("getOrder");
        // Null if getOrder failed, and then the next call throws MissParameterException for
        // orderId and ends the run.
        String orderId = made[0];
        pay.subscribe(app, new SubscribeInfo(appId, phone, PaymentCode.MOBILE_BOSS, orderId),
                (code, desc, id, productId, payCode, payResult) -> answers.add(code + " " + desc + " orderId=" + id
                        + " productId=" + productId + " payCode=" + payCode + " payResult=" + payResult));
        print("subscribe");
        pay.validate(app, appId, phone, PaymentCode.MOBILE_BOSS, orderId,
                (code, desc, id, payResult) -> answers.add(code + " " + desc + " orderId=" + id + " payResult=" + payResult));
        print("validate");
        // The null filters match all orders; sorted newest first, page 1 of 10.
        pay.queryOrders(app, appId, phone, null, null, Sort.DESC, 1, 10, null, null,
                (code, desc, total, page, orders) -> answers.add(code + " " + desc + " total=" + total + " page=" + page
                        + " orders=" + orders));
        print("queryOrders");
        pay.stopAutoSubscription(app, new StopAutoSubscriptionInfo(appId, phone, PaymentCode.MOBILE_BOSS, orderId),
                (code, desc, id) -> answers.add(code + " " + desc + " orderId=" + id));
        print("stopAutoSubscription");
        // The bind query goes through the account SDK, signed with the same handler.
        new ValreRexAccountSdk().queryBind(app, "example-app-key", "example-user",
                (code, desc, bind) -> answers.add(code + " " + desc + " bind=" + bind));
        print("queryBind");
    }
}
