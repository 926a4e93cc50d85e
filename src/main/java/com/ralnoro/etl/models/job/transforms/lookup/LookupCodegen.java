/*
 * Turns a lookup transform model into SAS code appended to an ICodeSegment. A DATA step loads each
 * lookup table into a hash object (or, with the keyed SET technique, reads it by index) and reads
 * the source table row by row. It looks up each row's keys in every lookup and writes rows where
 * every lookup succeeds to the target. Failed rows go to error, exception or target-assignment
 * code, following the condition/action sets chosen per lookup. Metadata is first gathered into
 * static parallel lists, one group per lookup (m_alMasterList) plus one for one-to-one
 * source/target mappings (m_alSourceTargetList), and rename passes give clashing columns generated
 * ETLS_ names, wrapping affected lookup tables in SQL views. All state lives in static fields
 * shared by every instance, so getGeneratedCode must drive the steps in its fixed order, ending
 * with an optional mapping step that builds the real target from a work table.
 */
package com.ralnoro.etl.models.job.transforms.lookup;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITextOperand;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.ICondition;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Generates the SAS code for the lookup transform.
 **/
public class LookupCodegen
{
	/**
	 * Model read by every method. The constructor stores it in a static field, so the most
	 * recently constructed instance decides the model for all instances.
	 */
	private static LookupTransformModel m_oLkpTModel;
	/**
	 * Compile-time markers, one per lookup, starting as NONE. genHashObjects switches an entry to
	 * DIS_CLOOKUPMISSING (here) or DIS_CNOLOOKUPROWS (m_alMissingRowsFlags) only when it emits
	 * code that stores 99 or 98 in the runtime flag instead of aborting. genFindCalls and the
	 * exception handlers read these markers to decide whether to write their guarded branches.
	 */
	private static ArrayList m_alMissingFlags;
	private static ArrayList m_alMissingFlagNames;
	private static ArrayList m_alMissingRowsFlags;
	/**
	 * Scratch output of getExpressionsForCondition and getAbortOptionsForCondition. Each call
	 * replaces the list with a new one, so callers read it right after the call and before the
	 * next one.
	 */
	private static ArrayList m_alExpressionValues;
	private static ArrayList m_alActionOptionValues;
	/**
	 * SAS names per lookup, in lookup order: "h<i>" for the hash object and "rc<i>" for the
	 * variable holding its find/check return code, e.g. h0/rc0 for the first lookup.
	 */
	private static ArrayList m_alHashNames;
	private static ArrayList m_alRCs;
	/**
	 * Target columns filled by lookup data mappings. They are passed to isMappingNeeded and to the
	 * ordinary mapping step so those columns are not mapped a second time from the source.
	 */
	private static ArrayList m_alColumnsToIgnore;
	/**
	 * When false, genViewsOfLookupTables skips both rename passes; getGeneratedCode sets it to
	 * true at the start of every run.
	 */
	private static boolean m_bAllowColumnRenames;
	/**
	 * Set by genDSview when the lookup step is written as a SAS view (VIEW= option). The mapping
	 * step receives it too and then leaves the intermediate work member in place.
	 */
	private static boolean m_bCreateView;
	/**
	 * True only when the model's exception or error table exists and has at least one column (see
	 * setErrorAndExceptionInfo). These flags gate the table deletes, the DATA statement outputs,
	 * the attrib lengths and every write to those tables.
	 */
	private static boolean m_bNeedExceptionTable;
	private static boolean m_bNeedErrorTable;
	/**
	 * Starts as the segment's quoting setting and turns true as soon as any lookup table is
	 * quoted. From then on column names collected for the lists are passed through
	 * DBMSNamesUtil.getQuotedString.
	 */
	private static boolean m_bEnvQuoting;
	/**
	 * Per lookup, whether its table is quoted. Together with m_bSourceQuoting and m_bTargetQuoting
	 * it switches name comparisons in the rename and assignment code from case-insensitive to
	 * case-sensitive.
	 */
	private static boolean[] m_bLkpQuoting;
	private static boolean m_bSourceQuoting;
	private static boolean m_bTargetQuoting;
	/**
	 * Set by renameKeyColumns when any source key column got a generated name. The SET statement
	 * then carries a RENAME= list built by genRenameSourceColumns instead of plain options.
	 */
	private static boolean m_bNeedRenameSourceColumns;
	/**
	 * Per-lookup state used while genExceptionHandling writes one lookup's handlers.
	 * m_bRcNot0CheckMade means an "if (rc ^= 0) then do;" block is open and must be closed.
	 * m_bRcEqualsCheckMade means an "if (rc = 99/98)" branch was written, so a later branch must
	 * begin with else.
	 */
	private static boolean m_bRcEqualsCheckMade;
	private static boolean m_bRcNot0CheckMade;
	/**
	 * Set when any lookup's handler emitted etls_write_to_error_table = 1 or
	 * etls_assign_target_value = 1. After all lookups, genExceptionHandling then writes the
	 * matching output statement once.
	 */
	private static boolean m_bRequestedWriteError;
	private static boolean m_bRequestedWriteTarget;
	/**
	 * Chooses the keyed SET/index lookup instead of hash objects in the view, setup and find code;
	 * getGeneratedCode assigns it on every run.
	 */
	private static boolean m_isUsingSetKeyTechnique;
	/**
	 * Number of lookup mappings. It sizes every per-lookup array and list and bounds each loop
	 * over lookups.
	 */
	private static int m_LookupCount;
	/**
	 * Indexed [lookup][slot] with the slot constants below, and each cell is a list. Table name,
	 * where-clause and rename-flag slots hold a single element read with get(0). Key slots run
	 * parallel by key position, and data and target slots run parallel by data mapping position.
	 * LKP_TABLES is filled only in row 0, with the list of all lookup tables.
	 */
	private static List [][] m_alMasterList;
	/**
	 * Indexed by the SRC_/TRG_ slot constants. Each list has one entry per one-to-one ordinary
	 * mapping, in mapping order, so the same index refers to the same mapping in every list.
	 */
	private static List   [] m_alSourceTargetList;
	private static IIndex m_indexToUse;


	/**
	 * Texts written into the etls_exception_cond and etls_exception_action variables of exception
	 * rows; they are loaded from the resource bundle once, when the class is initialized.
	 */
	private static final String LOOKUP_MISSING_TXT =RB.getStringResource("LookupCodegen.TextForExceptionColumn.LookupMissing.txt");
	private static final String LOOKUP_NORECS_TXT = RB.getStringResource("LookupCodegen.TextForExceptionColumn.NoLookupRows.txt");
	private static final String LOOKUP_FAILED_TXT = RB.getStringResource("LookupCodegen.TextForExceptionColumn.LookupFailed.txt");
	private static final String WRITE_EXCEPTION_TXT=RB.getStringResource("LookupCodegen.TextForExceptionColumn.WriteException.txt");
	private static final String NONE = "NONE";
	/**
	 * The generated step stores these codes in missing<i> and copies them into rc<i>, so an absent
	 * or empty lookup table can be told apart from an ordinary find failure by the rc = 99 and rc
	 * = 98 tests.
	 */
	private static final String LOOKUP_MISSING_RC = "99";     // lookup table missing
	private static final String LOOKUP_NORECS_RC  = "98";     // lookup table has no rows

         /**
          * Slot numbers into m_alMasterList[i]. The _OLDNAME slots keep names as read from
          * metadata, while the plain and _NOQUOTE slots may later be replaced by generated ETLS_
          * names; view SQL and RENAME= lists pair the two.
          */
         static final int ACTION_OPTION_VALUES   = 0;
 	 static final int CONDITION_ACTIONS    = 1;
 	 static final int LKP_TABLES          = 2;
 	 static final int LKP_TABLENAME        = 3;
 	 static final int LKP_TABLENAME_NOQUOTE= 4;
         static final int LKP_KEYCOLS          = 5;
         static final int LKP_KEYCOLS_NOQUOTE  = 6;
         static final int LKP_KEYCOL_TYPES     = 7;
         static final int LKP_KEYCOL_LENGTHS   = 8;
         static final int LKP_KEYCOLS_NEED_RENAME= 9;
         static final int LKP_KEYCOLS_OLDNAME    =10;
         static final int LKP_KEYCOLS_OLDNAME_NOQUOTE = 11;
         static final int LKP_DATACOLS         =12;
         static final int LKP_DATACOLS_NOQUOTE =13;
         static final int LKP_DATACOLS_OLDNAME =14;
         static final int LKP_DATACOLS_OLDNAME_NOQUOTE = 15;
         static final int LKP_DATACOL_TYPES    =16;
         static final int LKP_DATACOL_LENGTHS  =17;
         static final int LKP_DATACOLS_NEED_RENAME =18;
 	 static final int LKP_WHERE_CLAUSE =19;
         static final int SRC_KEYCOLS        =20;
         static final int SRC_KEYCOLS_NOQUOTE=21;
         static final int SRC_KEYCOLS_OLDNAME=22;
         static final int SRC_KEYCOLS_OLDNAME_NOQUOTE = 23;
         static final int SRC_KEYCOL_TYPES   =24; 
         static final int SRC_KEYCOL_LENGTHS =25;       
         static final int TRG_DATACOLS       =26;       
         static final int TRG_DATACOL_TYPES  =27;       
         static final int TRG_DATACOL_LENGTHS=28;         
 	 static final int TRG_DATACOLS_NOQUOTE=29;
	 /**
	  * Unquoted original lookup table name. Unlike LKP_TABLENAME_NOQUOTE it is never replaced by a
	  * view name, so exception rows always report the real table.
	  */
	 static final int LKP_TABLENAME_NOQUOTE_ORIG=30;
 	 
 	 /**
 	  * Must stay one more than the largest slot number, because collectLookupMetadata allocates
 	  * exactly this many lists per lookup.
 	  */
 	 static final int MASTER_COL_COUNT = 31;
 	 
 	 /**
 	  * Slot numbers into m_alSourceTargetList; SRCTRG_COL_COUNT is the number of slots and sizes
 	  * the array.
 	  */
 	 static final int SRC_COLS          =0;
	 static final int SRC_COLS_NOQUOTE  =1;              // unquoted source names
	 static final int TRG_COLS          =2;
	 static final int TRG_COLS_NOQUOTE  =3;              // unquoted target names
	 static final int SRC_TRG_ASG_NEEDED=4;              // assignment needed flag
	 static final int SRCTRG_COL_COUNT  =5;

    /** 
     * Creates the code generator for the given lookup transform.
     **/
    public LookupCodegen(LookupTransformModel model) 
    {
      // Only the model is stored here; all other static state is set up when getGeneratedCode
      // runs.
      m_oLkpTModel = model;
    }

    /**
     * 
     * Generates code for the lookup transform.
     * 
     * @param codeSegment Used for tracking source code currently being generated, and
     * for providing connection information.
     * 
     * @return The updated ICodeSegment object. Same as the one passed in.
     **/
    public ICodeSegment getGeneratedCode(ICodeSegment codeSegment) 
	throws BadLibraryDefinitionException, CodegenException, RemoteException,
		BadServerDefinitionException, ServerException, MdException  {

    String fullTableNameForMainStep = "";
    // The static fields keep values from any earlier run, so the per-run flags are reset before
    // anything reads them.
    m_bAllowColumnRenames = true;
    m_bNeedRenameSourceColumns = false;
    m_bCreateView         = false;
    // Seeded from the segment; collectLookupMetadata may later switch it on when a lookup table is
    // quoted.
    m_bEnvQuoting = codeSegment.isQuoting();

        
  try {	// Anything can fail!

       // The set key technique is currently disabled.
       if (m_oLkpTModel.getLookupTechnique().equals("SET_KEY") ){
           m_isUsingSetKeyTechnique = false;
                               } else { m_isUsingSetKeyTechnique = false; }  

	   // Must run before the table deletes and every generation step, because they all read the
	   // need-table flags it sets.
	   setErrorAndExceptionInfo();
      List lLookupMappings = m_oLkpTModel.getLookupMappings();
      m_LookupCount = lLookupMappings.size();  
       
     // With zero lookup mappings there is nothing to generate, so generation fails before any code
     // is emitted.
     if (m_LookupCount <= 0) 
          { throw new CodegenException(RB.getStringResource("LookupCodegen.NoLookups.comment.txt"), m_oLkpTModel.getTargetTable()); }

	  if (m_isUsingSetKeyTechnique ){  
	     // The keyed SET technique handles single-column keys only, so any lookup with more than
	     // one key mapping stops generation here.
	     for (int i=0; i<m_LookupCount; i++){
		 
		 LookupMapping lookupMap;
		 lookupMap = (LookupMapping) lLookupMappings.get( i );    
		 if (lookupMap.getKeyMappings().getMappings().length >1)
                {
		 throw new CodegenException(RB.getStringResource("LookupCodegen.MultiColumnLookupByKey.NotSupportedYet.message.txt"), 
		 				          m_oLkpTModel.getTargetTable());
                }
	     }
	  }     


   codeSegment.genDatetimeMacrovarAssignment("runTime", "");
 
   // Determine which of the two exception tables (if any) will be created, 
   // and generate table delete statements for them, if needed.
     if (m_bNeedErrorTable){  codeSegment.genTableDelete(m_oLkpTModel.getErrorTable());}
     if (m_bNeedExceptionTable){ codeSegment.genTableDelete(m_oLkpTModel.getExceptionTable()); }		
      
     
   // Collect master list of lookup/source/target column information for later reference.	
     collectLookupMetadata(codeSegment);

   // Collect master list of same/similar source and target columns
     collectSourceTargetMappedColumns();   
	                 
   // Construct views of lookup tables as necessary
     genViewsOfLookupTables(codeSegment);
    

   // Did user specify mappings between source and target? (Except for renamed keys.)
     
     boolean bMappingStepNeeded = m_oLkpTModel.isMappingNeeded(codeSegment.isQuoting(),
                                                               m_oLkpTModel.getSourceTable(),
							       m_oLkpTModel.getTargetTable(), 
							       m_alColumnsToIgnore, 
							       false);


   // Generate the datastep to join the source and lookup tables.
      if (bMappingStepNeeded) {
       // A mapping step is needed, so the lookup step writes to a uniquely named work table,
       // quoted by getQuotedString when the segment quotes. The mapping step later reads that
       // table to build the real target. isMappingNeeded was told to ignore the lookup-fed target
       // columns, so only the ordinary mappings decide this case.
       String tName = codeSegment.getUniqueWorkTableName();
       fullTableNameForMainStep = "work." + (codeSegment.isQuoting() ? 
                                                    DBMSNamesUtil.getQuotedString(tName, false) : 
                                                    tName);
        codeSegment.genTableDelete(fullTableNameForMainStep);
      } 
     else { 
       // No mapping step: the lookup step writes the target directly, so the target is deleted
       // first instead of a work table.
       fullTableNameForMainStep = m_oLkpTModel.getTargetTable().getFullNameQuotedAsNeeded(codeSegment);
       codeSegment.genTableDelete(m_oLkpTModel.getTargetTable());
      }
   //
   // Generate the lookup dstep
       genLookupDStep(codeSegment, fullTableNameForMainStep, bMappingStepNeeded);
        
   //
   // If a mapping step is needed, it creates the final output.
   // 
        codeSegment.
          unIndent().
          addSourceCode("\n").
	  addSourceCode("run; \n\n").
	  genRCSetCall("&syserr");
          // The lookup step ends with run; and &syserr is recorded through genRCSetCall before the
          // optional mapping step is appended. Any exception raised in the try block, including a
          // CodegenException, is wrapped into a new CodegenException that carries the model.
          return (getGeneratedMappingStep(codeSegment, fullTableNameForMainStep, bMappingStepNeeded));
       

   }//end try
      catch (Exception e) {throw new CodegenException(e, m_oLkpTModel); }

}

