package com.melsaro.ui.seat;

import com.ecs.ComponentMapper;
import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.GameConfig;
import com.valtavik.core.TextureCache;
import com.game.casino.geometry.PathBuilder;
import com.game.casino.geometry.Point;
import com.valtavik.client.game.component.ActionType;
import com.valtavik.client.game.component.BoundsComponent;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.postfx.core.PostProcessor;

import java.util.ArrayList;

/**
 * This class handles the rendering for a player seat entity.
 */
public class PlayerSeat extends EntitySystem {
	
	// component mappers
	ComponentMapper<PositionComponent> positionMapper; // position of the entity
	ComponentMapper<SeatComponent> seatMapper;			// seat data
	
	// user interface variables
	private SpriteBatch batch;					// the main batch
	private SpriteBatch offscreenBatch;			// an offscreen batch for drawing to buffers
	private Matrix4 offscreenProjection;		// an owned matrix for projecting the offscreen buffer
	private Matrix4 spareProjection;			// a spare matrix
	private TextureRegion avatarRegion;			// the player's avatar
	private TextureRegion avatarGrayRegion;
	private TextureRegion boundRegion;			// the binding box for the text 
	private TextureRegion backgroundRegion;		// a background for the avatar
	private TextureRegion particleRegion; 	   	// a particle used for effects
	private TextureRegion vipRegion;			// the 'vip' icon
	private BitmapFont font;					// the font used for text in the user interface
	
	private ArrayList<Point> borderPoints;		// an array of pixel positions around the border of the bounds
	
	private final int maxNameLength = 8;
	
	private PostProcessor effects;
	private Rectangle bounds;
	
	/**
	 * Create a new instance of <code>PlayerSeat</code>.
	 */
	public PlayerSeat(PostProcessor effects, Rectangle bounds) {
		super(Family.getFor(SeatComponent.class, PositionComponent.class));
		this.effects = effects;
		this.bounds = bounds;
	}
	
	/**
	 * Convert an amount into a shortened string.
	 */
	private String formatAmount(long stack) {
		String text; // the formatted amount
		
		// convert the numeric amount to a string
		if (stack >= 1000) {
			// amount of 1K, or 1000 or more; convert to the shortened format (eg. 1.25K)
			String suffix = null;
			// Worked example: 1250 becomes 1.25 and "1.25K"; 1500 becomes "1.50", then "1.5K";
			// 2000 becomes "2.00", then "2K". Amounts below 1000, including negatives, skip this
			// branch and print unchanged.
			double value = stack;
			
			// divide the amount by powers of 1000 until there are less than 1000 whole units
			do {
				// update the value
				value /= 1000;
				
				// set the appropriate suffix for the converted value magnitude
				if (suffix == null) {
					suffix = "K";
				} else if (suffix.equals("K")) {
					suffix = "M";
				} else if (suffix.equals("M")) {
					suffix = "B";
				}
			} while (value >= 1000.0);
			
			// convert the value to a formatted string
			text = String.format("%.2f", value);
			
			// remove any trailing zeros from the lowest place
			if (text.endsWith("00")) {
				// remove 3 places as a result of the decimal point
				text = text.substring(0, text.length() - 3);
			} else if (text.endsWith("0")) {
				// remove single decimal place
				text = text.substring(0, text.length() - 1);
			}
			
			// append the formatted value with the suffix
			text = text + suffix;
		} else {
			// amount of less than 1,000; use the string as is
			text = Long.toString(stack);
		}
		
		return text;
	}
	
	/**
	 * Abbreviate a player name, if required.
	 * 
	 * @param fullName the full name of the player
	 * 
	 * @return an abbreviated name, if too long, or the original name if short enough
	 */
	private String abbreviate(String fullName) {
		// the formatted name
		String text;
		
		// check the length of the original name
		if (fullName.length() > maxNameLength) {
			// abbreviate the text, in the form 'Rando...', for example, with a total length of 8 characters
			text = fullName.substring(0, maxNameLength - 3) + "...";
		} else {
			// the original full name can be used
			text = fullName;
		}
		
		// Names longer than 8 characters become their first 5 characters plus "...", which is
		// exactly 8 in total. A null name throws when its length is read.
		return text;
	}
	
