/*
 * Generates one SAS macro that copies a source table into the work library, checks each row
 * against missing-value, invalid-value (lookup), duplicate and custom rules, and routes rows to a
 * work target, work error and work exception table before appending them to the real tables.
 * getGeneratedCode drives the whole run: it scans the model's four rule lists for ABORT, MOVE and
 * MOVEALL actions, then emits mapping, format-building, duplicate-flagging, validation, reporting
 * and cleanup steps in a fixed order. The custom-rule code is built first into a separate segment,
 * because building it also collects the columns the mapping check must skip. The helper methods
 * write code that shares data-step variables such as i_move, i_excp, i_abort and the row counters,
 * which the routing and end-of-file code read. State shared across calls includes the static
 * m_validationSelected flag and the instance flags needExceptionReport and needErrorTable.
 */
package com.ralnoro.etl.models.job.transforms.dataValidation;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;

import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each instance works on the model given to its constructor; the rule lists and tables are read
 * from that model each time a generation method runs, and the public flags keep whatever the last
 * run left in them.
 */
public class DataValidationCodegen
{
    /**
     * The model supplies every table, rule list and option used here; getGeneratedCode and
     * isErrorTableNeeded each fetch the rule lists from it separately.
     */
    private DataValidationTransformModel m_oDVTModel = null;
    /**
     * Static, so it is shared by all instances. getGeneratedCode sets it to true at the start of
     * each run and isExceptionReportNeeded sets it to false only when all four rule lists are
     * empty, so after a run it reflects the most recent run on any instance.
     */
    private static boolean m_validationSelected = true;
    public static final String EMAILREPORT = "EmailReport";
    public static final String SAVEREPORT = "SaveReport";
    public static final String SAVETABLE = "SaveTable";
    
    /**
     * These work names are unqualified, so the generated code resolves them in the WORK library.
     * The same names also appear as literal text elsewhere, in the cleanup step at the start of
     * getGeneratedCode, in the data etls_target and set etls_Source statements and in one output
     * etls_errors statement, so renaming a constant means changing that text as well.
     */
    private static final String WORK_ERRORS_TABLE = "etls_Errors";
    private static final String WORK_EXCEPTIONS_TABLE = "etls_Exceptions";
    private static final String WORK_TARGET_TABLE = "etls_target";
    
    public static final String WORK_DUPS_TABLE = "work.etls_Dups";
    /**
     * Passed to determineDuplicateValues as sourceDSN; that method replaces this table several
     * times with a joined copy of the same name, so the validation data step reads whatever the
     * last replacement left.
     */
    public static final String WORK_SOURCE_TABLE = "etls_Source";
    /**
     * Qualified with work. and used as the control data for proc format cntlin; each format build
     * creates it, sorts it and deletes it, so only one format's control data exists at any time.
     */
    public static final String WORK_FMT_TABLE = "work.etls_fmtData";
    public static final String ERROR_TABLE_OPTION = "ErrorTable";
    /**
     * Assigned in getGeneratedCode from isExceptionReportNeeded and forced to false in the no-rule
     * branch; the helper methods receive the value as a parameter rather than reading this field.
     */
    public boolean needExceptionReport = false;
    /**
     * Only ever set to true, by isErrorTableNeeded, and never set back to false in this class, so
     * once one call has found a moving rule every later call on the same instance also returns
     * true.
     */
    public boolean needErrorTable = false;
    /**
     * The same name is written in the %macro header, the %mend line and the final invocation, so
     * the three references in the generated code always agree.
     */
    private static final String MACRO_NAME = "etls_Validate";
    
    private static final String NUMERIC = "N";
    private static final String CHARACTER = "C";
    private static final String INFORMAT = "I";
    
    /**
     * The 32. format turns numbers into text of up to 32 characters so numeric keys can be matched
     * against character start values. MIN_FORMAT_LENGTH is the default width for numeric columns
     * and the lower bound for translation label lengths; MAX_START_LENGTH sizes the start variable
     * that holds such converted numbers.
     */
    private static final String NUM_FORMAT_TO_USE = "32.";
    private static final int MIN_FORMAT_LENGTH = 32;
    private static final int MAX_START_LENGTH = 32;
    
    //used for re-use of sections of code
    private static String m_sSetColumn = RB.getStringResource("DataValidationCodegen.SetColumn.txt");
    /**
     * These texts are loaded once when the class is initialised and reused inside the generated
     * x_type, x_custom_name and x_custom_rule literals of the custom and duplicate code.
     */
    private static String m_sTranslation = RB.getStringResource("DataValidationCodegen.Translation.txt");
    private static String m_sSetValueTo = RB.getStringResource("DataValidationCodegen.SetValueTo.txt");
    private static String m_sCustomValidation = RB.getStringResource("DataValidationCodegen.CustomValidation.txt");
    
    private static String m_sDuplicateValue = RB.getStringResource("DataValidationCodegen.DuplicateValue.txt");
    
    
    /**
     * Only stores the model; nothing is read from it until a generation method runs.
     */
    public DataValidationCodegen(DataValidationTransformModel model)
    {
        m_oDVTModel = model;
    }

