package com.ralnoro.scheduler.api.servers.ip.engine;

import java.util.Map;

/**
 * A node of a job routing expression: it decides, from the properties of a job, whether the job
 * goes to the queue of the rule.
 */
public interface IJobRoutingNode {

	/** Whether the job with these properties (name to value) matches this node. */
	boolean matches(Map<String, String> jobProperties);
}
