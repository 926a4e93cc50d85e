package com.ralnoro.etl.models.job.transforms.queues.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IDirectory;
import com.ralnoro.etl.models.data.IFile;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IMessageQueue;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.RB;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.BasePromptModel;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.workspace.Workspace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Level;
import org.xml.sax.SAXException;

/**
 * Base model for queue reader and writer transforms. It keeps the message type (TEXT, TABLE or
 * FILE), the text, file and macro options, and per-column queue formats. The formats are keyed by
 * column ID and saved as "queue" property sets linked to their column by a custom association.
 */
public abstract class CommonQueueTransformModel extends AbstractDataTransform
{
	
	private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.queues.IBMWSQWriter";
	
	private static final String TRANSFORMATION_ROLE = "IBMWSQWriter:HIDE";

	protected static final String COMMA ="," ;
	
	protected static final String YES = "YES";
	
	protected static final String QUOTE = "\"";
	
	private boolean m_reader;
	
	private IPromptModel m_messageOptionModel;
	
	/**
	 * microsoft messaging queue
	 */
	public static final String MS_MQ = "MSMQ";
	/**
	 * IBM websphere message queue
	 */
	public static final String IBM_WS_MQ = "IBMWSMQ";
	
	/**
	 * Indicates which library is used for messaging, "MS_MQ" or "IBM_WS_MQ".
	 */
	private String m_MQSystem = IBM_WS_MQ;
	
	/* Queue Option Values */
	
	protected static final String QOPTIONS_SET = "QOPTIONS_SET";
	
	protected static final String QOPTIONS_SET_ROLE = "QOPTIONS_SET";
	
	/**
	 * Name of queue type option.
	 */
	protected static final String QTYPE = "QTYPE";
	
	/**
	 * Type of this object. Can be TEXT or TABLE or FILE.
	 * Assumed to be TEXT by default.
	 */
	private String m_msgType_Text_Table_File = TEXT;
	
	/**
	 * QTYPE option value to represent that the queue format as a file.
	 */
	public static final String FILE = "FILE";
	
	/**
	 * QTYPE option value to represent that the queue format as a table.
	 */
	public static final String TABLE = "TABLE";
	
	/**
	 * QTYPE option value to represent that the queue format as text.
	 */
	public static final String TEXT = "TEXT";

	/**
	 * Name of file name option.
	 */
	protected static final String FNAME = "FNAME";
	
	/**
	 * Keeps track of which file the object refers to.
	 */
	private String m_fileName;
	
	/**
	 * Name of text content option.
	 */
	protected static final String STOREDTEXT = "STOREDTEXT";
	
	/**
	 * Keeps track of which content the object refers to.
	 */
	private String m_textContent;
	
	/**
	 * Name of message length option.
	 */
	protected static final String MSGLEN = "MSGLEN";
	
	/**
	 * Keeps track of message length.
	 */
	private int m_messageLength;
	
	/**
	 * Name of message variable option.
	 */
	protected static final String MACROVARIABLE = "MACROVARIABLE";
	
	/**
	 * Keeps track of macro variable.
	 */
	private String m_macroVariable = "etls_qms";
	
	protected static final String DIRECTORY = "DIRECTORY";
	
	/**
	 * Prefix to inserted into the source and target tables' property set name.
	 */
	private static String sPrefix = "ETLSQ_";
	
	/**
	 * maps keys to MQColumnFormats objects.
	 */
	private Map m_mapPropertySetsCA = new HashMap();
	
	private static final String CUSTOMASSOCIATION = "CustomAssociation";
	
	// Constants
	
	/**
	 * Value of the set role of the column property set when it is saved to the OMR.
	 */
	public static final String QUEUE = "queue";
	
	/**
	 * Name of the queue column type option. This option is inserted into the
	 * column property set when it is saved to the OMR.
	 */
	public static final String QUEUE_MESSAGE_TYPE = "ETLS_QCOL_TYPE";
	
	/**
	 * Name of the queue column length option. This option is inserted into
	 * the column property set when it is saved to the OMR.
	 */
	public static final String QUEUE_MESSAGE_LENGTH = "ETLS_QCOL_LENGTH";
	
	/**
	 * Name of the queue column format option. This option is inserted into
	 * the column property set when it is saved to the OMR.
	 */
	public static final String QUEUE_MESSAGE_FORMAT = "ETLS_QCOL_FORMAT";
	
	/**
	 * Queue data type.
	 */
	public static final String CHAR = "CHAR";
	
	/**
	 * Queue data type.
	 */
	public static final String SHORT = "SHORT";
	
	/**
	 * Queue data type.
	 */
	public static final String LONG = "LONG";
	
	/**
	 * Queue data type.
	 */
	public static final String DOUBLE = "DOUBLE";
	
	/**
	 * Temporary macro variable name to store the contents of a queue.
	 */
	public static final String ETLS_MESSAGE_MACRO_VARIABLE = "etls_msg";
	
	/**
	 * Message type changed.
	 */
	public static final String QUEUE_TYPE_CHANGED = "QueueTransformModel:QueueTypeChanged";
	
	/**
	 * Message length changed.
	 */
	public static final String MSG_LENGTH_CHANGED = "QueueTransformModel:MessageLengthChanged";
	
	/**
	 * Message text changed.
	 */
	public static final String STORED_TEXT_CHANGED = "QueueTransformModel:StoredTextChanged";
	
	/**
	 * File changed.
	 */
	public static final String FILE_NAME_CHANGED = "QueueTransformModel:FileNameChanged";
	
	/**
	 * Macro Variable changed.
	 */
	public static final String MACRO_VARIABLE_CHANGED = "QueueTransformModel:MacroVariableChanged";
	
	/**
	 * Column format changed.
	 */
	public static final String COLUMN_FORMAT_CHANGED = "QueueTransformModel:ColumnFormatChanged";
	
	/**
	 * Column format added.
	 */
	public static final String COLUMN_FORMAT_ADDED = "QueueTransformModel:ColumnFormatAdded";
	
	/**
	 * File extension.
	 */
	public static final String SASFILEEXTENSION = ".sas7bdat";
	
	// Variables
	protected HashMap m_hmUserInput;
	
	// EMQ option variables
	protected static final String EMQ_TEXTOPTION = "etls_text";
	protected static final String EMQ_TABLEOPTION = "etls_table";
	protected static final String EMQ_FILEOPTION = "etls_file";
	protected static final String EMQ_DELIMITER = ";";
	
	// MS Message Queue Variables
	private boolean m_bTransaction, m_bDepth, m_bOpenMode, m_bOpenAttr, m_bMsgId, m_bDebug, m_bMapStore, m_bQueueProps;
	private String m_sTransaction, m_sDepth, m_sOpenMode, m_sOpenAttr, m_sMsgId, m_sMapStore;
	private String		m_listenToChangesOnThisTable;

	public CommonQueueTransformModel(String sID, IModel model)
	{
		super(sID, model);
	}
	
	/**
	 * Listens for changes on the physical table connected to the queue. When that table
	 * sends an event of type 1, a queue type changed event is fired. The event is always
	 * passed on to the super class.
	 * 
	 * @param ev Notification event.
	 *        
	 */
	public void notify(NotifyEvent ev)
	{
		// Only type-1 events from the connected table are turned into QUEUE_TYPE_CHANGED. All
		// events are passed on to the superclass.
		if ((ev.getSource() == getConnectedSourceOrTargetTable()) && (ev.getType() == NotifyEvent.OBJECT_CHANGED))
		{
			fireModelChangedEvent(QUEUE_TYPE_CHANGED, null);
		}
		super.notify(ev);

		return;
	}
	
	/**
	 * Delete any OMR objects belonging to the prompt group.
	 * 
	 * 
	 * @param omr
	 *            OMR adapter to delete the objects from.
	 * @throws MdException
	 */
	public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		super.deleteFromOMR(omr);
		