    /**
     * Generates the mapping step that creates the target table from the
     * output of the lookup step, if a mapping step is needed.
    **/
protected ICodeSegment getGeneratedMappingStep(ICodeSegment codeSegment, String fullTableNameFromMainStep,
					       boolean bMappingStepNeeded) 
	throws BadLibraryDefinitionException, CodegenException, RemoteException,
		BadServerDefinitionException, ServerException, MdException {                    



    String targetDSName = "";
    String sSourceOptions = "";  
    String sTargetOptions = "";         
    IPhysicalTable sourceTable = m_oLkpTModel.getSourceTable();
    IPhysicalTable targetTable = m_oLkpTModel.getTargetTable();    
    ITransformTableOptions oSourceOptions;
    ITransformTableOptions oTargetOptions;                   
  
    // Without a mapping step the lookup step already produced the target, so the segment is
    // returned unchanged.
    if (bMappingStepNeeded) {
      targetDSName = targetTable.getFullNameQuotedAsNeeded(codeSegment);
      // Source and target table options come from the model; a null option object leaves the
      // options string empty.
      oSourceOptions = m_oLkpTModel.getSourceTableOptions();
        if (oSourceOptions != null )
          { sSourceOptions = oSourceOptions.getTableOptions(codeSegment.getCurrentServer()); }
      oTargetOptions = m_oLkpTModel.getTargetTableOptions(); 
        if (oTargetOptions != null )
          {sTargetOptions  = oTargetOptions.getTableOptions(codeSegment.getCurrentServer()); }
 	   // Reads the lookup step output and writes the target. The lookup-fed target columns in
 	   // m_alColumnsToIgnore are passed as ignored, because the lookup step has already filled
 	   // them.
 	   m_oLkpTModel.getOrdinaryMappingCode(codeSegment, sourceTable, 
					       targetTable, 
		   	                       targetDSName, 
		                               fullTableNameFromMainStep, 		          			  
		                               sSourceOptions, 
					       sTargetOptions, 
					       m_bCreateView,
					       true, 
					       true, 
					       (IColumn []) m_alColumnsToIgnore.toArray( new IColumn[m_alColumnsToIgnore.size()] ),   // pass ignored columns
					       null,
					       false,         
					       null,
					       null,
					       null);
 	  // The intermediate work member is deleted after use unless the lookup step was generated as
 	  // a view.
 	  if (!m_bCreateView) {
            codeSegment.genTableDelete(fullTableNameFromMainStep);
           }
       }//end if

     return codeSegment;    
 }//end function


   /**
    * Construct statements to handle each possible condition action combination supported by this Lookup.
    **/   
     private static void bldConditionActionPairs(ICodeSegment codeSegment, int n)
         throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
         	BadLibraryDefinitionException, ServerException
 
     {

       // Walks lookup n's condition/action sets and appends exactly one entry per set to both
       // CONDITION_ACTIONS and ACTION_OPTION_VALUES, so index j in one list refers to the same set
       // in the other. getExpressionsForCondition and getAbortOptionsForCondition depend on that
       // pairing.
       LookupMapping specificLookup = (LookupMapping) m_oLkpTModel.getLookupMappings().get(n);
       int conditionActionSetsCount = specificLookup.getConditionActionSetsList().size();
       for (int j=0; j < conditionActionSetsCount; j++)
       {
	    // Each set is read again from the model by index; only the first action of the set is
	    // recorded.
	    IConditionActionSet set = (IConditionActionSet) specificLookup.getConditionActionSetsList().get(j);
	    ICondition condition = set.getCondition();

	    // Only the first action of each set is used.
	    IConditionAction action = (IConditionAction) set.getActionList().get(0);

    	    // ASSUMPTION:  Max length of condition or action strings will not exceed 32!
            StringBuffer stbTemp = new StringBuffer();
	    // setLength(32) truncates or pads with NUL characters, giving fixed 32-character fields.
	    // For example, condition DIS_CLOOKUPFAILED (17 characters) plus action DIS_WRITEERROR
	    // becomes a 64-character entry. Readers split at 32 and call trim(), which also removes
	    // the NUL padding.
	    StringBuffer holdCondition = new StringBuffer();
            holdCondition.append( condition.getUniqueIdentifier() );       
	    holdCondition.setLength(32);
            stbTemp.append(holdCondition);
	    StringBuffer holdAction = new StringBuffer();
	    holdAction.append( action.getUniqueIdentifier() );
	    holdAction.setLength(32);
            stbTemp.append(holdAction);
	    m_alMasterList[n][CONDITION_ACTIONS].add(stbTemp);

            String expText 		= "";
            StringBuffer stbCondValuePair 	= new StringBuffer(); 
            // Only set-target and abort actions carry a value: the action id in a 32-character
            // field, followed by the assignment text or the first property's default value. Every
            // other action stores an empty buffer at the same index, which keeps the two lists
            // aligned.
            if (action.getUniqueIdentifier().equalsIgnoreCase("DIS_SETTARGETCOL") || 
            	  action.getUniqueIdentifier().equalsIgnoreCase("DIS_ABORT"))        
            	  { 
            		// The first action property supplies the target expression for set-target, or
            		// the default value used as abort options.
            		IProperty value = (IProperty) action.getActionPropertiesList().get(0); 
            		stbCondValuePair.append(action.getUniqueIdentifier()); 
		        stbCondValuePair.setLength(32);
            		if (action.getUniqueIdentifier().equalsIgnoreCase("DIS_SETTARGETCOL"))  
            		{ 
		          ITextOperand exp = value.getExpression();
		          // A missing expression becomes a SAS comment statement, so the generated step
		          // stays syntactically valid.
		          if (exp == null) { 
		                  expText = "* Note: no assignment was specified.;";
		          } else {expText = exp.getText(codeSegment.getCurrentServer(), codeSegment.isQuoting()); }
		        }//end if TARGET_COL
		        else {  expText = value.getDefaultValue();  }//end if abort
	 	}//end if found a special action                                               
	        stbCondValuePair.append(expText);
	        // Added for every set, even when empty, so positions match CONDITION_ACTIONS.
	        m_alMasterList[n][ACTION_OPTION_VALUES].add(stbCondValuePair);   
               }//end procesing for each condition action pair.
 
   }

   /**
    * Collect data and set up storage.
    **/
   
    private void collectLookupMetadata(ICodeSegment codeSegment)
    	throws BadLibraryDefinitionException, CodegenException, MdException, RemoteException,
    		BadServerDefinitionException, ServerException {

      IPhysicalTable lookupTable = null;

    //////////////////////////////////////////
    // INITIALIZATION -- Set up storage
    //////////////////////////////////////////

      m_alRCs             = new ArrayList();  
      m_alHashNames       = new ArrayList();
      m_alColumnsToIgnore = new ArrayList();
      // Fresh lists for this run; later methods index them by lookup number from 0 to
      // m_LookupCount-1.
      m_bLkpQuoting       = new boolean[m_LookupCount];
                           
    // One sequence for each lookup
      m_alMasterList   = new ArrayList[m_LookupCount][MASTER_COL_COUNT];
     // Every cell gets its own empty list so the add calls below can append without null checks.
     for (int i=0; i<m_LookupCount; i++){
         for (int j=0; j<MASTER_COL_COUNT; j++){m_alMasterList [i][j] = new ArrayList(); }	
      }

   // Also create a master list for source/target column information
     m_alSourceTargetList    = new ArrayList[SRCTRG_COL_COUNT];
	for (int i=0; i< SRCTRG_COL_COUNT; i++){ m_alSourceTargetList[i] = new ArrayList();	}
	
       
    /////////////////////////////////////////////////////////////////////////////
    // Extract necessary information about lookup tables and populate storage.
    ////////////////////////////////////////////////////////////////////////////
	 
 // 1. Create list of lookup tables 
	  
      m_alMasterList[0][LKP_TABLES] = m_oLkpTModel.getLookupTables(); 

      
    //Loop through lookup tables and collect information

    for (int i=0; i<m_LookupCount; i++){

       // Lookup i's table comes from the list stored at row 0; a null entry stops generation with
       // a message.
       lookupTable = (IPhysicalTable) m_alMasterList[0][LKP_TABLES].get(i);
          if (lookupTable == null) 
          { throw new CodegenException(RB.getStringResource("LookupCodegen.NoLookupTable.message.txt"), 
          				         m_oLkpTModel );  }
       // Unquoted full name used in comments, in the hash dataset string and in messages. The same
       // value is stored twice so the _ORIG copy survives when genViewsOfLookupTables swaps the
       // other for a view name.
       String tableNameNoQuote = lookupTable.getFullNameQuotedAsNeeded(codeSegment.getCurrentServer(),
                                                      false, 
                                                      false,         
                                                      false,         
                                                      ""); 
       m_alMasterList[i][LKP_TABLENAME_NOQUOTE].add( tableNameNoQuote);
       m_alMasterList[i][LKP_TABLENAME_NOQUOTE_ORIG].add( tableNameNoQuote);
       // Name quoted as the segment needs, used in the view SQL FROM clause and in the open()
       // call.
       m_alMasterList[i][LKP_TABLENAME].add(  lookupTable.getFullNameQuotedAsNeeded(codeSegment));

	 // Generate the access path for the lookup table.
       
       lookupTable.genAccessPath(
                       codeSegment, 
				  true,						// doQueryDeletions
				  -1,                                     	// fromYear
				  codeSegment.getRuntimeStatsConnectMacros(codeSegment),
				  codeSegment.isRunStatisticsEnabled(),
				  codeSegment.isRunTableStatisticsEnabled(),
				  m_oLkpTModel.getTableOptionObject(lookupTable, true) );
                                                         

       // A quoted lookup turns quoting on for the rest of the run. Because
       // setColumnsUsedByLookupInfo runs after this, this lookup's columns and those of all later
       // lookups are quoted, while earlier ones are not re-quoted.
       m_bLkpQuoting[i] = lookupTable.isQuoted();
        if (m_bLkpQuoting[i]) {m_bEnvQuoting = true;} 
	                                                                    
       setColumnsUsedByLookupInfo(i);
	                                              
    // Hash name and return code for this lookup.
       String nHash = (new Integer(i)).toString();
       // For example, lookup 2 gets hash h2 and return code rc2.
       m_alHashNames.add( "h" + nHash );
       m_alRCs.add( "rc" + nHash );

	  	 
    //  Put where clause specification
       LookupMapping mapping = (LookupMapping) m_oLkpTModel.getLookupMappings().get(i);
       // An absent expression stores an empty where clause; genViewsOfLookupTables then builds a
       // view only if columns were renamed.
       String sLkpWhereClause = "";
       if (mapping.getExpression() != null) {
        sLkpWhereClause = mapping.getExpression().getText(codeSegment.getCurrentServer(), codeSegment.isQuoting());
       } 
        m_alMasterList[i][LKP_WHERE_CLAUSE].add(sLkpWhereClause);

     // Initialize 'rename needed' flags to false. Values can change.
        m_alMasterList[i][LKP_DATACOLS_NEED_RENAME].add( new Boolean(false));
        m_alMasterList[i][LKP_KEYCOLS_NEED_RENAME].add( new Boolean(false));

     // Build and store SAS code to handle each condition & action combo.       
	
        bldConditionActionPairs(codeSegment, i);
    // End of gathering metadata from each table      	                        

       }//end for each lookup table

       // Lookup tables need quoting but the environment does not quote, so set the VALIDVARNAME option.
   	
       if (m_bEnvQuoting && !codeSegment.isQuoting()){
                    codeSegment.genValidvarnameOptionAny(false);
                    }
  
         return;

    }//end function collectLookupMetadata

    /**
      * Collect the names of the source and target columns of the one-to-one mappings.
      */