    //main method for this codegen class
    // all is done as one macro
    public ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws CodegenException,MdException,RemoteException,
        BadServerDefinitionException,BadLibraryDefinitionException,ServerException
    {
        // Reset first, because isExceptionReportNeeded can only turn this shared flag false;
        // without the reset, an earlier run with no rules would leave the exception report
        // switched off for every later run.
        m_validationSelected = true;
        //Get the error table and the exception table
        IPhysicalTable errorTable = m_oDVTModel.getErrorTable();
        // The error and exception tables may be null; each then falls back to a table name from
        // the model's options further down, and a missing name for the error table ends generation
        // when some rule moves rows.
        IPhysicalTable exceptionTable = m_oDVTModel.getExceptionTable();
        IPhysicalTable targetTable = m_oDVTModel.getTargetTable();
       
        IPhysicalTable sourceTable = m_oDVTModel.getSourceTable();
    	  
        // Names start as empty strings, not null, so they can be concatenated into generated code;
        // the checks below treat empty and null names alike.
        String errorTableFullName = "";
        String targetTableFullName = "";
        String targetWorkTable = WORK_TARGET_TABLE ;
        String sourceTableFullName = "";
        String exceptionTableFullName = "";
        ITransformTableOptions targetTableOptions = null;
        ITransformTableOptions sourceTableOptions = null;
        ITransformTableOptions errorTableOptions = null;
        ITransformTableOptions excpTableOptions = null;
        
        
        // move and abort collect MOVE and ABORT actions from missing, invalid and custom rules,
        // while dupMove and dupAbort collect them from duplicate rules, where MOVEALL also counts
        // as a move. priorErrorTable and priorExcpTable mark that no table object exists but a
        // name was given in the options, so existence checks and conditional deletes are generated
        // against that name.
        boolean move = false;
        boolean dupMove = false;
        boolean abort = false;
        boolean dupAbort = false;
        boolean priorExcpTable = false;
        boolean priorErrorTable = false;
        
        if(sourceTable != null)
        {
        	sourceTableFullName = sourceTable.getFullNameQuotedAsNeeded(codeSegment);
        }
        

        //delete the work tables left over from a previous run
        codeSegment.addSourceCode("proc datasets library=work nolist nowarn memtype=(data view);\n")
                    .addSourceCode(" delete etls_Errors etls_Exceptions etls_target etls_Source;\n")
                    .addSourceCode("quit;\n\n");

        //If there is no error table, check whether one is named or needed
        if(errorTable != null)
        {
            errorTableFullName = errorTable.getFullNameQuotedAsNeeded(codeSegment);
        }
        else if(errorTable == null)
        {
            //If no error table but value in error table name field, then use that so work and 
            //error tables are identical
            errorTableFullName = m_oDVTModel.getErrorTableName();
            // A named error table gets a run-time existence check whose result goes into the macro
            // variable priorErr_Exist; the conditional delete generated later for the replace
            // option tests that variable, so this check has to be emitted before it.
            if(errorTableFullName != null && errorTableFullName != "")
            {
                priorErrorTable = true;
                //check whether the named error table already exists
                codeSegment.genTableExist(errorTableFullName,"priorErr_Exist");
                            
            }
            else if((errorTableFullName == "" || errorTableFullName == null) && isErrorTableNeeded())
            {
                // Some rule moves rows but neither an error table nor a name is set, so generation
                // stops here: the segment holds only the work-table cleanup and this comment line,
                // and no macro is emitted.
                codeSegment.addCommentLine(RB.getStringResource("DataValidationRecord.ReqErrorTableNotDefined.txt"));
                return codeSegment;
            }
        }
        
        
        if(exceptionTable != null)
        {
            exceptionTableFullName = exceptionTable.getFullNameQuotedAsNeeded(codeSegment);
        }
        else if(exceptionTable == null)
        {
            //use the table name from the exception table option, if any;
            //otherwise the generic name will be used later
            exceptionTableFullName = ValidationUtil.getExceptionTableName(m_oDVTModel);
            // A name from the exception table option is treated like the named error table: its
            // existence goes into priorExcp_Exist, which the conditional delete later reads.
            if(exceptionTableFullName != "" && exceptionTableFullName != null)
            {
                priorExcpTable = true;
                //check whether the named exception table already exists
                codeSegment.genTableExist(exceptionTableFullName,"priorExcp_Exist");
            }
        }
        
        
        // Stays empty without a target table object; the no-rule branch compares it with the
        // source name before deciding whether to copy.
        if(targetTable != null)
            targetTableFullName = targetTable.getFullNameQuotedAsNeeded(codeSegment);
     
        
        try
        {
            // These four lists drive all the code below; every element is cast to
            // DataValidationRecord, so the lists must hold only that type.
            List lMissingValues = m_oDVTModel.getDVRMissing();
            List lInvalidValues = m_oDVTModel.getDVRInvalid();
            List lDuplicateValues = m_oDVTModel.getDVRDuplicate();
            List lCustom = m_oDVTModel.getDVRCustom();
            
            
            //go through each validation record and get the action text, then the metaAction portion
            //to find out whether any rule moves rows or aborts the job
            DataValidationRecord validationRow;
            String selectedActionText;
            String selectedAction;
            // Each record's meta action counts as ABORT or MOVE, never both, and the scan stops
            // once both flags are true because later records cannot change them.
            for(int i=0; i<lMissingValues.size();i++)
            {
                validationRow = (DataValidationRecord) lMissingValues.get(i);
                selectedActionText = validationRow.getAction();
                selectedAction = validationRow.getMetaAction(selectedActionText);
                 
                if(selectedAction.equals("ABORT"))
                {
                    abort = true;
                }
                else if(selectedAction.equals("MOVE"))
                {
                    move = true;
                }
                
                //there can be several of these, so if set both to true already, stop checking
                if(abort && move)
                    break;
            }
            
            // Adds the invalid-value rules to the same two flags, so a MOVE found among the
            // missing-value rules and an ABORT found here together set both.
            for(int i=0; i<lInvalidValues.size();i++)
            {
                validationRow = (DataValidationRecord) lInvalidValues.get(i);
                selectedActionText = validationRow.getAction();
                selectedAction = validationRow.getMetaAction(selectedActionText);
                
                if(selectedAction.equals("ABORT"))
                {
                    abort = true;
                }
                else if(selectedAction.equals("MOVE"))
                {
                    move = true;
                }
                
                if(abort && move)
                    break;
            }
            
            DataValidationRecord customDVRecord_i;
            String sActionText;
            String sSelectedAction1;
            String sSelectedAction2;
            // A custom rule has a true branch and a false branch, each with its own action. Either
            // branch can set either flag; for example a rule that moves rows on true and aborts on
            // false sets both flags and ends the scan.
            for (int i=0; i<lCustom.size(); i++)
            {
                customDVRecord_i = (DataValidationRecord) lCustom.get(i);
                //get the true and false case action for the current record
                sActionText = customDVRecord_i.getPropertyTrue_PS1_DefVal();
                sSelectedAction1 = customDVRecord_i.getMetaAction(sActionText);
                sActionText = customDVRecord_i.getPropertyFalse_PS1_DefVal();
                sSelectedAction2 = customDVRecord_i.getMetaAction(sActionText);
                
                // In a custom rule, ABORT and MOVE are each recorded, whichever branch of the
                // record holds them.
                if(sSelectedAction1.equals("ABORT") || sSelectedAction2.equals("ABORT"))
                {
                    abort = true;
                }
                if(sSelectedAction1.equals("MOVE") ||sSelectedAction2.equals("MOVE"))
                {
                    move = true;
                }
                
                if(abort && move)
                    break;
            }
            
            // Duplicate actions go into their own flags because they are used differently: dupMove
            // joins move only for the error table setup and the output list, while the view checks
            // and runEOFReport look at move alone.
            for(int i=0; i<lDuplicateValues.size();i++)
            {
                validationRow = (DataValidationRecord) lDuplicateValues.get(i);
                selectedActionText = validationRow.getAction();
                selectedAction = validationRow.getMetaAction(selectedActionText);
                
                if(selectedAction.equals("ABORT"))
                {
                    dupAbort = true;
                }
                else if(selectedAction.equals("MOVE") || selectedAction.equals("MOVEALL"))
                {
                    dupMove = true;
                }
                
                if(dupAbort && dupMove)
                    break;
            }
            
            /*determine if the exception report is needed*/
            needExceptionReport = isExceptionReportNeeded(
                    lMissingValues,
                    lInvalidValues,
                    lDuplicateValues,
                    lCustom);
            
            // The flag was reset to true at the start, so the result above is true whenever any
            // rule list is non-empty. Without an exception table or named table, the work
            // exception table name is then used as the exception table name, and the final append
            // is skipped when the name is still that constant.
            if(needExceptionReport && (exceptionTableFullName == null || exceptionTableFullName == ""))
            {
                exceptionTableFullName = WORK_EXCEPTIONS_TABLE;
            }
            
            // A view chosen as exception table only yields a %put message in the generated code;
            // generation goes on as for a table.
            if ((exceptionTable != null) && (needExceptionReport) && (exceptionTable.isView()))
            {
                //tell the user that the exception table was chosen as a view
                codeSegment.genPercentPutStatement(RB.getStringResource("DataValidationCodegen.NoExceptionReport.comment.sasmacro.notrans"))
                   .addSourceCode("\n");
            }
            
            // With no rules at all no macro is built: the target is deleted and rebuilt from the
            // source in one data step carrying both tables' options, and the step's return code is
            // taken from &syserr.
            if(lMissingValues.size() <= 0 && lInvalidValues.size() <= 0 && lCustom.size()<= 0 && lDuplicateValues.size() <= 0 )
            {
                // If there are no rules:
                // Create the target as a copy of the source - delete the target and recreate as copy of source
                m_validationSelected = false;
                needExceptionReport = false;
                // Deleting the target and then reading the source would lose the data when both
                // names are the same, so only a NOTE is written and nothing is deleted or copied.
                if(targetTableFullName.equals(sourceTableFullName))
                {
                    codeSegment.genPercentPutStatement("Source and target names are identical.  No action will be performed.\n\n", "NOTE:");
                    
                    return codeSegment;
                }
                codeSegment.genTableDelete(targetTableFullName);
                targetTableOptions = m_oDVTModel.getTableOptionObject(targetTable,false);
                String targetDSOptionsString = targetTableOptions.getTableOptions(true,codeSegment.getCurrentServer());
                // The data statement names the target with its options and, for a view target,
                // adds / view = with the target's own name, so the step defines a view instead of
                // a table; the set statement reads the source with its options.
                codeSegment.addCommentLine(RB.getStringResource("DataValidationCodegen.NoValidation.comment.txt"))
                    .addSourceCode("data ")
                    .addSourceCode(targetTableFullName)
                    .addSourceCode((targetDSOptionsString.length() > 0) ? targetDSOptionsString+"\n":"")
                    .addSourceCode(targetTable.isView() ? " / view = "+targetTableFullName : "");
                
                codeSegment.addSourceCode(";\n").indent().addSourceCode("set "+sourceTableFullName+";\n");
                
                sourceTableOptions = m_oDVTModel.getTableOptionObject(sourceTable,true);
                String sourceDSOptionsString = sourceTableOptions.getTableOptions(true,codeSegment.getCurrentServer());
                codeSegment.addSourceCode(sourceDSOptionsString.length() > 0 ? sourceDSOptionsString : "");
                
                codeSegment.addSourceCode("; \n").unIndent().addSourceCode("run; \n\n");
                //set the rc
                codeSegment.genRCSetCall("&syserr");
                return codeSegment;
            }
            
            // Filled as a side effect of building the custom code below: every column a custom
            // rule assigns is added once.
            List ignoreColumnsList = new ArrayList();
            // The custom segment is built now, before the macro header, because isMappingNeeded
            // needs ignoreColumnsList; the segment is held and added inside the validation data
            // step later. An exception thrown while building it, such as a custom assignment
            // without a column, therefore stops generation before any macro text is written.
            ICodeSegment customValidationTempCodeSegment = getCustomValidationCodeSegment(codeSegment,lCustom,needExceptionReport,ignoreColumnsList);
            
            //Create Macro header
            codeSegment.addSourceCode("%macro ").addSourceCode(MACRO_NAME)
                .addSourceCode("; \n\n")
                .indent();
            
            //check to see if mapping needed - columns set by the custom validation
            //are ignored in this check
            boolean bIsMappingStepNeeded = m_oDVTModel.isMappingNeeded(codeSegment.isQuoting(), sourceTable, targetTable, ignoreColumnsList,true);
            
            // Both branches leave a table named etls_Source for the later steps, which read only
            // that table; with mapping the model's mapping code is given that name, otherwise proc
            // sql copies the source into it.
            if(bIsMappingStepNeeded)
            {
                //if the target is a view, don't delete the table!
                if(!targetTable.isView())
                {
                    // A view target is not deleted here; later, before the validation step, the
                    // target is deleted again whether it is a table or a view.
                    codeSegment.genTableDelete(targetTableFullName);
                }
                
                IColumn[] columns = null;
                // Only exception table columns whose names match the known exception columns are
                // passed to the mapping call; without an exception table this stays null.
                if(exceptionTable != null)
                    columns = ExceptionTable.getInstance().getMatchingColumnNames(exceptionTable.getColumns());
                
                //collect the source columns that do not map directly to the target table (by name);
                // these are passed as the columns to ignore in the mapping
                List lSourceColumnsOnly = new ArrayList();
                IColumn targetColumn;
                // The match is by name only, so a source column whose type or length differs from
                // the same-named target column is not placed in this list.
                for(IColumn sourceColumn : sourceTable.getColumns()){
                	targetColumn = targetTable.getColumnWithMatchingName(sourceColumn.getName());
                	
                	if(targetColumn == null){
                		lSourceColumnsOnly.add(sourceColumn);
                	}
                }
                
                m_oDVTModel.getOrdinaryMappingCode(codeSegment,
                        sourceTable,
                        targetTable,
                        WORK_SOURCE_TABLE,
                        sourceTableFullName,
                        m_oDVTModel.getTableOptionObject(sourceTable,true).getTableOptions(false,codeSegment.getCurrentServer()),
                        "",
                        false,
                        true,
                        true,
                        (IColumn[]) lSourceColumnsOnly.toArray(new IColumn[lSourceColumnsOnly.size()]),
                        columns,
                        false,
                        null,
                        null,
                        null,
                        true,
                        true,
                        false);
            }
            else if(!bIsMappingStepNeeded)
            {
                //no column mapping is needed, so create a work copy of the source
                 codeSegment.addCommentLine(RB.getStringResource("DataValidationCodegen.CreateWorkSourceTable.comment.txt"));
                 // select * carries every source column, including ones the target lacks, into
                 // etls_Source; the source table options follow the from clause when there are
                 // any.
                 codeSegment.addSourceCode("proc sql;").newLine()
                 .addSourceCode("create table ")
                 .addSourceCode(WORK_SOURCE_TABLE)
                 .addSourceCode(" as").newLine()
                 .addSourceCode(" select *").newLine()
                 .addSourceCode(" from ")
                 .addSourceCode(sourceTableFullName)
                 .addSourceCode("  ");
                
                 
                 if(sourceTable != null)
                 {
                     sourceTableOptions = m_oDVTModel.getTableOptionObject(sourceTable,true);
                     String sourceDSOptionsString = sourceTableOptions.getTableOptions(true,codeSegment.getCurrentServer());
                     if(sourceDSOptionsString != null)
                         codeSegment.addSourceCode(sourceDSOptionsString.length() > 0 ? sourceDSOptionsString:"");
                 }
                 
                 codeSegment.addSourceCode(" ").newLine()
                 .addSourceCode(";").newLine()
                 .addSourceCode("quit;").newLine(2);
            }
            
             
            //gen keep attribute lists for the work tables
            List lAllTargetColumns = null;
            // The table columns come as arrays and are wrapped as lists for makeColumnList;
            // lAllErrorColumns stays null without an error table and is read only when errorTable
            // is set.
            lAllTargetColumns = Arrays.asList(targetTable.getColumns());
            List lAllErrorColumns = null;
            if(errorTable != null)
            {
                lAllErrorColumns = Arrays.asList(errorTable.getColumns());
            }
            
            // Used only for the keep list of a named error table, which then takes all source
            // columns.
            List lAllSourceColumns = Arrays.asList(sourceTable.getColumns());
            
            //this keep statement is good for the etls_target table
            String keepList = "keep = "+codeSegment.makeColumnList(lAllTargetColumns,false,"",false,"","",codeSegment.isQuoting(),"",false);
            //select list of the target columns with the "t" prefix
            String selectList = "select "+codeSegment.makeColumnList(lAllTargetColumns,false, "",false,",","t",codeSegment.isQuoting(),"",false);
            // errorList keeps the error table's own columns, or all source columns for a named
            // error table; with neither it stays empty.
            String errorList = "";
            //keep list of the error table columns, or of the source columns for a named error table
            if(errorTable != null)
                errorList = "keep = "+codeSegment.makeColumnList(lAllErrorColumns,false,"",false,"","",codeSegment.isQuoting(),"",false);
            else if(priorErrorTable)
                errorList = "keep = "+codeSegment.makeColumnList(lAllSourceColumns,false,"",false,"","",codeSegment.isQuoting(),"",false);
            
            codeSegment.genDatetimeMacrovarAssignment("runTime", "");
            //Create macro statement
        
            ValidationUtil.genMakeReportMacro(m_oDVTModel, codeSegment, sourceTable,m_oDVTModel.isExceptionTableReplace(),WORK_EXCEPTIONS_TABLE,needExceptionReport,priorExcpTable);
           
            
            //Setup the error table
            if(errorTable != null)
            {
                // The setup is told whether any rule of any kind moves rows, duplicate rules
                // included.
                ValidationUtil.setupErrorTable(codeSegment, WORK_ERRORS_TABLE, 
                        move||dupMove);
            }
            
            // Delete the error table from the previous run if replace is selected
            if(errorTable != null)
            {
                // With the replace option the old error table is deleted before this run;
                // otherwise the rows appended at the end add to those already there.
                if(m_oDVTModel.isErrorTableReplace())
                {
                    codeSegment.addCommentLine("Delete error tables prior to running data validation steps\n\n");
                    codeSegment.genTableDelete(m_oDVTModel.getErrorTable());
                }
            }
            else if(priorErrorTable)
            {
                // The option is text compared with YES ignoring case. The libref is split off and
                // the rest removed from the name, e.g. lib.errs gives errRef lib and errName errs,
                // and the member is deleted only if priorErr_Exist found it at run time.
                if(m_oDVTModel.getReplaceErrorTableOption().equalsIgnoreCase("YES"))
                {
                    final String errRef = DBMSNamesUtil.getLibrefPart(errorTableFullName);
                    
                    final String errName = errorTableFullName.replace(errRef+".","");
                    
                    codeSegment.addSourceCode("%if &priorErr_Exist>0 %then\n")
                    .addSourceCode("%do;\n")
                        .addSourceCode("  proc datasets library=").addSourceCode(errRef).addSourceCode(" nolist nowarn memtype=(data view);\n")
                        .addSourceCode("    delete ").addSourceCode(errName).addSourceCode(";\n")
                        .addSourceCode("  quit;\n")
                    .addSourceCode("%end;\n\n");
                }
                
            }
            
            //if replace is selected, delete the exception table;
            //a named exception table that already exists is deleted as well
            if(exceptionTable != null)
            {
                if(m_oDVTModel.isExceptionTableReplace())
                {
                    codeSegment.addCommentLine("Delete exception table prior to running data validation steps");
                    codeSegment.genTableDelete(m_oDVTModel.getExceptionTable());
                }
            }
            else if(priorExcpTable)
            {
                // Unlike the named error table, a named exception table is deleted whenever it
                // exists; no replace option is consulted, and the same libref split is applied to
                // its name.
                final String excpRef = DBMSNamesUtil.getLibrefPart(exceptionTableFullName);
                
                final String excpName = exceptionTableFullName.replace(excpRef+".","");
                
                codeSegment.addSourceCode("%if &priorExcp_Exist>0 %then\n")
                .addSourceCode("%do;\n")
                    .addSourceCode("  proc datasets library=").addSourceCode(excpRef).addSourceCode(" nolist nowarn memtype=(data view);\n")
                    .addSourceCode("    delete ").addSourceCode(excpName).addSourceCode(";\n")
                    .addSourceCode("  quit;\n")
                .addSourceCode("%end;\n\n");
            }
            
            
            //if there is a target table, delete it whether it is a table, or a view
            if(targetTable != null)
                codeSegment.genTableDelete(m_oDVTModel.getTargetTable());
            
                 
             //Initialize macro variables
            codeSegment.addSourceCode("%let m_excp = 0;\n")
                .addSourceCode("%let cust_exp=0; \n\n");
            // m_abort is initialised only when some rule can abort, the same condition under which
            // i_abort is retained and published as m_abort at end of file.
            if(abort || dupAbort)
            {
                codeSegment.addSourceCode("%let m_abort = 0; \n\n");
            }
            
            //Determine Duplicates
            if(m_oDVTModel.isDuplicateValues())
            {
                // The duplicate flags must be added to etls_Source before the validation data
                // step, which reads the dupN, tDupN and moveN variables from it.
                determineDuplicateValues(codeSegment,lDuplicateValues,WORK_SOURCE_TABLE);
            }
            
            //create generic format for custom values for translation
            if( lCustom.size() > 0)
            {
                // The translation formats and the lookup informats are built here, before the
                // validation data step that applies them, so they exist when that step is
                // compiled.
                genCustomFormats(codeSegment,lCustom);
            }
            
            //create generic lookups and format for all invalid values
            if( lInvalidValues.size() > 0)
            {
                genInvalidValuesFormats(codeSegment,lInvalidValues);
            }
            
          // This condition is true whenever execution gets here, since the no-rule case returned
          // earlier, so the validation data step is always generated at this point.
          if(lMissingValues.size()>0 || lInvalidValues.size() >0 || lDuplicateValues.size()>0 || lCustom.size()>0)
            {
                //Check to see if the user chose to output a view while moving the errors.
                if (targetTable.isView() && move)
                {
                    // Only a message is written and generation continues; with move set the view
                    // clause below is left out, so etls_target is written as a data set.
                    codeSegment.genPercentPutStatement(RB.getStringResource("DataValidationCodegen.NoView.comment.sasmacro.notrans")).addSourceCode("\n");
                }

                sourceTableOptions = m_oDVTModel.getTableOptionObject(sourceTable,true);
                sourceTableOptions.getTableOptions(true,codeSegment.getCurrentServer());
                
                //Do validations
                codeSegment.addSectionComment(RB.getStringResource("DataValidationCodegen.DoValidations.comment.txt")).newLine();
                // The data statement names up to three outputs, each with its own keep list:
                // etls_target always, etls_Errors when any rule moves rows or an error table or
                // error table name is set, and etls_Exceptions when the exception report is on.
                codeSegment.addSourceCode("data etls_target").newLine().indent().addSourceCode("(");
                codeSegment.addSourceCode(keepList).addSourceCode(")").unIndent();
                //Check to see if the error table output is needed
                if(move || dupMove || m_oDVTModel.getErrorTable() != null || m_oDVTModel.isErrorTableNameOptionUsed())
                {
                    codeSegment.newLine().addSourceCode("  ").addSourceCode(WORK_ERRORS_TABLE).newLine().indent().addSourceCode("(").addSourceCode(errorList);
                    //before the closing parenthesis of the keep statement, if it is a named error table,
                    // then add in the job run time column
                    if(priorErrorTable)
                    {
                        // The job run time column is kept only for a named error table; the step
                        // assigns it from x_datetime for every row.
                        codeSegment.addSourceCode(" ETL_ERROR_JobRunTime ");
                    }
                   codeSegment.addSourceCode(")").unIndent();
                }
                
                if(needExceptionReport)
                {
                   codeSegment.newLine().addSourceCode("  ").addSourceCode(WORK_EXCEPTIONS_TABLE).newLine().indent();
                   if(exceptionTable == null){
                       
                       // Without an exception table object the nine fixed x_ columns are kept;
                       // they are the same names that genExcpColumns defines for the null case.
                       codeSegment.addSourceCode("(keep = x_row x_type x_column x_note x_custom_name x_custom_value x_custom_rule x_action x_datetime)");
                   } 
            	   else{
                       // An exception table object gives a space-separated keep list of its own
                       // columns instead of the fixed names.
                       String excpKeepList = "(keep = "+codeSegment.makeColumnList(exceptionTable, false, "",false," ","",codeSegment.isQuoting(),"") + ")";
                       codeSegment.addSourceCode(excpKeepList);
                       
                   }
                }
                codeSegment.unIndent();
                
                // etls_target becomes a view only when the target is a view and no rule moves
                // rows; runEOFReport makes the same distinction when deciding whether to write the
                // end-of-file code.
                if ((targetTable.isView()) && !(move))
                {
                    codeSegment.addSourceCode("\n     / view = ").addSourceCode(WORK_TARGET_TABLE);
                }
                codeSegment.addSourceCode(";\n\n").indent();

                //set the length on target columns that are longer than the
                //matching source column, or have no matching source column
                genNeededAttribs(codeSegment,lAllTargetColumns,sourceTable.getColumns());
               
               // The attrib statements come before set, so a target length larger than the
               // source's fixes the variable's length first; end=eof sets eof at the last row,
               // which the end-of-file block written by runEOFReport tests.
               codeSegment.addSourceCode("set etls_Source").addSourceCode(" end=eof;\n\n");
                          
                //if not custom records, then define the attrib values
                if(lCustom.size() == 0 && !needExceptionReport)
                {
                    codeSegment.addSourceCode("attrib x_custom_name length = $100 label = \"Custom Validation Name\"\n")
                    .addSourceCode("x_custom_value length = $250 label = \"Custom Value\"\n")
                    .addSourceCode("x_custom_rule length = $250 label = \"Custom Rule\"\n")
                    .addSourceCode(";\n");
                }
                if(needExceptionReport)
                {
                    // The exception columns get their attributes here, before any of the rule code
                    // assigns them.
                    genExcpColumns(codeSegment,exceptionTable);
                }
                
                codeSegment.addSourceCode("\n")
                    .addCommentLine(RB.getStringResource("DataValidationCodegen.InitializeMacroVars.txt"));
            	
                // These %let statements are macro code, so they run when the macro reaches them,
                // before the data step executes; the end-of-file block then overwrites the totals
                // through call symputx.
                codeSegment.addSourceCode("%let total_source_rows=0;\n")
                .addSourceCode("%let total_valid_rows=0;\n")
                .addSourceCode("%let total_error_rows=0;\n")
                .addSourceCode("%let total_excp_rows=0;\n\n");
                
                if(abort || dupAbort)
                {
                    // retain keeps i_abort at 1 once any row sets it, so the value published at
                    // end of file shows whether any row asked for an abort.
                    codeSegment.addSourceCode("\nretain i_abort 0;\n");
                }
                        
                // i_move is reset to 0 for every row while i_excp and the counters are retained,
                // so i_move describes only the current row and the others accumulate over the
                // whole table.
                codeSegment.addSourceCode("i_move=0;\n")
                    .addSourceCode("retain i_excp error_rows excp_rows valid_rows cust_excp 0;\n\n")
                    .addSourceCode("x_datetime = \"&etls_stepStartTime\"dt;\n")
                    .addSourceCode("ETL_Error_JobRunTime = x_datetime;\n\n");
                    
                // Without duplicate rules x_row is the data step's row number; with them,
                // determineDuplicateValues has already added x_row to etls_Source and the value
                // read from it is used.
                if(!(m_oDVTModel.isDuplicateValues()))
                    codeSegment.addSourceCode("x_row = _n_;\n\n");
                
                //validate for custom cases
                if(lCustom.size() > 0)
                {
                    // The custom code is placed before the missing and invalid checks, so values
                    // that custom rules assign are what those checks test.
                    codeSegment.addSourceCode(customValidationTempCodeSegment);
                }
                //MISSING VALUES
                if(lMissingValues.size()>0)
                    genMissingValuesValidation(codeSegment,lMissingValues,needExceptionReport);
                
                //validate for invalid cases
                if(lInvalidValues.size() >0)
                    genInvalidValuesValidation(codeSegment,lInvalidValues,needExceptionReport);
                
                //validate for duplicates
                if(lDuplicateValues.size() >0)
                {
                    codeSegment.addCommentLine(RB.getStringResource("DataValidationCodegen.OutputDupsToExceptionTable.comment.txt"));
                    DataValidationRecord duplicateHandler = null;
                    // One pass per duplicate rule. When the exception report is on, each rule
                    // writes one exception row when the row is a duplicate within the source and
                    // another only when it duplicates the target alone, with x_column and x_note
                    // built from the rule's by columns and x_action from its action text.
                    for(int i=0;i<lDuplicateValues.size();i++)
                    {
                        // e is the 1-based rule number that matches the dup1, tDup1, move1 style
                        // variable names created by determineDuplicateValues.
                        int e = i+1;
                        duplicateHandler = (DataValidationRecord) lDuplicateValues.get(i);
                        selectedActionText = duplicateHandler.getAction();
                        selectedAction = duplicateHandler.getMetaAction(selectedActionText);
                        
                        // As in determineDuplicateValues, a duplicate rule without by columns
                        // stops generation.
                        List lByColumns = duplicateHandler.getColumnList_FM1();
                        if (lByColumns.isEmpty())
                        {
                            throw new CodegenException(RB.getStringResource("DataValidationCodegen.Duplicates.NoByColumns.msg.txt"), m_oDVTModel);
                        }

                        //make a column list from the duplicate columns
                        String colList = codeSegment.makeColumnList(lByColumns, "", false, "||");
                        codeSegment.makeColumnList(lByColumns, false, "   ", false, " ","",codeSegment.isQuoting(),"",false).trim();
                        // Emitted once, on the first rule. For each rule j the loop sets i_abort
                        // and clears move(j) for an aborting duplicate, clears move(j) when the
                        // row duplicates nothing, and upgrades MOVE to MOVEALL when the row
                        // matches the target; dupRecs counts the rules the row duplicates and
                        // PassRec becomes 1 if any rule still says MOVE.
                        if(i == 0)
                        {
                            
                            // The arrays are declared without element lists, so array element j
                            // stands for the implicit variables move j, dup j, dupCol j and tDup
                            // j; the array size equals the number of duplicate rules.
                            codeSegment.addSourceCode("\narray move(").addSourceCode(Integer.toString(lDuplicateValues.size())).addSourceCode(") $7;\n")
                                .addSourceCode("array dup(").addSourceCode(Integer.toString(lDuplicateValues.size())).addSourceCode(") 3;\n")
                                .addSourceCode("array dupCol(").addSourceCode(Integer.toString(lDuplicateValues.size())).addSourceCode(") $32;\n")
                                .addSourceCode("array tDup(").addSourceCode(Integer.toString(lDuplicateValues.size())).addSourceCode(") 3;\n\n");
                            //resolve the action of each duplicate column list for the row
                            codeSegment.addSourceCode("dupRecs=0;\n")
                                .addSourceCode("PassRec=0;\n")
                                .addSourceCode("do j=1 to ").addSourceCode(Integer.toString(lDuplicateValues.size())).addSourceCode(";\n")
                                .addSourceCode("  if (dup(j)>0 or tDup(j)>0) and move(j) = \"ABORT\" then\n")
                                .addSourceCode("  do;\n")
                                    .addSourceCode("    i_abort=1;\n")
                                    .addSourceCode("    move(j)=\"\";\n")
                                .addSourceCode("  end;\n")
                                .addSourceCode("  else\n")
                                .addSourceCode("   if dup(j)<=0 && tDup(j)<=0 then move(j)=\"\";\n")
                                .addSourceCode("  else\n")
                                .addSourceCode("   if tDup(j)>0 and move(j)=\"MOVE\" then move(j)=\"MOVEALL\";\n\n")
                                .addSourceCode("  if (dup(j)>0 or tDup(j)>0) then dupRecs+1;\n")
                                .addSourceCode("  if move(j) = \"MOVE\" then PassRec=1;\n")
                                .addSourceCode("end;\n\n");

                        }//end if first set of dups
                        
                        //if the exception report is needed, 
                        //add the information for the dups immediately

                        if(needExceptionReport)
                        {
                            //Use duplicate column list for column name
                            codeSegment.addSourceCode("if dup").addSourceCode(e+"").addSourceCode(">0 then\n")
                                .addSourceCode("do;\n").indent()
                                .addSourceCode("x_column=\"").addSourceCode(colList).addSourceCode("\";\n")                            
                            //Use duplicate column list for x_note
                            .addSourceCode("x_note=").addSourceCode(colList).addSourceCode(";\n")
                            .addSourceCode("x_type=\"").addSourceCode(m_sDuplicateValue).addSourceCode("\";\n")
                            .addSourceCode("x_custom_name =\"\";\n")
                            .addSourceCode("x_custom_value = \"\";\n")
                            .addSourceCode("x_custom_rule = \"\";\n")
                            .addSourceCode("x_action = \"").addSourceCode(selectedActionText).addSourceCode("\";\n")
                            .addSourceCode("i_excp=1;\n")
                            .addSourceCode("excp_rows+1;\n\n")
                            .addSourceCode("output ").addSourceCode(WORK_EXCEPTIONS_TABLE).addSourceCode(";\n")
                            .unIndent().addSourceCode("end;\n\n");
                            
                            //add a line for rows that duplicate the target table only
                            codeSegment.addSourceCode("if tDup").addSourceCode(e+"").addSourceCode(">0 ")
                            .addSourceCode("and dup").addSourceCode(e+"").addSourceCode("<=0 ")
                            .addSourceCode("then\n")
                            .addSourceCode("do;\n").indent()
                                .addSourceCode("x_column=\"").addSourceCode(colList).addSourceCode("\";\n")                            
                                //Use duplicate column list for x_note
                                .addSourceCode("x_note=").addSourceCode(colList).addSourceCode(";\n")
                            .addSourceCode("x_type=\"").addSourceCode(m_sDuplicateValue).addSourceCode("\";\n")
                            .addSourceCode("x_custom_name =\"\";\n")
                            .addSourceCode("x_custom_value = \"\";\n")
                            .addSourceCode("x_custom_rule = \"\";\n")
                            .addSourceCode("x_action = \"").addSourceCode(selectedActionText).addSourceCode("\";\n")
                            .addSourceCode("i_excp=1;\n")
                            .addSourceCode("excp_rows+1;\n\n")
                            .addSourceCode("output ").addSourceCode(WORK_EXCEPTIONS_TABLE).addSourceCode(";\n")
                            .unIndent().addSourceCode("end;\n\n");

                        }//end if exception report in dups
                        // With more than one rule, after the last rule a loop carries state
                        // forward: move(d) takes MOVEALL or MOVE when it or move(d-1) has it, and
                        // a zero dup(d) takes dup(d-1). For two rules where only rule 1 flags a
                        // row with 2, dup2 becomes 2, which lets the routing below read only the
                        // last rule's variable.
                        if(lDuplicateValues.size() > 1 && i == lDuplicateValues.size()-1)
                        {
                            //carry the move action and duplicate flag of each
                            // duplicate column list over to the following ones
                            codeSegment.addSourceCode("do d=2 to ").addSourceCode(lDuplicateValues.size()+"").addSourceCode(";\n")
                                .addSourceCode("  e=d-1;\n")
                                .addSourceCode("  if move(e)=\"MOVEALL\" or move(d)=\"MOVEALL\" then move(d)=\"MOVEALL\"; else\n")
                                .addSourceCode("  if move(e)=\"MOVE\" or move(d)=\"MOVE\" then move(d)=\"MOVE\"; else\n")
                                .addSourceCode("  move(d)=\"\";\n")
                                .addSourceCode("  if dup(e)>0 and dup(d)<=0 then dup(d)=dup(e); else\n")
                                .addSourceCode("  if dup(e)>0 and dup(d)>0 and dup(d) ne dup(e) then\n")
                                .addSourceCode("   do;\n")
                                    .addSourceCode("     if move(d)=\"MOVEALL\" and dup(d)=1 then dup(d)=2;\n")
                                .addSourceCode("   end;\n")
                                .addSourceCode("end;\n\n");

                        }


                        // Routing is emitted once, after the last rule. With an error table, a
                        // duplicate row whose rules left no MOVE goes to errors, so MOVEALL and
                        // ABORT send every copy there; with MOVE the first copy of a key (flag 1)
                        // goes to the target unless i_move is set, later copies (flag 2) go to
                        // errors, and rows without duplicates follow i_move alone.
                        if(i+1 == lDuplicateValues.size() )
                        {
                            //if there is an error table, need to use the dups and write to error table
                            if(isErrorTableNeeded())
                            {
                                codeSegment.addSourceCode("if dupRecs > 0 then\n")
                                    .addSourceCode("do;\n")
                                        .addSourceCode("  if PassRec <= 0 then\n")
                                        .addSourceCode("  do;\n")
                                            .addSourceCode("    error_rows+1;\n")
                                            .addSourceCode("    output ").addSourceCode(WORK_ERRORS_TABLE).addSourceCode(";\n")
                                        .addSourceCode("  end;\n")
                                        .addSourceCode("  else\n")
                                        .addSourceCode("  if PassRec > 0 then\n")
                                        .addSourceCode("  do;\n")
                                            .addSourceCode("    if dup").addSourceCode(lDuplicateValues.size()+"")
                                                    .addSourceCode(" = 1 then\n")
                                            .addSourceCode("    do;\n")                                                 
                                                 .addSourceCode("      if (i_move=0) then\n")
                                                 .addSourceCode("      do; \n")
                                                     .addSourceCode("         valid_rows+1;\n")
                                                     .addSourceCode("         output ").addSourceCode(WORK_TARGET_TABLE).addSourceCode(";\n")
                                                 .addSourceCode("      end; \n")
                                                 .addSourceCode("      else\n")
                                                 .addSourceCode("      do; \n")
                                                     .addSourceCode("        error_rows+1;\n")
                                                     .addSourceCode("        output etls_errors;\n")
                                                 .addSourceCode("      end; \n")
                                            .addSourceCode("    end;\n")
                                            .addSourceCode("    else\n")
                                            .addSourceCode("    if dup").addSourceCode(lDuplicateValues.size()+"")
                                                . addSourceCode(">1 then\n")
                                            .addSourceCode("    do;\n")
                                                .addSourceCode("      error_rows+1;\n")
                                                .addSourceCode("      output ").addSourceCode(WORK_ERRORS_TABLE).addSourceCode(";\n\n")
                                            .addSourceCode("    end;\n")
                                        .addSourceCode("   end; \n")
                                    .addSourceCode("  end;\n")
                                    .addSourceCode("else\n")
                                    .addSourceCode("do;\n")
                                        .addSourceCode("  if i_move=0 then\n")
                                        .addSourceCode("  do;\n")  
                                            .addSourceCode("    valid_rows+1;\n")
                                            .addSourceCode("    output ").addSourceCode(WORK_TARGET_TABLE).addSourceCode(";\n")
                                        .addSourceCode("  end;\n")
                                        .addSourceCode("  else\n")
                                        .addSourceCode("  if i_move=1 then\n")
                                        .addSourceCode("  do;\n")
                                            .addSourceCode("    error_rows+1;\n")
                                            .addSourceCode("    output ").addSourceCode(WORK_ERRORS_TABLE).addSourceCode(";\n")
                                        .addSourceCode("  end;\n")
                                    .addSourceCode("end;\n\n");
                            }
                            else
                            {
                                //output the rows that are not duplicates for any column list
                                codeSegment.addSourceCode("if ");
                                // Without an error table only rows free of every source and target
                                // duplicate flag reach the target; for two rules the test reads
                                // (dup1 <=0 && tDup1 <=0) and (dup2 <=0 && tDup2 <=0), and all
                                // other rows are written to no output at all.
                                for(int j=1;j<=lDuplicateValues.size();j++)
                                {
                                    codeSegment.addSourceCode(j > 1 ? " and " : "").addSourceCode("(dup").addSourceCode(j+"").addSourceCode(" <=0 && tDup").addSourceCode(j+"").addSourceCode(" <=0)");
                                }
                                codeSegment.addSourceCode(" then\n")
                                            .addSourceCode("do;\n")
                                                .addSourceCode("  valid_rows+1;\n")
                                                .addSourceCode("  output ").addSourceCode(WORK_TARGET_TABLE).addSourceCode(";\n")
                                            .addSourceCode("end;\n\n");

                             }
                        }

                    }//end loop on dups
                }// end if dups
                //this should only happen when there are no duplicates to run
                else if(move && lDuplicateValues.size() == 0)
                {
                    // With moving rules but no duplicate rules, i_move alone splits each row
                    // between the target and the error table.
                    codeSegment.addSourceCode("\n").addSourceCode("if i_move = 0 then\n")
                        .addSourceCode("do;\n")
                            .addSourceCode("  valid_rows+1;\n")
                            .addSourceCode("  output ").addSourceCode(WORK_TARGET_TABLE).addSourceCode(";\n\n")
                        .addSourceCode("end;\n")
                        .addSourceCode("else\n")
                        .addSourceCode("if i_move = 1 then\n")
                        .addSourceCode("do;\n")
                            .addSourceCode("  error_rows+1;\n")
                            .addSourceCode("  output ").addSourceCode(WORK_ERRORS_TABLE).addSourceCode(";\n\n")
                        .addSourceCode("end;\n");

                }
                else
                {
                    // Here no routing code increments error_rows, so it stays 0 and every row is
                    // written to the target; the rule code above only adds exception rows and
                    // flags.
                    codeSegment.addSourceCode("if error_rows=0 then\n")
                        .addSourceCode("do;\n")
                        .addSourceCode(" valid_rows+1;\n")
                        .addSourceCode(" output ").addSourceCode(WORK_TARGET_TABLE).addSourceCode(";\n")
                       .addSourceCode("end;\n\n");
                }

            }//end if (lMissingValues.size()>0 || lInvalidValues.size() >0 || lDuplicateValues.size()>0 || lCustom.size()>0)
          
            
            // runEOFReport writes the end of the validation data step, so it must follow all
            // per-row code; the abort flag only decides whether m_abort is published.
            if(abort || dupAbort) 
            {
                //**Abort Job
                runEOFReport(codeSegment,true,targetTable.isView(),move);
            }
            else
            {
                runEOFReport(codeSegment,false,targetTable.isView(),move);
            }
                
            //Create final tables
            // append the target table...make sure to include the data and attrib options
            codeSegment.addCommentLine(RB.getStringResource("DataValidationCodegen.CreatePermanentTablesDeleteWork.comment.txt"));
                
            
            if(targetTable != null)
            {
                // The target was deleted earlier, so proc append creates it from etls_target;
                // force lets the append run even when the work table's columns differ from the
                // base. Target options follow the base name only when the options string is
                // non-empty.
                codeSegment.addSourceCode("proc append base=")
                    .addSourceCode(targetTableFullName);
                targetTableOptions = m_oDVTModel.getTableOptionObject(targetTable,false);
                if(targetTableOptions != null)
                {
                    String targetDSOptionsString = targetTableOptions.getTableOptions(true,codeSegment.getCurrentServer());
                    if(targetDSOptionsString != null)
                        codeSegment.addSourceCode(targetDSOptionsString.length() > 0 ? targetDSOptionsString+"\n":"");
                }
             codeSegment.addSourceCode(" data=").addSourceCode(WORK_TARGET_TABLE).addSourceCode(" force;\n")
                .addSourceCode("run;\n\n");
            
                deleteWorkTable(codeSegment,WORK_TARGET_TABLE );
            }
            
            //check for errors
            codeSegment.genTableExist(WORK_ERRORS_TABLE,"work_error_exist");
            
            // The append runs inside %if on work_error_exist, because etls_Errors exists only when
            // some earlier step created it; the work copy is deleted inside the same %do block.
            if(errorTableFullName != "" && errorTableFullName != null)
            {
                codeSegment.addSourceCode("%if &work_error_exist > 0 %then\n")
                    .addSourceCode("%do;\n");

                codeSegment.addSourceCode("  proc append base=")
                    .addSourceCode(errorTableFullName);
                errorTableOptions = m_oDVTModel.getTableOptionObject(errorTable,false);
                if(errorTableOptions != null)
                {
                    String errorDSOptionsString = errorTableOptions.getTableOptions(true,codeSegment.getCurrentServer());
                    if(errorDSOptionsString != null)
                        codeSegment.addSourceCode(errorDSOptionsString.length() > 0 ? errorDSOptionsString+"\n":"");
                }
                codeSegment.addSourceCode("   data=").addSourceCode(WORK_ERRORS_TABLE).addSourceCode(" force;\n")
                    .addSourceCode("  run;\n\n");

                    codeSegment.indent();
                    deleteWorkTable(codeSegment,WORK_ERRORS_TABLE);
                    codeSegment.unIndent();

                codeSegment.addSourceCode("%end;\n\n");  
            }   //end if errorTableFullName
            
            
            // The work exceptions are appended only when the name did not come from the options
            // and is not the work name. SORTEDBY=_NULL_ on the work table clears its sort
            // indicator for the append.
            if(!priorExcpTable && exceptionTableFullName != WORK_EXCEPTIONS_TABLE)
            {
                //append the etls_Exceptions table to the real exceptions table
                codeSegment.addSourceCode("proc append base=").addSourceCode(exceptionTableFullName);
                excpTableOptions = m_oDVTModel.getTableOptionObject(exceptionTable,false);
                
                if(excpTableOptions != null)
                {
                    String excpDSOptionsString = excpTableOptions.getTableOptions(true,codeSegment.getCurrentServer());
                    if(excpDSOptionsString != null)
                        codeSegment.addSourceCode(excpDSOptionsString.length() > 0 ? excpDSOptionsString+"\n":"");
                }
                codeSegment.addSourceCode(" data=").addSourceCode(WORK_EXCEPTIONS_TABLE).addSourceCode("(SORTEDBY=_NULL_) force;\n")
                    .addSourceCode("run; \n\n");
            }
            
            if (abort || dupAbort)
            {
                // With the exception report the abort code comes from ValidationUtil.genAbortJob;
                // otherwise an ERROR %put and the segment's abort code are written directly.
                if(needExceptionReport)
                {
                    //genAbortJob with exceptionReport set true
                    ValidationUtil.genAbortJob(codeSegment,(abort || dupAbort), needExceptionReport);                 
                }
                else
                {
                    //just call abort job with message
                    codeSegment.genPercentPutStatement(
                            RB.getStringResource("ValidationUtil.Abort.comment.sasmacro.notrans")
                            ,"ERROR%QUOTE(:)");
                    
                    codeSegment.addSourceCode(codeSegment.getAbortJobCode("8000"))
                        .addSourceCode("\n\n");
                
                }
            }//abort/dupAbort selected
            
            // If needed, generate the call of the report macro
            if (ValidationUtil.isExceptionTableNeeded(m_oDVTModel))
            {
                // The report macro is called only after the appends and the abort handling, so it
                // runs on the final tables.
                codeSegment.newLine();
                codeSegment.addSourceCode("%makeReport; \n\n");
            }
            
            //delete the work exceptions
            if(needExceptionReport)
            {
                // The work exceptions are removed only after the report call above.
                deleteWorkTable(codeSegment,WORK_EXCEPTIONS_TABLE);
                codeSegment.addSourceCode("\n\n");
            }
            
            //delete the source work table
            codeSegment.genTableExist(WORK_SOURCE_TABLE,"work_source_exist");
            // etls_Source is deleted only if a run-time check finds it, with the result held in
            // work_source_exist.
            codeSegment.addSourceCode("%if &work_source_exist > 0 %then\n")
                .addSourceCode("%do;\n\n");

                codeSegment.indent();
                deleteWorkTable(codeSegment,WORK_SOURCE_TABLE);
                codeSegment.unIndent();

            codeSegment.addSourceCode("\n%end;\n");
            
            //CALL STEP code to finish
            codeSegment.genGOTOErrorRoutine("STEP", "")
                .addSourceCode("%mend ").addSourceCode(MACRO_NAME).addSourceCode(";\n")
                .addSourceCode("%").addSourceCode(MACRO_NAME).addSourceCode(";\n\n");
        }//end try
        catch(IOException e)
        {
            // Any IOException from the generation calls is rewrapped with the model as a
            // CodegenException.
            throw new CodegenException(e,m_oDVTModel);
        }

        // The returned segment is the one passed in, now holding the macro definition and its
        // invocation; the early returns above hand back the same segment with less content.
        return codeSegment;
        
    }//end main codegen method
    
