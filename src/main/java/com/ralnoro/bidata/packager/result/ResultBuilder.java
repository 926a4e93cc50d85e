/*
 * Converts a package result into a Result model for a report. buildRomResult is the entry point:
 * it stamps a generation date, then copies messages, presentations, metadata, row counts
 * (setupData) and status (setupStatusForResult). It then hands off to either the flattened
 * multidimensional builder or the relational builder, chosen by result type, and finally copies
 * the prompt parameters. Each builder makes two passes over the data items: the first defines
 * variables (hierarchies with levels and measures, or numeric and string variables), and the
 * second builds column descriptors keyed by output position. Both sides name columns through
 * getColumnNameBasedOnPosition, so a variable's column name matches the descriptor built for the
 * same position. All methods are static and work only on their arguments.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.packager.PackageResultDataItem;
import com.ralnoro.bidata.packager.PackageResultHierarchy;
import com.ralnoro.bidata.packager.PackageResultInterface;
import com.ralnoro.bidata.packager.PackageResultLevel;
import com.ralnoro.bidata.packager.PackageResultMeasure;
import com.ralnoro.bidata.packager.PackageResultMessage;
import com.ralnoro.bidata.packager.PackageResultMessageParameter;
import com.ralnoro.bidata.packager.PackageResultNumericVariable;
import com.ralnoro.bidata.packager.PackageResultPresentation;
import com.ralnoro.bidata.packager.PackageResultStringVariable;
import com.ralnoro.bidata.packager.PackageResultVariable;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.data.result.AbstractRelationalVariable;
import com.ralnoro.bireport.models.data.result.AbstractResultColumn;
import com.ralnoro.bireport.models.data.result.Columns;
import com.ralnoro.bireport.models.data.result.ConstantLevel;
import com.ralnoro.bireport.models.data.result.Data;
import com.ralnoro.bireport.models.data.result.DataColumn;
import com.ralnoro.bireport.models.data.result.Date;
import com.ralnoro.bireport.models.data.result.DrillLevel;
import com.ralnoro.bireport.models.data.result.Hierarchy;
import com.ralnoro.bireport.models.data.result.Level;
import com.ralnoro.bireport.models.data.result.Measure;
import com.ralnoro.bireport.models.data.result.NumericAggregations;
import com.ralnoro.bireport.models.data.result.NumericColumn;
import com.ralnoro.bireport.models.data.result.NumericVariable;
import com.ralnoro.bireport.models.data.result.OlapVariables;
import com.ralnoro.bireport.models.data.result.Parameter;
import com.ralnoro.bireport.models.data.result.Parameters;
import com.ralnoro.bireport.models.data.result.Presentation;
import com.ralnoro.bireport.models.data.result.Presentations;
import com.ralnoro.bireport.models.data.result.Result;
import com.ralnoro.bireport.models.data.result.StringColumn;
import com.ralnoro.bireport.models.data.result.StringVariable;
import com.ralnoro.bireport.models.data.result.Variables;
import com.ralnoro.bireport.models.data.result.message.Message;
import com.ralnoro.bireport.models.data.result.message.MessageParameter;
import com.ralnoro.bireport.models.data.result.message.MessageParameters;
import com.ralnoro.bireport.models.data.result.message.MessageText;
import com.ralnoro.bireport.models.data.result.message.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ResultBuilder {

	private static String COMMA = ",";
	private static String NEW_LINE = "\\n";
	private static String QUOTE = "\"";
	
	private static String NUMERIC_MISSING_SYMBOL = ".";
	private static String STRING_MISSING_SYMBOL = " ";
	private static String ROLLED_UP_SYMBOL = "";
	private static String OTHER_SYMBOL = "~O";
	
	private static String STRING_INDEX_MISSING_SYMBOL = "-1";
	private static String STRING_INDEX_ROLLED_UP_SYMBOL = "-100";
	private static String STRING_INDEX_OTHER_SYMBOL = "-99";
	
	/**
	 * Copies the mode and label of each non-null presentation of the package result into a new
	 * Presentation. A null package result, a null list, or a list holding only nulls gives an
	 * empty list, which makes the method return null rather than an empty Presentations.
	 */
	static Presentations getPresentations(PackageResultInterface packageResult) {
		
		Presentations presentations = null;
		List<Presentation> presentationList = new ArrayList<Presentation>();
		if (packageResult != null) {
			List<PackageResultPresentation> packageResultPresentationList = packageResult.getPresentationList();
			if (packageResultPresentationList != null) {
				for (PackageResultPresentation packageResultPresentation : packageResultPresentationList) {
					if (packageResultPresentation != null) {
						String mode = packageResultPresentation.getMode();
						String label = packageResultPresentation.getLabel();
						Presentation presentation = new Presentation();
						presentation.setMode(mode);
						presentation.setLabel(label);
						presentationList.add(presentation);
					}
				}
			}
		}
		
		// Returning null instead of an empty container lets the caller skip setPresentations
		// altogether, so the result carries no presentations element.
		if (presentationList.size() > 0) {

			presentations = new Presentations();
			presentations.setPresentationList(presentationList);
		}
		
		
		return presentations;
	}

	
	/**
	 * Same copy as the package-level overload, but reads the presentations attached to one
	 * variable. The relational builder uses it per numeric or string variable and stores the
	 * return value directly, so a variable with no presentations ends up with null.
	 */
	static Presentations getPresentations(PackageResultVariable resultVariable) {
		
		Presentations presentations = null;
		List<Presentation> presentationList = new ArrayList<Presentation>();
		if (resultVariable != null) {
			List<PackageResultPresentation> packageResultPresentationList = resultVariable.getPresentationList();
			if (packageResultPresentationList != null) {
				for (PackageResultPresentation packageResultPresentation : packageResultPresentationList) {
					if (packageResultPresentation != null) {
						String mode = packageResultPresentation.getMode();
						String label = packageResultPresentation.getLabel();
						Presentation presentation = new Presentation();
						presentation.setMode(mode);
						presentation.setLabel(label);
						presentationList.add(presentation);
					}
				}
			}
		}
		
		if (presentationList.size() > 0) {

			presentations = new Presentations();
			presentations.setPresentationList(presentationList);
		}
		
		
		return presentations;
	}
	
	/**
	 * The package result must be non-null: getMessages and getPresentations accept null, but the
	 * dataLevel line and everything after it dereference it. Order matters: setupData and
	 * setupStatusForResult fill the Result first, and then one of the two builders adds variables
	 * and columns.
	 */
	public static Result buildRomResult(PackageResultInterface packageResult) {
		
		Result result = new Result();
		
		Date date = new Date();
		date.setGenerated(new java.util.Date());
		result.setDate(date);
		
		// Messages and presentations are attached only when non-null, because both helpers return
		// null when there is nothing to copy.
		Messages messages = getMessages(packageResult);
		if (messages != null) {
			result.setMessages(messages);
		}
		
		Presentations presentations = getPresentations(packageResult);
		if (presentations != null) {
			result.setPresentations(presentations);
		}
		
		// The type set here stays final only for the flattened multidimensional branch;
		// buildRelationalResult replaces it with "relational" for every other type, and also sets
		// the data locale and export flag a second time.
		result.setDataLevel(packageResult.getDataLevel());

		String resultType = packageResult.getResultType();
		result.setType(resultType);
		Locale dataSourceLocale = packageResult.getDataSourceLocale();
		if(dataSourceLocale!=null) {
			result.setDataLocale(dataSourceLocale.toString());	
		}
		result.setSupportsExportDetail(packageResult.getSupportsExportDetail());
		result.setLabel(packageResult.getLabel());
		// Fills row counts and grand-total and layout data before the type-specific builders run;
		// those builders do not touch the Data object.
		ResultBuilder.setupData(result, packageResult);
		ResultBuilder.setupStatusForResult(result, packageResult);
		// Any type other than exactly "flattenedMultidimensional", including null, takes the
		// relational path, because the constant is on the left of equals.
		if ("flattenedMultidimensional".equals(resultType)) {
			ResultBuilder.buildFlattenedMultidimensionalResult(result, packageResult);
		}
		else {
			ResultBuilder.buildRelationalResult(result, packageResult);
		}
		
		//Adding the prompting parameters of the package result to the result
		if(packageResult.getExpressionParameterList().size()>0){
			// A Parameters container is created only when there is at least one expression
			// parameter. The list itself must be non-null, since its size is read without a check.
			// Each Parameter is linked to the container both ways, through setParent and add.
			Parameters parameters = new Parameters();
			parameters.setParent(result);
			result.setParameters(parameters);
			for (ExpressionParameterInterface param : packageResult.getExpressionParameterList()) {
				
				// The value stored is the parameter's expression form passed through
				// StringUtil.unencodeSingleQuoteString; the prompt comes from the parameter name
				// and the data type from its type.
				String paramValue = StringUtil.unencodeSingleQuoteString(param.getValueAsExpression());
				
				//Creating parameter object
				Parameter parameter = new Parameter();
				parameter.setContainedValue(paramValue);
				parameter.setPrompt(param.getName());
				parameter.setDataType(param.getType());
				
				//Adding Parameters to Result
				parameter.setParent(parameters);
				parameters.add(parameter);
			}
			
			
		}
		
		return result;
		
	}

	
	/**
	 * Builds the Data block. The layout is whatever getDataModel returns, and the grand-total flag
	 * comes from hasGrandTotal.
	 */
	public static void setupData(Result result, PackageResultInterface packageResult) {
		
		Data data = new Data();
		String dataLayout = "minimal";
		dataLayout = packageResult.getDataModel();
		data.setGrandTotal(packageResult.hasGrandTotal());
		data.setDataLayout(dataLayout);
		// Without a data object, the row count stays 0 and no available row count is set at all,
		// so that field keeps the Data default rather than an explicit zero.
		int rowCount = 0;
		long availableRowCount = 0;
		if(packageResult.getData()!=null){
			rowCount = packageResult.getData().getRowCount();
			availableRowCount = packageResult.getData().getAvailableRowCount();
			data.setAvailableRowCount(availableRowCount);			
		}
		
		
		data.setRowCount(rowCount);
		
		result.setData(data);
		
	}

	
	//Method to build a multidimensional result based on the information found in the PackageResult object
	public static void buildFlattenedMultidimensionalResult(Result result, PackageResultInterface packageResult) {

		// The data source locale read below is not used in this method; the locale was already set
		// by buildRomResult.
		OlapVariables variables = new OlapVariables();
		result.setOlapVariables(variables);
		Locale dataSourceLocale = packageResult.getDataSourceLocale();
		result.setReference(packageResult.getName());
		result.setConsumerDataModel(packageResult.getConsumerDataModel());

		// Fill out data definitions
		int variableCount = packageResult.getDataItemCount();
		// First pass: each data item becomes a variable definition. A hierarchy yields a Hierarchy
		// with one level per depth. Both PackageResultMeasure and PackageResultNumericVariable
		// yield a Measure. Items of any other kind are skipped here.
		for(int variableIndex=0; variableIndex < variableCount; variableIndex++){
			PackageResultDataItem packageDataItem = packageResult.getDataItem(variableIndex);
			// The checks are separate ifs rather than else-ifs, so an item that is an instance of
			// more than one of these types would add one variable per matching type.
			if (packageDataItem instanceof PackageResultHierarchy) {
				Hierarchy hierarchy = new Hierarchy();
				variables.add(hierarchy);
				PackageResultHierarchy packageResultHierarchy = (PackageResultHierarchy) packageDataItem;
				hierarchy.setDepth(packageResultHierarchy.getDepth());
				hierarchy.setLabel(packageResultHierarchy.getLabel());
				hierarchy.setVarname(packageResultHierarchy.getVarName());
				hierarchy.setReference(packageResultHierarchy.getReference());
				int depth = packageResultHierarchy.getDepth();
				for(int depthIndex=0; depthIndex < depth; depthIndex++) {      
					PackageResultLevel packageResultLevel = packageResultHierarchy.getPackageResultLevel(depthIndex);
					// Levels come in three kinds, tested in order. A constant level carries data
					// type, format, start member and drillability but no column. A drill level
					// carries only label and unique name. Any other level is a data level bound to
					// output columns.
					if(packageResultLevel.isConstantLevel()) {
						ConstantLevel level = new ConstantLevel();
						hierarchy.add(level);
						level.setDataType(packageResultLevel.getDataType());
						level.setLabel(packageResultLevel.getLabel());
						level.setFormat(packageResultLevel.getFormat());
						level.setUniqueLevelName(packageResultLevel.getUniqueLevelName());
						level.setStartMember(packageResultLevel.getStartMember());
						level.setDrillable(packageResultLevel.isDrillable());
					}
					else if(packageResultLevel.isDrillLevel()) {
						// Drill levels get no column here and are also skipped in the column pass,
						// so they add no column descriptor.
						DrillLevel level = new DrillLevel();
						hierarchy.add(level);
						level.setLabel(packageResultLevel.getLabel());
						level.setUniqueLevelName(packageResultLevel.getUniqueLevelName());
					}
					else {
						// Coordinate spaces are set only when non-null, so a null leaves the Level
						// default in place.
						Level level = new Level();
						hierarchy.add(level);
						String sortOn = packageResultLevel.getSortOn();
						String customSort = packageResultLevel.getCustomSort();
						level.setCustomSort(customSort);
						level.setSortOn(sortOn);

						String coordinateSpace = packageResultLevel.getCoordinateSpace();
						if(coordinateSpace!=null) {
							level.setCoordinateSpace(coordinateSpace);
						}
						String customCoordinateSpace = packageResultLevel.getCustomCoordinateSpace();
						if(customCoordinateSpace!=null) {
							level.setCustomCoordinateSpace(customCoordinateSpace);
						}
						level.setLabel(packageResultLevel.getLabel());
						level.setFormat(packageResultLevel.getFormat());
						level.setUniqueLevelName(packageResultLevel.getUniqueLevelName());
						// Output column 0 holds the level's main data; for example, position 2
						// becomes column "c3". A second output column, if present, becomes the raw
						// data column. The level must have at least one output column, since
						// position 0 is read without checking the count.
						int positionOfMainDataColumn = packageResultLevel.getOutputColumnPosition(0);
						level.setColumn(getColumnNameBasedOnPosition(positionOfMainDataColumn));

						if (packageResultLevel.getOutputColumnCount() > 1) {
							int positionOfRawDataColumn = packageResultLevel.getOutputColumnPosition(1);
							level.setRawDataColumn(getColumnNameBasedOnPosition(positionOfRawDataColumn));
						}
					}
				}
			}
			// A measure's column comes from its single output position, even when it has several
			// output columns. The column pass keys that measure's aggregation block on the same
			// position, so the names line up.
			if (packageDataItem instanceof PackageResultMeasure) {
				PackageResultMeasure packageResultMeasure = (PackageResultMeasure) packageDataItem;
				Measure measure = new Measure();
				variables.add(measure);
				String definedAggregation = packageResultMeasure.getDefinedAggregation();
				String format = packageResultMeasure.getFormat();
				String label = packageResultMeasure.getLabel();
				String varname = packageResultMeasure.getVarName();
				String coordinateSpace = packageResultMeasure.getCoordinateSpace();
				measure.setDefinedAggregation(definedAggregation);
				measure.setFormat(format);
				measure.setLabel(label);
				measure.setVarname(varname);
				measure.setCoordinateSpace(coordinateSpace);
				int outputColumnPosition = packageResultMeasure.getOutputColumnPosition();
				measure.setColumn(getColumnNameBasedOnPosition(outputColumnPosition));
			}
			// Numeric variables are turned into Measures too. Their varname comes from
			// getReference, not from a var name, and the sort settings read below are not copied
			// onto the Measure.
			if (packageDataItem instanceof PackageResultNumericVariable) {
				PackageResultNumericVariable packageResultNumericVariable = (PackageResultNumericVariable) packageDataItem;
				Measure measure = new Measure();
				variables.add(measure);
				String definedAggregation = packageResultNumericVariable.getDefinedAggregation();
				String format = packageResultNumericVariable.getFormat();
				String label = packageResultNumericVariable.getLabel();
				String varname = packageResultNumericVariable.getReference();
				String coordinateSpace = packageResultNumericVariable.getCoordinateSpace();
				String customCoordinateSpace = packageResultNumericVariable.getCustomCoordinateSpace();
				String sortOn = packageResultNumericVariable.getSortOn();
				String customSort = packageResultNumericVariable.getCustomSort();

				measure.setCoordinateSpace(coordinateSpace);
				measure.setCustomCoordinateSpace(customCoordinateSpace);
				measure.setDefinedAggregation(definedAggregation);
				measure.setFormat(format);
				measure.setLabel(label);
				measure.setVarname(varname);
				int outputColumnPosition = packageResultNumericVariable.getOutputColumnPosition();
				measure.setColumn(getColumnNameBasedOnPosition(outputColumnPosition));
			}
		}

		// Fill out columns
		Columns columns = new Columns();
		result.setColumns(columns);

		// Second pass: the map is keyed by output position, so a later item with the same position
		// replaces the earlier column. The final list comes from HashMap.values(), whose iteration
		// order HashMap does not guarantee to follow item order.
		Map<Integer, AbstractResultColumn> abstractResultColumnsMap = new HashMap<Integer, AbstractResultColumn>();
		variableCount = packageResult.getDataItemCount();
		for( int variableIndex=0; variableIndex <variableCount; variableIndex++){
			PackageResultDataItem packageDataItem = packageResult.getDataItem(variableIndex);
			if (packageDataItem instanceof PackageResultMeasure) {
				PackageResultMeasure numericVariable = (PackageResultMeasure) packageDataItem;
				int outputColumnCount = numericVariable.getOutputColumnCount();
				
				// One output column gives a plain NumericColumn. Any other count gives a
				// NumericAggregations with one DataColumn per output column, all filed under the
				// single position from getOutputColumnPosition. For example, three aggregations at
				// position 4 produce one NumericAggregations named "c5" with three DataColumns. A
				// count of 0 gives an aggregation block with an empty list.
				if(outputColumnCount ==1) {
					NumericColumn numericColumn = new NumericColumn();
					int outputColumnPosition = numericVariable.getOutputColumnPosition();
					numericColumn.setColumnName(getColumnNameBasedOnPosition(outputColumnPosition));
					abstractResultColumnsMap.put(outputColumnPosition, numericColumn);
				}
				else {
					NumericAggregations numericAggregation = new NumericAggregations();
					List<DataColumn> dataColumnList = new ArrayList<DataColumn>();
					for (int outputIndex = 0; outputIndex < outputColumnCount; outputIndex++) {
						DataColumn dataColumn = new DataColumn();
						String aggregation = numericVariable.getAggregationForColumn(outputIndex);
						// "countWithMissing" is reported as "count". Each aggregation name must be
						// non-null here, because equals is called on it directly; the relational
						// builder checks for null first.
						if(aggregation.equals("countWithMissing")) {
							aggregation = "count";
						}
						dataColumn.setAggregation(aggregation);
						dataColumn.setDataType(numericVariable.getDataTypeForColumn(outputIndex));
						dataColumnList.add(dataColumn);
					}
					int outputColumnPosition = numericVariable.getOutputColumnPosition();
					numericAggregation.setColumnName(getColumnNameBasedOnPosition(outputColumnPosition));
					abstractResultColumnsMap.put(outputColumnPosition, numericAggregation);
					numericAggregation.setDataColumnList(dataColumnList);
				}
			}
			
			// Numeric variables are handled the same way as measures: a plain column for one
			// output column, otherwise an aggregation block with "countWithMissing" renamed to
			// "count".
			if (packageDataItem instanceof PackageResultNumericVariable) {
				PackageResultNumericVariable numericVariable = (PackageResultNumericVariable) packageDataItem;
				int outputColumnCount = numericVariable.getOutputColumnCount();
				
				if(outputColumnCount ==1) {
					NumericColumn numericColumn = new NumericColumn();
					int outputColumnPosition = numericVariable.getOutputColumnPosition();
					numericColumn.setColumnName(getColumnNameBasedOnPosition(outputColumnPosition));
					abstractResultColumnsMap.put(outputColumnPosition, numericColumn);
				}
				else {
					NumericAggregations numericAggregation = new NumericAggregations();	
					List<DataColumn> dataColumnList = new ArrayList<DataColumn>();
					for (int outputIndex = 0; outputIndex < outputColumnCount; outputIndex++) {
						DataColumn dataColumn = new DataColumn();
						String aggregation = numericVariable.getAggregationForColumn(outputIndex);
						if(aggregation.equals("countWithMissing")) {
							aggregation = "count";
						}
						dataColumn.setAggregation(aggregation);
						dataColumn.setDataType(numericVariable.getDataTypeForColumn(outputIndex));
						dataColumnList.add(dataColumn);
					}
					numericAggregation.setDataColumnList(dataColumnList);
					int outputColumnPosition = numericVariable.getOutputColumnPosition();
					numericAggregation.setColumnName(getColumnNameBasedOnPosition(outputColumnPosition));
					abstractResultColumnsMap.put(outputColumnPosition, numericAggregation);
					numericAggregation.setDataColumnList(dataColumnList);
				}
			}
			
			// Only data levels produce columns, one per output column. Constant and drill levels
			// contribute none, matching the first pass, where they were given no column name.
			if (packageDataItem instanceof PackageResultHierarchy) {
				PackageResultHierarchy packageResultHierarchy = (PackageResultHierarchy) packageDataItem;
				int levelDepth = packageResultHierarchy.getDepth();
				
				for(int depth = 0; depth <levelDepth; depth++) {      
					PackageResultLevel packageResultLevel = packageResultHierarchy.getPackageResultLevel(depth);
					if(!packageResultLevel.isConstantLevel() && !packageResultLevel.isDrillLevel()) {
						int outputColumnCountForLevel = packageResultLevel.getOutputColumnCount();
						for( int outputColumnIndex=0; outputColumnIndex< outputColumnCountForLevel; outputColumnIndex++){
							// Non-numeric level columns become text-encoded StringColumns. Numeric
							// ones become text-encoded NumericColumns carrying the data type for
							// that output column.
							if(!packageResultLevel.isOutputColumnNumeric(outputColumnIndex)) {
								int outputColumnPosition = packageResultLevel.getOutputColumnPosition(outputColumnIndex);
								StringColumn stringColumn  = new StringColumn();
								stringColumn.setColumnName(getColumnNameBasedOnPosition(outputColumnPosition));
								stringColumn.setEncoding("text");
								
								abstractResultColumnsMap.put(outputColumnPosition, stringColumn);
							}
							else {
								int outputColumnPosition = packageResultLevel.getOutputColumnPosition(outputColumnIndex);
								NumericColumn numericColumn = new NumericColumn();
								numericColumn.setEncoding("text");
								numericColumn.setColumnName(getColumnNameBasedOnPosition(outputColumnPosition));
								numericColumn.setDataType(packageResultLevel.getDataTypeForColumn(outputColumnIndex));
								
								abstractResultColumnsMap.put(outputColumnPosition, numericColumn);
							}
						}
					}

				}
			}

		}

		// The column list is built only from map values, so any position not produced by an item
		// has no descriptor.
		List<AbstractResultColumn> abstractResultColumns = new ArrayList<AbstractResultColumn>(abstractResultColumnsMap.values());
		columns.setResultColumnList(abstractResultColumns);
		columns.setResultColumnList(abstractResultColumns);
	}
	
	
	/**
	 * Turns a zero-based output position into a one-based name: 0 gives "c1" and 9 gives "c10". A
	 * position of -1 would give "c0". At Integer.MAX_VALUE the increment overflows, giving
	 * "c-2147483648".
	 */
	public static String getColumnNameBasedOnPosition(int position) {
		
		String result = "c";
		position = position + 1;
		result = result + position;
		return result;
	}

	public static void buildRelationalResult(Result result, PackageResultInterface packageResult) {

		// The type is forced to "relational" whatever value buildRomResult stored; the reference
		// comes from the package result name.
		result.setType("relational");
		result.setReference(packageResult.getName());

		Variables variables = new Variables();
		result.setVariables(variables);
		List<AbstractRelationalVariable> variableList = new ArrayList<AbstractRelationalVariable>();

		Locale dataLocale = packageResult.getDataSourceLocale();
		if(dataLocale!=null) {
			result.setDataLocale(dataLocale.toString());
		}
		result.setSupportsExportDetail(packageResult.getSupportsExportDetail());
		result.setConsumerDataModel(packageResult.getConsumerDataModel());
		
		// First pass: numeric and string data items become NumericVariable and StringVariable
		// entries, each parented to the Variables container. Items of other kinds are ignored, and
		// the list is stored only after the loop.
		int variableCount = packageResult.getDataItemCount();
		for(int variableIndex=0; variableIndex <variableCount; variableIndex++){
			PackageResultDataItem packageDataItem = packageResult.getDataItem(variableIndex);
			if (packageDataItem instanceof PackageResultNumericVariable) {
				PackageResultNumericVariable sourceNumericVariable = (PackageResultNumericVariable) packageDataItem;
				NumericVariable numericVariable = new NumericVariable();
				numericVariable.setParent(variables);

				// A variable with no presentations gets null here, because getPresentations
				// returns null for an empty list.
				Presentations presentations = getPresentations(sourceNumericVariable);
				numericVariable.setPresentations(presentations);

				String reference = sourceNumericVariable.getReference();
				numericVariable.setReference(reference);
				String varName = sourceNumericVariable.getVarName();
				numericVariable.setVarname(varName);
				String label = sourceNumericVariable.getLabel();
				numericVariable.setLabel(label);
				String format = sourceNumericVariable.getFormat();
				numericVariable.setFormat(format);
				String usage = sourceNumericVariable.getUsage();
				numericVariable.setUsage(usage);
				String sortOn = sourceNumericVariable.getSortOn();
				String customSort = sourceNumericVariable.getCustomSort();
				numericVariable.setCustomSort(customSort);
				numericVariable.setSortOn(sortOn);

				// As with data levels, coordinate spaces are set only when non-null, leaving the
				// defaults otherwise.
				String coordinateSpace = sourceNumericVariable.getCoordinateSpace();
				if(coordinateSpace!=null) {
					numericVariable.setCoordinateSpace(coordinateSpace);
				}
				String customCoordinateSpace = sourceNumericVariable.getCustomCoordinateSpace();
				if(customCoordinateSpace!=null) {
					numericVariable.setCustomCoordinateSpace(customCoordinateSpace);
				}
				String definedAggregation = sourceNumericVariable.getDefinedAggregation();
				numericVariable.setDefinedAggregation(definedAggregation);
				
				int outputColumnPosition = sourceNumericVariable.getOutputColumnPosition();
				numericVariable.setColumn(getColumnNameBasedOnPosition(outputColumnPosition));

				variableList.add(numericVariable);
			}
			if (packageDataItem instanceof PackageResultStringVariable) {
				PackageResultStringVariable sourceStringVariable = (PackageResultStringVariable) packageDataItem;
				StringVariable stringVariable = new StringVariable();
				stringVariable.setParent(variables);

				Presentations presentations = getPresentations(sourceStringVariable);
				stringVariable.setPresentations(presentations);

				String customSort = sourceStringVariable.getCustomSort();
				String reference = sourceStringVariable.getReference();
				stringVariable.setReference(reference);
				String varName = sourceStringVariable.getVarName();
				stringVariable.setVarname(varName);

				// A string variable's column is its first output column, and a second one, if
				// present, becomes its raw data column. At least one output column is needed,
				// because position 0 is read without checking the count.
				int outputColumnPosition = sourceStringVariable.getOutputColumnPosition(0);
				String columnName = getColumnNameBasedOnPosition(outputColumnPosition);
				stringVariable.setColumn(columnName);
				if (sourceStringVariable.getOutputColumnCount() > 1) {
					int rawColumnPosition = sourceStringVariable.getOutputColumnPosition(1);
					String rawColumnName = getColumnNameBasedOnPosition(rawColumnPosition);
					stringVariable.setRawDataColumn(rawColumnName);
				}
				String label = sourceStringVariable.getLabel();
				stringVariable.setLabel(label);

				variableList.add(stringVariable);
			}
		}
		variables.setVariableList(variableList);

		Columns columns = new Columns();
		// Second pass: column descriptors are keyed by output position, as in the multidimensional
		// builder. A later item at the same position replaces the earlier entry.
		Map<Integer, AbstractResultColumn> abstractResultColumnsMap = new HashMap<Integer, AbstractResultColumn>();
		result.setColumns(columns);
		variableCount = packageResult.getDataItemCount();
		for(int variableIndex=0; variableIndex <variableCount; variableIndex++){
			PackageResultDataItem packageDataItem = packageResult.getDataItem(variableIndex);
			if (packageDataItem instanceof PackageResultNumericVariable) {
				PackageResultNumericVariable numericVariable = (PackageResultNumericVariable) packageDataItem;			
				// The single-column branch requires getDataModel to be non-null whenever the count
				// is 0 or 1. Usage is read only when the model is "partiallyAggregated". For
				// example, with that model, usage "measure" and one column, the condition is
				// false, so an aggregation block is built. With usage "categorical", a plain
				// column is built instead.
				int outputColumnCount = numericVariable.getOutputColumnCount();
				
				//With partially aggregated data, a non-categorical variable is written
				//as an aggregation even when it has only one column.
				if(outputColumnCount <=1 && !(packageResult.getDataModel().equals("partiallyAggregated") && !numericVariable.getUsage().equals("categorical"))) {
					// A single numeric-variable column whose data type is "character" becomes a
					// StringColumn. Any other type, including null, becomes a NumericColumn
					// carrying that type.
					String dataType = numericVariable.getDataType();
					int outputColumnPosition = numericVariable.getOutputColumnPosition();
					if("character".equals(dataType)) {
						StringColumn stringColumn  = new StringColumn();
						stringColumn.setEncoding("text");
						stringColumn.setColumnName(getColumnNameBasedOnPosition(outputColumnPosition));

						abstractResultColumnsMap.put(outputColumnPosition, stringColumn);
					}
					else {
						NumericColumn numericColumn = new NumericColumn();
						numericColumn.setEncoding("text");
						numericColumn.setColumnName(getColumnNameBasedOnPosition(outputColumnPosition));
						numericColumn.setDataType(dataType);

						abstractResultColumnsMap.put(outputColumnPosition, numericColumn);
					}
				}
				else {
					// Aggregation block: one DataColumn per output column, all under the single
					// position of the variable. A count of 0 reaches this branch only under the
					// partially aggregated rule and gives an empty list.
					NumericAggregations numericAggregation = new NumericAggregations();
					List<DataColumn> dataColumnList = new ArrayList<DataColumn>();
					for (int outputIndex = 0; outputIndex < outputColumnCount; outputIndex++) {
						DataColumn dataColumn = new DataColumn();
						String aggregation = numericVariable.getAggregationForColumn(outputIndex);
						// The null check lets a column without an aggregation through as null,
						// unlike the multidimensional builder.
						if(aggregation!=null) {
							if(aggregation.equals("countWithMissing")) {
								aggregation = "count";
							}
						}
						dataColumn.setAggregation(aggregation);
						dataColumn.setDataType(numericVariable.getDataTypeForColumn(outputIndex));
						dataColumnList.add(dataColumn);
					}
					numericAggregation.setDataColumnList(dataColumnList);
					int outputColumnPosition = numericVariable.getOutputColumnPosition();
					numericAggregation.setColumnName(getColumnNameBasedOnPosition(outputColumnPosition));
					abstractResultColumnsMap.put(outputColumnPosition, numericAggregation);
				}

			}

			// The sort expression read below plays no part in building the columns.
			if (packageDataItem instanceof PackageResultStringVariable) {
				PackageResultStringVariable stringVariable = (PackageResultStringVariable) packageDataItem;
				String outputValueExpression = stringVariable.getSortOn();
				int outputColumnCount = stringVariable.getOutputColumnCount();

				// Exactly one output column gives a single text StringColumn. Otherwise each
				// output column gets its own descriptor at its own position: StringColumn for
				// "character", NumericColumn for any other type. A count of 0 adds nothing.
				if(outputColumnCount ==1) {
					StringColumn stringColumn = new StringColumn();
					stringColumn.setEncoding("text");
					int outputColumnPosition = stringVariable.getOutputColumnPosition(0);
					stringColumn.setColumnName(getColumnNameBasedOnPosition(outputColumnPosition));

					abstractResultColumnsMap.put(outputColumnPosition, stringColumn);
				}
				else {
					for (int outputIndex = 0; outputIndex < outputColumnCount; outputIndex++) {
						String dataType = stringVariable.getDataTypeForColumn(outputIndex);
						if(!"character".equals(dataType)) {
							NumericColumn numericColumn = new NumericColumn();
							numericColumn.setEncoding("text");
							numericColumn.setDataType(dataType);
							int outputColumnPosition = stringVariable.getOutputColumnPosition(outputIndex);
							numericColumn.setColumnName(getColumnNameBasedOnPosition(outputColumnPosition));

							abstractResultColumnsMap.put(outputColumnPosition, numericColumn);
						}
						else {
							StringColumn stringColumn = new StringColumn();
							stringColumn.setEncoding("text");
							int outputColumnPosition = stringVariable.getOutputColumnPosition(outputIndex);
							stringColumn.setColumnName(getColumnNameBasedOnPosition(outputColumnPosition));
							abstractResultColumnsMap.put(outputColumnPosition, stringColumn);
						}
					}
				}
			}
		}
		// Only positions that received a descriptor appear, in HashMap.values() order.
		List<AbstractResultColumn> abstractResultColumns = new ArrayList<AbstractResultColumn>(abstractResultColumnsMap.values());
		columns.setResultColumnList(abstractResultColumns);
	}

	
	// method to classify the status that will be reported in the result.
	public static void setupStatusForResult(Result result, PackageResultInterface packageResult) {
		
		// Nothing is set when either argument is null, so the Result keeps whatever status it had.
		if ((result != null) && (packageResult != null)) {
			
			// collect data error information
			boolean errorExists = false;
			boolean severeError = false;
			DataErrorHandlerInterface dataErrorHandler = packageResult.getDataErrorHandler();
			if (dataErrorHandler != null) {
				// Status rests on a single error: the first severe error if there is one,
				// otherwise the first entry of the error list. With no handler or no errors,
				// errorExists stays false and the status becomes "success".
				DataError dataError = dataErrorHandler.getFirstSevereError();
				if (dataError == null) {
					List<DataError> dataErrorList = dataErrorHandler.getErrors();
					if ((dataErrorList != null) && (dataErrorList.size() > 0)) {
						dataError = dataErrorList.get(0);
					}
				}
					
				if (dataError != null) {
					errorExists = true;
					if (EqualsUtil.areEquals(dataError.getErrorLevel(), ErrorLevel.Severe)) {
						severeError = true;
					}
				}
			}
			
			// classifying the status for the result object
			if (severeError) {
				// A severe error gives "failure", any other error gives "limited", and no error
				// gives "success".
				result.setStatus("failure");	
			}
			else if (errorExists) {
				result.setStatus("limited");	
			}
			else {
				result.setStatus("success");	
			}
			
		}
		
	}
	
	/**
	 * Converts each non-null package message into a Message. Returns null when there are none, so
	 * buildRomResult can leave the messages element off.
	 */
	public static Messages getMessages(PackageResultInterface packageResult) {
		
		Messages messages = null;
		List<Message> messageList = new ArrayList<Message>();
		if (packageResult != null) {
			List<PackageResultMessage> packageResultMessageList = packageResult.getMessageList();
			if (packageResultMessageList != null) {
				// For each message of the package result
				for (PackageResultMessage packageResultMessage : packageResultMessageList) {
					if (packageResultMessage != null) {
						
						// The same key is stored both as key and as message key.
						String messageKey = packageResultMessage.getMessageKey();
						String messageLevel = packageResultMessage.getMessageLevel();

						Message message = new Message();
						message.setKey(messageKey);
						message.setMessageKey(messageKey);
						message.setMessageLevel(messageLevel);

						// Actual text of the message
						MessageText messageText = new MessageText();
						messageText.setValue(packageResultMessage.getMessageText());
						message.setMessageText(messageText);

						List<PackageResultMessageParameter> packageResultMessageParameterList = packageResultMessage.getParameterList();
						// A Parameters block is attached only when the list is non-empty.
						// Individual parameter entries are dereferenced without a null check, so
						// each must be non-null.
						if ((packageResultMessageParameterList != null) && (packageResultMessageParameterList.size() > 0)) {
							MessageParameters messageParameters = new MessageParameters();
							List<MessageParameter> messageParameterList = new ArrayList<MessageParameter>();
							for (PackageResultMessageParameter packageResultMessageParameter : packageResultMessageParameterList) {
								String key = packageResultMessageParameter.getKey();
								String value = packageResultMessageParameter.getValue();
								MessageParameter messageParameter = new MessageParameter();
								messageParameter.setParameterKey(key);
								messageParameter.setValue(value);
								messageParameterList.add(messageParameter);
							}
							messageParameters.setParameterList(messageParameterList);
							message.setParameters(messageParameters);
						}
						
						messageList.add(message);

					}
				}
			}
		}
		
		// An input with only null messages, or none at all, gives null rather than an empty
		// Messages.
		if (messageList.size() > 0) {
			messages = new Messages();
			messages.setMessageList(messageList);
		}
		
		return messages;
	}

}
