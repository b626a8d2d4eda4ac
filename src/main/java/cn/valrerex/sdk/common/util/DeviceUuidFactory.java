package cn.valrerex.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备ID: made once and kept in the preferences, so it stays the same for the install.
 */
public class DeviceUuidFactory {

	private static final String PREFS_DEVICE_ID = "deviceId";

	private final Context context;

	public DeviceUuidFactory(Context context) {
		this.context = context;
	}

	public UUID getDeviceUuid() {
		String id = SharedPreferUtil.read(context, PREFS_DEVICE_ID);
		// A missing or empty id gets a new random UUID. It is stored so later calls return the
		// same one.
		if (TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString();
			SharedPreferUtil.write(context, PREFS_DEVICE_ID, id);
		}
		return UUID.fromString(id);
	}
}
