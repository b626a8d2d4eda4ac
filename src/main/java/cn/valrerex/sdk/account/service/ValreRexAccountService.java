/*
 * Handles two account operations for the host. bind opens ValreRexBrowser as a bind page and keeps
 * the BindHandler until the host passes the page's result to bindCallBack. queryBind posts a
 * signed request and turns the answer into a QueryBindHandler call. bind has to come before
 * bindCallBack, and only one bind handler is kept, so a second bind before the first result
 * replaces the first handler. An empty id is rejected with MissParameterException before any page
 * is started or request sent.
 */
package cn.valrerex.sdk.account.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.valrerex.sdk.account.handler.BindHandler;
import cn.valrerex.sdk.account.handler.QueryBindHandler;
import cn.valrerex.sdk.common.component.ValreRexBrowser;
import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.Resource;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号服务: bind through ValreRexBrowser, and the bind query.
 */
public class ValreRexAccountService {

	/** Request code of the bind page, matched in bindCallBack. */
	public static final int REQUEST_CODE_BIND = 0x1b1d;

	private MGHttpClient httpClient = new MGHttpClient();
	/**
	 * Set by bind and cleared by bindCallBack; null means no bind result is pending.
	 */
	private BindHandler bindHandler;

	/**
	 * Starts the bind page for a result from context, the host's Activity.
	 */
	public void bind(Context context, String userId, BindHandler handler)
			throws MissParameterException {
		if (TextUtils.isEmpty(userId)) {
			throw new MissParameterException("userId is missing");
		}
		// Kept before the page starts, because the result only comes back later through the host's
		// onActivityResult into bindCallBack.
		bindHandler = handler;
		Intent intent = new Intent(context, ValreRexBrowser.class);
		intent.putExtra("type", ValreRexBrowser.BIND);
		intent.putExtra("userId", userId);
		((Activity) context).startActivityForResult(intent, REQUEST_CODE_BIND);
	}

	/**
	 * Reports the bind page's result to the kept BindHandler: result 1 is bound.
	 */
	public void bindCallBack(int requestCode, int resultCode, Intent data) {
		// The host may forward every activity result here, so other request codes are ignored, and
		// a result with no pending bind is dropped.
		if (requestCode != REQUEST_CODE_BIND || bindHandler == null) {
			return;
		}
		BindHandler handler = bindHandler;
		// Cleared before the handler runs, so the same result forwarded twice is reported only
		// once.
		bindHandler = null;
		if (resultCode == 1) {
			handler.onResult(ResultCode.SUCCESS.name(), "bound");
		} else {
			handler.onResult(ErrCode.ERR_BIND_FAILED.name(), "not bound");
		}
	}

	public void queryBind(Context context, String appKey, String userId,
			final QueryBindHandler handler) throws MissParameterException, UnsupportedEncodingException {
		if (TextUtils.isEmpty(appKey)) {
			throw new MissParameterException("appKey is missing");
		}
		if (TextUtils.isEmpty(userId)) {
			throw new MissParameterException("userId is missing");
		}
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("appKey", appKey);
		values.put("userId", userId);
		// The body sent is appKey, userId and the timestamps that startSignedRequest adds, all
		// signed together.
		httpClient.startSignedRequest(context, Resource.getPaymentQueryBind(), values,
				new MGHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject json) {
						// getBoolean gives null when the answer has no bind field, the same value
						// the failure path reports.
						handler.onResult(json.getString("resultCode"), json.getString("resultDesc"),
								json.getBoolean("bind"));
					}

					@Override
					public void onFailure(String resultCode, String resultDesc) {
						handler.onResult(resultCode, resultDesc, null);
					}
				});
	}
}
