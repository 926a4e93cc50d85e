package com.ralnoro.scheduler.api.oma;

import com.ralnoro.util.UsageVersion;

/**
 * Versions of the metadata form of a deployed flow: the oldest one this API reads and the one it
 * writes.
 */
public class DeployedFlowSmartObject {

	/** The oldest usage version of a deployed flow that can be read. */
	public static final UsageVersion OLDEST_VERSION = new UsageVersion(1, 0);

	/** The usage version deployed flows are written with. */
	public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);
}
