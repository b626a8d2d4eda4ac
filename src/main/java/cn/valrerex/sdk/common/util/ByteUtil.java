/*
 * Converts between byte arrays and lowercase hexadecimal text, two characters per byte. Both
 * directions return null instead of throwing when the input is null, empty or malformed.
 */
package cn.valrerex.sdk.common.util;

public class ByteUtil {

    /**
     * 将byte[]数组转换为16进制.
     * <p>
     * 
     * @param b
     *            原始字节数组
     * @return 转换后的字符数串, 如果传入参数无效, 则返回null
     */
    public static String bytesToHexString(byte[] b) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255. For example, -1 becomes 255 and
            // prints as "ff" rather than "ffffffff".
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Values below 16 give a single digit, so a leading zero keeps every byte two
            // characters wide: 10 becomes "0a".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 将16进制字符串转换为byte[].
     * <p>
     * 
     * @param s
     *            原始字符串
     * @return 转换后的字节数组, 如果传入参数无效, 则返回null
     */
    public static byte[] hex2byte(String s) {
        byte[] output = null;
        if (s == null) {
            return null;
        }
        // Only surrounding whitespace is dropped; a space inside the text later makes its pair
        // fail to parse.
        s = s.trim();
        int len = s.length();
        if (len == 0) {
            return null;
        }
        if (len % 2 == 1) {
            return null;
        }
        output = new byte[len / 2];
        try {
            for (int i = 0; i < s.length(); i += 2) {
                // Each pair is parsed with a hex prefix, so "ff" decodes to 255 and byteValue
                // narrows it to -1. A non-hex pair such as "zz" throws, and the whole result
                // becomes null rather than a partly filled array.
                output[i / 2] = Integer.decode("0X" + s.substring(i, i + 2)).byteValue();
            }
        } catch (Exception e) {
            return null;
        }
        return output;
    }

}
