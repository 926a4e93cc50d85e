package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITextOperand;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.metadata.remote.Event;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * A generic implementation of the IConditionAction interface
 * <p>
 */
abstract public class AbstractConditionAction extends AbstractPersistableObject implements IConditionAction
{
	//
	// Type of action
	//
	protected String m_sActionType = "";
	//
	// END action type
	//

	/** Tells third-party objects whether the action value has changed */
	public static final String ACTIONOPTIONVALUE_CHANGED = "BaseConditionAction:ActionValueChanged";

	//
	// Used to uniquely identify an action
	//
	//

	/** The unique resource identify for this action */
	protected String m_sUniqueIdentifier = "";

	/** The version of this action - useful if we update the action later on */
	protected int m_iInstanceVersion = 1;

	/** Operand used to set a target column to a value */
	protected ITextOperand m_oSetTargetColumnToValueOperand;

	/** The set that this action belongs to */
	protected IConditionActionSet m_owningSet;

	/** The options that makeup this action */
	protected List m_actionProperties;

	//
	// Variables used for events and "SEND EVENT"
	//

	/** Set role of the HTTP listener of the event broker */
	private static final String LISTENER_TYPE_HTTP = "HTTP";

	/** Prefix of the default value of event properties */
	private static final String EVENT_NAME = "evntname=";

	/** The list of events associated with this action */
	private List m_lEvents;

	/** The name of the host machine where the event broker lives */
	private String m_sHostName;

	/** The port number on which the event borker is listening */
	private int m_iPort;

	/**
	 * Creates an instance of this class
	 *
	 * @param sID
	 *            The ID for this object
	 * @param model
	 *            The model that owns this object
	 */
	public AbstractConditionAction(String sID, IModel model)
	{
		// The event template list starts empty. It is filled only by
		// loadEventPropertyTemplateFromOMR.
		super(sID, model);

		// Initialize the properties list
		m_actionProperties = new ArrayList();
		m_lEvents = new ArrayList();

		// No unique identifier is set by this constructor, so this resolves to the "NoNameYet.txt"
		// resource.
		setName(getName());
	}

	/**
	 * Creates an instance of this class
	 *
	 * @param sID
	 *            The ID for this object
	 * @param model
	 *            The model that owns this object
	 * @param sType
	 *            The condition action's type
	 */
	public AbstractConditionAction(String sID, IModel model, String sType)
	{
		super(sID, model);

		// Set the action's type and unique identifier
		m_sActionType = sType;
		// The type doubles as the unique identifier, so an empty or null type throws
		// IllegalArgumentException here. It must be set before setName so that getName can find
		// the type-specific resource.
		setUniqueIdentifier(sType);

		// Initialize the properties list
		m_actionProperties = new ArrayList();
		m_lEvents = new ArrayList();

		setName(getName());
	}

	/**
	 * Creates an instance of this class
	 *
	 * @param sID
	 *            The ID for this object
	 * @param model
	 *            The model that owns this object
	 * @param sType
	 *            The condition action's type
	 * @param owningSet
	 *            The condition action set that owns this action
	 */
	public AbstractConditionAction(String sID, IModel model, String sType, IConditionActionSet owningSet)
	{
		// The owning set is assigned only after the full three-argument construction has run.
		this(sID, model, sType);

		// Save the condition set that owns this condition action
		setConditionActionSet(owningSet);
	}

	/**
	 * Gets a human-readable name for this object.
	 *
	 * @return A human-readable name for this object.
	 */
	public String getName()
	{
		// This is the fallback name, used when the identifier is empty or has no ".Name.txt"
		// resource.
		String sName = RB.getStringResource("NoNameYet.txt");

		// Append ".Name.txt" to the unique identifier of this object
		// to get the key that corresponds to this object's human-readable name.
		if (m_sUniqueIdentifier != null && m_sUniqueIdentifier.length() != 0)
		{
			try
			{
				sName = RB.getStringResource(m_sUniqueIdentifier + ".Name.txt");
			}
			catch (MissingResourceException ex)
			{
				// If we could not find the resource string, then
				// return a default name
				sName = RB.getStringResource("NoNameYet.txt");
			}
			return sName;
		}
		else
		{
			return sName;
		}
	}

	/**
	 * Gets a description of this object from the resource bundle
	 *
	 * @return A description for this class
	 */
	public String getDesc()
	{
		// An empty identifier still triggers a lookup, under the key ".Description.txt". A missing
		// resource yields an empty description rather than an exception.
		String sDesc = "";

		try
		{
			// Look up the comment from the resource bundle
			sDesc = RB.getStringResource(m_sUniqueIdentifier + ".Description.txt");
		}
		catch (MissingResourceException ex)
		{
			sDesc = "";
		}

		return sDesc;
	}

	/**
	 * Get mapping between properties of the metadata object and data in the model object.
	 *
	 * @return A map that details the mapping between a metadata type and it's corresponding model object.
	 */
	public Map getOMRCheckOutTemplateMap()
	{
		// Null is returned because this class supplies no template mapping.
		return null;
	}

	/**
	 * Get mapping between properties of the metadata object and data in the model object.
	 *
	 * @return A map that details the mapping between a metadata type and it's corresponding model object.
	 */
	public Map getOMRCopyTemplateMap()
	{
		return null;
	}

	/**
	 * Get mapping between properties of the metadata object and data in the model object.
	 *
	 * @return A map that details the mapping between a metadata type and it's corresponding model object.
	 */
	public Map getOMRExportTemplateMap()
	{
		return null;
	}

	/**
	 * Get the name under which the objects of this class will get stored in the OMR. Since the action is pure java object
	 * we will just store it as Action.
	 *
	 * @return the OMR type under which the object will be stored in the OMR.
	 */
	public String getOMRType()
	{
		return "Action"; //$NON-NLS-1$
	}

