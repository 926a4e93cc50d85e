package com.ralnoro.scheduler.api.servers.ip;

import com.ralnoro.scheduler.model.SchedulerServerInfo;

/**
 * An in-process scheduling server reached through its distributed service: it changes the flow
 * information when it schedules a flow, so callers reload the flow afterwards.
 */
public class DIPServiceProxy extends IPScheduler {

	/**
	 * Behaves exactly as IPScheduler; only the type tells this server apart.
	 */
	public DIPServiceProxy(SchedulerServerInfo server) {
		super(server);
	}
}
