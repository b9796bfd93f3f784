/*
 * Fetches avatar images on background threads and sets them on scene2d Images on the render
 * thread. load queues the Image under its avatar and starts one Download per avatar. The thread
 * hands its decoded Pixmap over through downloaded under the instance lock. update moves that
 * pixmap into TextureCache and shows every waiting Image whose avatar is now cached. waiting and
 * shown are used from the caller's thread only, while downloading and downloaded are shared with
 * the download threads and guarded by the lock.
 */
package com.valtavik.app.game.data;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valtavik.app.framework.BaseGame;
import com.valtavik.core.GameConfig;
import com.valtavik.core.TextureCache;
import com.valtavik.game.device.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows avatars in Images. Each avatar is downloaded once, off the render thread, and kept in
 * TextureCache under the avatar string. update() runs on the render thread: it makes the textures
 * and sets the Images' drawables. Avatars given as a bare name are fetched from
 * GameConfig.profilePictureUrl.
 */
public class AvatarLoader {
	private final BaseGame game;
	/**
	 * Holds, per avatar, the images that still have their old drawable. A failed download leaves
	 * its images here.
	 */
	private final Map<String, List<Image>> waiting = new HashMap<String, List<Image>>();
	/**
	 * Holds the images already given their avatar, so reload can queue them again.
	 */
	private final Map<String, List<Image>> shown = new HashMap<String, List<Image>>();
	private final Set<String> downloading = new HashSet<String>();
	private final Map<String, Pixmap> downloaded = new HashMap<String, Pixmap>();

	public AvatarLoader(BaseGame game) {
		this.game = game;
	}

	/**
	 * The image keeps its drawable until the avatar is ready.
	 */
	public void load(String avatar, Image target) {
		if (avatar == null || avatar.length() == 0 || target == null) {
			return;
		}
		// A cached texture or pixmap is shown at once, with no download.
		if (TextureCache.textures.get(avatar) != null || TextureCache.pixmaps.get(avatar) != null) {
			show(avatar, target);
			return;
		}
		add(waiting, avatar, target);
		// Checking and adding under the lock means only one thread runs per avatar while its
		// download is in progress. The entry is removed when the thread ends, so a later load
		// retries a failed avatar.
		synchronized (this) {
			if (downloading.contains(avatar)) {
				return;
			}
			downloading.add(avatar);
		}
		Thread thread = new Thread(new Download(avatar), "avatar");
		thread.setDaemon(true);
		thread.start();
	}

	public void update() {
		synchronized (this) {
			for (Map.Entry<String, Pixmap> entry : downloaded.entrySet()) {
				// Only pixmaps cross threads. Textures are made in show, on the render thread that
				// owns the GL context.
				TextureCache.pixmaps.put(entry.getKey(), entry.getValue());
			}
			downloaded.clear();
		}
		Iterator<Map.Entry<String, List<Image>>> iterator = waiting.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, List<Image>> entry = iterator.next();
			String avatar = entry.getKey();
			if (TextureCache.textures.get(avatar) != null || TextureCache.pixmaps.get(avatar) != null) {
				iterator.remove();
				for (Image image : entry.getValue()) {
					show(avatar, image);
				}
			}
		}
	}

	/**
	 * After the GL context was lost: the textures are made again from the cached pixmaps and the
	 * images get them on the next update().
	 */
	public void reload() {
		for (Map.Entry<String, List<Image>> entry : shown.entrySet()) {
			// Only avatars with a cached pixmap can be rebuilt, so the others are dropped along
			// with shown.
			if (TextureCache.pixmaps.get(entry.getKey()) != null) {
				for (Image image : entry.getValue()) {
					add(waiting, entry.getKey(), image);
				}
			}
		}
		shown.clear();
	}

	private void show(String avatar, Image image) {
		Texture texture = TextureCache.textures.get(avatar);
		if (texture == null) {
			// The first image to show an avatar makes its texture, and later images reuse it from
			// TextureCache.
			texture = new Texture(TextureCache.pixmaps.get(avatar));
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			TextureCache.textures.put(avatar, texture);
		}
		TextureRegion region = new TextureRegion(texture);
		region.flip(false, true);
		image.setDrawable(new TextureRegionDrawable(region));
		List<Image> images = shown.get(avatar);
		// This keeps an image from being listed twice when it is shown again.
		if (images == null || !images.contains(image)) {
			add(shown, avatar, image);
		}
	}

	private static void add(Map<String, List<Image>> map, String avatar, Image image) {
		List<Image> images = map.get(avatar);
		if (images == null) {
			images = new ArrayList<Image>();
			map.put(avatar, images);
		}
		images.add(image);
	}

	private Pixmap decode(InputStream in) throws IOException {
		DeviceInfo deviceInfo = game.getPlatformInfo();
		// Without platform decoding, the stream is read to its end and Pixmap decodes the encoded
		// bytes.
		if (deviceInfo != null) {
			return deviceInfo.decodePixmap(in);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		byte[] bytes = out.toByteArray();
		return new Pixmap(bytes, 0, bytes.length);
	}

	private class Download implements Runnable {
		private final String avatar;

		Download(String avatar) {
			this.avatar = avatar;
		}

		@Override
		public void run() {
			Pixmap pixmap = null;
			HttpURLConnection connection = null;
			try {
				// A bare name such as ab.png is appended to profilePictureUrl after a slash. An
				// avatar containing :// is used as the URL as it is.
				String url = avatar.contains("://") ? avatar : GameConfig.profilePictureUrl + "/" + avatar;
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				InputStream in = connection.getInputStream();
				try {
					pixmap = decode(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				pixmap = null;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			synchronized (AvatarLoader.this) {
				downloading.remove(avatar);
				if (pixmap != null) {
					downloaded.put(avatar, pixmap);
				}
			}
		}
	}
}
