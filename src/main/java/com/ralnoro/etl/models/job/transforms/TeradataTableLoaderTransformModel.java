package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.data.dbmstypes.TERADATAType;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ILoaderTransform;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.BaseLoaderModelListener;
import com.ralnoro.etl.models.job.impl.BaseLoaderPromptModel;
import com.ralnoro.etl.models.job.impl.BaseLoaderTransformValueChangedListener;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Adds Teradata-specific state on top of TableLoaderTransformModel: the TPT flag and its default,
 * the custom-restart default, and the remembered source DBMS type and same-server flag. The
 * remembered pair lets the model tell whether a source, target or library change requires
 * resetModelDefaults.
 */
public class TeradataTableLoaderTransformModel
	extends TableLoaderTransformModel
{
    
    /**
     * Fired when the use of TPT utilities has changed.
     */
    public static final String USE_TPT_UTILITIES_CHANGED = 
        "TeradataTableLoaderModel:TPTUtilitiesChanged";

    /**
     * Fired when the support for restart has changed.
     */
    public static final String SUPPORT_RESTART_CHANGED = 
        "TeradataTableLoaderModel:SupportRestartChanged";

	/**
	 * Fired when the enabled status of the checkpoint feature has changed.
	 */
	public static final String CHECKPOINT_ENABLED_CHANGED = 
        "ITransform:CheckpointEnabledChanged";
       

     /**
     * The name of the property that will stored if TPT utilities should be used.
     */
    private static final String PROPERTY_NAME_TPT_UTILTIES = "TPTUtilities";

    /**
     * Returned unchanged by getAbsoluteName, so unlike getDisplayType and getDefaultName this name
     * does not come from a string resource.
     */
    private static final String ARM_DISPLAY_NAME = "Teradata Loader";   
    
    /**
     * The class and the role share one value. It is returned by the static getTransformTypeID and
     * by getTransformClass.
     */
    private static final String TRANSFORMATION_CLASS = "TeradataTableLoader";
    private static final String TRANSFORMATION_ROLE = "TeradataTableLoader";
    
    /**
     * Load-style identifiers for a source on a different server from the target. Most checks
     * compare them with case-sensitive equals, but setLoadStyle, getValidValuesIndexBefore,
     * isReplacingEntireTable and genLoadStyleCode compare with equalsIgnoreCase, so a stored style
     * must match these spellings exactly to pass every check.
     */
    private static final String REPLACE_FASTLOAD = "ReplaceFastLoad";
    private static final String REPLACE_MULTILOAD = "ReplaceMultiLoad";
    private static final String APPEND_MULTILOAD = "AppendMultiload";
    private static final String APPEND_TPUMP = "AppendTPump";
    private static final String UPSERT_MULTILOAD = "UpsertMultiload";
    private static final String BEST_RUNTIME_TECHNIQUE = "BestRuntimeTechnique";
    
    /**
     * The six styles that getLoadTechniques offers when isSourceAndTargetSameDatabaseServer is
     * false. BestRuntimeTechnique is also the default style for that case.
     */
    private static final String[] LOAD_TECHNIQUES = new String[]{
        REPLACE_FASTLOAD, 
        REPLACE_MULTILOAD, 
        APPEND_MULTILOAD, 
        APPEND_TPUMP, 
        UPSERT_MULTILOAD,
        BEST_RUNTIME_TECHNIQUE};
        
    /**
     * SQL-based styles, offered only when source and target are on the same database server.
     * TDAppendInsert is the default load style in that case.
     */
    private static final String TD_REPLACE_INSERT = "TDReplaceInsert";
    private static final String TD_APPEND_INSERT = "TDAppendInsert";
    private static final String TD_UPDATE_INSERT = "TDUpdateInsert";
    
    private static final String[] TD_LOAD_TECHNIQUES = new String[]{
        TD_REPLACE_INSERT, 
        TD_APPEND_INSERT, 
        TD_UPDATE_INSERT};  
        
    /**
     * Work table that carries a step's failure information between runs. getCPRCustomPostStepCode
     * writes it, and getCPRCustomPreStepCode reads it back through the etlsCPR macros keyed by the
     * step ID.
     */
    private static final String FAIL_INFO_TABLE_NAME = "work.etls_failureInfo";
    
    /**
     * getLoadTypeOptions selects option definitions whose user info under the LoadType key equals
     * one of these three values. For example, "Multiload" returns every definition tagged for
     * MultiLoad.
     */
    private static final String KEY_LOAD_TYPE = "LoadType";
    private static final String VALUE_LOAD_TYPE_TPT = "TPT";
    private static final String VALUE_LOAD_TYPE_MULTILOAD = "Multiload";
    private static final String VALUE_LOAD_TYPE_FASTLOAD = "Fastload";
    
    /**
     * Names of option definitions looked up in the target's option model. updateLoadUtilities
     * writes TPT, FASTLOAD, MULTILOAD and MULTISTMT as fixed values derived from the load style.
     */
    private static final String OPTION_NAME_TPT = "TPT";
    private static final String OPTION_NAME_FASTLOAD = "FASTLOAD";
    private static final String OPTION_NAME_MULTILOAD = "MULTILOAD";
    private static final String OPTION_NAME_MULTISTMT = "MULTISTMT";
    /**
     * The login-file and script-file options are removed from getMultiloadOptions.
     * genMultiloadFileOptions emits them separately, but only on the non-TPT MultiLoad restart
     * path.
     */
    private static final String OPTION_NAME_LOGINFILE = "SYS_MULTILOAD_LOGIN_FILE";
    private static final String OPTION_NAME_SCRIPTFILE = "ML_SCRIPTFILELOC";
    private static final String OPTION_NAME_CHECKPOINT = "CHECKPOINT";
    private static final String OPTION_NAME_ERRLIMIT = "ERRLIMIT";
    
    private static final String GLOBAL = "GLOBAL";
    
    /**
     * The user's TPT choice as stored. Whether TPT is actually used also depends on the load style
     * (see isUsingTPT), and saveToOMR persists this raw flag.
     */
    private boolean m_bUseTPTUtilities;
    /**
     * Value applied when the load style becomes BestRuntimeTechnique, and the fallback when the
     * OMR has no stored TPT property. resetModelDefaults recomputes it from the current load
     * style.
     */
    private boolean m_bDefaultTPTUtilities;
    
    /**
     * Recomputed by resetModelDefaults from isCustomRestartSupported. The flag actually used for
     * restart is the checkpoint flag read by isCustomRestartEnabled.
     */
    private boolean m_bDefaultCustomRestartEnabled;
    
    /*
     * Save the previous source DBMSType so that if it is changed then 
     * the model defaults can be reset.
     * This is done since the actual values set for some properties (e.g. TPT)
     * depend on the type of the source and target database.
     */
    private IDBMSType m_oPreviousSourceDBMSType;
    
    /*
     * Whether the previous source and target were on the same database server.
     */
    private boolean m_bIsPrevSourceAndTargetSameServer;
    
    /**
     * Constructor.
     */
    public TeradataTableLoaderTransformModel(String sID, IModel model)
    {
        super(sID,model);
        
        /*
         *  Defaults for various properties.
         */
        setDefaultLoadStyle(BEST_RUNTIME_TECHNIQUE);
        setDefaultCustomRestartEnabled(false);
        
        // The field starts false and the default is true here, so setUseTPTUtilities does not
        // return early. It records the change, refreshes the load-utility options and fires
        // USE_TPT_UTILITIES_CHANGED.
        setDefaultTPTUtilities(true);
        setUseTPTUtilities(isDefaultTPTUtilities());   
    }  
    
    /**
     * Return the default DBMS Direct Execution value. For Teradata it is 
     * "DBIDIRECTEXEC".
     */
    protected String getDefaultDBIDirectExecValue()
    {
        // Becomes the default value of the OPTION_DBI_DIRECT_EXEC prompt, which the option model's
        // constructor also makes visible.
        return "DBIDIRECTEXEC";
    }
    
    /**
     * Reset the model defaults if the new source requires it and remember
     * the source DBMS type and server relationship.
     */
    protected void postAddDataSource(IDataObject source)
    {
        // The superclass runs first, so the new source is attached before its DBMS type is read
        // and before the same-server comparison.
        super.postAddDataSource(source);

        // Assumes every data source is an IPhysicalTable; any other IDataObject makes this cast
        // throw ClassCastException.
        IDBMSType newDBMSType = ((IPhysicalTable) source).getDBMSType();
        
        // With no previous type recorded (a fresh model, or a source removed while no source was
        // present), resetModelDueToSourceChange returns true, so the first source always resets
        // the defaults.
        if (resetModelDueToSourceChange(newDBMSType))
        {
            /*
             * If the source is of a different DMBS type than previous source,
             * update the defaults.
             */
            resetModelDefaults();
        }
        
        // Recorded after the decision, so the next source or library change is compared with this
        // source rather than with the one before it.
        m_oPreviousSourceDBMSType = newDBMSType;            
        m_bIsPrevSourceAndTargetSameServer = isSourceAndTargetSameDatabaseServer();
    }
    
    /**
     * Capture the DBMS type of the current source before it is removed.
     */
    protected void preRemoveDataSource(IDataObject source)
    {
        // This runs before the removal, so getSourceTable still returns the source being removed.
        // Its type becomes the previous type that postAddDataSource compares against when a
        // replacement source is added.
        super.preRemoveDataSource(source);
        
        IPhysicalTable oOldSource = getSourceTable();
        if ( oOldSource != null )
            m_oPreviousSourceDBMSType = oOldSource.getDBMSType();
        else
            m_oPreviousSourceDBMSType = null;
    }
    
    /**
     * Remember whether the source and target are on the same server.
     */
    protected void postAddDataTarget(IDataObject target)
    {
        super.postAddDataTarget(target);
        
        // Adding a target only refreshes the same-server flag and never resets defaults here. A
        // later source change then compares against the relationship that held after this target
        // was added.
        m_bIsPrevSourceAndTargetSameServer = isSourceAndTargetSameDatabaseServer();
    }
    
    /**
     * See if we need to reset the defaults.
     */
    private boolean resetModelDueToSourceChange(IDBMSType sourceDBMSType)
    {
        // Truth table: previous unknown gives true; non-Teradata to Teradata gives true;
        // non-Teradata to non-Teradata gives false; Teradata to non-Teradata gives true. When both
        // are Teradata, the result is true only if the same-server flag differs from the
        // remembered one, for example when the previous pair shared a server and the current pair
        // does not.
        boolean bReset = false;

        if ( m_oPreviousSourceDBMSType != null )
        {
            if (!(m_oPreviousSourceDBMSType instanceof TERADATAType))
            {
                if (sourceDBMSType instanceof TERADATAType)
                {
                    // previous source was NON-Teradata, current is Teradata
                    bReset = true;
                }
            }
            else
            {
                if ( !(sourceDBMSType instanceof TERADATAType) )
                {
                    // previous source was Teradata, current is NON-Teradata
                    bReset = true;
                }
                else
                if (m_bIsPrevSourceAndTargetSameServer != isSourceAndTargetSameDatabaseServer())
                {
                    // both Teradata, but the server relationship changed
                    bReset = true;
                }             
            }
        }
        else
        {
            // previous source is unknown
            bReset = true;
        }    
        
        return bReset;
       
    }    
    

    /**
     * Preserve the TPT and restart settings when the target is replaced,
     * unless the source/target server relationship changed.
     */
    public void replaceTargetTable(
        ITable oldTable, 
        ITable newTable, 
        Map columnsMap, 
        Integer[] portIndexes)
    {
        // One compound edit covers the superclass replacement and the reset or restore below, so a
        // single undo reverts the whole target replacement.
        startCompoundUndoable();
        
        try
        {
        	// Captured before the superclass replaces the target, because that replacement can
        	// move the TPT and checkpoint settings through fixed defaults.
        	boolean bUsingTPTUtilities = isUsingTPT();
        	boolean bCustomRestartEnabled = isCustomRestartEnabled();
        	
            boolean bUsingSameDatabase = isSourceAndTargetSameDatabaseServer();
            
            super.replaceTargetTable(oldTable, newTable, columnsMap, portIndexes);
            
            // When the same-server relationship flips, the valid load styles change as a set (see
            // getLoadTechniques), so all defaults are recomputed. Otherwise the settings captured
            // above are put back.
            if (isSourceAndTargetSameDatabaseServer() != bUsingSameDatabase)
            {
                resetModelDefaults();
            }
            else
            {
            	/*
            	 * Need to reset the values that might have changed due to fixed 
            	 * defaults during an undefined target to defined target 
            	 * transition.  The code below sets them to the value before.
            	 */
            	setUseTPTUtilities(bUsingTPTUtilities);
            	// The restart setting is restored through setCheckpointEnabled because
            	// isCustomRestartEnabled reads the checkpoint flag.
            	setCheckpointEnabled(bCustomRestartEnabled);
            }
        }
        finally
        {
            // In finally, so the compound edit is closed even when the replacement throws.
            endCompoundUndoable();
        }
    }

    /**
     * Notification that something has changed.
     * @param ev The ValueChanged event.
     */
    public void notify(NotifyEvent ev)
    {
        /*
         * Before the super class's notify(), watch the source for library
         * or location changes that may require resetting the defaults.
         */
        IPhysicalTable source = null;
        IPhysicalTable target = null;
                
        // The source watch applies only when exactly one source is attached. With zero or several
        // sources, source stays null and the block is skipped.
        if (getDataSourcesCount() == 1)
            source = getSourceTable();
            
        if (source != null && ev.getType() == NotifyEvent.OBJECT_CHANGED) 
        {
            ModelEvent mdEv = ev.getModelEvent();
            // An identity comparison: only events raised by this source object itself are
            // considered, not events from other objects that happen to be equal to it.
            if (mdEv != null && mdEv.getModelObject() == source) 
            {                
                String sType = mdEv.getType();
                // A library or location-type change can alter the source's DBMS type or its
                // server. These are the same inputs that resetModelDueToSourceChange uses when a
                // source is added.
                if (sType.equalsIgnoreCase("PhysicalTable:LibraryChanged") || 
                sType.equalsIgnoreCase("PhysicalTable:LocationTypeChanged"))
                {
                    IDBMSType newDBMSType = source.getDBMSType();
                    if ( resetModelDueToSourceChange(newDBMSType) )
                    {
                        /*
                         * If the source is of a different DMBS type than 
                         * previous source, update the defaults.
                         */
                        resetModelDefaults();
                    }
                    
                    // Updated whether or not a reset happened, like postAddDataSource, so repeated
                    // library events on the same source do not keep resetting.
                    m_oPreviousSourceDBMSType = newDBMSType;
                    m_bIsPrevSourceAndTargetSameServer = isSourceAndTargetSameDatabaseServer();
                }
            }
        }
        
        // The source check runs before the superclass handles the event. The target check below
        // runs after it, so the same-server flag is computed from the state the superclass leaves
        // behind.
        super.notify(ev);
        
        // Only the first target is examined, and only when exactly one target is attached. The
        // cast assumes it is an IPhysicalTable.
        if (getDataTargetsCount() == 1)
            target = (IPhysicalTable) getDataTargets()[0];
            
        if (target != null && ev.getType() == NotifyEvent.OBJECT_CHANGED) 
        {
            ModelEvent mdEv = ev.getModelEvent();
            if (mdEv != null && mdEv.getModelObject() == target) 
            {                
                String sType = mdEv.getType();
                // For the target, only a library change is tracked. It refreshes the same-server
                // flag but never resets defaults, so the next source change compares against the
                // new relationship.
                if (sType.equalsIgnoreCase("PhysicalTable:LibraryChanged"))
                {
                    m_bIsPrevSourceAndTargetSameServer = isSourceAndTargetSameDatabaseServer();
                }
            }     
        }              
    }   
    
    /**
     * <p>
     * Test to see if the target DBMS type or the source/target server
     * relationship has changed.
     * </p>
     */
    protected boolean isDBMSTypeChanged()
    {
        // Stays empty when no target is attached, so it is compared as "" against m_sSaveDBMSType.
        String sDBMSType = "";
        
        if (getDataTargetsCount() > 0)
        {
            IPhysicalTable target = (IPhysicalTable) getDataTargets()[0];
            if (target != null)
            {
                // The DBMS type's fully qualified class name stands for its identity. Two targets
                // with TERADATAType instances therefore compare equal even if their libraries
                // differ.
                sDBMSType = target.getDBMSType().getClass().getName();
            }
        }
        
        // Returns true if either the target DBMS type name or the remembered same-server
        // relationship differs. For example, an unchanged Teradata target whose source moved to
        // the target's server still reports true.
        if (sDBMSType.equals(m_sSaveDBMSType) && 
		m_bIsPrevSourceAndTargetSameServer == 
		  isSourceAndTargetSameDatabaseServer())
        {
            return (false);
        }
        else
        {
            return (true);
        }
    }    

    /**
     * Reset model defaults.
     */
    public void resetModelDefaults()
    {
        // The superclass resets first, so getLoadStyle returns the reset style before the restart
        // and TPT defaults are derived from it.
        super.resetModelDefaults();
        
        /*
         * Reset all custom restart properties to whatever the maximum
         * supported value is.
         */
        setDefaultCustomRestartEnabled(isCustomRestartSupported());
        
        /*
         * Reset TPT defaults depending on load style
         */
        setDefaultTPTUtilities(isUsingTPTUtilitiesSupported(getLoadStyle()));
        
        // The defaults set just above only change the default fields, not m_bUseTPTUtilities. This
        // call pushes the current style and flags into the fixed option values.
        updateLoadUtilities();
    }
    
    /**
     * Adjusts the default index-before setting depending on the load style
     * and whether the entire table is being replaced.
     */
    public List getValidValuesIndexBefore()
    {
    	// get the standard values first
    	List lValues = super.getValidValuesIndexBefore();
    	
    	/* 
    	 * now determine if we need to change the defaulted user setting here
    	 */
    	
    	boolean bCanRefresh = false;
    	// Both flags stay false when there is no target, so the default index-before value is then
    	// left as the superclass set it.
    	boolean bReplacingTable = false;
    	
    	IPhysicalTable target = getTargetTable();
    	if (target != null)
    	{
    	    bReplacingTable = isReplacingEntireTable();
    	    
    		// Asks whether the target has indexes that can be dropped and rebuilt. Only then is
    		// the default index-before setting adjusted.
    		bCanRefresh = isIndexEnabled(getTargetTable());
    	}
    	
    	if (bCanRefresh)
    	{
    	    // A side effect on m_sDefaultIndexBefore: UpsertMultiload not replacing the whole
    	    // table gives "OFF"; ReplaceFastLoad gives "ASIS" when replacing the entire table and
    	    // "OFF" otherwise. Every other style keeps the superclass default, and the returned
    	    // list is unchanged.
    	    if (!bReplacingTable && 
                getLoadStyle().equalsIgnoreCase(UPSERT_MULTILOAD))
    	    {
    	    	m_sDefaultIndexBefore = "OFF";
    	    }
            else 
    	    if (getLoadStyle().equalsIgnoreCase(REPLACE_FASTLOAD))
    	    {
    	    	if (bReplacingTable)
    	    	{
    	    		m_sDefaultIndexBefore = "ASIS";
    	    	}
    	    	else
    	    	{
    	    	    m_sDefaultIndexBefore = "OFF";
    	    	}
    	    }
    	}
    	
    	
    	return lValues;
    }    
    
	// Create model for teradata options
	protected IPromptModel createOptionModel() throws IOException, ParserConfigurationException, 
    SAXException, FileNotFoundException, ServerConnectionException, 
    ServiceException, MdException {
		// The option model receives this transform as its loader owner, which its listeners later
		// cast back to reach the unmapped-missing setting.
		return new cTeradataLoaderOptionModel(getModel(), this);
    }   
    	
	/**
	 * Set the value for the default if TPT utilities should be used.
     */
    protected void setDefaultTPTUtilities(boolean value) {
        m_bDefaultTPTUtilities = value;
    }
    
    /**
     * Retrieve the value for the default if TPT utilities should be used.
     *
     */
    protected boolean isDefaultTPTUtilities() {
        return m_bDefaultTPTUtilities;
    }
    
    /**
     * Set the value for the default if custom restart should be used.
     */
    protected void setDefaultCustomRestartEnabled(boolean value) {
        m_bDefaultCustomRestartEnabled = value;
    }
    
    /**
     * Retrieve the value for the default if custom restart should be used.
     *
     */
    protected boolean isDefaultCustomRestartEnabled() {
        return m_bDefaultCustomRestartEnabled;
    }
    
    
    public void addTransformTableOption(ITransformTableOptions optionSet)
    {
        // For a valid Teradata target that is not an input, the transform-specific options are
        // shown but not generated by the option set itself. The load code in this class inserts
        // those option values into its own append statements.
        if (isValidAsTargetTable(optionSet.getOptionTable()) &&
            (!optionSet.isAccessTypeInput()))
        {
            optionSet.setShowTransformSpecificOptions();
            optionSet.setGenerateTransformSpecificOptions(false);
        }
        
        // The loader-option update runs after the superclass registers the set, so a newly added
        // target option model receives fixed TPT, FASTLOAD, MULTILOAD and MULTISTMT values at
        // once.
        super.addTransformTableOption(optionSet);
        
        /*
         * Update the load utilities just in case something there affects it.
         */
        updateLoadUtilities();
    }
    
    
    public ITransformTableOptions[] getTableOptionObjects()
    {
        ITransformTableOptions opts[] = super.getTableOptionObjects();
        // Reapplies the same show/no-generate flags on each call, so option sets created or
        // reloaded by the superclass follow the same rule as those passed through
        // addTransformTableOption.
        for (int i = 0; i < opts.length; i++)
        {
            if (isValidAsTargetTable(opts[i].getOptionTable()) &&
                (!opts[i].isAccessTypeInput()))
            {
                opts[i].setShowTransformSpecificOptions();
                opts[i].setGenerateTransformSpecificOptions(false);       
            }
        }          
 
        return (opts);
    }
    
	/**
     * Get all the options for the specified definitions.
     *
     * @return String.
     */
    protected String getOptionValues(IPromptDefinitionValue[] definitions) throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException
    {
    	// Returns an empty string when definitions is null or empty. Otherwise the first
    	// definition's model formats the whole array, so all definitions are expected to belong to
    	// that one model.
    	StringBuffer tpt = new StringBuffer();
    	
        if (definitions != null && definitions.length > 0)
        {
        	try 
            {
        	    tpt.append( definitions[0].getModel().getOptionsString(null,
                                                                     null,
                                                                     false,
                                                                     false,
                                                                     false,
                                                                     false,
                                                                     definitions) );
        	}
            catch(ServerConnectionException e)
            {
        		// Connection and service failures are rethrown as ServerException. Other failures
        		// pass through the declared throws clause.
        		throw new ServerException(e);
        	}
            catch(ServiceException e)
            {
        		throw new ServerException(e);
        	}
        }
        
        return tpt.toString();
    }
    
    /**
     * Get the options for the target.
     *
     * @return ITransformTableOptions.
     */
    protected ITransformTableOptions getTargetOptions()
    {
        // Null when no target is attached. getLoadTypeOptions and genCheckpointOption check for
        // that; getTPumpOptions dereferences the result directly.
        return (getTargetTable() != null ? getTableOptionObject(getTargetTable(), false) : null);
    }
    
    /**
	 * Get the options for the TPT.
	 *
	 * @return IPromptDefinitionValue[].
	 */
	protected IPromptDefinitionValue[] getTPTOptions()
	{
		return getLoadTypeOptions(VALUE_LOAD_TYPE_TPT);
	}
        
    /**
     * Get the options for TPump.
     *
     * @return IPromptDefinitionValue[].
     */
    protected IPromptDefinitionValue[] getTPumpOptions()
    {
        IPromptDefinitionValue[] options = null;
        ITransformTableOptions targetOpts = getTargetOptions();
        
        // Returns a one-element array holding only the MULTISTMT definition, whatever load-type
        // tags other options carry.
        IPromptDefinitionValue multStmtOption = 
            targetOpts.getOptionModel().findDefinition(OPTION_NAME_MULTISTMT);
                                  
        options = new IPromptDefinitionValue[] {multStmtOption};       
        return options;
    }    
        
    /**
	 * Get the options for the fastload.
	 *
	 * @return IPromptDefinitionValue[].
	 */
	protected IPromptDefinitionValue[] getFastloadOptions() 
	{
	    return getLoadTypeOptions(VALUE_LOAD_TYPE_FASTLOAD);
	}
	
    /**
     * Get the options for the multiload.
     *
     * @return IPromptDefinitionValue[].
     */
    protected IPromptDefinitionValue[] getMultiloadOptions()
    {
        // Drops the script-file, login-file and checkpoint definitions from the MultiLoad set.
        // Checkpoint is added separately by genCheckpointOption with its ML_ prefix, and the two
        // file options are emitted by genMultiloadFileOptions.
        IPromptDefinitionValue[] mlOpts = 
            getLoadTypeOptions(VALUE_LOAD_TYPE_MULTILOAD);
            
        List mlList = new ArrayList();
        if (mlOpts != null)
        {
            for (int i = 0; i < mlOpts.length; i++)
            {
                if (!(mlOpts[i].getName().equals(OPTION_NAME_SCRIPTFILE) ||
                      mlOpts[i].getName().equals(OPTION_NAME_LOGINFILE) ||
                      mlOpts[i].getName().equals(OPTION_NAME_CHECKPOINT)))
                {
                    mlList.add(mlOpts[i]);
                }
            }
        }
        
        // When getLoadTypeOptions returns null the result is an empty array, and getOptionValues
        // turns that into an empty string.
        return (IPromptDefinitionValue[])
            mlList.toArray(new IPromptDefinitionValue[mlList.size()]);
    }
    
    protected StringBuffer genMultiloadFileOptions()
    {
        StringBuffer sFileOptions = new StringBuffer();
        // Picks only the script-file and login-file definitions out of the MultiLoad set, the
        // complement of what getMultiloadOptions drops apart from checkpoint.
        IPromptDefinitionValue[] mlOpts = getLoadTypeOptions(VALUE_LOAD_TYPE_MULTILOAD);
        List fileOpts = new ArrayList();
        if (mlOpts != null)
        {
            for (int i = 0; i < mlOpts.length; i++)
            {
                if (mlOpts[i].getName().equals(OPTION_NAME_SCRIPTFILE) ||
                    mlOpts[i].getName().equals(OPTION_NAME_LOGINFILE)) 
                    
                {
                    fileOpts.add(mlOpts[i]);
                }
            }
        }
        try
        {
            if (fileOpts != null && fileOpts.size() > 0)
            {
                IPromptDefinitionValue[] fOpts = 
                    (IPromptDefinitionValue[]) fileOpts.toArray(new IPromptDefinitionValue[fileOpts.size()]);
                // Formats just those two options with the first one's model. Every listed failure
                // is logged and an empty buffer is returned, so the caller adds empty source code
                // instead of failing.
                sFileOptions = fOpts[0].getModel().getOptionsString(null,
                                                                    null,
                                                                    true,
                                                                    true,
                                                                    false,
                                                                    false,
                                                                    fOpts);
            }
        }
        catch (RemoteException e)
        {
            ModelLogger.getDefaultLogger().error("RemoteException", e);
        }
        
        catch (ServiceException e)
        {
            ModelLogger.getDefaultLogger().error("ServiceException", e);
        }
        catch (ServerConnectionException e)
        {
            ModelLogger.getDefaultLogger().error("ServerConnectionException", e);
        }       
        catch (MdException e)
        {
            ModelLogger.getDefaultLogger().error("MdException", e);
        }
        
        catch (CodegenException e)
        {
            ModelLogger.getDefaultLogger().error("CodegenException", e);
        }      
        catch (BadLibraryDefinitionException e)
        {
            ModelLogger.getDefaultLogger().error("BadLibraryDefinitionException", e);
        }
        catch (ServerException e)
        {
            ModelLogger.getDefaultLogger().error("ServerException", e);
        }        
        catch (BadServerDefinitionException e)
        {
            ModelLogger.getDefaultLogger().error("BadServerDefinitionException", e);
        }      
 
        return sFileOptions;
    }
    
    /**
	 * Generate the option for the checkpoint.
	 *
	 * @return String.
	 */
	protected String genCheckpointOption(boolean bFastload)
	{
        IPromptDefinitionValue[] options = null;
        StringBuffer sCheckpoint = new StringBuffer();
        // Returns an empty string when there is no target, no option model, no CHECKPOINT
        // definition, or a checkpoint that is unset or null.
        ITransformTableOptions targetOpts = getTargetOptions();
        if (targetOpts != null)
        {
            PhysicalTablePromptModelCollection model = targetOpts.getOptionModel();
            if (model != null)
            {
                options = model.getDefinitions();
                for (int i = 0; i < options.length; i++) 
                {
                    String optName = options[i].getName();
                    if(optName.equals(OPTION_NAME_CHECKPOINT))
                    {
                        if (!options[i].isValueSet()) break;           
                        Object val = options[i].getValue();
                        
                        if ( val == null) break;                       

                        // Classic MultiLoad, TPump and upsert (neither TPT nor FastLoad) take the
                        // "ML_" prefix. For example, a value of 500 yields " ML_CHECKPOINT = 500
                        // "; with TPT in use or for FastLoad it yields " CHECKPOINT = 500 ".
                        if (!isUsingTPT() && !bFastload)
                        {
                            sCheckpoint.append(" ML_");
                            sCheckpoint.append(options[i].getName());
                        }
                        else
                        {
                            sCheckpoint.append(" ");
                            sCheckpoint.append(options[i].getName());
                        }  
                        
                        sCheckpoint.append(" = ");
                        sCheckpoint.append(options[i].getValue());
                        sCheckpoint.append(" ");
                        // Stops at the first CHECKPOINT definition, so a duplicate name later in
                        // the list is never emitted.
                        break;
                    }
                }                
            }
        }
        return sCheckpoint.toString();
	}
    
    /**
	 * Get the promptDefinitionValue for specified load type.
	 *
	 * @return IPromptDefinitionValue[].
	 */
	protected IPromptDefinitionValue[] getLoadTypeOptions(String type) 
	{
        // Null when there is no target or option model. Callers either null-check it
        // (getMultiloadOptions, genMultiloadFileOptions) or hand it to getOptionValues, which
        // treats null as no options.
        IPromptDefinitionValue[] options = null;
        ITransformTableOptions targetOpts = getTargetOptions();
        if (targetOpts != null)
        {
            PhysicalTablePromptModelCollection model = targetOpts.getOptionModel();
            if (model != null)
            {
                options = model.getPromptDefinitionsWithUserInfo(KEY_LOAD_TYPE, type);
            }
        }
		return options;
	}	
    
    /**
     * Get the default load style.
     */
    public String getDefaultLoadStyle()
    {
    	/*
    	 * If the source and target servers are the same then the default is
    	 * a SQL append insert; otherwise it is the best runtime technique.
    	 */
        return isSourceAndTargetSameDatabaseServer()?TD_APPEND_INSERT : BEST_RUNTIME_TECHNIQUE;
    }
    
    /**
     * Get the default name for this model.
     *
     * @return String
     */
    protected String getDefaultName()
    {
        return RB.getStringResource("TeradataTableLoaderTransformModel.Name.txt");
    }

    /**
     * Get the display type for this model.
     *
     * @return String
     */
    public String getDisplayType()
    {
        return RB.getStringResource("TeradataTableLoaderTransformModel.DisplayType.txt");
    }
    
    /**
     * Get the absolute name for the model.
     * @return The absolute name of the model.
     */
    public String getAbsoluteName()
    {
        // Not localized; see ARM_DISPLAY_NAME.
        return ARM_DISPLAY_NAME;
    }   
    
    /**
     * Return the Type ID for this transformation.
     *
     * @return String
     */
    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

    /**
     * Return the class of the transformation.
     *
     * @return String
     */
    protected String getTransformClass()
    {
        return TRANSFORMATION_CLASS;
    }

    /**
     * Return the role of the transformation.
     *
     * @return String
     */
    protected String getTransformRole()
    {
        return TRANSFORMATION_ROLE;
    }
    

    /**
     * If this is a SAS to Teradata via Teradata SQL insert
     * then the validate options should be available.
     */
    public boolean isValidateAvailable()
    {
        // Validation is offered only for the same-server case, where loading goes through SQL
        // insert or update (see genLoadStyleCode's bValidate handling).
        return (isSourceAndTargetSameDatabaseServer());
    }

    
    /**
     * Return true if the given data object can be used as the
     * target table type of this transformation.
     *
     * @param target The data object to test.
     *
     * @return boolean
     */    
    public boolean isValidAsTargetTable(IDataObject target)
    {
        // Null is rejected before any cast. getReasonsIncomplete and isComplete pass
        // getTargetTable directly, so a transform without a target counts as incomplete.
        if (target == null) {
            return false;
        }
        String type = ((IPhysicalTable)target).getDBMSType().getConnectionType();
        // Teradata tables reached through an ODBC or OLEDB connection type are rejected even
        // though their DBMS type is TERADATAType.
        boolean notOtherTeradata = (!"ODBC".equals(type) && !"OLEDB".equals(type));
        return (target instanceof IPhysicalTable) && 
            (((IPhysicalTable) target).getDBMSType() instanceof TERADATAType) &&
            notOtherTeradata;
    }
    
    /**
     * Get the list of valid values for the load style.
     */
    private List getTeradataLoadTechniques()
    {
        // Arrays.asList returns a fixed-size list backed by the static array, so callers cannot
        // add or remove styles.
        return Arrays.asList(TD_LOAD_TECHNIQUES);
    }
    
    /**
     * Get the list of valid values for the load style.
     */
    private List getRegularLoadTechniques()
    {
        return Arrays.asList(LOAD_TECHNIQUES);
    }

    /**
     * Return the valid load techniques.
     */
    public List getLoadTechniques()
    {
        // For example, when source and target share a server only the three TD styles are offered;
        // otherwise the six utility styles are.
        return (isSourceAndTargetSameDatabaseServer() ? 
            getTeradataLoadTechniques() : getRegularLoadTechniques());
    }
    
    /**
     * If this is update or upsert, return ModifyByColumn, else an
     * empty string.
     */
    public String getModifyType()
    {
        // Only UpsertMultiload and TDUpdateInsert modify existing rows by matching columns; every
        // other style returns an empty string.
        String sLoadStyle = getLoadStyle();
        
        if (UPSERT_MULTILOAD.equals(sLoadStyle) ||
            TD_UPDATE_INSERT.equals(sLoadStyle))
            return "ModifyByColumn";
            
        return "";
    }    
    
    /**
     * Return if this object has warnings.
     */
    public boolean hasWarnings()
    {
        if (super.hasWarnings())
            return true;

        IPhysicalTable target = getTargetTable();
        if (target != null &&
            target.getDBMSType() instanceof TERADATAType)
        {
            // A Teradata target whose DBMS type reports a key matching its primary index gets a
            // warning. getWarnings applies the same test, so hasWarnings and getWarnings agree.
            if (((TERADATAType) target.getDBMSType()).getKeyMatchingPrimaryIndex(target) != null)
            {
                // matched primary index key, warning here too
                return true;
            }
        }
        
        return false;
    }    
    
    /**
     * Return warnings (or an empty list if no warnings).  The
     * list is a list of plain strings to show the user.  These
     * warnings do not necessarily mean that the object is incomplete.
     * Those reasons should not be added to the list if they will
     * be returned in {@link #getReasonsIncomplete()}.
     */
    public List getWarnings()
    {
        List warnings = super.getWarnings();
        
        IPhysicalTable target = getTargetTable();
        if (target != null &&
            target.getDBMSType() instanceof TERADATAType)
        {
            // The matched key's name is substituted into the warning message through MessageFormat
            // as argument {0}.
            IKey key = ((TERADATAType) target.getDBMSType()).getKeyMatchingPrimaryIndex(target);
            if (key != null)
            {
                // teradata table with key matched to primary index,
                // warning for that here as well
                warnings.add(MessageFormat.format(
                    RB.getStringResource("TeradataTableLoaderTransformModel.PrimaryKeyIndex.Warning.txt"),
                    new Object[] 
                        {
                            key.getName()
                        }));
            }
        }
        
        return warnings;
    }
    
    
    public boolean isComplete()
    {
        // Besides the superclass checks, the target must pass isValidAsTargetTable, so a
        // non-Teradata or ODBC/OLEDB target keeps the transform incomplete.
        return super.isComplete() && 
            isValidAsTargetTable(getTargetTable());
    }
    
    
    public List getReasonsIncomplete()
    {
        // call super first to add those reasons first
        List reasons = super.getReasonsIncomplete();
        
        // Mirrors the extra test in isComplete, so every incomplete state added here has a
        // matching reason.
        if (!isValidAsTargetTable(getTargetTable())) {
            reasons.add(RB.getStringResource(
                "TeradataTableLoaderTransformModel.TargetNotTeradata.txt"));
        }
        
        return reasons;
    }
    
    
    /**
     * Test whether the current load style requires the replace options.
     *
     * @param dataTable The table that is being tested.
     *
     * @return Boolean indicating whether the replace options should be displayed.
     */
    public boolean isReplaceTypeEnabled(IPhysicalTable dataTable)
    {
        // dataTable is only checked for null. The answer depends solely on the load style being
        // one of the three replace styles.
        boolean enabled = false;
    	if (dataTable != null) 
    	{
        	String loadStyle = getLoadStyle();
        	if (REPLACE_FASTLOAD.equals(loadStyle) ||
        		REPLACE_MULTILOAD.equals(loadStyle) ||
        		TD_REPLACE_INSERT.equals(loadStyle))
        	{
        		enabled = true;
        	}
    	}
    	return enabled;
    }
    
    
    public void setUseTPTUtilities(boolean bUseTPT) 
    {
    	// Unchanged values return at once: no undo record, no option update and no change event.
    	if (bUseTPT == m_bUseTPTUtilities)
    	{
    		return;
    	}
        if (isUndoSupported()) 
        {
            // The edit records old and new values before the field changes, so undo and redo can
            // call this setter with either.
            undoableEditHappened(new SetUseTPTUtilitiesUndoable(
                    m_bUseTPTUtilities, bUseTPT));
        }
        
        m_bUseTPTUtilities = bUseTPT;
        
        // Options are refreshed before listeners hear USE_TPT_UTILITIES_CHANGED, so a listener
        // reading the option model already sees the new TPT value.
        updateLoadUtilities();
        
        fireModelChangedEvent(USE_TPT_UTILITIES_CHANGED, null);
    }
    
    /**
     * The raw user flag. Use isUsingTPT for whether TPT actually applies to the current load
     * style.
     */
    public boolean isTPTEnabled() 
    {
        return m_bUseTPTUtilities;
    }
    
    /**
     * See if the currently set load style supports the TPT property.
     */
    public boolean isUsingTPTUtilitiesSupported()
    {
        return isUsingTPTUtilitiesSupported(getLoadStyle());
    }
    
    /**
     * Determines if the setting of the property to enable TPT is 
     * supported for the specified load style.
     */
    public boolean isUsingTPTUtilitiesSupported(String sLoadStyle)
    {
        // TPT applies to every non-SQL style except UpsertMultiload. The three TD styles and
        // UpsertMultiload return false. The comparison is case-sensitive.
        if (sLoadStyle.equals(APPEND_MULTILOAD) ||
            sLoadStyle.equals(REPLACE_FASTLOAD) ||
            sLoadStyle.equals(REPLACE_MULTILOAD) ||
            sLoadStyle.equals(BEST_RUNTIME_TECHNIQUE) ||
			sLoadStyle.equals(APPEND_TPUMP) ) 
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Determines if the option to enable TPT is set and the selected
     * load style enables the option.
     */
    public boolean isUsingTPT()
    {
        // For example, with the flag on and style TDAppendInsert this returns false; with style
        // AppendTPump it returns true.
        return isTPTEnabled() && isUsingTPTUtilitiesSupported(getLoadStyle());
    }
    
    public void setLoadStyle(String loadStyle) 
    {
    	// Case-insensitive, so "bestruntimetechnique" counts as the current "BestRuntimeTechnique"
    	// and nothing happens.
    	if (loadStyle.equalsIgnoreCase(getLoadStyle()))
    	{
    		// same style, no op
    		return;
    	}
    	
        // The style change and any TPT flag change it causes are undone together as one step.
        startCompoundUndoable();
        
        try
        {        
            // The superclass stores the style first, so getLoadStyle inside setUseTPTUtilities and
            // updateLoadUtilities already returns the new style.
            super.setLoadStyle(loadStyle);
            
            // reset defaults
            {
	            // Best style restores the TPT default; other TPT-capable styles keep the user's
	            // flag; unsupported styles force it off. For example, switching to UpsertMultiload
	            // sets the flag false, so returning to AppendMultiload leaves TPT off.
	            if (isUsingTPTUtilitiesSupported(loadStyle))
	            {
	            	/*
	            	 * For Best type reset to the default; other supported
	            	 * styles keep the current setting.
	            	 */
	            	if (BEST_RUNTIME_TECHNIQUE.equals(loadStyle))
					{
						// reset tpt default
						setUseTPTUtilities(isDefaultTPTUtilities());
					}
	                
	            }
	            else
	            {
	                // TPT not supported for this load style,
	                // reset it to false
	                setUseTPTUtilities(false);            
	            }
            }
                
            // Always called here, because setUseTPTUtilities returns early when the flag does not
            // change, yet the new style still changes FASTLOAD, MULTILOAD and MULTISTMT.
            updateLoadUtilities();
        }
        finally
        {
            endCompoundUndoable();
        }        
    }
    
    protected void updateLoadUtilities()
    {   
    	
		// Does nothing without a Teradata target, so options are first set when a target arrives
		// through addTransformTableOption or resetModelDefaults.
		IPhysicalTable target = getTargetTable();
		if (target != null &&
				target.getDBMSType() instanceof TERADATAType) 
		{
			ITransformTableOptions targetOptions = getTableOptionObject(target, false);
			
			if (targetOptions != null)
			{
				// The four definitions are assumed to exist in the target's option model; only
				// ERRLIMIT is checked for null.
				IPromptDefinitionValue tptOption = targetOptions.getOptionModel().findDefinition(OPTION_NAME_TPT);
				IPromptDefinitionValue fastOption = targetOptions.getOptionModel().findDefinition(OPTION_NAME_FASTLOAD);
				IPromptDefinitionValue multOption = targetOptions.getOptionModel().findDefinition(OPTION_NAME_MULTILOAD);
				IPromptDefinitionValue multStmtOption = targetOptions.getOptionModel().findDefinition(OPTION_NAME_MULTISTMT);
				
				try
				{
                    // Unfixed so the values can be written, then fixed again after writing. TPT is
                    // YES when isUsingTPT; FASTLOAD for ReplaceFastLoad or Best; MULTILOAD for the
                    // two MultiLoad styles, Best or UpsertMultiload; MULTISTMT for AppendTPump.
                    // For example, Best gives FASTLOAD and MULTILOAD YES and MULTISTMT NO.
                    tptOption.setFixed(false);
                    fastOption.setFixed(false);
                    multOption.setFixed(false);
                    multStmtOption.setFixed(false);                    

				    //TPT
                    tptOption.setValue(isUsingTPT() ? "YES" : "NO");
					//Fastload
				    fastOption.setValue(isFastLoadStyle() || isBestLoadStyle()? "YES" : "NO");
					//Multiload
					multOption.setValue(isMultiLoadReplaceStyle() || isMultiLoadStyle() || isBestLoadStyle() || "UpsertMultiload".equalsIgnoreCase(getLoadStyle()) ? "YES" : "NO");
					//TPump multi-statement
					multStmtOption.setValue(isTPumpLoadStyle() ? "YES" : "NO");	
                    /*
                     * Toggle code generation for errlimit option.
                     */
                    IPromptDefinitionValue errLimitOption = targetOptions.getOptionModel().findDefinition(OPTION_NAME_ERRLIMIT);
                    // ERRLIMIT stays in generated code except for ReplaceMultiLoad,
                    // AppendMultiload and UpsertMultiload, where its code generation is turned
                    // off.
                    if (errLimitOption != null)
                        errLimitOption.setCodeGenerationEnabled(!isMultiLoadReplaceStyle() && !isMultiLoadStyle() && !"UpsertMultiload".equalsIgnoreCase(getLoadStyle()));
                    tptOption.setFixed(true);
                    fastOption.setFixed(true);
                    multOption.setFixed(true);
                    multStmtOption.setFixed(true);                    
				} 
				catch(RemoteException e)
				{
				    ModelLogger.getDefaultLogger().error("RemoteException", e);
				}
				catch (ServiceException e)
                {
                    ModelLogger.getDefaultLogger().error("ServiceException", e);
                }
                catch (ServerConnectionException e)
                {
                    ModelLogger.getDefaultLogger().error("ServerConnectionException", e);
                }                 
                catch (MdException e)
                { 
                    ModelLogger.getDefaultLogger().error("MdException", e);
                }                  
			}
		}
	}
    
    public boolean isCustomRestartEnabled()
    {
        // Custom restart is the checkpoint flag under another name. replaceTargetTable restores it
        // through setCheckpointEnabled.
        return isCheckpointEnabled();
    }
        
    public boolean isCustomRestartSupported()
    {
        // AppendMultiload and ReplaceMultiLoad always support restart; Best supports it regardless
        // of TPT; any other style, SQL styles included, supports it only while the raw TPT flag is
        // on. For example, ReplaceFastLoad with TPT off returns false.
        String sLoadStyle = getLoadStyle();
        if (sLoadStyle.equals(APPEND_MULTILOAD) || 
            sLoadStyle.equals(REPLACE_MULTILOAD))
        {
            // multiload supports restart
            return true;
        }
        else
        {
            if (isTPTEnabled() || sLoadStyle.equals(BEST_RUNTIME_TECHNIQUE))
            {
        		/*
        		 * Supported when TPT is enabled or for the best runtime
        		 * technique.
        		 */
                return true;
            }
            else
            {
        		/*
        		 * Otherwise its not supported and should never be enabled.
        		 */
                return false;
            }
        }
    }
    
    private boolean isSAStoTeradata()
    {
		// True for the five utility-based styles. UpsertMultiload and the three TD styles make
		// append fall back to a plain proc append step.
		return isTPumpLoadStyle() || 
        isFastLoadStyle() ||
        isMultiLoadReplaceStyle() ||
        isMultiLoadStyle() || 
        isBestLoadStyle();
    }
   
	private boolean isTPumpLoadStyle()
	{
		return getLoadStyle().equals(APPEND_TPUMP);
	}

	public boolean isMultiLoadStyle()
	{
		return getLoadStyle().equals(APPEND_MULTILOAD);
	}

	public boolean isMultiLoadReplaceStyle()
	{
		return getLoadStyle().equals(REPLACE_MULTILOAD);
	}
	
	public boolean isFastLoadStyle()
	{
		return getLoadStyle().equals(REPLACE_FASTLOAD);
	}
	
	public boolean isBestLoadStyle()
	{
		return getLoadStyle().equals(BEST_RUNTIME_TECHNIQUE);
	}
	
    public boolean isReplacingEntireTable()
    {
        // True only with a target attached, a replace style, and a replace type of "EntireTable"
        // (case-insensitive). genLoadStyleCode and getValidValuesIndexBefore use it to skip
        // creating the table or to choose "ASIS".
        if (getDataTargetsCount() > 0)
        {
            /*
             * Returns false if not a replacing load style.
             */
            return ((REPLACE_FASTLOAD.equalsIgnoreCase(getLoadStyle()) ||
                     REPLACE_MULTILOAD.equalsIgnoreCase(getLoadStyle()) ||
                     TD_REPLACE_INSERT.equalsIgnoreCase(getLoadStyle())) &&
                getReplaceType().equalsIgnoreCase("EntireTable"));
        }
        else
            return false;            
    }
    
	/**
	 * Load the model data from the given OMR.
	 */
	public void loadFromOMR(OMRAdapter omr)
    throws MdException, RemoteException
	{
		// The superclass loads first, so the load style and target are in place when the TPT flag
		// is applied and when updateLoadUtilities reads them.
		super.loadFromOMR(omr);
		
        setUseTPTUtilities(loadBooleanOptionFromOMR(omr, 
            PROPERTY_NAME_TPT_UTILTIES, 
            isDefaultTPTUtilities()));
            
        // Repeated explicitly because setUseTPTUtilities skips the update when the loaded value
        // equals the current flag.
        updateLoadUtilities();
        	
        /*
         * Initialize the previous source DBMS type to determine 
         * whether the current source is different than the previous source.
         */
		IPhysicalTable source = getSourceTable();
        // Without a source the previously remembered type and same-server flag are kept, so the
        // first source added later is compared against them.
        if ( source != null )
        {
            m_oPreviousSourceDBMSType = source.getDBMSType();
		    m_bIsPrevSourceAndTargetSameServer = isSourceAndTargetSameDatabaseServer();
        }
        
        // The setters called during loading mark the model changed; clearing the mark keeps
        // saveToOMR from writing back an unmodified model.
        setChanged(false); 
	}

	/**
     * Save the model data to the OMR.
     * This only saves data if the model has changed since the last save or load.
	 */
	public void saveToOMR(OMRAdapter omr)
    throws MdException, RemoteException
	{
        // Nothing is written, not even the superclass data, unless something changed since the
        // last load or save.
        if (!isChanged())
        {
            return;
        }
                
		super.saveToOMR(omr);
        
		// Stores the raw user flag, not isUsingTPT, so a TPT choice survives switching through a
		// style that does not support it.
		saveBooleanOptionToOMR(omr, PROPERTY_NAME_TPT_UTILTIES, isTPTEnabled());

        setChanged(false);
	}

    /**
     * Internal class for managing options for the 
     * selected Teradata Table Loader transform.
     */
	protected class cTeradataLoaderOptionModel
		extends BaseLoaderPromptModel
		implements IPromptModel
	{
        /**
         * Binds the Teradata option prompt model to the loader transform passed in; the base class
         * listeners use that owner for all value updates.
         */
        public cTeradataLoaderOptionModel(IModel model, ILoaderTransform loaderModel)
        throws IOException, ParserConfigurationException, SAXException, 
        FileNotFoundException, ServerConnectionException, ServiceException,
        MdException
        {
            super(model, loaderModel);
            
            // Set up the option for whether to use the DBIDIRECTEXEC library in the DBMS.
            IPromptDefinitionValue dbiDefinition = getPromptDefinitionValue("OPTION_DBI_DIRECT_EXEC");  
            
            // When the template defines the direct-execution option, it is made visible and
            // defaulted from getDefaultDBIDirectExecValue.
            if ( dbiDefinition != null )
            {
	            dbiDefinition.setHidden(false);
	            dbiDefinition.setDefaultValue(TeradataTableLoaderTransformModel.this.getDefaultDBIDirectExecValue());
            }
        }
    
		/**
		 * Get the prompt group for this model.
		 * This must be overridden for the layout engine.
		 */
		protected PromptGroupInterface getPromptGroup()
		    throws IOException, ParserConfigurationException, SAXException, FileNotFoundException 
		{
		    // The Teradata template group is combined with the base group, with the Teradata group
		    // passed first.
		    PromptGroupInterface grp = super.getPromptGroup();
		    
			PromptGroupInterface grp1 = createPromptGroup(
                cTeradataLoaderOptionModel.class.getResource("res/Options_TeradataTableLoader_Template.xml")); 
							  						
			return combinePromptGroups(grp1, grp);
		}    
    	
		/**
		 * Create the model listener for this model.
		 */
		protected IModelListener createModelListener()
		{
			// getOwner is cast to TableLoaderTransformModel, so the listener is bound to the
			// owning loader transform.
			return new cLoaderModelListener((TableLoaderTransformModel)getOwner());    
		}
    
		/**
		 * Set the values from the model to the options.
		 */
		protected void setValuesFromModel()
		    throws RemoteException, MdException, ServerConnectionException, 
            ServiceException
		{
			super.setValuesFromModel();
            
            TeradataTableLoaderTransformModel tl = 
                (TeradataTableLoaderTransformModel) getOwner();
            
            // The unmapped-equals-missing flag is copied into the option as a yes/no string when
            // values are first loaded from the model.
            setOptionValue("UnmappedEqMissingInUpdate", tl.booleanToYesNo(tl.isUnmappedEqMissingInUpdate()));
        }
    	
		/**
		 * Create a change listener for the model.
		 */
		public IPromptValueChangeListener createChangeListener()
		{
			return new LoaderTransformValueChangedListener((TableLoaderTransformModel)getOwner(), this);
		}

		/**
		 * Create a listener for the <code>TableLoaderTransformModel</code>.
		 */
		private class cLoaderModelListener
			extends BaseLoaderModelListener
		{    		    		
			public cLoaderModelListener(TableLoaderTransformModel transform)
			{
				super(transform, cTeradataLoaderOptionModel.this);
			}
    		
			public void modelChanged(ModelEvent ev)
			{        
                // Ignores events from any object other than the one this listener was created for.
                if (ev.getModelObject() != getModelObject())
                {
                    return; // not the model we're listening to; nothing to do
                }
                
				// Listening is turned off after the superclass handling and restored in finally,
				// so the option value set below does not trigger promptValueChanged writing it
				// back to the model.
				super.modelChanged(ev);
                // stop listening to the prompt model to prevent a circular
                // feedback loop while option values are updated
				getPromptModel().setListeningForChanges(false);
                
				String type = ev.getType();
                
				try
				{
					// Only the unmapped-missing change updates the option here; all other event
					// types are left to the superclass.
					if (type.equals(
                        "TableLoaderTransformModel:UnmappedMissingEQInUpdateChanged"))
					{
						cTeradataLoaderOptionModel.this.setOptionValue("UnmappedEqMissingInUpdate",
							TeradataTableLoaderTransformModel.this.booleanToYesNo(
								TeradataTableLoaderTransformModel.this.isUnmappedEqMissingInUpdate()));
					}
				}
				catch (RemoteException exc)
				{
					ModelLogger.getDefaultLogger().error("RemoteException", exc);
				}
				catch (MdException exc)
				{
					ModelLogger.getDefaultLogger().error("MdException", exc);
				}
				catch (ServerConnectionException exc)
				{
					ModelLogger.getDefaultLogger().error("ServerConnectionException", exc);
				}
				catch (ServiceException exc)
				{
					ModelLogger.getDefaultLogger().error("ServiceException", exc);
				}
                finally
                {
                    getPromptModel().setListeningForChanges(true);
                }
			}
		}

		/**
		 * An IPromptValueChangeListener that listens to 
		 * events from the Options prompt model UI.
		 */
		private class LoaderTransformValueChangedListener
            extends BaseLoaderTransformValueChangedListener
        {        
			public LoaderTransformValueChangedListener(
                            TableLoaderTransformModel transformModel, 
                            IPromptModel promptModel)
			{
				super(transformModel, promptModel);
			}
            
			public void promptValueChanged(PromptValueChangeEventInterface event)
			{
                // Returns at once while cLoaderModelListener is pushing model values into the
                // options, which breaks the model-to-option-to-model loop.
                if (!isListeningForChanges()) return;
                
				// The superclass handling and the setter below form one undoable step, closed in
				// finally.
				getOwner().getModel().startCompoundUndoable();
				try
				{
					super.promptValueChanged(event);
					PromptDefinitionInterface def = event.getPromptDefinition();
					String optionName = def.getPromptName();      
					// A missing value becomes "" before yesNoToBoolean, so the conversion always
					// receives a string.
					Object value = m_model.getOptionValue(def.getPromptName());
					if (value == null)
					{
						value = "";
					}
				
					if (optionName.equals("UnmappedEqMissingInUpdate"))
					{
						TeradataTableLoaderTransformModel.this.setUnmappedEqMissingInUpdate(
							((TableLoaderTransformModel)getOwner()).yesNoToBoolean(value.toString()));
					}
				}
				finally
				{
					getOwner().getModel().endCompoundUndoable();
				}
			}
        }   
    } // end inner class cTeradataLoaderOptionModel
    
    /**
     * Append the target table to the tables to validate.
     */
    protected IPhysicalTable[] getValidateTables()
    {
    	// Copied into an ArrayList because Arrays.asList is fixed-size. The target is appended
    	// even when getTargetTable returns null.
    	List tables = new ArrayList(Arrays.asList(super.getValidateTables()));
    	tables.add(getTargetTable());
	
    	return (IPhysicalTable[]) tables.toArray(new IPhysicalTable[tables.size()]);
    }
    

    /**
     * Generate the code for the load.
     */
    protected void genLoadStyleCode(ICodeSegment codeSegment, boolean bValidate)
    throws RemoteException, MdException, BadLibraryDefinitionException, 
    BadServerDefinitionException, CodegenException, ServerException
    {
        IPhysicalTable target = getTargetTable();
        // Constraints and indexes are created along with the table only when enabled and their
        // "before" setting is neither OFF nor ASIS. For example, an index-before value of "ASIS"
        // makes createIndexes false.
        boolean createConstraints = isConstraintEnabled(target) && 
        !getConstraintBeforeValue().equalsIgnoreCase("OFF") && 
        !getConstraintBeforeValue().equalsIgnoreCase("ASIS");
        boolean createIndexes = isIndexEnabled(target) && 
        !((getIndexBeforeValue().equalsIgnoreCase("OFF")) | getIndexBeforeValue().equalsIgnoreCase("ASIS"));
        IIndex modifyingIndex = null;
        
        if (UPSERT_MULTILOAD.equalsIgnoreCase(getLoadStyle()) ||
            TD_UPDATE_INSERT.equalsIgnoreCase(getLoadStyle())) {
            
        	// Update styles start the generated run with etls_hasUpdateIndex reset to 0.
        	codeSegment.addSourceCode("%let etls_hasUpdateIndex=0; \n\n");
        }
        
        // The target is dereferenced here without a null check, so code generation requires a
        // target.
        IDBMSType tableDBMSType = target.getDBMSType();
        
        // When the entire table is replaced, creation is left to the replace branch below;
        // otherwise the table is created if it does not exist.
        if (!isReplacingEntireTable())
        {
			/*
			 * Create the table if non-existent.
			 */
            tableDBMSType.create(codeSegment, target, true, createConstraints,
                createIndexes, true, getDataTableOptions(), this);
        }
        
        if (UPSERT_MULTILOAD.equalsIgnoreCase(getLoadStyle()))
        {
            /*
             * Determine the index matching the match columns, if any.
             */
            modifyingIndex = getIndexMatchingMatchColumns(target);
            // Both update styles drop or adjust constraints and indexes before the load with the
            // index that matches the update.
            updateCIPreLoad(codeSegment, target, true, modifyingIndex);
            loadWithUpsert(codeSegment, target, getMatchingColumnsList(), 
                isUnmappedEqMissingInUpdate(), 
                Arrays.asList(getOrdinaryUnmappedTargetColumns(null)));
        }
        else
        if (TD_UPDATE_INSERT.equalsIgnoreCase(getLoadStyle()))
        {
            /*
             * Determine if update and maybe insert needs an index 
             * modification.
             */
            modifyingIndex = getModifyIndex();
            updateCIPreLoad(codeSegment, target, true, modifyingIndex);
            loadWithSQLUpdateInsert(codeSegment, target, bValidate);
        } 
        else
        if (REPLACE_FASTLOAD.equalsIgnoreCase(getLoadStyle()) ||
        	REPLACE_MULTILOAD.equalsIgnoreCase(getLoadStyle()) ||
        	TD_REPLACE_INSERT.equalsIgnoreCase(getLoadStyle())) 
        {
            // The string "&etls_teraRestartType = 0 " when restart is supported, empty otherwise.
            // It is spliced into the generated %if conditions below.
            String restartReplaceCondition = getRestartReplaceCondition();
            
            /*
             * Determine if in 'Delete' or 'Truncate' or 'Simulate Truncate'
             * replace mode.
             */
            String replaceType = getReplaceType();
            
            // The delete-all-rows path applies only to Delete or Truncate replace types on a DBMS
            // that supports it. Anything else, SimulateTruncate included, goes to
            // genReplaceEntireTable.
            if ((replaceType.equalsIgnoreCase("Delete") ||
                 replaceType.equalsIgnoreCase("Truncate")) && 
                tableDBMSType.isDeleteAllRowsSupported())
            {
                /*
                 * Only update the C&I if one of them is turned off.
                 */
                boolean droppingCorI = 
                    isConstraintEnabled() && getConstraintBeforeValue().equals("OFF") ||
                    isIndexEnabled() && getIndexBeforeValue().equals("OFF");
                
                // When a constraint or index before-setting is OFF, constraints and indexes are
                // updated first and the delete is guarded by "%if (&etls_tableExist eq 1)".
                // Otherwise the delete follows an %else, optionally with its own restart %if.
                if (droppingCorI)
                {
                	updateCIPreLoad(codeSegment, target, true, null);
                	
                    codeSegment.addSourceCode("%if (&etls_tableExist eq 1)");
                    
                    // With restart code enabled the condition becomes, for example, "%if
                    // (&etls_tableExist eq 1) and &etls_teraRestartType = 0  %then", so a
                    // restarted run does not delete rows that were already loaded.
                    if (isGenerateCustomRestartCodeRequired() &		isCustomRestartEnabled())
                    {
                        codeSegment.addSourceCode(restartReplaceCondition.equals("") ? "" : " and "+restartReplaceCondition);
                    }
                    
                    codeSegment.addSourceCode(" %then \n");
                }
                else
                {
                    codeSegment.addSourceCode("%else\n");
                    
                    if (isGenerateCustomRestartCodeRequired() &	isCustomRestartEnabled())
                    {
                        codeSegment.addSourceCode(restartReplaceCondition.equals("") ? "\n" : " %if "+restartReplaceCondition+" %then \n");
                    }
                }                
                
                // The indent opened here is closed by the matching unIndent with the %end below,
                // after the delete and its condition check.
                codeSegment.addSourceCode("%do;  /* table exists */ \n").indent();

                tableDBMSType.deleteAllRows(codeSegment, target, 
                	replaceType.equals("Truncate"));
                
                target.getDBMSType().genCodeConditionCheck(codeSegment, 				 
                    "DIS_CTABLETRUNCATED", this, target);
                
                codeSegment.unIndent().addSourceCode("%end; /* table exists */ \n\n");
                                
                /*
                 * Only update the C&I if one of them is turned on here.
                 */
                if (!droppingCorI)
                    updateCIPreLoad(codeSegment, target, false, null);                    
            }
            else
            {
    			// The SimulateTruncate flag is passed to genReplaceEntireTable.
    			boolean simTruncate = replaceType.equalsIgnoreCase("SimulateTruncate");
    			
                // Validation runs generate no replace code.
                if (!bValidate)
            	{
                    /*
                     * Generate the replace, guarded by the restart condition
                     * when custom restart code is generated.
                     */
                    if (isGenerateCustomRestartCodeRequired() &	isCustomRestartEnabled())
                    {
                        // Defaults an empty restart type to 0 so the %if below evaluates when no
                        // restart information was loaded.
                        codeSegment.addSourceCode("%if &etls_teraRestartType= %then %let etls_teraRestartType=0;\n\n");
                        // With restart supported this emits "%if  &etls_teraRestartType = 0 %then"
                        // followed by "%do;", so the replace runs only on a fresh (non-restart)
                        // load.
                        codeSegment.addSourceCode("%if ").addSourceCode(restartReplaceCondition.equals("") ? "" :" "+restartReplaceCondition).addSourceCode("%then\n%do;\n").indent();
                    }
            			
        		    tableDBMSType.genReplaceEntireTable(codeSegment, target, isConstraintEnabled(), createConstraints, 
                        createIndexes, getDataTableOptions(), simTruncate, this);
            	}
                
                // The %end is emitted only when the %if above was, because both use the same
                // condition test.
                if (!bValidate && isGenerateCustomRestartCodeRequired() &	isCustomRestartEnabled())
                    codeSegment.addSourceCode("%end;\n").unIndent();
            }
        }
        else
        {
            // Append-only styles, including Best, AppendTPump and TDAppendInsert, update
            // constraints and indexes before loading without a modifying index.
            updateCIPreLoad(codeSegment, target, true, null);
        }
        
        /*
         * If generating SQL insert then call in a different method.
         */
        if ("TDAppendInsert".equalsIgnoreCase(getLoadStyle()) || 
            "TDReplaceInsert".equalsIgnoreCase(getLoadStyle())) 
        {
            // The literals equal TD_APPEND_INSERT and TD_REPLACE_INSERT. Both SQL insert styles
            // load through loadWithSQLInsert.
            loadWithSQLInsert(codeSegment, target, bValidate);
        }
        else
        if (!TD_UPDATE_INSERT.equalsIgnoreCase(getLoadStyle()) &&
        	!UPSERT_MULTILOAD.equalsIgnoreCase(getLoadStyle()))
        {
         	// Every remaining style other than the two update styles loads through loadWithAppend;
         	// the update styles were already loaded above.
         	loadWithAppend(codeSegment, target);
        }
		
        // modifyingIndex is non-null only for the two update styles, so only they restore a
        // specific index after loading.
        updateCIPostLoad(codeSegment, target, modifyingIndex);
    }
    
    /**
     * Return SQL insert/update target options.
     */
    protected StringBuffer getSQLInsertUpdateTargetOptions()
    {
        // No extra target options are added to SQL insert or update statements for Teradata.
        return (new StringBuffer());
    }
    
    
    /**
     * Teradata-specific upsert: passes the multiload options (without the
     * MULTILOAD option itself) and the checkpoint option to the DBMS type.
     */
    protected ICodeSegment loadWithUpsert(ICodeSegment codeSegment,
        IPhysicalTable table,
        List matchColumnList,
        boolean unmappedEqMissingInUpdate,
        List unmappedColumnList)
    throws RemoteException, MdException, BadLibraryDefinitionException, 
    BadServerDefinitionException, CodegenException, ServerException
    {
        IPromptDefinitionValue[] mlOpts = getMultiloadOptions();
		// Sized one shorter than the MultiLoad set, which requires that set to hold exactly one
		// MULTILOAD definition. For example, five definitions leave four slots for the
		// non-MULTILOAD ones.
		IPromptDefinitionValue[] exOpts = new IPromptDefinitionValue[mlOpts.length - 1];
		// remove multiload option as dbms type will add in
		int exInd = 0;
		for (int i = 0; i < mlOpts.length; i++)
        {
        	if (!mlOpts[i].getName().equals("MULTILOAD"))
       			exOpts[exInd++] = mlOpts[i];
        }
        
        StringBuffer sMultiloadOptions = new StringBuffer(getOptionValues(exOpts));
        // The checkpoint option takes the ML_ prefix unless TPT is in use (bFastload is false).
        sMultiloadOptions.append(genCheckpointOption(false));
        
        // The DBMS type generates the upsert itself; this class only supplies the option string.
        return table.getDBMSType().loadWithUpsert(codeSegment, 
            table,
            matchColumnList,
            unmappedEqMissingInUpdate,
            unmappedColumnList,
            sMultiloadOptions.toString(),
            this);
    }

	/**
	 * Generate the append code.
	 */
	public ICodeSegment append(
        ICodeSegment codeSegment,
        IPhysicalTable table,
        boolean genJobStatus,
        String tableOptions)
		throws RemoteException, 
        MdException, 
        BadLibraryDefinitionException, 
        BadServerDefinitionException, 
        CodegenException, 
        ServerException 
	{
        // Target table options are taken as a string and followed by a newline only when
        // non-empty, so an empty result adds nothing to the option list.
        String tableName = table.getFullNameQuotedAsNeeded(codeSegment);
        StringBuffer gen_opts = new StringBuffer();
          
        ITransformTableOptions targetOptions = getTableOptionObject(table, false);
        String targetDataOptions = "";
        if (targetOptions != null)
            targetDataOptions = targetOptions.getTableOptions(
                false, null, tableOptions, codeSegment.getCurrentServer() );

        gen_opts.append(targetDataOptions).append( targetDataOptions.length()>0? "\n" : "");
  		        
        if (genJobStatus)
        {    
            codeSegment.genJobStatusUpdateBefore(table);
        }
        
        if (isSAStoTeradata())
        {
            // Restart-aware code is generated only when restart is supported for the style and
            // checkpoint/restart step code is needed.
            if (!isGenerateCustomRestartCodeRequired())
            {
                genTeradataOptionsWithoutRestart(codeSegment, tableName, gen_opts);
            }            
            else
            {
                genTeradataOptionsWithRestart(codeSegment, tableName, gen_opts);
            }            
        }    
        else
        {
            // Styles that are not utility-based get a plain proc append with the target options
            // and FORCE, followed by a return-code check on &syserr.
            codeSegment
            	.addSectionComment(RB.getStringResource("TableLoaderTransformModel.Append.msg.notrans"))
                .genPercentPutStatement(RB.getStringResource(
                    "TableLoaderTransformModel.Append.note.sasmacro.notrans"))
                .addSourceCode("\n");
                codeSegment.addSourceCode("proc append base = ")
                	.addSourceCode(tableName)
                	.addSourceCode("(")
                	.addSourceCode(gen_opts.toString())
                	.addSourceCode(")")
           			.addSourceCode("\n")   		        
   					.addSourceCode("            data = &etls_lastTable (&etls_tableOptions) force; \n")
   			  	  	.addSourceCode("run; \n\n")
   			  	  	.genRCSetCall("&syserr");  
        }
        
        if (genJobStatus)
        {
            codeSegment.genJobStatusUpdateAfter(table);
        }
        return codeSegment;
	}
    
    private boolean isGenerateCustomRestartCodeRequired()
    {
        // Both conditions must hold: the style supports restart, and the job needs
        // checkpoint/restart step code.
        return isCustomRestartSupported() && isCPRStepCodeNeeded();
    }    

    /**
     * This will handle SAS to Teradata transactions.
     */
    public ICodeSegment genTeradataOptionsWithoutRestart(
        ICodeSegment codeSegment, String tableName, StringBuffer gen_opts)
    	throws RemoteException, 
        MdException, 
        BadLibraryDefinitionException, 
        BadServerDefinitionException, 
        CodegenException, 
        ServerException 
    {
        // Computed once up front; it is used only on the TPT branches and by Best.
        String sTPTOptions = getOptionValues(getTPTOptions());

        // For example, FastLoad without TPT yields the fastload options, then " CHECKPOINT = n "
        // when a checkpoint is set, then " TPT = NO", and a FastLoad section comment.
        if (isFastLoadStyle())
        {
        	// Fastload
            gen_opts.append(getOptionValues(getFastloadOptions()));
            gen_opts.append(genCheckpointOption(true));
            
            if (!isUsingTPT())
            {
                gen_opts.append(" TPT = NO");
            codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.FastLoad.txt"));
            }
            else
            {
                gen_opts.append(sTPTOptions);
            codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.FastLoad.TPT.txt"));
            }
        }
        else
        if (isMultiLoadStyle() ||
        	isMultiLoadReplaceStyle()) 
        {
        	// MultiLoad
			gen_opts.append(getOptionValues(getMultiloadOptions()));
            // Without TPT the checkpoint here becomes ML_CHECKPOINT, matching classic MultiLoad.
            gen_opts.append(genCheckpointOption(false));
            
            if (!isUsingTPT())
            {
                gen_opts.append(" TPT = NO");    
            codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.MultiLoad.txt"));
            }
			else
			{
				gen_opts.append(sTPTOptions);
			codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.MultiLoad.TPT.txt"));
			}
        }
        else
		if (isBestLoadStyle())
		{
		   // Best runtime technique
            genBestLoadStyleCode(codeSegment, 
                tableName, sTPTOptions, gen_opts, false);
		}
		else
		if (isTPumpLoadStyle())
		{
			// TPump
            gen_opts.append(getOptionValues(getTPumpOptions()));
					
			// TPump uses only the MULTISTMT option and no checkpoint on this path.
			if (!isUsingTPT())
			{
				gen_opts.append(" TPT = NO");    
	   			codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.TPUMP.txt"));
			}
			else
			{
				gen_opts.append(sTPTOptions);
			codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.TPUMP.TPT.txt"));
			}
		}
            
        // Best already emitted its own two proc append steps, so only the other styles get one
        // here.
        if (!isBestLoadStyle())
        {
			/*
			 * We are hitting non-best; put a regular proc append here:
			 */
        	codeSegment
	            .genPercentPutStatement(RB.getStringResource(
	                "TableLoaderTransformModel.Append.note.sasmacro.notrans"))
	            .addSourceCode("\n");      	
				    
            StringBuffer opts = new StringBuffer();
        
            // Parentheses are added only when options exist; for example, gen_opts " TPT = NO"
            // becomes "( TPT = NO )".
            if (gen_opts.length() > 0)
            {
                opts
                	.append("(")
                	.append(gen_opts.toString())
                	.append(" )");
            }
   
            codeSegment.addSourceCode("proc append base = ")
                .addSourceCode(tableName)
                .addSourceCode(opts.toString())
                .addSourceCode(" \n") 		        
			    .addSourceCode("            data = &etls_lastTable (&etls_tableOptions")
			    .addSourceCode(") force; \n")
			    .addSourceCode("run; \n\n")
			    .genRCSetCall("&syserr");  
        }
        return codeSegment;
    }
    
    
    /**
     * Create the code for the best load style.
     */
    protected ICodeSegment genBestLoadStyleCode(
        ICodeSegment codeSegment,
        String tableName, 
        String sTPTOptions,
        StringBuffer gen_opts, 
        boolean bRestart)
		throws RemoteException, 
        MdException, 
        BadLibraryDefinitionException, 
        BadServerDefinitionException, 
        CodegenException, 
        ServerException
	{
        StringBuffer gen_opts_fastload = new StringBuffer();
        StringBuffer gen_opts_multiload = new StringBuffer();

        // Added to gen_opts before it is copied, so both the FastLoad and the MultiLoad append
        // inherit TPT=NO.
        if (!isUsingTPT())
        {
            // explicitly disable TPT for both the fastload and multiload paths
            gen_opts.append(" TPT=NO ");
        }
        
        // Each path starts from the shared options, then adds its own utility options and
        // checkpoint (FASTLOAD form for FastLoad, ML_ form for MultiLoad without TPT), and then
        // the TPT options.
        gen_opts_fastload.append(gen_opts);
        gen_opts_fastload.append( getOptionValues(getFastloadOptions()));
        gen_opts_fastload.append(genCheckpointOption(true));
        gen_opts_fastload.append(sTPTOptions);

        gen_opts_multiload.append(gen_opts);
        gen_opts_multiload.append( getOptionValues(getMultiloadOptions()));
        gen_opts_multiload.append(genCheckpointOption(false));
        gen_opts_multiload.append(sTPTOptions);                            
        
        codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.BestLoad.txt"));
        
        // On a restart of this same step where a path was already recorded, the row-count probe is
        // skipped and etls_recnt is set from the recorded path: 0 for FAST, 1 otherwise.
        if (bRestart)
        {
            // The %else %do opened at the end of this block is closed by the extra %end emitted
            // after the row-count probe when bRestart is true.
            codeSegment
                .addSourceCode("%if &etlsCPR_runningID = " + getID() + " and &etls_teraBestType ne %then\n")
                .addSourceCode("%do;\n").indent()
                .addSourceCode("%if \"&etls_teraBestType\"=\"FAST\" %then %let etls_recnt=0;\n")
                .addSourceCode("%else %let etls_recnt=1;\n").unIndent()
                .addSourceCode("%end;\n")
                .addSourceCode("%else %do;\n").indent();
        }
        
        
        // etls_recnt starts at -1. The probe opens the target for input, fetches one row and
        // closes it. Only when fetch returns 0 or -1 does the generated row-count code run.
        codeSegment            
            .addSourceCode("%let etls_recnt=-1;\n")
            .addSourceCode("%let dsid = %sysfunc(open(")
            .addSourceCode(getTargetTable().getFullNameQuotedAsNeeded(codeSegment))
            .addSourceCode(", i));\n");
        codeSegment
            .addSourceCode("%let val=%sysfunc(fetch(&dsid));\n");
        
        codeSegment
            .addSourceCode("%let rc=%sysfunc(close(&dsid));\n");
        codeSegment.addSourceCode("%if &val eq 0 or &val eq -1 %then\n");
        codeSegment
            .indent().addSourceCode("%do;\n");
        codeSegment.indent();
							
		// Get row count of created or modified dataTable
    	getGeneratedTargetRowCountCode(codeSegment);
							
    	codeSegment.unIndent();
        codeSegment 
            .addSourceCode("%end;\n");
        codeSegment.unIndent(); 
        
        if (bRestart)
                codeSegment
                    .unIndent().addSourceCode("%end;\n");

        
        codeSegment
            .addSourceCode("%put %bquote(")  
            .addSourceCode("\"")            
            .addSourceCode(RB.getStringResource("TeradataTableLoaderTransformModel.RestartAppendFromBeginning.txt"))
            .addSourceCode("\"")            
            .addSourceCode(");\n");
        // A count of 0 selects the FastLoad append; any other value, including the initial -1 when
        // the row-count code did not run, selects the MultiLoad append.
        codeSegment
            .addSourceCode("%if &etls_recnt=0 \n")
            .indent().addSourceCode("%then %do; \n").indent();

        // On restart-aware runs the chosen path is recorded in etls_teraBestType, which the
        // post-step code saves so a rerun can take the same path.
        if (bRestart)
            codeSegment.addSourceCode("%let etls_teraBestType=FAST;\n");      
        
        StringBuffer opts_fl_wparens = new StringBuffer();
        StringBuffer opts_ml_wparens = new StringBuffer();
        
        codeSegment
            .genPercentPutStatement(
                RB.getStringResource(
                    "TableLoaderTransformModel.Append.note.sasmacro.notrans"))
            .addSourceCode("\n");
        
        // Parentheses are added only when FastLoad options exist; the MultiLoad append below
        // follows the same rule.
        if (gen_opts_fastload.length() > 0)
        {
            opts_fl_wparens.append("(")
                .append(gen_opts_fastload.toString())
                .append(" )");
        }

        codeSegment.addSourceCode("proc append base = ")
            .addSourceCode(tableName)
            .addSourceCode(opts_fl_wparens.toString())
            .addSourceCode(" \n")  
            .addSourceCode("            data = &etls_lastTable (&etls_tableOptions")
            .addSourceCode(") force; \n")
            .addSourceCode("run; \n\n")
            .genRCSetCall("&syserr");

        codeSegment.unIndent().addSourceCode("%end; \n");
        codeSegment.addSourceCode("%else %do; \n").indent();

        if (bRestart)
            codeSegment.addSourceCode("%let etls_teraBestType=MULTI;\n");      
                    
        if (gen_opts_multiload.length() > 0)
        {
            opts_ml_wparens.append("(")
                .append(gen_opts_multiload.toString())
                .append(" )");
        }
                    
        codeSegment.addSourceCode("proc append base = ")
            .addSourceCode(tableName)
            .addSourceCode(opts_ml_wparens.toString())
            .addSourceCode(" \n")  		        
            .addSourceCode("            data = &etls_lastTable (&etls_tableOptions")
            .addSourceCode(") force; \n")
            .addSourceCode("run; \n\n")
            .genRCSetCall("&syserr");  
		
        codeSegment.unIndent().addSourceCode("%end; \n");
        return codeSegment;    
	}    

    /**
	 * Generate any beginning macro variables.
     */
	protected ICodeSegment genBeginningMacros(ICodeSegment codeSegment)
    {
		// Restart-capable styles declare the TPT or the classic MultiLoad global macro variables,
		// chosen by isUsingTPT, before any restart code refers to them.
		if (isCustomRestartSupported())
        {
            /*
             * Declare the TPT or the classic multiload restart macros.
             */
            codeSegment.addSourceCode("%global SYS_TPT_USED;\n");
            if (isUsingTPT())
            {
                codeSegment.addSourceCode("%global SYS_TPT_FIRSTOBS;\n");
                codeSegment.addSourceCode("%global SYS_TPT_FAILURE_PHASE;\n");  
                codeSegment.addSourceCode("%global SYS_TPT_RESTART_TGT_OPT;\n");
                codeSegment.addSourceCode("%global SYS_TPT_RESTART_SRC_OPT;\n");
            }
            else
            {
                codeSegment.addSourceCode("%global SYS_MULTILOAD_FIRSTOBS;\n");
                codeSegment.addSourceCode("%global SYS_MULTILOAD_FAILURE_PHASE;\n");  
                codeSegment.addSourceCode("%global SYS_MULTILOAD_RESTART_TGT_OPT;\n");
                codeSegment.addSourceCode("%global SYS_MULTILOAD_RESTART_SRC_OPT;\n");
                codeSegment.addSourceCode("%global SYS_MULTILOAD_LOGIN_FILE;\n");
                codeSegment.addSourceCode("%global ML_SCRIPTFILELOC;\n");   
            }           
        }
        
        // When a different step is the one being rerun, this step's restart variables are cleared
        // so it performs a fresh load: restart type 0, no best type, no failure phase, restart row
        // 1.
        if (isCPRStepCodeNeeded())
        {
            /*
             * If the running ID is not this step's ID then initialize the
             * restart macro variables so no retry data is used.
             */
            codeSegment
                .addSourceCode("%if not (&etlsCPR_runningID = " + getID() + ") %then\n")
                .addSourceCode("%do;\n").indent()
                .addSourceCode("%let etls_teraRestartType=0;\n")
                .addSourceCode("%let etls_teraBestType=;\n")
                .addSourceCode("%let etls_failure_phase=;\n")
                .addSourceCode("%let etls_teraRestartRow=1;\n")
                .unIndent()
                .addSourceCode("%end;\n");
        }               
        
		// Local declarations come first, then the superclass macros.
		return (super.genBeginningMacros(codeSegment));
    }    
    
    /**
     * This will handle SAS to Teradata transactions with restart support.
     */
    public ICodeSegment genTeradataOptionsWithRestart(
        ICodeSegment codeSegment, String tableName, StringBuffer gen_opts)
    throws RemoteException, 
    MdException, 
    BadLibraryDefinitionException, 
    BadServerDefinitionException, 
    CodegenException, 
    ServerException 
    {
        /*
         * Determine if the current restart condition has been set.  
         * If not then it can't be used so the default is to force an reload 
         * of all data.
         */
        if (!isBestLoadStyle())
        {
            // Best handles its own restart decision, so only the other styles default an empty
            // restart type to 0 here.
            codeSegment.addSourceCode("%if &etls_teraRestartType= %then %let etls_teraRestartType=0;\n\n");
        }

		ITransformTableOptions transTblOpts = getTableOptionObject(getSourceTable(), false);
		String sourceOptions = "";
		if (transTblOpts != null)
			sourceOptions = transTblOpts.getTableOptions(false, codeSegment.getCurrentServer());
		  
		  // Starts as a copy of the shared options before any style-specific options; later
		  // appends go to gen_opts for fresh runs and to restart_opts for restarted runs.
		  StringBuffer restart_opts = new StringBuffer(gen_opts);

        // For FastLoad, restart runs add the TPT target restart options, held in a macro variable,
        // after the fastload options and checkpoint.
        if (isFastLoadStyle())
        {
            if (isUsingTPT())
            {
                gen_opts.append(getOptionValues(getTPTOptions()));
                restart_opts.append(getOptionValues(getTPTOptions()));
                codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.FastLoad.TPT.txt"));
            }
            else
            {
                codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.FastLoad.txt"));
            }               
			
            codeSegment.genPercentPutStatement(RB.getStringResource("TableLoaderTransformModel.Append.note.sasmacro.notrans"))
     	        .addSourceCode("\n");        
            
            gen_opts.append(getOptionValues(getFastloadOptions()));
            gen_opts.append(genCheckpointOption(true));
            
            restart_opts.append(getOptionValues(getFastloadOptions()));
            restart_opts.append(genCheckpointOption(true));
            restart_opts.append(" &etls_TPT_RESTART_TGT_OPT");
        }
        else
		if (isMultiLoadStyle() || 
			isMultiLoadReplaceStyle())
		{
			if (isUsingTPT())
			{
				codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.MultiLoad.TPT.txt"));
				codeSegment.genPercentPutStatement(RB.getStringResource("TableLoaderTransformModel.Append.note.sasmacro.notrans"))
					.addSourceCode("\n");   		 
                    
				gen_opts.append(getOptionValues(getTPTOptions()))
					.append(getOptionValues(getMultiloadOptions()));

				gen_opts.append(genCheckpointOption(false));

				restart_opts.append(getOptionValues(getTPTOptions()))
					.append(getOptionValues(getMultiloadOptions()));
					
				restart_opts.append(genCheckpointOption(false));        
				restart_opts.append(" &etls_tpt_restart_tgt_opt");
			}
			else
			{
				codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.MultiLoad.txt"));
				// Classic MultiLoad emits the login-file and script-file option code before the
				// append steps.
				codeSegment.addSourceCode(genMultiloadFileOptions());
				codeSegment.addSourceCode("\n");   				                   	   		       	
				codeSegment.genPercentPutStatement(RB.getStringResource("TableLoaderTransformModel.Append.note.sasmacro.notrans"))
					.addSourceCode("\n");   		 
                    
				gen_opts.append(getOptionValues(getMultiloadOptions()));
				gen_opts.append(genCheckpointOption(false));

				restart_opts.append(getOptionValues(getMultiloadOptions()));
				restart_opts.append(" &etls_ml_restart_tgt_opt");
				restart_opts.append(genCheckpointOption(false));        
			}                
		}
		else
		if (isBestLoadStyle())
		{
            /*
             * The best load style generates its own restart-aware code.
        	*/
            genBestLoadStyleCode(codeSegment, tableName, 
                getOptionValues(getTPTOptions()), gen_opts, true);
		}
		else
        if (isTPumpLoadStyle())
		{
			if (isUsingTPT())
			{
				gen_opts.append(getOptionValues(getTPTOptions()));
				restart_opts.append(getOptionValues(getTPTOptions()));
				codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.TPUMP.TPT.txt"));
			}
			else
			{
	    		codeSegment.addSectionComment(RB.getStringResource("TeradataTableLoaderTransformModel.TPUMP.txt"));
			}
					
        	codeSegment.genPercentPutStatement(RB.getStringResource("TableLoaderTransformModel.Append.note.sasmacro.notrans"))
    		    .addSourceCode("\n");        
		
        	gen_opts.append(getOptionValues(getTPumpOptions()));
            gen_opts.append(genCheckpointOption(false));
					
			// TPump restart options are written as literal "MULTISTMT=YES" plus the TPT target
			// restart options instead of re-reading the MULTISTMT definition.
			restart_opts.append(" MULTISTMT=YES &etls_tpt_restart_tgt_opt");
			restart_opts.append(genCheckpointOption(false));
		}
		
    	if (!isBestLoadStyle())
    	{
			// TPT=NO is added to both option sets so fresh and restarted appends agree on whether
			// TPT is used.
			if (!isUsingTPT())
			{
                    gen_opts.append(" TPT=NO");                
                    restart_opts.append(" TPT=NO");                
			}
		
			boolean bCPRNeeded = isCPRStepCodeNeeded();
					
			// With restart step code the generated logic becomes: restart type 0 runs the full
			// append; restart type 1 with failure phase ACQUISITION appends from
			// FIRSTOBS=&etls_teraRestartRow; any other phase resumes with the TPT source restart
			// options or, without TPT, stops with an error.
			if (bCPRNeeded)
			{
				codeSegment.addSourceCode("%if &etls_teraRestartType=0 %then\n")
					.addSourceCode("%do;\n").indent();
			}
			    
			        codeSegment.addSourceCode("proc append base = ")
			            .addSourceCode(tableName)
			            .addSourceCode("(")
			            .addSourceCode(gen_opts.toString())
			            .addSourceCode(")")
			   			.addSourceCode(" \n")   		        
			   			.addSourceCode("            data = &etls_lastTable (&etls_tableOptions")
			   			.addSourceCode(") force; \n")
			   			.addSourceCode("run; \n");
					
			if (bCPRNeeded)
			{
				codeSegment.unIndent().addSourceCode("%end;\n")
					.addSourceCode("%else %if &etls_teraRestartType=1 %then\n")
				.addSourceCode("%do;\n").indent();
                
				codeSegment.addSourceCode("%if \"&etls_failure_phase\" = \"ACQUISITION\" %then\n")
					.addSourceCode("%do;\n").indent();
            
				codeSegment.addSourceCode("proc append base = ")
					.addSourceCode(tableName)
					.addSourceCode("(")
					.addSourceCode(restart_opts.toString())
					.addSourceCode(")")
			   		.addSourceCode(" \n")  	
					.addSourceCode("            data = &etls_lastTable (")	        
					.addSourceCode(" &etls_tableOptions ");
					// With TPT, the restart source options come before FIRSTOBS so both apply to
					// the input table when the acquisition phase restarts.
					if (isUsingTPT())
					{
					    codeSegment.addSourceCode(" &etls_tpt_restart_src_opt FIRSTOBS=&etls_teraRestartRow) force; \n");
					}
					else
					{
                        codeSegment.addSourceCode(" FIRSTOBS=&etls_teraRestartRow) force; \n");
					}
			   	 codeSegment.addSourceCode("run;\n")
			   	 	.unIndent().addSourceCode("%end;\n");
                
			   	codeSegment.addSourceCode("%else\n")
                    .addSourceCode("%do;\n").indent();
                    
			    if (isUsingTPT())
			    {
				   	 codeSegment.addSourceCode("proc append base = ")
					    .addSourceCode(tableName)
				        .addSourceCode("(")
					    .addSourceCode(restart_opts.toString())
					    .addSourceCode(")\n")
					    .addSourceCode("            data = &etls_lastTable (&etls_tableOptions")
					    .addSourceCode(" &etls_tpt_restart_src_opt) force; \n")
					    .addSourceCode("run;\n")
					    .unIndent();
			    }
			    else
			    {
			        //
			   	 	// Multiload restart is not supported: report an error,
                    // tell the user where the multiload script is located
                    // and force no-syntax-check mode with an intentional
                    // error so further processing is prevented.
                    //
                   	codeSegment.addSourceCode("%put ERROR%str(:) restart is unsupported for this type of load;\n");
                   	codeSegment.addSourceCode("Intentional error to force no-syntax-check mode  and prevent further processing.;\n");
                   	codeSegment.addSourceCode("%put Restart script located at - &ML_SCRIPTFILELOC;\n");
                    codeSegment.unIndent();
			    }
                
					
				// Closes the inner %else %do and the outer restart-type 1 %do. The two unIndent
				// calls after it balance the remaining indents opened above.
				codeSegment.addSourceCode("%end;\n")
					.unIndent().addSourceCode("%end;\n");

				codeSegment.unIndent();
				codeSegment.unIndent();
			}
		
			// Reached by every non-Best style, restart code or not, so the return code reflects
			// the last append run.
			codeSegment.genRCSetCall("&syserr");  
    	}
        return codeSegment;
    }
    
    protected String getRestartReplaceCondition()
    {
        // Only restart-capable styles gate the replace on etls_teraRestartType; otherwise the
        // condition is empty and callers omit it.
        if (isCustomRestartSupported())
        {
            return "&etls_teraRestartType = 0 ";
        }
        else
        {
            return "";
        }
    }
    
	/**
	 * Unique per-model transform custom code needed to support restart.
	 * In particular code to get various of the restart properties
	 * back into macro variables so the other steps of the job
	 * can carry on if restart is in progress.
	 */
	public ICodeSegment getCPRCustomPreStepCode(ICodeSegment codeSegment)
	{
		// This step's failure row is loaded from the work table by ID and the step failure
		// information is cleared before anything is read from it.
		codeSegment.addSourceCode(
			"%etlsCPR_loadStepFailInfo(" +
	        				getID() +
	        				", " + FAIL_INFO_TABLE_NAME + ");\n")
			   .addSourceCode("%etlsCPR_clearStepFailInfo();\n");
        
        // Best restores only the recorded path (FAST or MULTI) and returns, because its appends do
        // not use the row-level restart variables.
        if (getLoadStyle().equals(BEST_RUNTIME_TECHNIQUE))
        {
            /*
             * See if the failure entry exists to return the persisted bestType.
             */
            codeSegment.addSourceCode("%let etls_teraBestType=;\n")
            .addSourceCode("%if %sysfunc(exist(" + FAIL_INFO_TABLE_NAME + ")) %then \n")
            .addSourceCode("%do; \n").indent()
            .addSourceCode("data _null_;\n")
            .addSourceCode("   set " + FAIL_INFO_TABLE_NAME + ";\n")
            .indent()
			.addSourceCode("call symput('etls_teraBestType', bestType);\n")
            .unIndent()
		    .addSourceCode("run;\n")
            .unIndent().addSourceCode("%end;\n");
            
            return codeSegment;            
        }        
        
        // The TPT or MultiLoad local variables are declared before the data step assigns them, so
        // the values stay local to this step's code.
        codeSegment.addSourceCode("%local etls_tpt_used etls_failure_phase etls_teraRestartType;\n");
        
        if (isUsingTPT())
        {
            codeSegment.addSourceCode("%local etls_tpt_restart_tgt_opt etls_tpt_restart_src_opt ;\n");
        }
        else
        {
            codeSegment.addSourceCode("%local etls_ml_restart_tgt_opt etls_ml_restart_src_opt" + 
                " etls_ml_failure_phase;\n");   
        }
        
        codeSegment.addSourceCode("%local etls_ml_firstobs etls_tpt_firstobs;\n");
        
        /*
         * See if the failure entry exists to return the last known state of
         * the loader before failure happened.
         */
		codeSegment.addSourceCode("%if %sysfunc(exist(" + FAIL_INFO_TABLE_NAME + ")) %then \n")
			.addSourceCode("%do; \n").indent();
            
        // One data step copies the saved fields into macro variables; the firstobs values are
        // formatted as numbers and trimmed so they compare and add cleanly.
        codeSegment.addSourceCode("data _null_;\n")
			.addSourceCode("   set " + FAIL_INFO_TABLE_NAME + ";\n");
        
        if (isUsingTPT())
        {
            codeSegment
                .addSourceCode("   call symput('etls_tpt_firstobs',trim(left(put(tpt_firstobs,8.))));\n")
                .addSourceCode("   call symput('etls_tpt_failure_phase',trim(tpt_failure_phase));\n")  
                .addSourceCode("   call symput('etls_tpt_restart_tgt_opt',trim(tpt_restart_tgt_opt));\n")
                .addSourceCode("   call symput('etls_tpt_restart_src_opt',trim(tpt_restart_src_opt));\n");
        }
        else
        {
            codeSegment.addSourceCode("   call symput('etls_ml_firstobs',trim(left(put(ml_firstobs,8.))));\n")
                .addSourceCode("   call symput('etls_ml_failure_phase',trim(ml_failure_phase));\n")    
                .addSourceCode("   call symput('etls_ml_restart_tgt_opt',trim(ml_restart_tgt_opt));\n")
                .addSourceCode("   call symput('etls_ml_restart_src_opt',trim(ml_restart_src_opt));\n");
        }
        
        codeSegment.addSourceCode("   call symput('etls_tpt_used',trim(tpt_used));\n")
			.addSourceCode("   call symput('etls_teraRestartRow',trim(first_obs));\n")
			.addSourceCode("run;\n");
        
        /*
         * These drive the appending of data to the restarted step.
         */
        if (isUsingTPT())
        {
            // Restart type 1 requires both the target restart options and firstobs. For example,
            // firstobs 101 with a stored restart row 51 and TPT used gives %eval(101 + 51 - 1) =
            // 151; a stored row of 0 takes firstobs directly.
            codeSegment.addSourceCode("%if &etls_tpt_restart_tgt_opt ne & ")
                .addSourceCode("&etls_tpt_firstobs ne %then \n")
				.addSourceCode("%do;\n").indent()
                .addSourceCode("%let etls_teraRestartType = 1;\n")
                .addSourceCode("%if &etls_teraRestartRow = 0 %then\n")
                .indent().addSourceCode("%let etls_teraRestartRow = &etls_tpt_firstobs;\n")
                .unIndent().addSourceCode("%else \n")
				.addSourceCode("%do;\n").indent()

                .addSourceCode("%if \"&etls_tpt_used\" = \"YES\" %then\n")
				.addSourceCode("%do;\n").indent()
                .addSourceCode("%let etls_ldr_firstobs = %eval(&etls_tpt_firstobs + &etls_teraRestartRow - 1);\n")
				.addSourceCode("%let etls_teraRestartRow = &etls_ldr_firstobs;\n")
				.unIndent().addSourceCode("%end;\n")
                
                .addSourceCode("%else\n")
				.addSourceCode("%do;\n").indent()
                .addSourceCode("%let etls_ldr_firstobs = &etls_tpt_firstobs;\n")
				.addSourceCode("%let etls_teraRestartRow = &etls_ldr_firstobs;\n")
				.unIndent().addSourceCode("%end;\n")                
				.unIndent().addSourceCode("%end;\n")
				.unIndent().addSourceCode("%end;\n");        
        }
        else
        {
            // For classic MultiLoad, a non-zero firstobs replaces the restart row; there is no
            // offset addition as in the TPT case.
            codeSegment.addSourceCode("%if &etls_ml_restart_tgt_opt ne & ")
                .addSourceCode("&etls_ml_firstobs ne %then \n")
				.addSourceCode("%do;\n").indent()
                .addSourceCode("%let etls_teraRestartType = 1;\n")
                .addSourceCode("%if &etls_teraRestartRow = 0 %then\n")
                .indent().addSourceCode("%let etls_teraRestartRow = &etls_ml_firstobs;\n")
                .unIndent().addSourceCode("%else \n")
				.addSourceCode("%do;\n").indent()
                .addSourceCode("%if &etls_ml_firstobs ne 0 %then\n")
				.indent().addSourceCode("%do;\n").indent()
                .addSourceCode("%let etls_ldr_firstobs = &etls_ml_firstobs;\n")
				.addSourceCode("%let etls_teraRestartRow = &etls_ldr_firstobs;\n")
				.unIndent().addSourceCode("%end;\n")

                .unIndent().addSourceCode("%end;\n")
				.unIndent().addSourceCode("%end;\n");        
        }
        
        // Without saved restart options the load is fresh: restart type 0.
        codeSegment.addSourceCode("%else \n")
            .indent().addSourceCode("%let etls_teraRestartType=0;\n")
			.unIndent()					
            .unIndent();
        
        // A restart row of 0 is raised to 1 so FIRSTOBS=&etls_teraRestartRow starts at the first
        // observation.
        codeSegment.addSourceCode(
            "%if &etls_teraRestartRow = 0 %then %let etls_teraRestartRow=1;\n");
        
        codeSegment.addSourceCode("%end;\n\n");
        
        /*
         * Carry over the failure phase of the previous run.
         */
        
        if (isUsingTPT())
        {
            // The TPT or MultiLoad failure phase is copied into the shared etls_failure_phase
            // tested by the restart appends.
            codeSegment.addSourceCode("%if &etls_tpt_failure_phase ne %then \n")
                .indent()
                .addSourceCode("%let etls_failure_phase = &etls_tpt_failure_phase;\n");        
        }
        else
        {
            codeSegment.addSourceCode("%if &etls_ml_failure_phase ne %then \n")
                .indent()
                .addSourceCode("%let etls_failure_phase = &etls_ml_failure_phase;\n");        
        }
            
		return codeSegment;
	}
    
	/**
	 * Unique per-model transform custom code needed to support restart.
     * This saves the loader's failure information so that a restart
     * can pick it up.
	 */
	public ICodeSegment getCPRCustomPostStepCode(ICodeSegment codeSegment)
	{
        // Best saves only the chosen path, with syntax checking suspended while the work table is
        // written, and returns.
        if (getLoadStyle().equals(BEST_RUNTIME_TECHNIQUE))
        {
            codeSegment
                .addSourceCode("%etlsCPR_setNoSyntaxCheck;\n")
                .addSourceCode("data " + FAIL_INFO_TABLE_NAME + ";\n")
                .indent();
            
            codeSegment            
				.addSourceCode("bestType=\"&etls_teraBestType\";\n")  
                .unIndent()
                .addSourceCode("run;\n");     
            
            codeSegment.addSourceCode("%etlsCPR_resetNoSyntaxCheck;\n")
                .addSourceCode(
                    "%etlsCPR_saveStepFailInfo(" +
            	    getID() +
            	    ", " + FAIL_INFO_TABLE_NAME + ");\n");
            
            return codeSegment;
        }
        
        // An empty firstobs from the loader is defaulted to 0 so the saved value is always numeric
        // text.
        if (isUsingTPT())
        {
            codeSegment.addSourceCode("%if &sys_tpt_firstobs = %then \n")
                .addSourceCode("%let sys_tpt_firstobs = 0;\n");            
        }
        else
        {
            codeSegment.addSourceCode("%if &sys_multiload_firstobs = %then \n")
                .addSourceCode("%let sys_multiload_firstobs = 0;\n");            
        }
        
        /*
         * If no restart was in progress, reset the restart row.
         */    
        codeSegment
            .addSourceCode("%if &etls_teraRestartType = 0 %then \n")
            .addSourceCode("%let etls_teraRestartRow = 0;\n");      
        
        
        // Failure information is saved only when the loader left target restart options, or, for
        // classic MultiLoad, also when it failed in the APPLICATION phase.
        if (isUsingTPT())
        {
            /*
             * Started the process but something failed.
             * If no rows were loaded then we force a replace but if rows
             * were loaded then we must execute an append for the retry.
             */
            codeSegment.addSourceCode("%if &sys_tpt_restart_tgt_opt ne %then \n");
        }
        else
        {
            /*
             * Started the process but something failed.
             * If no rows were loaded then we force a replace but if rows
             * were loaded then we must execute an append for the retry.
             */
            codeSegment
                .addSourceCode("%if \"&sys_multiload_failure_phase\"=\"APPLICATION\" ||" + 
                    " &sys_multiload_restart_tgt_opt ne %then \n");
        }                        

        // Syntax checking is suspended, presumably so the failure row is written even after an
        // error; the %do is closed after the save call below.
        codeSegment.addSourceCode("%do;\n").indent()
            .addSourceCode("%etlsCPR_setNoSyntaxCheck;\n")
            .addSourceCode("data " + FAIL_INFO_TABLE_NAME + ";\n")
            .indent();            
        
        if (isUsingTPT())
        {
            codeSegment
				.addSourceCode("tpt_firstobs=\"&sys_tpt_firstobs\";\n")             
				.addSourceCode("tpt_failure_phase=\"&sys_tpt_failure_phase\";\n")
				.addSourceCode("tpt_restart_src_opt=\"&sys_tpt_restart_src_opt\";\n")             				
				.addSourceCode("tpt_restart_tgt_opt=\"&sys_tpt_restart_tgt_opt\";\n");
        }
        else
        {
            codeSegment            
				.addSourceCode("ml_firstobs=\"&sys_multiload_firstobs\";\n")
				.addSourceCode("ml_failure_phase=\"&sys_multiload_failure_phase\";\n")
				.addSourceCode("ml_restart_src_opt=\"&sys_multiload_restart_src_opt\";\n")
				.addSourceCode("ml_restart_tgt_opt=\"&sys_multiload_restart_tgt_opt\";\n");
        }
        
        // Both branches also save whether TPT was used and the restart row, which the pre-step
        // code uses to compute the next FIRSTOBS.
        codeSegment
			.addSourceCode("tpt_used=\"&sys_tpt_used\";\n") 
            .addSourceCode("first_obs=\"&etls_teraRestartRow\";\n")
            .unIndent()
		    .addSourceCode("run;\n\n");
                    
		/*
		 * Put the multiload restart script into a known place.
		 */            
		if (!isUsingTPT() &&
			(isMultiLoadStyle() || isMultiLoadReplaceStyle()))
		{
			// The period in "&ML_SCRIPTFILELOC." ends the macro reference, so the file name is the
			// location followed by the step's formatted ID and ".txt".
			String scrName = codeSegment.formatObjectIDForMacroVar(this);
			StringBuffer scriptFile = new StringBuffer("\"&ML_SCRIPTFILELOC.")
				.append(scrName)
				.append(".txt")
				.append("\"");
	        
			// The restart script is written only when a script location is set and MultiLoad
			// failed in the APPLICATION phase; otherwise only a comment line is generated.
			codeSegment.addSourceCode("%if \"&ML_SCRIPTFILELOC\" ne %then\n")
			.addSourceCode("%do;\n").indent();
        
			// The generated data step writes the restart script one statement per line by cutting
			// the text at each semicolon until no semicolon remains.
			codeSegment.addSourceCode("%if \"&sys_multiload_failure_phase\"=\"APPLICATION\" %then \n")
			.addSourceCode("%do;\n")
			
			// get value into data step
			.addSourceCode("data _null_;\n").indent()
			.addSourceCode("file ").addSourceCode(scriptFile.toString()).addSourceCode(";\n")
			
			// clip off query and any surrounding single quotes
			.addSourceCode("length etls_scr $32767;\n")
			.addSourceCode("etls_scr = symget('SYS_MULTILOAD_RESTART_SCRIPT');\n")
			.addSourceCode("etls_scr = substr(etls_scr, 6, length(etls_scr) - 7);\n")
			
			// put the data to the file
			.addSourceCode("etls_pos = index(etls_scr,\";\");\n")
			.addSourceCode("do until (etls_pos = 0);\n").indent()
			
			.addSourceCode("etls_nextline=substr(etls_scr,1,etls_pos);\n")
			.addSourceCode("put etls_nextline;\n")
			
			// move to next statement in string
			.addSourceCode("etls_pos=etls_pos+1;\n")
			.addSourceCode("if etls_pos < length(etls_scr) then\n")
			.addSourceCode("do;\n").indent()
			.addSourceCode("etls_scr=substr(etls_scr,etls_pos);\n")
			.addSourceCode("etls_pos=index(etls_scr,\";\");\n")
			.unIndent().addSourceCode("end;\n")
            
			// last statement reached, drive out of loop:
			.addSourceCode("else\n")
			.addSourceCode("do;\n").indent()
			.addSourceCode("etls_pos=0;\n")
			.unIndent().addSourceCode("end;\n")
							
			.unIndent().addSourceCode("end;\n")
			.unIndent().addSourceCode("run;\n")
			.unIndent().genPercentPutStatement(RB.getStringResource(
                "TeradataTableLoaderTransformModel.ScriptFileSet.txt"),
                "ERROR%QUOTE(:)")
			.addSourceCode("\n")
			.unIndent().addSourceCode("%end;\n")
			.unIndent().addSourceCode("%else;\n")
			.indent().addCommentLine(RB.getStringResource(
                "TeradataTableLoaderTransformModel.NoScriptFileSet.txt"))
			.unIndent().addSourceCode("%end;\n");
		}         

        // Restores syntax checking and saves this step's failure row under its ID; the closing
        // %end ends the %do opened by the failure test.
        codeSegment
            .addSourceCode("%etlsCPR_resetNoSyntaxCheck;\n")
            .addSourceCode(
                "%etlsCPR_saveStepFailInfo(" +
                getID() +
                ", " + FAIL_INFO_TABLE_NAME + ");\n")
            .unIndent()            
            .addSourceCode("%end;\n\n");
                
		return codeSegment;
	}
    
    
    /**
     * Undoable edit for the use of TPT utilities property.
     */
    private class SetUseTPTUtilitiesUndoable 
    	extends AbstractUndoableEdit
    {
        /**
         * Old and new TPT values captured when the edit is recorded; undo and redo replay them
         * through setUseTPTUtilities.
         */
        private boolean m_oldbUseTPTUtilities;
        private boolean m_newbUseTPTUtilities;
        
        public SetUseTPTUtilitiesUndoable(boolean oldbUseTPTUtilities,
                                  boolean newbUseTPTUtilities) 
        {
            super();
            
            m_oldbUseTPTUtilities = oldbUseTPTUtilities;
            m_newbUseTPTUtilities = newbUseTPTUtilities;
        }
        
        public void undo() 
        {
            super.undo();
            // Goes back through the setter, so the load-utility options and the change event
            // follow the restored value.
            setUseTPTUtilities(m_oldbUseTPTUtilities);
        }
        
        public void redo() 
        {
            super.redo();
            setUseTPTUtilities(m_newbUseTPTUtilities);
        }

    }  // end inner class SetUseTPTUtilitiesUndoable
}
