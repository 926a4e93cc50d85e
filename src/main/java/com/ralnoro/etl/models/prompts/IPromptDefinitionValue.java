package com.ralnoro.etl.models.prompts;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.impl.PromptDataProvider;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.util.UserInfoInterface;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * The model of a prompt definition value.
 */
public interface IPromptDefinitionValue
{
    void addChangeListener(IPromptValueChangeListener p0);

    void clearDefaultValue();

    void clearValue();

    void dispose();

    void fixDefinition(DataSourceInterface[] p0, DataSourceInterface[] p1, PromptDataProvider p2) throws MdException, RemoteException, ServerConnectionException, ServiceException;

    Object getDefaultValue();

    PromptDefinitionInterface getDefinition();

    String getDelimiter();

    String getDescription();

    boolean getGenerateLibnames();

    Map<String, String> getMacroNamesAndValues(ICodeSegment p0, boolean p1, boolean p2, boolean p3, boolean p4) throws MdException, RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, ServerConnectionException, ServerException;

    IPromptModel getModel();

    String getName();

    StringBuffer getOptionNameAndValue(ICodeSegment p0, boolean p1, boolean p2, boolean p3, boolean p4) throws MdException, RemoteException, BadLibraryDefinitionException, ServiceException, BadServerDefinitionException, ServerConnectionException, CodegenException, ServerException;

    StringBuffer getOptionNameAndValue(ICodeSegment p0) throws MdException, RemoteException, BadLibraryDefinitionException, ServiceException, BadServerDefinitionException, ServerConnectionException, CodegenException, ServerException;

    StringBuffer getOptionNameAndValue(ICodeSegment p0, boolean p1, boolean p2, boolean p3) throws MdException, RemoteException, BadLibraryDefinitionException, ServiceException, BadServerDefinitionException, ServerConnectionException, CodegenException, ServerException;

    IObject getOwner();

    String getPromptLabel();

    String getRole();

    int getSQLType();

    UserInfoInterface getUserInfoMap();

    String getUserInfoValue(String p0);

    Object getValue();

    boolean isCodeGenerationEnabled();

    boolean isDefaultValueSet();

    boolean isEventsEnabled();

    boolean isFixed();

    boolean isHidden();

    boolean isRefreshNeeded();

    boolean isRequired();

    boolean isUseValueOnly();

    boolean isUserInfoValueEqual(String p0, String p1);

    boolean isValueAvailable();

    boolean isValueSet();

    boolean isValueSetNotIncludingDefault();

    boolean isValueValid(Object p0);

    void loadFromOMR(OMRAdapter p0, Property p1) throws MdException, RemoteException;

    void removeChangeListener(IPromptValueChangeListener p0);

    void replaceSourceTable(ITable p0, ITable p1, Map p2, boolean p3) throws MdException, RemoteException, ServerConnectionException, ServiceException;

    void replaceTargetTable(ITable p0, ITable p1, Map p2, boolean p3) throws MdException, RemoteException, ServerConnectionException, ServiceException;

    void revertDefault();

    void saveToOMR(OMRAdapter p0, Property p1) throws MdException, RemoteException;

    void setCodeGenerationEnabled(boolean p0);

    void setDefaultValue(Object p0) throws RemoteException, ServerConnectionException, ServiceException, MdException;

    void setEnableEvents(boolean p0);

    void setEnabled(boolean p0);

    void setFixed(boolean p0);

    void setGenerateLibnames(boolean p0);

    void setHidden(boolean p0);

    void setValue(Object p0) throws MdException, RemoteException, IllegalStateException, ServiceException, ServerConnectionException;

    void swapValuesToDefaultValues();

}
