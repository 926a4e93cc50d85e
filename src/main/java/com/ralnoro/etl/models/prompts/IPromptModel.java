/*
 * Declares the full set of prompt options for one model object. The options are
 * IPromptDefinitionValue entries backed by a prompts-library PromptGroupInterface and
 * PromptValuesInterface, with an owner object and an IModel. Options are looked up and set either
 * by name or by definition value. They are turned into code as an options string or as a map of
 * macro names and values, and they are persisted through an OMRAdapter with load, save and delete.
 * Listeners can be added one at a time or as lists, and setListeningForChanges switches the
 * model's reaction to changes on or off. Copying and reverting defaults are also declared to throw
 * XML-parsing and I/O exceptions.
 */
package com.ralnoro.etl.models.prompts;

import com.ralnoro.etl.models.IModel;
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
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * The model of a prompt model.
 */
public interface IPromptModel
{
    void addChangeListener(IPromptValueChangeListener listener);

    /**
     * The list forms use a raw List, so the compiler does not check that the elements are
     * IPromptValueChangeListener objects like those addChangeListener takes.
     */
    void addChangeListeners(List listeners);

    void addPromptDefinition(IPromptDefinitionValue def);

    /**
     * Most option operations come in pairs: one form takes the option name as a String and the
     * other takes the definition value itself.
     */
    void clearOptionDefaultValue(String optionName);

    void clearOptionDefaultValue(IPromptDefinitionValue option);

    boolean containsPromptDefinition(IPromptDefinitionValue defValue);

    /**
     * The copy is bound to the owner passed in, not to this model's owner, and building it may
     * fail with XML parser, SAX or file exceptions.
     */
    IPromptModel copy(IObject newOwner) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException;

    void debugPromptXML();

    /**
     * The throws list names MdException and RemoteException twice, once through the imports and
     * once fully qualified, and both refer to the same two types.
     */
    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void dispose();

    void fixDefinitions() throws RemoteException, ServiceException, MdException, ServerConnectionException;

    List getChangeListeners();

    /**
     * Declared to throw remote, server-connection and service exceptions, so obtaining the
     * provider can fail on a server round trip.
     */
    PromptDataProvider getDataProvider() throws ServiceException, RemoteException, MdException, ServerConnectionException;

    List getDefinitionsToRefresh();

    List getInvalidPrompts();

    Map<String, String> getMacroNamesAndValues(ICodeSegment codeSegment, String role, boolean useLetStatement, boolean genBlankValues, boolean genPercentLocalStatements, boolean bUseEscapeQuotes) throws MdException, RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, ServerConnectionException, ServerException;

    /**
     * Same as the form above, with an explicit array of definition values added after the flags.
     */
    Map<String, String> getMacroNamesAndValues(ICodeSegment codeSegment, String role, boolean useLetStatement, boolean genBlankValues, boolean genPercentLocalStatements, boolean bUseEscapeQuotes, IPromptDefinitionValue[] definitionValues) throws MdException, RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, ServerConnectionException, ServerException;

    IModel getModel();

    Object getOptionValue(String optionName);

    Object getOptionValue(IPromptDefinitionValue option);

