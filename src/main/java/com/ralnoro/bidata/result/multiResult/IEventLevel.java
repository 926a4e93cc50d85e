package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.query.filter.Filter;

import java.util.List;

public interface IEventLevel {
	/**
	 * Default level limit telling callers to read the limit from a property instead of using a
	 * fixed value.
	 */
	public static final int READ_PROPERTY_FOR_LEVEL_LIMIT = -100;
	/**
	 * Level limit value meaning no limit is applied.
	 */
	public static final int NO_LEVEL_LIMIT = -1;
	
	public String getEvent();
	
	/**
	 * Sets whether or not this was a unary metric detection
	 * @param isUnary True if the metric was unary, false otherwise.
	 */
	public void setIsUnary(boolean isUnary);
	
	public void setIsBinary(boolean isBinary);

	public void setNotEvent(String notEventValue);
	
	public String getDependentVariableBirdName();

	/**
	 * @return true if a not-missing filter is needed, false otherwise
	 */
	public boolean needsNotMissingFilter();
	
	/**
	 * Set the event string for this query runner. 
	 * 
	 * @param eventString
	 */
	public void setEventString(String eventString);

	/**
	 * gets the event string
	 * 
	 * @return the event string, null by default
	 */
	public default String getEventString() {
		return null;
	}

	public default void setBinaryEventIsFirst(boolean isfirst) {
		
	}
	
	/**
	 * should this event allow setting the event
	 * @return true if the event can be overridden, false otherwise
	 */
	public default boolean allowSetEvent() {
		return false;
	}
	
	/**
	 * Override the event value. only used in detections that allow setting event, parallels the allowSetEvent function.
	 * Unsupported by default.
	 * 
	 * @param eventLevelValue the event value
	 */
	public default void setEvent(String eventLevelValue) {
		// Implementations that return true from allowSetEvent must override this, or setting the
		// event throws.
		throw new UnsupportedOperationException();
	}

	/**
	 * only used in detections that allow setting event, parallels the allowSetEvent function.
	 * Does nothing by default.
	 * 
	 * @param notEventLevelValue the not event value 
	 */
	public default void setNotEventValue(String notEventLevelValue) {
		
	}
	public default void setEventLevelValues(List<SortValue> eventLevels) {
		
	}
	
	public default int getEventLevelLimit() {
		// By default the limit is read from a property rather than fixed.
		return READ_PROPERTY_FOR_LEVEL_LIMIT;
	}
	
	public default List<Object> getExistingValues() {
		return null;
	}
	
	public default Filter getReplaceFilter() {
		return null;
	}
	
	public default String getModelResponseName() {
		return null;
	}
	
	/**
	 * @return The model table name.
	 */
	public default String getModelTableName() {
		return null;
	}
	
	public default boolean isEventDescending() {
		return false;
	}


}
