/*
 * Names payment channel codes and classifies a pay code by exact match, by prefix and suffix, or
 * by an embedded _V6_ marker.
 */
package cn.valrerex.sdk.pay.constants;

import java.util.Arrays;
import java.util.List;

public class PaymentCode {
    public static final String ALIPAY = "ALI_PAY";
    public static final String MOBILE_BOSS = "MOBILE_BOSS";
    private static final String SUNNY_MOBILE_BOSS = "SUNNY_MOBILE_BOSS";
    public static final List<String> VALID_PAY_CODES = Arrays.asList(ALIPAY, MOBILE_BOSS, SUNNY_MOBILE_BOSS);
    public static final String WEIXIN = "WEIXIN_PAY";

    /**
     * True for listed codes or any SUNNY_..._MOBILE_BOSS code, e.g. SUNNY_V6_MOBILE_BOSS;
     * WEIXIN_PAY fails, and null throws at startsWith.
     */
    public static boolean is_InVALID_PAY_CODES(String payCode) {
        if (VALID_PAY_CODES.contains(payCode)) {
            return true;
        }
        return payCode.startsWith("SUNNY_") && payCode.endsWith("_MOBILE_BOSS");
    }

    public static boolean is_SUNNY_MOBILE_BOSS(String payCode) {
        return payCode.startsWith("SUNNY_") && payCode.endsWith("_MOBILE_BOSS");
    }

    /**
     * No prefix or suffix check, so any code containing _V6_ passes.
     */
    public static boolean is_SUNNY_V6_MOBILE_BOSS(String payCode) {
        if (payCode.contains("_V6_")) {
            return true;
        }
        return false;
    }
}
