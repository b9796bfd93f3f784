package com.valtavik.core;

import com.ecs.Entity;
import com.ecs.SpriteStage;
import com.ecs.managers.EntityGroup;
import com.valtavik.client.game.component.ActorGroup;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.BoundsComponent;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.CardState;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.ScaleComponent;
import com.valtavik.client.game.component.SpeechBubble;

/**
 * Builds the entities of the card games (Tá lả, Phỏm, Ba cây, Sâm). Each entity is put in its
 * group but not added to the world: the caller sets its tweens, then adds it.
 */
public final class CardFactory {

	private CardFactory() {
	}

	/**
	 * A card. Id 52 is the back. Touchable cards are the local player's hand, which the board
	 * lets the player pick. A lifetime of -1 keeps the card.
	 */
	public static Entity createCard(SpriteStage world, float x, float y, int cardId, boolean touchable,
			float lifetime, float scale, CardAnimation type) {
		Visual visual = visual(Visual.Kind.CARD, null, lifetime, 0);
		visual.cardId = cardId;
		visual.touchable = touchable;
		visual.tag = type;
		Entity e = base(world, x, y, scale, visual);
		e.getComponent(Alpha.class).type = type;
		CardState state = new CardState();
		state.value = cardId;
		e.addComponent(state);
		group(world, e, "cards");
		return e;
	}

	/** A still table sprite (table, chair) of scene.pack, turned by rotation degrees. */
	public static Entity createSprite(SpriteStage world, float x, float y, String region, ActorGroup group,
			float rotation) {
		Visual visual = visual(Visual.Kind.SPRITE, region, -1, 0);
		visual.tag = group;
		visual.rotation = rotation;
		return base(world, x, y, 1, visual);
	}

	/** A banner or effect of animation.pack with the given frames, shown for lifetime seconds. */
	public static Entity createAnimation(SpriteStage world, float x, float y, String region, int frames,
			ActorMode mode, Layer layer, float scale, float lifetime) {
		Visual visual = visual(Visual.Kind.ANIMATION, region, lifetime, 0);
		visual.frames = Math.max(1, frames);
		visual.mode = mode;
		visual.tag = layer;
		Entity e = base(world, x, y, scale, visual);
		e.getComponent(PositionComponent.class).z = layer == null ? 0 : layer.ordinal();
		group(world, e, "animation");
		return e;
	}

	/** A number (or text) drawn with the glyphs of font in numbers.pack, aligned on x. */
	public static Entity createNumber(SpriteStage world, float x, float y, float lifetime, String text, String font,
			Align align) {
		Visual visual = visual(Visual.Kind.TEXT, null, lifetime, 0);
		visual.text = text;
		visual.font = font;
		visual.align = align;
		Entity e = base(world, x, y, 1, visual);
		group(world, e, "animation");
		return e;
	}

	/**
	 * A seated player, drawn by the avatar renderer. Status 2 is a viewer; any other is playing.
	 * The avatar key is the avatar's address in the texture cache.
	 */
	public static Entity createPlayer(SpriteStage world, float x, float y, String name, String userId, long money,
			int status, boolean vip, String avatarKey) {
		Entity e = world.createEntity();
		e.addComponent(new PositionComponent(x, y));
		PlayerComponent player = new PlayerComponent();
		player.name = name;
		player.money = money;
		player.status = status == 2 ? PlayerStatus.VIEW : PlayerStatus.PLAYING;
		player.vip = vip;
		player.avatarId = avatarKey;
		e.addComponent(player);
		e.addComponent(new UserId(userId));
		e.addComponent(new AlphaComponent());
		e.addComponent(new BoundsComponent());
		e.addComponent(new SpeechBubble());
		e.addComponent(new Tweening());
		return e;
	}

	static Visual visual(Visual.Kind kind, String region, float lifetime, float delay) {
		Visual visual = new Visual();
		visual.kind = kind;
		visual.region = region;
		visual.lifetime = lifetime;
		visual.delay = delay;
		return visual;
	}

	/** An entity with position, alpha, scale, its look and room for tweens. */
	static Entity base(SpriteStage world, float x, float y, float scale, Visual visual) {
		Entity e = world.createEntity();
		e.addComponent(new PositionComponent(x, y));
		e.addComponent(new Alpha());
		ScaleComponent scaleComponent = new ScaleComponent();
		scaleComponent.scale = scale;
		e.addComponent(scaleComponent);
		e.addComponent(visual);
		e.addComponent(new Tweening());
		return e;
	}

	static void group(SpriteStage world, Entity e, String name) {
		EntityGroup groups = world.getManager(EntityGroup.class);
		if (groups != null) {
			groups.add(e, name);
		}
	}
}
