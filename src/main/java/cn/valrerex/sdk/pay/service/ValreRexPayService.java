/*
 * Builds and checks the request values for each pay call and posts them with
 * MGHttpClient.startSignedRequest, to a different Resource URL per call. Each call adapts
 * MGHttpResponseHandler to its own handler type. On success it reads the named fields from the
 * server's JSON; on failure it passes the code and description on, with the data fields null
 * (queryOrders gives total 0 and page 1). Missing or wrong parameters are thrown to the caller
 * before any request goes out, while network and server errors come back through the handler.
 * subscribe, validate and stopAutoSubscription all take the orderId that getOrder reported.
 */
package cn.valrerex.sdk.pay.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.exception.ParaWrongException;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.pay.bean.StopAutoSubscriptionInfo;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.constants.PaymentCode;
import cn.valrerex.sdk.pay.constants.Sort;
import cn.valrerex.sdk.pay.handler.GetOrderHandler;
import cn.valrerex.sdk.pay.handler.QueryOrdersHandler;
import cn.valrerex.sdk.pay.handler.StopAutoSubscriptionHandler;
import cn.valrerex.sdk.pay.handler.SubscribeHandler;
import cn.valrerex.sdk.pay.handler.ValidateHandler;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 计费服务: each call posts its signed request to its Resource URL and hands the server's answer to
 * its handler, the data as null when the call failed.
 */
public class ValreRexPayService {

	/**
	 * Shared by all calls on this service instance.
	 */
	private MGHttpClient httpClient = new MGHttpClient();

