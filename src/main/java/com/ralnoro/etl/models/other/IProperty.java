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
    void deleteFromOMR(OMRAdapter p0) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    String getDefaultValue();

    ITextOperand getExpression();

    String getName();

    String getPropertyName();

    String getPropertyRole();

    boolean isChanged();

    void loadFromOMR(OMRAdapter p0) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void saveToOMR(OMRAdapter p0) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setDefaultValue(String p0);

    void setDescription(String p0);

    void setExpression(ITextOperand p0);

    void setName(String p0);

    void setPropertyName(String p0);

    void setPropertyRole(String p0);

    void setTranslateName(boolean p0);

    void updateIDs(Map p0);

}
