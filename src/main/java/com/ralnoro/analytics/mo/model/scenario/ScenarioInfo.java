/*
 * Holds a scenario's owner, input data name and scenario name together with the kind of action in
 * progress on it, as a serializable bean with only getters and setters.
 */
package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

public class ScenarioInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String owner = "";
    private String inputDataName = "";
    private String scenarioName = "";
    /**
     * Stays null until setType is called, while the three string fields start empty and so read as
     * empty rather than null until set.
     */
    private ScenarioInfoActionType type;

    public String getOwner() {
        return this.owner;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public String getInputDataName() {
        return this.inputDataName;
    }

    public void setInputDataName(final String inputDataName) {
        this.inputDataName = inputDataName;
    }

    public String getScenarioName() {
        return this.scenarioName;
    }

    public void setScenarioName(final String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public ScenarioInfoActionType getType() {
        return this.type;
    }

    public void setType(final ScenarioInfoActionType type) {
        this.type = type;
    }

}
