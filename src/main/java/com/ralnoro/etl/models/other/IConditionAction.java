/*
 * Contract of an action that is offered or chosen for a condition. Templates and instances share
 * it, and an instance is built from a template's unique identifier, action type and properties.
 */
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
    StringBuffer getActionMacroCall(boolean bUseNLSFormat, ICodeSegment codeSegment);

    IProperty[] getActionProperties();

    /**
     * BaseConditionActionInstance adds copied properties straight into the returned list, so it
     * must be the live, mutable list rather than a copy.
     */
    List getActionPropertiesList();

    String getActionType();

    String getDescription();

    String getHostName();

    String getName();

    int getPort();

    String getUniqueIdentifier();

    boolean isChanged();

    void setConditionActionSet(IConditionActionSet set);

    void setDescription(String sDescription);

    void setName(String sName);

    void updateIDs(Map mapIDs);

}
