/*
 * Carries the four values that subscribe, and stopAutoSubscription through its subclass, send to
 * the server. The orderId is the one that getOrder returned, and each value must be non-empty or
 * the pay call throws MissParameterException.
 */
package cn.valrerex.sdk.pay.bean;

/**
 * 订购信息: the order made by getOrder, and how it is paid.
 */
public class SubscribeInfo {

	private String appId;
	private String phone;
	private String payCode;
	private String orderId;

	public SubscribeInfo(String appId, String phone, String payCode, String orderId) {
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
