package com.ralnoro.etl.models.data.businessrule;

/**
 * IBusinessRuleFlowColumn
 */
public interface IBusinessRuleFlowColumn
{
    String getName();

}