    /**
     * Emits an attrib statement for each target column that has no source column of the same name,
     * compared ignoring case, or is longer than it. For example a target column of length 40 with
     * a source column of length 20 gets an attrib, while 40 and 40 get none. A comment line
     * precedes the first attrib and one blank line follows the last.
     */
    private ICodeSegment genNeededAttribs(ICodeSegment codeSegment,List lTargetColumns, IColumn[] aSourceColumns)
    {
        IColumn targetColumn = null;
        String targetColumnName = "";
        int targetColumnLength = 0;
        boolean needAttrib = true;
        boolean didAtLeastOne = false;
        // Formats are included in the attrib statements unless the model is an
        // AbstractDataTransform with format generation switched off.
        boolean bFormats = true;
        //formats are included only if format generation is enabled
        if(m_oDVTModel != null && m_oDVTModel instanceof AbstractDataTransform)
        {
            if(!((AbstractDataTransform)m_oDVTModel).isFormatGenerationEnabled())
                bFormats = false;
        }
        
        for(int i=0; i<lTargetColumns.size();i++)
        {
           // needAttrib starts true for each column, so a column with no source match keeps it and
           // always gets an attrib.
           needAttrib = true;
            targetColumn = (IColumn)lTargetColumns.get(i);
            targetColumnLength = targetColumn.getLength();
            targetColumnName = targetColumn.getColumnName(false);
            IColumn sourceColumn = null;
           for(int j=0;j<aSourceColumns.length;j++)
           {
               sourceColumn = aSourceColumns[j];
               if(sourceColumn.getColumnName(false).equalsIgnoreCase(targetColumnName))
               {
                   //if the target is not longer than the source, don't create the attrib statement
                   if(targetColumnLength <= sourceColumn.getLength())
                   {
                       needAttrib = false;
                   }
                   // The search stops at the first name match, so a later source column with the
                   // same name is never compared.
                   break;
               } 
           }
           if(needAttrib)
           {
               if(!didAtLeastOne)
               {
                   codeSegment.addCommentLine("Define lengths for columns with longer lengths in target");
               }
               didAtLeastOne = true;
               
               //set the length based on the target length
               codeSegment.addSourceCode(targetColumn.getAttribStatement(codeSegment.isQuoting(),true,bFormats,true));
               
           }
           
        }
        
        
        if(didAtLeastOne)
        {
            codeSegment.addSourceCode("\n");
       }
        
        return codeSegment;
    }//end attribs method
    
