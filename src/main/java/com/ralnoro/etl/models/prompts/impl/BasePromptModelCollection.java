package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptModelCollection;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * An instance of this interface represents a collection of {@link IPromptModel} objects.
 * It groups similar prompt set model (<code>IPromptModel</code>) and simplifies 
 * processing those in a similar group.
 * 
 * @see IPromptModel
 */
public class BasePromptModelCollection implements IPromptModelCollection
{
	
	/**
	 * Creates a new, default-constructed collection of {@link IPromptModel} objects.
	 * The collection comprises no <code>IPromptModel</code> objects when it is first
	 * constructed.
	 */
	public BasePromptModelCollection()
	{
		super();
	}

	/**
	 * Adds another model to this collection. The new model is appended to the end
	 * of the List that contains this collection of models.
	 * 
	 * @param model
	 *          the model to be added to this collection.
	 * @param helpTopic
	 *          the help topic that will display help for the new model.
	 * @param title
	 *          the name that will be used to title the graphic components that
	 *          display the new model.
	 */
	public void addModel(IPromptModel model, String helpTopic, String title)
	{
		// Passing the current size as the index appends, so the model, help topic and title all
		// land at the same position at the end of their lists.
		insertModel(m_lModels.size(), model, helpTopic, title);
	}

	/**
	 * Inserts another model at a particular location in the List that contains
	 * this collection of models.
	 * 
	 * @param index
	 *          the zero-based index at which the <code>model</code> must be
	 *          inserted.
	 * @param model
	 *          a <code>PromptModel</code> to be added to this List.
	 * @param helpTopic
	 *          the help topic that will display help for the new model.
	 * @param title
	 *          the name that will be used to title the graphic components that
	 *          display the new model.
	 */
  public void insertModel(int index, IPromptModel model, String helpTopic, String title)
  {
    // The three lists are kept parallel: the same index in each refers to the same model, so every
    // insertion must touch all three at that index. An index outside 0..size() throws from the
    // first add before any list changes.
    m_lModels.add(index, model);

    // A null help topic is stored as an empty String so that the arrays returned by getHelpTopics
    // never contain null and copy can pass entries straight back to addModel.
    if (helpTopic == null)
      helpTopic = "";
    m_lHelpTopics.add(index, helpTopic);

    // As with help topics, a null title is stored as an empty String so that getTitles always
    // returns one non-null entry per model.
    if (title == null)
      title = "";
    m_lTitles.add(index, title);
  }

  /**
   * Returns this collection of <code>PromptModel</code> objects.
   * 
   * @return an array of <code>PromptModel</code> objects. If this collection
   *         has no models, the collection returns a zero-length array.
   */
  public IPromptModel[] getModels()
  {
    // The array is a fresh snapshot, so the loops below that iterate over it are not disturbed if
    // a model call adds to this collection meanwhile.
    return (IPromptModel[]) m_lModels
        .toArray(new IPromptModel[m_lModels.size()]);
  }
  
  /**
   * Returns this collection of <code>PromptModel</code> objects as a List.
   * 
   * @return an List of <code>PromptModel</code> objects. If this collection
   *         has no models, the List is empty.
   */
  protected List getModelsList()
  {
    // Returns the live backing list, not a copy; changes made through it are not mirrored into the
    // help topic and title lists.
    return m_lModels;
  }
  
  /**
   * Returns the help topics of the models in this collection.
   * 
   * @return an array of the help topics, one per model. A model added without
   *         a help topic has an empty String.
   */
  public String[] getHelpTopics()
  {
    return (String[]) m_lHelpTopics.toArray(new String[m_lHelpTopics.size()]);
  }
  
  /**
   * @return the <code>List</code> containing the help topics as a List.
   * @see #getHelpTopics
   */
  public List<String> getHelpTopicsList() {
	// Returns the live backing list; adding or removing through it breaks the index alignment with
	// the model and title lists.
	return m_lHelpTopics;
  }


  /**
   * Returns the modification status of this model collection.
   * 
   * @return true if at least one model of this collection has been modified.
   *         Returns false if no change has been made in any model of this
   *         collection.
   */
  public boolean isChanged()
  {
    IPromptModel[] models = getModels();

    for (int i = 0; i < models.length; i++)
    {
      // Stops at the first changed model, so later models are not queried once one reports a
      // change.
      if (models[i].isChanged())
        return true;
    }

    return false;
  }

