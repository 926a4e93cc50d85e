/*
 * Keeps a scenario's warning messages in two lists: the current entries and the entries that were
 * deleted. Both lists start empty, and each setter replaces the list reference with the one it is
 * given.
 */
package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Scenario Warning Messages Model Class
 *
 *
 */
public class ScenarioWarningMessagesModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ScenarioWarningMessage> entries = new ArrayList<ScenarioWarningMessage>();
    private List<ScenarioWarningMessage> deletedEntries = new ArrayList<ScenarioWarningMessage>();

    public ScenarioWarningMessagesModel() {
    }

    /**
     * Returns the stored list itself, so callers edit it in place.
     */
    public List<ScenarioWarningMessage> getEntries() {
        return this.entries;
    }

    public void setEntries(List<ScenarioWarningMessage> entries) {
        this.entries = entries;
    }

	public List<ScenarioWarningMessage> getDeletedEntries() {
		return deletedEntries;
	}

	public void setDeletedEntries(List<ScenarioWarningMessage> deletedEntries) {
		this.deletedEntries = deletedEntries;
	}

}
