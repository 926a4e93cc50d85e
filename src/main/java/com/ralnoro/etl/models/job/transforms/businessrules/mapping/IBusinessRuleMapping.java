package com.ralnoro.etl.models.job.transforms.businessrules.mapping;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowTable;
import com.ralnoro.etl.models.job.IMapping;

/**
 * The model of a business rule mapping: a mapping from source columns to the columns of a business
 * rule flow table.
 */
public interface IBusinessRuleMapping extends IMapping
{
    /**
     * Adds the column only when it is not already a target, so repeated calls keep a single entry.
     */
    void addTargetBusinessRuleColumn(IBusinessRuleFlowColumn column);

    boolean containsInTargets(IBusinessRuleFlowColumn column);

    /** The first source column, or null when the mapping has none. */
    IColumn getSource();

    /** The first business rule column that is a target, or null when the mapping has none. */
    IBusinessRuleFlowColumn getTargetOfBusinessRuleColumn();

    /**
     * Holds only the targets that are business rule columns, so it can be shorter than the full
     * target list, or empty.
     */
    IBusinessRuleFlowColumn[] getTargetsOfBusinessRuleColumn();

    /** The business rule flow table whose columns the targets are; the targets are found in it on load. */
    void setBusinessRuleFlowTable(IBusinessRuleFlowTable table);

}