  private void collectSourceTargetMappedColumns ()  
        throws CodegenException
  {

  IMapping mapping;
  // Must run after collectLookupMetadata, which allocates m_alSourceTargetList and settles
  // m_bEnvQuoting.
  IMapping[] aMappings = m_oLkpTModel.getOrdinaryMappings();  
  int k = 0;
  
      for (k = 0; k<aMappings.length; k++){
            mapping = aMappings[k];
     	// Only one-to-one mappings are recorded, using the first source and first target column of
     	// each; all five source/target lists get one entry per such mapping.
     	if ("ONETOONE".equals(mapping.getType())){ 
            
     // 1. Store source column/table information 
     
          String sSourceColName = mapping.getSources()[0].getName();              
          m_alSourceTargetList[SRC_COLS_NOQUOTE].add(sSourceColName);     
           // The quoted form goes to SRC_COLS and the bare name to SRC_COLS_NOQUOTE;
           // renameKeyColumns compares the bare names.
           if (m_bEnvQuoting) { sSourceColName = DBMSNamesUtil.getQuotedString(sSourceColName, false); }
          m_alSourceTargetList[SRC_COLS].add(sSourceColName);            
      //2. Store target column/table information 
   
          String sTargetColName = mapping.getTargets()[0].getName();
          m_alSourceTargetList[TRG_COLS_NOQUOTE].add(sTargetColName);
           if (m_bEnvQuoting) { sTargetColName = DBMSNamesUtil.getQuotedString(sTargetColName, false); }
          m_alSourceTargetList[TRG_COLS].add(sTargetColName);
          
      //3. Store initial assignment needed flag.
         m_alSourceTargetList[SRC_TRG_ASG_NEEDED].add( new Boolean(true));
       }
    }//Loop through mappings

  
 
  }
////////////////////////////////////////////////////////
// Build any needed views of the lookup tables.
////////////////////////////////////////////////////////
       private ICodeSegment genViewsOfLookupTables (ICodeSegment codeSegment)
  {

    // Rename conflicting lookup columns.
     if (m_bAllowColumnRenames) {
        // Data renames run before key renames. Both only change names in the lists and set the
        // NEED_RENAME flags read just below; no code is emitted by them.
        renameLookupDataColumns(codeSegment);                 
        renameKeyColumns(codeSegment);
       }


    // Create views if necessary
    boolean bNeedRenameView;
    String sLookupTable, sLkpWhereClause, temp;
    for (int i=0; i<m_LookupCount; i++){

       // A view is needed when the lookup has a where clause or any renamed data or key column.
       sLookupTable = (String) m_alMasterList[i][LKP_TABLENAME].get(0);
       sLkpWhereClause = (String) m_alMasterList[i][LKP_WHERE_CLAUSE].get(0);
       bNeedRenameView = ((Boolean)m_alMasterList[i][LKP_DATACOLS_NEED_RENAME].get(0)).booleanValue();
        if (!bNeedRenameView){bNeedRenameView = ((Boolean)m_alMasterList[i][LKP_KEYCOLS_NEED_RENAME].get(0)).booleanValue();}
        if (bNeedRenameView){  
                              codeSegment.addCommentLine( RB.getStringResource("LookupCodegen.RenameColumnView.note.txt") + " " + sLookupTable);
                            }
       if ( sLkpWhereClause.length() > 0 || bNeedRenameView ) {
		// The view is named etls_temp_lookupview<i>, e.g. etls_temp_lookupview0. Any data set or
		// view of that name in WORK is deleted first, since the memtype list covers both kinds.
		temp = "etls_temp_lookupview"  + new Integer(i); 
       		codeSegment.addSourceCode("proc datasets lib = work nolist nowarn memtype = (data view);\n").indent()
		.addSourceCode("delete " + temp + ";\n").unIndent()
		.addSourceCode("quit;\n\n");
  
       //
       // Create view  User specified where clause and/or as statement
       //
          codeSegment.addSourceCode("proc sql; create");	
	    // The keyed technique creates an indexed table on the first key column instead of a view.
	    if (m_isUsingSetKeyTechnique){
	         codeSegment.addSourceCode( " table " + temp);	                         
                 codeSegment.addSourceCode("(index=(" + (String) m_alMasterList[i][LKP_KEYCOLS].get(0) + ")) ");
                 }    
	    else {codeSegment.addSourceCode( " view " + temp + " as \n").indent(); }   

    
        // Without renames every column passes through. With renames every mapped data and key
        // column is listed explicitly, old name first, with an AS alias when the name changed.
        if (!bNeedRenameView){
            codeSegment.addSourceCode( "select * from " + sLookupTable + "\n");
        }
        else {
              codeSegment.addSourceCode("select \n").indent();           

              // The first select item has no leading comma. Key items get one unless no data
              // column precedes them.
              for (int j=0; j<m_alMasterList[i][LKP_DATACOLS].size(); j++){
                      // For example, data column Region renamed to ETLS_x yields "Region as
                      // ETLS_x" in the select list.
                      String sOldColumnName = (String) m_alMasterList[i][LKP_DATACOLS_OLDNAME].get(j);
                      String sNewColumnName = (String) m_alMasterList[i][LKP_DATACOLS].get(j);
                      if (j>0) { codeSegment.addSourceCode( ",\n" );  }
                      codeSegment.addSourceCode(sOldColumnName);
                      if ( !sOldColumnName.equals(sNewColumnName) ) {
                         codeSegment.addSourceCode( " as " + sNewColumnName);                                                                         
                                                                     }
                                                                                                 
               }
               // The first key gets a leading comma only when data columns were listed before it.
               for (int j=0; j<m_alMasterList[i][LKP_KEYCOLS].size(); j++){
                      String sOldColumnName = (String) m_alMasterList[i][LKP_KEYCOLS_OLDNAME].get(j);
                      String sNewColumnName = (String) m_alMasterList[i][LKP_KEYCOLS].get(j);
                      // For example, with data column D and keys K1 and K2 the list reads
                      // "D,\nK1,\nK2"; with no data columns it starts with K1.
                      if (j>0 || m_alMasterList[i][LKP_DATACOLS].size()>0) { codeSegment.addSourceCode( ",\n" ); }
                      codeSegment.addSourceCode(sOldColumnName);
                      if ( !sOldColumnName.equals(sNewColumnName) ) { 
                           codeSegment.addSourceCode( " as " + sNewColumnName + "");   								
                                                                  }                                   
               }
     // Continue building until the FROM clause
              
            codeSegment.unIndent().addSourceCode("\nfrom " + sLookupTable  + "\n");
        } 
          

     // Append the where clause                                       
        if (sLkpWhereClause.length() > 0) {
            codeSegment.addSourceCode("where " + sLkpWhereClause);                                    
        }                                                         
     // Add SAS syntax termination statement 
        codeSegment.addSourceCode(";\n");                              
        codeSegment.unIndent().addSourceCode("quit;\n");

     // Modify collection so rest of code will use 'temp' view of the data 
       m_alMasterList[i][LKP_TABLENAME].set(0, temp);
       m_alMasterList[i][LKP_TABLENAME_NOQUOTE].set(0, temp);
       }                  
   
      }//end of looping through tables

  
   return codeSegment;

  }

/**
 * Generate the data step code for the lookup transform.
 **/
    private ICodeSegment genLookupDStep( ICodeSegment codeSegment, String fullTableNameForMainStep,boolean bMappingStepNeeded) 
     throws BadLibraryDefinitionException, CodegenException 

 {           
       	  
   //////////////////////////////////////////////////////////////	
   // Generate statements for start of DATA step     	     
   //////////////////////////////////////////////////////////////
 
  codeSegment.addSectionComment( RB.getStringResource("LookupCodegen.BeginLookups.comment.txt") );

  // These indents cover the DATA statement's output table list and the step body; the unIndent
  // calls in this method and its helpers must stay balanced against them.
  codeSegment.addSourceCode("DATA  ").
     addSourceCode( fullTableNameForMainStep ).
  	      addSourceCode("\n").indent().indent().indent();
		
  // Build/update flags for retain statement
     bldMissingFlags(); 

  // Get table options for target table 
    ITransformTableOptions oOptions = m_oLkpTModel.getTargetTableOptions();
    String sTableOptions = "";
    // When a mapping step follows, the target table options are not applied here, because this
    // step writes a work table; the mapping step applies them instead.
    if (! (oOptions == null) )
    {
      sTableOptions = oOptions.getTableOptions(codeSegment.getCurrentServer());
    }

     // All columns will be kept;  source and target needed due to Lookup column options.
        genDSOptionsWithKeepStatements(codeSegment, (bMappingStepNeeded ? "" : sTableOptions)); 
                                                         
     // Generate views if specified                                                   
        genDSview(codeSegment, bMappingStepNeeded, fullTableNameForMainStep);
                
        // Ends the DATA statement after the output table list and the optional VIEW= option.
        codeSegment.addSourceCode("; \n").unIndent();
         
     // ATTRIB Statements
         genAttribStatements(codeSegment);      
     // Retain statements
         genRetainStatement(codeSegment);     
     // Set default target return code value
 	 codeSegment.addSourceCode( "etls_assign_target_value = 0; \n");    
     // Set default error/exception values.
         if (m_bNeedExceptionTable || m_bNeedErrorTable) {
             // etls_source_row keeps the input row number for error and exception rows.
             codeSegment.addCommentLine(RB.getStringResource("LookupCodegen.AssignErrorColumns.comment.txt"));
             codeSegment.addSourceCode("etls_source_row      = _n_;\n").              
             addSourceCode("etls_write_to_error_table  = 0; \n\n"); // Reset error flag.
            }
  //
  // Function to handle hash objects.
  //	
	 
         genHashObjects(codeSegment);                                   
     //
     // Specify source table 
     // 
      codeSegment.addCommentLine(RB.getStringResource("LookupCodegen.ReadSourceRow.comment.txt"));
      // Source key renames are announced in a comment before the SET statement.
      if (m_bNeedRenameSourceColumns) {
           codeSegment.addCommentLine(RB.getStringResource("LookupCodegen.RenameSourceColumns.note.txt"));
      }
      // Source table for this transform.
         codeSegment.addSourceCode( "set " + 
                               m_oLkpTModel.getSourceTable().getFullNameQuotedAsNeeded(codeSegment) );
	           
      // Append table options
         ITransformTableOptions oSourceOptions = m_oLkpTModel.getSourceTableOptions();
         String dsOptions = "";
          if (oSourceOptions != null) 
               {dsOptions = oSourceOptions.getTableOptions(codeSegment.getCurrentServer()); }
	 
         // When source keys were renamed, both the RENAME= list and END= come from
         // genRenameSourceColumns; otherwise only the options and "end = eof" are written.
         if (m_bNeedRenameSourceColumns){
            genRenameSourceColumns(codeSegment, ((dsOptions.length() > 0) ? dsOptions : ""));
         }
         else {
	     codeSegment.addSourceCode((dsOptions.length() > 0) ? ("(" + dsOptions + ")") : "");
             codeSegment.addSourceCode(" end = eof;\n");
         }
   // Get value(s) from hash
         genFindCalls(codeSegment);	

   // Now if all the return codes are okay, target has col values.
         codeSegment.
           addCommentLine( RB.getStringResource("LookupCodegen.CheckRCs.comment.txt") ).
           addSourceCode("if ( " + m_alRCs.get(0) + "=0 ");
         // Builds "if ( rc0=0 and rc1=0 ... ) then". Every seventh term starts a new line, so with
         // 8 lookups rc7=0 goes on the second line.
         for (int i=1; i<m_LookupCount; i++){
             String sRcName = (String) m_alRCs.get(i);
             codeSegment.addSourceCode("and ");                     
             if ( (i % 7) == 0 ) codeSegment.addSourceCode( "\n     " );    
             codeSegment.addSourceCode(sRcName + "=0 ");      
        }

     // Row successfully added to target table. 
         codeSegment.addSourceCode(") then \n").
           addSourceCode("do; \n").
             indent().
               addCommentLine( RB.getStringResource("LookupCodegen.WriteTargetRow.comment.txt") ).
               addSourceCode( "output " + fullTableNameForMainStep + "; \n").				
             unIndent().
           addSourceCode("end; \n");
         
 	//////////////////////////////////////////////////////////////
        // ERROR PROCESSING
        //////////////////////////////////////////////////////////////       

        codeSegment.addSourceCode("else \n").
          addSourceCode("do; \n").
            indent().addSourceCode( "error_total + 1; \n");                            
         
      // Check limit
          genErrorLimitHandler(codeSegment);
	      
      // Check lookups order to set return code and handle missing rows 
          genExceptionHandling(codeSegment, fullTableNameForMainStep);
         
          // Closes the else block that handles rows where at least one return code was non-zero.
          codeSegment.unIndent().
 			addSourceCode("\nend; /* "). //for the "if/then else"
 		        addSourceCode(RB.getStringResource("LookupCodegen.LookupFailed.comment.txt")).    
 		        addSourceCode(" */\n\n");

     // No more input records.
         genEOFprocessing(codeSegment);  
     
        return codeSegment;
   }

    //////////////////////////////////////////////////////////////
    // Initialize the missing flags for each lookup
    //////////////////////////////////////////////////////////////   
   
private void bldMissingFlags( ) {

	       // New lists for this run, one entry per lookup: names missing0, missing1, ... and both
	       // markers NONE until genHashObjects changes them. Must run before genRetainStatement
	       // and genHashObjects, which read these lists.
	       m_alMissingFlags      = new ArrayList();
	       m_alMissingRowsFlags  = new ArrayList();
	       m_alMissingFlagNames  = new ArrayList();

                 for (int i=0; i<m_LookupCount; i++){       
		            String flagName = "missing" + new Integer(i);
		   	    m_alMissingFlagNames.add(flagName ); 
                            m_alMissingFlags.add(NONE );         
                            m_alMissingRowsFlags.add(NONE );   
                          }         
}

// Report error and exception totals at end of input.
private ICodeSegment genEOFprocessing (ICodeSegment codeSegment) {	
       
         // eof is set by the SET statement's END= option, so the error and exception totals are
         // printed once, after the last source row.
         codeSegment.addSourceCode("if (eof = 1) then \n").
  	    addSourceCode("do; \n").
  	      indent();
           	 codeSegment.addSourceCode("put \"").
                     addSourceCode(RB.getStringResource("LookupCodegen.RecordsWithErrors.note.txt")).           
                     addSourceCode(" \" error_total ; \n");
                 codeSegment.addSourceCode("put \"").
                     addSourceCode(RB.getStringResource("LookupCodegen.TotalExceptions.note.txt")).
                     addSourceCode(" \" exception_total ; \n");
                  codeSegment.unIndent().
                     addSourceCode("end; \n");	  

     return codeSegment;

   }//end function 

  // Collect the target value assignments for the given condition.
  private boolean getExpressionsForCondition(int k, String strConditionToFind){

          // Collects, for lookup k, the assignment text of every set whose condition id contains
          // strConditionToFind and whose action is DIS_SETTARGETCOL, into m_alExpressionValues,
          // and reports whether there was any. The match uses indexOf, so the stored id only has
          // to contain the given text.
          boolean actionFound 		= false;          
          m_alExpressionValues  	= new  ArrayList();		
          List lstConditionActions     	= m_alMasterList[k][CONDITION_ACTIONS];
          StringBuffer stbConditionAction=null;
          String expCondition		= "";
          String expAction		= "";
                 for (int j=0; j<lstConditionActions.size(); j++){ 
                  stbConditionAction = (StringBuffer) lstConditionActions.get(j);
                  expCondition = stbConditionAction.substring(0,32 ).trim();                            
                if (expCondition.indexOf(strConditionToFind) > -1) {
                       expAction = stbConditionAction.substring(32 ).trim();
                  if ( expAction.equalsIgnoreCase("DIS_SETTARGETCOL") )
		   {  m_alExpressionValues.add(checkSetTargetValue(k, j, "DIS_SETTARGETCOL") ); 
		      actionFound = true;
		   }			  
		 }//if condition found
	   }//end for
	
       return actionFound;
  
  }//end function

  /**
   * Reads the ACTION_OPTION_VALUES entry at index. Its first 32 characters name the action; when
   * that name contains strConditionToFind, the text after it is returned with a semicolon added,
   * e.g. "x = 1" becomes "x = 1;". Otherwise an empty string is returned.
   */
  private String checkSetTargetValue(int lookup, int index, String strConditionToFind){

          List lstConditionValues   = m_alMasterList[lookup][ACTION_OPTION_VALUES];
          StringBuffer stbCondValuePair   = (StringBuffer) lstConditionValues.get(index); 
          String expCondition = stbCondValuePair.substring(0,32).trim(); 
	  String expressionText = "";                           
                
          if (expCondition.indexOf(strConditionToFind) > -1) {
			expressionText = stbCondValuePair.substring(32).trim();                       
   			expressionText = expressionText+";";
        	   }

       return expressionText;
  
  }//end function
          
  /**
   * True when any of lookup k's sets pairs a condition containing strConditionToFind with an
   * action equal, ignoring case, to strActionToFind; it returns at the first match.
   */
  private boolean checkForAction(int k, String strConditionToFind, String strActionToFind){

          List lstConditionActions      = m_alMasterList[k][CONDITION_ACTIONS];                       
          StringBuffer stbConditionAction=null;
          String expCondition		= "";
          String expAction		= "";
                 for (int j=0; j<lstConditionActions.size(); j++){ 
                  stbConditionAction = (StringBuffer) lstConditionActions.get(j);
                  expCondition = stbConditionAction.substring(0,32).trim();                   
                if (expCondition.indexOf(strConditionToFind) > -1) {
                       expAction = stbConditionAction.substring(32 ).trim(); 
                       if ( expAction.equalsIgnoreCase(strActionToFind) ) {return true;}
					      
           } //end if
          }//end for
    
       return false;
  
  }//end checkForAction function

 /**
 * Generate code based on the users dispostion of errors.
 **/
 