    /**
    * Generates the attrib statements for the exception columns.
    * 
    * @param codeSegment the code segment to append to
    * @param exceptionTable the exception table, or null for the default columns
    * @return ICodeSegment Return the ICodeSegment object with the appended code.
    */
    protected ICodeSegment genExcpColumns(ICodeSegment codeSegment, IPhysicalTable exceptionTable)
    {
        // An exception table object supplies its own attrib statement. The null case writes the
        // nine default x_ columns with fixed lengths, for example x_custom_rule $250 and x_action
        // $50, the same names as the fixed keep list used for a work-only exception table.
        if(exceptionTable != null)
        {
            codeSegment.addSourceCode(ExceptionTable.getInstance().getAttribStatement(exceptionTable, m_oDVTModel));
            codeSegment.addSourceCode("\n");
        }
        else if(exceptionTable == null)
        {
            codeSegment.addSourceCode("attrib x_row length = 8 label = \"")
                    .addSourceCode(RB.getStringResource("DataValidationCodegen.RowNumber.label.txt")).addSourceCode("\";\n")
                    .addSourceCode("attrib x_type   length = $50  label = \"")
                    .addSourceCode(RB.getStringResource("DataValidationCodegen.TypeOfException.label.txt")).addSourceCode("\";\n")
                    .addSourceCode("attrib x_column length = $100 label = \"")
                    .addSourceCode(RB.getStringResource("DataValidationCodegen.ColumnName.label.txt")).addSourceCode("\";\n")
                    .addSourceCode("attrib x_note length = $200 label = \"")
                    .addSourceCode(RB.getStringResource("DataValidationCodegen.ColumnValue.label.txt")).addSourceCode("\";\n")
                    .addSourceCode("attrib x_custom_name length = $100 label = \"")
                    .addSourceCode(RB.getStringResource("DataValidationCodegen.CustomName.label.txt")).addSourceCode("\";\n")
                    .addSourceCode("attrib x_custom_value length = $200 label = \"")
                    .addSourceCode(RB.getStringResource("DataValidationCodegen.CustomValue.label.txt")).addSourceCode("\";\n")
                    .addSourceCode("attrib x_custom_rule length = $250 label = \"")
                    .addSourceCode(RB.getStringResource("DataValidationCodegen.CustomRule.label.txt")).addSourceCode("\";\n")
                    .addSourceCode("attrib x_datetime length = 8 label = \"")
                    .addSourceCode(RB.getStringResource("DataValidationCodegen.Runtime.label.txt")).addSourceCode("\";\n")
                    .addSourceCode("attrib x_action length = $50  label = \"")
                    .addSourceCode(RB.getStringResource("DataValidationCodegen.ActionTaken.label.txt")).addSourceCode("\";\n");
        }
        return codeSegment;
    }

    /**
    * Generates the code to create the formats that are used in the custom translations
    * 
    * @param codeSegment the code segment to append to
    * @param lCustom list of custom validation records
    * @return ICodeSegment Return the ICodeSegment object with the appended code.
    */
    protected ICodeSegment genCustomFormats(ICodeSegment codeSegment, List lCustom) throws BadLibraryDefinitionException, CodegenException, MdException, RemoteException, ServerException, BadServerDefinitionException
    {
        
        // fmtCount numbers the translation formats across all records and both branches, in the
        // same record, branch and assignment order in which getCustomValidationCodeSegment applies
        // them; the format names must line up, since that method rebuilds each name from its own
        // counter.
        int fmtCount=0;
        for (int i=0;i<lCustom.size(); i++)
        {
            List lColumnsToAssign = null;
            DataValidationRecord customDVRecord_i = (DataValidationRecord) lCustom.get(i);

            //first pass handles the true case records, second pass the false case records
            for(int j=0; j <= 1; j++)
            {
                // j = 0 reads the true-branch assignments and j = 1 the false-branch ones, the
                // same order used where the formats are applied.
                if(j == 0)
                    lColumnsToAssign= customDVRecord_i.getCustomTrueTypeRecords();
                else
                    lColumnsToAssign= customDVRecord_i.getCustomFalseTypeRecords();

                for(int k=0;k<lColumnsToAssign.size();k++)
                {
                    DataValidationCustomConditionRecord oCustomRecord_k= (DataValidationCustomConditionRecord)lColumnsToAssign.get(k);
                    IColumn column = oCustomRecord_k.getSetColumn();
                    // Every assignment needs a set column, even one that is not a translation, or
                    // generation stops.
                    if (column == null)
                    {
                        throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoCustomColumn.error.txt"), m_oDVTModel);
                    }
                   
                    //only translations need a format
                    if(oCustomRecord_k.getAssign_Type() == DataValidationRecord.TRANSLATION_INT)
                    {
                        // Double quotes in the column name are doubled before the name is placed
                        // in the section comment.
                        codeSegment.addSectionComment(
                                            MessageFormat.format(
                                            RB.getStringResource("DataValidationCodegen.CustomFormats.comment.txt"),
                                            new String[]{column.getColumnName(false).replaceAll("\"", "\"\"")}
                                            )
                                        );
                        IPhysicalTable translationTable = (IPhysicalTable) oCustomRecord_k.getSourceColumn().getTable();
                        if (translationTable == null)
                        {
                            throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoTransTable.error.txt"), m_oDVTModel);
                        }
                        // The name is fetched without quoting, any double quote doubled, and then
                        // split into libref and member name.
                        String unquotedTableName = translationTable.getFullNameQuotedAsNeeded(codeSegment.getCurrentServer(),false,false,false,"").replaceAll("\"", "\"\"");
                        final String transLibRef = DBMSNamesUtil.getLibrefPart(unquotedTableName);
                        String transTableName = DBMSNamesUtil.getTableNamePart(unquotedTableName);

                        try {
                            // The access path code for the translation table is written before the
                            // data step that reads it; each of the five checked exceptions is
                            // rewrapped with the translation table.
                            translationTable.genAccessPath(codeSegment,m_oDVTModel.getTableOptionObject(translationTable,true));
                        } catch (MdException ex) {
                            throw new CodegenException(ex, translationTable);
                        } catch (BadLibraryDefinitionException ex) {
                            throw new CodegenException(ex, translationTable);
                        } catch (BadServerDefinitionException ex) {
                            throw new CodegenException(ex, translationTable);
                        } catch (RemoteException ex) {
                            throw new CodegenException(ex, translationTable);
                        } catch (ServerException ex) {
                            throw new CodegenException(ex, translationTable);
                        }
                        
                        //Need to get translation from column
                        IColumn fromColumn = oCustomRecord_k.getSourceColumn();
                        if (fromColumn == null)
                        {
                            throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoTransFrom.error.txt"), m_oDVTModel);
                        }
                        String fromName = fromColumn.getColumnName(false);
                        IColumn toColumn = oCustomRecord_k.getTargetColumn();
                        if (toColumn == null)
                        {
                            throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoTransTo.error.txt"), m_oDVTModel);
                        }
                        String toName = toColumn.getColumnName(false);

                        //Need to be in formats of SAS formats only n and c
                        final String fromType = fromColumn.getType() == BaseColumn.TYPE_NUMERIC ? NUMERIC : CHARACTER;
                        final String toType = toColumn.getType() == BaseColumn.TYPE_NUMERIC ? NUMERIC : CHARACTER;
                        String formatType;
                        //if the to column is N, use an informat
                        if(toType.equals(NUMERIC) ) {
                             formatType = INFORMAT;
                        }
                        else
                            formatType = fromType;

                        boolean bNeedValidVarnameReset = false;
                        // For a quoted translation table the column names and member name are
                        // quoted; if the segment is not quoting already, validvarname is set to
                        // any for the format steps and reset after them.
                        if(translationTable.isQuoted())
                        {
                            fromName = DBMSNamesUtil.getQuotedString(fromName, false);
                            toName = DBMSNamesUtil.getQuotedString(toName, false);

                            transTableName = transLibRef+"."+ DBMSNamesUtil.getQuotedString(transTableName, false);

                            if(!codeSegment.isQuoting())
                            {
                                //turn the validvarname on and reset it after the format is created
                                codeSegment.genValidvarnameOptionAny(true);
                                bNeedValidVarnameReset = true;
                            }


                        }
                        else
                        {
                            transTableName = transLibRef+"."+transTableName;
                        }

                        // The translation table's row count goes into etls_hasRows; an empty table
                        // writes an ERROR and jumps to the step's error exit instead of building
                        // an empty format.
                        codeSegment.genGetNumRows(transTableName,translationTable.getReadTableOptions(false),"etls_hasRows", true, "1");
                        //stop if the translation table has no records
                        codeSegment.addSourceCode("%if &etls_hasRows = 0 %then \n")
                            .addSourceCode("%do;  \n")
                                .indent()
                                .genPercentPutStatement(
                                        MessageFormat.format(
                                        RB.getStringResource("DataValidationCodegen.Custom.NoRecords.error.sasmacro.notrans"),
                                        new String[]{transTableName}), "ERROR%QUOTE(:)"
                                        )
                                .genGOTOError("STEP")
                                .unIndent()
                            .addSourceCode("%end; \n\n");
                        
                        //Now create the data step code to build the format from the translation table
                        boolean bSetValueTo = "Yes".equals(oCustomRecord_k.getProperty_SetValueToChkBox_DefVal());
                        //custom format name
                        String formatName = "_"+String.valueOf(fmtCount).trim() +"cFMT";
                        // The first translation gets _0cFMT, the next _1cFMT, and a character
                        // format gains a $ prefix, for example $_0cFMT.
                        fmtCount++;
                        //if c type lookup
                        if(formatType.equals(CHARACTER))
                            formatName = "$"+formatName;


                        // The width comes from the set column: its length when character, else
                        // MIN_FORMAT_LENGTH. The label variable is never shorter than 32, so a
                        // character set column of length 10 gives label $32 and default 10.
                        IColumn sourceColumn = oCustomRecord_k.getSetColumn();
                        int toFmtLength = MIN_FORMAT_LENGTH;
                        if(sourceColumn.getType() == BaseColumn.TYPE_CHARACTER)
                            toFmtLength = sourceColumn.getLength();

                        // The control data keeps only fmtName, start, label, type, hlo and
                        // default, the columns proc format reads from cntlin.
                        codeSegment.addSourceCode("data ")
                            .addSourceCode(WORK_FMT_TABLE)
                            .addSourceCode(" (keep = fmtName start label type hlo default); \n").indent()
                            .addSourceCode("length hlo $1 \n");


                        // An informat stores a numeric label, so label is numeric length 8; start
                        // is numeric only when a numeric from column feeds a format, and $32 text
                        // otherwise.
                        if(formatType.equals(INFORMAT))
                        {
                            codeSegment.addSourceCode("       label 8 \n");
                        }
                        else//else C type
                            codeSegment.addSourceCode("       label $").addSourceCode(String.valueOf(Math.max(MIN_FORMAT_LENGTH, toFmtLength))).addSourceCode("\n");

                        if (fromType.equals(NUMERIC) && !formatType.equals(INFORMAT))
                        {
                            codeSegment.addSourceCode("       start 8; \n");
                        }
                        else
                            codeSegment.addSourceCode("       start $32; \n");
                        // The translation table's read options are added to the set statement, and
                        // end=eof marks the last row for the optional OTHER row below.
                        codeSegment.addSourceCode("set ").addSourceCode(transTableName).addSourceCode(translationTable.getReadTableOptions(true))
                            .addSourceCode(" end=eof; \n");
                        // A numeric from value for an informat is turned into left-aligned text
                        // with the 32. format so it fits the character start; for example 7
                        // becomes the text 7 without leading blanks.
                        if (fromType.equals(NUMERIC) && formatType.equals(INFORMAT))
                            codeSegment.addSourceCode("start = left(put(").addSourceCode(fromName).addSourceCode(","+NUM_FORMAT_TO_USE+")); \n");
                        else
                            codeSegment.addSourceCode("start = ").addSourceCode(fromName).addSourceCode("; \n");
                        // Each translation table row becomes one control row: start from the from
                        // column, label from the to column, plus the format name, type, default
                        // width and an empty hlo.
                        codeSegment.addSourceCode("label = ").addSourceCode(toName).addSourceCode("; \n")
                        .addSourceCode("fmtName = \"").addSourceCode(formatName).addSourceCode("\"; \n")
                        .addSourceCode("type = \"").addSourceCode(formatType).addSourceCode("\"; \n")
                        .addSourceCode("default = ").addSourceCode(String.valueOf(toFmtLength)).addSourceCode("; \n")
                        .addSourceCode("hlo = \"\"; \n");

                        //Add the "other" range if the "SetValueTo" property is set
                        // on this case of the custom validation
                        if(bSetValueTo)
                        {

                            // With the set-value option an extra row with hlo O is written at end
                            // of file, giving an OTHER range whose label is the set value. Its
                            // start -999999 is written as a number or as text to match the start
                            // variable's type.
                            codeSegment.addSourceCode("output; \n")
                                .addSourceCode("if eof then \n")
                                    .addSourceCode("do; \n")
                                        .indent()
                                        .addSourceCode("hlo = \"O\"; \n");
                            if(fromType.equals(NUMERIC) && !formatType.equals(INFORMAT))
                            {
                                codeSegment.addSourceCode("start = -999999").addSourceCode("; \n");
                            }
                            else
                            {
                                codeSegment.addSourceCode("start = ").addSourceCode("\"").addSourceCode("-999999").addSourceCode("\"; \n");
                            }
                            String setValueTo = oCustomRecord_k.getProperty_SetValueToTxtFld_DefVal();
                            if(setValueTo == null || setValueTo.equals(""))
                            {
                                // An empty set value falls back to . for a numeric to column and
                                // an empty literal for a character one.
                                setValueTo = (toType.equals(NUMERIC)) ? "." : "\"\"";
                            }
                            codeSegment.addSourceCode("label = ").addSourceCode(setValueTo).addSourceCode("; \n")
                                        .addSourceCode("output; \n")
                                        .unIndent()
                                     .addSourceCode("end; \n");
                        }

                       // Sorting nodupkey by start keeps one control row per start value before
                       // proc format builds the format; the control data is then deleted.
                       codeSegment.unIndent()
                            .addSourceCode("run; \n\n")
                            .addSourceCode("proc sort data = ").addSourceCode(WORK_FMT_TABLE).addSourceCode(" nodupkey; \n")
                                .indent()
                        .addSourceCode("by start; \n")
                                .unIndent()
                        .addSourceCode("run; \n\n")

                        .addSourceCode("proc format cntlin=").addSourceCode(WORK_FMT_TABLE).addSourceCode("; \n")
                        .addSourceCode("run; \n\n");

                        //delete format data
                        codeSegment.genTableDelete(WORK_FMT_TABLE);


                        if(bNeedValidVarnameReset)
                        {
                            codeSegment.genValidvarnameOptionReset();

                        }
                    }
                }
            }//end loop for the true or false statements
        }
        return codeSegment;
    }//end method genCustomFormats

