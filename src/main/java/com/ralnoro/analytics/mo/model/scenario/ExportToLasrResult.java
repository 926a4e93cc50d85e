package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ResultBase;
import com.ralnoro.analytics.mo.model.folder.Folder;

import java.io.Serializable;

/**
 * Holds the result of exporting the scenario data to a LASR library table.
 */
public class ExportToLasrResult extends ResultBase implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Starts true, so a failure must be set explicitly.
     */
    private boolean success = true;

    private int scenarioId;
    private String libraryName = "";
    private String tableName = "";
    /**
     * Starts as an empty Folder rather than null.
     */
    private Folder tablePublicObjectFolder = new Folder();
    private Scenario scenario;
    
    
    /**
     * @return the success
     */
    public boolean isSuccess()
    {
        return success;
    }
    /**
     * @param success the success to set
     */
    public void setSuccess( boolean success )
    {
        this.success = success;
    }
    /**
     * @return the scenarioId
     */
    public int getScenarioId()
    {
        return scenarioId;
    }
    /**
     * @param scenarioId the scenarioId to set
     */
    public void setScenarioId( int scenarioId )
    {
        this.scenarioId = scenarioId;
    }
    /**
     * @return the libraryName
     */
    public String getLibraryName()
    {
        return libraryName;
    }
    /**
     * @param libraryName the libraryName to set
     */
    public void setLibraryName( String libraryName )
    {
        this.libraryName = libraryName;
    }
    /**
     * @return the tableName
     */
    public String getTableName()
    {
        return tableName;
    }
    /**
     * @param tableName the tableName to set
     */
    public void setTableName( String tableName )
    {
        this.tableName = tableName;
    }
    public void setTablePublicObjectFolder( Folder publicObjectFolder )
    {
        tablePublicObjectFolder = publicObjectFolder;
    }
    public Folder getTablePublicObjectFolder()
    {
        return tablePublicObjectFolder;
    }
    public Scenario getScenario()
    {
        return scenario;
    }
    public void setScenario( Scenario scenario )
    {
        this.scenario = scenario;
    }
}
