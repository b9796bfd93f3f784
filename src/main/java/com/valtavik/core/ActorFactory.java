package com.valtavik.core;

import com.ecs.Entity;
import com.ecs.SpriteStage;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.BoundsComponent;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.CardFace;
import com.valtavik.client.game.component.CardKind;
import com.valtavik.client.game.component.CardMotion;
import com.valtavik.client.game.component.CardSide;
import com.valtavik.client.game.component.CardState;
import com.valtavik.client.game.component.DecorType;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.client.game.component.SpeechBubble;

/**
 * Builds the entities of the poker tables (Poker, Liêng, Xì tố) and of Mậu binh. Times are in
 * seconds from creation: an entity shows after its delay and is removed when its lifetime ends
 * (-1 keeps it). Seat-bound effects go in the group of their seat ("animation_6h" for seat 0,
 * "_3h", "_12h", "_9h" for seats 1 to 3). Nothing is added to the world here.
 */
public class ActorFactory {

	private static final float DEAL_DURATION = 0.2f;

	protected ActorFactory() {
	}

	/**
	 * A banner or effect of animation.pack, shown from delay to lifetime; duration is the time
	 * between. A spinning sprite turns slowly (the light behind a winner).
	 */
	public static Entity createSprite(SpriteStage world, float x, float y, String region, int frames, ActorMode mode,
			Layer layer, float duration, float lifetime, float delay, boolean spin, int seat) {
		Visual visual = CardFactory.visual(Visual.Kind.ANIMATION, region, lifetime, delay);
		visual.frames = Math.max(1, frames);
		visual.mode = mode;
		visual.tag = layer;
		visual.spin = spin;
		visual.seat = seat;
		Entity e = CardFactory.base(world, x, y, 1, visual);
		e.getComponent(PositionComponent.class).z = layer == null ? 0 : layer.ordinal();
		CardFactory.group(world, e, seatGroup("animation", seat));
		return e;
	}

	/** A number or text in the glyphs of font (numbers.pack), shown from delay to lifetime. */
	public static Entity createText(SpriteStage world, float x, float y, float lifetime, float delay, String text,
			String font, float scale, Align align, int seat) {
		Visual visual = CardFactory.visual(Visual.Kind.TEXT, null, lifetime, delay);
		visual.text = text;
		visual.font = font;
		visual.align = align;
		visual.seat = seat;
		Entity e = CardFactory.base(world, x, y, scale, visual);
		CardFactory.group(world, e, seatGroup("animation", seat));
		return e;
	}

	/**
	 * A Mậu binh card of a seat, shown from delay to lifetime. Touchable cards are the local
	 * player's hand, which the hand view lets the player arrange.
	 */
	public static Entity createImage(SpriteStage world, float x, float y, String region, int frames, ActorMode mode,
			Layer layer, float duration, float lifetime, float delay, boolean spin, int seat) {
		return createSprite(world, x, y, region, frames, mode, layer, duration, lifetime, delay, spin, seat);
	}

	public static Entity createNumberLabel(SpriteStage world, float x, float y, float lifetime, float delay, String text,
			String font, float scale, Align align, int seat) {
		return createText(world, x, y, lifetime, delay, text, font, scale, align, seat);
	}

	public static Entity createLabel(SpriteStage world, float x, float y, float lifetime, float delay, String text,
			String font, float scale, Align align, int seat) {
		return createText(world, x, y, lifetime, delay, text, font, scale, align, seat);
	}

	public static Entity createNumberText(SpriteStage world, float x, float y, float lifetime, float delay, String text,
			String font, float scale, Align align, int seat) {
		return createText(world, x, y, lifetime, delay, text, font, scale, align, seat);
	}

	public static Entity createCard(SpriteStage world, float x, float y, int cardId, boolean touchable, float lifetime,
			float delay, float scale, CardAnimation type, int seat) {
		Entity e = card(world, x, y, cardId, lifetime, delay, scale, type);
		Visual visual = e.getComponent(Visual.class);
		visual.touchable = touchable;
		visual.seat = seat;
		e.getComponent(Alpha.class).type = type;
		CardFactory.group(world, e, touchable ? "cards_touchable" : seatGroup("cards", seat));
		return e;
	}

