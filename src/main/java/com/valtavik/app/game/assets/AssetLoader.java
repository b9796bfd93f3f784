package com.valtavik.app.game.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.valtavik.app.framework.BaseGame;

/**
 * A screen's view of some atlases held by the game's AssetManager. Lookups search the atlases in
 * the order given and return regions flipped for the y-down camera. The atlases are shared with
 * the other screens, so unload() and release() only drop this loader's cached lookups; the
 * AssetManager keeps the atlases.
 */
public class AssetLoader {
	private final BaseGame game;
	private final Array<String> atlasPaths = new Array<String>();
	private final ObjectMap<String, AtlasRegion> regions = new ObjectMap<String, AtlasRegion>();
	private final ObjectMap<String, NinePatch> patches = new ObjectMap<String, NinePatch>();

	public AssetLoader(BaseGame game, String[] atlasPaths) {
		this.game = game;
		for (String path : atlasPaths) {
			if (!this.atlasPaths.contains(path, false)) {
				this.atlasPaths.add(path);
			}
		}
	}

	/** Queues the atlases that are not loaded yet; the screen updates the AssetManager. */
	public void load() {
		AssetManager manager = game.getAssetManager();
		for (String path : atlasPaths) {
			if (!manager.isLoaded(path, TextureAtlas.class)) {
				manager.load(path, TextureAtlas.class);
			}
		}
	}

	public void unload() {
		regions.clear();
		patches.clear();
	}

	public void release() {
		unload();
	}

	/** After a pause the atlases may have been reloaded, so lookups start again. */
	public void reload() {
		unload();
	}

	public AtlasRegion findRegion(String name) {
		AtlasRegion region = regions.get(name);
		if (region == null) {
			region = find(name);
			if (!region.isFlipY()) {
				region.flip(false, true);
			}
			regions.put(name, region);
		}
		return region;
	}

	public AtlasRegion getRegion(String name) {
		return findRegion(name);
	}

	/**
	 * Builds the nine-patch from the region's splits. Each part is flipped, and the image's top row
	 * goes in the bottom slots, which the y-down camera draws at the top.
	 */
	public NinePatch getPatch(String name) {
		NinePatch patch = patches.get(name);
		if (patch == null) {
			AtlasRegion region = find(name);
			int[] splits = region.splits;
			if (splits == null) {
				throw new GdxRuntimeException("Region is not a nine-patch: " + name);
			}
			TextureRegion upright = new TextureRegion(region);
			if (upright.isFlipY()) {
				upright.flip(false, true);
			}
			int width = upright.getRegionWidth();
			int height = upright.getRegionHeight();
			int left = splits[0];
			int right = splits[1];
			int top = splits[2];
			int bottom = splits[3];
			int[] xs = { 0, left, width - right };
			int[] ws = { left, width - left - right, right };
			int[] ys = { 0, top, height - bottom };
			int[] hs = { top, height - top - bottom, bottom };
			TextureRegion[] parts = new TextureRegion[9];
			for (int row = 0; row < 3; row++) {
				for (int col = 0; col < 3; col++) {
					if (ws[col] <= 0 || hs[row] <= 0) {
						continue;
					}
					TextureRegion part = new TextureRegion(upright, xs[col], ys[row], ws[col], hs[row]);
					part.flip(false, true);
					parts[(2 - row) * 3 + col] = part;
				}
			}
			patch = new NinePatch(parts);
			patches.put(name, patch);
		}
		return patch;
	}

	private AtlasRegion find(String name) {
		AssetManager manager = game.getAssetManager();
		for (String path : atlasPaths) {
			if (!manager.isLoaded(path, TextureAtlas.class)) {
				manager.load(path, TextureAtlas.class);
				manager.finishLoadingAsset(path);
			}
			AtlasRegion region = manager.get(path, TextureAtlas.class).findRegion(name);
			if (region != null) {
				return region;
			}
		}
		throw new GdxRuntimeException("Region not found: " + name + " in " + atlasPaths);
	}
}
