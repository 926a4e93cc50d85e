package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data object representing all of the time periods for some input data
 * instance.  The object is serialized and passed to the client for further
 * processing.
 * 
 *
 */
public class TimePeriodsModel implements Serializable {
	
	// version
	private static final long serialVersionUID = 1L;
	
	// members
	private ArrayList timePeriods;
	
	/**
	 * Getter method for the return an array list of all time periods for the
	 * current input data instance.
	 * @return Returns the timePeriods.
	 * @see java.util.ArrayList
	 */
	public ArrayList getTimePeriods() {
		return timePeriods;
	} // end getTimePeriods
	
	/**
	 * Setter method for the return an array list of all time periods for the
	 * current input data instance.
	 * @param timePeriods the timePeriods to set.
	 * @see java.util.ArrayList
	 */
	public void setTimePeriods(ArrayList timePeriods) {
		this.timePeriods = timePeriods;
	} // end setTimePeriods
	
	/**
	 * Returns the time period with a specific ID.
	 * @param id The id of the time period to search.
	 * @return The time period or <code>null</code> if not found.
	 */
	public TimePeriod getTimePeriodWithId(int id) {
		
		TimePeriod timePeriod = null;
		// The list must be set, and every element must be a TimePeriod. A null list throws
		// NullPointerException, and any other element type fails the cast. The first period with
		// the id is returned.
		for (int i = 0; i < timePeriods.size(); i++) {
			
			TimePeriod temp = (TimePeriod) timePeriods.get(i);
			if (temp.getId() == id) {
				timePeriod = temp;
				break;
			} // end if
			
		} // end for
		
		return timePeriod;
		
	} // end getTimePeriodWithId
	
	/**
	 * Returns the time period with a specific name.
	 * @param timePeriodName The name of the time period to search.
	 * @return The time period or <code>null</code> if not found.
	 */
	public TimePeriod getTimePeriodWithName(String timePeriodName) {
		
		TimePeriod timePeriod = null;
		for (int i = 0; i < timePeriods.size(); i++) {
			
			TimePeriod temp = (TimePeriod) timePeriods.get(i);
			// Names are matched exactly with String.equals. A period whose getName returns null
			// throws here.
			if (temp.getName().equals(timePeriodName)) {
				timePeriod = temp;
				break;
			} // end if
			
		} // end for
		
		return timePeriod;
		
	} // end getTimePeriodWithName

} // end class TimePeriodsModel
