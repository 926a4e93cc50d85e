package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.externalfile.IFormatFileColumnImport;
import com.ralnoro.etl.models.data.externalfile.IStructuredExternalFile;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IUserWrittenCodeContainer;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.util.UsageVersion;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import org.apache.commons.configuration.ConfigurationException;

/**
 * The model of a external table.
 */
public interface IExternalTable extends ITable
{


    String createIDForNewObject();


    String getAccessMethodFileName(String p0) throws BadServerDefinitionException;

    String getAccessMethodNickName();

    String getAccessMethodOptions(String p0) throws BadServerDefinitionException;

    String getAccessMethodOptions(String p0, boolean p1) throws BadServerDefinitionException;

    String getAccessMethodPreCode(String p0) throws ConfigurationException, CodegenException;

    UsageVersion getArchitectureVersionNumber();

    StringBuffer getDataStepCodeToCreateFile(ICodeGenerationEnvironment p0, String p1, String p2, String p3) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    StringBuffer getDataStepCodeToCreateTable(ICodeGenerationEnvironment p0, String p1, boolean p2, String p3, boolean p4) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    StringBuffer getDataStepCodeToCreateTable(ICodeGenerationEnvironment p0, String p1, boolean p2, String p3, boolean p4, String p5) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    IStructuredExternalFile getFile();

    IFormatFileColumnImport getFormatFileColumnImport();

    String getFullName();

    String getFullNameQuotedAsNeeded(ICodeSegment p0);

    String getFullNameQuotedAsNeeded(ICodeSegment p0, boolean p1);

    String getFullNameQuotedAsNeeded(IServer p0, boolean p1, boolean p2);

    String getFullNameQuotedAsNeeded(IServer p0, boolean p1, boolean p2, boolean p3, String p4);

    String getInfileEncodingTextQuoted();

    String getInfileStatement() throws BadServerDefinitionException;

    String getInfileStatement(Object p0) throws BadServerDefinitionException;

    IModel getModel();

    Map getOMRCheckOutTemplateMap();

    Map getOMRCopyTemplateMap();

    Map getOMRExportTemplateMap();

    String getOMRType();

    String getPublicType();

    List getReasonsIncomplete();

    IServer getServer();

    IUserWrittenCodeContainer getUserWrittenCode();

    boolean isDelimited();

    boolean isFixedWidth();

    boolean isImporting();

    boolean isNew();

    boolean isStructuredExternalFile();

    boolean isUndoSupported();

    boolean isUsingUserWrittenCode();



    void setFile(IStructuredExternalFile p0);

    void setFormatFileColumnImport(IFormatFileColumnImport p0);

    void setIsImporting(boolean p0);

    void setUseUserWrittenCode(boolean p0);

    void setUserWrittenCode(ICodeSource p0);

    void undoableEditHappened(Object p0);

    void updateIDs(Map p0);

}
