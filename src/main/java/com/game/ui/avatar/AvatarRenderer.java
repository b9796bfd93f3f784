/*
 * An entity system that draws an avatar card for each entity that has both a position and a player
 * component: background, avatar image, frame, shortened name, compact money line, host and VIP
 * icons, and a countdown border. setBatches and loadRegions must run before any entity is
 * processed, and initialize supplies the mappers and shaders. Viewers (status VIEW) get a
 * grayscale avatar, and the countdown gets a glow; both come from offscreen passes through named
 * frame buffers, so the screen batch is ended and restarted around them. The timer fields of each
 * PlayerComponent are advanced and reset here.
 */
package com.game.ui.avatar;

import com.ecs.ComponentMapper;
import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.postfx.core.PostProcessor;
import com.game.casino.geometry.PathBuilder;
import com.game.casino.geometry.Point;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.BoundsComponent;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.core.GameConfig;
import com.valtavik.core.TextureCache;

import java.util.ArrayList;

/**
 * Renders player avatars with their labels, time-bar and status icons.
 */
public class AvatarRenderer extends EntitySystem {

	/**
	 * Filled in initialize; processEntity skips entities missing either component.
	 */
	ComponentMapper<PositionComponent> positions;
	ComponentMapper<PlayerComponent> avatars;

	private SpriteBatch batch;
	/**
	 * Used only inside offscreen passes, each time with a projection matching the target buffer.
	 */
	private SpriteBatch offscreenBatch;
	private TextureRegion defaultAvatar, grayAvatar;
	private TextureRegion normalBound, avatarBackground, particle;
	private TextureRegion homeIcon, vipIcon;
	private BitmapFont font;

	/**
	 * Outline of the countdown border, built once in loadRegions; its point count sets how finely
	 * the countdown shrinks.
	 */
	private ArrayList<Point> timebarPoints;
	/**
	 * Names longer than this become their first 5 characters plus "...", still 8 characters in
	 * all.
	 */
	private final int nameMaxLength = 8;

	/**
	 * Holds the named buffers "avatar1", "avatar2", "timebar1" and "timebar2" and the "gray" and
	 * "glow" shaders.
	 */
	private PostProcessor fboManager;

	/**
	 * Reapplied with glViewport after each offscreen pass, so the screen batch draws into this
	 * area again.
	 */
	private Rectangle viewport;
	private Matrix4 timebarProjection;
	private Matrix4 avatarProjection;

	public AvatarRenderer(PostProcessor fboManager, Rectangle viewport) {
		super(Family.getFor(PlayerComponent.class, PositionComponent.class));
		this.fboManager = fboManager;
		this.viewport = viewport;
	}

	/**
	 * Formats a number into a compact string with K/M/B suffix.
	 *
	 * @param value the raw value
	 * @return formatted string (e.g., "1.5M", "200K", "50")
	 */
	private String formatCompact(long value) {
		// Negative values are also returned unchanged here.
		if (value < 1000) {
			return Long.toString(value);
		}
		String unit = null;
		double number = (double) value;
		// Each pass divides by 1000 and moves the suffix K to M to B. For 1,500,000: 1500 with K,
		// then 1.5 with M.
		do {
			number /= 1000.0;
			if (unit == null) {
				unit = "K";
			} else if (unit.equals("K")) {
				unit = "M";
			} else if (unit.equals("M")) {
				unit = "B";
			}
		} while (number >= 1000);

		// Trims trailing zeros of the two-decimal text. "1.50" loses one character and gives
		// "1.5M"; "200.00" loses three (".00") and gives "200K".
		String formatted = String.format("%.2f", number);
		if (formatted.endsWith("00")) {
			formatted = formatted.substring(0, formatted.length() - 3);
		} else if (formatted.endsWith("0")) {
			formatted = formatted.substring(0, formatted.length() - 1);
		}
		return formatted + unit;
	}

	/**
	 * Truncates a name to the configured max length with "..." appended.
	 */
	private String abbreviate(String name) {
		if (name.length() > nameMaxLength) {
			// Example: "Abcdefghij" (10 chars) becomes "Abcde...".
			return name.substring(0, nameMaxLength - 3) + "...";
		}
		return name;
	}