 		// The prompt model is deleted only if it was ever created.
 		if (m_messageOptionModel!=null)
 			m_messageOptionModel.deleteFromOMR(omr);
		
	}

	protected boolean doesNoMappingsMeanIncomplete()
	{
		return false;
	}
	
	/** {@inheritDoc} */
	protected boolean doesNoSourcesMeanIncomplete()
	{
		
		// A Custom Queue loader does not need sources necessarily
		return false;
		
	}

	/** {@inheritDoc} */
	protected boolean doesNoTargetsMeanIncomplete()
	{
		
		/*-
		 * A SAS transform converting text to a table always has no targets, but
		 * it converts the text into a file or a table.   Hence, no targets is
		 * not considered an incompleteness condition.
		 */
		return false;
		
	}
	
	/**
	 * Adds the custom associations of the property sets to the load template map.
	 * 
	 * @see com.ralnoro.etl.models.impl.AbstractDataOMRObject#getOMRLoadTemplateMap()
	 */
	public Map getOMRLoadTemplateMap()
	{
		/*
		 * The following objects will be loaded the data transform. This code
		 * overrides the method in the data transform and loads additional
		 * objects - CustomAssociations.
		 */
		Map map = super.getOMRLoadTemplateMap();
		// Assumes the superclass map already has a list under "PropertySet". Custom associations
		// are loaded together with the property sets so that the column formats can find their
		// columns.
		List lAssociations = (List) map.get("PropertySet");
		lAssociations.add(CUSTOMASSOCIATION);
		map.put("PropertySet", lAssociations);
		return map;
	}

	/**
	 * Checks to make sure the queue model has a queue and another object (a
	 * file/table corresponding to the queue).
	 * 
	 * @return List containing the reason(s) why the object is incomplete, if
	 *            such reason(s) exists. Otherwise, the list is empty.
	 */
	public List getReasonsIncomplete()
	{
		List lReasons = super.getReasonsIncomplete();

		if (isWriter() && getMessageQueue() == null)
		{
			lReasons.add(RB.getStringResource("CommonQueueTransformModel.ReasonIncomplete.NoTargetQueue.txt"));
		}
		else if (isReader() && getMessageQueue() == null)
			lReasons.add(RB.getStringResource("CommonQueueTransformModel.ReasonIncomplete.NoSourceQueue.txt"));
		
		
		if (isReader() && isTableMessage() && getTargetTable() == null)
			lReasons.add(RB.getStringResource("CommonQueueTransformModel.ReasonIncomplete.NoTargetTable.txt"));
		else if (isWriter() && isTableMessage() && getSourceTable() == null)
			lReasons.add(RB.getStringResource("CommonQueueTransformModel.ReasonIncomplete.NoSourceTable.txt"));
		if (isReader() && isTableMessage() && getTargetTable() != null)
		{
			if (getTargetTable().getColumnCount() == 0)
				lReasons.add(RB.getStringResource("CommonQueueTransformModel.ReasonIncomplete.NoColumnsInTable.txt"));
		}
		else if (isWriter() && isTableMessage())
		{
			
			if (getSourceTable() != null)
			{
				if (getSourceTable().getColumnCount() == 0)
					lReasons.add(RB.getStringResource("CommonQueueTransformModel.ReasonIncomplete.NoColumnsInTable.txt"));
			}
		}
		
		// getFileName never returns null, so length() is safe here.
		if (isReader() && isFileMessage() && getFileName().length() <= 0)
			lReasons.add(RB.getStringResource("CommonQueueTransformModel.ReasonIncomplete.NoTargetFile.txt"));
		else if (isWriter() && isFileMessage() && getFileName().length() <= 0)
			lReasons.add(RB.getStringResource("CommonQueueTransformModel.ReasonIncomplete.NoSourceFile.txt"));
		
		return lReasons;
	}
	
	public static String getTransformTypeID()
	{
		return TRANSFORMATION_CLASS;
	}

	/**
	 * Template method overriden from AbstractTransform. This must return the
	 * transform role.
	 * 
	 * @return the transform role.
	 */
	protected String getTransformRole()
	{
		return TRANSFORMATION_ROLE;
	}

	/**
	 * Template method overridden from AbstractTransform. This must return the
	 * transform class.
	 * 
	 * @return the transform class.
	 */
	protected String getTransformClass()
	{
		return TRANSFORMATION_CLASS;
	}

	/**
	 * In addition to everything done in the super class, this method checks to
	 * make sure this queue model has a queue.
	 * 
	 */
	public boolean isComplete()
	{
		boolean			bTable = true, bFile = true;

		if (isTableMessage())
		{
			if (isReader())
			{
				if (getTargetTable() == null)
					bTable = false;
				else if (getTargetTable().getColumnCount() == 0)
					bTable = false;
			}
			else
			{
				if (getSourceTable() == null)
					bTable = false;
				else if (getSourceTable().getColumnCount() == 0)
					bTable = false;
			}
			
			// The listener is registered lazily from here. The stored table ID prevents adding the
			// same listener again on every completeness check, and a different connected table
			// gets a listener when it first appears.
			if ((getConnectedSourceOrTargetTable() != null) && 
				((m_listenToChangesOnThisTable == null) || (m_listenToChangesOnThisTable.compareTo(getConnectedSourceOrTargetTable().getID()) != 0)))
			{
				getConnectedSourceOrTargetTable().addNotifyListener(this);
				m_listenToChangesOnThisTable = getConnectedSourceOrTargetTable().getID();
			}
		}
		
		if (isFileMessage())
		{
			if (getFileName().length() <= 0)
				bFile = false;
		}
		
		return super.isComplete() && getMessageQueue() != null && bTable && bFile;
	}

	/**
	 * This method overrides the method in the superclass. This method in
	 * addition to loading other objects, also loads the queue column
	 * properties.
	 */
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		super.loadFromOMR(omr);

		TransformationStep mdoStep = (TransformationStep) omr.acquireOMRObject(this);
		
		loadQueueFromOMR(omr, mdoStep);
		
		// Load all the column properties
		loadColumnFormatsFromOMR(omr);

		List lTransformations = mdoStep.getTransformations();
		ClassifierMap classifierMap = null;
		if (lTransformations.size() > 0)
		{
			classifierMap = (ClassifierMap) lTransformations.get(0);
		
			// A missing QTYPE loads as "". An empty type matches none of TEXT, TABLE or FILE, so
			// all the is*Message checks return false.
			setQueueType(loadStringOptionFromOMR(omr, classifierMap, QOPTIONS_SET, QTYPE, ""));
			// 256 is used when MSGLEN is absent or is not a valid integer.
			setMessageLength(loadIntOptionFromOMR(omr, classifierMap, QOPTIONS_SET, MSGLEN, 256));
			setTextContent(loadStringOptionFromOMR(omr, classifierMap, QOPTIONS_SET, STOREDTEXT, ""));
			setFileName(loadStringOptionFromOMR(omr, classifierMap, QOPTIONS_SET, FNAME, ""));
			setMacroVariable(loadStringOptionFromOMR(omr, classifierMap, QOPTIONS_SET, MACROVARIABLE, ""));
			

		}
		
		try 
		{
			IPromptModel optionModel = getMessageOptionModel();
			optionModel.loadFromOMR(omr);
		}
		catch (ServiceException e) {throw new MdException(e);}
		catch (ServerConnectionException e) {throw new MdException(e);}
		catch (FileNotFoundException e) {throw new MdException(e);}
    catch (ParserConfigurationException e) {throw new MdException(e);}
    catch (SAXException e) {throw new MdException(e);}
    catch (IOException e) {throw new MdException(e);}
		
		// The setters above fire change events. Resetting the flag here keeps a freshly loaded
		// model from counting as changed.
		setChanged(false);
	}
	
	/**
	 * Override isChanged to check the MessageOptionsModels property set.
	 */
	public boolean isChanged()
	{
		return super.isChanged() || ((m_messageOptionModel != null) && m_messageOptionModel.isChanged());
	}

	/**
	 * In addition to the normal save to OMR operation, this method also saves
	 * the queue column properties.
	 */
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		// isChanged also covers the prompt model, so a change made only to the message options
		// still triggers a save.
		if (!isChanged())
			return;

		super.saveToOMR(omr);

		TransformationStep mdoStep = (TransformationStep) omr.acquireOMRObject(this);

		saveQueuesToOMR(omr, mdoStep);

		// Save the queue column properties.
		saveColumnFormatsToOMR(omr, mdoStep);

		List lTransformations = mdoStep.getTransformations();
		ClassifierMap classifierMap = null;
		if (lTransformations.size() > 0)
		{
			classifierMap = (ClassifierMap) lTransformations.get(0);
			saveStringOptionToOMR(omr, classifierMap, QOPTIONS_SET, QTYPE, getQueueType());
			saveIntOptionToOMR(omr, classifierMap, QOPTIONS_SET, MSGLEN, getMessageLength());
			saveStringOptionToOMR(omr, classifierMap, QOPTIONS_SET, STOREDTEXT, getTextContent());
			saveStringOptionToOMR(omr, classifierMap, QOPTIONS_SET, FNAME, getFileName());
			saveStringOptionToOMR(omr, classifierMap, QOPTIONS_SET, MACROVARIABLE, getMacroVariable());
		}

		if (m_messageOptionModel != null)
			m_messageOptionModel.saveToOMR(omr);
		
		
		// Cleared after both the transform options and the prompt model have been written.
		setChanged(false);
	}
	
	/**
	 * Override this method to set the column formatIDs to point to the actual
	 * column ID.
	 */
	public void updateIDs(Map mapIDs)
	{
		super.updateIDs(mapIDs);
    try
    {
			// Any exception from the prompt model or from the format remapping is discarded. The
			// superclass update has already run by this point.
			getMessageOptionModel().updateIDs(mapIDs);
	    updateMQColumnFormatIds(mapIDs);
    } catch (Exception e)
    {
    }
	}
	
	/**
	 * 
	 * After saving a transform job, new IDs are created for the column formats and the columns they refer to.
	 * The column format map still holds the old IDs, so the references are updated here and the map is
	 * rebuilt with the new column IDs as keys.
	 * 
	 * @param mapIDs Map containing the old ids and the new IDs
	 */
  public void updateMQColumnFormatIds(Map mapIDs)
  {
  	// Create new hash map to contain new references to these columns  
  	Collection values = m_mapPropertySetsCA.values();
  	// Copies the values into an array before the map is cleared. The entries are then re-keyed
  	// under their new column IDs, since the map key is the column ID.
  	MQColumnFormats [] aMQColumnFormats = new MQColumnFormats[values.size()];
  	values.toArray(aMQColumnFormats);
  	
  	m_mapPropertySetsCA.clear();
  	
  	for (int iColumnFormat = 0; iColumnFormat < aMQColumnFormats.length; iColumnFormat++)
  	{
  		MQColumnFormats mqColumnFormat = aMQColumnFormats[iColumnFormat];
  		MQColumnFormats oMQColumnFormats = aMQColumnFormats[iColumnFormat];
			
	  	// When the format's own ID was remapped, the object updates its IDs itself. The references
	  	// to the column, association and properties are then remapped one by one from mapIDs.
	  	if (mapIDs.containsKey(oMQColumnFormats.getID())) 
	  			oMQColumnFormats.updateIDs(mapIDs);  			
	  		
	  	if (mapIDs.containsKey(oMQColumnFormats.getColumnFQID())) 
	  		oMQColumnFormats.setColumnFQID((String)mapIDs.get(oMQColumnFormats.getColumnFQID()));
	  		
  		if (mapIDs.containsKey(oMQColumnFormats.getCustomAssociationFQID()))
  			mqColumnFormat.setCustomAssociationFQID( (String)mapIDs.get(oMQColumnFormats.getCustomAssociationFQID()));
  		
  		if (mapIDs.containsKey(oMQColumnFormats.getFormatFQID()))
  			mqColumnFormat.setFormatFQID( (String)mapIDs.get(oMQColumnFormats.getFormatFQID()));
	  
   			if (mapIDs.containsKey(oMQColumnFormats.getLengthFQID()))
  			mqColumnFormat.setLengthFQID( (String)mapIDs.get(oMQColumnFormats.getLengthFQID()));		
       
  		if (mapIDs.containsKey(oMQColumnFormats.getTypeFQID()))
  			mqColumnFormat.setTypeFQID( (String)mapIDs.get(oMQColumnFormats.getTypeFQID()));		
        	    		  			 							
			// Re-inserted under the possibly new column ID. If two formats end up with the same
			// column ID, the later one replaces the earlier one.
			m_mapPropertySetsCA.put(oMQColumnFormats.getColumnFQID(), oMQColumnFormats);
  	
  	}

  	
  }

	/**
	 * Saves string options to special p_name or p_set_role (for queue options) on the transform
	 * step.
	 * 
	 * @param omr
	 *            OMR adapter to save the properties to.
	 * @param sSetRole
	 *            Set role to save property under.
	 * @param sName
	 *            Name of property.
	 * @param sValue
	 *            String value of property.
	 */
	protected void saveStringOptionToOMR(OMRAdapter omr, Root mdoAnchor, String sSetRole, String sName,
			String sValue) throws MdException, RemoteException
	{
		savePropertyToOMR(omr, mdoAnchor, sSetRole, sName, sName, "OPTION", sValue, Types.VARCHAR, 0);
	}

	/**
	 * Saves Integer options to special p_name or p_set_role (for options) on the transform step.
	 * 
	 * @param omr
	 *            OMR adapter to save the properties to.
	 * @param sSetRole
	 *            Set role to save property under.
	 * @param sName
	 *            Name of property.
	 * @param iValue
	 *            Integer value of property.
	 */
	protected void saveIntOptionToOMR(OMRAdapter omr, Root mdoAnchor, String sSetRole, String sName, int iValue)
			throws MdException, RemoteException
	{
		savePropertyToOMR(omr, mdoAnchor, sSetRole, sName, sName, "OPTION", Integer.toString(iValue),
				Types.INTEGER, 0);
	}

	/**
	 * Saves boolean options to special p_name or p_set_role (for options) on the transform step.
	 * 
	 * @param omr
	 *            OMR adapter to save the properties to.
	 * @param sSetRole
	 *            Set role to save property under.
	 * @param sName
	 *            Name of property.
	 * @param bValue
	 *            Boolean value of property.
	 */
	protected void saveBooleanOptionToOMR(OMRAdapter omr, Root mdoAnchor, String sSetRole, String sName,
			boolean bValue) throws MdException, RemoteException
	{
		savePropertyToOMR(omr, mdoAnchor, sSetRole, sName, sName, "OPTION", Boolean.toString(bValue),
				Types.BOOLEAN, 0);
	}


	/**
	 * Saves the source and table to the OMR. The source and target columns to the
	 * table are saved to source and target properties for the IBMWSQWriter
	 * transformation (not the queue transformation).
	 * 
	 * @param omr
	 *            OMR adapter to save the properties to.
	 * @param mdoStep
	 *            Step involved in linking the queues.
	 */
	public void saveQueuesToOMR(OMRAdapter omr, TransformationStep mdoStep) throws MdException, RemoteException
	{
		IDataObject[] dataTargets = getDataTargets();
		IDataObject[] dataSources = getDataSources();
		
		// The lists are cleared and rebuilt on each save, so a queue removed from the model also
		// drops off the step. Queues that are data targets go into the step's source
		// transformations, and queues that are data sources go into its target transformations.
		// loadQueueFromOMR reads them back in the same crossed way.
		mdoStep.getSourceTransformations(false).clear();
		mdoStep.getTargetTransformations(false).clear();
	
		for (int iQueue = 0; iQueue < dataTargets.length; iQueue++)
		{
			if( dataTargets[iQueue].getOMRType() == "Transformation")
			{
				Transformation transformation = (Transformation) omr.acquireOMRObject(dataTargets[iQueue].getID(), "Transformation");
				mdoStep.getSourceTransformations(false).add(transformation);
			}
		}
		
		for (int iQueue = 0; iQueue < dataSources.length; iQueue++)
		{
			if( dataSources[iQueue].getOMRType() == "Transformation")
			{
				Transformation transformation = (Transformation) omr.acquireOMRObject(dataSources[iQueue].getID(), "Transformation");
				mdoStep.getTargetTransformations(false).add(transformation);
			}
		}
	
	}
	
	/**
	 * Special method to load queue from source and target transforms on the step. The queue should be
	 * part of the data sources and targets of this transform. 
	 * 
	 * @param omr OMR Adapter to load source and target transforms.
	 * @param mdoStep Step containing the required transforms.
	 * @throws RemoteException
	 * @throws MdException
	 */
	private void loadQueueFromOMR(OMRAdapter omr, TransformationStep mdoStep) throws RemoteException, MdException
	{
		// If the target transformations list is not empty, the queue is a data source
		List lTransformations = mdoStep.getTargetTransformations();
		if ( !lTransformations.isEmpty() )
		{
			Transformation mdoTransformation = (Transformation) lTransformations.get(0);
			
			IDataObject source = (IDataObject) omr.acquireObject(mdoTransformation);
			IDataObject [] aIDataObject = getDataSources();
			boolean	bContainsSource = false;
			// Skips adding a queue that is already a data source with the same ID. Without this
			// check, repeated loads would attach the queue more than once.
			for (int i = 0; i < aIDataObject.length; i++)
				if (aIDataObject[i].getID() == source.getID())
					bContainsSource = true;
					
			if (!bContainsSource)
				addDataSource(source);
		}
		
		// If the source transformations list is not empty, the queue is a data target
		lTransformations = mdoStep.getSourceTransformations();
		if (!lTransformations.isEmpty())
		{
			Transformation mdoTransformation = (Transformation) lTransformations.get(0);
			
			IDataObject target = (IDataObject) omr.acquireObject(mdoTransformation);
			IDataObject [] aIDataObject = getDataTargets();
			boolean	bContainstarget = false;
			for (int i = 0; i < aIDataObject.length; i++)
				if (aIDataObject[i].getID() == target.getID())
					bContainstarget = true;
					
			if (!bContainstarget)
				addDataTarget(target);
			
		
		}
	}
	
	
	/**
	 * Load String option from the options property set on the classifier.
	 * 
	 * @param omr OMR adapter to load from
	 * @param mdoAnchor Classifier where property set is located.
	 * @param sSetRole Set role of the property set.
	 * @param sPropertyName Name of the property in the property set.
	 * @param sDefaultValue Default value to return if property could not be found.
	 * @return Value of property or default value is property was not found.
	 * @throws MdException
	 * @throws RemoteException
	 */
	protected String loadStringOptionFromOMR(OMRAdapter omr, Root mdoAnchor, String sSetRole, String sPropertyName,
			String sDefaultValue) throws MdException, RemoteException
	{
		return loadPropertyFromOMR(omr, mdoAnchor, sSetRole, sPropertyName, sDefaultValue, 0);
	}

	/**
	 * Load Integer option from the options property set on the classifier.
	 * 
	 * @param omr OMR adapter to load from
	 * @param mdoAnchor Classifier where property set is located.
	 * @param sSetRole Set role of the property set.
	 * @param sPropertyName Name of the property in the property set.
	 * @param iDefaultValue Default value to return if property could not be found or cannot be 
	 * 				          translated into an integer.
	 * @return Integer value of property or default value is property was not found.
	 * @throws MdException
	 * @throws RemoteException
	 */
	protected int loadIntOptionFromOMR(OMRAdapter omr, Root mdoAnchor, String sSetRole, String sPropertyName,
			int iDefaultValue) throws MdException, RemoteException
	{
		String sValue = loadPropertyFromOMR(omr, mdoAnchor, sSetRole, sPropertyName, null, 0);
		if (sValue != null)
		{
			try
			{
				return Integer.parseInt(sValue);
			}
			catch (NumberFormatException ex) {}
		}

		return iDefaultValue;
	}

	/**
	 * Load boolean option from the options property set on the classifier.
	 * 
	 * @param omr OMR adapter to load from
	 * @param mdoAnchor Classifier where property set is located.
	 * @param sSetRole Set role of the property set.
	 * @param sPropertyName Name of the property in the property set.
	 * @param bDefaultValue Default value to return if property could not be found.
	 * @return Boolean value of property or default value is property was not found.
	 * @throws MdException
	 * @throws RemoteException
	 */
	protected boolean loadBooleanOptionFromOMR(OMRAdapter omr, Root mdoAnchor, String sSetRole, String sPropertyName,
			boolean bDefaultValue) throws MdException, RemoteException
	{
		String sValue = loadPropertyFromOMR(omr, mdoAnchor, sSetRole, sPropertyName, null, 0);
		if (sValue != null)
			return Boolean.valueOf(sValue).booleanValue();

		return bDefaultValue;
	}

	
	/**
	 * Returns the queue connected to this transform, looking first in the data targets
	 * and then in the data sources.
	 * 
	 * @return queue connected to this transform, or null
	 */
	public IMessageQueue getMessageQueue()
	{
		IDataObject[] dataTargets = getDataTargets();
		IDataObject[] dataSources = getDataSources();
	
		// Data targets are searched before data sources. A writer's queue is therefore found
		// first, and the first Transformation-typed object wins.
		for (int iQueue = 0; iQueue < dataTargets.length; iQueue++)
		{
			if( dataTargets[iQueue].getOMRType() == "Transformation")
			{
				return (IMessageQueue) dataTargets[iQueue];
			}
		}
		
		for (int iQueue = 0; iQueue < dataSources.length; iQueue++)
		{
			if( dataSources[iQueue].getOMRType() == "Transformation")
			{
				return (IMessageQueue) dataSources[iQueue];
			}
		}
		return null;
	}

	
	public String getQueueType()
	{
		return m_msgType_Text_Table_File;
	}
	
	/**
	 * Sets the queue type to a text message, table message or file message.
	 * 
	 * @param sQueueType Type of message. Expected to be TEXT, TABLE or FILE.
	 */	
	public void setQueueType(String sQueueType)
	{
		// A null argument is not accepted, since equals is called on the current value.
		if ( m_msgType_Text_Table_File.equals(sQueueType) )
			return;
		
		if (isUndoSupported())
			undoableEditHappened(new SetQueueTypeUndoable(m_msgType_Text_Table_File, sQueueType)  );
		
		m_msgType_Text_Table_File = sQueueType;
		fireModelChangedEvent(QUEUE_TYPE_CHANGED, null);
	}
	
	/**
	 * Set this message queue as a text message.
	 */
	public void setQueueTypeAsText()
	{
		setQueueType(TEXT);
	}
	
	/**
	 * Set this message queue as a table message.
	 */
	public void setQueueTypeAsTable()
	{
		setQueueType(TABLE);
	}
	
	/**
	 * Set this message queue as a file message.
	 */
	public void setQueueTypeAsFile()
	{
		setQueueType(FILE);
	}
	
	/**
	 * Returns true if this is a text message.
	 * @return True if text message.
	 */
	public boolean isTextMessage()
	{
		// The comparison ignores case, so a stored "text" still counts as TEXT.
		return getQueueType().compareToIgnoreCase(TEXT) == 0;
	}
	
	/**
	 * Returns true if this is a table message.
	 * @return True if table message.
	 */
	public boolean isTableMessage()
	{
		return getQueueType().compareToIgnoreCase(TABLE) == 0;
	}
	
	/**
	 * Returns true if this is a file message.
	 * @return True if file message.
	 */
	public boolean isFileMessage()
	{
		
		return getQueueType().compareToIgnoreCase(FILE) == 0;
	}
	
	/**
	 * Set the message length limit.
	 * @param iMsg_Length Length of messages in characters.
	 */
	public void setMessageLength(int iMsg_Length)
	{
		// A length of 0 is replaced by 256 with no undo entry and no change event. Loading
		// therefore never records an undo step for a missing length.
		if (iMsg_Length == 0)
		{
			m_messageLength = 256;
			return;
		}
		if (m_messageLength == iMsg_Length)
			return;
		
		if (isUndoSupported())
			undoableEditHappened(new SetMessageLengthUndoable(m_messageLength, iMsg_Length)  );
		
		m_messageLength = iMsg_Length;
		fireModelChangedEvent(MSG_LENGTH_CHANGED, null);
	}
	
	/**
	 * Return the maximum length of the messages in this queue.
	 * @return Maximum message length.
	 */
	public int getMessageLength()
	{
		// Lazily applies the same 256 default when the field was never set.
		if (m_messageLength == 0)
			m_messageLength = 256;
		return m_messageLength;
	}
	
	/**
	 * Set the message text.
	 * @param sText Message text.
	 */
	public void setTextContent(String sText)
	{
		// A null current value is treated as empty, so setting "" on an unset model changes
		// nothing.
		if (m_textContent == null)
			m_textContent = "";
		
		if (m_textContent.equals(sText))
			return;
		
		if (isUndoSupported())
			undoableEditHappened(new SetTextContentUndoable(m_textContent, sText)  );
		
		m_textContent = sText;
		fireModelChangedEvent(STORED_TEXT_CHANGED, null);
	}
	
	/**
	 * Return the message stored in this queue.
	 * @return The message text.
	 */
	public String getTextContent()
	{
		if (m_textContent == null)
			return "";
		return m_textContent;
	}
	
	/**
	 * Set the macro variable name.
	 * @param sMacroVariable Name of macro variable.
	 */
	public void setMacroVariable(String sMacroVariable)
	{
		// A null current value is treated as empty. The field defaults to etls_qms, so "" on a new
		// model is a real change.
		if (m_macroVariable == null)
			m_macroVariable = "";
		
		if (m_macroVariable.equals(sMacroVariable))
			return;
		
		if (isUndoSupported())
			undoableEditHappened(new SetMacroVariableUndoable(m_macroVariable, sMacroVariable)  );
		
		m_macroVariable = sMacroVariable;
		fireModelChangedEvent(MACRO_VARIABLE_CHANGED, null);
	}
	
	/**
	 * Return the macro variable name.
	 * @return Macro variable name.
	 */
	public String getMacroVariable()
	{
		return m_macroVariable;
	}
	
	/**
	 * Sets the file name.
	 * @param sFilename File name to set.
	 */
	public void setFileName(String sFilename)
	{
		// A null current value is treated as empty, so setting "" on an unset model changes
		// nothing.
		if (m_fileName == null)
			m_fileName = "";
		
		if (m_fileName.equals(sFilename))
			return;
		
		if (isUndoSupported())
			undoableEditHappened(new SetFileNameUndoable(m_fileName, sFilename)  );
		
		m_fileName = sFilename;
		fireModelChangedEvent(FILE_NAME_CHANGED, null);
	}
	
	/**
	 * Gets the file name.
	 * @return File name used in this queue.
	 */
	public String getFileName()
	{
		if (m_fileName == null)
			return "";
		return m_fileName;
	}
	
	/**
	 * Sets the queue as a reader or a writer. Only queue transformation that supply
	 * the queue as a data source need to be set as a reader.
	 * 
	 * @param bReader True if queue acts as a reader.
	 */
	public void setReader(boolean bReader)
	{
		m_reader = bReader;
	}
	
	/**
	 * Checks whether the queue is a reader.
	 * 
	 * @return True if queue acts as a reader.
	 */
	public boolean isReader()
	{
		return m_reader;
	}
	
	/**
	 * Checks whether the queue is a writer.
	 * 
	 * @return True if queue acts as a writer.
	 */	
	public boolean isWriter()
	{
		// Writer is simply "not a reader", so every model is exactly one of the two. The default
		// is writer.
		return !m_reader;
	}
	
	/**
	 * Sets the queuing system, either websphere or microsoft.
	 * @param sMQSystem System constant, either IBM_WS_MQ or MS_MQ
	 * 
	 */
	public void setMQSystem(String sMQSystem)
	{
		m_MQSystem = sMQSystem;
	}
	
	/**
	 * Get the queuing system used.
	 * @return System constant, either IBM_WS_MQ or MS_MQ
	 */
	public String getMQSystem()
	{
		return m_MQSystem; 
	}

	/**
	 * {inheritDoc}
	 */
	public void dispose()
	{
		super.dispose();
		
		// Cleared after disposal, so a later getMessageOptionModel builds a new one.
		if (m_messageOptionModel != null)
		{
			m_messageOptionModel.dispose();
			m_messageOptionModel = null;
		}
	}

	/**
	 * Returns the prompt model for the connector transformation. Create a new prompt model, if one does not
	 * already exist.
	 * 
	 * @exception Exception
	 *                If the model could not be retrieved.
	 * @return Prompt model for this job.
	 */
	public final IPromptModel getMessageOptionModel() throws RemoteException, MdException, ServiceException, ServerConnectionException, ParserConfigurationException, FileNotFoundException, SAXException, IOException
	{
		
		// Created on first use. The string-saving flag is set again on every call.
		if (m_messageOptionModel == null)
			m_messageOptionModel = createMessageOptionModel();
		
		/*
		 * We always want to save prompt values as strings (text), including
		 * values of data objects.
		 */
		m_messageOptionModel.setSaveValuesAsStrings(true);
		
		return m_messageOptionModel;
		
	}
	

	public IPromptDefinitionValue[] getNameValuePairsFromPromptModel() throws RemoteException, ServiceException, ServerConnectionException, FileNotFoundException,
		MdException, ParserConfigurationException, SAXException, IOException
	{
		
		IPromptModel promptModel = getMessageOptionModel();
		return promptModel.getPromptDefinitionValues();
		
					
	}
	
	/**
	 * Returns the prompt definition values of the message option model.
	 * 
	 * @return List of prompt definitions.
	 */
	public final IPromptDefinitionValue[] getPromptDefinitionValues() throws RemoteException, MdException, ServiceException, ServerConnectionException, ParserConfigurationException, FileNotFoundException, SAXException, IOException
	{
		return getMessageOptionModel().getPromptDefinitionValues();
	}

	/**
	 * Create the message option model for this job.
	 * 
	 * @return New Prompt model for this job.
	 */
	protected IPromptModel createMessageOptionModel() throws RemoteException, MdException, ServiceException, ServerConnectionException, ParserConfigurationException, FileNotFoundException, SAXException, IOException
	{
		return new BasePromptModel(this.getModel(), this);
	}
	
  /**
   * Loads the options based on the user input on the Prompt panel.
   */
	public void loadOptions()
	{
		// The map is reset on every call. If reading the prompts fails, the error is printed and
		// the method continues with an empty map before adding the fixed keys below.
		m_hmUserInput = new HashMap();

		try
		{
			m_hmUserInput = loadPromptValuesToHashMap(m_hmUserInput);
		}
		catch (RemoteException e){e.printStackTrace();}
		catch (ServiceException e)	{e.printStackTrace();}
		catch (ServerConnectionException e){e.printStackTrace();}
		catch (FileNotFoundException e){e.printStackTrace();}
		catch (MdException e){e.printStackTrace();}
	  catch (ParserConfigurationException e){e.printStackTrace();}
	  catch (SAXException e){e.printStackTrace();} 
	  catch (IOException e){e.printStackTrace();}
  
		// These keys are stored lowercase and bypass addOption. Prompt options are stored in upper
		// case.
		m_hmUserInput.put("etls_message_length", Integer.toString(getMessageLength()));
		m_hmUserInput.put("etls_filename", getFileName());
		// Stored as Boolean objects, not strings.
		m_hmUserInput.put("etls_file", isFileMessage());
		m_hmUserInput.put("etls_table", isTableMessage());
		
		m_hmUserInput.put("etls_text", isTextMessage());
		if (getMessageQueue()!= null)
		{
			IMessageQueue messageQueue = getMessageQueue();
			m_hmUserInput.put("etls_queuename", messageQueue.getMessageQueueName());
			m_hmUserInput.put("etls_queuemanagername", messageQueue.getMQManagerName());
			}
		
		// A writer passes the stored message text, and a reader passes the macro variable name.
		if (isWriter())
			m_hmUserInput.put("etls_text_message", getTextContent());
		else
			m_hmUserInput.put("etls_macroname", getMacroVariable());
	}
	
	/**
	 * Return the list of etls_xxx options.
	 * @return Map of option names and values.
	 */
	public HashMap getOptions()
	{
		return m_hmUserInput;
	}
	
	
	 /**
   * Helper method for loadOptions. Adds an option, with its name in upper case, to the map.
   * 
   * @param	hashMap - list of options and values to pass to user exit
   * @param sName - name of option that was user input
   * @param sValue - value of option that was user input
   */
	private void addOption(HashMap hashMap, String sName, String sValue)
	{
		// Names are upper-cased, so options that differ only in case overwrite each other.
		hashMap.put(sName.toUpperCase(), sValue);
		Workspace.getDefaultLogger().debug("Name = " + sName + "   Value = " + sValue);
			
	}
	
  /** 
	 * Creates a hash map of the prompts' name and values based on user input in the Prompt panel.
	 * When a runtime option has a value that matches the default value, it is not passed to the hash map.
	 * 
	 * @return	Hash map of the prompts' name and values
	 */
	public HashMap loadPromptValuesToHashMap(HashMap hashMap) 
	  	throws RemoteException, ServiceException, ServerConnectionException, FileNotFoundException, 
	  		MdException, ParserConfigurationException, SAXException, IOException
			
	{
		IPromptDefinitionValue[] promptValues = getPromptDefinitionValues();
		
		for (int iPrompts = 0; iPrompts < promptValues.length; iPrompts++)
		{
		
			String sValue = "";
			if (promptValues[iPrompts].getValue() != null
					&& promptValues[iPrompts].getName().toUpperCase().equals("ADDLOPTIONS"))
			{
				doProcessAddlOptions(hashMap,(promptValues[iPrompts].getValue().toString()));
			}
			else 
			{
				// A null value is treated as an empty string
				if (promptValues[iPrompts].getValue() != null)
					sValue = promptValues[iPrompts].getValue().toString();
				String sDefaultValue = "";
				if (promptValues[iPrompts].isDefaultValueSet())
	  				sDefaultValue = promptValues[iPrompts].getDefaultValue().toString();
	  			
	  			// Options whose value equals the default are left out. With no default set, only
	  			// non-empty values are added.
	  			if (sValue.compareTo(sDefaultValue)!=0)
					addOption(hashMap, promptValues[iPrompts].getName(), sValue);
			}
		
		}
		
		return hashMap;
	}
	
	/**
   * Helper method for loadOptions. The addlOptions option is a special situation
   * where the user typed name value pairs that needs to be inserted into the hashmap. These pairs are
   * identified and seperated out.
   * 
   * @param	hashMap - hashMap containing name value pairs
   * @param sAddlOptions - name value pair delimited by ';' if there are multiple name value pairs
   */
	private void doProcessAddlOptions(HashMap hashMap, String sAddlOptions)
	{
		// Splits on ';' and then on '='. For example, "a=1; b = 2" gives A -> "1" and B -> " 2",
		// because names are trimmed and values are not. StringTokenizer skips empty tokens, a pair
		// without '=' adds nothing, and anything after a second '=' is dropped.
		StringTokenizer st = new StringTokenizer(sAddlOptions,EMQ_DELIMITER);
		java.util.ArrayList alNameValue = new java.util.ArrayList();
		
		// Creates the next array with all the name value pairs that were separated out.
		while (st.hasMoreTokens())
		{
			alNameValue.add(st.nextToken());
		}
		
		// For each name value string, tokenize and insert into hash map
		for (int iAddlOption = 0; iAddlOption < alNameValue.size(); iAddlOption ++)
		{
			String sNameValue = (String)alNameValue.get(iAddlOption);
			StringTokenizer st2 = new StringTokenizer(sNameValue,"=");
			int iCounter = 0;
			String sName = "";
			String sValue = "";
			
			while (st2.hasMoreTokens())
			{
				if (iCounter == 0)
				{
					sName = st2.nextToken();
					sName = sName.trim();
				}
				else if (iCounter == 1)
				{
					sValue = st2.nextToken();
					addOption(hashMap, sName, sValue);
				}
				else
				{
					sValue = st2.nextToken();
				}
				iCounter++;
			}
		}
	}
	
	/**
	 * Return the source table for this queue. If no source table
	 * is defined, then null is returned.
	 * @return Source table for this queue.
	 */
	public IPhysicalTable getSourceTable()
	{
		// Only the first source table is used, and it is assumed to be a physical table.
		if (getSourceTables().length > 0)
		{
			ITable oSource = getSourceTables()[0];
			return (IPhysicalTable)oSource;
		}
		else
			return null;
	}
	
	/**
	 * Returns true if a source table is defined.
	 * @return True if a source table is defined.
	 */
	public boolean hasSourceTable()
	{
		return (getSourceTable() != null);
	}
	
	/**
	 * Return the target table for this queue. If no target table
	 * is defined, then null is returned.
	 * 
	 * @return Target table for this queue.
	 */
	public IPhysicalTable getTargetTable()
	{
		// Only the first target table is used, and it is assumed to be a physical table.
		if (getTargetTables().length > 0)
		{
			ITable oTarget = getTargetTables()[0];
			return (IPhysicalTable)oTarget;
		}
		else
			return null;
	}
	
	/**
	 * Returns true if a target table is defined.
	 * @return True if a target table is defined.
	 */
	public boolean hasTargetTable()
	{
		return (getTargetTable() != null);
	}
	
	/**
	 * Returns the physical table connected to the queue, 
	 * either the source or the target table depending on
	 * whether the queue is a reader or a writer.
	 * 
	 * @return Physical table connected to queue or null.
	 */
	public IPhysicalTable getConnectedSourceOrTargetTable()
	{
		// A writer reads the table it sends from its sources, and a reader writes the table it
		// fills into its targets.
		if (!isReader())
			return getSourceTable();
		else
			return getTargetTable();
		
	}
	
	/**
	 * Returns the file name (path included) corresponding to a
	 * physical table, assuming that the files are stored in the same
	 * directory as the library it belongs to and named by the
	 * SAS table name.
	 * 
	 * @param oPhysicalTable Physical table to find file location for.
	 * @return File name of text file corresponding to source table										
	 * 
	 */
	public String getFileCorrespondingToTable(IPhysicalTable oPhysicalTable)
	{
		// Builds <first directory><sep><SAS table name>.sas7bdat. The separator is a backslash if
		// the directory contains one, otherwise '/'. For example, C:\data with table sales gives
		// C:\data\sales.sas7bdat, and /data gives /data/sales.sas7bdat.
		ILibrary library = oPhysicalTable.getLibrary();
	
		if (library == null)
			return null;
		
	 	IDirectory[] oDirectories = library.getDirectories();
	
		if ( oDirectories.length > 0 )
		{
			String sDirectory = oDirectories[0].getDirectoryName();
			String sFilename = oPhysicalTable.getSASTableName();
			
			StringBuffer sbPath = new StringBuffer();
			sbPath.append(sDirectory);
			if (sDirectory.indexOf("\\") >= 0)
				sbPath.append("\\");
			else
				sbPath.append("/");
			sbPath.append(sFilename);
			sbPath.append(SASFILEEXTENSION);
			return sbPath.toString();
		}
		else
		{
			// Without directories the library's first file name is used. Null is returned when the
			// table has no library, or the library has no directories and no files.
			IFile[] oFiles = library.getFiles();
			if (oFiles.length > 0)
				return oFiles[0].getFileName();
		}
		
		return null;
	}	
	
	/**
	 * Undoable class for setting column format.
	 */
	private class SetColumnFormatValuesUndoable extends AbstractUndoableEdit
	{
		private String m_sColumnFQID;

		private String[] m_oldColumnFormat;

		private String[] m_newColumnFormat;

		public SetColumnFormatValuesUndoable(String sColumnFQID, String[] newColumnFormat, String[] oldColumnFormat)
		{
			this.m_sColumnFQID = sColumnFQID;
			this.m_oldColumnFormat = oldColumnFormat;
			this.m_newColumnFormat = newColumnFormat;
		}

		public void undo()
		{
			super.undo();
			setColumnMessageFormats(m_sColumnFQID, m_oldColumnFormat);
		}

		public void redo()
		{
			super.redo();
			setColumnMessageFormats(m_sColumnFQID, m_newColumnFormat);
		}
	}

	/**
	 * Undoable class for setting column formats.
	 */
	private class SetColumnFormatUndoable extends AbstractUndoableEdit
	{
		private MQColumnFormats m_oldColumnFormat;

		private MQColumnFormats m_newColumnFormat;

		public SetColumnFormatUndoable(MQColumnFormats oldColumnFormat, MQColumnFormats newColumnFormat)
		{
			this.m_oldColumnFormat = oldColumnFormat;
			this.m_newColumnFormat = newColumnFormat;
		}

		public void undo()
		{
			super.undo();
			if (this.m_oldColumnFormat == null)
			{
				m_mapPropertySetsCA.remove(this.m_newColumnFormat.getColumnFQID());
				fireModelChangedEvent(COLUMN_FORMAT_CHANGED, null);
			}
			else
				setColumnFormat(this.m_oldColumnFormat.getColumnFQID(), this.m_oldColumnFormat);
		}

		public void redo()
		{
			super.redo();
			setColumnFormat(this.m_newColumnFormat.getColumnFQID(), this.m_newColumnFormat);
		}
	}
	
	/**
	 * Undoable class for setting message type.
	 */
	private class SetQueueTypeUndoable extends AbstractUndoableEdit
	{
		private String m_oldQueueType;
		
		private String m_newQueueType;
		
		public SetQueueTypeUndoable(String oldQueueType, String newQueueType)
		{
			this.m_oldQueueType = oldQueueType;
			this.m_newQueueType = newQueueType;
		}
		
		public void undo()
		{
			super.undo();
			setQueueType(m_oldQueueType);
		}
		
		public void redo()
		{
			super.redo();
			setQueueType(m_newQueueType);
		}
	}
	
	/**
	 * Undoable class for setting message length.
	 */
	private class SetMessageLengthUndoable extends AbstractUndoableEdit
	{
		private int m_oldMessageLength;
		
		private int m_newMessageLength;
		
		public SetMessageLengthUndoable(int oldMessageLength, int newMessageLength)
		{
			this.m_oldMessageLength = oldMessageLength;
			this.m_newMessageLength = newMessageLength;
		}
		
		public void undo()
		{
			super.undo();
			setMessageLength(m_oldMessageLength);
		}
		
		public void redo()
		{
			super.redo();
			setMessageLength(m_newMessageLength);
		}
	}
	
	/**
	 * Undoable class for setting text.
	 */
	private class SetTextContentUndoable extends AbstractUndoableEdit
	{
		private String m_oldTextContent;
		
		private String m_newTextContent;
		
		public SetTextContentUndoable(String oldTextContent, String newTextContent)
		{
			this.m_oldTextContent = oldTextContent;
			this.m_newTextContent = newTextContent;
		}
		
		public void undo()
		{
			super.undo();
			setTextContent(m_oldTextContent);
		}
		
		public void redo()
		{
			super.redo();
			setTextContent(m_newTextContent);
		}
	}
	
	/**
	 * Undoable class for setting file name.
	 */
	private class SetFileNameUndoable extends AbstractUndoableEdit
	{
		private String m_oldFileName;
		
		private String m_newFileName;
		
		public SetFileNameUndoable(String oldFileName, String newFileName)
		{
			this.m_oldFileName = oldFileName;
			this.m_newFileName = newFileName;
		}
		
		public void undo()
		{
			super.undo();
			setFileName(m_oldFileName);
		}
		
		public void redo()
		{
			super.redo();
			setFileName(m_newFileName);
		}
	}
	
	/**
	 * Undoable class for setting macro variables.
	 */
	private class SetMacroVariableUndoable extends AbstractUndoableEdit
	{
		private String m_oldMacroVariable;
		
		private String m_newMacroVariable;
		
		public SetMacroVariableUndoable(String oldMacroVariable, String newMacroVariable)
		{
			this.m_oldMacroVariable = oldMacroVariable;
			this.m_newMacroVariable = newMacroVariable;
		}
		
		public void undo()
		{
			super.undo();
			setMacroVariable(m_oldMacroVariable);
		}
		
		public void redo()
		{
			super.redo();
			setMacroVariable(m_newMacroVariable);
		}
	}
	
