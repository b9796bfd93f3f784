/*
 * Gives the desktop's device details from Java system properties and turns an image stream into a
 * Pixmap by reading the whole stream into a byte array first.
 */
package com.valtavik.core;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.StreamUtils;
import com.valtavik.game.device.DeviceInfo;

import java.io.InputStream;

public class DesktopDeviceInfo implements DeviceInfo {

	@Override
	public Pixmap decodePixmap(InputStream is) {
		try {
			byte[] bytes = StreamUtils.copyStreamToByteArray(is);
			return new Pixmap(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String getDeviceDescription() {
		return "Device: " + System.getProperty("os.name") + " " + System.getProperty("os.arch") + " - Java: "
				+ System.getProperty("java.version");
	}

	@Override
	public String getPlatformName() {
		return "desktop";
	}

	@Override
	public String getImei() {
		// Joins the login user name and the OS name with an at sign.
		return System.getProperty("user.name") + "@" + System.getProperty("os.name");
	}
}
