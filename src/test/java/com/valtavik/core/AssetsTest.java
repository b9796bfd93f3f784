/*
 * Checks the shipped assets against the main sources and against the layout numbers the screens
 * use. Atlases, fonts and sounds load from the test classpath through Classpath handles. sources()
 * reads every .java file under src/main/java, relative to the working directory, as UTF-8 text.
 * Regex scans of that text collect region names and letters, which must exist in the atlases and
 * in both bitmap fonts. The other tests compare region sizes with fixed screen positions and
 * ScreenSize.
 */
package com.valtavik.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.backends.lwjgl.LwjglFileHandle;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.game.assets.Fonts;

public class AssetsTest {

	private static FileHandle internal(String path) {
		return new LwjglFileHandle(path, FileType.Classpath);
	}

	private static List<String> sources() throws IOException {
		List<String> texts = new ArrayList<String>();
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			// The cast to Iterable lets the stream's iterator feed a for-each loop, and
			// try-with-resources closes the directory walk.
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
				texts.add(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
			}
		}
		return texts;
	}

	@Test
	public void everyRegionTheCodeLooksUpIsInAnAtlas() throws IOException {
		Set<String> regions = new HashSet<String>();
		List<String> atlases = new ArrayList<String>();
		// loading.pack is scanned alongside GameConfig.atlasPaths, so its regions count too.
		atlases.add("data/casino/loading.pack");
		for (String path : GameConfig.atlasPaths) {
			atlases.add(path);
		}
		for (String path : atlases) {
			FileHandle pack = internal(path);
			// The true flag flips y. Each page's texture file must exist on the classpath, not
			// merely be named in the pack.
			TextureAtlasData data = new TextureAtlasData(pack, pack.parent(), true);
			for (TextureAtlasData.Page page : data.getPages()) {
				assertTrue(page.textureFile.path(), page.textureFile.exists());
			}
			for (TextureAtlasData.Region region : data.getRegions()) {
				regions.add(region.name);
			}
		}
		// Only a quoted first argument followed directly by a comma or a closing parenthesis is
		// checked; a name built at run time is not matched.
		Pattern lookup = Pattern.compile(
				"(?:findRegion|getRegion|findRegions|getPatch|createPatch|createSprite|getNinePatch)\\(\"([^\"]+)\"\\s*[,)]");
		// createAnimation's region: a literal, a choice of two, or a variable, whose literals are read
		Pattern animation = Pattern.compile("(\\w+|\"\\w+\"(?:\\s*:\\s*\"\\w+\")?)\\s*,\\s*1\\s*,\\s*ActorMode");
		Pattern literal = Pattern.compile("\"(\\w+)\"");
		for (String source : sources()) {
			Matcher m = lookup.matcher(source);
			while (m.find()) {
				assertTrue("missing region " + m.group(1), regions.contains(m.group(1)));
			}
			Matcher given = animation.matcher(source);
			while (given.find()) {
				String region = given.group(1);
				// A quoted argument gives one or two names, e.g. "a" : "b" yields a and b. A
				// variable argument is traced to every place in the same file that assigns it a
				// string literal, e.g. name = "x".
				Matcher names = region.startsWith("\"") ? literal.matcher(region)
						: Pattern.compile("\\b" + region + "\\s*=\\s*\"(\\w+)\"").matcher(source);
				while (names.find()) {
					assertTrue("missing region " + names.group(1), regions.contains(names.group(1)));
				}
			}
		}
	}

	private static TextureAtlasData.Region region(String pack, String name) {
		FileHandle file = internal(pack);
		for (TextureAtlasData.Region region : new TextureAtlasData(file, file.parent(), true).getRegions()) {
			if (region.name.equals(name)) {
				return region;
			}
		}
		// Reparses the pack on each call, and fails the test rather than returning null when the
		// name is absent.
		throw new AssertionError("missing region " + name);
	}

	@Test
	public void theProfileBoardCentredInTheWindowKeepsItsCloseButtonInside() {
		TextureAtlasData.Region board = region("data/casino/lobby.pack", "user_info_back");
		TextureAtlasData.Region close = region("data/casino/lobby.pack", "close_board");
		// the lobby, the room choice and the tables put the close button at 715 on the centred board
		assertTrue((ScreenSize.width - board.width) / 2 + 715 + close.width <= ScreenSize.width);
		assertTrue(board.height <= ScreenSize.height);
	}

	@Test
	public void theLobbyHotlineEndsBeforeTheHelpButton() {
		TextureAtlasData.Region hotline = region("data/casino/lobby.pack", "button_hotline");
		TextureAtlasData.Region help = region("data/casino/lobby.pack", "help_button_up");
		// the Hotline button stands at x 680, the help button 10 from the right edge
		assertTrue(680 + hotline.width <= ScreenSize.width - help.width - 10);
	}

	@Test
	public void theMenuPanelsHoldTheirCloseItem() {
		// "Đóng" ends at 192 on Mậu binh's menu and 195 on the lobby's, at 256 on Tá lả's, Poker's and Xì tố's
		assertTrue(region("data/casino/ui.pack", "back_options").height >= 195);
		assertTrue(region("data/casino/ui.pack", "back_options_extend").height >= 256);
	}

	@Test
	public void theRateRowsAreAsWideAsTheirHeader() {
		// the top-up board's "TỶ GIÁ" list is as wide as its header and centres its rows
		int header = region("data/casino/lobby.pack", "exchange_title").width;
		assertTrue(region("data/casino/lobby.pack", "exchange_row1").width == header);
		assertTrue(region("data/casino/lobby.pack", "exchange_row2").width == header);
	}

	@Test
	public void baCaysResultBannersOfTheRightSeatsEndInsideTheWindow() {
		// Ba cây centres the small win and lose banners by 120 x 48 on the right seats' x 736
		for (String name : new String[] {"thang_small", "thua_small"}) {
			TextureAtlasData.Region banner = region("data/casino/animation.pack", name);
			// 736 - 120 / 2 = 676 is the banner's left edge, so its width may reach
			// ScreenSize.width - 676; its height must be exactly 48.
			assertTrue(name, 736 - 120 / 2 + banner.width <= ScreenSize.width && banner.height == 48);
		}
	}

	@Test
	public void everySoundIsThere() {
		for (String path : GameConfig.soundPaths) {
			assertTrue(path, internal(path).exists());
		}
	}

	@Test
	public void theFontsHaveEveryLetterTheTextsUse() throws IOException {
		Set<Character> letters = new HashSet<Character>();
		// Matches a double-quoted literal on one line, escapes included. Only letters are kept, so
		// digits and punctuation need no glyph, but the letter of an escape such as \n is
		// collected too.
		Pattern literal = Pattern.compile("\"((?:[^\"\\\\\\n]|\\\\.)*)\"");
		for (String source : sources()) {
			Matcher m = literal.matcher(source);
			while (m.find()) {
				for (char c : m.group(1).toCharArray()) {
					if (Character.isLetter(c)) {
						letters.add(c);
					}
				}
			}
		}
		for (String file : new String[] { Fonts.REGULAR_FILE, Fonts.BOLD_FILE }) {
			BitmapFontData font = new BitmapFontData(internal(file), true);
			for (char c : letters) {
				// getGlyph yields null for a character the font lacks; the regular and bold files
				// are held to the same letter set.
				assertNotNull(file + " lacks " + c, font.getGlyph(c));
			}
		}
	}
}
