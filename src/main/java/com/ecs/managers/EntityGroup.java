package com.ecs.managers;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.ecs.Entity;

/**
 * Named groups of entities ("cards", "coin", "animation" …). An entity leaves its groups when
 * it is deleted from the world.
 */
public class EntityGroup {

	private final ObjectMap<String, Array<Entity>> groups = new ObjectMap<String, Array<Entity>>();

	public void add(Entity entity, String group) {
		Array<Entity> members = groups.get(group);
		if (members == null) {
			members = new Array<Entity>();
			groups.put(group, members);
		}
		if (!members.contains(entity, true)) {
			members.add(entity);
		}
	}

	/**
	 * @return a copy of the group's members, so the caller may delete them while iterating
	 */
	public Array<Entity> getEntities(String group) {
		Array<Entity> members = groups.get(group);
		return members == null ? new Array<Entity>() : new Array<Entity>(members);
	}

	public void deleted(Entity entity) {
		for (Array<Entity> members : groups.values()) {
			members.removeValue(entity, true);
		}
	}
}
