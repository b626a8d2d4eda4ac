/*
 * Builds absolute request URLs for the SDK's server endpoints by joining a base address with a
 * fixed path. One DEBUG flag, read once when the class initialises, decides for every group
 * whether its *_PREFIX_DEV or its production *_PREFIX is used. Switching environments therefore
 * needs no change in any caller, and the choice cannot change while the process runs. Each service
 * group has a private prefix getter and public getters that each append one path constant, so
 * callers get a newly built String on every call. getUcpmcs differs from the rest: it also appends
 * fixed query parameters and a timestamp taken at the moment of the call.
 */
package cn.valrerex.sdk.common.net;

import android.annotation.SuppressLint;

import cn.valrerex.sdk.common.config.MetaData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 视频API接口地址.
 */
public class Resource {

    /**
     * Boolean.valueOf yields true only for the text "true", ignoring case. A null or any other
     * value from MetaData gives false, which selects the production addresses. Because the field
     * is static final, a later change to the metadata has no effect until the class is loaded
     * again in a new process.
     */
    private static final boolean DEBUG = Boolean.valueOf(MetaData.getValue(
        null, MetaData.VALREREX_DEBUG_MODE));

    /** 登录服务 */
    private static final String LOGIN_PREFIX_DEV = "https://203.0.113.78";
    /**
     * The path constants below all start with a slash and are appended with plain concatenation,
     * so a base address must not end with a slash or the joined URL gets a double slash.
     */
    private static final String LOGIN_PREFIX =
        "https://api.service.example";
    private static final String LOGIN_SEND_SMSCODE = "/login/send_smscode";
    private static final String LOGIN_SMSCODE = "/login/smscode";
    private static final String LOGIN_TOKEN_REFRESH = "/login/token_refresh";
    private static final String LOGIN_LOGINOUT = "/login/logout";
    private static final String LOGIN_CMWAP = "/login/cmwap";
    private static final String LOGIN_DEVICE = "/login/devicelogin";

    /** 计费服务 */
    private static final String ORDER_PREFIX_DEV = "https://203.0.113.78";
    private static final String ORDER_PREFIX = "https://api.service.example";
    private static final String ORDER_GET_ORDER = "/order/get";
    private static final String ORDER_STOP_AUTOSUB =
        "/order/stopAutoSubscriptionViaOrder";
    private static final String ORDER_SUBSCRIBE = "/order/subscribe";
    private static final String ORDER_VALIDATE = "/order/validate";
    private static final String ORDER_QUERY_ORDERS = "/order/query";

    /** 鉴权服务 */
    private static final String SERVICE_PREFIX_DEV = "https://203.0.113.78";
    private static final String SERVICE_PREFIX = "https://api.service.example";
    private static final String SERVICE_AUTH = "/authen/auth";

    /** 单点登录 */
    private static final String OAUTH2_PREFIX_DEV = "https://203.0.113.78";
    private static final String OAUTH2_PREFIX = "https://api.service.example";
    private static final String OAUTH2_AUTHORIZE = "/oauth2/authorize";
    private static final String OAUTH2_ACCESSTOKEN = "/oauth2/access_token";

    /** 用户信息 */
    private static final String USER_PREFIX_DEV = "https://203.0.113.78";
    private static final String USER_PREFIX = "https://api.service.example";
    private static final String USER_GET = "/user/get";

    /** 销售 服务 */
    private static final String SALES_PREFIX_DEV = "https://203.0.113.78";
    private static final String SALES_PREFIX = "https://api.service.example";
    private static final String SALES_PRICE = "/sales/pricing";

    /** 支付服务 */
    private static final String PAYMENT_PREFIX_DEV = "https://203.0.113.78";
    private static final String PAYMENT_PREFIX = "https://api.service.example";
    private static final String PAYMENT_QUERY_BIND = "/payment/queryBind";
    private static final String PAYMENT_BIND = "/payment/bindMobile";

    /** UCPMCS接口 */
    private static final String UCPMCS_PREFIX_DEV = "http://203.0.113.32:10090";
    private static final String UCPMCS_PREFIX = "http://api.service.example:80";
    private static final String UCPMCS = "/ucpmcs/sdk/request";

    /** sdk接口 */
    private static final String SDK_PREFIX_DEV = "https://203.0.113.78";
    private static final String SDK_PREFIX = "https://api.service.example";
    private static final String SDK_LOG = "/sdkmgr/upload_log";
    private static final String SDK_LAUNCH = "/sdkmgr/launch";
    private static final String SDK_TOKEN_ACTIVATE = "/sdkmgr/sdkTokenActivate";

    /** write_log接口 */
    private static final String WRITELOG_PREFIX_DEV = "https://203.0.113.78";
    private static final String WRITELOG_PREFIX = "https://api.service.example";
    private static final String WRITE_LOG = "/sdkmgr/write_log";


    /** 鉴权服务地址 */
    private static String getServicePrefix() {
        // Every prefix getter repeats this choice between the _DEV base and the production base.
        // All public getters in a group go through their group's prefix getter, so a group's base
        // is chosen in one place.
        return DEBUG ? SERVICE_PREFIX_DEV : SERVICE_PREFIX;
    }

