/*
 * Declares a holder of user-written code tied to a container transformation. It is configured with
 * the container's id, OMR type and role, a text role and the event names for activity and code
 * changes. It keeps an active flag and a changed flag. The code is set as a String or an
 * ICodeSource, read back through getCode, checked for completeness, and loaded from, saved to or
 * deleted from an OMRAdapter.
 */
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

    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    String getCode() throws ServerException;

    AbstractTransformation getOMRContainer(OMRAdapter omr) throws MdException, RemoteException;

    Map getOMRLoadTemplateMap(Map map);

    List getReasonsIncomplete();

    boolean isActive();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setActiveEventName(String eventName);

    void setActiveFlagLocation(int activeFlagLocation);

    void setChanged(boolean changed);

    void setCodeChangeEventName(String eventName);

    void setContainer(AbstractTransformation container) throws MdException, RemoteException;

    void setContainerId(String containerId);

    void setContainerOMRType(String containerOMRType);

    void setContainerRole(String containerRole);

    void setIsActive(boolean active);

    void setName(String name);

    void setTextRole(String textRole);

    void setUserWrittenCode(String userCode);

    void setUserWrittenSourceCode(ICodeSource userWritten);

    void updateIds(Map mapIDs);

}
