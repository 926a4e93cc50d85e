/*
 * Base for persisters of Record subtypes. The constructor resolves the entity class from its name,
 * and that class later supplies getPersistentType and toString. Subclasses implement search,
 * persist, merge, load, delete and lock. This class keeps the shared result limit and a guard that
 * checks for a service context. PersisterFactory creates subclasses reflectively by passing the
 * entity class name to a single String constructor.
 */
package com.ralnoro.ci.services.common.persistence;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.persistence.entity.Record;

import org.apache.log4j.Logger;

/**
 * Base class for all persisters that provides essential functionality.
 * @param <T> Type stored and managed by the persister
 *
 */
public abstract class AbstractPersister<T extends Record> implements Persister<T>  {
	
	private static Logger logger = Logger.getLogger(AbstractPersister.class);
	/**
	 * Starts at 1000. setMaxResults unboxes its Integer argument into this int, so passing null
	 * throws NullPointerException.
	 */
	private int maxResults = 1000;
	private boolean autoCommit = true;
	private Class<?> entityClass;
	
	/**
	 * If the class cannot be loaded, the exception is logged and reported through
	 * PersistenceException.rethrow with a noConstructor code for that name.
	 */
	protected AbstractPersister(String entityClassName) {
		try { 
			entityClass = Class.forName(entityClassName);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			PersistenceException.rethrow(Errors.noConstructor(entityClassName));
		}
	}
	
	@Override
	abstract public Search createSearch();

	@Override
	public String getPersistentType() {
		return entityClass.getName();
	}


	@Override
	public Integer getMaxResults() {
		return maxResults;
	}

	@Override
	public void setMaxResults(Integer maxRslts) {
		this.maxResults = maxRslts;
	}

	@Override
	abstract public void persist(T entity);

	@Override
	abstract public T merge(T entity);

	/**
	 * Delegates to the two-argument form with locking turned off.
	 */
	@Override
	public T load(String id) {		
		return load(id, false);
	}

	@Override
	abstract public T load(String id, Boolean lockOnLoad);

	@Override
	abstract public void  delete(String id);
	
	@Override
	abstract public Boolean lock(String id);

	@Override
	abstract  public Boolean unlock(String id);
	
	protected Class<?> getEntityClass() {
		return entityClass;
	}
	/**
	 * Subclasses call this before work that needs a context; it throws a noPersistenceContext
	 * error when ServiceContext reports none.
	 */
	protected void errorIfNoContext() {
		if (!ServiceContext.isAvailable()) {
			throw new PersistenceException(Errors.noPersistenceContext());
		}
	}
	/**
	 * Produces a multi-line form such as "MyPersister{", "  persistentType=com.x.User", "
	 * autoCommit=true", "}".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName()).append('{').append('\n');
		sb.append("  ").append("persistentType=").append(entityClass.getName()).append('\n');
		sb.append("  ").append("autoCommit=").append(autoCommit).append('\n');
		sb.append('}');
		return sb.toString();
	}

}
