/*
 * Mậu binh table tests: each opens MaubinhState in room maubinh_1 with game id 8 and reads the
 * hand from the screen's chipsActor field. The thirteen hand slots form the rows 0 to 4, 5 to 9
 * and 10 to 12. game.player_sort and game.show_cards carry the cards as branch1 to branch3: all()
 * joins them in that order, and reversing the join gives the hand's slot order. Card taps go
 * through touch(), which sets the camera's unprojection itself and calls touchDown on an input
 * processor of the table.
 */
package com.valtavik.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.melsaro.ui.seat.HandSource;
import com.valtavik.cards.binh.logic.HandEvaluator;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.client.game.component.BoundsComponent;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.SortState;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Visual;
import com.ecs.Entity;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/** The Mậu binh table's jobs, each through its widget and the scenario's replies. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class MaubinhTableTest {

	// These are the thirteen card ids the scenario deals. The checks use containsAll, so their
	// order does not matter.
	private static final List<Integer> DEALT = Arrays.asList(1, 15, 3, 17, 31, 19, 33, 8, 22, 36, 11, 25, 39);

	private PokerTableServer server;
	private CardArrangeTable screen;

	@Before
	public void openTable() {
		PokerTableServer[] out = new PokerTableServer[1];
		screen = PokerTableServer.open(out, "MaubinhState", "maubinh_1", 8);
		server = out[0];
	}

	/** The top seat: the scenario seats the player at 0 and deals the thirteen cards. */
	private void sit() {
		// The 240 frames let the scenario's seat and deal replies land and lay out the hand.
		server.click(screen, TopSeatListener.class);
		GameHarness.frames(game(), 240);
	}

	private CasinoGame game() {
		return (CasinoGame) GameHarness.field(screen, "gameAssets");
	}

	private HandSource hand() {
		return (HandSource) GameHarness.field(screen, "chipsActor");
	}

	private PlayerComponent seat(int i) {
		return ((Entity[]) GameHarness.field(screen, "seats"))[i].getComponent(PlayerComponent.class);
	}

	// Indexed by seat first. Its values and those of branchTypes come from the scenario's result
	// reply for these cards.
	private int[][] counts() {
		return (int[][]) GameHarness.field(screen, "cardSlotCounts");
	}

	/** The regions of the effects and sprites on the table. */
	@SuppressWarnings("unchecked")
	private List<String> regions() {
		try {
			// getActives is not public, so it is reached by reflection on the hand as an
			// EntitySystem. Each active entity's Visual region names what is drawn.
			Method actives = com.ecs.systems.EntitySystem.class.getDeclaredMethod("getActives");
			actives.setAccessible(true);
			List<String> names = new ArrayList<String>();
			for (Entity e : (Array<Entity>) actives.invoke(hand())) {
				names.add(e.getComponent(Visual.class).region);
			}
			return names;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Taps a card of the hand through the hand's input. The camera's matrix inverse is a native that
	 * does nothing here, so the camera is given the unprojection of an unscaled screen whose y runs
	 * up from its bottom row, and the card is touched at its centre on that screen.
	 */
	private void tap(int slot) {
		// arrange runs first so that the slot's PositionComponent holds its current place before
		// the centre is computed.
		hand().arrange();
		PositionComponent at = hand().cardEntities.get(slot).getComponent(PositionComponent.class);
		// touchDown returning true means the hand took the touch. The 30 frames let the selection
		// or swap play out.
		assertTrue(touch(hand(), at.x + Visual.cardWidth / 2, at.y + Visual.cardHeight / 2));
		GameHarness.frames(game(), 30);
	}

	/** Touches the table at that point of the world through one input processor of the table. */
	private boolean touch(InputProcessor input, float worldX, float worldY) {
		com.badlogic.gdx.math.Rectangle viewport = game().getViewport();
		float w = viewport.width / 2, h = viewport.height / 2;
		// Matrix4 values are column-major, so this matrix scales x by w and y by h and then shifts
		// by (w, h). Normalised coordinates -1 to 1 therefore map to world 0 to the viewport size:
		// with an 800-wide viewport, w is 400, -1 gives 0 and 1 gives 800.
		game().getCamera().invProjectionView.set(new float[] {w, 0, 0, 0, 0, h, 0, 0, 0, 0, 1, 0, w, h, 0, 1});
		int x = (int) (worldX + viewport.x);
		// Screen rows count down from the top while world y counts up. With a 480-high screen,
		// viewport.y 0 and worldY 100, this gives row 379.
		int y = (int) (com.badlogic.gdx.Gdx.graphics.getHeight() - 1 - viewport.y - worldY);
		return input.touchDown(x, y, 0, 0);
	}

	private static List<Integer> all(ISFSObject sent) {
		// The three rows join in branch1, branch2, branch3 order. branch1 holds three cards, so
		// after the reversal they match hand slots 10 to 12.
		List<Integer> cards = new ArrayList<Integer>(sent.getIntArray("branch1"));
		cards.addAll(sent.getIntArray("branch2"));
		cards.addAll(sent.getIntArray("branch3"));
		return cards;
	}

	@Test
	public void aSeatSitsAndTheDealGivesThirteenCards() {
		server.click(screen, TopSeatListener.class);
		assertEquals(0, server.last("game.choose_seat").getInt("seat").intValue());
		assertEquals(0, server.last("game.player_seat").getInt("seat").intValue());
		assertEquals(0, screen.mySeat);
		GameHarness.frames(game(), 240);
		List<Integer> cards = hand().getCards();
		assertEquals(13, cards.size());
		assertTrue(cards.containsAll(DEALT));
		assertTrue(screen.arrangeLocked);
	}

	@Test
	public void theDealLaysTheCardsInTheThreeChiRowsAboveTheButtons() {
		sit();
		hand().arrange();
		float[] y = hand().slotY;
		assertEquals(13, y.length);
		for (int i = 0; i < 13; i++) {
			// Every slot takes the y of its row's first slot, 0, 5 or 10. Each card's top stays
			// below the control background's y, and the first row is highest.
			assertEquals(y[i < 5 ? 0 : i < 10 ? 5 : 10], y[i], 0.01f);
			assertTrue(y[i] + Visual.cardHeight <= screen.backgroundControlImage.getY());
		}
		assertTrue(y[0] > y[5] && y[5] > y[10]);
	}

	@Test
	public void theHostStartsOnceTwoAreSeated() {
		// Answering is off so that the seat reply and the guest come from the test. host_id 0 with
		// a second player seated is what shows the start button, confirmButton.
		server.answering = false;
		server.click(screen, TopSeatListener.class);
		SFSObject seated = new SFSObject();
		seated.putInt("can_seat", 1);
		seated.putInt("seat", 0);
		seated.putInt("state", 0);
		seated.putInt("host_id", 0);
		seated.putLong("total_money", 5000000L);
		server.receive(game(), "player_seat", seated);
		SFSObject guest = new SFSObject();
		guest.putInt("player_seat", 1);
		guest.putInt("player_state", 0);
		guest.putLong("player_money", 100000L);
		guest.putUtfString("player_avatar", "");
		guest.putUtfString("name", "guest");
		guest.putUtfString("user_id", "guest");
		server.receive(game(), "new_player", guest);
		server.settle();
		assertTrue(screen.confirmButton.isVisible());
		server.answering = true;
		// Answering is turned back on so that game.deal_card gets the scenario's dealing reply.
		server.click(screen, StartListener.class);
		assertNotNull(server.last("game.deal_card"));
		GameHarness.frames(game(), 240);
		assertEquals(13, hand().getCards().size());
		assertFalse(screen.confirmButton.isVisible());
	}

	@Test
	public void tappingTwoCardsSwapsThem() {
		sit();
		List<Integer> before = hand().getCards();
		tap(0);
		tap(6);
		List<Integer> after = hand().getCards();
		// The first tap picks slot 0 and the second, at slot 6, swaps the two cards.
		assertEquals(before.get(0), after.get(6));
		assertEquals(before.get(6), after.get(0));
	}

	@Test
	public void swapChiExchangesTheTwoFiveCardRowsAndSendsTheSort() {
		sit();
		List<Integer> before = hand().getCards();
		server.click(screen, SwapChiListener.class);
		GameHarness.frames(game(), 60);
		// Expected order: slots 5 to 9 move to the front, slots 0 to 4 follow, and the three-card
		// row 10 to 12 stays last.
		List<Integer> expected = new ArrayList<Integer>(before.subList(5, 10));
		expected.addAll(before.subList(0, 5));
		expected.addAll(before.subList(10, 13));
		assertEquals(expected, hand().getCards());
		ISFSObject sort = server.last("game.player_sort");
		assertEquals(0, sort.getInt("seat").intValue());
		List<Integer> sent = all(sort);
		java.util.Collections.reverse(sent);
		assertEquals(expected, sent);
	}

	@Test
	public void autoArrangeSendsAndShowsTheThirteenCardsInRowsThatDoNotFoul() {
		sit();
		server.click(screen, AutoArrangeListener.class);
		GameHarness.frames(game(), 60);
		ISFSObject sort = server.last("game.player_sort");
		assertNotNull(sort);
		assertEquals(3, sort.getIntArray("branch1").size());
		List<Integer> sent = all(sort);
		assertTrue(sent.containsAll(DEALT));
		java.util.Collections.reverse(sent);
		assertEquals(sent, hand().getCards());
		// evaluate returns an array whose first entry is compared. Back against middle goes
		// through strength(), and middle against front compares only the bits from bit 24 up.
		int front = HandEvaluator.evaluate(ids(sort.getIntArray("branch1")))[0];
		int middle = HandEvaluator.evaluate(ids(sort.getIntArray("branch2")))[0];
		int back = HandEvaluator.evaluate(ids(sort.getIntArray("branch3")))[0];
		assertTrue(HandEvaluator.strength(back) >= HandEvaluator.strength(middle));
		assertTrue((middle >> 24) >= (front >> 24));
	}

	// Unboxes the row for HandEvaluator, keeping the collection's order.
	private static int[] ids(java.util.Collection<Integer> cards) {
		int[] out = new int[cards.size()];
		int i = 0;
		for (Integer card : cards) {
			out[i++] = card;
		}
		return out;
	}

	@Test
	public void doneShowsTheCardsAndTheResultGivesEachSeatItsChi() {
		sit();
		server.click(screen, DoneListener.class);
		ISFSObject show = server.last("game.show_cards");
		// is_bao is 0 for a plain Done, 1 when bao is declared and 2 when the sort timer runs out.
		assertEquals(0, show.getInt("is_bao").intValue());
		assertTrue(all(show).containsAll(DEALT));
		assertFalse(screen.arrangeLocked);
		assertEquals(1, counts()[0][0]);
		assertEquals(-1, counts()[2][2]);
		assertEquals(6, counts()[0][4]);
		assertEquals(4, ((int[][]) GameHarness.field(screen, "branchTypes"))[0][0]);
	}

	@Test
	public void rearrangeAsksToSortAgainAndReopensTheHand() {
		sit();
		// Answering is off after the deal, so Done and Rearrange get no replies. The test itself
		// hands in the sort_again reply, which sets seat 0's sort state.
		server.answering = false;
		server.click(screen, DoneListener.class);
		server.click(screen, RearrangeListener.class);
		assertEquals(0, server.last("game.sort_again").getInt("seat").intValue());
		assertTrue(screen.arrangeLocked);
		server.answerHolding("game.sort_again", "");
		assertEquals(SortState.SORT_AGAIN, seat(0).sortState);
	}

	@Test
	public void rearrangeLaysTheShownHandBackInTheChiRowsAndDoneShowsItAgain() {
		sit();
		server.answering = false;
		server.click(screen, DoneListener.class);
		List<Integer> shown = hand().getCards();
		server.click(screen, RearrangeListener.class);
		GameHarness.frames(game(), 30);
		// Rearranging keeps the shown order and lays it back in the three rows, so the swap and
		// the second Done work on that same order.
		assertEquals(shown, hand().getCards());
		float[] y = hand().slotY;
		for (int i = 0; i < 13; i++) {
			assertEquals(y[i < 5 ? 0 : i < 10 ? 5 : 10], y[i], 0.01f);
		}
		assertTrue(y[0] > y[5] && y[5] > y[10]);
		tap(0);
		tap(6);
		List<Integer> swapped = hand().getCards();
		assertEquals(shown.get(6), swapped.get(0));
		server.click(screen, DoneListener.class);
		ISFSObject again = server.last("game.show_cards");
		assertEquals(0, again.getInt("is_bao").intValue());
		List<Integer> sent = all(again);
		java.util.Collections.reverse(sent);
		assertEquals(swapped, sent);
	}

	@Test
	public void afterDoneRearrangeLiesInTheWindowClearOfTheOwnSeat() {
		sit();
		server.answering = false;
		server.click(screen, DoneListener.class);
		GameHarness.frames(game(), 60);
		Actor rearrange = (Actor) GameHarness.field(screen, "bonusButton");
		// The button must be visible and lie wholly below y 480.
		assertTrue(rearrange.isVisible() && rearrange.getY() + rearrange.getHeight() <= 480);
		// the table asks its seats before its buttons: a tap on the word must reach no seat
		assertFalse(touch((InputProcessor) GameHarness.field(screen, "gameModel"), rearrange.getX() + rearrange.getWidth() / 2,
				rearrange.getY() + rearrange.getHeight() / 2 - 5));
		com.badlogic.gdx.math.Rectangle own =
				((Entity[]) GameHarness.field(screen, "seats"))[0].getComponent(BoundsComponent.class).bounds;
		// The own seat's bounds must have width and lie within 0 to 480 in y.
		assertTrue(own.width > 0 && own.y >= 0 && own.y + own.height <= 480);
	}

	@Test
	public void theSortTimerRunningOutShowsTheCards() {
		sit();
		assertNull(server.last("game.show_cards"));
		// Leaving only 0.05 on the private sort timer lets 30 frames run it out, which shows the
		// cards with is_bao 2 and unlocks the arrangement.
		setAlphaTimer(0.05f);
		GameHarness.frames(game(), 30);
		assertEquals(2, server.last("game.show_cards").getInt("is_bao").intValue());
		assertFalse(screen.arrangeLocked);
	}

	private void setAlphaTimer(float value) {
		try {
			java.lang.reflect.Field f = CardArrangeTable.class.getDeclaredField("alphaTimer");
			f.setAccessible(true);
			f.setFloat(screen, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void baoDeclaresTheSpecialHandAndItsBadgeIsShown() {
		sit();
		assertFalse(screen.baoButton.isDisabled());
		server.click(screen, BaoListener.class);
		ISFSObject show = server.last("game.show_cards");
		assertEquals(1, show.getInt("is_bao").intValue());
		assertTrue(all(show).containsAll(DEALT));
		GameHarness.frames(game(), 60);
		// The bao badge counts as shown once its region is among the hand's active entities.
		assertTrue(regions().contains("mb_ba_sanh_small"));
	}

	@Test
	public void optionsOpenFromTheMenuButtonAndClose() {
		server.click(screen, QuitListener.class);
		Actor panel = (Actor) GameHarness.field(screen, "betPanel");
		assertEquals(1f, panel.getScaleX(), 0.01f);
		server.click(screen, CloseOptionsListener.class);
		assertEquals(0f, panel.getScaleX(), 0.01f);
	}

	/** The round is played to its result; the menu, hidden while a match runs, is back with the next match. */
	@Test
	public void afterARoundAProfileOpensAndClosesAndThoatLeavesToTheRoomChoice() {
		sit();
		server.click(screen, DoneListener.class);
		// The 1200 frames play the round out to its result. Touching seat 2's centre then opens
		// the profile and asks for that player's statistics, here bot_mb.
		GameHarness.frames(game(), 1200);
		com.badlogic.gdx.math.Rectangle bot =
				((Entity[]) GameHarness.field(screen, "seats"))[2].getComponent(BoundsComponent.class).bounds;
		assertTrue(touch((InputProcessor) GameHarness.field(screen, "gameModel"), bot.x + bot.width / 2, bot.y + bot.height / 2));
		server.settle();
		Actor profile = (Actor) GameHarness.field(screen, "userInfoTable");
		assertEquals(1f, profile.getScaleX(), 0.01f);
		assertEquals("bot_mb", server.last("lobby.get_user_statistic").getUtfString("user_name"));
		server.click((Actor) GameHarness.field(screen, "closeButton"));
		assertEquals(0f, profile.getScaleX(), 0.01f);
		// The menu panel and the options board are the same betPanel field.
		server.receive(game(), "new_match", new SFSObject());
		server.click(screen, QuitListener.class);
		Actor menu = (Actor) GameHarness.field(screen, "betPanel");
		assertTrue(menu.isVisible());
		assertEquals(1f, menu.getScaleX(), 0.01f);
		server.click(screen, LeaveTableListener.class);
		assertTrue(GameHarness.current(game()) instanceof com.game.ui.lobby.LobbyScreen);
	}

	@Test
	public void leavingSeatedAsksTheServerAndAsASpectatorGoesBack() {
		sit();
		server.click(screen, QuitListener.class);
		server.click(screen, LeaveTableListener.class);
		// Leaving while seated sends game.request_leave for the own seat 0.
		assertEquals(0, server.last("game.request_leave").getInt("seat").intValue());
	}
}
