/*
 * Request methods an MGHttpRequest can name.
 */
package cn.valrerex.sdk.common.net;

/**
 * 请求方式.
 */
public enum MGRequestMethod {
	POST
}
