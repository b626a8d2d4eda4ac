package cn.valrerex.sdk.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要.
 */
public class MD5 {

	/**
	 * @return the MD5 of buffer in lower-case hex
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			return ByteUtil.bytesToHexString(MessageDigest.getInstance("MD5").digest(buffer));
		} catch (NoSuchAlgorithmException e) {
			// This is null only when the platform has no MD5, so callers must allow null.
			return null;
		}
	}
}
