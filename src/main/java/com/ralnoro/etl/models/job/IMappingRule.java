package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IColumn;

/**
 * The model of a mapping rule.
 */
public interface IMappingRule
{
    /**
     * Decides, for one source and target column pair, whether this rule applies.
     */
    boolean canMap(IColumn source, IColumn target);

    String getExpressionText();

}
