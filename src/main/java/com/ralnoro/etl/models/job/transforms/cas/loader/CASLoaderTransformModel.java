/*
 * Models a job transform that loads data into a CAS table and generates the PROC CASUTIL code for
 * it. The load type picks the input: a named file in an input caslib (CASDATA), the first
 * connected source table (DATA), or an external file path (FILE). Each setter records an undoable
 * edit and fires a model-changed event, and the prompt-model listeners keep the options dialog in
 * step with these properties. loadFromOMR and saveToOMR persist the same properties under matching
 * option keys, together with the row selector, group by and order by. getGeneratedCode reads the
 * target, session, sort and table-option settings, emits one load step for the current load type,
 * and can then emit a save step.
 */
package com.ralnoro.etl.models.job.transforms.cas.loader;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.CASType;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.common.IGroupBy;
import com.ralnoro.etl.models.job.transforms.common.IOrderBy;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;
import com.ralnoro.etl.models.job.transforms.common.impl.SQLSortingColumn;
import com.ralnoro.etl.models.job.transforms.splitter.IRowSelector;
import com.ralnoro.etl.models.job.transforms.splitter.IRowSelectorTransform;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.GroupByClause;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.OrderByClause;
import com.ralnoro.metadata.remote.Select;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.xml.sax.SAXException;

/**
 * Acts as a data transform with a row-selector list, whose first row selector supplies the load
 * filter.
 */
public class CASLoaderTransformModel extends AbstractDataTransform implements IRowSelectorTransform
{
	/**
	 * The transform class and role carry the same value and are returned by getTransformClass,
	 * getTransformRole and getTransformTypeID.
	 */
	public static final String TRANSFORMATION_CLASS = "com.ralnoro.etl.models.job.transforms.cas.loader.CASLoaderTransformModel";
	public static final String TRANSFORMATION_ROLE = "com.ralnoro.etl.models.job.transforms.cas.loader.CASLoaderTransformModel";

	/**
	 * These two fields are never null after construction, because setGroupBy and setOrderBy reject
	 * null; the code generator reads the columns from both.
	 */
	private IGroupBy m_groupBy;
    private IOrderBy m_orderBy;

	/**
	 * Returned unchanged by getAbsoluteName.
	 */
	private static final String ARM_DISPLAY_NAME = "CASLoaderTransformModel";
	
	/**
	 * These are the metadata option keys that loadFromOMR and saveToOMR pass to the load and save
	 * helpers. A key must be the same in both methods, or stored values will not load again.
	 */
	private static final String OPTION_LOAD_TYPE = "Option.LoadType";
	private static final String OPTION_SOURCE_CASLIB = "Option.CASDATA.SourceLib"; 
	private static final String OPTION_SOURCE_CASLIB_TYPE = "Option.CASDATA.SourceLibType"; 
	private static final String OPTION_SOURCE_FILE = "Option.CASDATA.SourceFile"; 
	private static final String OPTION_REPLACE_TYPE = "Option.ReplaceType"; 
	private static final String OPTION_EXTERNAL_FILE = "Option.ExternalFile";
	private static final String OPTION_EXTERNAL_FILE_TYPE = "Option.ExternalFileType";
	/**
	 * These are the three load types that getGeneratedCode, isComplete and getReasonsIncomplete
	 * compare against without regard to case.
	 */
	public static final String SOURCE_TYPE_CASDATA = "CASDATA";
	public static final String SOURCE_TYPE_DATA = "DATA";
	public static final String SOURCE_TYPE_FILE = "FILE";
	/**
	 * These are the names looked up in the target table's option model, and in the target
	 * library's options for CASLIB. A promote, compress or duplicate option counts as set only
	 * when its value equals YES without regard to case.
	 */
	public static final String OPTION_NAME_CASLIB = "CASLIB";
	public static final String OPTION_NAME_LABEL = "LABEL";
	public static final String OPTION_NAME_PROMOTE = "PROMOTE";
	public static final String OPTION_NAME_COMPRESS = "COMPRESS";
	public static final String OPTION_NAME_COPIES = "COPIES";
	public static final String OPTION_NAME_DUPLICATE = "DUPLICATE";
	public static final String OPTION_VALUE_YES = "YES";
	/**
	 * Along with the three prompt names that follow, these prompt names also serve as metadata
	 * option keys in loadFromOMR and saveToOMR, so renaming one changes both the dialog binding
	 * and the stored key.
	 */
	public static final String OPTION_PERSIST_TARGET = "Option.PersistTarget";
	private static final String PROMPT_SAVE_TABLE  = "SAVETABLE";
	private static final String PROMPT_ADDITIONAL_SAVE_OPTIONS = "ADDITIONAL_SAVE_OPTIONS";
	public static final String OPTION_IMPORT_OPTIONS = "Option.ImportOptions";
	public static final String OPTION_DATA_SOURCE_OPTIONS = "Option.DataSourceOptions";
	private static final String PROMPT_IMPORT_OPTIONS = "IMPORTOPTIONS";
	private static final String PROMPT_DATA_SOURCE_OPTIONS = "DATASOURCEOPTIONS";
	private static final String PROMPT_LOAD_STATEMENT_OPTIONS = "LOAD_STATEMENT_OPTIONS";
	
	/**
	 * These are the event types passed to fireModelChangedEvent by the matching setters.
	 * CASLoaderModelListener switches on five of them to push values back into the prompt model.
	 */
	public static final String LOAD_TYPE_CHANGED= "CASLoaderTransformModel:LoadStyleChanged";
	public static final String CAS_LIBRARY_CHANGED  = "CASLoaderTransformModel:CASLibraryChanged";
	public static final String CAS_LIBRARY_TYPE_CHANGED  = "CASLoaderTransformModel:CASLibraryTypeChanged";
	public static final String CAS_SOURCE_CHANGED  = "CASLoaderTransformModel:CASSourceChanged";
	public static final String EXTERNAL_FILE_CHANGED = "CASLoaderTransformModel:ExternalFileChanged";
	public static final String EXTERNAL_FILE_TYPE_CHANGED = "CASLoaderTransformModel:ExternalFileTypeChanged";
	public static final String PERSIST_TARGET_CHANGED= "CASLoaderTransformModel:PersistTargetChanged";
	public static final String REPLACE_TYPE_CHANGED= "CASLoaderTransformModel:ReplaceTypeChanged";
	public static final String IMPORT_OPTIONS_CHANGED= "CASLoaderTransformModel:ImportOptionsChanged";
	public static final String DATA_SOURCE_OPTIONS_CHANGED= "CASLoaderTransformModel:DataSourceOptionsChanged";
	public static final String SAVE_OPTIONS_CHANGED= "CASLoaderTransformModel:SaveOptionsChanged";
	private static final String ORDER_BY_CHANGED = "CASLoaderTransformModel:OrderByChanged";
	private static final String GROUP_BY_CHANGED = "CASLoaderTransformModel:GroupByChanged";
	private static final String ROW_SELECTOR_CHANGED = "CASLoaderTransformModel:RowSelectorChanged";
	public static final String LOAD_STMT_OPTIONS_CHANGED= "CASLoaderTransformModel:LoadStmtOptionsChanged";
	
	/**
	 * These file-type values go into the filetype= import option. NONFILE makes the CASDATA load
	 * step leave out importoptions entirely.
	 */
	public static final String FILE_TYPE_AUTO = "AUTO"; 
	public static final String FILE_TYPE_BASESAS = "BASESAS"; 
	public static final String FILE_TYPE_CSV = "CSV";
	public static final String FILE_TYPE_DTA = "DTA";
	public static final String FILE_TYPE_EXCEL = "EXCEL"; 
	public static final String FILE_TYPE_FMT = "FMT";
	public static final String FILE_TYPE_HDAT = "HDAT";
	public static final String FILE_TYPE_JMP = "JMP";
	public static final String FILE_TYPE_SPSS = "SPSS";
	public static final String FILE_TYPE_XLS = "XLS";
	public static final String FILE_TYPE_NONFILE = "NONFILE";
	/**
	 * The replace type decides whether the target is dropped first (REPLACE), whether the DATA
	 * load appends, and whether the save step adds the replace keyword.
	 */
	public static final String REPLACE_TYPE_NONE = "NONE";
	public static final String REPLACE_TYPE_REPLACE = "REPLACE";
	public static final String REPLACE_TYPE_APPEND = "APPEND";
	
	/**
	 * Starts as CASDATA, so a new transform expects a caslib file source until a data source is
	 * attached.
	 */
	public String loadType = SOURCE_TYPE_CASDATA;
	/**
	 * When the casSource file extension equals this value without regard to case, isBaseSASFile
	 * returns true and the CASDATA load step leaves out the vars= option.
	 */
	public static final String CAS_LIBRARY = "CAS.LIBRARY";
	public static final String CAS_SOURCE = "CAS.SOURCE"; 
	public static final String EXISTING_SESSREF = "&_SESSREF_.";
	public static final String FILE_TYPE_BASESAS_EXTENSION = "sas7bdat";
	
	/**
	 * These are the plain transform settings behind the undoable getters and setters. Each is null
	 * until set, except where the constructor or loadFromOMR gives it a default.
	 */
	private String inCasLib;
	private String inCasLibType;
	private String casSource;
	private String externalFile;
	private String externalFileType;
	private String replaceType;
	/**
	 * Starts false at field initialization, then the constructor sets it to true, so a new
	 * transform saves its target table by default.
	 */
	private boolean bPersistTargetTable;
	private String importOptions;
	private String dataSourceOptions;
	private String saveOptions;
	private String loadStmtOptions;

	/**
	 * Holds the row selectors. Only element 0 is used, through getRowSelector.
	 */
	private ModelList m_lRowSels;


	/**
	 * Builds fresh group-by and order-by objects and the row-selector list. A default row selector
	 * is added only for new objects, because loadFromOMR supplies or creates one for stored
	 * objects.
	 */
	public CASLoaderTransformModel(String sID, IModel model)
	{
		super(sID, model);

		// These fields are assigned directly, which bypasses setGroupBy and setOrderBy, so no undo
		// edit, event or notify-listener registration happens here. loadFromOMR later replaces
		// both objects through the setters.
		m_groupBy = getModel().getObjectFactory().createNewSQLGroupBy(getID());      	
		m_orderBy = getModel().getObjectFactory().createNewSQLOrderBy(getID());  

		// The two event IDs and the persistence type are passed straight to ModelList. The list
		// subclass also wires each added selector to this transform.
		m_lRowSels = new cRowSelectorList(this,
				   new String[]{"RowSelector:RowSelectorAdded", 
                   "RowSelector:RowSelectorRemoved"},
		           3,
		           IRowSelector.class);
		// Only a new transform gets a default row selector here. For a stored one, loadFromOMR
		// loads the saved selectors or adds a default if none exist.
		if (isNew())
		{
			IRowSelector rowSel = getModel().getObjectFactory().createNewRowSelector(getID());
			m_lRowSels.add(rowSel);
		}

		// These defaults go through the setters, so they fire change events like any other change.
		// Persist becomes true because the field starts as false.
		this.setExternalFileType(FILE_TYPE_AUTO);
		this.setPersistTarget(true);

		// Setting NONE here also runs fixReplaceType. With the default CASDATA load type, that
		// disconnects any source table the transform already has.
		setReplaceType(REPLACE_TYPE_NONE);

	}

	/**
	 * overriden because when we add a data source, we need to set our
	 * load type to data and point the row selector at the new source
	 */
	protected void postAddDataSource(IDataObject source)
	{
		// The compound undoable groups the base add, the load-type switch and the row-selector
		// changes, so a single undo reverses all of them. The finally block closes the group even
		// if a step throws.
		startCompoundUndoable();
		try
		{
			// The base class attaches the source first, so getSourceTable returns it when
			// updateRowSelectorTarget runs just below.
			super.postAddDataSource(source);
			// The load type is switched only if it differs, which avoids a redundant undo entry.
			// setLoadType itself also runs updateRowSelectorTarget and fixReplaceType.
			if (!SOURCE_TYPE_DATA.equals(getLoadType()))
				setLoadType(SOURCE_TYPE_DATA);
			// This runs whether or not the load type changed, so the row selector points at the
			// current first source table.
			updateRowSelectorTarget();

            IRowSelector	rowSelector = getRowSelector();

            if (rowSelector != null)
			{
                // This assumes the added source is an ITable. The row selector is pointed at the
                // new table directly, even if updateRowSelectorTarget already chose the first
                // source.
                rowSelector.setTable((ITable)source);

                // let the row selector expression resolve its column
                // references against the columns of the new source table
                IColumn [] aCols = ((ITable)source).getColumns();
                for (int nIndex = 0; nIndex < aCols.length; nIndex++)
                {
                    IExpression exprs = rowSelector.getExpression();
                    if (exprs != null)
                    {
                        exprs.replaceColumn(null, aCols[nIndex]);
                    }
                }
			}
		}
		finally
		{
			endCompoundUndoable();
		}
	}

