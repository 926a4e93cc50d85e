package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * An object with condition action sets (status handling): the sets it uses, the templates it
 * offers, and the unique IDs of the templates it defines.
 */
public interface IConditionActionSetContainer
{
    /**
     * Each accessor has an array form and a raw List form; the List form leaves element types
     * unchecked.
     */
    IConditionActionSet[] getConditionActionSets();

    List getConditionActionSetsList();

    List getDefinedConditionActionSetUniqueIds();

    IConditionActionSet[] getTemplateConditionActionSets();

    List getTemplateConditionActionSetsList();

    void loadConditionActionSetTemplatesFromOMR() throws MdException, RemoteException;

}
