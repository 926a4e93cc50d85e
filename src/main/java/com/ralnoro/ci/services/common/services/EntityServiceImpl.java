package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.bctx.BusinessContextServiceImpl;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.Persister;
import com.ralnoro.ci.services.common.persistence.PersisterFactory;
import com.ralnoro.ci.services.common.persistence.Search;
import com.ralnoro.ci.services.common.persistence.Transfer;
import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.persistence.ValueContainer;
import com.ralnoro.ci.services.common.persistence.entity.Record;
import com.ralnoro.ci.services.common.persistence.mapping.FieldMapping;
import com.ralnoro.ci.services.common.persistence.mapping.Mapper;
import com.ralnoro.ci.services.common.util.ReflectionUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The default implementation of the EntityService.
 */
public class EntityServiceImpl<T extends Serializable> implements EntityService<T> {

	/**
	 * Logs under the BusinessContextServiceImpl category, not this class.
	 */
	private static Logger logger = Logger.getLogger(BusinessContextServiceImpl.class);
	private static final UidGenerator uidGenerator = new UidGenerator();

	private Class<?> entityType;
	private Class<?> searchType;

	/**
	 * Create a new instance of EntityServiceImpl. 
	 * This constructor does not initialize the entity or search types.
	 */
	public EntityServiceImpl() {
	}

	/**
	 * Create a new instance of EntityServiceImpl.
	 * When using this constructor the EntityType will be registered with the Mapper if it is not registered yet.
	 * @param entityType - the Class type of the Entity this service services.
	 * @param searchType - the Class type of the Search implementation for this Entity.
	 */
	public EntityServiceImpl(Class<?> entityType, Class<?> searchType) {
		this.entityType = entityType;
		// Registration is skipped when the type is already known to the Mapper.
		if (!Mapper.isRegistered(entityType))
			Mapper.register(entityType);
		this.searchType = searchType;
	}

	/**
	 * Perform some basic validation of the Entity to ensure a valid state before persisting to the data store.
	 */
	public boolean validate(T entity) {
		// Only Record entities are checked, and they need both a uid and a name; every other type
		// passes.
		if (entity instanceof Record) {
			Record record = (Record) entity;
			if (record.getUid() == null || record.getName() == null)
				return false;
		}
		return true;
	}

	/**
	 * Create an instance of a particular implementation of the Search interface.
	 * This can be used in an API implementation to execute queries against the data store.
	 */
	public Search createSearch() {
		Search search = null;
		try {
			// Requires a public no-argument constructor; without one, this fails with a
			// configuration error.
			search = (Search) searchType.newInstance();
		} catch (Exception e) {
			PersistenceException.logAndThrow(Errors.configError(searchType));
		}
		return search;
	}

	/**
	 * Execute a search directly.
	 */
	@SuppressWarnings("unchecked")
	public List<T> executeSearch(Search search) {
		try {
			return search.<T>execute();
		} catch (Exception e) {
			PersistenceException.logAndThrow(Errors.generalError());
		}
		// Reached only if logAndThrow returns without throwing.
		return Collections.EMPTY_LIST;
	}

	/**
	 * Get the entity Type associated with this service instance.
	 */
	public Class<?> getEntityType() {
		return entityType;
	}

	/**
	 * Set the entity Type this service is servicing.
	 */
	public void setEntityType(Class<?> serviceType) {
		this.entityType = serviceType;
	}

