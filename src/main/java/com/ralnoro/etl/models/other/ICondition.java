/*
 * Contract of the condition that a condition action set tests.
 */
package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;
import java.util.Map;

/**
 * The model of a condition.
 */
public interface ICondition extends IPersistableObject
{
    /**
     * In BaseConditionInstance, sMacroVar "job_rc" with DIS_CERRORS gives "%if (&job_rc ge 2)
     * %then".
     */
    String getConditionMacroCall(String sMacroVar);

    String getDescription();

    String getName();

    String getUniqueIdentifier();

    void updateIDs(Map mapIDs);

}
