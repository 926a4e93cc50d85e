package com.ralnoro.analytics.mo.client.model.events.scenario;

import com.ralnoro.analytics.mo.client.model.events.ScenarioEventVO;

public class RenameScenarioEventVO extends ScenarioEventVO {
    
    /** Required for serialization. */
    private static final long serialVersionUID = 1L;
    
    /**
     * Starts as an empty string rather than null, so reads before the setter do not return null.
     */
    private String oldScenarioName = "";
    
    public RenameScenarioEventVO() {
        super(11);
    }
    
    /**
     * Retrieves the old scenario name.
     * @return the oldScenarioName
     */
    public String getOldScenarioName() {
        return oldScenarioName;
    }
    
    /**
     * Sets the old scenario name.
     * @param oldScenarioName the oldScenarioName to set
     */
    public void setOldScenarioName(String oldScenarioName) {
        // Null is accepted and replaces the empty default.
        this.oldScenarioName = oldScenarioName;
    }
}
