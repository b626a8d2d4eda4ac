/*
 * Gives apps one entry point per payment operation: fetching an order, subscribing, querying
 * orders, validating, and stopping auto-subscription. Each method forwards its arguments
 * unchanged, including the caller's handler, to one shared service instance. When the service
 * throws, the matching catch reports the failure through that same handler with null in the
 * remaining result slots. Encoding, package lookup and other SDK faults map to ERR_SDK with the
 * exception message. Missing or malformed parameters map to ERR_NOT_VALID_PARAMETERS with the
 * exception's msg field.
 */
package cn.valrerex.sdk.pay;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.exception.ParaWrongException;
import cn.valrerex.sdk.pay.bean.StopAutoSubscriptionInfo;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.constants.Sort;
import cn.valrerex.sdk.pay.handler.GetOrderHandler;
import cn.valrerex.sdk.pay.handler.QueryOrdersHandler;
import cn.valrerex.sdk.pay.handler.StopAutoSubscriptionHandler;
import cn.valrerex.sdk.pay.handler.SubscribeHandler;
import cn.valrerex.sdk.pay.handler.ValidateHandler;
import cn.valrerex.sdk.pay.service.ValreRexPayService;

import java.io.UnsupportedEncodingException;

/**
 * Facade over ValreRexPayService that turns checked exceptions into handler callbacks, so callers
 * never see them thrown; each failure path calls the handler exactly once with an error code name
 * and message.
 */
public class ValreRexPaySdk {
    /**
     * Created with the facade and reused by all five operations; nothing here replaces it.
     */
    private ValreRexPayService service = new ValreRexPayService();

    public void getOrder(Context context, String appId, String phone, String productId, String payCode, GetOrderHandler handler) {
        try {
            service.getOrder(context, appId, phone, productId, payCode, handler);
        } catch (UnsupportedEncodingException e) {
            handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null);
        } catch (MissParameterException e) {
            handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null);
        }
    }

    public void subscribe(Context context, SubscribeInfo subscribeInfo, SubscribeHandler handler) {
        try {
            service.subscribe(context, subscribeInfo, handler);
        } catch (UnsupportedEncodingException e) {
            handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null, null, null);
        } catch (PackageManager.NameNotFoundException e) {
            handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null, null, null);
        } catch (MissParameterException e) {
            handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null, null, null, null);
        } catch (ParaWrongException e) {
            handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null, null, null, null);
        }
    }

    public void queryOrders(Context context, String appId, String phone, String payCode, String payResult, Sort sort, int page, int pageSize, String[] productName, String startTime, QueryOrdersHandler handler) {
        try {
            service.queryOrders(context, appId, phone, payCode, payResult, sort, page, pageSize, productName, startTime, handler);
        } catch (UnsupportedEncodingException e) {
            // Only the encoding failure is caught here; besides the code and message, the error
            // callback passes 0 and 1 for the two int slots and null for the last.
            handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), 0, 1, null);
        }
    }

    public void validate(Context context, String appId, String phone, String payCode, String orderId, ValidateHandler handler) {
        try {
            service.validate(context, appId, phone, payCode, orderId, handler);
        } catch (MissParameterException e) {
            // This catch must precede the general Exception one, since Java rejects a catch clause
            // whose type an earlier clause already covers.
            handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null, null);
        } catch (Exception e) {
            // Any other exception from validation, checked or unchecked, is reported as ERR_SDK
            // rather than reaching the caller.
            handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null);
        }
    }

    public void stopAutoSubscription(Context context, StopAutoSubscriptionInfo info, StopAutoSubscriptionHandler handler) {
        try {
            service.stopAutoSubscription(context, info, handler);
        } catch (UnsupportedEncodingException e) {
            handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null);
        } catch (MissParameterException e) {
            handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null);
        }
    }
}
