package com.ralnoro.bicommon.admin.services.server.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import com.ralnoro.bicommon.admin.services.server.codegen.CodeSegment;
import com.ralnoro.svcs.jobexecution.client.JobException;
import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalServiceInterface;
import com.ralnoro.svcs.resultpackage.client.ResultPackageFactoryServiceInterface;
import com.ralnoro.services.user.UserContextInterface;

/**
 * SASJob is a list of code steps, with code to run before them, that is submitted as one job to a
 * workspace server through the job execution service. Jobs are created by {@link SASJobFactory}.
 */
public class SASJob {

	private static final Logger m_log = Logger.getLogger(SASJob.class);

	/** Action for {@link #saveCodeToFile(String, long)}: replace the file. */
	public static final long SAVE_REPLACE = 0L;
	/** Action for {@link #saveCodeToFile(String, long)}: append to the file. */
	public static final long SAVE_APPEND = 1L;

	/**
	 * Execution settings of the whole job.
	 */
	public class jobOptions {
		private long submitProvider = 0L;
		private boolean statusCheckingEnabled = true;
		private boolean pollSteps = false;

		public long getSubmitProvider() {
			return submitProvider;
		}
		public void setSubmitProvider(long submitProvider) {
			this.submitProvider = submitProvider;
		}
		public boolean isStatusCheckingEnabled() {
			return statusCheckingEnabled;
		}
		public void setStatusCheckingEnabled(boolean statusCheckingEnabled) {
			this.statusCheckingEnabled = statusCheckingEnabled;
		}
		/**
		 * When true the steps are submitted one at a time, each with its own wait setting, instead of as one
		 * block of code.
		 */
		public boolean isPollSteps() {
			return pollSteps;
		}
		public void setPollSteps(boolean pollSteps) {
			this.pollSteps = pollSteps;
		}
	}

	/**
	 * The field is public and is also returned by getOptions(), so both change the same object.
	 */
	public jobOptions options = new jobOptions();

	private JobExecutionServiceInterface _jobExecutionService;
	private JobRetrievalServiceInterface _jobRetrievalService;
	private ResultPackageFactoryServiceInterface _resultPackageFactoryService;

	/**
	 * getSteps() returns this list itself, so steps are added by changing it.
	 */
	private ArrayList<SASStep> steps = new ArrayList<SASStep>();
	private CodeSegment preCode = null;
	private CodeSegment code = null;
	/**
	 * This is null until set, and it goes unchanged to every submission.
	 */
	private String serverContextName = null;
	private boolean persistResultPackage = false;
	private boolean waitOnSubmit = true;
	/**
	 * This is 0 until set and is passed as given. In step mode it applies to the pre code;
	 * otherwise it applies to the whole job.
	 */
	private long maxExecutionTime = 0;

	public jobOptions getOptions() {
		return options;
	}

	public ArrayList<SASStep> getSteps() {
		return steps;
	}

	public CodeSegment getPreCode() {
		return preCode;
	}

	public void setPreCode(CodeSegment preCode) {
		this.preCode = preCode;
	}

	/**
	 * Sets the whole code of the job; it then takes the place of the pre code and steps.
	 */
	public void setCode(CodeSegment code) {
		this.code = code;
	}

	/**
	 * Returns the code of the job: the code set with {@link #setCode(CodeSegment)}, or else the pre code followed
	 * by the code of each step.
	 */
	public CodeSegment getCode() {
		// Code set with setCode wins. Pre code and steps are then ignored, even if they were set
		// later.
		if (code != null) {
			return code;
		}
		// The segment is built fresh on each call, so later changes to the pre code or steps show
		// in the next call.
		CodeSegment theCode = new CodeSegment();
		if (preCode != null) {
			theCode.append(preCode);
		}
		// Steps are appended in list order, after the pre code.
		for (SASStep step : steps) {
			theCode.append(step.getCode());
		}
		return theCode;
	}

	public String getServerContextName() {
		return serverContextName;
	}

	public void setServerContextName(String serverContextName) {
		this.serverContextName = serverContextName;
	}

	public boolean isPersistResultPackage() {
		return persistResultPackage;
	}

	public void setPersistResultPackage(boolean persistResultPackage) {
		this.persistResultPackage = persistResultPackage;
	}