	/**
	 * the new target may now be set to a real value, update the row selector's table
	 */
	protected void postAddDataTarget(IDataObject target)
	{
		// Once the base class has attached the target, the row selector can be aimed at it when
		// the load type is CASDATA.
		super.postAddDataTarget(target);
		updateRowSelectorTarget();
	}

	/**
	 * Picks the table the row-selector filter is written against: the target table for CASDATA and
	 * the first source table for DATA. For FILE, or any other load type, the selector's table is
	 * left unchanged. Either table may be null when none is connected.
	 */
	private void updateRowSelectorTarget()
	{
		IRowSelector rowSelector = getRowSelector();
		if (null != rowSelector)
		{
			if (SOURCE_TYPE_CASDATA.equals(getLoadType()))
			{
				rowSelector.setTable(getTargetTable());
			}
			else if (SOURCE_TYPE_DATA.equals(getLoadType()))
			{
				rowSelector.setTable(getSourceTable());
			}
		}
	}

	/**
	 * the new target may now be set to null, update the row selector's table
	 */
	protected void postRemoveDataTarget(IDataObject target)
	{
		// Runs after the base removal, so for CASDATA the row selector moves to the next target,
		// or to null when no target is left.
		super.postRemoveDataTarget(target);
		updateRowSelectorTarget();
	}

	/**
	 * Lists the file types shown for an external file. This list is the same as getFileTypes but
	 * without NONFILE.
	 */
	public String[] getExternalFileTypes()
	{
    return new String[]{FILE_TYPE_AUTO, FILE_TYPE_BASESAS, FILE_TYPE_CSV, FILE_TYPE_DTA, FILE_TYPE_EXCEL, FILE_TYPE_FMT, FILE_TYPE_HDAT, FILE_TYPE_JMP, FILE_TYPE_SPSS, FILE_TYPE_XLS};
	}
	
	/**
	 * Lists the same file types plus NONFILE, which lets a caller turn off the importoptions
	 * clause in the CASDATA load step.
	 */
	public String[] getFileTypes()
	{
		return new String[]{FILE_TYPE_AUTO, FILE_TYPE_BASESAS, FILE_TYPE_CSV, FILE_TYPE_DTA, FILE_TYPE_EXCEL, FILE_TYPE_FMT, FILE_TYPE_HDAT, FILE_TYPE_JMP, FILE_TYPE_SPSS, FILE_TYPE_XLS, FILE_TYPE_NONFILE};
	}
	
  /**
   * Keeps the replace type and the source connection consistent with the load type. The calls can
   * recurse: setReplaceType(NONE) runs fixReplaceType again, which then finds NONE and stops. For
   * example, switching from DATA with APPEND to FILE resets the replace type to NONE and
   * disconnects the source table.
   */
  private void fixReplaceType()
  {
    // APPEND is only possible when the load type is DATA
    if (!SOURCE_TYPE_DATA.equals(getLoadType()) && REPLACE_TYPE_APPEND.equals(getReplaceType()))
      setReplaceType(REPLACE_TYPE_NONE);
    
    // an empty replace type defaults to NONE
    else if (StringUtils.isEmpty(getReplaceType()))
      setReplaceType(REPLACE_TYPE_NONE);

    // Disconnect source table if loadType is not DATA.
    if (!SOURCE_TYPE_DATA.equals(getLoadType())) {
      // Only the first source table is removed on each call. Non-DATA load types take their input
      // from the casSource or externalFile strings instead.
      IPhysicalTable table = getSourceTable();
      if (null != table){
        removeDataSource(table);
      }
    }
  }
  
  /**
   * @param value
   * Sets the desired type of loading which is to be performed
   */
	public void setLoadType(String value)
	{
		// The comparison is case-sensitive, so "data" and "DATA" count as a change here, even
		// though the code generator compares load types without regard to case.
		if (StringUtils.equals(loadType, value))
		{
			 return;
		}
		// The old value is captured before the assignment, so undo restores the previous load type
		// through this same setter. Undo therefore reruns the row-selector and replace-type
		// adjustments.
		if (isUndoSupported())
		{
				undoableEditHappened(new SetLoadStyleUndoable(loadType, value));
		}
		// The field is assigned before the event fires, so listeners that call getLoadType see the
		// new value.
		loadType = value;
		fireModelChangedEvent(LOAD_TYPE_CHANGED, value);
		// Called after the event, so the row selector follows the new load type, for example to
		// the target table for CASDATA.
		updateRowSelectorTarget();

    // adjust the replace type and source table to the new load type
    fixReplaceType();
	}

	public String getLoadType()
	{
		return this.loadType;
	}

	/**
	 * Records the change as undoable and fires PERSIST_TARGET_CHANGED. The getGeneratedCode method
	 * reads this flag to decide whether to emit the save step.
	 */
	public void setPersistTarget(boolean value)
	{
		// A repeated value returns early, so no duplicate undo entry or event is produced.
		if (bPersistTargetTable == value)
		{
			return;
		}

		if (isUndoSupported())
		{
			undoableEditHappened(new SetPersistTargetUndoable(bPersistTargetTable, value));
		}

		// This is assigned before the event fires, so the event carries the new value and the
		// getter already returns it.
		bPersistTargetTable = value;

		fireModelChangedEvent(PERSIST_TARGET_CHANGED, bPersistTargetTable);
	}
	
	public boolean getPersistTarget()
	{
		return bPersistTargetTable;
	}

