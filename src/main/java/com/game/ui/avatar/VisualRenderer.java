/*
 * Draws the entities of one atlas that a subclass accepts: process gathers the shown accepted
 * ones, sorts them by ascending z, saves the batch colour, draws each tinted by its alpha and
 * mark, and restores the colour. Cards, chips, number texts and animated sprites each pick their
 * regions differently. Regions are looked up once and cached, with misses cached too; setAtlas
 * empties the cache and sets the shared card size that Board.contains uses. Regions are flipped in
 * place for the y-down camera.
 */
package com.game.ui.avatar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardMark;
import com.valtavik.client.game.component.CardState;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.ScaleComponent;
import com.valtavik.core.Visual;

import java.util.Comparator;

/**
 * Draws the shown entities of some kinds from one atlas, lowest z first, each at its position,
 * scale and alpha. The caller begins the batch and hands it over with {@link #setBatch} before
 * {@link #process()}. Regions are flipped once for the y-down camera.
 */
public abstract class VisualRenderer extends EntitySystem {

	/** Degrees per second of a spinning sprite. */
	private static final float SPIN_SPEED = 30.0f;
	/** Glyph indexes of the number fonts after the digits. */
	private static final int GLYPH_PLUS = 10;
	private static final int GLYPH_MINUS = 11;

	/**
	 * Lowest z first, so higher z is drawn on top, matching the order Board uses to pick the
	 * touched card.
	 */
	private static final Comparator<Entity> BY_DEPTH = new Comparator<Entity>() {
		@Override
		public int compare(Entity a, Entity b) {
			return Float.compare(a.getComponent(PositionComponent.class).z, b.getComponent(PositionComponent.class).z);
		}
	};

	private final Array<Entity> shown = new Array<Entity>();
	/**
	 * Indexed lookups are stored under "name#index" as one-element arrays, animations under the
	 * bare name; an empty array records a miss so the atlas is not searched again.
	 */
	private final ObjectMap<String, Array<TextureRegion>> regions = new ObjectMap<String, Array<TextureRegion>>();
	private final Color color = new Color();
	private TextureAtlas atlas;
	protected SpriteBatch batch;

	public VisualRenderer() {
		super(Family.getFor(Visual.class, PositionComponent.class));
	}

	/** Whether this renderer draws the entity. */
	protected abstract boolean accepts(Entity entity, Visual visual);

	public void setAtlas(TextureAtlas atlas) {
		this.atlas = atlas;
		// Cached regions belong to the old atlas, so they are dropped.
		regions.clear();
		// Card 0 sets the shared card size that hit tests use; without it the earlier size is
		// kept.
		TextureRegion card = find("card", 0);
		if (card != null) {
			Visual.cardWidth = card.getRegionWidth();
			Visual.cardHeight = Math.abs(card.getRegionHeight());
		}
	}

	@Override
	public void setBatch(SpriteBatch batch) {
		this.batch = batch;
	}

	@Override
	public void process() {
		// Both must be set before anything is drawn.
		if (batch == null || atlas == null) {
			return;
		}
		shown.clear();
		Array<Entity> actives = getActives();
		for (int i = 0; i < actives.size; i++) {
			Entity entity = actives.get(i);
			Visual visual = entity.getComponent(Visual.class);
			if (visual.isShown() && accepts(entity, visual)) {
				shown.add(entity);
			}
		}
		shown.sort(BY_DEPTH);
		// Saved so each entity's tint multiplies onto the caller's colour, which is restored after
		// the loop.
		color.set(batch.getColor());
		for (int i = 0; i < shown.size; i++) {
			draw(shown.get(i));
		}
		batch.setColor(color);
	}

	private void draw(Entity entity) {
		Visual visual = entity.getComponent(Visual.class);
		PositionComponent position = entity.getComponent(PositionComponent.class);
		Alpha alpha = entity.getComponent(Alpha.class);
		ScaleComponent scaleComponent = entity.getComponent(ScaleComponent.class);
		float scale = scaleComponent == null ? 1 : scaleComponent.scale;
		// Clamped to 0..1, so a tween overshooting to 1.2 draws fully opaque.
		float a = alpha == null ? 1 : Math.max(0, Math.min(1, alpha.value));
		if (alpha != null && alpha.mark == CardMark.MARK) {
			// Hint cards set by Board.highlightCards keep full red and lose green and blue, which
			// tints them toward yellow.
			batch.setColor(color.r, color.g * 0.85f, color.b * 0.4f, color.a * a);
		} else {
			batch.setColor(color.r, color.g, color.b, color.a * a);
		}
		if (visual.kind == Visual.Kind.TEXT) {
			drawText(visual, position, scale);
			return;
		}
		TextureRegion region = regionOf(entity, visual);
		if (region == null) {
			return;
		}
		float w = region.getRegionWidth();
		float h = Math.abs(region.getRegionHeight());
		// Spinning adds 30 degrees per second of shown time: after 3 seconds, 90 degrees beyond
		// the base rotation.
		float rotation = visual.rotation + (visual.spin ? visual.stateTime * SPIN_SPEED : 0);
		// The origin at the centre makes scale and rotation pivot about the middle, as
		// Board.contains assumes.
		batch.draw(region, position.x, position.y, w / 2, h / 2, w, h, scale, scale, rotation);
	}