    private ICodeSegment genExceptionHandling( ICodeSegment codeSegment, String fullTableNameForMainStep )	          
                throws BadLibraryDefinitionException, CodegenException {

        String sRcName;

          // Reset once before the loop, so requests from any lookup lead to a single shared output
          // statement after all lookups.
          m_bRequestedWriteTarget = false;                             
          m_bRequestedWriteError = false;
	       
          for (int i=0; i<m_LookupCount; i++){

             // Per-lookup block state. The three handlers must run in this order, because each
             // decides from these flags whether to open the rc ^= 0 block or continue it with
             // else.
             m_bRcNot0CheckMade = false;
             m_bRcEqualsCheckMade = false;

             sRcName = (String) m_alRCs.get(i); 
                                                                                            
             // For example, a lookup marked missing with a find-failure error write gives: if (rc0
             // ^= 0) then do; exception_total + 1; if (rc0 = 99) then do; ... end; else do;
             // etls_write_to_error_table = 1; end; end;
             genLookupTableMissingHandler(codeSegment, i, sRcName);   
             genLookupRowsMissingHandler(codeSegment, i, sRcName);                                                      
             genFindFailureHandler(codeSegment, i, sRcName);
              
             // Closes the rc ^= 0 block, whichever handler opened it.
             if (m_bRcNot0CheckMade) {	codeSegment.unIndent().addSourceCode("end; \n");       }
                                     
             }
                            
 //////////////////////////////////////////////////////////////
 // Exception and/or error table processing at end of all lookups     
 //////////////////////////////////////////////////////////////  	

      // Write to error table, if requested?
       if (m_bRequestedWriteError){
             // Written once after all lookups, so a row flagged by several lookups is written to
             // the error table only once.
             codeSegment.addSourceCode("\n").
                      addCommentLine( RB.getStringResource("LookupCodegen.WriteErrorRowCheck.comment.txt") ).
                       addSourceCode( "if (etls_write_to_error_table eq 1) then \n").
                         indent().addSourceCode("output " + m_oLkpTModel.getErrorTable().getFullNameQuotedAsNeeded(codeSegment) + "; \n").			  
                       unIndent();
       }	   

    //Set target table values to specified values or missing, if requested.
        if (m_bRequestedWriteTarget){
             // Rows that failed a lookup but had target values assigned by a chosen action still
             // reach the main output here.
             codeSegment.addSourceCode("\n").
                         addCommentLine( RB.getStringResource("LookupCodegen.SetTargetValuesCheck.comment.txt") ).
		         addSourceCode( "if (etls_assign_target_value eq 1");
            
             codeSegment.addSourceCode( ") then \n").
		          indent().
		          addCommentLine( RB.getStringResource("LookupCodegen.WriteTargetRow.comment.txt") ).
                          addSourceCode( "output " +  fullTableNameForMainStep + "; \n" ).
		    unIndent();
        }
    
        return codeSegment;

   }//end function

   private ICodeSegment genLookupTableMissingHandler( ICodeSegment codeSegment, int k, String rcName )
                throws BadLibraryDefinitionException, CodegenException {

      // Written only when genHashObjects generated code that sets missing<k> to 99 for this
      // lookup, i.e. the missing-table disposition was not abort.
      if ( ((String) m_alMissingFlags.get(k)).equalsIgnoreCase("DIS_CLOOKUPMISSING") ){                              			                        

         // exception_total + 1 is a SAS sum statement, so the count is retained across rows and
         // starts from zero.
         codeSegment.addSourceCode("\nif (" + rcName + " ^= 0) then \n").	            	       
	             addSourceCode("do; \n"); 
         m_bRcNot0CheckMade = true;
 	 codeSegment.indent().addSourceCode("exception_total + 1; \n");
         codeSegment.addSourceCode("if (" + rcName + " = ").
		         addSourceCode(LOOKUP_MISSING_RC + ") then \n").
		addSourceCode("do; \n").indent().
		addCommentLine( RB.getStringResource("LookupCodegen.LookupMissingWriteExcp.comment.txt") ); 
	m_bRcEqualsCheckMade = true;

         // Write to error table?
                if ( m_bNeedErrorTable && checkForAction(k, "DIS_CLOOKUPMISSING", "DIS_WRITEERROR") ){   
		   // Error and exception writes need both the table (from setErrorAndExceptionInfo) and
		   // the matching action chosen for this condition.
		   codeSegment.addSourceCode( "etls_write_to_error_table = 1; \n");
                   m_bRequestedWriteError = true;
	        }
         // Write to exception table?
                if ( m_bNeedExceptionTable && checkForAction(k, "DIS_CLOOKUPMISSING", "DIS_WRITEEXCEPTION") ){   
                   genWriteExceptionRecord(codeSegment, k, LOOKUP_MISSING_TXT); 
                 }
		 
// "Set targets to missing and continue processing" sets ALL target columns to missing,
// "Set targets to specified vals and continue processing" executes the assignments.
             codeSegment.addCommentLine( RB.getStringResource("LookupCodegen.LookupMissingSetTargetVals.comment.txt") );

                // Explicit assignments win; the set-to-missing action is only used when no
                // set-target action exists for this condition.
                if ( getExpressionsForCondition(k, "DIS_CLOOKUPMISSING") ) {	  
                            for (int n=0; n<m_alExpressionValues.size(); n++){                    	
                            	codeSegment.addSourceCode(m_alExpressionValues.get(n)+"\n");
                            }	        
		            // Return indication to caller that special disposition action exists.
		            codeSegment.addSourceCode( "etls_assign_target_value = 1; \n");
                            m_bRequestedWriteTarget = true;              
                } 
                else  if ( checkForAction(k, "DIS_CLOOKUPMISSING", "DIS_SETTARGETMISS") )
                 { codeSegment.addCommentLine( RB.getStringResource("LookupCodegen.LookupMissingSetTargetMissing.comment.txt") );
                   genSetTrgDataColsMissing(codeSegment, k);		            
              		   // Return indication to caller that special disposition action exists.
                   codeSegment.addSourceCode( "etls_assign_target_value = 1; \n"); 	   
                   m_bRequestedWriteTarget = true;	  
              }
        
	    //Close the lookup table missing block
		   codeSegment.unIndent().addSourceCode("end; \n");				   

	    }//end if

     return codeSegment;

   }//end function
   
   private ICodeSegment genLookupRowsMissingHandler( ICodeSegment codeSegment, int k, String rcName)
                throws BadLibraryDefinitionException, CodegenException{
                
      // Written only when genHashObjects generated code that sets missing<k> to 98. If the
      // missing-table handler already opened the rc ^= 0 block, this branch continues it with
      // "else if (rc = 98)".
      if ( ((String) m_alMissingRowsFlags.get(k)).equalsIgnoreCase("DIS_CNOLOOKUPROWS") ){                              			                        

          if (! m_bRcNot0CheckMade) {
                codeSegment.addSourceCode("\nif (" + rcName + " ^= 0) then \n").
	            	       addSourceCode("do; \n").indent();  
	        codeSegment.addSourceCode("exception_total + 1; \n");
                m_bRcNot0CheckMade = true;                 
 	        codeSegment.addSourceCode("if (" + rcName + " = ").
		     addSourceCode(LOOKUP_NORECS_RC + ") then \n").
		     addSourceCode("do; \n").indent().
                    addCommentLine( RB.getStringResource("LookupCodegen.LookupNoRowsWriteExcp.comment.txt") ); 
 	        m_bRcEqualsCheckMade=true;
          
              } 
          else { codeSegment.addSourceCode("\nelse if (" + rcName + " = ").
		            addSourceCode(LOOKUP_NORECS_RC + ") then \n").
		            addSourceCode("do; \n").indent().
		            addCommentLine( RB.getStringResource("LookupCodegen.LookupNoRowsWriteExcp.comment.txt") );             
                }

         // Write to error table?
            if ( m_bNeedErrorTable && checkForAction(k, "DIS_CNOLOOKUPROWS", "DIS_WRITEERROR") ){   
		   codeSegment.addSourceCode( "etls_write_to_error_table = 1; \n");
                   m_bRequestedWriteError = true;
            }
         // Write to exception table?
            if ( m_bNeedExceptionTable && checkForAction(k, "DIS_CNOLOOKUPROWS", "DIS_WRITEEXCEPTION") ){   
                     genWriteExceptionRecord(codeSegment, k, LOOKUP_NORECS_TXT);
            }

// "Set targets to missing and continue processing" sets ALL target columns to missing,
// "Set targets to specified vals and continue processing" executes the assignments.
      
                codeSegment.addCommentLine( RB.getStringResource("LookupCodegen.LookupNoRowsSetTargetVals.comment.txt") );
                // As for a missing table, assignments win over set-to-missing, and either one
                // flags the row for the shared target output.
                if ( (getExpressionsForCondition(k, "DIS_CNOLOOKUPROWS"))) {	  
                            for (int n=0; n<m_alExpressionValues.size(); n++){                                                      	
                            	codeSegment.addSourceCode(m_alExpressionValues.get(n)+"\n");
                            }	        
		            // Return indication to caller that special disposition action exists.
		            codeSegment.addSourceCode( "etls_assign_target_value = 1; \n");
                            m_bRequestedWriteTarget = true;		            
               }               
               else  if ( checkForAction(k, "DIS_CNOLOOKUPROWS", "DIS_SETTARGETMISS")) 
                 { codeSegment.addCommentLine( RB.getStringResource("LookupCodegen.LookupNoRowsSetTargetMissing.comment.txt") );
                   genSetTrgDataColsMissing(codeSegment, k);
              		   // Return indication to caller that special disposition action exists.
                   codeSegment.addSourceCode( "etls_assign_target_value = 1; \n");	   
                   m_bRequestedWriteTarget = true;
              }
  	    codeSegment.unIndent().addSourceCode("end; \n");				   

        }//end if

   return codeSegment;

}//end function


private ICodeSegment genFindFailureHandler( ICodeSegment codeSegment, int k, String rcName)
                throws BadLibraryDefinitionException, CodegenException{

    // elseAdded records whether an "else do;" was opened for this lookup. Each action below opens
    // either the rc ^= 0 block, when none exists, or a single else after an rc = 99/98 branch.
    // Find-failure code therefore runs only for other non-zero codes, and the else block is closed
    // at the end of this method.
    boolean elseAdded = false;
    
    if ( m_bNeedErrorTable && checkForAction(k, "DIS_CLOOKUPFAILED","DIS_WRITEERROR")) {

         if (! m_bRcNot0CheckMade) { 
                codeSegment.addSourceCode("\nif (" + rcName + " ^= 0) then \n").
	                                              addSourceCode("do; \n").indent().
	                                              addSourceCode("exception_total + 1; \n");
                  m_bRcNot0CheckMade = true;
              }
          else if (m_bRcEqualsCheckMade) {  
                     codeSegment.addSourceCode("\nelse \n").
   	                 addSourceCode("do; \n").indent();
		   elseAdded=true;
              }
	        
          codeSegment.addSourceCode( "etls_write_to_error_table = 1; \n");
          m_bRequestedWriteError = true;

    }

    if ( m_bNeedExceptionTable && checkForAction(k, "DIS_CLOOKUPFAILED","DIS_WRITEEXCEPTION")) {         
     
          if (!m_bRcNot0CheckMade) {  
                codeSegment.addSourceCode("\nif (" + rcName + " ^= 0) then \n").
			      addSourceCode("do; \n").indent().
			      addSourceCode("exception_total + 1; \n");
		   m_bRcNot0CheckMade = true;
              }
	       else if (m_bRcEqualsCheckMade && !elseAdded) { 
                      codeSegment.addSourceCode("\nelse \n").
	                 addSourceCode("do; \n").indent();
		      elseAdded=true;
                }

	  codeSegment.addCommentLine( RB.getStringResource("LookupCodegen.LookupValNotFoundWriteExcp.comment.txt") );
          genWriteExceptionRecord(codeSegment, k, LOOKUP_FAILED_TXT); 

     }//end written exception

 // For lookup value not found: "Abort" leads to abort,
 //                             "Skip current record and continue with next one" leads to return processing,
 //                             otherwise set targets to specified values and/or missing.
 
      if ( getAbortOptionsForCondition(k, "DIS_CLOOKUPFAILED")) {
      
          // Abort, skip and assignment dispositions are exclusive, checked in that order: abort
          // wins, then skip, then set-target and/or set-to-missing.
          if (!m_bRcNot0CheckMade) {
               codeSegment.addSourceCode("\nif (" + rcName + " ^= 0) then \n").
			addSourceCode("do; \n").
			indent().
			addSourceCode("exception_total + 1; \n");
		   m_bRcNot0CheckMade = true; 
               }    
	else if (m_bRcEqualsCheckMade && !elseAdded) {  
               codeSegment.addSourceCode("\nelse \n").
	                 addSourceCode("do; \n").indent();
	      elseAdded=true;
          }

	 // Any error row requested so far is written before abort, since abort ends the step and the
	 // shared error output after all lookups is never reached.
	 if (m_bRequestedWriteError)
	   {codeSegment.addSourceCode("\n").
                      addCommentLine( RB.getStringResource("LookupCodegen.WriteErrorRowCheck.comment.txt") ).
                       addSourceCode( "if (etls_write_to_error_table = 1) then \n").
                       indent().
                       addSourceCode("output " + m_oLkpTModel.getErrorTable().getFullNameQuotedAsNeeded(codeSegment) + "; \n").unIndent();
           }
        
        	  // Terminate processing
	 codeSegment.addCommentLine(RB.getStringResource("LookupCodegen.LookupValNotFoundAbort.comment.txt") ).
	 	      addSourceCode("abort ").
	 	      addSourceCode(m_alActionOptionValues.get(0)+ "; \n");   
      } 
      else{
          // return skips the rest of this row's statements, including the shared error and target
          // outputs written after all lookups, which is why the error row is written here first.
          if ( checkForAction(k, "DIS_CLOOKUPFAILED", "DIS_SKIPRECORD" )) {

           if (!m_bRcNot0CheckMade) {
               codeSegment.addSourceCode("\nif (" + rcName + " ^= 0) then \n").
			addSourceCode("do; \n").
			indent().
			addSourceCode("exception_total + 1; \n");
		   m_bRcNot0CheckMade = true;	            
               }
	    else if (m_bRcEqualsCheckMade && !elseAdded ) {  
	              codeSegment.addSourceCode("\nelse \n").
  	                 addSourceCode("do; \n").indent();
	           elseAdded=true;
               }

	   if (m_bRequestedWriteError)
	      {codeSegment.addCommentLine( RB.getStringResource("LookupCodegen.WriteErrorRowCheck.comment.txt") ).
                             addSourceCode( "if (etls_write_to_error_table eq 1) then \n").
                             indent().
                             addSourceCode("output " + m_oLkpTModel.getErrorTable().getFullNameQuotedAsNeeded(codeSegment) + "; \n").unIndent();
               }
           // Return to next record in input
	          codeSegment.addCommentLine(RB.getStringResource("LookupCodegen.LookupValNotFoundSkip.comment.txt") ).
	     	        addSourceCode("return; \n");
           } 
         else {

          // Set-target and set-to-missing are checked independently here, so both can be emitted
          // for the same condition; each sets etls_assign_target_value.
          if ( ( getExpressionsForCondition(k, "DIS_CLOOKUPFAILED")) ) {
                      
           if (!m_bRcNot0CheckMade) { 
               codeSegment.addSourceCode("\nif (" + rcName + " ^= 0) then \n").
			addSourceCode("do; \n").
			indent().
			addSourceCode("exception_total + 1; \n");
		   m_bRcNot0CheckMade = true;
               }
	     else if (m_bRcEqualsCheckMade && !elseAdded) {  
             	           codeSegment.addSourceCode("\nelse \n").
  	                     addSourceCode("do; \n").indent();
		        elseAdded=true;
             	}

	  codeSegment.addCommentLine( RB.getStringResource("LookupCodegen.LookupValNotFoundSetTargetVals.comment.txt") );
                for (int n=0; n<(m_alExpressionValues.size()); n++){                      	
                            codeSegment.addSourceCode(m_alExpressionValues.get(n)+"\n");
                     }		            
                        // Return indication to caller that special disposition action exists.
                  codeSegment.addSourceCode( "etls_assign_target_value = 1; \n");		   
                  m_bRequestedWriteTarget = true;		   
          }// end setting target 
 
          // Uses the same open-block rules as above, so at most one else block is opened for this
          // lookup.
          if ( checkForAction(k, "DIS_CLOOKUPFAILED", "DIS_SETTARGETMISS")) {
              
            if (!m_bRcNot0CheckMade) {  
                codeSegment.addSourceCode("\nif (" + rcName + " ^= 0) then \n").
			addSourceCode("do; \n").
			indent().
			addSourceCode("exception_total + 1; \n");
		   m_bRcNot0CheckMade = true;
               }
	    else if (m_bRcEqualsCheckMade && !elseAdded) {  
             	        codeSegment.addSourceCode("\nelse \n").
  	                addSourceCode("do; \n").indent();
		     elseAdded=true;
                  }

            codeSegment.addCommentLine( RB.getStringResource("LookupCodegen.LookupValNotFoundSetTargetMissing.comment.txt") );

            genSetTrgDataColsMissing(codeSegment, k);
                 // Return indication to caller that special disposition action exists.
            codeSegment.addSourceCode( "etls_assign_target_value = 1; \n");		   
            m_bRequestedWriteTarget = true;
	    }// end set target table to missing
         }//end else 
      } 
       // Closes only the else block opened above; genExceptionHandling closes the rc ^= 0 block.
       if (elseAdded) {codeSegment.unIndent().addSourceCode("end; \n");}
    return codeSegment;

}//end function

// Get the option values associated with ABORT actions for the given condition.
private boolean getAbortOptionsForCondition(int k, String strConditionToFind){

          // Collects, for lookup k, the option text of every DIS_ABORT action whose condition
          // contains strConditionToFind into m_alActionOptionValues. Callers use element 0, so the
          // first matching set decides the text after "abort".
          boolean actionFound 		= false;          
          m_alActionOptionValues  	= new  ArrayList();		
          List lstConditionActions     	= m_alMasterList[k][CONDITION_ACTIONS];
          StringBuffer stbConditionAction=null;
          String expCondition		= "";
          String expAction		= "";
                 for (int j=0; j<lstConditionActions.size(); j++){ 
                      stbConditionAction = (StringBuffer) lstConditionActions.get(j);
                      expCondition = stbConditionAction.substring(0,32 ).trim();                
                if (expCondition.indexOf(strConditionToFind) > -1) {
                      expAction = stbConditionAction.substring(32 ).trim();
                  if ( expAction.equalsIgnoreCase("DIS_ABORT") ) {
		      m_alActionOptionValues.add(checkAbortOptions(k, j, "DIS_ABORT") );
		      actionFound = true;
                   }
                }//if condition found
            }//end for
	
       return actionFound;
  
     }//end function