    /** 
    * Generates the code to create a format from a lookup table that is used
    * to validate a column's contents against the contents of the lookup column
    * 
    * @param codeSegment the code segment to append to
    * @param lInvalidValues list of invalid value validation records
    * @return ICodeSegment Return the ICodeSegment object with the appended code.
    */
    protected ICodeSegment genInvalidValuesFormats(ICodeSegment codeSegment, List lInvalidValues)
        throws BadLibraryDefinitionException,CodegenException,ServerException,RemoteException,
        BadServerDefinitionException,MdException
    {
        // Builds one informat per invalid-value rule, named from the rule's list index i, e.g.
        // _0iFMT; genInvalidValuesValidation rebuilds the same name from its own index, so both
        // must walk the same list in the same order.
        for(int i=0; i<lInvalidValues.size();i++)
        {
            DataValidationRecord invalidHandler = (DataValidationRecord) lInvalidValues.get(i);
            // Each rule must name its checked column, or generation stops before any code for this
            // rule is written.
            IColumn column = invalidHandler.getColumn_FM1();
            if (column == null)
            {
                throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoInvalidColumn.error.txt"), m_oDVTModel);
            }
            //character columns use their own length
            int colLength = MIN_FORMAT_LENGTH;
            if(column.getType() == BaseColumn.TYPE_CHARACTER)
            {
                colLength = column.getLength();
            }
            
            codeSegment.addSectionComment(
                                MessageFormat.format(
                                    RB.getStringResource("DataValidationCodegen.InvalidFormat.comment.txt"),
                                    new String[]{column.getColumnName(false)}
                                    )
                                );
            
            // A lookup column and its owning table are both required; either missing stops
            // generation.
            IColumn lookupColumn = invalidHandler.getLookupColumn_FM2();
            if (lookupColumn == null)
            {
                throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoLookupColumn.error.txt"), m_oDVTModel);
            }
            
            IPhysicalTable lookupTable = (IPhysicalTable) lookupColumn.getTable();
            if (lookupTable == null)
            {
                throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoLookupTable.error.txt"), m_oDVTModel);
            }
            // lkpUnquotedTableName has its double quotes doubled for use inside message text,
            // while lkpTableName is split into libref and member name.
            String lkpTableName = lookupTable.getFullNameQuotedAsNeeded(codeSegment.getCurrentServer(),false,false,false,"");
            //unquoted name...used for reporting errors
           final String lkpUnquotedTableName = lkpTableName.replaceAll("\"", "\"\"");
            
           final String lkpLibRef = DBMSNamesUtil.getLibrefPart(lkpTableName);
            lkpTableName = DBMSNamesUtil.getTableNamePart(lkpTableName);
            
            try {
                // The lookup table's access path code comes first; its checked exceptions are
                // rewrapped with the lookup table.
                lookupTable.genAccessPath(codeSegment,m_oDVTModel.getTableOptionObject(lookupTable,true));
            } catch (MdException ex) {
                throw new CodegenException(ex, lookupTable);
            } catch (BadLibraryDefinitionException ex) {
                throw new CodegenException(ex, lookupTable);
            } catch (BadServerDefinitionException ex) {
                throw new CodegenException(ex, lookupTable);
            } catch (RemoteException ex) {
                throw new CodegenException(ex, lookupTable);
            } catch (ServerException ex) {
                throw new CodegenException(ex, lookupTable);
            }
                        
            String columnName = lookupColumn.getColumnName(false);
            final String unquotedColumnName = columnName .replaceAll("\"", "\"\"");
            
            // This type describes the lookup column, not the checked column, and decides how start
            // values are built.
            final String columnType = (lookupColumn.getType() == BaseColumn.TYPE_CHARACTER ) ?  "C" : "N";
            
            //custom format name
            final String formatName =  "_"+String.valueOf(i).trim() +"iFMT";
            
            // When this property is exactly Yes, blanks count as valid values: an empty lookup
            // table is then accepted and a blank start row is added to the informat.
            final String blanksValue = invalidHandler.getProperty_FM1_DefVal();
            boolean bNeedValidvarnameReset = false;
            // Quoting is saved because a quoted lookup table may switch it on for this rule; it is
            // restored at the end of the rule so later rules and the main code see the original
            // setting.
            boolean bIsQuotingValue = codeSegment.isQuoting();//save the value so it can be restored
            
            if(lookupTable.isQuoted())
            {
                    columnName = DBMSNamesUtil.getQuotedString(columnName, false);
                    lkpTableName = lkpLibRef+"."+ DBMSNamesUtil.getQuotedString(lkpTableName, false);
                    
                    if(!codeSegment.isQuoting())
                    {
                        codeSegment.genValidvarnameOptionAny(true);
                        bNeedValidvarnameReset = true;
                        // Quoting stays on for the rest of this rule, until validvarname is reset
                        // below.
                        codeSegment.setQuoting(true);
                    }
            }
            else
            {
                lkpTableName = lkpLibRef+"."+lkpTableName;
            }
                          
            
            //Check the lookup table and column
             codeSegment.addCommentLine(RB.getStringResource("DataValidationCodegen.InvalidCheckLookup.comment.txt"))
                .genGetNumRows(lookupTable.getFullNameQuotedAsNeeded(codeSegment),lookupTable.getReadTableOptions(false),"etls_hasRows", true, "1")
                .addSourceCode("\n")
                .genGetColumnExists(lookupTable,lookupColumn, "etls_dsid","etls_lookupVar")
                .addSourceCode("%if &etls_dsid ne 0 %then \n")
                .addSourceCode("%do; ")
                .addCommentLine(RB.getStringResource("DataValidationCodegen.InvalidLookupOpened.comment.txt"))
                .addSourceCode(" \n")
                .indent()
                .addSourceCode("%if &etls_lookupVar eq 0 %then \n")
                .addSourceCode("%do; \n")
                    .indent()
                    .genPercentPutStatement(MessageFormat.format(RB.getStringResource("DataValidationCodegen.InvalidNoColumn.sasmacro.notrans"),
                            new String[]{unquotedColumnName,lkpUnquotedTableName}),"ERROR%QUOTE(:)")
                        .genGOTOError("STEP")
                        .unIndent()
                    .addSourceCode("%end; \n\n");
                    
                    //If blanks are not valid values, the lookup table must have records
                    if(!"Yes".equals(blanksValue))
                    {
                        // Only when blanks are not valid does an empty lookup table stop the job;
                        // with blanks valid, an empty table still yields an informat whose only
                        // valid value is blank.
                        codeSegment
                        .addSourceCode("%if &etls_hasRows = 0 %then \n")
                        .addSourceCode("%do; \n")
                            .indent()
                            .genPercentPutStatement(MessageFormat.format(RB.getStringResource("DataValidationCodegen.InvalidNoRecords.sasmacro.notrans"),
                                    new String[]{lkpUnquotedTableName}),"ERROR%QUOTE(:)")
                            .genGOTOError("STEP")
                            .unIndent()
                        .addSourceCode("%end; \n\n");
                    }
                    // This %else pairs with the etls_dsid test, so a lookup table that could not
                    // be opened writes an ERROR and jumps to the error exit, as a missing lookup
                    // column does in the branch above.
                    codeSegment
                    .unIndent()
                    .addSourceCode("%end; ")
                    .addCommentLine(RB.getStringResource("DataValidationCodegen.InvalidLookupOpened.comment.txt"))
                    .addSourceCode(" \n")
                    .addSourceCode("%else \n")
                    .addSourceCode("%do; \n")
                        .indent()
                        .genPercentPutStatement(MessageFormat.format(RB.getStringResource("DataValidationCodegen.InvalidOpenFailed.sasmacro.notrans"),
                                new String[]{lkpUnquotedTableName}),"ERROR%QUOTE(:)")
                        .genGOTOError("STEP")
                        .unIndent()
                    .addSourceCode("%end; \n\n");
            
            //Create format for values
            codeSegment
                .addCommentLine(RB.getStringResource("DataValidationCodegen.InvalidMakeFormat.comment.txt"))
                .addSourceCode("data ")
                    .addSourceCode(WORK_FMT_TABLE)
                    .addSourceCode(" (keep = fmtName start label type hlo default); \n\n").indent()
            .addSourceCode("length label 4 \n");
            
            //Create the correct variable type for the "start=" portion
            codeSegment.addSourceCode("       start ");
            // start is character in every case: $32 for a numeric lookup column, whose values are
            // turned into text with 32., and colLength characters for a character one.
            if(columnType.equalsIgnoreCase(NUMERIC))
            {
                codeSegment.addSourceCode("$").addSourceCode(String.valueOf(MAX_START_LENGTH)).addSourceCode("; \n");
            }
            else
            {
                codeSegment.addSourceCode("$").addSourceCode(String.valueOf(colLength)).addSourceCode("; \n");
            }
            // At macro time &etls_hasRows decides whether the data step reads the lookup table or
            // only sets fmtName, type and default, so an empty lookup table still produces the
            // informat.
            codeSegment.addSourceCode("%if &etls_hasRows %then \n")
                    .addSourceCode("%do; ")
                    .addCommentLine(RB.getStringResource("DataValidationCodegen.InvalidRecords.comment.txt"))
                        .indent()
                    .addSourceCode("set "+lkpTableName+" end = eof; \n");
            // A numeric lookup value becomes left-aligned 32. text, e.g. 42 becomes 42 without
            // leading blanks, the same conversion applied to numeric checked values.
            if (columnType.equals(NUMERIC))
            {
                codeSegment.addSourceCode("start = left(put(").addSourceCode(columnName).addSourceCode(","+NUM_FORMAT_TO_USE+")); \n");
            }
            else
                codeSegment.addSourceCode("start = "+columnName+"; \n");
            // Each lookup row is output with label 1. The if eof then written just before %end is
            // completed by the do block after %end: with rows, the blank and OTHER rows are output
            // once at end of file; without rows, the same block runs once unconditionally.
            codeSegment.addSourceCode("label = 1; \n")
                .addSourceCode("fmtName = \"").addSourceCode(formatName).addSourceCode("\"; \n")
                .addSourceCode("type = \"I\"; \n")
                .addSourceCode("default = ").addSourceCode(String.valueOf(colLength)).addSourceCode("; \n")
                .addSourceCode("output; \n")
                .addSourceCode("if eof then \n")
                    .unIndent()
                .addSourceCode("%end; ")
                .addCommentLine(RB.getStringResource("DataValidationCodegen.InvalidRecords.comment.txt"))
                .addSourceCode("%else \n")
                .addSourceCode("%do; \n")
                    .indent()
                    .addSourceCode("fmtName = \"").addSourceCode(formatName).addSourceCode("\"; \n")
                    .addSourceCode("type = \"I\"; \n")
                    .addSourceCode("default = ").addSourceCode(String.valueOf(colLength)).addSourceCode("; \n")
                    .unIndent()
                .addSourceCode("%end; \n\n")
                .addSourceCode("do;  \n")
                    .indent();
                    
                // With blanks valid, a blank start, written as . for a numeric lookup column, also
                // gets label 1.
                if ("Yes".equalsIgnoreCase(blanksValue))
                {
                    if (columnType.equalsIgnoreCase(NUMERIC))
                    {
                        codeSegment.addSourceCode("start = \".\"; \n");
                    }
                    else
                        codeSegment.addSourceCode("start = \"\"; \n");
                    
                    codeSegment.addSourceCode("label = 1; \n")
                            .addSourceCode("output; \n");
                }
                    // The hlo O row maps every other value to -1, so reading a value with the
                    // informat gives 1 for values found in the lookup table and -1 for all others.
                    // After the data step, the sort and proc format, a %if on &syserr above 4
                    // jumps to the error exit.
                    codeSegment.addSourceCode("start = \"-9999999\"; \n")
                    .addSourceCode("hlo = \"O\"; \n")
                    .addSourceCode("label = -1; \n")
                    .addSourceCode("output; \n")
                    .unIndent()
                .addSourceCode("end; \n\n")

                .unIndent()
                .addSourceCode("run; \n\n")
                .addSourceCode("%if (&syserr gt 4) %then \n")
                    .indent()
                    .genGOTOError("STEP")
                    .unIndent()
                .addCommentLine(RB.getStringResource("DataValidationCodegen.InvalidDeleteDups.comment.txt"))
                .addSourceCode("proc sort data = ").addSourceCode(WORK_FMT_TABLE).addSourceCode(" nodupkey; \n")
                    .indent()
                    .addSourceCode("by start; \n")
                    .unIndent()
                .addSourceCode("run; \n\n")
                .addSourceCode("%if (&syserr gt 4) %then \n")//Step was not run ok
                    .indent()
                    .genGOTOError("STEP")
                    .unIndent()
                .addCommentLine(RB.getStringResource("DataValidationCodegen.InvalidCreateFormat.comment.txt"))
                .addSourceCode("proc format cntlin = ").addSourceCode(WORK_FMT_TABLE).addSourceCode(" library = work; \n")
                .addSourceCode("run; \n\n")
                .addSourceCode("%if (&syserr gt 4) %then \n")//Step was not run ok
                    .indent()
                    .genGOTOError("STEP")
                    .unIndent();
                    
                    //delete format data
                    codeSegment.genTableDelete(WORK_FMT_TABLE);
            
                    // validvarname and quoting are restored only when this rule changed them.
                    if(bNeedValidvarnameReset)
                    {
                        codeSegment.genValidvarnameOptionReset();
                        if(bIsQuotingValue != codeSegment.isQuoting())
                        {
                            codeSegment.setQuoting(bIsQuotingValue);
                        }
                    }
                    
        }
       return codeSegment;
    }