	/**
	 * Create a new Entity instance with the supplied properties.
	 */
	public T create(Map<String, Object> properties) {
		T entity = createInstance(entityType);

		if (entity instanceof ValueContainer) {
			ValueContainer vc = (ValueContainer) entity;
			for (Map.Entry<String, Object> me : properties.entrySet())
				vc.setProperty(me.getKey(), me.getValue());

			// A uid passed in the properties is kept; one is generated only when it is missing.
			if (vc.getProperty("uid") == null)
				vc.setProperty("uid", uidGenerator.createId(entityType));
		} else {
			// Non-container entities always get a generated id written to the mapped id field,
			// which overwrites any id copied from the properties.
			new Transfer((Serializable) properties).to(entity);
			FieldMapping fm = Mapper.getIdMetadata(entityType);
			String uid = uidGenerator.createId(entityType);
			ReflectionUtil.setFieldValue(entity, fm.field(), uid, true);
		}

		// Validation runs after the uid is set, so a Record without a supplied uid still passes
		// the uid check.
		if (validate(entity)) {
			PersisterFactory.getPersister(entityType).persist(entity);
		} else
			throw new PersistenceException(Errors.invalidState(entity));
		return entity;
	}

	/**
	 * Locate a persisted Entity instance based on it's id/uid
	 */
	@SuppressWarnings("unchecked")
	public T load(String uid, Boolean readOnly) {
		return (T) PersisterFactory.getPersister(entityType).load(uid, readOnly);
	}

	/**
	 * Locate a persisted Entity instance based on it's id/uid
	 */
	@SuppressWarnings("unchecked")
	public T load(String uid) {
		return (T) PersisterFactory.getPersister(entityType).load(uid);
	}
	
	/**
	 * Load all Entity objects of supported type
	 */
	@SuppressWarnings("unchecked")
	public List<T> loadAll() {
		Persister p = PersisterFactory.getPersister(entityType);
		return p.createSearch().<T>execute();
	}

	/**
	 * Locate a persisted Entity instance based on it's id/uid 
	 * and convert to another representation (allows for POJO representations of the 'Entity')
	 */
	public Serializable loadAs(String uid, Class<? extends Serializable> asType) {
		Serializable valueObject = null;
		// Loads read-only. Returns null when no entity exists for the uid.
		Serializable entity = load(uid, true);
		if (entity != null) {
			valueObject = createInstance(asType);
			Transfer t = new Transfer(entity);
			t.to(valueObject);
		}
		return valueObject;
	}

	/**
	 * Merge an updated entity to persistent store
	 */
	public T merge(T entity) {
		String uid = null;
		try {
			if (!validate(entity))
				throw new PersistenceException(Errors.invalidState(entity));
			if (entity instanceof Record) {
				Record rec = (Record) entity;
				uid = rec.getUid();
				// The global lock is checked whatever the record says about its lock; saving is
				// refused if another session owns the lock.
				if (uid != null) {
					Lock lock = GlobalLockService.getLock(rec.getUid());
					//If the entity is locked and locked by another session - cannot save
					if (lock != null && !lock.getLockOwner().equals(ServiceContext.get().getSessionId()))
						PersistenceException.logAndThrow(Errors.saveNotAllowed(rec, lock.getLockOwner(), ServiceContext
								.get().getSessionId()));
				}
			}
			// Releases the lock before merging, even when uid is null for a non-Record entity.
			unlock(uid);

			return (T) PersisterFactory.getPersister(entityType).merge(entity);
		} catch (PersistenceException e) {
			logger.error(e.getMessage(), e);
			throw e;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new PersistenceException(Errors.generalError());
		}
	}

	public Boolean lock(String uid) {
		return PersisterFactory.getPersister(entityType).lock(uid);
	}

	public Boolean unlock(String uid) {
		return PersisterFactory.getPersister(entityType).unlock(uid);
	}

	public Lock getLockInfo(String uid) {
		return PersisterFactory.getPersister(entityType).getLockInfo(uid);
	}

	public void delete(String uid) {
		PersisterFactory.getPersister(entityType).delete(uid);
	}

	protected T createInstance(Class<?> ofType) {
		try {
			return (T) ofType.newInstance();
		} catch (Exception e) {
			PersistenceException.logAndThrow(Errors.noConstructor(ofType.getName()));
		}
		// Reached only if logAndThrow returns without throwing.
		return null;
	}
}
