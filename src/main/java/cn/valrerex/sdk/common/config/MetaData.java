/*
 * Maps configuration keys to fixed strings; an unknown key yields an empty string, and every
 * result is trimmed. Only the device-ID and instance-ID keys use the context. That is why
 * ExpireClock can pass null when asking for debug mode. Each key is tested in sequence with no
 * early return, but the key constants are distinct, so at most one branch assigns a value.
 */
package cn.valrerex.sdk.common.config;

import android.content.Context;

import cn.valrerex.sdk.common.util.DeviceUuidFactory;
import cn.valrerex.sdk.common.util.SharedPreferUtil;

public class MetaData {
	public static final String VALREREX_CLIENT_ID = "VALREREX_CLIENT_ID";
	public static final String VALREREX_DEBUG_MODE = "VALREREX_DEBUG_MODE";
	public static final String SUNNY_CHANNEL_ID = "SUNNY_CHANNEL_ID";
	public static final String SUNNY_SCD_CHANNEL_ID = "SUNNY_SCD_CHANNEL_ID";
	public static final String VALREREX_SDK_NAME = "VALREREX_SDK_NAME";
	public static final String VALREREX_SDK_VERSION = "VALREREX_SDK_VERSION";
	public static final String VALREREX_DEVICE_ID = "VALREREX_DEVICE_ID";
	public static final String VALREREX_DEVICE_TYPE = "VALREREX_DEVICE_TYPE";
	public static final String VALREREX_INSTANCE_ID = "VALREREX_INSTANCE_ID";
	public static final String SALES_VERSION = "SALES_VERSION";
	
	
	public static String getValue(Context context,String key){
		String value = "";
		if(SUNNY_SCD_CHANNEL_ID.equals(key)){
			value = "no";
		}
		if(VALREREX_DEBUG_MODE.equals(key)){
			value = "false";//是否测试环境
		}
		if(VALREREX_CLIENT_ID.equals(key)){
			value = "YOUR_VALREREX_CLIENT_ID";//合作方clientId
		}
		if(SUNNY_CHANNEL_ID.equals(key)){
			value = "YOUR_SUNNY_CHANNEL_ID";//合作方朝生渠道号
		}
		if(VALREREX_SDK_NAME.equals(key)){
			value = "parnter";//合作方标记
		}
		if(VALREREX_SDK_VERSION.equals(key)){
			value = "1.6";//当前sdk版本
		}
		if(VALREREX_DEVICE_ID.equals(key)){
			// Needs a non-null context, and a new DeviceUuidFactory is built on every call.
			value = new DeviceUuidFactory(context).getDeviceUuid().toString();//设备控制ID
		}
		if(VALREREX_DEVICE_TYPE.equals(key)){
			value = "ANDROID";//设备类型
		}
		if(VALREREX_INSTANCE_ID.equals(key)){
			// Unlike the other keys, this value comes from shared preferences under instanceId, so
			// it depends on what was stored there earlier.
			value = SharedPreferUtil.read(context, "instanceId");
		}
		if(SALES_VERSION.equals(key)){
			value = "v1.3*";
		}
		return value.trim();
	}
	
}
