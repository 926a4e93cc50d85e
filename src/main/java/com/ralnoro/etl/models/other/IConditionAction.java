package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import java.util.List;
import java.util.Map;

/**
 * The model of a condition action.
 */
public interface IConditionAction extends IPersistableObject
{
    StringBuffer getActionMacroCall(boolean p0, ICodeSegment p1);

    IProperty[] getActionProperties();

    List getActionPropertiesList();

    String getActionType();

    String getDescription();

    String getHostName();

    String getName();

    int getPort();

    String getUniqueIdentifier();

    boolean isChanged();

    void setConditionActionSet(IConditionActionSet p0);

    void setDescription(String p0);

    void setName(String p0);

    void updateIDs(Map p0);

}