    /** 
     * Generates the custom validation statements: the if/else evaluation of each
     * condition with its column assignments and translations
     * 
     * @param parentCodeSegment the code segment that provides the code generation environment
     * @param lCustom list of custom validation records
     * @param needExceptionReport whether rows are output to the exception table
     * @param ignoreColumnsList receives the columns that are set by the custom validation
     * @return ICodeSegment a new code segment with the generated code.
     */
    protected ICodeSegment getCustomValidationCodeSegment(ICodeSegment parentCodeSegment,List lCustom, boolean needExceptionReport,List ignoreColumnsList ) throws CodegenException
    {
    	// Writes into a new CodeSegment that shares the parent's generation environment, so the
    	// text can be built now and placed into the validation data step later; nothing is added
    	// to the parent here.
    	CodeSegment codeSegment = new CodeSegment(parentCodeSegment.getCodeGenerationEnvironment(),m_oDVTModel,false);

        // Advances once for every assignment that is not an expression, building the same _NcFMT
        // names that genCustomFormats created in the same order.
        int fmtCount=0;
        List lColumnsToAssign = null;
        String sSelectedAction = "";
        String sSelectedActionText = "";
        boolean bAddConditionToExcpRpt = false;
        for (int i=0;i<lCustom.size(); i++)
        {
            DataValidationRecord customDVRecord_i = (DataValidationRecord) lCustom.get(i);
            // The event name labels the section comment and the x_custom_name values, and the
            // condition is written into the if statement exactly as given, so it must be a valid
            // expression over the etls_Source columns.
            String name = customDVRecord_i.getEvent_Name();
            String condition = customDVRecord_i.getExpression();
            // All double quotes and apostrophes are removed so the condition can sit inside a
            // double-quoted x_custom_rule literal; for example name = 'X' becomes name = X.
            String conditionNoQuote = condition;
            conditionNoQuote = conditionNoQuote.replace("\"", "");
            conditionNoQuote = conditionNoQuote.replace("'", "");

            //first pass generates the true case, second pass the false case
            for(int j=0; j <= 1; j++)
            {
            	String ifType;
            	
                // j = 0 opens if (condition) then do and j = 1 opens else do; each branch loads
                // its own assignment records, action and exception checkbox, then closes after its
                // assignments, exception output and flags.
                if(j == 0)
                    {
                                  codeSegment.addSectionComment(
                                 MessageFormat.format(
                                        RB.getStringResource("DataValidationCodegen.CustomValues.comment.txt"),
                                        new String[]{name}
                                    )
                                );
                                codeSegment.addSourceCode("if (").addSourceCode(condition).addSourceCode(") then \n")
                                                    .addSourceCode("do; \n").indent();
                                ifType = RB.getStringResource("DataValidationCodegen.CustomTrue.comment.txt");
                                
                                 //use true case properties
                                lColumnsToAssign= customDVRecord_i.getCustomTrueTypeRecords();
                                sSelectedAction = customDVRecord_i.getMetaAction(customDVRecord_i.getPropertyTrue_PS1_DefVal());

                                
                                // This checkbox decides whether a row taking the branch gets an
                                // exception row that records the condition itself.
                                bAddConditionToExcpRpt = "Yes".equals(customDVRecord_i.get_Property_TrueExceptionChkBox_DefVal());
                    }
                else
                    {
                        codeSegment.addSourceCode("else \n")
                        .addSourceCode("do; \n").indent();
                        ifType = RB.getStringResource("DataValidationCodegen.CustomFalse.comment.txt");
                       
                                lColumnsToAssign= customDVRecord_i.getCustomFalseTypeRecords();
                                //use false case properties
                                sSelectedAction = customDVRecord_i.getMetaAction(customDVRecord_i.getPropertyFalse_PS1_DefVal());
                                
                                bAddConditionToExcpRpt = "Yes".equals(customDVRecord_i.get_Property_FalseExceptionChkBox_DefVal());
                     }
                // The action text written into x_action is derived from this branch's meta action.
                sSelectedActionText = customDVRecord_i.getAction(sSelectedAction);
                

                if(lColumnsToAssign != null)
                {
                    //go through the list of columns to assign for this case
                    for(int k=0;k<lColumnsToAssign.size();k++)
                    {
                        // Each column is added to ignoreColumnsList once, checked with contains,
                        // so a column set in both branches or by several rules appears only once.
                        DataValidationCustomConditionRecord oCustomRecord_k= (DataValidationCustomConditionRecord)lColumnsToAssign.get(k);
                        IColumn column = oCustomRecord_k.getSetColumn();
                        if (column == null)
                        {
                            throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoCustomColumn.error.txt"), m_oDVTModel);
                        }
                        // columnName is quoted as the segment needs for code, while
                        // columnNameNoQuote is used inside string literals.
                        String columnName = column.getColumnName(codeSegment);
                        String columnNameNoQuote = column.getColumnName(false);
                       
                        //the column is set here, so the ordinary mapping should skip it
                        if(!ignoreColumnsList.contains(column))
                        {
                        	ignoreColumnsList.add(column);
                        }
                        //Add the code according to the type of assignment
                        if (oCustomRecord_k.getAssign_Type() == DataValidationRecord.EXPRESSION_INT)
                        {
                                String expression = oCustomRecord_k.getExpression();
                                // An empty expression assigns a missing value: . for a numeric
                                // column and a blank for a character column.
                                if(expression == null || expression.equals(""))
                                    expression = column.getType() == BaseColumn.TYPE_NUMERIC ? "." : "' '";
                                codeSegment.addSourceCode(columnName).addSourceCode(" = ")
                                    .addSourceCode(expression).addSourceCode("; \n\n");
                        }
                        else
                        {
                                // For a translation, this checkbox decides whether values not
                                // found by the format are reported; the set-value flag decides how
                                // such values are recognised afterwards.
                                boolean bAddTranslationNFToExcpRpt = "Yes".equals(oCustomRecord_k.getProperty_TranslateExceptionChkBox_DefVal());
                                
                                boolean bSetValueToFlag = "Yes".equals(oCustomRecord_k.getProperty_SetValueToChkBox_DefVal());
                                
                                IColumn fromColumn = oCustomRecord_k.getSourceColumn();
                                if (fromColumn == null)
                                {
                                    throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoTransFrom.error.txt"), m_oDVTModel);
                                }
                                fromColumn.getColumnName(codeSegment);
                                IColumn toColumn = oCustomRecord_k.getTargetColumn();
                                if (toColumn == null)
                                {
                                    throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoTransTo.error.txt"), m_oDVTModel);
                                }
                                toColumn.getColumnName(codeSegment);
                                //Need to be in formats of SAS formats only n and c
                                final String fromType = fromColumn.getType() == BaseColumn.TYPE_CHARACTER ? CHARACTER : NUMERIC ;
                                final String toType = toColumn.getType() == BaseColumn.TYPE_CHARACTER ? CHARACTER : NUMERIC ;
                                String formatType;
                                //if the to column is N, use an informat
                                if(toType.equals(NUMERIC) ) {
                                     formatType = INFORMAT;
                                }
                                else
                                    formatType =  fromType ;
                                
                                //temporary variable that holds the value before the translation
                                String tempName;
                                    // The saved value keeps the set column's type: tempC for
                                    // character and tempN otherwise.
                                    if(column.getType() == BaseColumn.TYPE_CHARACTER)
                                    {
                                        tempName = "tempC";
                                    }
                                    else
                                        tempName = "tempN";

                                // The value is copied before the translation overwrites it, so the
                                // report can show the original.
                                if(bAddTranslationNFToExcpRpt)
                                {
                                    //hold the value to ensure it can be added
                                    codeSegment.addSourceCode(tempName).addSourceCode(" = ").addSourceCode(columnName)
                                               .addSourceCode(";\n");
                                }

                                //custom format name
                                String formatName = "_"+String.valueOf(fmtCount).trim() +"cFMT" + ".";
                                fmtCount++;
                                //if c type lookup
                                if(formatType.equals(CHARACTER))
                                    formatName = "$"+formatName;
                                
                                String columnType = column.getType() == BaseColumn.TYPE_CHARACTER ?  "C" : "N";
                                //apply the format according to the format type and the column type
                                if(formatType.equals(INFORMAT) && columnType.equals(CHARACTER))
                                {
                                        codeSegment.addSourceCode(columnName).addSourceCode(" = left(put(")
                                            .addSourceCode("input(").addSourceCode(columnName).addSourceCode(", ").addSourceCode(formatName)
                                            .addSourceCode("),").addSourceCode(NUM_FORMAT_TO_USE).addSourceCode(")")
                                        .addSourceCode("); \n");
                                }
                                else if(formatType.equals(INFORMAT))//if column type is "N" moving to "N" column
                                {
                                        codeSegment.addSourceCode(columnName).addSourceCode(" = ").addSourceCode("input(")
                                            .addSourceCode("left(put(").addSourceCode(columnName).addSourceCode(",")
                                                .addSourceCode(NUM_FORMAT_TO_USE).addSourceCode(")), ")
                                            .addSourceCode(formatName).addSourceCode("); \n");
                                }
                                else if(formatType.equals(CHARACTER) && columnType.equals(NUMERIC))
                                {
                                    // A character format on a numeric column: the number is turned
                                    // into text, translated with put and read back as a number
                                    // with 32.
                                    codeSegment.addSourceCode(columnName).addSourceCode(" = ").addSourceCode("input(")
                                                      .addSourceCode("put(left(put(").addSourceCode(columnName).addSourceCode(",")
                                                      .addSourceCode(NUM_FORMAT_TO_USE).addSourceCode(")), ")
                                                      .addSourceCode(formatName).addSourceCode("), ")
                                                      .addSourceCode(NUM_FORMAT_TO_USE).addSourceCode("); \n");
                                }
                                else if(formatType.equals(NUMERIC) && columnType.equals(CHARACTER))
                                {
                                    // A numeric format on a character column: the text is read as
                                    // a number with 32. and then formatted.
                                    codeSegment.addSourceCode(columnName).addSourceCode(" = ").addSourceCode("put(")
                                                      .addSourceCode("input(").addSourceCode(columnName).addSourceCode(", ")
                                                          .addSourceCode(NUM_FORMAT_TO_USE).addSourceCode("), ")
                                                      .addSourceCode(formatName).addSourceCode("); \n");
                                }
                                else if(columnType.equals(NUMERIC))
                                {
                                    codeSegment.addSourceCode(columnName).addSourceCode(" = ").addSourceCode("input(")
                                                      .addSourceCode("put(").addSourceCode(columnName).addSourceCode(", ")
                                                          .addSourceCode(formatName).addSourceCode("), ")
                                                      .addSourceCode(NUM_FORMAT_TO_USE).addSourceCode("); \n");
                                }
                                else
                                {
                                    codeSegment.addSourceCode(columnName).addSourceCode(" = ").addSourceCode("put(").addSourceCode(columnName).addSourceCode(", ")
                                                      .addSourceCode(formatName).addSourceCode("); \n");
                                }

                                //report the values that were not found by the translation
                                if(bAddTranslationNFToExcpRpt)
                                {
                                    // A not-found value is recognised by comparing with the set
                                    // value, or its missing default, when the set-value option is
                                    // on; otherwise by the value being unchanged from the saved
                                    // tempName.
                                    if(bSetValueToFlag)
                                    {
                                        //use the setValue value to mark the missing
                                        String setValueTo = oCustomRecord_k.getProperty_SetValueToTxtFld_DefVal();
                                        if(setValueTo == null || setValueTo.equals(""))
                                        {
                                            setValueTo = (toType.equals(NUMERIC)) ? "." : "\"\"";
                                        }
                                        
                                        codeSegment.addSourceCode("if ").addSourceCode(columnName).addSourceCode(" eq ").addSourceCode(setValueTo)
                                            .addSourceCode(" then \n");
                                    }
                                    else
                                    {
                                        codeSegment.addSourceCode("if ").addSourceCode(columnName).addSourceCode(" eq ").addSourceCode(tempName)
                                            .addSourceCode(" then \n");
                                    }
                                    
                                    codeSegment.addSourceCode("do; \n").indent();

                                    // The exception row is written only with the report on, but
                                    // i_excp, cust_excp and excp_rows are updated either way.
                                    if (needExceptionReport)
                                    {
                                        // x_custom_name joins the rule name, the branch text, the
                                        // set-column text and the column name, separated by
                                        // colons.
                                        codeSegment.addSourceCode("x_custom_name = \"").addSourceCode(name).addSourceCode(": ")
                                             .addSourceCode(ifType).addSourceCode(": ")
                                            .addSourceCode(m_sSetColumn).addSourceCode(": ")
                                            .addSourceCode(columnNameNoQuote).addSourceCode("\";").newLine();  

                                        // x_custom_value takes the saved tempC or tempN value, so
                                        // the report shows the value before translation.
                                        codeSegment.addSourceCode("x_custom_value = ").addSourceCode(tempName).addSourceCode(";").newLine();

                                        codeSegment.addSourceCode("x_custom_rule = \"").addSourceCode(m_sTranslation);
                                        if(bSetValueToFlag)
                                        {
                                            String setValueTo = oCustomRecord_k.getProperty_SetValueToTxtFld_DefVal();
                                            //remove quotes and apostrophes from the value
                                            setValueTo = setValueTo.replace("\"", "");
                                            setValueTo = setValueTo.replace("'","");
                                            codeSegment.addSourceCode(": ").addSourceCode(m_sSetValueTo).addSourceCode(": ").addSourceCode(setValueTo);
                                        }

                                        codeSegment.addSourceCode("\";").newLine();
                                        codeSegment.addSourceCode("x_type = \"").addSourceCode(m_sCustomValidation).addSourceCode(": ").addSourceCode(m_sSetColumn).addSourceCode("\";").newLine();
                                        codeSegment.addSourceCode("x_action = \"").addSourceCode("").addSourceCode("\";").newLine(2);
                                        codeSegment.addSourceCode("output ").addSourceCode(WORK_EXCEPTIONS_TABLE).addSourceCode(";\n");
                                    }
                                    // cust_excp is set only here, for translations that found no
                                    // match; runEOFReport publishes it as the cust_excp macro
                                    // variable.
                                    codeSegment.addSourceCode("i_excp = 1;\n")
                                    .addSourceCode("cust_excp = 1;\n")
                                        .newLine()
                                        .addSourceCode("excp_rows + 1;")
                                        .newLine()
                                        .unIndent()
                                        .addSourceCode("end;")
                                        .newLine();
                                }
                        }
                    }
                    //output a record for the true or false condition itself, if requested
                    if (bAddConditionToExcpRpt)
                    {
                        //if no action is selected, use the default text for the output.
                        if(sSelectedAction.length() <= 0)
                        {
                            // An empty meta action is reported with the NoAction text.
                            sSelectedActionText = RB.getStringResource("DataValidationCodegen.NoAction.txt");
                        }

                        // The condition itself, without its quotes, goes into x_custom_rule, and
                        // the rule name with the branch text into x_custom_name.
                        if (needExceptionReport)
                        {
                            codeSegment.addSourceCode("x_custom_name = \"").addSourceCode(name)
                            .addSourceCode(": ").addSourceCode(ifType).addSourceCode("\";").newLine();  

                        }
                        codeSegment.addSourceCode("x_custom_value = \"\";").newLine();
                        //in this case put the condition into the custom rule
                        codeSegment.addSourceCode("x_custom_rule = \"").addSourceCode( conditionNoQuote).addSourceCode("\";").newLine();
                        codeSegment.addSourceCode("x_type = \"").addSourceCode(m_sCustomValidation).addSourceCode("\";").newLine();
                        // x_action gets the branch's action text, or the NoAction text set above.
                        codeSegment.addSourceCode("x_action = \"").addSourceCode(sSelectedActionText).addSourceCode("\";").newLine(2);
                        codeSegment.addSourceCode("output ").addSourceCode(WORK_EXCEPTIONS_TABLE)
                        .addSourceCode("; \n\n")
                        .addSourceCode("i_excp = 1; \n")
                        .addSourceCode("excp_rows + 1;\n\n");
                    }

                    // A MOVE action sets i_move and ABORT sets i_abort for rows that take this
                    // branch; an empty or other action sets neither flag.
                    if(sSelectedAction != null && !sSelectedAction.equals("MOVE"))
                    {
                        if (sSelectedAction.equals("ABORT"))
                        {
                            codeSegment.addSourceCode("i_abort = 1; \n");
                        }
                    }
                    else
                    {
                        codeSegment.addSourceCode("i_move = 1; \n");
                    }
                    if(j == 0)
                    {
                        // The closing end repeats the condition inside a SAS comment, while the
                        // else branch is closed with a plain else comment.
                        codeSegment.unIndent()
                            .addSourceCode("end;  /* if (").addSourceCode(condition).addSourceCode(") */\n");
                    }
                    else
                    {
                        codeSegment.unIndent()
                            .addSourceCode("end;  /* else */\n");
                    }
                }
            }//end loop for the true or false statements
            codeSegment.addSourceCode("\n");
         }
        return codeSegment;
    }//end method getCustomValidationCodeSegment
    
    /**
    * Generates the code that handles missing values.
    * 
    * @param codeSegment the code segment to append to
    * @param lMissingValues list of missing value validation records
    * @param needExceptionReport whether rows are output to the exception table
    * @return ICodeSegment Return the ICodeSegment object with the appended code.
    */
    protected ICodeSegment genMissingValuesValidation(ICodeSegment codeSegment,List lMissingValues, boolean needExceptionReport)
    throws CodegenException
    {
        DataValidationRecord missingHandler = null;
        // One if block per rule tests for a missing value, with eq "" for character columns and eq
        // . for numeric ones; the block fills the x_ columns, optionally outputs an exception row,
        // sets i_excp and the action's flag, and counts excp_rows.
        for(int i=0; i<lMissingValues.size();i++)
        {
                missingHandler = (DataValidationRecord) lMissingValues.get(i);
                String sSelectedActionText = missingHandler.getAction();
                String sSelectedAction = missingHandler.getMetaAction(sSelectedActionText);
                
                // Each rule must name its column, or generation stops.
                IColumn column = missingHandler.getColumn_FM1();
                if (column == null)
                {
                    throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoMissingColumn.error.txt"), m_oDVTModel);
                }
                
                String columnName = column.getColumnName(codeSegment);
                
                codeSegment.addSectionComment(
                                MessageFormat.format(
                                        RB.getStringResource("DataValidationCodegen.MissingValue.comment.txt"),
                                        new String[]{column.getColumnName(false)}
                                    )
                                );
                codeSegment.addSourceCode("\n");
                
                if(column.getType() == BaseColumn.TYPE_CHARACTER)
                {
                    codeSegment.addSourceCode("if (").addSourceCode(columnName).addSourceCode(" eq \"\") then \n")
                    .addSourceCode("do;\n");
                }
                else
                {
                    codeSegment.addSourceCode("if (").addSourceCode(columnName).addSourceCode(" eq .) then \n")
                    .addSourceCode("do;\n");
                }
                
                //check for change value to put on the action - if no value, then do not affect the value
                codeSegment.indent();
                String expression = "";
                // For CHANGE the expression, prefixed with a space, is added to x_action with its
                // double quotes doubled; so an expression 0 leaves x_action ending in two spaces
                // followed by 0.
                if(sSelectedAction.equals("CHANGE"))
                {
                    expression = " " + missingHandler.getExpression();
                }
                
                if(needExceptionReport)
                    codeSegment.addCommentLine(RB.getStringResource("DataValidationCodegen.ETLExceptionsSave.comment.txt"))
                    .addSourceCode("\n");
                
                // x_column holds the unquoted column name as a literal, and x_note the column's
                // value itself, which is missing inside this block.
                codeSegment.addSourceCode("x_column = \"").addSourceCode(column.getColumnName(false).replaceAll("\"", "\"\"")).addSourceCode("\";\n")
                .addSourceCode("x_note = ").addSourceCode(columnName).addSourceCode(";\n")
                .addSourceCode("x_type = \"").addSourceCode( RB.getStringResource("DataValidationCodegen.MissingException.msg.txt")).addSourceCode("\";\n")
                .addSourceCode("x_action = \"").addSourceCode(sSelectedActionText).
                addSourceCode(" ").addSourceCode(expression.replaceAll("\"", "\"\"")).addSourceCode("\";\n")
                .addSourceCode("x_custom_name = \"\";\n")
                .addSourceCode("x_custom_value = \"\";\n")
                .addSourceCode("x_custom_rule = \"\";\n\n");
                if(needExceptionReport)
                {
                    codeSegment.addSourceCode("output ").addSourceCode(WORK_EXCEPTIONS_TABLE)
                    .addSourceCode(";\n\n");
                }

                codeSegment.addCommentLine(RB.getStringResource("DataValidationCodegen.SetFlags.comment.txt"))
                .addSourceCode("i_excp = 1;\n");
                // MOVE sets i_move, ABORT sets i_abort, and CHANGE reassigns the column; any other
                // action sets only i_excp.
                if(sSelectedAction.equals("MOVE"))
                {
                    codeSegment.addSourceCode("i_move = 1;\n");
                }
                else if(sSelectedAction.equals("ABORT"))
                {
                    codeSegment.addSourceCode("i_abort =1;\n");
                }
                else if(sSelectedAction.equals("CHANGE"))
                {
                    // The reassignment is written only for a non-blank expression and comes after
                    // the exception output, so the report shows the original missing value.
                    if(!expression.trim().equals(""))
                    {
                        codeSegment.addCommentLine(MessageFormat.format(RB.getStringResource("DataValidationCodegen.ResetValue.comment.txt"),
                                new String[]{column.getColumnName(false)})
                            ).addSourceCode(columnName)
                        .addSourceCode(" = ").addSourceCode(expression).addSourceCode(";\n");
                    }
                }
                
                // excp_rows grows once per failing rule, so a row missing two checked columns adds
                // 2.
                codeSegment.addSourceCode("excp_rows+1;\n\n")
                .unIndent()
                .addSourceCode("end;  ").
                addCommentLine(MessageFormat.format(RB.getStringResource("DataValidationCodegen.ColumnIsMissing.comment.txt"),
                        new String[]{column.getColumnName(false)})
                    ).addSourceCode("\n");
           
        }//end looping over missing values
        return codeSegment;
    }//end method genMissingValuesValidation
        
