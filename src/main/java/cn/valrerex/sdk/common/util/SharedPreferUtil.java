/*
 * Stores and reads string values in the single preferences file named PREFERENCES_NAME. Both
 * methods do nothing for a null context or an empty key, and read returns null in that case. For a
 * key that was never written, read returns an empty string.
 */
package cn.valrerex.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferUtil {
    private static final String PREFERENCES_NAME = "cn_valrerex_sdk_android";

    /**
     * 从SharedPrefer中读数据, 参数无效时返回null.
     */
    public static String read(Context c, String key) {

        if (c == null || TextUtils.isEmpty(key)) {
            return null;
        }

        SharedPreferences sPref =
            c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        return sPref.getString(key, "");
    }

    /**
     * 写数据到SharedPrefer中.
     */
    public static void write(Context c, String key, String value) {
        if (c == null || TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences sPref =
            c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sPref.edit();
        // Passing a null value to putString acts as removing the key, so a later read returns "".
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the value is on disk.
        // Its boolean result is ignored, so a failed write goes unnoticed.
        editor.commit();
    }
}