	/**
	 * Calculate a set of pixel coordinates around the border of the user interface sprite.
	 * The order can be used to 'fill' the border over time.
	 * 
	 * @param x the source x-coordinate
	 * @param y the source y-coordinate
	 * @param width the source width of the border
	 * @param height the source height of the border
	 * @param cornerRadius the corner radius of the border square
	 * 
	 * @return a set of points around the border
	 */
	private ArrayList<Point> buildBorderPoints(float x, float y, float width, float height, float cornerRadius) {
		// Points run from the top centre along the top edge to the right, around all four sides,
		// and back to the top centre. Y grows downward. The time bar removes points from the front
		// of this list, so the order decides where the countdown starts and which way it moves.
		ArrayList<Point> points = new ArrayList<Point>(); // the array of sampled points
		PathBuilder path = new PathBuilder(); // a path defining the border of the text (as a rounded square)
		
		// pre-compute the corner based on the corresponding radius of the circle
		double temp = cornerRadius * (1 - (1 / Math.sqrt(2))); 
		// This is the inset from the bounding corner to the 45 degree point on the arc. For the
		// radius of 6 used by loadRegions it is about 1.76, which becomes 1 after the int casts
		// below.
		double corner = temp; 
		
		// top centre -> start of the top right corner
		path.addPoint((int)(x + (width / 2)), (int)y);
		path.addPoint((int)(x + width - cornerRadius), (int)y);
		
		// add the points to the border array for easy access
		for (Point p : path.computePoints()) {
			points.add(p);
		}
		
		// The builder is cleared after each segment, so each side or corner is appended on its
		// own. Each segment starts at the previous segment's end point, which keeps the sampled
		// path continuous.
		path.clear();
		
		// rounded top right corner
		path.addPoint((int)(x + width - cornerRadius), (int)y);
		path.addPoint((int)(x + width - corner), (int)(y + corner));
		path.addPoint((int)(x + width), (int)(y + cornerRadius));
		
		// add the points to the border array for easy access
		for (Point p : path.computePoints()) {
			points.add(p);
		}
		
		path.clear();
		
		// right edge
		path.addPoint((int)(x + width), (int)(y + cornerRadius));
		path.addPoint((int)(x + width), (int)(y + height - cornerRadius));
		
		// add the points to the border array for easy access
		for (Point p : path.computePoints()) {
			points.add(p);
		}
		
		path.clear();
		
		// rounded bottom right corner
		path.addPoint((int)(x + width), (int)(y + height - cornerRadius));
		path.addPoint((int)(x + width - corner), (int)(y + height - corner));
		path.addPoint((int)(x + width - cornerRadius), (int)(y + height));
		
		// add the points to the border array for easy access
		for (Point p : path.computePoints()) {
			points.add(p);
		}
		
		path.clear();
		
		// bottom edge
		path.addPoint((int)(x + width - cornerRadius), (int)(y + height));
		path.addPoint((int)(x + cornerRadius), (int)(y + height));
		
		// add the points to the border array for easy access
		for (Point p : path.computePoints()) {
			points.add(p);
		}
		
		path.clear();
		
		// rounded bottom left corner
		path.addPoint((int)(x + cornerRadius), (int)(y + height));
		path.addPoint((int)(x + corner), (int)(y + height - corner));
		path.addPoint((int)x, (int)(y + height - cornerRadius));
		
		// add the points to the border array for easy access
		for (Point p : path.computePoints()) {
			points.add(p);
		}
		
		path.clear();
		
		// left edge
		path.addPoint((int)x, (int)(y + height - cornerRadius));
		path.addPoint((int)x, (int)(y + cornerRadius));
		
		// add the points to the border array for easy access
		for (Point p : path.computePoints()) {
			points.add(p);
		}
		
		path.clear();
		
		// rounded top left corner
		path.addPoint((int)x, (int)(y + cornerRadius));
		path.addPoint((int)(x + corner), (int)(y + corner));
		path.addPoint((int)(x + cornerRadius), (int)y);
		
		// add the points to the border array for easy access
		for (Point p : path.computePoints()) {
			points.add(p);
		}
		
		path.clear();
		
		// line segment leading back to the top centre
		path.addPoint((int)(x + cornerRadius), (int)y);
		path.addPoint((int)(x + (width / 2)), (int)y);
		
		// add the points to the border array for easy access
		for (Point p : path.computePoints()) {
			points.add(p);
		}
		
		return points;
	}
	
