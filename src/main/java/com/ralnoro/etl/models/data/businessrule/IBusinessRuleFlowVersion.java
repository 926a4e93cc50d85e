package com.ralnoro.etl.models.data.businessrule;

import com.ralnoro.etl.models.DISUsageVersion;
import com.ralnoro.etl.models.IPersistableObject;
import java.util.List;

/**
 * The model of a business rule flow version.
 */
public interface IBusinessRuleFlowVersion extends IPersistableObject
{
    IBusinessRuleFlowTable findOutputTable(String p0);

    String getBRCode();

    IBusinessRuleFlowTable[] getInputs();

    IBusinessRuleFlowTable[] getOutputs();

    DISUsageVersion getVersion();

    void loadFromOMR();

    void setVersion(DISUsageVersion p0);

}
