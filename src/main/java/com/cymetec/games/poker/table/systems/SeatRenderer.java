/*
 * Draws every entity that has both a SeatComponent and a PositionComponent as a player seat: a
 * background, an avatar, a frame, a name or last-action label, a bet amount, an optional VIP badge
 * and a countdown timer. Setup needs a set order: the constructor stores the post-processor and
 * viewport, initialize gets the mappers and loads the shaders, and setBatches and loadRegions must
 * run before the first processEntity call. processEntity also writes back to SeatComponent state.
 * It counts down the action label, resets the action and advances or clears the timer fields, and
 * it moves any BoundsComponent to the seat. The timer is drawn in stages: particles go along a
 * precomputed rounded outline into one offscreen buffer, a glow pass renders that into a second
 * buffer, and the main batch then draws the second buffer.
 */
package com.cymetec.games.poker.table.systems;

import com.ecs.systems.EntitySystem;
import com.ecs.ComponentMapper;
import com.ecs.Entity;
import com.ecs.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.valtavik.core.GameConfig;
import com.valtavik.core.TextureCache;
import com.valtavik.app.game.assets.Fonts;
import com.game.casino.geometry.PathBuilder;
import com.game.casino.geometry.Point;
import com.valtavik.client.game.component.ActionType;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.BoundsComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.postfx.core.PostProcessor;

import java.util.ArrayList;

public class SeatRenderer extends EntitySystem {
    /**
     * Mapper fields are null until initialize runs, so no entity can be processed before then.
     */
    ComponentMapper<PositionComponent> positions;
    ComponentMapper<SeatComponent> states;

    private SpriteBatch batch;
    /**
     * Used only to draw timer particles into the offscreen buffer, so the main batch keeps its own
     * projection matrix.
     */
    private SpriteBatch timerBatch;
    /**
     * Orthographic projection sized to the timer buffers (frame width + 15 by frame height + 10),
     * so outline points map straight to buffer pixels.
     */
    private Matrix4 timerProjection;
    private Matrix4 spareProjection;
    
    private TextureRegion avatarRegion;
    private TextureRegion avatarGrayRegion;
    private TextureRegion boundRegion;
    private TextureRegion backgroundRegion;
    private TextureRegion particleRegion;
    private TextureRegion vipRegion;

    private BitmapFont font;
    /**
     * The order of these points drives the timer: points whose index is below the active segment
     * are hidden, so the outline is used up from its first point onward.
     */
    private ArrayList<Point> outlinePoints;
    private final int maxSegments = 8;
    
    private PostProcessor shaderManager;
    
    /**
     * Set again with glViewport after the framebuffer passes, before the main batch draws the
     * glowed timer.
     */
    private Rectangle viewport;

    // Format: amount of chips -> K, M, B
    private String formatChips(long amount) {
        // Amounts below 1000, negatives included, are returned as plain digits; the null is only a
        // placeholder for the larger branch.
        String result = amount >= 1000L ? null : Long.toString(amount);

        if (amount >= 1000L) {
            String postfix = null;
            double amount0 = amount;

            // Each pass divides by a thousand and moves the suffix one step along K, M, B. For
            // example, 1,234,567 becomes 1234.567 with K, then 1.234567 with M.
            do {
                amount0 /= 1e3f;

                if (postfix == null)
                    postfix = "K";
                else if (postfix.equals("K"))
                    postfix = "M";
                else if (postfix.equals("M"))
                    postfix = "B";
            } while (amount0 >= 1000.0);

            // Two decimals, then trailing zeros are trimmed: 1500 gives "1.50", which becomes
            // "1.5K", and 2000 gives "2.00", which loses three characters and becomes "2K".
            String str = String.format("%.2f", amount0);

            if (str.endsWith("00"))
                str = str.substring(0, str.length() - 3);
            else if (str.endsWith("0"))
                str = str.substring(0, str.length() - 1);

            result = str + postfix;
        }
        return result;
    }

    private String truncateName(String name) {
        // Names longer than 8 characters keep their first 5 and add "...", so the result is 8
        // characters. "Alexandria" becomes "Alexa...", and an 8-character name is kept whole.
        return name.length() > 8 ? name.substring(0, 5) + "..." : name;
    }

