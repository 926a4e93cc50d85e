/*
 * Interface for loading a scenario's suppression rules over a JDBC connection, with accessors for
 * a measure-filter DAO that implementations hold.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.SuppressionRulesModel;

import java.sql.Connection;

public interface ISuppressionRuleDB {

	public IMeasureFilterDB getMeasureFilterDB();

	public void setMeasureFilterDB(IMeasureFilterDB measureFilterDB);

	public SuppressionRulesModel getSuppressionRulesModel(Connection connection, Scenario scenario) throws MOException;
}
