/*
 * Runs one search against the configured persistence engine for a single channel and subject key
 * set, as of a given effective date.
 */
package com.ralnoro.ci.services.staging.tasking;

import com.ralnoro.ci.services.staging.dataobjects.StagedTreatment;
import com.ralnoro.ci.services.staging.persistence.PersistenceEngine;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class TreatmentRetrievalTask extends TreatmentTask implements Callable<List<StagedTreatment>> {
	private static final Logger log = Logger.getLogger(TreatmentRetrievalTask.class);

	private final Date effectiveDate;
	
	public TreatmentRetrievalTask(String businessContextCode, String channelCode, String subjectIdCode, List<String> subjectIds, String subjectHashSalt, Date effectiveDate) {
		super(businessContextCode, channelCode, subjectIdCode, subjectIds, subjectHashSalt);
		
		this.effectiveDate = effectiveDate;
	}

	@Override
	public List<StagedTreatment> call() throws Exception {
		// This stays null, not an empty list, when no engine is available or the search throws, so
		// callers must handle null.
		List<StagedTreatment> toReturn = null;
		
		try {
			PersistenceEngine pe = getPersistenceEngine();
			if (pe != null) {
				// Only the four base keys are used; no GUID or tracking code is appended, unlike
				// counting and removal.
				List<String> keys = generateKeys();
				toReturn = pe.search(effectiveDate, keys);
			}
		} catch (Throwable e) {
			log.error("Unknown problem in storage task.", e);
		}

		return toReturn;
	}
}