    /**
     * Eight getOptionsString overloads take different subsets of the parameters. Some take only
     * the code segment, some add a role, some add two, three or four flags, and the widest also
     * takes an explicit definition-value array.
     */
    StringBuffer getOptionsString(ICodeSegment codeSegment, boolean useLetStatement, boolean genBlankValues) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment codeSegment, String role, boolean useLetStatement, boolean genBlankValues, boolean genPercentLocalStatements, boolean bUseEscapeQuotes) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment codeSegment, String role) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment codeSegment) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment codeSegment, boolean useLetStatement, boolean genBlankValues, boolean genPercentLocalStatements) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment codeSegment, String role, boolean useLetStatement, boolean genBlankValues, boolean genPercentLocalStatements) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment codeSegment, String role, boolean useLetStatement, boolean genBlankValues, boolean genPercentLocalStatements, boolean bUseEscapeQuotes, IPromptDefinitionValue[] definitionValues) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment codeSegment, String role, boolean useLetStatement, boolean genBlankValues) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    IObject getOwner();

    IPromptDefinitionValue getPromptDefinitionValue(String optionName);

    /**
     * The array to search is passed in, so this lookup is not tied to this model's own
     * definitions.
     */
    IPromptDefinitionValue getPromptDefinitionValue(IPromptDefinitionValue[] definitions, String optionName);

    IPromptDefinitionValue getPromptDefinitionValue(PromptDefinitionInterface definition);

    IPromptDefinitionValue[] getPromptDefinitionValues();

    IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(String key, String value);

    /**
     * Same filter by user-info key and value, applied to a caller-supplied array instead of this
     * model's definitions.
     */
    IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(IPromptDefinitionValue[] defs, String key, String value);

    PromptGroupInterface getPromptGroupObject();

    PromptValuesInterface getPromptValues();

    List getReasonsIncomplete();

    boolean isChanged();

    boolean isComplete();

    boolean isListeningForChanges();

    boolean isPromptValuesValid();

    boolean isSavingValuesAsStrings();

    /**
     * Like deleteFromOMR, this lists the same two exception types twice.
     */
    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    /**
     * Matches the signature of IDataProviderListener.onDataProviderChanged, although this
     * interface does not extend that one.
     */
    void onDataProviderChanged();

    void removeChangeListener(IPromptValueChangeListener listener);

    void removeChangeListeners(List listeners);

    void removeOption(String optionName);

    void removeOption(String optionName, PromptGroupInterface promptGroup);

    void removePromptDefinition(IPromptDefinitionValue defValue);

    void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap, boolean caseSensitive) throws RemoteException, ServiceException, MdException, ServerConnectionException;

    void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap, boolean caseSensitive) throws RemoteException, ServiceException, MdException, ServerConnectionException;

    /**
     * Reverting defaults is declared to throw XML parser, SAX and I/O exceptions as well as server
     * exceptions.
     */
    void revertDefaults() throws RemoteException, ServerConnectionException, MdException, ServiceException, FileNotFoundException, SAXException, ParserConfigurationException, IOException;

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setChanged(boolean changed);

    void setListeningForChanges(boolean isListening);

    void setModel(IModel model);

    void setOptionDefaultValue(String optionName, Object defaultValue) throws RemoteException, ServerConnectionException, ServiceException, MdException;

    void setOptionDefaultValue(IPromptDefinitionValue option, Object defaultValue) throws RemoteException, ServerConnectionException, ServiceException, MdException;

    void setOptionValue(String optionName, Object value) throws RemoteException, MdException, ServiceException, ServerConnectionException;

    void setOptionValue(IPromptDefinitionValue option, Object value) throws RemoteException, MdException, ServiceException, ServerConnectionException;

    void setOwner(IObject owner);

    void setPromptDefinitionHidden(IPromptDefinitionValue defValue, boolean hide);

    void setPromptDefinitionsHidden(IPromptDefinitionValue[] defValues, boolean hide);

    /**
     * Replacing the prompt group is declared to throw remote, service and server-connection
     * exceptions.
     */
    void setPromptGroup(PromptGroupInterface group) throws RemoteException, ServiceException, MdException, ServerConnectionException;

    void setSaveValuesAsStrings(boolean useStrings);

    void setSetRole(String role);

    void setUsePropertySet(boolean usePropertySet);

    void showAllDefinitions();

    void swapValuesToDefaultValues();

    /**
     * Takes the ID mapping as a raw Map with no key or value types.
     */
    void updateIDs(Map mapIDs);

    /**
     * Declared to throw repository and server exceptions, so updating the values can fail
     * remotely.
     */
    void updateModelValues() throws RemoteException, MdException, ServerConnectionException, ServiceException;

}