	/**
	 * Set the references to the batch used for rendering the user interface to the screen, along with an additional
	 * batch for capturing off-screen effects.
	 * 
	 * @param batch the primary batch
	 * @param offscreenBatch the off-screen batch
	 */
	public void setBatches(SpriteBatch batch, SpriteBatch offscreenBatch) {
		this.batch = batch;
		this.offscreenBatch = offscreenBatch;
	}

	/**
	 * Load the user interface texture regions.
	 * 
	 * @param atlas the atlas containing the user interface regions
	 */
	public void loadRegions(TextureAtlas atlas) {
		avatarRegion = atlas.findRegion("avatar_default");
		// The filter is set on the whole texture, so it also applies to any other region packed
		// into the same atlas page.
		avatarRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		avatarGrayRegion = atlas.findRegion("avatar_default_gray");
		avatarGrayRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// flip() toggles, so the isFlipY check keeps a second loadRegions call from turning an
		// already flipped region back. The regions are flipped so they match the y-down drawing
		// used here.
		if (!avatarRegion.isFlipY()) {
			avatarRegion.flip(false, true);
		}
		
		if (!avatarGrayRegion.isFlipY()) {
			avatarGrayRegion.flip(false, true);
		}
		
		boundRegion = atlas.findRegion("normal_bound");
		boundRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		if (!boundRegion.isFlipY()) {
			boundRegion.flip(false, true);
		}
		
		backgroundRegion = atlas.findRegion("avatar_background");
		backgroundRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		if (!backgroundRegion.isFlipY()) {
			backgroundRegion.flip(false, true);
		}
		
		this.particleRegion = atlas.findRegion("particle");
		particleRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		if (!particleRegion.isFlipY()) {
			particleRegion.flip(false, true);
		}
		
		this.vipRegion = atlas.findRegion("vip");
		
		if (!this.vipRegion.isFlipY()) {
			this.vipRegion.flip(false, true);
		}
		
		// fetch the default font from the Fonts helper class
		this.font = Fonts.getDefaultFont();
		
		// build the border points for the user interface
		this.borderPoints = buildBorderPoints(0, 0, Math.abs(boundRegion.getRegionWidth()), Math.abs(boundRegion.getRegionHeight()) - 3, 6);
		
		// build off-screen buffers for post-processing effects
		effects.createBuffer("timebar1", Math.abs(boundRegion.getRegionWidth()) + 15, Math.abs(boundRegion.getRegionHeight()) + 10);
		// Both buffers have the same size, the bound region plus 15 by 10 pixels, because timebar2
		// is filled from timebar1. The padding leaves room for the +3 particle offset. It is taken
		// back by the -7, -4 offset when the result is drawn on screen.
		effects.createBuffer("timebar2", Math.abs(boundRegion.getRegionWidth()) + 15, Math.abs(boundRegion.getRegionHeight()) + 10);
		
		// create owned matrices
		offscreenProjection = new Matrix4();
		spareProjection = new Matrix4();
		
		// The projection has the same size as the buffers, so one unit in particle coordinates is
		// one buffer pixel.
		offscreenProjection.setToOrtho2D(0, 0, Math.abs(boundRegion.getRegionWidth()) + 15, Math.abs(boundRegion.getRegionHeight()) + 10);
	}
	
