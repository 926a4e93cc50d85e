package com.ralnoro.etl.models.other;

import java.util.List;
import java.util.Map;

/**
 * IConditionAction
 */
public interface IConditionAction extends com.ralnoro.etl.models.IObject
{
    IProperty[] getActionProperties();

    List getActionPropertiesList();

    Object getActionType();

    String getDescription();

    String getHostName();

    String getName();

    Object getPort();

    String getUniqueIdentifier();

    boolean isChanged();

    void setConditionActionSet(IConditionActionSet p0);

    void updateIDs(Map p0);

}
