/*
 * Declares a table used as an input or output of a business rule flow, with typed columns and a
 * String type, which can create a new table from a physical source table.
 */
package com.ralnoro.etl.models.data.businessrule;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;

/**
 * The model of a business rule flow table.
 */
public interface IBusinessRuleFlowTable extends ITable
{
    /**
     * Returns IDataObject, which is less specific than the IPhysicalTable that
     * IGeneratedTable.createNewTable returns.
     */
    IDataObject createNewTable(IPhysicalTable source, IModel model, String sParentID);

    /**
     * Narrows ITable.getColumns to IBusinessRuleFlowColumn[]; Java allows this covariant array
     * return.
     */
    IBusinessRuleFlowColumn[] getColumns();

    String getDescription();

    String getID();

    String getName();

    String getType();

}