   // Get the abort option text stored for the given condition action pair.
  private String checkAbortOptions(int lookup, int index, String strConditionToFind){

          // Returns the text after the 32-character action field when that field holds DIS_ABORT,
          // otherwise an empty string.
          List lstConditionValues   	  = m_alMasterList[lookup][ACTION_OPTION_VALUES];
          StringBuffer stbCondValuePair   = (StringBuffer) lstConditionValues.get(index); 
          String expCondition = stbCondValuePair.substring(0,32).trim(); 
          String optionText = ""; 		 
                	
          if (expCondition.indexOf(strConditionToFind) > -1) {
             optionText = stbCondValuePair.substring(32).trim(); 	                      
     	  }

       return optionText;
  
  }//end checkAbortOptions function

 /**
  This function handles the error limit
 **/


   private ICodeSegment genErrorLimitHandler( ICodeSegment codeSegment )
               throws CodegenException{
        String action;
    //////////////////////////////////////////////////////////////
    // Check limit   
    //////////////////////////////////////////////////////////////

       if (LookupCodegen.m_oLkpTModel.getErrorLimit() > -1 ) { 
           
           // A limit above -1 turns the check on. For example, limit 10 emits "if (error_total >
           // 10) then do; ... end;", so the action first fires on the eleventh failed row.
           action = LookupCodegen.m_oLkpTModel.getErrorLimitAction();			   
        String sErrorLimit = (new Integer(LookupCodegen.m_oLkpTModel.getErrorLimit())).toString();
	   
	   codeSegment.addSourceCode("if (error_total > ").
         addSourceCode(sErrorLimit).
	          addSourceCode(") then \n").
		   addSourceCode("do; \n" ).
		     indent();
				
	   codeSegment.genPutStatement(RB.getStringResource("LookupCodegen.ErrorLimitExceeded.note.txt") + " " + sErrorLimit);   
                 // Abort_the_step emits stop, Abort_the_job emits abort, and
                 // Ignore_all_remaining_errors returns to the next row; any other action only
                 // prints the note.
                 if (action.equalsIgnoreCase("Abort_the_step") ){				       
		    	 codeSegment.genPutStatement(RB.getStringResource("LookupCodegen.AbortDATAStep.note.txt")); 
                		codeSegment.addSourceCode("\nstop; \n"); 
			  }
				else if (action.equalsIgnoreCase("Abort_the_job") ){	
				             codeSegment.genPutStatement(RB.getStringResource("LookupCodegen.AbortJob.note.txt")); 
				             codeSegment.addSourceCode("\nabort; \n"); 
				 }
		                else if (action.equalsIgnoreCase("Ignore_all_remaining_errors") ){	
		                	codeSegment.addCommentLine(RB.getStringResource("LookupCodegen.RecordsWithErrorsIgnored.note.txt") ).
		     				addSourceCode("return; \n");
		     		    }

	   codeSegment.unIndent().
	     addSourceCode("end; \n");
     }

   return codeSegment;

}//end function
  
   /**
     * Handle setting lookup target data columns to missing
     **/
   private ICodeSegment genSetTrgDataColsMissing( ICodeSegment codeSegment,  int k) {
        
        // Emits call missing for lookup k's target data columns, with repeated names dropped, e.g.
        // targets A, B, A give a list of A and B formatted by makeColumnList. With no target data
        // columns nothing is emitted.
        StringBuffer callMissingStatement = new StringBuffer();           
 	List lColumns = new ArrayList();		             				     
		
		int targetDataColsCount = m_alMasterList[k][TRG_DATACOLS_NOQUOTE].size();
	        
		if (targetDataColsCount < 1) return codeSegment;
		 
		callMissingStatement.append("call missing (");			
                for (int j=0; j<targetDataColsCount; j++){
                    String nextColName =  (String)  m_alMasterList[k][TRG_DATACOLS_NOQUOTE].get(j);
		    if (lColumns.indexOf(nextColName) == -1)  {lColumns.add(nextColName); }				   					   	
                }//EFOR
	    callMissingStatement.append(codeSegment.makeColumnList(lColumns, false, "              ", false, ",", " ", codeSegment.isQuoting(), "", false)).			
		append( "); \n");
            codeSegment.addSourceCode(callMissingStatement);
            
   return codeSegment;

}
  
  /**
    * Handle setting the error and exception column information needed for the exception 
    * and/or error tables, and write the exception row.
    **/
   
   private ICodeSegment genWriteExceptionRecord(ICodeSegment codeSegment, int k, String condition)
      throws BadLibraryDefinitionException, CodegenException {	    
	  		
	  // Use the original lookup table name, not a temporary view.
	  codeSegment.addSourceCode( "etls_lookup_table = \"" ). 
	              addSourceCode(((String) m_alMasterList[k][LKP_TABLENAME_NOQUOTE_ORIG].get(0)).replaceAll("\"", "\"\"")).
		      addSourceCode("\"; \n");
	 		
	    // The table name above has inner double quotes doubled to fit inside the SAS string. The
	    // condition and action texts go into variables that genAttribStatements declares with
	    // length $32.
	    codeSegment.addSourceCode( "etls_exception_cond = " ).	   
	                addSourceCode("\"" + condition + "\"; \n") ;	  
	
	    codeSegment.addSourceCode( "etls_exception_action = " ). 
	                addSourceCode("\"" + WRITE_EXCEPTION_TXT + "\"; \n" );		 			    
	
	                             
      // Write exception record.
	 codeSegment.
	   addCommentLine( RB.getStringResource("LookupCodegen.WriteExceptionRow.comment.txt") ).
	     addSourceCode("output ").addSourceCode( m_oLkpTModel.getExceptionTable().getFullNameQuotedAsNeeded(codeSegment) ).
	       addSourceCode("; \n");
	     
   return codeSegment;

}


   private void setColumnsUsedByLookupInfo (int i ) throws CodegenException 
   {


   // Get the key and data mappings list from the point of view of the lookup table.
	     
        LookupMapping lkpMapping_i = (LookupMapping) m_oLkpTModel.getLookupMappings().get(i);
         // Key slots get one entry per key mapping that has both a source and a target; other key
         // mappings are skipped, so key slot positions need not match mapping positions.
         List lLkpKeyMaps = Arrays.asList( lkpMapping_i.getKeyMappings().getMappings() );
      
       int listSize = lLkpKeyMaps.size();
        // A lookup without key mappings cannot be searched, so generation fails.
        if (listSize <= 0) {
            throw new CodegenException(RB.getStringResource("LookupCodegen.NoTransformationSources.message.txt") + m_alMasterList[i][LKP_TABLENAME_NOQUOTE], null); }

       for (int j=0; j < listSize; j++) 
       {	
            IMapping srcToLkpMapping_j = (IMapping) lLkpKeyMaps.get(j); 
	    List mapSources = Arrays.asList( srcToLkpMapping_j.getSources() );                   			
 	    if (mapSources.size() > 0) {
		List mapTargets = Arrays.asList( srcToLkpMapping_j.getTargets() );
		if(!mapTargets.isEmpty()){ // skip key mappings without a target
                  IColumn column = (IColumn) mapSources.get(0);
                          
                //Store source key column information 

                           String columnName = column.getName();
                           // The bare and OLDNAME copies are stored together; the rename passes
                           // later change only the non-OLDNAME copies.
                           m_alMasterList[i][SRC_KEYCOLS_NOQUOTE].add(columnName);
		           m_alMasterList[i][SRC_KEYCOLS_OLDNAME_NOQUOTE].add(columnName);
                           // Quoted when the environment quotes or this lookup's table is quoted.
                           if (m_bEnvQuoting || m_bLkpQuoting[i]) {
                            columnName = DBMSNamesUtil.getQuotedString(columnName, false);
			   }
                           m_alMasterList[i][SRC_KEYCOLS].add(columnName);
		           m_alMasterList[i][SRC_KEYCOLS_OLDNAME].add(columnName);
                           // Only character columns count as C; every other type is recorded as N.
                           String type = column.getType() == BaseColumn.TYPE_CHARACTER ? "C" : "N"; 
                           m_alMasterList[i][SRC_KEYCOL_TYPES].add(type);
                           // Source key lengths are stored as Integer, while lookup key, data and
                           // target lengths are stored as ready-made attrib text.
                           Integer length  = new Integer(column.getLength());              
                           m_alMasterList[i][SRC_KEYCOL_LENGTHS].add( length );			         

                //Store lookup key column information 

                           column = (IColumn) mapTargets.get(0);
                           columnName = column.getName();
			   m_alMasterList[i][LKP_KEYCOLS_NOQUOTE].add(columnName);
			   m_alMasterList[i][LKP_KEYCOLS_OLDNAME_NOQUOTE].add(columnName);
                           if (m_bEnvQuoting || m_bLkpQuoting[i]) {
                             columnName = DBMSNamesUtil.getQuotedString(columnName, false);
			   }                              
			   m_alMasterList[i][LKP_KEYCOLS].add(columnName);
			   m_alMasterList[i][LKP_KEYCOLS_OLDNAME].add(columnName);
			   type = column.getType() == BaseColumn.TYPE_CHARACTER ? "C" : "N"; 
                           m_alMasterList[i][LKP_KEYCOL_TYPES].add(type);
                           length  = new Integer(column.getLength());              
                           // For example, a character key of length 20 is stored as " $20" and a
                           // numeric key of length 8 as " 8", ready to follow "length=".
                           m_alMasterList[i][LKP_KEYCOL_LENGTHS].add(type.equals("C") ? " $"+length.toString(): " "+length.toString() );			
		 } 
	    }

     } //end for key mappings
 
	//Loop for data columns

	List lLkpDataMaps = Arrays.asList(lkpMapping_i.getDataMappings().getMappings() );
        listSize = lLkpDataMaps.size();		
	
	    for (int j=0; j < listSize; j++) 
            {	
                IMapping lkpToTarMapping_j = (IMapping) lLkpDataMaps.get(j);
	        List mapSources = Arrays.asList(  lkpToTarMapping_j.getSources() );           
 	        // Every data mapping must have a source and a target. Either one missing stops
 	        // generation, which keeps the data and target slots the same length.
 	        if (mapSources.size() == 0) {
                    throw new CodegenException(RB.getStringResource("LookupCodegen.NoLookupSourceColumnInfo.message.txt"), 
                                               lkpToTarMapping_j);  
                  }
                  IColumn column = (IColumn) mapSources.get(0);

		//Collect lookup table data column source information
                  String columnName = column.getName();                       
		  m_alMasterList[i][LKP_DATACOLS_NOQUOTE].add(columnName);
		  m_alMasterList[i][LKP_DATACOLS_OLDNAME_NOQUOTE].add(columnName);
                  if (m_bEnvQuoting || m_bLkpQuoting[i]) {
                          columnName = DBMSNamesUtil.getQuotedString(columnName, false);
			 }  
		  m_alMasterList[i][LKP_DATACOLS].add(columnName);    
		  m_alMasterList[i][LKP_DATACOLS_OLDNAME].add(columnName);
                  String type = column.getType() == BaseColumn.TYPE_CHARACTER ? "C" : "N";
                  m_alMasterList[i][LKP_DATACOL_TYPES].add(type);
		  Integer length  = new Integer(column.getLength());
                  m_alMasterList[i][LKP_DATACOL_LENGTHS].add(type.equals("C") ? " $"+length.toString(): " "+length.toString() );			
 		List mapTargets = Arrays.asList( lkpToTarMapping_j.getTargets() );    
	         if (mapTargets.size() == 0) { 
                    throw new CodegenException(RB.getStringResource("LookupCodegen.NoLookupTargetColumnInfo.message.txt"), 
                                               lkpToTarMapping_j);
                  }                   
                         column = (IColumn) mapTargets.get(0);
                         columnName = column.getName();              
                         m_alMasterList[i][TRG_DATACOLS_NOQUOTE].add(columnName);
                            if (m_bEnvQuoting || m_bLkpQuoting[i]) {columnName = DBMSNamesUtil.getQuotedString(columnName, false);}
                         m_alMasterList[i][TRG_DATACOLS].add(columnName);                    
                         // The target column is also recorded as ignored for the ordinary mapping
                         // step, since the lookup fills it.
                         m_alColumnsToIgnore.add(column); // ignore these columns during ordinary mapping

						//Collect target table column information                         			 
                         type = column.getType() == BaseColumn.TYPE_CHARACTER ? "C" : "N";
                         m_alMasterList[i][TRG_DATACOL_TYPES].add(type);
                         length  = new Integer(column.getLength());
			 m_alMasterList[i][TRG_DATACOL_LENGTHS].add(type.equals("C") ? " $"+length.toString(): " "+length.toString() );	

	     }// Next j

     }


public ICodeSegment genAttribStatements(ICodeSegment codeSegment) throws CodegenException 
{     

  // The whole statement is built in a buffer and indented once at the end.
  codeSegment.addSourceCode("\n");    
  StringBuffer sbAttrib = new StringBuffer();
  sbAttrib.append("attrib ");

  if ( m_bNeedExceptionTable || m_bNeedErrorTable )
     {
       // The error/exception bookkeeping variables get fixed lengths, declared only when one of
       // those tables is written.
       sbAttrib.append("etls_exception_cond etls_exception_action length=$32\netls_lookup_table length=$41\n");
     }  


     List trgColumns = null;
     // With no target table trgColumns stays null, which leads to the exception at the end.
     IPhysicalTable targetTable = m_oLkpTModel.getTargetTable();
     if (targetTable != null) { trgColumns = Arrays.asList(targetTable.getColumns() );}
 
  // Attrib statements for target table columns
  
  if (trgColumns != null && trgColumns.size() >=1){
        for (int j=0; j<trgColumns.size(); j++){
        	
	     IColumn column = (IColumn) trgColumns.get(j);
      
          String columnName = DBMSNamesUtil.getQuotedColumnName(column, codeSegment.isQuoting(), false);
            
          // Each later name follows a newline, so the text "\n<name> length=" shows a column
          // already declared, and duplicates are skipped.
          if (sbAttrib.indexOf("\n" + columnName + " length=") < 0){  
       		sbAttrib.append(columnName).
       			append(" length=");
       				

    	   int columnType = column.getType();
    	   int columnLength = column.getLength();
    	   if (columnType == BaseColumn.TYPE_CHARACTER) { sbAttrib.append("$");}
    	   sbAttrib.append( columnLength );
                                                                            
   	   // Format and label are appended only when non-empty.
   	   String columnFormat = column.getFormat();   
   	   if ( columnFormat !=null && columnFormat.length() >0 )
    	      { sbAttrib.append(" format=" + columnFormat); } 
    	   String columnDesc = column.getDescription();
   	   if ( columnDesc !=null && columnDesc.length()>0 )
    	  {  
   	   	columnDesc = columnDesc.replaceAll("\"", "\"\"");
    	   	// Double quotes are doubled. Labels of 50 or more characters start on a new line to
    	   	// keep lines shorter.
    	   	if ( columnDesc.length() < 50) { sbAttrib.append( " label=\"" + columnDesc + "\"" ); }
   		  else { sbAttrib.append( " label=\n\"" + columnDesc + "\"" ); }
    	  }
   		sbAttrib.append("\n");		 
          }
        }

   // Add in column names from lookup tables that are NOT already in target table columns.
       HashMap hmDuplicateCols = m_oLkpTModel.createLookupColumnMapWithLengths();

	 // Lookup data and key columns that are not target columns (names compared ignoring case) are
	 // declared with their lookup lengths.
	 for (int i=0; i<m_LookupCount; i++){
				     
	          for (int j=0; j<m_alMasterList[i][LKP_DATACOLS_NOQUOTE].size(); j++){
				           
 		       String nextCol =  (String)  m_alMasterList[i][LKP_DATACOLS_NOQUOTE].get(j);
	              // Target columns were declared above with their own type, format and label; a
	              // lookup column of the same name reuses that declaration.
	              if (!tableHasColumn(trgColumns, nextCol)) {                
				 String columnName =  (String)  m_alMasterList[i][LKP_DATACOLS].get(j);
		                           if (sbAttrib.indexOf("\n" + columnName + " length=")  < 0){                  
						        sbAttrib.append(columnName).
								      append(" length=").
								      append( (String) m_alMasterList[i][LKP_DATACOL_LENGTHS].get(j) ).	
								      append("\n");                                                                        
                                                   }

        		                 }//end table does NOT have it already.
                            } 

	       	  for (int j=0; j<m_alMasterList[i][LKP_KEYCOLS_NOQUOTE].size(); j++){
				  
		     String  nextCol =  (String)  m_alMasterList[i][LKP_KEYCOLS_NOQUOTE].get(j);
		     if (!tableHasColumn(trgColumns, nextCol)  ) {           
				String columnName =  (String) m_alMasterList[i][LKP_KEYCOLS].get(j);
			         if (sbAttrib.indexOf("\n" + columnName + " length=" )  < 0){
				    	String colType = (String) m_alMasterList[i][LKP_KEYCOL_TYPES].get(j);
						
						 sbAttrib.append(columnName).
						 append(" length=");
						 // Use the length from the lookup column map when available.
						 if (hmDuplicateCols.containsKey(nextCol)){
							 // A length from the model's lookup column map overrides the stored
							 // one, with the type prefix kept; e.g. 12 for a character key gives "
							 // $12".
							 int dupColLen = ((Integer)hmDuplicateCols.get(nextCol)).intValue();
							 sbAttrib.append((colType.equals("C") ? " $" : " ") + Integer.toString(dupColLen));
						 }else{
							 sbAttrib.append( (String) m_alMasterList[i][LKP_KEYCOL_LENGTHS].get(j) );
						 }
			
						sbAttrib.append("\n");
                                          }				
		            }//end table does NOT have it already.
       		 } // end for key columns.

    	 }  // end for each lookup table
	   		   
     // Indents each continuation line under attrib, e.g. "attrib a length=$8\nb length=8\n"
     // becomes "attrib a length=$8\n       b length=8\n       ; \n".
     String stmt =  sbAttrib.toString().replaceAll( "\n", "\n       ") +"; \n";
     codeSegment.addSourceCode(stmt);
     return codeSegment;

  }       
  // Reached only when there is no target table or it has no columns, since no attrib list can be
  // built then.
  throw new CodegenException(RB.getStringResource("LookupCodegen.NoTargetColumns.message.txt"), targetTable);

}        

