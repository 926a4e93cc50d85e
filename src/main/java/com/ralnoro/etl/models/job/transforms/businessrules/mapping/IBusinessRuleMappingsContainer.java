package com.ralnoro.etl.models.job.transforms.businessrules.mapping;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowTable;
import com.ralnoro.etl.models.job.IExpression;

/**
 * The model of a holder of business rule mappings: the mappings from source columns to the columns
 * of the business rule flow's input tables.
 */
public interface IBusinessRuleMappingsContainer
{
    /** Adds a one-to-one mapping from the source columns to the business rule columns. */
    IBusinessRuleMapping addMapping(IColumn[] aSourceColumns, IBusinessRuleFlowColumn[] aTargetColumns);

    /** Adds a mapping of the given type, with the given expression (may be null). */
    IBusinessRuleMapping addMapping(IColumn[] aSourceColumns, IBusinessRuleFlowColumn[] aTargetColumns, String sType,
        IExpression oExpression);

    IBusinessRuleMapping[] getBusinessRuleMappings();

    /** The ordinary mapping whose target is the business rule column, or null. */
    IBusinessRuleMapping getOrdinaryMappingsForTargetColumn(IBusinessRuleFlowColumn target);

    /** Why the mapping may not be made, or null when it may. */
    String getReasonMappingIsNotAllowed(IColumn[] aSources, IBusinessRuleFlowColumn[] aTargets);

    int getSourceBusinessRuleTableCount();

    IBusinessRuleFlowTable[] getSourceBusinessRuleTables();

    boolean isBusinessRuleMappingAllowed(IColumn[] aSources, IBusinessRuleFlowColumn[] aTargets);

}
