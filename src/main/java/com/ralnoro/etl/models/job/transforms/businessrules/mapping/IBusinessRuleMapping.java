package com.ralnoro.etl.models.job.transforms.businessrules.mapping;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowTable;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IMapping;
import java.util.List;

/**
 * The model of a business rule mapping.
 */
public interface IBusinessRuleMapping extends IMapping
{
    void addSource(IColumn p0);

    void addTargetBusinessRuleColumn(IBusinessRuleFlowColumn p0);

    boolean containsInTargets(IBusinessRuleFlowColumn p0);

    IColumn getSource();

    Object getTargetOfBusinessRuleColumn();

    IBusinessRuleFlowColumn[] getTargetsOfBusinessRuleColumn();

    List getWarnings();

    boolean hasWarnings();

    boolean isOrdinary();

    void setBusinessRuleFlowTable(IBusinessRuleFlowTable p0);

    void setExpression(IExpression p0);

    void setName(Object p0);

    void setType(Object p0);

}
