/*
 * Reads the running app's own package metadata through PackageManager. The constructor takes two
 * PackageInfo snapshots once: a plain one for name and version, and one that includes signatures.
 * The getters answer from these snapshots and fall back to fixed values when the plain lookup
 * failed. getSignature hashes the first signature with MD5. getCRC instead opens the installed APK
 * as a zip on every call.
 */
package cn.valrerex.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.valrerex.sdk.common.log.Logg;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * @ClassName PackageHelper
 * @Description 本类主要用来帮助获取包的信息, 如版本, 名称, 签名等
 */
public class PackageHelper {
    private PackageInfo info = null;

    /**
     * 带签名信息的包信息
     */
    private PackageInfo signatureInfo = null;
    private PackageManager pm = null;
    private Context context = null;

    /**
     * @Title PackageHelper
     * @Description 默认构造函数, 用于初始化info, signatureInfo, pm
     * @param context
     */
    public PackageHelper(Context context) {
        this.context = context;
        pm = context.getPackageManager();
        try {
            // A NameNotFoundException from either call leaves the remaining fields null. info is
            // fetched first, so it can be set while signatureInfo stays null.
            info = pm.getPackageInfo(context.getPackageName(), 0);
            Logg.d(context.getPackageName());
            signatureInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title getAppName
     * @Description 获取当前应用程序的名称
     * @return 应用程序的名称
     */
    public String getAppName() {
        if (info != null) {
            return (String) info.applicationInfo.loadLabel(pm);
        }
        return "";
    }

    /**
     * 获取classes.dex的CRC, 失败时返回-1
     */
    public long getCRC() {
        long result = -1;
        try {
            // getPackageCodePath names the APK file itself. The CRC comes from the zip directory
            // entry for classes.dex, so the dex data is never decompressed or read. An IOException
            // while opening the APK leaves the result at -1.
            ZipFile zipfile = new ZipFile(context.getPackageCodePath());
            ZipEntry zipEntry = zipfile.getEntry("classes.dex");
            result = zipEntry.getCrc();
            zipfile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * @Title getPackageName
     * @Description 获取当前应用程序的包名
     * @return 应用程序的包名
     */
    public String getPackageName() {
        if (info != null) {
            return info.packageName;
        }
        return "";
    }

    /**
     * @Title getSignature
     * @Description 获取当前应用程序的签名
     * @return 应用程序签名的MD5
     */
    public String getSignature() {
        String result = "";
        Signature[] signatures = signatureInfo.signatures;
        // Only the first signature is hashed; with an empty array the result stays "".
        if (signatures.length > 0) {
            result = MD5.getMessageDigest(signatures[0].toByteArray());
        }

        return result;
    }

    /**
     * @Title getVersionCode
     * @Description 获取当前应用程序的版本号
     * @return 应用程序的版本号
     */
    public int getVersionCode() {
        if (info != null) {
            return info.versionCode;
        }
        // Integer.MAX_VALUE as the fallback means an unknown version compares as newer than any
        // real version code.
        return Integer.MAX_VALUE;
    }

    /**
     * @Title getVersionName
     * @Description 获取当前应用程序的版本名
     * @return 应用程序的版本名
     */
    public String getVersionName() {
        if (info != null) {
            return info.versionName;
        }
        return "";
    }
}
