/*
 * Contract of a set that ties one condition to its actions. The same type serves as a template or
 * as an instance held by a transform or a job; AbstractConditionActionSet tells the two apart by
 * its instance flag.
 */
package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The model of a condition action set.
 */
public interface IConditionActionSet extends IPersistableObject
{
    List getActionList();

    IConditionAction[] getActions();

    ICondition getCondition();

    List getConditionActionSetInstanceList();

    IConditionActionSet getOwningConditionActionSet();

    String getUniqueIdentifier();


    /**
     * Together with saveToOMR, this moves the set between the model and its metadata object
     * through the OMRAdapter.
     */
    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    String getUserProperty(String sName);

    void setCondition(ICondition condition);

    void setOwningConditionActionSet(IConditionActionSet set);

}
