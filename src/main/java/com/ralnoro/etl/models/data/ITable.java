package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a table.
 */
public interface ITable extends IDataObject
{
    void addColumn(IColumn p0);

    void addColumn(int p0, IColumn p1);

    boolean containsColumn(IColumn p0);

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void endCompoundUndoable();

    void fireModelChangedEvent(String p0, Object p1);

    void fireNotifyEvent(int p0, ModelEvent p1);

    int getColumnCount();

    IColumn getColumnWithMatchingName(String p0);

    IColumn[] getColumns();

    IDataTransform[] getConsumerTransforms();

    IExtendedAttribute[] getExtendedAttributes();

    List getExtendedAttributesList();

    String getFullNameQuotedAsNeeded(IServer p0, boolean p1, boolean p2) throws BadLibraryDefinitionException;

    String getFullNameQuotedAsNeeded(IServer p0, boolean p1, boolean p2, boolean p3, String p4) throws BadLibraryDefinitionException;

    String getFullNameQuotedAsNeeded(ICodeSegment p0) throws BadLibraryDefinitionException;

    ICodeSegment getGeneratedDefaultParameterCode(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    String getID();

    String getName();

    Map getOMRLoadTemplateMap();

    String getOMRType();

    IObjectFactory getObjectFactory();

    IDataTransform[] getProducerTransforms();

    IRole[] getRoles();

    String getTableName(boolean p0, boolean p1);

    String getTableName();

    String getTableName(boolean p0);

    boolean isCaseSensitive();

    boolean isNew();

    boolean isQuoted();

    boolean isUndoSupported();

    void removeColumn(IColumn p0);

    void setCaseSensitive(boolean p0);

    void setChanged(boolean p0);

    void setName(String p0);

    void startCompoundUndoable();

    void undoableEditHappened(Object p0);

}
