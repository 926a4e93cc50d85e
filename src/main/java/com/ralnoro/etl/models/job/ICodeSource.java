package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.UserWrittenCodeContainer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * ICodeSource
 */
public interface ICodeSource extends com.ralnoro.etl.models.IPersistableObject
{
    void addNotifyListener(UserWrittenCodeContainer p0);

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void dispose();

    String getCode() throws ServerException;

    List getReasonsIncomplete();

    boolean isChanged();

    boolean isComplete();

    void removeNotifyListener(UserWrittenCodeContainer p0);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setCode(String p0) throws ServerException;

    void updateIDs(Map p0);

}
