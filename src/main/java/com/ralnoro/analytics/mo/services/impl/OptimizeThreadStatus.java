/*
 * Describes the optimization thread's current stage as an int code from 0 to 6. The class offers
 * one shared instance per code and one query method per stage. Each query compares codes rather
 * than instances, so a separately built status with the same code gives the same answers.
 */
package com.ralnoro.analytics.mo.services.impl;

/**
 * Status codes of the optimization thread.
 *
 */
public class OptimizeThreadStatus {
	
	public static final int INITIALIZING_CODE = 0;
	
	public static final int SETTING_UP_OPTIMIZATION_CODE = 1;
	
	public static final int PUBLISHING_SUBMITTED_EVENT_CODE = 2;
	
	public static final int OPTIMIZING_CODE = 3;
	
	public static final int PUBLISHING_OPTIMIZATION_EVENT_CODE = 4;
	
	public static final int PROMOTING_EVENT_CODE = 5;
	
	public static final int FINISHED_CODE = 6;
	
	public static final OptimizeThreadStatus INITIALIZING = new OptimizeThreadStatus(INITIALIZING_CODE);
	
	public static final OptimizeThreadStatus SETTING_UP_OPTIMIZING = new OptimizeThreadStatus(SETTING_UP_OPTIMIZATION_CODE);
	
	public static final OptimizeThreadStatus PUBLISHING_SUBMITTED_EVENT = new OptimizeThreadStatus(PUBLISHING_SUBMITTED_EVENT_CODE);
	
	public static final OptimizeThreadStatus OPTIMIZING = new OptimizeThreadStatus(OPTIMIZING_CODE);
	
	public static final OptimizeThreadStatus PUBLISHING_OPTIMIZATION_EVENT = new OptimizeThreadStatus(PUBLISHING_OPTIMIZATION_EVENT_CODE);
	
	public static final OptimizeThreadStatus PROMOTING_EVENT = new OptimizeThreadStatus(PROMOTING_EVENT_CODE);
	
	public static final OptimizeThreadStatus FINISHED = new OptimizeThreadStatus(FINISHED_CODE);

	/**
	 * This is the only state, and it is fixed at construction.
	 */
	private int code;
	

	/**
	 * The constructor is public, so callers can create statuses outside 0 to 6. Such a status
	 * answers false to every query. The class does not override equals, so a new instance never
	 * equals a shared one under == or equals.
	 */
	public OptimizeThreadStatus(int code) {
		this.code = code;
	}
	
	public boolean isInitializing(){
		return this.code == INITIALIZING_CODE;
	}
	
	public boolean isSettingUpOptimization(){
		return this.code == SETTING_UP_OPTIMIZATION_CODE;
	}

	public boolean isPublishingSubmittedEvent(){
		return this.code == PUBLISHING_SUBMITTED_EVENT_CODE;
	}
	
	public boolean isOptimizing(){
		return this.code == OPTIMIZING_CODE;
	}
	
	public boolean isPublishingOptimizationEvent(){
		return this.code == PUBLISHING_OPTIMIZATION_EVENT_CODE;
	}

	/**
	 * This checks PROMOTING_EVENT_CODE, which is 5.
	 */
	public boolean isPromoting(){
		return this.code == PROMOTING_EVENT_CODE;
	}
	
	public boolean isFinished(){
		return this.code == FINISHED_CODE;
	}
	
}
