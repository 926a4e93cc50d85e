package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModel;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.transforms.GeneratedTransformModel;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.logical.messagequeue.RB;
import java.util.List;

/**
 * IPhysicalTable
 */
public interface IPhysicalTable extends com.ralnoro.etl.models.IObject, com.ralnoro.etl.models.data.ITable
{
    public static final String RB = "RB";

    void addColumn(IColumn p0);

    void addColumn(int p0, IColumn p1);

    void addConsumerTransform(GeneratedTransformModel p0);

    void addNotifyListener(PhysicalTablePromptModel p0);

    void addProducerTransform(GeneratedTransformModel p0);

    boolean containsColumn(IColumn p0);

    boolean containsInConsumerTransforms(GeneratedTransformModel p0);

    boolean containsInProducerTransforms(GeneratedTransformModel p0);

    Object delete();

    Object dispose();

    void genAccessPath(ICodeSegment p0, Object p1);

    Object genTableDelete(ICodeSegment p0);

    void genTableExist(ICodeSegment p0);

    String getChangedNodeId();

    ILibrary getClientLibrary(IServer p0);

    ILibrary getCodeGenLibrary(IServer p0);

    int getColumnCount();

    IColumn getColumnWithMatchingName(String p0);

    List<IColumn> getColumns();

    List getConsumerTransforms();

    String getDBMSProductName();

    String getDBMSTableName(boolean p0);

    boolean getDBMSType();

    IDatabaseSchema getDatabaseSchema();

    Object getDatabaseServer();

    String getDescription();

    List getDocumentsList();

    List getExtendedAttributesList();

    IForeignKey[] getForeignKeys();

    List getForeignKeysList();

    String getFullNameQuotedAsNeeded(ICodeSegment p0, boolean p1);

    String getFullNameQuotedAsNeeded(ICodeSegment p0);

    String getID();

    IIndex getIndexMatchingColumnsList(List p0);

    IIndex[] getIndexes();

    List getIndexesList();

    List getIndexesNotInPrimaryKey();

    List getIndexesNotInUniqKeys();

    IKey[] getKeys();

    List getKeysList();

    ILibrary getLibrary();

    ILibrary getLibraryForUseInJob();

    as getLibref(Object p0);

    IModel getModel();

    String getName();

    List getNotesList();

    List getProducerTransforms();

    List getReadTableOptions(boolean p0);

    Object getRoles();

    String getSASTableName();

    String getSBIPUrl();

    IServer getServer(IServer p0);

    String getTableName(boolean p0, boolean p1);

    String getTableName();

    List getTableOptions(boolean p0, Object p1, String p2);

    String getTableOptions(boolean p0);

    String getUpdateTableMetadataCode();

    boolean getUseConnectUsing();

    List getWriteTableOptions(boolean p0, String p1);

    boolean hasIndexes();

    Object indexOfColumn(IColumn p0);

    boolean isCaseSensitive();

    boolean isCompressed();

    boolean isDBMSView();

    boolean isEncrypted();

    boolean isQuoted();

    boolean isSpecialCharacters();

    boolean isUndoSupported();

    boolean isView();

    void removeColumn(IColumn p0);

    void removeConsumerTransform(GeneratedTransformModel p0);

    void removeNotifyListener(PhysicalTablePromptModel p0);

    void removeProducerTransform(GeneratedTransformModel p0);

    void setCaseSensitive(boolean p0);

    void setCompressed(boolean p0);

    void setDBMSView(boolean p0);

    void setEncrypted(boolean p0);

    void setLibrary(ILibrary p0);

    void setLocationType(String p0);

    void setSASTableName(String p0);

    void setSpecialCharacters(boolean p0);

    void setTableOptionCollection(PhysicalTablePromptModelCollection p0);

    void setView(boolean p0);

    void undoableEditHappened(BasePhysicalTable.OptionCollectionUndoable p0);

}
