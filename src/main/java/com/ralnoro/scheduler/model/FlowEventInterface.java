package com.ralnoro.scheduler.model;

/**
 * An event that a flow waits on (time, file, job or a grouping of them); the dependency check of
 * the flow can be told to treat the event as never met.
 */
public interface FlowEventInterface {

	/**
	 * These two methods together form the property depCheckAlwaysFalse.
	 */
	public boolean getDepCheckAlwaysFalse();

	public void setDepCheckAlwaysFalse(boolean depCheckAlwaysFalse);
}
