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
    void addChangeListener(IPromptValueChangeListener p0);

    void addChangeListeners(List p0);

    void addPromptDefinition(IPromptDefinitionValue p0);

    void clearOptionDefaultValue(String p0);

    void clearOptionDefaultValue(IPromptDefinitionValue p0);

    boolean containsPromptDefinition(IPromptDefinitionValue p0);

    IPromptModel copy(IObject p0) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException;

    void debugPromptXML();

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void dispose();

    void fixDefinitions() throws RemoteException, ServiceException, MdException, ServerConnectionException;

    List getChangeListeners();

    PromptDataProvider getDataProvider() throws ServiceException, RemoteException, MdException, ServerConnectionException;

    List getDefinitionsToRefresh();

    List getInvalidPrompts();

    Map<String, String> getMacroNamesAndValues(ICodeSegment p0, String p1, boolean p2, boolean p3, boolean p4, boolean p5) throws MdException, RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, ServerConnectionException, ServerException;

    Map<String, String> getMacroNamesAndValues(ICodeSegment p0, String p1, boolean p2, boolean p3, boolean p4, boolean p5, IPromptDefinitionValue[] p6) throws MdException, RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, ServerConnectionException, ServerException;

    IModel getModel();

    Object getOptionValue(String p0);

    Object getOptionValue(IPromptDefinitionValue p0);

    StringBuffer getOptionsString(ICodeSegment p0, boolean p1, boolean p2) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment p0, String p1, boolean p2, boolean p3, boolean p4, boolean p5) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment p0, String p1) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment p0) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment p0, boolean p1, boolean p2, boolean p3) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment p0, String p1, boolean p2, boolean p3, boolean p4) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment p0, String p1, boolean p2, boolean p3, boolean p4, boolean p5, IPromptDefinitionValue[] p6) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    StringBuffer getOptionsString(ICodeSegment p0, String p1, boolean p2, boolean p3) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException;

    IObject getOwner();

    IPromptDefinitionValue getPromptDefinitionValue(String p0);

    IPromptDefinitionValue getPromptDefinitionValue(IPromptDefinitionValue[] p0, String p1);

    IPromptDefinitionValue getPromptDefinitionValue(PromptDefinitionInterface p0);

    IPromptDefinitionValue[] getPromptDefinitionValues();

    IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(String p0, String p1);

    IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(IPromptDefinitionValue[] p0, String p1, String p2);

    PromptGroupInterface getPromptGroupObject();

    PromptValuesInterface getPromptValues();

    List getReasonsIncomplete();

    boolean isChanged();

    boolean isComplete();

    boolean isListeningForChanges();

    boolean isPromptValuesValid();

    boolean isSavingValuesAsStrings();

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void onDataProviderChanged();

    void removeChangeListener(IPromptValueChangeListener p0);

    void removeChangeListeners(List p0);

    void removeOption(String p0);

    void removeOption(String p0, PromptGroupInterface p1);

    void removePromptDefinition(IPromptDefinitionValue p0);

    void replaceSourceTable(ITable p0, ITable p1, Map p2, boolean p3) throws RemoteException, ServiceException, MdException, ServerConnectionException;

    void replaceTargetTable(ITable p0, ITable p1, Map p2, boolean p3) throws RemoteException, ServiceException, MdException, ServerConnectionException;

    void revertDefaults() throws RemoteException, ServerConnectionException, MdException, ServiceException, FileNotFoundException, SAXException, ParserConfigurationException, IOException;

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setChanged(boolean p0);

    void setListeningForChanges(boolean p0);

    void setModel(IModel p0);

    void setOptionDefaultValue(String p0, Object p1) throws RemoteException, ServerConnectionException, ServiceException, MdException;

    void setOptionDefaultValue(IPromptDefinitionValue p0, Object p1) throws RemoteException, ServerConnectionException, ServiceException, MdException;

    void setOptionValue(String p0, Object p1) throws RemoteException, MdException, ServiceException, ServerConnectionException;

    void setOptionValue(IPromptDefinitionValue p0, Object p1) throws RemoteException, MdException, ServiceException, ServerConnectionException;

    void setOwner(IObject p0);

    void setPromptDefinitionHidden(IPromptDefinitionValue p0, boolean p1);

    void setPromptDefinitionsHidden(IPromptDefinitionValue[] p0, boolean p1);

    void setPromptGroup(PromptGroupInterface p0) throws RemoteException, ServiceException, MdException, ServerConnectionException;

    void setSaveValuesAsStrings(boolean p0);

    void setSetRole(String p0);

    void setUsePropertySet(boolean p0);

    void showAllDefinitions();

    void swapValuesToDefaultValues();

    void updateIDs(Map p0);

    void updateModelValues() throws RemoteException, MdException, ServerConnectionException, ServiceException;

}
