/*
 * Models a loop step in an ETL job and generates the macro code that runs its enclosed steps once
 * for each row of a control table, either one at a time or as parallel remote submissions. The
 * enclosed steps are those that follow this step in the job's control order, up to its matching
 * loop-end step, which is found by counting nested loops. The step owns a six-column status work
 * table and a list of parameter mappings, each tying a parameter of an enclosed step to a
 * control-table column or a row number. It also holds a set of iteration options. Every option and
 * mapping change can record an undoable edit and fires a named change event, which the nested
 * prompt model listens for; the same values are written to and read back from metadata property
 * sets. Code generation writes each enclosed step's code inside a per-iteration macro and adds
 * those steps to the job's skip list, and it skips any step already on that list.
 */
package com.ralnoro.etl.models.job.transforms.loop.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.job.ICheckpointRestart;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CheckpointRestart;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.loop.IParameterMapping;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;
import com.ralnoro.etl.models.prompts.impl.BaseTransformPromptModel;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WorkspaceFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Transform model which has a single input table and generates its corresponding
 * code segments.
 */
public class LoopTransformModel extends AbstractDataTransform
{
   /**
    * The same string is saved to metadata as the class name and returned by getTransformTypeID, so
    * both identify this step the same way.
    */
   private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.control.Loop";

   /**
    * The role saved to metadata for this transform.
    */
   private static final String TRANSFORMATION_ROLE = "LOOP";
   
   /**
    * The display name for the transformation in the job tree.
    */
   private static final String ARM_DISPLAY_NAME = "Loop";
   
   /**
    * A macro to check the return code and write the status of the
    * running process to the status table. 
    */
   private static final String RETURN_CODE_MACRO_CHECK = "etls_loopRCCheck";
   
   /**
    * A macro that is called by the check checks the return code
    * for an error condition. It allows the application to determine
    * appropriate actions to take.
    */
   private static final String RETURN_CODE_MACRO_ERROR = "etls_loopRCError";

   /**
    * The colum number on which the parameter table columns begin.
    */
   private static final int STARTING_COLUMN_FOR_PARAMETER_TABLE = 1;
   
   /**
    * The option name of the handle prefix.
    */
   private static final String HANDLE_PREFIX_OPTION_NAME = "HANDLE_PREFIX";

   /**
    * The name of the macro containing code to invoke the macro 
    * to set the client side macro variables on a rsubmit.
    */
   public static final String CLIENT_SIDE_STATUS_MACRO_NAME = "etls_setClientSideStatus";
   
   /**
    * This is used to report the rc if an iteration has an unknown status
    */
   public static final int UNKNOWN_STATUS_ERROR_RC = 99;
   
   /**
    * The parameter property set.
    */
   public static final String PARAMETER_PROPERTY_SET = "PARAMETERPROPERTYSET";

   /**
    * Constant to indicate that the prefix of the handles
    * has changed.
    */
   public static final String HANDLE_PREFIX_CHANGED = "LoopTranformModels:HandlePrefixChanged";
   
   /**
    * Constant to indicate that the execute in parallel indicator has changed
    */
   public static final String EXECUTE_IN_PARALLEL_CHANGED = "LoopTransformModel:ExecuteinParallelChanged";
   
   /**
    * Constant to indicate that the location of log and output files has changed.
    */
   public static final String LOCATION_OF_LOG_AND_OUTPUT_CHANGED = "LoopTransformModel:LogAndOutputLocationChanged";
   
   /**
    * Constant to indicate that the application has changed.
    */
   public static final String APPLICATION_CHANGED = "LoopTransformModel:ApplicationChanged";
   
   /**
    * Constant to indicate that the Workload has changed
    */
   public static final String WORKLOAD_CHANGED = "LoopTransformModel:WorkloadChanged";
   
   /**
    * Constant to indicate that the wait for processing complete indicator has changed
    */
   public static final String WAIT_FOR_PROCESSES_CHANGED = "LoopTransformModel:WaitForProcessesChanged";
   
   /**
    * Constant to indicate that the maximum concurrent processes setting has changed.
    */
   public static final String MAXIMUM_CONCURRENT_PROCESSES_SETTING_CHANGED = "LoopTransformModel:ConcurrentProcessesChanged";
   
   /**
    * Constant to indicate that the maximum concurrent processes number has changed.
    */
   public static final String NUMBER_OF_MAXIMUM_CONCURRENT_PROCESSES_CHANGED = "LoopTransformModel:NumberofMaximumConcurrentProcessesChanged";
   
   /**
    * Constant to indicate that the sign on options have changed.
    */
   public static final String SIGNON_OPTIONS_CHANGED = "LoopTransformModel:SignonOptionsChanged";

   /**
    * Constant to indicate the number of sign on retries have changed.
    */
   public static final String NUMBER_OF_SIGNON_RETRIES_CHANGED = "LoopTransformModel:SignonRetriesChanged";

   /**
    * Constant to indicate that the Grid Supplemental Job Options have changed
    */
   public static final String GRID_SUPP_JOB_OPTIONS_CHANGED = "LoopTransformModel:GridSuppJobOptionsChanged";
      
   /**
    * Constant to indicate that the error on unknown status settings has changed.
    */
   public static final String ERROR_ON_UNKNOWN_STATUS_CHANGED = "LoopTransformModel:ErrorOnUnknownStatusChanged";
   
   /**
    * Constant to indicate that a parameter mapping was added.
    */
   public static final String PARAMETER_MAPPING_ADDED = "LoopTransformModel:ParameterMappingAdded";

   /**
    * Constant to indicate that a parameter mapping was removed.
    */
   public static final String PARAMETER_MAPPING_REMOVED = "LoopTransformModel:ParameterMappingRemoved";

   /**
    * String name of the property set holding the iteration options.
    */
   private static final String ITERATION_PROPERTY_SET = "ITERATION_OPTIONS";

   /**
    * The name for the property that identifies if the iteration is performed in parallel.
    */
   private static final String EXECUTE_PROPERTY_NAME = "EXECUTEPARALLEL";
   
   /**
    * The name for the property that identifies if the process flow will wait for the iteration to complete.
    */
   private static final String WAITFOR_PROPERTY_NAME = "WAITFOR";
   
   /**
    * The name for the property that identifies the location where the log and output files are stored.
    */
   private static final String LOG_OUTPUT_PROPERTY_NAME = "LOGOUTPUTLOCATION";

   /**
    * The name for the property that is the application to use for processing.
    */
   private static final String APPLICATION_PROPERTY_NAME = "APPLICATION";

   /**
    * The name for the property that is the workload to use for processing.
    */
   private static final String WORKLOAD_PROPERTY_NAME = "WORKLOAD";
   
   /**
    * The name for the property that is the maximum number of concurrent parallel 
    * processes based on grid information.
    */
   private static final String MAX_CONCURRENT_PROPERTY_NAME = "MAXIMUMCONCURRENTPROCESSES";
                                                     
   /**
    * The name for the property that is the additional signon options
    */
   private static final String ADDITIONAL_SIGNON_OPTIONS_PROPERTY_NAME = "ADDITIONALSIGNONOPTIONS";

   
   /**
    * The name for the property that is the sign on retries
    */
   private static final String SIGNON_RETRIES_PROPERTY_NAME = "SIGNONRETRIES";

   /**
    * The name for the property that is Grid Supplemental Job Options
    */
   private static final String GRID_SUPP_JOB_OPTIONS_PROPERTY_NAME = "GRIDSUPPJOBOPTIONS";
   
   /**
    * The name of the property that is the unknown status error value.
    */
   private static final String UNKNOWN_STATUS_ERROR_PROPERTY_NAME = "UNKNOWNSTATUSERROR";

   /**
    * The name of the property that is the handle prefix value.
    */
   private static final String HANDLE_PREFIX_PROPERTY_NAME = "HANDLE_PREFIX";

   /**
    * The default maximum number of concurrent processes to use when
    * executing in parallel.
    */
   private static final int CONCURRENT_DEFAULT = 1;   
   
   /**
    * String version of macro option for configured grid nodes use SYSNCPU as default
    */
   public static final String VALUE_NNODES = "NNODES";

   /**
    * String version of macro option for running all iterations concurrently
    */
   public static final String VALUE_ALL = "ALL";

   /**
    * String version of macro option for NO
    */
   private static final String VALUE_NO = "NO";

   /**
    * String version of macro option for YES
    */
   private static final String VALUE_YES = "YES";
   
   /**
    * The default number of times a signon should be retried if failed.
    */
   public static final int DEFAULT_SIGNON_RETRIES = 3;

   /**
    * Determines if the parallel iterations are executed in parallel.
    */
   private boolean m_bExecuteInParallel;

   /**
    * The location of the log and output files.
    */
   private String m_strLocationLogOutputFiles;

   /**
    * The grid options set to use for parallel processes.
    */
   private String m_strApplication;

   /**
    * The workload to use for parallel processes.
    */
   private String m_strWorkload;

   /**
    * The wait for indicator.
    */
   private boolean m_bWaitForComplete;

   /**
    * The maximum concurrent processes setting.
    */
   private String m_strMaxConcurrentSetting;

   /** 
    * The maximum concurrent processes number.
    */
   private int m_intMaxConcurrentSetting;   

   /** 
    * The sign on options.
    */
   private String m_strSignonOptions;

   /** 
    * The number of sign on retries.
    */
   private int m_intSignonRetries;

   /** 
    * The grid Supplemental Job Options string.
    */
   private String m_strGridSuppJobOptions;

   /**
    * The unknown settings indicator.
    */
   private boolean m_bErrorOnUnknownStatus;  

   /**
    * The prefix for the handles when they are created.
    */
   private String m_sHandlePrefix;

   /**
    * List of parameter mappings made for this transformation.
    */   
   private List m_lstParameterMappings;

   /**
    * The list of loop columns for the current transformation.
    */
   private List m_lstLoopColumns;

   /**
    * The list of fixed loop names.
    */
   private List m_lstLoopNames;

   /** 
    * The handle variable name for the step. 
    */
   private static final String HANDLE = "etls_handleName";

   
   /** 
    * The machine id variable name for the step. 
    */
   private static final String MACHINE = "etls_machineId";


   /** 
    * The start time variable name for the step. 
    */
   private static final String STARTTIME = "etls_startTime";

   /** 
    * The end time variable name for the step. 
    */
   private static final String ENDTIME = "etls_endTime";

   /** 
    * The status variable name for the step. 
    */
   private static final String STATUS = "etls_status";

   /** 
    * The Job RC variable name for the step. 
    */
   private static final String JOBRC = "etls_jobRC";

   /**
    * Constructs an instance of this control loop transformation model instance.
    * @param sID The unique identifier to use for this model.
    * @param model The model this instance is a part of.
    */
   public LoopTransformModel(String sID, IModel model)
   {
      // The base class is built first. createConditionActionSetTemplates then adds to the id list
      // that the base exposes through getDefinedConditionActionSetUniqueIds, so that list must
      // already exist.
      super (sID,model);
      createConditionActionSetTemplates();
      // The application, workload and concurrency defaults come from the workspace defaults file,
      // each with a fallback for an absent key; addDefaultSettings later clears the application
      // again.
      WorkspaceFile file = Workspace.getWorkspace().getAppDefaultsFile();
      // Each new loop takes a prefix from the code-generation environment so that handle names
      // differ between loops. loadFromOMR replaces it with the saved prefix, or with a fresh one
      // when none was saved.
      m_sHandlePrefix = CodeGenerationEnvironment.getUniqueLoopHandleNamePrefix();
      m_bExecuteInParallel = false;
      m_strLocationLogOutputFiles = "";
      m_strApplication = file.getPropertyString("Workspace.DefaultApplication", "");
      m_strWorkload = file.getPropertyString("Workspace.DefaultWorkload", "");
      m_bWaitForComplete = true;
      // Assigned directly, without the validation in setMaximumConcurrentProcessesSetting. The
      // numeric field stays at 1 until an integer setting is applied through that setter.
      m_strMaxConcurrentSetting = file.getPropertyString("Workspace.DefaultMaxConcurrentProcesses", VALUE_NNODES);
      m_intMaxConcurrentSetting = CONCURRENT_DEFAULT;
      m_strSignonOptions = "";
      m_intSignonRetries = DEFAULT_SIGNON_RETRIES;
      m_bErrorOnUnknownStatus = false;
      m_strGridSuppJobOptions = "";
      m_lstParameterMappings = new ArrayList();
      m_lstLoopColumns = new ArrayList(); 
      // The six status column names in upper case; updateLoopColumnList upper-cases each target
      // column name before matching against this list, so the match ignores case.
      m_lstLoopNames = new ArrayList();
      m_lstLoopNames.add(HANDLE.toUpperCase());
      m_lstLoopNames.add(MACHINE.toUpperCase());
      m_lstLoopNames.add(STARTTIME.toUpperCase());
      m_lstLoopNames.add(ENDTIME.toUpperCase());
      m_lstLoopNames.add(STATUS.toUpperCase());
      m_lstLoopNames.add(JOBRC.toUpperCase());
	  // Building the option model can fail in several ways; each failure is only logged, so
	  // construction still completes and the option simply stays visible.
	  try {
		IPromptModel transformOptionModel = getOptionModel();
		IPromptDefinitionValue pdv = transformOptionModel.getPromptDefinitionValue("GENERATEFORMATSINFORMATS");
		// getPromptDefinitionValue gives null when the option model has no
		// GENERATEFORMATSINFORMATS entry, and then nothing is hidden.
		if (pdv != null) {
			pdv.setHidden(true);
		}
	} catch (MdException e) {
		ModelLogger.getDefaultLogger().error ("MdException", e);
	} catch (ServerConnectionException e) {
		ModelLogger.getDefaultLogger().error ("ServerConnectionException", e);
	} catch (ServiceException e) {
		ModelLogger.getDefaultLogger().error ("ServiceException", e);
	} catch (FileNotFoundException e) {
		ModelLogger.getDefaultLogger().error ("FileNotFoundException", e);
	} catch (ParserConfigurationException e) {
		ModelLogger.getDefaultLogger().error ("ParserConfigurationException", e);
	} catch (SAXException e) {
		ModelLogger.getDefaultLogger().error ("SAXException", e);
	} catch (IOException e) {
		ModelLogger.getDefaultLogger().error ("ServIOExceptioniceException", e);
	}

   }

   /**
    * Returns the type id for this transform 
    * @return
    */
   public static String getTransformTypeID() 
   {
      return TRANSFORMATION_CLASS;
   }
   
   /**
    * Retrieves the role for the transformation as saved to metadata.
    * @return
    */
   protected String getTransformRole()
   {
      return TRANSFORMATION_ROLE;
   }
      
   /**
    * Returns the transformation class name that should be saved in the metadata.
    * @return The class name (i.e. Loop)
    */
   protected String getTransformClass()
   {
      return TRANSFORMATION_CLASS;
   }   
   
