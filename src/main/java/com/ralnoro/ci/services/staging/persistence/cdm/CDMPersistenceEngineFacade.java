/*
 * Wraps the engine above behind the PersistenceEngine interface so that a failure to build it does
 * not stop the program. Construction errors are caught and the engine reference is left null. From
 * then on every call logs a warning and returns an empty or zero result instead of delegating.
 */
package com.ralnoro.ci.services.staging.persistence.cdm;

import com.ralnoro.ci.services.staging.dataobjects.StagedTreatment;
import com.ralnoro.ci.services.staging.persistence.PersistenceEngine;
import com.ralnoro.ci.services.staging.persistence.PersistenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class CDMPersistenceEngineFacade implements PersistenceEngine {
	private static final Logger log = Logger.getLogger(CDMPersistenceEngineFacade.class);
	
	/**
	 * Null when construction failed; each method tests it on every call before delegating.
	 */
	CDMPersistenceEngine engine = null;
	
	public CDMPersistenceEngineFacade() {
		try {
			engine = new CDMPersistenceEngine();
		} catch (Throwable t) {
			// The system property only decides whether the failure is logged, because engine is
			// null either way: the assignment above never completed. Boolean.getBoolean is true
			// only when the property holds the text "true", in any case.
			if (!Boolean.getBoolean("ci.memory.engine")) {
				if (log.isDebugEnabled()) {
					log.debug("Failed creating CDMPersistenceEngine.", t);
				}
				if (log.isInfoEnabled()) {
					log.info("Realtime datastore not configured.");
				}
				engine = null;
			}
		}
	}
	
	@Override
	public void insert(List<String> keys, StagedTreatment treatment) {
		if (engine != null) {
			engine.insert(keys, treatment);
		} else {
			log.warn("Attempt to use realtime datastore which is not properly configured.");
		}
	}

	@Override
	public List<StagedTreatment> remove(List<String> keys, boolean retrieveTreatments) {
		if (engine != null) {
			return engine.remove(keys, retrieveTreatments);
		} else {
			log.warn("Attempt to use realtime datastore which is not properly configured.");
			// This is an immutable empty list, while search below returns a new mutable one, so
			// callers must not add to what remove gives back.
			return Collections.emptyList();
		}
	}

	@Override
	public List<StagedTreatment> search(Date effectiveDate, List<String> keys) {
		if (engine != null) {
			return engine.search(effectiveDate, keys);
		} else {
			log.warn("Attempt to use realtime datastore which is not properly configured.");
			return new ArrayList<StagedTreatment>();
		}
	}

	@Override
	public long count(List<String> keys) {
		if (engine != null) {
			return engine.count(keys);
		} else {
			log.warn("Attempt to use realtime datastore which is not properly configured.");
			return 0;
		}
	}		
	
	@Override
	public int getStagingType() {
		return PersistenceManager.STAGING_TYPE_GIO;
	}
}
