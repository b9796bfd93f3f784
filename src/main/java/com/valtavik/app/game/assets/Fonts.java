/*
 * Loads two bitmap fonts once and derives every named font from them. Each derived font gets its
 * own parsed font data over the base font's page regions, scaled to its size. load must run before
 * the getters, which return null until then. dispose releases the pages through the two base
 * fonts, and load can then run again.
 */
package com.valtavik.app.game.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The shared fonts of every screen. Two BMFont files drawn at BASE_SIZE px are loaded once,
 * flipped for the y-down camera, and each font below is its own BitmapFont over the same pages,
 * scaled to its size. Callers change a font's colour, so every getter returns one instance that
 * no other getter shares.
 */
public final class Fonts {
	public static final String REGULAR_FILE = "fonts/regular.fnt";
	public static final String BOLD_FILE = "fonts/bold.fnt";
	/**
	 * The scale is size / BASE_SIZE: 18 px gives 0.75 and 36 px gives 1.5.
	 */
	private static final float BASE_SIZE = 24f;

	private static BitmapFont regular;
	private static BitmapFont bold;

	private static BitmapFont defaultFont;
	private static BitmapFont bodyFont;
	private static BitmapFont smallFont;
	private static BitmapFont tinyFont;
	private static BitmapFont titleFont;
	private static BitmapFont headingFont;
	private static BitmapFont captionFont;
	private static BitmapFont tabFont;
	private static BitmapFont largeTabFont;
	private static BitmapFont moneyFont;
	private static BitmapFont boldFont;
	private static BitmapFont buttonFont;
	private static BitmapFont chatFont;
	private static BitmapFont numberFont;
	private static BitmapFont inputFont;
	private static BitmapFont labelFont;

	private Fonts() {
	}

	/** Called once from create(), before any screen is built. */
	public static void load() {
		// A second call does nothing. After dispose the base fonts are null, so load builds
		// everything again.
		if (regular != null) {
			return;
		}
		FileHandle regularFile = Gdx.files.internal(REGULAR_FILE);
		FileHandle boldFile = Gdx.files.internal(BOLD_FILE);
		// The true argument flips the glyphs for the y-down camera.
		regular = new BitmapFont(regularFile, true);
		bold = new BitmapFont(boldFile, true);
		// Linear filtering keeps the glyphs smooth when the derived fonts scale them.
		smooth(regular);
		smooth(bold);

		// Fonts of the same size are still built separately, so a colour set on one does not
		// change another.
		defaultFont = derive(regularFile, regular, 18);
		bodyFont = derive(regularFile, regular, 18);
		smallFont = derive(regularFile, regular, 15);
		tinyFont = derive(regularFile, regular, 13);
		captionFont = derive(regularFile, regular, 18);
		chatFont = derive(regularFile, regular, 16);
		inputFont = derive(regularFile, regular, 20);
		labelFont = derive(regularFile, regular, 18);
		tabFont = derive(regularFile, regular, 20);
		largeTabFont = derive(boldFile, bold, 20);
		titleFont = derive(boldFile, bold, 22);
		headingFont = derive(boldFile, bold, 26);
		moneyFont = derive(boldFile, bold, 22);
		boldFont = derive(boldFile, bold, 20);
		buttonFont = derive(boldFile, bold, 20);
		numberFont = derive(boldFile, bold, 36);
	}

	private static void smooth(BitmapFont font) {
		// Every derived font shares these page textures, so the filter applies to all of them.
		for (TextureRegion region : font.getRegions()) {
			region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}

	private static BitmapFont derive(FileHandle file, BitmapFont base, float size) {
		// Fresh BitmapFontData for each font keeps each scale separate, since the scale lives in
		// the font data. The pages come from the base font, so no texture is loaded twice.
		BitmapFont font = new BitmapFont(new BitmapFontData(file, true), base.getRegions(), true);
		font.setScale(size / BASE_SIZE);
		return font;
	}

	/** The pages belong to the two base fonts, so only they dispose textures. */
	public static void dispose() {
		// The null check makes a repeated dispose, or a dispose before load, do nothing.
		if (regular != null) {
			regular.dispose();
			bold.dispose();
			regular = null;
			bold = null;
		}
	}

	public static BitmapFont getDefaultFont() {
		return defaultFont;
	}

	public static BitmapFont getBodyFont() {
		return bodyFont;
	}

	public static BitmapFont getSmallFont() {
		return smallFont;
	}

	public static BitmapFont getTinyFont() {
		return tinyFont;
	}

	public static BitmapFont getTitleFont() {
		return titleFont;
	}

	public static BitmapFont getHeadingFont() {
		return headingFont;
	}

	public static BitmapFont getCaptionFont() {
		return captionFont;
	}

	public static BitmapFont getTabFont() {
		return tabFont;
	}

	public static BitmapFont getLargeTabFont() {
		return largeTabFont;
	}

	public static BitmapFont getMoneyFont() {
		return moneyFont;
	}

	public static BitmapFont getBoldFont() {
		return boldFont;
	}

	public static BitmapFont getButtonFont() {
		return buttonFont;
	}

	public static BitmapFont getChatFont() {
		return chatFont;
	}

	public static BitmapFont getNumberFont() {
		return numberFont;
	}

	public static BitmapFont getInputFont() {
		return inputFont;
	}

	public static BitmapFont getLabelFont() {
		return labelFont;
	}
}
