/*
 * Contract for resources that turn a job record into a runnable.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.rest.reps.JobDO;

public interface JobsInterface {
  Runnable getJob(JobDO job, JobsResource jobsResource);
}
