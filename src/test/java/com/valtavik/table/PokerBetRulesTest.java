package com.valtavik.table;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.BaseScreen2;
import com.valtavik.core.CasinoGame;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/**
 * The bets of Poker, Liêng and Xì tố: the choice each auto box sends for each betting option of
 * the turn (0 check allowed, 1 a call to match, 2 fold or all in only), and the raise the slider
 * gives at either end of its range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class PokerBetRulesTest {

	/** Per box (fold, check/fold, check, call, call any), per option 0, 1, 2: the choice sent, 0 for none. */
	private static final int[][] CHOICES = {{3, 3, 3}, {1, 3, 3}, {1, 0, 0}, {1, 0, 0}, {1, 2, 2}};

	private PokerTableServer server;
	private BaseScreen2 screen;

	private CasinoGame game() {
		return (CasinoGame) GameHarness.field(screen, "gameAssets");
	}

	/** Seats the player with the scenario's replies, all but the first turn. */
	private void open(String state, String room, int gameId, Class<?> seat, Class<?> ok, Class<?> lastStep) {
		PokerTableServer[] out = new PokerTableServer[1];
		screen = PokerTableServer.open(out, state, room, gameId);
		server = out[0];
		server.click(screen, seat);
		if (lastStep != null) {
			server.click(screen, ok);
			GameHarness.frames(game(), 150);
		}
		server.answering = false;
		server.click(screen, lastStep != null ? lastStep : ok);
		server.answering = true;
		server.answerHolding(server.commands.get(server.commands.size() - 1), "bet_turn");
	}

	private void openPoker() {
		open("PokerState", "poker_1", 4, SeatClickListener0.class, OkClickListener.class, null);
	}

	private void openLieng() {
		open("LiengState", "lieng_1", 6, FirstSeatListener.class, JoinConfirmListener.class, null);
	}

	private void openXito() {
		open("XitoState", "xito_1", 5, TopSeatListener.class, OkClickListener.class, CardOneClickListener.class);
	}

	private void turn(int seat, int option) {
		SFSObject turn = new SFSObject();
		turn.putInt("bet_turn", seat);
		turn.putLong("money_for_call", option == 0 ? 0L : 1000L);
		turn.putInt("bet_option", option);
		turn.putLong("raise_max", 150000L);
		turn.putLong("raise_min", 2000L);
		server.receive(game(), "bet_turn", turn);
		server.settle();
		GameHarness.frames(game(), 100);
	}

	/** At a newly opened table each time, ticks a box before the player's turn comes with an option; the choices sent. */
	private List<String> autoChoices(Runnable open, int guestSeat, Class<?>... boxes) {
		List<String> sent = new ArrayList<String>();
		for (int box = 0; box < boxes.length; box++) {
			for (int option = 0; option < 3; option++) {
				open.run();
				turn(guestSeat, 0);
				server.click(screen, boxes[box]);
				int before = server.commands.size();
				turn(0, option);
				List<String> now = new ArrayList<String>();
				for (int i = before; i < server.commands.size(); i++) {
					if (server.commands.get(i).equals("game.player_bet")) {
						now.add(server.params.get(i).getInt("bet_choice") + "/" + server.params.get(i).getInt("bet_money"));
					}
				}
				sent.add(box + ":" + option + "=" + now);
			}
		}
		return sent;
	}

	private static List<String> expected() {
		List<String> out = new ArrayList<String>();
		for (int box = 0; box < CHOICES.length; box++) {
			for (int option = 0; option < 3; option++) {
				int choice = CHOICES[box][option];
				out.add(box + ":" + option + "=" + (choice == 0 ? "[]" : "[" + choice + "/0]"));
			}
		}
		return out;
	}

	@Test
	public void pokerAutoBoxesSendTheChoiceTheTurnAllows() {
		assertEquals(expected(), autoChoices(this::openPoker, 4, FoldBoxListener.class, CheckBoxListener.class, AutoCheckListener.class,
				CallBoxListener.class, CallAnyListener.class));
	}

	@Test
	public void liengAutoBoxesSendTheChoiceTheTurnAllows() {
		assertEquals(expected(), autoChoices(this::openLieng, 4, AutoFoldListener.class, AutoCheckFoldListener.class, AutoCheckListener.class,
				AutoCallListener.class, AutoCallAnyListener.class));
	}

	@Test
	public void xitoAutoBoxesSendTheChoiceTheTurnAllows() {
		assertEquals(expected(), autoChoices(this::openXito, 2, AutoFoldListener.class, AutoCheckFoldListener.class, AutoCheckListener.class,
				AutoCallListener.class, AutoCallAnyListener.class));
	}

	/** Opens the raise board on the player's turn, moves its slider to each end, and returns the raises sent. */
	private List<Long> raisesAtBothEnds(Class<?> raise, String slider) {
		List<Long> raises = new ArrayList<Long>();
		for (boolean left : new boolean[] {true, false}) {
			turn(0, 1);
			server.click(screen, raise);
			Slider s = (Slider) GameHarness.field(screen, slider);
			s.setValue(left ? s.getMinValue() : s.getMaxValue());
			GameHarness.frames(game(), 5);
			server.click(screen, raise);
			raises.add((long) server.last("game.player_bet").getInt("bet_money"));
		}
		return raises;
	}

	@Test
	public void pokerRaiseSliderRunsFromTheMostAtTheLeftToTheLeastAtTheRight() {
		openPoker();
		assertEquals(Arrays.asList(150000L, 2000L), raisesAtBothEnds(RaiseListener.class, "chipSlider"));
	}

	@Test
	public void liengRaiseSliderRunsFromTheMostAtTheLeftToTheLeastAtTheRight() {
		openLieng();
		assertEquals(Arrays.asList(150000L, 2000L), raisesAtBothEnds(RaiseButtonListener.class, "raiseSlider"));
	}

	@Test
	public void xitoRaiseSliderRunsFromTheMostAtTheLeftToTheLeastAtTheRight() {
		openXito();
		assertEquals(Arrays.asList(150000L, 2000L), raisesAtBothEnds(RaiseListener.class, "rangeSlider"));
	}
}