  /**
   * Returns the titles (tab names) for this model collection.
   * 
   * @return an array of titles, one per model. A model added without a title
   *         has an empty String.
   */
  public String[] getTitles()
  {
    return (String[]) m_lTitles.toArray(new String[m_lTitles.size()]);
  }
  
  /**
   * Returns the number of models in this collection.
   * 
   * @return the number of models in this collection.
   */
  public int size()
  {
    // Builds a full array just to count it; the result equals the size of the model list.
    return getModels().length;
  }
  
  /**
   * Sets the <code>SaveValuesAsStrings</code> flag on each model in this
   * collection of models.
   * 
   * @param saveAsStrings
   *          whether the prompt values are saved as <code>Strings</code>.
   */
  public void setSaveValuesAsStrings(boolean saveAsStrings)
  {
    IPromptModel[] models = getModels();

    for (int i = 0; i < models.length; i++)
    {
      models[i].setSaveValuesAsStrings(saveAsStrings);
    }
  }
  
  /**
   * Replaces values with their default values for each model in the
   * collection of models.
   * 
   * @see IPromptModel#swapValuesToDefaultValues()
   */
  public void swapValuesToDefaultValues()
  {
    IPromptModel[] models = getModels();

    for (int i = 0; i < models.length; i++)
    {
      models[i].swapValuesToDefaultValues();
    }
  }

  /**
   * Assigns a new owner to all the models of this collection.
   * 
   * @param newOwner
   */
	public void setOwner(IObject newOwner) {
		IPromptModel[] models = getModels();
	  
		for (int i = 0; i < models.length; i++) {
			models[i].setOwner(newOwner);
		}
	}

	/**
	 * Assigns the model to all the prompt models of this collection.
	 * 
	 * @param model
	 */
	public void setModel(IModel model) {
		IPromptModel[] models = getModels();
		
		for (int i = 0; i < models.length; i++) {
			models[i].setModel(model);
		}
	}
  
	/**
	 * Finds the list of Prompt Definitions with a User Info that matches the specified name that has the
	 * value of the specified value. All models in the collection are checked and the
	 * matches from all models is returned.
	 */
	public IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(String nameToFind, String valueToFind)
	{
		List defs = new ArrayList();
		IPromptModel[] models = getModels();

		for (int i = 0; i < models.length; i++)
		{
			IPromptDefinitionValue[] matches = models[i].getPromptDefinitionsWithUserInfo(nameToFind, valueToFind);
		
			// A model may return null when it has no match; such results are skipped rather than
			// added.
			if (matches != null)
				defs.addAll(Arrays.asList(matches));
		}
		
		// Matches keep model order, then each model's own order; an empty collection gives a
		// zero-length array.
		return (IPromptDefinitionValue[]) defs.toArray(new IPromptDefinitionValue[defs.size()]);
	}

  /**
   * Reads and caches prompt values from OMR for each model in the collection.
   * 
   * @param omr
   *          a connected instance of <code>OMRAdapter</code> class.
   * @see IPromptModel#loadFromOMR(OMRAdapter)
   */
  public void loadFromOMR(OMRAdapter omr) throws RemoteException,
      MdException
  {
	  IPromptModel[] models = getModels();
    
	  for (int i = 0; i < models.length; i++)
	  {
		  models[i].loadFromOMR(omr);
	  }
 }
  
  /**
   * Saves cached prompt values to OMR for each model in this collection.
   * 
   * @param omr
   *          a connected instance of <code>OMRAdapter</code> class.
   * @see IPromptModel#saveToOMR(OMRAdapter)
   */
  public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
  {
	  IPromptModel[] models = getModels();

	  for (int i = 0; i < models.length; i++)
	  {
		  models[i].saveToOMR(omr);
	  }
  }

  /**
   * Has each model in the collection replace old IDs in its prompt values
   * with the new IDs with which they correspond, using the mapping table that
   * is passed as an argument.
   * 
   * @param mapIDs
   *          the mapping table of old IDs and their corresponding new IDs
   * @see IPromptModel#updateIDs(Map)
   */
  public void updateIDs(Map mapIDs)
  {
	  IPromptModel[] models = getModels();
    
	  for (int i = 0; i < models.length; i++)
	  {
		  models[i].updateIDs(mapIDs);
	  }
 }

