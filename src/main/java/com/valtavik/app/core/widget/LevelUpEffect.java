/*
 * Shows a level number as digit images centred on a base image, and animates the group together
 * with a particle burst. setLevel rebuilds the digit row, and play restarts the pop, hold and fade
 * sequence and the particles. act advances the particles and draw renders them after the children
 * until every emitter completes. Call setLevel before play, because play leaves the digits as they
 * are.
 */
package com.valtavik.app.core.widget;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The level-up banner: the base image pops in with the new level written over it in digit
 * regions and a burst of particles, stays a moment, then fades out and hides itself. It lasts
 * about 4 s, inside the 6 s slot the screen gives each effect.
 */
public class LevelUpEffect extends Group {
	/**
	 * The sequence runs 0.3 + 3 + 0.6 = 3.9 s before the group hides.
	 */
	private static final float POP_TIME = 0.3f;
	private static final float SHOW_TIME = 3f;
	private static final float FADE_TIME = 0.6f;

	private final Image base;
	private final Group digitGroup = new Group();
	private final TextureRegion[] digits;
	private final ParticleEffect particles = new ParticleEffect();
	private boolean particlesRunning;

	public LevelUpEffect(AtlasRegion baseRegion, FileHandle particleFile, FileHandle imagesDir, TextureRegion[] digits) {
		// Flipping changes the shared region itself, so the isFlipY check stops a second banner
		// built from it from flipping it back.
		if (!baseRegion.isFlipY()) {
			baseRegion.flip(false, true);
		}
		this.digits = new TextureRegion[digits.length];
		for (int i = 0; i < digits.length; i++) {
			TextureRegion digit = digits[i];
			if (!digit.isFlipY()) {
				digit.flip(false, true);
			}
			// An atlas region with an index is stored at that index, so digits given out of order
			// still land in the right slot. Other regions use their array position, and a slot
			// past the array end is dropped and stays null.
			int slot = digit instanceof AtlasRegion && ((AtlasRegion) digit).index >= 0 ? ((AtlasRegion) digit).index : i;
			if (slot < this.digits.length) {
				this.digits[slot] = digit;
			}
		}
		base = new Image(baseRegion);
		addActor(base);
		addActor(digitGroup);
		setSize(base.getWidth(), base.getHeight());
		setOrigin(getWidth() / 2f, getHeight() / 2f);
		particles.load(particleFile, imagesDir);
	}

	public void setLevel(int level) {
		digitGroup.clearChildren();
		// Negative levels are drawn as 0.
		String text = String.valueOf(Math.max(0, level));
		float x = 0;
		float height = 0;
		for (int i = 0; i < text.length(); i++) {
			int digit = text.charAt(i) - '0';
			// A missing digit region is skipped, which makes the row narrower instead of leaving a
			// gap.
			if (digit >= digits.length || digits[digit] == null) {
				continue;
			}
			Image image = new Image(digits[digit]);
			image.setX(x);
			digitGroup.addActor(image);
			x += image.getWidth();
			height = Math.max(height, image.getHeight());
		}
		digitGroup.setSize(x, height);
		// Example: three 20x30 digits on a 200x100 base give a 60x30 row placed at (70, 35).
		digitGroup.setPosition((getWidth() - x) / 2f, (getHeight() - height) / 2f);
	}

	public void play() {
		clearActions();
		setVisible(true);
		// Alpha goes back to 1 because the previous fadeOut left it at 0.
		getColor().a = 1f;
		setScale(0.5f);
		addAction(Actions.sequence(
				Actions.scaleTo(1f, 1f, POP_TIME, Interpolation.swingOut),
				Actions.delay(SHOW_TIME),
				Actions.fadeOut(FADE_TIME),
				Actions.visible(false)));
		particles.reset();
		particles.setPosition(getX() + getWidth() / 2f, getY() + getHeight() / 2f);
		particles.start();
		particlesRunning = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (particlesRunning) {
			// The burst is moved to the group's centre each frame, so it follows the banner if the
			// banner moves.
			particles.setPosition(getX() + getWidth() / 2f, getY() + getHeight() / 2f);
			particles.update(delta);
			particlesRunning = !particles.isComplete();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (particlesRunning) {
			particles.draw(batch);
			// The batch colour is set back to white after the particles, so the actors drawn next
			// are not tinted.
			batch.setColor(1f, 1f, 1f, 1f);
		}
	}
}
