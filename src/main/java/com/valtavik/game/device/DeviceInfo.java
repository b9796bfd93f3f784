package com.valtavik.game.device;

import com.badlogic.gdx.graphics.Pixmap;

import java.io.InputStream;

public interface DeviceInfo {
	/**
	 * Decodes an image stream (PNG, JPEG …). Returns null when it cannot be decoded.
	 */
	Pixmap decodePixmap(InputStream is);

	/** Device model and OS version, for error reports. */
	String getDeviceDescription();

	/** Platform and distribution channel, sent with the user info. */
	String getPlatformName();

	/** An id of this device, sent with every login. */
	String getImei();
}
