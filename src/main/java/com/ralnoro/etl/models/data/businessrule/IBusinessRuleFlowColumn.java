package com.ralnoro.etl.models.data.businessrule;

import com.ralnoro.etl.models.data.IColumn;

/**
 * The model of a business rule flow column.
 */
public interface IBusinessRuleFlowColumn extends IColumn
{
    /**
     * addTables names a column by getSasColumnName when it is non-empty, else by getColumnName.
     */
    String getName();

}
