/*
 * Scenario event built with the fixed code 12 that carries the deleted scenarios in a list, read
 * and written through a plain getter and setter.
 */
package com.ralnoro.analytics.mo.client.model.events.scenario;

import com.ralnoro.analytics.mo.client.model.events.ScenarioEventVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;

import java.util.List;

public class DeleteScenarioEventVO extends ScenarioEventVO {
    
    /** Required for serialization. */
    private static final long serialVersionUID = 1L;
    
    /**
     * Null until setDeletedScenarios is called, because the constructor leaves it unset.
     */
    private List<ScenarioVO> deletedScenarios;

    public DeleteScenarioEventVO() {
        super(12);
    }
    
    /**
     * @return the deletedScenarios
     */
    public List<ScenarioVO> getDeletedScenarios() {
        return deletedScenarios;
    }
    
    /**
     * @param deletedScenarios the deletedScenarios to set
     */
    public void setDeletedScenarios(List<ScenarioVO> deletedScenarios) {
        // Keeps the caller's list reference, so later changes to that list show through
        // getDeletedScenarios.
        this.deletedScenarios = deletedScenarios;
    }

}