   /**
    * Create the DATA step options and keep statements
    * @param codeSegment the ICodeSegment to write out to
    * @param targetTableOptions the table options for the target table
    * @return the result
    **/
   private ICodeSegment genDSOptionsWithKeepStatements( ICodeSegment codeSegment, String targetTableOptions)
	     throws BadLibraryDefinitionException, CodegenException 
   {

	    
	// The keep list is the target columns plus ordinary mapped source columns whose names are not
	// among them (equalsName, using the target's quoting), so a later mapping step can still read
	// those source columns from this output.
	List targets = new ArrayList(Arrays.asList(m_oLkpTModel.getTargetTable().getColumns()  ) );
        boolean bQuote = m_oLkpTModel.getTargetTable().isQuoted();
     
	
     // Determine list of target columns based on ordinary mapped source columns						      
     	IColumn[] mappedSources = m_oLkpTModel.getOrdinaryMappedSourceColumns(null);
        for( int iMappedSource = 0; iMappedSource < mappedSources.length; iMappedSource++)
        {
          String sSource = mappedSources[iMappedSource].getName(); 
          boolean bMatch = false;
          for( int iTarget = 0; iTarget < targets.size() && !bMatch; iTarget++)
          {
             IColumn column = (IColumn)targets.get(iTarget) ;
             bMatch = column.equalsName(sSource, bQuote);
          }
          if( ! bMatch)
          {    targets.add( mappedSources[iMappedSource]);	    }
        }
								       
       // Append the keep statement.	
       String trgKeepList = "keep = " + codeSegment.makeColumnList(targets, false, "        ", false, " ", "",codeSegment.isQuoting(),"",false);
       // Writes "(<options>\nkeep = ... )" after the main table name; with no options the keep
       // list directly follows the parenthesis.
       codeSegment.
          addSourceCode("(").                    
          addSourceCode(targetTableOptions).
          addSourceCode(targetTableOptions.length() > 0 ? "\n" : "").
          addSourceCode(trgKeepList + " )\n").
          unIndent();  
	
       IPhysicalTable exceptionTable = m_oLkpTModel.getExceptionTable();
       IPhysicalTable errorTable = m_oLkpTModel.getErrorTable();

 

       if (m_bNeedExceptionTable){
           // Exception and error tables follow the main table in the DATA statement, each with its
           // own options and a keep list of all of its columns.
           String expKeepList = "keep = " + codeSegment.makeColumnList(Arrays.asList(exceptionTable.getColumns()), false, "        ", false, " ", "",codeSegment.isQuoting(),"",false);
           String expOptions = m_oLkpTModel.getExceptionTableOptions().getTableOptions(false, codeSegment.getCurrentServer()); 

           codeSegment.
		addSourceCode(exceptionTable.getFullNameQuotedAsNeeded(codeSegment) + " \n").indent().
		addSourceCode("(").
		addSourceCode(expOptions).
		addSourceCode(expOptions.length() > 0 ? "\n" : "").		
		addSourceCode(expKeepList + ")\n").unIndent();	
	} 
       if (m_bNeedErrorTable){           
           String keepList = "keep = " + codeSegment.makeColumnList(Arrays.asList(errorTable.getColumns()), false, "        ", false, " ", "",codeSegment.isQuoting(),"",false);
           String errOptions = m_oLkpTModel.getErrorTableOptions().getTableOptions(false, codeSegment.getCurrentServer());
 
           codeSegment.
		   addSourceCode(errorTable.getFullNameQuotedAsNeeded(codeSegment) + "\n").indent().
		   addSourceCode("(").
		   addSourceCode(errOptions).
		   addSourceCode(errOptions.length() > 0 ? "\n" : "").		
		   addSourceCode(keepList + ")").unIndent();	

       }
	 return codeSegment;

    }

  /**
  * Build the view statement
  **/
   private ICodeSegment genDSview (ICodeSegment codeSegment, boolean bMappingStepNeeded, String fullTableNameForMainStep)
	throws BadLibraryDefinitionException, CodegenException {

   IPhysicalTable tarTable = m_oLkpTModel.getTargetTable();
   IPhysicalTable excTable = m_oLkpTModel.getExceptionTable();
   IPhysicalTable errTable = m_oLkpTModel.getErrorTable();

    // A target view with a mapping step whose output is outside WORK gets only a note, and tables
    // are created.
    if ( tarTable.isView() == true && bMappingStepNeeded && 
         !DBMSNamesUtil.getLibrefPart(fullTableNameForMainStep).equalsIgnoreCase("work") )
     {
       codeSegment.addSourceCode("\n/* NOTE: A permanent output view is not available with the existing mapping scenario. */\n").
          addSourceCode("/* Output will be created as a table. */\n"); 
    }
   else if (tarTable.isView() && errTable == null && excTable == null) 
      {
        // Appended inside the DATA statement as "/ view = <name>". A view is produced only when
        // the target is a view and neither an error nor an exception table is set.
        codeSegment.addSourceCode("/ view = ").addSourceCode(fullTableNameForMainStep);
           m_bCreateView = true;		
      }
   else if ((excTable != null && (tarTable.isView() || excTable.isView())) ||
            (errTable != null && (tarTable.isView() || errTable.isView())) ) {
            // Error or exception tables combined with any view: only a note is written and all
            // outputs are created as tables.
            codeSegment.addSourceCode("\n/* NOTE: Output views are not supported when an Exception or Error table is specified. */\n").
          	 addSourceCode("/* Output will be created as tables. */\n"); 
     }

    return codeSegment;

}

  /**
   * Generate the code that sets the lookup key and data columns to missing
   * @param codeSegment the ICodeSegment object to generate with
   **/
 private ICodeSegment genCallMissingStatement( ICodeSegment codeSegment ) 
                   throws CodegenException {	       


   // Puts every distinct key and data column of all lookups into one call missing list, so names
   // repeated across lookups appear once. genHashObjects emits it inside the first-iteration
   // block.
   if (m_LookupCount < 1) return codeSegment;

   StringBuffer callMissingStatement = new StringBuffer();           
   callMissingStatement.append("call missing (");

   List lColumns = new ArrayList();		             				     
      for (int i=0; i<m_LookupCount; i++){

	for (int j=0; j<m_alMasterList[i][LKP_KEYCOLS_NOQUOTE].size(); j++){
	   String nextColName =  (String)  m_alMasterList[i][LKP_KEYCOLS_NOQUOTE].get(j);
           if (lColumns.indexOf(nextColName) == -1 ) { lColumns.add(nextColName); }		   	
        }

        for (int j=0; j<m_alMasterList[i][LKP_DATACOLS_NOQUOTE].size(); j++){
	   String nextColName =  (String)  m_alMasterList[i][LKP_DATACOLS_NOQUOTE].get(j);
           if (lColumns.indexOf(nextColName) == -1)  {  lColumns.add(nextColName); }				   					   	
       }
 }//EFOR


 callMissingStatement.append(codeSegment.makeColumnList(lColumns, false, "              ", false, ",", " ", codeSegment.isQuoting(), "", false)).
    		                 append( "); \n");
      codeSegment.addSourceCode(callMissingStatement);
			  

    return codeSegment;

}

/**
    *  Rename source table columns that conflict with lookup column names.
    */

    private ICodeSegment genRenameSourceColumns(ICodeSegment codeSegment, String tableOptions)
    {

// Collect all source key columns used by the lookups.

   StringBuffer sbfSourceColList = new StringBuffer();

   // Add source table options and prepare for SAS RENAME= column list.
   codeSegment.indent().indent();	
   // Output shape: "(<options> rename=(\nold=new\n...)\n)\nend = eof;". The extra indents are all
   // removed before returning.
   codeSegment.addSourceCode("\n(");
   if (tableOptions.length() > 0) { codeSegment.addSourceCode(tableOptions); }
	
   codeSegment.addSourceCode(" rename=(\n").indent().indent().indent();

  
  // Loop through key columns and set up 'rename' statement.
  
   for (int i=0; i<m_LookupCount; i++){
     for (int j=0; j<m_alMasterList[i][SRC_KEYCOLS].size(); j++){
   
             String sOldColumnName = (String) m_alMasterList[i][SRC_KEYCOLS_OLDNAME].get(j);
             String sNewColumnName = (String) m_alMasterList[i][SRC_KEYCOLS].get(j);
	     // Prefixing a newline lets indexOf match whole old names at line starts. An old name
	     // already listed, or one whose name did not change, is skipped.
	     if(("\n" + sbfSourceColList).indexOf("\n" + sOldColumnName + "=") <= -1 && !sOldColumnName.equals(sNewColumnName)) {
                      sbfSourceColList.append(sOldColumnName+"="+sNewColumnName +"\n");	
             }  
                                                          }
                                   }  

 // Close off rename list and add 'end=' statement
    sbfSourceColList.append(")\n");                                                 
    codeSegment.addSourceCode(sbfSourceColList);
    codeSegment.unIndent().unIndent().unIndent().addSourceCode(")\n").
    addSourceCode("end = eof;\n").
    unIndent().unIndent();

  return codeSegment;

}

  /** 
    * Generate a retain statement that references the missing flags only.
    */
    