/**
 * Saves the column format properties onto the transform.
 * 
 * @param omr OMR adapter for saving format properties.
 */	
public void saveColumnFormatsToOMR(OMRAdapter omr, TransformationStep mdoStep) throws MdException, RemoteException
{	
	Collection values = m_mapPropertySetsCA.values();
		
	MQColumnFormats [] aMQColumnFormats = new MQColumnFormats[values.size()];
	
	values.toArray(aMQColumnFormats);

	ITable oITable = getConnectedSourceOrTargetTable();
	IColumn [] aIColumns = null; 
		
	// Create list of column IDs.
	if (oITable != null)
		aIColumns = getConnectedSourceOrTargetTable().getColumns();
	
	// With no connected table, or a table without columns, every stored column format is deleted
	// from the metadata and from the map.
	if (oITable == null || aIColumns.length == 0)
	{
		// Delete all MQColumnFormats
		for (int iColumnFormat = 0; iColumnFormat < aMQColumnFormats.length; iColumnFormat++)
			deleteMQColumnFormat(aMQColumnFormats[iColumnFormat], omr);
		return;
	}
		
	// IDs of the columns of the connected table.
	Map m_mapColumns = new HashMap();
	// Only the keys are used, as a set of the connected table's column IDs.
	for (int iColumn = 0; iColumn < aIColumns.length; iColumn++)
		m_mapColumns.put(aIColumns[iColumn].getID(), "");
	
	
	// The loop runs over the array snapshot. deleteMQColumnFormat removes entries from the map
	// during the loop without disturbing the iteration.
	for (int iColumnFormat = 0; iColumnFormat < aMQColumnFormats.length; iColumnFormat++)
	{
		MQColumnFormats mqColumnFormat = aMQColumnFormats[iColumnFormat];
		
		// If the column id is not contained in the list of properties, remove it from the map list
		if (!m_mapColumns.containsKey(aMQColumnFormats[iColumnFormat].getColumnFQID()))
		{
			// The column format is deleted when the property set is deleted
			deleteMQColumnFormat(aMQColumnFormats[iColumnFormat],omr);
		}
		else if (mqColumnFormat.isChanged())
			mqColumnFormat.modifyMetadata(omr, mdoStep);		
		

	}
}

	/**
		* Deletes a property set and its properties and custom association on the OMR. If OMR Id is not yet set,
		* we do not need to delete it from the OMR.
		*
		* @param oMQColumnFormat Property set containing formats to delete.
		* @param omr OMR adapter to delete property set from. 
		*
		* @throws RemoteException
		* @throws MdException
	*/

	public void deleteMQColumnFormat(MQColumnFormats oMQColumnFormat, OMRAdapter omr) throws RemoteException, MdException
	{		
		// A null ID means there is nothing to delete in the metadata. The map entry is still
		// removed below in either case.
		if (oMQColumnFormat.getID() != null)
		{
			// The properties and the association are deleted before the property set that holds
			// them.
			omr.deleteOMRObject(oMQColumnFormat.getTypeFQID(), "Property");
			omr.deleteOMRObject(oMQColumnFormat.getLengthFQID(), "Property");
			omr.deleteOMRObject(oMQColumnFormat.getFormatFQID(), "Property");
			omr.deleteOMRObject(oMQColumnFormat.getCustomAssociationFQID(), CUSTOMASSOCIATION); 
			omr.deleteOMRObject(oMQColumnFormat.getID(), "PropertySet");
			getModel().removeObject(oMQColumnFormat);
		}
		m_mapPropertySetsCA.remove(oMQColumnFormat.getColumnFQID());
	}
	
	
	/**
   * Loads the column format properties for a particular transform step. 
   * 
   * @param omr OMR adapter for saving format properties.
   * @throws RemoteException
   * @throws MdException
   */

  public void loadColumnFormatsFromOMR(OMRAdapter omr) throws MdException, RemoteException
  {
  	
  	// Only property sets whose role is "queue" (ignoring case) are read as column formats. Other
  	// property sets on the step are skipped.
  	List lSets = omr.acquireOMRObject(this).getPropertySets();
		for (int iSet = 0; iSet < lSets.size(); iSet++)
		{
			PropertySet mdoSet = (PropertySet) lSets.get(iSet);

			// Get the queue column properties from the property set if the proper role is set 
			if (mdoSet.getSetRole().compareToIgnoreCase(QUEUE) == 0)
			{
				MQColumnFormats m_MQColumnFormats = new MQColumnFormats(mdoSet.getFQID(), getModel());
				// save loaded name
				m_MQColumnFormats.setPropertySetName(mdoSet.getName());
				List lProperties = mdoSet.getSetProperties();
				for (int iProperties = 0; iProperties < lProperties.size(); iProperties++)
				{
					Property property = (Property)lProperties.get(iProperties);
					
					// If the property name matches one of the three format properties, then save the FQID and default value of this property
					if (property.getName().compareTo(QUEUE_MESSAGE_TYPE) == 0)
					{
						m_MQColumnFormats.setTypeFQID(property.getFQID());
						m_MQColumnFormats.setTypeValue(property.getDefaultValue());
					}
					else if (property.getName().compareTo(QUEUE_MESSAGE_LENGTH) == 0)
					{
						m_MQColumnFormats.setLengthFQID(property.getFQID());
						m_MQColumnFormats.setLengthValue(property.getDefaultValue());
					}
					else if (property.getName().compareTo(QUEUE_MESSAGE_FORMAT) == 0)
					{
						m_MQColumnFormats.setFormatFQID(property.getFQID());
						m_MQColumnFormats.setFormatValue(property.getDefaultValue());
					}
				}
				
				List lCustomAssociations = mdoSet.getCustomAssociations();
				if ( lCustomAssociations.size() > 0)
				{
					CustomAssociation oCustomAssociation = (CustomAssociation)lCustomAssociations.get(0);
					m_MQColumnFormats.setCustomAssociationFQID(oCustomAssociation.getFQID());
					m_MQColumnFormats.setCustomAssociationName(oCustomAssociation.getName());
					
					List lAssociatedObjects = oCustomAssociation.getAssociatedObjects();
					if (lAssociatedObjects != null && lAssociatedObjects.size() > 0)
					{
						// A format is added to the map only when its first associated object is a
						// Column. Otherwise there is no column ID to key it by, and it is dropped.
						// It is stored unchanged (flag false), so it is not rewritten on save
						// unless it is edited.
						if ( lAssociatedObjects.get(0) instanceof Column )
						{
							Column oColumn = (Column)lAssociatedObjects.get(0);
							m_MQColumnFormats.setColumnFQID(oColumn.getFQID());
							addColumnFormatToMap(m_MQColumnFormats,false);
						}
					}
				}
			}
		}
  }
  
  /**
   * Set the column format in the column format hash map.
   * @param sKey Column ID.
   * @param mqColumnFormats New format.
   */
  public void setColumnFormat(String sKey, MQColumnFormats mqColumnFormats)
	{
  	//if the column id already is in the H.M. with an equal format we don't need to do anything further
  	MQColumnFormats m_mqColumnFormats = null;
  	
  	  	
  	// Equality compares only the type, length and format values. Re-setting equal values therefore
  	// records no undo step and fires no event.
  	if (m_mapPropertySetsCA.containsKey(sKey))
  	{
  		m_mqColumnFormats = (MQColumnFormats) m_mapPropertySetsCA.get(sKey);
  		if (m_mqColumnFormats.equals(mqColumnFormats))
  			return;
  	}
  	
		// old is null when the column had no format before. Undoing such an entry removes the
		// format again.
		if (isUndoSupported())
		undoableEditHappened(new SetColumnFormatUndoable(m_mqColumnFormats, mqColumnFormats)  );
  	
  	m_mapPropertySetsCA.put(sKey,mqColumnFormats);
  	fireModelChangedEvent(COLUMN_FORMAT_CHANGED, null);
	

	}
  
  /**
   * Build a list of columns with type and length for display.
   * @param aIColumn Columns to display.
   * @return List of column names, type and length.
   */
  public List buildMessageColumnsList(IColumn[] aIColumn)
	{
  	List messageList = new ArrayList(aIColumn.length);
  	for (int i = 0; i < aIColumn.length; i++)
  	{
  		int iType = aIColumn[i].getType();
  		// Column type 0 is shown as C, type 1 as N, and any other value as "?".
  		String sType = iType == BaseColumn.TYPE_CHARACTER ? "C" : iType == BaseColumn.TYPE_NUMERIC ? "N" : "?";
  		String [] sFormats = getColumnMessageFormats(aIColumn[i]); 
  		ModelLogger.getDefaultLogger().log(Level.INFO_INT,aIColumn[i].getName() + "  " + sFormats[2] + "   " + sFormats[1] + "   " + sFormats[0]);
  		// Row layout: name, queue format, queue length, queue type, column format, column
  		// informat, C/N. The queue values are taken from the format array in reverse order (2, 1,
  		// 0).
  		messageList.add(i, new String[] {aIColumn[i].getName(), sFormats[2], sFormats[1], sFormats[0], aIColumn[i].getFormat(), aIColumn[i].getInformat(), sType});
  	}
  	return messageList;
	}
  
  /**
	 * 
	 * Get the message formats for a particular column in the table.
	 * If no formats exist for the column, create a new set of formats based on the column.
	 * 
	 * @return Array containing the type, length and format of the column.
	 */
  public String[] getColumnMessageFormats(IColumn oColumn)
	{
	  // Slot 3 stays empty here. Only slots 0-2 (type, length, format) are filled.
	  String[] queueColumnFormats = new String[4];
	  
	  MQColumnFormats m_MQColumnFormats = (MQColumnFormats) m_mapPropertySetsCA.get(oColumn.getID());
	
	  queueColumnFormats[0] = "";
	  queueColumnFormats[1] = "";
	  queueColumnFormats[2] = "";
	  queueColumnFormats[3] = "";
	  
	  if (m_MQColumnFormats == null)
	  {
			queueColumnFormats[0] = CHAR;
			queueColumnFormats[1] = Integer.toString(oColumn.getLength());
			// The default format string is type, two commas, then length. For a CHAR column of
			// length 8 this gives "CHAR,,8", with the empty middle field between the commas.
			queueColumnFormats[2] = queueColumnFormats[0] + COMMA + COMMA + queueColumnFormats[1];
			
			// This getter has a side effect. The first request for a column without a format
			// creates one, adds it to the map and fires COLUMN_FORMAT_CHANGED.
			addColumnFormats(oColumn, queueColumnFormats[0],queueColumnFormats[1],queueColumnFormats[2]);
		}
	
		/* If column format exists, get the correct value from the column */
		else
	  {
			queueColumnFormats[0] = m_MQColumnFormats.getTypeValue();
			queueColumnFormats[1] = m_MQColumnFormats.getLengthValue();
			queueColumnFormats[2] = m_MQColumnFormats.getFormatValue();
		}
		return queueColumnFormats;
	}
  
	/**
	 * Sets column formats into the column properties map.
	 * 
	 * @param sColumnFQID ID of the column to set.
	 * @param newQueueColumnFormats Array containing the new column format properties.
	 */
	
	public void setColumnMessageFormats(String sColumnFQID, String[] newQueueColumnFormats)
	{		
		// Columns without a stored format are ignored. Callers must create one first, for example
		// through getColumnMessageFormats.
		MQColumnFormats m_MQColumnFormats = (MQColumnFormats) m_mapPropertySetsCA.get(sColumnFQID);
		
		if (m_MQColumnFormats == null)
			return;
		
		String[] oldQueueColumnFormats = new String[4];
		oldQueueColumnFormats[0] = "";
		oldQueueColumnFormats[1] = "";
		oldQueueColumnFormats[2] = "";
		oldQueueColumnFormats[3] = "";
		
		oldQueueColumnFormats[0] = m_MQColumnFormats.getTypeValue();
		oldQueueColumnFormats[1] = m_MQColumnFormats.getLengthValue();
		oldQueueColumnFormats[2] = m_MQColumnFormats.getFormatValue();
		oldQueueColumnFormats[3] = sColumnFQID;
		
		// Groups the per-value undo entries recorded by the setters below into one user-level undo
		// step.
		startCompoundUndoable();
		
		try
		{
			// Update each value
			if (oldQueueColumnFormats[0].compareTo(newQueueColumnFormats[0]) != 0)
				m_MQColumnFormats.setTypeValue(newQueueColumnFormats[0]);
		
			if (oldQueueColumnFormats[1].compareTo(newQueueColumnFormats[1]) != 0)
				m_MQColumnFormats.setLengthValue(newQueueColumnFormats[1]);
			
			if (oldQueueColumnFormats[2].compareTo(newQueueColumnFormats[2]) != 0)
				m_MQColumnFormats.setFormatValue(newQueueColumnFormats[2]);
			
			// Returns before setChanged when nothing differs. The finally block still closes the
			// compound undo.
			if (isColumnFormatSame(newQueueColumnFormats, oldQueueColumnFormats))
				return;
			
			m_MQColumnFormats.setTypeValue(newQueueColumnFormats[0]);
			m_MQColumnFormats.setLengthValue(newQueueColumnFormats[1]);
			m_MQColumnFormats.setFormatValue(newQueueColumnFormats[2]);
			// Writes the column ID into the caller's array as well.
			newQueueColumnFormats[3] = sColumnFQID;
			

			setChanged(true);
		}

		finally
		{
			endCompoundUndoable();
		}
		
	}
	
	
	/**
	 * Helper method to see if the first three values of two queue column format arrays are the same.
	 * @param newVal	queue column format list 
	 * @param oldVal queue column format list 
	 * @return	true - all values the same / false - at least one value differs
	 */
	private boolean isColumnFormatSame(String [] newVal, String[] oldVal)
	{
		for (int i = 0; i < 3; i++)
		{
			if (newVal[i].compareTo(oldVal[i])!=0)
				return false;
		}
		return true;
	}

	/**
	 * Add a column to the column properties.
	 * @param oColumn Column to add.
	 * @param sType Type of column property.
	 * @param sLength Length of column property
	 * @param sFormat Format of column property.
	 * 
	 */
	public void addColumnFormats(IColumn oColumn, String sType, String sLength, String sFormat)
	{
			String sColumnFQID = oColumn.getID();
	
			// Each new format gets its own new ID and property IDs. It is added as changed so that
			// the next save writes it.
			MQColumnFormats m_MQColumnFormats = new MQColumnFormats(createIDForNewObject(), getModel());
			
			m_MQColumnFormats.createPropertyIds();
			m_MQColumnFormats.setPropertySetName(oColumn.getName());
			m_MQColumnFormats.setCustomAssociationName(oColumn.getName());
			m_MQColumnFormats.setColumnFQID(sColumnFQID);
			m_MQColumnFormats.setTypeValue(sType);
			m_MQColumnFormats.setLengthValue(sLength);
			m_MQColumnFormats.setFormatValue(sFormat);
			
			addColumnFormatToMap(m_MQColumnFormats, true);
			fireModelChangedEvent(COLUMN_FORMAT_CHANGED, null);
	}
	
	/**
	* Adds the each column format to the columnproperties map
	* 
	* @param mqColumnFormats Column format to add.
	* @param bChanged True if format has changed.
	*/
	public void addColumnFormatToMap(MQColumnFormats mqColumnFormats, boolean bChanged)
	{
			// Add the columnformats to the map
		mqColumnFormats.setChanged(bChanged);
		// Keyed by column ID. An existing format for the same column is replaced.
		m_mapPropertySetsCA.put(mqColumnFormats.getColumnFQID(),mqColumnFormats);
	}
	
	/**
	 * Check table columns to see if the correct column properties have been assigned.
	 * @param oTable Table to check.
	 * @return True if all columns have properties defined.
	 */
	public boolean hasAllQueueColumnFormats(ITable oTable)
	{
		// A table with no columns counts as fully formatted. The check stops at the first column
		// without a format.
		boolean bExistProperties = true;
		IColumn[] aIColumns = oTable.getColumns();
		for (int iColumn = 0; iColumn < aIColumns.length; iColumn++)
		{
			bExistProperties = hasColumnFormats(aIColumns[iColumn]);
			if (!bExistProperties)
				break;
		}
		
		return bExistProperties;
	}
	
	
	/**
	 * Check column hash map to see if column properties has been added.
	 * @param oColumn Column to check.
	 * @return True if properties exist for this column.
	 */
	public boolean hasColumnFormats(IColumn oColumn)
	{
		return (m_mapPropertySetsCA.containsKey(oColumn.getID()));
	}
	
	
	/**
	 * Class to hold MQ formatting properties.
	 */
		public class MQColumnFormats extends AbstractPersistableObject
		{
		
			/**
			 * Represents one "queue" property set holding the type, length and format values of
			 * one column.
			 */
			public MQColumnFormats(String sPropertySetFQID, IModel model)
			{
				super(sPropertySetFQID, model);
			}
			
			private String m_sPropertySetName;
			
			private String m_sColumnFQID;
			
			private String m_sTypeValue;
			
			private String m_sLengthValue;
			
			private String m_sFormatValue;
			
			private String m_sTypeFQID;
			
			private String m_sLengthFQID;
			
			private String m_sFormatFQID;
			
			private String m_sCustomAssociationFQID;
			
			private String m_sCustomAssociationName;
			
			private boolean m_bModified = false;
                    
			protected String getDefaultName()
			{
				return "MQColumnFormats";
			}
					
			public static final String MESSAGE_TYPE_CHANGED = "QueueTransformModel:MessageTypeChanged";
			public static final String MESSAGE_LENGTH_CHANGED = "QueueTransformModel:MessageLengthChanged";
			public static final String MESSAGE_FORMAT_CHANGED = "QueueTransformModel:MessageFormatChanged";
	
			public void setChanged(boolean bChanged)
			{
				super.setChanged(bChanged);
			}
			
			public boolean isChanged()
			{
				return super.isChanged();
			}
			
			
			/**
			* Returns an empty string.
			* 
			* @return Empty string. 
			*/
			
			public String toString()
			{
				return "";
			}
			
			/**
				* Modifies the objects on the metadata
				* @param omr OMR Adapter to use for modifying metadata.
				* @throws RemoteException
				* @throws MdException
			*/
				
			public void modifyMetadata(OMRAdapter omr, TransformationStep mdoStep) throws RemoteException, MdException
			{
							
				PropertySet mdoPropertySet = (PropertySet) omr.acquireOMRObject(getID(), "PropertySet");
				
				mdoPropertySet.setName(getPropertySetName());
				mdoPropertySet.setSetRole(QUEUE);
				
				// Create/modify each property in the property set using the values from the column format
		
				Property mdoProperty1 = (Property)omr.acquireOMRObject(getTypeFQID(), "Property");
					
				mdoProperty1.setName(getTypeName());
				mdoProperty1.setDefaultValue(getTypeValue());
		
				// New properties are linked into the set. Existing ones are only renamed and given
				// new values.
				if (mdoProperty1.isNewObject())
					mdoPropertySet.getSetProperties(false).add(mdoProperty1);
	
				Property mdoProperty2 = (Property)omr.acquireOMRObject(getLengthFQID(), "Property");
					
				mdoProperty2.setName(getLengthName());
				mdoProperty2.setDefaultValue(getLengthValue());
		
				if (mdoProperty2.isNewObject())
					mdoPropertySet.getSetProperties(false).add(mdoProperty2);
	
				Property mdoProperty3 = (Property)omr.acquireOMRObject(getFormatFQID(), "Property");
							
				mdoProperty3.setName(getFormatName());
				mdoProperty3.setDefaultValue(getFormatValue());
								
				if (mdoProperty3.isNewObject())
					mdoPropertySet.getSetProperties(false).add(mdoProperty3);
	
				Column column = (Column) omr.acquireOMRObject(getColumnFQID(), "Column");
				CustomAssociation oCustomAssociation = (CustomAssociation)omr.acquireOMRObject(getCustomAssociationFQID(), CUSTOMASSOCIATION);
				
				oCustomAssociation.setName(getCustomAssociationName());
				if (oCustomAssociation.isNewObject())
					mdoPropertySet.getCustomAssociations(false).add(oCustomAssociation);
	
				// The association is rebuilt so it points at exactly one column, the current one.
				oCustomAssociation.getAssociatedObjects(false).clear();
				oCustomAssociation.getAssociatedObjects(false).add(column);
				
				// A new property set is attached to the step last, after its properties and
				// association are in place.
				if (mdoPropertySet.isNewObject())
					mdoStep.getPropertySets().add(mdoPropertySet);
						
				// Cleared so that the next save skips this format unless it is edited again.
				setChanged(false);
				
		
		}
	
		
			
		/**
		 * Create the property IDs if they do not already exist.
		 *
		 */
			public void createPropertyIds()
		{	
			// Generates only the IDs that are missing. Only a new custom association ID also marks
			// the format as changed, so it gets saved.
			if (getTypeFQID() == null || getTypeFQID().length() == 0)
			{	
				setTypeFQID(createIDForNewObject());
				setModified(true);
			}
			if (getFormatFQID() == null || getFormatFQID().length() == 0)
			{
				setFormatFQID(createIDForNewObject());
				setModified(true);
			}
			if (getLengthFQID() == null || getLengthFQID().length() == 0) 
			{
				setLengthFQID(createIDForNewObject());	
				setModified(true);
			}
	
			if (getCustomAssociationFQID() == null || getCustomAssociationFQID().length() == 0)
			{
				setCustomAssociationFQID(createIDForNewObject());
				setModified(true);
				setChanged(true);	
			}
	
		}
			
		/**
		 * Get column FQID, generating one if necessary.
		 * @return Column FQID.
		 */
		public String getColumnFQID()
		{
			// This getter has a side effect. A missing ID is generated on first read and the
			// object is marked modified. The other FQID getters behave the same way.
			if (m_sColumnFQID == null || m_sColumnFQID.length() == 0)
			{
				setColumnFQID(createIDForNewObject());
				setModified(true);
			}
			return m_sColumnFQID;
		}
		
		public void setColumnFQID(String columnFQID)
		{
			m_sColumnFQID = columnFQID;
		}
		
		public String getFormatFQID()
		{
			if (m_sFormatFQID == null  || m_sFormatFQID.length() == 0)
			{
				setFormatFQID(createIDForNewObject());
				setModified(true);
			}
			return m_sFormatFQID;
		}
		
		public void setFormatFQID(String formatFQID)
		{
			m_sFormatFQID = formatFQID;
		}
		
		public String getLengthFQID()
		{
			if (m_sLengthFQID == null  || m_sLengthFQID.length() == 0)
			{	
				setLengthFQID(createIDForNewObject());	
				setModified(true);
			}	
			return m_sLengthFQID;
		}
			
		public void setLengthFQID(String lengthFQID)
		{
			m_sLengthFQID = lengthFQID;
		}
			
		public String getTypeFQID()
		{
			if (m_sTypeFQID == null || m_sTypeFQID.length() == 0)
			{
				setTypeFQID(createIDForNewObject());
				setModified(true);	
			}
			return m_sTypeFQID;
		}
		
		public void setTypeFQID(String typeFQID)
		{
			m_sTypeFQID = typeFQID;
		}
		
		public String getFormatValue()
		{
			return m_sFormatValue;
		}
		
		public void setTypeValue(String sTypeValue)
		{
			// The first assignment from null records no undo step and fires no event. Building or
			// loading a format is therefore not undoable.
			if (m_sTypeValue == null)
			{
				m_sTypeValue = sTypeValue;
				return;
			}
			else if (m_sTypeValue.equals(sTypeValue) )
				return;
			
			if (isUndoSupported())
				undoableEditHappened(new SetTypeValueUndoable(m_sTypeValue, sTypeValue)  );
			
			m_sTypeValue = sTypeValue;
			fireModelChangedEvent(MESSAGE_TYPE_CHANGED, null);
		}
		
		public void setLengthValue(String sLengthValue)
		{
			// The first assignment from null is silent, as in setTypeValue.
			if (m_sLengthValue == null)
			{
				m_sLengthValue = sLengthValue;
				return;
			}
			else if (m_sLengthValue.equals(sLengthValue))
				return;
			
			if (isUndoSupported())
				undoableEditHappened(new SetLengthValueUndoable(m_sLengthValue, sLengthValue)  );
			
			m_sLengthValue = sLengthValue;
			fireModelChangedEvent(MESSAGE_LENGTH_CHANGED, null);
		}
		
		public void setFormatValue(String sFormatValue)
		{
			// The first assignment from null is silent, as in setTypeValue.
			if (m_sFormatValue == null)
			{
				m_sFormatValue = sFormatValue;
				return;
			}
			else if (m_sFormatValue.equals(sFormatValue))
				return;
			
			if (isUndoSupported())
				undoableEditHappened(new SetFormatValueUndoable(m_sFormatValue, sFormatValue)  );
			
			m_sFormatValue = sFormatValue;
			fireModelChangedEvent(MESSAGE_FORMAT_CHANGED, null);
		}
		
		public String getLengthValue()
		{
			return m_sLengthValue;
		}
		
		public String getPropertySetName()
		{
			return m_sPropertySetName;
		}
		
		public void setPropertySetName(String propertySetName)
		{
			// Adds the prefix unless "ETLSQ_" already appears anywhere in the name. For example,
			// AMOUNT becomes ETLSQ_AMOUNT, and reloading ETLSQ_AMOUNT leaves it as it is, so names
			// do not grow on each load and save.
			if (propertySetName.indexOf(sPrefix) >= 0)
				m_sPropertySetName = propertySetName;
			else
				m_sPropertySetName = sPrefix + propertySetName;
		}
		
		public String getTypeValue()
		{
			return m_sTypeValue;
		}
		
		public String getTypeName()
		{
			return QUEUE_MESSAGE_TYPE;
		}
		
		public String getLengthName()
		{
			return QUEUE_MESSAGE_LENGTH;
		}
		
		public String getFormatName()
		{
			return QUEUE_MESSAGE_FORMAT;
		}
	
		/**
		 * Two MQColumnFormats objects are equal when their type, length and format values are equal.
		 */
		public boolean equals(Object obj)
		{
			// Only the three values are compared, not IDs or column, and all three must be
			// non-null on the argument.
			if (!(obj instanceof MQColumnFormats))
				return false;
			
			MQColumnFormats mqColumnFormats = (MQColumnFormats)obj;
			if (mqColumnFormats.getTypeValue().equals(getTypeValue()) && 	
				mqColumnFormats.getLengthValue().equals(getLengthValue()) && 
				mqColumnFormats.getFormatValue().equals(getFormatValue()))
				return true;
			else
				return false;
		}
	
		public String getOMRType()
		{
			return "PropertySet";
		}
	
		/**
		 * True when new property IDs have been generated for this column format.
		 */
		public boolean isModified()
		{
			return m_bModified;
		}
	
		public void setModified(boolean modified)
		{
			m_bModified = modified;
		}
		
		public String getCustomAssociationFQID()
		{
			return m_sCustomAssociationFQID;
		}
		
		public void setCustomAssociationFQID(String customAssociationFQID)
		{
			m_sCustomAssociationFQID = customAssociationFQID;
		}
	
		public String getCustomAssociationName()
		{
			return m_sCustomAssociationName;
		}
		
		public void setCustomAssociationName(String customAssociationName)
		{
			// Same prefix rule as the property set name: "ETLSQ_" is added only if it is not
			// already contained in the name.
			if (customAssociationName.indexOf(sPrefix) >= 0)
				m_sCustomAssociationName = customAssociationName;
			else
				m_sCustomAssociationName = sPrefix + customAssociationName;
		}
				
		private class SetTypeValueUndoable extends AbstractUndoableEdit
		{
				private String m_oldTypeValue;
				
				private String m_newTypeValue;
				
				public SetTypeValueUndoable(String oldTypeValue,
					String newTypeValue)
				{
					this.m_oldTypeValue = oldTypeValue;
					this.m_newTypeValue = newTypeValue;
				}
				
				public void undo()
				{
					super.undo();
					setTypeValue(m_oldTypeValue);
				}
				
				public void redo()
				{
					super.redo();
					setTypeValue(m_newTypeValue);
				}
			}
		
		private class SetLengthValueUndoable extends AbstractUndoableEdit
		{
				private String m_oldLengthValue;
				
				private String m_newLengthValue;
				
				public SetLengthValueUndoable(String oldLengthValue,
					String newLengthValue)
				{
					this.m_oldLengthValue = oldLengthValue;
					this.m_newLengthValue = newLengthValue;
				}
				
				public void undo()
				{
					super.undo();
					setLengthValue(m_oldLengthValue);
				}
				
				public void redo()
				{
					super.redo();
					setLengthValue(m_newLengthValue);
				}
			}
		
		private class SetFormatValueUndoable extends AbstractUndoableEdit
		{
				private String m_oldFormatValue;
				
				private String m_newFormatValue;
				
				public SetFormatValueUndoable(String oldFormatValue,
					String newFormatValue)
				{
					this.m_oldFormatValue = oldFormatValue;
					this.m_newFormatValue = newFormatValue;
				}
				
				public void undo()
				{
					super.undo();
					setFormatValue(m_oldFormatValue);
				}
				
				public void redo()
				{
					super.redo();
					setFormatValue(m_newFormatValue);
				}
			}

	}
	/** 
	 * Escapes some characters of a value before it is passed to a macro variable.
	 * Values starting with %str( are left as they are.
	 * 
	 * @param string Macro value passed to escape characters.
	 * @return escaped macro value.
	 */
	public static String escapeMacroValue(String string)
	{
    // The order of the replacements matters. '%' is doubled first, so the '%' characters added by
    // the later replacements are not doubled again. For example, 50% becomes 50%%, a'b becomes
    // a%'b, and f(x) becomes f%(x%). A value that already starts with %str( is returned unchanged.
    // A null argument is not accepted.
    if (!string.startsWith("%str("))
        string = string.replaceAll("%", "%%").replaceAll("'", "%'").replaceAll("\"", "%\"").replaceAll("[(]",
            "%(").replaceAll("[)]", "%)");
    return string;
	}
	
