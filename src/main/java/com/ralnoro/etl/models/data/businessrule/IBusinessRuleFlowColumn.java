package com.ralnoro.etl.models.data.businessrule;

import com.ralnoro.etl.models.data.IColumn;

/**
 * IBusinessRuleFlowColumn
 */
public interface IBusinessRuleFlowColumn extends IColumn
{
    String getName();

}