    /**
    * Generates the code that validates a column's value is found in a lookup table
    * 
    * @param codeSegment the code segment to append to
    * @param lInvalidValues list of invalid value validation records
    * @param needExceptionReport whether rows are output to the exception table
    * @return ICodeSegment Return the ICodeSegment object with the appended code.
    */
    protected ICodeSegment genInvalidValuesValidation(ICodeSegment codeSegment,List lInvalidValues, boolean needExceptionReport)
    throws CodegenException
    {
        // Reads each checked value through the rule's informat, named from the rule's list index,
        // and treats any result other than 1 as invalid; the index must match the one
        // genInvalidValuesFormats used to build that informat.
        for(int i=0; i<lInvalidValues.size();i++)
        {
                DataValidationRecord invalidHandler = (DataValidationRecord) lInvalidValues.get(i);
                String sSelectedActionText = invalidHandler.getAction();
                String sSelectedAction = invalidHandler.getMetaAction(sSelectedActionText);
                
                String sExpression = "";
                // For CHANGE the expression is added to the action text and every double quote in
                // it becomes an apostrophe, so x_action stays a valid double-quoted literal; an
                // expression "X" shows as 'X'.
                if(sSelectedAction.equals("CHANGE"))
                {
                    sExpression = invalidHandler.getExpression();
                    sSelectedActionText += " " + sExpression;
                    //replace double quotes with single quotes
                    sSelectedActionText = sSelectedActionText.replaceAll("\"", "'");
                }
                
                IColumn column = invalidHandler.getColumn_FM1();
                if (column == null)
                {
                    throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoInvalidColumn.error.txt"), m_oDVTModel);
                }
                String columnName = column.getColumnName(codeSegment);
                String unquotedColumnName = column.getColumnName(false).replaceAll("\"", "\"\"");
                
                // The checked column's type decides the conversion: a numeric value is first
                // turned into left-aligned 32. text because the informat's start values are
                // character.
                String columnType = (column.getType() == BaseColumn.TYPE_CHARACTER ) ?  "C" : "N";
               
                //custom format name
                String formatName = "_"+String.valueOf(i).trim() +"iFMT" + ".";
                
                String exceptionType = RB.getStringResource("DataValidationCodegen.InvalidException.msg.txt");
                
                codeSegment.addSectionComment(
                                MessageFormat.format(RB.getStringResource("DataValidationCodegen.InvalidColumn.comment.txt"), new String[]{unquotedColumnName})
                            );
                codeSegment.addCommentLine(RB.getStringResource("DataValidationCodegen.InvalidApplyFormat.comment.txt"))
                        .addSourceCode("\n");
                
                
                //Apply format
                codeSegment.addSourceCode("etls_valid_flg = input(");
                if (columnType.equals(NUMERIC))
                {
                    codeSegment.addSourceCode("left(put(").addSourceCode(columnName).addSourceCode(","
                        +NUM_FORMAT_TO_USE+"))");
                }
                else
                    codeSegment.addSourceCode(columnName);
                // For rule 0 on a numeric column AMOUNT this writes etls_valid_flg =
                // input(left(put(AMOUNT,32.)), _0iFMT.);
                codeSegment.addSourceCode(", ").addSourceCode(formatName).addSourceCode("); \n\n");
                
                // etls_valid_flg is 1 for a listed value and -1 through the OTHER range for
                // anything else, so ne 1 catches every unlisted value; a blank is valid only when
                // the blank start row was added.
                codeSegment.addSourceCode("if (etls_valid_flg ne 1) then \n")
                .addSourceCode("do; ")
                .addCommentLine(RB.getStringResource("DataValidationCodegen.InvalidFoundInvalid.comment.txt"));
                codeSegment.addSourceCode("\n")
                .indent()
                .addCommentLine(RB.getStringResource("DataValidationCodegen.SetFlags.comment.txt"))
                .addSourceCode("i_excp = 1; \n")
                .addSourceCode("excp_rows+1;\n\n");
                if(needExceptionReport)
                    codeSegment.addCommentLine(RB.getStringResource("DataValidationCodegen.InvalidUpdateExcp.comment.txt"));
                
                codeSegment.addSourceCode("x_column = \"").addSourceCode(column.getColumnName(false).replaceAll("\"", "\"\"")).addSourceCode("\";\n")
                .addSourceCode( "x_note = ").addSourceCode(columnName).addSourceCode(";\n")
                .addSourceCode("x_type   = \"").addSourceCode(exceptionType).addSourceCode("\"; \n")
                .addSourceCode("x_action = \"").addSourceCode(sSelectedActionText).addSourceCode("\"; \n")
                .addSourceCode("x_custom_name = \"\";\n")
                .addSourceCode("x_custom_value = \"\";\n")
                .addSourceCode("x_custom_rule = \"\";\n\n");
                if(needExceptionReport)
                {
                    codeSegment.addSourceCode("output ").addSourceCode(WORK_EXCEPTIONS_TABLE)
                    .addSourceCode(";\n\n");
                }
                // MOVE sets i_move and ABORT sets i_abort; other actions set no flag, so the row
                // keeps the normal routing.
                if(sSelectedAction.equals("MOVE"))
                {
                    codeSegment.addSourceCode("i_move = 1; \n\n");
                }
                else if(sSelectedAction.equals("ABORT"))
                {
                    codeSegment.addSourceCode("i_abort=1;\n");
                }
                else if(sSelectedAction.equals("CHANGE"))
                {
                    // CHANGE assigns the expression only when it is non-empty, after the exception
                    // row has been output.
                    if(sExpression.length() > 0)
                    {
                        codeSegment.addSourceCode(columnName)
                        .addSourceCode(" = ")
                        .addSourceCode(sExpression).addSourceCode("; \n\n");
                    }
                }
                codeSegment.unIndent()
                .addSourceCode("end; ")
                .addCommentLine(RB.getStringResource("DataValidationCodegen.InvalidFoundInvalid.comment.txt"))
                .addSourceCode("\n");
                
        }//end looping over invalid values
        return codeSegment;
    }//end method genInvalidValuesValidation

    /**
     * Generates the code that flags the duplicate rows of the source for
     * each duplicate column list, and optionally the rows that duplicate
     * rows of the table loaded after this transform.
     * 
     * @param codeSegment ICodeSegment parent code structure
     * @param lDupValues list of duplicate validation records
     * @param sourceDSN the work source table
     * @return ICodeSegment Return the ICodeSegment object with the appended code.
     */
    public ICodeSegment determineDuplicateValues(ICodeSegment codeSegment, List lDupValues, String sourceDSN)
    throws CodegenException
    {
    	// This length sizes the dupCol columns that hold the text of each rule's by-column list.
    	final int iDupColLength = m_oDVTModel.getDupColumnNamesLength();
       
            // x_row is added to the work source and filled with monotonic(), giving each row a
            // number; every later join matches rows on x_row, and the validation step reads this
            // x_row instead of _n_.
            codeSegment.addCommentLine(RB.getStringResource("DataValidationCodegen.Duplicates.comment.txt"))
                        .addSourceCode("\n");
            //add a sequence number
            codeSegment.addSourceCode("proc sql;\n")
                .addSourceCode(" alter table ").addSourceCode(sourceDSN).addSourceCode("\n")
                .addSourceCode(" add x_row num(8) label='Row Number from Source Table'\n")
                .addSourceCode(" ;\n")
                .addSourceCode(" update ").addSourceCode(sourceDSN).addSourceCode("\n")
                .addSourceCode("  set x_row=monotonic()\n")
                .addSourceCode(" ;\n")
            .addSourceCode("quit;\n\n");
            DataValidationRecord dupHandler = null;
            // One pass per rule with suffix e = i + 1. Each pass builds a dups table of repeated
            // keys, joins dupE, moveE and dupColE onto the source by x_row and replaces the source
            // with the joined table, so later passes and the validation step see all earlier
            // flags.
            for(int i=0;i<=lDupValues.size()-1;i++)
            {
                int e = i+1;
                dupHandler = (DataValidationRecord) lDupValues.get(i);
                String selectedActionText = dupHandler.getAction();
                String selectedAction = dupHandler.getMetaAction(selectedActionText);
                // TARGET is the only value of this property acted upon below; any other value
                // leaves the check to the source rows alone.
                String selectedDupTablesToCheck = dupHandler.getPropertyTablesToCheck_MetaValue();
                
                List lOrderByCols = dupHandler.getColumnList_FM1();
                // A rule without by columns stops generation before any code for it is written.
                if (lOrderByCols.isEmpty())
                {
                    throw new CodegenException(RB.getStringResource("DataValidationCodegen.Duplicates.NoByColumns.msg.txt"), m_oDVTModel);
                }
                
                //make the column list of the key values to check
                String sByColumns = codeSegment.makeColumnList(lOrderByCols, false, "   ", false, " ","",codeSegment.isQuoting(),"",false).trim();
                
                //make a byColumnsNoQuote
                String sByColumnsNoQuote = codeSegment.makeColumnList(lOrderByCols, false, "   ", false, " ","",false,"",false).trim();
                
                
                //get the last item for the data step first/last
                String lastColumn = null;
                // lastColumn is the last by column; after sorting, first.lastColumn is true at the
                // first row of each full key, because a by group starts whenever any by variable
                // changes.
                IColumn column = (IColumn) lOrderByCols.get(lOrderByCols.size() - 1);
                if (column != null)
                {
                    lastColumn = column.getColumnName(false);
                }
                
                // proc sort with NOUNIQUEKEY drops keys that occur only once, leaving in dups the
                // x_row and key of every row whose key repeats.
                if(!m_oDVTModel.isGenerateDataStepHash())
                {
                    codeSegment.addCommentLine(RB.getStringResource("DataValidationCodegen.Duplicates.UseSortToCheck.txt"))
                        .addSourceCode("\n");
                
                    //Sort by these columns keeping only the duplicate keys
                    codeSegment
                    .addSourceCode("proc sort data=").addSourceCode(sourceDSN).addSourceCode("(keep=x_row ").addSourceCode(sByColumns).addSourceCode(") ")
                        .addSourceCode("out=dups(keep=").addSourceCode(sByColumns).addSourceCode(" x_row) ")
                        .addSourceCode("NOEQUALS NOUNIQUEKEY;\n")
                        .addSourceCode(" by ").addSourceCode(sByColumns).addSourceCode(";\n")
                        .addSourceCode("run;\n\n");
                }
                else if(m_oDVTModel.isGenerateDataStepHash())
                {
                    // The hash holds every key of the source with multidata, so find succeeds for
                    // each row and has_next reports whether the key has another entry; dupE = 1
                    // marks rows whose key occurs more than once, and only those rows are output.
                    // The model's size value is passed as hashexp.
                    codeSegment.addCommentLine(RB.getStringResource("DataValidationCodegen.Duplicates.UseHashToCheck.txt"))
                    .addSourceCode("\n");
                    
                    int hSize = m_oDVTModel.getDataStepHashExpSize();
                    String hashCols = codeSegment.makeColumnList(lOrderByCols, false, " ", false, ",","",true,"",false).replace("\"n", "\"").trim();
                    
                    codeSegment.addSourceCode("data dups(keep=x_row ").addSourceCode(sByColumns).addSourceCode(");\n")
                    .addSourceCode("length dup"+e+" 3 move"+e+" $7;\n\n")
                    .addSourceCode("if 0 then set ").addSourceCode(sourceDSN).addSourceCode("(keep=x_row ").addSourceCode(sByColumns).addSourceCode(");\n\n")
                    
                    .addSourceCode("if _n_ eq 1 then\n")
                    .addSourceCode("do;\n")
                    .addSourceCode("  declare hash h").addSourceCode(e+"").addSourceCode("(dataset: '").addSourceCode(sourceDSN).addSourceCode("(keep= ").addSourceCode(sByColumns).addSourceCode(")', multidata: 'yes', hashexp: ")
                     .addSourceCode(hSize+"").addSourceCode(");\n")
                     .addSourceCode("               h").addSourceCode(e+"").addSourceCode(".defineKey(").addSourceCode(hashCols).addSourceCode(");\n")
                     .addSourceCode("               h").addSourceCode(e+"").addSourceCode(".defineData(").addSourceCode(hashCols).addSourceCode(");\n")
                     .addSourceCode("               h").addSourceCode(e+"").addSourceCode(".defineDone();\n")
                    .addSourceCode("end;\n\n")
                    .addSourceCode("set ").addSourceCode(sourceDSN).addSourceCode("(keep=x_row ").addSourceCode(sByColumns).addSourceCode(");\n\n")
                    
                    .addCommentLine(RB.getStringResource("DataValidationCodegen.Duplicates.comment.txt"))
                    .addSourceCode("\n")
                    .addSourceCode("move"+e+"=\"").addSourceCode(selectedAction).addSourceCode("\";\n")
                    .addSourceCode("dupCol"+e+"=0;\n")
                    .addSourceCode("rc = h").addSourceCode(e+"").addSourceCode(".find();\n\n")
                    .addSourceCode("if (rc = 0) then\n")
                    .addSourceCode("do;\n")
                        .addSourceCode("  h").addSourceCode(e+"").addSourceCode(".has_next(result: r);\n\n")
                        .addSourceCode("  do while(r>0);\n")
                            .addSourceCode("    dup").addSourceCode(e+"").addSourceCode(" = 1;\n")
                            .addSourceCode("    rc = h").addSourceCode(e+"").addSourceCode(".find_next();\n")
                            .addSourceCode("    h").addSourceCode(e+"").addSourceCode(".has_next(result: r);\n")
                        .addSourceCode("  end;\n\n")
                    .addSourceCode("end;\n\n")
                    .addSourceCode("if dup").addSourceCode(e+"").addSourceCode("=1 then output;\n\n")
                    .addSourceCode("run;\n\n");
                }
                
                //flag the first row of each duplicate key with 1, the others with 2,
                // and add the flags to the work source table
                codeSegment
                .addSourceCode("%let obs=0;\n")
                .addSourceCode("proc sql noprint;\n")
                .addSourceCode(" select count(*) into :obs\n")
                .addSourceCode(" from dups;\n")
                    .addSourceCode("quit;\n")
                    .addSourceCode("%let obs=&obs;\n")
                    .addSourceCode("%if &obs=0 %then\n")
                    .addSourceCode("%do;")
                    .addCommentLine(RB.getStringResource("DataValidationCodegen.NoDuplicatesFound.comment.txt"))
                    .addSourceCode("\n")
                    .indent()
                    .addSourceCode("proc sql;\n")
                    .addSourceCode("  alter table ").addSourceCode(sourceDSN).addSourceCode("\n")
                    .addSourceCode("  add dup").addSourceCode(e+"").addSourceCode(" num(3), move").addSourceCode(e+"").addSourceCode(" char(7), dupCol").addSourceCode(e+"").addSourceCode(" char(").addSourceCode(Integer.toString(iDupColLength)).addSourceCode(");\n\n")
                    .addSourceCode("  update ").addSourceCode(sourceDSN).addSourceCode("\n")
                    .addSourceCode("  set dup").addSourceCode(e+"").addSourceCode("=0, move").addSourceCode(e+"").addSourceCode("=\"").addSourceCode(selectedAction).addSourceCode("\", dupCol").addSourceCode(e+"").addSourceCode("=\"").addSourceCode(sByColumnsNoQuote).addSourceCode("\"\n")
                    .addSourceCode("  ;\n")
                    .addSourceCode("quit;\n\n")
                        .unIndent()
                        .addSourceCode("%end;  %else\n")
                        .addSourceCode("%do;\n\n")
                        .indent()
                        .addSourceCode("proc sort data=dups;\n")
                        .addSourceCode(" by ")
                            .addSourceCode(sByColumns).addSourceCode(" x_row");
                  
                // When dups is empty, the source gets dupE 0, the rule's action and the column
                // list for all rows. Otherwise dups is sorted by key and x_row, and the first row
                // of each key gets 1 and later rows 2, e.g. rows 3, 7 and 9 sharing a key get 1, 2
                // and 2. Rows absent from dups get missing dupE and moveE through the left join,
                // which the validation step's <= 0 tests treat as not duplicate.
                codeSegment.addSourceCode(";\n")
                    .addSourceCode("run;\n\n")
                    .addSourceCode("data dups;\n")
                        .addSourceCode(" set dups;\n")
                    .addSourceCode(" by ").addSourceCode(sByColumns).addSourceCode(";\n\n")
                    .addSourceCode(" length move").addSourceCode(e+"").addSourceCode(" $7 dupCol").addSourceCode(e+"").addSourceCode(" $").addSourceCode(Integer.toString(iDupColLength).trim()).addSourceCode(";\n")
                    .addSourceCode(" if first.").addSourceCode(lastColumn).addSourceCode(" then dup").addSourceCode(e+"").addSourceCode("=1; else\n")
                    .addSourceCode(" dup").addSourceCode(e+"").addSourceCode("=2;\n\n")
                    .addSourceCode(" move").addSourceCode(e+"").addSourceCode("=\"").addSourceCode(selectedAction).addSourceCode("\";\n")
                    .addSourceCode(" dupCol").addSourceCode(e+"").addSourceCode("=\"").addSourceCode(sByColumnsNoQuote).addSourceCode("\";\n")
                .addSourceCode("run;\n\n")
                
                //join the flags and move designation into the work table
                .addSourceCode("proc sql;\n")
                    .addSourceCode(" create table t").addSourceCode(e+"").addSourceCode(" as\n")
                    .addSourceCode("  select a.*, b.dup").addSourceCode(e+"").addSourceCode(", b.move").addSourceCode(e+"").addSourceCode(", b.dupCol").addSourceCode(e+"").addSourceCode("\n")
                    .addSourceCode("  from ").addSourceCode(sourceDSN).addSourceCode(" a left join dups b\n")
                    .addSourceCode("    on a.x_row=b.x_row\n")
                .addSourceCode(" ;\n")
                    .addSourceCode("quit;\n\n")
                    .addSourceCode("proc datasets library=work nolist nowarn memtype=(data view);\n")
                    .addSourceCode(" delete dups ").addSourceCode(sourceDSN).addSourceCode(";\n")
                    .addSourceCode(" change t").addSourceCode(e+"").addSourceCode("=").addSourceCode(sourceDSN).addSourceCode(";\n")
                    .addSourceCode("quit;\n\n")
                    .unIndent()
                .addSourceCode("%end;\n\n");
                
                //the duplicates are to be checked against the target table
                if(selectedDupTablesToCheck.equals("TARGET"))
                {
                   // The comparison uses the table returned by getNextPhysicalTable; without one
                   // only a note is written and no tDupE column is added.
                   String loaderTableName = "";
                   IPhysicalTable nextTableLoaderTargetTable = null;
                   try {
                        nextTableLoaderTargetTable = m_oDVTModel.getNextPhysicalTable(null);
                       if(nextTableLoaderTargetTable == null)
                     {
                         codeSegment
                         .addCommentLine("NOTE: No Table Loader was found following the DataValidation transform. ")
                         .addCommentLine("Only the source table will be checked for duplicates.")
                         .addSourceCode("\n\n");
                     }
                     else if(nextTableLoaderTargetTable != null)
                     {
                         //Test to see if the table exists
                            loaderTableName= nextTableLoaderTargetTable.getFullNameQuotedAsNeeded(codeSegment.getCurrentServer(),false,false);
                         // etls_exist decides at run time whether the comparison runs, so a target
                         // that does not exist yet adds no tDupE column either.
                         codeSegment
                         .addCommentLine(RB.getStringResource("DataValidationCodegen.Exist.comment.txt"))
                         .genTableExist(loaderTableName,"etls_exist");
                         nextTableLoaderTargetTable.genAccessPath(codeSegment,true,-1,codeSegment.getRuntimeStatsConnectMacros(codeSegment,false),
                        		 codeSegment.isRunStatisticsEnabled(),codeSegment.isRunTableStatisticsEnabled(),null);

                        codeSegment.addSourceCode("%if &etls_exist > 0 %then \n")
                        .addSourceCode("%do;  ")
                        .addCommentLine(RB.getStringResource("DataValidationCodegen.TargetExists.comment.txt"))
                        .addSourceCode("\n").indent()
                        .addCommentLine(RB.getStringResource("DataValidationCodegen.SQL.comment.txt"))
                        //select the row numbers of the source rows whose keys exist in the target
                        .addSourceCode("proc sql;\n")
                        .addSourceCode(" create table tgtDups as\n")
                        .addSourceCode("  select distinct x_row, 1 as tDup"+e+"\n")
                        .addSourceCode(" from ").addSourceCode(sourceDSN).addSourceCode(" t inner join ").addSourceCode(loaderTableName).addSourceCode(" s\n");
                        // Each by column is paired on both sides of the join, e.g. columns ID and
                        // DT give on t.ID = s.ID and t.DT = s.DT, with each later pair on a new
                        // line.
                        StringBuffer onClause = new StringBuffer("on ");
                        for(int j=0;j<lOrderByCols.size();j++)
                        {
                            IColumn col= (IColumn)lOrderByCols.get(j);
                            if (col == null)
                            {
                                throw new CodegenException(RB.getStringResource("DataValidationCodegen.NoDuplicateColumn.error.txt"), m_oDVTModel);
                            }
                            final String colName = col.getColumnName(codeSegment).trim();

                            if (j > 0)
                            {
                                onClause.append(" and \n   ");
                            }
                            onClause.append("t.").append(colName).append(" = s.").append(colName);
                        }
                        // tgtDups has one row per matching source x_row with tDupE = 1. With no
                        // matches tDupE = 0 is added to every source row; otherwise a left join on
                        // x_row adds it and the joined table replaces the source.
                        codeSegment.addSourceCode(onClause.toString()).addSourceCode("\n")
                        .addSourceCode("; \n")
                        .addSourceCode("quit; \n\n")
                        .genRCSetCall("&sqlrc");


                         //do a count to make sure there were duplicates
                         codeSegment
                          .addSourceCode("%let tObs=0;\n")
                          .addSourceCode("proc sql noprint;\n")
                          .addSourceCode(" select count(*) into :tObs\n")
                          .addSourceCode(" from tgtDups;\n")
                              .addSourceCode("quit;\n\n")
                              .addSourceCode("%let tObs=&tObs;\n")
                              .addSourceCode("%if &tObs=0 %then\n")
                              .addSourceCode("%do;\n")

                                  .addSourceCode("  proc sql;\n")
                                  .addSourceCode("   alter table ").addSourceCode(sourceDSN).addSourceCode("\n")
                                  .addSourceCode("   add tDup").addSourceCode(e+"").addSourceCode(" num(3);\n\n")
                                  .addSourceCode("   update ").addSourceCode(sourceDSN).addSourceCode("\n")
                                  .addSourceCode("   set tDup").addSourceCode(e+"").addSourceCode("=0\n")
                                  .addSourceCode("  ;\n")
                                  .addSourceCode("  quit;\n\n")

                              .addSourceCode("%end;  %else\n")
                              .addSourceCode("%do;\n\n")
                                  .addSourceCode("  proc sql;\n")
                                  .addSourceCode("   create table tD").addSourceCode(e+"").addSourceCode(" as\n")
                                  .addSourceCode("    select a.*, b.tDup").addSourceCode(e+"").addSourceCode("\n")
                                  .addSourceCode("    from ").addSourceCode(sourceDSN).addSourceCode(" a left join tgtDups b\n")
                                  .addSourceCode("     on a.x_row=b.x_row\n")
                                  .addSourceCode("   ;\n")
                                  .addSourceCode("  quit;\n\n")
                                  .addSourceCode("  proc datasets library=work nolist nowarn memtype=(data view);\n")
                                  .addSourceCode("   delete tgtDups ").addSourceCode(sourceDSN).addSourceCode(";\n")
                                  .addSourceCode("   change tD").addSourceCode(e+"").addSourceCode("=").addSourceCode(sourceDSN).addSourceCode(";\n")
                                  .addSourceCode("  quit;\n\n")
                               .addSourceCode("%end;\n\n");

                        codeSegment.unIndent()
                            .addSourceCode("%end; ")
                            .addCommentLine(RB.getStringResource("DataValidationCodegen.TargetExists.comment.txt"))
                            .addSourceCode("\n");  


                     }
                   } catch (MdException ex) {
                       // Each checked exception is rewrapped with the loader table, which is still
                       // null when getNextPhysicalTable itself threw.
                       throw new CodegenException(ex, nextTableLoaderTargetTable);
                   } catch (BadLibraryDefinitionException ex) {
                       throw new CodegenException(ex, nextTableLoaderTargetTable);
                   } catch (BadServerDefinitionException ex) {
                       throw new CodegenException(ex, nextTableLoaderTargetTable);
                   } catch (RemoteException ex) {
                       throw new CodegenException(ex, nextTableLoaderTargetTable);
                   } catch (ServerException ex) {
                       throw new CodegenException(ex, nextTableLoaderTargetTable);
                   }
                } /*if check against target table is selected*/
            }//end for loop on dup records
          return codeSegment;
    }//end determineDuplicateValues
    