	/**
	 * The FILE load quotes this path with getQuotedIdentifier. It also decides
	 * isFileSourceSelected, so an empty or null path leaves a FILE transform incomplete.
	 */
	public void setExternalFile(String value)
    {
        if (StringUtils.equals(externalFile, value))
        {
           return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new SetExternalFileUndoable(externalFile, value));
        }
        externalFile = value;
        fireModelChangedEvent(EXTERNAL_FILE_CHANGED, value);
    }
		
	public String getExternalFile()
	{
		return this.externalFile;
	}
	
	/**
	 * The comparison is case-sensitive. The stored value is emitted verbatim as the filetype in
	 * the FILE load step, and in the CASDATA step unless it is NONFILE.
	 */
	public void setExternalFileType(String value)
    {
        if (StringUtils.equals(externalFileType, value))
        {
            return;
        }

        if (isUndoSupported())
        {
            undoableEditHappened(new SetExternalFileTypeUndoable(externalFileType, value));
        }
        
        externalFileType = value;
        fireModelChangedEvent(EXTERNAL_FILE_TYPE_CHANGED, value);
    }

	public String getExternalFileType()
	{
		return this.externalFileType;
	}
	
	/**
	 * Every change, including undo and redo, goes through fixReplaceType after the event. So an
	 * APPEND set while the load type is not DATA is immediately reset to NONE.
	 */
	public void setReplaceType(String value)
    {
        if (StringUtils.equals(replaceType, value))
        {
            return;
        }

        if (isUndoSupported())
        {
            undoableEditHappened(new SetReplaceTypeUndoable(replaceType, value));
        }
        
        // The value is stored before fixReplaceType runs, because that method reads it back
        // through getReplaceType.
        replaceType = value;
        fireModelChangedEvent(REPLACE_TYPE_CHANGED, value);
        // An empty value is normalized here. For example, setReplaceType("") stores "", fires the
        // event, then fixReplaceType calls setReplaceType(NONE).
        fixReplaceType();
    }

	public String getReplaceType()
	{
		return this.replaceType;
	}

	/**
	 * Uses the same resource string as getDefaultName.
	 */
	public String getDisplayType()
	{
		return RB.getStringResource("CASLoaderTransformModel.Name.txt");
	}

	/**
	 * Adds three checks to the base completeness: no CAS source tables, at least one recognized
	 * CAS target, and a source that matches the load type. For example, a DATA load with no source
	 * table fails the third check.
	 */
	public boolean isComplete()
	{
	   boolean complete = super.isComplete();
	   if (complete)
	   {
		   // isValidSource starts true and is cleared only when a CAS source table is found.
		   // isSourceSelected starts false, so an unrecognized load type stays incomplete.
		   boolean isValidSource = true, isValidTarget = true, isSourceSelected = false;
		   // Source tables should not be CAS tables
		   if (this.getAreAnySourcesCASTables())
		      isValidSource = false;
		   // Target tables should always be CAS tables
		   isValidTarget = this.getAreAnyTargetsCASTables();

		   // True if and only if the load type matches the selected source	   
		   isSourceSelected = (this.getLoadType().equalsIgnoreCase(SOURCE_TYPE_CASDATA) && this.isCasSourceSelected()) || (this.getLoadType().equalsIgnoreCase(SOURCE_TYPE_DATA) && this.isTableSourceSelected()) || 
		                      (this.getLoadType().equalsIgnoreCase(SOURCE_TYPE_FILE) && this.isFileSourceSelected());
		   
		   // All three conditions must hold. Each failing one has a matching message in
		   // getReasonsIncomplete.
		   complete = isValidSource && isValidTarget && isSourceSelected;
	   }
	   return complete;
	}
	
	/**
	 * 
	 * @return boolean
	 * Returns true if a physical CAS source table is found before any non-physical source table;
	 * returns False for zero source tables
	 */
    public boolean getAreAnySourcesCASTables() {
	    // The scan stops at the first decision: a CAS physical table gives true, and any
	    // non-physical table gives false, even if a CAS table comes later in the array.
	    ITable[] tables = this.getSourceTables();
	    for (ITable table : tables) {
	        if (table instanceof IPhysicalTable) {
	            if (((IPhysicalTable) table).getDBMSType() instanceof CASType) {
	                return true;
	            }
	        } else {
	            return false;
	        }
	    }
	    return false;
	}
	
    /**
     * Returning false stops the base class from treating a missing source as incomplete. CASDATA
     * and FILE loads have no source table; their input comes from string settings that isComplete
     * checks.
     */
    protected boolean doesNoSourcesMeanIncomplete() {
        return false;
    }
    
    /**
     * Column mappings are not required either, because the DATA load keeps the target's columns by
     * name instead of using mappings.
     */
    protected boolean doesNoMappingsMeanIncomplete() {
        return false;
    }
	
	/**
	 * Adds one message for each failed check in isComplete, on top of the base reasons. At most
	 * one of the three load-type messages can appear, because only one load type matches.
	 */
	public List getReasonsIncomplete()
	{
	    List lst = super.getReasonsIncomplete();
	    // A source table of CAS type is reported as a reason, since this transform loads into CAS
	    // rather than from it.
	    if (this.getAreAnySourcesCASTables()) {
	        lst.add(RB.getStringResource("CASLoaderTransformModel.SourceCASTables.txt"));
	    }
	    if (this.getAreAnyTargetsCASTables() == false) {
	        lst.add(RB.getStringResource("CASLoaderTransformModel.NoCASTables.txt"));
	    }
	    // Each load-type check pairs the type with its own selection test: CASDATA needs a
	    // casSource, DATA needs a named source table, and FILE needs an external file.
	    if (this.getLoadType().equalsIgnoreCase(SOURCE_TYPE_CASDATA) && this.isCasSourceSelected() == false) {
	        lst.add(RB.getStringResource("CASLoaderTransformModel.NoCASSource.txt"));
	    }
	    if (this.getLoadType().equalsIgnoreCase(SOURCE_TYPE_DATA) && this.isTableSourceSelected() == false) {
	        lst.add(RB.getStringResource("CASLoaderTransformModel.NoTableSource.txt"));
	    }
	    if (this.getLoadType().equalsIgnoreCase(SOURCE_TYPE_FILE) && this.isFileSourceSelected() == false) {
	        lst.add(RB.getStringResource("CASLoaderTransformModel.NoFileSource.txt"));
	    }
	   return lst;
	}
	
	/**
	 * 
	 * @return boolean
	 * Returns true if a physical CAS target table is found before any non-physical target table;
	 * returns False for zero target tables
	 */
    public boolean getAreAnyTargetsCASTables() {
	    // Works like getAreAnySourcesCASTables but over the targets. The result is the target-side
	    // condition in both isComplete and getReasonsIncomplete.
	    ITable[] tables = this.getTargetTables();
	    for (ITable table : tables) {
	        if (table instanceof IPhysicalTable) {
	            if (((IPhysicalTable) table).getDBMSType() instanceof CASType) {
	                return true;
	            }
	        } else {
	            return false;
	        }
	    }
	    return false;
	}
	
	/**
	 * Returns the same text as getDisplayType.
	 */
	protected String getDefaultName()
	{
		return RB.getStringResource("CASLoaderTransformModel.Name.txt");
	}
	
	/**
	 * Returns the fixed name ARM_DISPLAY_NAME, not a localized string.
	 */
	public String getAbsoluteName()
	{
		return ARM_DISPLAY_NAME;
	}
	
	protected String getTransformRole()
	{
		return TRANSFORMATION_ROLE;
	}

	protected String getTransformClass()
	{
		return TRANSFORMATION_CLASS;
	}

	/**
	 * This static form lets a caller get the transform type ID without an instance. It returns the
	 * same value as getTransformClass.
	 */
	public static String getTransformTypeID()
	{
		return TRANSFORMATION_CLASS;
	}

    /**
     * This is the input caslib that the CASDATA load emits as incaslib. Null emits nothing between
     * the quotes.
     */
    public String getInCasLib()
    {
        return inCasLib;
    }

    /**
     * The comparison ignores case, so changing only the case (for example "casuser" to "CASUSER")
     * is dropped without an event or undo entry. The same applies to every options setter that
     * follows.
     */
    public void setInCasLib(String casLibrary)
    {
        // StringUtils.equalsIgnoreCase treats two nulls as equal, so setting null over null also
        // returns early.
        if (StringUtils.equalsIgnoreCase(inCasLib,casLibrary))
        {
           return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new SetCASLibraryUndoable(inCasLib, casLibrary));
        }
        inCasLib = casLibrary;
        fireModelChangedEvent(CAS_LIBRARY_CHANGED, casLibrary);
    }
    
    /**
     * This caslib type is stored and persisted but not read by code generation.
     */
    public String getInCasLibType()
    {
        return inCasLibType;
    }

    public void setInCasLibType(String inCasLibType)
    {
        if (StringUtils.equalsIgnoreCase(this.inCasLibType, inCasLibType))
        {
           return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new SetCASLibraryTypeUndoable(this.inCasLibType, inCasLibType));
        }
        this.inCasLibType = inCasLibType;
        fireModelChangedEvent(CAS_LIBRARY_TYPE_CHANGED, inCasLibType);
    }

    public String getCasSource()
    {
        return casSource;
    }

    /**
     * The source file name inside the input caslib. It feeds isCasSourceSelected, isBaseSASFile,
     * and the quoted casdata= value.
     */
    public void setCasSource(String casSource)
    {
        if (StringUtils.equalsIgnoreCase(this.casSource,casSource))
        {
           return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new SetCASSourceUndoable(this.casSource, casSource));
        }
        this.casSource = casSource;
        fireModelChangedEvent(CAS_SOURCE_CHANGED, casSource);
   }
    
    /**
     * Free text appended after the filetype inside importoptions=(...). It is used by both the
     * CASDATA and FILE loads.
     */
    public String getImportOptions()
    {
        return importOptions;
    }

    public void setImportOptions(String importOptions)
    {
        if (StringUtils.equalsIgnoreCase(this.importOptions,importOptions))
        {
           return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new SetImportOptionsUndoable(this.importOptions, importOptions));
        }
        this.importOptions = importOptions;
        fireModelChangedEvent(IMPORT_OPTIONS_CHANGED, importOptions);
   }
    
    /**
     * Free text wrapped in datasourceoptions=(...). It is used by the CASDATA and DATA loads.
     */
    public String getDataSourceOptions()
    {
        return dataSourceOptions;
    }

    public void setDataSourceOptions(String dataSourceOptions)
    {
        if (StringUtils.equalsIgnoreCase(this.dataSourceOptions,dataSourceOptions))
        {
           return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new SetDataSourceOptionsUndoable(this.dataSourceOptions, dataSourceOptions));
        }
        this.dataSourceOptions = dataSourceOptions;
        fireModelChangedEvent(DATA_SOURCE_OPTIONS_CHANGED, dataSourceOptions);
   }
    
    /**
     * Free text emitted verbatim as an extra line in the save step.
     */
    public String getAdditionalSaveOptions()
    {
        return saveOptions;
    }

    public void setAdditionalSaveOptions(String saveOptions)
    {
        if (StringUtils.equalsIgnoreCase(this.saveOptions,saveOptions))
        {
           return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new SetSaveOptionsUndoable(this.saveOptions, saveOptions));
        }
        this.saveOptions = saveOptions;
        fireModelChangedEvent(SAVE_OPTIONS_CHANGED, saveOptions);
   }
    
    /**
     * Free text appended verbatim as the last line of every load statement, just before the
     * semicolon.
     */
    public String getLoadStatementOptions()
    {
        return loadStmtOptions;
    }

    public void setLoadStatementOptions(String loadStmtOptions)
    {
        if (StringUtils.equalsIgnoreCase(this.loadStmtOptions,loadStmtOptions))
        {
           return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new SetLoadOptionsUndoable(this.loadStmtOptions, loadStmtOptions));
        }
        this.loadStmtOptions = loadStmtOptions;
        fireModelChangedEvent(LOAD_STMT_OPTIONS_CHANGED, loadStmtOptions);
   }

    /**
     * Returns the physical table that is assigned to the output side (target)
     * 
     * @return IPhysicalTable 
     */
    public IPhysicalTable getTargetTable() 
    {
      // This casts the first target to IPhysicalTable. It returns null when there are no targets,
      // and getGeneratedCode then cannot resolve a table name.
      return (getTargetTables() != null && getTargetTables().length > 0) ? (IPhysicalTable)getTargetTables()[0] : null;
    }
    
    /**
     * Returns the table name to be used for the specified target table
     * @param target IPhysicalTable to use
     * @throws RemoteException,MdException,BadLibraryDefinitionException,BadServerDefinitionException,CodegenException,ServerException
     * @return String 
     */
    public String getTargetTableName(IPhysicalTable target) throws RemoteException,MdException,BadLibraryDefinitionException,BadServerDefinitionException,CodegenException,ServerException 
    {
      // Builds the optional tag prefix and the DBMS table name. For example, a CAS target with tag
      // "T1" and table name "SALES" gives "T1.SALES", while an empty tag gives just "SALES".
      StringBuffer targetTableName = new StringBuffer();
      
      // Add Tag info if available
      if (target.getDBMSType() instanceof CASType) {
        // The tag comes from the CAS type for the library the job uses. Non-CAS targets skip this
        // step and get only the plain table name.
        String tagOption = ((CASType)target.getDBMSType()).getTag(target.getLibraryForUseInJob());
      
        if (StringUtils.isNotEmpty(tagOption)) { 
          targetTableName.append(tagOption).append(".");
        }
      }
      
      // Add the table name option
      targetTableName.append(target.getDBMSTableName(false));
     
      return targetTableName.toString();
    }
    
    /**
     * Returns the identifier (table, etc.) to be used quoted as necessary
     * @param identifier String to use
     * @throws RemoteException,MdException,BadLibraryDefinitionException,BadServerDefinitionException,CodegenException,ServerException
     * @return String 
     */
    public String getQuotedIdentifier(String identifier) throws RemoteException,MdException,BadLibraryDefinitionException,BadServerDefinitionException,CodegenException,ServerException 
    {
      // Wraps the trimmed text in single quotes unless it contains a single quote, in which case
      // it uses double quotes. For example, " sales " becomes 'sales', and O'Neil becomes
      // "O'Neil". Embedded double quotes are not escaped.
      StringBuffer quotedIdentifier = new StringBuffer();
      
      if (identifier.contains("'")) {
        quotedIdentifier.append("\"").append(identifier.trim()).append("\"");
      } else {
        quotedIdentifier.append("'").append(identifier.trim()).append("'");
      }
     
      return quotedIdentifier.toString();
    }
    
    /**
     * Returns the physical table that is assigned to the input side (source)
     * 
     * @return IPhysicalTable 
     */
    public IPhysicalTable getSourceTable() 
    {
      // Mirrors getTargetTable for the input side. The DATA load and isTableSourceSelected both
      // depend on this first-source rule.
      return (getSourceTables() != null && getSourceTables().length > 0) ? (IPhysicalTable)getSourceTables()[0] : null;
    }
    
    /**
     * Builds the whole step in order: optional session setup, optional drop, one load for the load
     * type, optional save, then session teardown. A target table must be connected, because its
     * library, server and options are read without null checks.
     */
    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean validate) 
    throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
      // The base class adds its code to the segment first, so this step's code follows it in the
      // same segment.
      super.getGeneratedCode(codeSegment, validate);
    	
      // TARGET
      // -----------------------------

      // Get the target table
      IPhysicalTable target = getTargetTable();
    
      // Get the target table name
      String targetTableName = getTargetTableName(target);
      // The table name is quoted once and reused by the drop, load and save steps, so all three
      // refer to the same casout name.
      String quotedTargetTableName = getQuotedIdentifier(targetTableName);
      
      // Get the host and port
      String host = target.getDatabaseServer().getHost();
      // The host and port are used only when a new CAS session is created below.
      int port = target.getDatabaseServer().getPort();
      
      // Replace type option
      String replaceType = this.getReplaceType();
      
      // Persist target option
      boolean isPersistTarget = this.getPersistTarget();
     
      // Get CASLIB option
      IProperty outCasLibProp = target.getLibraryForUseInJob().findOption("CASLIB");
      // Stays empty when the target library has no CASLIB option, so outcaslib="" is emitted.
      String outCasLib = "";
      if (outCasLibProp != null) {
        outCasLib = outCasLibProp.getDefaultValue();
      }
    
      // Get Sort options
      String groupByColumns = "";
      // Both stay empty for FILE loads. The order-by list is built only after a non-empty
      // group-by, so orderby never appears without groupby.
      String orderByColumns = "";
      
      // Group by and order by are only valid on loadtype casdata or data
      if (this.getLoadType().equalsIgnoreCase(SOURCE_TYPE_CASDATA) || this.getLoadType().equalsIgnoreCase(SOURCE_TYPE_DATA)) {
        // Do we have a group by clause
        IGroupBy groupByClause = this.getGroupBy();
        if (groupByClause != null) {
        	
          // Each group-by column name is quoted and the names are joined with spaces. For example,
          // region and year give 'region' 'year'.
          IColumn[] aGroupByCols = groupByClause.getColumnObjects();
     
          StringBuffer cols = new StringBuffer();
          for (int i = 0; i < aGroupByCols.length; i++)
          {
            cols.append(getQuotedIdentifier(aGroupByCols[i].getName())).append(" ");
          }
          groupByColumns = cols.toString().trim();
        }
       
        // Do we also have an order by clause
        if (StringUtils.isNotEmpty(groupByColumns))
        {
          IOrderBy orderByClause = this.getOrderBy();
          if (orderByClause != null) {
            
            // temporarily switch the syntax type while reading the columns
            int iOldType = orderByClause.getSyntaxType();
            // The syntax type is switched only while the columns are read. The finally block
            // restores the stored setting even if quoting a column throws.
            orderByClause.setSyntaxType(2);
            try
            {
              IColumn[] aOrderByCols = orderByClause.getColumnObjects();
              
              StringBuffer cols = new StringBuffer();
              for (int i = 0; i < aOrderByCols.length; i++)
              {
                cols.append(getQuotedIdentifier(aOrderByCols[i].getName())).append(" ");
            }
            // Trimming removes the trailing space added after the last column.
            orderByColumns = cols.toString().trim();
          }
          finally
          {
            // set it back to its original value
            orderByClause.setSyntaxType(iOldType);
          }
        }
       }
      }
    
      // Get label option
      String labelOption = target.getDescription();
    
      // Get target options from table options
      String promoteOption = "";
      // These defaults apply when the target has no table-option object: no promote, compress or
      // duplicate, and zero copies, which leaves copies= out of the generated code.
      String compressOption = "";
      String copiesOption = "";
      String duplicateOption = "";
      boolean isPromoteOption = false;
      boolean isCompressOption = false;
      boolean isDuplicateOption = false;
      int numCopiesOption = 0;
      
      // The false argument is passed as-is to the base lookup. A null result keeps every option at
      // its default.
      ITransformTableOptions targetOptions = this.getTableOptionObject(target, false);
      if (targetOptions != null) {
        
        // Get promote option
        promoteOption = targetOptions.getOptionModel().findDefinition(OPTION_NAME_PROMOTE).getValue().toString();
        // Only the text YES, in any case, turns the option on. Values such as NO or empty leave it
        // off.
        if (promoteOption.equalsIgnoreCase(OPTION_VALUE_YES)) {
          isPromoteOption = true;
        }
        
        // Get compress option
        compressOption = targetOptions.getOptionModel().findDefinition(OPTION_NAME_COMPRESS).getValue().toString();
        if (compressOption.equalsIgnoreCase(OPTION_VALUE_YES)) {
          isCompressOption = true;
        }

        // Get duplicate option
        duplicateOption = targetOptions.getOptionModel().findDefinition(OPTION_NAME_DUPLICATE).getValue().toString();
        if (duplicateOption.equalsIgnoreCase(OPTION_VALUE_YES)) {
          isDuplicateOption = true;
        }

        // Get copies option
        Object copies = targetOptions.getOptionModel().findDefinition(OPTION_NAME_COPIES).getValue();
        // Copies is read separately because its value may be null. A non-numeric value leaves
        // copiesOption empty and numCopiesOption at 0. For example, "2" gives copies=2.
        if (copies != null) {
          copiesOption = targetOptions.getOptionModel().findDefinition(OPTION_NAME_COPIES).getValue().toString();
        }
        if (NumberUtils.isNumber(copiesOption)) {
          numCopiesOption = Integer.parseInt(copiesOption);
        }
      }
      
      // Did we establish a session?
      String sessRef = "";  
    
      // Check if a session has already been established   
      boolean isSessref = target.getLibraryForUseInJob().isSessref(target.getLibraryForUseInJob());
    
      // Do we need to create a new session
      if (isPromoteOption || !isSessref) {
    
        // Establish session
    	sessRef = codeSegment.getCasSessRefUnique();    
        // A new session is created when promote is on or when the library has no session
        // reference. The current reference is saved first, so it can be restored after the
        // terminate at the end.
        codeSegment.addCommentLine("Save CAS session reference");
        codeSegment.genSaveCasSessionRef();
        codeSegment.addCommentLine("Create CAS session");
        // sessRef is the unique name the segment supplied. The load and save steps below all run
        // under this session.
        codeSegment.genCreateCasSession(sessRef, host, port);
      } else {
        // Use existing session
        sessRef = StringUtils.upperCase(target.getLibraryForUseInJob().getSessref(target.getLibraryForUseInJob()));
      }
      
      // Perform drop or replace operation if requested
      if (replaceType.equalsIgnoreCase(REPLACE_TYPE_REPLACE)) {
        // The REPLACE match ignores case. NONE and APPEND skip the drop, so APPEND keeps the
        // existing rows.
        codeSegment.addCommentLine("Replace target table requested: Drop session table");
        // drop table(!) on session
        codeSegment.genCasutilDropTable(
        sessRef, // sessionName
        quotedTargetTableName, // quotedTableName
        outCasLib, // outCASLib
        true); // quiet 
        
        // When promote is on, a second quiet drop is emitted with the same arguments.
        if (isPromoteOption) {
          codeSegment.addCommentLine("Replace target table requested: Drop global table");
            // drop table(!) on global
            codeSegment.genCasutilDropTable(
            sessRef, // sessionName
            quotedTargetTableName, // quotedTableName
            outCasLib, // outCASLIB
            true); // quiet
        }
      }
    
      // LOAD based on Load type specified
      if (this.getLoadType().equalsIgnoreCase(SOURCE_TYPE_CASDATA)) {
        // Exactly one load branch runs. A load type matching none of the three emits no load,
        // though the session and save steps still run.
        this.genCasutilLoadCasData(
            codeSegment,
            outCasLib, 
            sessRef, 
            quotedTargetTableName, 
            labelOption, 
            numCopiesOption, 
            isPromoteOption,
            groupByColumns,
            orderByColumns);
      } else if (this.getLoadType().equalsIgnoreCase(SOURCE_TYPE_DATA)) {
        // Only the DATA load gets compress, duplicate and the replace type, because it is the only
        // step that emits compress, repeat and append.
        this.genCasutilLoadData(
            codeSegment,
            outCasLib, 
            sessRef, 
            quotedTargetTableName, 
            labelOption, 
            isPromoteOption, 
            isCompressOption, 
            isDuplicateOption, 
            numCopiesOption,
            replaceType,
            groupByColumns,
            orderByColumns);
        
      } else if (this.getLoadType().equalsIgnoreCase(SOURCE_TYPE_FILE)) {
        // The FILE load takes no sort columns; groupByColumns and orderByColumns are always empty
        // for this type anyway.
        this.genCasutilLoadFile(
            codeSegment,
            outCasLib, 
            sessRef, 
            quotedTargetTableName, 
            labelOption, 
            isPromoteOption, 
            numCopiesOption);
      }
    
      // Save the target table if requested
      if (isPersistTarget) {
        // outCasLib is passed as both the incaslib and the outcaslib, so the table is saved within
        // the target caslib.
        this.genCasutilSaveCasData(
            codeSegment,
            outCasLib, 
            outCasLib, 
            sessRef, 
            quotedTargetTableName, 
            replaceType);
      }
      
      // Are we done with session yet?
      if (isPromoteOption || !isSessref) {
        // Close session
        codeSegment.addCommentLine("Terminate CAS session");
        // Uses the same condition as the session setup, so every session created here is
        // terminated, and the saved reference is restored afterwards.
        codeSegment.genTerminateCasSession(sessRef);
        codeSegment.addCommentLine("Re-set CAS session reference");
        codeSegment.genResetCasSessionRef();
      }
      
      return codeSegment;
    }
    
    /**
     * Generates code for LOAD from CAS DATA source
     * @param codeSegment ICodeSegment to use
     * @param outCasLib String to use
     * @param sessRef String to use
     * @param quotedTargetTableName String to use
     * @param labelOption String to use
     * @param numCopiesOption int to use
     * @param isPromoteOption boolean to use
     * @throws RemoteException,MdException,CodegenException,BadLibraryDefinitionException,BadServerDefinitionException,ServerException
     * @return ICodeSegment 
     */
    private ICodeSegment genCasutilLoadCasData(
        ICodeSegment codeSegment, 
        String outCasLib,
        String sessRef,
        String quotedTargetTableName,
        String labelOption,
        int numCopiesOption,
        boolean isPromoteOption,
        String groupByColumns,
        String orderByColumns) 
      throws RemoteException, MdException, CodegenException, BadLibraryDefinitionException, 
             BadServerDefinitionException, ServerException
      {
        
      // Get all the specific option values to be used
      String casSource = this.getCasSource();
      // The casdata= value is quoted with the same rule as table names. A null casSource is not
      // handled before getQuotedIdentifier is called.
      String quotedCasSource = this.getQuotedIdentifier(casSource);
      String inCasLib = this.getInCasLib();
      String importOptions = this.getImportOptions();
      String dataSourceOptions = this.getDataSourceOptions();
      String loadStmtOptions = this.getLoadStatementOptions();
      
    // Get filter
    String expression;
    // Stays empty when there is no row selector, no expression, or only an empty expression, and
    // then no where= line is written.
    String whereClause = "";
    IRowSelector rowSelector = getRowSelector();
    if (rowSelector != null) {
      ITextExpression textExpression = rowSelector.getExpression();
        if (textExpression != null) {
          // Non-SQL syntax is requested before the text is read, because the filter is emitted as
          // a where= option, not inside SQL.
          textExpression.setUseSQLSyntax(false);
          expression = textExpression.getText(codeSegment.getCurrentServer(), codeSegment.isQuoting());
          if (StringUtils.isNotEmpty(expression)) {
            // The filter goes inside a double-quoted where= value, so each double quote is
            // doubled. For example, name = "A" becomes name = ""A"".
            whereClause = expression.trim().replaceAll("\"", "\"\"");
        }
      }
    } 

    // Get the target columns to be used for generting the VARS option
    IPhysicalTable target = getTargetTable();
    // Lists four target columns on each line, with continuation lines indented seven spaces, for
    // the vars= option.
    String vars = this.getCasutilVarsOption(target, 4, 7);
  	
    codeSegment.addCommentLine("PROC CASUTIL: LOAD CASDATA");
    // The caslib names are written inside double quotes as given. The session reference is written
    // bare.
    codeSegment.addSourceCode("proc casutil incaslib=")
         .addSourceCode("\"");
    codeSegment.addSourceCode(inCasLib);
    codeSegment.addSourceCode("\"")
         .addSourceCode(" outcaslib=")
         .addSourceCode("\"");
    codeSegment.addSourceCode(outCasLib);
    codeSegment.addSourceCode("\"")
         .addSourceCode(" sessref=")
         .addSourceCode(sessRef)
         .addSourceCode(";")
         .newLine()
         .indent(4)
         .space(1)
         .addSourceCode("load casdata=")
         .addSourceCode(quotedCasSource)
         .newLine()
         .space(1)
         .addSourceCode("casout=")
         .addSourceCode(quotedTargetTableName);
    // This reads the field directly. Any file type other than NONFILE adds an importoptions
    // clause, with the extra import options after a comma.
    if (!this.externalFileType.equalsIgnoreCase(FILE_TYPE_NONFILE)) {
      codeSegment.newLine()
         .space(1)
         .addSourceCode("importoptions=(filetype=")
         .addSourceCode("\"")
         .addSourceCode(this.externalFileType)
         .addSourceCode("\"");
      // Import options are added only inside importoptions, so they are dropped when the file type
      // is NONFILE.
      if (StringUtils.isNotEmpty(importOptions)) {
        codeSegment.addSourceCode(",")
         .space(1)
         .addSourceCode(importOptions);
      }
      codeSegment.addSourceCode(")");
       }
    // Each optional clause starts on its own line, indented one space past the current indent.
    if (StringUtils.isNotEmpty(dataSourceOptions)) {
      codeSegment.newLine()
        .space(1)
        .addSourceCode("datasourceoptions=(")
        .addSourceCode(dataSourceOptions)
        .addSourceCode(")");
    }
    // Zero or a negative value leaves copies= out.
    if (numCopiesOption > 0) {
      codeSegment.newLine()
        .space(1)
        .addSourceCode("copies=" + String.valueOf(numCopiesOption));
    }
    if (isPromoteOption) {
      codeSegment.newLine()
        .space(1)
        .addSourceCode("promote");
    }
    // The target's description is emitted as label= inside double quotes, with no escaping.
    if (StringUtils.isNotEmpty(labelOption)) {
      codeSegment.newLine()
        .space(1)
        .addSourceCode("label=")
        .addSourceCode("\"")
        .addSourceCode(labelOption)
        .addSourceCode("\"");
    }
    
    // orderby is nested under the groupby check, so it is written only alongside a groupby.
    if (StringUtils.isNotEmpty(groupByColumns)) {
      codeSegment.newLine()
        .space(1)
        .addSourceCode("groupby=(")
        .addSourceCode(groupByColumns)
        .addSourceCode(")");
      if (StringUtils.isNotEmpty(orderByColumns)) {
        codeSegment.newLine()
          .space(1)
          .addSourceCode("orderby=(")
          .addSourceCode(orderByColumns)
          .addSourceCode(")");
      }
    }
    
    
    // The where clause comes after the sort options and is already quote-doubled.
    if (StringUtils.isNotEmpty(whereClause)) {
      codeSegment.newLine()
        .space(1)
        .addSourceCode("where=")
        .addSourceCode("\"")
        .addSourceCode(whereClause)
        .addSourceCode("\"");
    }
    // vars= is left out when the configured file type is BASESAS, or when the casSource name ends
    // in sas7bdat, even if the file type is AUTO.
    if (StringUtils.isNotEmpty(vars)
        && !getExternalFileType().equalsIgnoreCase(FILE_TYPE_BASESAS) && !isBaseSASFile()) {
      codeSegment.newLine()
        .space(1)
        .addSourceCode("vars=(")
        .addSourceCode(vars)
        .addSourceCode(")");
    }
    // User load-statement options go last, so they can add to or follow any generated option.
    if (StringUtils.isNotEmpty(loadStmtOptions)) {
      codeSegment.newLine()
         .space(1)
         .addSourceCode(loadStmtOptions);
    }
    // Closes the load statement, drops back to the outer indent, ends the procedure, and leaves a
    // blank line before the next step.
    codeSegment.addSourceCode(";")
         .unIndent(4)
         .newLine()
         .addSourceCode("quit;")
         .newLine(2);
    
    return codeSegment;
  }
    
    /**
     * Generates code for LOAD from DATA source
     * @param codeSegment ICodeSegment to use
     * @param outCasLib String to use
     * @param sessRef String to use
     * @param quotedTargetTableName String to use
     * @param labelOption String to use
     * @param isPromoteOption boolean to use
     * @param isCompressOption boolean to use
     * @param isDuplicateOption boolean to use
     * @param numCopiesOption int to use
     * @param replaceType String to use
     * @throws RemoteException,MdException,CodegenException,BadLibraryDefinitionException,BadServerDefinitionException,ServerException
     * @return ICodeSegment 
     */
    private ICodeSegment genCasutilLoadData(
      ICodeSegment codeSegment, 
      String outCasLib,
      String sessRef,
      String quotedTargetTableName,
      String labelOption,
      boolean isPromoteOption,
      boolean isCompressOption,
      boolean isDuplicateOption,
      int numCopiesOption,
      String replaceType,
      String groupByColumns,
      String orderByColumns) 
        throws RemoteException, MdException, CodegenException, BadLibraryDefinitionException, 
               BadServerDefinitionException, ServerException
        {
        
      // Get the source table's name to be used
      IPhysicalTable source = getSourceTable();
      // This requires a connected source table. Its name is quoted as needed for the segment's
      // quoting mode.
      String sourceTableName = source.getFullNameQuotedAsNeeded(codeSegment);

      // Get all the specific option values to be used
      String dataSourceOptions = this.getDataSourceOptions();
      String whereClause = "";
      String loadStmtOptions = this.getLoadStatementOptions();

      // Get the target columns to be used for generting the KEEP option
      IPhysicalTable target = getTargetTable();
      // Only the target's columns are kept from the source, so source columns missing from the
      // target are dropped by keep=.
      List<IColumn> targetColumns = Arrays.asList(target.getColumns());
      
      // The column list is built with a fixed indent string. Whether names are quoted follows the
      // segment's quoting setting.
      String targetKeepList = codeSegment.makeColumnList(targetColumns, "           ", codeSegment.isQuoting());
      
    // Get filter
    String expression;
    // The same row-selector lookup as the CASDATA load, but the filter is wrapped as where=(...)
    // without doubling quotes, because it sits inside the data set option parentheses.
    IRowSelector rowSelector = getRowSelector();
    if (rowSelector != null) {
      ITextExpression textExpression = rowSelector.getExpression();
        if (textExpression != null) {
          textExpression.setUseSQLSyntax(false);
          expression = textExpression.getText(codeSegment.getCurrentServer(), codeSegment.isQuoting());
          if (StringUtils.isNotEmpty(expression)) {
            StringBuffer code = new StringBuffer();
        // For example, the expression age > 30 becomes where=(age > 30).
        code.append("where=").append("(").append(expression).append(")");
        whereClause = code.toString().trim(); 
        }
      }
    } 
      
    codeSegment.addCommentLine("PROC CASUTIL: LOAD DATA");
    // Unlike the other loads, there is no incaslib, because the input is a source table.
    codeSegment.addSourceCode("proc casutil outcaslib=")
         .addSourceCode("\"");
    codeSegment.addSourceCode(outCasLib);
    codeSegment.addSourceCode("\"")
         .addSourceCode(" sessref=")
         .addSourceCode(sessRef)
         .addSourceCode(";")
         .newLine()
         .indent(4)
         .space(1)
         .addSourceCode("load data=")
         .addSourceCode(sourceTableName)
         .addSourceCode("(keep=")
         .addSourceCode(targetKeepList);
     // The filter is added inside the same parentheses as keep=, so both apply to the source table
     // read.
     if (StringUtils.isNotEmpty(whereClause)) { 
      codeSegment.space(1)
         .addSourceCode(whereClause);
     }
    // This closes the data set options that were opened with (keep=.
    codeSegment.addSourceCode(")")
         .newLine()
         .space(1)
         .addSourceCode("casout=")
         .addSourceCode(quotedTargetTableName);
    if (StringUtils.isNotEmpty(dataSourceOptions)) {
      codeSegment.newLine()
        .space(1)
        .addSourceCode("datasourceoptions=(")
        .addSourceCode(dataSourceOptions)
        .addSourceCode(")");
      }
    // The duplicate option is written as repeat. When it is on, the groupby and orderby options
    // are left out further down.
    if (isDuplicateOption) {
      codeSegment.newLine()
         .space(1)
         .addSourceCode("repeat");
    }
    if (numCopiesOption > 0) {
      codeSegment.newLine()
         .space(1)
         .addSourceCode("copies=" + String.valueOf(numCopiesOption));
    }
    if (isCompressOption) {
      codeSegment.newLine()
         .space(1)
         .addSourceCode("compress");
    }
    // The APPEND check ignores case. fixReplaceType only leaves APPEND in place while the load
    // type is DATA.
    if (replaceType.equalsIgnoreCase(REPLACE_TYPE_APPEND)) {
      codeSegment.newLine()
         .space(1)
         .addSourceCode("append");
    }
    // Promote is dropped when appending, so an append never emits both options.
    if (isPromoteOption && !replaceType.equalsIgnoreCase(REPLACE_TYPE_APPEND)) {
    codeSegment.newLine()
         .space(1)
         .addSourceCode("promote");
    }
    if (StringUtils.isNotEmpty(labelOption)) {
      codeSegment.newLine()
        .space(1)
        .addSourceCode("label=")
        .addSourceCode("\"")
        .addSourceCode(labelOption)
        .addSourceCode("\"");
    }
    // Sorting is emitted only when group-by columns exist and duplicate is off, with orderby
    // nested under groupby.
    if (StringUtils.isNotEmpty(groupByColumns) && !isDuplicateOption) {
      codeSegment.newLine()
        .space(1)
        .addSourceCode("groupby=(")
        .addSourceCode(groupByColumns)
        .addSourceCode(")");
      if (StringUtils.isNotEmpty(orderByColumns)) {
        codeSegment.newLine()
          .space(1)
          .addSourceCode("orderby=(")
          .addSourceCode(orderByColumns)
          .addSourceCode(")");
      }
    }
    if (StringUtils.isNotEmpty(loadStmtOptions)) {
      codeSegment.newLine()
         .space(1)
         .addSourceCode(loadStmtOptions);
    }
    codeSegment.addSourceCode(";")
         .unIndent(4)
         .newLine()
         .addSourceCode("quit;")
         .newLine(2);
    
    return codeSegment;
  }
    
    /**
     * Generates code for LOAD from FILE source
     * @param codeSegment ICodeSegment to use
     * @param outCasLib String to use
     * @param sessRef String to use
     * @param quotedTargetTableName String to use
     * @param labelOption String to use
     * @param isPromoteOption boolean to use
     * @param numCopiesOption int to use
     * @throws RemoteException,MdException,CodegenException,BadLibraryDefinitionException,BadServerDefinitionException,ServerException 
     * @return ICodeSegment 
     */
    private ICodeSegment genCasutilLoadFile(
        ICodeSegment codeSegment, 
        String outCasLib,
        String sessRef,
        String quotedTargetTableName,
        String labelOption,
        boolean isPromoteOption,
        int numCopiesOption) 
          throws RemoteException, MdException, CodegenException, BadLibraryDefinitionException, 
                 BadServerDefinitionException, ServerException
          {
            
    // Get all the specific option values to be used
    String externalFile = getExternalFile();
    // The file path is quoted like a table name. It uses single quotes unless the path contains
    // one.
    String quotedExternalFile = getQuotedIdentifier(externalFile);
    String externalFileType = getExternalFileType();
    String importOptions = this.getImportOptions();
    String loadStmtOptions = this.getLoadStatementOptions();
    
    codeSegment.addCommentLine("PROC CASUTIL: LOAD FILE");
    // The FILE load always writes importoptions with the file type, even NONFILE, unlike the
    // CASDATA load.
    codeSegment.addSourceCode("proc casutil outcaslib=")
         .addSourceCode("\"");
    codeSegment.addSourceCode(outCasLib);
    codeSegment.addSourceCode("\"")
         .addSourceCode(" sessref=")
         .addSourceCode(sessRef)
         .addSourceCode(";")
         .newLine()
         .indent(4)
         .space(1)
         .addSourceCode("load file=")
         .addSourceCode(quotedExternalFile)
         .newLine()
         .space(1)
         .addSourceCode("casout=")
         .addSourceCode(quotedTargetTableName)
         .newLine()
         .space(1)
         .addSourceCode("importoptions=(filetype=")
         .addSourceCode("\"")
         .addSourceCode(externalFileType)
         .addSourceCode("\"");
    // Extra import options follow the filetype after a comma, inside the same parentheses.
    if (StringUtils.isNotEmpty(importOptions)) {
      codeSegment.addSourceCode(",")
         .space(1)
         .addSourceCode(importOptions);
    }
    // This closing parenthesis matches importoptions=( on every path through this method.
    codeSegment.addSourceCode(")");
    if (numCopiesOption > 0) {
      codeSegment.newLine()
         .space(1)
         .addSourceCode("copies=" + String.valueOf(numCopiesOption));
    }
    if (isPromoteOption) {
      codeSegment.newLine()
         .space(1)
         .addSourceCode("promote");
    }
    if (StringUtils.isNotEmpty(labelOption)) {
      codeSegment.newLine()
        .space(1)
        .addSourceCode("label=")
        .addSourceCode("\"")
        .addSourceCode(labelOption)
        .addSourceCode("\"");
    }
    if (StringUtils.isNotEmpty(loadStmtOptions)) {
      codeSegment.newLine()
         .space(1)
         .addSourceCode(loadStmtOptions);
    }
    codeSegment.addSourceCode(";")
         .unIndent(4)
         .newLine()
         .addSourceCode("quit;")
         .newLine(2);
    return codeSegment;
  }
    
    /**
     * Generates code for SAVE based on optional save options
     * @param codeSegment ICodeSegment to use
     * @param inCasLib String to use
     * @param outCasLib String to use
     * @param sessRef String to use
     * @param quotedTargetTableName String to use
     * @param replaceType String to use
     * @throws RemoteException,MdException,CodegenException,BadLibraryDefinitionException
     * @return ICodeSegment 
     */
    private ICodeSegment genCasutilSaveCasData(
        ICodeSegment codeSegment,
        String inCasLib, 
        String outCasLib,
        String sessRef,
        String quotedTargetTableName,
        String replaceType)
    throws RemoteException, MdException, CodegenException, BadLibraryDefinitionException
    {
      // Saves the loaded session table from the given caslib to the given caslib, under the same
      // quoted table name.
      codeSegment.addCommentLine("PROC CASUTIL: SAVE CASDATA");
      codeSegment.addSourceCode("proc casutil incaslib=")
           .addSourceCode("\"");
      // Both caslibs are written inside double quotes as given. In this file the only caller
      // passes the target caslib for both.
      codeSegment.addSourceCode(inCasLib);
      codeSegment.addSourceCode("\"")
           .addSourceCode(" outcaslib=")
           .addSourceCode("\"");
      codeSegment.addSourceCode(outCasLib);
      codeSegment.addSourceCode("\"")
           .addSourceCode(" sessref=")
           .addSourceCode(sessRef)
           .addSourceCode(";")
           .newLine()
           .indent(4)
           .space(1)
           .addSourceCode("save casdata=")
           .addSourceCode(quotedTargetTableName);
      // REPLACE and APPEND both add replace, so the saved copy is overwritten after an append as
      // well. NONE writes no replace keyword.
      if (replaceType.equalsIgnoreCase(REPLACE_TYPE_REPLACE) || replaceType.equalsIgnoreCase(REPLACE_TYPE_APPEND)) {
       codeSegment.newLine()
           .space(1)
           .addSourceCode("replace");
      } 
      // Additional save options are written on their own line, before the closing semicolon.
      String additionalSaveOpts = this.getAdditionalSaveOptions();
      if (StringUtils.isNotEmpty(additionalSaveOpts)) {
        codeSegment.newLine()
            .space(1)
            .addSourceCode(additionalSaveOpts);
      } 
      // The semicolon closes the save statement before the indent is undone and quit; ends the
      // procedure.
      codeSegment.addSourceCode(";");
      codeSegment.newLine()
           .unIndent(4)
           .addSourceCode("quit;")
           .newLine(2);
      
      return codeSegment;
    }
	
	/**
	 * This classifier-map type matches the Select cast used in loadFromOMR and saveToOMR.
	 */
	protected String getClassifierMapType()
	{
		return "Select";
	}

	/**
	 * Removes a target and its group-by and order-by columns together as one undoable change. The
	 * finally block closes the group even if the removal throws.
	 */
	public void removeDataTarget(IDataObject target)
	{
		startCompoundUndoable();
		try
		{
			// The target is removed first. The sort lists are then checked against it by comparing
			// the table of their first column.
			super.removeDataTarget(target);
	
			// Group by column cleansing
			if (this.getGroupBy().getSortColumnList().size() > 0) {
				// Only the first column's table is compared. The whole list is treated as
				// belonging to one table.
				List groupList = this.getGroupBy().getSortColumnList();
				SQLSortingColumn col = (SQLSortingColumn)groupList.get(0);
				if (col.getColumn().getTable().equals(target)) {
					for (int i=0;i<groupList.size();i++) {
						this.getGroupBy().removeSortColumn((ISortColumn)groupList.get(i));
					}
				}
			}
			// Order by column cleansing
			if (this.getOrderBy().getSortColumnList().size() > 0) {
				List orderByList = this.getOrderBy().getSortColumnList();
				SQLSortingColumn col = (SQLSortingColumn)orderByList.get(0);
				if (col.getColumn().getTable().equals(target)) {
					for (int j=0;j<orderByList.size();j++) {
						this.getOrderBy().removeSortColumn((ISortColumn)orderByList.get(j));
					}
				}
			}
		}
		finally
		{
			endCompoundUndoable();
		}
	}
	
	/**
	 * Loads the base data, then restores each setting through its setter, then the row selectors
	 * and sort clauses. The method ends by clearing the changed flag, because the setters mark the
	 * object changed as they run.
	 */
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		super.loadFromOMR(omr);

		// The load type is set first. Through fixReplaceType, a non-DATA type disconnects any
		// source table the base load attached.
		this.setLoadType(loadStringOptionFromOMR(omr, OPTION_LOAD_TYPE, SOURCE_TYPE_CASDATA));
		this.setInCasLib(loadStringOptionFromOMR(omr, OPTION_SOURCE_CASLIB, null));
		this.setInCasLibType(loadStringOptionFromOMR(omr, OPTION_SOURCE_CASLIB_TYPE, null));
		this.setCasSource(loadStringOptionFromOMR(omr, OPTION_SOURCE_FILE, null));
		// This is set after the load type, so a stored APPEND under a non-DATA load type comes
		// back as NONE.
		this.setReplaceType(loadStringOptionFromOMR(omr, OPTION_REPLACE_TYPE, REPLACE_TYPE_NONE));
		// These options are stored under the prompt names, matching the keys written in saveToOMR.
		this.setImportOptions(loadStringOptionFromOMR(omr, PROMPT_IMPORT_OPTIONS, null));
		this.setDataSourceOptions(loadStringOptionFromOMR(omr, PROMPT_DATA_SOURCE_OPTIONS, null));
		// A missing save flag defaults to true, which matches the constructor.
		this.setPersistTarget(loadBooleanOptionFromOMR(omr, PROMPT_SAVE_TABLE, true));
		this.setAdditionalSaveOptions(loadStringOptionFromOMR(omr, PROMPT_ADDITIONAL_SAVE_OPTIONS, null));
		this.setLoadStatementOptions(loadStringOptionFromOMR(omr, PROMPT_LOAD_STATEMENT_OPTIONS, null));
		this.setExternalFile(loadStringOptionFromOMR(omr, OPTION_EXTERNAL_FILE, null));
		// A missing file type loads as AUTO, matching the default set in the
		// constructor.
		this.setExternalFileType(loadStringOptionFromOMR(omr, OPTION_EXTERNAL_FILE_TYPE, FILE_TYPE_AUTO));
		
		// The same classifier map supplies the row selectors here and, after the Select cast, the
		// group-by and order-by clauses.
		ClassifierMap mdoCM = getClassifierMapObject(omr);

		AssociationList rows = mdoCM.getAssociatedRowSelectors();
		// Only load RowSelectors if any were saved.
		if (!rows.isEmpty())
		{
			// Stored row selectors are loaded into the list, and the list wires each one to this
			// transform as it is added.
			m_lRowSels.loadFromOMR(omr, rows);
		}
		else if (m_lRowSels.size() == 0)
		{
			// Create a default row selector.
			IRowSelector rowSel = 
				getModel().getObjectFactory().createNewRowSelector(getID());
			// A default is created only if nothing was stored and the list is still empty, so the
			// list always holds at least one selector after loading.
			m_lRowSels.add(rowSel);
		}
		// Called after the selectors are in place, so the first one points at the table for the
		// loaded load type.
		updateRowSelectorTarget();
		
		IObjectFactory factory = getModel().getObjectFactory();

		// Without a stored clause, a fresh group by is created. setGroupBy then registers this
		// transform as its listener.
		GroupByClause gbc = ((Select)mdoCM).getGroupByForSelect();
		IGroupBy groupBy = null;
		if (gbc != null) {
			groupBy = factory.createSQLGroupBy(gbc.getFQID());
			groupBy.loadFromOMR(omr);
		} else {
			// A fresh order by is used in the same way when none was stored.
			groupBy = getModel().getObjectFactory().createNewSQLGroupBy(getID());
		}
		this.setGroupBy(groupBy);

		OrderByClause obc = ((Select)mdoCM).getOrderByForSelect();
		IOrderBy orderBy = null;
		if (obc != null) {
			orderBy = factory.createSQLOrderBy(obc.getFQID());
			orderBy.loadFromOMR(omr);
		} else {
			orderBy = getModel().getObjectFactory().createNewSQLOrderBy(getID());
		}
		this.setOrderBy(orderBy);
		// This comes last, so none of the setter calls above leave the transform marked as changed
		// after loading.
		setChanged(false);		
	}
	
	/**
	 * Writes the settings only when they have changed. The keys match those read in loadFromOMR,
	 * followed by the row selectors, the group by and the order by.
	 */
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		// An unchanged object skips the base save too, so nothing is written.
		if (!isChanged())
			return;
		
		super.saveToOMR(omr);		
	
		// Every string setting is written even when it is null, so reloading restores the same
		// values or their defaults.
		saveStringOptionToOMR(omr, OPTION_LOAD_TYPE, this.getLoadType());
		saveStringOptionToOMR(omr, OPTION_SOURCE_CASLIB, this.getInCasLib());
		saveStringOptionToOMR(omr, OPTION_SOURCE_CASLIB_TYPE, this.getInCasLibType());
		saveStringOptionToOMR(omr, OPTION_SOURCE_FILE, this.getCasSource());
		saveStringOptionToOMR(omr, OPTION_REPLACE_TYPE, this.getReplaceType());
		saveStringOptionToOMR(omr, PROMPT_IMPORT_OPTIONS, this.getImportOptions());
		saveStringOptionToOMR(omr, PROMPT_DATA_SOURCE_OPTIONS, this.getDataSourceOptions());
		saveBooleanOptionToOMR(omr, PROMPT_SAVE_TABLE, this.getPersistTarget());
		saveStringOptionToOMR(omr, PROMPT_ADDITIONAL_SAVE_OPTIONS, this.getAdditionalSaveOptions());
		saveStringOptionToOMR(omr, PROMPT_LOAD_STATEMENT_OPTIONS, this.getLoadStatementOptions());
		
		saveStringOptionToOMR(omr, OPTION_EXTERNAL_FILE, this.getExternalFile());
		saveStringOptionToOMR(omr, OPTION_EXTERNAL_FILE_TYPE, this.getExternalFileType());
		
		// The classifier map is cast to Select so it can take the group-by and order-by links set
		// below.
		Select mdoCM = (Select)getClassifierMapObject(omr);

		// Before saving, the first row selector is told the current classifier map ID, so the
		// stored association points to this transform's map.
		getRowSelector().setClassifierMapID(getClassifierMapId());

		// The list persists its row selectors into the map's row-selector association.
		m_lRowSels.saveToOMR(omr, mdoCM.getAssociatedRowSelectors(false));
		
		IGroupBy groupBy = this.getGroupBy();

		// make sure the group by has been saved before it is acquired
		groupBy.saveToOMR(omr);
		// attach the group by clause to the classifier map
		mdoCM.setGroupByForSelect((GroupByClause) omr.acquireOMRObject(groupBy));

		IOrderBy orderBy = this.getOrderBy();

		// same for the order by clause
		orderBy.saveToOMR(omr);
		mdoCM.setOrderByForSelect((OrderByClause) omr.acquireOMRObject(orderBy));
		
		// Cleared only after the clauses are attached, so an exception earlier leaves the object
		// marked as changed.
		setChanged(false);
	}
	
	/**
	 * Supplies the transform-specific prompt model that the base class uses for the options
	 * dialog.
	 */
	protected IPromptModel createOptionModel() 
		throws IOException, ParserConfigurationException, SAXException, 
		       FileNotFoundException, ServerConnectionException, 
		       ServiceException, MdException
	{
		return new CASLoaderPromptModel(this);
	}
	
	/**
	 * Adds the transform's option template to the base prompts and links the five text or flag
	 * options to the model.
	 */
	protected class CASLoaderPromptModel extends BaseDataTransformPromptModel
	{
		public CASLoaderPromptModel(CASLoaderTransformModel transform) 
				throws IOException, ParserConfigurationException, SAXException, 
				       FileNotFoundException, ServerConnectionException, 
				       ServiceException, MdException
		{
			super(transform.getModel(), transform);
		}

		protected PromptGroupInterface getPromptGroup() 
			throws IOException, ParserConfigurationException, SAXException, FileNotFoundException
		{
			PromptGroupInterface grp = super.getPromptGroup();
			// The transform's template group is loaded from a resource next to this class and put
			// in front of the base group when the two are combined.
			PromptGroupInterface grp1 = createPromptGroup(CASLoaderPromptModel.class.getResource("res/Options_CASLoader_Template.xml"));
			return combinePromptGroups(grp1, grp);			
		}

		/**
		 * Copies the model's current values into the prompts after the base values. The save-table
		 * flag is converted to YES or NO.
		 */
		protected void setValuesFromModel() 
			throws RemoteException, MdException, ServerConnectionException, ServiceException
		{
			super.setValuesFromModel();
			CASLoaderTransformModel tl =(CASLoaderTransformModel) getOwner();
			// The outer instance supplies the flag, while the owner supplies the other options;
			// both refer to the same transform.
			setOptionValue(PROMPT_SAVE_TABLE, tl.booleanToYesNo(CASLoaderTransformModel.this.getPersistTarget()));
			setOptionValue(PROMPT_ADDITIONAL_SAVE_OPTIONS, tl.getAdditionalSaveOptions());
			setOptionValue(PROMPT_DATA_SOURCE_OPTIONS, tl.getDataSourceOptions());
			setOptionValue(PROMPT_IMPORT_OPTIONS, tl.getImportOptions());
			setOptionValue(PROMPT_LOAD_STATEMENT_OPTIONS, tl.getLoadStatementOptions());

		}

		/**
		 * Returns the listener that sends prompt edits back into the transform's setters.
		 */
		public IPromptValueChangeListener createChangeListener()
		{
			return new CASLoaderTransformValueChangedListener((CASLoaderTransformModel)getOwner(), this);
		}

		/**
		 * Handles model-to-prompt updates: each of the five option events copies the model's value
		 * into the matching prompt.
		 */
		private class CASLoaderModelListener extends BaseDataTransformModelListener
		{
			public CASLoaderModelListener(CASLoaderTransformModel transform)
			{
				super(transform, CASLoaderPromptModel.this);
			}
			
			public void modelChanged(ModelEvent ev)
			{
				// Events from other model objects are ignored before the base handler runs.
				if (ev.getModelObject() != getModelObject())
				{
					return;
				}
				super.modelChanged(ev);

				// Listening is turned off while values are pushed into prompts, so those prompt
				// changes do not flow back into the model as new edits. The finally block turns it
				// back on.
				getPromptModel().setListeningForChanges(false);
				String type = ev.getType();
				try
				{
					// This pushes the flag as a Boolean, whereas setValuesFromModel pushes it as
					// YES or NO text.
					if (PERSIST_TARGET_CHANGED.equals(type))
					{
						CASLoaderPromptModel.this.setOptionValue(PROMPT_SAVE_TABLE, Boolean.valueOf(CASLoaderTransformModel.this.getPersistTarget()));
					}
					else if (IMPORT_OPTIONS_CHANGED.equals(type))
					{
						CASLoaderPromptModel.this.setOptionValue(PROMPT_IMPORT_OPTIONS, CASLoaderTransformModel.this.getImportOptions());
					}
					else if (DATA_SOURCE_OPTIONS_CHANGED.equals(type))
					{
						CASLoaderPromptModel.this.setOptionValue(PROMPT_DATA_SOURCE_OPTIONS, CASLoaderTransformModel.this.getDataSourceOptions());
					}
					else if (SAVE_OPTIONS_CHANGED.equals(type))
					{
						CASLoaderPromptModel.this.setOptionValue(PROMPT_ADDITIONAL_SAVE_OPTIONS, CASLoaderTransformModel.this.getAdditionalSaveOptions());
					}
					else if (LOAD_STMT_OPTIONS_CHANGED.equals(type))
					{
						CASLoaderPromptModel.this.setOptionValue(PROMPT_LOAD_STATEMENT_OPTIONS, CASLoaderTransformModel.this.getLoadStatementOptions());
					}
				}
				catch (RemoteException exc)
				{
					// Each failure is logged and the method returns. The finally block still
					// restores listening.
					ModelLogger.getDefaultLogger().error("RemoteException", exc);
                    return;
				}
				catch (MdException exc)
				{
					ModelLogger.getDefaultLogger().error("MdException", exc);
                    return;
				}
				catch (ServerConnectionException exc)
				{
					ModelLogger.getDefaultLogger().error("ServerConnectionException", exc);
                    return;
				}
				catch (ServiceException exc)
				{
					ModelLogger.getDefaultLogger().error("ServiceException", exc);
                    return;
				}
				finally
				{
					getPromptModel().setListeningForChanges(true);
				}
			}
		}

		/**
		 * Handles prompt-to-model updates: each of the five prompts calls the matching setter.
		 */
		private class CASLoaderTransformValueChangedListener extends BaseDataTransformValueChangedListener
		{
			public CASLoaderTransformValueChangedListener(CASLoaderTransformModel transformModel, IPromptModel promptModel)
			{
				super(transformModel, promptModel);
			}

			public void promptValueChanged(PromptValueChangeEventInterface event)
			{
				// The listener returns at once while the model listener is pushing values into the
				// prompts, which breaks the update loop.
				if (!isListeningForChanges())
				{
					return;
				}

				// The base handling and the setter call form one compound undoable, so a single
				// dialog edit undoes as a unit.
				getOwner().getModel().startCompoundUndoable();
				try
				{
					super.promptValueChanged(event);
					PromptDefinitionInterface def = event.getPromptDefinition();
					String optionName = def.getPromptName();

					// The value is read from the prompt model by prompt name, not from the event.
					Object value = m_model.getOptionValue(def.getPromptName());

					// A null prompt value becomes an empty string, so toString never sees null and
					// an empty option clears the setting.
					if (value == null)
					{
						value = "";
					}
					
					// The flag is true only for YES in any case. Any other text, including an
					// empty string, sets persist to false.
					if (PROMPT_SAVE_TABLE.equals(optionName))
					{
						CASLoaderTransformModel.this.setPersistTarget(CASLoaderTransformModel.this.yesNoToBoolean(value.toString()));
					}
					else if (PROMPT_IMPORT_OPTIONS.equals(optionName))
					{
						CASLoaderTransformModel.this.setImportOptions(value.toString());
					}
					else if (PROMPT_DATA_SOURCE_OPTIONS.equals(optionName))
					{
						CASLoaderTransformModel.this.setDataSourceOptions(value.toString());
					}
					else if (PROMPT_ADDITIONAL_SAVE_OPTIONS.equals(optionName))
					{
						CASLoaderTransformModel.this.setAdditionalSaveOptions(value.toString());
					}					
					else if (PROMPT_LOAD_STATEMENT_OPTIONS.equals(optionName))
					{
						CASLoaderTransformModel.this.setLoadStatementOptions(value.toString());
					}					
				}
				finally
				{
					getOwner().getModel().endCompoundUndoable();
				}
			}
		}
		
	}
		

	/**
	 * Stores the load types before and after a change. Undo and redo go through setLoadType, so
	 * the row selector and replace type are adjusted again each time.
	 */
	private class SetLoadStyleUndoable extends AbstractUndoableEdit
	{
		private String m_oldsLoadStyle;
		private String m_newsLoadStyle;
		
		public SetLoadStyleUndoable(String oldsStyle, String newsStyle)
		{
			m_oldsLoadStyle = oldsStyle;
			m_newsLoadStyle = newsStyle;
		}
		
		/**
		 * super.undo is called first, so the edit's undo and redo state updates before the value
		 * is restored.
		 */
		public void undo()
		{
			super.undo();
			CASLoaderTransformModel.this.setLoadType(m_oldsLoadStyle);
		}
		
		public void redo()
		{
			super.redo();
			CASLoaderTransformModel.this.setLoadType(m_newsLoadStyle);
		}
	}

	/**
	 * Restores the replace type through its setter, so fixReplaceType runs again on undo and redo.
	 */
	private class SetReplaceTypeUndoable extends AbstractUndoableEdit
	{
		private String oldValue;
		private String newValue;
		
		public SetReplaceTypeUndoable(String oldValue, String newValue)
		{
			this.oldValue = oldValue;
			this.newValue = newValue;
		}
		
		public void undo()
		{
			super.undo();
			CASLoaderTransformModel.this.setReplaceType(oldValue);
		}
		
		public void redo()
		{
			super.redo();
			CASLoaderTransformModel.this.setReplaceType(newValue);
		}
	}
	
    /**
     * These edits restore a string setting through the public setter, so events fire again on undo
     * and redo. The next eight classes follow the same pattern.
     */
    private class SetExternalFileUndoable extends AbstractUndoableEdit
    {
        private String oldValue;
        private String newValue;
        
        public SetExternalFileUndoable(String oldValue, String newValue)
        {
            this.oldValue = oldValue;
            this.newValue = newValue;
        }
        
        public void undo()
        {
            super.undo();
            CASLoaderTransformModel.this.setExternalFile(oldValue);
        }
        
        public void redo()
        {
            super.redo();
            CASLoaderTransformModel.this.setExternalFile(newValue);
        }
    }

    private class SetExternalFileTypeUndoable extends AbstractUndoableEdit
    {
        private String oldValue;
        private String newValue;
        
        public SetExternalFileTypeUndoable(String oldValue, String newValue)
        {
            this.oldValue = oldValue;
            this.newValue = newValue;
        }
        
        public void undo()
        {
            super.undo();
            CASLoaderTransformModel.this.setExternalFileType(oldValue);
        }
        
        public void redo()
        {
            super.redo();
            CASLoaderTransformModel.this.setExternalFileType(newValue);
        }
    }
    
	/**
	 * Holds booleans rather than strings; otherwise it works like the other setting edits.
	 */
	private class SetPersistTargetUndoable extends AbstractUndoableEdit
	{
		private boolean oldValue;
		private boolean newValue;
		
		public SetPersistTargetUndoable(boolean oldValue, boolean newValue)
		{
			this.oldValue = oldValue;
			this.newValue = newValue;
		}
		
		public void undo()
		{
			super.undo();
			CASLoaderTransformModel.this.setPersistTarget(oldValue);
		}
		
		public void redo()
		{
			super.redo();
			CASLoaderTransformModel.this.setPersistTarget(newValue);
		}
	}
	
	/**
	 * Undoing through setInCasLib inherits its case-insensitive check, so an old value that
	 * differs only in case is not restored.
	 */
	private class SetCASLibraryUndoable extends AbstractUndoableEdit
	{
		private String oldValue;
		private String newValue;
		
		public SetCASLibraryUndoable(String oldValue, String newValue)
		{
			this.oldValue = oldValue;
			this.newValue = newValue;
		}

		public void undo()
		{
			super.undo();
			CASLoaderTransformModel.this.setInCasLib(oldValue);
		}
		
		public void redo()
		{
			super.redo();
			CASLoaderTransformModel.this.setInCasLib(newValue);
		}
	}
	
	private class SetCASLibraryTypeUndoable extends AbstractUndoableEdit
	{
		private String oldValue;
		private String newValue;
		
		public SetCASLibraryTypeUndoable(String oldValue, String newValue)
		{
			this.oldValue = oldValue;
			this.newValue = newValue;
		}

		public void undo()
		{
			super.undo();
			CASLoaderTransformModel.this.setInCasLibType(oldValue);
		}
		
		public void redo()
		{
			super.redo();
			CASLoaderTransformModel.this.setInCasLibType(newValue);
		}
	}
	
	private class SetCASSourceUndoable extends AbstractUndoableEdit
	{
		private String oldValue;
		private String newValue;
		
		public SetCASSourceUndoable(String oldValue, String newValue)
		{
			this.oldValue = oldValue;
			this.newValue = newValue;
		}

		public void undo()
		{
			super.undo();
			CASLoaderTransformModel.this.setCasSource(oldValue);
		}
		
		public void redo()
		{
			super.redo();
			CASLoaderTransformModel.this.setCasSource(newValue);
		}
	}
	
	private class SetImportOptionsUndoable extends AbstractUndoableEdit
	{
		private String oldValue;
		private String newValue;
		
		public SetImportOptionsUndoable(String oldValue, String newValue)
		{
			this.oldValue = oldValue;
			this.newValue = newValue;
		}

		public void undo()
		{
			super.undo();
			CASLoaderTransformModel.this.setImportOptions(oldValue);
		}
		
		public void redo()
		{
			super.redo();
			CASLoaderTransformModel.this.setImportOptions(newValue);
		}
	}
	
	private class SetDataSourceOptionsUndoable extends AbstractUndoableEdit
	{
		private String oldValue;
		private String newValue;
		
		public SetDataSourceOptionsUndoable(String oldValue, String newValue)
		{
			this.oldValue = oldValue;
			this.newValue = newValue;
		}

		public void undo()
		{
			super.undo();
			CASLoaderTransformModel.this.setDataSourceOptions(oldValue);
		}
		
		public void redo()
		{
			super.redo();
			CASLoaderTransformModel.this.setDataSourceOptions(newValue);
		}
	}
	
	private class SetSaveOptionsUndoable extends AbstractUndoableEdit
	{
		private String oldValue;
		private String newValue;
		
		public SetSaveOptionsUndoable(String oldValue, String newValue)
		{
			this.oldValue = oldValue;
			this.newValue = newValue;
		}

		public void undo()
		{
			super.undo();
			CASLoaderTransformModel.this.setAdditionalSaveOptions(oldValue);
		}
		
		public void redo()
		{
			super.redo();
			CASLoaderTransformModel.this.setAdditionalSaveOptions(newValue);
		}
	}

	private class SetLoadOptionsUndoable extends AbstractUndoableEdit
	{
		private String oldValue;
		private String newValue;
		
		public SetLoadOptionsUndoable(String oldValue, String newValue)
		{
			this.oldValue = oldValue;
			this.newValue = newValue;
		}

		public void undo()
		{
			super.undo();
			CASLoaderTransformModel.this.setLoadStatementOptions(oldValue);
		}
		
		public void redo()
		{
			super.redo();
			CASLoaderTransformModel.this.setLoadStatementOptions(newValue);
		}
	}
	
	/**
	 * Returns the backing list itself, not a copy, so changes made by the caller go through the
	 * list's add and remove hooks.
	 */
	public java.util.List getRowSelectorList()
	{
		return m_lRowSels;
	}
	
	/**
	 * Returns a snapshot array in list order. Index 0 is the row selector used for filtering.
	 */
	public IRowSelector[] getRowSelectorObjects()
	{
		return (IRowSelector[]) m_lRowSels.toArray(new IRowSelector[m_lRowSels.size()]);
	}
	
	/**
	 * Adds and removes row selectors and keeps each one linked to this transform's classifier map
	 * and notify listener.
	 */
	private class cRowSelectorList extends ModelList
	{
		public cRowSelectorList(AbstractPersistableObject owner, 
				String[] aEventIDs,
				int ePersistenceType, 
				Class clsAllowedType)
		{
			super(owner, aEventIDs, ePersistenceType, clsAllowedType);
		}
		
		/**
		 * The base add runs first, then the selector gets the classifier map ID, this transform as
		 * a listener, and the first source table if there is one. updateRowSelectorTarget may
		 * later choose another table.
		 */
		protected void addImpl(int iObj, Object obj)
		{
			super.addImpl(iObj, obj);
			IRowSelector rowSel = (IRowSelector) obj;
			// Linking each selector to the current classifier map keeps it tied to this transform
			// when it is stored.
			rowSel.setClassifierMapID(CASLoaderTransformModel.this.getClassifierMapId());
			rowSel.addNotifyListener(CASLoaderTransformModel.this);
			// always assign the first source table as row selector's table
			if (CASLoaderTransformModel.this.getSourceTables().length > 0)
				rowSel.setTable(CASLoaderTransformModel.this.getSourceTables()[0]);
		}
		
		/**
		 * The listener is removed from the selector that was taken out, so a detached selector no
		 * longer triggers ROW_SELECTOR_CHANGED.
		 */
		protected Object removeImpl(int iObject)
		{
			IRowSelector rowSel = (IRowSelector) super.removeImpl(iObject);
			rowSel.removeNotifyListener(CASLoaderTransformModel.this);
			return rowSel;
		}
	}	

    /**
     * Never null once the constructor has finished; getGeneratedCode and removeDataTarget use it
     * without a null check.
     */
    public IGroupBy getGroupBy()
	{
	   return m_groupBy;
	}
	
	/**
	 * Replaces the group-by object. It records undo, moves the notify listener from the old object
	 * to the new one, and fires GROUP_BY_CHANGED.
	 */
	public void setGroupBy(IGroupBy newGroupBy)
	{
		// never allow the group by to be null
		if (newGroupBy == null)
		{
			throw new IllegalArgumentException("group by object cannot be null");
		}
		
		// Objects are compared by identity, so setting the current object again does nothing.
		if (m_groupBy == newGroupBy)
		{
			return;
		}
		
		if (isUndoSupported())
		{
			undoableEditHappened(new SetGroupByUndoable(m_groupBy, newGroupBy));
		}
		

		// The listener is detached from the old object first, so its later changes no longer
		// trigger events on this transform.
		if (m_groupBy != null)
			m_groupBy.removeNotifyListener(this);
		
		m_groupBy = newGroupBy;
		if (m_groupBy != null)
			m_groupBy.addNotifyListener(this);
	
		// The event carries no value; listeners read the new object through getGroupBy.
		fireModelChangedEvent(GROUP_BY_CHANGED, null);
	}

	/**
	 * Holds references to both objects, so undo puts back the exact earlier object together with
	 * its columns.
	 */
	private class SetGroupByUndoable extends AbstractUndoableEdit
	{
		private IGroupBy m_oldGroupBySetting;
		private IGroupBy m_newGroupBySetting;
		
		public SetGroupByUndoable(IGroupBy oldGroupBySetting,
		                          IGroupBy newGroupBySetting)
		{
			m_oldGroupBySetting = oldGroupBySetting;
			m_newGroupBySetting = newGroupBySetting;
		}

		public void undo()
		{
			super.undo();
			CASLoaderTransformModel.this.setGroupBy(m_oldGroupBySetting);
		}
		
		public void redo()
		{
			super.redo();
			CASLoaderTransformModel.this.setGroupBy(m_newGroupBySetting);
		}
	}

    public IOrderBy getOrderBy()
    {
        return m_orderBy;
    }

    /**
     * Works the same as setGroupBy: null is rejected, an identical object is ignored, and the
     * listener moves to the new object.
     */
    public void setOrderBy(IOrderBy newOrderBy)
    {
    	// never allow the order by to be null
    	if (newOrderBy == null)
    	{
    		throw new IllegalArgumentException("order by cannot be null");
    	}
    	
    	if (m_orderBy == newOrderBy)
        {
            return;
        }
        
        if (isUndoSupported())
        {
            undoableEditHappened(new SetOrderByUndoable(m_orderBy, newOrderBy));
        }

		if (m_orderBy != null)
			m_orderBy.removeNotifyListener(this);
		
		m_orderBy = newOrderBy;
        if (m_orderBy != null)
        	m_orderBy.addNotifyListener(this);
	
		fireModelChangedEvent(ORDER_BY_CHANGED, null);
    }

    /**
     * Undo and redo go through setOrderBy, so listener moves and ORDER_BY_CHANGED events happen on
     * both.
     */
    private class SetOrderByUndoable extends AbstractUndoableEdit
    {
        private IOrderBy m_oldOrderBySetting;
        private IOrderBy m_newOrderBySetting;
        
        public SetOrderByUndoable(IOrderBy oldSetting, IOrderBy newSetting)
        {
            m_oldOrderBySetting = oldSetting;
            m_newOrderBySetting = newSetting;
        }

        public void undo()
        {
            super.undo();
            CASLoaderTransformModel.this.setOrderBy(m_oldOrderBySetting);
        }
        
        public void redo()
        {
            super.redo();
            CASLoaderTransformModel.this.setOrderBy(m_newOrderBySetting);
        }
    }
    
	/**
	 * Only the first selector is used, and null is returned when the list is empty. The load
	 * filters, updateRowSelectorTarget and notify all use this method.
	 */
	public IRowSelector getRowSelector()
	{
		// only the first row selector is used
		if (m_lRowSels != null && !m_lRowSels.isEmpty())
		{
			return (((IRowSelector) m_lRowSels.get(0)));
		}
		return null;
	}

	/**
	 * change notifications from the row selector, group by and order by are
	 * re-fired as model changed events before being passed on.
	 */
	public void notify(NotifyEvent ev)
	{
		// Object-changed notifications from the current row selector, group by and order by are
		// each turned into their own model event. All notifications then reach the base handler.
		if (ev.getSource() == getRowSelector() &&
			ev.getType() == NotifyEvent.OBJECT_CHANGED)
		{
			fireModelChangedEvent(ROW_SELECTOR_CHANGED, null);
		}
		if (ev.getSource() == m_groupBy &&
		    ev.getType() == NotifyEvent.OBJECT_CHANGED)
		{
		    fireModelChangedEvent(GROUP_BY_CHANGED, null);
		}
		if (ev.getSource() == m_orderBy &&
		    ev.getType() == NotifyEvent.OBJECT_CHANGED)
		{
		    fireModelChangedEvent(ORDER_BY_CHANGED, null);
		}
		// Every notification, matched or not, goes on to the base class.
		super.notify(ev);
	}

	/**
	 * @return String
	 * returns the VARS option text for the columns of the given table,
	 * with columnsPerLine entries per line indented by spacesPerLine spaces
	 */
    public String getCasutilVarsOption(IPhysicalTable table, int columnsPerLine, int spacesPerLine)
            throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException,
            CodegenException, ServerException {
        // Builds (name='col') entries with no separators. A newline and the indent go after every
        // columnsPerLine entries, and the final trim removes a trailing break. For example, five
        // columns with 4 per line give four entries, a newline with seven spaces, then the fifth.
        List<IColumn> columnList = Arrays.asList(table.getColumns());
        StringBuffer columnListString = new StringBuffer();

        String spaces = "";
        if (spacesPerLine > 0) {
            // Builds a run of spaces by creating that many null characters and replacing each one
            // with a space.
            spaces = new String(new char[spacesPerLine]).replace('\0', ' ');
        }

        boolean isNewLine = false;
        // line counts entries in the current row. When it reaches columnsPerLine, line /
        // columnsPerLine equals 1, a break is added, and the count resets to 1. columnsPerLine
        // must be positive, because a zero divisor would throw ArithmeticException.
        for (int i = 0, line = 1; i < columnList.size(); i++) {
            String columnName = getQuotedIdentifier(columnList.get(i).getColumnName(false));
            columnListString.append("(name=").append(columnName).append(")");
            
            if (line / columnsPerLine == 1) {
                isNewLine = true;
                line = 1;
            }
            else {
                isNewLine = false;
                line++;
            }

            if (isNewLine) {
                columnListString.append("\n");
                if (spacesPerLine > 0) {
                    columnListString.append(spaces);
                }
            }
        }

        return columnListString.toString().trim();
    }

    /**
     * True when a casSource name is set and not empty. The name is not checked against the caslib.
     */
    public boolean isCasSourceSelected() {
        return StringUtils.isNotEmpty(this.getCasSource());
    }
    

    /**
     * True only when a first source table exists and its SAS table name is not empty.
     */
    public boolean isTableSourceSelected() {
        IPhysicalTable source = getSourceTable();
        if (source != null) {
            return StringUtils.isNotEmpty(source.getSASTableName());
        }
        
        return false;
    }

    /**
     * True when an external file path is set and not empty. The file itself is not checked.
     */
    public boolean isFileSourceSelected() {
        return StringUtils.isNotEmpty(this.getExternalFile());
    }

    /**
     * Returns true if input CasSource filetype is Base SAS file
     * 
     * @return boolean
     */
    public boolean isBaseSASFile()
    {
        // Stays false when no casSource is set. Otherwise it compares the text after the last dot
        // with sas7bdat, ignoring case.
        boolean baseSASFile = false;
        
        if (isCasSourceSelected()) {
            // For example, "data/sales.SAS7BDAT" gives "SAS7BDAT", so the result is true, while a
            // name without a dot gives an empty extension and false.
            String extension = FilenameUtils.getExtension(this.getCasSource());
            if (extension.equalsIgnoreCase(FILE_TYPE_BASESAS_EXTENSION))  {
                baseSASFile = true;
            }
        }

      return baseSASFile;
    }

    /**
     * Gives YES or NO in the form setValuesFromModel uses for the save-table prompt.
     */
    protected String booleanToYesNo(boolean bool)
    {
        return bool ? OPTION_VALUE_YES : "NO";
    }
    
    /**
     * Anything other than YES, ignoring case, gives false. A null argument would throw, which the
     * prompt listener avoids by replacing null with an empty string.
     */
    protected boolean yesNoToBoolean(String YesNo)
    {
        return YesNo.equalsIgnoreCase(OPTION_VALUE_YES);
    }
}
