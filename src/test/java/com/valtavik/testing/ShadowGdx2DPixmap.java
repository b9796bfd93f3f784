/*
 * Replaces the native pixmap calls. load decodes the image bytes with ImageIO only to learn their
 * size. newPixmap fills nativeData slots 1 to 3 with width, height and format and returns a zeroed
 * direct buffer of four bytes per pixel.
 */
package com.valtavik.testing;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.graphics.g2d.Gdx2DPixmap")
public class ShadowGdx2DPixmap {

	/**
	 * Each loaded image is reported in this format, whatever the file held, which matches the four
	 * bytes per pixel newPixmap allocates.
	 */
	private static final int RGBA8888 = 4;

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len) throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		return newPixmap(nativeData, image.getWidth(), image.getHeight(), RGBA8888);
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		// For example, a 16 by 8 image gets a 512-byte buffer.
		return ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
	}
}
