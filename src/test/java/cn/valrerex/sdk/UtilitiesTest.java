package cn.valrerex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import cn.valrerex.sdk.common.config.ExpireClock;
import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.util.ByteUtil;
import cn.valrerex.sdk.common.util.Element;
import cn.valrerex.sdk.common.util.FileUtil;
import cn.valrerex.sdk.common.util.PackageHelper;
import cn.valrerex.sdk.common.util.SharedPreferUtil;
import cn.valrerex.sdk.pay.constants.PaymentCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.Arrays;

/** The utilities' public calls. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void byteUtilConvertsHexBothWaysAndRefusesBadInput() {
        assertEquals("0a7f80ff", ByteUtil.bytesToHexString(new byte[] {10, 127, -128, -1}));
        assertArrayEquals(new byte[] {10, 127, -128, -1}, ByteUtil.hex2byte(" 0A7f80ff "));
        assertNull(ByteUtil.bytesToHexString(new byte[0]));
        assertNull(ByteUtil.hex2byte("abc"));
        assertNull(ByteUtil.hex2byte("zz"));
        assertNull(ByteUtil.hex2byte("-1"));
        assertNull(ByteUtil.hex2byte(""));
        assertNull(ByteUtil.hex2byte(null));
    }

    @Test
    public void elementFindsGetsAndSetsTags() {
        Element root = new Element("root");
        Element order = new Element("order");
        root.getChildren().add(order);
        order.getChildren().add(new Element("id", "first"));
        root.getChildren().add(new Element("id", "second"));
        assertEquals("first", root.get("ID"));
        assertEquals("", root.get("missing"));
        root.set("id", "changed");
        assertEquals("changed", order.get("id"));
        root.set("price", "5");
        assertEquals("price", root.getChildren().get(2).getTag());
        assertEquals("5", root.get("price"));
    }

    @Test
    public void fileUtilWritesReadsAndDeletesInTheFilesDir() {
        assertEquals(-1, FileUtil.lastModified(context, "/note.txt"));
        FileUtil.write(context, "note.txt", "hello");
        assertEquals("hello", FileUtil.read(context, "note.txt"));
        assertTrue(FileUtil.isExist(context, "/note.txt"));
        assertTrue(FileUtil.lastModified(context, "/note.txt") > 0);
        // 中 takes three bytes, so the 342nd straddles the end of the first 1024-byte read.
        char[] wide = new char[400];
        Arrays.fill(wide, '中');
        FileUtil.write(context, "note.txt", new String(wide));
        assertEquals(new String(wide), FileUtil.read(context, "note.txt"));
        assertTrue(FileUtil.delete(context, "/note.txt"));
        assertFalse(FileUtil.isExist(context, "/note.txt"));
        assertNull(FileUtil.read(context, "note.txt"));
    }

    @Test
    public void packageHelperDescribesTheRunningPackage() {
        // What an installed package has and Robolectric's leaves out: a version and a signature.
        PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("cn.valrerex.sdk");
        installed.versionName = "1.6";
        installed.versionCode = 16;
        installed.signatures = new Signature[] {new Signature("0102")};
        PackageHelper helper = new PackageHelper(context);
        assertEquals("cn.valrerex.sdk", helper.getPackageName());
        assertEquals("1.6", helper.getVersionName());
        assertEquals(16, helper.getVersionCode());
        assertEquals("0cb988d042a7f28dd5fe2b55b3f5ac7a", helper.getSignature());
    }

    @Test
    public void preferencesAndMetaData() {
        SharedPreferUtil.write(context, "instanceId", "instance-9");
        assertEquals("instance-9", SharedPreferUtil.read(context, "instanceId"));
        assertEquals("", SharedPreferUtil.read(context, "never"));
        assertNull(SharedPreferUtil.read(null, "instanceId"));
        assertNull(SharedPreferUtil.read(context, ""));

        assertEquals("instance-9", MetaData.getValue(context, MetaData.VALREREX_INSTANCE_ID));
        assertEquals("false", MetaData.getValue(null, MetaData.VALREREX_DEBUG_MODE));
        assertEquals("YOUR_VALREREX_CLIENT_ID", MetaData.getValue(null, MetaData.VALREREX_CLIENT_ID));
        assertEquals("1.6", MetaData.getValue(null, MetaData.VALREREX_SDK_VERSION));
        assertEquals("", MetaData.getValue(null, "UNKNOWN"));
        String deviceId = MetaData.getValue(context, MetaData.VALREREX_DEVICE_ID);
        assertEquals(36, deviceId.length());
        assertEquals(deviceId, MetaData.getValue(context, MetaData.VALREREX_DEVICE_ID));
    }

    @Test
    public void payCodesClockAndReleaseUrls() {
        assertTrue(PaymentCode.is_InVALID_PAY_CODES(PaymentCode.ALIPAY));
        assertTrue(PaymentCode.is_InVALID_PAY_CODES("SUNNY_MOBILE_BOSS"));
        assertTrue(PaymentCode.is_InVALID_PAY_CODES("SUNNY_V6_MOBILE_BOSS"));
        assertFalse(PaymentCode.is_InVALID_PAY_CODES(PaymentCode.WEIXIN));
        assertTrue(PaymentCode.is_SUNNY_V6_MOBILE_BOSS("X_V6_Y"));
        assertFalse(PaymentCode.is_SUNNY_V6_MOBILE_BOSS("SUNNY_V5_MOBILE_BOSS"));

        assertEquals(3600000L, ExpireClock.getLogUploadTime());
        assertEquals("https://api.service.example/order/get", Resource.getOrderGetOrder());
        assertEquals("https://api.service.example/oauth2/access_token", Resource.getOauth2AccessToken());
        assertEquals("https://api.service.example/sdkmgr/upload_log", Resource.getSdkLog());
        assertTrue(Resource.getUcpmcs().startsWith("http://api.service.example:80/ucpmcs/sdk/request?"));
    }
}
