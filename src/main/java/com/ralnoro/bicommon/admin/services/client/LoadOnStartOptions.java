package com.ralnoro.bicommon.admin.services.client;

/**
 * Represents options to configuring Load on Start on a {@link LASRServer}
 *
 */
public class LoadOnStartOptions {

	/**
	 *  possible method of restoring
	 */
	public static int LOS_METHOD_SELECTIVE = 0;
	/**
	 * These constants are mutable statics, so code should compare against them rather than change
	 * them.
	 */
	public static int LOS_METHOD_ALL = 1;

	/**
	 * Possible status of Load on Start
	 */
	public static int LOS_STATUS_MISSING = -1; // a LOS folder does not exists
	public static int LOS_STATUS_DISABLED = 0; // Load on Start is configured but disabled
	public static int LOS_STATUS_ENABLED = 1;  // Load on Start is enabled
	
	/**
	 * Defaults to MISSING until a load-on-start folder is found.
	 */
	private int status = LOS_STATUS_MISSING;
	
	/**
	 * the LoS default for all children (folders or files) that do not have explicitly defined status 
	 */
	private boolean defaultChildrenToEnabled;
	
	/**
	 * the restore method (LOS_METHOD_SELECTIVE or LOS_METHOD_ALL) 
	 */
	private int method;
	
	/**
	 * By default the method is ALL and children are not enabled by default.
	 */
	public LoadOnStartOptions() {
		this.status = LOS_STATUS_MISSING;
		this.defaultChildrenToEnabled = false;
		this.method = LOS_METHOD_ALL;
	}
	
	public int getStatus() {
		return this.status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public boolean isDefaultChildrenToEnabled() {
		return defaultChildrenToEnabled;
	}
	public void setDefaultChildrenToEnabled(boolean defaultChildrenToEnabled) {
		this.defaultChildrenToEnabled = defaultChildrenToEnabled;
	}
	public int getMethod() {
		return method;
	}
	public void setMethod(int method) {
		this.method = method;
	}
	
	
}
