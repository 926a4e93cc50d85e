/*
 * Declares a persistable mapping that links source columns to target columns through an
 * IExpression, with a name, type and description. Columns are added, removed, replaced, tested for
 * and located separately on the source side and the target side. The mapping reports whether it is
 * complete and why not, and whether it is ordinary, special, replacing or dead. It is saved to or
 * deleted from an OMRAdapter and can have its IDs remapped.
 */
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
    void addSource(IColumn column);

    void addTarget(IColumn column);

    void clearTargets();

    boolean containsInSources(IColumn column);

    boolean containsInTargets(IColumn column);

    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    IExpression getExpression();

    String getName();

    List getReasonsIncomplete();

    int getSourceCount();

    IColumn[] getSources();

    int getTargetCount();

    IColumn[] getTargets();

    String getType();

    /**
     * Returns an int position for a column among the sources, the columns that getSources returns
     * as an array.
     */
    int indexInSources(IColumn column);

    int indexInTargets(IColumn column);

    boolean isComplete();

    boolean isDead();

    boolean isMappingRename(boolean quoting, ITable sourceTable);

    boolean isOrdinary();

    boolean isReplacing();

    boolean isSpecial();

    void removeSource(IColumn column);

    void removeTarget(IColumn column);

    void replaceSourceColumn(IColumn oldColumn, IColumn newColumn);

    void replaceTargetColumn(IColumn oldColumn, IColumn newColumn);

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setDescription(String description);

    void setExpression(IExpression expression);

    void setName(String name);

    void setType(String sType);

    void updateIDs(Map mapIDs);

}
