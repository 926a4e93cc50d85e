/*
 * Builds SASJob instances wired to the job retrieval, job execution and result package services
 * that were set on the factory. The services must be set before newJob is called. Otherwise the
 * job receives nulls, because each job takes the references held at that moment. The user context
 * has protected accessors only and is never passed to the jobs.
 */
package com.ralnoro.bicommon.admin.services.server.impl;

import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalServiceInterface;
import com.ralnoro.svcs.resultpackage.client.ResultPackageFactoryServiceInterface;

public class SASJobFactory {

	/**
	 * Not used by newJob, so jobs it creates carry no user context from the factory.
	 */
	private UserContextInterface _userContext;
	private JobRetrievalServiceInterface _jobRetrievalService;
	private JobExecutionServiceInterface _jobExecutionService;
	private ResultPackageFactoryServiceInterface _resultPackageFactoryService;

	protected UserContextInterface getUserContext() {
		return _userContext;
	}

	protected void setUserContext(UserContextInterface context) {
		_userContext = context;
	}

	public void setJobRetrievalService(JobRetrievalServiceInterface j) {
		_jobRetrievalService = j;
	}

	public void setJobExecutionService(JobExecutionServiceInterface j) {
		_jobExecutionService = j;
	}

	public JobExecutionServiceInterface getJobExecutionService() {
		return _jobExecutionService;
	}

	public void setResultPackageFactoryService(
			ResultPackageFactoryServiceInterface r) {
		_resultPackageFactoryService = r;
	}

	/**
	 * Each call returns a new job. Replacing a service on the factory afterwards does not change
	 * jobs already created, because they hold their own references.
	 */
	public SASJob newJob() {
		SASJob r = new SASJob();
		r.setJobExecutionService(_jobExecutionService);
		r.setJobRetrievalService(_jobRetrievalService);
		r.setResultPackageFactoryService(_resultPackageFactoryService);
		return r;
	}

}
