package com.valtavik.app.text;

import java.text.NumberFormat;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Text helpers for labels: line breaking by measured width and grouped money amounts.
 */
public final class TextWrapper {
	private TextWrapper() {
	}

	/**
	 * Puts a line break wherever the next word would make the line wider than width. Existing
	 * breaks are kept, and a single word wider than width is broken between characters.
	 */
	public static String wrap(String text, float width, BitmapFont font) {
		if (text == null) {
			return "";
		}
		StringBuilder result = new StringBuilder(text.length() + 16);
		String[] paragraphs = text.split("\n", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			if (p > 0) {
				result.append('\n');
			}
			StringBuilder line = new StringBuilder();
			for (String word : paragraphs[p].split(" ", -1)) {
				String candidate = line.length() == 0 ? word : line + " " + word;
				if (line.length() == 0 || font.getBounds(candidate).width <= width) {
					line.setLength(0);
					line.append(candidate);
				} else {
					result.append(line).append('\n');
					line.setLength(0);
					line.append(word);
				}
				while (line.length() > 1 && font.getBounds(line).width > width) {
					int cut = line.length() - 1;
					while (cut > 1 && font.getBounds(line, 0, cut).width > width) {
						cut--;
					}
					result.append(line, 0, cut).append('\n');
					line.delete(0, cut);
				}
			}
			result.append(line);
		}
		return result.toString();
	}

	/** 1234567 gives "1,234,567" in the default locale's grouping. */
	public static String formatMoney(long amount) {
		return NumberFormat.getInstance().format(amount);
	}
}
