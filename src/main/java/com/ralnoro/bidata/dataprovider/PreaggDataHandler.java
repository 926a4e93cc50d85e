package com.ralnoro.bidata.dataprovider;

import com.ralnoro.lasr.LASRActionHandler;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRClientInterface;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.LASRGroupBySet;
import com.ralnoro.lasr.LASRMDSummaryOptions;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.LASRTopKOptions;
import com.ralnoro.lasr.Tasks;
import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.lasr.messages.LASRColInfo;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRMDSummaryInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;
import com.ralnoro.lasr.messages.ResponseMessage;
import com.ralnoro.lasr.test.LASRTest;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Intercepts LASR actions before they reach the server and rewrites them so only rows of a
 * pre-aggregated table at the wanted level are read. Returning null lets the original action
 * proceed with the changed options; returning a list replaces its result.
 */
public class PreaggDataHandler
  implements LASRActionHandler {
	private static final String PROPERTY_AUTHORIZATION_SERVICE="com.ralnoro.lasr.authorization.service.AuthorizationService";
	private static final String PROPERTY_PHYSICAL_TABLE_INTERFACE="com.ralnoro.services.information.metadata.PhysicalTableInterface";
	private static final String PROPERTY_METADATA_EXTENDED_ATTRIBUTE="MetadataExtendedAttributeMap";
	private static final String PROPERTY_CLASSVARS_EXTENDED_ATTRIBUTE="classvars";
	/**
	 * Marker set on the options on the first pass; a nested call carrying it returns null at once,
	 * so requests this handler issues itself are not rewritten again.
	 */
	private static final String NESTED_ACTION="NESTED_ACTION";
	private static final String AND_OPERATOR= " AND ";
	/**
	 * Rows holding an aggregate carry "._" in numeric columns and '+' in character columns. "="
	 * selects those aggregate rows and "<>" selects the detail rows.
	 */
	private static final String AGGREGATE_NUMERIC_EQUAL = "= ._";
	private static final String AGGREGATE_NUMERIC_NOTEQUAL = "<> ._";
	private static final String AGGREGATE_CHAR_EQUAL = "= '+'";
	private static final String AGGREGATE_CHAR_NOTEQUAL = "<> '+'";

	@Override
	public List<? extends ResponseMessage> handleAction(LASRClientInterface client,
			int task, String tableName, LASRActionOptions options)
					throws LASRException, IOException {
		// If it's okay to process this action...
		if (options.getAttribute(NESTED_ACTION) != null){
			// If this is not the first time through this handler,
			//  then leave now.
			return null;
		}
		
		// Mark that we've already been through the handler.
		//  We do this to prevent nested calls.
		options.setAttribute(NESTED_ACTION, NESTED_ACTION);

		String taskName="";
		String timestamp = new Date().toString();
		if(task==Tasks.TASK_SUMMARY.ordinal())
			taskName="SUMMARY";
		else if(task==Tasks.TASK_TABLEINFO.ordinal())
			taskName="TABLEINFO";
		else if(task==Tasks.TASK_FREQUENCY.ordinal())
			taskName="FREQUENCY";
		else if(task==Tasks.TASK_COLUMNINFO.ordinal())
			taskName="COLUMNINFO";
		else if(task==Tasks.TASK_FETCHROWS.ordinal())
			taskName="FETCHROWS";
		else if(task==Tasks.TASK_NUMROWS.ordinal())
			taskName="NUMROWS";
		else if(task==Tasks.TASK_DISTINCT_VALUES.ordinal())
			taskName="DISTINCT_VALUES";
		else if(task==Tasks.TASK_DISTINCT_COUNT.ordinal())
			taskName="DISTINCT_COUNT";
		else if(task==Tasks.TASK_MDSUMMARY.ordinal())
			taskName="MDSUMMARY";
		else if(task==Tasks.TASK_CROSSTAB.ordinal())
			taskName="CROSSTAB";
		else if(task==Tasks.TASK_SERVERINFO.ordinal())
			taskName="SERVERINFO";
		else if(task==Tasks.TASK_SERVERVERSION.ordinal())
			taskName="SERVERVERSION";
		else if(task==Tasks.TASK_TOPK.ordinal()) {
			taskName="TOPK";
			
			// TOPK returns before the logging below, so its request is never written out as test
			// commands.
			LASRTopKOptions o = (LASRTopKOptions)options;
			
			// Modify the where clause to exclude "missing" values...
			String whereClause = augmentWhereClause(client, tableName, o.getVarNames(), o.getWhereClause(), options);
			
			// An empty result means no condition applies, and the where clause is left untouched.
			if(whereClause.length()>0) {
				System.out.println("Augmented TOPK where clause: "+whereClause);
				o.setWhereClause(whereClause);
			}
			
			return null;
		}
		// Logging only; any failure while generating the command text is swallowed so the action
		// still runs.
		try{
			if(taskName.length()>0) {
				String s = LASRTest.generateTestCommands(taskName, tableName, options, true, true);
				System.out.println("PreaggDataHandler "+timestamp+" "+s);
			}
			else {
				System.out.println("PreaggDataHandler "+timestamp+" table="+tableName+" action="+task);
			}
		}
		catch(Exception e){}

		if(task==Tasks.TASK_SUMMARY.ordinal()) {
			return handleSummary(client, task, tableName, options);
		}

		if(task==Tasks.TASK_FETCHROWS.ordinal()) {
			return handleFetchRows(client, task, tableName, options);
		}

		if(task==Tasks.TASK_MDSUMMARY.ordinal()) {
			return handleMDSummary(client, task, tableName, options);
		}
		
		if(task==Tasks.TASK_DISTINCT_COUNT.ordinal()) {
			return handleDistinctCount(client, task, tableName, options);
		}
		
		// NUMROWS counts only the rows where every class variable holds a real value, not the
		// aggregate marker.
		if(task == Tasks.TASK_NUMROWS.ordinal()) {
			// we'll run the numRows action, but first we need to update the where clause to exclude "non-preaggregated" data.
			//  To do that, we need to know all the columns in the table, and which are class vars.

			LASRActionOptions cio = new LASRActionOptions();
			cio.setSignature(grantAccess(tableName, client, Tasks.TASK_COLUMNINFO));

			Set<String> classVariableNames=getClassVariableNames(client, tableName);
			Map<String,String> tempColumnNamesMap = getTempColumnNamesMapping(options.getTempComputedColumnNames(), options.getTempComputedColumnExpression(), classVariableNames);

			LASRColInfo[] colInfos=client.getColumnInfo(tableName, cio);
			Set<String> charColumnNames=new HashSet<String>();
			Set<String> numericColumnNames=new HashSet<String>();
			for(LASRColInfo colInfo : colInfos){
				String columnName = colInfo.getName();
				
				// If the col is a character type...
				if(colInfo.getSasType()==2){
					// If there are no classvars or it is a classvar...
					if(classVariableNames.size()==0 || classVariableNames.contains(columnName)){
						// add it to list
						charColumnNames.add(columnName);
					}
				}
				else{
					// If the col is a classvar...
					if(classVariableNames.contains(columnName))
						numericColumnNames.add(columnName);
					else{
						// If the column name is a temporary name
						String classVariableName=tempColumnNamesMap.get(columnName);
						// A numeric temporary column stands for the class variable its expression
						// references, so the condition is written against that class variable.
						if(classVariableName!=null)
							numericColumnNames.add(classVariableName);
					}
				}
			}

			// All the char vars and all the numeric vars become a part of the where clause,
			// every condition ANDed with the others.
			int numColumns=charColumnNames.size()+numericColumnNames.size();
			
			// In our where clause, all the fields are quoted meaning we need
			//  at least 5 characters per field.
			StringBuffer whereClause=new StringBuffer(numColumns*50);
			if(options.getWhereClause() != null && options.getWhereClause().length()>0)
				whereClause.append('(').append(options.getWhereClause()).append(')');

			// With no eligible columns the where clause is only the clause the caller set, if any.
			if(charColumnNames.size()>0){
				if(whereClause.length()>0)
					whereClause.append(AND_OPERATOR);
				whereClause.append(getPartialClause(charColumnNames, AGGREGATE_CHAR_NOTEQUAL));
			}
			
			if(numericColumnNames.size()>0){
				if(whereClause.length()>0)
					whereClause.append(AND_OPERATOR);
				whereClause.append(getPartialClause(numericColumnNames, AGGREGATE_NUMERIC_NOTEQUAL));
			}

			// Add the where clause to the options
			options.setWhereClause(whereClause.toString());
			System.out.println("Augmented where clause for numrows: "+whereClause);
		}
		return null;
	}
	
	/**
	 * Returns null when the table has no physical table or authorization service attribute, and
	 * the sub-request then goes out without a signature.
	 */
	private byte[] grantAccess(String tableName, LASRClientInterface client, Tasks task){
		PhysicalTableInterface pti = (PhysicalTableInterface)client.getAttribute(tableName, PROPERTY_PHYSICAL_TABLE_INTERFACE);
		AuthorizationService as = (AuthorizationService)client.getAttribute(tableName, PROPERTY_AUTHORIZATION_SERVICE);
		if(pti != null && as != null){
		    byte[] sig = as.grantAccess(pti, task, "");
		    return sig;
		}
		return null;
	}
	private List<? extends ResponseMessage> handleDistinctCount(
			LASRClientInterface client, int task, String tableName,
			LASRActionOptions options) throws LASRException, IOException {
		LASRDistinctCountOptions o = (LASRDistinctCountOptions)options;
		
		// Modify the where clause to exclude "missing" values...
		String whereClause = augmentWhereClause(client, tableName, o.getVarNames(), o.getWhereClause(), options);
		
		if(whereClause.length()>0) {
			System.out.println("Augmented DISTINCT_COUNT where clause: "+whereClause);
			o.setWhereClause(whereClause);
		}
		
		return null;
	}

	/**
	 * Answers SUMMARY from stored aggregate rows with a single FETCHROWS instead of running the
	 * summary. Grouped class variables must hold real values; ungrouped ones must hold the
	 * aggregate marker, so each group matches one pre-summed row.
	 */
	private List<? extends ResponseMessage> handleSummary(
			LASRClientInterface client, int task, String tableName,
			LASRActionOptions options) throws LASRException, IOException {
		LASRSummaryOptions summaryOptions=(LASRSummaryOptions)options;
		LASRFetchOptions o = new LASRFetchOptions();
		o.setFrom(0L);
		// Fetches rows 0 through the summary's maximum response count.
		o.setTo(summaryOptions.getMaxResponseCount());
		o.setTempComputedColumnExpression(options.getTempComputedColumnExpression());
		o.setTempComputedColumnNames(options.getTempComputedColumnNames());
		o.setFormatNames(options.getFormatNames());
		o.setSortOrder(options.getSortOrder());
		o.setOrderByVarNames(options.getOrderByVarNames());
		o.setOrderByFormatNames(options.getOrderByFormatNames());
		
		if(summaryOptions.getVarNamesAsList()!=null) {
			// If there are both variable names and group by var names...
			List<String> varNames = summaryOptions.getVarNamesAsList();
			// This adds to the list returned by getVarNamesAsList; whether that changes the
			// summary options depends on whether that list is a copy.
			if(summaryOptions.getGroupByVarNamesAsList()!=null)
				// Add the group by var names to the list of var names
				varNames.addAll(summaryOptions.getGroupByVarNamesAsList());
			
			// Store the list of variable names
			o.setVarNames(varNames);
		}
		
		// Get the column info
		LASRActionOptions cio = new LASRActionOptions();
		cio.setSignature(grantAccess(tableName, client, Tasks.TASK_COLUMNINFO));

		// Start with a where clause that was provided--if any...
		StringBuffer whereClause = new StringBuffer();
		if(summaryOptions.getWhereClause() != null)
			whereClause.append(summaryOptions.getWhereClause());

		// Find the class var names and temp column name mappings
		Set<String> classVariableNames=getClassVariableNames(client, tableName);
		Map<String,String> tempColumnNamesMap = getTempColumnNamesMapping(summaryOptions.getTempComputedColumnNames(), summaryOptions.getTempComputedColumnExpression(), classVariableNames);

		// Store the group Names
		Set<String> groupByNames = new HashSet<String>();
		if(summaryOptions.getGroupByVarNames() != null) {
			for(String columnName : summaryOptions.getGroupByVarNames()){
				if(classVariableNames.contains(columnName))
					// If the column is a classvar, then group by it
					groupByNames.add(columnName);
				else{
					// Otherwise, find the name of the temporary column and group by that
					String classVariableName=tempColumnNamesMap.get(columnName);
					if(classVariableName!=null)
						groupByNames.add(classVariableName);
				}
			}
		}

		// Sort the columns that are not already referenced in the provided where clause
		// into group by and non-group by, character and numeric sets.
		Set<String> groupByCharNames = new HashSet<String>();
		Set<String> groupByNumericNames = new HashSet<String>();
		Set<String> nonGroupByCharNames = new HashSet<String>();
		Set<String> nonGroupByNumericNames = new HashSet<String>();

		LASRColInfo[] colInfos=client.getColumnInfo(tableName, cio);
		for(LASRColInfo colInfo : colInfos){
			String columnName = colInfo.getName();
			
			String quotedColumnName=getQuotedColumnName(columnName);
			// A column already named in the caller's clause, in the 'name'n form, keeps the
			// caller's condition and gets no extra one.
			if(whereClause.indexOf(quotedColumnName)<0){
				// If the group by names contains the column name...
				if(groupByNames.contains(columnName)){
					// If the col is a character type...
					if(colInfo.getSasType()==2){
						// If there are no classvars or it is a classvar...
						if(classVariableNames.size()==0 || classVariableNames.contains(columnName))
							groupByCharNames.add(columnName);
					}
					else{
						// If the col is a classvar...
						if(classVariableNames.contains(columnName))
							groupByNumericNames.add(columnName);
					}
				}
				else{
					// If the col is a character type...
					if(colInfo.getSasType()==2){
						// If there are no classvars or it is a classvar...
						if(classVariableNames.size()==0 || classVariableNames.contains(columnName)){
							nonGroupByCharNames.add(columnName);
						}
					}
					else{
						// If the col is a classvar...
						if(classVariableNames.contains(columnName)){
							nonGroupByNumericNames.add(columnName);
						}
					}
				}
			}
		}
		
		// The order is grouped character, grouped numeric, ungrouped character, ungrouped numeric.
		// Every part is ANDed, so the order changes only the text.
		if(groupByCharNames.size()>0){
			if(whereClause.length()>0)
				whereClause.append(AND_OPERATOR);
			whereClause.append(getPartialClause(groupByCharNames, AGGREGATE_CHAR_NOTEQUAL));
		}
	
		if(groupByNumericNames.size()>0){
			if(whereClause.length()>0)
				whereClause.append(AND_OPERATOR);
			whereClause.append(getPartialClause(groupByNumericNames, AGGREGATE_NUMERIC_NOTEQUAL));
		}

		if(nonGroupByCharNames.size()>0){
			if(whereClause.length()>0)
				whereClause.append(AND_OPERATOR);
			whereClause.append(getPartialClause(nonGroupByCharNames, AGGREGATE_CHAR_EQUAL));
		}
	
		if(nonGroupByNumericNames.size()>0){
			if(whereClause.length()>0)
				whereClause.append(AND_OPERATOR);
			whereClause.append(getPartialClause(nonGroupByNumericNames, AGGREGATE_NUMERIC_EQUAL));
		}

		if(whereClause.length()>0){
			System.out.println("Generated FETCHROWS where clause: "+whereClause);
			o.setWhereClause(whereClause.toString());
		}

		// Actually fetch the rows
		o.setSignature(grantAccess(tableName, client, Tasks.TASK_FETCHROWS));
		LASRFetchInfo rows = client.fetchRows(tableName, o);

		System.out.println("Received LASRFetchInfo.getNrows()="+rows.getNrows());
		System.out.println("Received LASRFetchInfo.getVarNames().length="+rows.getVarNames().length);
		
		List<ResponseMessage> l = new ArrayList<ResponseMessage>();

		// One LASRVarInfo per row and requested variable. The stored cell fills Sum, N counts the
		// one row, and the group values are read as strings from the group-by columns.
		for(int row=0; row<rows.getNrows(); row++){
			for(String name : summaryOptions.getVarNames()) {
				int col = rows.getColumn(name);
				LASRVarInfo vi = new LASRVarInfo();
				vi.setSum(rows.getDoubleAt(row, col));
				vi.setN(1);
				List<String> names = new ArrayList<String>();
				if(summaryOptions.getGroupByVarNames() != null) {
					for(String colName : summaryOptions.getGroupByVarNames()) {
						int groupByCol = rows.getColumn(colName);
						String groupByName=rows.getStringAt(row, groupByCol);
						names.add(groupByName);
					}
				}
				String[] groupByNamesArray = names.toArray(new String[names.size()]);
				vi.setGroupByNames(groupByNamesArray);
				vi.setName(name);
				l.add(vi);
			}
		}
		return l;
	}

	private List<? extends ResponseMessage> handleFetchRows(
			LASRClientInterface client, int task, String tableName,
			LASRActionOptions options) throws LASRException, IOException {
		LASRFetchOptions o = (LASRFetchOptions)options;
		
		// Get the column info
		LASRActionOptions cio = new LASRActionOptions();
		cio.setSignature(grantAccess(tableName, client, Tasks.TASK_COLUMNINFO));
		
		// Modify the where clause to exclude "missing" values...
		String whereClause = augmentWhereClause(client, tableName, o.getVarNames(), options.getWhereClause(), options);
		if(whereClause.length()>0) {
			System.out.println("Augmented FETCHROWS where clause: "+whereClause);
			o.setWhereClause(whereClause);
		}
		return null;
	}
	
	/**
	 * Returns the caller's clause extended with marker exclusions, or "" when there is no clause
	 * and nothing to add. Temporary column names in varNames are first replaced by their class
	 * variable.
	 */
	private String augmentWhereClause(LASRClientInterface client, String tableName, String[] varNames, String whereClause, LASRActionOptions options) throws IOException,
			LASRException {
		// Get the column info
		LASRActionOptions cio = new LASRActionOptions();
		cio.setSignature(grantAccess(tableName, client, Tasks.TASK_COLUMNINFO));

		// Find the class var names and temp column name mappings
		Set<String> classVariableNames=getClassVariableNames(client, tableName);
		Map<String,String> tempColumnNamesMap = getTempColumnNamesMapping(options.getTempComputedColumnNames(), options.getTempComputedColumnExpression(), classVariableNames);
		
		LASRColInfo[] colInfos=client.getColumnInfo(tableName, cio);
		Set<String> charColumnNames=new HashSet<String>();
		Set<String> numericColumnNames=new HashSet<String>();
		for(LASRColInfo colInfo : colInfos){
			String columnName = colInfo.getName();
			
			// If the col is a character type...
			if(colInfo.getSasType()==2){
				// If there are no classvars or it is a classvar...
				if(classVariableNames.size()==0 || classVariableNames.contains(columnName))
					charColumnNames.add(columnName);
			}
			else{
				// If the col is a classvar...
				if(classVariableNames.contains(columnName))
					numericColumnNames.add(columnName);
				else{
					// Otherwise, check if this is a temporary name
					String classVariableName=tempColumnNamesMap.get(columnName);
					if(classVariableName!=null)
						numericColumnNames.add(classVariableName);
				}
			}
		}

		// Start with a where clause that was provided--if any...
		StringBuffer returnWhereClause = new StringBuffer();
		if(whereClause != null)
			returnWhereClause.append(whereClause);

		if(varNames != null){
			// The requested char vars and numeric vars not yet referenced in the
			// where clause become a part of it, every condition ANDed with the others.
			Set<String> charVarNames=new HashSet<String>();
			Set<String> numericVarNames=new HashSet<String>();
			
			for(String columnName : varNames){
				String classVariableName=tempColumnNamesMap.get(columnName);
				if(classVariableName!=null)
					columnName=classVariableName;
				
				String quotedColumnName=getQuotedColumnName(columnName);
				if(returnWhereClause.indexOf(quotedColumnName)<0){
					if(charColumnNames.contains(columnName))
						charVarNames.add(columnName);
					else if(numericColumnNames.contains(columnName))
						numericVarNames.add(columnName);
				}
			}
				
			if(charVarNames.size()>0){
				if(returnWhereClause.length()>0)
					returnWhereClause.append(AND_OPERATOR);
				returnWhereClause.append(getPartialClause(charVarNames, AGGREGATE_CHAR_NOTEQUAL));
			}
			
			if(numericVarNames.size()>0){
				if(returnWhereClause.length()>0)
					returnWhereClause.append(AND_OPERATOR);
				returnWhereClause.append(getPartialClause(numericVarNames, AGGREGATE_NUMERIC_NOTEQUAL));
			}
		}
		
		return returnWhereClause.toString();
	}
	
	private List<? extends ResponseMessage> handleMDSummary(
			LASRClientInterface client, int task, String tableName,
			LASRActionOptions options) throws LASRException, IOException {
		LASRMDSummaryOptions o = (LASRMDSummaryOptions)options;

		List<ResponseMessage> l = new ArrayList<ResponseMessage>();
		// Runs one plain summary per group-by set. Each call passes back through handleAction but
		// stops at the nested marker, so it is not rewritten.
		for(LASRGroupBySet group : o.getGroupBySets()){
			LASRSummaryOptions summaryOptions = new LASRSummaryOptions();
			summaryOptions.setMaxResponseCount(o.getMaxResponseCount());
			summaryOptions.setLimit(o.getLimit());
			summaryOptions.setFlags(o.getFlags());
			summaryOptions.setFlags2(o.getFlags2());
			summaryOptions.setWhereClause(group.getWhereClause());
			summaryOptions.setVarNames(o.getVarNames());
			summaryOptions.setGroupByVarNames(group.getGroupByVarNames());
			summaryOptions.setGroupByFormatNames(group.getGroupByFormatNames());
			summaryOptions.setOrderByVarNames(o.getOrderByVarNames());
			summaryOptions.setOrderByFormatNames(o.getOrderByFormatNames());
			summaryOptions.setSortOrder(o.getSortOrder());
			summaryOptions.setTempComputedColumnExpression(o.getTempComputedColumnExpression());
			summaryOptions.setTempComputedColumnNames(o.getTempComputedColumnNames());
			
			LASRVarInfo[] rows = client.getSummary(tableName, summaryOptions);

			LASRMDSummaryInfo msi = new LASRMDSummaryInfo();
			msi.setVarInfo(rows);
			msi.setActualResponseCount(rows.length);
			msi.setGroupByVarNames(group.getGroupByVarNames());
			l.add(msi);
		}
		return l;
	}

	/**
	 * Class variables come from the table's metadata attribute "classvars" as a
	 * single-space-separated list. Consecutive spaces would add an empty name. With no attribute
	 * the set is empty.
	 */
	private Set<String> getClassVariableNames(LASRClientInterface client,
			String tableName) {
		Set<String> classVariableNames=new HashSet<String>();
		Map<String, String> attributes = (Map<String, String>)client.getAttribute(tableName, PROPERTY_METADATA_EXTENDED_ATTRIBUTE);
		if(attributes != null) {
			String classvars=attributes.get(PROPERTY_CLASSVARS_EXTENDED_ATTRIBUTE);
			if(classvars != null) {
				String[] classVariables=classvars.split(" ");
				for(int i=0; i<classVariables.length; i++)
					classVariableNames.add(classVariables[i]);
			}
		}
		return classVariableNames;
	}

	/**
	 * Maps each temporary column to the first class variable whose quoted name appears in its
	 * expression, for example 'Region'. Expressions are split on newlines and must match
	 * tempColumnNames one to one. Fewer lines than names throws ArrayIndexOutOfBoundsException.
	 * Set iteration order decides the match when an expression names several class variables.
	 */
	private Map<String, String> getTempColumnNamesMapping(String[] tempColumnNames, String tempExpressions, Set<String> classVariableNames) {
		Map<String, String> columnNamesMapping=new HashMap<String, String>();
		
		if(tempColumnNames!=null && tempColumnNames.length>0){
			String[] tempExpressionsArray = tempExpressions.split("\n");
			for(int i=0;i<tempColumnNames.length; i++){
				String tempExpression=tempExpressionsArray[i];
				for(String classVariableName : classVariableNames){
					String name="\'"+classVariableName+"\'";
					if(tempExpression.contains(name)){
						columnNamesMapping.put(tempColumnNames[i], classVariableName);
						break;
					}
				}
			}
		}
		return columnNamesMapping;
	}
	
	/**
	 * Produces the SAS name literal form, for example Region becomes 'Region'n. Embedded quotes
	 * are not escaped.
	 */
	private String getQuotedColumnName(String columnName){
		StringBuffer qutoedColummName = new StringBuffer(40);
		qutoedColummName.append("\'");
		qutoedColummName.append(columnName);
		qutoedColummName.append("\'n");
		return qutoedColummName.toString();
	}
	
	/**
	 * Builds "('a'n op) AND ('b'n op)" for every name. An empty set gives "", so callers check the
	 * size first.
	 */
	private String getPartialClause(Set<String> columnNames, String operation){
		StringBuffer partialClause = new StringBuffer(columnNames.size()*50);

		for(String columnName : columnNames){
			if(partialClause.length()>0)
				partialClause.append(AND_OPERATOR);
			partialClause.append('(');
			partialClause.append(getQuotedColumnName(columnName));
			partialClause.append(' ');
			partialClause.append(operation);
			partialClause.append(')');
		}
		return partialClause.toString();
	}
}
