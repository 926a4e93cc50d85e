package com.ralnoro.analytics.mo.client.model.events.scenario;

import com.ralnoro.analytics.mo.client.model.events.ScenarioEventVO;

/**
 * Base class for the scenario status change events; subclasses pass codes 14 to 17.
 */
public class ScenarioStatusChangeEventVO extends ScenarioEventVO {
    
    /** Required for serialization. */
    private static final long serialVersionUID = 1L;
    
    // Infeasibility information
    private int[] infeasibleConstraintIds;

    public ScenarioStatusChangeEventVO() {
        // Type code 13 for a plain status change.
        super(13);
    }

    public ScenarioStatusChangeEventVO(int eventTypeCode) {
        super(eventTypeCode);
    }       

    /**
     * @return the infeasibleConstraintIds
     */
    public int[] getInfeasibleConstraintIds() {
        // Returns the stored array itself, so a caller can change its contents in place.
        return infeasibleConstraintIds;
    }

    /**
     * Stores a copy of the given array.
     * @param infeasibleConstraintIds the infeasibleConstraintIds to set
     */
    public void setInfeasibleConstraintIds(int[] infeasibleConstraintIds) {
        // The copy keeps later changes to the caller's array out of this event; null stays null.
        this.infeasibleConstraintIds = infeasibleConstraintIds != null ? infeasibleConstraintIds.clone() : null;
    }
}
