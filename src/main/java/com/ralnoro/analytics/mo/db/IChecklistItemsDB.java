/*
 * Declares lookups of checklist items for a scenario or for an input data set, each read over a
 * JDBC connection passed in by the caller.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.ChecklistItem;

import java.sql.Connection;
import java.util.List;

public interface IChecklistItemsDB {

	List<ChecklistItem> getChecklistItemsForScenario(Connection connection, int scenarioId)
			throws MOException;

	public abstract List<ChecklistItem> getChecklistItemsForInputData(
			Connection connection, int inputDataId) throws MOException;

}
