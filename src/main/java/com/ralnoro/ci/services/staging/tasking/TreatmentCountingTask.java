/*
 * Counts staged treatments by fanning one request out into single-key-set tasks on the shared
 * TaskManager, then waiting on each future in submission order and adding up the results. The
 * outer task carries no channel. Each inner task gets one channel and one treatment GUID, or null
 * for either when its list is null or empty. It builds its keys through the base class. Any
 * exception while submitting or waiting is logged, and the sum gathered so far is returned.
 */
package com.ralnoro.ci.services.staging.tasking;

import com.ralnoro.ci.services.staging.persistence.PersistenceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

/**
 * Splits the count into TreatmentCountingTaskSingle tasks, one per channel and treatment GUID
 * combination, and sums up their results.
 */
public class TreatmentCountingTask extends TreatmentTask implements Callable<Long> {
	
	private static final Logger log = Logger.getLogger(TreatmentCountingTask.class);
	
	private final List<String> treatmentGuids;
	private final List<String> channelCds;

	public TreatmentCountingTask(String businessContextCode, String subjectIdCode, List<String> subjectIds, String subjectHashSalt, List<String> channelCds, List<String> treatmentGuids) {
		super(businessContextCode, null, subjectIdCode, subjectIds, subjectHashSalt);
		
		this.treatmentGuids = treatmentGuids;
		this.channelCds = channelCds;
	}

	@Override
	public Long call() throws Exception {
		Long toReturn = new Long(0);
		
		try {
			ArrayList<Future<Long>> taskList = new ArrayList<Future<Long>>();
			
			// With 2 channels and 3 GUIDs this submits 6 tasks; with 2 channels and no GUIDs it
			// submits 2, one per channel with a null GUID.
			if (channelCds != null) {
				for (String channel : channelCds) {
					if (treatmentGuids != null) {
						for (String treatmentGuid : treatmentGuids) {
							taskList.add(TaskManager.getTaskManager().submit(new TreatmentCountingTaskSingle(getBusinessContextCode(), channel, getSubjectIdCode(), getSubjectIds(), getSubjectHashSalt(), treatmentGuid)));
						}
					}
					
					// no treatment GUIDs: count everything matching the channel, business context and subject data.
					if (treatmentGuids == null || treatmentGuids.size() == 0) {
						taskList.add(TaskManager.getTaskManager().submit(new TreatmentCountingTaskSingle(getBusinessContextCode(), channel, getSubjectIdCode(), getSubjectIds(), getSubjectHashSalt(), null)));
					}
				}
			}
			
			// no channels: count by treatment GUID only.
			if (channelCds == null || channelCds.size() == 0) {
				// This block runs only when no channel was given, so it and the block above never
				// both submit; with no channels and no GUIDs a single task counts on the base keys
				// alone.
				if (treatmentGuids != null) {
					for (String treatmentGuid : treatmentGuids) {
						taskList.add(TaskManager.getTaskManager().submit(new TreatmentCountingTaskSingle(getBusinessContextCode(), null, getSubjectIdCode(), getSubjectIds(), getSubjectHashSalt(), treatmentGuid)));
					}
				}
				
				// and this will take care of on both not Guids and not channels.
				if (treatmentGuids == null || treatmentGuids.size() == 0) {
					taskList.add(TaskManager.getTaskManager().submit(new TreatmentCountingTaskSingle(getBusinessContextCode(), null, getSubjectIdCode(), getSubjectIds(), getSubjectHashSalt(), null)));
				}
			}
			
			for (Future<Long> task : taskList) {
				// Each get blocks until that task finishes, and the Long total is unboxed and
				// reboxed on every addition.
				toReturn += task.get();
			}
		} catch (Throwable t) {
			log.error("Problem in counting task.", t);
		}
		
		return toReturn;
	}
	
	
	private class TreatmentCountingTaskSingle extends TreatmentTask implements Callable<Long> {
		private final String treatmentGuid;

		public TreatmentCountingTaskSingle(String businessContextCode, String channelCode, String subjectIdCode, List<String> subjectIds, String subjectHashSalt, String treatmentGuid) {
			super(businessContextCode, channelCode, subjectIdCode, subjectIds, subjectHashSalt);

			this.treatmentGuid = treatmentGuid;
		}
		
		@Override
		public Long call() {
			try {
				PersistenceEngine pe = getPersistenceEngine();
				if (pe != null) {
					List<String> keys = generateKeys();
					// A null GUID adds nothing, so the key list stays at the four base entries
					// instead of getting a placeholder as removal does.
					if (treatmentGuid != null) {
						keys.add(treatmentGuid); 
					}
					
					return pe.count(keys);
				}
			} catch (Throwable t) {
				log.error("Unknown problem in counting task.", t);
			}
			
			// Zero is also the result when no engine is available, so a missing store counts as no
			// treatments.
			return 0L;
		}

	}
}
