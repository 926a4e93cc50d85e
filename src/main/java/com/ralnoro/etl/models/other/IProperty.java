/*
 * Contract of a named property with a role, a default value and an optional expression. It is
 * loaded, saved and deleted through the OMRAdapter.
 */
package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ITextOperand;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * The model of a property.
 */
public interface IProperty extends IPersistableObject
{
    void deleteFromOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    String getDefaultValue();

    ITextOperand getExpression();

    String getName();

    String getPropertyName();

    String getPropertyRole();

    boolean isChanged();

    void loadFromOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void saveToOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    /**
     * BaseConditionActionInstance copies a template's property into an instance with setName,
     * setDescription, setPropertyName, setPropertyRole and setDefaultValue only. The expression
     * and the translate-name flag are not carried over, so a new field needs its own copy step
     * there.
     */
    void setDefaultValue(String sDefaultValue);

    void setDescription(String sDescription);

    void setExpression(ITextOperand expression);

    void setName(String sName);

    void setPropertyName(String sPropertyName);

    void setPropertyRole(String sPropertyRole);

    void setTranslateName(boolean bTranslateName);

    void updateIDs(Map mapIDs);

}
