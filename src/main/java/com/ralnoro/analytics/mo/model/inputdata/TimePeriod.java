package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.PersistantModel;

import java.io.Serializable;

/**
 * Data object representing an instance of a time period for some input data.
 * 
 *
 */
public class TimePeriod extends PersistantModel implements Serializable {
	
	/**
	 * -1 marks that no time period has been chosen, so it lies outside the non-negative ids.
	 */
	public static final int NOT_SELECTED_TIME_PERIOD_ID = -1;
	/**
	 * The id 0 is reserved to stand for the first or last time period instead of a stored one.
	 */
	public static final int FIRST_OR_LAST_TIME_PERIOD_ID = 0;
	/**
	 * Order indexes start at 0, and a new instance has order 0 until setOrder is called.
	 */
	public static final int FIRST_TIME_PERIOD_ORDER_INDEX = 0;
	
	// version
	private static final long serialVersionUID = 1L;
	
	// members
	private int inputDataId;
	private String name = "";
	private boolean earliestTimePeriod;
	private boolean lastTimePeriod;
	private int order;
	
	/**
	 * Default constructor
	 */
	public TimePeriod() {} // end constructor
	
	/**
	 * TimePeriod constructor
	 * 
	 * @param id The id of the time period instance.
	 * @param inputDataId The input data id to which the time period is 
	 * 					  associated.
	 * @param name The name of the time period instance.
	 * @param earliestTimePeriod A flag indicating if this time period is the
	 * 							 earliest for the input data.  If <code>true</code>,
	 * 							 it is the earliest time period.  Otherwise, 
	 * 							 <code>false</code>.
	 * @param lastTimePeriod A flag indicating if this time period is the last
	 *                       for the input data.  If <code>true</code>, it is 
	 *                       the last time period.  Otherwise, 
	 *                       <code>false</code>.
	 */
	public TimePeriod(int id, int inputDataId, String name, 
					  boolean earliestTimePeriod, boolean lastTimePeriod) {
		// The id is held by PersistantModel, so it goes through the inherited setter. The order is
		// not set by this constructor and stays 0, the first order index.
		setId(id);
		this.inputDataId = inputDataId;
		this.name = name;	
		this.earliestTimePeriod = earliestTimePeriod;
		this.lastTimePeriod = lastTimePeriod;	
	} // end constructor
	
	/**
	 * Getter method for the input data id associated to the time period.
	 * @return Returns the inputDataId.
	 */
	public int getInputDataId() {
		return inputDataId;
	} // end getInputDataId
	
	/**
	 * Setter method for the input data id associated to the time period.
	 * @param inputDataId The inputDataId to set.
	 */
	public void setInputDataId(int inputDataId) {
		this.inputDataId = inputDataId;
	} // end setInputDataId
	
	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		return name;
	}
	
	 /**
	  * {@inheritDoc}
	  */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Getter method for the order associated to the time period.
	 * @return Returns the order.
	 * @see Integer
	 */
	public int getOrder() {
		return order;
	} // end getOrder
	
	/**
	 * Setter method for the order associated to the time period.
	 * @param order The order to set.
	 * @see Integer
	 */
	public void setOrder(int order) {
		this.order = order;
	} // end setOrder
	
	/**
	 * Getter method for the earliest time period flag of the time period.
	 * @return Returns the earliestTimePeriod.
	 * @see boolean
	 */
	public boolean isEarliestTimePeriod() {
		return earliestTimePeriod;
	} // end isEarliestTimePeriod
	
	/**
	 * Setter method for the earliest time period flag of the time period.
	 * @param earliestTimePeriod the earliestTimePeriod to set.
	 * @see boolean
	 */
	public void setEarliestTimePeriod(boolean earliestTimePeriod) {
		this.earliestTimePeriod = earliestTimePeriod;
	} // end setEarliestTimePeriod
	
	/**
	 * Getter method for the last time period flag of the time period.
	 * @return Returns the lastTimePeriod.
	 * @see boolean
	 */
	public boolean isLastTimePeriod() {
		return lastTimePeriod;
	} // end isLastTimePeriod
	
	/**
	 * Setter method for the last time period flag of the time period.
	 * @param lastTimePeriod the lastTimePeriod to set.
	 * @see boolean
	 */
	public void setLastTimePeriod(boolean lastTimePeriod) {
		this.lastTimePeriod = lastTimePeriod;
	} // end setLastTimePeriod

} // end class TimePeriod
