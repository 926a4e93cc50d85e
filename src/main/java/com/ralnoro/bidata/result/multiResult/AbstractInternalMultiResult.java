package com.ralnoro.bidata.result.multiResult;
import com.ralnoro.bidata.codegen.VelocityUtil;
import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.CodeBlockInfo;
import com.ralnoro.bidata.query.CodeDataItemInfo;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.GetColumnNameI;
import com.ralnoro.bidata.query.GetUnbinnedColumnName;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.ReferencedColumnInfo;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MethodTimer;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bidata.util.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.apache.velocity.Template;

public abstract class AbstractInternalMultiResult extends AbstractCachingMultiResult {
  private static final String PEEK_LOGGING_CONTEXT = "com.ralnoro.bidata.peek";

  public static final String T1 = "T1";
  public static final String T2 = "T2";
  
  public static final String PROBABILITY_SCORE_CODE_PREFIX = "Prob_";
  public static final String PREDICTED_SCORE_CODE_PREFIX = "Pred_";
  public static final String RESIDUAL_SCORE_CODE_PREFIX = "Res_";
  /** Prefix of a score code for a regression standard error. */
  public static final String STD_SCORE_CODE_PREFIX = "Std_";
  /** Suffix to distinguish upper bounds of a prediction. Used on score code names. */
  public static final String PREDICTED_UPPERBOUND_SCORECODE_SUFFIX = "_upperBound";
  /** Suffix to distinguish lower bounds of a prediction. Used on score code names. */
  public static final String PREDICTED_LOWERBOUND_SCORECODE_SUFFIX = "_lowerBound";
  /** Prefix for columns internally used in calculated score codes. */
  public static final String PREDICTED_SCORE_CODE_INTERNAL_PREFIX = "P_";
  /** Prefix for columns internally used in calculated score codes. */
  public static final String INTO_SCORE_CODE_INTERNAL_PREFIX = "I_";
  /** Suffix of an internally referenced predictive probability. */
  public static final String PREDICTED_PROBABILITY_INTERNAL_SCORE_CODE_SUFFIX = "_PredP";
  /** Suffix of an internally referenced predicted target level. */
  public static final String PREDICTED_LEVEL_INTERNAL_SCORE_CODE_SUFFIX = "_PredLevel";
  /** Suffix of an internally referenced upper bound of prediction. */
  public static final String PREDICTED_UPPERBOUND_SCORECODE_INTERNAL_NAME_SUFFIX = "_upperbd";
  /** Suffix of an internally referenced lower bound of prediction. */
  public static final String PREDICTED_LOWERBOUND_SCORECODE_INTERNAL_NAME_SUFFIX = "_lowerbd";
  /** Suffix of an internally referenced regression standard error. */
  public static final String PREDICTED_STD_INTERNAL_NAME_SUFFIX = "_std";
  /** Infix of an internally referenced decision tree level. */
  public static final String VOTE_INTERNAL_NAME = "_vote_";
	

  /** velocity template used for datastep generation */
  private static VelocityUtil _velocityUtil;
  private static final Template _datastepTemplate;

  /**
   * Base name for join tables. Subclasses can change it because it is protected and not final.
   */
  protected String joinTableBaseName = "geo_join_";
  private static Logger _peekLogger;

  public static boolean useNewCas;

  static {
    try {
      _velocityUtil = VelocityUtil.instance();
      _datastepTemplate = _velocityUtil.getTemplate("com/ralnoro/bidata/codegen/sas/datastep_wrapper.sas.vm");
    } catch (Exception e) {
      throw new RuntimeException("Error initializing score code datastep generation templates", e);
    }
    useNewCas = true;
  }
  
  /**
   * Method is called before runQuery().  If anything must occur before the query is run,
   * this method can be overridden to do it.  A row filter can be returned that will be
   * added to the query's detail filter. Null can be returned if a row filter is not 
   * needed.
   * @return Filter.  
   */
  public Filter preprocess() {
  	return null;
  }

  
  /**
   * This method is called once the data element and measure list have been formed.  It must be 
   * overridden by sub classes to actually run their queries.
   */
  public abstract void runQuery();
  
