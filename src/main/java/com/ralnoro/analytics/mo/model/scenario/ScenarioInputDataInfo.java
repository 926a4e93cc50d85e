package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * This class is used to compact some Scenario input data attributes together
 *
 */
public class ScenarioInputDataInfo implements Serializable
{
    /**
     * Fixed UID; the info is carried to callers in serialized form.
     */
    private static final long serialVersionUID = 1L;
    private int inputDataId;
    private String optimizationGroupId = "";
    private String inputDataName = "";
    private String inputDataDescription = "";
    /**
     * Same defaults as ScenarioConcise: not uploaded and read-only until set.
     */
    private InputDataStatus inputDataStatus = InputDataStatus.DATA_NOT_UPLOADED;
    private AuthorizationLevel inputDataAuthorizationLevel = AuthorizationLevel.AUTHORIZATION_READONLY;
    /**
     * Unlike ScenarioConcise, the lock starts null, so callers must check getLock before using it.
     */
    private MOLockImpl lock;
    /**
     * Null until set; uploadedBy stays 0 until set.
     */
    private Timestamp inputDataUploaded;
    private int inputDataUploadedBy;
    /**
     * Public, so code can write it directly and skip the setter; the getter returns whatever was
     * last written either way.
     */
    public int totalCountAllAssociatedScenarios;

    /**
     * No-argument constructor so the info can be built empty and filled through setters.
     */
    public ScenarioInputDataInfo()
    {
    }

    /**
     * @param inputDataId
     *            the inputDataId to set
     */
    public void setInputDataId(final int inputDataId)
    {
        this.inputDataId = inputDataId;
    }

    /**
     * @return the inputDataId
     */
    public int getInputDataId()
    {
        return this.inputDataId;
    }

    /**
     * @param optimizationGroupId
     *            the optimizationGroupId to set
     */
    public void setOptimizationGroupId(final String optimizationGroupId)
    {
        this.optimizationGroupId = optimizationGroupId;
    }

    /**
     * @return the optimizationGroupId
     */
    public String getOptimizationGroupId()
    {
        return this.optimizationGroupId;
    }

    /**
     * @return the inputDataName
     */
    public String getInputDataName()
    {
        return this.inputDataName;
    }

    /**
     * @param inputDataName the inputDataName to set
     */
    public void setInputDataName(final String inputDataName)
    {
        this.inputDataName = inputDataName;
    }

    /**
     * @return the inputDataDescription
     */
    public String getInputDataDescription()
    {
        return this.inputDataDescription;
    }

    /**
     * @param inputDataDescription the inputDataDescription to set
     */
    public void setInputDataDescription(final String inputDataDescription)
    {
        this.inputDataDescription = inputDataDescription;
    }

    /**
     * @return the inputDataStatus
     */
    public InputDataStatus getInputDataStatus()
    {
        return this.inputDataStatus;
    }

    /**
     * @param inputDataStatus
     *            the inputDataStatus to set
     */
    public void setInputDataStatus(final InputDataStatus inputDataStatus)
    {
        this.inputDataStatus = inputDataStatus;
    }

    /**
     * @return the inputDataAuthorizationLevel
     */
    public AuthorizationLevel getInputDataAuthorizationLevel()
    {
        return this.inputDataAuthorizationLevel;
    }

    /**
     * @param lock the lock to set
     */
    public void setLock(final MOLockImpl lock)
    {
        this.lock = lock;
    }

    /**
     * @return the lock
     */
    public MOLockImpl getLock()
    {
        return this.lock;
    }

    /**
     * @param inputDataAuthorizationLevel
     *            the inputDataAuthorizationLevel to set
     */
    public void setInputDataAuthorizationLevel(final AuthorizationLevel inputDataAuthorizationLevel)
    {
        this.inputDataAuthorizationLevel = inputDataAuthorizationLevel;
    }

    /**
     * @param inputDataUploaded
     *            the inputDataUploaded to set
     */
    public void setInputDataUploaded(final Timestamp inputDataUploaded)
    {
        this.inputDataUploaded = inputDataUploaded;
    }

    /**
     * @return the inputDataUploaded
     */
    public Timestamp getInputDataUploaded()
    {
        return this.inputDataUploaded;
    }

    /**
     * @param inputDataUploadedBy
     *            the inputDataUploadedBy to set
     */
    public void setInputDataUploadedBy(final int inputDataUploadedBy)
    {
        this.inputDataUploadedBy = inputDataUploadedBy;
    }

    /**
     * @return the inputDataUploadedBy
     */
    public int getInputDataUploadedBy()
    {
        return this.inputDataUploadedBy;
    }

    /**
     * Gets the total count for all associated scenarios for an input data
     *
     * @return the totalCountAllAssociatedScenarios
     */
    public int getTotalCountAllAssociatedScenarios()
    {
        return this.totalCountAllAssociatedScenarios;
    }

    /**
     * Sets the total count for all associated scenarios for an input data
     *
     * @param totalCountAllAssociatedScenarios the totalCountAllAssociatedScenarios to set
     */
    public void setTotalCountAllAssociatedScenarios(final int totalCountAllAssociatedScenarios)
    {
        this.totalCountAllAssociatedScenarios = totalCountAllAssociatedScenarios;
    }
}
