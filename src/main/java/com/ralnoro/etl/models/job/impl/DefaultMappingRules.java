package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.job.IMappingRule;

/**
 * The rules that automatic mapping applies when none are given: a source column maps to the
 * target column of the same name (case ignored) and the same type, one to one.
 */
public final class DefaultMappingRules
{
    private static final IMappingRule SAME_NAME_AND_TYPE = new IMappingRule()
    {
        public boolean canMap(IColumn source, IColumn target)
        {
            // A source without a name never matches. A null target name fails too, because
            // equalsIgnoreCase returns false for null. Types must be equal by ==.
            return source.getName() != null && source.getName().equalsIgnoreCase(target.getName())
                    && source.getType() == target.getType();
        }

        public String getExpressionText()
        {
            return null;
        }
    };

    private DefaultMappingRules()
    {
    }

    /**
     * @return the default mapping rules, in the order they are tried.
     */
    public static IMappingRule[] getRules()
    {
        // A new array is built on each call, so a caller who edits it leaves the rules unchanged.
        return new IMappingRule[] { SAME_NAME_AND_TYPE };
    }

}
