package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The TransformPromptModel class represents the dialog for a transform in which
 * the user selects prompts.
 */
public class BaseTransformPromptModel extends BasePromptModel implements IPromptModel
{

  /**
   * Creates a new, default-constructed instance of a <code>PromptModel</code>
   * object.
   * 
   * @param model
   *          the model (for which this model stores prompt values).
   * @param parent
   *          the transform to which this prompt set model applies.
   * @param sources
   *          an array of <code>IDataObject</code> instances that
   *          correspond to the sources (upstream objects) from which prompt
   *          values can be derived.
   * @param targets
   *          an array of <code>IDataObject</code> instances that
   *          correspond to all targets (downstream objects) that are connected
   *          to the given parent.
   */
  public BaseTransformPromptModel(IModel model, ITransform parent, IDataObject[] sources, IDataObject[] targets)
      throws IOException, ParserConfigurationException, SAXException,
      FileNotFoundException, ServerConnectionException, ServiceException,
      MdException
  {
    super(model, parent, sources, targets);
  }
  
	public BaseTransformPromptModel(IModel model, ITransform parent) throws IOException,
	ParserConfigurationException, SAXException, FileNotFoundException,
	ServerConnectionException, ServiceException, MdException {
		super(model, parent);
	}

  /**
   * Sets the <code>PromptGroup</code> object used by the transform for
   * ordering definitions.
   * 
   * @param promptGroup
   *          the <code>PromptsGroup</code> that matches the template
   *          definition for this prompt model.
   */
  protected void setTransformPromptGroup(PromptGroupInterface promptGroup)
  {
      m_transformPromptGroup = promptGroup;
  }

  /**
   * Utilized to get the prompt group used only by the transform for ordering definitions.
   */
  protected PromptGroupInterface getTransformPromptGroup()
  {
    return m_transformPromptGroup;
  }
  
  /**
   * Gets the <code>PromptGroup</code> object made of the standard transform
   * prompts combined with the prompts of the base model, and remembers it as
   * the transform prompt group.
   * 
   * @return a <code>PromptGroup</code> object
   */
  protected PromptGroupInterface getPromptGroup() throws IOException,
      ParserConfigurationException, SAXException, FileNotFoundException
  {
	// The base group is built first; the standard transform template prompts are then combined
	// with it.
	PromptGroupInterface grp = super.getPromptGroup();
	
	PromptGroupInterface transformGrp = createPromptGroup(BaseTransformPromptModel.class
					.getResource("res/Options_StandardTransform_Template.xml"));
	
	// The combined group is remembered, so getTransformDefinitionValues stays empty until this
	// method has run at least once.
	PromptGroupInterface combined = combinePromptGroups(transformGrp, grp);
	setTransformPromptGroup(combined);
	return combined;
  }
  
  /**
   * Returns the definition values for the definitions of the transform prompt
   * group. The definitions are ordered in the manner in which they
   * are displayed in the user interface for the model.
   * 
   * @return a <code>PromptDefinitionValue</code> array of values to return.
   *         Returns an empty array if there is no transform prompt group or
   *         no matching definition values.
   */
	protected IPromptDefinitionValue[] getTransformDefinitionValues() {
		List defValues = new ArrayList();
		PromptGroupInterface group = getTransformPromptGroup();

		if (group != null) {
			// use the visual ordering of the definitions in the group
			List definitions = PromptUtil.getVisualOrderOfDefinitions(
					new PromptValues(group), false);

			for (int i = 0; i < definitions.size(); i++) {
				// Definitions in the group with no matching definition value in this model are
				// skipped, so the result can be shorter than the group.
				IPromptDefinitionValue defValue = getPromptDefinitionValue(((PromptDefinitionInterface) definitions
						.get(i)).getPromptName());
				if (defValue != null)
					defValues.add(defValue);
			}
		}

		return (IPromptDefinitionValue[]) defValues
				.toArray(new IPromptDefinitionValue[defValues.size()]);
	}

  /**
   * Creates the change listener for this <code>PromptModel</code>.
   * Subclasses can override this method to supply their own listener.
   */
  protected IPromptValueChangeListener createChangeListener()
  {
    // The owner is cast to ITransform, so this model must be owned by a transform.
    return new BaseTransformValueChangedListener((ITransform) getOwner(), this);
  }
  
  /**
   * Sets prompt values from the model of this transform.
   */
  protected void setValuesFromModel() throws RemoteException, MdException,
      ServerConnectionException, ServiceException
  {
    // The base values are set first; the transform-specific options below then overwrite any of
    // the same name.
    super.setValuesFromModel();

    ITransform transform = (ITransform) getOwner();
    setOptionValue("SystemOptions", transform.getSystemOptions());
    // Boolean transform flags are stored as the strings "YES" or "NO" for these options.
    setOptionValue("ETLS_DIAGNOSTICS",
    		transform.isCollectingDiagnostics() ? "YES" : "NO");
    setOptionValue("ENABLECHECKPOINT", 
    		transform.isCheckpointEnabled() ? "YES" : "NO");
    setOptionValue("RUN_ALWAYS", 
    		transform.isRunAlways() ? "YES" : "NO");
    setOptionValue("CLEARLIBREFSTRANSFORM", ((ITransform) getOwner()).getClearLibrefGeneration());
  }
  
  /**
   * Creates and returns an instance of <code>ModelListener</code> for a
   * <code>PromptModel</code> that represents a transform.
   */
  protected IModelListener createModelListener()
  {
	return new BaseTransformModelListener(getOwner(), this);
  }

  
  /** The <code>PromptGroup</code> used by transform dialogs. */
  private PromptGroupInterface m_transformPromptGroup = null;
 
}