	/**
	 * Initialise the system's component mappers.
	 */
	@Override
	public void initialize() {
		positionMapper = world.getMapper(PositionComponent.class);
		seatMapper = world.getMapper(SeatComponent.class);
		
		effects.loadShader("glow", "default.vert", "glow.frag");
		effects.loadShader("gray", "default.vert", "gray.frag");
	}
	
	/**
	 * Draw a player seat with the assigned user and images for a single frame.
	 */
	@Override
	protected void processEntity(Entity e) {
		if ((positionMapper.has(e)) && (seatMapper.has(e))) {
			// fetch the position and seat components of the entity
			PositionComponent position = positionMapper.get(e);
			SeatComponent seat = seatMapper.get(e);
			
			AlphaComponent highlight = e.getComponent(AlphaComponent.class);
			BoundsComponent boundsComponent = e.getComponent(BoundsComponent.class);
			
			// This colour is restored at the end of the method so one seat's tint does not carry
			// over to the next entity. Its alpha is kept in every tint below.
			Color color = batch.getColor();
			
			// VIEW seats, and highlighted seats that have folded, are dimmed to 0.7. Other
			// highlighted seats use the highlight intensity. Seats that are neither keep the
			// current batch colour.
			if (seat.status == PlayerStatus.VIEW) {
				batch.setColor(0.7f, 0.7f, 0.7f, color.a);
			} else {
				// apply the entity's highlight (if any)
				if (highlight != null) {
					if (seat.action == ActionType.FOLD) {
						// disable color for folded sprites
						batch.setColor(0.7f, 0.7f, 0.7f, color.a);
					} else {
						batch.setColor(highlight.alpha, highlight.alpha, highlight.alpha, color.a);
					}
				}
			}
			
			// update the bounds
			if (boundsComponent != null) {
				// The bounds are recomputed every frame so they follow the position and match the
				// size of the drawn bound region.
				boundsComponent.bounds.x = position.x;
				boundsComponent.bounds.y = position.y;
				boundsComponent.bounds.width = Math.abs(boundRegion.getRegionWidth());
				boundsComponent.bounds.height = Math.abs(boundRegion.getRegionHeight());
			}
			
			// getRegionWidth is an int, so this is integer division: a width of 151 gives a centre
			// offset of 75.
			float px = position.x + (Math.abs(boundRegion.getRegionWidth()) / 2);
			float py = position.y + (Math.abs(boundRegion.getRegionHeight()) / 2); 
			
			Texture avatar = TextureCache.textures.get(seat.avatarKey);
			
			// Background and avatar are 70 by 70 and centred on (px, py).
			batch.draw(backgroundRegion, px - 35, py - 35);
			if (avatar == null) {
				// The grey default avatar is used for VIEW seats and folded seats. A cached avatar
				// texture is always drawn in colour.
				if ((seat.status != PlayerStatus.VIEW) && (seat.action != ActionType.FOLD)) {
					batch.draw(avatarRegion, px - 35, py - 35);
				} else {
					batch.draw(avatarGrayRegion, px - 35, py - 35);
				}
			} else {
				// A cached texture is scaled to 70 by 70 whatever its size. It is flipped
				// vertically here because, unlike the atlas regions, it was not flipped on load.
				batch.draw(avatar, px - 35, py - 35, 70, 70, 
						0, 0, avatar.getWidth(), avatar.getHeight(), false, true);
			}
			batch.draw(boundRegion, position.x, position.y);
			
			Color oColor = Color.WHITE;
			if (seat.status == PlayerStatus.VIEW) {
				font.setColor(oColor.r * 0.7f, oColor.g * 0.7f, oColor.b * 0.7f, color.a);
			} else {
				if (highlight != null) {
					if (seat.action == ActionType.FOLD) {
						// dim the font for folded seats
						font.setColor(oColor.r * 0.7f, oColor.g * 0.7f, oColor.b * 0.7f, color.a);
					} else {
						font.setColor(oColor.r * highlight.alpha, oColor.g * highlight.alpha, oColor.b * highlight.alpha, color.a);
					}
				} else {
					// reset the font color
					font.setColor(oColor);
				}
			}
			
			if (seat.actionTimer > 0) {
				// A fold label never counts down, so it stays up until something else clears
				// actionTimer. Every other action is shown for actionTimer units of world delta.
				if (seat.action != ActionType.FOLD) {
					seat.actionTimer -= world.getDelta(); // decrement the action timeout
				}
				
				// display an appropriate action
				if (seat.action == ActionType.FOLD) {
					TextBounds tb = font.getBounds("Fold");
					font.draw(batch, "Fold", px - (tb.width / 2), (py - 32) - (font.getCapHeight() / 2));
				} else if (seat.action == ActionType.CHECK) {
					TextBounds tb = font.getBounds("Check");
					font.draw(batch, "Check", px - (tb.width / 2), (py - 32) - (font.getCapHeight() / 2));
				} else if (seat.action == ActionType.CALL) {
					TextBounds tb = font.getBounds("Call");
					font.draw(batch, "Call", px - (tb.width / 2), (py - 32) - (font.getCapHeight() / 2));
				} else if (seat.action == ActionType.RAISE) {
					TextBounds tb = font.getBounds("Raise");
					font.draw(batch, "Raise", px - (tb.width / 2), (py - 32) - (font.getCapHeight() / 2));
				} else if (seat.action == ActionType.ALL_IN) {
					TextBounds tb = font.getBounds("All in");
					font.draw(batch, "All in", px - (tb.width / 2), (py - 32) - (font.getCapHeight() / 2));
				} else if (seat.action == ActionType.SMALL_BLIND) {
					TextBounds tb = font.getBounds("Small blind");
					font.draw(batch, "Small blind", px - (tb.width / 2), (py - 32) - (font.getCapHeight() / 2));
				} else if (seat.action == ActionType.BIG_BLIND) {
					TextBounds tb = font.getBounds("Big blind");
					font.draw(batch, "Big blind", px - (tb.width / 2), (py - 32) - (font.getCapHeight() / 2));
				}
			} else {
				// Once the timer runs out, the action is cleared and the stack takes the label's
				// place at the same position.
				seat.action = ActionType.DEFAULT;  // reset the action
				seat.actionTimer = 0;
				
				// draw the player stack, centered horizontally
				String stackString = formatAmount(seat.money);
				TextBounds tb = font.getBounds(stackString);
				font.draw(batch, stackString, px - (tb.width / 2), (py - 32) - (font.getCapHeight() / 2));
			}
			
			// draw the player's current bet if there is one
			if (seat.bet >= 0) {
				String betString = formatAmount(seat.bet) + GameConfig.currency;
				
				// draw the current bet with a distinctive colour (yellow) for separation from the player stack
				Color color2 = Color.YELLOW;
				if (seat.status == PlayerStatus.VIEW) {
					font.setColor(color2.r * 0.7f, color2.g * 0.7f, color2.b * 0.7f, color.a);
				} else {
					if (highlight != null) {
						font.setColor(color2.r * highlight.alpha, color2.g * highlight.alpha, color2.b * highlight.alpha, color.a);
					} else {
						font.setColor(color2);
					}
				}
				
				TextBounds tb = font.getBounds(betString);
				font.draw(batch, betString, px - (tb.width / 2), (py + 36) - (font.getCapHeight() / 2));
			}
			
			// draw the VIP icon if required
			if (seat.vip) {
				// The VIP icon is right-aligned to 75 pixels from the seat's left edge.
				batch.draw(vipRegion, position.x + 75 - vipRegion.getRegionWidth(), position.y);
			}
			
			if (seat.timerDuration > 0) {
				seat.timerElapsed += world.getDelta(); // update the time elapsed since the start of the time limit
				
				// When the limit expires, timerDuration is set to 0. The next frame then resets
				// timerElapsed through the outer else branch.
				if (seat.timerElapsed <= seat.timerDuration) {
					// the time limit is still active
					batch.end();
					
					// bind the first buffer
					effects.beginFrameBuffer("timebar1");
					
					// initialise the buffer
					Gdx.gl.glClearColor(0f, 0f, 0f, 0f); // set alpha of cleared buffer to 0
					// The buffer is cleared to zero alpha so that only the particles, and later
					// the glow, show when composited over the table.
					Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);	
					
					// the number of border points per unit of time
					float fraction = (borderPoints.size() * 1.0f) / seat.timerDuration;
					float colorStep = (255f) / seat.timerDuration; // the color value per unit of time, reaching 255 at the time limit
					
					// the first border point still drawn and the current 0 -> 255 color value
					int oPos = (int)(fraction * seat.timerElapsed); 
					// Worked example: with 100 border points, a 10 unit time limit and 2.5
					// elapsed, oPos is 25, so the first 25 points are gone, and colorValue is
					// 63.75, giving red 0.25 and green 0.75. The bar fades from green to red as it
					// shrinks.
					float colorValue = (seat.timerElapsed * colorStep);
					
					// render the time bar particles to the offscreen batch
					offscreenBatch.setProjectionMatrix(offscreenProjection);
					offscreenBatch.begin();
					
					if (seat.status == PlayerStatus.VIEW) {
						offscreenBatch.setColor(((colorValue * 0.7f * 1) / 255), (1 - ((colorValue * 1) / 255)) * 0.7f, 0f, 1f);
					} else {
						if (highlight != null) {
							// use the highlight intensity
							offscreenBatch.setColor(((highlight.alpha * colorValue * 1) / 255), (1 - ((colorValue * 1) / 255)) * highlight.alpha, 0f, 1f);
						} else {
							// use the full color
							offscreenBatch.setColor(((colorValue * 1) / 255), (1 - ((colorValue * 1) / 255)), 0f, 1f);
						}
					}
					
					// Points before oPos are skipped, so the bar empties from the top centre along
					// the border order.
					for (int i = 0; i < borderPoints.size(); i++) {
						if (i >= oPos) {
							offscreenBatch.draw(particleRegion, borderPoints.get(i).x + 3, borderPoints.get(i).y + 3);
						}
					}
					
					offscreenBatch.end();
					
					// return to default buffer
					effects.endFrameBuffer();
					
					// bind the second buffer
					effects.beginFrameBuffer("timebar2");
					
					// initialise the buffer
					Gdx.gl.glClearColor(0f, 0f, 0f, 0f); // set alpha of cleared buffer to 0
					Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
					
					// use the glow shader program for post-processing effects
					effects.useShader("glow");
					
					// apply the blur and render the blur effect
					effects.setUniformf("brightness", 5f);
					effects.setUniformf("blurScale", 0.03f);
					// The glow pass reads timebar1's particles and writes the result into
					// timebar2.
					effects.setUniformTexture("glowTexture", effects.getFrameBufferTexture("timebar1"));
					effects.renderFrameBuffer("timebar1");
					effects.endShader();
					
					// return to the default off screen buffer
					effects.endFrameBuffer();
					
					// restore the batch and viewport
					batch.begin();
					// The main batch resumes on screen with the viewport set to the bounds given
					// to the constructor.
					Gdx.gl.glViewport((int)bounds.x, (int)bounds.y, (int)bounds.width, (int)bounds.height);
					
					// render the off screen buffer containing the countdown to the screen
					int temp = effects.getFrameBufferTexture("timebar2").getWidth();
					int temp2 = effects.getFrameBufferTexture("timebar2").getHeight();
					// The buffer is drawn with flipY because framebuffer textures are stored
					// bottom-up. The -7, -4 offset roughly centres the padded buffer over the
					// bound region.
					batch.draw(effects.getFrameBufferTexture("timebar2"), position.x - 7, position.y - 4, temp, temp2, 0, 0, temp, temp2, false, true);
				} else {
					// the time limit has expired
					seat.timerDuration = 0;
				}
			} else {
				// reset the time elapsed to default
				seat.timerElapsed = 0;
			}
			
			// reset the color
			batch.setColor(color);
		}
	}

}
