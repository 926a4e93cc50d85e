package com.ralnoro.etl.models.data.businessrule;

import com.ralnoro.etl.models.DISUsageVersion;
import java.util.List;

/**
 * IBusinessRuleFlowVersion
 */
public interface IBusinessRuleFlowVersion
{
    IBusinessRuleFlowTable findOutputTable(String p0);

    String getBRCode();

    List<IBusinessRuleFlowTable> getInputs();

    List<IBusinessRuleFlowTable> getOutputs();

    String getVersion();

    void loadFromOMR();

    void setVersion(DISUsageVersion p0);

}
