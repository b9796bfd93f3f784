package com.valtavik.core;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloaded images by URL. The pixmaps outlive a lost GL context, so the textures can be made
 * again from them.
 */
public class TextureCache {
	public static Map<String, Pixmap> pixmaps = new HashMap<String, Pixmap>();
	public static Map<String, Texture> textures = new HashMap<String, Texture>();

	/** Disposes every cached pixmap and texture except the two given, which may be null. */
	public static void disposeAllBut(Pixmap pixmap, Texture texture) {
		for (Pixmap cachedPixmap : pixmaps.values()) {
			if (cachedPixmap != null && cachedPixmap != pixmap) {
				cachedPixmap.dispose();
			}
		}
		for (Texture cachedTexture : textures.values()) {
			if (cachedTexture != null && cachedTexture != texture) {
				cachedTexture.dispose();
			}
		}
	}
}
