package cn.valrerex.sdk.pay.bean;

/**
 * 取消自动续订信息: the order whose auto-subscription ends.
 */
public class StopAutoSubscriptionInfo {

	private String appId;
	private String phone;
	private String payCode;
	private String orderId;

	public StopAutoSubscriptionInfo(String appId, String phone, String payCode, String orderId) {
		this.appId = appId;
		this.phone = phone;
		this.payCode = payCode;
		this.orderId = orderId;
	}

	public String getAppId() {
		return appId;
	}

	public String getPhone() {
		return phone;
	}

	public String getPayCode() {
		return payCode;
	}

	public String getOrderId() {
		return orderId;
	}
}
