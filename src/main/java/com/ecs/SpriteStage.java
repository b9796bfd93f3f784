package com.ecs;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.ecs.managers.EntityGroup;
import com.ecs.systems.EntitySystem;

/**
 * The world of the table's entities. The screen stores the frame time with {@link #act(float)}
 * and calls {@link #process()} once per frame; passive systems are run by the screen itself.
 */
public class SpriteStage {

	private final Array<EntitySystem> systems = new Array<EntitySystem>();
	private final ObjectMap<Class<?>, Object> managers = new ObjectMap<Class<?>, Object>();
	private final ObjectMap<Class<?>, ComponentMapper<?>> mappers = new ObjectMap<Class<?>, ComponentMapper<?>>();
	private final Array<Entity> entities = new Array<Entity>();
	private final Array<Entity> added = new Array<Entity>();
	private final Array<Entity> deleted = new Array<Entity>();
	private EntityGroup groups;
	private float delta;

	public Entity createEntity() {
		return new Entity(this);
	}

	/**
	 * Registers an active system, run by {@link #process()} in registration order.
	 */
	public <S extends EntitySystem> S addSystem(S system) {
		return addSystem(system, false);
	}

	/**
	 * Registers a system; a passive one gets its entities but is run by the screen.
	 */
	public <S extends EntitySystem> S addSystem(S system, boolean passive) {
		system.setWorld(this);
		system.setPassive(passive);
		systems.add(system);
		return system;
	}

	public void setManager(EntityGroup manager) {
		groups = manager;
		managers.put(manager.getClass(), manager);
	}

	public <M> M getManager(Class<M> type) {
		return type.cast(managers.get(type));
	}

	@SuppressWarnings("unchecked")
	public <T> ComponentMapper<T> getMapper(Class<T> type) {
		ComponentMapper<T> mapper = (ComponentMapper<T>) mappers.get(type);
		if (mapper == null) {
			mapper = new ComponentMapper<T>(type);
			mappers.put(type, mapper);
		}
		return mapper;
	}

	/**
	 * Called once after the systems are registered.
	 */
	public void initialize() {
		for (int i = 0; i < systems.size; i++) {
			systems.get(i).initialize();
		}
	}

	public float getDelta() {
		return delta;
	}

	public void act(float delta) {
		this.delta = delta;
	}

	/**
	 * Applies the pending adds and deletes, then runs every active system once.
	 */
	public void process() {
		for (int i = 0; i < added.size; i++) {
			Entity entity = added.get(i);
			if (!entities.contains(entity, true)) {
				entities.add(entity);
				for (int j = 0; j < systems.size; j++) {
					systems.get(j).added(entity);
				}
			}
		}
		added.clear();
		for (int i = 0; i < deleted.size; i++) {
			Entity entity = deleted.get(i);
			entities.removeValue(entity, true);
			for (int j = 0; j < systems.size; j++) {
				systems.get(j).deleted(entity);
			}
			if (groups != null) {
				groups.deleted(entity);
			}
		}
		deleted.clear();
		for (int i = 0; i < systems.size; i++) {
			EntitySystem system = systems.get(i);
			if (!system.isPassive()) {
				system.process();
			}
		}
	}

	void added(Entity entity) {
		deleted.removeValue(entity, true);
		if (!added.contains(entity, true)) {
			added.add(entity);
		}
	}

	void deleted(Entity entity) {
		added.removeValue(entity, true);
		if (!deleted.contains(entity, true)) {
			deleted.add(entity);
		}
	}
}