	/**
	 * Builds an outline points list for the avatar time-bar border,
	 * forming a rectangle with rounded corners.
	 *
	 * @param x      left coordinate
	 * @param y      top coordinate
	 * @param width  bounding width
	 * @param height bounding height
	 * @param radius corner radius
	 * @return list of points forming the rounded-rectangle outline
	 */
	private ArrayList<Point> buildOutline(float x, float y, float width, float height, float radius) {
		// The path starts at the top-center point and runs along the top to the right corner, down
		// the right edge, along the bottom, up the left edge, and back to top-center. The
		// countdown erases points from index 0, so this order decides where the border disappears
		// first.
		ArrayList<Point> points = new ArrayList<Point>();
		PathBuilder builder = new PathBuilder();
		// The corner's middle point is (x+width-scale, y+scale). That is the 45-degree point of a
		// circle of the given radius centred at (x+width-radius, y+radius), so it lies on the true
		// arc. For radius 6, scale is about 1.76, and the int casts truncate it to 1.
		double scale = radius * (1.0 - 1.0 / Math.sqrt(2.0)); // 45-degree inward offset for arc control

		// Right half of the top edge (from center to right corner)
		builder.addPoint((int) (width / 2.0f + x), (int) y);
		builder.addPoint((int) (x + width - radius), (int) y);
		for (Point p : builder.computePoints()) {
			points.add(p);
		}

		// Top-right corner (arc)
		builder.clear();
		// Each segment starts where the previous one ended, which keeps the outline continuous.
		builder.addPoint((int) (x + width - radius), (int) y);
		builder.addPoint((int) (x + width - scale), (int) (y + scale));
		builder.addPoint((int) (x + width), (int) (y + radius));
		for (Point p : builder.computePoints()) {
			points.add(p);
		}

		// Right edge
		builder.clear();
		builder.addPoint((int) (x + width), (int) (y + radius));
		builder.addPoint((int) (x + width), (int) (y + height - radius));
		for (Point p : builder.computePoints()) {
			points.add(p);
		}

		// Bottom-right corner (arc)
		builder.clear();
		builder.addPoint((int) (x + width), (int) (y + height - radius));
		builder.addPoint((int) (x + width - scale), (int) (y + height - scale));
		builder.addPoint((int) (x + width - radius), (int) (y + height));
		for (Point p : builder.computePoints()) {
			points.add(p);
		}

		// Bottom edge
		builder.clear();
		builder.addPoint((int) (x + width - radius), (int) (y + height));
		builder.addPoint((int) (x + radius), (int) (y + height));
		for (Point p : builder.computePoints()) {
			points.add(p);
		}

		// Bottom-left corner (arc)
		builder.clear();
		builder.addPoint((int) (x + radius), (int) (y + height));
		builder.addPoint((int) (x + scale), (int) (y + height - scale));
		builder.addPoint((int) x, (int) (y + height - radius));
		for (Point p : builder.computePoints()) {
			points.add(p);
		}

		// Left edge
		builder.clear();
		builder.addPoint((int) x, (int) (y + height - radius));
		builder.addPoint((int) x, (int) (y + radius));
		for (Point p : builder.computePoints()) {
			points.add(p);
		}

		// Top-left corner (arc)
		builder.clear();
		builder.addPoint((int) x, (int) (y + radius));
		builder.addPoint((int) (x + scale), (int) (y + scale));
		builder.addPoint((int) (x + radius), (int) y);
		for (Point p : builder.computePoints()) {
			points.add(p);
		}

		// Left half of the top edge (from left corner to center)
		builder.clear();
		builder.addPoint((int) (x + radius), (int) y);
		builder.addPoint((int) (width / 2.0f + x), (int) y);
		for (Point p : builder.computePoints()) {
			points.add(p);
		}

		return points;
	}

	/**
	 * Sets the SpriteBatch instances used for foreground and offscreen rendering.
	 */
	public void setBatches(SpriteBatch screenBatch, SpriteBatch offscreenBatch) {
		this.batch = screenBatch;
		this.offscreenBatch = offscreenBatch;
	}

