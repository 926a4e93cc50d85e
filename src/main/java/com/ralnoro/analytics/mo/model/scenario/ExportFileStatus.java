package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

/**
 * A status of whether the import archive file is valid or missing required files.
 */
public class ExportFileStatus implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String importScenarioUploadFilename = "";
    private boolean invalidType;
    private boolean missingFiles;
    /**
     * The ids stay 0 until they are set.
     */
    private int importScenarioId;
    private String importScenarioName = "";
    private String importScenarioDescription = "";
    private int importInputDataId;
    private String importInputDataName = "";


    /**
     * Returns the import archive upload filename.
     * @return String the import archive upload filename
     */
    public String getImportScenarioUploadFilename()
    {
        return importScenarioUploadFilename;
    }

    /**
     * Sets the import archive upload filename.
     * @param importScenarioUploadFilename String the import archive upload filename
     */
    public void setImportScenarioUploadFilename( String importScenarioUploadFilename )
    {
        this.importScenarioUploadFilename = importScenarioUploadFilename;
    }

    /**
     * Returns <code>true</code> if the import archive file has an invalid type/extension.
     * @return boolean true if the import archive file has an invalid type/extension
     */
    public boolean isInvalidType()
    {
        return invalidType;
    }

    /**
     * Sets whether the import archive file has an invalid type/extension.
     * @param validType true if the import archive file has an invalid type/extension
     */
    public void setInvalidType( boolean validType )
    {
        this.invalidType = validType;
    }

    /**
     * Returns <code>true</code> if the import file, when the file is valid, is missing one or more of the required files.
     * @return boolean true if the import file, when the file is valid, is missing one or more required files
     */
    public boolean isMissingFiles()
    {
        return missingFiles;
    }

    /**
     * Sets whether the import file, when the file is valid, is missing one of the required files.
     * @param missingFiles true if the import file, when the file is valid, is missing one of the required files.
     */
    public void setMissingFiles( boolean missingFiles )
    {
        this.missingFiles = missingFiles;
    }

    /**
     * Static accessor for the serialization version constant.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    /**
     * @param scenarioId the scenarioId to set
     */
    public void setImportScenarioId( int scenarioId )
    {
        this.importScenarioId = scenarioId;
    }
    public int getImportScenarioId()
    {
        return importScenarioId;
    }
    /**
     * @param scenarioName the scenarioName to set
     */
    public void setImportScenarioName( String scenarioName )
    {
        this.importScenarioName = scenarioName;
    }
    public String getImportScenarioName()
    {
        return importScenarioName;
    }
    /**
     * @param scenarioDescription the scenarioDescription to set
     */
    public void setImportScenarioDescription( String scenarioDescription )
    {
        this.importScenarioDescription = scenarioDescription;
    }
    public String getImportScenarioDescription()
    {
        return importScenarioDescription;
    }
    /**
     * @param inputDataId the inputDataId to set
     */
    public void setImportInputDataId( int inputDataId )
    {
        this.importInputDataId = inputDataId;
    }
    public int getImportInputDataId()
    {
        return importInputDataId;
    }
    /**
     * @param importInputDataName the importInputDataName to set
     */
    public void setImportInputDataName( String importInputDataName )
    {
        this.importInputDataName = importInputDataName;
    }
    public String getImportInputDataName()
    {
        return importInputDataName;
    }
}
