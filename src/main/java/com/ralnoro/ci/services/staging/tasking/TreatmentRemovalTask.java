/*
 * Removes staged treatments by submitting single-key-set removal tasks to the shared TaskManager,
 * one per channel combined with each treatment GUID or tracking code. It then concatenates the
 * lists those tasks return, in submission order. The outer task carries no channel, and the
 * retrieveTreatments flag is handed unchanged to every engine call. A failure while submitting or
 * waiting is logged, and the treatments collected so far are returned.
 */
package com.ralnoro.ci.services.staging.tasking;

import com.ralnoro.ci.services.staging.dataobjects.StagedTreatment;
import com.ralnoro.ci.services.staging.persistence.PersistenceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Removes staged treatments by submitting one TreatmentRemovalTaskSingle per combination of channel and
 * treatment GUID or tracking code, and collects the treatments they return.
 */
public class TreatmentRemovalTask extends TreatmentTask implements Callable<List<StagedTreatment>> {
	private static final Logger log = Logger.getLogger(TreatmentRemovalTask.class);

	private final List<String> treatmentGuids;
	private final List<String> channelCds;
	private final List<String> treatmentTrackingCds;
	private final boolean retrieveTreatments;

	public TreatmentRemovalTask(String businessContextCode, String subjectIdCode, List<String> subjectIds, String subjectHashSalt, List<String> channelCds, List<String> treatmentGuids, List<String> treatmentTrackingCds, boolean retrieveTreatments) {
		super(businessContextCode, null, subjectIdCode, subjectIds, subjectHashSalt);
		
		this.treatmentGuids = treatmentGuids;
		this.channelCds = channelCds;
		this.retrieveTreatments = retrieveTreatments;
		this.treatmentTrackingCds = treatmentTrackingCds;
	}

	@Override
	public List<StagedTreatment> call() {
		List<StagedTreatment> toReturn = new ArrayList<StagedTreatment>();
		
		try {
			ArrayList<Future<List<StagedTreatment>>> taskList = new ArrayList<Future<List<StagedTreatment>>>();
			
			if (channelCds != null) {
				for (String channel : channelCds) {
					if (treatmentGuids != null) {
						for (String treatmentGuid : treatmentGuids) {
							taskList.add(TaskManager.getTaskManager().submit(new TreatmentRemovalTaskSingle(getBusinessContextCode(), channel, getSubjectIdCode(), getSubjectIds(), getSubjectHashSalt(), treatmentGuid, null, retrieveTreatments)));
						}
					}
					
					// A catch-all task for the channel is added only when neither GUIDs nor
					// tracking codes were given. For example, one channel, 2 GUIDs and 1 tracking
					// code give 3 tasks, and none of them has both values null.
					if ((treatmentGuids == null || treatmentGuids.size() == 0) && (treatmentTrackingCds == null || treatmentTrackingCds.size() == 0)) {
						taskList.add(TaskManager.getTaskManager().submit(new TreatmentRemovalTaskSingle(getBusinessContextCode(), channel, getSubjectIdCode(), getSubjectIds(), getSubjectHashSalt(), null, null, retrieveTreatments)));
					}
					
					// A GUID and a tracking code never share a task: GUID tasks carry a null
					// tracking code, and tracking tasks carry a null GUID.
					if (treatmentTrackingCds != null) {
						for (String trackingCd : treatmentTrackingCds) {
							taskList.add(TaskManager.getTaskManager().submit(new TreatmentRemovalTaskSingle(getBusinessContextCode(), channel, getSubjectIdCode(), getSubjectIds(), getSubjectHashSalt(), null, trackingCd, retrieveTreatments)));
						}	
					}
				}
			}
			
			// The same three kinds of task are submitted here with a null channel, but only when
			// no channel was given. With every list empty, exactly one task is submitted, using
			// the base keys plus the GUID placeholder.
			if (channelCds == null || channelCds.size() == 0) {
				if (treatmentGuids != null) {
					for (String treatmentGuid : treatmentGuids) {
						taskList.add(TaskManager.getTaskManager().submit(new TreatmentRemovalTaskSingle(getBusinessContextCode(), null, getSubjectIdCode(), getSubjectIds(), getSubjectHashSalt(), treatmentGuid, null, retrieveTreatments)));
					}
				}
				
				if ((treatmentGuids == null || treatmentGuids.size() == 0) && (treatmentTrackingCds == null || treatmentTrackingCds.size() == 0)) {
					taskList.add(TaskManager.getTaskManager().submit(new TreatmentRemovalTaskSingle(getBusinessContextCode(), null, getSubjectIdCode(), getSubjectIds(), getSubjectHashSalt(), null, null, retrieveTreatments)));
				}
				
				if (treatmentTrackingCds != null) {
					for (String trackingCd : treatmentTrackingCds) {
						taskList.add(TaskManager.getTaskManager().submit(new TreatmentRemovalTaskSingle(getBusinessContextCode(), null, getSubjectIdCode(), getSubjectIds(), getSubjectHashSalt(), null, trackingCd, retrieveTreatments)));
					}	
				}
			}
			
			for (Future<List<StagedTreatment>> task : taskList) {
				// Results are appended in the order the tasks were submitted, not the order they
				// finish, since each get waits for its own task.
				toReturn.addAll(task.get());
			}
		} catch (Throwable t) {
			log.error("Problem in removal task.", t);
		}
		
		return toReturn;
	}

	
	private class TreatmentRemovalTaskSingle extends TreatmentTask implements Callable<List<StagedTreatment>> {
		private final String treatmentGuid;
		private final boolean retrieveTreatments;
		private final String treatmentTrackingCode;

		public TreatmentRemovalTaskSingle(String businessContextCode, String channelCode, String subjectIdCode, List<String> subjectIds, String subjectHashSalt, String treatmentGuid, String treatmentTrackingCode, boolean retrieveTreatments) {
			super(businessContextCode, channelCode, subjectIdCode, subjectIds, subjectHashSalt);

			this.treatmentGuid = treatmentGuid;
			this.retrieveTreatments = retrieveTreatments;
			this.treatmentTrackingCode = treatmentTrackingCode;
		}
		
		@Override
		public List<StagedTreatment> call() {
			try {
				PersistenceEngine pe = getPersistenceEngine();
				if (pe != null) {
					List<String> keys = generateKeys();
					// The key list always gets a fifth entry: the GUID, or a run of 16 question
					// marks when there is none. This keeps a tracking code, when present, in sixth
					// place.
					if (treatmentGuid != null) {
						keys.add(treatmentGuid); 
					} else {
						keys.add(StringUtils.repeat("?", 16));
					}
					
					// The possible key shapes are base four plus GUID (5 keys), base four plus
					// placeholder (5 keys), or base four plus placeholder plus tracking code (6
					// keys).
					if (treatmentTrackingCode != null) {
						keys.add(treatmentTrackingCode); 
					}
					
					return pe.remove(keys, retrieveTreatments);
				}
			} catch (Throwable t) {
				log.error("Unknown problem in removal task.", t);
			}
			
			// This immutable empty list is returned when no engine is available or the removal
			// threw.
			return Collections.emptyList();
		}
		
	}
}
