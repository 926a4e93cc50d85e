/*
 * Writes a list of staged treatments to the configured persistence engine, one insert per
 * treatment. Each insert is keyed by the task's context plus that treatment's own GUID and
 * tracking code.
 */
package com.ralnoro.ci.services.staging.tasking;

import com.ralnoro.ci.services.staging.dataobjects.StagedTreatment;
import com.ralnoro.ci.services.staging.persistence.PersistenceEngine;

import java.util.List;

import org.apache.log4j.Logger;

public class TreatmentStorageTask extends TreatmentTask implements Runnable {
	private static final Logger log = Logger.getLogger(TreatmentStorageTask.class);

	private final List<StagedTreatment> treatments;
	
	public TreatmentStorageTask(String businessContextCode, String channelCode, String subjectIdCode, List<String> subjectIds, String subjectHashSalt, List<StagedTreatment> treatments) {
		super(businessContextCode, channelCode, subjectIdCode, subjectIds, subjectHashSalt);

		// A null list is rejected here rather than in run, because run catches and only logs every
		// error.
		if (treatments == null) {
			throw new NullPointerException("Treatments are not allowed to be null."); 
		}
		
		this.treatments = treatments;
	}

	@Override
	public void run() {
		try {
			PersistenceEngine pe = getPersistenceEngine();
			if (pe != null) {
				for (int x=0; x<treatments.size(); x++) {
					// A fresh key list is needed for each treatment because the two adds below
					// modify it; each insert gets six keys.
					List<String> keys = generateKeys();
					keys.add(treatments.get(x).getTreatment().getGuid());
					keys.add(treatments.get(x).getTreatment().getTrackingCode());
					
					pe.insert(keys, treatments.get(x));
				}
			}
		} catch (Throwable e) {
			// The loop stops at the first failing treatment, and the ones after it are not
			// attempted.
			log.error("Unknown problem in storage task.", e);
		}
	}
}
