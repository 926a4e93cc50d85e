package com.ralnoro.ci.services.common.persistence;

import com.ralnoro.ci.services.common.persistence.cache.EntityCache;

/**
 * Data collection created to track each persistence activity - such as save/delete.
 */
public class PersistenceAction { 

	/** Type name of the entity being acted upon */
	private String  entityType;
	/** Id of the entity being acted upon. */
	private String entityId;
	/** Type of persistence action */
	private ActionType actionType;
	/** Cache holding the entity */
	private EntityCache cache;
	/** true if entity is already written on permanent store */
	private boolean complete;
	private Object  entity;
	
	public static enum ActionType {
		Save,
		Load,
		Merge,
		Delete
	}
	/**
	 * Create a queued record of a persistence action to complete.
	 * @param eCache EntityCache
	 * @param entity Entity to be acted upon
	 * @param at  ActionType
	 */
	public PersistenceAction(EntityCache eCache, Object entity , ActionType at) {
		// The type and id are read from the entity at queue time, so a later id change is not
		// reflected in getEntityId.
		this(eCache, entity.getClass().getName(), new Accessor(entity).getId(), at);
		this.entity = entity;
	}
	
	/**
	 * This form keeps no entity reference, so getEntity must fall back to looking up the id in the
	 * cache.
	 */
	public PersistenceAction(EntityCache eCache, String eType, String eId , ActionType aType) {
		cache = eCache;
		actionType = aType;
		entityId = eId;
		entityType = eType;
	}
	
	/**
	 * @return the entityId
	 */
	public String getEntityId() {
		return entityId;
	}

	/**
	 * @return the entity cache
	 */
	public EntityCache getCache() {
		return cache;
	}

	/**
	 * @return the entity type
	 */
	public String getEntityType() {
		return entityType;
	}

	/**
	 * @param flag true if the action is complete
	 */
	public void setComplete(boolean flag) {
		this.complete = flag;
	}

	public boolean isDelete() {
			return actionType == ActionType.Delete;
	}
	public boolean isSave() {
		return actionType == ActionType.Save;
	}
	public boolean isMerge() {
		return actionType == ActionType.Merge;
	}
	public boolean isComplete() {
		return complete;
	}
	/**
	 * A held entity wins; otherwise the value comes from the cache by id. That lookup assumes a
	 * non-null cache and can yield null if the entry has gone.
	 */
	public Object getEntity() {
		return null == entity?cache.get(entityId):entity;
	}
}