	public boolean isWaitOnSubmit() {
		return waitOnSubmit;
	}

	public void setWaitOnSubmit(boolean waitOnSubmit) {
		this.waitOnSubmit = waitOnSubmit;
	}

	public long getMaxExecutionTime() {
		return maxExecutionTime;
	}

	public void setMaxExecutionTime(long maxExecutionTime) {
		this.maxExecutionTime = maxExecutionTime;
	}

	public void setJobExecutionService(JobExecutionServiceInterface jobExecutionService) {
		_jobExecutionService = jobExecutionService;
	}

	public void setJobRetrievalService(JobRetrievalServiceInterface jobRetrievalService) {
		_jobRetrievalService = jobRetrievalService;
	}

	public JobRetrievalServiceInterface getJobRetrievalService() {
		return _jobRetrievalService;
	}

	public void setResultPackageFactoryService(ResultPackageFactoryServiceInterface resultPackageFactoryService) {
		_resultPackageFactoryService = resultPackageFactoryService;
	}

	public ResultPackageFactoryServiceInterface getResultPackageFactoryService() {
		return _resultPackageFactoryService;
	}

	/**
	 * Submits the job through the job execution service, as the given user. With step polling on, each step
	 * is submitted on its own with its own wait and time settings; otherwise the whole code goes as one
	 * submission.
	 *
	 * @return the return codes of the submissions, "0" for success.
	 */
	public List<String> submitJESJob(UserContextInterface userContext) throws JobException {
		// This is checked before anything is submitted, so a missing service submits nothing.
		if (_jobExecutionService == null) {
			throw new JobException("No job execution service");
		}
		List<String> results = new ArrayList<String>();
		// Step mode applies only when no whole code is set. After setCode, the job goes as one
		// submission even with polling on.
		if (options.isPollSteps() && code == null) {
			if (preCode != null) {
				// The pre code is always submitted with wait set to true. It uses the job's time
				// limit, not a step's.
				results.add(_jobExecutionService.submitJob(userContext, serverContextName, preCode.getCode(),
						true, maxExecutionTime));
			}
			// There is one result per submission, in order: the pre code's first when set, then
			// one per step. An exception from a step ends the loop, and it reaches the caller in
			// place of the list.
			for (SASStep step : steps) {
				m_log.debug("Submitting step " + step.getName());
				results.add(_jobExecutionService.submitJob(userContext, serverContextName, step.getCode().getCode(),
						step.getOptions().isWaitOnSubmit(), step.getOptions().getMaxExecutionTime()));
			}
		} else {
			// This is one submission, so the list holds exactly one result.
			results.add(_jobExecutionService.submitJob(userContext, serverContextName, getCode().getCode(),
					waitOnSubmit, maxExecutionTime));
		}
		return results;
	}

	/**
	 * Writes the code of the job to a file.
	 *
	 * @param filename the file to write.
	 * @param action {@link #SAVE_APPEND} to append to the file, else the file is replaced.
	 * @return "0" on success, else the error message.
	 */
	public List<String> saveCodeToFile(String filename, long action) {
		List<String> results = new ArrayList<String>();
		Writer out = null;
		try {
			// Only SAVE_APPEND appends. Every other action value, not just SAVE_REPLACE, replaces
			// the file. The code is written as UTF-8, not in the platform's default encoding.
			out = new OutputStreamWriter(new FileOutputStream(filename, action == SAVE_APPEND), "UTF-8");
			out.write(getCode().getCode());
			results.add("0");
		} catch (IOException e) {
			m_log.error("Cannot save code to " + filename, e);
			// getLocalizedMessage() can be null for an exception without a message, so the list
			// can hold null.
			results.add(e.getLocalizedMessage());
		} finally {
			if (out != null) {
				try {
					// A failure to close is only logged and does not change the result list.
					out.close();
				} catch (IOException e) {
					m_log.error("Cannot close " + filename, e);
				}
			}
		}
		return results;
	}

	/**
	 * Tests whether a file exists.
	 */
	public static boolean fileExists(String strFilePath) {
		// A null path gives false rather than an exception. exists() is true for directories as
		// well as files.
		return strFilePath != null && new File(strFilePath).exists();
	}
}
