package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.measure.MeasureTypeMapper;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementType;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMeasureFilters;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for providing access to the Measure Filter Rules and
 * any supporting or related data stored in the ODS database.
 * 
 */
public interface IMeasureFilterDB {

    /**
     * Mapper for measure types that filtering relies on. It is injected through the setter and
     * must be set before getScenarioMeasureFilters or getScenarioTypeMeasureFiltersMap is called.
     */
    MeasureTypeMapper getMeasureTypeMapper();
    void setMeasureTypeMapper(MeasureTypeMapper measureTypeMapper);
    
    /**
     * Get and return the list of all filter rules that apply to the given measure's restricted promotions.
     * @param connection ODS connection
     * @param scenario containing an input data question
     * @return list of all filter rules that apply to the measure's restricted promotions.
     * @throws MOException 
     */
    public ScenarioMeasureFilters getScenarioMeasureFilters(Connection connection, Scenario scenario) throws MOException;


    /**
     * Get and return a Map that contains the list of all Measure Filter Rules (mfrs)
     * associated with the specified Scenario and ScenarioEntityType that matches the given
     * Restriction Type (restrictionType). The Map's key is the measure Id and the value
     * contains the list of mfr's.
     * @param connection ODS connection
     * @param scenario   scenario being operated on
     * @param scenarioElementType the category of constraints being requested
     * @param restrictionType     filter on all or restricted types
     * @return Map with measureID as the key and a List of MeasureFilterRules
     * @throws MOException 
     */
    public Map<Integer, List<MeasureFilterRule>> getScenarioTypeMeasureFiltersMap(Connection connection, 
                        Scenario scenario, ScenarioElementType scenarioElementType, MeasureFilterType restrictionType) throws MOException;
}
