package com.ralnoro.etl.models.data.businessrule;

import com.ralnoro.etl.models.DISUsageVersion;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.other.IServer;
import java.util.List;

/**
 * IBusinessRuleFlowVersion
 */
public interface IBusinessRuleFlowVersion extends IPersistableObject
{
    IBusinessRuleFlowTable findOutputTable(String p0);

    String getBRCode();

    List<IBusinessRuleFlowTable> getInputs();

    List<IBusinessRuleFlowTable> getOutputs();

    IServer getVersion();

    void loadFromOMR();

    void setVersion(DISUsageVersion p0);

}