  /**
   * Correct property score code prefix for this instance.
   */
  protected String getPredictedScoreCodePrefix() {
  	return PREDICTED_SCORE_CODE_PREFIX;
  }

  protected String getProbabilityScoreCodePrefix() {
  	return PROBABILITY_SCORE_CODE_PREFIX;
  }
  
  /**
   * Post-aggregate measures are removed up front when the procedural data provider cannot compute
   * them, so later query building never sees them.
   */
  public AbstractInternalMultiResult(QueryProperties queryProperties) {
    super(queryProperties);  

    // Remove the post-aggregate measures if the data provider does not support them.
    if(!_queryProperties.getProceduralQueryDefinition().supportsAggregatedMeasures()) {
      _queryProperties.removePostAggregateMeasures();
    }
  }
  
  /**
   * Fixed column positions in a group-by result: group in column 1, score in column 2.
   */
  private static final int GROUPBY_GROUP_COL = 1;
  private static final int GROUPBY_SCORE_COL = 2;
  
  protected boolean _initialized = false;
  protected List<QueryDataElement> _queryDataElementList = null;
  protected List<NamedColumnInterface> _referencedColumnList = null;
  protected Filter _filter = null;
  protected NamedColumnInterface _filterNamedColumn = null;
  protected CacheColumn _filterColumn = null;
  protected CacheColumn _actionFilterColumn = null;
  protected Filter _postAggregateFilter = null;
  protected Filter _filterNoCalcs = null;
  protected Filter _preprocessFilter = null;
  protected boolean _usesComputedColumns = false;
  protected IRelativeImportanceCacheColumnData relativeImportanceCacheColumnData = null;
  
  /**
   * Subclasses should override this if they need to ensure that the
   * filter is forced to be a calculated column.
   * @return boolean force filter to become calc
   */
  public boolean forceCalculationForFilter() {
    return false;
  }
  
  
  /**
   * Subclasses can override this to skip converting the filter into a
   * calculation.
   * @return boolean skip converting the filter to a calc
   */
  public boolean skipConvertingFilterToCalculation() {
    return false;
  }
  
  
  public CacheColumn getFilterCacheColumn() {
    return _filterColumn;
  }
  
  public CacheColumn getActionFilterCacheColumn() {
    return _actionFilterColumn;
  }
  
  /**
   * Returns the row count for the given partition, or 0 if building the filter or counting fails.
   * In that case a severe invalidInternalState error is recorded on the query's error handler
   * instead of throwing.
   */
  protected Long getObsRead(PartitionInfo partition) {
    Long retVal = 0L;
    // If this is a train'n'test partition, then compute number of observations in that group.
    if (partition == null || PartitionInfo.allTrainPartition == partition) {
      retVal = getNumRows(_filterNoCalcs, true);
    } else {
      String partitionBirdId = partition.getBirdId();
      boolean isNumeric = isNumericForBirdName(partitionBirdId);
      try {
        // The partition term is ANDed with the detail filter saved before the preprocess filter
        // was added. The train value is read as numeric or not based on the partition column's
        // type.
        Filter andFilter = new Filter(_filterNoCalcs, eqFilter(partition.getBirdId(), partition.getTrainRaw(isNumeric)));
        retVal = getNumRows(andFilter, true);
      } catch (Exception e) {
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
        dataErrorHandler.addError(dataError);
      }
    }
    
    return retVal;
  }
  
  /**
   * Copies every error held by the query-level handler into each internal result's handler.
   * Results with no handler, or that share the query-level handler, are skipped so no error is
   * added twice to the same handler. Calling this more than once adds the same errors again. A
   * null qProps does nothing.
   */
  public void propagateAllErrorsFromQueryProperties(QueryProperties qProps) {
    if (qProps != null) {
      DataErrorHandlerInterface dataErrorHandler = qProps.getDataErrorHandler();
      int resultCount = getResultCount();
      for (int i = 0; i < resultCount; i++) {
        InternalResultInterface internalResult = getInternalResult(i);
        DataErrorHandlerInterface resultDataErrorHandler = internalResult.getDataErrorHandler();
        
        if (resultDataErrorHandler != null && resultDataErrorHandler != dataErrorHandler) {
          List<DataError> dataErrorList = dataErrorHandler.getErrors();
          Iterator<DataError> it = dataErrorList.iterator();
          while (it.hasNext()) {
            DataError dataError = it.next();
            resultDataErrorHandler.addError(dataError);
          }
        }
      }
    }
  }
  
