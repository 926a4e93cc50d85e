package com.ralnoro.bidata.result.lasr.dtree;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.dtree.DecisionTreeActionDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeCacheEntry;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.GeneratedModelQueryData;
import com.ralnoro.bidata.query.model.IGeneratedModelQueryData;
import com.ralnoro.bidata.query.model.ModelEventLevel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.messages.TKTab;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult {
    protected DecisionTreeDefinition _definition = null;
    
    protected boolean hasCache = false;
    protected boolean usedEventCache = false;    
    
    protected List<DecisionTreeCacheEntry> _entries = new ArrayList<DecisionTreeCacheEntry>();

    protected List<GeneratedModel> generatedModels = new ArrayList<GeneratedModel>();
    protected List<SortValue> sortValues = new ArrayList<>();
 
    protected TKTab scoreCodeCasValue;
    private Set<Integer> nodeIdsPruned = new LinkedHashSet<Integer>();
    private HashMap<Object, Double> targetLevelToRatioMap = new LinkedHashMap<Object,Double>();
    private HashMap<String,String> valueToRawMap = new HashMap<>();
    private HashSet<String> currentAvailablePredictors = new LinkedHashSet<String>();
    protected PartitionInfo partitionInfo;
    private Set <Integer> childrenSet = new LinkedHashSet<Integer>();
 
    // Generated Model for SAS Score Code
    protected GeneratedModel curGeneratedModel;
    protected GeneratedModel generatedModel;
   
    //Generated Model fields
	
    private NamedColumnInterface freqMeasure;
    protected List<ModelEventLevel> modelEventLevels = new ArrayList<ModelEventLevel>();
    protected Object selectedEventLevel = null;
    protected String scoreCodeTargetName = null;
    protected String scoreCodeEventName = null;
    
    protected List<LASRActionOptions> casOptionsForModeling = new ArrayList<>();

    /**
     * Relies on _entries being non-empty; the last entry supplies the whole parent-to-children map
     * for the tree.
     */
    private void buildChildrenSetForSplitNode(DecisionTreeActionDefinition definition) {
    	// For the given node definition, find the children that have to be removed as deletions 
    	//   in the generated tree. Only the nodeId is needed for this computation.
		int splitNodeId = definition.getNodeId();
		// The whole tree entry is needed. We can find it as the last added tree entry.
		Map<Integer, List<Integer>> nodeIdToChildren = _entries.get(_entries.size()-1).getNodeIdToChildrenIds();
		// Remember this so when we update the nodeIdsPruned, we can remove the children of 
		//   the split node
		addChildren(nodeIdToChildren.get(Integer.valueOf(splitNodeId)), nodeIdToChildren);
	}

	/**
	 * Walks the tree depth first and collects every descendant id. A null or empty child list ends
	 * the branch; a cycle in the map would recurse without end.
	 */
	private void addChildren(List<Integer> children, Map<Integer, List<Integer>> noteIdToChildren) {
		if ((children == null) || children.isEmpty()){
			return;
		}
		// Add all the children ids to the childrenSet 
		childrenSet.addAll(children);
		for (Integer id : children) {
			// For each child id, find its children, if they exist
			addChildren(noteIdToChildren.get(id), noteIdToChildren); 
		}
		return;
	}
	
	/**
	 * Must run after buildChildrenSetForSplitNode, since it removes only the ids collected there.
	 */
	private void updateNodeIdsPruned() {
		// The pruned node ids must not contain any of the descendants of the split node.
		nodeIdsPruned.removeAll(childrenSet);
	}
	
    // Server columns referenced by the detail filter, the dependent variable and the partition variable
   protected Set<String> getServerReferencedColumnNames() {
		Set<String> serverColumnSet = new LinkedHashSet<String>();
        Filter filter = _queryProperties.getDataDetailFilter();
        List<String> referencedItemList = filter.getReferencedDataItemIdentifiers();
        if (referencedItemList != null) {
            for (String identifier : referencedItemList) {
                NamedColumnInterface namedColumn = this._queryProperties.getNamedColumnWithIdentifierName(identifier);
                if (namedColumn != null) {
                    Set<String> referencedItemServerColumnSet = namedColumn.getExternalColumnReferencesThisRefersTo();
                    if (referencedItemServerColumnSet != null) {
                        // Remove all the generated names
                        referencedItemServerColumnSet = referencedItemServerColumnSet.stream().
                                filter(n -> !UniqueIdentifierProvider.wasSynthesizedName(n, _queryProperties.getQueryLimits())).
                                collect(Collectors.toSet());
                        if ((referencedItemServerColumnSet != null) && !referencedItemServerColumnSet.isEmpty()) {
                            serverColumnSet.addAll(referencedItemServerColumnSet);
                        }
                    }
                }
            }
        }
        // Add in the dependentVar.
        NamedColumnInterface namedColumn = this._queryProperties.getNamedColumnWithIdentifierName(_definition.getDependentVar());
        Set<String> referencedItemServerColumnSet = namedColumn.getExternalColumnReferencesThisRefersTo();
        if (referencedItemServerColumnSet != null) {
            // Remove all the generated names
            referencedItemServerColumnSet = referencedItemServerColumnSet.stream().
                    filter(n -> !UniqueIdentifierProvider.wasSynthesizedName(n, _queryProperties.getQueryLimits())).
                    collect(Collectors.toSet());
            if ((referencedItemServerColumnSet != null) && !referencedItemServerColumnSet.isEmpty()) {
                serverColumnSet.addAll(referencedItemServerColumnSet);
            }
        }
        if ((partitionInfo != null) && (PartitionInfo.allTrainPartition != partitionInfo)) {
        	// Add the partition column
        	String birdName = partitionInfo.getBirdId();
			String partitionColumnName = this.getColNameForBirdName(birdName);
			// A calculated partition variable has no server column of its own; only the columns it
			// refers to are added below.
			if (!curGeneratedModel.getPartitionVariable().isCalculation()) {				
				serverColumnSet.add(partitionColumnName);
			}
			// Add the column names referenced by the partition item
			NamedColumnInterface namedPartitionColumn = this._queryProperties.getNamedColumnWithIdentifierName(birdName);
			referencedItemServerColumnSet = namedPartitionColumn.getExternalColumnReferencesThisRefersTo();
			if (referencedItemServerColumnSet != null) {
				// Remove all the generated names
				referencedItemServerColumnSet = referencedItemServerColumnSet.stream().
						filter(n -> !UniqueIdentifierProvider.wasSynthesizedName(n, _queryProperties.getQueryLimits())).
						collect(Collectors.toSet());
				if ((referencedItemServerColumnSet != null) && !referencedItemServerColumnSet.isEmpty()) {
					serverColumnSet.addAll(referencedItemServerColumnSet);
				}										
			}        	
        }   
        return serverColumnSet;
    }
   
   
   /**
    * Same name filtering as above for each predictor. Every predictor must resolve to a named
    * column.
    */
   protected Set<String> getServerReferencedColumnNamesForPredictors() {  
		Set<String> serverColumnSet = new LinkedHashSet<String>();
        Set<String> referencedItemServerColumnSet = new HashSet<String>();
        List<String> predBirds = _definition.getIndependentVariables();		
		if (predBirds != null){
			for (String predBird : predBirds) {
				NamedColumnInterface namedColumn = this._queryProperties.getNamedColumnWithIdentifierName(predBird);
			    referencedItemServerColumnSet = namedColumn.getExternalColumnReferencesThisRefersTo();
			    if (referencedItemServerColumnSet != null) {
			        // Remove all the generated names
			    	referencedItemServerColumnSet = referencedItemServerColumnSet.stream().
                            filter(n -> !UniqueIdentifierProvider.wasSynthesizedName(n, _queryProperties.getQueryLimits())).
                            collect(Collectors.toSet());
			        if ((referencedItemServerColumnSet != null) && !referencedItemServerColumnSet.isEmpty()) {
			            serverColumnSet.addAll(referencedItemServerColumnSet);
			        }
			    }  			    
			}
		}
        return serverColumnSet;
   }
   
    private boolean isDependentCategorical () {
    	boolean retval = this.curGeneratedModel.getTargetVariable().isCategorical();
		return retval;
    }
    
    private boolean isDependentNumeric () {
    	boolean retval = this.curGeneratedModel.getTargetVariable().isNumeric();
		return retval;
    }




/**
 * Returns early with success when a cached event result is in use, so curGeneratedModel keeps its
 * earlier value.
 */
protected boolean buildGeneratedModelPreQuery (DecisionTreeDefinition definition) {
	boolean success = true;
	if ((hasCache) && (usedEventCache)) {
		return success;
	}
	try {
		this.curGeneratedModel = new GeneratedModel();			
 
		Filter actionFilterAddition = getActionFilterAddition();
		Filter deriveFilterAddition = getDerivedFilterAddition();
		
		// Temporarily add all the independent variables as the actionIndepVars in the
		//    def so that the addition of the filters will work.
		DecisionTreeDefinition combinedDef = definition.copy();
		if (definition instanceof DecisionTreeActionDefinition) {
			((DecisionTreeActionDefinition) combinedDef).setActionIndependentVariables(combinedDef.getIndepVars());
		}
		
		success = this.curGeneratedModel.setupPreQuery(this, combinedDef, this.getModelAlgorithm(),
			deriveFilterAddition, actionFilterAddition);
		
		// add measure predictor to input variables list
		if (freqMeasure != null){
			ModelVariable variable = this.curGeneratedModel.createVariable(this, QueryRunnerHelper.getCacheColumnForNamedColumn(freqMeasure, null), EnumModelVariableRole.input);
			this.curGeneratedModel.getInputs().add(variable);
		}
		
	    // The list holds each model only once, even when this is called again with the same model.
	    if (!generatedModels.contains(curGeneratedModel)) {
	    	generatedModels.add(curGeneratedModel);
	    }		    
	    
	} catch (ParseException e) {
	    DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
	    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
	    dataErrorHandler.addError(dataError);
	    success = false;
	} 		
	return success;
}

    /**
     * Returns null unless the target is not categorical and the definition is a true regression
     * tree; rows with a missing target are then excluded.
     */
    private Filter getActionFilterAddition() {
    	// only for regression trees
    	Filter retval = null;
    	String dependentVariableBirdName = this._definition.getDependentVar();
    	boolean isCategorical = this._queryProperties.getCategoryColumnWithIdentifierName(dependentVariableBirdName) != null;
    	if (!isCategorical && this._definition.isTrueRegressionTree()) {
    		DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
    		FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(this._definition.getDependentVar(), dataErrorHandler);
    	    FilterOperation notmissingOperation = new FilterOperation(FilterOperators.notMissing, operandDataItem);
    	    retval = new Filter(notmissingOperation);    		
    	}
    	return retval;
    }
    
    /**
     * Returns null when missing values are included; otherwise it ANDs a not-missing test for each
     * predictor, starting from an empty filter.
     */
    private Filter getDerivedFilterAddition() {
    	// We need a special filter that has the notMissing for all independent variables
    	Filter retval = null;
    	List<String> inDependentVariableBirdNames = this._definition.getIndependentVariables();
    	if (!(this._definition.isIncludeMissing())) {
    		DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
    		retval = inDependentVariableBirdNames.stream().
    			map(n -> GenericFilterOperand.getInstanceFromDataItemIdentifier(n, dataErrorHandler)).
    			map(di -> new FilterOperation(FilterOperators.notMissing, di)).
    			map(filterOperation -> new Filter(filterOperation)).
    			reduce (new Filter(), (f1,f2) -> Filter.combineWithAnd(f1,f2));
    	} 
    	return retval;
    }

	
	
	
	
    
    
    
    
 	protected boolean getProbabilityColumnNames() {
 		boolean success = true;
		//set target name if dependent variable is categorical
 		if (isCategoricalForBirdName(_definition.getDependentVar())) {
 			String targetName = getColNameForBirdName(_definition.getDependentVar());
 			Charset charset = this.getDataSource().getCharset();
 			// The target name is cut to 29 bytes in the data source charset before the "DT_"
 			// prefix is added.
 			String nameBase = StringUtil.truncateStringByByteLength(targetName, 29, charset);
 			scoreCodeTargetName = "DT_"  + nameBase;
 		}

 		if(isDependentCategorical()) {
 			long rowCount = targetLevelToRatioMap.keySet().size();
 			NumberFormat usFormatter = NumberFormat.getInstance(Locale.US);	
 			List <Object> targetLevels = new ArrayList <Object> (valueToRawMap.values());
 			for (int row = 0; row < rowCount; row++) {
 				// The level list comes from valueToRawMap in its iteration order, while the loop
 				// count comes from targetLevelToRatioMap; the two maps must hold the same number
 				// of entries or get() runs past the end.
 				String level = targetLevels.get(row).toString();
				String label = level;
 				Double dbLev = Double.NaN;
 				if (isDependentNumeric() ) {
 					// Take the level as a double and re-print it in the US number format.
 					if (level != null) {
 						level = level.trim();
 					}
 					// A blank or "." level is the SAS missing value and maps to NaN, so it never
 					// reaches the number parser.
 					if (level == null || level.trim().equals(".") || level.isEmpty()) {
 						dbLev = Double.NaN;
 					} else {
 						// dbLev is a double of the number 
 						dbLev = parseCASFormattedNumber(level);
 						// Format according to US Locale. 
 						level = usFormatter.format(dbLev);	 				
 						// toss the commas
 						level = level.replace(",", "");
 					}
 					
					// The label is re-formatted with the SAS numeric format
					label = FormatUtil.getFormattedValue(dbLev, getPortableOrSASFormatForBirdName(_definition.getDependentVar()), _queryProperties.getClientLocale());
 				}

 				// The probability column name is "P_" plus the target column name plus the level
 				// text, so a numeric level must already be in its US form here to match the score
 				// code.
 				String modelLevelColumnName = "P_"  + getColNameForBirdName(_definition.getDependentVar()) + level;
 				buildProbabilityInternalLevelName();
 				
 				ModelEventLevel eventLevel = new ModelEventLevel (modelLevelColumnName, level, label );
 				modelEventLevels.add(eventLevel);
 				
 				if(isDependentNumeric()) {
 					double evtDobule = Double.NaN;
 					if (selectedEventLevel instanceof Double) {
 						evtDobule = ((Double) selectedEventLevel).doubleValue();
 					} else {
 						try {
 							if (selectedEventLevel != null && !((String) selectedEventLevel).trim().equals(".")) {
 								evtDobule = NumberFormat.getInstance(Locale.US).parse((String) selectedEventLevel).doubleValue();
 							}
 						} catch (Exception e) {
 							// if it did not parse, just take the default of NaN for the event level. 
 						}
 					}
 					// if value in the data is NaN, and the selectedEventLevel is NaN, then
 					// you need to assign the event. 
 					if (Double.isNaN(dbLev) && Double.isNaN(evtDobule)) {
 						scoreCodeEventName = modelLevelColumnName;
 					} else if (isEqual(1E-12, dbLev, evtDobule)) {
 						scoreCodeEventName = modelLevelColumnName;
 					}
 				}else if (selectedEventLevel != null && level.trim().equals(((String) selectedEventLevel).trim())) {
 					scoreCodeEventName = modelLevelColumnName;
 				} 				
 			}

 			// New sort values are fetched only when fewer are held than there are levels; they
 			// replace sortValues only when none were held before.
 			if (sortValues.size() < modelEventLevels.size()) {
 				// Fetch the sort values and sort the model levels in the same order
 				List <SortValue> sortValuesNew = new ArrayList<SortValue>();
 				success = fillSortValues(_definition.getDependentVar(), false, -1, sortValuesNew,null);
 				// Collectors.toMap throws on duplicate keys, so two sort values that become the
 				// same level object after trimming or parsing make this step fail.
 				Map <Object, SortValue> sortedValuesMap = sortValuesNew.stream().collect(Collectors.toMap(x -> getObjectFromStringUSLocale(x.getValue()), x -> x));

 				if( sortedValuesMap.size() > 0) {
 					// The comparator looks up both levels in the map; a level without a sort value
 					// gives null there and the compareTo call throws.
 					modelEventLevels = modelEventLevels.stream().
 							sorted((l1, l2) -> sortedValuesMap.get(getObjectFromStringUSLocale(l1.getValue())).
 									compareTo(sortedValuesMap.get(getObjectFromStringUSLocale(l2.getValue())))).collect(Collectors.toList());
 				}               
 				if (sortValues.isEmpty()) {
 					sortValues = sortValuesNew;
 				}
 			}
 			else {
 				// The sort values are already there, but the modelEventLevels are not sorted- so we have to do it now       
 				Map <Object, SortValue> sortedValuesMap = sortValues.stream().collect(Collectors.toMap(x -> getObjectFromStringUSLocale(x.getValue()), x -> x));

 				if( sortedValuesMap.size() > 0) {
 					modelEventLevels = modelEventLevels.stream().
 							sorted((l1, l2) -> sortedValuesMap.get(getObjectFromStringUSLocale(l1.getValue())).
 									compareTo(sortedValuesMap.get(getObjectFromStringUSLocale(l2.getValue())))).collect(Collectors.toList());
 				} 				
 			}
 		}
 		return success;
 	}

 	/**
 	 * Character values are trimmed and numeric values parsed to Double, so levels and sort values
 	 * compare as the same key type in the maps above.
 	 */
 	private Object getObjectFromStringUSLocale (Object value) {
 		Object retval = null;
 		if (!this.isDependentNumeric()) {
 			if (value != null) {
 				value = ((String) value).trim();
 			}
 			retval = value;
 		} else {
 			retval = MathUtil.parseObjectIntoDouble(value, this.getDataErrorHandler());
 		}
 		return retval;
 	}
 	
 	/**
 	 * Joins column 0 of every row into one score code text. The table is always closed in the
 	 * finally block, so it cannot be read again after this call.
 	 */
 	private StringBuilder scoreCode (TKTab glTkTab){
 		StringBuilder sascode =  new StringBuilder();
 		try {
 			// The first column holds the SAS code, one or more rows
 			if (glTkTab.getVarNames().length > 0) {
 				for (int i=0; i< glTkTab.getNrows(); i++){
 					sascode.append(glTkTab.getStringAt(i,0));
 				}				
 			}
 		} catch (IOException e) {
 			DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
 			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
 			dataErrorHandler.addError(dataError);
 			// On a read error the code read so far is returned, not null, and the error goes to
 			// the data error handler.
 			return sascode;
 		}finally{
 			glTkTab.close();
 		}
 		
 		return sascode;
 	}

    protected boolean buildGeneratedModelPostQuery (DecisionTreeDefinition definition) {    	
    	boolean success = true;
    	modelEventLevels = new ArrayList<ModelEventLevel>();      
    	
    	// The inputs for the generatedModel must be all the ones in the previous generatedModel,
    	//   with the previous rejects changed to inputs, combined with the inputs of the
    	//   current model that are not in the previous generatedModel inputs.
    	Set<String> combRejects = new LinkedHashSet<String>();
	   	List<ModelVariable> combInputs = new ArrayList<ModelVariable>();
	   	
      	// For a plain tree the combined model is a copy of the current one. For a tree action it
      	// builds on the previous generatedModel, which must already exist.
      	if (!((definition instanceof DecisionTreeActionDefinition))) {
      		// Not a tree action, so the generatedModel is a copy of the current model.
      		this.generatedModel = this.curGeneratedModel.copy();
      		combRejects = (this.generatedModel.getQueryData() == null) ? null : this.generatedModel.getQueryData().getRejectNames();
      		combInputs = this.generatedModel.getInputs();       		
      	} else {
      		List<ModelVariable> cleanedPrevPredictors= 
      				this.generatedModel.
      				getVariables(EnumModelVariableRole.input, EnumModelVariableRole.rejected).
      				stream().
      				map(x -> {ModelVariable y;
      				    if (x.getRole() == EnumModelVariableRole.rejected) {
      						y = new ModelVariable(x.getColumn(), EnumModelVariableRole.input, x.getTransformation(), x.isTransformation());
      				    } else {
      				    	y = x.copy();
      				    }
      					return y;
      				}).
      				collect (Collectors.toList());     
      			
      		combInputs.addAll(cleanedPrevPredictors);
      		List<String> colNames = cleanedPrevPredictors.stream().map(x -> x.getColumnName()).collect(Collectors.toList());
      		// Current inputs are added only when their column name is not already present, so no
      		// column appears twice.
      		combInputs.addAll(this.curGeneratedModel.getInputs().stream().filter(x -> !colNames.contains(x.getColumnName())).collect(Collectors.toList()));   		
      		this.generatedModel.setInputs(combInputs);
      	}
 		if (combRejects == null) {
 			combRejects = new LinkedHashSet<String>();
 			
 		}
 		
 		// Score code from the server is read only for a plain tree; a tree action goes to the
 		// other branch with no base score code.
 		if (scoreCodeCasValue != null && !(definition instanceof DecisionTreeActionDefinition)) {

 			StringBuilder baseScoreCode = null;
 			
 			Map<String, CacheColumn> extraOutputColumnsMap = null;
 			extraOutputColumnsMap = getLeafIdCacheColumn();
 			baseScoreCode = scoreCode (this.scoreCodeCasValue);               	   			

 					// The current model rejects its inputs that are not among the available
 					// predictors, and the combined model does the same over the combined inputs.
 					Set<String> curRejects = this.curGeneratedModel.getInputVariables().stream().map(x -> x.getColumnName()).
 							filter(x -> !currentAvailablePredictors.contains(x)).collect(Collectors.toSet());         	 			
 					combRejects = combInputs.
 							stream().
 							filter(x -> x.getRole() == EnumModelVariableRole.input).
 							map(x -> x.getColumnName()).
 							filter(x -> !currentAvailablePredictors.contains(x)).
 							collect(Collectors.toSet());                		

 					// The current tree result is not used in this context.
 					this.getCurrentTreeResult();
                	// The current model gets the data source locale here, while the combined model
                	// below gets the client locale.
                	IGeneratedModelQueryData queryData = 
                			new GeneratedModelQueryData(curRejects, 
                					this.selectedEventLevel == null? null: this.getSelectedEventString(),
                					modelEventLevels, 
                					scoreCodeTargetName, 
                					baseScoreCode, 
                					this._queryProperties.getDataSourceLocale(), 
                					this._definition.getMcVisualizationType(),
                					null,
                					this._definition.getScoreCodeNumber(),
                					this.getExtraExportAppendCode(definition), extraOutputColumnsMap,
                					casOptionsForModeling,
                					null,
                					null);
            		success = this.curGeneratedModel.setupPostQuery (this, queryData );
            		  
                	queryData = 
                			new GeneratedModelQueryData(combRejects, 
                					this.selectedEventLevel == null? null: this.getSelectedEventString(),
                					modelEventLevels, 
                					scoreCodeTargetName, 
                					baseScoreCode, 
                					this._queryProperties.getClientLocale(), 
                					this._definition.getMcVisualizationType(),
                					null,
                					this._definition.getScoreCodeNumber(),
                					this.getExtraExportAppendCode(definition), extraOutputColumnsMap,
                					casOptionsForModeling,
		                    		null,
		                    		null);                	
            		success = this.generatedModel.setupPostQuery (this, queryData );    
            
            		// A stop request overrides the result of setupPostQuery, so the call reports
            		// failure even if the setup succeeded.
            		if (this.shouldQueryStopExecution())  {
            			success = false;
            		}
            }
            else {
            	// Handle the case when there is no score code or the definition is a tree action.
            	Map<String, CacheColumn> extraOutputColumnsMap = null;
                extraOutputColumnsMap = getLeafIdCacheColumn();
            	StringBuilder baseScoreCode = null;
            	
            	// The predictor names are taken from the variables marked as inputs.
            	List <String> predColNames = combInputs.
    					stream().
    					filter(x -> x.getRole() == EnumModelVariableRole.input).
    					map(x -> x.getColumnName()).
    					collect(Collectors.toList());


            	Set<String> curRejects = predColNames.stream().filter(x -> !currentAvailablePredictors.contains(x)).collect(Collectors.toSet());         	 			
            	combRejects = combInputs.
            			stream().
            			filter(x -> x.getRole() == EnumModelVariableRole.input).
            			map(x -> x.getColumnName()).
            			filter(x -> !currentAvailablePredictors.contains(x)).
            			collect(Collectors.toSet()); 

                this.getCurrentTreeResult();                                
            	IGeneratedModelQueryData queryData = 
            			new GeneratedModelQueryData(curRejects, 
            					this.selectedEventLevel == null? null: this.getSelectedEventString(),
            					modelEventLevels, 
            					scoreCodeTargetName, 
            					baseScoreCode, 
            					this._queryProperties.getClientLocale(), 
            					this._definition.getMcVisualizationType(),
            					null,

            					this._definition.getScoreCodeNumber(),
            					this.getExtraExportAppendCode(definition), extraOutputColumnsMap,
            					casOptionsForModeling,
            					null,
            					null);
        		success = this.curGeneratedModel.setupPostQuery (this, queryData );
            	queryData = 
            			new GeneratedModelQueryData(combRejects, 
            					this.selectedEventLevel == null? null: this.getSelectedEventString(),
            					modelEventLevels, 
            					scoreCodeTargetName, 
            					baseScoreCode, 
            					this._queryProperties.getClientLocale(), 
            					this._definition.getMcVisualizationType(),
                				null,
                				this._definition.getScoreCodeNumber(),
                				this.getExtraExportAppendCode(definition), extraOutputColumnsMap,
                				casOptionsForModeling,
                        		null,
                        		null);                	
        		success = this.generatedModel.setupPostQuery (this, queryData );    
				if (this.shouldQueryStopExecution())  {
					success = false;
				}        	
            }
		return success;   	        	
    }   
}
