package com.ralnoro.ci.services.common.services;

import java.util.List;
import java.util.Map;

/**
 * Interface for describing a standard persistence service.
 * 
 *
 * @param <T>
 */
public interface PersistenceService <T>
{    
	/**
	 * Get the entity type for this persistence service
	 * @return
	 */
	public Class<?> getEntityType();
	
	/**
	 * Set the entity type for this persistence service
	 * @param type The entity type
	 */
	public void setEntityType( Class<?> type );

    /**
     * Create a new entity
     */
    public T create( Map<String, Object> props );

    /**
     * Load an entity with the provided UIN
     */
    public T load( String uin );

    /**
     * Load an entity with the provided UIN and optionally limit/filter results
     * for all nested entities/properties
     */
    public T load( String uin, Boolean filter);

    /**
     * Load all entities of the provided type
     */
    public List<T> loadAll(  );

    /**
     * Merges the provided set of entity properties into either the newly
     * instantiated object or
     * the existing object with the matching UIN.
     *
     * Note: Any properties that are null in the set of properties will NOT
     *  revert the existing entity properties to NULL.
     *
     * @param entity
     *        The entity with the new/updated properties.
     */
    public T merge( T entity );

    /**
     * Delete the entity specified with the provided UIN.
     */
    public void delete( String uin );
}