  @Override
  public void initialize() {
		MethodTimer mt = new MethodTimer(_queryProperties, this.getClass().getSimpleName());
		try {
    // initialize() is idempotent only after a fully successful run. Each early return leaves
    // _initialized false, so a later call runs all the steps again.
    if (_initialized) {
      return;
    }

    //If according to our metadata the query should stop executing... then
    //copy errors from query properties back up and larger Result Structure
    //and stop executing
    if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
      propagateAllErrorsFromQueryProperties(_queryProperties);
      return;
    }
    
    // This calls subclasses, which may do their own initialization while preprocessing.
    _preprocessFilter = preprocess();

    //If according to our metadata the query should stop executing... then
    //copy errors from query properties back up and larger Result Structure
    //and stop executing
    if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
      propagateAllErrorsFromQueryProperties(_queryProperties);
      return;
    }
    
    //Do Rank related logic
    Filter rankFilter = _queryProperties.getDetailFilterRepresentingAllRanks();
    // Rank filters are added to the detail filter before the data element list and column set are
    // built, so the cleanup and filter-to-calculation steps below see them.
    _queryProperties.addDetailFilterToDataAndBrush(rankFilter);
		    
    _queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties, true);
    List<NamedColumnInterface> referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
    ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(), _queryProperties.getHierarchyList(), referencedColumnList);

    
    // Cleans the detail filter against a column set built from the current elements, measures,
    // hierarchies and referenced columns. This must happen before the copy below so that
    // _filterNoCalcs is the cleaned form.
    ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, lasrColumnSet, _queryProperties.getDataErrorHandler());

    // If there was a detail filter, save off a copy of it before the preprocess filter is added.
    _filterNoCalcs = _queryProperties.getDataDetailFilter() ;
    if (_filterNoCalcs != null) {
      _filterNoCalcs = _filterNoCalcs.makeCopy();
    }
    
    if (_preprocessFilter != null) {
      // Only reached when a detail filter exists. The preprocess filter is added to the live
      // detail filter, so the query and any calculated filter column built below both see it.
      _queryProperties.getDataDetailFilter().add(_preprocessFilter);
    }

    if (!skipConvertingFilterToCalculation()) {
      _filterNamedColumn = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, lasrColumnSet, forceCalculationForFilter());
    }

    // The referenced column list is rebuilt here because turning the filter into a calculation may
    // have changed the query, and the filter cache column must be resolved against the current
    // list.
    _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

    if (_filterNamedColumn != null) {
    	  _filterColumn = QueryRunnerHelper.convertFilterToCacheColumn(_filterNamedColumn, _referencedColumnList);
    }
    
    _filter = _queryProperties.getDataDetailFilter();
    _postAggregateFilter = _queryProperties.getPostAggregateFilter();
    
    // Rebuilt again after the filter is captured so _referencedColumnList and the computed-column
    // check reflect the final query just before runQuery().
    _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
    _usesComputedColumns = QueryRunnerHelper.areComputedColumnsUsed(_queryDataElementList, _referencedColumnList);

    runQuery();
    
    // If the query should stop executing, copy the errors up and stop.
    if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
      propagateAllErrorsFromQueryProperties(_queryProperties);
      return;
    }

    // Superclass initialization runs only after the subclass query has run and has not asked to
    // stop.
    super.initialize();

    // Errors are propagated on both branches so result-level handlers see query-level errors
    // whether or not the run succeeded. Only the success branch marks the instance initialized.
    if (!QueryHelper.shouldQueryStopExecution(_queryProperties)) {
      //We need to make sure to copy the query property errors to our main error index.
      propagateAllErrorsFromQueryProperties(_queryProperties);
      _initialized = true;
    } else {
      //copying the error if we have an error description to show the user.
      propagateAllErrorsFromQueryProperties(_queryProperties);
      return;
    }
		} finally {
    // The timer is stopped in finally so every early return and every exception is still timed.
    mt.stopTimer();
		}
  }   
  
  public String getColNameForBirdName(String id) {
    return getColNameForBirdName(id, null);
  }
  
  public QueryProperties getQueryProperties() {
    return _queryProperties;
  }
  
  public List<QueryDataElement> getQueryDataElementList() {
    return _queryDataElementList;
  }
  
  public List<NamedColumnInterface> getReferencedColumnList() {
    return _referencedColumnList;
  }
  
  /**
   * Return the column names that the code blocks depend on.
   * @return Set of column names
   */
  public Set<String> getCodeBlockDependentColumnNames() {
    // LinkedHashSet keeps the first-seen order of code blocks and their references and drops
    // duplicate names.
    Set<String> retval = new LinkedHashSet<String>();
    
    Map<String, CodeBlockInfo> codeBlockInfoMap = _queryProperties.getCodeBlockInfoMap();
    if (codeBlockInfoMap != null) {
      for (CodeBlockInfo codeBlockInfo : codeBlockInfoMap.values()) {
        Map<String, ReferencedColumnInfo> nestedReferencedColumns = codeBlockInfo.getNestedReferencedColumns();
        if (nestedReferencedColumns != null) {
          for (ReferencedColumnInfo referencedColumn : nestedReferencedColumns.values()) {
            // Skip columns that resolve to a code data item.
            CodeDataItemInfo codeDataItem = referencedColumn.getCodeDataItem();
            // Referenced columns that resolve to a code data item are left out. Only plain columns
            // contribute their xref.
            if (codeDataItem == null) {
              // Use the xref of the referenced column as the column name.
              String columnName = referencedColumn.getXref();
              retval.add(columnName);
            }            
          }
        }
      }
    }
    
    return retval;
  }
  
	/**
	 * Given a list of bird names, return the names of the columns that represent
	 * them. This CAN be more than what is directly being requested
	 * 
	 * @param birdIds
	 *            List of birdIds of something being built (like a pie/bar, etc);
	 * @return The column names. Never null.
	 */
  protected Set<String> getDependentColumnNames(List<String> birdIds) {
    
    // Insertion-ordered and never null. A null birdIds gives an empty set.
    Set<String> retval = new LinkedHashSet<String>();
 
    if (birdIds != null) {
      for (String birdId : birdIds) {
        // Add the external columns the named column refers to, leaving out synthesized names.
        NamedColumnInterface namedColumn = getNamedColumnForBirdName(birdId);
        if (namedColumn != null) {
          Set<String> dependentColumns = namedColumn.getExternalColumnReferencesThisRefersTo();
          if (dependentColumns != null) {
            // Synthesized names are filtered out, judged against the query limits, so only real
            // external columns are reported.
            retval.addAll(dependentColumns.stream().filter(n -> !UniqueIdentifierProvider.wasSynthesizedName(n, _queryProperties.getQueryLimits())).collect(Collectors.toSet()));
          }
        }

        // If the name represents an interaction, add the underlying columns.
        List<AffiliatedItemsInterface> interactions = _queryProperties.getAffiliatedItemsList();
        if (interactions != null) {
	    		for (AffiliatedItemsInterface interaction : interactions) {
	    			String interactionBirdId = interaction.getName();
	    			// When the bird id names an interaction, its member items are added as column
	    			// names. Members with no matching column come back as null from
	    			// getColNamesForBirdNames, so the set can hold null.
	    			if (birdId.equals(interactionBirdId)) {
	    				List<String> columnBis = interaction.getItemIdentifierList();
	    				if (columnBis != null) {
	    					List<String> columnNames = getColNamesForBirdNames(columnBis);
	    					if (columnNames != null) {
	    						retval.addAll(columnNames);
	    					}
	    				}
	    			}
	    		}
        }
      }
    }
    return retval;
  }
  
  public AffiliatedItemsInterface getInteraction(String birdId) {
    return getInteraction(_queryProperties, birdId);
  }
  
  /**
   * For the bird, try to find an interaction.
   * @param queryProperties Query Properties
   * @param birdId Bird ID
   */
  public static AffiliatedItemsInterface getInteraction(QueryProperties queryProperties, String birdId) {
    return queryProperties.getAffiliatedItemsWithIdentifierName(birdId);
  }
  
  protected String getScoreCodeCommentNameForBirdName(String id) {
    String colName = getColNameForBirdName(id, null);
    return getScoreCodeCommentNameForColName(colName);
  }
  
  public String getScoreCodeCommentNameForModelVariable(ModelVariable variable) {
    String colName = variable.getColumnName();
    String labelName = variable.getLabel();
    return getScoreCodeCommentNameForColNameAndLabel(colName, labelName);
  }
  
  public String getScoreCodeCommentNameForColName(String colName) {
    String labelName = getLabelForColName(colName);
    return getScoreCodeCommentNameForColNameAndLabel(colName, labelName);
  }
  
  private String getScoreCodeCommentNameForColNameAndLabel(String colName, String labelName) {
    StringBuilder returnValue = new StringBuilder();
    returnValue.append(StringUtil.toString(colName));
    
    // The label is added in parentheses only when it differs from the column name. For example,
    // column "age" with label "Age in Years" gives "age(Age in Years)", and an equal label gives
    // just "age".
    if (!EqualsUtil.areEquals(colName, labelName)) {
      returnValue.append("(");
      returnValue.append(StringUtil.toString(labelName));
      returnValue.append(")");
    }
    
    return returnValue.toString();
  }


  protected String buildScoreCodeColumnName(String prefix, String birdId) {
    String columnName;
    // Calculations are named by their label. Plain columns use the unbinned column name. The
    // prefix is added as is, so "Pred_" with column "x" gives "Pred_x", and a missing name gives
    // "Pred_null".
    if (isCalculationForBirdName(birdId)) {  // calculation
      columnName = getLabelForBirdName(birdId);
    } else {
      // columns
      columnName = getColNameForBirdName(birdId, new GetUnbinnedColumnName());
    }
    
    String retval = prefix + columnName;
    return retval;
  }
  
  protected String buildScoreCodeDeriveName(String prefix, String birdId, int scoreCodeNumber) {
    String retval = appendScoreCodeNumber(buildScoreCodeColumnName(prefix, birdId), scoreCodeNumber);
    return retval;
  }
  
  /**
   * The unique identifier provider builds the numbered name, so naming rules such as length limits
   * stay in one place.
   */
  public String appendScoreCodeNumber(String base, int scoreCodeNumber) {
    
    UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();
    String retval = uniqueIdentifierProvider.generateScoreColumnName(base, scoreCodeNumber);
    return retval;
  }
  
  protected String buildScoreCodeInternalName(String prefix, String birdId) {
    // Unlike buildScoreCodeColumnName, this uses the binned name for category columns and makes no
    // exception for calculations.
    String columnName = getColNameForBirdName(birdId);
    String retval = prefix + columnName;
    return retval;
  }
  
  
  public String getColNameForBirdName(String id, GetColumnNameI categoryBinPolicy) {
    String colName = null;
    NamedColumnInterface namedColumn = getNamedColumnForBirdName(id);
    
    // Measures always use the unbinned name. Category columns use the binned name unless a bin
    // policy is given, which then picks the name. Any other kind of column, or an unknown id,
    // gives null.
    if (namedColumn instanceof MeasureColumn) {
      colName = namedColumn.getUnbinnedColumnName();
    } else if (namedColumn instanceof CategoryColumn) {
      colName = namedColumn.getBinnedColumnName();
      if (categoryBinPolicy != null) {
        colName = categoryBinPolicy.getColumnName((CategoryColumn)namedColumn);
      }
    }
    
    return colName;
  }
  
  
  public CacheColumn getCacheColumnForBirdName(String id) {
    return getCacheColumnForBirdName(id, null);
  }

  
  public CacheColumn getCacheColumnForBirdName(String id, GetColumnNameI categoryBinPolicy) {
    CacheColumn cacheColumn = QueryRunnerHelper.getCacheColumnForVisibleIdentifier(id, getNamedColumnList(), categoryBinPolicy);

    return cacheColumn;   
  }
  
  
  /**
   * For the passed in cacheColumn, get the information about the code data item into which
   * the column resolves. This is important for those columns which could have formats defined
   * by either a code data item or referenced columns. The code data item information is a 
   * potential source of formats.
   * @param cacheColumn Cache column to be interrogated for code data item information.
   * @return CodeDataItemInfo Information from code data item, if it was a source of the column.
   */
  public CodeDataItemInfo getCodeDataItemInfo(CacheColumn cacheColumn) {
    CodeDataItemInfo retval = null;
    if (cacheColumn != null) {
      String columnName = cacheColumn.getColumnName();
      retval = getCodeDataItemInfo(columnName);
    }
    return retval;
  }
  
  
  /**
   * For the passed in text name, get the information about the code data item into which
   * the column resolves. This is important for those columns which could have formats defined
   * by either a code data item or referenced columns. The code data item information is a 
   * potential source of formats.
   * @param columnName Column/data item name to be interrogated for code data item information.
   * @return CodeDataItemInfo Information from code data item, if it was a source of the column.
   */
  public CodeDataItemInfo getCodeDataItemInfo(String columnName) {
    CodeDataItemInfo retval = null;
    String birdId = getBirdNameForColName(columnName);
    retval = _queryProperties.getCodeDataItemInfo(birdId);
    return retval;
  }


  /**
   * For the passed in text name, get the information about the code block. This is important for those columns which could have formats defined
   * within a code block.
   * @param name Code block name to be interrogated for code block information.
   * @return CodeBlockInfo block information about the code block, if it was a source of the column.
   */
  public CodeBlockInfo getCodeBlockInfo(String name) {
    return _queryProperties.getCodeBlockInfo(name);
  }

  
  /**
   * Builds the lookup list from the query's named columns plus the referenced columns and the
   * filter calculation column, so both of those can also be found by bird id.
   */
  public List<NamedColumnInterface> getNamedColumnList() {
    List<NamedColumnInterface> namedColumnList = _queryProperties.getNamedColumnList();
    if (_referencedColumnList != null) {
      namedColumnList.addAll(_referencedColumnList);
    }
    if (_filterNamedColumn != null) {
      namedColumnList.add(_filterNamedColumn);
    }
    return namedColumnList;
  }
  
  
  public String getColLabelForBirdName(String id) {
    String label = null;
    NamedColumnInterface namedColumn = getNamedColumnForBirdName(id);
    if (namedColumn != null) {
      label = namedColumn.getLabel();
    }
    return label;
  }
  
  
  public String getBirdNameForColName(String colName) {
    String retval = null;
    NamedColumnInterface namedColumn = getNamedColumnForColName(colName);
    if (namedColumn != null) {
      retval = namedColumn.getName();
    }
    return retval;
  }

  public String getBirdNameForLabel(String label) {
    String retval = null;
    NamedColumnInterface namedColumn = getNamedColumnForLabel(label);
    if (namedColumn != null) {
      retval = namedColumn.getName();
    }
    return retval;
  }

  /**
   * Looks first in the referenced columns, then in the hierarchy levels, matching either the
   * binned or the unbinned name. The first match wins. colName must not be null.
   */
  public String getBirdNameForColNameInReferencedColumns(String colName) {
    String retval = null;
    if (_referencedColumnList != null) {    
      for (NamedColumnInterface dataElement : _referencedColumnList) {
        String binnedColumnName = dataElement.getBinnedColumnName();
        String unbinnedColumnName = dataElement.getUnbinnedColumnName();
        if ((colName.equals(binnedColumnName)) ||
            (colName.equals(unbinnedColumnName))) {
          retval = dataElement.getName();
          break;
        }
      } 
    }
    if (retval != null) {
      return retval;
    }
    
    // check for hierarchies
    if (_queryProperties.getHierarchyList() != null) {
      List<Hierarchy> hList = _queryProperties.getHierarchyList();
      for (Hierarchy h : hList) {
        List<CategoryColumn> colList = h.getCategoryColumnLevelList();
        // look for a level whose binned or unbinned column name matches
        boolean found = false;
        if (colList != null) {
          for (CategoryColumn col : colList) {
            String binnedColumnName = col.getBinnedColumnName();
            String unbinnedColumnName = col.getUnbinnedColumnName();
            if ((colName.equals(binnedColumnName)) ||
                (colName.equals(unbinnedColumnName))) {
              retval = col.getName();
              found = true;
              break;
            }
          }
        }              
        if (found) {
          break;
        }              
        
      }
    } 
    
    return retval;
  }


  public String getUnbinnedNameForColName(String colName) {
    String retval = null;
    NamedColumnInterface namedColumn = getNamedColumnForColName(colName);
    if (namedColumn != null) {
      retval = namedColumn.getUnbinnedColumnName();
    }
    return retval;
  }
  
  public List<String> getColNamesForBirdNames(List<String> ids) {
    return getColNamesForBirdNames(ids, null);
  }
  
  public List<CacheColumn> getCacheColumnListForBirdNames(List<String> ids) {
    return getCacheColumnListForBirdNames(ids, null);
  }
  
  
  /**
   * Null in gives null out. Otherwise the output has one entry per id in the same order, with null
   * for ids that cannot be resolved.
   */
  public List<String> getColNamesForBirdNames(List<String> ids, GetColumnNameI categoryBinPolicy) {
    List<String> retval = null;
    if (ids != null) {
      retval = new ArrayList<String>();
      for (String id : ids) {
        String colName = getColNameForBirdName(id, categoryBinPolicy);
        retval.add(colName);
      }
    }
    return retval;
  }
  
  
  public List<CacheColumn> getCacheColumnListForBirdNames(List<String> ids, GetColumnNameI categoryBinPolicy) {
    List<CacheColumn> retval = null;
    if (ids != null) {
      retval = new ArrayList<CacheColumn>();
      for (String id : ids) {
        CacheColumn cacheColumn = getCacheColumnForBirdName(id, categoryBinPolicy);
        retval.add(cacheColumn);
      }
    }
    return retval;
  }
  
  public GenericSyntheticColumn getSyntheticColumnForString(String id, String group, String purpose, String localizeToken, String portableFormat) {
    GenericSyntheticColumn retval = null;
    
    // A null id gives null and no synthetic column is created.
    if(id != null) {
      retval = RomUtilProceduralQuery.createGenericSyntheticColumnForString(
          id, _queryProperties.getRomDataDefinition(), _queryProperties.getDataItemResolutionInfo(),
          group, purpose, localizeToken, "column", portableFormat);
    }

      
    return retval;
  }
  
  public GenericSyntheticColumn getSyntheticColumnForDouble(String id, String group, String purpose, String localizeToken, String portableFormat) {
    GenericSyntheticColumn retval = null;
    
    if(id != null) {
      retval = RomUtilProceduralQuery.createGenericSyntheticColumnForDouble(
          id, _queryProperties.getRomDataDefinition(), _queryProperties.getDataItemResolutionInfo(),
          group, purpose, localizeToken, "column", portableFormat, false);
    }
      
    return retval;
  }
  protected String getServerColumnNameForBirdName(String id) {
    String returnValue = null;
    NamedColumnInterface namedColumn = getNamedColumnForBirdName(id);
    if (namedColumn != null) {
      // Categorical items use the binned name on the server, and all others use the unbinned name.
      if (isCategoricalForBirdName(id)) {
        returnValue = namedColumn.getBinnedColumnName();
      } else {
        returnValue = namedColumn.getUnbinnedColumnName();
      }
    }

    return returnValue;
  }  
  
  protected String getSASExecutionFormatForBirdName(String id) {
    String format = null;
    NamedColumnInterface namedColumn = getNamedColumnForBirdName(id);
    if (namedColumn != null) {
      format = namedColumn.getFormatToApplyOnServer();
    }
    return format;
  }
}
