/*
 * Builds generated macro-language loader code into an ICodeSegment and tracks the target table's
 * DBMS type between model changes. genBeginningMacros declares the global macro variables and
 * opens the etls_loader macro, and genMacroEnd closes and invokes it, so their indent and unIndent
 * pair up. Inside, getSourceTableOptions stores options in etls_tableOptions, the load-time step
 * and genMappingStepCode each read and then reset etls_lastTable and etls_tableOptions, and
 * genCodeConditionChecks delegates to the target's DBMS type. saveDBMSTypeForChangeCheck fills
 * m_sSaveDBMSType, which isDBMSTypeChanged compares against when notify sees a library change on
 * the single target.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class AbstractBulkTableLoaderTransform extends AbstractLoaderTransform
{
    /**
     * Class name of the first target's DBMS type as captured by saveDBMSTypeForChangeCheck; empty
     * when there was no target, and isDBMSTypeChanged compares the current name against it.
     */
    protected String m_sSaveDBMSType = "";
    
    // ------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------
    
    public AbstractBulkTableLoaderTransform(String sID, IModel model)
    {
        super(sID, model);
    }
    
    /*
     * Returns the transform's absolute name; null here.
     */
    public String getAbsoluteName()
    {
        return null;
    }
    
    /*
     * Returns the display type; null here.
     */
    public String getDisplayType()
    {
        return null;
    }
    
    /*
     * Returns the transform's class name; null here.
     */
    protected String getTransformClass()
    {
        return null;
    }
    
    /*
     * Returns the transform's role; null here.
     */
    protected String getTransformRole()
    {
        return null;
    }
    
    /*
     * Gets the option value for LoadTime (if it exists) and
     * returns the column object.  If not, returns null.  Also,
     * if the option model has the column, appends code that sets its
     * value in a view of the last table.
     */
    protected IColumn getAndGenerateSetOfLoadTimeColumn(ICodeSegment codeText, String sourceDataOptions)
    {
    	IColumn loadTimeColumn = null;
    	
        try {
            // Any failure in the option lookup is swallowed, leaving loadTimeColumn null so no
            // load-time code is emitted and null is returned.
            loadTimeColumn = (IColumn)getOptionModel().getOptionValue("LoadTime");
        } catch (Exception exc) {}
      
        if ( loadTimeColumn != null ) { 
            	
            codeText.addSectionComment(com.ralnoro.etl.models.job.transforms.RB.getStringResource("TableLoaderTransformModel.SetLoadTime.msg.notrans"));
            String dsname = codeText.getUniqueWorkTableName();
            // The format only affects how the NOTE line prints the load time: the job's NLS date
            // setting selects nldatm., otherwise datetime. is used.
            String dtFormat = getJob().isUsingNLSDateFormat() ? "nldatm." : "datetime.";
            String loadColName = loadTimeColumn.getColumnName(codeText.isQuoting());
              
            // Both macro variables capture one timestamp from SYSDATE9 and SYSTIME, so the NOTE
            // and every row in the view get the same load time.
            codeText	.addSourceCode("%let etls_jobLoadTime = &SYSDATE9.:&SYSTIME;\n")
            			.addSourceCode("%let etls_loadTime = &etls_jobLoadTime; \n")
            			.addSourceCode("data _null_;\n")
            			.indent()
            			.addSourceCode("_loadtime = input(\"&etls_LoadTime\",DATETIME20.);\n")
            			.genPutStatement(com.ralnoro.etl.models.job.transforms.RB.getStringResource("TableLoaderTransformModel.LoadtimeNote.msg.notrans"),
                                        "NOTE:", "_loadtime " + dtFormat, false)
            			.unIndent()
            			.addSourceCode("run;\n\n");

            // Any work table with the unique name is deleted first, then a view reads &SYSLAST
            // with the pending table options and assigns the load-time column from a datetime
            // literal.
            codeText	.genTableDelete(dsname)
            			.addSourceCode("data work.").addSourceCode(dsname).addSourceCode(" / view=work.")
            									 .addSourceCode(dsname).addSourceCode(";\n")
            			.indent()
            			.addSourceCode("set ").addSourceCode("&SYSLAST (&etls_tableOptions)").addSourceCode(";\n")
            			.addSourceCode(loadColName).addSourceCode(" = \"&etls_LoadTime\"dt;\n")
						.unIndent()
            			.addSourceCode("run;\n\n");
              
            // The return code comes from &syserr, and SYSLAST and etls_lastTable now point at the
            // view so later steps read rows carrying the load time.
            codeText	.genRCSetCall("&syserr")
            			.addSourceCode("%let SYSLAST = work.").addSourceCode(dsname).addSourceCode(";\n")
             		    .addSourceCode("%let etls_lastTable = &SYSLAST; \n"); 
            
            // The view's set statement already applied the source options, so they are cleared
            // here to keep a later step from applying them twice.
            if (sourceDataOptions.length() > 0) {
            	codeText.addSourceCode("%let etls_tableOptions = ;\n\n");
            } else {
            	codeText.addSourceCode("\n");
            }
          
        	
        }
    	
    	return loadTimeColumn;
    	
    }
    
    /**
     * Emits an intermediate mapping step only when isMappingNeeded reports one, reading
     * &etls_lastTable; returns the new work table name, or an empty string when no step was
     * generated.
     */
    protected String genMappingStepCode(ICodeSegment codeText, String tableOptions, IColumn loadTimeColumn)
    	throws RemoteException, CodegenException, BadLibraryDefinitionException, MdException, BadServerDefinitionException, ServerException
    {
        IColumn[] unmappedColumns = null;
        boolean assignUnmappedEqMissing = false;
        
        // The load-time column is kept out of both the mapping and the unmapped-column list, since
        // its value is set by the load-time view rather than taken from a source column.
        List columnsToExcludeFromMapping  = new ArrayList();
        if ( loadTimeColumn != null ) {
        	columnsToExcludeFromMapping.add(loadTimeColumn);
        }
        
        // ------------------------------------------------------------
        // If we are not assigning everything to missing, fetch the list of
        // unmapped target columns.
        // ------------------------------------------------------------
        
        if (!assignUnmappedEqMissing)
        {
            unmappedColumns = getOrdinaryUnmappedTargetColumns(columnsToExcludeFromMapping);
        }
        
        // ------------------------------------------------------------
        // Check to see if intermediate mapping step is needed.
        // ------------------------------------------------------------
        
        IPhysicalTable source = getSourceTable();
        IPhysicalTable target = getTargetTable();
        
        boolean isMappingNeeded = isMappingNeeded(codeText.isQuoting(), source, target);
        
        String mappingStepOutputName = "";
        
        if (isMappingNeeded) {
            // Requests a unique work table name for the mapping output through the two-argument
            // form.
            mappingStepOutputName = codeText.getUniqueWorkTableName(true, 0);
           
            // The table options macro is passed only when the source had options, so the mapping
            // step consumes them exactly once.
            getOrdinaryMappingCode(codeText,
                    source,
                    target,
                    mappingStepOutputName,
                    "&etls_lastTable",
                    (tableOptions.length() > 0)?"&etls_tableOptions":"",
                    null,
                    true,
                    true,
                    false,
                    (IColumn []) columnsToExcludeFromMapping.toArray(new IColumn[columnsToExcludeFromMapping.size()]),
                    unmappedColumns,
                    false,
                    null, null,null);
            
            // After mapping, the last table is the mapping output and the consumed options are
            // cleared, matching the reset done in the load-time step.
            codeText.addSourceCode("%let etls_lastTable = &SYSLAST; \n");
            codeText.addSourceCode("%let etls_tableOptions = ; \n\n");
        }
        
        return mappingStepOutputName;
    }
    
    /*
     * Generates the code to start the loader %MACRO.
     */
    protected ICodeSegment genBeginningMacros(ICodeSegment codeText)
    {
        // Declaring these global keeps values assigned inside etls_loader visible after it runs;
        // etls_lastTable starts as whatever &SYSLAST names.
        codeText	.addSourceCode("%global etls_tableExist;\n")
        			.addSourceCode("%global etls_numIndex;\n")
        			.addSourceCode("%global etls_lastTable;\n")
        			.addSourceCode("%let etls_tableExist = -1; \n")
        			.addSourceCode("%let etls_numIndex = -1; \n")
        			.addSourceCode("%let etls_lastTable = &SYSLAST; \n\n");
        			
        codeText	.addSectionComment(com.ralnoro.etl.models.job.transforms.RB.getStringResource("TableLoaderTransformModel.DefineMacro.msg.notrans"))
        			.addSourceCode("\n");

        // The indent opened here is undone by genMacroEnd's unIndent, so each call to this method
        // needs a matching genMacroEnd call.
        codeText	.addSourceCode("%macro etls_loader;\n\n")
        			.indent();
        
        return codeText;
    }
    
    /*
     * Gets the table options from the source and stores them in a
     * macro variable to be applied elsewhere.  If there are no table options,
     * the macro variable is set to empty.
     */
    protected String getSourceTableOptions(ICodeSegment codeText, IPhysicalTable source)
    {
        ITransformTableOptions sourceOptions = getTableOptionObject(source, true);
        // Options are resolved for the code segment's current server, so the same source can yield
        // different options per server.
        String tableOptions = sourceOptions.getTableOptions(codeText.getCurrentServer());
        
        if ((tableOptions != null) && (tableOptions.length() > 0))
        {
            // %nrquote masks special characters in the options so they are stored literally rather
            // than resolved at assignment.
            codeText.addSourceCode("%let etls_tableOptions = %nrquote(").addSourceCode(tableOptions).addSourceCode(");\n\n");
        }
        else {
        	codeText.addSourceCode("%let etls_tableOptions = ;\n\n");
        }
        
        // The raw string is returned and may be null or empty; callers use its length to decide
        // whether to reference &etls_tableOptions.
        return tableOptions;
    }
    
    /*
     * Generates the test code for the various bulk loader conditions
     * 
     */
    protected void genCodeConditionChecks(ICodeSegment codeText)
            throws RemoteException, MdException,
                    BadLibraryDefinitionException,
                    BadServerDefinitionException, CodegenException, ServerException
    {
        IPhysicalTable target = getTargetTable();
        // The three conditions are generated in a fixed order (successful, warnings, errors), each
        // delegated to the target's DBMS type with this transform and the target.
        target.getDBMSType()
        	.genCodeConditionCheck(codeText, "DIS_CSUCCESSFUL", this, target);
        target.getDBMSType()
		    	.genCodeConditionCheck(codeText, "DIS_CWARNINGS", this, target);
        
        target.getDBMSType()
		    	.genCodeConditionCheck(codeText, "DIS_CERRORS", this, target);
    }
    
    
    /*
     * Generates the code to finish the loader %MACRO.
     */
    protected void genMacroEnd(ICodeSegment codeText) {
        // Closes the macro opened by genBeginningMacros and invokes it straight away, so the
        // loader runs where this code is placed.
        codeText	.unIndent()
        			.addSourceCode("%mend etls_loader;\n")
        			.addSourceCode("%etls_loader;\n\n");
    }
    
    public void createConditionActionSetTemplates() {
    	
    	// Registers six condition action set ids in the list returned by
    	// getDefinedConditionActionSetUniqueIds.
    	this.getDefinedConditionActionSetUniqueIds().add("DIS_SETSUCCESS");
    	this.getDefinedConditionActionSetUniqueIds().add("DIS_SETWARN");
    	this.getDefinedConditionActionSetUniqueIds().add("DIS_SETERROR");
    	this.getDefinedConditionActionSetUniqueIds().add("DIS_SETDATAMODIFIED");
    	this.getDefinedConditionActionSetUniqueIds().add("DIS_SETTABLECREATED");
    	this.getDefinedConditionActionSetUniqueIds().add("DIS_SETTABLETRUNCATED");
    }
    
    public void addDefaultSettings() throws MdException, RemoteException {
    	
    	this.loadConditionActionSetTemplatesFromOMR();
    
    }
    
    protected void saveDBMSTypeForChangeCheck() {
		// Save the class name of the target's DBMS type for use in
		// comparisons in the notify() call.
		String sDBMSType = "";
		// Only the first data target is inspected, and the DBMS type's class name serves as its
		// identity; with no target the saved value is empty.
		if (getDataTargetsCount() > 0) {
			IPhysicalTable target = (IPhysicalTable) getDataTargets()[0];
			if (target != null) {
				sDBMSType = target.getDBMSType().getClass().getName();
			}
		}
		m_sSaveDBMSType = sDBMSType; 		
	}
    
	protected boolean isDBMSTypeChanged() {
		String sDBMSType = "";
		if (getDataTargetsCount() > 0) {
			IPhysicalTable target = (IPhysicalTable) getDataTargets()[0];
			if (target != null) {
				sDBMSType = target.getDBMSType().getClass().getName();
			}
		}
		// For example, if the saved name was empty because there was no target and a target now
		// exists, the names differ and true is returned.
		if (sDBMSType.equals(m_sSaveDBMSType)) return false;
		return true;
	}
	
	public void resetModelDefaults(){
		// Does nothing here; notify calls it when a library change on the target alters the DBMS
		// type.
		return;
		
	}
	
	public void notify(NotifyEvent ev) {
		super.notify(ev);

	  	IPhysicalTable target = null;
    	// The target is set only when there is exactly one data target; otherwise it stays null
    	// and the event's model object is compared with null.
    	if ( this.getDataTargetsCount() == 1) {
    		target = (IPhysicalTable) this.getDataTargets()[0];
    	}

		// type 1 is a model event
		if (ev.getType() == NotifyEvent.OBJECT_CHANGED) {

			ModelEvent mdEv = ev.getModelEvent();
			if (mdEv != null) {
				
				// Reference comparison, so only events raised by this exact target object are
				// handled.
				if ( mdEv.getModelObject() == target ) {
				
					String sType = mdEv.getType();
					// A reset happens only when the change is a library change and the DBMS type
					// class differs from the saved one; m_sSaveDBMSType is not updated here.
					if (sType
							.equalsIgnoreCase("PhysicalTable:LibraryChanged")
							&& isDBMSTypeChanged()) {
						resetModelDefaults();
					}
					
				} 
			}
		}
	}
	
}
