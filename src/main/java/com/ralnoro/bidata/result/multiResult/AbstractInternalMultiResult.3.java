package com.ralnoro.bidata.result.multiResult;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.AbstractReadRomArguments;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.result.AnalyticServerColumnInfo;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.brush.BrushColumnInfo;
import com.ralnoro.bidata.result.brush.SelectionColumnInfo;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.Rom.RomUtilPartition;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRScoringOptions;
import com.ralnoro.lasr.messages.LASRScoringInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public abstract class AbstractInternalMultiResult extends AbstractCachingMultiResult
{
    // ---------------------------------------------------------------------
    //  Data
    // ---------------------------------------------------------------------
    protected Filter _filter = null;

    // ---------------------------------------------------------------------
    //  Methods
    // ---------------------------------------------------------------------
    protected void addRealColumn(SimpleInternalResult result, AbstractReadRomArguments definition, String birdName)
    {
        // A null name adds nothing, so optional columns can be passed straight through.
        if (birdName != null)
        {
            // getColumnInfo's result is dereferenced without a null check, so birdName must name a
            // known column.
            ColumnInfoInterface columnInfo = getColumnInfo(birdName);
            Hierarchy hierarchy = columnInfo.getHierarchy();
            if (hierarchy != null)
            {
                // Any hierarchy on the column is placed on the column axis before the column is
                // added to the result.
                hierarchy.setAxis("column");
            }
            SimpleColumnResult column = new SimpleColumnResult(columnInfo);
            result.addColumn(column);
        }
    }
    
    protected void addRealColumns(SimpleInternalResult result, AbstractReadRomArguments definition, List<String> birdNames)
    {
        if (birdNames != null)
        {
            for (String birdName : birdNames)
            {
                addRealColumn(result, definition, birdName);
            }
        }
    }
    
    /**
     * Adds the brush indicator column built from the configured brushed column name. It returns
     * the generated column name so the caller can refer to it later.
     */
    protected String addBrushColumn(SimpleInternalResult result, AbstractReadRomArguments definition)
    {
        BrushColumnInfo brushColumnInfo = new BrushColumnInfo(_queryProperties.getBrushedColumnName(), true, null);
        String brushColumnName = brushColumnInfo.getName();
        SimpleColumnResult column = new SimpleColumnResult(brushColumnInfo);
        result.addColumn(column);
        return brushColumnName;
    }

    /**
     * Like addBrushColumn, but adds a selection column and returns its generated name.
     */
    protected String addSelectionColumn(SimpleInternalResult result, AbstractReadRomArguments definition)
    {
        SelectionColumnInfo selectionColumnInfo = new SelectionColumnInfo(_queryProperties.getBrushedColumnName(), null);
        String selectionColumnName = selectionColumnInfo.getName();
        SimpleColumnResult column = new SimpleColumnResult(selectionColumnInfo);
        result.addColumn(column);
        return selectionColumnName;
    }
    
    /**
     * The label override applies only to AnalyticServerColumnInfo columns. Other column types are
     * added with their own label. Unlike addRealColumn, this does not set the hierarchy axis and
     * does not skip a null name.
     */
    protected void addRealColumnWithOverWrittenLabel(SimpleInternalResult result, AbstractReadRomArguments definition, String birdName, String overWrittenLable) {
        ColumnInfoInterface columnInfo = getColumnInfo(birdName);            
        SimpleColumnResult column = new SimpleColumnResult(columnInfo);
        if (column.getColumnInfo() instanceof AnalyticServerColumnInfo) {
             ((AnalyticServerColumnInfo) column.getColumnInfo()).setOverrideLabel(overWrittenLable);
         }
         result.addColumn(column);
    }
    
    /**
     * Returns the varargs array itself, so no copy is made.
     */
    protected <T> T[] toArray(T... values)
    {
        return values;
    }
    /**
     * A null list throws NullPointerException here, and the set overload below behaves the same
     * way.
     */
    protected String[] toArray(List<String> values)
    {
        return values.toArray(new String[values.size()]);
    }
    protected String[] toArray(Set<String> values)
    {
        return values.toArray(new String[values.size()]);
    }
    
    /**
     * Returns null unless a partition id is given and the procedural definition both implements
     * IPartitionInformation and uses a partition.
     */
    protected PartitionInfo getPartitionInfo(String partitionBirdId) {
        PartitionInfo retval = null;
        
        if (partitionBirdId != null)
        {
            ProceduralQueryDefinitionInterface proceduralQueryDefinition = _queryProperties.getProceduralQueryDefinition();

            if (proceduralQueryDefinition instanceof IPartitionInformation)
            {
                IPartitionInformation partitionDefinitionInformation = (IPartitionInformation) proceduralQueryDefinition;

                // An instanceof check already excludes null, so the null test here never changes
                // the outcome.
                if ((partitionDefinitionInformation != null) && partitionDefinitionInformation.usesPartition())
                {
                    retval = RomUtilPartition.getPartitionInfo(_queryProperties.getRomDataDefinition(), partitionBirdId);
                }
            }
        }
        return retval;
    }
    
    /**
     * Same rules as the id-based lookup, but the partition column comes from the generated model.
     * Its column name is first mapped back to a bird name before the partition info is resolved.
     */
    public PartitionInfo getPartitionInfo(GeneratedModel generatedModel) {
        PartitionInfo retval = null; 

        if (generatedModel != null)
        {
            ModelVariable partitionVariable = generatedModel.getPartitionVariable();
            if (partitionVariable != null)
            {
                ProceduralQueryDefinitionInterface proceduralQueryDefinition = _queryProperties.getProceduralQueryDefinition();

                if (proceduralQueryDefinition instanceof IPartitionInformation)
                {
                    IPartitionInformation partitionDefinitionInformation = (IPartitionInformation) proceduralQueryDefinition;

                    if ((partitionDefinitionInformation != null) && partitionDefinitionInformation.usesPartition())
                    {
                        String partitionBirdName = getBirdNameForColName(partitionVariable.getColumnName());
                        retval = RomUtilPartition.getPartitionInfo(_queryProperties.getRomDataDefinition(), partitionBirdName);
                    }
                }
            }
        }

        return retval; 
    }
    
    /**
     * Reports failure only when the definition asks for a partition but none can be resolved for
     * its partition variable. Definitions that do not implement IPartitionInformation always pass.
     * On failure a severe partitionRequestedButNotProvided error is added to the handler before
     * false is returned.
     */
    protected boolean validatePartitionInfo()
    {
        boolean success = true;
        
        ProceduralQueryDefinitionInterface proceduralQueryDefinition = _queryProperties.getProceduralQueryDefinition();

        if (proceduralQueryDefinition instanceof IPartitionInformation)
        {
            IPartitionInformation partitionDefinitionInformation = (IPartitionInformation) proceduralQueryDefinition;

            if (partitionDefinitionInformation != null)
            {
                boolean usesPartition = partitionDefinitionInformation.usesPartition();
                String partitionBirdId = partitionDefinitionInformation.getPartitionVariable();

                // This lookup is repeated inside getPartitionInfo, which also checks usesPartition
                // and returns null when it is false. That null is harmless here because
                // usesPartition is tested alongside it.
                PartitionInfo partitionInfo = getPartitionInfo(partitionBirdId);

                if (usesPartition && (partitionInfo == null))
                {
                    String msg = "No partition variable is assigned to the data source. A partition variable is required "
                        + "when using a validation partition.";

                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();

                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.partitionRequestedButNotProvided, new Exception(msg));
                    dataErrorHandler.addError(dataError);
                    
                    success = false;
                }
            }
        }
        
        return success;
    }
    
    /**
     * Convenience overload that runs scoring with no temporary computed column.
     */
    protected LASRScoringInfo runScoreAction(String sourceTableName, String scoreCode, List<String> keeps, String whereClause)
    {

        return runScoreAction(sourceTableName, scoreCode, keeps, whereClause, null, null);
    }
    
    protected LASRScoringInfo runScoreAction(String sourceTableName, String scoreCode, List<String> keeps, String whereClause, String tempExp, String[] tempVars)
    {
        LASRScoringInfo lasrScoringInfo = null;

        LASRScoringOptions options = getScoreOptions(sourceTableName, scoreCode, keeps, whereClause);
        // Temporary computed column names and the expression are set independently of each other.
        // A caller can pass either one without the other, and an empty name array is ignored.
        if (tempVars != null && tempVars.length > 0) {
            options.setTempComputedColumnNames(tempVars);
        }
        if (tempExp != null) {
            options.setTempComputedColumnExpression(tempExp);
        }
        
        // The query's stop check is made after the options are built but before the server is
        // contacted. A stopped query returns null without running the action or recording an
        // error.
        if (!QueryHelper.shouldQueryStopExecution(_queryProperties))
        {
            LasrActionRunner lasrClient = getLasrClient();
            
            try
            {
                // LASR and IO failures are not rethrown. They are recorded as severe queryFailed
                // errors on the query's handler, and the method returns null. Callers must
                // therefore treat null as "no result" whether the query was stopped or the call
                // failed.
                lasrScoringInfo = lasrClient.score(_queryProperties, sourceTableName, options);
            }
            catch (LASRException | IOException e)
            {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                dataErrorHandler.addError(dataError);
            }
        }
            
        return lasrScoringInfo;
        	
    }
    
    protected LASRScoringOptions getScoreOptions(String sourceTableName, String scoreCode, List<String> keeps, String whereClause)
    {
    	LASRScoringOptions options = new LASRScoringOptions();
            
    	// The StringBuilder only copies scoreCode. Because the constructor needs a non-null
    	// string, a null scoreCode throws NullPointerException here.
    	StringBuilder sb = new StringBuilder(scoreCode); 
    	    
      	// An empty keep list is treated the same as null, so no variable names are set on the
      	// request.
      	if (keeps != null && !keeps.isEmpty())
      	{
      		options.setVarNames(keeps);
      	}
    
      	options.setScoringCode(sb.toString());
      	
      	// A fixed flag word is set on every scoring request built here. Callers that need
      	// different flags must change the returned options after this call.
      	options.setFlags2(0x10000400);
          
    	// An empty where clause is skipped, the same as null, so the request carries no where
    	// clause.
    	if (whereClause != null && !whereClause.isEmpty())
    	{
    		options.setWhereClause(whereClause);
    	}
           
    	return options;
    }
    
    // ---------------------------------------------------------------------
    //  Filter
    // ---------------------------------------------------------------------
    protected void addOrFilter(Filter filter, FilterOperation op1, FilterOperation op2)
    {
        List<FilterOperation> missingFilterOps = new ArrayList<FilterOperation>();
        missingFilterOps.add(op1);
        missingFilterOps.add(op2);
        FilterOperation orFilterOp = new FilterOperation(FilterOperators.or, missingFilterOps);
        filter.add(orFilterOp);
    }
    
    /**
     * The overloads without a filter argument all add to _filter, which starts out null. It must
     * be assigned before these overloads are called.
     */
    protected void addGtFilter(String biName, double value)
    {
        addGtFilter(_filter, biName, value);
    }
    
    protected void addGtFilter(Filter filter, String biName, double value)
    {
        addGtFilter(_queryProperties.getDataErrorHandler(), filter, biName, value);
    }
    
    /**
     * This static form lets callers outside this class build the same filter with their own error
     * handler. A null biName adds nothing.
     */
    public static void addGtFilter(DataErrorHandlerInterface dataErrorHandler, Filter filter, String biName, double value)
    {
        if (biName != null)
        {
            FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(biName, dataErrorHandler);
            FilterOperandInterface valueDataItem = GenericFilterOperand.getInstance(value, dataErrorHandler);
            FilterOperation gtOperation = new FilterOperation(FilterOperators.gt, operandDataItem, valueDataItem);
            filter.add(gtOperation);
        }
    }

    protected void addGtFilterForExternalColumn(String varName, double value, ExpressionOutputType outputType)
    {
        addGtFilterForExternalColumnName(_filter, varName, value, outputType);
    }
    
    /**
     * External columns are addressed by variable name with an explicit output type, rather than by
     * data item identifier.
     */
    protected void addGtFilterForExternalColumnName(Filter filter, String varName, double value, ExpressionOutputType outputType)
    {
        if (varName != null)
        {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            GenericFilterOperand externalOperand = GenericFilterOperand.getExternalColumnInstance(varName, outputType, dataErrorHandler);
            FilterOperandInterface valueDataItem = GenericFilterOperand.getInstance(value, dataErrorHandler);
            FilterOperation gtOperation = new FilterOperation(FilterOperators.gt, externalOperand, valueDataItem);
            filter.add(gtOperation);
        }
    }
    
    protected void addGeFilter(Filter filter, String biName, double value)
    {
        addGeFilter(_queryProperties.getDataErrorHandler(), filter, biName, value);
    }
    
    public static void addGeFilter(DataErrorHandlerInterface dataErrorHandler, Filter filter, String biName, double value)
    {
        if (biName != null)
        {
            FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(biName, dataErrorHandler);
            FilterOperandInterface valueDataItem = GenericFilterOperand.getInstance(value, dataErrorHandler);
            FilterOperation gtOperation = new FilterOperation(FilterOperators.ge, operandDataItem, valueDataItem);
            filter.add(gtOperation);
        }
    }

    protected void addEqFilter(String biName, Object value)
    {
        addEqFilter(_filter, biName, value);
    }
    
    protected void addEqFilter(Filter filter, String biName, Object value)
    {
        Filter eq = eqFilter(biName, value);
        if (eq != null)
            filter.add(eq);
    }
    
    /**
     * Returns a one-operation Filter instead of adding to one, so callers can combine it or wrap
     * it before adding. Returns null when biName is null, which the add variants rely on to skip
     * the add.
     */
    protected Filter eqFilter(String biName, Object value)
    {
        Filter retval = null;
        
        if (biName != null)
        {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
    
            Object filterValue = value; 
            // For numeric columns the value is parsed from its toString form, so an Integer 5 and
            // the String "5" both become 5.0. A non-numeric string throws NumberFormatException
            // here. A null value stays null.
            if (isNumericForBirdName(biName))
            {
                if (value == null)
                    filterValue = null;
                else
                    filterValue = Double.valueOf(value.toString());
            }
            else
            {
                // Non-numeric string values are quoted unless they are already string constants.
                // Checking first avoids quoting an already quoted value a second time. Values that
                // are not strings pass through unchanged.
                if (filterValue instanceof String && !AbstractExpressionParser.isStringConstant((String)filterValue))
                    filterValue = StringUtil.encodeSingleQuoteString((String)filterValue);
            }
    
            FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(biName, dataErrorHandler);
            FilterOperandInterface valueDataItem = GenericFilterOperand.getInstance(filterValue, dataErrorHandler);
            FilterOperation eqOperation = new FilterOperation(FilterOperators.eq, operandDataItem, valueDataItem);
            
            retval = new Filter(eqOperation);
        }
        
        return retval;
    }

    protected void addNeFilter(String biName, Object value)
    {
        addNeFilter(_filter, biName, value);
    }
    
    /**
     * Unlike eqFilter, the value is passed through unchanged, so string values are not quoted and
     * numeric values are not parsed.
     */
    protected void addNeFilter(Filter filter, String biName, Object value)
    {
        if (biName != null)
        {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(biName, dataErrorHandler);
            FilterOperandInterface valueDataItem = GenericFilterOperand.getInstance(value, dataErrorHandler);
            FilterOperation eqOperation = new FilterOperation(FilterOperators.ne, operandDataItem, valueDataItem);
            filter.add(eqOperation);
        }
    }

    protected void addIsMissingFilter(String biName)
    {
        addIsMissingFilter(_filter, biName);
    }
    
    protected void addIsMissingFilter(Filter filter, String biName)
    {
        Filter ismissingFilter = isMissingFilter(biName);
        if (ismissingFilter != null)
            filter.add(ismissingFilter);
    }
    
    protected Filter isMissingFilter(String biName)
    {
        Filter retval = null;
        
        if (biName != null)
        {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(biName, dataErrorHandler);
            FilterOperation ismissingOperation = new FilterOperation(FilterOperators.ismissing, operandDataItem);
            retval = new Filter(ismissingOperation);
        }
        
        return retval;
    }
    
    protected void addNotMissingFilter(String biName)
    {
        addNotMissingFilter(_filter, biName);
    }
    
    protected void addNotMissingFilter(Filter filter, String biName)
    {
        addNotMissingFilter(_queryProperties.getDataErrorHandler(), filter, biName);
    }
    
    public static void addNotMissingFilter(DataErrorHandlerInterface dataErrorHandler, Filter filter, String biName)
    {
        if (biName != null)
        {
            FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(biName, dataErrorHandler);
            FilterOperation notmissingOperation = new FilterOperation(FilterOperators.notMissing, operandDataItem);
            filter.add(notmissingOperation);
        }
    }
    
    protected void addNotMissingFilter(List<String> biNames)
    {
        addNotMissingFilter(_filter, biNames);
    }
    
    protected void addNotMissingFilter(Filter filter, List<String> biNames)
    {
        addNotMissingFilter(_queryProperties.getDataErrorHandler(), filter, biNames);
    }
    
    /**
     * Each name adds its own not-missing operation, one per name. A null or empty list adds
     * nothing, and null names inside the list are not skipped.
     */
    public static void addNotMissingFilter(DataErrorHandlerInterface dataErrorHandler, Filter filter, List<String> biNames)
    {
        if (biNames != null && !biNames.isEmpty())
        {
            for (String biName : biNames)
            {
                FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(biName, dataErrorHandler);
                FilterOperation notmissingOperation = new FilterOperation(FilterOperators.notMissing, operandDataItem);
                filter.add(notmissingOperation);
            }
        }
    }
    
    protected void addNotMissingFilterForExternalColumn(String varName, ExpressionOutputType outputType)
    {
        addNotMissingFilterForExternalColumn(_filter, varName, outputType);
    }
    
    /**
     * Unlike the data-item variants, a null varName is not guarded here.
     */
    protected void addNotMissingFilterForExternalColumn(Filter filter, String varName, ExpressionOutputType outputType)
    {
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        GenericFilterOperand externalOperand = GenericFilterOperand.getExternalColumnInstance(varName, outputType, dataErrorHandler);
        FilterOperation notmissingOperation = new FilterOperation(FilterOperators.notMissing, externalOperand);
        filter.add(notmissingOperation);
    }

    /**
     * Null entries in the list are skipped by the single-variable overload.
     */
    protected void addNotMissingFilters(Filter filter, List<ModelVariable> variables)
    {
        if (variables != null)
        {
            for (ModelVariable variable : variables)
            {
                addNotMissingFilter(filter, variable);
            }
        }
    }
    
    protected void addNotMissingFilter(Filter filter, ModelVariable variable)
    {
        if (variable != null)
        {
            String varName = variable.getColumnName();
            ExpressionOutputType outputType = variable.getExpressionOutputType();
            addNotMissingFilterForExternalColumn(filter, varName, outputType);
        }
    }
    
    /**
     * Despite the local variable name, this adds an ismissing test.
     */
    protected void addMissingFilterForExternalColumn(Filter filter, String varName, ExpressionOutputType outputType)
    {
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        GenericFilterOperand externalOperand = GenericFilterOperand.getExternalColumnInstance(varName, outputType, dataErrorHandler);
        FilterOperation notmissingOperation = new FilterOperation(FilterOperators.ismissing, externalOperand);
        filter.add(notmissingOperation);
    }
    
    protected void addInFilterForExternalColumn(Filter filter, String columnName, Collection<Object> values)
    {
        // An empty or null collection leaves the operand typed as numeric, and the in operation
        // then has only the column operand.
        boolean isNumeric = true;
        if (values != null && !values.isEmpty())
        {
            // The column type is judged from the first value only: if it is a String, every value
            // is treated as a string, otherwise every value is cast to Double. A collection that
            // mixes types will fail the cast, so callers should pass values of one type.
            Object any = values.stream().iterator().next();
            if (any instanceof String)
            {
                isNumeric = false;
            }
        }
        
        FilterOperation inFilterOperation = new FilterOperation(FilterOperators.in);
        
        GenericFilterOperand operand = null;
        
        if (isNumeric)
            operand = GenericFilterOperand.getExternalColumnInstance(columnName, ExpressionOutputType.numeric, _dataErrorHandler);
        else
            operand = GenericFilterOperand.getExternalColumnInstance(columnName, ExpressionOutputType.string, _dataErrorHandler);
        
        inFilterOperation.addOperand(operand);
        
        for (Object value : values)
        {
            if (isNumeric)
            {
                GenericOperand numericReference = GenericOperand.getDoubleInstance(((Double)value).doubleValue(), _dataErrorHandler);
                GenericFilterOperand numericFilterReference = new GenericFilterOperand(numericReference);
                inFilterOperation.addOperand(numericFilterReference);
            }
            else
            {
                GenericOperand stringReference = GenericOperand.getStringInstance(((String)value), _dataErrorHandler);
                GenericFilterOperand stringFilterReference = new GenericFilterOperand(stringReference);
                inFilterOperation.addOperand(stringFilterReference);
            }
        }
        
        filter.add(inFilterOperation);
    }
    
    /**
     * Wraps the string as an operand and delegates to the typed overload with string output type.
     */
    protected void addEqualFilterForExternalColumn(Filter filter, String columnName, String value)
    {   
        GenericOperand stringReference = GenericOperand.getStringInstance(value, _dataErrorHandler);
        GenericFilterOperand stringFilterReference = new GenericFilterOperand(stringReference);
        addEqualFilterForExternalColumn(filter, columnName, ExpressionOutputType.string, stringFilterReference);
    }
    
    /**
     * Wraps the double as an operand and delegates to the typed overload with numeric output type.
     */
    protected void addEqualFilterForExternalColumn(Filter filter, String columnName, double value)
    {   
        GenericOperand numericReference = GenericOperand.getDoubleInstance(value, _dataErrorHandler);
        GenericFilterOperand numericFilterReference = new GenericFilterOperand(numericReference);
        addEqualFilterForExternalColumn(filter, columnName, ExpressionOutputType.numeric, numericFilterReference);
    }

    protected void addEqualFilterForExternalColumn(String varName, ExpressionOutputType outputType, GenericFilterOperand value)
    {
        addEqualFilterForExternalColumn(_filter, varName, outputType, value);
    }

    protected void addEqualExactFilterForExternalColumn(String varName, ExpressionOutputType outputType, GenericFilterOperand value)
    {
        addEqualExactFilterForExternalColumn(_filter, varName, outputType, value);
    }
    
    /**
     * Uses eqExact rather than eq. Otherwise it is identical to addEqualFilterForExternalColumn.
     */
    protected void addEqualExactFilterForExternalColumn(Filter filter, String varName, ExpressionOutputType outputType, GenericFilterOperand value)
    {
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        GenericFilterOperand operand = GenericFilterOperand.getExternalColumnInstance(varName, outputType, dataErrorHandler);
        FilterOperation eqFilterOperation = new FilterOperation(FilterOperators.eqExact);
        eqFilterOperation.addOperand(operand);
        eqFilterOperation.addOperand(value);
        filter.add(eqFilterOperation);
    }

    protected void addEqualFilterForExternalColumn(Filter filter, String varName, ExpressionOutputType outputType, GenericFilterOperand value)
    {
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        GenericFilterOperand operand = GenericFilterOperand.getExternalColumnInstance(varName, outputType, dataErrorHandler);
        FilterOperation eqFilterOperation = new FilterOperation(FilterOperators.eq);
        eqFilterOperation.addOperand(operand);
        eqFilterOperation.addOperand(value);
        filter.add(eqFilterOperation);
    }
    
    /**
     * The double is wrapped as a numeric operand and added to _filter.
     */
    protected void addNeFilterForExternalColumn(String varName, ExpressionOutputType outputType, double value)
    {
        GenericOperand numericReference = GenericOperand.getDoubleInstance(value, _dataErrorHandler);
        GenericFilterOperand numericFilterReference = new GenericFilterOperand(numericReference);
        addNeFilterForExternalColumn(_filter, varName, outputType, numericFilterReference);
    }
    
    protected void addNeFilterForExternalColumn(String varName, ExpressionOutputType outputType, GenericFilterOperand value)
    {
        addNeFilterForExternalColumn(_filter, varName, outputType, value);
    }
}
