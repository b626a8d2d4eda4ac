package cn.valrerex.sdk.pay.bean;

/**
 * 取消自动续订信息: the subscribed order whose auto-subscription ends, named as when it was
 * subscribed.
 */
public class StopAutoSubscriptionInfo extends SubscribeInfo {

	public StopAutoSubscriptionInfo(String appId, String phone, String payCode, String orderId) {
		// This adds no fields and takes the same four values as SubscribeInfo.
		super(appId, phone, payCode, orderId);
	}
}
