/*
 * Periodically removes expired export files and their jobs. afterPropertiesSet creates a named
 * critical section and schedules JobAuditTask on the timer. Unless unitTest is set, it also starts
 * a thread that prepares the export temp directory. Each audit enters the critical section and
 * collects the locations of export jobs idle longer than MAX_AGE whose job is also the latest
 * accessed one for that location. It passes them to JobUtil.removeTmpFiles, which deletes those
 * files, any orphaned files and the matching jobs. destroy cancels the timer.
 */
package com.ralnoro.analytics.mo.rest.util;

import com.ralnoro.analytics.mo.rest.common.JobStore;
import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationService;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * JobCacheMonitor implements a task that periodically audits the export jobs
 * in the job store and removes the temporary files of the jobs that have expired.
 */
public class JobCacheMonitor implements InitializingBean, DisposableBean {

	private static final Logger LOG = Logger.getLogger(JobCacheMonitor.class.getName());

	private static final String MO_JOB_AUDIT_SYNC = "JOB_AUDIT_SYNC";

	private static final long   MILLISECONDS_IN_MINUTE		  = (1000 * 60);
	/**
	 * Holds 1000 * 60 * 15 = 900000 ms, fifteen minutes, which AUDIT_INTERVAL supplies as both the
	 * first delay and the period of the audit.
	 */
	private static final long   MILLISECONDS_IN_HOUR		  = (1000 * 60 * 15);
	private static final Long   AUDIT_INTERVAL                = MILLISECONDS_IN_HOUR;
	public  static final long   MAX_AGE                       = 1000 * 60 * 60;	// one hour

	@Autowired
	private JobStore jobStore;

	@Autowired
	private CISynchronizationService synchronizationService;

	@Autowired
	private JobUtil jobUtil;

	private CICriticalSection         auditCS                 = null;
	/**
	 * The timer thread name carries the cluster ID; the timer exists from construction and is
	 * cancelled in destroy.
	 */
	private final Timer               auditTimer              = new Timer("JobAuditTask_" + ClusterUtil.getClusterID());
	private boolean                   unitTest                = false;

	
	public JobCacheMonitor() {
	}

	/**
	 *	If "unitTest" is true then the export directory will not be initialized when
	 *  this object is initialized.
	 */
	public JobCacheMonitor(boolean unitTest) {
		this.unitTest = unitTest;
	}

	/**
	 *  Drive the audit functionality
	 */
	private final class JobAuditTask extends TimerTask {

		@Override
		public void run() {
			if (LOG.isTraceEnabled()) {
				LOG.trace("JobAuditTask() : " + ClusterUtil.getClusterID());
			}

			try {
				auditCS.enter();

				Set<String> filesToRemove = new TreeSet<String>();
				DateTime currentTime = new DateTime();

				for (JobDO job : jobStore.values()) {
					if (job.getJobType() == MediaConst.JobType.export) {
						LOG.debug("Expire: " + job.getLastAccess().plus(MAX_AGE) + "   current== " + currentTime);

						// Example: a last access at 10:00 gives an expiry of 11:00; an audit at
						// 11:05 counts the job as expired, while one at exactly 11:00 does not,
						// since isAfter is strict.
						if (currentTime.isAfter(job.getLastAccess().plus(MAX_AGE))) {
							// Keeps a file still used by a more recently accessed job: with jobs
							// accessed at 10:00 and 10:50 on one location, the 10:00 job is not
							// first in the set, so the file stays until the 10:50 job also
							// expires.
							if (isLatestExportForLocation(job)) {
								filesToRemove.add(job.getLocation());
								LOG.info("Found expired export job: " + job.getId() + " location: " + job.getLocation());
							}
						}
					}
				}

				jobUtil.removeTmpFiles(filesToRemove);
			}
			catch (Exception e) {
				// Failures are logged at debug level only, so the timer keeps running and later
				// audits still happen.
				LOG.debug("JobAuditTask.run() " + e.getMessage());
			}
			finally {
				auditCS.exit();
			}
		}

		private boolean isLatestExportForLocation(JobDO job) {
			TreeSet<JobDO> jobs = jobUtil.getJobsForLocation(job.getLocation());

			if (jobs.isEmpty()) {
				return true;
			}

			JobDO first = jobs.first();

			boolean latest = job.getId().equals(first.getId());

			return latest;
		}
	}

	/**
	 * Ensure that the export temporary directory exists
	 */
	private void initExportDirectory() {
		if (! unitTest) {
			//
			// init export directory in its own thread
			//
			new Thread(new Runnable() {
				public void run() {
					try {
						WebAppContext.waitForWIPServices();
						// Waits a further 15 seconds after the services are ready before the
						// directory is created.
						Thread.sleep(1000 * 15);
						jobUtil.initializeTempDirectory();
					}
					catch (Exception e) {
						LOG.error("Temp directory init: " + e.getMessage());
					}
				}
			}).start();
		}
	}

	public void afterPropertiesSet() throws Exception {
		LOG.debug("Initializing ...");
		auditCS     = synchronizationService.createCICriticalSection(MO_JOB_AUDIT_SYNC);
		auditTimer.scheduleAtFixedRate(new JobAuditTask(), AUDIT_INTERVAL, AUDIT_INTERVAL);

		initExportDirectory();
	}

	public void destroy() {
		auditTimer.cancel();
	}
}
