package com.valtavik.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/**
 * The rules the slot machine's spin rests on: the nine paylines (LineId), what a run pays (PayTable, the wild, the
 * scatter and bonus ends) and the board that shows it, the lines played and the bet levels (BetLevel). Each case of
 * pay is a spin whose reply puts the symbols on the reels; the screen works out the win when they stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class SlotMachineRulesTest extends SlotMachineTestBase {

	static final int CHERRY = 3;
	static final int WILD = 9;
	static final int SCATTER = 10;
	static final int BONUS = 11;

	/** Rows 1-3 of reels 0-4 where no two neighbouring reels share a symbol, so no line pays. */
	static Integer[][] filler() {
		Integer[][] rows = new Integer[3][5];
		for (int row = 0; row < 3; row++) {
			for (int reel = 0; reel < 5; reel++) {
				rows[row][reel] = reel % 2 == 0 ? row : row + 4;
			}
		}
		return rows;
	}

	/** Spins to these rows and answers the win shown. */
	String spinTo(Integer[][] rows) throws InterruptedException {
		assertTrue(spin(reply(0, new Integer[0], rows[0], rows[1], rows[2])));
		return text(screen.winLabel);
	}

	/** The middle row (LINE1) holds the given symbols, the rest is filler. */
	String middleRow(Integer... symbols) throws InterruptedException {
		Integer[][] rows = filler();
		rows[1] = symbols;
		return spinTo(rows);
	}

	@Test
	public void eachPaylinePaysTheSymbolsOnItsOwnRows() throws InterruptedException {
		for (LineId line : LineId.values()) {
			Integer[][] rows = filler();
			for (int reel = 0; reel < 3; reel++) {
				rows[line.row(reel) - 1][reel] = CHERRY;
			}
			assertEquals(line.name(), " Win: 12", spinTo(rows));
			for (int i = 0; i < 9; i++) {
				assertEquals(line.name() + " line " + (i + 1), i == line.ordinal(), screen.lineWon[i]);
			}
		}
	}

	@Test
	public void runsPayFromTheLeftWithTheWildStandingInAndScatterOrBonusEndingThem() throws InterruptedException {
		assertEquals(" Win: 50", middleRow(CHERRY, CHERRY, CHERRY, CHERRY, 0));
		assertEquals(" Win: 200", middleRow(CHERRY, CHERRY, CHERRY, CHERRY, CHERRY));
		assertEquals(" Win: 0", middleRow(0, CHERRY, CHERRY, CHERRY, CHERRY));
		assertEquals(" Win: 50", middleRow(WILD, WILD, CHERRY, CHERRY, 0));
		assertEquals(" Win: 200", middleRow(CHERRY, WILD, WILD, CHERRY, WILD));
		assertEquals(" Win: 250", middleRow(WILD, WILD, WILD, WILD, CHERRY));
		assertEquals(" Win: 1000", middleRow(WILD, WILD, WILD, WILD, WILD));
		assertEquals(" Win: 0", middleRow(CHERRY, CHERRY, SCATTER, CHERRY, CHERRY));
		assertEquals(" Win: 0", middleRow(CHERRY, CHERRY, BONUS, CHERRY, CHERRY));
	}

	@Test
	public void onlyTheLinesPlayedPay() throws InterruptedException {
		press(screen.subtractLineButton);
		Integer[][] rows = filler();
		for (int reel = 0; reel < 3; reel++) {
			rows[LineId.LINE9.row(reel) - 1][reel] = CHERRY;
		}
		assertEquals(" Win: 0", spinTo(rows));
		assertEquals(8, (int) connection.last(SPIN).getInt("number_lines"));
		assertEquals(" Win: 12", middleRow(CHERRY, CHERRY, CHERRY, 0, 0));
	}

	@Test
	public void betLevelsStepOneToSevenAndMultiplyThePay() throws InterruptedException {
		for (int level = 2; level <= 7; level++) {
			press(screen.addBetButton);
			assertEquals(" Bet: " + level, text(screen.betLabel));
		}
		press(screen.addBetButton);
		assertEquals(" Bet: 1", text(screen.betLabel));
		press(screen.addBetButton);
		press(screen.addBetButton);
		assertEquals(" Win: 36", middleRow(CHERRY, CHERRY, CHERRY, 0, 0));
		assertEquals(3, (int) connection.last(SPIN).getInt("number_bet"));
	}

	@Test
	public void thePayTableBoardShowsWhatEachSymbolPays() {
		for (PayTable pays : PayTable.values()) {
			Group card = card(screen.payTableGroup, SlotMachineState.getSymbolDrawable(pays.symbol));
			assertTrue(pays.name(), card != null);
			for (int i = 0; i < pays.counts.length; i++) {
				String row = pays.counts[i] + ". " + pays.payouts[i] + (pays == PayTable.SCATTER ? " Free Spins" : "");
				assertTrue(pays.name() + " " + row, hasLabel(card, row));
			}
		}
	}

	/** The card on the board whose symbol image shows the drawable. */
	static Group card(Group group, Drawable symbol) {
		for (Actor child : group.getChildren()) {
			if (child instanceof Image && ((Image) child).getDrawable() == symbol) {
				return group;
			}
			if (child instanceof Group) {
				Group found = card((Group) child, symbol);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static boolean hasLabel(Group card, String text) {
		for (Actor child : card.getChildren()) {
			if (child instanceof Label && text.equals(((Label) child).getText().toString())) {
				return true;
			}
		}
		return false;
	}
}
