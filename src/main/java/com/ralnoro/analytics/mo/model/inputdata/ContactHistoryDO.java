package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * A class to contain the contact history of an input data
 */
public class ContactHistoryDO implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Plain int, so an unset id reads as 0.
     */
    private int inputDataId;

    /** Should contact history be used for this input data? */
    private boolean includeContactHistory;

    /** The number of days of contact history to be used */
    private Integer numberDaysOfContactHistory;

    public int getInputDataId() {
        return inputDataId;
    }

    public void setInputDataId(int inputDataId) {
        this.inputDataId = inputDataId;
    }

    public boolean isIncludeContactHistory() {
        return includeContactHistory;
    }

    public void setIncludeContactHistory(boolean includeContactHistory) {
        this.includeContactHistory = includeContactHistory;
    }

    public Integer getNumberDaysOfContactHistory() {
        return numberDaysOfContactHistory;
    }

    public void setNumberDaysOfContactHistory(Integer numberDaysOfContactHistory) {
        this.numberDaysOfContactHistory = numberDaysOfContactHistory;
    }
}