	/**
	 * Loads all texture regions from the texture atlas and the font.
	 * Also initializes FBO buffers and projection matrices for effects.
	 */
	public void loadRegions(TextureAtlas atlas) {
		// Each region is flipped vertically at most once; the isFlipY guard stops a repeated call
		// from flipping it back.
		defaultAvatar = atlas.findRegion("avatar_default");
		// The filter is set on the whole page texture, so it also applies to any other region on
		// that page.
		defaultAvatar.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		grayAvatar = atlas.findRegion("avatar_default_gray");
		grayAvatar.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		if (!defaultAvatar.isFlipY()) {
			defaultAvatar.flip(false, true);
		}
		if (!grayAvatar.isFlipY()) {
			grayAvatar.flip(false, true);
		}

		normalBound = atlas.findRegion("normal_bound");
		normalBound.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		if (!normalBound.isFlipY()) {
			normalBound.flip(false, true);
		}

		avatarBackground = atlas.findRegion("avatar_background");
		avatarBackground.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		if (!avatarBackground.isFlipY()) {
			avatarBackground.flip(false, true);
		}

		particle = atlas.findRegion("particle");
		particle.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		if (!particle.isFlipY()) {
			particle.flip(false, true);
		}

		homeIcon = atlas.findRegion("home");
		if (!homeIcon.isFlipY()) {
			homeIcon.flip(false, true);
		}
		vipIcon = atlas.findRegion("vip");
		if (!vipIcon.isFlipY()) {
			vipIcon.flip(false, true);
		}

		font = Fonts.getDefaultFont();

		// Outline matches the frame's width, is 3 units shorter than the frame, and has a corner
		// radius of 6.
		timebarPoints = buildOutline(0.0f, 0.0f,
				Math.abs(normalBound.getRegionWidth()), Math.abs(normalBound.getRegionHeight()) - 3, 6);

		// Both timebar buffers are 15 wider and 10 taller than the frame. This leaves room for the
		// +3 particle offset and the glow, and the result is drawn back at pos.x-7, pos.y-4.
		fboManager.createBuffer("timebar1", Math.abs(normalBound.getRegionWidth()) + 15,
				Math.abs(normalBound.getRegionHeight()) + 10);
		fboManager.createBuffer("timebar2", Math.abs(normalBound.getRegionWidth()) + 15,
				Math.abs(normalBound.getRegionHeight()) + 10);

		// The projection covers exactly the buffer size, so one unit maps to one buffer pixel.
		timebarProjection = new Matrix4();
		timebarProjection.setToOrtho2D(0, 0, Math.abs(normalBound.getRegionWidth()) + 15,
				Math.abs(normalBound.getRegionHeight()) + 10);
		// Its bounds are set per avatar texture in processEntity.
		avatarProjection = new Matrix4();
	}

	@Override
	public void initialize() {
		positions = world.getMapper(PositionComponent.class);
		avatars = world.getMapper(PlayerComponent.class);

		// "gray" is used for viewer avatars and "glow" for the countdown border.
		fboManager.loadShader("glow", "default.vert", "glow.frag");
		fboManager.loadShader("gray", "default.vert", "gray.frag");
	}

