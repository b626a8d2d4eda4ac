package cn.valrerex.sdk.pay.constants;

/**
 * 订单排序: by order time.
 */
public enum Sort {
	/**
	 * Sent as name(). A null Sort leaves the field out of the body.
	 */
	ASC, DESC
}
