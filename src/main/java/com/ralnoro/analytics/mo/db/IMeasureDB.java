package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.measure.DistinctMeasureCharacterValue;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureType;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMeasures;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 *
 * This class is used to access measures in the database.
 */
public interface IMeasureDB {

    /**
     * Get all measures for inputData and scenario.
     * @param connection
     * @param scenarioId
     * @param inputDataId
     * @return ScenarioMeasures object containing all measures
     * @throws MOException 
     */
    public ScenarioMeasures getScenarioMeasures(Connection connection, int scenarioId, int inputDataId) throws MOException;

    /**
     * Get numeric and character measures already in the inputData.
     * @param connection
     * @param inputDataId
     * @return list of all measures
     * @throws MOException 
     */
    public List<Measure> getInputDataMeasures(Connection connection, int inputDataId) throws MOException;
    
    /**
     * Gets a list of the numeric measures in the input data fully populated with data.
     * @param connection
     * @param inputDataId
     * @param includeKPIs true if the list should include the KPIs, otherwise the returned list will not contain the KPIs.
     * @return  list containing the numeric measures in the input data.
     * @throws MOException 
     */
    public List<Measure> getNumericInputDataMeasures(Connection connection, int inputDataId, boolean includeKPIs) throws MOException;
    
    /**
     * Get character measures already in the inputData. The information found in these measures can be used to filter the input data.
     * @param connection ODS database connection
     * @param inputDataId id of the input data
     * @return list containing the character measures in the input data.
     * @throws MOException 
     */
    public List<Measure> getCharacterInputDataMeasures(Connection connection, int inputDataId) throws MOException;
    
    /**
     * Get character measures already in the inputData.
     * @param connection ODS database connection
     * @param inputDataId id of the input data
     * @param dataSetName name of the dataset in the library
     * @param measureType Title, Description or Unit.
     * @param inputDataMeasuresDistinctValuesMap distinct character values keyed by measure id
     * @return list of all character measures in the inputData similar to the measureType.
     * @throws MOException 
     */
    public List<Measure> getInputDataCharacterMeasures(Connection connection, 
                int inputDataId, String dataSetName, MeasureType measureType, Map<Integer, List<DistinctMeasureCharacterValue>> inputDataMeasuresDistinctValuesMap) throws MOException;
    
    /**
     * Creates a MonetaryMeasureResolver object that stores monetary measures related to Cumulative Margin and Cumulative P&L.
     * @param connection    database connection
     * @return the MonetaryMeasureResolver object
     * @throws com.ralnoro.analytics.mo.exceptions.MOException
     */
    public MonetaryMeasureResolver createMonetaryMeasureResolver(Connection connection) throws MOException;

    /**
     * Determine if a mandatory channel is used anywhere in the goal, constraints
     * or budget.
     * @param connection ODS for collaborative decisions connection.
     * @param scenarioId Integer identification value of the market solution
     * @return true if a mandatory channel is used in the goal, constraints,
     *         or budget
     * @throws MOException 
     */
    public boolean isUsesMandatoryCommunications(Connection connection, int scenarioId) throws MOException;
}
