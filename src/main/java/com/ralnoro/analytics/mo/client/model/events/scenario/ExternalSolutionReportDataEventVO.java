package com.ralnoro.analytics.mo.client.model.events.scenario;

import com.ralnoro.analytics.mo.client.model.events.UserSpecificEventVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExternalSolutionStatusVO;

/**
 * User specific event carrying the scenario name, the library and table names, and the status of
 * an external solution report.
 */
public class ExternalSolutionReportDataEventVO extends UserSpecificEventVO {
    
    private static final long serialVersionUID = 1L;
    
    private String scenarioName;
    
    private String libraryName;
    
    private String tableName;
    
    /**
     * All four fields stay null until their setters are called.
     */
    private ExternalSolutionStatusVO externalSolutionStatus; 

    /**
     * The caller chooses the type code; no default exists.
     */
    public ExternalSolutionReportDataEventVO(int eventTypeCode) {
        super(eventTypeCode);
    }

    /**
     * Returns the scenarioName.
     * 
     * @return the scenarioName
     */
    public String getScenarioName() {
        return scenarioName;
    }

    /**
     * Sets the scenarioName.
     * 
     * @param scenarioName the scenarioName to set
     */
    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    /**
     * Returns the libraryName.
     * 
     * @return the libraryName
     */
    public String getLibraryName() {
        return libraryName;
    }

    /**
     * Sets the libraryName.
     * 
     * @param libraryName the libraryName to set
     */
    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    /**
     * Returns the tableName.
     * 
     * @return the tableName
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Sets the tableName.
     * 
     * @param tableName the tableName to set
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Returns the externalSolutionStatus.
     * 
     * @return the externalSolutionStatus
     */
    public ExternalSolutionStatusVO getExternalSolutionStatus() {
        return externalSolutionStatus;
    }

    /**
     * Sets the externalSolutionStatus.
     * 
     * @param externalSolutionStatus the externalSolutionStatus to set
     */
    public void setExternalSolutionStatus(ExternalSolutionStatusVO externalSolutionStatus) {
        this.externalSolutionStatus = externalSolutionStatus;
    }
}