    /**
     * Builds the frame outline as nine segments, each taken from PathBuilder.computePoints and
     * appended in order. Straight edges get two points, and each corner gets its two tangent
     * points plus a 45-degree point. All coordinates are cast to int.
     */
    private ArrayList<Point> buildRoundedOutline(float x, float y, float width, float height, float radius) {
        ArrayList<Point> outline = new ArrayList<Point>();
        PathBuilder builder = new PathBuilder();
        // This is the inset from a corner to the 45-degree point on an arc of that radius. With
        // radius 6 it is 6 × (1 − 0.7071) ≈ 1.76, which the int casts cut to 1.
        double margin = radius * (1.0 - (1.0 / Math.sqrt(2)));

        // The outline starts and ends at the middle of the edge at y, so the timer begins and
        // finishes there.
        builder.addPoint((int) ((x + (width / 2f))), (int) (y));
        builder.addPoint((int) (x + width - radius), (int) y);

        for (Point pt : builder.computePoints())
            outline.add(pt);

        // The builder is cleared before each segment so that points from the previous segment
        // don't carry into the next computePoints call.
        builder.clear();
        builder.addPoint((int) (x + width - radius), (int) y);
        builder.addPoint((int) (x + width - margin), (int) (y + margin));
        builder.addPoint(((int) (x + width)), (int) (y + radius));

        for (Point pt : builder.computePoints())
            outline.add(pt);

        builder.clear();
        builder.addPoint((int) (x + width), (int) (y + radius));
        builder.addPoint((int) (x + width), (int) (y + height - radius));

        for (Point pt : builder.computePoints())
            outline.add(pt);

        builder.clear();
        builder.addPoint((int) (x + width), (int) (y + height - radius));
        builder.addPoint(((int) (x + width - margin)), (int) (y + height - margin));
        builder.addPoint((int) (x + width - radius), (int) (y + height));

        for (Point pt : builder.computePoints())
            outline.add(pt);

        builder.clear();
        builder.addPoint((int) (x + width - radius), (int) (y + height));
        builder.addPoint((int) (x + radius), (int) (y + height));

        for (Point pt : builder.computePoints())
            outline.add(pt);

        builder.clear();
        builder.addPoint((int) (x + radius), (int) (y + height));
        builder.addPoint((int) (x + margin), (int) (y + height - margin));
        builder.addPoint((int) (x), (int) (y + height - radius));

        for (Point pt : builder.computePoints())
            outline.add(pt);

        builder.clear();
        builder.addPoint((int) (x), (int) (y + height - radius));
        builder.addPoint((int) (x), (int) (y + radius));

        for (Point pt : builder.computePoints())
            outline.add(pt);

        builder.clear();
        builder.addPoint((int) (x), (int) (y + radius));
        builder.addPoint((int) (x + margin), (int) (margin + y));
        builder.addPoint((int) (x + radius), (int) (y));

        for (Point pt : builder.computePoints())
            outline.add(pt);

        builder.clear();
        builder.addPoint((int) (x + radius), (int) (y));
        builder.addPoint((int) ((x + (width / 2f))), (int) (y));

        for (Point pt : builder.computePoints())
            outline.add(pt);

        return outline;
    }

    /**
     * The main batch must already be begun when entities are processed, because the timer branch
     * calls batch.end() and then batch.begin().
     */
    public void setBatches(SpriteBatch batch, SpriteBatch timerBatch) {
        this.batch = batch;
        this.timerBatch = timerBatch;
    }

    /**
     * Each region comes from the atlas by name. The linear filter is set on the region's whole
     * page texture.
     */
    public void loadRegions(TextureAtlas atlas) {
        avatarRegion = atlas.findRegion("avatar_default");
        avatarRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        avatarGrayRegion = atlas.findRegion("avatar_default_gray");
        avatarGrayRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Regions are flipped on Y only if they aren't flipped already, so calling this again
        // doesn't undo the flip.
        if (!avatarRegion.isFlipY())
            avatarRegion.flip(false, true);

        if (!avatarGrayRegion.isFlipY())
            avatarGrayRegion.flip(false, true);

        boundRegion = atlas.findRegion("normal_bound");
        boundRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        if (!boundRegion.isFlipY())
            boundRegion.flip(false, true);

        backgroundRegion = atlas.findRegion("avatar_background");
        backgroundRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        if (!backgroundRegion.isFlipY())
            backgroundRegion.flip(false, true);

        particleRegion = atlas.findRegion("particle");
        particleRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        if (!particleRegion.isFlipY())
            particleRegion.flip(false, true);

        vipRegion = atlas.findRegion("vip");

        if (!vipRegion.isFlipY())
            vipRegion.flip(false, true);

        font = Fonts.getDefaultFont();
        // The outline is built at the origin, 3 units shorter than the frame and with corner
        // radius 6. It is offset by 3 when drawn into the buffer.
        outlinePoints = buildRoundedOutline(0, 0, Math.abs(boundRegion.getRegionWidth()),
                Math.abs(boundRegion.getRegionHeight()) - 3, 6);

        // The two timer buffers are 15 wider and 10 taller than the frame, which leaves a margin
        // around the outline. processEntity draws the result back at pos.x − 7, pos.y − 4.
        shaderManager.createBuffer("timebar1", Math.abs(boundRegion.getRegionWidth()) + 15,
                Math.abs(boundRegion.getRegionHeight()) + 10);
        
        shaderManager.createBuffer("timebar2", Math.abs(boundRegion.getRegionWidth()) + 15,
                Math.abs(boundRegion.getRegionHeight()) + 10);

        timerProjection = new Matrix4();
        spareProjection = new Matrix4();

        timerProjection.setToOrtho2D(0, 0, Math.abs(boundRegion.getRegionWidth()) + 15,
                Math.abs(boundRegion.getRegionHeight()) + 10);
    }

