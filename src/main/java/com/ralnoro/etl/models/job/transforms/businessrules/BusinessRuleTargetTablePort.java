package com.ralnoro.etl.models.job.transforms.businessrules;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowTable;

/**
 * The business rule target table port of the ETL models.
 */
public class BusinessRuleTargetTablePort<T>
{
    protected IBusinessRuleFlowTable m_businessRuleTable;

    public BusinessRuleTargetTablePort(String p0, IModel p1)
    {
        
    }

    public void setBusinessRuleTable(IBusinessRuleFlowTable p0)
    {
        m_businessRuleTable = p0;
    }

}
