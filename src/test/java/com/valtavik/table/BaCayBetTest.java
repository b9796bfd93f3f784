package com.valtavik.table;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/**
 * The bets of Ba cây: the stake set on the bet slider (which reads inverted: top is bet_min) and sent with
 * "Đặt cược" stays within bet_min…bet_max of the last start_bet_money, in steps of bet_min.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class BaCayBetTest {

	/** Opens the slider, moves it to the value, and sends: the stake sent. */
	private static long bet(CardTableDriver t, float slider) {
		t.tap("betButton");
		t.frames(30);
		((Slider) t.get("raiseSlider")).setValue(slider);
		t.frames(2);
		t.tap("betButton");
		t.frames(2);
		return t.sent("game.bet_master").getLong("bet_money");
	}

	private static CardTableDriver betting() {
		CardTableDriver t = BaCayJobsTest.seated();
		t.answering = false;
		return t;
	}

	@Test
	public void theSliderEndsGiveTheBoundsAndValuesBeyondThemAreClamped() {
		CardTableDriver t = betting();
		assertEquals(1000L, bet(t, 10000f));
		assertEquals(10000L, bet(t, 1000f));
		assertEquals(1000L, bet(t, 50000f));
		assertEquals(10000L, bet(t, -5000f));
	}

	@Test
	public void theStakeMovesInStepsOfTheMinimumAndTheLabelShowsIt() {
		CardTableDriver t = betting();
		t.tap("betButton");
		t.frames(30);
		((Slider) t.get("raiseSlider")).setValue(7300f);
		t.frames(2);
		assertEquals("4K", ((Label) t.get("raiseValueLabel")).getText().toString());
		t.tap("betButton");
		t.frames(2);
		assertEquals(4000L, (long) t.sent("game.bet_master").getLong("bet_money"));
	}

	@Test
	public void aNewBettingRoundTakesItsOwnBounds() {
		CardTableDriver t = betting();
		t.receive("start_bet_money", "{bet_min: 5000L, bet_max: 50000L, bet_time: 10000}");
		assertEquals(5000L, bet(t, 50000f));
		assertEquals(50000L, bet(t, 0f));
		assertEquals(30000L, bet(t, 25000f));
	}
}
