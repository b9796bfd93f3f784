package com.ecs;

/**
 * The component classes an entity must all have to be processed by a system.
 */
public class Family {

	private final Class<?>[] types;

	private Family(Class<?>[] types) {
		this.types = types;
	}

	public static Family getFor(Class<?>... types) {
		return new Family(types);
	}

	public boolean matches(Entity entity) {
		for (Class<?> type : types) {
			if (entity.getComponent(type) == null) {
				return false;
			}
		}
		return true;
	}
}
