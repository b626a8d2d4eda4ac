package cn.valrerex.sdk;

import static cn.valrerex.sdk.TestHost.await;
import static org.junit.Assert.assertEquals;

import apistub.ApiStub;
import cn.valrerex.sdk.common.ValreRexApplication;
import cn.valrerex.sdk.pay.ValreRexPaySdk;
import cn.valrerex.sdk.pay.bean.StopAutoSubscriptionInfo;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.constants.PaymentCode;
import cn.valrerex.sdk.pay.constants.Sort;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pay calls against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValreRexApplication.class)
public class PayTest {

    private static final String APP = "app-1";

    private final ValreRexApplication app = TestHost.app();
    private final ValreRexPaySdk sdk = new ValreRexPaySdk();
    private final String phone = String.valueOf(System.nanoTime());
    private final List<String> answers = new ArrayList<String>();

    /** Waits for the next answer and returns it. */
    private String answer() throws Exception {
        int count = answers.size();
        await(() -> answers.size() > count);
        return answers.get(count);
    }

    private String newOrder(String productId) throws Exception {
        sdk.getOrder(app, APP, phone, productId, PaymentCode.MOBILE_BOSS, (code, desc, orderId) -> answers.add(orderId));
        return answer();
    }

    @Test
    public void orderIsSubscribedValidatedQueriedAndStopped() throws Exception {
        ApiStub stub = TestHost.stub();
        String orderId = newOrder("vip");
        sdk.subscribe(app, new SubscribeInfo(APP, phone, "SUNNY_V6_MOBILE_BOSS", orderId),
                (code, desc, id, productId, payCode, payResult) -> answers.add(code + " " + id + " " + productId + " " + payCode + " " + payResult));
        assertEquals("SUCCESS " + orderId + " vip SUNNY_V6_MOBILE_BOSS UNPAID", answer());

        sdk.validate(app, APP, phone, PaymentCode.MOBILE_BOSS, orderId, (code, desc, id, payResult) -> answers.add(code + " " + payResult));
        assertEquals("SUCCESS UNPAID", answer());
        stub.setPaid(orderId);
        sdk.validate(app, APP, phone, PaymentCode.MOBILE_BOSS, orderId, (code, desc, id, payResult) -> answers.add(code + " " + payResult));
        assertEquals("SUCCESS PAID", answer());

        sdk.queryOrders(app, APP, phone, null, "PAID", Sort.ASC, 1, 10, null, null,
                (code, desc, total, page, orders) -> answers.add(code + " " + total + " " + orders.getJSONObject(0).getString("orderId")));
        assertEquals("SUCCESS 1 " + orderId, answer());

        StopAutoSubscriptionInfo info = new StopAutoSubscriptionInfo(APP, phone, "SUNNY_V6_MOBILE_BOSS", orderId);
        sdk.stopAutoSubscription(app, info, (code, desc, id) -> answers.add(code + " " + id));
        assertEquals("SUCCESS " + orderId, answer());
        // The server's failure answer reaches the handler with its code and no data.
        sdk.stopAutoSubscription(app, info, (code, desc, id) -> answers.add(code + " " + id));
        assertEquals("NOT_SUBSCRIBED null", answer());
    }

    @Test
    public void missingValueAndRefusedPayCodeAreReportedWithoutARequest() throws Exception {
        sdk.getOrder(app, APP, null, "vip", PaymentCode.ALIPAY, (code, desc, orderId) -> answers.add(code + ": " + desc));
        sdk.validate(app, APP, phone, PaymentCode.ALIPAY, "", (code, desc, id, payResult) -> answers.add(code + ": " + desc));
        sdk.subscribe(app, new SubscribeInfo(APP, phone, PaymentCode.WEIXIN, "00000001"),
                (code, desc, id, productId, payCode, payResult) -> answers.add(code + ": " + desc));
        assertEquals("[ERR_NOT_VALID_PARAMETERS: phone is missing, ERR_NOT_VALID_PARAMETERS: orderId is missing, "
                + "ERR_NOT_VALID_PARAMETERS: payCode WEIXIN_PAY is not supported]", answers.toString());
    }

    @Test
    public void queryOrdersFiltersSortsAndPages() throws Exception {
        TestHost.stub();
        String first = newOrder("p1");
        newOrder("p2");
        String third = newOrder("p3");
        String[] products = {"p1", "p3"};
        sdk.queryOrders(app, APP, phone, PaymentCode.MOBILE_BOSS, "UNPAID", Sort.DESC, 1, 1, products, "20000101000000",
                (code, desc, total, page, orders) -> answers.add(total + " " + page + " " + orders.getJSONObject(0).getString("orderId")));
        assertEquals("2 1 " + third, answer());
        sdk.queryOrders(app, APP, phone, null, null, Sort.DESC, 2, 1, products, null,
                (code, desc, total, page, orders) -> answers.add(total + " " + page + " " + orders.getJSONObject(0).getString("orderId")));
        assertEquals("2 2 " + first, answer());
        sdk.queryOrders(app, APP, phone, null, null, Sort.ASC, 1, 10, products, "99990101000000",
                (code, desc, total, page, orders) -> answers.add(total + " " + orders.size()));
        assertEquals("0 0", answer());
    }
}
