/*
 * Finds export jobs by file location and deletes export temp files together with the jobs that
 * point at them. Each public remove method and initializeTempDirectory goes through the private
 * removeTmpFiles, which runs a FileCleanup as the server admin on a pooled workspace connection.
 * Given no locations, the cleanup only ensures the export directory. Otherwise it may add orphaned
 * temp files, deletes each listed file that exists, and removes from the job store every export
 * job whose location equals that file. Cleanup failures are logged rather than thrown.
 */
package com.ralnoro.analytics.mo.rest.util;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.rest.common.JobStore;
import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.impl.PathHelper;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationService;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 *  JobUtil encapsulates functionality used to delete job related files.
 */
public class JobUtil {

	private static final Logger LOG = Logger.getLogger(JobUtil.class.getName());

	/**
	 * Orders jobs newest first, so the first element of the set from getJobsForLocation is the
	 * most recently accessed job.
	 */
	private Comparator<JobDO> descendingLastAccessedComparator = new JobComparator();

	@Autowired
	protected WorkspaceConnectionFactory workspaceConnectionFactory;

	@Autowired
	private JobStore jobStore;

	@Autowired
	private Configuration configuration;
	
	@Autowired
	private PathHelper pathHelper;

	@Autowired
	private CISynchronizationService synchronizationService;

	@Autowired
	private IContextService contextService;

	private boolean tempDirInitialized = false;

	/**
	 * @param location - the location
	 * @return the set of jobs in the shared data region that have the same value for the location attribute.  Only 'export' jobs will
	 * be returned by this method.
	 */
	public TreeSet<JobDO> getJobsForLocation(String location) {
		// The location must be non-null because equals is called on it; jobs equal in both last
		// access and creation time count as one in the TreeSet, so only one of them is returned.
		TreeSet<JobDO> jobset = new TreeSet<JobDO>(descendingLastAccessedComparator);
		for (JobDO job : jobStore.values()) {
			if (job.getJobType() == MediaConst.JobType.export && job.getLocation() != null &&
					location.equals(job.getLocation())) {
				LOG.debug(job.getLastAccess() + "   ID==" + job.getId());
				jobset.add(job);
			}
		}
		return jobset;
	}

	private class JobComparator implements Comparator<JobDO> {
		public int compare(JobDO job1, JobDO job2) {
			// Comparing job2 to job1 reverses the natural order: a last access of 10:50 sorts
			// ahead of 10:00, and equal access times fall back to the later creation time first.
			int value = job2.getLastAccess().compareTo(job1.getLastAccess());	// Note: reverse order
			if (value != 0) return value;
			return job2.getCreationTimeStamp().compareTo(job1.getCreationTimeStamp());	// Note: reverse order
		}
	}

	/**
	 * Remove 'location' from the file system together with the jobs that refer to it.
	 * 
	 * @param location
	 */
	public void removeJobAndArtifacts(String location) {
		if (location == null) {
			LOG.debug("removeJobAndArtifacts() - null location passed - ignoring request.");
			return;
		}
		// A one-element set without orphan scanning removes just this file and its jobs.
		Set<String> locations = new TreeSet<String>();
		locations.add(location);
		removeTmpFiles(locations, false);
	}

	/**
	 * Delete the given files from the tmp directory, together with the orphaned files there whose
	 * jobs no longer exist in the shared data region.
	 * 
	 * @param locations
	 */
	public void removeTmpFiles(Set<String> locations) {
		removeTmpFiles(locations, true);
	}

	/**
	 * Delete the given files from the tmp directory without checking for orphaned files
	 */

	public void removeScenarioTmpFiles(Set<String> locations) {
		removeTmpFiles(locations, false);
	}

	/**
	 * Ensure that the export temporary directory exists
	 */
	public void initializeTempDirectory() {
		// The flag is set only once the export directory is confirmed, so later calls try again
		// after a failure.
		if (! tempDirInitialized) {
			
			removeTmpFiles(null, false);
		}
	}

        private void removeTmpFiles(Set<String> locations, boolean includeOrphans) {
	    try {
		// The cleanup runs with the server admin credentials from the configuration, and any
		// exception from that call is logged and swallowed.
		String adminUsername = configuration.getServerAdminUsername();
		String adminPassword = configuration.getServerAdminPassword();
		contextService.execAsadmin(adminUsername, adminPassword, new FileCleanup(locations, includeOrphans));
	    } catch (Exception exp) {
		LOG.error(exp.getMessage(), exp);
	    }
	}