	/**
	 * It returns the public type name under which this object will be known to the outside world.
	 *
	 * @return the public type of this action.
	 */
	public String getPublicType()
	{
		return "Embedded:Action";
	}

	/**
	 * Returns the major and minor version numbers
	 *
	 * @return The version of this ETL object
	 */
	public UsageVersion getArchitectureVersionNumber()
	{
		return new UsageVersion(1, 0);
	}

	/**
	 * Loads the template property set for each event associated with this action.
	 *
	 * @throws MdException
	 * @throws RemoteException
	 */
	protected void loadEventPropertyTemplateFromOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		// This fills in the broker host and port, one template property per registered event, and
		// the component, service and listener-type properties. It stops early, changing nothing,
		// if either the Remote Services software component or the Event Broker Service component
		// is missing.
		SoftwareComponent oSoftware = null;
		ServiceComponent oService = null;
		PropertySet oListenerType = null;

		String sOptions = "<XMLSELECT Search=\"SoftwareComponent[@Name='Remote Services']\"/><TEMPLATES>"
				+ "<SoftwareComponent Id=\"\" Name=\"\" Desc=\"\"/></TEMPLATES>";
		List objects = omr.getOMRFactory().getOMIUtil().getMetadataObjectsSubset(omr.getOMRStore(), Workspace.getMdFactory().getOMIUtil().getFoundationReposID(), "SoftwareComponent",
				8588, sOptions);
		if (!objects.isEmpty())
		{
			// Only the first match is used if several components share the name.
			oSoftware = (SoftwareComponent) objects.get(0);
		}
		else
		{
			return;
		}

		sOptions = "<XMLSELECT Search=\"ServiceComponent[@Name='Event Broker Service']\"/><TEMPLATES><ServiceComponent Id=\"\" Name=\"\" Desc=\"\">"
				+ "<InitProcesses><Transformation><TransformationSources/></Transformation></InitProcesses><RegisteredEvents/></ServiceComponent></TEMPLATES>";

		// This empties the list returned by the first query before the variable is pointed at the
		// second result.
		objects.clear();
		objects = omr.getOMRFactory().getOMIUtil().getMetadataObjectsSubset(omr.getOMRStore(), Workspace.getMdFactory().getOMIUtil().getFoundationReposID(), "ServiceComponent",
				8588, sOptions);
		if (!objects.isEmpty())
		{
			oService = (ServiceComponent) objects.get(0);
		}
		else
		{
			return;
		}

		List lInitProcesses = oService.getInitProcesses();
		for (int iInitProcess = 0; iInitProcess < lInitProcesses.size(); iInitProcess++)
		{
			Transformation oProcess = (Transformation) lInitProcesses.get(iInitProcess);
			List lTransformationSources = oProcess.getTransformationSources();
			for (int iTransformation = 0; iTransformation < lTransformationSources.size(); iTransformation++)
			{
				PropertySet oPropertySet = (PropertySet) lTransformationSources.get(iTransformation);
				// Every HTTP listener found overwrites the host and port, so the last one in
				// iteration order wins. The owning object of the property set must be a
				// TCPIPConnection, or the cast throws ClassCastException.
				if (oPropertySet.getSetRole().equals(LISTENER_TYPE_HTTP))
				{
					oListenerType = oPropertySet;
					TCPIPConnection oListenerOwner = (TCPIPConnection) oPropertySet.getOwningObject();
					setHostName(oListenerOwner.getHostName());
					setPort(oListenerOwner.getPort());
				}
			}
		}

		// Each registered event becomes a new template property appended to the list. Calling this
		// method again appends duplicates rather than replacing the earlier entries.
		List lRegisteredEvents = oService.getRegisteredEvents();
		for (int iEvent = 0; iEvent < lRegisteredEvents.size(); iEvent++)
		{
			Event event = (Event) lRegisteredEvents.get(iEvent);
			IProperty oEventProperty = getModel().getObjectFactory().createNewActionProperty(event.getId());
			omr.populateFor(oEventProperty);
			oEventProperty.loadFromOMR(omr);
			oEventProperty.setPropertyName(event.getName());
			oEventProperty.setName(event.getName());
			oEventProperty.setDescription(event.getDesc());
			// The "evntname=" prefix is what getEventActionMacroCall searches for when it picks
			// the event property.
			oEventProperty.setDefaultValue(EVENT_NAME + event.getName());
			oEventProperty.setTranslateName(false);

			getEventPropertyTemplatesList().add(oEventProperty);
		}

