package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.data.impl.AbstractTable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.transforms.sql.impl.BaseQuery;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * ITable
 */
public interface ITable extends com.ralnoro.etl.models.data.IDataObject
{
    void addColumn(IColumn p0);

    void addNotifyListener(BaseQuery p0);

    boolean containsColumn(IColumn p0);

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void endCompoundUndoable();

    void fireModelChangedEvent(String p0, Object p1);

    void fireNotifyEvent(int p0, ModelEvent p1);

    int getColumnCount();

    IColumn getColumnWithMatchingName(String p0);

    IColumn[] getColumns();

    IDataTransform[] getConsumerTransforms();

    String getFullNameQuotedAsNeeded(IServer p0, boolean p1, boolean p2) throws BadLibraryDefinitionException;

    String getID();

    String getName();

    String getOMRType();

    <T> IDataTransform[] getProducerTransforms();

    IRole[] getRoles();

    String getTableName(boolean p0, boolean p1);

    String getTableName();

    String getTableName(boolean p0);

    boolean isCaseSensitive();

    boolean isNew();

    boolean isQuoted();

    boolean isUndoSupported();

    String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4);

    void removeColumn(IColumn p0);

    void removeNotifyListener(BaseQuery p0);

    void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7);

    void setCaseSensitive(boolean p0);

    void setChanged(boolean p0);

    void setName(String p0);

    void startCompoundUndoable();

    void undoableEditHappened(AbstractTable.SetViewUndoable p0);

}
