/*
 * Declares the base table contract shared by physical, external, work and business rule flow
 * tables. It manages an ordered column list, finds columns by name, builds table names with
 * optional quotes and passthru, and fires model-changed and notify events. It also supports
 * compound undo and deletion through an OMRAdapter.
 */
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
    /**
     * The second overload takes an int position for the column.
     */
    void addColumn(IColumn column);

    void addColumn(int iColumn, IColumn column);

    boolean containsColumn(IColumn column);

    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void endCompoundUndoable();

    /**
     * Fires a change event identified by a String type with untyped data, unlike fireNotifyEvent,
     * which takes an int type and a ModelEvent.
     */
    void fireModelChangedEvent(String sType, Object data);

    void fireNotifyEvent(int iType, ModelEvent modelEvent);

    int getColumnCount();

    /**
     * Takes a column name and returns the matching IColumn; isCaseSensitive reports how names are
     * compared.
     */
    IColumn getColumnWithMatchingName(String columnName);

    IColumn[] getColumns();

    IDataTransform[] getConsumerTransforms();

    IExtendedAttribute[] getExtendedAttributes();

    List getExtendedAttributesList();

    /**
     * Overloads build the full name either from an explicit server with quoting and passthru
     * flags, with optional quotes and prefix, or from a code segment. Each declares
     * BadLibraryDefinitionException.
     */
    String getFullNameQuotedAsNeeded(IServer currentServer, boolean envQuoting, boolean passthru) throws BadLibraryDefinitionException;

    String getFullNameQuotedAsNeeded(IServer currentServer, boolean envQuoting, boolean passthru, boolean quotes, String prefix) throws BadLibraryDefinitionException;

    String getFullNameQuotedAsNeeded(ICodeSegment codeSegment) throws BadLibraryDefinitionException;

    /**
     * Appends default parameter code to the segment and can fail with the full set of
     * codegen-related exceptions.
     */
    ICodeSegment getGeneratedDefaultParameterCode(ICodeSegment codeSegment) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    String getID();

    String getName();

    Map getOMRLoadTemplateMap();

    String getOMRType();

    IObjectFactory getObjectFactory();

    IDataTransform[] getProducerTransforms();

    IRole[] getRoles();

    /**
     * Three overloads: flags for quotes and passthru, quotes alone, or none.
     */
    String getTableName(boolean quotes, boolean passthru);

    String getTableName();

    String getTableName(boolean quotes);

    boolean isCaseSensitive();

    boolean isNew();

    boolean isQuoted();

    boolean isUndoSupported();

    void removeColumn(IColumn column);

    void setCaseSensitive(boolean bCaseChars);

    void setChanged(boolean bChanged);

    void setName(String sName);

    /**
     * Opens a compound edit that endCompoundUndoable closes; undoableEditHappened takes each edit
     * as an untyped Object.
     */
    void startCompoundUndoable();

    void undoableEditHappened(Object edit);

}