	/**
	 * Concatenates the options string built by each model to build and return the finished string. 
	 */
	public StringBuffer getOptionsString(ICodeSegment codeSegment) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException
	{
		return getOptionsString(codeSegment, null);
	}
	
	/**
	 * Concatenates the options string built by each model to build and return the finished string. 
	 */
	public StringBuffer getOptionsString(ICodeSegment codeSegment, String optionRole) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException
	{
	    StringBuffer optionsString = new StringBuffer();
	    IPromptModel[] models = getModels();
	    
	    for (int i = 0; i < models.length; i++)
	    {
	      optionsString.append(models[i].getOptionsString(codeSegment, optionRole));
	    }
	
	    return optionsString;
	}
	
  /**
   * Creates and returns a <code>StringBuffer</code> that contains the options
   * string built by the model of each of the specified definition values.
   * 
   * @param definitions
   *          an array of <code>PropertyDefinitionValue</code> objects to
   *          process.
   * @param optionRole
   *          the role to use when you check if the option must be output.
   * @return a <code>StringBuffer</code> object.
   */
  public StringBuffer getOptionsString(IPromptDefinitionValue[] definitions,
      ICodeSegment codeSegment, String optionRole) throws RemoteException,
      MdException, ServerConnectionException, BadLibraryDefinitionException,
      BadServerDefinitionException, ServiceException, CodegenException,
      ServerException
  {
    StringBuffer optionsString = new StringBuffer();

    for (int i = 0; i < definitions.length; i++)
    {
      // Each definition is rendered by its own model, restricted to a single-element array holding
      // just that definition, so definitions may come from models outside this collection. The
      // output order follows the order of the definitions array.
      optionsString.append(definitions[i].getModel().getOptionsString(
          codeSegment, optionRole, false, false, false, true,
          new IPromptDefinitionValue[] { definitions[i] }));
    }

    return optionsString;
  }
  
  /**
   * Releases resources for each model in this collection.
   */
  public void dispose()
  {
    IPromptModel[] models = getModels();

    if (models != null)
    {
      for (int i = 0; i < models.length; i++)
      {
        models[i].dispose();
      }
    }
  }
  
  /**
   * Deletes the values of each model in this collection from OMR.
   * 
   * @throws MdException
   * @throws RemoteException
   */
	public void deleteFromOMR(OMRAdapter omr) throws RemoteException,
			MdException {
		IPromptModel[] models = getModels();

		if (models != null) {
			for (int i = 0; i < models.length; i++) {
				models[i].deleteFromOMR(omr);
			}
		}
	}
  
  /**
   * may be over-ridden to create a class instance of a sub-class of
   * BasePromptModelCollection. This is used to create a copy of this class.
   * 
   * @return new copy of this object with the models not specified.
   */
  protected IPromptModelCollection copyObject(IObject newOwner) throws IOException,
      ParserConfigurationException, SAXException, FileNotFoundException,
      ServerConnectionException, ServiceException, MdException
  {
    // Returns an empty collection; copy fills it. A subclass overriding this must also return an
    // empty collection, or copy will append after existing models.
    return new BasePromptModelCollection();
  }
  
  /**
	 * reverts each model in this collection to its default values.
	 */
	public void revertDefaults() throws IOException,
	ParserConfigurationException, SAXException, FileNotFoundException,
	ServiceException, MdException, ServerConnectionException,
	RemoteException {
		IPromptModel[] models = getModels();

		if (models != null) {
			for (int i = 0; i < models.length; i++) {
				models[i].revertDefaults();
			}
		}
	}

	/**
	 * will make a copy of this object with the specified object as the owner of 
	 * the prompts.
	 * 
	 * this maybe over-ridden to make a copy of the PromptCollection made up of the
	 * correct models.
	 * 
	 * @return the copied instance of this object.
	 * @throws MdException 
	 * @throws ServiceException 
	 * @throws FileNotFoundException 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 * @throws ServerConnectionException 
	 */
	public IPromptModelCollection copy(IObject newOwner) throws IOException,
			ParserConfigurationException, SAXException, FileNotFoundException,
			ServerConnectionException, ServiceException, MdException {
		// The copy is created first and then filled in the same order, so each copied model keeps
		// its original index with its help topic and title.
		IPromptModelCollection newCollection = copyObject(newOwner);
		IPromptModel[] models = getModels();

		for (int i = 0; i < models.length; i++) {
			IPromptModel old = models[i];

			// Help topics and titles are read by index i, which relies on the three lists staying
			// aligned.
			newCollection.addModel(old.copy(newOwner), (String) m_lHelpTopics
					.get(i), (String) m_lTitles.get(i));

		}
		
		return newCollection;
	}

