package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.logical.messagequeue.RB;
import java.net.PasswordAuthentication;
import java.util.List;
import java.util.Map;

/**
 * ILibrary
 */
public interface ILibrary extends com.ralnoro.etl.models.IObject, com.ralnoro.etl.models.IPersistableObject, com.ralnoro.etl.models.data.IDataObject
{
    public static final String RB = "RB";

    void addNotifyListener(BasePhysicalTable p0);

    void addToDeletedObjects(IDirectory p0);

    void endCompoundUndoable();

    void fireModelChangedEvent(String p0, ISASClientConnection p1);

    void genAccessPath(ICodeSegment p0, boolean p1);

    void genAccessPath(ICodeSegment p0, boolean p1, Map p2, boolean p3, boolean p4, boolean p5);

    void genAccessPath(ICodeSegment p0);

    IServer getBestServer(IServer p0);

    ILibrary getClientLibrary(IServer p0);

    String getConnectionOptions();

    String getDBMSProductName();

    IDBMSType getDBMSType();

    IDatabaseSchema getDatabaseSchema();

    IServer getDatabaseServer();

    IDirectory[] getDirectories();

    String getEngine();

    IFile[] getFiles();

    String getFirstDirectory();

    String getID();

    StringBuffer getInteractiveAccessPath(ICodeGenerationEnvironment p0);

    ISASClientConnection getLibraryConnection();

    String getLibref();

    IModel getModel();

    String getName();

    Object getOMRType();

    IProperty[] getOptions();

    List getOptionsList();

    PasswordAuthentication getPromptedCredentialsLibraryUserPass();

    Object getReasonsIncomplete();

    ILibrary getServerLibrary();

    IServer[] getServers();

    PhysicalTablePromptModelCollection getTableOptionCollection(BasePhysicalTable p0);

    boolean isChanged();

    boolean isClientLibrary();

    boolean isComplete();

    boolean isCredentialPromptRequired();

    boolean isDBMSTemp(ILibrary p0);

    boolean isPreAssigned();

    boolean isRemoteToServer(IServer p0);

    boolean isUndoSupported();

    void removeFromDeletedObjects(IDirectory p0);

    void removeNotifyListener(BasePhysicalTable p0);

    void saveToOMR(OMRAdapter p0);

    void setChanged(boolean p0);

    void startCompoundUndoable();

    void undoableEditHappened(BaseLibrary.SetLibraryConnectionUndoable p0);

}
