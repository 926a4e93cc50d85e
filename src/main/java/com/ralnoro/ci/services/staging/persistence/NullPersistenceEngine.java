/*
 * Implements the persistence engine as a no-op: inserts are dropped, and search, remove and count
 * always report nothing, each logging only a trace line. PersistenceManager installs this engine
 * when nothing else is registered, and isNullPersistenceEngine detects it by type, so callers can
 * tell that staging is off. Unlike the keyed and RDBMS engines, its search is not final and
 * applies no date filtering.
 */
package com.ralnoro.ci.services.staging.persistence;

import com.ralnoro.ci.services.staging.dataobjects.StagedTreatment;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The NullPersistenceEngine does not store or return any data.
 * 
 *
 */
public class NullPersistenceEngine implements PersistenceEngine {
	private static final Logger log = Logger.getLogger(NullPersistenceEngine.class);
	
	/**
	 * NullPersistenceEngine constructor to log initialization
	 */
	public NullPersistenceEngine() {
		super();
		log.info("Null persistence engine created.");
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.staging.persistence.PersistenceEngine#insert(java.util.List, com.ralnoro.ci.services.staging.dataobjects.StagedTreatment)
	 */
	@Override
	public void insert(List<String> keys, StagedTreatment treatment) {
		// The staged treatment is discarded, so a later search or count will not see it.
		log.trace("<-> insert()");
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.staging.persistence.PersistenceEngine#search(java.util.Date, java.util.List)
	 */
	@Override
	public List<StagedTreatment> search(Date effectiveDate, List<String> keys) {
		log.trace("<-> search()");
		// Collections.emptyList is immutable, so callers must not add to or remove from the
		// result.
		return Collections.emptyList();
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.staging.persistence.PersistenceEngine#remove(java.util.List, boolean)
	 */
	@Override
	public List<StagedTreatment> remove(List<String> keys, boolean retrieveTreatments) {
		log.trace("<-> remove()");
		return Collections.emptyList();
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.staging.persistence.PersistenceEngine#count(java.util.List)
	 */
	@Override
	public long count(List<String> keys) {
		log.trace("<-> count()");
		// Always zero, whatever the keys, which matches search and remove returning nothing.
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.staging.persistence.PersistenceEngine#getStagingType()
	 */
	@Override
	public int getStagingType() {
		// Reports the null staging type, matching the instanceof test in
		// PersistenceManager.isNullPersistenceEngine.
		return PersistenceManager.STAGING_TYPE_NULL;
	}
}