	private TextureRegion regionOf(Entity entity, Visual visual) {
		switch (visual.kind) {
		case CARD:
			return find("card", visual.cardId);
		case CHIP:
			CardState value = entity.getComponent(CardState.class);
			TextureRegion chip = value == null ? null : find("coin", value.value);
			// Falls back to coin 1 when there is no CardState or no region for its value.
			return chip != null ? chip : find("coin", 1);
		default:
			Array<TextureRegion> frames = frames(visual.region);
			if (frames.size == 0) {
				return null;
			}
			// stateTime 0.35 with frameDuration 0.1 gives frame 3; with min(frames found,
			// visual.frames) = 2 it shows 3 % 2 = 1, and with 1 or fewer it always shows frame 0.
			int frame = (int) (visual.stateTime / visual.frameDuration);
			return frames.get(Math.min(frames.size, visual.frames) <= 1 ? 0 : frame % Math.min(frames.size, visual.frames));
		}
	}

	/** Text in the glyphs of the visual's font; x is the left, centre or right of the text. */
	private void drawText(Visual visual, PositionComponent position, float scale) {
		if (visual.text == null || visual.font == null) {
			return;
		}
		// A first pass measures the width so alignment can move the start; characters without a
		// glyph add nothing.
		float width = 0;
		for (int i = 0; i < visual.text.length(); i++) {
			TextureRegion glyph = glyph(visual.font, visual.text.charAt(i));
			width += glyph == null ? 0 : glyph.getRegionWidth() * scale;
		}
		float x = position.x;
		// For example, a width of 60 centred on x 200 starts at 170.
		if (visual.align == Align.CENTER) {
			x -= width / 2;
		} else if (visual.align == Align.RIGHT) {
			x -= width;
		}
		for (int i = 0; i < visual.text.length(); i++) {
			TextureRegion glyph = glyph(visual.font, visual.text.charAt(i));
			if (glyph != null) {
				float w = glyph.getRegionWidth() * scale;
				batch.draw(glyph, x, position.y, w, Math.abs(glyph.getRegionHeight()) * scale);
				x += w;
			}
		}
	}

	private TextureRegion glyph(String font, char c) {
		if (c >= '0' && c <= '9') {
			// Digits take glyph indexes 0 to 9.
			return find(font, c - '0');
		}
		if (c == '+') {
			return find(font, GLYPH_PLUS);
		}
		if (c == '-') {
			return find(font, GLYPH_MINUS);
		}
		return null;
	}

	/** The indexed region, flipped for the y-down camera, or null. */
	protected TextureRegion find(String name, int index) {
		// For example, card 5 is cached as "card#5".
		String key = name + '#' + index;
		Array<TextureRegion> cached = regions.get(key);
		if (cached == null) {
			cached = new Array<TextureRegion>();
			TextureRegion region = atlas == null ? null : atlas.findRegion(name, index);
			if (region != null) {
				cached.add(flipped(region));
			}
			regions.put(key, cached);
		}
		return cached.size == 0 ? null : cached.first();
	}

	private Array<TextureRegion> frames(String name) {
		Array<TextureRegion> cached = regions.get(name);
		if (cached == null) {
			cached = new Array<TextureRegion>();
			if (atlas != null && name != null) {
				Array<TextureAtlas.AtlasRegion> found = atlas.findRegions(name);
				// When no indexed regions are found but a plain region has the name, it becomes a
				// one-frame animation.
				if (found.size == 0 && atlas.findRegion(name) != null) {
					found.add(atlas.findRegion(name));
				}
				for (int i = 0; i < found.size; i++) {
					cached.add(flipped(found.get(i)));
				}
			}
			regions.put(name, cached);
		}
		return cached;
	}

	private static TextureRegion flipped(TextureRegion region) {
		// Atlas regions are shared and flipped in place, so flipping only when not yet flipped
		// keeps a second lookup from undoing it.
		if (!region.isFlipY()) {
			region.flip(false, true);
		}
		return region;
	}
}
