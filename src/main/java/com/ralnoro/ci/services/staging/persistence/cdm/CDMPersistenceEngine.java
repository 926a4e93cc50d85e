/*
 * A persistence engine built on the relational base engine whose operations keep nothing, so
 * inserts are dropped and lookups come back empty, null or zero.
 */
package com.ralnoro.ci.services.staging.persistence.cdm;

import com.ralnoro.ci.services.staging.dataobjects.StagedTreatment;
import com.ralnoro.ci.services.staging.persistence.PersistenceManager;
import com.ralnoro.ci.services.staging.persistence.RDBMSPersistenceEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Only searchImpl is overridden on the search side; the public search method that the facade calls
 * comes from the base class.
 */
public class CDMPersistenceEngine extends RDBMSPersistenceEngine {
	private static final Logger log = Logger.getLogger(CDMPersistenceEngine.class);
	
	/**
	 * Every operation here is an empty body that stores nothing; remove returns null, searchImpl returns an empty list
	 * and count returns 0.
	 */
	@Override
	public void insert(List<String> keys, StagedTreatment treatment) {
		
	}

	@Override
	public List<StagedTreatment> remove(List<String> keys, boolean retrieveTreatments) {
		
		return null;
	}

	@Override
	public long count(List<String> keys) {
		
		return 0;
	}

	@Override
	protected List<StagedTreatment> searchImpl(Date effectiveDate, List<String> keys) {
		
		return new ArrayList<StagedTreatment>();
	}

	@Override
	public int getStagingType() {
		
		// This is the same staging type constant the facade reports, so callers see one type
		// whichever of the two objects they hold.
		return PersistenceManager.STAGING_TYPE_GIO;
	}

}
