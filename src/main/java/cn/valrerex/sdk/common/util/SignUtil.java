package cn.valrerex.sdk.common.util;

import android.content.Context;

import cn.valrerex.sdk.common.ValreRexApplication;

/**
 * 签名工具: signs with the EncryptHandler that the host app gave its ValreRexApplication.
 */
public class SignUtil {

	public static String sign(Context context, String content) {
		// The cast fails unless the host's application is a ValreRexApplication. Its
		// EncryptHandler must be set before any signed request.
		ValreRexApplication application = (ValreRexApplication) context.getApplicationContext();
		return application.getEncryptHandler().sign(content);
	}
}
