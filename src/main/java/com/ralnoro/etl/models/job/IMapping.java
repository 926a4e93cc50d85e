package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a mapping.
 */
public interface IMapping extends IPersistableObject
{
    void addSource(IColumn p0);

    void addTarget(IColumn p0);

    void clearTargets();

    boolean containsInSources(IColumn p0);

    boolean containsInTargets(IColumn p0);

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    IExpression getExpression();

    String getName();

    List getReasonsIncomplete();

    int getSourceCount();

    IColumn[] getSources();

    int getTargetCount();

    IColumn[] getTargets();

    String getType();

    int indexInSources(IColumn p0);

    int indexInTargets(IColumn p0);

    boolean isComplete();

    boolean isDead();

    boolean isMappingRename(boolean p0, ITable p1);

    boolean isOrdinary();

    boolean isReplacing();

    boolean isSpecial();

    void removeSource(IColumn p0);

    void removeTarget(IColumn p0);

    void replaceSourceColumn(IColumn p0, IColumn p1);

    void replaceTargetColumn(IColumn p0, IColumn p1);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setDescription(String p0);

    void setExpression(IExpression p0);

    void setName(String p0);

    void setType(String p0);

    void updateIDs(Map p0);

}
