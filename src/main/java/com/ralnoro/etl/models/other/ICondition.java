package com.ralnoro.etl.models.other;

import java.util.Map;

/**
 * ICondition
 */
public interface ICondition extends com.ralnoro.etl.models.IPersistableObject
{
    String getConditionMacroCall(String p0);

    String getDescription();

    String getName();

    String getUniqueIdentifier();

    void updateIDs(Map p0);

}
