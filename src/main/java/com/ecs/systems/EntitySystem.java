package com.ecs.systems;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.SpriteStage;

/**
 * A system of the world: each {@link #process()} it calls {@link #processEntity(Entity)} for every
 * entity of the world that has all the components of its family. A system built without a family
 * processes no entity.
 */
public abstract class EntitySystem {

	protected SpriteStage world;

	private final Family family;
	private final Array<Entity> actives = new Array<Entity>();
	private boolean passive;

	public EntitySystem() {
		this(null);
	}

	public EntitySystem(Family family) {
		this.family = family;
	}

	public void setWorld(SpriteStage world) {
		this.world = world;
	}

	public boolean isPassive() {
		return passive;
	}

	public void setPassive(boolean passive) {
		this.passive = passive;
	}

	/**
	 * Called once by the world after every system is registered.
	 */
	public void initialize() {
	}

	/**
	 * Render systems get the batch to draw with before they are processed.
	 */
	public void setBatch(SpriteBatch batch) {
	}

	public void added(Entity entity) {
		if (family != null && family.matches(entity) && !actives.contains(entity, true)) {
			actives.add(entity);
		}
	}

	public void deleted(Entity entity) {
		actives.removeValue(entity, true);
	}

	/**
	 * @return the entities this system processes, in the order they were added
	 */
	protected Array<Entity> getActives() {
		return actives;
	}

	public void process() {
		for (int i = 0; i < actives.size; i++) {
			processEntity(actives.get(i));
		}
	}

	protected void processEntity(Entity entity) {
	}
}
