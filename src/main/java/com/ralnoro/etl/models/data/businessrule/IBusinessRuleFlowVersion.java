/*
 * Declares one version of a business rule flow that holds rule code along with input and output
 * tables. Its contents are filled by loadFromOMR, and output tables can be looked up by name.
 */
package com.ralnoro.etl.models.data.businessrule;

import com.ralnoro.etl.models.DISUsageVersion;
import com.ralnoro.etl.models.IPersistableObject;
import java.util.List;

/**
 * The model of a business rule flow version.
 */
public interface IBusinessRuleFlowVersion extends IPersistableObject
{
    /**
     * Looks up one table by name among those that getOutputs returns.
     */
    IBusinessRuleFlowTable findOutputTable(String sName);

    String getBRCode();

    IBusinessRuleFlowTable[] getInputs();

    IBusinessRuleFlowTable[] getOutputs();

    DISUsageVersion getVersion();

    /**
     * Takes no arguments, so the source must already be known to the object; the call can fail
     * with service, metadata or remote exceptions.
     */
    void loadFromOMR() throws com.ralnoro.services.ServiceException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setVersion(DISUsageVersion version);

}