		// Existing action properties are matched by role, and their names, descriptions and
		// defaults are replaced with the values read from metadata.
		for (int iProperty = 0; iProperty < getActionPropertiesList().size(); iProperty++)
		{
			IProperty property = (IProperty) getActionPropertiesList().get(iProperty);
			//
			// Set the software component
			//
			if (oSoftware != null && property.getPropertyRole().equals("SoftwareComponent"))
			{
				property.setPropertyName(oSoftware.getName());
				property.setName(oSoftware.getName());
				property.setDescription(oSoftware.getDesc());
				property.setDefaultValue(oSoftware.getName());
				property.setTranslateName(false);
			}
			//
			// Set the service component
			//
			else if (oService != null && property.getPropertyRole().equals("ServiceComponent"))
			{
				property.setPropertyName(oService.getName());
				property.setName(oService.getName());
				property.setDescription(oService.getDesc());
				property.setDefaultValue(oService.getName());
				property.setTranslateName(false);
			}
			//
			// Set the listener type
			//
			else if (oListenerType != null && property.getPropertyRole().equals("ListenerType"))
			{
				property.setPropertyName(oListenerType.getSetRole());
				property.setName(oListenerType.getSetRole());
				property.setDescription(oListenerType.getSetRole());
				property.setDefaultValue(oListenerType.getSetRole());
				property.setTranslateName(false);
			}
			//
			// Set the event template
			//
			else if (property.getPropertyRole().equals("Event"))
			{
				// Event-role properties keep their values and only stop name translation.
				property.setTranslateName(false);
			}
		}
	}

	/**
	 * Load information on this object from the OMR
	 *
	 * @param omr
	 *            the adapter to delegate OMR operations to.
	 *
	 * @throws MdException
	 * @throws RemoteException
	 */
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		// The state just read is marked unchanged, so isChanged reflects edits made only after
		// loading.
		super.loadFromOMR(omr);

		//
		// The freshly loaded state is unchanged
		//
		setChanged(false);
	}

	/**
	 * Method to persist information about this object into the OMR
	 *
	 * @param omr
	 *            the adapter to delegate OMR operations to.
	 *
	 * @throws RemoteException
	 * @throws MdException
	 */
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		super.saveToOMR(omr);

		// After a save, the object counts as unchanged.
		setChanged(false);
	}

	/**
	 * Given an action property name, get the value of the property matching the name.
	 *
	 * @param sPropertyName
	 *            The name of the property.
	 *
	 * @return The value for the property whose name matches the supplied name, or a single space if none matches.
	 */
	public String getPropertyValueByPropertyName(String sPropertyName)
	{
		// This returns the first property whose name matches, ignoring case. When none matches it
		// returns a single space, not null or an empty string.
		for (int i = 0; i < m_actionProperties.size(); i++)
		{
			IProperty oProperty = (IProperty) m_actionProperties.get(i);

			if (oProperty.getPropertyName().equalsIgnoreCase(sPropertyName))
			{
				return oProperty.getDefaultValue();
			}

		}
		return " ";
	}

	/**
	 * Gets a unique identifier for this action.
	 *
	 * @return The unique identifier for this action.
	 */
	public String getUniqueIdentifier()
	{
		return m_sUniqueIdentifier;
	}

	/**
	 * Sets the unique identifier
	 *
	 * @param sValue
	 *            The unique identifier for the action
	 */
	public void setUniqueIdentifier(String sValue)
	{
		// Null and empty identifiers are rejected. Setting the current value again does nothing.
		if (sValue == null || sValue.length() == 0)
		{
			throw new IllegalArgumentException("Value may not be null or empty");
		}

		// If the current value is equal to the value to be modified, then do nothing
		if (sValue.equals(m_sUniqueIdentifier))
		{
			return;
		}

		m_sUniqueIdentifier = sValue;
	}

	/**
	 * Sets the version for this action
	 *
	 * @param iVersion
	 *            The version number for this action
	 */
	protected void setInstanceVersion(int iVersion)
	{
		// Check to make sure that the value is valid
		if (iVersion == 0)
		{
			// Only zero is rejected, so negative versions are accepted.
			throw new IllegalArgumentException("Value may not be 0");
		}

		// If the current value is the same as the value to be modified
		// then do nothing
		if (iVersion == m_iInstanceVersion)
		{
			return;
		}

		// Save the value
		m_iInstanceVersion = iVersion;
	}

	/**
	 * Save a reference to the condition action set's that owns this condition action
	 *
	 * @param set
	 *            The condition action set that owns this condition
	 */
	public void setConditionActionSet(IConditionActionSet set)
	{
		m_owningSet = set;
	}

	/**
	 * Gets the condition action set that owns this condition action
	 *
	 * @return The condition action set that owns this condition action
	 */
	public IConditionActionSet getConditionActionSet()
	{
		return m_owningSet;
	}

	/**
	 * Set the type of action we wish to perform
	 *
	 * @param sValue
	 *            The type of action
	 */
	public void setActionType(String sValue)
	{
		if (sValue == null || sValue.length() == 0)
		{
			throw new IllegalArgumentException("Value may not be null or empty");
		}

		// If the new value is equal to the old value, then do nothing
		if (sValue.equals(m_sActionType))
		{
			return;
		}

		// Change the value of the action type
		m_sActionType = sValue;
	}

	/**
	 * Returns an array containing the properties for this action
	 *
	 * @return The properties of this action, or null if there are none
	 */
	public IProperty[] getActionProperties()
	{
		// With no properties this returns null, not an empty array. Compare
		// getEventPropertyTemplates, which returns an empty array.
		if (m_actionProperties.size() == 0)
		{
			return null;
		}
		else
		{
			return (IProperty[]) m_actionProperties.toArray(new IProperty[m_actionProperties.size()]);
		}
	}

	/**
	 * Returns a list of the action properties.
	 *
	 * @return A list of the properties for this action.
	 */
	public List getActionPropertiesList()
	{
		// This is the live list, so changes made through it affect this action and isChanged.
		return m_actionProperties;
	}

	/**
	 * Returns a property with the specified index
	 *
	 * @param index
	 *            The index of the property that you wish to retrieve
	 * @return The property that is stored at the given index
	 */
	public IProperty getActionProperty(int index)
	{
		// Only the upper bound is checked. A negative index reaches List.get, which throws
		// IndexOutOfBoundsException.
		if (index >= m_actionProperties.size())
		{
			Workspace.getDefaultLogger().debug("Index out of bounds trying to retreive property");
			return null;
		}

		return (IProperty) m_actionProperties.get(index);
	}

	/**
	 * Given an action property name, get the actual property
	 *
	 * @param sPropertyName
	 *            The name of the property
	 *
	 * @return The property whose name matches the supplied name
	 */
	public IProperty getActionProperty(String sPropertyName)
	{
		// The first name match wins, ignoring case. The result is null when nothing matches.
		for (int i = 0; i < m_actionProperties.size(); i++)
		{
			IProperty oProperty = (IProperty) m_actionProperties.get(i);

			if (oProperty.getPropertyName().equalsIgnoreCase(sPropertyName))
			{
				return oProperty;
			}

		}
		return null;
	}

	/**
	 * Returns the type of action that this object performs
	 *
	 * @return The type of action that this object performs
	 */
	public String getActionType()
	{
		return m_sActionType;
	}

	/**
	 * Returns the number of properties associated with this action
	 *
	 * @return The number of properties associated with this action
	 */
	public int getPropertyCount()
	{
		return m_actionProperties.size();
	}

	/**
	 * Gets the code used to actually carry out the activities of a condition action
	 *
	 * @param bUseNLSFormat
	 *            Indicates whether to use NLS formatting or not
	 * @return The code that actually executes the condition action
	 */
	public StringBuffer getActionMacroCall(boolean bUseNLSFormat, ICodeSegment codeSegment)
	{
		// Table and library are null here. For SEND EVENT that produces the empty props/vals form.
		return getActionMacroCall(bUseNLSFormat, codeSegment, null, null);
	}

	/**
	 * Gets the code used to actually carry out the activities of a condition action, using the table and library
	 * for the SEND EVENT action
	 *
	 * @param bUseNLSFormat
	 *            Indicates whether NLS formatting should be used for datetime values.
	 * @param table
	 *            ITable
	 * @param library
	 *            ILibrary
	 * @return The code text.
	 */
	public StringBuffer getActionMacroCall(boolean bUseNLSFormat, ICodeSegment codeSegment, ITable table, ILibrary library)
	{
		final String LIBREF_LABEL = "libref = ";
		final String ADDRESS_LABEL = "address = ";
		final String FILENAME_LABEL = "filename = ";
		final String DATASET_LABEL = "dataset = ";
		final String RETURNCODE_LABEL = "returnCode = ";

		StringBuffer sbActionOptions = new StringBuffer();
		// SEND EVENT does not build options from every property. Its options come from the event
		// property and broker values added in getEventActionMacroCall.
		if (!(getUniqueIdentifier().equalsIgnoreCase("DIS_SENDEVENT")))
		{
			for (int iAction = 0; iAction < m_actionProperties.size(); iAction++)
			{
				IProperty oActionOption = (IProperty) m_actionProperties.get(iAction);
				String sPropertyName = oActionOption.getPropertyName();
				// From the second option on, each one is indented by four spaces. With the ", \n"
				// added after every option but the last, two options give "libref = A, \n
				// dataset = B".
				if (sbActionOptions.length() > 0)
				{
					sbActionOptions.append("    ");
				}

				String actionValue = "";
				// A value that the code segment reports as needing escaping is wrapped in
				// %str(...) after escaping, so it reaches the macro as literal text.
				boolean addStr = codeSegment.isEscapedMacroValue(oActionOption.getDefaultValue());
				if (addStr)
				{
					actionValue = "%str(";
					actionValue += codeSegment.getEscapedMacroValue(oActionOption.getDefaultValue());
					actionValue += ")";
				}
				else
				{
					actionValue = oActionOption.getDefaultValue();
				}

				//
				// Handle libref
				//
				if (sPropertyName.equals("Libref"))
				{
					sbActionOptions.append(LIBREF_LABEL).append(actionValue);
				}
				//
				// Handle address
				//
				else if (sPropertyName.equals("Address") && !sPropertyName.equalsIgnoreCase("Email_Address"))
				{
					sbActionOptions.append(ADDRESS_LABEL).append(actionValue);
				}
				//
				// Handle filename
				//
				else if (sPropertyName.equals("Path_and_Filename"))
				{
					sbActionOptions.append(FILENAME_LABEL).append(actionValue);
				}
				//
				// Handle dataset
				//
				else if (sPropertyName.equals("Dataset"))
				{
					sbActionOptions.append(DATASET_LABEL).append(actionValue);
				}
				//
				// Handle returnCode
				//
				else if (sPropertyName.equals("ReturnCode"))
				{
					sbActionOptions.append(RETURNCODE_LABEL).append(actionValue);
				}
				//
				// Handle Table_Name
				//
				else if (sPropertyName.equals("Table_Name"))
				{
					// Table_Name is emitted under the filename label, the same as
					// Path_and_Filename.
					sbActionOptions.append(FILENAME_LABEL).append(actionValue);
				}
				//
				// Handle Custom code
				//
				else if (sPropertyName.equals("Custom"))
				{
					// Custom text is appended raw, with no label and no %str escaping, even when
					// escaping would apply.
					sbActionOptions.append(oActionOption.getDefaultValue());
				}
				//
				// Any other type of property
				//
				else
				{
					// Any unrecognised property is passed with its own property name as the macro
					// parameter name.
					sbActionOptions.append(sPropertyName).append(" = ").append(actionValue);
				}

				if (iAction != m_actionProperties.size() - 1)
				{
					sbActionOptions.append(", \n");
				}
			}
		}

		// The unique identifier picks the generator, compared without regard to case. An
		// identifier not listed here returns an empty buffer.
		if (m_sUniqueIdentifier.equalsIgnoreCase("DIS_SEND_EMAIL"))
		{
			return getSendEmailActionMacroCall(bUseNLSFormat, codeSegment, sbActionOptions);
		}
		else if (m_sUniqueIdentifier.equalsIgnoreCase("DIS_SENDTEXTFILE"))
		{
			return getSendTextFileActionMacroCall(bUseNLSFormat, codeSegment, sbActionOptions);
		}
		else if (m_sUniqueIdentifier.equalsIgnoreCase("DIS_SENDDATASET"))
		{
			return getSendDatasetActionMacroCall(bUseNLSFormat, codeSegment, sbActionOptions);
		}
		else if (m_sUniqueIdentifier.equalsIgnoreCase("DIS_CUSTOM"))
		{
			return getCustomActionMacroCall(codeSegment, sbActionOptions);
		}
		else if (m_sUniqueIdentifier.equalsIgnoreCase("DIS_SENDJOBSTATUS"))
		{
			return getJobStatusActionMacroCall(bUseNLSFormat, codeSegment, sbActionOptions);
		}
		else if (m_sUniqueIdentifier.equalsIgnoreCase("DIS_SENDEVENT"))
		{
			String strTableName = null;
			if (table != null)
			{
				strTableName = table.getTableName(false);
			}

			String strLibref = null;
			if (library != null)
			{
				strLibref = library.getLibref();
			}

			return getEventActionMacroCall(bUseNLSFormat, codeSegment, sbActionOptions, strTableName, strLibref);
		}
		else if (m_sUniqueIdentifier.equalsIgnoreCase("DIS_ABORT") || m_sUniqueIdentifier.equalsIgnoreCase("DIS_ABORTALL")
				|| m_sUniqueIdentifier.equalsIgnoreCase("DIS_ABORTAFTERLOOP"))
		{
			return getAbortActionMacroCall(codeSegment, sbActionOptions);
		}

		return new StringBuffer();
	}

	/**
	 * ACTION TYPE: SEND EMAIL. Code which actually gets executed. Each action has a slightly different definition.
	 *
	 * @param bUseNLSFormat
	 *            Indicates whether NLS formatting should be used for datetime values.
	 * @param sbActionOptions
	 *            The options selected 'FROM ConditionActionOption'.
	 */
	public StringBuffer getSendEmailActionMacroCall(boolean bUseNLSFormat, ICodeSegment codeSegment, StringBuffer sbActionOptions)
	{
		// The datetime format depends on the NLS flag and is placed inside put(datetime(), ...) in
		// the generated step.
		String dateFormat = codeSegment.getDateTimeFormat(bUseNLSFormat);
		//
		// Generate the macro
		//
		StringBuffer code = new StringBuffer();
		String indent = "   ";
		String indent2 = indent + indent;

		code.append("%macro etls_sendEmail(address=, message="); //$NON-NLS-1$ //$NON-NLS-2$
		code.append("); \n\n");

		// The email fileref takes its recipient from the macro's address parameter, so the options
		// must supply address=.
		code.append(indent).append("filename sendMail email \"&address\" subject='ETL Process Status'; \n\n");
		// The generated step sits between the code segment's no-syntax-check and reset statements,
		// so the reset follows the step.
		code.append(codeSegment.getNoSyntaxCheck(indent)).append("\n");
		code.append(indent).append("data _null_; \n");
		code.append(indent2).append("file sendMail; \n");
		code.append(indent2).append("dttm = put(datetime(),").append(dateFormat).append("); \n");
		code.append(indent2).append("put dttm \"&message.\"; \n");
		code.append(indent).append("run; \n\n");
		code.append(codeSegment.getResetSyntaxCheck(indent));

		code.append("%mend etls_sendEmail; \n");

		code.append("%etls_sendEmail").append(" \n");
		code.append("   (").append(sbActionOptions).append("); \n");

		return code;
	}

	/**
	 * ACTION TYPE: SEND TEXT FILE. Code which actually gets executed. Each action has a slightly different definition.
	 *
	 * @param bUseNLSFormat
	 *            Indicates whether NLS formatting should be used for datetime values.
	 * @param sbActionOptions
	 *            The options selected 'FROM ConditionActionOption'.
	 */
	public StringBuffer getSendTextFileActionMacroCall(boolean bUseNLSFormat, ICodeSegment codeSegment, StringBuffer sbActionOptions)
	{
		String dateFormat = codeSegment.getDateTimeFormat(bUseNLSFormat);
		//
		// Generate the macro
		//
		StringBuffer code = new StringBuffer();
		String indent = "   ";
		String indent2 = indent + indent;

		// The macro parameters directory, filename and message must match the option labels passed
		// in the call. The fileref is "&directory.&filename", which joins the two with no
		// separator.
		code.append("%macro etls_sendFile(directory=, filename=, message="); //$NON-NLS-1$ //$NON-NLS-2$
		code.append("); \n\n");

		code.append(indent).append("filename sendfile \"&directory.&filename\"; \n\n");
		code.append(codeSegment.getNoSyntaxCheck(indent)).append("\n");
		code.append(indent).append("data _null_; \n");
		code.append(indent2).append("file sendFile; \n");
		code.append(indent2).append("dttm = put(datetime(),").append(dateFormat).append("); \n");
		code.append(indent2).append("put dttm \"&message.\"; \n");
		code.append(indent).append("run; \n\n");
		code.append(codeSegment.getResetSyntaxCheck(indent));

		code.append("%mend etls_sendFile; \n");

		code.append("%etls_sendFile").append(" \n");
		code.append("   (").append(sbActionOptions).append("); \n");

		return code;
	}

	/**
	 * ACTION TYPE: SEND DATASET. Code which actually gets executed. Each action has a slightly different definition.
	 *
	 * @param bUseNLSFormat
	 *            Indicates whether NLS formatting should be used for datetime values.
	 * @param sbActionOptions
	 *            The options selected 'FROM ConditionActionOption'.
	 */
	public StringBuffer getSendDatasetActionMacroCall(boolean bUseNLSFormat, ICodeSegment codeSegment, StringBuffer sbActionOptions)
	{
		String dateFormat = codeSegment.getDateTimeFormat(bUseNLSFormat);
		//
		// Generate the macro
		//
		StringBuffer code = new StringBuffer();
		String indent = "   ";
		String indent2 = indent + indent;

		code.append("%macro etls_sendData(libref=, dataset=, message="); //$NON-NLS-1$ //$NON-NLS-2$
		code.append("); \n\n");

		code.append(codeSegment.getNoSyntaxCheck(indent)).append("\n");
		code.append(indent).append("data work.etls_tempData; \n");
		// The message column is $80, so longer messages are truncated in the appended row.
		code.append(indent2).append("length message $80; \n");
		code.append(indent2).append("message = \"&message.\"; \n");
		code.append(indent2).append("datetime = put(datetime(),").append(dateFormat).append("); \n");
		code.append(indent).append("run; \n\n");

		// Set the max obs to max integer
		code.append(codeSegment.getObsMaxSet(indent)).append("\n");

		code.append(indent).append("proc append base=&libref..&dataset. data=work.etls_tempData force;");
		code.append(indent).append("run; \n\n");

		// Reset the max obs value
		code.append(codeSegment.getResetObs(indent)).append("\n");

		// The work table is deleted after the append, so repeated calls start from an empty
		// temporary table.
		code.append(indent).append("proc datasets lib = work nolist; \n");
		code.append(indent2).append("delete etls_tempData; \n");
		code.append(indent).append("quit;\n\n");
		code.append(codeSegment.getResetSyntaxCheck(indent));

		code.append("%mend etls_sendData; \n");

		code.append("%etls_sendData").append(" \n");
		code.append("   (").append(sbActionOptions).append("); \n\n");

		return code;
	}

	/**
	 * ACTION TYPE: Custom. Code which actually gets executed. Each action has a slightly different definition.
	 *
	 * @param sbActionOptions
	 *            The options selected 'FROM ConditionActionOption'.
	 */
	public StringBuffer getCustomActionMacroCall(ICodeSegment codeSegment, StringBuffer sbActionOptions)
	{
		StringBuffer code = new StringBuffer();

		// A null options buffer yields just a newline.
		if (sbActionOptions != null)
		{
			code.append(sbActionOptions);
		}
		code.append("\n");

		return code;
	}

	/**
	 * Return the version for this instance of the action
	 *
	 * @return The version number for this instance of the action
	 */
	public int getInstanceVersion()
	{
		return m_iInstanceVersion;
	}

	/**
	 * ACTION TYPE: JOB STATUS. Code which actually gets executed. Each action has a slightly different definition.
	 *
	 * @param bUseNLSFormat
	 *            Indicates whether NLS formatting should be used for datetime values.
	 * @param sbActionOptions
	 *            The options selected 'FROM ConditionActionOption'.
	 */
	public StringBuffer getJobStatusActionMacroCall(boolean bUseNLSFormat, ICodeSegment codeSegment, StringBuffer sbActionOptions)
	{
		// Get the user specified column name for SAS userid
		String sUserColumnName = m_owningSet.getUserProperty("StatusTableUserColumn");
		if (sUserColumnName == null || sUserColumnName.isEmpty())
		{
			sUserColumnName = "user"; // default to user
		}

		String dtFormat = null;
		// Without NLS, the format is requested with width "18". With NLS, no width is given.
		if (bUseNLSFormat == true)
		{
			dtFormat = codeSegment.getDateTimeFormat(bUseNLSFormat, "");
		}
		else
		{
			dtFormat = codeSegment.getDateTimeFormat(bUseNLSFormat, "18");
		}

		/*
		 * Supporting macro code
		 */
		StringBuffer code = new StringBuffer();
		String indent = "   ";
		String indent2 = indent + indent;
		String indent3 = indent2 + indent;

		//
		// Generate the macro definition line.
		//
		code.append("%macro etls_sendJobStatus(libref=, dataset=, metauser="); //$NON-NLS-1$
		code.append("); \n\n");

		code.append(codeSegment.getNoSyntaxCheck(indent)).append("\n");
		code.append(indent).append("%local dsid etls_etvarnum etls_stvarnum etls_stfmt etls_etfmt; \n");
		// The target table is opened only to read the existing formats of STTIME and ENDTIME, so
		// appended rows use the formats already there. If it cannot be opened, or a column is
		// absent, the format falls back to dtFormat.
		code.append(indent).append("%let dsid=%sysfunc(open(&libref..&dataset,i)); \n");
		code.append(indent).append("%if &dsid %then \n").append(indent).append("%do; \n");
		code.append(indent2).append("%let etls_stvarnum=%sysfunc(varnum(&dsid,STTIME)); \n");
		code.append(indent2).append("%if (&etls_stvarnum gt 0) %then \n").append(indent3).append("%let etls_stfmt=%sysfunc(varfmt(&dsid,&etls_stvarnum)); \n\n");
		code.append(indent2).append("%let etls_etvarnum=%sysfunc(varnum(&dsid,ENDTIME)); \n");
		code.append(indent2).append("%if (&etls_etvarnum gt 0) %then \n").append(indent3).append("%let etls_etfmt=%sysfunc(varfmt(&dsid,&etls_etvarnum)); \n\n");
		code.append(indent2).append("%let rc=%sysfunc(close(&dsid)); \n").append(indent).append("%end; \n\n");

		code.append(indent).append("%if (\"&etls_stfmt\" eq \"\") %then \n ");
		code.append(indent2).append("%let etls_stfmt = ").append(dtFormat).append("; \n");
		code.append(indent).append("%if (\"&etls_etfmt\" eq \"\") %then \n");
		code.append(indent2).append("%let etls_etfmt = ").append(dtFormat).append("; \n\n");

		code.append(indent).append("data work.etls_tempData; \n\n");
		code.append(indent2).append("attrib ").append(sUserColumnName).append(" length = $32 \n");
		code.append(indent2).append("            label = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.UserID.label.txt")).append("\"; \n");
		code.append(indent2).append("attrib rbefore length = 8 \n");
		code.append(indent2).append("               label = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.RBefore.label.txt")).append("\"; \n");
		code.append(indent2).append("attrib rafter length = 8 \n");
		code.append(indent2).append("            label = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.RAfter.label.txt")).append("\"; \n");
		code.append(indent2).append("attrib etl_table length = $32 \n");
		code.append(indent2).append("             label = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.TableName.label.txt")).append("\"; \n");
		code.append(indent2).append("attrib lib length = $32 \n");
		code.append(indent2).append("           label = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.Library.label.txt")).append("\"; \n");
		code.append(indent2).append("attrib jobname length = $80 \n");
		code.append(indent2).append("               label = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.JobName.label.txt")).append("\"; \n");
		code.append(indent2).append("attrib jobstat length = $80 \n");
		code.append(indent2).append("            label = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.JobStatus.label.txt")).append("\"; \n");
		code.append(indent2).append("attrib job_rc length = 8 \n");
		code.append(indent2).append("              label = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.JobReturnCode.label.txt")).append("\"; \n");
		code.append(indent2).append("attrib sttime length = 8 format = &etls_stfmt. \n");
		code.append(indent2).append("              label = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.JobStartTime.label.txt")).append("\"; \n");
		code.append(indent2).append("attrib endtime length = 8 format = &etls_etfmt. \n");
		code.append(indent2).append("               label = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.JobEndTime.label.txt")).append("\"; \n\n");

		// These assignments reference etls_recordsBefore, etls_recordsAfter, etls_table, etls_lib,
		// etls_jobName, job_rc, etls_startTime and etls_endTime. The surrounding generated job
		// must define all of them before this macro runs.
		code.append(indent2).append(sUserColumnName).append(" = \"&sysuserid\"; \n");

		code.append(indent2).append("rbefore = &etls_recordsBefore; \n");
		code.append(indent2).append("rafter = &etls_recordsAfter; \n");
		code.append(indent2).append("etl_table = \"&etls_table\"; \n");
		code.append(indent2).append("lib = \"&etls_lib\"; \n");
		code.append(indent2).append("jobname = \"&etls_jobName\"; \n");
		code.append(indent2).append("job_rc = &job_rc; \n\n");

		// Return code 0 maps to success, 4 to warning and anything above 4 to error. Codes 1 to 3
		// and negative codes leave jobstat blank.
		code.append(indent2).append("if job_rc = 0 then \n");
		code.append(indent2).append(indent).append("jobstat = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.Successful.txt")).append("\"; \n");
		code.append(indent2).append("else if job_rc = 4 then \n");
		code.append(indent2).append(indent).append("jobstat = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.Warning.txt")).append("\"; \n");
		code.append(indent2).append("else if job_rc > 4 then \n");
		code.append(indent2).append(indent).append("jobstat = \"").append(RB.getStringResource("AbstractConditionAction.JobStatus.Error.txt")).append("\"; \n\n");

		// Start and end times are read as datetime literals, so those macro variables must hold
		// datetime text.
		code.append(indent2).append("sttime = \"&etls_startTime\"dt; \n");
		code.append(indent2).append("endtime = \"&etls_endTime\"dt; \n");
		code.append("\n").append(indent).append("run; \n\n");

		// Set the max obs to max integer
		code.append(codeSegment.getObsMaxSet(indent)).append("\n");

		// FORCE lets proc append proceed even when the base table's columns differ from the
		// temporary table's.
		code.append(indent).append("proc append base=&libref..&dataset data=work.etls_tempData force; \n");
		code.append(indent).append("run; \n\n");

		// Reset the max obs value
		code.append(codeSegment.getResetObs(indent)).append("\n");

		code.append(indent).append("proc datasets lib = work nolist; \n");
		code.append(indent2).append("delete etls_tempData; \n");
		code.append(indent).append("quit;\n\n");
		code.append(codeSegment.getResetSyntaxCheck(indent));

		code.append("%mend etls_sendJobStatus; \n");

		code.append("%etls_sendJobStatus").append(" \n");
		code.append("   (").append(sbActionOptions).append("); \n\n");

		return code;
	}

	/**
	 * This method is used to implement the SEND EVENT action on the table
	 *
	 * @param bUseNLSFormat
	 *            Indicates whether NLS formatting should be used for datetime values.
	 * @param sbActionOptions
	 *            - The options selected 'FROM ConditionActionOption'.
	 * @param sTableName
	 *            - The table for which the Post-Process Action would be done.
	 * @param sLibname
	 *            - The corresponding library of the table.
	 * @param codeSegment
	 *            - The implementation of the code segment for the target system.
	 */
	public StringBuffer getEventActionMacroCall(boolean bUseNLSFormat, ICodeSegment codeSegment, StringBuffer sbActionOptions, String sTableName, String sLibname)
	{
		String dateFormat = codeSegment.getDateTimeFormat(bUseNLSFormat);

		String sDate = "";

		List properties = this.getActionPropertiesList();
		IProperty foundProperty = null;
		for (int i = 0; i < properties.size(); i++)
		{
			IProperty property = (IProperty) properties.get(i);
			// This picks the first property whose default value contains "evntname".
			// loadEventPropertyTemplateFromOMR gives each event property that text through the
			// EVENT_NAME prefix. If no property matches, no event name is appended to the options.
			if (property.getDefaultValue().indexOf("evntname") > -1)
			{
				foundProperty = property;
				break;
			}
		}

		//
		// Find the hostname and port for the event broker connected to the repository
		//
		IConditionActionSet owningSet = getConditionActionSet();
		// The broker host and port come from the SEND EVENT action in the owning set's owning
		// (template) set, not from this action. Both this action's set and that set's owner must
		// be non-null here.
		IConditionActionSet templateSet = owningSet.getOwningConditionActionSet();
		List lTemplateActions = templateSet.getActionList();
		IConditionAction templateAction = null;
		for (int i = 0; i < lTemplateActions.size(); i++)
		{
			IConditionAction action = (IConditionAction) lTemplateActions.get(i);
			if (action.getUniqueIdentifier().equalsIgnoreCase("DIS_SENDEVENT"))
			{
				templateAction = action;
				break;
			}
		}

		String sHost = "";
		String sPort = "";
		if (templateAction != null)
		{
			sHost = templateAction.getHostName();
			sPort = String.valueOf(templateAction.getPort());
		}

		if (foundProperty != null)
		{
			// This appends to the caller's buffer, so the buffer passed in is changed by this
			// method.
			sbActionOptions.append(foundProperty.getDefaultValue());
		}

		//
		// Event server parameter
		//
		String sEventServer = "%let etls_eventserver = http://" + sHost + ":" + sPort + ";\n";
		// These are fixed arguments for %sendEvnt. They name the sender and refer to the macro
		// variable defined in sEventServer, which is emitted ahead of the call.
		sbActionOptions.append(", \n").append("sentby = etlprocess, \n").append("eventserver = &etls_eventserver");

		if (sTableName != null)
		{
			// The four names in props pair up with the four "##"-separated values that follow. For
			// table T in library L, the values read "T##L##FOUNDATION##&etls_chgdate.##".
			sbActionOptions.append(", \n").append("props=dataset lib repos chgdate , \n").append("vals=");

			//
			// chgdate - Last change Date
			//
			sbActionOptions.append(sTableName + "##");
			sbActionOptions.append(sLibname + "##");
			sbActionOptions.append("FOUNDATION##"); // repos
			sbActionOptions.append("&etls_chgdate.##");

			// This %let is placed before the server %let and the call, so etls_chgdate holds the
			// current datetime when vals is resolved.
			sDate = "%let etls_chgdate = %sysfunc(datetime()," + dateFormat + ");\n";
		}
		else
		{
			// Without a table, props and vals are passed empty.
			sbActionOptions.append(", props= ,\n").append("  vals=");
		}

		//
		// Generate the macro call to the send event code
		//
		StringBuffer code = new StringBuffer(sDate + sEventServer + "%sendEvnt(" + sbActionOptions + "); \n");

		return code;
	}

	/**
	 * This method is used to implement the ABORT action on the table
	 *
	 * @param codeSegment
	 *            - The implementation of the code segment for the target system.
	 * @param sbActionOptions
	 *            - The options selected 'FROM ConditionActionOption'.
	 */
	public StringBuffer getAbortActionMacroCall(ICodeSegment codeSegment, StringBuffer sbActionOptions)
	{
		// Everything after the first "=" in the options becomes the return code. For example,
		// "returnCode = 8" passes " 8" with its leading space. If there is no "=", indexOf gives
		// -1 and the whole buffer is passed.
		int index = sbActionOptions.indexOf("=");
		String returnCode = sbActionOptions.substring(index + 1);

		String abortCode = codeSegment.getAbortJobCode(returnCode);

		return new StringBuffer(abortCode);
	}

	/**
	 * Determines if the object is changed from the way it was restored from the OMR.
	 *
	 * @return true if it has changed, otherwise false.
	 */
	public boolean isChanged()
	{
		// The action counts as changed if its own state changed or any action property did. Event
		// templates are not considered.
		if (super.isChanged())
		{
			return true;
		}

		for (int iOption = 0; iOption < m_actionProperties.size(); iOption++)
		{
			IProperty property = (IProperty) m_actionProperties.get(iOption);
			if (property.isChanged())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * If template objects are copied into this objects hierarchy during save, they need to be updated.
	 *
	 * @param mapIDs
	 *            link between the old IDs of objects and their new counterparts.
	 */
	public void updateIDs(Map mapIDs)
	{
		// Only action properties get the new IDs. Event templates keep theirs.
		super.updateIDs(mapIDs);
		// Only the action properties are updated, not the event templates
		for (int t = 0; t < m_actionProperties.size(); t++)
		{
			IProperty property = (IProperty) m_actionProperties.get(t);
			property.updateIDs(mapIDs);
		}
	}

	/**
	 * Gets the host name for the machine where the event broker lives.
	 *
	 * @return The name of the host machine where the event broker lives.
	 */
	public String getHostName()
	{
		return m_sHostName;
	}

	/**
	 * Sets the host name for the machine where the event broker lives.
	 *
	 * @param sHostName
	 *            The name of the host machine where the event broker lives.
	 */
	protected void setHostName(String sHostName)
	{
		m_sHostName = sHostName;
	}

	/**
	 * Gets the port number for the event broker.
	 *
	 * @return The port number on which the event borker is listening.
	 */
	public int getPort()
	{
		return m_iPort;
	}

	/**
	 * Sets the port number for the event broker.
	 *
	 * @param iPort
	 *            The port number on which the event borker is listening.
	 */
	protected void setPort(int iPort)
	{
		m_iPort = iPort;
	}

	/**
	 * Get the list of property sets used to determine the values to be used for each event.
	 *
	 * @return The list of property sets for the events.
	 */
	public List getEventPropertyTemplatesList()
	{
		return m_lEvents;
	}

	/**
	 * Get the property sets used to determine the values to be used for each event.
	 *
	 * @return The properties for the event.
	 */
	public IProperty[] getEventPropertyTemplates()
	{
		// This always returns an array, which is empty when no events were loaded.
		return (IProperty[]) m_lEvents.toArray(new IProperty[m_lEvents.size()]);
	}
}
