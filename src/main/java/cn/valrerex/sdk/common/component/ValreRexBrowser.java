/*
 * Activity hosting a WebView that runs either an authorize flow or a bind flow, chosen by the
 * intent's type extra, and reports the outcome through setResult. onCreate builds a signed request
 * URL for the chosen flow and loads it. BrowserWebViewClient watches for navigation to
 * REDIRECT_URL whose state matches type. In the bind flow that ends the activity at once. In the
 * auth flow the returned code is exchanged for a token through getAccessToken, and
 * GetAccessTokenServerHandler finishes the activity with the token fields.
 */
package cn.valrerex.sdk.common.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.log.LogFormat;
import cn.valrerex.sdk.common.log.Logg;
import cn.valrerex.sdk.common.net.MGHeader;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpRequest;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.MGRequestMethod;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.util.SignUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class ValreRexBrowser extends Activity {

	public static final String AUTH = "AUTH";
	public static final String BIND = "BIND";
	private static final String REDIRECT_URL = "https://api.partner.example/oauth2/default.jsp";
	private WebView browserView;
	/**
	 * The same literal is sent as the state in each flow's request and later compared with the
	 * redirect's state parameter.
	 */
	private String type;//AUTH 授权 , BIND 绑定
	private String appKey;
	/**
	 * Read only in the AUTH flow and used only by getAccessToken.
	 */
	private String appSecret;
	private String userId;
	
	/**
	 * 获取AccessToken
	 * @param code
	 */
	private void getAccessToken(String code)
	{
		// Reached only from the redirect handler in the AUTH flow, so appKey and appSecret were
		// already read in onCreate. The signature is computed over bodyJson, and that same string
		// is sent as the request body, so the two must stay identical.
		MGHttpClient httpClient = new MGHttpClient();
		Map<String,String> bodyParams = new HashMap<String, String>();
		bodyParams.put("timestamps", String.valueOf(System.currentTimeMillis()));
		String bodyJson = JSON.toJSONString(bodyParams);
		
		Map<String ,String> params =  new HashMap<String, String>();
		params.put("appKey",appKey);
		params.put("appSecret", appSecret);
		params.put("code", code);
		params.put("redirectUri", REDIRECT_URL);
		params.put("sign", SignUtil.sign(this,bodyJson));
		params.put("signType", "RSA");
		params.put("clientId", MetaData.getValue(ValreRexBrowser.this, MetaData.VALREREX_CLIENT_ID));
		
		MGHeader mgHeader = new MGHeader("application/json", null);
		MGHttpRequest request = new MGHttpRequest(Resource.getOauth2AccessToken(), MGRequestMethod.POST, mgHeader, params, bodyJson);
		try {
			// The activity stays open until GetAccessTokenServerHandler finishes it. If encoding
			// fails, only a log entry is made and nothing here finishes the activity.
			httpClient.startAsyncHttpRequest(ValreRexBrowser.this, request,new GetAccessTokenServerHandler());
		} catch (UnsupportedEncodingException e) {
			Logg.e(LogFormat.format("oauth2",e.getMessage()));
			return;
		}
	}
	
	
	/**
	 * Result code 2 marks a failed token request, and 1 marks a success carrying the token fields
	 * as extras.
	 */
	class GetAccessTokenServerHandler extends MGHttpResponseHandler
	{
		@Override
		public void onFailure(String code, String msg) {
			setResult(2);
			finish();
		}

		@Override
		public void onSuccess(JSONObject json) {
			String userId = json.getString("userId");
			String accessToken = json.getString("accessToken");
			String expiresIn = json.getString("tokenExpirein");
			String userNum = json.getString("userNum");
			Intent intent = new Intent();
			intent.putExtra("userId", userId);
			intent.putExtra("accessToken", accessToken);
			intent.putExtra("tokenExpirein", expiresIn);
			// The extra key is lowercase usernum while the JSON field is userNum, so whoever reads
			// the result must use the extra key.
			intent.putExtra("usernum", userNum);
			setResult(1, intent);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		browserView = new WebView(this);
	    
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		browserView.setLayoutParams(params);
	    
	    RelativeLayout layout = new RelativeLayout(this);
	    
	    layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	    layout.addView(browserView);
	    
	    setContentView(layout);
	    
		// Stays empty when type is neither AUTH nor BIND, and is then passed to loadUrl unchanged.
		String url = "";
		Intent intent = getIntent();
		type = intent.getStringExtra("type");//请求类型 授权、绑定
		
		appKey = intent.getStringExtra("appKey");
		
		
		if(AUTH.equals(type)){
			appSecret = intent.getStringExtra("appSecret");
			
			Map<String,String> bodyParams = new HashMap<String, String>();
			bodyParams.put("timestamps", String.valueOf(System.currentTimeMillis()));
			
			String bodyJson = JSON.toJSONString(bodyParams);
			// The state is set to AUTH so the redirect check later accepts it. The JSON request
			// and its signature are placed into the query string as they are.
			url = String.format("%s?appKey=%s&redirectUri=%s&display=mobile&responseType=code&state=%s&request=%s&sign=%s&signType=RSA&clientId=%s",
					Resource.getOauth2Authorize(),appKey,REDIRECT_URL,AUTH,bodyJson,SignUtil.sign(this,bodyJson),MetaData.getValue(ValreRexBrowser.this, MetaData.VALREREX_CLIENT_ID));
		}else if(BIND.equals(type)){
			userId = intent.getStringExtra("userId");
			// The signed body carries state BIND, the value the redirect check compares against
			// type.
			Map<String,String> bodyParams = new HashMap<String, String>();
			bodyParams.put("userId", userId);
			bodyParams.put("redirectUri", REDIRECT_URL);
			bodyParams.put("state", BIND);
			bodyParams.put("timestamps", String.valueOf(System.currentTimeMillis()));
			
			String bodyJson = JSON.toJSONString(bodyParams);
			url = String.format("%s?clientId=%s&request=%s&sign=%s",
					Resource.getPaymentBind(),MetaData.getValue(ValreRexBrowser.this, MetaData.VALREREX_CLIENT_ID),bodyJson,SignUtil.sign(this,bodyJson));
		}
		
		
		Logg.d(LogFormat.format("oauth2",url));
		
		browserView.getSettings().setJavaScriptEnabled(true);
		browserView.loadUrl(url);
		
		browserView.setWebViewClient(new BrowserWebViewClient());
		
		// Long presses are consumed by returning true, so the WebView's own long-press handling
		// does not run.
		browserView.setOnLongClickListener(new View.OnLongClickListener(){

			@Override
			public boolean onLongClick(View v) {
				return true;
			}});
		
	}

	private class BrowserWebViewClient extends WebViewClient{
		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Any SSL error cancels the load instead of proceeding.
			handler.cancel();
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logg.d(LogFormat.format("oauth2",url));
			
			// Only URLs starting with the redirect address are intercepted; returning false lets
			// the WebView load all other URLs normally.
			if(url.indexOf(REDIRECT_URL) == 0){
				Uri uri = Uri.parse(url);
				String state = uri.getQueryParameter("state");
				// A redirect whose state differs from type is loaded normally. A missing state is
				// null, which never equals type, so it also loads.
				if(!ValreRexBrowser.this.type.equals(state)){
					return false;
				}
				
				if(AUTH.equals(type)){
					String code = uri.getQueryParameter("code");
					// A code of -1 ends with result 0. Any other value, including a missing code
					// read as null, starts the token exchange.
					if(!"-1".equals(code)){
						getAccessToken(code);
					}else{
						setResult(0);
						finish();
					}
				}else if(BIND.equals(type)){
					setResult(1);
					finish();
				}
				// Returning true keeps the WebView from loading the redirect page itself.
				return true;
			}
			
			return false;
		}
	}
}
