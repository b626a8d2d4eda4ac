package cn.valrerex.sdk.account;

import android.content.Context;
import android.content.Intent;

import cn.valrerex.sdk.account.handler.BindHandler;
import cn.valrerex.sdk.account.handler.QueryBindHandler;
import cn.valrerex.sdk.account.service.ValreRexAccountService;
import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.exception.MissParameterException;

/**
 * Facade over ValreRexAccountService; each call reports parameter errors through the given handler
 * instead of throwing.
 */
public class ValreRexAccountSdk {

	private ValreRexAccountService service;
	
	public ValreRexAccountSdk()
	{
		service = new ValreRexAccountService();
	}
	
	/**
	 * 绑定
	 * @param context
	 * @param userId
	 * @param handler
	 */
	public void bind(final Context context , 
					final String userId ,
					final BindHandler handler)
	{
		try {
			service.bind(context,userId,handler);
		} catch (MissParameterException e) {
			// Only MissParameterException is caught here, so other exceptions from bind reach the
			// caller; handler must be non-null.
			handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg);
		}
	}
	
	/**
	 * 绑定结果回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void bindCallBack(int requestCode, int resultCode, Intent data)
	{
		// Must be forwarded from the host Activity's onActivityResult so the bind result reaches
		// the BindHandler.
		service.bindCallBack(requestCode, resultCode, data);
	}
	
	/**
	 * 查询用户绑定情况
	 * @param context
	 * @param appKey
	 * @param userId
	 * @param handler
	 */
	public void queryBind(final Context context ,
			 final String appKey,
			 final String userId ,
			 final QueryBindHandler handler)
	{
		try {
			service.queryBind(context, appKey, userId, handler);
		} catch (MissParameterException e) {
			handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg,null);
		} catch (Exception e) {
			handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(),null);
		}
	}
	
}
