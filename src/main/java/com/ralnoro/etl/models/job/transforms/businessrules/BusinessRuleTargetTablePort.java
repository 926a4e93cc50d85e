package com.ralnoro.etl.models.job.transforms.businessrules;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowTable;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseTransformPort;

/**
 * An output port of the business rule transform: it stands for an output table of the business
 * rule flow.
 */
public class BusinessRuleTargetTablePort<T> extends BaseTransformPort<T>
{
    /**
     * Null until setBusinessRuleTable is called; the constructor does not set it.
     */
    private IBusinessRuleFlowTable m_businessRuleTable;

    public BusinessRuleTargetTablePort(String sID, IModel model)
    {
        super(sID, model);
    }

    /** The output table of the business rule flow that this port stands for. */
    public IBusinessRuleFlowTable getBusinessRuleTable()
    {
        return m_businessRuleTable;
    }

    /**
     * Stores the table as given, with no check; passing null clears it.
     */
    public void setBusinessRuleTable(IBusinessRuleFlowTable table)
    {
        m_businessRuleTable = table;
    }

}
