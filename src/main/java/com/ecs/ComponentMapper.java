package com.ecs;

/**
 * Typed access to one component class of the entities.
 */
public class ComponentMapper<T> {

	private final Class<T> type;

	ComponentMapper(Class<T> type) {
		this.type = type;
	}

	/**
	 * @return the entity's component, or null when it has none
	 */
	public T get(Entity entity) {
		return entity.getComponent(type);
	}

	public boolean has(Entity entity) {
		return entity.getComponent(type) != null;
	}
}