	/**
	 * A card of a seat's hand in Xì tố and Liêng; the face tells which slot it fills. A card dealt
	 * at another scale grows to its own when it shows.
	 */
	public static Entity createCard(SpriteStage world, float x, float y, int cardId, boolean touchable, float lifetime,
			float delay, float scale, float dealScale, CardFace face) {
		Entity e = card(world, x, y, cardId, lifetime, delay, scale, face);
		deal(e, delay, scale, dealScale);
		e.getComponent(Visual.class).touchable = touchable;
		CardFactory.group(world, e, "cards");
		return e;
	}

	/**
	 * A poker card: a community card or one of the local player's hole cards. A card dealt at
	 * another scale grows to its own when it shows.
	 */
	public static Entity createCard(SpriteStage world, float x, float y, int cardId, float lifetime, float delay,
			float scale, float dealScale, CardKind kind) {
		Entity e = card(world, x, y, cardId, lifetime, delay, scale, kind);
		deal(e, delay, scale, dealScale);
		CardFactory.group(world, e, "cards");
		return e;
	}

	/** A face-down card dealt to a seat; the side tells which of the seat's cards it is. */
	public static Entity createCardBack(SpriteStage world, float x, float y, float lifetime, float delay, CardSide side) {
		Entity e = card(world, x, y, Visual.CARD_BACK, lifetime, delay, 1, side);
		CardFactory.group(world, e, "cards_dealing");
		return e;
	}

	/** A chip of the given value; standing chips make up stacks, flying ones move between them. */
	public static Entity createChip(SpriteStage world, float x, float y, int value, float lifetime, float delay,
			CardMotion motion) {
		Visual visual = CardFactory.visual(Visual.Kind.CHIP, "coin", lifetime, delay);
		visual.tag = motion;
		Entity e = CardFactory.base(world, x, y, 1, visual);
		CardState state = new CardState();
		state.value = value;
		e.addComponent(state);
		CardFactory.group(world, e, "coin");
		return e;
	}

	/** A table decoration (chair, table, dealer button) of scene.pack, turned by rotation degrees. */
	public static Entity createDecor(SpriteStage world, float x, float y, float rotation, String region,
			DecorType type) {
		Visual visual = CardFactory.visual(Visual.Kind.SPRITE, region, -1, 0);
		visual.tag = type;
		visual.rotation = rotation;
		return CardFactory.base(world, x, y, 1, visual);
	}

	/**
	 * A seated poker player, drawn by the seat renderer. State 1 is playing, 2 viewing; the
	 * avatar key is the avatar's address in the texture cache.
	 */
	public static Entity createSeat(SpriteStage world, float x, float y, String name, String userId, long money,
			String avatarKey, int seat, int state, boolean vip) {
		Entity e = world.createEntity();
		e.addComponent(new PositionComponent(x, y));
		SeatComponent seatComponent = new SeatComponent();
		seatComponent.seatIndex = seat;
		seatComponent.name = name;
		seatComponent.money = money;
		seatComponent.avatarKey = avatarKey;
		seatComponent.status = state == 2 ? PlayerStatus.VIEW : PlayerStatus.PLAYING;
		seatComponent.vip = vip;
		e.addComponent(seatComponent);
		e.addComponent(new UserId(userId));
		e.addComponent(new AlphaComponent());
		e.addComponent(new BoundsComponent());
		e.addComponent(new SpeechBubble());
		e.addComponent(new Tweening());
		return e;
	}

	private static Entity card(SpriteStage world, float x, float y, int cardId, float lifetime, float delay,
			float scale, Object tag) {
		Visual visual = CardFactory.visual(Visual.Kind.CARD, null, lifetime, delay);
		visual.cardId = cardId;
		visual.tag = tag;
		Entity e = CardFactory.base(world, x, y, scale, visual);
		CardState state = new CardState();
		state.value = cardId;
		e.addComponent(state);
		return e;
	}

	private static void deal(Entity e, float delay, float scale, float dealScale) {
		if (dealScale != scale) {
			Tweens.scale(e, dealScale, scale - dealScale, Math.max(0, delay), DEAL_DURATION, ScreenLayout.EASING);
		}
	}

	/** The group of a seat: seat 0 sits at 6 o'clock, 1 at 3, 2 at 12 and 3 at 9. */
	static String seatGroup(String prefix, int seat) {
		switch (seat) {
		case 1:
			return prefix + "_3h";
		case 2:
			return prefix + "_12h";
		case 3:
			return prefix + "_9h";
		default:
			return prefix + "_6h";
		}
	}
}
