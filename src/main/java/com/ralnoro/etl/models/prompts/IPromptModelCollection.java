package com.ralnoro.etl.models.prompts;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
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
 * A collection of {@link IPromptModel} objects, each with a help topic and a title, that is
 * handled as one set of options.
 */
public interface IPromptModelCollection
{
    void addModel(IPromptModel p0, String p1, String p2);

    void insertModel(int p0, IPromptModel p1, String p2, String p3);

    IPromptModel[] getModels();

    String[] getHelpTopics();

    List<String> getHelpTopicsList();

    boolean isChanged();

    String[] getTitles();

    int size();

    void setSaveValuesAsStrings(boolean p0);

    void swapValuesToDefaultValues();

    void setOwner(IObject p0);

    void setModel(IModel p0);

    IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(String p0, String p1);

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void updateIDs(Map p0);

    StringBuffer getOptionsString(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerConnectionException, ServerException, ServiceException;

    StringBuffer getOptionsString(ICodeSegment p0, String p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerConnectionException, ServerException, ServiceException;

    StringBuffer getOptionsString(IPromptDefinitionValue[] p0, ICodeSegment p1, String p2) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerConnectionException, ServerException, ServiceException;

    void dispose();

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void revertDefaults() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServiceException, MdException, ServerConnectionException, RemoteException;

    IPromptModelCollection copy(IObject p0) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException;

    void addChangeListener(IPromptValueChangeListener p0);

    void removeChangeListener(IPromptValueChangeListener p0);

    IPromptDefinitionValue findDefinition(String p0);

    IPromptDefinitionValue[] getDefinitions();

    void setOptionValue(String p0, Object p1) throws MdException, RemoteException, IllegalStateException, ServiceException, ServerConnectionException;

    void setOptionValue(IPromptDefinitionValue p0, Object p1) throws MdException, RemoteException, IllegalStateException, ServiceException, ServerConnectionException;

    void addChangeListeners(List p0);

    List getChangeListeners();

    void removeChangeListeners(List p0);

}
