package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a user written code container.
 */
public interface IUserWrittenCodeContainer
{
    ICodeFragment createUserWrittenSourceCodeText();

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    String getCode() throws ServerException;

    AbstractTransformation getOMRContainer(OMRAdapter p0) throws MdException, RemoteException;

    Map getOMRLoadTemplateMap(Map p0);

    List getReasonsIncomplete();

    boolean isActive();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setActiveEventName(String p0);

    void setActiveFlagLocation(int p0);

    void setChanged(boolean p0);

    void setCodeChangeEventName(String p0);

    void setContainer(AbstractTransformation p0) throws MdException, RemoteException;

    void setContainerId(String p0);

    void setContainerOMRType(String p0);

    void setContainerRole(String p0);

    void setIsActive(boolean p0);

    void setName(String p0);

    void setTextRole(String p0);

    void setUserWrittenCode(String p0);

    void setUserWrittenSourceCode(ICodeSource p0);

    void updateIds(Map p0);

}