	/**
	 * @param namesAndValues each parameter's name followed by its value, which must not be empty
	 */
	private static Map<String, Object> required(String... namesAndValues) throws MissParameterException {
		Map<String, Object> values = new HashMap<String, Object>();
		// Expects name and value pairs, so an even number of arguments; name i goes with value i +
		// 1.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			if (TextUtils.isEmpty(namesAndValues[i + 1])) {
				// Example: required("appId", "a", "phone", "") puts appId first, then throws
				// MissParameterException with "phone is missing", so no request is sent.
				throw new MissParameterException(namesAndValues[i] + " is missing");
			}
			values.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return values;
	}

	/** 获取订单: makes an unpaid order. */
	public void getOrder(Context context, String appId, String phone, String productId, String payCode,
			final GetOrderHandler handler) throws UnsupportedEncodingException, MissParameterException {
		Map<String, Object> values = required("appId", appId, "phone", phone, "productId", productId,
				"payCode", payCode);
		// Sends appId, phone, productId, payCode and timestamps; orderId comes back only on
		// success.
		httpClient.startSignedRequest(context, Resource.getOrderGetOrder(), values, new MGHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject json) {
				handler.onResult(json.getString("resultCode"), json.getString("resultDesc"),
						json.getString("orderId"));
			}

			@Override
			public void onFailure(String resultCode, String resultDesc) {
				// A null orderId tells the host that no order was made.
				handler.onResult(resultCode, resultDesc, null);
			}
		});
	}

	/** 订购: subscribes the order, paid by a pay code that PaymentCode accepts. */
	public void subscribe(Context context, SubscribeInfo info, final SubscribeHandler handler)
			throws UnsupportedEncodingException, PackageManager.NameNotFoundException,
			MissParameterException, ParaWrongException {
		Map<String, Object> values = required("appId", info.getAppId(), "phone", info.getPhone(),
				"payCode", info.getPayCode(), "orderId", info.getOrderId());
		// The pay code is checked against PaymentCode.is_InVALID_PAY_CODES after the empty check,
		// so an empty code is reported as missing, not as wrong.
		if (!PaymentCode.is_InVALID_PAY_CODES(info.getPayCode())) {
			throw new ParaWrongException("payCode " + info.getPayCode() + " is not supported");
		}
		// Throws NameNotFoundException to the caller if the package cannot be looked up; the app's
		// own package name and versionName go into the signed body.
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		values.put("packageName", packageInfo.packageName);
		values.put("versionName", packageInfo.versionName);
		httpClient.startSignedRequest(context, Resource.getOrderSubscribe(), values, new MGHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject json) {
				handler.onResult(json.getString("resultCode"), json.getString("resultDesc"),
						json.getString("orderId"), json.getString("productId"), json.getString("payCode"),
						json.getString("payResult"));
			}

			@Override
			public void onFailure(String resultCode, String resultDesc) {
				handler.onResult(resultCode, resultDesc, null, null, null, null);
			}
		});
	}

	/** 查询订单: the orders matching the given values (null matches all), sorted and paged. */
	public void queryOrders(Context context, String appId, String phone, String payCode, String payResult,
			Sort sort, int page, int pageSize, String[] productName, String startTime,
			final QueryOrdersHandler handler) throws UnsupportedEncodingException {
		// No required check here: every value may be null, and null filters are left as they are
		// for the server to read as matching all.
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("appId", appId);
		values.put("phone", phone);
		values.put("payCode", payCode);
		values.put("payResult", payResult);
		// A null sort is passed on as null instead of failing on name().
		values.put("sort", sort == null ? null : sort.name());
		// page and pageSize go into the JSON as numbers, not strings; ExampleHost asks for page 1
		// with 10 orders.
		values.put("page", page);
		values.put("pageSize", pageSize);
		// Serialized as a JSON array of product names.
		values.put("productName", productName);
		values.put("startTime", startTime);
		httpClient.startSignedRequest(context, Resource.getOrderQueryOrders(), values, new MGHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject json) {
				// getIntValue gives 0 when total or page is missing, and orders is null when the
				// answer has none.
				handler.onResult(json.getString("resultCode"), json.getString("resultDesc"),
						json.getIntValue("total"), json.getIntValue("page"), json.getJSONArray("orders"));
			}

			@Override
			public void onFailure(String resultCode, String resultDesc) {
				// Page 1 with total 0 and null orders marks a failed query.
				handler.onResult(resultCode, resultDesc, 0, 1, null);
			}
		});
	}

	/** 订单校验: the order's pay result. */
	public void validate(Context context, String appId, String phone, String payCode, String orderId,
			final ValidateHandler handler) throws MissParameterException, UnsupportedEncodingException {
		// All four values are required, as they are in stopAutoSubscription.
		Map<String, Object> values = required("appId", appId, "phone", phone, "payCode", payCode,
				"orderId", orderId);
		httpClient.startSignedRequest(context, Resource.getOrderValidate(), values, new MGHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject json) {
				handler.onResult(json.getString("resultCode"), json.getString("resultDesc"),
						json.getString("orderId"), json.getString("payResult"));
			}

			@Override
			public void onFailure(String resultCode, String resultDesc) {
				handler.onResult(resultCode, resultDesc, null, null);
			}
		});
	}

	/** 取消自动续订: ends the order's auto-subscription. */
	public void stopAutoSubscription(Context context, StopAutoSubscriptionInfo info,
			final StopAutoSubscriptionHandler handler) throws UnsupportedEncodingException, MissParameterException {
		// StopAutoSubscriptionInfo is a SubscribeInfo, so the same four fields are read, but the
		// pay code is not checked against PaymentCode here.
		Map<String, Object> values = required("appId", info.getAppId(), "phone", info.getPhone(),
				"payCode", info.getPayCode(), "orderId", info.getOrderId());
		httpClient.startSignedRequest(context, Resource.getOrderStopAutoSub(), values, new MGHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject json) {
				handler.onResult(json.getString("resultCode"), json.getString("resultDesc"),
						json.getString("orderId"));
			}

			@Override
			public void onFailure(String resultCode, String resultDesc) {
				handler.onResult(resultCode, resultDesc, null);
			}
		});
	}
}