    private ICodeSegment genRetainStatement(ICodeSegment codeSegment) {
       
       StringBuffer retainStatement = new StringBuffer();    
       retainStatement.append("\nretain ");
       // Uses a SAS numbered range list, e.g. with 3 lookups "retain missing0-missing2 0;", which
       // keeps every missing flag across rows and starts them at 0.
       retainStatement.append(m_alMissingFlagNames.get(0) + "-" +
                                     m_alMissingFlagNames.get(m_LookupCount-1) + " 0; \n\n");
       codeSegment.addSourceCode(retainStatement);
    
	return codeSegment;
    }    


    /**
     * Generate code to create the hash objects for the lookup tables, and to
     * flag lookup tables that are missing or have no rows.
     **/


private ICodeSegment genHashObjects( ICodeSegment codeSegment )     	                                             
                   throws CodegenException {


   if (!m_isUsingSetKeyTechnique){
         codeSegment.addCommentLine( RB.getStringResource("LookupCodegen.BuildHashObjects.comment.txt") );
    }

      // All hash setup runs only on the first DATA step iteration; the declared objects stay
      // available for later rows.
      codeSegment.
           addSourceCode("if (_n_ = 1) then \n").
           addSourceCode("do; \n").indent();		

    for(int i=0; i<m_LookupCount; i++)
    {  
       String sHashName = (String) m_alHashNames.get(i);	

       if (!m_isUsingSetKeyTechnique){
             codeSegment.addSourceCode("/* Build hash " + sHashName).
                 addSourceCode(" from lookup table ").
                 addSourceCode((String)  m_alMasterList[i][LKP_TABLENAME_NOQUOTE].get(0)).                 
                 addSourceCode(" */ \n");
          }
     
      // open() gets the lookup name and its table options in one double-quoted string, with inner
      // quotes doubled. nlobs is reset to missing for each lookup.
      codeSegment.addSourceCode("nlobs = .; \n" ).
          addSourceCode("dsid = open(\"" ). 
              addSourceCode(((String) m_alMasterList[i][LKP_TABLENAME].get(0)).replaceAll("\"", "\"\""))
              ;
    // Append any user-specified lookup columns options on the ends of table names.
       LookupMapping mapping = (LookupMapping) (m_oLkpTModel.getLookupMappings().get(i));
       ITransformTableOptions oLkpOptions = mapping.getTransformTableOption();
       String lkpDSOptions = "";
        if (oLkpOptions != null)
         lkpDSOptions = oLkpOptions.getTableOptions(true, (codeSegment.getCurrentServer()));

          // Generated flow per lookup: dsid > 0 means the member opened. A data set reports its
          // row count, and 0 sends it to the no-rows branch. A view gets nlobs = -1 because its
          // count is unknown. A failed open goes to the missing-table branch.
          codeSegment.
            addSourceCode(lkpDSOptions.length() > 0 ? (lkpDSOptions.replaceAll("\"", "\"\"")) : "").
            addSourceCode("\"); \n");
	
   // Hash object isn't needed if lookup table is empty.
      codeSegment.
         addSourceCode( "if (dsid > 0) then \n").
         addSourceCode( "do; \n").indent().
	   addSourceCode( "if ( attrc(dsid, 'MTYPE') = 'DATA' ) then \n").indent().
	     addSourceCode( "nlobs = attrn(dsid, 'NLOBS'); \n").unIndent().
	   addSourceCode( "else \n").indent().
	     addSourceCode( "nlobs = -1; \n\n").unIndent().
         addSourceCode("dsid = close(dsid); \n").         
         addSourceCode("if (nlobs ^= 0) then \n").
         addSourceCode("do; \n").indent();                   
	                                    

     // The hash size exponent comes from the row count, e.g. 1000 rows give ceil(log2(1000)) = 10;
     // a view (nlobs = -1) uses 8.
     if (!m_isUsingSetKeyTechnique){
	     	codeSegment.
             addSourceCode("if (nlobs > 0) then \n").indent().
               addSourceCode("exponent = ceil(log2(nlobs)); \n").unIndent().
             addSourceCode("else \n").indent().
               addSourceCode("exponent = 8; \n").unIndent();

          // The unquoted name is used because it sits inside a string literal, with the same
          // lookup options appended as for open().
          codeSegment.
     	   addSourceCode("declare hash "+sHashName+"(dataset: \"").
     	   addSourceCode(((String) m_alMasterList[i][LKP_TABLENAME_NOQUOTE].get(0)).replaceAll("\"", "\"\"")
     	   );
     	   codeSegment.
              addSourceCode(lkpDSOptions.length() > 0 ? (lkpDSOptions.replaceAll("\"", "\"\"")) : "").
              addSourceCode("\", hashexp: exponent);\n");
     // Handle multiple key columns 

             codeSegment.addSourceCode(sHashName + ".defineKey( \"" + m_alMasterList[i][LKP_KEYCOLS_NOQUOTE].get(0));

             // Further keys go on their own lines; unIndent(5) undoes the five indents just added.
             for (int j=1; j<(m_alMasterList[i][LKP_KEYCOLS_NOQUOTE].size()); j++){
               codeSegment.addSourceCode( "\",\n" ).indent().indent().indent().indent().indent().
               addSourceCode("\"" +  m_alMasterList[i][LKP_KEYCOLS_NOQUOTE].get(j)).unIndent(5);               
               }
	 	    codeSegment.addSourceCode("\");\n");

            // defineData is written only when the lookup has data columns; genFindCalls uses the
            // same test to choose find() or check().
            if (m_alMasterList[i][LKP_DATACOLS_NOQUOTE].size() > 0){
     
            codeSegment.addSourceCode( sHashName + ".defineData(");
             codeSegment.addSourceCode( " \"" + m_alMasterList[i][LKP_DATACOLS_NOQUOTE].get(0));

             for (int j=1; j<(m_alMasterList[i][LKP_DATACOLS_NOQUOTE].size()); j++){
               codeSegment.addSourceCode( "\",\n" ).indent().indent().indent().indent().indent().
               addSourceCode("\"" +  m_alMasterList[i][LKP_DATACOLS_NOQUOTE].get(j)).unIndent(5);               
               }

	    codeSegment.addSourceCode("\");\n");
  
            }
	
         codeSegment.addSourceCode(sHashName+".defineDone();\n");     

               
     // For a view the row count is unknown, so check whether the hash is empty.
           codeSegment.addSourceCode("if (nlobs = -1) then \n"). 
             addSourceCode("do; \n").indent();
             // For a view the emptiness test can only happen after loading, through the hash's
             // Num_Items.
             codeSegment.addSourceCode("if (" + sHashName + ".Num_Items < 1) then\n" ).
               addSourceCode("do; \n" ).indent(); 
		genNoLookupRowsHandler(codeSegment, i);			
               codeSegment.unIndent().addSourceCode("end; \n");
             codeSegment.unIndent().addSourceCode("end; \n");                                                                                             	    
    }// just finished coding for using hash object technique

    codeSegment.
               unIndent().addSourceCode("end; \n");

   //No lookup rows if we get here.
    codeSegment.
          addSourceCode( "else \n").
            addSourceCode( "do; \n" ).indent();
 		// Reached when the member opened as a data set with zero rows.
 		genNoLookupRowsHandler(codeSegment, i);	                                     			                    
                codeSegment.unIndent().addSourceCode("end; \n");
           codeSegment.unIndent().addSourceCode("end; \n");

    codeSegment.
      addSourceCode("else \n").
       addSourceCode( "do; \n" ).indent();

       codeSegment.
         genPutStatement(RB.getStringResource("LookupCodegen.NoTable.note.txt") + " " + 
                         m_alMasterList[i][LKP_TABLENAME_NOQUOTE].get(0));


        codeSegment.addSourceCode("\n");

        // A missing table either aborts with the first stored abort options or sets missing<i> =
        // 99. Only the second case marks m_alMissingFlags, which later enables the guarded search
        // and the 99 handler.
        if ( getAbortOptionsForCondition(i, "DIS_CLOOKUPMISSING") ){

             codeSegment.genPutStatement(RB.getStringResource("LookupCodegen.AbortNoTable.note.txt") + " " + 
                                             m_alMasterList[i][LKP_TABLENAME_NOQUOTE].get(0));

             codeSegment.addSourceCode( "\nabort ").addSourceCode(m_alActionOptionValues.get(0)+"; \n");
         }
     
       else{
       // This runtime flag is retained, so every later row skips the search for this lookup.
       codeSegment.addSourceCode( m_alMissingFlagNames.get(i) + " = " +
                                  LOOKUP_MISSING_RC +"; \n");   
       m_alMissingFlags.set(i, "DIS_CLOOKUPMISSING");
        }

      codeSegment.unIndent().addSourceCode("end; \n\n");      

  }// for each lookup table

  // Runs after all hashes are declared, still inside the first-iteration block.
  genCallMissingStatement(codeSegment);
   
     codeSegment.unIndent().addSourceCode("\nend;");

  if (!m_isUsingSetKeyTechnique){
       codeSegment.    addSourceCode(" /* " + 
                              RB.getStringResource("LookupCodegen.BuildHashComplete.comment.txt")+ " */");
     }
      
   codeSegment.addSourceCode("\n\n");      

 return codeSegment;

}



private ICodeSegment genNoLookupRowsHandler(ICodeSegment codeSegment, int i)
{
     // Prints a note, then either aborts or sets missing<i> to 98 and marks m_alMissingRowsFlags.
     // It can be emitted twice for one lookup, for an empty data set and for an empty view, and
     // both mark the same entry.
     codeSegment.genPutStatement(RB.getStringResource("LookupCodegen.LookupNoRows.note.txt") + " " +
                                          m_alMasterList[i][LKP_TABLENAME_NOQUOTE].get(0)); 

     // Abort uses the first DIS_ABORT option text stored for the no-rows condition.
     if ( getAbortOptionsForCondition(i, "DIS_CNOLOOKUPROWS") ){
        codeSegment.genPutStatement(RB.getStringResource("LookupCodegen.AbortLookupNoRows.note.txt") + " " +
                                          m_alMasterList[i][LKP_TABLENAME_NOQUOTE].get(0)); 
        codeSegment.addSourceCode( "\nabort ").addSourceCode(m_alActionOptionValues.get(0)+"; \n");
     }
     else{ 
   // Return indications that "no lookup rows".
     codeSegment.
       addSourceCode( m_alMissingFlagNames.get(i) + " = " + LOOKUP_NORECS_RC + "; \n");        
       m_alMissingRowsFlags.set(i, "DIS_CNOLOOKUPROWS"); 
     } 

  return codeSegment;

}


 /**
  * Generate code to call the find method to retrieve the lookup data.
  **/

  private ICodeSegment genFindCalls( ICodeSegment codeSegment )
      throws CodegenException, BadLibraryDefinitionException{      
	String sRcName;
	StringBuilder sbFindString;	
	codeSegment.addSourceCode("\n");	
	
	// Per lookup: optionally guard the search with missing<i> < 1, search with the source key
	// columns in order, copy found data into differently named target columns, and otherwise copy
	// the missing flag into rc<i>.
	for (int i=0; i< m_LookupCount; i++){ 				      
		String sHashName = (String) m_alHashNames.get(i);
		sRcName  = (String) m_alRCs.get(i);	   

		if (!m_isUsingSetKeyTechnique){
			codeSegment.addCommentLine( RB.getStringResource("LookupCodegen.CurrentKeyInHash.comment.txt") + " " +
		                          			sHashName + "?");
		}
		
		// If the lookup table is missing or has no rows, do not search.
		boolean checkMissing = !((String) m_alMissingRowsFlags.get(i)).equalsIgnoreCase(NONE)
                                  || !((String) m_alMissingFlags.get(i)).equalsIgnoreCase(NONE);
                   
		// The guard is written only if genHashObjects emitted a 99 or 98 assignment, e.g. "if
		// (missing0 < 1) then do; ... end; else rc0 = missing0;", so rc0 then holds 99 or 98 for
		// the exception handlers.
		if (checkMissing) {codeSegment.addSourceCode("if (" + (String) m_alMissingFlagNames.get(i)+ " < 1) then \n").
		addSourceCode("do; \n").indent(); }
		 

		// Compare lookup key and source key names.
    		for ( int j=0; j<m_alMasterList[i][SRC_KEYCOLS].size(); j++)
   			  {boolean needAssignment;
      			   if (!m_bLkpQuoting[i] && !m_bSourceQuoting) {
				needAssignment = !(((String)m_alMasterList[i][LKP_KEYCOLS_NOQUOTE].get(j)).equalsIgnoreCase((String)m_alMasterList[i][SRC_KEYCOLS_NOQUOTE].get(j)));
                                }
			else{int k = ((String)m_alMasterList[i][LKP_KEYCOLS_NOQUOTE].get(j)).compareTo((String)m_alMasterList[i][SRC_KEYCOLS_NOQUOTE].get(j) );
				 needAssignment = (k != 0);                 
                		}//end if
			  } 
                            if( !m_isUsingSetKeyTechnique){
		      	// Source keys pair with the hash keys by position, e.g. two keys give h0.find(key:
		      	// CustId, \nkey: Region).
		      	sbFindString = new StringBuilder();
		    	String src_keyCol;
				for (int j = 0; j < m_alMasterList[i][SRC_KEYCOLS].size(); j++)
				{
					src_keyCol = (String)m_alMasterList[i][SRC_KEYCOLS].get(j);    
					if(j > 0)
				    	{ sbFindString.append(", \n"); }
				    sbFindString.append("key: ").append(src_keyCol);
				}
	        		// With no data columns only presence matters, so check() is used instead of
	        		// find().
	        		if( m_alMasterList[i][LKP_DATACOLS_NOQUOTE].size() > 0)
		        	{codeSegment.addSourceCode(sRcName + " = " + sHashName+ ".find(" +
											  sbFindString.toString() + ");\n" );
                      	} 
		      	else   
				{codeSegment.addSourceCode(sRcName + " = " + sHashName+ ".check(" + 
										  sbFindString.toString()+ ");\n" );
				}
                       	} 
                            else{
                                  // Keyed technique: the return code comes from _IORC_, and
                                  // _ERROR_ is reset after the keyed read.
                                  IPhysicalTable lookupTable = (IPhysicalTable) m_alMasterList[i][LKP_TABLES].get(0);
                                  m_indexToUse = lookupTable.getIndexMatchingColumnsList(m_oLkpTModel.getLookupKeyColumns(i) );  
                                  String sLookupTable   = (String)  m_alMasterList[i][LKP_TABLENAME].get(0);
                                  String sLookupKeyCol  = (String)  m_alMasterList[i][LKP_KEYCOLS].get(0);

                                  codeSegment.addSourceCode("set "+sLookupTable);
                                  StringBuffer sKeepStatement = new StringBuffer();
                                  sKeepStatement.append(" (keep="+sLookupKeyCol );
                                  sKeepStatement.append( codeSegment.makeColumnList(m_alMasterList[i][LKP_DATACOLS], "       ", false, " ") ); 

                                  if (m_indexToUse != null) {
                                      lookupTable.getDBMSType().genKeyedLookupStatement(codeSegment,
                                                                                        lookupTable,
                                                                                        m_indexToUse,
                                                                                        false,    // quoting
                                                                                        lookupTable.getTableOptions(false, null, sKeepStatement.toString()));
                                   }
                                  // The return code variable is set from _IORC_ right after the
                                  // keyed read emitted above.
                                  codeSegment.addSourceCode(sRcName + " = " + "_IORC_" + ";\n" );
                                  codeSegment.addSourceCode( "_ERROR_ = 0;\n" );
                            }// set key lookup call
		    // Copies each lookup data column into its target only when the names differ, ignoring
		    // case unless the lookup or target quotes. For example, lookup column Region renamed
		    // to ETLS_x gives "Region = ETLS_x;".
		    for (int j=0; j < m_alMasterList[i][LKP_DATACOLS].size(); j++)
			{	
			    boolean needAssignment;   
			    if (!m_bLkpQuoting[i] && !m_bTargetQuoting ) {
  			    	needAssignment =  !((String)m_alMasterList[i][TRG_DATACOLS_NOQUOTE].get(j)).equalsIgnoreCase((String)m_alMasterList[i][LKP_DATACOLS_NOQUOTE].get(j));
  			    }else{
  			        needAssignment = !((String)m_alMasterList[i][TRG_DATACOLS_NOQUOTE].get(j)).equals((String)m_alMasterList[i][LKP_DATACOLS_NOQUOTE].get(j));
			    }                    
    
			    if ( needAssignment ) 
			       {                         
                               //Hash reference column name is different from the target table name.
  
                                   codeSegment.addSourceCode((String)m_alMasterList[i][TRG_DATACOLS].get(j));                
                                   codeSegment.addSourceCode( " = " + (String)m_alMasterList[i][LKP_DATACOLS].get(j) + ";\n");    
			        }                    

			}
			// The else branch stores 99 or 98 in rc<i>, so the row takes the failure path without
			// a search.
			if (checkMissing) {
                           codeSegment.unIndent().addSourceCode("end; \n");
                           codeSegment.addSourceCode("else \n"). indent().
                           addSourceCode(sRcName + " = " + m_alMissingFlagNames.get(i) + "; \n\n").unIndent();
			   }
		}// hash references
          
	return codeSegment;
 }

