package com.ralnoro.etl.models.data.businessrule;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IPhysicalTable;
import java.util.List;

/**
 * IBusinessRuleFlowTable
 */
public interface IBusinessRuleFlowTable
{
    Object createNewTable(IPhysicalTable p0, IModel p1, String p2);

    List<IBusinessRuleFlowColumn> getColumns();

    String getDescription();

    String getID();

    String getName();

    Object getType();

}
