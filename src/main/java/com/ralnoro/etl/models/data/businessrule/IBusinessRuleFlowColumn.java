package com.ralnoro.etl.models.data.businessrule;

/**
 * IBusinessRuleFlowColumn
 */
public interface IBusinessRuleFlowColumn extends com.ralnoro.etl.models.data.IColumn
{
    String getName();

}
