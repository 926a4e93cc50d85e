package com.ralnoro.ci.services.common.persistence;

import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.persistence.mapping.Mapper;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class registers named entities with corresponding persisters.
 * Requests to create persisters for non-registered or incorrectly registered types
 * will cause exceptions.
 */
public class PersisterFactory {

	private static Logger logger = Logger.getLogger(PersisterFactory.class);
	
	/**
	 * These maps are static and shared by every factory instance, so a registration made through
	 * any one factory is seen by all of them.
	 */
	private static Map<String, Constructor<?>> constructorMap = new HashMap<String, Constructor<?>>();
	private static Map<String, UidGenerator> idGeneratorMap = new HashMap<String, UidGenerator>();
	/**
	 * Unlike the static maps, the default generator is held per instance.
	 */
	private IdGenerator defaultIdGenerator = new UidGenerator();

	private Map<String, String>	persisterMap = null;
	
	public PersisterFactory() {
		logger.info("Created PersisterFactory " + this);
	}
	/**
	 * Generate a unique id using the default id generator.
	 * @param entityType type of entity whose id is to be generated.
	 * @return an identity (logically distinct relative to all other identities), or null on failure.
	 */
	public String createId(Class<?> entityType) { 
		String id = null;
		try {
			id = getIdGenerator((String)null).createId();
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}
		return id;
	}

	public IdGenerator getIdGenerator(String entityClassName) {
		
		IdGenerator idGen = null;
		if ( null != entityClassName) { 
			idGen = idGeneratorMap.get(entityClassName);
		}
		// A null name, or a name with no entry in the map, falls back to the default generator.
		return ( null == idGen ) ? defaultIdGenerator : idGen;
	}

	/**
	 * This replaces the shared static map for every factory instance, not just this one.
	 */
	public void setIdGeneratorMap(Map<String, UidGenerator> igMap) {
		idGeneratorMap = igMap;
	}
	
	
	public Map<String, String> getPersisterMap() {
		return persisterMap;
	}
	
	/**
	 * Each entry maps an entity class name to a persister class name. The first duplicate, or the
	 * first class that cannot be loaded, throws from register and leaves the remaining entries
	 * unregistered.
	 */
	public void setPersisterMap(Map<String, String> pm) {
		persisterMap = pm;
		for(Map.Entry<String, String> me: pm.entrySet()) {
			register(me.getKey(), me.getValue());
		}
	}
	/**
	 * Returns persister for the specified class.
	 * @param entityClass
	 * @return persister for a given class 
	 */
	public static Persister getPersister(Class<?> entityClass) {
		return getPersister(entityClass.getName());
	}
	
	public static Set<String> getPersistentClasses() {
		return Collections.unmodifiableSet(constructorMap.keySet());
	}
	/**
	 * Determines if a given object is persistent.
	 * @param cls given class
	 * @return true if an object is persistent, else false
	 */
	public static boolean isPersistent(Class<?> cls) {
		return constructorMap.containsKey(cls.getName());
	}
	
	
	/**
	 * Returns persister that can manage a given persistent type.
	 * @param entityClassName type supported by the persister needed
	 * @return Persister requested if found/created.
	 */
	public static Persister getPersister(String entityClassName) {

		Persister p = null;
		try {
			//This is important to ensure class, subclass and persister are
			//initialized in proper order.
			Class.forName(entityClassName);
			
			Constructor<?> constructor = constructorMap.get(entityClassName);
			if (null != constructor) {
				// A new persister is constructed on every call, with the entity class name as its
				// argument; instances are not cached.
				p = (Persister) constructor.newInstance(entityClassName);
			} else {
				PersistenceException.throwNew(Errors.noConstructor(entityClassName));
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			PersistenceException.throwNew(Errors.generalError());
		}
		
		return p;
	}
	/**
	 * Persister registration for a controlled-entity. 
	 * Only one persister instance is allowed per controlled type.
	 * Registration attempt to assign persister for type already registered will throw
	 * a PersistenceException.
	 * @param entityClass controlled entity type.
	 * @param persisterClass persister type that can manage the controlled type.
	 */
	public static void register(Class<?> entityClass, Class<?> persisterClass) {
		register(entityClass.getName(), persisterClass.getName());
	}
	/**
	 * Persister registration for a controlled-entity. 
	 * Only one persister instance is allowed per controlled type.
	 * Registration attempt to assign persister for type already registered will throw
	 * a PersistenceException.
	 * @param persistentClass fully qualified class name of the controlled entity.
	 * @param persisterClass fully qualified class name of the persister; it must have a
	 * public constructor taking a single String.
	 * @throws PersistenceException
	 */	
	public static void register(String persistentClass, String persisterClass) {
		
		ServicesException forcedException = null;
		try {
			// Registration happens only once per entity class name; a second attempt takes the
			// duplicate branch.
			if (!constructorMap.containsKey(persistentClass)) {
				//Register the mapper.
				Mapper.register(Class.forName(persistentClass));
				//Prove that the persister can be used.
				Class<?> pclass = Class.forName(persisterClass);
				Constructor<?> constructor = null;
				Constructor<?>[] constructors = pclass.getConstructors();
				// The first public constructor whose only parameter is a String is chosen, to
				// match the newInstance(entityClassName) call in getPersister.
				for (Constructor<?> c : constructors) {
					if (c.getParameterTypes().length == 1) {
						if (c.getParameterTypes()[0].equals(String.class)) { 
							constructor = c;
							break;
						}
					}
				}
				if (null != constructor) {
					constructor.setAccessible(true);
					constructorMap.put(persistentClass,  constructor);
				} else {
					PersistenceException.throwNew(Errors.noConstructor(persistentClass));
				}
			} else {
				// The duplicate error is captured in forcedException so that, if it arrives as
				// some other ServicesException, the generic handler below rethrows it unchanged
				// rather than converting it to nonPersistentType.
				try {
					PersistenceException.rethrow(Errors.duplicatePersister(persistentClass));
				} catch (ServicesException se) {
					forcedException = se;
					throw se;
				}
			}
		} catch (PersistenceException pe) {
			logger.error(pe.getMessage(), pe);
			throw pe;
		} catch (Exception e) {
			if (null != forcedException) {
				throw forcedException;
			} else {
				logger.error(e.getMessage(), e);
				// Class-loading and reflection failures all surface as nonPersistentType for the
				// entity name.
				PersistenceException.throwNew(Errors.nonPersistentType(persistentClass));
			}
		}
	}
}
