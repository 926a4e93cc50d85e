package com.ralnoro.analytics.mo.rest.common;

import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.ci.services.common.cache.CICacheFactory;
import com.ralnoro.ci.services.common.cache.CISharedCache;
import com.ralnoro.ci.services.common.cache.SharedCacheUtil;
import com.ralnoro.ci.services.common.cache.listener.CacheEventListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Job store is an abstraction that keeps the Jobs that have been created in
 * an expiring cache.
 * 
 */
public class JobStore {

	private static final Logger LOG = Logger.getLogger(JobStore.class);

	/** Is fetched from the system property sas.unit.test.mode */
	private final static boolean unitTestMode = Boolean.getBoolean("sas.unit.test.mode");

	/** Job store name for cache */
	public static final String MO_JOB_STORE = "MO_JOB_STORE";

	/** Maps job ids to jobs */
	private Map<String, Serializable> jobMap = null;

	/**
	 * Default constructor.
	 */
	public JobStore() {
		if (!unitTestMode) {
			// In unit test mode jobMap stays null until setJobMap is called, so every other method
			// throws NullPointerException until then.
			jobMap = CICacheFactory.createExpiringCache("moRestJobsExpiryCache", new JobsExpiryCallBack());
			LOG.debug("JobStore init: expiryCache == " + jobMap);
		}
	}

	/**
	 * Fetches the JobDO for the given jobId. If jobId is not found, null is
	 * returned.
	 * 
	 * @param jobId
	 * @return jobDO or null
	 */
	public JobDO get(String jobId) {
		Object obj = jobMap.get(jobId);
		if (obj != null) {
			// Entries of another type are logged and reported as not found, so callers only ever
			// get a JobDO or null.
			if (obj instanceof JobDO) {
				return (JobDO) obj;
			} else {
				LOG.error("JobId " + jobId + "  NOT jobDO..." + obj);
			}
		}
		LOG.debug("JobId " + jobId + "  NOT found...");
		return null;
	}

	/**
	 * Adds the JobDO for the given jobId.
	 * 
	 * @param key
	 *            [jobId]
	 * @param value
	 * @return the jobDO that it replaced
	 */
	public JobDO put(String key, JobDO value) {
		if (key != null) {
			// A null key is ignored and returns null; the replaced value is deserialized because
			// the cache may hold it in serialized form.
			return deSerialize(jobMap.put(key, value));
		}
		return null;
	}

	public List<JobDO> values() {
		List<JobDO> list = new ArrayList<JobDO>();
		// Values are cast directly without deserializing, and a non-JobDO entry throws
		// ClassCastException.
		for (Serializable value : jobMap.values()) {
			list.add((JobDO) value);
		}
		return list;
	}

	public void addListener(CacheEventListener listener) {
		// The test HashMap is not a CISharedCache, so listeners are skipped in that mode to avoid
		// a cast failure.
		if (!unitTestMode) {
			((CISharedCache) jobMap).addListener(listener);
		}
	}

	public boolean isEmpty() {
		return jobMap.isEmpty();
	}

	/**
	 * Removes the job for the given id and returns the JobDO reference.
	 * 
	 * @param jobId
	 * @return null or jobDO
	 */
	public JobDO remove(String jobId) {
		if (jobId != null) {
			return deSerialize(jobMap.remove(jobId));
		}
		return null;
	}

	/**
	 * This is ONLY testing and NOT meant to be called at runtime To enforce
	 * that check we check the System property "sas.unit.test.mode"
	 * 
	 * @param jobMapContent
	 */
	public void setJobMap(Map<String, JobDO> jobMapContent) {

		// Refuses to run outside unit test mode so the expiring cache can never be swapped for a
		// plain map.
		if (!unitTestMode) {
			throw new RuntimeException("Interface for testing only!!!!");
		} else {
			if (jobMap == null) {
				jobMap = new HashMap<String, Serializable>();
			} else {
				// Existing entries are dropped first, so the map holds exactly jobMapContent
				// afterwards; null leaves it empty.
				jobMap.clear();
			}

			if (jobMapContent != null) {
				jobMap.putAll(jobMapContent);
			}
		}
	}

	/**
	 * Decodes a value previously stored in the jobMap into a JobDO.
	 * 
	 * @param value
	 *            object from the jobMap (previously stored)
	 * @return JobDO or null
	 */
	private JobDO deSerialize(Serializable value) {
		JobDO job = null;
		if (value != null) {
			// Null passes straight through, so a missing key maps to null instead of reaching the
			// deserializer.
			job = (JobDO) SharedCacheUtil.deserialize(value);
		}
		return job;
	}
}
