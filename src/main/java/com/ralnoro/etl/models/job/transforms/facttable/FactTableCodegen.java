/*
 * Generates SAS code for a fact table load that replaces natural-key values in each source row
 * with surrogate keys looked up from dimension tables. With no lookups it only copies &SYSLAST
 * into the target, with an optional mapping step first. Otherwise it wraps the work in one macro:
 * genFormats builds a work format or informat per lookup, one data step applies them through
 * genCreateFactKey and flags unmatched keys, then exception, error and abort handling and an
 * optional mapping step run. Format names are built from the list index, so genFormats and
 * genCreateFactKey must walk the same mapping list in the same order.
 */
package com.ralnoro.etl.models.job.transforms.facttable;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.dataValidation.ValidationUtil;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FactTableCodegen {
	
	/**
	 * The model this instance generates code for.
	 */
	private FactTableTransformModel m_oFTTModel = null;
	/**
	 * Compared with each mapping's getAction() by exact string equality; an action matching
	 * neither value is handled as no action.
	 */
	protected static String moveAction = "Move row to error table",
							abortAction = "Abort job";
	/**
	 * NUMERIC, CHARACTER and INFMT are the codes written into the "type" column of the PROC FORMAT
	 * control data set and also drive which SAS functions are generated.
	 */
	private static final String MACRO_NAME = "etls_factTableLookup",
								MOVE = "MOVE",
								ABORT = "ABORT",
								NONE = "NONE",
								WORK_FMT_TABLE = "work.etls_fmtData",
								WORK_EXCEPTIONS_TABLE = "work.etls_Exceptions",
								WORK_ERRORS_TABLE = "work.etls_Errors",
								NUMERIC = "N",
								CHARACTER = "C",
								INFMT = "I";
	
	public FactTableCodegen(FactTableTransformModel model) {
		
		m_oFTTModel = model;
	}
	
	/**
	 * Appends all generated SAS code to the given segment and returns that same segment, so calls
	 * can be chained.
	 */
	public ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws BadLibraryDefinitionException, CodegenException, RemoteException , BadServerDefinitionException, ServerException, MdException{

		IPhysicalTable sourceTable = m_oFTTModel.getSourceTable();
		IPhysicalTable targetTable = m_oFTTModel.getTargetTable();
		String targetDSName = targetTable.getFullNameQuotedAsNeeded(codeSegment);
		String errorDSName = m_oFTTModel.getErrorTableName();
		boolean needExceptionTable = ValidationUtil.isExceptionTableNeeded(m_oFTTModel);
		// The position of a mapping in this list becomes its format number, so mapping 0 uses
		// _0FMT and mapping 1 uses _1FMT.
		List lFactTableLkups = Arrays.asList(m_oFTTModel.getFactTableMappings());                  //get all fact table look up setups.
		List ignoreColumnsList = new ArrayList();
		boolean abort = false,
				move = false;

		// Collects every lookup target column so the ordinary mapping step leaves them alone,
		// because the lookup step fills them; it also records whether any mapping asks for the
		// move or abort action.
		for (int i = 0; i < lFactTableLkups.size(); i ++)
		{
			IFactTableMapping FTLkup_i = (IFactTableMapping)lFactTableLkups.get(i);
			IColumn targetColumn = FTLkup_i.getTargetColumn();
			ignoreColumnsList.add(targetColumn);
	
			String action = FTLkup_i.getAction();
			if (action.equals(moveAction)) move = true;
			else if (action.equals(abortAction)) abort = true;
		}
		// With zero lookups no macro, formats or exception handling are generated.
		if (lFactTableLkups.size()<=0) {
			// no key lookup defined: only map the source to the fact table
			codeSegment.addCommentLine(RB.getStringResource("FactTableCodegen.NoLookups.comment.txt"));
			
			String mappingStepOutputName = "";
			boolean bIsMappingStepNeeded = m_oFTTModel.isMappingNeeded(codeSegment.isQuoting(), sourceTable, targetTable, null, true);
			if ( bIsMappingStepNeeded )
			{
				mappingStepOutputName = codeSegment.getUniqueWorkTableName(true, 0);
				// The mapping reads "&SYSLAST", the last data set created, and writes the unique
				// work table named just above; the lookup target columns are passed as columns to
				// ignore.
				m_oFTTModel.getOrdinaryMappingCode(
						codeSegment, 
						sourceTable, 
						targetTable, 
						mappingStepOutputName, 
						"&SYSLAST", 
						"", 
						m_oFTTModel.getTableOptionObject(targetTable, false).getTableOptions(codeSegment.getCurrentServer()),
						true, true, true, (IColumn[])ignoreColumnsList.toArray(new IColumn[ignoreColumnsList.size()]), null, false, null, null, null
						);
			}
			// &SYSLAST here is the mapping output when a mapping step ran, otherwise the incoming
			// table, so the target gets a plain copy either way.
			codeSegment
			.addSourceCode("data " + targetDSName + ";\n")
			.indent()
			.addSourceCode("set &SYSLAST; \n")
			.unIndent()
			.addSourceCode("run; \n")
			.genRCSetCall("&syserr");
			
			// The intermediate work table is removed only when the target is not a view.
			if ( bIsMappingStepNeeded && !targetTable.isView() ) 
			{
				codeSegment.genTableDelete(mappingStepOutputName);
			}
			return codeSegment;
		}
		
		
		//if there exist look-ups need to be setup, then generate macro code
		String keepList =  "keep = " + codeSegment.makeColumnList(sourceTable, false, "                ", false, " ", "", codeSegment.isQuoting(), "");
		// The incoming &SYSLAST is saved in etls_sourceTable at the start of the macro, because
		// the format-building steps that follow create other data sets and change &SYSLAST.
		// keepList lists every source column, so error rows keep only the source layout.
		codeSegment.addSourceCode("%macro " + MACRO_NAME + "; \n\n")
		.indent()
		.addSourceCode("%let etls_sourceTable = &SYSLAST; \n\n"); //use the dynamic &syslast as the source table
		
		//CODE_ONE
		ValidationUtil.genMakeReportMacro(m_oFTTModel, codeSegment, sourceTable, false);
		
		//CODE_TWO
		ValidationUtil.genAbortJobMacro(codeSegment, abort);
		
		//CODE_THREE
		//delete the target table unless it has the same name as the source table
		if (!targetTable.getTableName().equals(sourceTable.getTableName())) 
			codeSegment.genTableDelete(targetTable);
		
		//CODE_FOUR
		ValidationUtil.setupErrorTable(codeSegment, errorDSName, move);
		
		//CODE_FIVE
		genFormats(codeSegment, lFactTableLkups);
		
		///initialization of macro variables when there are records 
		codeSegment.addSourceCode("%let m_excp = 0;\n");
		
		// m_abort is set only when some mapping uses the abort action; m_excp is set whenever
		// there are lookups.
		if (abort) {
			codeSegment.addSourceCode("%let m_abort = 0; \n");
		}
		codeSegment.addSourceCode("\n");
		
		// This check passes the ignored lookup columns, and its result is used only after the
		// lookup data step, where the mapping reads the lookup output.
		boolean bIsMappingStepNeeded = m_oFTTModel.isMappingNeeded(codeSegment.isQuoting(), sourceTable, targetTable, ignoreColumnsList);
		ITransformTableOptions oSourceTableOptions = m_oFTTModel.getTableOptionObject(sourceTable, true);
		String sSourceTableOptions = "";
		if ( oSourceTableOptions != null )
		{
			sSourceTableOptions = oSourceTableOptions.getTableOptions(true, codeSegment.getCurrentServer());
		}
		ITransformTableOptions oTargetTableOptions = m_oFTTModel.getTableOptionObject(targetTable, false);
		String sTargetTableOptions = "";
		if ( oTargetTableOptions != null )
		{
			sTargetTableOptions = oTargetTableOptions.getTableOptions(true, codeSegment.getCurrentServer());
		}
		
		// One data statement may name up to three outputs: the target, the exceptions work table
		// and the errors work table. The later blocks add them in that order.
		codeSegment
		.addSectionComment(RB.getStringResource("FactTableCodegen.BeginLookups.comment.txt"))
		.addSourceCode("data ")
		.addSourceCode(targetDSName); 
		
		//if exception tables of some or all look-ups
		if (needExceptionTable) {
			/*Sample:  x_row int 
			x_naturalKey char 50 
			x_surrogateKey char 50 
			x_nkValue char 50 
			x_action char 50 
			note: x_row contains nature number 1, 2, 3..., which identify the row_number
			*/
			StringBuffer exceptionColumns = new StringBuffer("x_row x_naturalKey x_surrogateKey x_nkValue x_action");
			// The target drops the exception columns and the exceptions table keeps only them, so
			// a single pass writes both without mixing their layouts.
			codeSegment
			.addSourceCode("\n")
			.indent()
			.addSourceCode("     (drop = ")
			.addSourceCode(exceptionColumns)
			.addSourceCode(")")
			.unIndent()
			.addSourceCode("\n")
			.addSourceCode("     " + WORK_EXCEPTIONS_TABLE + " \n")
			.indent()
			.addSourceCode("     (keep = ")
			.addSourceCode(exceptionColumns)
			.addSourceCode(")")
			.unIndent();
		}
		
		// Error rows keep only the original source columns from keepList, so they can later be
		// merged into the error table.
		if (move){
			codeSegment
			.addSourceCode("\n")
			.addSourceCode("     " + WORK_ERRORS_TABLE + "\n")
			.indent()
			.addSourceCode("     (" + keepList + ")")
			.unIndent();
		}
		
		codeSegment
		.addSourceCode("; \n\n");
		
		// The saved source name is used rather than &SYSLAST, and end = eof exposes the last-row
		// flag to later generated code.
		codeSegment
		.indent()
		.addSourceCode("set &etls_sourceTable" + sSourceTableOptions + " end = eof;\n\n"); //end of set
		
		//generate attributes for r and Type of Exception Column  
		if (needExceptionTable)
		{
			codeSegment.addCommentLine(RB.getStringResource("FactTableCodegen.ETLExceptionsColumns.comment.txt"));
			genExcpColumns(codeSegment); 
			// In a data step _n_ counts iterations, so x_row records the 1-based row number of the
			// source row that raised an exception.
			codeSegment.addSourceCode("x_row = _n_;\n\n");
		}
		
		if (move)
		{
			// i_move is reset to 0 on every row so each row is judged on its own lookups, whereas
			// i_abort and i_excp are retained and stay 1 once any row sets them.
			codeSegment.addSourceCode("i_move = 0;\n");
		}
		
		if (abort) {
			codeSegment.addSourceCode("retain i_abort 0; \n");
		}
		codeSegment.addSourceCode("retain i_excp 0; \n\n");
		
		
		//generate main body code of this data step
		genCreateFactKey(codeSegment, lFactTableLkups, targetDSName, needExceptionTable);
		
		//generate the exception handling code
		ValidationUtil.genExceptionHandling(codeSegment, targetDSName, WORK_ERRORS_TABLE, move, abort);
		
		// Closes the indent opened before the set statement, ends the data step and records
		// &syserr as the step's return code.
		codeSegment
		.unIndent()
		.addSourceCode("\n") //add end of data step
		.addSourceCode("run; \n\n")
		.genRCSetCall("&syserr");
		
		//CODE_SEVEN
		if (move) {
			// The collected error rows are merged into the error table before the work errors
			// table is deleted; the reverse order would lose them.
			ValidationUtil.genUpdateErrorTable(codeSegment, WORK_ERRORS_TABLE, errorDSName);
			codeSegment.genTableDelete(WORK_ERRORS_TABLE);
		}
		// %abortJob and %makeReport are macros emitted earlier in this macro by ValidationUtil,
		// and each is called only when its flag made it relevant.
		if (abort) codeSegment.addSourceCode("%abortJob; \n\n");
		
		if (needExceptionTable) codeSegment.addSourceCode("%makeReport; \n\n");
		
		//ADD SOME CODE TO MAKE SURE THAT THE MAPPINGS ARE APPLIED AFTER THE LOOK-UPS FOR FACT KEYS HAVE BEEN APPLIED (e.g. TO ALLOW EXPRESSIONS)
		//GENERATE THE MAPPING CODE AS A TWO STEP MAPPING WITH OUR LOOK-UP RESULT TABLE AS THE INTERMEDIATE TABLE
		//mappingStepOutputName: if mapping step is needed, output will be in this work data set.
		String mappingStepOutputName = "";
		// Here the mapping reads the lookup output in the target data set and writes a work table;
		// the following data step copies it back into the target with the target table options
		// applied.
		if ( bIsMappingStepNeeded )
		{
			mappingStepOutputName = codeSegment.getUniqueWorkTableName(true, 0);
			m_oFTTModel.getOrdinaryMappingCode(
					codeSegment, 
					sourceTable, 
					targetTable, 
					mappingStepOutputName, 
					targetDSName, 
					"", 
					"",
					true, true, true, (IColumn[])ignoreColumnsList.toArray(new IColumn[ignoreColumnsList.size()]), null, false, null, null, null
					);
			
			//creates code to construct target data set from the temporary data set with mapped mapping
			codeSegment
			.addSourceCode("data " + targetDSName + sTargetTableOptions + "; \n")
			.indent()
			.addSourceCode("set " + mappingStepOutputName + "; \n")
			.unIndent()
			.addSourceCode("run; \n\n");
			
			// As in the no-lookup path, the intermediate work table is kept when the target is a
			// view.
			if ( !targetTable.isView() )
			{
				codeSegment.genTableDelete(mappingStepOutputName);  //remove work data set from mapping data step.
			}
		}
		
		// end of macro generation
		codeSegment
		.addSourceCode("%goto endMacro; \n\n")
		.unIndent()
		.addSourceCode("%error: \n")
		.indent()
		.addSourceCode("%let sysrc = 9999; \n")
		.genRCSetCall("&sysrc")
		.unIndent()
		.addSourceCode("%endMacro: \n")
		.addSourceCode("%mend " + MACRO_NAME + ";\n\n");
		
		// The macro is invoked right after its definition, so the generated code runs it once.
		codeSegment
		.addSourceCode("%" + MACRO_NAME + ";\n\n");	
		
		return codeSegment;
	}
	
	/**
	 * Creates code to keep exception Column lable
	 * @param codeSegment
	 */
	private void genExcpColumns(ICodeSegment codeSegment)
	{
		// x_row is a number of 8 bytes and the other exception columns are text of 50 characters,
		// so longer column names or key values are truncated in the report.
		codeSegment
		.addSourceCode("attrib x_row          length=8   label=\"")
		.addSourceCode(RB.getStringResource("FactTableCodegen.RowNumber.label.txt"))
		.addSourceCode("\";\n")
		.addSourceCode("attrib x_naturalKey   length=$50 label=\"")
		.addSourceCode(RB.getStringResource("FactTableCodegen.NaturalKey.label.txt"))
		.addSourceCode("\";\n")
		.addSourceCode("attrib x_surrogateKey length=$50 label=\"")
		.addSourceCode(RB.getStringResource("FactTableCodegen.SurrogateKey.txt"))
		.addSourceCode("\";\n")
		.addSourceCode("attrib x_nkValue      length=$50 label=\"")
		.addSourceCode(RB.getStringResource("FactTableCodegen.NaturalKeyValue.label.txt"))
		.addSourceCode("\";\n")
		.addSourceCode("attrib x_action       length=$50  label=\"")
		.addSourceCode(RB.getStringResource("FactTableCodegen.ActionTaken.label.txt"))
		.addSourceCode("\";\n\n");
	}
	
	/**
	 * Creates code that creates SAS formats to obtain the dimension keys
	 * @param codeSegment
	 * @param lFactTableRecords
	 * @throws BadLibraryDefinitionException
	 * @throws CodegenException
	 */
	private void genFormats (ICodeSegment codeSegment,
			List lFactTableRecords) throws BadLibraryDefinitionException, CodegenException{
		
		// Runs once per mapping and emits a self-contained block that checks the lookup table and
		// then builds format _<i>FMT in the WORK library.
		for (int i = 0; i < lFactTableRecords.size(); i ++){
			
			IFactTableMapping oFTMapping = (IFactTableMapping)lFactTableRecords.get(i);
			IColumn sourceColumn = oFTMapping.getSourceColumn();
			// For a character source the key column's length becomes the format default width; any
			// other source gets 32.
			int colLength =32;
			if (sourceColumn.getType() == BaseColumn.TYPE_CHARACTER)
				colLength = sourceColumn.getLength();
			IColumn startColumn = oFTMapping.getTranslationSourceColumn();//get source column from look up table 
			if (startColumn == null)
				throw new CodegenException(RB.getStringResource("FactTableCodegen.NoFromColumn.message.txt"), m_oFTTModel);
			IColumn labelColumn = oFTMapping.getTranslationTargetColumn();
			if (labelColumn == null)
				throw new CodegenException(RB.getStringResource("FactTableCodegen.NoToColumn.message.txt"), m_oFTTModel);
			// The lookup table is taken from the table owning the translation source column;
			// missing columns or table stop code generation with a CodegenException.
			IPhysicalTable lookupTable = (IPhysicalTable)startColumn.getTable();
			if (lookupTable == null)
				throw new CodegenException(RB.getStringResource("FactTableCodegen.NoLookupTable.message.txt"), m_oFTTModel);
			
			String tableName = lookupTable.getFullNameQuotedAsNeeded(codeSegment.getCurrentServer(), false, false, false, "");
			// Doubling each embedded double quote lets the name be placed inside a double-quoted
			// SAS string literal in the open() call.
			String unquotedTableName = tableName.replaceAll("\"", "\"\"");
			String libRef = DBMSNamesUtil.getLibrefPart(tableName);
			tableName = DBMSNamesUtil.getTableNamePart(tableName);
			
			// Each checked exception from generating the lookup table's access code is rethrown as
			// a CodegenException tied to that table.
			try {
				lookupTable.genAccessPath(codeSegment, null);
			}
			catch (MdException oException) {throw new CodegenException(oException, lookupTable);}
			catch (BadLibraryDefinitionException oException) {throw new CodegenException(oException, lookupTable);}
			catch (BadServerDefinitionException oException) {throw new CodegenException(oException, lookupTable);}
			catch (RemoteException oException) {throw new CodegenException(oException, lookupTable);}
			catch (ServerException oException) {throw new CodegenException(oException, lookupTable);}
			
			// The format type follows the lookup columns: a numeric label needs an informat (I) so
			// the result is numeric; otherwise the start column's type gives C or N. For example a
			// character start with numeric label gives I, character to character gives C, and
			// numeric to character gives N.
			String startColumnType = ((startColumn.getType() == BaseColumn.TYPE_CHARACTER) ? CHARACTER : NUMERIC);
			String labelColumnType = ((labelColumn.getType() == BaseColumn.TYPE_CHARACTER) ? CHARACTER : NUMERIC);
			String formatType;
			if (labelColumnType.equals(NUMERIC)) formatType = INFMT;
			else formatType = startColumnType;
			
			String startColumnName = startColumn.getColumnName(false);
			String labelColumnName = labelColumn.getColumnName(false);
			//adding for data requiring double quotes escaping
			String unquotedStartColumnName = startColumnName.replaceAll("\"", "\"\"");
			String unquotedLabelColumnName = labelColumnName.replaceAll("\"", "\"\"");
			
			// For a lookup table needing quoted names, the column and table names become quoted
			// literals. If the segment is not quoting yet, an invalid target column name turns
			// quoting on for the rest of the segment, so later mappings skip this branch;
			// otherwise VALIDVARNAME is set only for this format and reset at the end.
			boolean bLkpNeedQuotes = lookupTable.isQuoted();
			boolean bNeedValidVarnameReset = false;
			if ( bLkpNeedQuotes )
			{
				startColumnName = DBMSNamesUtil.getQuotedString(startColumnName, false);
				labelColumnName = DBMSNamesUtil.getQuotedString(labelColumnName, false);
				tableName = (libRef + '.' + DBMSNamesUtil.getQuotedString(tableName, false));
				
				if (!codeSegment.isQuoting())
				{
					if (isQuotingNeededForTargetColumns(codeSegment, lFactTableRecords))
					{
						codeSegment.setQuoting(true);
						codeSegment.genValidvarnameOptionAny(false);
					}
					else	
					{
						codeSegment.genValidvarnameOptionAny(true);
						bNeedValidVarnameReset = true;
					}
				}
			}
			else
			{
				tableName = libRef + '.' + tableName;
			}
			String originalUnquotedTableName = unquotedTableName;
			// The code generated next opens the lookup table and stores its id, the two column
			// numbers and whether it has any rows in macro variables. It jumps to %error when the
			// table cannot be opened, either column is missing or the table is empty, and only
			// then builds work.etls_fmtData.
			String formatName = "_" + ( String.valueOf(i) ).trim() + "FMT"; //FormatName consists of the mapping number
		
//start of code for creating format
			
			//check that the lookup table and its columns exist
			codeSegment
			.addSectionComment(MessageFormat.format(RB.getStringResource("FactTableCodegen.CreateFormatSection.comment.txt"),
							(Object[]) new String[] { unquotedTableName})
							)
			.addSourceCode("data _null_; \n\n")
			.indent()
			.addSourceCode("dsid = open(\"")
			.addSourceCode(unquotedTableName)
			.addSourceCode("\"); \n")
			.addSourceCode("call symput(\"etls_dsid\", compress(put(dsid, 10.))); \n\n")
			.addSourceCode("if (dsid gt 0) then \n")
			.addSourceCode("do; ")
			.addCommentLine(RB.getStringResource("FactTableCodegen.TableOpened.comment.txt"))
			.addSourceCode(" \n")
			.indent()
			.addSourceCode("varnum = varnum(dsid, \"")
			.addSourceCode(unquotedStartColumnName)
			.addSourceCode("\"); \n")
			.addSourceCode("call symput(\"etls_startVar\", compress(put(varnum, 10.))); \n")
			.addSourceCode("varnum = varnum(dsid, \"")
			.addSourceCode(unquotedLabelColumnName)
			.addSourceCode("\"); \n")
			.addSourceCode("call symput(\"etls_labelVar\", compress(put(varnum, 10.))); \n")
			.addSourceCode("call symput(\"etls_anyRecords\", put(attrn(dsid, \"ANY\"), 1.)); \n")
			.addSourceCode("dsid = close(dsid); \n\n")
			.unIndent()
			.addSourceCode("end; ")
			.addCommentLine(RB.getStringResource("FactTableCodegen.TableOpened.comment.txt"))
			.addSourceCode(" \n")
			.unIndent()
			.addSourceCode("run; \n\n")
			.addSourceCode("%if (&etls_dsid eq 0) %then \n")
			.addSourceCode("%do; \n")
			.indent()
			.genPercentPutStatement(RB.getStringResource("FactTableCodegen.TableNotOpened.comment.sasmacro.notrans"), 
				  "ERROR%QUOTE(:)")
			.addSourceCode("%goto error; \n")
			.unIndent()
			.addSourceCode("%end; \n\n")
			.addSourceCode("%if (&etls_startVar eq 0) %then \n")
			.addSourceCode("%do; \n")
			.indent()
			.genPercentPutStatement(MessageFormat.format(RB.getStringResource("FactTableCodegen.NoStartColumn.sasmacro.notrans"),
							(Object[]) new String[] { unquotedStartColumnName, originalUnquotedTableName}), "ERROR%QUOTE(:)")
			.addSourceCode("%goto error; \n")
			.unIndent()
			.addSourceCode("%end; \n\n")
			.addSourceCode("%if (&etls_labelVar eq 0) %then \n")
			.addSourceCode("%do; \n")
			.indent()
			.genPercentPutStatement(MessageFormat.format(RB.getStringResource("FactTableCodegen.NoLabelColumn.sasmacro.notrans"),
							(Object[]) new String[] { unquotedLabelColumnName, originalUnquotedTableName}), "ERROR%QUOTE(:)")
			.addSourceCode("%goto error; \n")
			.unIndent()
			.addSourceCode("%end; \n\n")
			.addSourceCode("%if (&etls_anyRecords eq 0) %then \n")
			.addSourceCode("%do; \n")
			.indent()
			.genPercentPutStatement(MessageFormat.format(RB.getStringResource("FactTableCodegen.NoRecords.sasmacro.notrans"),
							(Object[]) new String[] { originalUnquotedTableName}), "ERROR%QUOTE(:)")
			.addSourceCode("%goto error; \n")
			.unIndent()
			.addSourceCode("%end; \n\n")
			.addCommentLine(RB.getStringResource("FactTableCodegen.MakeFormat.comment.txt"))
			.addSourceCode("data ")
			.addSourceCode(WORK_FMT_TABLE)
			.addSourceCode(" (keep = fmtName start label type hlo default); \n\n")
			.indent()
			.addSourceCode("length label ");
			// An informat gets a numeric label of 8 bytes; other formats get a $32 label, so
			// longer character surrogate keys would be cut to 32 characters.
			if (formatType.equals(INFMT))
				codeSegment.addSourceCode("8");
			else codeSegment.addSourceCode("$32");	
			codeSegment.addSourceCode("\n")
			.addSourceCode("       start ");
			// start is numeric only for a numeric start under a numeric format; under an informat
			// numeric starts are written as text, matching the conversion below.
			if (startColumnType.equals(NUMERIC) && !formatType.equals(INFMT))
				codeSegment.addSourceCode("8");
			else codeSegment.addSourceCode("$32");
			codeSegment.addSourceCode("; \n\n")
			.addSourceCode("set " + tableName + " end = eof; \n\n");
			
			
			// a numeric start value of an informat is stored as text
			if (startColumnType.equals(NUMERIC) && formatType.equals(INFMT))
			{
				// For example a lookup value of 42 becomes "42" via the 32. format and left(), the
				// same text genCreateFactKey builds from a numeric natural key.
				codeSegment.addSourceCode("start = left(put(").addSourceCode(startColumnName);
				codeSegment.addSourceCode(",32.)); \n");
				
			}
			else
			{
				codeSegment.addSourceCode("start = ").addSourceCode(startColumnName).addSourceCode("; \n");
			}
			
			codeSegment.addSourceCode("label = ").addSourceCode(labelColumnName).addSourceCode("; \n")
			
			.addSourceCode("fmtName = \"")
			.addSourceCode(formatName)
			.addSourceCode("\"; \n")
			.addSourceCode("type = \"")
			.addSourceCode(formatType)
			.addSourceCode("\"; \n")
			.addSourceCode("default = ")
			.addSourceCode(String.valueOf(colLength))
			.addSourceCode("; \n\n")
			.addSourceCode("output; \n\n")
			.addSourceCode("if eof then \n")
			.addSourceCode("do; \n")
			.indent()
			.addSourceCode("start = ");
			// After the last lookup row one extra row is written with hlo = "O" (OTHER), so any
			// unmatched value maps to -1. Its start placeholder only has to match the start
			// column's type.
			if (startColumnType.equals(NUMERIC) && !formatType.equals(INFMT))
			{
				codeSegment.addSourceCode("-9999999");
			}
			else
			{
				codeSegment.addSourceCode("\"-9999999\"");
			}
			codeSegment.addSourceCode("; \n")
			.addSourceCode("hlo = \"O\"; \n");
			// The -1 label is the sentinel genCreateFactKey tests for to detect a missing lookup.
			if (formatType.equals(INFMT))
			{
				codeSegment.addSourceCode("label = -1; \n");
			}
			else
			{
				codeSegment.addSourceCode("label = \"-1\"; \n");
			}
			// After the OTHER row the generated code checks &syserr after each step, with values
			// above 4 jumping to %error. It removes duplicate start values with a nodupkey sort,
			// keeping the first row per key, loads the control table into work formats with PROC
			// FORMAT CNTLIN and deletes the control table.
			codeSegment.addSourceCode("output; \n")
			
			.unIndent()
			.addSourceCode("end; \n\n")
			.unIndent()
			.addSourceCode("run; \n\n")
			.addSourceCode("%if (&syserr gt 4) %then \n")
			.indent()
			.addSourceCode("%goto error; \n\n")
			.unIndent()
			.addCommentLine(RB.getStringResource("FactTableCodegen.DeleteDups.comment.txt"))
			.addSourceCode("proc sort data = ")
			.addSourceCode(WORK_FMT_TABLE)
			.addSourceCode(" nodupkey; \n")
			.indent()
			.addSourceCode("by start; \n")
			.unIndent()
			.addSourceCode("run; \n\n")
			.addSourceCode("%if (&syserr gt 4) %then \n")
			.indent()
			.addSourceCode("%goto error; \n\n")
			.unIndent()
			.addCommentLine(RB.getStringResource("FactTableCodegen.CreateFormat.comment.txt"))
			.addSourceCode("proc format cntlin = ")
			.addSourceCode(WORK_FMT_TABLE)
			.addSourceCode(" library = work; \n")
			.addSourceCode("run; \n\n")
			.addSourceCode("%if (&syserr gt 4) %then \n")
			.indent()
			.addSourceCode("%goto error; \n\n")
			.unIndent()
			.genTableDelete(WORK_FMT_TABLE);
			
				// The reset pairs only with the VALIDVARNAME option set temporarily for this
				// lookup table, not with the case that turned quoting on.
				if (bNeedValidVarnameReset)
				{
					codeSegment.genValidvarnameOptionReset();
				}
		}
	}
	
	
	/**
	 * Returns true at the first non-null target column whose name is not a valid SAS V7 name; null
	 * target columns are skipped, and an empty list gives false.
	 */
	private boolean isQuotingNeededForTargetColumns(ICodeSegment codeSegment, List lFactTableRecords) {
				
		for (int i = 0; i < lFactTableRecords.size(); i ++)
		{
			IFactTableMapping factTableRecord_i = (IFactTableMapping)lFactTableRecords.get(i);
			IColumn targetColumn = factTableRecord_i.getTargetColumn();
			boolean bColumnNameValidSAS = true;
			if ( targetColumn != null )
			{
				bColumnNameValidSAS = targetColumn.isColumnNameValidSASV7();
				
				if ( !bColumnNameValidSAS )
				{
					return true;
				}
			}
		}//end of for.
		
		return false;	
	}
	
	
	
	/**
	 * Creates the "main" code of the data step that creates the surrogate keys and moves any exceptions to the exceptions file
	 */
	private void genCreateFactKey(ICodeSegment codeSegment,
			List lFactTableRecords, String targetDSName, boolean needExceptionTable)
	throws CodegenException , MdException{
		
		// Uses the same index i as genFormats, so mapping i applies the format _<i>FMT that
		// genFormats built for it.
		for (int i = 0; i < lFactTableRecords.size(); i ++){		
			IFactTableMapping factTableRecord_i = (IFactTableMapping)lFactTableRecords.get(i);
			IColumn sourceColumn = factTableRecord_i.getSourceColumn();
			if (sourceColumn == null)
				throw new CodegenException(RB.getStringResource("FactTableCodegen.NoFromColumn.message.txt"), m_oFTTModel);
			// Names for generated code come quoted as the segment needs them; the unquoted names,
			// with embedded double quotes doubled, go inside string literals in the exception
			// rows.
			String sourceColumnName = sourceColumn.getColumnName(codeSegment);
			String unquotedSourceColumnName = sourceColumn.getColumnName(false);
			unquotedSourceColumnName = unquotedSourceColumnName.replaceAll("\"", "\"\"");
			IColumn targetColumn = factTableRecord_i.getTargetColumn();
			if (targetColumn == null)
				throw new CodegenException(RB.getStringResource("FactTableCodegen.NoToColumn.message.txt"), m_oFTTModel);
			String targetColumnName = targetColumn.getColumnName(codeSegment);
			String unquotedTargetColumnName = targetColumn.getColumnName(false);
			unquotedTargetColumnName = unquotedTargetColumnName.replaceAll("\"", "\"\"");
			String action = factTableRecord_i.getAction();
			// With neither move nor abort, the flag stays NONE and the displayed action is the
			// none text.
			String strActionToDisplay = RB.getStringResource("FactTableCodegen.Action.None.txt");
			String actionFlag = NONE;
			if (action.equals(moveAction)) {
				actionFlag = MOVE;
				strActionToDisplay = RB.getStringResource("FactTableCodegen.Action.MoveRowToErrorTable.txt");
			}
			else if (action.equals(abortAction)) {
				actionFlag = ABORT;
				strActionToDisplay =  RB.getStringResource("FactTableCodegen.Action.AbortJob.txt");
			}
			// The type rule matches genFormats but uses this mapping's source and target columns.
			// A character format is referenced with a "$" prefix and a trailing dot, for example
			// $_2FMT. for mapping 2; a numeric target gives _2FMT. used with input().
			String sourceType = ((sourceColumn.getType() == BaseColumn.TYPE_CHARACTER) ? CHARACTER : NUMERIC);
			String targetType = ((targetColumn.getType() == BaseColumn.TYPE_CHARACTER) ? CHARACTER : NUMERIC);
			String formatType;
			if (targetType.equals(NUMERIC)) formatType = INFMT;
			else formatType = sourceType;
			String formatName = "_" + (String.valueOf(i)).trim() + "FMT.";
			if (formatType.equalsIgnoreCase(CHARACTER)) formatName = "$" + formatName;//character formats are prefixed with "$"
			codeSegment.addSectionComment(RB.getStringResource("FactTableCodegen.CreateSurrogateKey.comment.txt"));
			// The natural key is copied into etls_nkValue<i>, with the source length for character
			// keys, and dropped so it never reaches an output table.
			String nkValueName = "etls_nkValue" + String.valueOf(i);
			if (sourceType.equals(CHARACTER)){
				String sourceLength = String.valueOf(sourceColumn.getLength()).trim();
				codeSegment.addSourceCode("length ")
				.addSourceCode(nkValueName)
				.addSourceCode(" $")
				.addSourceCode(sourceLength)
				.addSourceCode("; \n");
			}
			codeSegment.addSourceCode(nkValueName)
			.addSourceCode(" = ")
			.addSourceCode(sourceColumnName)
			.addSourceCode("; \n");
			codeSegment.addSourceCode("drop ")
			.addSourceCode(nkValueName)
			.addSourceCode("; \n\n");
			// An informat yields a number: -1 comes from the OTHER row and a missing value (.) is
			// also treated as a failed lookup.
			if (formatType.equals(INFMT)){
			
				codeSegment.addSourceCode(targetColumnName)
				.addSourceCode(" = input(");
			
				// Numeric keys go through left(put(...,32.)) so they match the text start values
				// genFormats stored for informats.
				if (sourceType.equals(NUMERIC))
				{
					//a numeric value is converted to text before applying the informat
						codeSegment.addSourceCode("left(put(")
						.addSourceCode(nkValueName)
						.addSourceCode(",32.))");
				}
				else
				{
					codeSegment.addSourceCode(nkValueName);
				}
				codeSegment.addSourceCode(", ")
				.addSourceCode(formatName)
				.addSourceCode("); \n\n")
				.addSourceCode("if ((")
				.addSourceCode(targetColumnName)
				.addSourceCode(" eq -1) or \n")
				.addSourceCode("    (")
				.addSourceCode(targetColumnName)
				.addSourceCode(" eq .)) then \n");
								
			}			
			else{
				// put() with the format returns the looked-up key as text, and a "-1" result means
				// the natural key was not found.
				codeSegment
				.addSourceCode(targetColumnName)
				.addSourceCode(" = put(")
				.addSourceCode(nkValueName)
				.addSourceCode(", ")
				.addSourceCode(formatName)
				.addSourceCode("); \n\n")
				.addSourceCode("if (")
				.addSourceCode(targetColumnName)
				.addSourceCode(" eq ");
				if (targetType.equals(NUMERIC))
					codeSegment.addSourceCode("-1");
				else codeSegment.addSourceCode("\"-1\"");
				codeSegment.addSourceCode(") then \n");
			}
			// Inside the block i_excp = 1 marks that at least one lookup failed; being retained,
			// it stays set for the rest of the step.
			codeSegment.addSourceCode("do; ")
			.addCommentLine(RB.getStringResource("FactTableCodegen.UnknownValue.comment.txt"))
			.addSourceCode("\n")
			.indent()
			.addSourceCode("i_excp = 1; \n");
			
			//code to produce the one row of the exception data file
			if (needExceptionTable) {
				// One exceptions row is written per failed lookup, so a row with two unmatched
				// keys produces two exception rows sharing one x_row.
				codeSegment.addSourceCode("\n")
				.addSourceCode("x_naturalKey = \"")
				.addSourceCode(unquotedSourceColumnName)
				.addSourceCode("\"; \n")
				.addSourceCode("x_surrogateKey = \"")
				.addSourceCode(unquotedTargetColumnName)
				.addSourceCode("\"; \n");
				if (sourceType.equals(NUMERIC))
				{
					codeSegment.addSourceCode("x_nkValue = left(put(")
					.addSourceCode(nkValueName)
					.addSourceCode(",32.)); \n");
				}
				else {
					codeSegment.addSourceCode("x_nkValue = ")
					.addSourceCode(nkValueName)
					.addSourceCode("; \n");
				}
				codeSegment
				.addSourceCode("x_action = \"")
				.addSourceCode(strActionToDisplay)
				.addSourceCode("\"; \n")
				.addSourceCode("output ")
				.addSourceCode(WORK_EXCEPTIONS_TABLE)
				.addSourceCode("; \n\n");
			}

			// Move and abort only set flags for the exception handling code generated after this
			// loop; with no action the surrogate key column gets the natural key value itself.
			if (actionFlag.equals(MOVE)) {
				codeSegment
				.addSourceCode("i_move = 1; \n\n");
			}
			else if (actionFlag.equals(ABORT)) {
				codeSegment
				.addSourceCode("i_abort = 1; \n\n");	
			}
			else {
				codeSegment
				.addSourceCode(targetColumnName)
				.addSourceCode(" = ");
				//if target is numeric and source is char, convert char source to numeric
				if (targetType.equals(NUMERIC) && sourceType.equals(CHARACTER))
					codeSegment
					.addSourceCode("input(")
					.addSourceCode(nkValueName)
					.addSourceCode(", ?? 32.)");
				//if target is char and source is numeric, convert numeric source to char
				else if (targetType.equals(CHARACTER) && sourceType.equals(NUMERIC))
					codeSegment
					.addSourceCode("left(put(")
					.addSourceCode(nkValueName)
					.addSourceCode(",32.))");
				else codeSegment //if both are numeric or character
					.addSourceCode(nkValueName);
				codeSegment.addSourceCode("; \n\n");
			}
			// Closes the failed-lookup block opened above.
			codeSegment
			.unIndent()
			.addSourceCode("end; ")
			.addCommentLine(RB.getStringResource("FactTableCodegen.UnknownValue.comment.txt"))
			.addSourceCode("\n");
		}
	}
}
