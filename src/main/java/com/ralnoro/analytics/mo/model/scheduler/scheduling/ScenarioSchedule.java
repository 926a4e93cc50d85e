/*
 * Schedule for a scenario run that adds options for promoting the optimized solution, plus an
 * offset with its units and a validity flag, to the inherited recurrence settings. The full
 * constructor lets Schedule decode the numeric recurrence codes and then sets the extra fields
 * through their setters. clone builds on Schedule.clone, so copies get their own start and end
 * timestamps.
 */
package com.ralnoro.analytics.mo.model.scheduler.scheduling;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;
import java.sql.Timestamp;

public class ScenarioSchedule extends Schedule implements Serializable, Cloneable  {
	private static final long serialVersionUID = 1L;
	private boolean	promoteAfterOptimized = false;
	private String	promotedSolutionName  = "";
	private String	promotedSolutionDescription = "";
	/**
	 * Default offset 30 with units code 0 and offsetValid true apply until a setter or the full
	 * constructor changes them.
	 */
	private int		offset = 30;
	private boolean	offsetValid = true;
	private int		offsetUnits = 0;
	
	public ScenarioSchedule() {
		
	}
	
    @Override
    public Object clone() {
    	ScenarioSchedule retval = null;
        
        // Schedule.clone relies on Object.clone, which already copies every field of this
        // subclass, offsetValid included. The assignments below keep those same values.
        // Schedule.clone returns null only when CloneNotSupportedException is thrown, and Schedule
        // implements Cloneable.
        retval = (ScenarioSchedule) super.clone();
        
        retval.promoteAfterOptimized = this.promoteAfterOptimized;
        retval.promotedSolutionName= this.promotedSolutionName;
        retval.promotedSolutionDescription = this.promotedSolutionDescription;
        retval.offset = this.offset;
        retval.offsetUnits = this.offsetUnits;
        return retval;
    }
	
	/**
	 * offsetValid has no parameter here, so it keeps its default of true.
	 */
	public ScenarioSchedule(int schedule_id, 
								int datastore_id,   						
								int recurrence_type,  							
								int recurrence_granularity,							
								int recurrence_frequency,							
								int recurrence_count_granularity,							
								String recur_on, 							
								int recurrence_count, 							
								@NonNull Timestamp start_datetime,							
								Timestamp end_datetime,
								boolean promoteAfterOptimized,  
								@NonNull String promotedSolutionName,  
								@NonNull String promotedSolutionDescription,  
								int offset,
								int offsetUnits) {
		
		super (schedule_id, 
				datastore_id,   						
				recurrence_type,  							
				recurrence_granularity,							
				recurrence_frequency,							
				recurrence_count_granularity,							
				recur_on, 							
				recurrence_count, 							
				start_datetime,							
				end_datetime);
		
		setPromoteAfterOptimized(promoteAfterOptimized);
		// The name and description are trimmed before they are stored, so both must be non-null. A
		// null makes trim throw NullPointerException, and the constructor does not complete.
		setPromotedSolutionName(promotedSolutionName.trim());
		setPromotedSolutionDescription(promotedSolutionDescription.trim());
		setOffset(offset);
		setOffsetUnits(offsetUnits);
		
	}
	
	public void setPromotedSolutionName(String inPromotedSolutionName) {
        this.promotedSolutionName = inPromotedSolutionName;
    }

    public String getPromotedSolutionName() {
        return this.promotedSolutionName;
    }
    
    public void setOffset(int offset) {
        this.offset = offset;
    }
    
    public int getOffset() {
        return this.offset;
    }
    
    public void setOffsetUnits(int offsetUnits) {
        this.offsetUnits = offsetUnits;
    }
    
    public int getOffsetUnits() {
        return this.offsetUnits;
    }
    
    public void setPromotedSolutionDescription(String inPromotedSolutionDescription) {
        this.promotedSolutionDescription = inPromotedSolutionDescription;
    }

    public String getPromotedSolutionDescription() {
        return this.promotedSolutionDescription;
    }
   
    public void setPromoteAfterOptimized(boolean inPromoteAfterOptimized) {
        this.promoteAfterOptimized = inPromoteAfterOptimized;
    }

    public boolean getPromoteAfterOptimized() {
          return this.promoteAfterOptimized;
    }
    
    public boolean isOffsetValid() {
		return offsetValid;
	}

	public void setOffsetValid(boolean offsetValid) {
		this.offsetValid = offsetValid;
	}
	
}
