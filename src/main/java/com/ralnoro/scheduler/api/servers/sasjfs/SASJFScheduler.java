package com.ralnoro.scheduler.api.servers.sasjfs;

import com.ralnoro.scheduler.api.servers.ip.IPScheduler;
import com.ralnoro.scheduler.model.SchedulerServerInfo;

/**
 * A job flow scheduler service: a scheduling server with console operations, that takes no
 * defaults from the client.
 */
public class SASJFScheduler extends IPScheduler {

	/**
	 * Behaves exactly as IPScheduler; only the type tells this server apart.
	 */
	public SASJFScheduler(SchedulerServerInfo server) {
		super(server);
	}
}