   /* (non-Javadoc)
    * @see com.ralnoro.etl.models.job.impl.jtm.Transform#replaceSourceTable(com.ralnoro.etl.models.data.ITable, com.ralnoro.etl.models.data.ITable, java.util.Map)
    */
   public void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap)
   {
      // The mappings are repointed before the base swaps the tables, while their columns still
      // report oldTable as their table, which is the test replaceParameterMappings relies on. The
      // compound undoable makes both changes a single undo step.
      startCompoundUndoable();
      try
      {
         replaceParameterMappings(oldTable, columnsMap, newTable.getColumns());         
         super.replaceSourceTable(oldTable, newTable, columnsMap);
      }
      finally
      {
         endCompoundUndoable();
      }
   }
   
   /* (non-Javadoc)
    * @see com.ralnoro.etl.models.job.ITransform#removeDataSource(com.ralnoro.etl.models.data.IDataObject)
    */
   public void removeDataSource(IDataObject source)
   {
      // With an empty column array and no column map, every mapping whose column came from the
      // removed source ends with a null source column. The cast requires the source to be an
      // ITable.
      startCompoundUndoable();
      try
      {
         replaceParameterMappings((ITable)source, null, new IColumn[0]);         
         super.removeDataSource(source);
      }
      finally
      {
         endCompoundUndoable();
      }
   }
   
   /**
    * Replaces all the mappings for any column contained within 
    * oldTable with an equivalent column from newTable. Name matching is 
    * used. If no column is found with the same name, then the reference is 
    * set to null.
    * @param oldTable
    * @param columnsMap
    * @param newColumns
    */
   protected void replaceParameterMappings(ITable oldTable, Map columnsMap, IColumn[] newColumns)
   {
      // Only mappings whose source column belongs to oldTable change. For those, an entry in
      // columnsMap wins, then the first name match among newColumns, and otherwise the column is
      // cleared. Example: a mapping on oldTable's REGION, no map entry, and a newColumns array
      // that holds REGION ends up on the new REGION column.
      IParameterMapping[] mappings = getParameterMappings();
      for (int i =0; i< mappings.length;i++)
      {
         IParameterMapping map = mappings[i];
         IColumn col = map.getSourceColumn();
         if (col != null && col.getTable() == oldTable)
         {
            boolean found = false;
            // A map entry is final for this mapping; continue skips both the name search and the
            // null fallback.
            if (columnsMap != null && columnsMap.get(col) != null)
            {
               map.setSourceColumn((IColumn)columnsMap.get(col));
               found = true;
               continue;
            }
            for (int j=0; j< newColumns.length; j++)
            {
               // Names are compared with the step's quoting setting, and the first match is used.
               if (col.equalsName(newColumns[j], isQuotingNeeded()))
               {
                  map.setSourceColumn(newColumns[j]);
                  found = true;
                  break;
               }
            }
            if (!found)
            {
               map.setSourceColumn(null);
            }
         }
      }
   }
   
   /**
    * Retrieves the default name when first created in the job tree. 
    * @return
    */
   protected String getDefaultName()
   {
      return RB.getStringResource ("LoopTransformModel.Name.txt");
   }

   /**
    * Returns the display type for this object.
    * @return
    */
   public String getDisplayType()
   {
      return RB.getStringResource ("LoopTransformModel.DisplayType.txt");
   }
   
   /**
    * Returns the name to display in the job for this transform.
    * @return String name of the transform.
    */
   public String getAbsoluteName()
   {      
      return ARM_DISPLAY_NAME;
   }   
   
   /**
    * Creates the available system defined condition/response action templates
    * for loop transform.
    */
   protected void createConditionActionSetTemplates()
   {
      // Adds DIS_SETERRORINPROC to the base class's list of template ids; the constructor calls
      // this before any other setup.
      this.getDefinedConditionActionSetUniqueIds().add("DIS_SETERRORINPROC");
   }
  
   /**
    * Adds the default settings for this transformation.
    */
   public void addDefaultSettings() throws MdException, RemoteException
   {
      // The status table and its six columns are created before the condition templates are loaded
      // from metadata.
      addNewWorkTable();
      loadConditionActionSetTemplatesFromOMR();
      
      // Requires a job with an execution server, both dereferenced without a null test. Each of
      // the three branches leaves m_strApplication empty, replacing the workspace default set in
      // the constructor.
      if (this.getJob().getExecutionServer().getGridServer() == null)
      {
         m_strApplication = "";
      }
      else if (this.getJob().getExecutionServer().getGridServer().getGridOptionSets() == null)
      {
         m_strApplication = "";
      }
      else
      {
         List<String> gosL = new ArrayList();
         
         gosL.addAll(this.getJob().getExecutionServer().getGridServer().getGridOptionSets());
         m_strApplication = "";
      }
   }
   
   /**
    * Adds the work table to the transformation.
    * @see com.ralnoro.etl.models.job.impl.jtm.CommonDataTransform#addNewWorkTable()
    */   
   public IWorkTable addNewWorkTable()
   {
      // The base table creation and the added status columns share one compound undo, so a single
      // undo removes the table together with its columns.
      startCompoundUndoable();
      try
      {
         IWorkTable table = super.addNewWorkTable();
         addNewWorkTableColumns(table);   
         return table;
      }
      finally
      {
         endCompoundUndoable();
      }
   }
   
   /**
    * Adds the system defined columns to the status table.
    * @param table
    */
   protected void addNewWorkTableColumns(IWorkTable table)
   {
      startCompoundUndoable();
      try
      {
         // Each new column is also kept in m_lstLoopColumns so isLoopColumn can tell status
         // columns from mapped ones. The handle, machine and status columns are 32-character; the
         // two time columns and the return code are 8-byte numeric, and the time columns get the
         // format nldatmap.
         m_lstLoopColumns.add(createColumn(table, HANDLE, 32, BaseColumn.TYPE_CHARACTER, ""));
         m_lstLoopColumns.add(createColumn(table, MACHINE, 32, BaseColumn.TYPE_CHARACTER, ""));
         m_lstLoopColumns.add(createColumn(table, STARTTIME, 8, BaseColumn.TYPE_NUMERIC, "nldatmap."));
         m_lstLoopColumns.add(createColumn(table, ENDTIME, 8, BaseColumn.TYPE_NUMERIC, "nldatmap."));
         m_lstLoopColumns.add(createColumn(table, STATUS, 32, BaseColumn.TYPE_CHARACTER, ""));
         m_lstLoopColumns.add(createColumn(table, JOBRC, 8, BaseColumn.TYPE_NUMERIC, ""));
      }
      finally
      {
         endCompoundUndoable();
      }
   }
   
   /**
    * Creates a new column for the status table
    * @param table
    * @param name
    * @param length
    * @param type
    * @param format
    * @return
    */
   private IColumn createColumn(IWorkTable table, String name, int length, int type, String format)
   {
      // The column is made by the model's object factory with the table's id. Its description key
      // is built from the name, e.g. LoopTransformModel.Column.etls_status.desc.txt, and the
      // column is attached to the table before it is returned.
      IObjectFactory factory = getModel().getObjectFactory();                     
      IColumn column = factory.createNewColumn(table.getID());
      column.setName(name);
      column.setDescription(RB.getStringResource ("LoopTransformModel.Column." + name + ".desc.txt"));
      column.setLength(length);
      column.setType(type);
      column.setFormat(format);
      table.addColumn(column);
      return column;            
   }
   
   /**
    * Determines if this transform has been changed.
    * @see com.ralnoro.etl.models.job.impl.jtm.Transform#isChanged()
    */   
   public boolean isChanged()
   {
      // A change in any parameter mapping counts even when the base reports none, so saveToOMR
      // still runs after an edit that touched only a mapping.
      if (super.isChanged()) return true;

      IParameterMapping [] mappings = getParameterMappings();
      for (int i=0; i<mappings.length; i++)
      {
         if (mappings[i].isChanged())
            return true;
      }
      return false;
   }
   
   /**
    * Returns the target table for the transformaton or null
    * if a target table does not yet exist.
    * @return Target table or null
    */
   protected ITable getTargetTable()
   {
      // Only the first target table is ever used. The mapping undo edits rely on the null result
      // when the step has no target yet.
      ITable target = null;
      ITable[] targetTables = getTargetTables();
      if (targetTables.length > 0)
         target = targetTables[0];
      return target;
   }
   
   /**
    * recieves notification of model events and update relationships.
    * @param ev the notify event
    */
   public void notify(NotifyEvent ev)
   {
      // Only events that carry a model event are handled. Both column cases need at least one
      // source and one target table, and they only use the first of each.
      ModelEvent modelEv = ev.getModelEvent();
      if (modelEv != null)
      {
         IObject obj = modelEv.getModelObject();
         ITable [] sourceTables = getSourceTables();
         ITable [] targetTables = getTargetTables();
         if (sourceTables.length > 0 && targetTables.length > 0)
         {
            ITable targetTable = targetTables[0];
            ITable sourceTable = sourceTables[0];
            // When the changed object is one of the first source table's current columns, its
            // mapped columns in the target table are updated.
            if (Arrays.asList(sourceTable.getColumns()).contains(obj))
               updateMappedColumnsToTargetTable(
                     new IColumn[]{(IColumn)obj}, targetTable);
            else if ("Table:ColumnRemoved".equals(modelEv.getType()) &&
                     obj == sourceTable)
            {
               // For a removal the removed column comes from the event data, as it is no longer
               // among the table's columns. Only the first target of its first ordinary mapping is
               // removed.
               IColumn column = (IColumn)modelEv.getData();
               IMapping[] mapps = this.getOrdinaryMappingsForSourceColumn(column);
               if (mapps.length > 0)
               {
                  IMapping mapping = mapps[0];
                  IColumn[] cols = mapping.getTargets();
                  if (cols.length > 0)
                     targetTable.removeColumn(cols[0]);
               }
            }
         }
         
         // pass along job transform added/removed events as a change of this transform.
         if (obj == getJob() && ("Job:TransformAdded".equals(modelEv.getType()) ||
               "Job:TransformRemoved".equals(modelEv.getType()) ||
                  "Job:TransformAddedToExecutionOrder".equals(modelEv.getType()) ||
                     "Job:TransformRemovedFromExecutionOrder".equals(modelEv.getType())))
         {
            // Transform additions, removals and execution-order changes in the job are re-fired as
            // a change of this step, because the inner steps, the loop end and the inner
            // parameters all depend on the job's transform order.
            this.fireModelChangedEvent("ITransform:TransformChanged", this);
         }
      }
      // The base handling runs after this step's own handling, for every event.
      super.notify(ev);
   }
   
   /**
    * Removes all of the columns from the target table that are 
    * associated with this data source removal.
    * (Non-Javadoc)
    * @see com.ralnoro.etl.models.job.impl.jtm.Transform#preRemoveDataSource(com.ralnoro.etl.models.data.IDataObject)
    */
   protected void preRemoveDataSource(IDataObject source)
   {
      // Undo grouping opens only when undo is supported, and the finally block closes it under the
      // same test, so start and end always pair.
      if (isUndoSupported())
         startCompoundUndoable();
      try
      {
         ITable [] targetTables = getTargetTables();
         if (source != null && targetTables.length > 0)
         {
            // The source is treated as an ITable. Every target of every ordinary mapping from any
            // of its columns is removed from the first target table before the base removal runs.
            IColumn[] cols = ((ITable)source).getColumns();
            ITable targetTable = targetTables[0];
            for (int i=0; i< cols.length; i++)
            {
               IMapping[] maps = getOrdinaryMappingsForSourceColumn(cols[i]);
               for (int j=0; j<maps.length; j++)
               {
                  IColumn[] targets = maps[j].getTargets();
                  for (int k=0; k<targets.length; k++)
                  {
                     targetTable.removeColumn(targets[k]);
                  }
               }
            }
         }   
      }
      finally
      {
         if (isUndoSupported())
            endCompoundUndoable();
      }
      // Runs after the compound undo is closed, so the base removal is not part of that group.
      super.preRemoveDataSource(source);
   }
   
   /**
    * Determines if the absence of sources for this transformation indicates
    * that the configuration is incompelte.
    * @return
    */
   protected boolean doesNoSourcesMeanIncomplete()
   {
      // Returning false lets a loop without a source still be complete; code generation then runs
      // a single iteration.
      return false;
   }
   
   /**
    * Determines if the absence of mappings for this transformation indicates
    * that the configuration is incompelte.
    * @return
    */
   protected boolean doesNoMappingsMeanIncomplete()
   {
      // Returning false lets a loop without mappings still be complete; every inner parameter then
      // gets its default value.
      return false;
   }
   
      
   /**
    * Requires that there be a loop end and a handle prefix starting with a letter.
    */
   public boolean isComplete()
   {
      // Needs the base checks, a matching loop end and a non-empty handle prefix whose first
      // character is a letter. Example: L1 passes, while 1L and an empty prefix fail.
      // getReasonsIncomplete reports the same rules as messages.
      return super.isComplete() && hasLoopEnd() && getHandlePrefix() != null &&
             getHandlePrefix().length() > 0 && 
             Character.isLetter(getHandlePrefix().charAt(0));
   }
   
   /**
    * Checks to ensure that there is a loop end model in existance.
    */
   public List getReasonsIncomplete()
   {
      // Adds to the base list. At most one prefix reason is added, and the null-or-empty test
      // comes first so charAt(0) never runs on an empty string.
      List lReasons = super.getReasonsIncomplete();
      if (!hasLoopEnd())
      {
         lReasons.add(RB.getStringResource ("LoopCodegen.NoLoopEndFound.txt"));
      }
      String prefix = getHandlePrefix();
      if (prefix == null || prefix.length() == 0)
         lReasons.add(RB.getStringResource ("LoopCodegen.HandlePrefixRequired.txt"));
      else if (!Character.isLetter(prefix.charAt(0)))
         lReasons.add(RB.getStringResource ("LoopCodegen.HandlePrefixFirstLetterHasToBeNumber.txt"));
      return lReasons;
   }
   
   /**
    * @see com.ralnoro.etl.models.job.impl.BaseTransform#getClassifierMapType()
    * @return String ClassifierMap
    */
   protected String getClassifierMapType()
   {
      return "ClassifierMap";
   }
   
   /**
    * Deletes all objects associated with this transform from the OMR.
    * @see com.ralnoro.etl.models.job.impl.jtm.Transform#deleteFromOMR(com.ralnoro.etl.models.impl.OMRAdapter)
    */
   public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
   {
      // A step never saved has nothing in metadata to delete. Each mapping is deleted from
      // metadata before the base deletes the step.
      if (isNew()) 
         return;
      IParameterMapping[] mappings = getParameterMappings();
      for (int i=0; i<mappings.length; i++)
         mappings[i].deleteFromOMR(omr);
      super.deleteFromOMR(omr);
   }
   
   /**
    * Marks this object and all child objects as deleted. 
    * @see com.ralnoro.etl.models.job.impl.jtm.Transform#delete()
    */
   public void delete()
   {
      // The mappings are marked deleted before the base marks the step itself.
      IParameterMapping[] mappings = getParameterMappings();
      for (int i=0; i< mappings.length; i++)
         mappings[i].delete();
      super.delete();
   }
   
   /**
    * Sets the job specific to this transformation. Adds 
    * this as listener now.
    * @see com.ralnoro.etl.models.job.impl.BaseDataTarget#setJob(IJob)
    */
   public void setJob(IJob job)
   {
      // Moves this step's notify listener from the old job to the new one, which is how notify
      // receives job events such as transform added or removed. The base setter runs between the
      // two calls.
      IJob oldJob = getJob();
      if (oldJob != null)
         oldJob.removeNotifyListener(this);
      super.setJob(job);
      if (job != null)
         job.addNotifyListener(this);
   }
   
   /**
    * Updates all ids referred to inside this object. 
    * @see com.ralnoro.etl.models.job.impl.jtm.Transform#updateIDs(java.util.Map)
    */
   public void updateIDs(Map mapIDs)
   {
      // The mappings update their ids after the base has updated the step's own.
      super.updateIDs(mapIDs);
      IParameterMapping[] mappings = getParameterMappings();
      for (int i=0; i<mappings.length; i++)
         mappings[i].updateIDs(mapIDs);
   }
   
   /**
    * Create a new parameter mapping given a definition value.
    * @param definition
    * @return
    */
   public IParameterMapping createNewParameterMapping(IPromptDefinitionValue definition)
   {
      // The mapping gets a new id and the definition's name. addParameterMapping decides whether
      // it joins the list, so when a mapping with that name already exists, the one returned here
      // is not in the list.
      startCompoundUndoable();
      try
      {
         IParameterMapping mapping = new BaseParameterMapping(createIDForNewObject(), getModel());
         mapping.setName(definition.getName());
         addParameterMapping(mapping);
         return mapping;
      }
      finally
      {
         endCompoundUndoable();
      }
   }
   
   /**
    * Retrives the last loop end model associated with the loop transformation
    * or null if none exists. 
    * @return LoopEndTransformModel or null.
    */
   protected LoopEndTransformModel getLoopEnd()
   {
      // Scans forward from this step in control order, counting nested loop starts. A loop end met
      // while a nested loop is open closes that nested loop; the first loop end met with none open
      // belongs to this step. Example: this loop, a loop, X, a loop end, Y, a loop end returns the
      // second loop end.
      IJob job = getJob();
      if (job != null)
      {
         List transforms = Arrays.asList(job.getControlOrderedTransformsAndOthers());
         int index = transforms.indexOf(this);
         int loopsCnt = 0;
         for (int i=index+1; i<transforms.size(); i++)
         {
            ITransform trans = (ITransform)transforms.get(i);
            if (trans instanceof LoopTransformModel)
            {
               loopsCnt ++;
            }
            if (trans instanceof LoopEndTransformModel)
            {
               if (loopsCnt <= 0)
                  return (LoopEndTransformModel)trans;
               loopsCnt --;
            }
         }
      }
      return null;
   }
   
   /**
    * Determines if a loop end step has been defined as ended to complete the loop
    * step.
    * @return
    */
   protected boolean hasLoopEnd()
   {
      return getLoopEnd() != null;
   }
   
   /**
    * Returns all the steps that are inside the current
    * transformations scope. 
    * @return
    */
   protected ITransform [] getInnerSteps()
   {
      // Collects the steps after this one up to, but not including, its loop end; with no loop end
      // the scan runs to the end of the job. Requires a job, since getJob() is used without a null
      // test.
      List steps = new ArrayList();
      IJob job = getJob();
      ITransform [] arrTransforms = job.getControlOrderedTransformsAndOthers();
      List transforms = Arrays.asList(arrTransforms);
      int index = transforms.indexOf(this);
      LoopEndTransformModel loopEnd = getLoopEnd();
      for (int i=index+1; i<arrTransforms.length; i++)
      {
         ITransform trans = arrTransforms[i];
         if (loopEnd == trans)
            break; // end of range of inner transforms.
         steps.add(trans);
      }
      
      return (ITransform [])steps.toArray(new ITransform[steps.size()]);
   }
   
   /**
    * Retrieves all the prompt definition parameters that exist in any of the inner
    * transformations.
    * @return
    */
   public IPromptDefinitionValue[] getInnerParameters()
   {
      // De-duplicates by upper-cased name across all inner steps, so the first definition met in
      // control order wins. Example: DATE from the first inner step and date from the third yield
      // only the first step's definition.
      List parameters = new ArrayList();
      List parameterNames = new ArrayList();

      ITransform [] transforms = getInnerSteps();
      for (int i=0; i<transforms.length; i++)
      {
         IPromptDefinitionValue[] inners = transforms[i].getParameters(true);
         for (int j=0; j<inners.length; j++)
         {
            if (!parameterNames.contains(inners[j].getName().toUpperCase()))
            {
               parameters.add(inners[j]);
               parameterNames.add(inners[j].getName().toUpperCase());
            }
         }
      }
      return (IPromptDefinitionValue[])parameters.toArray(
            new IPromptDefinitionValue[parameters.size()]);
   }
   
   /**
    * Returns all the parameter mappings defined for the current loop.
    * @return
    */
   public IParameterMapping[] getParameterMappings()
   {
      // Returns a new array each call, so callers can iterate over it while mappings are added or
      // removed.
      return (IParameterMapping[])m_lstParameterMappings.toArray(
            new IParameterMapping[m_lstParameterMappings.size()]);
   }
   
   /**
    * Adds a new parameter mapping.
    * @param mapping
    */
   public void addParameterMapping(IParameterMapping mapping)
   {
      // Three cases. The same object is ignored. A mapping with the same name, ignoring case,
      // leaves the list unchanged and puts the existing mapping on the deleted-objects list.
      // Otherwise the edit is recorded, the mapping is taken off the deleted list, appended, and
      // PARAMETER_MAPPING_ADDED is fired.
      if (m_lstParameterMappings.contains(mapping))
         return;
      for (int i=0; i< m_lstParameterMappings.size(); i++)
      {
         IParameterMapping map = (IParameterMapping)m_lstParameterMappings.get(i);
         if (map.getName().equalsIgnoreCase(mapping.getName()))
         {
            addToDeletedObjects(map);
            return;
         }
      }
      
      if (isUndoSupported())
         undoableEditHappened(new AddParameterMappingUndoable(mapping));
      
      removeFromDeletedObjects(mapping);
      m_lstParameterMappings.add(mapping);
      this.fireModelChangedEvent(PARAMETER_MAPPING_ADDED, mapping);
   }
   
   /**
    * Removes a parameter mapping currently in the list.
    * @param mapping
    */
   public void removeParameterMapping(IParameterMapping mapping)
   {
      // Mappings not in the list are ignored. A removed mapping goes on the deleted-objects list,
      // which addParameterMapping clears again if the mapping comes back through undo.
      if (!m_lstParameterMappings.contains(mapping))
         return;
      
      if (isUndoSupported())
         undoableEditHappened(new RemoveParameterMappingUndoable(mapping));
      
      addToDeletedObjects(mapping);
      m_lstParameterMappings.remove(mapping);
      this.fireModelChangedEvent(PARAMETER_MAPPING_REMOVED, mapping);
   }
   
   /**
    * Shares the pattern of the option setters here: return when nothing changes, record an edit
    * holding the old and new values, assign, then fire the option's event. The edit calls back
    * into this setter, and the early return stops a repeated value from being recorded again.
    */
   public void setExecuteInParallel(boolean executeInParallel)
   {
      if (m_bExecuteInParallel == executeInParallel)
      {
         return;
      }
      if (isUndoSupported())
      {
         undoableEditHappened(new SetExecuteInParallelUndoable(m_bExecuteInParallel, executeInParallel));
      }
      m_bExecuteInParallel = executeInParallel;
      this.fireModelChangedEvent(EXECUTE_IN_PARALLEL_CHANGED, null);
   }

   public boolean isExecuteInParallel()
   {
      return m_bExecuteInParallel;
   }

   /**
    * Sets the handle prefix. The handle prefix is used to identify
    * new replacement handle variables generated for each of the 
    * rows in the control table.
    * @param prefix
    */
   public void setHandlePrefix(String prefix)
   {
      // ObjectComparator.isEqual is used because the prefix may be null. On HANDLE_PREFIX_CHANGED
      // the prompt model's listener copies getHandlePrefix() into its HANDLE_PREFIX option with
      // change listening off.
      if (ObjectComparator.isEqual(prefix, m_sHandlePrefix))
         return;
      if (isUndoSupported())
         undoableEditHappened(new SetHandlesPrefixUndoable(m_sHandlePrefix, prefix));
      m_sHandlePrefix = prefix;
      fireModelChangedEvent(HANDLE_PREFIX_CHANGED, prefix);
   }

   /**
    * Gets the handle prefix.
    * @return
    */
   public String getHandlePrefix()
   {
      return m_sHandlePrefix;
   }

   /**
    * The equality test runs before the null test, so a null argument reaches the
    * NullPointerException because equals(null) is false; setApplication, setWorkload and
    * setSignonOptions use the same order.
    */
   public void setLocationOfLogAndOutputDirectory(String directory)
   {
      if (m_strLocationLogOutputFiles.equals(directory))
      {
         return;
      }
      if (directory == null)
      {
         throw new NullPointerException("directory value cannot be null");
      }
      if (isUndoSupported())
      {
         undoableEditHappened(new SetLocationOfLogAndOutputDirectoryUndoable(m_strLocationLogOutputFiles, directory));
      }
      m_strLocationLogOutputFiles = directory;
      this.fireModelChangedEvent(LOCATION_OF_LOG_AND_OUTPUT_CHANGED, null);   
   }

   public String getLocationOfLogAndOutputDirectory()
   {
      return m_strLocationLogOutputFiles;
   }

   /**
    * Only non-null names are stored. The event carries the new name, and isGridOptionsSetSelected
    * and code generation later check it against the grid server's option sets.
    */
   public void setApplication(String application)
   {
      if (m_strApplication.equals(application))
      {
         return;
      }
      if (application == null)
      {
         throw new NullPointerException("grid options set value cannot be null");
      }
      if (isUndoSupported())
      {
         undoableEditHappened(new SetApplicationUndoable(m_strApplication, application));
      }
      m_strApplication = application;
      this.fireModelChangedEvent(APPLICATION_CHANGED, m_strApplication);   
   }

   public String getApplication()
   {
      return m_strApplication;
   }

   public void setWorkload(String workload)
   {
      if (m_strWorkload.equals(workload))
      {
         return;
      }
      if (workload == null)
      {
         throw new NullPointerException("workload value cannot be null");
      }
      if (isUndoSupported())
      {
         undoableEditHappened(new SetWorkloadUndoable(m_strWorkload, workload));
      }
      m_strWorkload = workload;
      this.fireModelChangedEvent(WORKLOAD_CHANGED, m_strWorkload);   
   }

   public String getWorkload()
   {
      return m_strWorkload;
   }

   public void setWaitForProcessesToCompleteToContinue(boolean wait)
   {
      if (m_bWaitForComplete == wait)
      {
         return;
      }
      if (isUndoSupported())
      {
         undoableEditHappened(new SetWaitForProcessesToCompleteToContinueUndoable(m_bWaitForComplete, wait));
      }
      m_bWaitForComplete = wait;
      this.fireModelChangedEvent(WAIT_FOR_PROCESSES_CHANGED, null);   
   }

   public boolean isWaitForProcessesToCompleteToContinue()
   {
      return m_bWaitForComplete;
   }

   /**
    * Accepts ALL, NNODES or any string Integer.parseInt accepts; null or empty becomes NNODES.
    * Anything else throws IllegalArgumentException before any state changes. Example: "4" stores
    * "4" and sets the number to 4, while "ALL" leaves the number as it was.
    */
   public void setMaximumConcurrentProcessesSetting(String maxSetting)
   {
      if (m_strMaxConcurrentSetting.equals(maxSetting))
      {
         return;
      }

      if (maxSetting == null || "".equals(maxSetting)) // blank settings defaults to NNODES
         maxSetting = VALUE_NNODES;

      boolean isInt = true;
      int num = CONCURRENT_DEFAULT;
      try
      {
         num = Integer.parseInt(maxSetting);
      }
      catch (NumberFormatException nfe)
      {
         isInt = false;
      }

      // The word comparisons are case-sensitive, so "all" or "nnodes" are rejected.
      if (!isInt && !VALUE_ALL.equals(maxSetting) && !VALUE_NNODES.equals(maxSetting))
      {
         throw new IllegalArgumentException("values should be " + VALUE_ALL + " or " + VALUE_NNODES + " or NUMBER");
      }

      if (isUndoSupported())
      {
         undoableEditHappened(new SetMaximumConcurrentProcessesSettingUndoable(m_strMaxConcurrentSetting, maxSetting));
      }
      m_strMaxConcurrentSetting = maxSetting;
      if (isInt)
      {
         setNumberofMaximumConcurrentProcessing(num);
      }
      
      this.fireModelChangedEvent(MAXIMUM_CONCURRENT_PROCESSES_SETTING_CHANGED, m_strMaxConcurrentSetting);   
   }

   public String getMaximumConcurrentProcessesSetting()
   {
      return m_strMaxConcurrentSetting;
   }

   /**
    * Records no undo edit, unlike the other setters. setMaximumConcurrentProcessesSetting calls it
    * when the setting parses as an integer.
    */
   protected void setNumberofMaximumConcurrentProcessing(int max)
   {
      if (m_intMaxConcurrentSetting == max)
      {
         return;
      }
      m_intMaxConcurrentSetting = max;
      this.fireModelChangedEvent(NUMBER_OF_MAXIMUM_CONCURRENT_PROCESSES_CHANGED, null);   
   }

   public int getNumberofMaximumConcurrentProcessing()
   {
      return m_intMaxConcurrentSetting;
   }

   public void setSignonOptions(String signonOptions)
   {
      if (m_strSignonOptions.equals(signonOptions))
      {
         return;
      }
      if (signonOptions == null)
      {
         throw new NullPointerException("signon options value cannot be null");
      }
      if (isUndoSupported())
      {
         undoableEditHappened(new SetSignonOptionsUndoable(m_strSignonOptions, signonOptions));
      }
      m_strSignonOptions = signonOptions;
      this.fireModelChangedEvent(SIGNON_OPTIONS_CHANGED, m_strSignonOptions);   
   }

   public String getSignonOptions()
   {
      return m_strSignonOptions;
   }

   /**
    * Any int is stored, zero or negative included; code generation writes the value as is into
    * etls_signonRetries.
    */
   public void setNumberOfSignonRetries(int retries)
   {
      if (m_intSignonRetries == retries)
      {
         return;
      }

      if (isUndoSupported())
      {
         undoableEditHappened(new SetNumberOfRetriesUndoable(m_intSignonRetries, retries));
      }
      m_intSignonRetries = retries;
      this.fireModelChangedEvent(NUMBER_OF_SIGNON_RETRIES_CHANGED, null);   
   }

   public int getNumberOfSignonRetries()
   {
      return m_intSignonRetries;
   }

   public void setGridSuppJobOptions(String gridSuppJobOptions)
   {
      if (m_strGridSuppJobOptions.equals(gridSuppJobOptions))
      {
         return;
      }

      if (isUndoSupported())
      {
         undoableEditHappened(new SetGridSuppJobOptionsUndoable(m_strGridSuppJobOptions, gridSuppJobOptions));
      }
      m_strGridSuppJobOptions = gridSuppJobOptions;
      this.fireModelChangedEvent(GRID_SUPP_JOB_OPTIONS_CHANGED, m_strGridSuppJobOptions);   
   }

   public String getGridSuppJobOptions()
   {
      return m_strGridSuppJobOptions;
   }

   /**
    * Sets whether an error should occur if the loop has an unknown status
    * @param errorOnUnknownStatus
    */
   public void setErrorOnUnknownStatus(boolean errorOnUnknownStatus)
   {
      if (m_bErrorOnUnknownStatus == errorOnUnknownStatus)
         return;

      if (isUndoSupported())
         undoableEditHappened(new SetErrorOnUnknownStatusUndoable(m_bErrorOnUnknownStatus, errorOnUnknownStatus));

      m_bErrorOnUnknownStatus = errorOnUnknownStatus;
      this.fireModelChangedEvent(ERROR_ON_UNKNOWN_STATUS_CHANGED, null);
   }

   /**
    * Returns whether an error should occur if the loop has an unknown status
    */
   public boolean isErrorOnUnknownStatus()
   {
      return m_bErrorOnUnknownStatus;
   }

   /**
    * Saves the transform and all child object to the OMR.
    * @param omr
    */
   public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
   {
      // Nothing is written unless isChanged reports a change, mappings included. After the base
      // save, the mappings go to their own property set and each option becomes a property in
      // ITERATION_OPTIONS. Booleans are stored as YES or NO and the retry count as an
      // integer-typed string; the changed flag is cleared only after all writes succeed.
      if (!isChanged())
         return;
      super.saveToOMR(omr);
      ClassifierMap map = getClassifierMapObject(omr);
      saveParameterMappings(omr);
      savePropertyToOMR(omr, map, ITERATION_PROPERTY_SET, EXECUTE_PROPERTY_NAME, EXECUTE_PROPERTY_NAME, EXECUTE_PROPERTY_NAME, isExecuteInParallel() ? VALUE_YES : VALUE_NO, Types.VARCHAR, 0);
      savePropertyToOMR(omr, map, ITERATION_PROPERTY_SET, WAITFOR_PROPERTY_NAME, WAITFOR_PROPERTY_NAME, WAITFOR_PROPERTY_NAME, isWaitForProcessesToCompleteToContinue() ? VALUE_YES : VALUE_NO, Types.VARCHAR, 0);
      savePropertyToOMR(omr, map, ITERATION_PROPERTY_SET, LOG_OUTPUT_PROPERTY_NAME, LOG_OUTPUT_PROPERTY_NAME, LOG_OUTPUT_PROPERTY_NAME, getLocationOfLogAndOutputDirectory(), Types.VARCHAR, 0);
      savePropertyToOMR(omr, map, ITERATION_PROPERTY_SET, APPLICATION_PROPERTY_NAME, APPLICATION_PROPERTY_NAME, APPLICATION_PROPERTY_NAME, getApplication(), Types.VARCHAR, 0);
      savePropertyToOMR(omr, map, ITERATION_PROPERTY_SET, WORKLOAD_PROPERTY_NAME, WORKLOAD_PROPERTY_NAME, WORKLOAD_PROPERTY_NAME, getWorkload(), Types.VARCHAR, 0);
      savePropertyToOMR(omr, map, ITERATION_PROPERTY_SET, MAX_CONCURRENT_PROPERTY_NAME, MAX_CONCURRENT_PROPERTY_NAME, MAX_CONCURRENT_PROPERTY_NAME, getMaximumConcurrentProcessesSetting(), Types.VARCHAR, 0);
      savePropertyToOMR(omr, map, ITERATION_PROPERTY_SET, ADDITIONAL_SIGNON_OPTIONS_PROPERTY_NAME, ADDITIONAL_SIGNON_OPTIONS_PROPERTY_NAME, ADDITIONAL_SIGNON_OPTIONS_PROPERTY_NAME, getSignonOptions(), Types.VARCHAR, 0);
      savePropertyToOMR(omr, map, ITERATION_PROPERTY_SET, SIGNON_RETRIES_PROPERTY_NAME, SIGNON_RETRIES_PROPERTY_NAME, SIGNON_RETRIES_PROPERTY_NAME, Integer.toString(getNumberOfSignonRetries()), Types.INTEGER, 0);
      savePropertyToOMR(omr, map, ITERATION_PROPERTY_SET, GRID_SUPP_JOB_OPTIONS_PROPERTY_NAME, GRID_SUPP_JOB_OPTIONS_PROPERTY_NAME, GRID_SUPP_JOB_OPTIONS_PROPERTY_NAME, getGridSuppJobOptions(), Types.VARCHAR, 0);
      savePropertyToOMR(omr, map, ITERATION_PROPERTY_SET, UNKNOWN_STATUS_ERROR_PROPERTY_NAME, UNKNOWN_STATUS_ERROR_PROPERTY_NAME, UNKNOWN_STATUS_ERROR_PROPERTY_NAME, isErrorOnUnknownStatus() ? VALUE_YES : VALUE_NO, Types.VARCHAR, 0);
      savePropertyToOMR(omr, map, ITERATION_PROPERTY_SET, HANDLE_PREFIX_PROPERTY_NAME, HANDLE_PREFIX_PROPERTY_NAME, HANDLE_PREFIX_PROPERTY_NAME, getHandlePrefix(), Types.VARCHAR, 0);
      setChanged(false);
   }

   /**
    * Gets the inner parameter for the Mapping.
    * @param mapping
    */
   protected IPromptDefinitionValue getParameterForMapping(IParameterMapping mapping)
   {
      // Matches the inner steps' parameters by name, ignoring case. They are recomputed on every
      // call, so a mapping whose parameter no longer lies inside the loop gives null.
      IPromptDefinitionValue[] definitions = getInnerParameters();
      for (int i=0; i<definitions.length; i++)
      {
         if (definitions[i].getName().equalsIgnoreCase(mapping.getName()))
            return definitions[i];
      }
      return null;
   }

   /**
    * Retrieves the parater mapping object associated with a parameter
    * definition or null if not found.
    * @param definition The parameter definition.
    * @return The IParameterMapping instance or null.
    */
   public IParameterMapping getMappingForParameter(IPromptDefinitionValue definition)
   {
      // Returns the first mapping whose name matches, ignoring case. addParameterMapping never
      // adds a second mapping with the same name, so there is at most one.
      IParameterMapping[] mappings = getParameterMappings();
      for (int i=0; i<mappings.length; i++)
      {
         if (mappings[i].getName().equalsIgnoreCase(definition.getName()))
            return mappings[i];
      }
      return null;
   }

   /**
    * Retrieves the parameter definition object associated with a parameter
    * mapping or null if not found.
    * @param mapping The parameter mapping.
    * @return The IPromptDefinitionValue instance or null.
    */
   public IPromptDefinitionValue getDefinitionForMapping(IParameterMapping mapping)
   {
      // The same lookup as getParameterForMapping, recomputing the inner parameters on each call.
      IPromptDefinitionValue[] definitions = getInnerParameters();
      for (int i=0; i<definitions.length; i++)
      {
         if (definitions[i].getName().equalsIgnoreCase(mapping.getName()))
            return definitions[i];
      }
      return null;
   }

   /**
    * Saves all the parameter mappings to the OMR by adding it 
    * as a property set.
    * @param omr
    * @throws MdException
    * @throws RemoteException
    */
   public void saveParameterMappings(OMRAdapter omr) throws MdException, RemoteException
   {
      // Finds or creates the PARAMETERPROPERTYSET property set on the classifier map. It then
      // clears the set and re-adds one property per current mapping, so a removed mapping drops
      // out of the saved set.
      ClassifierMap map = getClassifierMapObject(omr);
      PropertySet parameterSet = findPropertySet(omr, map, PARAMETER_PROPERTY_SET, 0);
      if (parameterSet == null)
      {
         parameterSet = (PropertySet)omr.acquireOMRObject(createIDForNewObject(), "PropertySet");
         parameterSet.setName(PARAMETER_PROPERTY_SET);
         parameterSet.setSetRole(PARAMETER_PROPERTY_SET);
         map.getPropertySets(false).add(parameterSet);
      }
      List setProperties = parameterSet.getSetProperties(false);
      setProperties.clear();
      IParameterMapping[] parmMappings = getParameterMappings();
      for (int i=0; i<parmMappings.length; i++)
      {
         IParameterMapping mapping = parmMappings[i];
         mapping.saveToOMR(omr);
         // Each mapping is saved first, and then its metadata object is taken from the adapter and
         // added as a property of the set.
         Property property = (Property)omr.acquireOMRObject(mapping);
         setProperties.add(property);
      }
   }

   /**
    * Loads all the parameter mappings saved and stored under
    * a single property set and add them to this transform.
    * @param omr
    * @throws MdException
    * @throws RemoteException
    */
   public void loadParameterMappings(OMRAdapter omr) throws MdException, RemoteException
   {
      // Clears the list and rebuilds it from the set, one BaseParameterMapping per property, using
      // the property's id. When no set exists the list ends empty.
      ClassifierMap map = getClassifierMapObject(omr);
      PropertySet parameterSet = findPropertySet(omr, map, PARAMETER_PROPERTY_SET, 0);
      m_lstParameterMappings.clear();
      if (parameterSet != null)
      {
         List properties = parameterSet.getSetProperties();
         int pSize = properties.size();
         for (int i=0; i<pSize; i++)
         {
            Property prop = (Property)properties.get(i);
            IParameterMapping parmMapping = new BaseParameterMapping(prop.getFQID(), getModel());
            parmMapping.loadFromOMR(omr);
            // Goes through addParameterMapping, so each loaded mapping fires
            // PARAMETER_MAPPING_ADDED and, when undo is supported, records an edit. A second
            // property with the same name is not added.
            addParameterMapping(parmMapping);
         }
      }
   }

   /**
    * Loads settings from the OMR into this transformation.
    * @param omr
    */
   public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
   {
      // The base load runs first, then the mappings, then each option through its public setter
      // with a default for an absent property: NO for parallel and unknown-status error, YES for
      // wait, NNODES for concurrency, 3 retries, and empty strings otherwise.
      super.loadFromOMR(omr);
      boolean changed = false;
      ClassifierMap map = getClassifierMapObject(omr);

      // load the parameter mappings
      loadParameterMappings(omr);

      setExecuteInParallel(VALUE_YES.equals(loadPropertyFromOMR(omr, map, ITERATION_PROPERTY_SET, EXECUTE_PROPERTY_NAME, VALUE_NO, 0)));
      setWaitForProcessesToCompleteToContinue(VALUE_YES.equals(loadPropertyFromOMR(omr, map, ITERATION_PROPERTY_SET, WAITFOR_PROPERTY_NAME, VALUE_YES, 0)));
      setLocationOfLogAndOutputDirectory(loadPropertyFromOMR(omr, map, ITERATION_PROPERTY_SET, LOG_OUTPUT_PROPERTY_NAME, "", 0));
      setApplication(loadPropertyFromOMR(omr, map, ITERATION_PROPERTY_SET, APPLICATION_PROPERTY_NAME, "", 0));
      setWorkload(loadPropertyFromOMR(omr, map, ITERATION_PROPERTY_SET, WORKLOAD_PROPERTY_NAME, "", 0));
      // The setter validates here, so a stored value other than ALL, NNODES or an integer makes
      // the load throw IllegalArgumentException.
      setMaximumConcurrentProcessesSetting(loadPropertyFromOMR(omr, map, ITERATION_PROPERTY_SET, MAX_CONCURRENT_PROPERTY_NAME, VALUE_NNODES, 0));
      setSignonOptions(loadPropertyFromOMR(omr, map, ITERATION_PROPERTY_SET, ADDITIONAL_SIGNON_OPTIONS_PROPERTY_NAME, "", 0));
      // A stored retry count that is not an integer throws NumberFormatException from parseInt.
      setNumberOfSignonRetries(Integer.parseInt(loadPropertyFromOMR(omr, map, ITERATION_PROPERTY_SET, SIGNON_RETRIES_PROPERTY_NAME, Integer.toString(DEFAULT_SIGNON_RETRIES), 0)));
      setGridSuppJobOptions(loadPropertyFromOMR(omr, map, ITERATION_PROPERTY_SET, GRID_SUPP_JOB_OPTIONS_PROPERTY_NAME, "", 0));
      setErrorOnUnknownStatus(VALUE_YES.equals(loadPropertyFromOMR(omr, map, ITERATION_PROPERTY_SET, UNKNOWN_STATUS_ERROR_PROPERTY_NAME, VALUE_NO, 0)));
      
      // An absent prefix gets a fresh unique prefix. In that case changed becomes true, so the
      // step stays marked changed and the new prefix is saved next time.
      String hDefault = loadPropertyFromOMR(omr, map, ITERATION_PROPERTY_SET, HANDLE_PREFIX_PROPERTY_NAME, CodeGenerationEnvironment.getUniqueLoopHandleNamePrefix(), 0);
      try
      {  
         IPromptModel model = getOptionModel();
         if (findProperty(omr, map, ITERATION_PROPERTY_SET, HANDLE_PREFIX_PROPERTY_NAME, 0) == null)
            changed = true;
         
         // The loaded prefix also becomes the option model's default for HANDLE_PREFIX. Each
         // option-model failure is rethrown as an MdException.
         if (model != null)
            model.setOptionDefaultValue(HANDLE_PREFIX_OPTION_NAME, hDefault);
      }
      catch (FileNotFoundException e)
      {
         throw new MdException(e);
      }
      catch (ServiceException e)
      {
         throw new MdException(e);
      }
      catch (ServerConnectionException e)
      {
         throw new MdException(e);
      }
      catch (IOException e)
      {
         throw new MdException(e);
      }
      catch (ParserConfigurationException e)
      {
         throw new MdException(e);
      }
      catch (SAXException e)
      {
         throw new MdException(e);
      }
      // After the prefix is set, the status-column list is rebuilt from the loaded target table.
      // setChanged(changed) then sets the changed flag to the value worked out above, whatever the
      // setters did.
      setHandlePrefix(hDefault);
      updateLoopColumnList();
      setChanged(changed);
   }

   /**
    * Identifies all the column which are loop columns currently in the status
    * table.
    */
   protected void updateLoopColumnList()
   {
      // Rebuilds the list from the first target table by matching upper-cased column names against
      // the six fixed names; with no target table the list ends empty.
      m_lstLoopColumns.clear();
      ITable[] tables = getTargetTables();
      if (tables.length > 0)
      {
         ITable table = tables[0];

         IColumn[] columns = table.getColumns();
         for (int i=0; i<columns.length; i++)
         {
            if (m_lstLoopNames.contains(columns[i].getName().toUpperCase()))
            {
               m_lstLoopColumns.add(columns[i]);
            }
         }
      }
   }

   /**
    * Returns the number of loop columns that have 
    * fixed names.
    * @return
    */
   public int getNumberofLoopColumns()
   {
      // Counts the fixed names, always six, not the status columns found in the table.
      return m_lstLoopNames.size();
   }
   
   /**
    * Determines if the column is a loop column.
    * @param column
    * @return
    */
   public boolean isLoopColumn(IColumn column)
   {
      return m_lstLoopColumns.contains(column);
   }

   /**
    * Determines if the selected grid options set is currently selected.
    * @return
    */
   public boolean isGridOptionsSetSelected()
   {
      // Returns false only when the job has an execution server with a grid server, the loop runs
      // in parallel, an option-set list exists and it lacks the current application. Every other
      // case counts as selected, including no job or no grid server.
      IJob Job = getJob();
      if (Job == null)
      {
         return true;
      }
      if (Job.getExecutionServer() != null)
      {
         if (Job.getExecutionServer().getGridServer() == null)
         {
            return true;
         }
         if (isExecuteInParallel() && (Job.getExecutionServer().getGridServer().getGridOptionSets() != null) && !(Job.getExecutionServer().getGridServer().getGridOptionSets().contains(m_strApplication)))

         {
            return false;
         }
      }
      return true;
   }

   /**
    * Sorts every action of every condition set into the caller's three lists by unique identifier.
    * DIS_ABORTREMAIN and DIS_ABORTAFTERLOOP each go to their own list, and all others go to
    * standardActions.
    */
   public void setupEventLists (List standardActions, List abortRemainingActions, List abortAfterLoopActions)
   {
      List sets = getConditionActionSetsList();

      for (int i=0; i<sets.size(); i++)
      {
         IConditionActionSet set = (IConditionActionSet)sets.get(i);
         IConditionAction[] conditions = set.getActions();

         for (int j = 0; j < conditions.length; j++)
         {
            String actionType = conditions[j].getUniqueIdentifier();
            if("DIS_ABORTREMAIN".equals(actionType))
            {
               abortRemainingActions.add(conditions[j]);
            }
            else if("DIS_ABORTAFTERLOOP".equals(actionType))
            {
               abortAfterLoopActions.add(conditions[j]);
            }
            else
            {
               standardActions.add(conditions[j]);
            }
         }
      }

      //ABORT ALL will be handled at the last because other actions should come first
      List abortlist = new ArrayList();

      // Actions whose action type, not unique identifier, is DIS_ABORTALL move to the end. Walking
      // backwards and inserting at index 0 keeps their order. Example: standard A, X1, B, X2
      // becomes A, B, X1, X2.
      for(int i=standardActions.size()-1;i>=0;i--)
      {
         IConditionAction action = (IConditionAction)standardActions.get(i);
         if("DIS_ABORTALL".equals(action.getActionType()))
         {
            abortlist.add(0,action);
            standardActions.remove(action);
         }
      }

      standardActions.addAll(abortlist);
     }

   /**
    * Generates the macros to handle the loop return code checking and
    * handling. Called from within the loop macro only if an standard event
    * has been defined.
    * @param codeSegment The code segment.
    * @param standardActions List of defined standard actions.
    */
   private void genStandardActions(ICodeSegment codeSegment, List standardActions)
   {
      // Generate the macro to check the return code
      codeSegment.addCommentLine(RB.getStringResource ("LoopCodegen.LoopReturnCodeCheck.msg.txt"));
      // Writes two macros. The check macro counts the status table's rows and, for rows start
      // through end, calls the error macro once per row whose return-code column is 5 or more and
      // whose etls_statusReported flag is still 0, then sets that flag. The error macro is defined
      // inside the check macro and calls each standard action in order.
      codeSegment.addSourceCode("%macro ").addSourceCode(RETURN_CODE_MACRO_CHECK).addSourceCode(
            "(statusTable=, returnCodeVariable=,start=,end=); \n").indent();

      // generate the macro to call from the return code check
      codeSegment.addSourceCode("%macro ").addSourceCode(RETURN_CODE_MACRO_ERROR).addSourceCode("(_iteration); \n").indent();

      for(int iAction=0;iAction<standardActions.size();iAction++)
      {
         IConditionAction action = (IConditionAction)standardActions.get(iAction);
         // Each action supplies its own macro call text, given the job's NLS date setting and the
         // segment.
         codeSegment.addSourceCode(action.getActionMacroCall(getJob().isUsingNLSDateFormat(), codeSegment));
      }
      codeSegment.unIndent().addSourceCode("%mend ").addSourceCode(RETURN_CODE_MACRO_ERROR).addSourceCode("; \n\n");

      // Generate the body of the return code check macro
      codeSegment.addSourceCode("%local etls_rows etls_dsid rc etls_varnum;\n\n");
      codeSegment.addSourceCode("%let etls_rows = 0; \n");
      codeSegment.addSourceCode("proc sql noprint; \n").indent();
      codeSegment.addSourceCode("select count(*) into :etls_rows from &statusTable; \n");
      codeSegment.unIndent().addSourceCode("quit; \n\n");
      // Rows are only read when start does not exceed the row count, so a start past the last row
      // does nothing.
      codeSegment.addSourceCode("%if &start le &etls_rows %then \n");
      codeSegment.addSourceCode("%do; \n").indent();
      codeSegment.addSourceCode("%let etls_dsid = %sysfunc(open(&statusTable)); \n");
      codeSegment.addSourceCode("%if (&etls_dsid = 0) %then \n").indent();
      codeSegment.addSourceCode("%put %sysfunc(sysmsg()); \n");
      codeSegment.unIndent().addSourceCode("%else \n");
      codeSegment.addSourceCode("%do; \n").indent();
      codeSegment.addSourceCode("%do i=&start %to &end; \n").indent();
      codeSegment.addSourceCode("%let rc = %sysfunc(fetchobs(&etls_dsid, &i)); \n");
      codeSegment.addSourceCode("%if (&rc ne 0) %then \n").indent();
      codeSegment.addSourceCode("%put %sysfunc(sysmsg()); \n");
      codeSegment.unIndent().addSourceCode("%else \n");
      codeSegment.addSourceCode("%do; \n").indent();
      codeSegment.addSourceCode("%let etls_varnum = %sysfunc(varnum(&etls_dsid,&returnCodeVariable)); \n");
      codeSegment.addSourceCode("%if (&etls_varnum > 0) %then \n");
      codeSegment.addSourceCode("%do; \n").indent();
      // 5 is the failing return-code level used by this generator, the same as the job_rc ge 5
      // tests in the loop code.
      codeSegment.addSourceCode("%if ((%sysfunc(getvarn(&etls_dsid,&etls_varnum)) ge 5) and \n");
      codeSegment.addSourceCode("     (&&etls_statusReported&i eq 0)) %then \n");
      codeSegment.addSourceCode("%do; \n").indent();
      codeSegment.addSourceCode("%" + RETURN_CODE_MACRO_ERROR + "(&i); \n");
      codeSegment.addSourceCode("%let etls_statusReported&i = 1; \n");
      codeSegment.unIndent().addSourceCode("%end; \n");
      codeSegment.unIndent().addSourceCode("%end; \n");
      codeSegment.addSourceCode("%else \n").indent();
      codeSegment.addSourceCode("%put %sysfunc(sysmsg()); \n");
      codeSegment.unIndent().unIndent();
      codeSegment.addSourceCode("%end; \n").unIndent();
      codeSegment.addSourceCode("%end; \n");
      codeSegment.addSourceCode("%let rc = %sysfunc(close(&etls_dsid)); \n").unIndent();
      // Every indent opened in this macro is closed by a matching unIndent; an unbalanced count
      // would shift the indentation of all code written after it.
      codeSegment.addSourceCode("%end; \n").unIndent(); //"%else %do; part"
      codeSegment.addSourceCode("%end; \n"); //"%if &start le &etls_rows part"

      codeSegment.unIndent().addSourceCode("%mend ").addSourceCode(RETURN_CODE_MACRO_CHECK).addSourceCode("; \n\n");
   }
   
   /**
    * Returns a checkpoint to use for restart settings.
    * @return
    */
   protected ICheckpointRestart createNewCheckpointRestart()
   {
       ICheckpointRestart cs = new CheckpointRestart(this);
       cs.setCPRStepSuffix(CodeGenerationEnvironment.createWorkTableName(0));
       return cs;
   }
      
  /**
    * Restrict available options for transformation table options.
    * @param optionSet
    */
   protected void addTransformTableOption(ITransformTableOptions optionSet)
   {
      // Only input-access table options are kept; a null set or one that is not input is dropped
      // before the base sees it.
      if (optionSet == null || !optionSet.isAccessTypeInput())
         return;
      super.addTransformTableOption(optionSet);
   }
      
   /**
    * Generates the code for the loop and its inner steps.
    * @return
    */
   protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment)  throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
   {
	   // Writes, in order: shared macros, the optional return-code macros, and the loop macro
	   // holding the per-iteration macro with all inner steps' code. Then come the status and
	   // parameter tables, the scheduling loop and optional after-loop abort code. Finally this
	   // loop's remote macro variables are removed and the loop context opened by setCurrentLoop
	   // is closed.
	   super.getGeneratedCode(codeSegment);
	   
	   // When table statistics are on, a DIS_SUMM marker line is written first.
	   if (codeSegment.isRunTableStatisticsEnabled()) {
		   codeSegment.addCommentLine(RB.getStringResource ("LoopCodegen.PerfStatsSummary.comment.txt"));
		   codeSegment.addSourceCode("%put \"DIS_SUMM\";\n");
	   }
      
      ITransform[] innerSteps = getInnerSteps();
      // Generation stops with a CodegenException when no matching loop end exists.
      if (!hasLoopEnd()) throw new CodegenException(RB.getStringResource ("LoopCodegen.NoLoopEndFound.txt"), this);
      // A positive count marks this loop as nested, which changes how etls_filePrefix starts
      // below. It is read before setCurrentLoop registers this loop.
      int outerLoopCount = codeSegment.getLoopCount();
      String itername = getHandlePrefix();
      codeSegment.setCurrentLoop(itername);
      IPhysicalTable sourceTable = null;
      ITable []tables = getSourceTables();
      if (tables.length > 0)
         sourceTable = (IPhysicalTable)tables[0];
      // A target table is required, since index 0 is read without a length test; the source table
      // may be absent.
      IPhysicalTable targetTable = (IPhysicalTable)getTargetTables()[0];
      boolean parallelIteration = this.isExecuteInParallel();
      // signoff is always true here, so rsubmit is written with persist = no and both wait calls
      // get signoff=1.
      boolean signoff = true;
      String logOutputPath = getLocationOfLogAndOutputDirectory();
      String application = getApplication();
      String workload = getWorkload();
      IServer defaultServer = codeSegment.getDefaultServer();
      // The workload and application are blanked unless the default server's grid server lists
      // them. With no server or grid server both lists are empty, so both become empty strings.
      List<String> validWorkloads = (defaultServer != null && defaultServer.getGridServer() != null)?defaultServer.getGridServer().getWorkloads():new ArrayList();
      if (!validWorkloads.contains(workload)) {
    	  workload = "";
      }
      List<String> validGridOpts = (defaultServer != null && defaultServer.getGridServer() != null)?defaultServer.getGridServer().getGridOptionSets():new ArrayList();
      if (!validGridOpts.contains(application)) {
    	  application = "";
      }
      String additionalSignonOptions = getSignonOptions();
      String gridSuppJobOptions = getGridSuppJobOptions();
      // The unknown-status code is 99 when the option is on, else a period; it is passed to the
      // generated wait calls.
      String unknownStatusSetting = isErrorOnUnknownStatus() ? Integer.toString(UNKNOWN_STATUS_ERROR_RC) : ".";

      IServer server = getServerForStep(codeSegment.getCurrentServer());

      // Parallel loops get the full parallel macros. A serial loop only gets the get, free and
      // create handle macros, and only when getParallelMacroStatus reports false for the server.
      if (parallelIteration)
      {
         codeSegment.genParallelMacros(server, false, getJob().isRCSetSYSCCEnabled());
      }
      else if (!codeSegment.getParallelMacroStatus(server))
      {
         codeSegment.setGenerateCommentHeaderOnParallelMacros(false);
         codeSegment.genParallelGetHandleMacro().genParallelFreeHandleMacro().genParallelCreateHandleMacro();
      }
      // Tells the segment whether the code that follows runs inside a remote submit, which is true
      // only for parallel loops.
      codeSegment.setInRemoteSubmit(parallelIteration);
      codeSegment.genGetParameterNamesMacro().genGetParametersMacro();
      
      List standardActions = new ArrayList();
      List abortRemainingActions = new ArrayList();
      List abortAfterLoopActions = new ArrayList();
      // hasStandardEvents also controls the statusReported flags and the check calls written
      // later. The check macro is written before the loop macro so those calls can use it.
      setupEventLists(standardActions, abortRemainingActions, abortAfterLoopActions);
      boolean hasStandardEvents = !standardActions.isEmpty(); //boolean that tracks if the standard event macros have been generated
      if (hasStandardEvents)
      {     
         genStandardActions(codeSegment, standardActions);
      }
      boolean hasAbortRemainingProcessActions = !abortRemainingActions.isEmpty();
      boolean hasAbortAfterLoopActions = !abortAfterLoopActions.isEmpty();
      
      // Generate the code for a loop
      // Generate the macro to run the loop
      String loopMacroName = "etls_loop" + codeSegment.getUniqueWorkTableName();
      String oneIterationMacroName = "etls_processToLoop" + codeSegment.getUniqueWorkTableName();
      String jobMacroName = "etls_job" + codeSegment.getUniqueWorkTableName();
      codeSegment.addSourceCode("%macro ").addSourceCode(loopMacroName).addSourceCode("; \n");
      codeSegment.indent();
      codeSegment.addSourceCode("%local etls_filePrefix; \n");
      // In a nested loop the file prefix extends the outer value with the outer handle name and a
      // dash; at the top level it starts empty. The log and output file names are built from this
      // prefix.
      if (outerLoopCount > 0)
         codeSegment.addSourceCode("%let etls_filePrefix = &etls_filePrefix.&handleName.-; \n\n");
      else
         codeSegment.addSourceCode("%let etls_filePrefix = ; \n\n");
      
      // Registering etls_filePrefix makes it a remote macro variable. It is removed again at the
      // end under the key ETLS_FILEPREFIX.
      codeSegment.addRemoteMacroVariable("etls_filePrefix");
         
      // Generate the macro to run one iteration
      codeSegment.addSourceCode("%macro ").addSourceCode(oneIterationMacroName).addSourceCode(
            "(parameterTable=, row=").addSourceCode(", handleName=rmt").addSourceCode(");\n");
         
      // In serial mode the parameter names are read into etls_parmvars and declared local before
      // their values are read. In parallel mode the value read gets handleName instead.
      codeSegment.indent();
      if (!parallelIteration)
      {         
         codeSegment.addSourceCode("%local etls_parmvars; \n");
         codeSegment.addSourceCode("%etls_getParameterNames(parameterTable=&parameterTable, \n").indent();
         codeSegment.addSourceCode("parameterVariableMacro=etls_parmvars, \n");            
         codeSegment.addSourceCode("startingColumnNumber=");
         codeSegment.addSourceCode(Integer.toString(STARTING_COLUMN_FOR_PARAMETER_TABLE));
         codeSegment.addSourceCode("); \n").unIndent();
         codeSegment.addSourceCode("%local &etls_parmvars; \n");           
      }
  
      codeSegment.addSourceCode("%etls_getParameters(parameterTable=&parameterTable, row=&row, \n").indent();
      codeSegment.addSourceCode("startingColumnNumber=");
      codeSegment.addSourceCode(Integer.toString(STARTING_COLUMN_FOR_PARAMETER_TABLE));
      if (parallelIteration)
         codeSegment.addSourceCode(", handleName=&handleName");
      codeSegment.addSourceCode("); \n").unIndent();

      // Each iteration appends its handle name to the inherited prefix. Example: an outer prefix
      // P- and a handle H give PH, and a nested loop then starts its own prefix from PH-.
      codeSegment.addSourceCode("%let etls_previousFilePrefix = &etls_filePrefix;\n");
      codeSegment.addSourceCode("%local etls_filePrefix; \n");
      codeSegment.addSourceCode("%let etls_filePrefix = &etls_previousFilePrefix.&handleName; \n");
      
      if (parallelIteration)
      {                                
         // Before remote submission, the row number, handle name, job id and registered remote
         // macro variables are sent to the session named by the handle.
         codeSegment.addSourceCode("%syslput &etls_controlName = &row / remote = &handleName; \n");
         codeSegment.addSourceCode("%syslput handleName = &handleName / remote = &handleName; \n");
         getJob().getJobIdSyslputCode(codeSegment, "&handlename", true).addSourceCode("\n");
         codeSegment.addSourceCode("\n");
         
         codeSegment.genRemoteMacroVariablesSetup("&handleName", true);
                  
         // Submits without waiting. When a log location is set, the iteration's log and listing
         // files are named from the file prefix under that location.
         codeSegment.addSourceCode("rsubmit &handleName wait = no sysrputsync = yes persist = ");         
         if (signoff)
            codeSegment.addSourceCode("no");
         else
            codeSegment.addSourceCode("yes");
         if (logOutputPath.length() > 0) {
            codeSegment.addSourceCode("\n").indent();
            codeSegment.addSourceCode("log = \"&etls_logOutputPath./");
            codeSegment.addSourceCode("&etls_filePrefix..log\" \n");
            codeSegment.addSourceCode("output = \"&etls_logOutputPath./");
            codeSegment.addSourceCode("&etls_filePrefix..lst\" \n");
            codeSegment.unIndent();
         }
         codeSegment.addSourceCode("; \n\n").indent();
      }
      
      // The job macro holds the inner steps' code. It is defined and then called inside the
      // per-iteration macro, and in parallel mode also inside the rsubmit block.
      codeSegment.addSourceCode("%macro ").addSourceCode(jobMacroName).addSourceCode("; \n\n").indent();

      // parameterList starts with all inner parameters and ends with those that get defaults,
      // while parameterProperties is trimmed to the usable mappings. outerMacroList is copied
      // before this loop's own names are registered, so defaults only see variables from enclosing
      // loops.
      List<IPromptDefinitionValue> parameterList = new ArrayList(Arrays.asList(getInnerParameters()));
      List parameterProperties = new ArrayList(Arrays.asList(this.getParameterMappings()));
      Map outerMacroList = new HashMap(codeSegment.getRemoteMacroVariablesMap());
      for (int i=0; i<parameterList.size(); i++) {
          String macroName = parameterList.get(i).getName();
          // Keys take the form name.id, e.g. REGION.A.B for an id A.B. findMacro and the final
          // cleanup split keys on dots and rebuild the id from the second and third parts.
          String macroKey = macroName + '.' + getID();
          codeSegment.addRemoteMacroVariable(macroKey,macroName);
      }

      List parameterSelectList = new ArrayList();
      
      if (parameterProperties != null)
      {
         // Drops a mapping whose column is not among the current source table's columns, or any
         // mapping with a column when there is no source; mappings with no column stay.
         for (int i= parameterProperties.size()-1; i>=0; i--) //remove missing columns
         {
            IParameterMapping prop = (IParameterMapping)parameterProperties.get(i);
            IColumn col = prop.getSourceColumn();
            if (col != null && (sourceTable == null || !Arrays.asList(sourceTable.getColumns()).contains(col)))
            {
               parameterProperties.remove(i);
            }
         }
         // Then drops mappings whose name matches no inner parameter, ignoring case.
         for (int i= parameterProperties.size()-1; i>=0; i--)
         {
            IParameterMapping prop = (IParameterMapping)parameterProperties.get(i);
            boolean found = false;
            for (int j=0; j<parameterList.size(); j++)
            {
               if (parameterList.get(j).getName().equalsIgnoreCase(prop.getName()))
               {
                  found = true;
                  break;
               }
            }
            if (!found)
               parameterProperties.remove(i);
         }
         
         // Each remaining mapping becomes a select item: its column renamed to the parameter, or
         // monotonic() for a row-number mapping. A mapping with neither adds no item but is still
         // taken out of parameterList below, so its parameter gets no default.
         for (int i =0; i<parameterProperties.size(); i++)
         {
            IParameterMapping prop = (IParameterMapping)parameterProperties.get(i);
            IColumn col = prop.getSourceColumn();
            StringBuffer temp = new StringBuffer();
            if (col != null)
            {
               String sourceColName = col.getColumnName(codeSegment);
               parameterSelectList.add(temp.append(sourceColName).append(" as ").append(prop.getName()));
               }
               else if (prop.isRowNumber())
               {
                  parameterSelectList.add(temp.append("monotonic() as ").append(prop.getName()));
               }
         }

         // Each mapped parameter is taken out of parameterList at its first case-insensitive
         // match.
         for (int i=0; i<parameterProperties.size(); i++)
         {
            for (int k=0; k<parameterList.size(); k++)
            {
               if (parameterList.get(k).getName().equalsIgnoreCase(
                     ((IParameterMapping)parameterProperties.get(i)).getName()))
               {
                  parameterList.remove(k);
                  break;
               }
            }
         }
      }
      
      // Unmapped parameters are selected from a default. That is symget of an enclosing loop's
      // variable of the same name when one exists, otherwise the definition's default in quotes.
      // Example: an unmapped COUNT with default 10 gives "10" as COUNT.
      if (parameterList != null && !parameterList.isEmpty())
      {      
         for (int i=0; i<parameterList.size(); i++)
         {      
            IPromptDefinitionValue attr = parameterList.get(i);
            String strDefaultValue = getDefaultForAttribute(attr, outerMacroList, getID());

            StringBuffer temp = new StringBuffer();
            parameterSelectList.add(temp.append(strDefaultValue).append(" as ").append(attr.getName())); 
         }
      }
      
      ICodeGenerationEnvironment environment = codeSegment.getCodeGenerationEnvironment();
      ICodeGenerationEnvironment newEnvironment = null;
      ICodeSegment newCodeSegment;
      
      // Parallel iterations generate into a copy of the environment, and the copy's content is
      // added to this segment once the inner steps are done.
      if (parallelIteration)
      {
         newEnvironment = environment.copy();   
         environment = newEnvironment;
         
         // The client-side status macro, called at the end of the remote job, sends the remote
         // job_rc and end time back as macro variables suffixed with the handle name. The start
         // time is sent back at once.
         codeSegment.addSourceCode("%macro ").addSourceCode(CLIENT_SIDE_STATUS_MACRO_NAME).addSourceCode(";\n");
         codeSegment.indent().addSourceCode("%sysrput job_rc&handleName = &job_rc; \n");
         codeSegment.addSourceCode("%sysrput etls_endTime_&handleName = %sysfunc(datetime()); \n");        
         codeSegment.unIndent().addSourceCode("%mend ").addSourceCode(CLIENT_SIDE_STATUS_MACRO_NAME).addSourceCode(";\n\n");
                  
         codeSegment.addSourceCode("%sysrput etls_startTime_&handleName = %sysfunc(datetime()); \n\n");           
      }

      ParameterHolder paramHolder = new ParameterHolder();
      // The library map is captured here and set back in the finally block after the inner steps
      // have run.
      Map ignoringLibraryMap = environment.getLibrariesGenerated();

      try
      {
         // paramHolder is the object under which the inner parameters are registered, and
         // removeGeneratedParameters gets the same object in the finally block.
         environment.addGeneratedParameters(paramHolder, codeSegment, Arrays.asList(getInnerParameters()));

         // Make sure that start with a clean list of libraries
         environment.clearLibraryContextList();
                                 
         // Steps already on the job's skip list are not generated again. Each other step gets its
         // own code segment, from the copied environment when parallel and indented to match, with
         // return-code and performance setup before its code.
         for (int i=0; i<innerSteps.length; i++)
         {
            ITransform transform = innerSteps[i];
            if (!getJob().getTransformsToSkipList().contains(transform))
            {
               try
               {
                  newCodeSegment = (newEnvironment != null) ? newEnvironment.createNewCodeSegment(
                        transform) : codeSegment.createNewCodeSegment(transform);
                  if (parallelIteration)
                  {
                     newCodeSegment.setIndent(codeSegment.getIndents());
                  }

                  IJob job = getJob();
                  newCodeSegment.genReturnCodeAndPerformanceSetup(job.isRCSetSYSCCEnabled(), job.getApplName());
                  
                  innerSteps[i].getCompleteCode(newCodeSegment);
                  
                  getJob().addTransformsToSkipCodeGeneration(transform);
               }
               catch (Throwable e)
               {
                  throw e;
               }
            }
         }
         // Every inner step, including any skipped above, is added to the job's skip list; the
         // test above reads the same list.
         for (int i=0; i<innerSteps.length; i++)
         {
            ITransform transform = innerSteps[i];
            getJob().addTransformsToSkipCodeGeneration(transform);
         }
      }
      catch (ServiceException e)
      {
         throw new CodegenException(e, this);
      }
      catch (ServerConnectionException e)
      {
         throw new CodegenException(e, this);
      }
      finally
      {
         // Runs even on failure: the loop's parameters are unregistered and the captured library
         // map is set back.
         environment.removeGeneratedParameters(paramHolder);
         
         environment.setLibrariesGenerated(ignoringLibraryMap);
         
         environment = codeSegment.getCodeGenerationEnvironment();
      }

      if (parallelIteration && newEnvironment != null)
      {
         // The code generated into the copied environment is appended here, inside the job macro
         // and the rsubmit block.
         codeSegment.addSourceCode(newEnvironment);
      }

      if (parallelIteration)
      {
         // Called last in the job macro, so it reports the job_rc after all inner steps have run.
         codeSegment.addSourceCode("%").addSourceCode(CLIENT_SIDE_STATUS_MACRO_NAME).addSourceCode("; \n\n");
      }

      codeSegment.unIndent();
      codeSegment.addSourceCode("%mend ").addSourceCode(jobMacroName).addSourceCode("; \n\n");
      codeSegment.addSourceCode("%").addSourceCode(jobMacroName).addSourceCode("; \n\n");      
            
      // In parallel mode the rsubmit block closes here. In serial mode the row's handle is looked
      // up, job_rc is saved under the handle name, and the handle is freed, writing status, times
      // and return code to the status table with setMainJobRc=1.
      if (parallelIteration)
      {
         codeSegment.unIndent().addSourceCode("endrsubmit;\n\n");
      }
      else
      {
         codeSegment.addSourceCode("%let handleName = %etls_getHandle(statusTable=&etls_statusTable,\n").indent();
         codeSegment.addSourceCode("handleVariable=etls_handleName, row=&&&etls_controlName);\n\n").unIndent();
         codeSegment.addSourceCode("%let job_rc&handleName. = &job_rc; \n\n");
         codeSegment.addSourceCode("%etls_freeHandle(statusTable=&etls_statusTable, statusVariable=");
         codeSegment.addSourceCode("etls_status").addSourceCode(", \n").indent();
         codeSegment.addSourceCode("handleVariable=");
         codeSegment.addSourceCode("etls_handleName").addSourceCode(", handleName=\"&handleName\", \n");
         codeSegment.addSourceCode("startTimeVariable=");
         codeSegment.addSourceCode("etls_startTime");
         codeSegment.addSourceCode(", endTimeVariable=");
         codeSegment.addSourceCode("etls_endTime");
         codeSegment.addSourceCode(", signoff=0, \n");
         codeSegment.addSourceCode("returnCodeVariable=");
         codeSegment.addSourceCode("etls_jobRC");
         codeSegment.addSourceCode(", returnCodeMacroVariable=job_rc&handleName., setMainJobRc=1); \n\n").unIndent();                 
         
      }
         
      codeSegment.unIndent().addSourceCode("%mend ").addSourceCode(oneIterationMacroName).addSourceCode(
            ";\n\n");

      // Generate the call that will control the loop through the number of rows in a table.
      
      // Generate the global variables identifying the parameter table
      codeSegment.addSourceCode("%local etls_controlTable etls_statusTable etls_controlName \n").indent();
      // These control variables are local to the loop macro, so each loop macro has its own
      // copies.
      codeSegment.addSourceCode("etls_processesRunning etls_maxProcesses etls_parameterTable \n");
      codeSegment.addSourceCode("etls_additionalSignonOptions etls_signonRetries;\n").unIndent();

      // etls_controlName holds the handle prefix, and the variable named by that prefix is the row
      // counter, set to 0 below. Example: prefix L1 gives the counter &L1 and the iteration count
      // &L1_max.
      codeSegment.addSourceCode("%let etls_controlName = ").addSourceCode(itername).addSourceCode("; \n");
      codeSegment.addSourceCode("%let etls_statusTable = ").addSourceCode(targetTable.getFullNameQuotedAsNeeded(codeSegment)).addSourceCode("; \n");
      String parameterTableName = codeSegment.getUniqueWorkTableName();
      // The parameter table is a work table named with another unique name, and it is deleted near
      // the end of the loop macro.
      codeSegment.addSourceCode("%let etls_parameterTable = ").addSourceCode("work").addSourceCode(".").addSourceCode(parameterTableName).addSourceCode("; \n");
      
      if (parallelIteration)
      {
      	// The option set and grid supplemental options are wrapped in %nrstr so that ampersands
      	// and percent signs in them are not resolved.
      	codeSegment.addSourceCode("%let etls_gridOptionSet = %nrstr(").addSourceCode(application).addSourceCode(");").newLine(); 

        codeSegment.addSourceCode("%let etls_workload = ").addSourceCode(workload).addSourceCode(";\n");
        codeSegment.addSourceCode("%let etls_additionalSignonOptions = ").addSourceCode(additionalSignonOptions).addSourceCode(";\n");
        codeSegment.addSourceCode("%let etls_signonRetries = ").addSourceCode(Integer.toString(getNumberOfSignonRetries())).addSourceCode(";\n");
        codeSegment.addSourceCode("%let etls_gridSuppJobOptions = %nrstr(").addSourceCode(gridSuppJobOptions).addSourceCode(");\n");
      }

      codeSegment.addSourceCode("%let &etls_controlName = 0;\n");
      if (sourceTable != null)
         codeSegment.addSourceCode("%let etls_controlTable = ").addSourceCode(sourceTable.getFullNameQuotedAsNeeded(codeSegment)).addSourceCode(";\n");
      // The status table keeps only the target's columns. With a source it gets one row per
      // control-table row; without one the data step has no set statement.
      IColumn[] targetColumns = targetTable.getColumns();
      String statusKeepList = codeSegment.makeColumnList( targetColumns,"        ", codeSegment.isQuoting(), " ");
      codeSegment.addSourceCode("\n");
      codeSegment.genPercentPutStatement(RB.getStringResource ("LoopCodegen.CreateStatusTable.sasmacro.notrans")); //comment line
      codeSegment.addSourceCode("data &etls_statusTable \n");
      if(targetColumns.length > 0)
         codeSegment.indent().addSourceCode("(keep = ").addSourceCode(statusKeepList).addSourceCode("\n)").unIndent();
      codeSegment.addSourceCode(";\n").indent();
      for (int i=0; i<targetColumns.length; i++)
         codeSegment.addSourceCode(targetColumns[i].getAttribStatement(codeSegment.isQuoting(), true, true, true));
      if (sourceTable != null)
      {
         // The source table's input options are appended to the set statement when there are any.
         ITransformTableOptions sourceOptions = getTableOptionObject(sourceTable, true);
         String opts = sourceOptions.getTableOptions(true, codeSegment.getCurrentServer());
         codeSegment.addSourceCode("set &etls_controlTable");
         if (opts != null && opts.length() > 0)
            codeSegment.addSourceCode(opts);
         codeSegment.addSourceCode(";\n");
      }
      codeSegment.unIndent().addSourceCode("run;\n\n");
      // The return-code call uses &syserr after a data step and &sqlrc after SQL steps, as
      // elsewhere in this method.
      codeSegment.genRCSetCall("&syserr",true);

      // Generate the parameter table and IO requirements
      genParameterTable(codeSegment, sourceTable, parameterSelectList, parameterList, outerMacroList, getID());
      
      // Calculate the number of iterations based on the number of rows.
      if (sourceTable != null)
      {
         // The iteration count is the status table's row count, which equals the control table's
         // row count. Without a source it is fixed at 1, so a single iteration runs.
         codeSegment.addCommentLine(RB.getStringResource ("LoopCodegen.GetNumberOfIterations.comment.txt"));
         codeSegment.addSourceCode("proc sql noprint; \n").indent();
         codeSegment.addSourceCode("select count(*) into :&etls_controlName._max from &etls_statusTable;\n");
         codeSegment.addSourceCode("%let &etls_controlName._max = &&&etls_controlName._max;\n").unIndent();
         codeSegment.addSourceCode("quit;\n\n");
         codeSegment.genRCSetCall("&sqlrc",true);
      }
      else
      {
         codeSegment.addSourceCode("%let &etls_controlName._max = 1; \n\n");
      }          
      
      // Initialize the per-iteration status reported flags used by the return code check.
      if (hasStandardEvents)
      {
          // One etls_statusReported flag per iteration, all set to 0, so the check macro reports
          // each failing row only once.
          codeSegment.addCommentLine(RB.getStringResource ("LoopCodegen.SetupStatusHandlingMacros.comment.txt"));
          codeSegment.addSourceCode("%do i=1 %to &&&etls_controlName._max; \n").indent();
          codeSegment.addSourceCode("%local etls_statusReported&i; \n"); 
          codeSegment.addSourceCode("%let etls_statusReported&i = 0; \n").unIndent().addSourceCode("%end; \n\n");
      }

      // Determine the maximum number of concurrent processes; for NNODES
      // check for the number of configured grid nodes.
      String maxProcs = getMaximumConcurrentProcessesSetting();
      // An empty setting counts as NNODES, as in the setter.
      if ("".equals(maxProcs))
         maxProcs = VALUE_NNODES;
      // Serial loops always run one process at a time. In parallel, NNODES takes the grid's node
      // count when the grid feature is found, and the CPU count when the grid reports 0 nodes or
      // the feature is absent. ALL allows as many processes as iterations, and an integer is used
      // as given.
      if (parallelIteration)
      {
         if (VALUE_NNODES.equals(maxProcs))
         {       
            codeSegment.addSourceCode("%let etls_gridInstalled =;\n");
            codeSegment.addSourceCode("%etls_tsLevel(macroName=etls_gridInstalled, featureName=uwugrdsv); \n\n");
            codeSegment.addSourceCode("%if (%str(&etls_gridInstalled) ne %str()) %then \n").addSourceCode("%do; \n").indent();
            codeSegment.addSourceCode("%let etls_maxProcesses = %sysfunc(grdsvc_nnodes(\"").addSourceCode(codeSegment.getCurrentServer().getName()).addSourceCode("\")); \n");
            codeSegment.addSourceCode("%if (&etls_maxProcesses = 0) %then \n").addSourceCode("%do; \n").indent();
            codeSegment.genPercentPutStatement(RB.getStringResource ("LoopCodegen.NoConfiguredGridNodes.sasmacro.notrans"), "NOTE:").addSourceCode("%let etls_maxProcesses = &SYSNCPU;\n").unIndent().addSourceCode("%end; \n");
            codeSegment.unIndent().addSourceCode("%end; \n").addSourceCode("%else \n").addSourceCode("%do; \n").indent();
            codeSegment.genPercentPutStatement(RB.getStringResource ("LoopCodegen.GridServiceFunctionsNotInstalled.sasmacro.notrans"));
            codeSegment.addSourceCode("%let etls_maxProcesses = &SYSNCPU;\n").unIndent().addSourceCode("%end; \n");
            codeSegment.addSourceCode("\n");             
         }
         else if (VALUE_ALL.equals(maxProcs))
         {
            codeSegment.addSourceCode("%let etls_maxProcesses = &etls_controlName._max; \n\n"); 
         }
         else
         {                           
            if (maxProcs.length() == 0)
               maxProcs = "1";
            codeSegment.addSourceCode("%let etls_maxProcesses = ").addSourceCode(maxProcs).addSourceCode("; \n\n");             
         }
      }
      else
      {
         codeSegment.addSourceCode("%let etls_maxProcesses = 1; \n\n");
      }       
                       
      //Initializing etls_stopLoop variable if required to abort remain the event actions is there in the loop
      if(hasAbortRemainingProcessActions)
      {
         // etls_stopLoop starts at 0. It becomes 1 after a pass that ends with job_rc of 5 or
         // more, which ends the outer %until loop.
         codeSegment.addSourceCode("%let etls_stopLoop = 0; \n\n");
      }
      // The outer %until repeats until the counter reaches the maximum or a stop is asked for. The
      // inner %while starts iterations while fewer processes than allowed are running and rows
      // remain. Example, parallel with 5 rows and 2 processes: rows 1 and 2 start, the wait
      // returns when either ends, then row 3 starts.
      codeSegment.addSourceCode("%if (&etls_maxProcesses > 0) %then \n").addSourceCode("%do; \n").indent();

      codeSegment.addSourceCode("%do %until (&&&etls_controlName ge &&&etls_controlName._max");
      if(hasAbortRemainingProcessActions)
      {
         codeSegment.addSourceCode("\n").indent().addSourceCode("or &etls_stopLoop ne 0").unIndent();
      }
      codeSegment.addSourceCode("); \n\n").indent();

      // Before looping back up after the end of the inner loop, save off
      // the value of the index into a local variable.
      codeSegment.addSourceCode("%let etls_lastLoopPtr = &&&etls_controlName;\n\n");
      
      // Find out how many processes are running at this time.
      if (parallelIteration)
      {
         codeSegment.addSourceCode("%etls_getProcessesRunning(statusTable=&etls_statusTable, statusVariable=");
         codeSegment.addSourceCode("etls_status").addSourceCode(", \n").indent();
         codeSegment.addSourceCode("processCountMacro=etls_processesRunning, statusSetting=\"");
         codeSegment.addSourceCode(RB.getStringResource ("LoopCodegen.Status.Running.txt")).addSourceCode("\");\n\n").unIndent();
      }
      else
      {
         // Serial mode counts no running process before the next iteration starts.
         codeSegment.addSourceCode("%let etls_processesRunning = 0; \n\n");
      }            
      codeSegment.addSourceCode("%do %while(&etls_processesRunning lt &&&etls_controlName._max \n").indent();
      codeSegment.addSourceCode("and &etls_processesRunning lt &etls_maxProcesses \n");
      codeSegment.addSourceCode("and &&&etls_controlName lt &&&etls_controlName._max);\n\n").unIndent().indent();
      
      // Move the next part of the code inside of the %do %while(..) macro
      codeSegment.addSourceCode("%let &etls_controlName = %eval(&&&etls_controlName+1);\n\n");
                   
      //if parallel create the signon status macro parameter for rsubmit
      if (parallelIteration)
      {
         // Each parallel row gets a global signon-status variable named after its row number,
         // which createHandle fills through cmacvar. When it holds 1 the iteration is not
         // submitted and the counter jumps to the maximum, which ends the loop.
         codeSegment.addSourceCode("%let etls_signonMacVar = etls_signonStatus&&&etls_controlName;\n");
         codeSegment.addSourceCode("%global &etls_signonMacVar;\n");

         if (logOutputPath.trim().length() > 0) 
         {
            // The log path is written unquoted into a %let, and only when it is not blank.
            codeSegment.addSourceCode("%let etls_logOutputPath = " + logOutputPath + "; \n");
         }
      }      
      else
      {
         // job_rcLast keeps the return code from before this iteration, so that the code after it
         // can restore that value and then apply the iteration's own code.
         codeSegment.addSourceCode("%let job_rcLast=&job_rc; \n");
      }
      
      // Macro to set up the initial handle.
      codeSegment.newLine().addSourceCode("%etls_createHandle(statusTable=&etls_statusTable,").newLine();
      codeSegment.addSourceCode("                   statusVariable=").addSourceCode("etls_status").addSourceCode(",").newLine();
      codeSegment.addSourceCode("                   handleVariable=").addSourceCode("etls_handleName").addSourceCode(",").newLine();
      codeSegment.addSourceCode("                   handlePrefix=&etls_controlName,").newLine();
      codeSegment.addSourceCode("                   statusSetting=\"").addSourceCode(RB.getStringResource ("LoopCodegen.Status.Running.txt")).addSourceCode("\",").newLine();
      if(parallelIteration)
      {
         // The option set and workload arguments appear only when they are non-empty after the
         // validation near the top.
         if (application != null && !application.trim().isEmpty()) {
            codeSegment.addSourceCode("                   gridOptionSet=%nrstr(").addSourceCode(application).addSourceCode("),").newLine();
         }
         if (workload.length() > 0) {
            codeSegment.addSourceCode("                   workloadMacroVariable=etls_workload,").newLine();
         }
      }
      codeSegment.addSourceCode("                   row=&&&etls_controlName,").newLine();
      codeSegment.addSourceCode("                   machineVariable=").addSourceCode("etls_machineId").addSourceCode(",").newLine();
      codeSegment.addSourceCode("                   startTimeVariable=").addSourceCode("etls_startTime");
      if (parallelIteration)
      {
         codeSegment.addSourceCode(",").newLine();
         codeSegment.addSourceCode("                   cmacvar=&etls_signonMacVar,").newLine();
         codeSegment.addSourceCode("                   signon=1,").newLine();
         codeSegment.addSourceCode("                   useGrid=1,").newLine();
         codeSegment.addSourceCode("                   additionalSignonOptions=&etls_additionalSignonOptions,").newLine();
         codeSegment.addSourceCode("                   signonRetries=&etls_signonRetries);").newLine(2);
      }
      else
      {
         codeSegment.addSourceCode(",").newLine().addSourceCode("                   signon=0,").newLine();
         codeSegment.addSourceCode("                   useGrid=0);").newLine(2);
      }
      codeSegment.unIndent();

      if (parallelIteration)
      {                  
         codeSegment.addSourceCode("%etls_getProcessesRunning(statusTable=&etls_statusTable, statusVariable=");
         codeSegment.addSourceCode("etls_status").addSourceCode(", \n").indent();
         codeSegment.addSourceCode("processCountMacro=etls_processesRunning, statusSetting=\"");
         codeSegment.addSourceCode(RB.getStringResource ("LoopCodegen.Status.Running.txt")).addSourceCode("\");\n\n").unIndent();  
      }
      else
      {
         // Serial mode counts the iteration just started as one running process, so the inner
         // %while ends after a single iteration per outer pass.
         codeSegment.addSourceCode("%let etls_processesRunning = 1; \n");
      }
      String rowMacroParameter = "&&&etls_controlName";
      if (parallelIteration)
         codeSegment.addSourceCode("%if &etls_processesRunning > 0 and &&&etls_signonMacVar ne 1 %then \n").indent();
      
      // The per-iteration macro gets the current row and the handle created for that row.
      codeSegment.addSourceCode("%").addSourceCode(oneIterationMacroName).addSourceCode(
            "(parameterTable=&etls_parameterTable, row=").addSourceCode(rowMacroParameter).addSourceCode(",").addSourceCode("\n").indent();

      codeSegment.addSourceCode("handleName=%etls_getHandle(statusTable=&etls_statusTable,\n");
      codeSegment.addSourceCode("handleVariable=").addSourceCode("etls_handleName").addSourceCode(", row=").addSourceCode(rowMacroParameter).addSourceCode(")").unIndent().addSourceCode(
            "); \n");
      
      if (parallelIteration) {
    	  codeSegment.unIndent().addSourceCode("%else \n").addSourceCode("%do; /* if signon error, set iterator to max to force loop to stop. */ \n").indent();
    	  codeSegment.addSourceCode("%let &etls_controlName = &&&etls_controlName._max; \n");
    	  codeSegment.genPercentPutStatement(RB.getStringResource ("LoopCodegen.ParallelProcessStartupFailed.sasmacro.notrans"), "ERROR%QUOTE(:)").unIndent().addSourceCode("%end; \n");

      } else {
    	  // After each serial iteration, job_rc and trans_rc are set back to the value before the
    	  // iteration and rcSet gets the iteration's code. Example: 0 before and 8 from the
    	  // iteration leads to rcSet(8).
    	  codeSegment.addSourceCode("\n/* Reset main Job_RC and Trans_RC to max return code of all iterations */ \n");
    	  codeSegment.addSourceCode("%let job_rcThisIter=&job_rc; \n");
    	  codeSegment.addSourceCode("%let job_rc=&job_rcLast; \n");
    	  codeSegment.addSourceCode("%let trans_rc=&job_rcLast; \n");
    	  codeSegment.addSourceCode("%rcSet(&job_rcThisIter); \n");      
      }

      // If using standard event action, identify if a return code
      // greater than the set value has been set and handle 
      // as defined.
      if (!parallelIteration && hasStandardEvents)
      {
         // A serial loop checks only the row just run, since start and end are both the counter.
         codeSegment.addSourceCode("\n");
         this.genRCErrorCall(codeSegment, JOBRC, "&&&etls_controlName");       
      }  
      
      codeSegment.unIndent().addSourceCode("%end; \n\n");
          
      // In parallel mode, unless ALL rows run at once, the loop waits for any one process to
      // finish. It then checks the rows after the last pointer up to the counter.
      if (parallelIteration && !VALUE_ALL.equals(maxProcs))
      {      
         // Macro to wait on scheduled processes to finish.
         codeSegment.addSourceCode("%etls_waitFor(statusTable=&etls_statusTable, statusVariable=");
         codeSegment.addSourceCode("etls_status").addSourceCode(", \n").indent();
         codeSegment.addSourceCode("runningStatusSetting=\"").addSourceCode(RB.getStringResource ("LoopCodegen.Status.Running.txt"));
         codeSegment.addSourceCode("\", handleVariable=").addSourceCode("etls_handleName").addSourceCode(", \n");
         codeSegment.addSourceCode("completeStatusSetting=\"").addSourceCode(RB.getStringResource ("LoopCodegen.Status.Finished.txt"));
         codeSegment.addSourceCode("\", endTimeVariable=").addSourceCode("etls_endTime").addSourceCode(", \n");
         codeSegment.addSourceCode("startTimeVariable=").addSourceCode("etls_startTime").addSourceCode(", waitType=_ANY_, signoff=").addSourceCode(signoff ? "1" : "0").addSourceCode(", \n");
         codeSegment.addSourceCode("returnCodeVariable=").addSourceCode("etls_jobRC").addSourceCode(", \n");
         codeSegment.addSourceCode("statusUnknownReturnCode=").addSourceCode(unknownStatusSetting).addSourceCode("); \n\n").unIndent();
         if (hasStandardEvents)
            this.genRCErrorCall(codeSegment, JOBRC);
      }
      if (hasAbortRemainingProcessActions)
      {
         // After each outer pass, a job_rc of 5 or more sets the stop flag.
         codeSegment.addSourceCode("%if (&job_rc ge 5) %then \n").indent().addSourceCode("%let etls_stopLoop = 1; \n\n").unIndent();
      }
      codeSegment.unIndent().addSourceCode("%end; \n\n"); //ending the %do %until(...)
        
      // With wait-for-completion on, the loop then waits for all processes to finish; with it off,
      // no final wait is written.
      if (parallelIteration && isWaitForProcessesToCompleteToContinue())
      {
         // Macro to wait on scheduled processes to finish.
         codeSegment.addSourceCode("%etls_waitFor(statusTable=&etls_statusTable, statusVariable=");
         codeSegment.addSourceCode("etls_status").addSourceCode(", \n").indent();
         codeSegment.addSourceCode("runningStatusSetting=\"").addSourceCode(RB.getStringResource ("LoopCodegen.Status.Running.txt"));
         codeSegment.addSourceCode("\", handleVariable=").addSourceCode("etls_handleName").addSourceCode(", \n");
         codeSegment.addSourceCode("completeStatusSetting=\"").addSourceCode(RB.getStringResource ("LoopCodegen.Status.Finished.txt"));
         codeSegment.addSourceCode("\", endTimeVariable=").addSourceCode("etls_endTime").addSourceCode(", \n");
         codeSegment.addSourceCode("startTimeVariable=").addSourceCode("etls_startTime").addSourceCode(", waitType=_ALL_, signoff=").addSourceCode(signoff ? "1" : "0").addSourceCode(", \n");
         codeSegment.addSourceCode("returnCodeVariable=").addSourceCode("etls_jobRC").addSourceCode(", \n");
         codeSegment.addSourceCode("statusUnknownReturnCode=").addSourceCode(unknownStatusSetting).addSourceCode("); \n\n").unIndent();
         if (hasStandardEvents)
            this.genRCErrorCall(codeSegment, JOBRC);
      }
      codeSegment.unIndent().addSourceCode("%end;\n\n");

      // Delete the generated parameter table.
      codeSegment.genTableDelete(parameterTableName);
                  
      // The loop macro is defined and then called straight away.
      codeSegment.unIndent().addSourceCode("%mend ").addSourceCode(loopMacroName).addSourceCode("; \n\n");
      codeSegment.addSourceCode("%").addSourceCode(loopMacroName).addSourceCode("; \n\n");
         
      //Code segment for abort after loop actions 
      if(hasAbortAfterLoopActions)
      {
         // The after-loop abort actions run once, after the whole loop, and only when job_rc is 5
         // or more.
         String loopEndRcMacroName = "etls_loopEndRcChk";
         codeSegment.addSourceCode("%macro ").addSourceCode(loopEndRcMacroName).addSourceCode("; \n").indent();
         codeSegment.addSourceCode("%if (&job_rc ge 5) %then \n").addSourceCode("%do; \n").indent();
         
         for(int i=0;i<abortAfterLoopActions.size();i++)         
         {
            IConditionAction action = (IConditionAction)abortAfterLoopActions.get(i);
            codeSegment.addSourceCode(action.getActionMacroCall(getJob().isUsingNLSDateFormat(), codeSegment));
         }
         
         codeSegment.unIndent().addSourceCode("%end; \n\n").unIndent();
         
         codeSegment.addSourceCode("%mend ").addSourceCode(loopEndRcMacroName).addSourceCode("; \n\n");
         codeSegment.addSourceCode("%").addSourceCode(loopEndRcMacroName).addSourceCode("; \n\n");
      }     

      //After done with generation of loop macro, remove any other remote macro variables 
      //specific to that loop transform.
      List toRemove = new ArrayList();
      // Collects the keys first and removes them after the scan, so the map is not changed while
      // it is being iterated. Removed are the keys whose rebuilt id is this step's id, plus
      // ETLS_FILEPREFIX.
      Map cgReqMap = codeSegment.getRemoteMacroVariablesMap();
      Set keys = cgReqMap.keySet();
      Iterator iter = keys.iterator(); 
      while(iter.hasNext()){ 
         String nextMacro = iter.next().toString();
         String [] macro = nextMacro.split("\\.");
         String metaId = "";
         if (macro.length > 1) {
           metaId =  macro[1] + '.' + macro[2]; 
           if (metaId.equalsIgnoreCase(getID()))  {
              toRemove.add(nextMacro);
           }
         }
      }
      toRemove.add("ETLS_FILEPREFIX");
      for (int i=0; i<toRemove.size(); i++) {
          cgReqMap.remove(toRemove.get(i).toString());            
      }
      // Closes the loop context opened by setCurrentLoop near the top.
      codeSegment.endCurrentLoop();
      return codeSegment;
   }
   
   /**
    * With a source table and at least one select item, an SQL select over the control table, with
    * the same table options, builds the parameter table. Otherwise a one-row data step assigns
    * each entry of attrList its default. Example: REGION as P1 and "10" as P2 give select REGION
    * as P1, "10" as P2 from &etls_controlTable.
    */
   protected void genParameterTable(ICodeSegment codeSegment, IPhysicalTable sourceTable, List parameterSelectList, List attrList, Map outerMacros, String classifierId) throws MdException, RemoteException
   {
      codeSegment.genPercentPutStatement(RB.getStringResource ("LoopCodegen.CreateParameterTable.sasmacro.notrans")); //comment line     
      if (sourceTable != null && !parameterSelectList.isEmpty())
      {
         codeSegment.addSourceCode("proc sql; \n").indent();
         codeSegment.addSourceCode("create table &etls_parameterTable as \n").indent();
         for (int i=0; i<parameterSelectList.size(); i++)
         {
            // The first item follows select, later items are aligned under it, and every item
            // except the last ends with a comma.
            if (i ==0)
            {
               codeSegment.addSourceCode("select ");
            }
            else
            {
               codeSegment.addSourceCode("       ");
            }
            codeSegment.addSourceCode(parameterSelectList.get(i).toString());
            if (i != parameterSelectList.size()-1)
            {
               codeSegment.addSourceCode(", \n");
            }
            else
            {
               codeSegment.addSourceCode(" \n");
            }
         }
         codeSegment.addSourceCode("from &etls_controlTable");
         ITransformTableOptions sourceOptions = getTableOptionObject(sourceTable, true);
         String opts = sourceOptions.getTableOptions(true, codeSegment.getCurrentServer());
         if (opts != null && opts.length() > 0)
            codeSegment.addSourceCode(opts);
         codeSegment.addSourceCode("; \n");
         codeSegment.unIndent().unIndent().addSourceCode("quit; \n\n");         
         codeSegment.genRCSetCall("&sqlrc",true);   
      }
      else
      {
         // Without a source, select items such as row-number mappings are not written, and only
         // attrList gets values.
         codeSegment.addSourceCode("data &etls_parameterTable; \n").indent();
         for (int i=0; i<attrList.size(); i++)
         {
            IPromptDefinitionValue attr = (IPromptDefinitionValue)attrList.get(i);
            String defaultValue = getDefaultForAttribute(attr, outerMacros, classifierId);
            codeSegment.addSourceCode(attr.getName()).addSourceCode(" = ").addSourceCode(defaultValue).addSourceCode("; \n");
         }
         codeSegment.unIndent().addSourceCode("run; \n\n");   
         codeSegment.genRCSetCall("&syserr",true);   
      }
   }
   
   /**
    * Creates the option model for this class.
    */
   protected IPromptModel  createOptionModel() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
   {
      // The current handle prefix becomes the default of the HANDLE_PREFIX option.
      LoopTransformPromptModel model = new LoopTransformPromptModel(getModel(), this);
      model.setOptionDefaultValue(HANDLE_PREFIX_OPTION_NAME, m_sHandlePrefix);
      return model;
   }
   
   
   /**
    * Generates the call to the etls_loopRCCheck macro 
    * @param cgReq
    * @param strRC
    */
   private void genRCErrorCall(ICodeSegment cgReq, String strRC)
   {
      // The default start checks every row scheduled since the last outer pass, from the saved
      // pointer plus one.
      this.genRCErrorCall(cgReq, strRC, "%eval(&etls_lastLoopPtr+1)");
   }
   
   /**
    * Generates the call to the etls_loopRCCheck macro 
    * @param cgReq
    * @param strRC
    * @param start
    */
   private void genRCErrorCall(ICodeSegment cgReq, String strRC, String start)
   {
      // Writes a call to the check macro for the status table, with strRC as the return-code
      // column and rows start through the current counter.
      cgReq.addSourceCode("%" + RETURN_CODE_MACRO_CHECK).addSourceCode(
            "(statusTable=&etls_statusTable, returnCodeVariable=").addSourceCode(strRC).addSourceCode(", \n").indent();
      cgReq.addSourceCode("start=").addSourceCode(start)
            .addSourceCode(",end=&&&etls_controlName); \n").unIndent();
   }
   
   
   /**
    * Looks for a variable of the same name from an enclosing loop first, read at run time through
    * symget of the stored name. Otherwise the definition's default, or an empty value, is put in
    * double quotes. Example: a key REGION.A.B holding REGION gives symget("REGION").
    */
   private String getDefaultForAttribute(IPromptDefinitionValue attr, Map outerMacros, String currentClassifierId) 
   {
      String strDefaultValue = "";
      String attrName = attr.getName();
      String macroKey = findMacro(outerMacros, currentClassifierId, attrName);

      if (macroKey != null) {
         strDefaultValue = "symget(\"" + outerMacros.get(macroKey) + "\")";
      }
   
      else {
         Object defaultValue = "";
         if (attr.isDefaultValueSet())
            defaultValue = attr.getDefaultValue();
         strDefaultValue = "\"" + ((defaultValue != null) ? defaultValue.toString() : "") + "\"";
      }      
      
      return strDefaultValue;
   }  
   
   /**
    * Returns the first key, in the map's iteration order, whose first dot part equals the name
    * ignoring case and whose rebuilt id differs from the current one. A key without a dot gets an
    * empty id and so always passes the id test.
    */
   private String findMacro(Map outerMacros, String currentClassifierId, String attrName) 
   {
      String key = null;
      Set keys = outerMacros.keySet();      
      Iterator iter = keys.iterator();
      while(iter.hasNext()) {
         String nextMacro = iter.next().toString();
         String [] macro = nextMacro.split("\\.");
         String metaId = "";
         if (macro.length > 1) {
           metaId =  macro[1] + '.' + macro[2]; 
         } 
         if (macro[0].equalsIgnoreCase(attrName) && (!currentClassifierId.equalsIgnoreCase(metaId))) {
            key = nextMacro;
            break;
         }
      }   
      return key;
   }   
   
   /**
    * No runtime statistics code is generated for this transform; the
    * code segment is returned unchanged.
    * 
    * @param codeSegment the code segment
    * @return the same code segment
    * @throws CodegenException if there is an error generating the perf stats
    */ 
   public ICodeSegment getRuntimeStatistics(ICodeSegment codeSegment) throws CodegenException
   {
      return codeSegment;
   }
   
   /**
    * No runtime completion statistics code is generated for this transform;
    * the code segment is returned unchanged.
    * 
    * @param codeSegment the code segment
    * @return the same code segment
    * @throws CodegenException if there is an error generating the perf stats
    */ 
   public ICodeSegment getRuntimeStatisticsComplete(ICodeSegment codeSegment) throws CodegenException
   {
      return codeSegment;
   }

   /**
    * The undo able operation for SIGNON OPTIONS property changing.
    */
   private class SetSignonOptionsUndoable extends AbstractUndoableEdit
   {
      private String m_oldSignonOptions;
      private String m_newSignonOptions;

      public SetSignonOptionsUndoable(String oldSignonOptions, String newSignonOptions)
      {
         m_oldSignonOptions = oldSignonOptions;
         m_newSignonOptions = newSignonOptions;
      }

      /**
       * super.undo runs first, so AbstractUndoableEdit checks and updates its undo state. The old
       * value is then restored through the public setter, which fires the change event again.
       */
      public void undo()
      {
         super.undo();
         LoopTransformModel.this.setSignonOptions(m_oldSignonOptions);
      }

      public void redo()
      {
         super.redo();
         LoopTransformModel.this.setSignonOptions(m_newSignonOptions);
      }
   }

   /**
    * The undo able operation for EXECUTE IN PARALLEL property changing.
    */
   private class SetExecuteInParallelUndoable extends AbstractUndoableEdit
   {
      private boolean m_oldExecuteInParallel;
      private boolean m_newExecuteInParallel;

      public SetExecuteInParallelUndoable(boolean oldExecuteInParallel, boolean newExecuteInParallel)
      {
         m_oldExecuteInParallel = oldExecuteInParallel;
         m_newExecuteInParallel = newExecuteInParallel;
      }

      /**
       * Restores the earlier flag through setExecuteInParallel, which fires
       * EXECUTE_IN_PARALLEL_CHANGED so listeners see the undo.
       */
      public void undo()
      {
         super.undo();
         LoopTransformModel.this.setExecuteInParallel(m_oldExecuteInParallel);
      }

      public void redo()
      {
         super.redo();
         LoopTransformModel.this.setExecuteInParallel(m_newExecuteInParallel);
      }
   }

   /**
    * The undo able operation for APPLICATION property changing.
    */
   private class SetApplicationUndoable extends AbstractUndoableEdit
   {
      private String m_oldApplication;
      private String m_newApplication;

      public SetApplicationUndoable(String oldApplication, String newApplication)
      {
         m_oldApplication = oldApplication;
         m_newApplication = newApplication;
      }

      public void undo()
      {
         super.undo();
         LoopTransformModel.this.setApplication(m_oldApplication);
      }

      public void redo()
      {
         super.redo();
         LoopTransformModel.this.setApplication(m_newApplication);
      }
   }

   /**
    * The undo able operation for Workload property changing.
    */
   private class SetWorkloadUndoable extends AbstractUndoableEdit
   {
      private String m_oldWorkload;
      private String m_newWorkload;

      public SetWorkloadUndoable(String oldWorkload, String newWorkload)
      {
         m_oldWorkload = oldWorkload;
         m_newWorkload = newWorkload;
      }

      public void undo()
      {
         super.undo();
         LoopTransformModel.this.setWorkload(m_oldWorkload);
      }

      public void redo()
      {
         super.redo();
         LoopTransformModel.this.setWorkload(m_newWorkload);
      }
   }

   /**
    * The undo able operation for LOCATION OF LOG AND OUTPUT DIRECTORY property changing.
    */
   private class SetLocationOfLogAndOutputDirectoryUndoable extends AbstractUndoableEdit
   {
      private String m_oldLocationOfLogAndOutputDirectory;
      private String m_newLocationOfLogAndOutputDirectory;

      public SetLocationOfLogAndOutputDirectoryUndoable(String oldLocationOfLogAndOutputDirectory, String newLocationOfLogAndOutputDirectory)
      {
         m_oldLocationOfLogAndOutputDirectory = oldLocationOfLogAndOutputDirectory;
         m_newLocationOfLogAndOutputDirectory = newLocationOfLogAndOutputDirectory;
      }

      public void undo()
      {
         super.undo();
         LoopTransformModel.this.setLocationOfLogAndOutputDirectory(m_oldLocationOfLogAndOutputDirectory);
      }

      public void redo()
      {
         super.redo();
         LoopTransformModel.this.setLocationOfLogAndOutputDirectory(m_newLocationOfLogAndOutputDirectory);
      }
   }

   /**
    * Holds the old and new prefixes; either may be null, which setHandlePrefix accepts.
    */
   private class SetHandlesPrefixUndoable extends AbstractUndoableEdit
   {
      private String m_old;
      private String m_new;

      public SetHandlesPrefixUndoable(String old, String newPrefix)
      {
         m_old = old;
         m_new = newPrefix;
      }

      public void undo()
      {
         super.undo();
         LoopTransformModel.this.setHandlePrefix(m_old);
      }

      public void redo()
      {
         super.redo();
         LoopTransformModel.this.setHandlePrefix(m_new);
      }
   }

   /**
    * Undo edit for the error-on-unknown-status flag, restored through its setter.
    */
   private class SetErrorOnUnknownStatusUndoable extends AbstractUndoableEdit
   {
      private boolean m_oldErrorOnUnknownStatus;
      private boolean m_newErrorOnUnknownStatus;

      public SetErrorOnUnknownStatusUndoable(boolean oldErrorOnUnknownStatus, boolean newErrorOnUnknownStatus)
      {
         m_oldErrorOnUnknownStatus = oldErrorOnUnknownStatus;
         m_newErrorOnUnknownStatus = newErrorOnUnknownStatus;
      }

      public void undo()
      {
         super.undo();
         LoopTransformModel.this.setErrorOnUnknownStatus(m_oldErrorOnUnknownStatus);
      }

      public void redo()
      {
         super.redo();
         LoopTransformModel.this.setErrorOnUnknownStatus(m_newErrorOnUnknownStatus);
      }
   }

   /**
    * The undo able operation for WAIT FOR PROCESSES TO COMPLETE TO CONTINUE property changing.
    */
   private class SetWaitForProcessesToCompleteToContinueUndoable extends AbstractUndoableEdit
   {
      private boolean m_oldWaitForProcessesToCompleteToContinue;
      private boolean m_newWaitForProcessesToCompleteToContinue;

      public SetWaitForProcessesToCompleteToContinueUndoable(boolean oldWaitForProcessesToCompleteToContinue, boolean newWaitForProcessesToCompleteToContinue)
      {
         m_oldWaitForProcessesToCompleteToContinue = oldWaitForProcessesToCompleteToContinue;
         m_newWaitForProcessesToCompleteToContinue = newWaitForProcessesToCompleteToContinue;
      }

      public void undo()
      {
         super.undo();
         LoopTransformModel.this.setWaitForProcessesToCompleteToContinue(m_oldWaitForProcessesToCompleteToContinue);
      }

      public void redo()
      {
         super.redo();
         LoopTransformModel.this.setWaitForProcessesToCompleteToContinue(m_newWaitForProcessesToCompleteToContinue);
      }
   }

   /**
    * The undo able operation for MAXIMUM CONCURRENT PROCESSES SETTING property changing.
    */
   private class SetMaximumConcurrentProcessesSettingUndoable extends AbstractUndoableEdit
   {
      private String m_oldMaximumConcurrentProcessSetting;
      private String m_newMaximumConcurrentProcessSetting;

      public SetMaximumConcurrentProcessesSettingUndoable(String oldMaximumConcurrentProcessSetting, String newMaximumConcurrentProcessSetting)
      {
         m_oldMaximumConcurrentProcessSetting = oldMaximumConcurrentProcessSetting;
         m_newMaximumConcurrentProcessSetting = newMaximumConcurrentProcessSetting;
      }

      /**
       * Restores the setting through the validating setter. An old integer setting sets the number
       * again, while an old ALL or NNODES leaves the number as it is.
       */
      public void undo()
      {
         super.undo();
         LoopTransformModel.this.setMaximumConcurrentProcessesSetting(m_oldMaximumConcurrentProcessSetting);
      }

      public void redo()
      {
         super.redo();
         LoopTransformModel.this.setMaximumConcurrentProcessesSetting(m_newMaximumConcurrentProcessSetting);
      }
   }

   /**
    * The undo able operation for SIGNON RETRIES property changing.
    */
   private class SetNumberOfRetriesUndoable extends AbstractUndoableEdit
   {
      private int m_oldNumberOfRetries;
      private int m_newNumberOfRetries;

      public SetNumberOfRetriesUndoable(int oldNumberOfRetries, int newNumberOfRetries)
      {
         m_oldNumberOfRetries = oldNumberOfRetries;
         m_newNumberOfRetries = newNumberOfRetries;
      }

      public void undo()
      {
         super.undo();
         LoopTransformModel.this.setNumberOfSignonRetries(m_oldNumberOfRetries);
      }

      public void redo()
      {
         super.redo();
         LoopTransformModel.this.setNumberOfSignonRetries(m_newNumberOfRetries);
      }
   }

   /**
    * The undo able operation for Grid Supplemental Job Options property changing.
    */
   private class SetGridSuppJobOptionsUndoable extends AbstractUndoableEdit
   {
      private String m_oldGridSuppJobOptions;
      private String m_newGridSuppJobOptions;

      public SetGridSuppJobOptionsUndoable(String oldGridSuppJobOptions, String newGridSuppJobOptions)
      {
         m_oldGridSuppJobOptions = oldGridSuppJobOptions;
         m_newGridSuppJobOptions = newGridSuppJobOptions;
      }

      public void undo()
      {
         super.undo();
         LoopTransformModel.this.setGridSuppJobOptions(m_oldGridSuppJobOptions);
      }

      public void redo()
      {
         super.redo();
         LoopTransformModel.this.setGridSuppJobOptions(m_newGridSuppJobOptions);
      }
   }

   /**
    * The undo able operation for MAXIMUM CONCURRENT PROCESSES NUMBER property changing.
    */
   private class SetNumberOfMaximumConcurrentProcessingUndoable extends AbstractUndoableEdit
   {
      /**
       * Restores the numeric value through setNumberofMaximumConcurrentProcessing, which records
       * no edit of its own.
       */
      private int m_oldNumberOfMaximumConcurrentProcessing;
      private int m_newNumberOfMaximumConcurrentProcessing;

      public SetNumberOfMaximumConcurrentProcessingUndoable(int oldNumberOfMaximumConcurrentProcessing, int newNumberOfMaximumConcurrentProcessing)
      {
         m_oldNumberOfMaximumConcurrentProcessing = oldNumberOfMaximumConcurrentProcessing;
         m_newNumberOfMaximumConcurrentProcessing = newNumberOfMaximumConcurrentProcessing;
      }

      public void undo()
      {
         super.undo();
         LoopTransformModel.this.setNumberofMaximumConcurrentProcessing(m_oldNumberOfMaximumConcurrentProcessing);
      }

      public void redo()
      {
         super.redo();
         LoopTransformModel.this.setNumberofMaximumConcurrentProcessing(m_newNumberOfMaximumConcurrentProcessing);
      }
   }

   /**
    * Undo able operation for adding a parameter mapping.
    */
   private class AddParameterMappingUndoable extends AbstractUndoableEdit
   {
      private IParameterMapping m_parametermapping;

      public AddParameterMappingUndoable(IParameterMapping parametermapping)
      {
         m_parametermapping = parametermapping;
      }

      /**
       * Unlike the setter edits, these do not call super.undo or super.redo. Undo removes the
       * mapping through removeParameterMapping, which puts it on the deleted-objects list.
       */
      public void undo()
      {
         LoopTransformModel.this.removeParameterMapping(m_parametermapping);
      }

      public void redo()
      {
         LoopTransformModel.this.addParameterMapping(m_parametermapping);
      }
   }

   /**
    * Undo able operation for removing a parameter mapping.
    */
   private class RemoveParameterMappingUndoable extends AbstractUndoableEdit
   {
      private IParameterMapping m_parametermapping;

      public RemoveParameterMappingUndoable(IParameterMapping parametermapping)
      {
         m_parametermapping = parametermapping;
      }

      /**
       * Undoing a removal adds the mapping back, which takes it off the deleted-objects list.
       */
      public void undo()
      {
         LoopTransformModel.this.addParameterMapping(m_parametermapping);
      }

      public void redo()
      {
         LoopTransformModel.this.removeParameterMapping(m_parametermapping);
      }
   }   
   
   /**
    * Undo able operation for removing a mapping.
    */
   private class RemoveMappingUndoable extends AbstractUndoableEdit
   {
      private IMapping m_mapping;
      private IColumn m_targetColumn;

      public RemoveMappingUndoable(IMapping mapping, IColumn targetColumn)
      {
         m_mapping = mapping;
         m_targetColumn = targetColumn;
      }

      /**
       * Adds the mapping back, returns the target column to the target table if it is absent, and
       * adds it as a target only if it is not there already, so a repeated undo does not add it
       * twice.
       */
      public void undo()
      {
         LoopTransformModel.this.addMapping(m_mapping);
         ITable targetTable = LoopTransformModel.this.getTargetTable();
         if (targetTable != null && !targetTable.containsColumn(m_targetColumn))
            targetTable.addColumn(m_targetColumn);
         if (!Arrays.asList(m_mapping.getTargets()).contains(m_targetColumn))
            m_mapping.addTarget(m_targetColumn);
      }
      
      /**
       * Removing the mapping and its column again; the target table may be null when the step has
       * no target.
       */
      public void redo()
      {
         LoopTransformModel.this.removeMapping(m_mapping);
         ITable targetTable = LoopTransformModel.this.getTargetTable();
         if (targetTable != null)
            targetTable.removeColumn(m_targetColumn);
      }
   }
   
   /**
    * Undo able operation for adding a mapping.
    */
   private class AddMappingUndoable extends AbstractUndoableEdit
   {
      private IMapping m_mapping;
      private IColumn m_targetColumn;

      public AddMappingUndoable(IMapping mapping, IColumn targetColumn)
      {
         m_mapping = mapping;
         m_targetColumn = targetColumn;
      }

      /**
       * Undoing an add removes the mapping and, when a target table exists, the column that was
       * added for it.
       */
      public void undo()
      {
         LoopTransformModel.this.removeMapping(m_mapping);
         ITable targetTable = LoopTransformModel.this.getTargetTable();
         if (targetTable != null)
            targetTable.removeColumn(m_targetColumn);
      }
      
      public void redo()
      {
         LoopTransformModel.this.addMapping(m_mapping);
         ITable targetTable = LoopTransformModel.this.getTargetTable();
         if (targetTable != null && !targetTable.containsColumn(m_targetColumn))
            targetTable.addColumn(m_targetColumn);
         m_mapping.addTarget(m_targetColumn);
      }
   }
   
   /**
    * Prompt model for this type of transformation.
    */
   public class LoopTransformPromptModel extends BaseTransformPromptModel implements IPromptModel
   {
      /**
       * Creates a new loop transform prompt model.
       * @param model The data model.
       * @param owner This object.
       */
      public LoopTransformPromptModel(IModel model, LoopTransformModel owner) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
      {
         // Source and target tables are passed only when the owner's lists exist, otherwise null.
         super(model, owner, owner.getDataSourceList() != null ? owner.getSourceTables() : null,
               owner.getDataTargetList() != null ? owner.getTargetTables() : null);
      }

      /**
       * Creates the prompt group for this transformation.
       */
      protected PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException
      {
         // The loop options from the template resource are combined with the base group, and the
         // combined group is registered as the transform's group before it is returned.
         PromptGroupInterface grp = super.getPromptGroup();
         PromptGroupInterface grp1 = createPromptGroup(LoopTransformModel.class.getResource("res/Options_AdvancedLoop_Template.xml"));
         PromptGroupInterface combined = combinePromptGroups(grp1,grp);
         setTransformPromptGroup(combined);
         return combined;
      }
      
      /* (non-Javadoc)
       * @see com.ralnoro.etl.models.prompts.impl.BaseDataTransformPrompts#createModelListener()
       */
      protected IModelListener createModelListener()
      {
         return new LoopTransformModelListener((LoopTransformModel)getOwner(), this);
      }
       /* (non-Javadoc)
       * @see com.ralnoro.etl.models.prompts.impl.BaseDataTransformPrompts#setValuesFromModel()
       */
      protected void setValuesFromModel() throws RemoteException, MdException, ServerConnectionException, ServiceException
      {
         // After the base values, HANDLE_PREFIX is set from the owner's current prefix.
         super.setValuesFromModel();
         this.setOptionValue("HANDLE_PREFIX", ((LoopTransformModel)getOwner()).getHandlePrefix());
      }      

      protected IPromptValueChangeListener createChangeListener()
      {
         return new LoopPromptValueChangedListener((LoopTransformModel)getOwner(), this);
      }

      /**
       * Change listener for responding to changes in the prompt values.
       */
      private class LoopPromptValueChangedListener extends BaseDataTransformValueChangedListener
      {
         /**
          * Constructs the change listener for this prompt model and
          * sets up actions to respond to changes in the prompt
          * model.
          * @param transform
          * @param promptModel
          */
         public LoopPromptValueChangedListener(LoopTransformModel transform, IPromptModel promptModel)
         {
            super(transform, promptModel);
         }

         /**
          * Responds to changes in the prompt values.
          * @param event
          */
         public void promptValueChanged(PromptValueChangeEventInterface event)
         {
            // Changes are ignored while listening is off. LoopTransformModelListener turns it off
            // while it copies the prefix in, so that copy does not come back as a new edit.
            if (!isListeningForChanges())
               return;

            // Everything triggered by one prompt change goes into one compound undo on the model.
            getOwner().getModel().startCompoundUndoable();
            try
            {
               super.promptValueChanged(event);
               PromptDefinitionInterface def = event.getPromptDefinition();
               if (def.getPromptName().equals(HANDLE_PREFIX_OPTION_NAME))
               {
                  // A null new value sets a null prefix, which isComplete then reports as
                  // incomplete.
                  LoopTransformModel.this.setHandlePrefix(event.getNewValue() != null ? event.getNewValue().toString() : null);
               }
            }
            finally
            {
               getOwner().getModel().endCompoundUndoable();
            }
         }
      }
      
      private class LoopTransformModelListener extends BaseDataTransformModelListener
      {
         public LoopTransformModelListener(LoopTransformModel transform, IPromptModel prompt)
         {
            super(transform, prompt);
         }
         
         /* (non-Javadoc)
          * @see com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener#modelChanged(com.ralnoro.etl.models.impl.ModelEvent)
          */
         public void modelChanged(ModelEvent ev)
         {
            // Only events about this transform are handled.
            if (ev.getModelObject() != getModelObject())
               return; // when model object is not equal to this transform
            super.modelChanged(ev);
            String type = ev.getType();
            try
            {
               if (type.equals(LoopTransformModel.HANDLE_PREFIX_CHANGED))
               {
                  // Listening is turned off around the copy and back on in finally, so an
                  // exception cannot leave the prompt model ignoring later changes.
                  getPromptModel().setListeningForChanges(false);
                  try
                  {
                     m_promptModel.setOptionValue(HANDLE_PREFIX_OPTION_NAME, LoopTransformModel.this.getHandlePrefix());
                  }
                  finally
                  {
                     getPromptModel().setListeningForChanges(true);
                  }
               }
            }
            catch (ServerConnectionException exc)
            {
               // Failures while copying the prefix are only logged, so the model event itself
               // still completes.
               ModelLogger.getDefaultLogger().error ("ServerConnectionException", exc);
            }
            catch (ServiceException exc)
            {
               ModelLogger.getDefaultLogger().error ("ServiceException", exc);
            }
            catch (RemoteException exc)
            {
               ModelLogger.getDefaultLogger().error ("RemoteException", exc);
            }
            catch (MdException exc)
            {
               ModelLogger.getDefaultLogger().error ("MdException", exc);
            }
         }
       
      }
      
   } //LoopTransformPromptModel

   /**
    * For iteration code generation purps.
    */
   private class ParameterHolder
   {
      /**
       * Has no state; one instance is passed to addGeneratedParameters and
       * removeGeneratedParameters as the handle for one generation run.
       */
      public ParameterHolder()
      {
         super();
      }
   }
}