    /**
    * Generates the code run at the end of the validation data step and the summary log notes
    * 
    * @param codeSegment the code segment to append to
    * @param sAbort whether the abort flag is set
    * @param tIsView whether the target is a view
    * @param isMove whether rows are moved to the error table
    * @return ICodeSegment Return the ICodeSegment object with the appended code.
    */
    public ICodeSegment runEOFReport(ICodeSegment codeSegment, boolean sAbort, boolean tIsView, boolean isMove)
    {
       // For a view target without moves only a comment is written: no end-of-file block, no run
       // statement and no summary.
       if(tIsView && !isMove)
        {
            //tell user that no report can be created since a view is being written
            codeSegment.addCommentLine(RB.getStringResource("ValidationUtil.Cannot.Create.Report.comment.txt"))
                .addSourceCode("\n");
        }
        else
        {
            // At the last row call symputx publishes i_excp, cust_excp and, when aborts are
            // possible, i_abort as one-digit values, plus _N_ and the retained counters; the data
            // _null_ step then writes them to the log. With 100 source rows, 95 valid and 5 errors
            // the log shows SOURCE = 100, VALID RECORDS = 95 and ERROR = 5.
            codeSegment.addSourceCode("if eof then \n")
                        .addSourceCode("do; \n")
                        .indent()
            .addCommentLine(RB.getStringResource("ValidationUtil.CreateFlags.comment.txt"))
            .addSourceCode("\n")
            .addSourceCode("call symputx(\"m_excp\", put(i_excp, 1.));\n")
            .addSourceCode("call symputx(\"cust_excp\", put(cust_excp,1.));\n");
            if(sAbort)
               codeSegment.addSourceCode("call symputx(\"m_abort\", put(i_abort, 1.)); \n");
    
            codeSegment
                    .addCommentLine(RB.getStringResource("ValidationUtil.TotalSourceRows.comment.txt"))
                    .addSourceCode("call symputx(\"total_source_rows\",trim(left(put(_N_,9.))));\n")
                    .addCommentLine(RB.getStringResource("ValidationUtil.TotalValidRows.comment.txt"))
                    .addSourceCode("call symputx(\"total_valid_rows\",valid_rows);\n")                
                    .addCommentLine(RB.getStringResource("ValidationUtil.TotalErrorRows.comment.txt"))
                    .addSourceCode("call symputx(\"total_error_rows\",error_rows);\n")                            
                    .addCommentLine(RB.getStringResource("ValidationUtil.TotalExcptnRows.comment.txt"))
                    .addSourceCode("call symputx(\"total_excp_rows\",excp_rows);\n\n")

                    .unIndent()
                    .addSourceCode("end;\n\n")
                    .addSourceCode("run;\n\n")
                    //write the summary to the log
                    .addSourceCode("data _null_;\n")
                    .indent()
                    .addSourceCode("putlog \"NOTE: DATA VALIDATION SUMMARY: Total rows - SOURCE = %trim(&total_source_rows)\";\n")
                    .addSourceCode("putlog \"NOTE: DATA VALIDATION SUMMARY: Total rows - VALID RECORDS = %trim(&total_valid_rows)\";\n")
                    .addSourceCode("putlog \"NOTE: DATA VALIDATION SUMMARY: Total rows - ERROR = %trim(&total_error_rows)\";\n")
                    .addSourceCode("putlog \"NOTE: DATA VALIDATION SUMMARY: Total rows - EXCEPTION = %trim(&total_excp_rows)\";\n")
                    .unIndent()
                    .addSourceCode("run;\n\n");
        }
        return codeSegment;
    }

    /**
    * Generates the code to append a work table to an output table 
    * 
    * @param codeSegment the code segment to append to
    * @param workTable the work table
    * @param outputTable the output table
    * @return ICodeSegment Return the ICodeSegment object with the appended code.
    */
    public ICodeSegment createPermanentTable(ICodeSegment codeSegment, String workTable, String outputTable)
    {
        // force lets proc append run even when the work table's columns differ from those of the
        // output table; no data set options are added.
        codeSegment.addSourceCode("proc append base=").addSourceCode(outputTable).addSourceCode(" data=").addSourceCode(workTable).addSourceCode(" force;\n")
            .addSourceCode("run;\n\n");
        return codeSegment;
    }

    /**
    * Generates the code to delete a work table
    * 
    * @param codeSegment the code segment to append to
    * @param workTable the work table
    * @return ICodeSegment Return the ICodeSegment object with the appended code.
    */
    public ICodeSegment deleteWorkTable(ICodeSegment codeSegment, String workTable)
    {
        // Deletes the member from WORK whether it is a data set or a view; nowarn keeps a missing
        // member from producing a warning.
        codeSegment.addSourceCode("proc datasets library=work memtype=(data view) nolist nowarn;\n")
        .addSourceCode("  delete ").addSourceCode(workTable).addSourceCode(";\n")
        .addSourceCode("quit;\n\n");
        return codeSegment;
    }
    
	/**
	* Determines whether the exception report is needed; it is not needed
	* when there are no validation rules at all.
	*
	*@param lMissing list of missing value rules
	*@param lInvalidValues list of invalid value rules
	*@param lDuplicateValues list of duplicate value rules
	*@param lCustom list of custom validation rules
	*@return boolean result of question
	*/
    public static boolean isExceptionReportNeeded(
            List lMissing,
            List lInvalidValues,
            List lDuplicateValues,
            List lCustom)

    {
        // Only ever sets the shared flag to false, when all four lists are empty, and otherwise
        // returns what the flag already holds, so the result depends on getGeneratedCode having
        // set it to true first; with one missing-value rule and the flag true it returns true.
        if(lMissing.size() == 0 && lInvalidValues.size() == 0 && lDuplicateValues.size() == 0 && lCustom.size() == 0)
        {
            m_validationSelected = false;
        }
        return m_validationSelected;
    }

    /**
    * Determines whether the error table is required, that is whether any
    * rule moves rows to it.
    * 
    * @return boolean true if the error table is needed
    */
    public boolean isErrorTableNeeded()
    {
      // Scans all four rule lists without stopping early: MOVE in a missing or invalid rule or in
      // either custom branch, or MOVE or MOVEALL in a duplicate rule, sets needErrorTable, and the
      // field's current value is returned.
      List lMissingValues = m_oDVTModel.getDVRMissing();
      List lInvalidValues = m_oDVTModel.getDVRInvalid();
      List lDuplicateValues = m_oDVTModel.getDVRDuplicate();
      List lCustom = m_oDVTModel.getDVRCustom();

      String selectedActionText;
      String selectedAction;
      for(int i=0; i<lMissingValues.size();i++)
      {
          DataValidationRecord validationRow = (DataValidationRecord) lMissingValues.get(i);
          selectedActionText = validationRow.getAction();
          selectedAction = validationRow.getMetaAction(selectedActionText);
          if(selectedAction.equals("MOVE"))
          {
              needErrorTable = true;
          }
      }

      for(int i=0; i<lInvalidValues.size();i++)
      {
          DataValidationRecord validationRow = (DataValidationRecord) lInvalidValues.get(i);
          selectedActionText = validationRow.getAction();
          selectedAction = validationRow.getMetaAction(selectedActionText);
          if(selectedAction.equals("MOVE"))
          {
              needErrorTable = true;
          }
      }

      DataValidationRecord customDVRecord_i;
      String sActionText;
      String sSelectedAction1;
      String sSelectedAction2;
      for(int i=0; i<lCustom.size();i++)
      {
          customDVRecord_i = (DataValidationRecord) lCustom.get(i);
          sActionText = customDVRecord_i.getPropertyTrue_PS1_DefVal();
          sSelectedAction1 = customDVRecord_i.getMetaAction(sActionText);
          
          
          sActionText = customDVRecord_i.getPropertyFalse_PS1_DefVal();
          sSelectedAction2 = customDVRecord_i.getMetaAction(sActionText);
          
          if(sSelectedAction1.equals("MOVE") || sSelectedAction2.equals("MOVE"))
          {
              needErrorTable = true;
          }
      }//end loop on custom conditions

      for(int i=0; i<lDuplicateValues.size();i++)
      {
          DataValidationRecord validationRow = (DataValidationRecord) lDuplicateValues.get(i);
          selectedActionText = validationRow.getAction();
          selectedAction = validationRow.getMetaAction(selectedActionText);
          if(selectedAction.equals("MOVE") || selectedAction.equals("MOVEALL"))
          {
              needErrorTable = true;
          }
      }
      return needErrorTable;
    }//end method
}