	/**
	 * adds the specified change listener to all models in the collection.
	 */
	public void addChangeListener(IPromptValueChangeListener list) {
		IPromptModel[] models = getModels();

		if (models != null) {
			for (int i = 0; i < models.length; i++) {
				models[i].addChangeListener(list);
			}
		}
	}

	/**
	 * removes the specified change listener from all models in the collection.
	 */
	public void removeChangeListener(IPromptValueChangeListener list) {
		IPromptModel[] models = getModels();

		if (models != null) {
			for (int i = 0; i < models.length; i++) {
				models[i].removeChangeListener(list);
			}
		}
	}

	/**
	 * Finds the definition whose name matches the specified value in this set of prompt models.
	 */
	public IPromptDefinitionValue findDefinition(String optionName)
	{
		IPromptModel[] models = getModels();
		
		for (int i = 0; i < models.length; i++)
		{
			// The first model that holds the name wins; the same name in a later model is never
			// returned.
			IPromptDefinitionValue definition = models[i].getPromptDefinitionValue(optionName);
			if (definition != null)
				return definition;
		}
		
		return null;
	}

	/**
	 * returns all the definitions as a single array for all the models in this set.
	 */
	public IPromptDefinitionValue[] getDefinitions()
	{
		List definitions = new ArrayList();
		IPromptModel[] models = getModels();
		
		for (int i = 0; i < models.length; i++)
		{
			// Each model is expected to return a non-null array here; unlike
			// getPromptDefinitionsWithUserInfo, null is not checked.
			definitions.addAll(Arrays.asList(models[i].getPromptDefinitionValues()));
		}
		
		return (IPromptDefinitionValue[]) definitions.toArray(new IPromptDefinitionValue[definitions.size()]);
	}
	
	/**
	 * finds the definition with the specified name in this set of models and sets its value. 
	 * If no definition by that name is found, it is ignored.
	 */
	public void setOptionValue(String optionName, Object value) throws MdException, RemoteException, IllegalStateException, ServiceException, ServerConnectionException
	{
		IPromptDefinitionValue definition = findDefinition(optionName);
		// An unknown name makes definition null, which the overload below ignores, so no value is
		// set and no error is raised.
		setOptionValue(definition, value);
	}

	/**
	 * sets the specified value on the specified definition.
	 */
	public void setOptionValue(IPromptDefinitionValue definition, Object value) throws MdException, RemoteException, IllegalStateException, ServiceException, ServerConnectionException
	{
		if (definition != null)
			definition.setValue(value);
	}

	public void addChangeListeners(List listeners)
	{
		IPromptModel[] models = getModels();
		
		if (models != null)
		{
			for (int i = 0; i < models.length; i++)
			{
				models[i].addChangeListeners(listeners);
			}
		}
	}

	public List getChangeListeners()
	{
		List listeners = new ArrayList();
		IPromptModel[] models = getModels();
		
		if (models != null)
		{
			for (int i = 0; i < models.length; i++)
			{
				// Listeners are concatenated per model, so a listener registered on several models
				// appears once for each of them.
				listeners.addAll(models[i].getChangeListeners());
			}
		}
		
		return listeners;
	}

	public void removeChangeListeners(List listeners)
	{
		IPromptModel[] models = getModels();
		
		if (models != null)
		{
			for (int i = 0; i < models.length; i++)
			{
				models[i].removeChangeListeners(listeners);
			}
		}
	}

	/** holds all models in this collection. */
  private List	m_lModels 	= new ArrayList();

  /** holds the help topic of each model in this collection. */
  private List	m_lHelpTopics 	= new ArrayList();
  

  /**
   * Holds the title (or string for labeling) of each model in this
   * collection.
   */
  private List	m_lTitles 	= new ArrayList();
}
