/*
 * Declares a set of IPromptModel objects that are kept together and handled as one body of
 * options. Each model is added with a help topic and a title. The models, help topics and titles
 * are read back as separate arrays, the help topics also as a typed list, and definitions can be
 * looked up across the whole set. Persistence, copying, listeners and option strings use the same
 * kinds of signatures as IPromptModel.
 */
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
    void addModel(IPromptModel model, String helpTopic, String title);

    /**
     * Takes an index for the insert position, where addModel takes none.
     */
    void insertModel(int index, IPromptModel model, String helpTopic, String title);

    IPromptModel[] getModels();

    String[] getHelpTopics();

    /**
     * A typed List<String> form of getHelpTopics, unlike the raw lists used for listeners.
     */
    List<String> getHelpTopicsList();

    boolean isChanged();

    String[] getTitles();

    int size();

    void setSaveValuesAsStrings(boolean saveAsStrings);

    void swapValuesToDefaultValues();

    void setOwner(IObject newOwner);

    void setModel(IModel model);

    IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(String nameToFind, String valueToFind);

    /**
     * At this level, load, save and delete declare only MdException and RemoteException.
     */
    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void updateIDs(Map mapIDs);

    StringBuffer getOptionsString(ICodeSegment codeSegment) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerConnectionException, ServerException, ServiceException;

    StringBuffer getOptionsString(ICodeSegment codeSegment, String optionRole) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerConnectionException, ServerException, ServiceException;

    /**
     * Takes the definitions array first, before the code segment, whereas IPromptModel's widest
     * getOptionsString overload takes it last.
     */
    StringBuffer getOptionsString(IPromptDefinitionValue[] definitions, ICodeSegment codeSegment, String optionRole) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerConnectionException, ServerException, ServiceException;

    void dispose();

    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    /**
     * Reverting defaults is declared to throw XML parser, SAX and I/O exceptions as well as server
     * exceptions.
     */
    void revertDefaults() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServiceException, MdException, ServerConnectionException, RemoteException;

    /**
     * Returns a new collection tied to the owner passed in.
     */
    IPromptModelCollection copy(IObject newOwner) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException;

    void addChangeListener(IPromptValueChangeListener listener);

    void removeChangeListener(IPromptValueChangeListener listener);

    IPromptDefinitionValue findDefinition(String optionName);

    IPromptDefinitionValue[] getDefinitions();

    /**
     * Declares IllegalStateException explicitly, as IPromptDefinitionValue.setValue does.
     */
    void setOptionValue(String optionName, Object value) throws MdException, RemoteException, IllegalStateException, ServiceException, ServerConnectionException;

    void setOptionValue(IPromptDefinitionValue definition, Object value) throws MdException, RemoteException, IllegalStateException, ServiceException, ServerConnectionException;

    /**
     * The listener lists are raw List types, unchecked by the compiler.
     */
    void addChangeListeners(List listeners);

    List getChangeListeners();

    void removeChangeListeners(List listeners);

}
