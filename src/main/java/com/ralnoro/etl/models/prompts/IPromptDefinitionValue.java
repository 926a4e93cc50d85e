/*
 * Declares one prompt option as a model object sees it. The option is a prompts-library definition
 * with a current value, a default value, a role, an owner and visibility flags. Values enter
 * through setValue and setDefaultValue and leave as code through getOptionNameAndValue or
 * getMacroNamesAndValues. They are stored in and read from a repository Property through saveToOMR
 * and loadFromOMR. Listeners added with addChangeListener are IPromptValueChangeListener objects.
 */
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
    void addChangeListener(IPromptValueChangeListener listener);

    void clearDefaultValue();

    void clearValue();

    void dispose();

    /**
     * Takes the source and target data sources and a PromptDataProvider, and is declared to throw
     * repository, remote and server exceptions that callers must handle.
     */
    void fixDefinition(DataSourceInterface[] sources, DataSourceInterface[] targets, PromptDataProvider provider) throws MdException, RemoteException, ServerConnectionException, ServiceException;

    Object getDefaultValue();

    PromptDefinitionInterface getDefinition();

    String getDelimiter();

    String getDescription();

    boolean getGenerateLibnames();

    /**
     * The four flags are the same ones the widest getOptionNameAndValue overload takes, so both
     * forms of output can be driven by one set of settings.
     */
    Map<String, String> getMacroNamesAndValues(ICodeSegment codeSegment, boolean useLetStatement, boolean generateBlankValues, boolean genPercentLocalStatements, boolean bUseEscapeQuotes) throws MdException, RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, ServerConnectionException, ServerException;

    IPromptModel getModel();

    String getName();

    /**
     * Three overloads follow: this one with four flags, one with only the code segment, and one
     * with three flags that lack the escape-quote flag.
     */
    StringBuffer getOptionNameAndValue(ICodeSegment codeSegment, boolean useLetStatement, boolean genBlankValues, boolean genPercentLocalStatements, boolean bUseEscapeQuotes) throws MdException, RemoteException, BadLibraryDefinitionException, ServiceException, BadServerDefinitionException, ServerConnectionException, CodegenException, ServerException;

    StringBuffer getOptionNameAndValue(ICodeSegment codeSegment) throws MdException, RemoteException, BadLibraryDefinitionException, ServiceException, BadServerDefinitionException, ServerConnectionException, CodegenException, ServerException;

    StringBuffer getOptionNameAndValue(ICodeSegment codeSegment, boolean useLetStatement, boolean genBlankValues, boolean genPercentLocalStatements) throws MdException, RemoteException, BadLibraryDefinitionException, ServiceException, BadServerDefinitionException, ServerConnectionException, CodegenException, ServerException;

    IObject getOwner();

    String getPromptLabel();

    String getRole();

    int getSQLType();

    UserInfoInterface getUserInfoMap();

    String getUserInfoValue(String key);

    Object getValue();

    boolean isCodeGenerationEnabled();

    boolean isDefaultValueSet();

    boolean isEventsEnabled();

    boolean isFixed();

    boolean isHidden();

    boolean isRefreshNeeded();

    boolean isRequired();

    boolean isUseValueOnly();

    boolean isUserInfoValueEqual(String key, String value);

    boolean isValueAvailable();

    boolean isValueSet();

    boolean isValueSetNotIncludingDefault();

    /**
     * Takes the candidate as a plain Object, so a value can be checked before it is passed to
     * setValue.
     */
    boolean isValueValid(Object value);

    /**
     * Load and save here take the repository Property that holds the value as well as the adapter,
     * unlike the model-level methods, which take only the adapter.
     */
    void loadFromOMR(OMRAdapter omr, Property property) throws MdException, RemoteException;

    void removeChangeListener(IPromptValueChangeListener listener);

    /**
     * The column map is a raw Map with no key or value types, and the source and target
     * replacements share one signature.
     */
    void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap, boolean caseSensitive) throws MdException, RemoteException, ServerConnectionException, ServiceException;

    void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap, boolean caseSensitive) throws MdException, RemoteException, ServerConnectionException, ServiceException;

    void revertDefault();

    void saveToOMR(OMRAdapter omr, Property property) throws MdException, RemoteException;

    void setCodeGenerationEnabled(boolean enabled);

    void setDefaultValue(Object value) throws RemoteException, ServerConnectionException, ServiceException, MdException;

    void setEnableEvents(boolean bEnableEvents);

    void setEnabled(boolean bEnabled);

    void setFixed(boolean bFixed);

    void setGenerateLibnames(boolean value);

    void setHidden(boolean hide);

    /**
     * Besides the repository and server exceptions, IllegalStateException is declared explicitly.
     */
    void setValue(Object newValue) throws MdException, RemoteException, IllegalStateException, ServiceException, ServerConnectionException;

    void swapValuesToDefaultValues();

}