    public static String getServiceAuth() {
        // Example: with DEBUG false this returns SERVICE_PREFIX immediately followed by
        // "/authen/auth", with nothing added in between.
        return getServicePrefix() + SERVICE_AUTH;
    }

    /** 登录服务地址 */
    private static String getLoginPrefix() {
        return DEBUG ? LOGIN_PREFIX_DEV : LOGIN_PREFIX;
    }

    public static String getLoginSendSmsCode() {
        return getLoginPrefix() + LOGIN_SEND_SMSCODE;
    }

    public static String getLoginSmsCode() {
        return getLoginPrefix() + LOGIN_SMSCODE;
    }

    public static String getLoginTokenRefresh() {
        return getLoginPrefix() + LOGIN_TOKEN_REFRESH;
    }

    public static String getLoginLoginout() {
        return getLoginPrefix() + LOGIN_LOGINOUT;
    }
  public static String getLoginCmwap() {
      return getLoginPrefix() + LOGIN_CMWAP;
  }

  public static String getLoginDevice() {
      return getLoginPrefix() + LOGIN_DEVICE;
  }


    /** 计费服务地址 */
    private static String getOrderPrefix() {
        return DEBUG ? ORDER_PREFIX_DEV : ORDER_PREFIX;
    }

    public static String getOrderGetOrder() {
        return getOrderPrefix() + ORDER_GET_ORDER;
    }

    public static String getOrderStopAutoSub() {
        return getOrderPrefix() + ORDER_STOP_AUTOSUB;
    }

    public static String getOrderSubscribe() {
        return getOrderPrefix() + ORDER_SUBSCRIBE;
    }

    public static String getOrderValidate() {
        return getOrderPrefix() + ORDER_VALIDATE;
    }

    public static String getOrderQueryOrders() {
        return getOrderPrefix() + ORDER_QUERY_ORDERS;
    }

    /** 单点登录服务地址 */
    private static String getOauth2Prefix() {
        return DEBUG ? OAUTH2_PREFIX_DEV : OAUTH2_PREFIX;
    }

    public static String getOauth2Authorize() {
        return getOauth2Prefix() + OAUTH2_AUTHORIZE;
    }

    public static String getOauth2AccessToken() {
        return getOauth2Prefix() + OAUTH2_ACCESSTOKEN;
    }

    /** 用户信息服务地址 */
    private static String getUserPrefix() {
        return DEBUG ? USER_PREFIX_DEV : USER_PREFIX;
    }

    public static String getUserGet() {
        return getUserPrefix() + USER_GET;
    }

    /** 销售 服务地址 */
    private static String getSalesPrefix() {
        return DEBUG ? SALES_PREFIX_DEV : SALES_PREFIX;
    }

    public static String getSalesPrice() {
        return getSalesPrefix() + SALES_PRICE;
    }

    /** 支付服务地址 */
    private static String getPaymentPrefix() {
        return DEBUG ? PAYMENT_PREFIX_DEV : PAYMENT_PREFIX;
    }

    public static String getPaymentQueryBind() {
        return getPaymentPrefix() + PAYMENT_QUERY_BIND;
    }

    public static String getPaymentBind() {
        return getPaymentPrefix() + PAYMENT_BIND;
    }

    /** UCPMCS接口 */
    @SuppressLint("SimpleDateFormat")
    public static String getUcpmcs() {
        // The pattern yyyyMMddHHmmss gives 14 digits with no separators, from year down to
        // seconds, in the device's default time zone. Two calls within the same second yield the
        // same URL. A new formatter is made on each call, so no SimpleDateFormat instance is
        // shared between threads.
        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String nowStr = df.format(now);
        // The returned URL already contains '?' and three parameters, so any parameter a caller
        // adds must be joined with '&'.
        return (DEBUG ? UCPMCS_PREFIX_DEV : UCPMCS_PREFIX) + UCPMCS
            + "?Version=1.0&SUBCOMPANYID=013&TimeStamp=" + nowStr;
    }

    /** sdk接口 */
    private static String getSdkPrefix() {
        // Same DEBUG switch as the other groups; launch, log upload and token activation all share
        // this one base.
        return DEBUG ? SDK_PREFIX_DEV : SDK_PREFIX;
    }

    public static String getSdkLaunch() {
        return getSdkPrefix() + SDK_LAUNCH;
    }

    public static String getSdkLog() {
        return getSdkPrefix() + SDK_LOG;
    }

    public static String getSdkTokenActivate() {
        return getSdkPrefix() + SDK_TOKEN_ACTIVATE;
    }

    /* 上传记录log接口 */
    private static String getWriteLogPrefix() {
        // Kept separate from getSdkPrefix, although both currently point at bases that prefix
        // /sdkmgr paths.
        return DEBUG ? WRITELOG_PREFIX_DEV : WRITELOG_PREFIX;
    }
    public static String getWriteLog() {
        return getWriteLogPrefix() + WRITE_LOG;
    }

}