    private class FileCleanup implements Runnable {
	private Set<String> locations;
	private boolean includeOrphans;

	public FileCleanup(Set<String> locations, boolean includeOrphans) {
	    this.locations = locations;
	    this.includeOrphans = includeOrphans;
	}

	@Override
	public void run() {
	    WorkspaceConnection workspaceConnection = null;
	    
	    try {
		// One pooled connection serves the whole cleanup and is closed in the finally block.
		workspaceConnection     = workspaceConnectionFactory.getPooledWorkspaceConnection();

		// no locations: only make sure the export directory exists
		if (locations == null) {
		    if (pathHelper.initExportDirectory(workspaceConnection)) {
			LOG.info("Export directory: " + pathHelper.getTmpDir() + " exists.");
			tempDirInitialized = true;
		    }
		    return;
		}

		if (includeOrphans) {
		    LOG.debug("Checking for orphaned temp files...");
		    // addOrphanedFiles adds to the set it is given and returns that same set, so the
		    // caller's set also gains the orphan paths.
		    locations = addOrphanedFiles(locations);
		}

		for (String file : locations) {
		    try {
			String[] parts    = pathHelper.splitComponents(file);
			String   dirPath            	 = parts[0];
			String   filename         	 = parts[1];

			LOG.trace("Check path: " + dirPath + "  file: " + filename);

			if (pathHelper.fileExists(dirPath, filename, workspaceConnection)) {
			    pathHelper.deleteFile(file, workspaceConnection);
			    LOG.debug("Removing temp file: " + file);
			}
			// Jobs for the location are removed whether or not the file existed, so a job whose
			// file is already gone is still dropped.
			TreeSet<JobDO> removeSet = getJobsForLocation(file);

			for (JobDO job : removeSet) {
			    jobStore.remove(job.getId());
			    LOG.debug("REMOVED_JOB: " + job.getJobType() + ":" + job.getDataId() + ":" + job.getOccurrence() + ":" + job.getId() + ":" + file);
			}
		    }
		    catch (Exception e) {
			// An error on one file is logged and the loop moves on to the next file.
			LOG.error(file.getClass() + "  Could not remove tmp file: " + file + ".  " + e.getMessage(), e);
		    }
		}

	    } catch (Exception exp) {
		LOG.error(exp.getMessage(), exp);

	    } finally {
		workspaceConnectionFactory.close(workspaceConnection);

	    }
	}

    }

	private Set<String> addOrphanedFiles(Set<String> locations) {
		WorkspaceConnection workspaceConnection = null;
		int count = 0;
		String tmpDir = pathHelper.getTmpDir();
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			List<String> files = pathHelper.listFiles(tmpDir);
			StringBuilder sb = new StringBuilder(tmpDir);
			for (String file : files) {
				boolean gzip = true;
				sb.setLength(tmpDir.length());
				// Example: the name a.csv has no .gz, so the job path checked is tmpDir +
				// a.csv.gz, and when no job has it, tmpDir + a.csv is added; b.csv.gz is checked
				// and added as is. The .gz match may fall anywhere in the name.
				int idx = file.indexOf(".gz");
				String origFile = sb.append(file).toString();
				String filePath;
				if (idx >= 0) {
					filePath = origFile;
				} else {
					// jobs refer to the compressed form of the file
					filePath = sb.append(".gz").toString();
					gzip = false;
				}

				if (! hasJob(filePath)) {
					if (gzip) {
						locations.add(filePath);
					} else {
						locations.add(origFile);
					}
					count += 1;
				}
			}
		} catch (Exception exp) {
			LOG.error(exp.getMessage());
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		LOG.debug("Found " + count + " orphaned files in: " + tmpDir);
		return locations;
	}

	/**
	 * Linear scan of the job store for an export job whose location equals the path exactly.
	 */
	private boolean hasJob(String filePath) {
		for (JobDO job : jobStore.values()) {
			String location = job.getLocation();
			if (job.getJobType() == MediaConst.JobType.export && location != null &&
					filePath.equals(location)) {
				LOG.debug("hasJob()==true    " + filePath);
				return true;
			}
		}
		LOG.debug("hasJob()==false    " + filePath);
		return false;
	}
}
