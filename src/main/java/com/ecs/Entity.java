package com.ecs;

import java.util.HashMap;

/**
 * A thing on the table: a bag of components, processed by the systems of its world once it is
 * added to it.
 */
public final class Entity {

	private final SpriteStage world;
	private final HashMap<Class<?>, Object> components = new HashMap<Class<?>, Object>();

	Entity(SpriteStage world) {
		this.world = world;
	}

	/**
	 * Attaches a component, replacing any component of the same class.
	 */
	public Entity addComponent(Object component) {
		components.put(component.getClass(), component);
		return this;
	}

	/**
	 * @return the component of this class, or null when the entity has none
	 */
	public <T> T getComponent(Class<T> type) {
		return type.cast(components.get(type));
	}

	public <T> T get(Class<T> type) {
		return getComponent(type);
	}

	/**
	 * Hands the entity to the world's systems from the next {@link SpriteStage#process()} on.
	 */
	public void addToWorld() {
		world.added(this);
	}

	public void activate() {
		addToWorld();
	}

	public void show() {
		addToWorld();
	}

	public void start() {
		addToWorld();
	}

	public void addToEngine() {
		addToWorld();
	}

	/**
	 * Takes the entity out of the world and out of its groups at the next
	 * {@link SpriteStage#process()}, so it may be called while iterating a group.
	 */
	public void deleteFromWorld() {
		world.deleted(this);
	}

	public void remove() {
		deleteFromWorld();
	}

	public void dispose() {
		deleteFromWorld();
	}

	public void destroy() {
		deleteFromWorld();
	}
}