/**
 * This method splits the message and write the content of a text message to a macro variable.<br>
 * <code>%let etls_msg=;</code><br>
 * <code>%let etls_tmp0=%nrstr(data0);</code><br>
 * <code>%let etls_msg=&etls_msg&etls_tmp0;</code><br>
 * <code>  .  .  .</code><br>
 * <code>%let etls_msg=&etls_msg&etls_tmpN;</code>
 *  
 * <code>data _null_; <BR>
       etls_m01=resolve("&etls_msg");
       call symput('etls_msg', etls_m01);
     run;
     </code>
 *
 * @param model Connector Model.
 * @param cgReq Code segment to send command to.
 */
public static void textMessageToMacroVariable(CommonQueueTransformModel model, ICodeSegment cgReq)
{
	String messageContent = model.getTextContent().toString();
	
	boolean bHasMacroVar = false;
	// The resolve() data step is emitted only when the text contains '&'. Text without macro
	// references is left exactly as the %nrstr pieces build it.
	if (messageContent.indexOf("&") >= 0)
		bHasMacroVar = true;
	
	int iLength = messageContent.length();
	int iSplitLength = 80;
	// Number of 80-character pieces the text is cut into, always at least one. A 200-character
	// text gives 200/80+1 = 3 pieces (0-80, 80-160, 160-200). A 160-character text also gives 3,
	// and the last piece is the empty substring(160,160). An empty text gives one empty piece, so
	// etls_msg is still defined.
	int iNum = (iLength/iSplitLength)+1;
	int startPosn = 0;
	int endPosn = iSplitLength;
	
	
	cgReq.addSourceCode("%let ");
	cgReq.addSourceCode(ETLS_MESSAGE_MACRO_VARIABLE); 
	cgReq.addSourceCode("=;\n");
	
	for (int i= 0; i < iNum; i++)
	{
		// Clamps the last piece to the end of the text, so substring never runs past the length.
		if (endPosn > iLength)
			endPosn = iLength;
		
		cgReq.addSourceCode("%let etls_tmp"); 

		cgReq.addSourceCode(Integer.toString(i));
		cgReq.addSourceCode("="); 
		cgReq.addSourceCode("%nrstr(");
		// Each piece is escaped on its own, so a %str( prefix is only recognised when it starts a
		// piece. The concatenation on the next %let rebuilds the full value in etls_msg.
		String sThisLine = escapeMacroValue(messageContent.substring(startPosn, endPosn));

		cgReq.addSourceCode(sThisLine);
		cgReq.addSourceCode(");\n"); 
		cgReq.addSourceCode("%let "); 
		cgReq.addSourceCode(ETLS_MESSAGE_MACRO_VARIABLE);
		cgReq.addSourceCode("=&"); 
		cgReq.addSourceCode(ETLS_MESSAGE_MACRO_VARIABLE);
		cgReq.addSourceCode("&etls_tmp"); 
		cgReq.addSourceCode(Integer.toString(i));
		cgReq.addSourceCode(";\n\n");
		startPosn+=iSplitLength;
	  endPosn = startPosn + iSplitLength;
	}
	
	/*
	 * Macro variables that exist within the message might not be resolved for the sake of splitting the message.
	 * Therefore, we have to resolve them once more.
	 */
	
	if (bHasMacroVar)
	{
		cgReq.addSourceCode("data _null_;\n");
		// Second pass that resolves macro references the %nrstr quoting kept unresolved while the
		// pieces were joined. The result is written back into the same etls_msg variable.
		cgReq.addSourceCode("etls_m01=resolve(\"&" + ETLS_MESSAGE_MACRO_VARIABLE + "\");\n");
		cgReq.addSourceCode("call symput('" + ETLS_MESSAGE_MACRO_VARIABLE + "', etls_m01);\n");
		cgReq.addSourceCode("run;\n");
	}
	return;
}
	
	
	private static final char[] HexChars = {'0','1','2','3','4','5','6','7','8','9', 'a', 'b', 'c', 'd', 'e', 'f'}; 
	/**
	 * Formats a value in hexadecimal and fits the string to the length specified.
	 * 
	 * @param value Value to format in hexadecimal
	 * @param len Length the is required for the hex string.
	 * @param pad Character to use to pad the string,  
	 * @return Hex formatted string. 
	 */
	public static final String toHexString(long value, int len, char pad) 
	{ 
		StringBuffer sb = new StringBuffer(Long.toHexString(value));
		// Pads on the left only. For example, (255, 4, '0') gives "00ff". A value whose hex form
		// is longer than len is returned whole, not cut.
		for (int npad = len - sb.length(); npad-- > 0; ) 
			sb.insert(0, pad); 
		return new String(sb);
	}
	
	public static final String toHexString(byte[] bytes) 
	{ 
	    StringBuffer sb = new StringBuffer(); 
	    	
	    for ( int i = 0; i < bytes.length; i++ ) 
	    { 
	    	// The high nibble comes first. ">>" sign-extends negative bytes, and "& 0xF" keeps
	    	// only the low four bits, so every byte gives exactly two lowercase digits. For
	    	// example, byte 0x4A gives "4a" and byte -1 gives "ff".
	    	sb.append(HexChars[(bytes[i] >> 0x4) & 0xF]); 
	    	sb.append(HexChars[(bytes[i]) & 0xF]);
	    }
	    
	    return new String(sb); 
	}
	
	public static final String toHexString(String sToConvert) 
	{ 
		// The bytes come from the platform default charset, so the hex output for non-ASCII text
		// depends on that charset.
		return toHexString(sToConvert.getBytes());
	}
	
	/**
	 * Convert string to hex. If string is longer than length, string is truncated, 
	 * if string is shorter than length, string is right padded.
	 * 
	 * @param sToConvert
	 * @param iLength
	 * @return hex string
	 * 
	 */
	public static final String toHexString(String sToConvert, int iLength) 
	{ 
		// Fits the text to iLength characters before conversion, by truncating it or right-padding
		// it with spaces. For example, ("ab", 4) becomes "ab  ", which gives "61622020". Each
		// character then gives two hex digits per byte produced by the default charset.
		StringBuffer sb = new StringBuffer(sToConvert);
		if (sb.length() > iLength)
		{
			return toHexString(sb.substring(0,iLength).getBytes());
		}
		else
		{
			for (int i = sb.length(); i < iLength; i++)
			{
				sb.append(" ");
			}
		}
		return toHexString(sb.toString().getBytes());
	}
	
	/**
	 * Set message options to class variables.
	 * 
	 * @param hmPromptValues - list of options and values to pass to user exit
	 */
	public void setMSMQPromptValuesToModel(HashMap hmPromptValues)
	{
        // TRANSACTION, OPENMODE, OPENATTR, MQDEBUG, QUEUEPROP and MAPSTORE must be present in the
        // map. Only LIMIT_READ is optional, and MSGID is read only for readers.
        String val = hmPromptValues.get("TRANSACTION").toString();
        // Only a value of YES (ignoring case) turns the flag on. The text is stored in either
        // case.
        if (val.compareToIgnoreCase(YES) == 0)
        {
        	setTransaction(val);
        	m_bTransaction = true;
        }
        else
        {
        	setTransaction(val);
        	m_bTransaction = false;
        }
        val = "";
        if (hmPromptValues.get("LIMIT_READ") != null)
            val = hmPromptValues.get("LIMIT_READ").toString();
        // m_bDepth is only ever set to true here, never reset to false by an empty LIMIT_READ.
        if (val.length() > 0) 
        {
        	setDepth(val);
            m_bDepth = true;
        }
        val = hmPromptValues.get("OPENMODE").toString();
        if (val.length() > 0)
        {
        	setOpenMode(val);
            m_bOpenMode = true;
        }
        else
        {
        	setOpenMode(val);
            m_bOpenMode = false;
        }
        val = hmPromptValues.get("OPENATTR").toString();
        if (val.length() > 0)
        {
        	setOpenAttr(val);
            m_bOpenAttr = true;
        }
        else
        {
        	setOpenAttr(val);
            m_bOpenAttr = false;
        }
        val = "";
        if (isReader())
            val = hmPromptValues.get("MSGID").toString();
        if (val.length() > 0)
        {
        	setMsgId(val);
            m_bMsgId = true;
        }
        else
        {
        	setMsgId(val);
            m_bMsgId = false;
        }
        val = hmPromptValues.get("MQDEBUG").toString();
        if (val.compareToIgnoreCase(YES) == 0)
        	setDebug(true);
        else
        	setDebug(false);
        val = hmPromptValues.get("QUEUEPROP").toString();
        if (val.compareToIgnoreCase(YES) == 0)
        	m_bQueueProps = true;
        else
        	m_bQueueProps = false;
        val = hmPromptValues.get("MAPSTORE").toString();
        if (val.length() > 0) 
        {
        	setMapStore(val);
        	m_bMapStore = true;
        }
        else
        {
        	setMapStore(val);
        	m_bMapStore = false;
        }
        
	}

	public boolean isTransaction() {
		return m_bTransaction;
	}

	public boolean isQueuePropertiesTurnedOn() {
		return m_bQueueProps;
	}

	public String getMapStore() {
		return m_sMapStore;
	}

	public void setMapStore(String map) {
		this.m_sMapStore = map;
	}

	public boolean isMapStoreDefined() {
		return m_bMapStore;
	}

	public String getTransaction() {
		return m_sTransaction;
	}

	public void setTransaction(String val) {
		this.m_sTransaction = val;
	}

	public boolean isMsgId() {
		return m_bMsgId;
	}

	public String getMsgId() {
		return m_sMsgId;
	}

	public void setMsgId(String val) {
		this.m_sMsgId = val;
	}

	public boolean isDepth() {
		return m_bDepth;
	}

	public String getDepth() {
		return m_sDepth;
	}

	public void setDepth(String val) {
		this.m_sDepth = val;
	}

	public boolean isOpenMode() {
		return m_bOpenMode;
	}

	public String getOpenMode() {
		return m_sOpenMode;
	}

	public void setOpenMode(String val) {
		this.m_sOpenMode = val;
	}

	public boolean isDebug() {
		return m_bDebug;
	}

	public void setDebug(boolean val) {
		this.m_bDebug = val;
	}

	public boolean isOpenAttr() {
		return m_bOpenAttr;
	}

	public String getOpenAttr() {
		return m_sOpenAttr;
	}

	public void setOpenAttr(String val) {
		this.m_sOpenAttr = val;
	}
	/**
	 * Use this method when the source is a text and the target is a queue.
	 * 
	 */
	public void textMessageToMacroVariable(ICodeSegment cgReq)
	{
		String messageContent = getTextContent().toString();
		
		boolean bHasMacroVar = false;
		if (messageContent.indexOf("&") >= 0)
			bHasMacroVar = true;
		
		int iLength = messageContent.length();
		int iSplitLength = 80;
		// Same split as the static version: length/80+1 pieces. A 160-character text gives 3
		// pieces, the last one empty. An empty text still produces one %let with an empty
		// %nrstr().
		int iNum = (iLength/iSplitLength)+1;
		int startPosn = 0;
		int endPosn = iSplitLength;
		
		
		cgReq.addSourceCode("%let ");
		cgReq.addSourceCode(ETLS_MESSAGE_MACRO_VARIABLE); 
		cgReq.addSourceCode("=;\n");
		
		for (int i= 0; i < iNum; i++)
		{
			// Clamps the last piece to the end of the text, so substring never runs past the
			// length.
			if (endPosn > iLength)
				endPosn = iLength;
			
			cgReq.addSourceCode("%let etls_tmp"); 

			cgReq.addSourceCode(Integer.toString(i));
			cgReq.addSourceCode("="); 
			cgReq.addSourceCode("%nrstr(");
			String sThisLine = escapeMacroValue(messageContent.substring(startPosn, endPosn));

			cgReq.addSourceCode(sThisLine);
			cgReq.addSourceCode(");\n"); 
			cgReq.addSourceCode("%let "); 
			cgReq.addSourceCode(ETLS_MESSAGE_MACRO_VARIABLE);
			cgReq.addSourceCode("=&"); 
			cgReq.addSourceCode(ETLS_MESSAGE_MACRO_VARIABLE);
			cgReq.addSourceCode("&etls_tmp"); 
			cgReq.addSourceCode(Integer.toString(i));
			cgReq.addSourceCode(";\n\n");
			startPosn+=iSplitLength;
		  endPosn = startPosn + iSplitLength;
		}
		
		/*
		 * Macro variables that exist within the message might not be resolved for the sake of splitting the message.
		 * Therefore, we have to resolve them once more.
		 */
		
		if (bHasMacroVar)
		{
			cgReq.addSourceCode("data _null_;\n");
			cgReq.addSourceCode("etls_m01=resolve(\"&" + ETLS_MESSAGE_MACRO_VARIABLE + "\");\n");
			cgReq.addSourceCode("call symput('" + ETLS_MESSAGE_MACRO_VARIABLE + "', etls_m01);\n");
			cgReq.addSourceCode("run;\n");
		}
		return;
	}
	
  public void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap)
  {
  	// Groups the format rebuild and the superclass table swap into one undo step.
  	startCompoundUndoable();
  	try
		{
			replaceTableForMessageQueues(oldTable, newTable);
			super.replaceTargetTable(oldTable,newTable, columnsMap);			
		} finally
		{
			endCompoundUndoable();
		}
  }

  public void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap)
  {
  	
  	// Groups the format rebuild and the superclass table swap into one undo step.
  	startCompoundUndoable();
  	try
		{
			replaceTableForMessageQueues(oldTable, newTable);
			super.replaceSourceTable(oldTable,newTable, columnsMap);
		} 
			finally
		{
			endCompoundUndoable();
		}
  }
  
  private void replaceTableForMessageQueues(ITable oldTable, ITable newTable)
  {
		//clear and rebuild the table/column formats map
  	Map hmNewColumnFormats = new HashMap();
  	// The map is rebuilt only from the new table's columns. Formats of old columns with no match
  	// are dropped from the map, not carried over.
  	IColumn[] aNewTableColumns = newTable.getColumns();
  	
  	for (int i = 0; i < aNewTableColumns.length; i++)
  	{
  		//always process the new columns
  		IColumn columnFromNewTable = aNewTableColumns[i];
  		// Columns are matched by case-insensitive name and equal type. A renamed or retyped column
  		// gets a fresh default format.
  		IColumn columnFromOldTable = getColumnFromOldTable(columnFromNewTable, oldTable);

  		MQColumnFormats columnFormat = null;
  		//if the new and old columns match
  		if (columnFromOldTable != null)
  		{
  			//get the old column format
  			columnFormat = (MQColumnFormats)m_mapPropertySetsCA.get(columnFromOldTable.getID());
  			
  			//if it exists point it to the new column
  			if (columnFormat != null)
  			{
  				// Reuses the old format object and points it at the new column, marking it changed
  				// so the association is rewritten.
  				columnFormat.setColumnFQID(columnFromNewTable.getID());
  				columnFormat.setChanged(true);
  			}
  		}	
  		//if the new/old columns don't match, or the new/old column match but no format exists... the column has not been set in the mq queue formats... create a new one
  			if (columnFormat == null)
  				columnFormat = createNewColumnFormats(aNewTableColumns[i]);
  		
  		//put the new column format in the hash map
  		hmNewColumnFormats.put(columnFromNewTable.getID(), columnFormat);
  		
  	}
  	
  	//reset the column values hash map
  	m_mapPropertySetsCA.clear();
  	// The old map is emptied and replaced by the newly built one.
  	m_mapPropertySetsCA = hmNewColumnFormats;

  	
  	return;
  }
  
	/**
	 * Find the column in the old table that matches the corresponding
	 * column in the new table
	 * 
	 * @param newColumn New column to match with old column
	 * @param oldTable Old column to get matching column
	 * @return IColumn - Old column matching new column
	 *         null - if no matching column is found
	 */
	
	/* Columns are matched by name and type only. */	
	private IColumn getColumnFromOldTable(IColumn newColumn, IDataObject oldTable)
	{
		IPhysicalTable oTable = null;
		// Only physical tables have columns to match against. Any other data object gives no
		// match.
		if (oldTable instanceof IPhysicalTable)
		{
			oTable = (IPhysicalTable)oldTable;
		}
		else
		{
			return null;
		}
		
		IColumn[] aColumns = oTable.getColumns();									
		for (int i = 0; i < aColumns.length; i++)
		{
			if (aColumns[i] != null && newColumn != null)
			{
			 	if (aColumns[i].getName().compareToIgnoreCase(newColumn.getName()) == 0 &&
			 			aColumns[i].getType() == newColumn.getType())
			 	{
			 		return aColumns[i];
			 	}
			}
		}
		
		return null;
	}
	
	/**
	 * Creates a new set of column formats based on the colum. 
	 * 
	 * @param oColumn Column from the source table.
	 * @return New column format object containing formats.
	 */
	public MQColumnFormats createNewColumnFormats(IColumn oColumn)
	{
		String sType = CHAR;
		String sLength = Integer.toString(oColumn.getLength());
		// The same default as getColumnMessageFormats: a column of length 12 gets type CHAR,
		// length "12" and format "CHAR,,12".
		String sFormat = sType + COMMA + COMMA + sLength;
		MQColumnFormats m_MQColumnFormats = new MQColumnFormats(createIDForNewObject(), getModel());
		
		m_MQColumnFormats.createPropertyIds();
		m_MQColumnFormats.setPropertySetName(oColumn.getName());
		m_MQColumnFormats.setCustomAssociationName(oColumn.getName());
		m_MQColumnFormats.setColumnFQID(oColumn.getID());
		m_MQColumnFormats.setTypeValue(sType);
		m_MQColumnFormats.setLengthValue(sLength);
		m_MQColumnFormats.setFormatValue(sFormat);
		
		addColumnFormatToMap(m_MQColumnFormats, true);
		fireModelChangedEvent(COLUMN_FORMAT_CHANGED, null);
		return m_MQColumnFormats;
	}
}