   /**
     * Check to see if the user has specified an Error or Exception table and that it
     * has columns defined. The generated code will not write an error or exception row otherwise.
     **/ 
private void setErrorAndExceptionInfo() throws CodegenException {

  // Check for Error table information.
       m_bNeedErrorTable = false;
       // A table object with zero columns counts as absent.
       IPhysicalTable errorTable = m_oLkpTModel.getErrorTable();
       if (errorTable != null && errorTable.getColumns().length != 0) 
                        { m_bNeedErrorTable = true;  }

  // Check for Exception table information.
      m_bNeedExceptionTable = false;
      IPhysicalTable exceptionTable = m_oLkpTModel.getExceptionTable();
      if (exceptionTable != null && exceptionTable.getColumns().length != 0)  
                         {m_bNeedExceptionTable = true;}
 
  } 


   /**
     * method to check for a given column in a list of table columns
     * @param columns the list of IColumn objects to check
     * @param colName the column name to check for
     * @return boolean indicating whether or not the column exists in the table
     **/ 
   private boolean tableHasColumn( List columns, String colName )  
   {

        // Compares names ignoring case and returns at the first hit; an empty list gives false.
        for (int n=0; n<columns.size(); n++)
        {
             IColumn column = (IColumn) columns.get(n);
              if (colName.equalsIgnoreCase(column.getName()))
             return (true);
           }
            return (false);
    }


    /**
    *  Rename lookup data columns whose names also appear in earlier lookups.
    */
    private ICodeSegment renameLookupDataColumns(ICodeSegment codeSegment) 
    {

    // Fewer than two lookups cannot clash with each other.
    if (m_LookupCount <2) return codeSegment;

    LookupMapping lkpMapping_j;
    List lLkpMappings = m_oLkpTModel.getLookupMappings();	    
  
  
    // Compares each lookup j with every later lookup k; only mappings of type "lookup" take part
    // on either side.
    for (int j=0; j<m_LookupCount; j++)  	     
    {
   	  		   	   
        lkpMapping_j = (LookupMapping) lLkpMappings.get(j);			           
  
   // Only check lookup-type mappings.
        if ((lkpMapping_j.getType()).equals("lookup")){
             IMapping [] aLkpDataMaps = lkpMapping_j.getDataMappings().getMappings();		    
  		    	   				    
                for (int n=0; n<aLkpDataMaps.length; n++)
                {  			     
                     IMapping lkpToTarMapping_n = aLkpDataMaps[n]; 		    
	    
		//Collect lookup table data column source information

   	             IColumn[] lSources = lkpToTarMapping_n.getSources();	      
		     IColumn[] lTargets = lkpToTarMapping_n.getTargets();	      
     		     // Mappings missing a source or target are skipped; setColumnsUsedByLookupInfo has
     		     // already rejected those when collecting metadata.
     		     if ((lSources.length > 0) && (lTargets.length > 0)) {           
                    		     String sLkpDataColName = lSources[0].getName();
                                     String sDataTrgColName = lTargets[0].getName();
     
             // Loop through rest of lookup tables looking for same name, excluding current lookup. 

              for (int k=j+1; k<m_LookupCount; k++){

              	        LookupMapping lkpMappingNext = (LookupMapping) lLkpMappings.get(k);
              if ((lkpMappingNext.getType()).equals("lookup")){  
   			IMapping [] aLkpDataMapsNext = lkpMappingNext.getDataMappings().getMappings();		    
     	                		    	   				    
              for (int m=0; m<aLkpDataMapsNext.length; m++)
                      {  			     
                 IMapping lkpToTarMappingNext = aLkpDataMapsNext[m]; 		    
	    
  		//Collect data lookup column source information
              
                  IColumn[] lNextSources       = lkpToTarMappingNext.getSources();
                  if (lNextSources.length>0) {
                    String sLkpDataColNameNext    = lNextSources[0].getName();
		    // A later lookup's data column whose name equals (case-sensitively) an earlier
		    // lookup's data column or target name gets a generated ETLS_ name. Position m matches
		    // because one entry was stored per data mapping. For example, if lookups 0 and 1 both
		    // return Region, lookup 1's view selects Region as ETLS_<unique>.
		    if ( sLkpDataColNameNext.equals(sLkpDataColName) || 
			    sLkpDataColNameNext.equals(sDataTrgColName)
		         ) {
  			  // Each rename draws a new unique work name, so two renamed columns never share a
  			  // name.
  			  String sNewName  = "ETLS_" + codeSegment.getUniqueWorkTableName();                
                	  m_alMasterList[k][LKP_DATACOLS_NOQUOTE].set(m, sNewName);                  
			  m_alMasterList[k][LKP_DATACOLS].set(m, sNewName);                         			 
  			  m_alMasterList[k][LKP_DATACOLS_NEED_RENAME].set(0, new Boolean(true));  	
		         }//end they match
                     }// end next lookup source exists

                   }//end For each set of columns to check
		   }
	      } //for each remaining lookup
            }//end sources > 0

        }//end lookup_j mappings
        }

  }//next j
	
   return codeSegment;

  }

    /** 
     * Rename lookup key, source key and lookup data columns whose names conflict
     * with the mapped target columns.
     */ 
  	   
  private ICodeSegment renameKeyColumns(ICodeSegment codeSegment) 
      {
        boolean bSrcMainMatchesTrgName;	

        // For each one-to-one mapping (source s, target t), every lookup key and data column is
        // checked against t. Comparisons ignore case unless a side involved quotes.
        for (int k=0; k<m_alSourceTargetList[TRG_COLS_NOQUOTE].size(); k++){
              		   
               String sSourceColName  = (String) m_alSourceTargetList[SRC_COLS_NOQUOTE].get(k);
   	       String sTargetColName  = (String) m_alSourceTargetList[TRG_COLS_NOQUOTE].get(k);
	
   	 // Compare case-sensitively when either side is quoted.
         
   	       if (!m_bSourceQuoting && !m_bTargetQuoting)  {
	                        bSrcMainMatchesTrgName = (sSourceColName.equalsIgnoreCase(sTargetColName) );
   	            } else { bSrcMainMatchesTrgName = ( sSourceColName.equals(sTargetColName) );   }
	
           // Source and target with the same name need no separate assignment.
           if (bSrcMainMatchesTrgName) 
	   {    
   	        m_alSourceTargetList[SRC_TRG_ASG_NEEDED].set(k, new Boolean(false));                              
           }

         // Loop through lookup keys and check all renaming dependencies.
	      
	      for (int j=0; j<m_LookupCount; j++){		   
	      
	          for (int n=0; n<m_alMasterList[j][LKP_KEYCOLS_NOQUOTE].size(); n++){
		  	boolean bSrcTarMatchesLkpKeyName;		  	                             
                        String sCurrentLkpKeyColName = (String) m_alMasterList[j][LKP_KEYCOLS_NOQUOTE].get(n);
   			if (!m_bTargetQuoting && !m_bLkpQuoting[j]) 
   			{  bSrcTarMatchesLkpKeyName = (sCurrentLkpKeyColName.equalsIgnoreCase(sTargetColName) ); }
   			else { bSrcTarMatchesLkpKeyName = (sCurrentLkpKeyColName.equals(sTargetColName) ); }	    		  			
	    		 			
  			// A lookup key named like t: if its source key is s itself, nothing is renamed.
  			// Otherwise the lookup key gets an ETLS_ name in its view, and if the source key also
  			// has the lookup key's name, the source key is renamed too, through RENAME= on the SET
  			// statement.
  			if (bSrcTarMatchesLkpKeyName) {
	    	     		boolean bSrcKeyMatchesLkpKeyName;                           
                                String sCurrentSrcKeyColName = (String) m_alMasterList[j][SRC_KEYCOLS_NOQUOTE].get(n);
  	   			// Compare case-sensitively when either side is quoted.
                            if (!m_bSourceQuoting && !m_bLkpQuoting[j])  {  
                              bSrcKeyMatchesLkpKeyName = 
                                         sCurrentSrcKeyColName.equalsIgnoreCase(sCurrentLkpKeyColName ); 
		            } else { bSrcKeyMatchesLkpKeyName = (sCurrentSrcKeyColName.equals(sCurrentLkpKeyColName) ); }	    		  
			
		//Does the lookup key have the same name as the current source table key column?	
                          if (sCurrentSrcKeyColName.equals(sSourceColName)){ 
                        	    // Don't do new assignment.
  			  	m_alSourceTargetList[SRC_TRG_ASG_NEEDED].set(k, new Boolean(false));                        	   	                           
  				}//end have same name
  			 else //lookup key does not have same name as source key	 																	  
			 {
                  	 //Rename lookup key column, and lookup key source column if needed.
            		    String sNewName  = "ETLS_" + codeSegment.getUniqueWorkTableName();                                 		    	    
		     	    m_alMasterList[j][LKP_KEYCOLS_NOQUOTE].set(n, sNewName);
		     	    m_alMasterList[j][LKP_KEYCOLS].set(n, sNewName);
		    	    m_alMasterList[j][LKP_KEYCOLS_NEED_RENAME].set(0, new Boolean(true));
		    		           
                           //do we also need to rename the lookup key source column.                         		    
	              	   if (bSrcKeyMatchesLkpKeyName){        
                           sNewName  = "ETLS_" + codeSegment.getUniqueWorkTableName();                                 		    	    
		           m_alMasterList[j][SRC_KEYCOLS_NOQUOTE].set(n, sNewName);
		           m_alMasterList[j][SRC_KEYCOLS].set(n, sNewName);
			   m_bNeedRenameSourceColumns=true;
			   // Keeps the one-to-one lists pointing at the renamed source column.
			   int iLocation = m_alSourceTargetList[SRC_COLS_NOQUOTE].indexOf(sCurrentSrcKeyColName);
			        if (iLocation > -1) { 
			           m_alSourceTargetList[SRC_COLS_NOQUOTE].set(iLocation, sNewName); 
				   m_alSourceTargetList[SRC_COLS].set(iLocation, sNewName); 
                		}// end if names match					    
   		 	   }//end have same col name as the lookup key                             				
            		 }
 		   }//end has same name
		 else if (!bSrcMainMatchesTrgName) //source main column does not match target name
		{  String sCurrentSrcKeyColName = (String) m_alMasterList[j][SRC_KEYCOLS_NOQUOTE].get(n);
  			 boolean bSrcKeyMatchesTrgName;
  			  	   		
               // Compare case-sensitively when either side is quoted.
  			 if (!m_bTargetQuoting && !m_bLkpQuoting[j]) {  			    
  			     bSrcKeyMatchesTrgName = (sCurrentSrcKeyColName.equalsIgnoreCase(sTargetColName) ); 
		    	 } else { bSrcKeyMatchesTrgName = (sCurrentSrcKeyColName.equals(sTargetColName) ); }
  			  			    
			 // When s and t differ and a lookup's source key is named t, the source key is renamed
			 // so it no longer shares t's name in the DATA step.
			 if (bSrcKeyMatchesTrgName){    
                              // Lookup key source column has the same name as a target column,
                              // but the columns are different.
 	                      String sNewName  = "ETLS_" + codeSegment.getUniqueWorkTableName();		 
                              m_alMasterList[j][SRC_KEYCOLS_NOQUOTE].set(n, sNewName);  
   			      m_alMasterList[j][SRC_KEYCOLS].set(n, sNewName);    
			      m_bNeedRenameSourceColumns=true;
			       
                              int iLocation = m_alSourceTargetList[SRC_COLS_NOQUOTE].indexOf(sCurrentSrcKeyColName);
			        if (iLocation > -1) { 
			           m_alSourceTargetList[SRC_COLS_NOQUOTE].set(iLocation, sNewName); 
				   m_alSourceTargetList[SRC_COLS].set(iLocation, sNewName); 
                		}// end if names match					    
         }//end if conflict exists
    	     
        }//end check main conflict

       }//end for each lookup key

     // Check to see if data column names need to change.

        for (int n=0; n<m_alMasterList[j][LKP_DATACOLS_NOQUOTE].size(); n++){
               // Lookup data columns are checked against t whatever the key checks found.
               boolean bSrcTarMatchesLkpDataName;
               String sCurrentLkpDataColName = (String) m_alMasterList[j][LKP_DATACOLS_NOQUOTE].get(n);
		    	      		    	   				    
		//Compare lookup data and target names
               		   
               	    if (!m_bLkpQuoting[j] && !m_bTargetQuoting)  { 
                   		bSrcTarMatchesLkpDataName = (sCurrentLkpDataColName.equalsIgnoreCase(sTargetColName) );
                	    } else { bSrcTarMatchesLkpDataName = (sCurrentLkpDataColName.equals(sTargetColName) ); }
                                                                      		    	    		    			
                  // A lookup data column named t is renamed, which forces a view for that lookup;
                  // genFindCalls then assigns it to its target under the new name.
                  if (bSrcTarMatchesLkpDataName) { 
		           String sNewName  = "ETLS_" + codeSegment.getUniqueWorkTableName();                
   		           m_alMasterList[j][LKP_DATACOLS_NOQUOTE].set(n, sNewName);
		           m_alMasterList[j][LKP_DATACOLS].set(n, sNewName);
		           m_alMasterList[j][LKP_DATACOLS_NEED_RENAME].set(0, new Boolean(true));
                                  } //end conflict exists 
                        } //continue for each data column
	     } //end for each lookup
          }// for next source/target match
	
     return codeSegment;

    }//end renameKeyColumns
}//end class LookupCodegen
