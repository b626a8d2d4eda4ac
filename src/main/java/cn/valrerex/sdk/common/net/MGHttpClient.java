/*
 * Sends the SDK's HTTP POSTs through one loopj AsyncHttpClient and turns each reply into an
 * MGHttpResponseHandler call. startSignedRequest builds the JSON body, gets its signature from
 * SignUtil and the client id from MetaData, then goes through startAsyncHttpRequest. ResultHandler
 * sorts the reply: onSuccess when resultCode is SUCCESS, or else onFailure with the server's code,
 * with ERR_SDK for a reply that is not a JSON object, or with ERR_NETWORK when the request itself
 * failed.
 */
package cn.valrerex.sdk.common.net;

import android.content.Context;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.util.SignUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP客户端 over loopj's AsyncHttpClient; answers reach the MGHttpResponseHandler on the thread
 * that started the request.
 */
public class MGHttpClient {

	/**
	 * One client serves every request made through this instance.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Posts the request's body with its params in the query string; an unknown charset is an
	 * UnsupportedEncodingException.
	 */
	public void startAsyncHttpRequest(Context context, MGHttpRequest request,
			MGHttpResponseHandler handler) throws UnsupportedEncodingException {
		// The params go into the URL, so the body stays exactly the string that was signed.
		String url = AsyncHttpClient.getUrlWithQueryString(true, request.getUrl(),
				new RequestParams(request.getParams()));
		MGHeader header = request.getHeader();
		// The body is encoded in the header's charset, UTF-8 when none is given; the request's
		// method is not read, and the call is always a post.
		client.post(context, url, new StringEntity(request.getBody(), header.getCharset()),
				header.getContentType(), new ResultHandler(handler));
	}

	/**
	 * Posts params as a multipart form.
	 */
	public void startAsyncPostRequest(Context context, String url, RequestParams params,
			MGHttpResponseHandler handler) throws UnsupportedEncodingException {
		client.post(context, url, params, new ResultHandler(handler));
	}

	/**
	 * Posts values as the signed JSON body that every SDK call sends: the values and timestamps,
	 * with sign, signType RSA and clientId beside it.
	 */
	public void startSignedRequest(Context context, String url, Map<String, Object> values,
			MGHttpResponseHandler handler) throws UnsupportedEncodingException {
		// Added to the caller's map before serializing, so the timestamp is part of the signed
		// text, and the map passed in keeps it afterwards.
		values.put("timestamps", String.valueOf(System.currentTimeMillis()));
		String bodyJson = JSON.toJSONString(values);
		Map<String, String> params = new HashMap<String, String>();
		// The signature covers bodyJson byte for byte; bodyJson is then sent unchanged as the
		// body, so anything that re-serializes the values after this line would no longer match
		// the sign.
		params.put("sign", SignUtil.sign(context, bodyJson));
		params.put("signType", "RSA");
		params.put("clientId", MetaData.getValue(context, MetaData.VALREREX_CLIENT_ID));
		MGHeader header = new MGHeader("application/json", null);
		startAsyncHttpRequest(context,
				new MGHttpRequest(url, MGRequestMethod.POST, header, params, bodyJson), handler);
	}

	private static class ResultHandler extends TextHttpResponseHandler {

		private final MGHttpResponseHandler handler;

		ResultHandler(MGHttpResponseHandler handler) {
			this.handler = handler;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			JSONObject json;
			try {
				// parseObject throws on text that is not a JSON object and gives null for an empty
				// reply, and both end up as ERR_SDK below.
				json = JSON.parseObject(responseString);
			} catch (RuntimeException e) {
				json = null;
			}
			if (json == null) {
				// The raw reply text becomes the description so the caller can see what came back.
				handler.onFailure(ErrCode.ERR_SDK.name(), responseString);
			} else if (ResultCode.SUCCESS.name().equals(json.getString("resultCode"))) {
				handler.onSuccess(json);
			} else {
				// A reply without resultCode also lands here, with a null code.
				handler.onFailure(json.getString("resultCode"), json.getString("resultDesc"));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {
			// Any non-2xx status also arrives here, and only the throwable's message is passed on;
			// the server's reply text is dropped.
			handler.onFailure(ErrCode.ERR_NETWORK.name(), throwable.getMessage());
		}
	}
}
