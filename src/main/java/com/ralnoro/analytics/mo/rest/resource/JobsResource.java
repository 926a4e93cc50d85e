/*
 * Jobs resource; upload jobs call update to record state, occurrence and error.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.rest.reps.JobDO;

public interface JobsResource extends ResourceBase {
    JobDO update(JobDO job);
}