	@Override
	protected void processEntity(Entity entity) {
		if (!positions.has(entity) || !avatars.has(entity)) {
			return;
		}

		PositionComponent pos = positions.get(entity);
		PlayerComponent player = avatars.get(entity);
		AlphaComponent alpha = entity.getComponent(AlphaComponent.class);
		BoundsComponent bounds = entity.getComponent(BoundsComponent.class);

		// Saved so the tint chosen below can be undone at the end; its alpha is kept in every
		// tint.
		Color oldColor = batch.getColor();
		// Viewers are dimmed to 0.7. Otherwise an AlphaComponent's alpha scales the RGB channels
		// as a brightness.
		if (player.status == PlayerStatus.VIEW) {
			batch.setColor(0.7f, 0.7f, 0.7f, oldColor.a);
		} else if (alpha != null) {
			batch.setColor(alpha.alpha, alpha.alpha, alpha.alpha, oldColor.a);
		}

		// The bounds are set to the frame's position and size on every draw.
		if (bounds != null) {
			bounds.bounds.x = pos.x;
			bounds.bounds.y = pos.y;
			bounds.bounds.width = Math.abs(normalBound.getRegionWidth());
			bounds.bounds.height = Math.abs(normalBound.getRegionHeight());
		}

		// Integer division of the frame size: a width of 75 gives an offset of 37.
		float centerX = pos.x + Math.abs(normalBound.getRegionWidth()) / 2;
		float centerY = pos.y + Math.abs(normalBound.getRegionHeight()) / 2;

		// With no cached texture for this avatarId, a default atlas image is drawn instead.
		Texture avatarTex = TextureCache.textures.get(player.avatarId);

		// The avatar occupies a 70x70 square centred on the frame.
		batch.draw(avatarBackground, centerX - 35, centerY - 35);

		if (avatarTex == null) {
			if (player.status == PlayerStatus.VIEW) {
				batch.draw(grayAvatar, centerX - 35, centerY - 35);
			} else {
				batch.draw(defaultAvatar, centerX - 35, centerY - 35);
			}
		} else {
			if (player.status == PlayerStatus.VIEW) {
				fboManager.createBuffer("avatar1", avatarTex.getWidth(), avatarTex.getHeight());
				fboManager.createBuffer("avatar2", avatarTex.getWidth(), avatarTex.getHeight());

				// End batch for offscreen rendering
				batch.end();

				// Render avatar to FBO
				fboManager.beginFrameBuffer("avatar1");
				Gdx.gl.glClearColor(0, 0, 0, 0);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

				// Draws the avatar at its native resolution into "avatar1".
				avatarProjection.setToOrtho2D(0, 0, avatarTex.getWidth(), avatarTex.getHeight());
				offscreenBatch.setProjectionMatrix(avatarProjection);

				offscreenBatch.begin();
				// Draw avatar at full resolution with flipped Y
				offscreenBatch.draw(avatarTex, 0, 0, avatarTex.getWidth(), avatarTex.getHeight(),
						0, 0, avatarTex.getWidth(), avatarTex.getHeight(), false, true);
				offscreenBatch.end();
				fboManager.endFrameBuffer();

				// Apply grayscale post-processing effect
				fboManager.beginFrameBuffer("avatar2");
				Gdx.gl.glClearColor(0, 0, 0, 0);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
				// Renders "avatar1" through the gray shader into "avatar2".
				fboManager.useShader("gray");
				fboManager.renderFrameBuffer("avatar1");
				fboManager.endShader();
				fboManager.endFrameBuffer();

				// Restore screen viewport and resume batch
				batch.begin();
				Gdx.gl.glViewport((int) viewport.x, (int) viewport.y,
						(int) viewport.width, (int) viewport.height);

				batch.draw(fboManager.getFrameBufferTexture("avatar2"), centerX - 35, centerY - 35, 70, 70,
						0, 0, avatarTex.getWidth(), avatarTex.getHeight(), false, true);
			} else {
				batch.draw(avatarTex, centerX - 35, centerY - 35, 70, 70,
						0, 0, avatarTex.getWidth(), avatarTex.getHeight(), false, true);
			}
		}

		// The frame is drawn after the avatar, so it overlays it.
		batch.draw(normalBound, pos.x, pos.y);

		String abbreviatedName = abbreviate(player.name);
		TextBounds nameBounds = font.getBounds(abbreviatedName);
		// The font colour is set on every path, so a tint from the previous entity does not carry
		// over.
		Color fontColor = Color.WHITE;
		if (player.status == PlayerStatus.VIEW) {
			font.setColor(fontColor.r * 0.7f, fontColor.g * 0.7f, fontColor.b * 0.7f, oldColor.a);
		} else if (alpha != null) {
			font.setColor(fontColor.r * alpha.alpha, fontColor.g * alpha.alpha, fontColor.b * alpha.alpha,
					oldColor.a);
		} else {
			font.setColor(fontColor);
		}
		// The name is centred horizontally and offset 32 units from the centre on the y axis, on
		// the side opposite the money line at +36.
		font.draw(batch, abbreviatedName, centerX - nameBounds.width / 2,
				centerY - 32 - font.getCapHeight() / 2);

		// A negative money hides this line.
		if (player.money >= 0) {
			// Example: money 1,500,000 shows as "1.5M" followed by the configured currency text.
			String timeStr = formatCompact(player.money) + GameConfig.currency;
			fontColor = Color.YELLOW;
			if (player.status == PlayerStatus.VIEW) {
				font.setColor(fontColor.r * 0.7f, fontColor.g * 0.7f, fontColor.b * 0.7f, oldColor.a);
			} else if (alpha != null) {
				font.setColor(fontColor.r * alpha.alpha, fontColor.g * alpha.alpha,
						fontColor.b * alpha.alpha, oldColor.a);
			} else {
				font.setColor(fontColor);
			}
			TextBounds balanceBounds = font.getBounds(timeStr);
			font.draw(batch, timeStr, centerX - balanceBounds.width / 2,
					36 + centerY - font.getCapHeight() / 2);
		}

		if (player.isHost) {
			// The host icon overhangs the frame's left edge by 9 and sits flush with the frame's
			// far y edge.
			batch.draw(homeIcon, pos.x - 9,
					pos.y + normalBound.getRegionHeight() - homeIcon.getRegionHeight());
		}
		if (player.vip) {
			// The VIP icon's right edge sits 75 units from pos.x.
			batch.draw(vipIcon, pos.x + 75 - vipIcon.getRegionWidth(), pos.y);
		}

		// A positive timerDuration means the countdown is active; elapsed time grows by the world
		// delta on each processed frame.
		if (player.timerDuration > 0) {
			player.timerElapsed += world.getDelta();
			if (player.timerElapsed <= player.timerDuration) {
				// End batch for timebar offscreen render
				batch.end();

				fboManager.beginFrameBuffer("timebar1");
				Gdx.gl.glClearColor(0, 0, 0, 0);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

				// Example: 200 outline points, duration 10, elapsed 2.5. Then rate is 20,
				// progressCount is 50, currentProgress is 63.75, and the tint is about 0.25 red
				// and 0.75 green.
				float rate = timebarPoints.size() * 1.0f / player.timerDuration;
				float colorStep = 255.0f / player.timerDuration;
				int progressCount = (int) (rate * player.timerElapsed);
				float currentProgress = colorStep * player.timerElapsed;
				offscreenBatch.setProjectionMatrix(timebarProjection);
				offscreenBatch.begin();
				if (player.status == PlayerStatus.VIEW) {
					// Red rises and green falls with progress, from green at start to red at the
					// end. VIEW and alpha scale both channels.
					offscreenBatch.setColor(1.0f * 0.7f * currentProgress / 255, 0.7f * (1.0f - 1.0f * currentProgress / 255), 0, 1);
				} else if (alpha != null) {
					offscreenBatch.setColor(alpha.alpha * currentProgress / 255 * 1.0f, alpha.alpha * (1.0f - currentProgress / 255 * 1.0f), 0.0f, 1.0f);
				} else {
					offscreenBatch.setColor( 1.0f * currentProgress / 255, 1.0f * (1.0f - currentProgress / 255 * 1.0f), 0.0f, 1.0f);
				}
				// Only points from progressCount onward are drawn, so the border shrinks as time
				// passes. The +3 offset keeps particles inside the padded buffer.
				for (int i = 0; i < timebarPoints.size(); i++) {
					if (i >= progressCount) {
						offscreenBatch.draw(particle, timebarPoints.get(i).x + 3, timebarPoints.get(i).y + 3);
					}
				}
				offscreenBatch.end();
				fboManager.endFrameBuffer();

				// Apply glow effect
				fboManager.beginFrameBuffer("timebar2");

				Gdx.gl.glClearColor(0, 0, 0, 0);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
				fboManager.useShader("glow");
				fboManager.setUniformTexture("glowTexture", fboManager.getFrameBufferTexture("timebar1"));
				fboManager.setUniformf("brightness", 5.0f);
				fboManager.setUniformf("blurScale", 0.03f);
				fboManager.renderFrameBuffer("timebar1");
				fboManager.endShader();
				fboManager.endFrameBuffer();

				// Resume batch, restore viewport, and draw result
				batch.begin();
				Gdx.gl.glViewport((int) viewport.x, (int) viewport.y,
						(int) viewport.width, (int) viewport.height);

				int texW = fboManager.getFrameBufferTexture("timebar2").getWidth();
				int texH = fboManager.getFrameBufferTexture("timebar2").getHeight();
				// The glowed buffer is drawn at its full size, flipped vertically, offset up and
				// left to centre it on the frame.
				batch.draw(fboManager.getFrameBufferTexture("timebar2"),
						pos.x - 7,
						pos.y - 4,
						texW, texH,
						0, 0, texW, texH,
						false, true);
			} else {
				// Once elapsed passes the duration, the timer switches off; the next frame then
				// takes the branch that resets elapsed.
				player.timerDuration = 0;
			}
		} else {
			player.timerElapsed = 0;
		}

		// Only the batch tint is restored here; the font keeps the last colour set above.
		batch.setColor(oldColor);
	}
}
