package com.ralnoro.etl.models.data.businessrule.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn;
import com.ralnoro.etl.models.data.impl.BaseColumn;

/**
 * A column of an input or output table of a business rule flow version.
 */
public class BaseBusinessRuleFlowColumn extends BaseColumn implements IBusinessRuleFlowColumn
{
    /**
     * sID is null when addTables builds the column without a model.
     */
    public BaseBusinessRuleFlowColumn(String sID, IModel model)
    {
        super(sID, model);
    }

}