    public SeatRenderer(PostProcessor shaderManager, Rectangle viewport) {
        // The family limits this system to entities that have both SeatComponent and
        // PositionComponent.
        super(Family.getFor(SeatComponent.class, PositionComponent.class));

        this.shaderManager = shaderManager;
        this.viewport = viewport;
    }

    @Override
    public void initialize() {
        this.positions = world.getMapper(PositionComponent.class);
        this.states = world.getMapper(SeatComponent.class);
        
        // The glow shader is the one the timer pass selects by name.
        shaderManager.loadShader("glow", "default.vert", "glow.frag");
        shaderManager.loadShader("gray", "default.vert", "gray.frag");
    }

    @Override
    protected void processEntity(Entity entity) {
        if (this.positions.has(entity) && this.states.has(entity)) {
            PositionComponent pos = this.positions.get(entity);
            SeatComponent state = this.states.get(entity);
            // Both components are optional. Without an AlphaComponent the seat gets no batch tint,
            // and its text stays plain white unless the player is a spectator.
            AlphaComponent brightness = entity.getComponent(AlphaComponent.class);
            BoundsComponent hitbox = entity.getComponent(BoundsComponent.class);
            // Restored at the end of the method so that one seat's tint doesn't carry over to the
            // next. Its alpha is reused in every colour set below.
            Color savedColor = batch.getColor();

            // Spectators and folded seats are dimmed to 0.7. With no AlphaComponent and no VIEW
            // status, the batch keeps whatever colour it already had.
            if (state.status == PlayerStatus.VIEW)
                batch.setColor(0.7f, 0.7f, 0.7f, savedColor.a);
            else {
                if (brightness != null) {
                    if (state.action == ActionType.FOLD) {
                        batch.setColor(0.7f, 0.7f, 0.7f, savedColor.a);
                    } else {
                        batch.setColor(brightness.alpha, brightness.alpha,
                                brightness.alpha, savedColor.a);
                    }
                }
            }

            // The hit box follows the seat position each frame and takes the frame region's size.
            if (hitbox != null) {
                hitbox.bounds.x = pos.x;
                hitbox.bounds.y = pos.y;
                hitbox.bounds.width = Math.abs(boundRegion.getRegionWidth());
                hitbox.bounds.height = Math.abs(boundRegion.getRegionHeight());
            }

            // Centre of the frame. The width and height use integer division, so an odd size
            // rounds down.
            float finalX = pos.x + Math.abs(boundRegion.getRegionWidth()) / 2;
            float finalY = pos.y + Math.abs(boundRegion.getRegionHeight()) / 2;
            // An avatar cached under the seat's key takes priority; if none is cached, the bundled
            // default is used.
            Texture avt =  TextureCache.textures.get(state.avatarKey);

            // The background and avatar are 70 by 70, centred by subtracting 35 from the frame
            // centre.
            batch.draw(backgroundRegion, finalX - 35, finalY - 35);

            // Draw default avatar picture
            if (avt == null) {
                if (state.status == PlayerStatus.VIEW || state.action == ActionType.FOLD) {
                    batch.draw(avatarGrayRegion, finalX - 35, finalY - 35);
                } else {
                    batch.draw(avatarRegion, finalX - 35, finalY - 35);
                }
            }
            else {
                // The cached texture is scaled to 70 by 70 and flipped vertically, matching the
                // Y-flipped atlas regions.
                batch.draw(avt, finalX - 35, finalY - 35, 70, 70, 0, 0, avt.getWidth(), avt.getHeight(), false, true);
            }

            batch.draw(boundRegion, pos.x, pos.y);

            Color defaultColor = Color.WHITE;

            // Text colour follows the batch tint. The one difference is the no-AlphaComponent
            // case: there the text is set to plain white, so a folded seat's text is dimmed only
            // when an AlphaComponent is present.
            if (state.status == PlayerStatus.VIEW)
                font.setColor(defaultColor.r * 0.7f, defaultColor.g * 0.7f, defaultColor.b * 0.7f, savedColor.a);
            else {
                if (brightness != null) {
                    if (state.action == ActionType.FOLD) {
                        font.setColor(defaultColor.r * 0.7f, defaultColor.g * 0.7f, defaultColor.b * 0.7f, savedColor.a);
                    } else {
                        font.setColor(defaultColor.r * brightness.alpha,
                                defaultColor.g * brightness.alpha,
                                defaultColor.b * brightness.alpha, savedColor.a);
                    }
                } else {
                    font.setColor(defaultColor);
                }
            }

            // The countdown only runs for actions other than FOLD, so the fold label stays up
            // until actionTimer is changed elsewhere.
            if (state.actionTimer > 0f) {
                if (state.action != ActionType.FOLD) {
                    // Counts down by the frame delta. Once actionTimer is no longer positive, the
                    // else branch below shows the name again on the next frame.
                    state.actionTimer -= world.getDelta();
                }

                // An action with a positive timer but no label of its own leaves the label slot
                // empty.
                if (state.action == ActionType.FOLD) {
                    BitmapFont.TextBounds bounds = font.getBounds("Úp bài");

                    // Labels sit 32 units from the centre, on the opposite side from the bet line,
                    // which is at finalY + 36.
                    font.draw(batch, "Úp bài", finalX - bounds.width / 2f, finalY - 32 - font.getCapHeight() / 2f);
                }
                else if (state.action == ActionType.CHECK) {
                    BitmapFont.TextBounds bounds = font.getBounds("Xem bài");

                    font.draw(batch, "Xem bài", finalX - bounds.width / 2f, finalY - 32 - font.getCapHeight() / 2f);
                }
                else if (state.action == ActionType.CALL) {
                    BitmapFont.TextBounds bounds = font.getBounds("Theo");

                    font.draw(batch, "Theo", finalX - bounds.width / 2f, finalY - 32 - font.getCapHeight() / 2f);
                }
                else if (state.action == ActionType.RAISE) {
                    BitmapFont.TextBounds bounds = font.getBounds("Tố");
                    
                    font.draw(batch, "Tố", finalX - bounds.width / 2f, finalY - 32 - font.getCapHeight() / 2f);
                }
                else if (state.action == ActionType.ALL_IN) {
                    BitmapFont.TextBounds bounds = font.getBounds("Xả láng");
                    
                    font.draw(batch, "Xả láng", finalX - bounds.width / 2f, finalY - 32 - font.getCapHeight() / 2f);
                }
            }
            else {
                // Clean up
                state.action = ActionType.DEFAULT;
                state.actionTimer = 0f;

                // Whenever no action timer is running, the name is drawn in the label slot.
                String chips = truncateName(state.name);
                BitmapFont.TextBounds bounds = font.getBounds(chips);

                font.draw(batch, chips, finalX - bounds.width / 2f, finalY - 32 - font.getCapHeight() / 2f);
            }

            // A zero bet is still shown, as "0" followed by the currency; only negative bets are
            // hidden. For example, 2500 shows as "2.5K" followed by the currency.
            if (state.bet >= 0L) {
                String bet = formatChips(state.bet) + GameConfig.currency;
                Color yellow = Color.YELLOW;

                // The bet colour dims for spectators or by the alpha value, but a fold is not
                // dimmed separately here.
                if (state.status == PlayerStatus.VIEW)
                    font.setColor(yellow.r * 0.7f, yellow.g * 0.7f, yellow.b * 0.7f, savedColor.a);
                else {
                    if (brightness != null) {
                        font.setColor(yellow.r * brightness.alpha,
                                yellow.g * brightness.alpha,
                                yellow.b * brightness.alpha, savedColor.a);
                    } else {
                        font.setColor(yellow);
                    }
                }

                BitmapFont.TextBounds bounds = font.getBounds(bet);

                font.draw(batch, bet, finalX - bounds.width / 2f, finalY + 36 - font.getCapHeight() / 2f);
            }

            // VIP
            if (state.vip)
                batch.draw(vipRegion, pos.x + 75 - vipRegion.getRegionWidth(), pos.y);

            // Draw timer: the remaining outline goes into timebar1, which the glow shader renders into timebar2
            if (state.timerDuration > 0f) {
                // When elapsed time passes the duration, the duration is zeroed. On the next frame
                // the else branch then resets the elapsed time, so the timer fully clears over two
                // frames.
                state.timerElapsed += world.getDelta();

                if (state.timerElapsed <= state.timerDuration) {
                    // The main batch must end before another batch draws into a framebuffer.
                    batch.end();

                    shaderManager.beginFrameBuffer("timebar1");
                    Gdx.gl.glClearColor(0, 0, 0, 0);
                    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

                    // Worked example for an outline of 200 points and a 20-second duration at 5
                    // seconds elapsed: segmentStep is 10, so 50 points are hidden. gammaShift is
                    // 63.75, giving a tint of red 0.25 and green 0.75, so the colour moves from
                    // green to red.
                    float segmentStep = (outlinePoints.size() * 1f) / state.timerDuration;
                    float gammaStep = 255f / state.timerDuration;
                    int activeSegment = (int) (segmentStep * state.timerElapsed);
                    float gammaShift = state.timerElapsed * gammaStep;
                    
                    timerBatch.setProjectionMatrix(timerProjection);
                    timerBatch.begin();

                    // The timer tint is scaled by 0.7 for spectators or by the alpha value, in the
                    // same way as the rest of the seat.
                    if (state.status == PlayerStatus.VIEW) {
                        timerBatch.setColor(0.7f * (((gammaShift * 1) / 255)),
                                0.7f * (1 - ((gammaShift * 1) / 255)), 0, 1);
                    }
                    else {
                        if (brightness != null) {
                            timerBatch.setColor(brightness.alpha * (((gammaShift * 1) / 255)),
                                    brightness.alpha * (1 - ((gammaShift * 1) / 255)), 0, 1);
                        }
                        else {
                            timerBatch.setColor((1f * gammaShift) / 255f, 1 - (1 * gammaShift) / 255f, 0, 1);
                        }
                    }

                    // Only the points not yet used up are drawn, each offset by 3 into the larger
                    // buffer.
                    for (int i = 0; i < outlinePoints.size(); i++) {
                        if (i >= activeSegment)
                            timerBatch.draw(particleRegion, outlinePoints.get(i).x + 3, outlinePoints.get(i).y + 3);
                    }

                    timerBatch.end();
                    shaderManager.endFrameBuffer();

                    // Second pass: with the glow shader active and timebar1's texture bound as
                    // glowTexture, timebar1 is rendered into a freshly cleared timebar2.
                    shaderManager.beginFrameBuffer("timebar2");
                    Gdx.gl.glClearColor(0, 0, 0, 0);
                    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
                    shaderManager.useShader("glow");

                    shaderManager.setUniformf("brightness", 5f);
                    shaderManager.setUniformf("blurScale", 0.03f);
                    shaderManager.setUniformTexture("glowTexture", shaderManager.getFrameBufferTexture("timebar1"));
                    shaderManager.renderFrameBuffer("timebar1");
                    shaderManager.endShader();
                    shaderManager.endFrameBuffer();

                    // The batch is begun again before this method returns, because the caller
                    // still expects it to be open.
                    batch.begin();
                    Gdx.gl.glViewport((int)viewport.x, (int)viewport.y, (int)viewport.width, (int)viewport.height);

                    int finalWidth = shaderManager.getFrameBufferTexture("timebar2").getWidth();
                    int finalHeight = shaderManager.getFrameBufferTexture("timebar2").getHeight();

                    // The buffer is drawn 7 left and 4 up from the seat to centre its margin on
                    // the frame. It is flipped vertically, and the batch still carries the seat's
                    // tint.
                    batch.draw(shaderManager.getFrameBufferTexture("timebar2"), pos.x - 7, pos.y - 4, finalWidth, finalHeight, 0, 0,
                            finalWidth, finalHeight, false, true);
                } else {
                    state.timerDuration = 0f;
                }
            }
            else {
                state.timerElapsed = 0f;
            }

            // Restores the tint read at the start, as the caller's batch colour.
            batch.setColor(savedColor);
        }
    }
}
