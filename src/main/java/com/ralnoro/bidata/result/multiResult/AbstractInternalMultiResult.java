/*
 * Base class for multi-result queries that run against an analytic server through a
 * LasrActionRunner; results are cached by the parent class. initialize() sets the order of work:
 * stop checks, the subclass preprocess() hook, rank filters, the data element and referenced
 * column lists, filter cleaning, a copy of the filter without calculations, folding the filter
 * into a calculated column, and finally the abstract runQuery() and the parent's initialize().
 * Later helpers do several jobs. They resolve identifiers to named columns and build Filter trees.
 * They find event levels with a group-by action. They also issue score, row count, distinct count,
 * frequency and temp table actions. Most helpers read, or briefly swap, the shared
 * _queryProperties, _filter and _referencedColumnList, so they expect initialize() to have run
 * first.
 */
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
import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.AbstractReadRomArguments;
import com.ralnoro.bidata.query.UniqueQueryInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.filter.FilterHelper;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.model.EnumPartitionType;
import com.ralnoro.bidata.query.procedural.GenericSyntheticItems;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.AnalyticServerColumnInfo;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilSort;
import java.util.HashMap;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.result.brush.BrushColumnInfo;
import com.ralnoro.bidata.result.brush.SelectionColumnInfo;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.Rom.RomUtilPartition;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRScoringOptions;
import com.ralnoro.lasr.messages.LASRScoringInfo;
import java.io.IOException;
import java.util.Collection;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumnSet;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.lasr.LASRGroupByOptions;
import com.ralnoro.lasr.messages.LASRGroupByInfo;
import java.text.ParseException;
import java.util.Collections;
import java.util.Locale;
import com.ibm.icu.text.NumberFormat;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.SasUtil;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.TKTab;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.datasource.DataIdentifierFactory;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSourceInterface;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionParser;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.LASRGroupByLimitExceededException;
import com.ralnoro.lasr.messages.LASRDistinctCountInfo;
import com.ralnoro.lasr.messages.LASRTableInfo;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bidata.datasource.GeneratedExtendedColumnInfo;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.lasr.TempTableInfo;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerKeyValue;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.lasr.LASRAddSortOrderOptions;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.LASRFrequencyOptions;
import com.ralnoro.lasr.LASRSchemaDefinitionOptions;
import com.ralnoro.lasr.LASRSchemaDimension;
import com.ralnoro.lasr.messages.LASRClassInfo;
import com.ralnoro.lasr.messages.LASRColInfo;
import com.ralnoro.lasr.messages.LASRLevelInfo;
import com.ralnoro.lasr.messages.ResponseMessage;
import java.util.TreeMap;
import java.util.stream.Stream;

/**
 * Subclasses must implement runQuery(). They may also override preprocess(),
 * forceCalculationForFilter() and skipConvertingFilterToCalculation() to shape the filter before
 * the query runs.
 */
public abstract class AbstractInternalMultiResult extends AbstractCachingMultiResult {
  /**
   * Holds the same logger name that getPeekLogger passes to LogImpl as a literal, so the two must
   * be kept equal by hand.
   */
  private static final String PEEK_LOGGING_CONTEXT = "com.ralnoro.bidata.peek";

  public static final String T1 = "T1";
  public static final String T2 = "T2";
  
  /**
   * These prefixes are prepended to a column name or a calculation label by
   * buildScoreCodeColumnName. For example, "Pred_" with a column named Sales gives "Pred_Sales".
   */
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
  /**
   * Final, so it can only be assigned in the static initializer below. It is loaded once per class
   * load and shared by every instance.
   */
  private static final Template _datastepTemplate;

  protected String joinTableBaseName = "geo_join_";
  /**
   * Created lazily by getPeekLogger. Because it is static, all instances share one peek logger.
   */
  private static Logger _peekLogger;

  /**
   * Public, static and mutable. The static initializer sets it to true only after the template has
   * loaded.
   */
  public static boolean useNewCas;

  static {
    // Any failure while loading the template is rethrown as a RuntimeException. The class then
    // fails to initialize, and no instance can be created.
    try {
      _velocityUtil = VelocityUtil.instance();
      _datastepTemplate = _velocityUtil.getTemplate("com/ralnoro/bidata/codegen/sas/datastep_wrapper.sas.vm");
    } catch (Exception e) {
      throw new RuntimeException("Error initializing score code datastep generation templates", e);
    }
    // This line runs only if the template load above succeeded.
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
  	// The default of null means initialize() adds nothing to the detail filter and getFilterCopy()
  	// leaves out the preprocess part.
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
  	// Subclasses override this to change the prefix used for predicted score columns without
  	// touching the shared constant.
  	return PREDICTED_SCORE_CODE_PREFIX;
  }

  /**
   * This is the probability counterpart of getPredictedScoreCodePrefix and can be overridden the
   * same way.
   */
  protected String getProbabilityScoreCodePrefix() {
  	return PROBABILITY_SCORE_CODE_PREFIX;
  }
  
  /**
   * Post-aggregate measures are removed here, before initialize() builds any element list. That
   * way no later list or ColumnSet ever sees a measure the data provider cannot compute.
   */
  public AbstractInternalMultiResult(QueryProperties queryProperties) {
    super(queryProperties);  

    // Remove the post-aggregate measures if the data provider does not support them.
    if(!_queryProperties.getProceduralQueryDefinition().supportsAggregatedMeasures()) {
      _queryProperties.removePostAggregateMeasures();
    }
  }
  
  /**
   * Positions 1 and 2 match the column indexes that readEventLevels reads as literals (the group
   * value and the custom sort value).
   */
  private static final int GROUPBY_GROUP_COL = 1;
  private static final int GROUPBY_SCORE_COL = 2;
  
  /**
   * Set to true only at the end of a fully successful initialize(). A run that stopped early does
   * all its work again on the next call.
   */
  protected boolean _initialized = false;
  /**
   * Built in initialize(). Before that it is null, and lookups such as
   * getQueryDataElementForBirdName then return null.
   */
  protected List<QueryDataElement> _queryDataElementList = null;
  /**
   * Rebuilt several times during initialize(), addBrushFilter and getGroupByOptions.
   * getGroupByOptions saves a copy and restores it, because it may add a sort measure temporarily.
   */
  protected List<NamedColumnInterface> _referencedColumnList = null;
  /**
   * The live detail filter after preprocessing and filter-to-calculation conversion.
   * commonOptionsSetupReplaceFilter swaps it out while it builds options and then restores it.
   */
  protected Filter _filter = null;
  /**
   * The calculated column that replaces the detail filter. It is null when conversion was skipped
   * or not needed. getNamedColumnList appends it so lookups can find the filter column by name.
   */
  protected NamedColumnInterface _filterNamedColumn = null;
  protected CacheColumn _filterColumn = null;
  protected CacheColumn _actionFilterColumn = null;
  protected Filter _postAggregateFilter = null;
  /**
   * A copy of the cleaned detail filter taken before the preprocess filter is added and before any
   * calculation conversion. getObsRead and getFilterCopy rely on it.
   */
  protected Filter _filterNoCalcs = null;
  /**
   * Holds the value returned by preprocess(). getFilterCopy adds it back beside _filterNoCalcs.
   */
  protected Filter _preprocessFilter = null;
  protected boolean _usesComputedColumns = false;
  /**
   * Filled by buildRelativeImportanceColumnData with the target, input, rejected, weight and
   * frequency columns of a model.
   */
  protected IRelativeImportanceCacheColumnData relativeImportanceCacheColumnData = null;
  
  /**
   * Subclasses should override this if they need to ensure that the
   * filter is forced to be a calculated column.
   * @return boolean force filter to become calc
   */
  public boolean forceCalculationForFilter() {
    // Returning true asks the filter-to-calculation step in initialize() to force a calculated
    // column even when the helper would not otherwise create one.
    return false;
  }
  
  
  /**
   * Subclasses can override this to skip converting the filter into a
   * calculation.
   * @return boolean skip converting the filter to a calc
   */
  public boolean skipConvertingFilterToCalculation() {
    // Returning true leaves _filterNamedColumn and _filterColumn null, so the detail filter stays
    // a plain filter.
    return false;
  }
  
  
  public CacheColumn getFilterCacheColumn() {
    return _filterColumn;
  }
  
  public CacheColumn getActionFilterCacheColumn() {
    return _actionFilterColumn;
  }
  
  /**
   * Counts observations for the training part of a partition. With no partition, or the all-train
   * partition (compared by identity), it counts rows matching _filterNoCalcs alone. Otherwise it
   * ANDs that filter with an equality on the partition variable's train value. replaceFilter is
   * true, so the live _filter is not merged in. Any exception, for example from parsing the raw
   * train value, is recorded as a severe invalidInternalState error, and 0 is returned.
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
   * Copies every error from the query properties' handler into the handler of each internal
   * result. A result that shares the same handler object is skipped, which keeps a handler from
   * receiving its own errors again. A null qProps does nothing.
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
		// The timer is stopped in the finally block, so every early return below is still timed.
		MethodTimer mt = new MethodTimer(_queryProperties, this.getClass().getSimpleName());
		try {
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
    _queryProperties.addDetailFilterToDataAndBrush(rankFilter);
		    
    // The ColumnSet built next uses this list and the current referenced columns.
    // cleanFilterForUsage needs it to resolve the identifiers in the filter.
    _queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties, true);
    List<NamedColumnInterface> referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
    ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(), _queryProperties.getHierarchyList(), referencedColumnList);

    
    ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, lasrColumnSet, _queryProperties.getDataErrorHandler());

    // If there was a detail filter, save off a copy of it before the preprocess filter is added.
    _filterNoCalcs = _queryProperties.getDataDetailFilter() ;
    if (_filterNoCalcs != null) {
      _filterNoCalcs = _filterNoCalcs.makeCopy();
    }
    
    // This assumes the detail filter object exists whenever preprocess() returned a filter, since
    // the filter is added to it in place.
    if (_preprocessFilter != null) {
      _queryProperties.getDataDetailFilter().add(_preprocessFilter);
    }

    if (!skipConvertingFilterToCalculation()) {
      // This may turn the whole detail filter into a calculated measure and change the query
      // properties. That is why the referenced columns are rebuilt right after.
      _filterNamedColumn = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, lasrColumnSet, forceCalculationForFilter());
    }

    // The list must be rebuilt before convertFilterToCacheColumn, which looks the filter column up
    // in it.
    _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

    if (_filterNamedColumn != null) {
    	  _filterColumn = QueryRunnerHelper.convertFilterToCacheColumn(_filterNamedColumn, _referencedColumnList);
    }
    
    // This reads the detail filter after conversion, so _filter reflects whatever form the helper
    // left in the query properties.
    _filter = _queryProperties.getDataDetailFilter();
    _postAggregateFilter = _queryProperties.getPostAggregateFilter();
    
    // Rebuilt again so that _usesComputedColumns is computed from the final set of referenced
    // columns.
    _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
    _usesComputedColumns = QueryRunnerHelper.areComputedColumnsUsed(_queryDataElementList, _referencedColumnList);

    // The subclass query runs only after every field above is set. runQuery implementations can
    // rely on _filter, _referencedColumnList and _queryDataElementList.
    runQuery();
    
    // If the query should stop executing, copy the errors up and stop.
    if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
      propagateAllErrorsFromQueryProperties(_queryProperties);
      return;
    }

    // The parent's initialize() runs after the subclass query. Any errors it records are caught by
    // the check below.
    super.initialize();

    // Both branches copy the errors up. Only the branch without a stopping error marks the
    // instance as initialized.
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
    mt.stopTimer();
		}
  }   
  
  /**
   * A null bin policy means category columns report their binned name and measures their unbinned
   * name.
   */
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
    Set<String> retval = new LinkedHashSet<String>();
    
    Map<String, CodeBlockInfo> codeBlockInfoMap = _queryProperties.getCodeBlockInfoMap();
    if (codeBlockInfoMap != null) {
      for (CodeBlockInfo codeBlockInfo : codeBlockInfoMap.values()) {
        Map<String, ReferencedColumnInfo> nestedReferencedColumns = codeBlockInfo.getNestedReferencedColumns();
        if (nestedReferencedColumns != null) {
          for (ReferencedColumnInfo referencedColumn : nestedReferencedColumns.values()) {
            // Skip columns that resolve to a code data item.
            CodeDataItemInfo codeDataItem = referencedColumn.getCodeDataItem();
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
    
    // For each identifier, adds the external columns its named column refers to, minus names the
    // unique identifier provider reports as synthesized. If the identifier names an interaction,
    // it also adds the column names of the interaction's items. For example, interaction "A*B"
    // with items A and B adds the columns of A and of B. A null list gives an empty set.
    Set<String> retval = new LinkedHashSet<String>();
 
    if (birdIds != null) {
      for (String birdId : birdIds) {
        // Add the external columns the named column refers to, leaving out synthesized names.
        NamedColumnInterface namedColumn = getNamedColumnForBirdName(birdId);
        if (namedColumn != null) {
          Set<String> dependentColumns = namedColumn.getExternalColumnReferencesThisRefersTo();
          if (dependentColumns != null) {
            // The references pass through Collectors.toSet(), so their order within one column
            // follows that intermediate set rather than the source set.
            retval.addAll(dependentColumns.stream().filter(n -> !UniqueIdentifierProvider.wasSynthesizedName(n, _queryProperties.getQueryLimits())).collect(Collectors.toSet()));
          }
        }

        // If the name represents an interaction, add the underlying columns.
        List<AffiliatedItemsInterface> interactions = _queryProperties.getAffiliatedItemsList();
        if (interactions != null) {
	    		for (AffiliatedItemsInterface interaction : interactions) {
	    			String interactionBirdId = interaction.getName();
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
  
  /**
   * Delegates to the static overload, which asks the query properties for affiliated items whose
   * identifier matches.
   */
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
  
  /**
   * Uses the binned name for categories, because no bin policy is given, and then adds the label
   * looked up for that column name.
   */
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
  
  /**
   * Builds the name used in score code comments. For example, column "Sales" with label "Total
   * Sales" gives "Sales(Total Sales)". A label equal to the column name, as checked by EqualsUtil,
   * gives just "Sales".
   */
  private String getScoreCodeCommentNameForColNameAndLabel(String colName, String labelName) {
    StringBuilder returnValue = new StringBuilder();
    returnValue.append(StringUtil.toString(colName));
    
    if (!EqualsUtil.areEquals(colName, labelName)) {
      returnValue.append("(");
      returnValue.append(StringUtil.toString(labelName));
      returnValue.append(")");
    }
    
    return returnValue.toString();
  }


  /**
   * Calculations have no server column of their own, so their label forms the name. Real columns
   * use the unbinned name through GetUnbinnedColumnName. For example, prefix "Res_" with column
   * "Price" gives "Res_Price".
   */
  protected String buildScoreCodeColumnName(String prefix, String birdId) {
    String columnName;
    if (isCalculationForBirdName(birdId)) {  // calculation
      columnName = getLabelForBirdName(birdId);
    } else {
      // columns
      columnName = getColNameForBirdName(birdId, new GetUnbinnedColumnName());
    }
    
    String retval = prefix + columnName;
    return retval;
  }
  
  /**
   * Builds the base name and then has the unique identifier provider add the score code number, so
   * several scorings of one item get distinct column names.
   */
  protected String buildScoreCodeDeriveName(String prefix, String birdId, int scoreCodeNumber) {
    String retval = appendScoreCodeNumber(buildScoreCodeColumnName(prefix, birdId), scoreCodeNumber);
    return retval;
  }
  
  /**
   * How the number is combined with the base is decided entirely by the query's
   * UniqueIdentifierProvider.
   */
  public String appendScoreCodeNumber(String base, int scoreCodeNumber) {
    
    UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();
    String retval = uniqueIdentifierProvider.generateScoreColumnName(base, scoreCodeNumber);
    return retval;
  }
  
  /**
   * Unlike buildScoreCodeColumnName, this passes no bin policy and never switches to the label. A
   * category therefore contributes its binned name, and a calculation contributes its column name.
   */
  protected String buildScoreCodeInternalName(String prefix, String birdId) {
    String columnName = getColNameForBirdName(birdId);
    String retval = prefix + columnName;
    return retval;
  }
  
  
  /**
   * Measures always return the unbinned name. Categories start from the binned name, and a
   * non-null policy replaces it. Identifiers that resolve to neither type, or to nothing, return
   * null.
   */
  public String getColNameForBirdName(String id, GetColumnNameI categoryBinPolicy) {
    String colName = null;
    NamedColumnInterface namedColumn = getNamedColumnForBirdName(id);
    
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

  
  /**
   * The search runs over the full list from getNamedColumnList, so referenced columns and the
   * filter column can be found too.
   */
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
    // A null cache column gives null. Otherwise the column name is mapped back to an identifier
    // before the query properties are asked.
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
    // The column name is first mapped to an identifier with getBirdNameForColName, a
    // case-insensitive match. When nothing matches, the query properties are asked with a null
    // identifier.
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
   * The query properties' columns come first, then the referenced columns, then the filter column.
   * Lookups take the first match, so earlier entries win when names repeat. Every lookup helper
   * calls this method again, so the list reflects the current state of the fields.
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
  
  
  /**
   * Matching is case-insensitive through getNamedColumnForColName. Null is returned when no column
   * has this binned or unbinned name.
   */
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
   * Searches only the referenced columns and then the hierarchy levels. Matching is exact and
   * case-sensitive on the binned or unbinned name, unlike the case-insensitive
   * getNamedColumnForColName. colName must be non-null.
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
        // A hierarchy whose level list is null is skipped. The outer loop stops at the first
        // hierarchy that has a matching level.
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


  /**
   * Resolves the column by name, ignoring case, and returns that column's unbinned name. This maps
   * a binned name to its raw counterpart.
   */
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
   * Returns null for a null list. Otherwise the output keeps the same order and length as the
   * input, with a null entry for any identifier that does not resolve to a measure or category.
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
  
  
  /**
   * Mirrors getColNamesForBirdNames: same length and order as the input, and null for a null input
   * list.
   */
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
  
  /**
   * Returns null when id is null. Otherwise it builds a string synthetic column from the ROM data
   * definition on the "column" axis.
   */
  public GenericSyntheticColumn getSyntheticColumnForString(String id, String group, String purpose, String localizeToken, String portableFormat) {
    GenericSyntheticColumn retval = null;
    
    if(id != null) {
      retval = RomUtilProceduralQuery.createGenericSyntheticColumnForString(
          id, _queryProperties.getRomDataDefinition(), _queryProperties.getDataItemResolutionInfo(),
          group, purpose, localizeToken, "column", portableFormat);
    }

      
    return retval;
  }
  
  /**
   * The double counterpart of getSyntheticColumnForString, with the same null rule and axis.
   */
  public GenericSyntheticColumn getSyntheticColumnForDouble(String id, String group, String purpose, String localizeToken, String portableFormat) {
    GenericSyntheticColumn retval = null;
    
    if(id != null) {
      retval = RomUtilProceduralQuery.createGenericSyntheticColumnForDouble(
          id, _queryProperties.getRomDataDefinition(), _queryProperties.getDataItemResolutionInfo(),
          group, purpose, localizeToken, "column", portableFormat, false);
    }
      
    return retval;
  }
  /**
   * Categorical identifiers use the binned name and everything else uses the unbinned name.
   * isCategoricalForBirdName resolves the column a second time.
   */
  protected String getServerColumnNameForBirdName(String id) {
    String returnValue = null;
    NamedColumnInterface namedColumn = getNamedColumnForBirdName(id);
    if (namedColumn != null) {
      if (isCategoricalForBirdName(id)) {
        returnValue = namedColumn.getBinnedColumnName();
      } else {
        returnValue = namedColumn.getUnbinnedColumnName();
      }
    }

    return returnValue;
  }  
  
  /**
   * Returns the format the named column asks the server to apply, or null when the identifier does
   * not resolve.
   */
  protected String getSASExecutionFormatForBirdName(String id) {
    String format = null;
    NamedColumnInterface namedColumn = getNamedColumnForBirdName(id);
    if (namedColumn != null) {
      format = namedColumn.getFormatToApplyOnServer();
    }
    return format;
  }

 
	/**
	 * "DATETIME0", in any case, is mapped to "DATETIME". For example, "datetime0" comes back as
	 * "DATETIME". Other formats pass through unchanged.
	 */
	protected String getPortableOrSASFormatForBirdName(String id)
		{
		String format = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			format = namedColumn.getFormat();
			}
		if (format != null && format.equalsIgnoreCase("DATETIME0") == true)
			{
			format = "DATETIME";
			}
		return format;
		}
	/**
	 * Unlike getPortableOrSASFormatForBirdName, this applies no DATETIME0 mapping.
	 */
	protected String getFormatForVisibleOrHiddenBirdName(String id)
		{
		String format = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			format = namedColumn.getFormat();
			}
		return format;
		}
	/**
	 * Uses the unbinned type, so a binned category over a numeric column still counts as numeric.
	 * Unknown identifiers give false.
	 */
	public boolean isNumericForBirdName(String id)
		{
		boolean retval = false;
		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			retval = namedColumn.isUnbinnedNumeric();
			}
		return retval;
		}
	/**
	 * Only category columns can carry a user-defined format. Measures and unknown identifiers give
	 * false.
	 */
	public boolean isUserDefinedFormatForBirdName(String id)
		{
		boolean retval = false;
		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn instanceof CategoryColumn)
			{
			retval = ((CategoryColumn) namedColumn).isUserDefinedFormat();
			}
		return retval;
		}

	/**
	 * Built on getUsageForBirdName, so only a CategoryColumn counts as categorical.
	 */
	public boolean isCategoricalForBirdName(String id)
		{
		boolean retval = false;
		String usage = this.getUsageForBirdName(id);
		if (usage != null && "categorical".equals(usage))
			{
			retval = true;
			}
		return retval;
		}


	/**
	 * Looks in the given data element list, including hidden elements, rather than in the named
	 * column list.
	 */
	protected boolean isCategoricalForBirdName(List<QueryDataElement> queryDataElementList, String id)
		{
		boolean retval = false;

		QueryDataElement queryDataElement = QueryRunnerHelper.getFirstVisibleOrHiddenQueryDataElementWithIdentifier(id, queryDataElementList);
		if (queryDataElement != null)
			{
			retval = queryDataElement.isUsageCategorical();
			}
		return retval;
		}
	/**
	 * True when the resolved category or measure carries a CalculationOperation.
	 */
	public boolean isCalculationForBirdName(String id)
		{
		boolean retval = false;
		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			CalculationOperation calculationOperation =  null;
			if (namedColumn instanceof CategoryColumn)
				{
				calculationOperation = ((CategoryColumn) namedColumn).getCalculationOperation();
				}
			else if (namedColumn instanceof MeasureColumn)
				{
				calculationOperation = ((MeasureColumn) namedColumn).getCalculationOperation();
				}
			retval = calculationOperation != null;
			}
		return retval;
		}

	protected String getDataTypeForBirdName(String id)
		{
		String dataType = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			dataType = namedColumn.getDataType();
			}
		return dataType;
		}
	/**
	 * Returns "categorical" for a CategoryColumn, "quantitative" for a MeasureColumn, and null for
	 * anything else or for no match.
	 */
	protected String getUsageForBirdName(String id)
		{
		String dataType = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			if (namedColumn instanceof CategoryColumn)
				{
				dataType = "categorical";
				}
			else if (namedColumn instanceof MeasureColumn)
				{
				dataType = "quantitative";
				}
			}
		return dataType;
		}
	/**
	 * Only measures have an execution aggregation. Categories and unknown identifiers give null.
	 */
	protected String getAggregationForBirdName(String id)
		{
		String aggregation = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn instanceof MeasureColumn)
			{
			aggregation = ((MeasureColumn) namedColumn).getExecutionAggregation();
			}
		return aggregation;
		}
	/**
	 * Returns -1 when the identifier has no format. The formatter is built for the client locale
	 * when query properties exist, and for the JVM default otherwise.
	 */
	protected int getPortableFormatWidthForBirdName(String id)
		{
		int width = -1;
		String portableFormatName = this.getPortableOrSASFormatForBirdName(id);
		if (portableFormatName != null)
			{
			java.util.Locale numericFormatLocale = java.util.Locale.getDefault();
			if (_queryProperties != null)
				{
				numericFormatLocale = _queryProperties.getClientLocale();
				}

			BIDataSASFormatterInterface sasFormat = BIDataSASFormatterFactory.getFormatterForPortableFormatName(portableFormatName, numericFormatLocale);
			width = sasFormat.getWidth();
			}
		return width;
		}
	/**
	 * Returns the base format name, with width and decimals removed, as reported by the formatter.
	 * The locale rule is the same as in getPortableFormatWidthForBirdName.
	 */
	protected String getPortableFormatBaseNameForBirdName(String id)
		{
		String name = null;
		String portableFormatName = this.getPortableOrSASFormatForBirdName(id);
		if (portableFormatName != null)
			{
			java.util.Locale numericFormatLocale = java.util.Locale.getDefault();
			if (_queryProperties != null)
				{
				numericFormatLocale = _queryProperties.getClientLocale();
				}

			BIDataSASFormatterInterface sasFormat = BIDataSASFormatterFactory.getFormatterForPortableFormatName(portableFormatName, numericFormatLocale);
			name = sasFormat.getBaseFormatName();
			}
		return name;
		}
	/**
	 * Returns -1 when there is no format, so callers can tell a missing format from zero decimals.
	 */
	protected int getPortableFormatDecimalWitdhForBirdName(String id)
		{
		int width = -1;
		String portableFormatName = this.getPortableOrSASFormatForBirdName(id);
		if (portableFormatName != null)
			{
			java.util.Locale numericFormatLocale = java.util.Locale.getDefault();
			if (_queryProperties != null)
				{
				numericFormatLocale = _queryProperties.getClientLocale();
				}

			BIDataSASFormatterInterface sasFormat = BIDataSASFormatterFactory.getFormatterForPortableFormatName(portableFormatName, numericFormatLocale);
			width = sasFormat.getDecimalWidth();
			}
		return width;
		}
	/**
	 * Reads the server execution format instead of the portable one, and always uses the JVM
	 * default locale.
	 */
	protected int getSASExecutionFormatDecimalWitdhForBirdName(String id)
		{
		int width = -1;
		String SASFormatName = this.getSASExecutionFormatForBirdName(id);
		if (SASFormatName != null)
			{
			BIDataSASFormatterInterface sasFormat = BIDataSASFormatterFactory.getFormatterForSASFormatName(SASFormatName, java.util.Locale.getDefault());
			width = sasFormat.getDecimalWidth();
			}
		return width;
		}
	protected String getLabelForBirdName(String id)
		{
		String label = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			label = namedColumn.getLabel();
			}
		return label;
		}
	/**
	 * Reads the label from the first visible data element in the given list. Hidden elements are
	 * ignored here.
	 */
	protected String getLabelForBirdName(List<QueryDataElement> queryDataElementList, String id)
		{
		String label = null;

		QueryDataElement queryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(id, queryDataElementList);
		if (queryDataElement != null)
			{
			label = queryDataElement.getLabel();
			}
		return label;
		}
	public String getLabelForColName(String colName)
		{
		String label = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForColName(colName);
		if (namedColumn != null)
			{
			label = namedColumn.getLabel();
			}
		return label;
		}
	/**
	 * Scans by exact identifier. When nothing matches, it falls back to a hierarchy with that
	 * identifier and uses its first visible level. Every column in the list needs a non-null name.
	 */
	public NamedColumnInterface getNamedColumnForBirdName(String id)
		{
		NamedColumnInterface retval = null;

		List<NamedColumnInterface> namedColumns = this.getNamedColumnList();
		for (NamedColumnInterface namedColumn : namedColumns)
			{
			String name = namedColumn.getName();
			if (name.equals(id) == true)
				{
				retval = namedColumn;
				break;
				}
			}

		if (retval == null)
			{
			// it's possible it is a hierarchy with level param specified
			// in that case, use the first visible level of the hierarchy
			Hierarchy hierarchy = _queryProperties.getHierarchy(id);
			if (hierarchy != null)
				{
				List<CategoryColumn> visibleCategoryColumnLevelList = hierarchy.getVisibleCategoryColumnLevelList();
				retval = visibleCategoryColumnLevelList.get(0);
				}
			}
		return retval;
		}

	/**
	 * Runs two passes over the same columns. The first pass uses names without '#' and the second
	 * uses names that contain it. Matching ignores case and may hit either the binned or unbinned
	 * name. For example, if "Region" and "Region#1" both have server name REGION, "Region" wins.
	 */
	public NamedColumnInterface getNamedColumnForColName(String colName)
		{
		NamedColumnInterface retval = null;

		// columns whose name has no '#' are searched before the extra ones that have it
		List<NamedColumnInterface> allNamedColumns = this.getNamedColumnList();
		List<NamedColumnInterface> extraNamedColumns = new ArrayList<NamedColumnInterface>();
		List<NamedColumnInterface> originalNamedColumns = new ArrayList<NamedColumnInterface>();
		for (NamedColumnInterface namedColumn : allNamedColumns)
			{
			String name = namedColumn.getName();
			if (name.contains("#") == true)
				{
				extraNamedColumns.add(namedColumn);
				}
			else
				{
				originalNamedColumns.add(namedColumn);
				}
			}
		List<List<NamedColumnInterface>> namedColumnsList = new ArrayList<List<NamedColumnInterface>>();
		namedColumnsList.add(originalNamedColumns);
		namedColumnsList.add(extraNamedColumns);


		for (List<NamedColumnInterface> namedColumns : namedColumnsList)
			{
			for (NamedColumnInterface namedColumn : namedColumns)
				{
				String binnedColumnName = namedColumn.getBinnedColumnName();
				String unbinnedColumnName = namedColumn.getUnbinnedColumnName();
				if (colName.equalsIgnoreCase(binnedColumnName) == true || colName.equalsIgnoreCase(unbinnedColumnName) == true)
					{
					retval = namedColumn;
					break;
					}
				}
			if (retval != null)
				{
				break;
				}
			}
		return retval;
		}

	/**
	 * Returns the first column with an exactly equal label. label must be non-null.
	 */
	public NamedColumnInterface getNamedColumnForLabel(String label)
		{
		NamedColumnInterface retval = null;

		List<NamedColumnInterface> namedColumns = this.getNamedColumnList();
		for (NamedColumnInterface namedColumn : namedColumns)
			{
			String columnLabel = namedColumn.getLabel();
			if (label.equals(columnLabel) == true)
				{
				retval = namedColumn;
				break;
				}
			}
		return retval;
		}
	/**
	 * Matches on the business item name of each data element. Returns null before initialize() has
	 * built the list.
	 */
	protected QueryDataElement getQueryDataElementForBirdName(String birdName)
		{
		QueryDataElement retval = null;
		if (birdName != null && _queryDataElementList != null)
			{
			for (QueryDataElement queryDataElement : _queryDataElementList)
				{
				String elementName = queryDataElement.getBusinessItemName();
				if (birdName.equals(elementName) == true)
					{
					retval = queryDataElement;
					break;
					}
				}
			}
		return retval;
		}
	/**
	 * Returns -1 when the identifier has no data element.
	 */
	protected int getQueryIndexForBirdName(String birdName)
		{
		int retval = -1;
		QueryDataElement queryDataElement = this.getQueryDataElementForBirdName(birdName);
		if (queryDataElement != null)
			{
			retval = queryDataElement.getQueryIndex();
			}
		return retval;
		}
	/**
	 * Keeps one entry per input, in order, and leaves -1 where an identifier has no data element.
	 */
	protected List<Integer> getQueryIndexesForBirdNames(List<String> birdNames)
		{
		List<Integer> retval = null;
		if (birdNames != null)
			{
			retval = new ArrayList<>();
			for (String birdName : birdNames)
				{
				int queryIndex = getQueryIndexForBirdName(birdName);
				retval.add(queryIndex);
				}
			}
		return retval;
		}
	/**
	 * @param columnNames column names to check if categorical
	 * @return subset of the passed-in columnNames that are categorical
	 */
	protected List<String> getCategoryNames(List<String> columnNames)
		{
		List<String> retval = new ArrayList<>();
		for (String columnName : columnNames)
			{
			String birdId = this.getBirdNameForColName(columnName);
			if (birdId != null && this.isCategoricalForBirdName(birdId))
				{
				retval.add(columnName);
				}
			}
		return retval;
		}
	/**
	 * Returns a HashMap, so no order is kept. A name that does not resolve can map to a null
	 * label.
	 */
	protected Map<String, String> getColumnNameToLabelMap(List<String> columnNames)
		{
		Map<String, String> retval = new HashMap<>();
		for (String columnName : columnNames)
			{
			String birdId = this.getBirdNameForColName(columnName);
			String label = this.getLabelForBirdName(birdId);
			retval.put(columnName, label);
			}
		return retval;
		}
	/**
	 * Parses the expression, then builds a where clause that also takes in the data source filters
	 * and hierarchy drill filters. The referenced column names the helper collects are thrown
	 * away.
	 */
	protected String getWhereClause(String filterExpression)
		{
		FilterOperation filterOperation = new FilterOperation(filterExpression, true, _queryProperties.getDataErrorHandler());
		Filter filter = new Filter(filterOperation);

		List<String> gatheredReferencedColumnList = new ArrayList<String>(); // out parameter
		ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(), _queryProperties.getHierarchyList(), _referencedColumnList);
		String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(filter, lasrColumnSet, _queryProperties.getDataSourceComponentList(), gatheredReferencedColumnList, _queryProperties.getDataErrorHandler());
		return whereClause;
		}
	/**
	 * Picks the train, validate or test raw value that matches the partition type and builds an
	 * equality filter on partitionVariable. Returns null when the variable has no partition info,
	 * when the role has no value, or when parsing fails. A parse failure is also recorded as a
	 * severe error.
	 */
	protected  Filter getPartitionFilter(String partitionVariable,  EnumPartitionType partition)
		{
		Filter retval = null;

		PartitionInfo partitionInfo = getPartitionInfo(partitionVariable);
		if (partitionInfo != null)
			{
			try
				{
				String partitionBirdId = partitionInfo.getBirdId();
				boolean isNumeric = this.isNumericForBirdName(partitionBirdId);
				Object filterValue =  null;
				switch (partition)
					{
					case Train:
						filterValue = partitionInfo.getTrainRaw(isNumeric);
						break;
					case Validate:
						filterValue = partitionInfo.getValidateRaw(isNumeric);
						break;
					case Test:
						filterValue = partitionInfo.getTestRaw(isNumeric);
						break;
					default:
						break;
					}

				if (filterValue != null)
					{
					retval = this.eqFilter(partitionVariable, filterValue);
					}
				}
			catch (java.text.ParseException e)
				{
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				}
			}
		return retval;
		}
	protected String getUniqueQueryString(UniqueQueryInterface definitionComparisonInterface)
		{
		return this.getUniqueQueryString(definitionComparisonInterface, true);
		}
	/**
	 * Builds a cache key of the form definition|filter_|_postfilter|partition. For example, a
	 * definition "D", filter meaning "F", post-aggregate meaning "P" and no partition give
	 * "D|F_|_P|". A null definition shows up as the text "null". The all-train partition adds
	 * nothing.
	 */
	protected String getUniqueQueryString(UniqueQueryInterface definitionComparisonInterface, boolean includePostAggregateFilters)
		{
		AbstractProceduralQueryDefinition definition = definitionComparisonInterface.getDefinitionForUniqueQuery(this, _queryProperties);

		String definitionString = definition == null ? null : definition.toString();
		String filterString = FilterHelper.getMeaningString(_filter, _queryProperties);
		if (includePostAggregateFilters)
			{
			filterString += "_|_" + FilterHelper.getMeaningString(_postAggregateFilter, _queryProperties);
			}

		String partitionString = null;
		String partitionBirdId = definitionComparisonInterface.getPartitionVariable();
		PartitionInfo partitionInfo = getPartitionInfo(partitionBirdId);
		if (partitionInfo != null && PartitionInfo.allTrainPartition != partitionInfo)
			{
			partitionString = partitionInfo.getUniqueStringPartitionInfo(_queryProperties);
			}

		String retval = definitionString
						+ "|"
						+ filterString
						+ "|"
						+ (partitionString == null?"": partitionString);

		return retval;
		}
	/**
	 * @param birdName bird name for the ROM data item to check for a sort order
	 * @return  specifier that distinguishes the sort order
	 */
	protected String  getUniqueStringForCustomSort(String birdName)
		{
		String retval = "";
		String sortOn =  RomUtil.getSortOnForIdentifier(birdName, _queryProperties.getRomDataDefinition());
		if (sortOn != null)
			{
			switch (sortOn)
				{
				case "raw":
					retval += getColLabelForBirdName(birdName) + "_" + "raw";
					break;
				case "custom":
					retval += getColLabelForBirdName(birdName) + "_" + getCustomSortOrderValues(birdName).stream().collect(Collectors.joining("_"));
					break;
				default:
					break;
				}
			}
		return retval;
		}
	/**
	 * The binned column name is passed along when the identifier is a category, and null
	 * otherwise.
	 */
	private List<String> getCustomSortOrderValues(String birdName)
		{
		List<String> values = null;

		CategoryColumn categoryColumn= _queryProperties.getCategoryColumnWithIdentifierName(birdName);
		String binnedColumnBeingSortedName = null;
		if (categoryColumn != null)
			{
			binnedColumnBeingSortedName = categoryColumn.getBinnedColumnName();
			}
		values = RomUtilSort.getCustomSortValueList(birdName, binnedColumnBeingSortedName, _queryProperties.getRomDataDefinition(), _queryProperties.getDataErrorHandler());
		return values;
		}
	/**
	 * Returns an InvalidColumnInfo rather than null, so callers can add it as a column without a
	 * null check.
	 */
	protected ColumnInfoInterface getColumnInfo(String birdId)
		{
		ColumnInfoInterface columnInfo = new InvalidColumnInfo(); // default when no visible element is found
		QueryDataElement lasrQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(birdId, _queryDataElementList);
		if (lasrQueryDataElement != null)
			{
			boolean detail = false;
			columnInfo = new AnalyticServerColumnInfo(lasrQueryDataElement, detail, _queryProperties.outputHierarchyWithLevelName());
			}
		return columnInfo;
		}
	/**
	 * A null id adds no column. Otherwise it wraps the synthetic string column in a
	 * SimpleColumnResult and appends it to the result.
	 */
	protected  void addStringSyntheticColumn(SimpleInternalResult result, String id, String group, String purpose, String localizeToken, String portableFormat)
		{
		if (id != null)
			{
			GenericSyntheticColumn columnInfo = getSyntheticColumnForString(id, group, purpose, localizeToken, portableFormat);
			SimpleColumnResult column = new SimpleColumnResult(columnInfo);
			result.addColumn(column);
			}
		}
	protected void addStringSyntheticColumn(SimpleInternalResult result, String id, String group, String purpose, String portableFormat)
		{
		String localizeToken = null;

		addStringSyntheticColumn(result, id, group, purpose, localizeToken, portableFormat);
		}
	/**
	 * Reads id, group, purpose and portable format for one field of the ROM arguments. The stored
	 * value must be a String.
	 */
	protected void addStringSyntheticColumn(SimpleInternalResult result, AbstractReadRomArguments definition, String fieldName)
		{
		String id = (String) definition.getRomInfoValue(fieldName);
		String group = definition.getRomInfoGroup(fieldName);
		String purpose = definition.getRomInfoPurpose(fieldName);
		String portableFormat = definition.getRomPortableFormat(fieldName);

		addStringSyntheticColumn(result, id, group, purpose, portableFormat);
		}
	/**
	 * The field's value must be a non-null list of ids. Each id becomes its own column, with the
	 * field's group, purpose and format.
	 */
	protected void addStringSyntheticColumns(SimpleInternalResult result, AbstractReadRomArguments definition, String fieldName)
		{
		List<String> ids = (List) definition.getRomInfoValue(fieldName);
		String group = definition.getRomInfoGroup(fieldName);
		String purpose = definition.getRomInfoPurpose(fieldName);
		String portableFormat = definition.getRomPortableFormat(fieldName);
		for (String id : ids)
			{
			addStringSyntheticColumn(result, id, group, purpose, portableFormat);
			}
		}
	protected void addDoubleSyntheticColumn(SimpleInternalResult retval, String id, String group, String purpose, String localizeToken, String portableFormat)
		{
		if (id != null)
			{
			GenericSyntheticColumn columnInfo = getSyntheticColumnForDouble(id, group, purpose, localizeToken, portableFormat);
			SimpleColumnResult column = new SimpleColumnResult(columnInfo);
			retval.addColumn(column);
			}
		}
	protected void addDoubleSyntheticColumn(SimpleInternalResult retval, String id, String group, String purpose,  String portableFormat)
		{
		String localizeToken = null;

		addDoubleSyntheticColumn(retval, id, group, purpose, localizeToken, portableFormat);
		}
	public void addSyntheticColumn(SimpleInternalResult retval, ColumnInfoInterface columnInfo)
		{
		if (columnInfo != null)
			{
			SimpleColumnResult column = new SimpleColumnResult(columnInfo);
			retval.addColumn(column);
			}
		}
	/**
	 * Adds the first synthetic column that matches the purpose across the definition's synthetic
	 * item groups and returns it. Returns null when the definition, the groups or the match is
	 * missing.
	 */
	public GenericSyntheticColumn addSyntheticColumn(SimpleInternalResult result, ResultDefinition resultDefinition, String purpose)
		{
		GenericSyntheticColumn retval =  null;
		if (resultDefinition != null)
			{
			List<GenericSyntheticItems> syntheticItemsList = resultDefinition.getSyntheticItemsList();
			if (syntheticItemsList != null && syntheticItemsList.size() > 0)
				{
				for (GenericSyntheticItems syntheticItems : syntheticItemsList)
					{
					GenericSyntheticColumn column = syntheticItems.getColumn(purpose);
					if (column != null)
						{
						this.addSyntheticColumn(result, column);
						retval = column;
						break;
						}
					}
				}
			}
		return retval;
		}

	/**
	 * Unlike the string counterpart, this also passes the field's localize token to the new
	 * column.
	 */
	protected void addDoubleSyntheticColumn(SimpleInternalResult result, AbstractReadRomArguments definition, String fieldName)
		{
		String id = (String) definition.getRomInfoValue(fieldName);
		String group = definition.getRomInfoGroup(fieldName);
		String purpose = definition.getRomInfoPurpose(fieldName);
		String localizeToken = definition.getRomInfoLocalizeToken(fieldName);
		String portableFormat = definition.getRomPortableFormat(fieldName);

		addDoubleSyntheticColumn(result, id, group, purpose, localizeToken, portableFormat);
		}

	protected void addDoubleSyntheticColumns(SimpleInternalResult result, AbstractReadRomArguments definition, String fieldName)
		{
		List<String> ids = (List) definition.getRomInfoValue(fieldName);
		String group = definition.getRomInfoGroup(fieldName);
		String purpose = definition.getRomInfoPurpose(fieldName);
		String localizeToken = definition.getRomInfoLocalizeToken(fieldName);
		String portableFormat = definition.getRomPortableFormat(fieldName);
		for (String id : ids)
			{
			addDoubleSyntheticColumn(result, id, group, purpose, localizeToken, portableFormat);
			}
		}

    // ---------------------------------------------------------------------
    //  Methods
    // ---------------------------------------------------------------------
    protected void addRealColumn(SimpleInternalResult result, AbstractReadRomArguments definition, String birdName)
    {
        if (birdName != null)
        {
            ColumnInfoInterface columnInfo = getColumnInfo(birdName);
            Hierarchy hierarchy = columnInfo.getHierarchy();
            if (hierarchy != null)
            {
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
     * Adds a brush column built from the query's brushed column name and returns its name, so
     * callers can fill values later.
     */
    protected String addBrushColumn(SimpleInternalResult result, AbstractReadRomArguments definition)
    {
        BrushColumnInfo brushColumnInfo = new BrushColumnInfo(_queryProperties.getBrushedColumnName(), true, null);
        String brushColumnName = brushColumnInfo.getName();
        SimpleColumnResult column = new SimpleColumnResult(brushColumnInfo);
        result.addColumn(column);
        return brushColumnName;
    }

    protected String addSelectionColumn(SimpleInternalResult result, AbstractReadRomArguments definition)
    {
        SelectionColumnInfo selectionColumnInfo = new SelectionColumnInfo(_queryProperties.getBrushedColumnName(), null);
        String selectionColumnName = selectionColumnInfo.getName();
        SimpleColumnResult column = new SimpleColumnResult(selectionColumnInfo);
        result.addColumn(column);
        return selectionColumnName;
    }
    
    /**
     * The label is overridden only when the info is an AnalyticServerColumnInfo. An
     * InvalidColumnInfo keeps its own label.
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
     * The varargs array is returned as it is, so the caller gets the array the compiler built for
     * the arguments.
     */
    protected <T> T[] toArray(T... values)
    {
        return values;
    }
    protected String[] toArray(List<String> values)
    {
        return values.toArray(new String[values.size()]);
    }
    protected String[] toArray(Set<String> values)
    {
        return values.toArray(new String[values.size()]);
    }
    
    /**
     * Returns null unless an identifier is given and the procedural definition implements
     * IPartitionInformation and reports that it uses a partition.
     */
    protected PartitionInfo getPartitionInfo(String partitionBirdId) {
        PartitionInfo retval = null;
        
        if (partitionBirdId != null)
        {
            ProceduralQueryDefinitionInterface proceduralQueryDefinition = _queryProperties.getProceduralQueryDefinition();

            if (proceduralQueryDefinition instanceof IPartitionInformation)
            {
                IPartitionInformation partitionDefinitionInformation = (IPartitionInformation) proceduralQueryDefinition;

                if ((partitionDefinitionInformation != null) && partitionDefinitionInformation.usesPartition())
                {
                    retval = RomUtilPartition.getPartitionInfo(_queryProperties.getRomDataDefinition(), partitionBirdId);
                }
            }
        }
        return retval;
    }
    
    /**
     * Resolves the model's partition variable by mapping its column name back to an identifier.
     * The same rules apply as in the identifier overload.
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
     * Records a severe partitionRequestedButNotProvided error and returns false when the
     * definition uses a partition but no partition info resolves. All other cases return true.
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
    
    protected LASRScoringInfo runScoreAction(String sourceTableName, String scoreCode, List<String> keeps, String whereClause)
    {

        return runScoreAction(sourceTableName, scoreCode, keeps, whereClause, null, null);
    }
    
    /**
     * Returns null, without calling the server, when the query is already set to stop. A LASR or
     * IO failure is recorded as a severe queryFailed error and also returns null.
     */
    protected LASRScoringInfo runScoreAction(String sourceTableName, String scoreCode, List<String> keeps, String whereClause, String tempExp, String[] tempVars)
    {
        LASRScoringInfo lasrScoringInfo = null;

        LASRScoringOptions options = getScoreOptions(sourceTableName, scoreCode, keeps, whereClause);
        // Temporary computed column names are set only when there are any. The expression is set
        // whenever it is non-null, independently of the names.
        if (tempVars != null && tempVars.length > 0) {
            options.setTempComputedColumnNames(tempVars);
        }
        if (tempExp != null) {
            options.setTempComputedColumnExpression(tempExp);
        }
        
        if (!QueryHelper.shouldQueryStopExecution(_queryProperties))
        {
            LasrActionRunner lasrClient = getLasrClient();
            
            try
            {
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
    
    /**
     * Keep variables and the where clause are set only when non-empty. Flags2 is assigned
     * outright, not OR-ed, on these fresh options.
     */
    protected LASRScoringOptions getScoreOptions(String sourceTableName, String scoreCode, List<String> keeps, String whereClause)
    {
    	LASRScoringOptions options = new LASRScoringOptions();
            
    	StringBuilder sb = new StringBuilder(scoreCode); 
    	    
      	if (keeps != null && !keeps.isEmpty())
      	{
      		options.setVarNames(keeps);
      	}
    
      	options.setScoringCode(sb.toString());
      	
      	options.setFlags2(0x10000400);
          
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
    
    protected void addGtFilter(String biName, double value)
    {
        addGtFilter(_filter, biName, value);
    }
    
    protected void addGtFilter(Filter filter, String biName, double value)
    {
        addGtFilter(_queryProperties.getDataErrorHandler(), filter, biName, value);
    }
    
    /**
     * Static so that getVariableFilters can use it without an instance. A null identifier adds
     * nothing.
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
     * The variable is treated as a server column with the given output type, not as a data item
     * identifier. A null name adds nothing.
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
     * Numeric identifiers have the value converted through toString into a Double; for example "3"
     * becomes 3.0, and text that is not a number throws NumberFormatException. A string for a
     * non-numeric identifier that is not already a string constant is encoded with
     * StringUtil.encodeSingleQuoteString. Returns null for a null identifier.
     */
    protected Filter eqFilter(String biName, Object value)
    {
        Filter retval = null;
        
        if (biName != null)
        {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
    
            Object filterValue = value; 
            if (isNumericForBirdName(biName))
            {
                if (value == null)
                    filterValue = null;
                else
                    filterValue = Double.valueOf(value.toString());
            }
            else
            {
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
     * Unlike eqFilter, the value is passed through unconverted and unquoted.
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
    
    /**
     * Returns null for a null identifier, so addIsMissingFilter adds nothing.
     */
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
     * A null or empty list adds nothing. Each identifier gets its own not-missing operation
     * appended to the filter.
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
     * There is no null check on varName here, unlike the data item overloads.
     */
    protected void addNotMissingFilterForExternalColumn(Filter filter, String varName, ExpressionOutputType outputType)
    {
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        GenericFilterOperand externalOperand = GenericFilterOperand.getExternalColumnInstance(varName, outputType, dataErrorHandler);
        FilterOperation notmissingOperation = new FilterOperation(FilterOperators.notMissing, externalOperand);
        filter.add(notmissingOperation);
    }

    /**
     * A null list adds nothing. Each variable is filtered on its server column name and its
     * expression output type.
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
    
    protected void addMissingFilterForExternalColumn(Filter filter, String varName, ExpressionOutputType outputType)
    {
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        GenericFilterOperand externalOperand = GenericFilterOperand.getExternalColumnInstance(varName, outputType, dataErrorHandler);
        FilterOperation notmissingOperation = new FilterOperation(FilterOperators.ismissing, externalOperand);
        filter.add(notmissingOperation);
    }
    
    /**
     * The operand type is taken from the first value: a String makes the IN string-typed, and
     * anything else, or an empty or null collection, makes it numeric. All values must then share
     * that type, Double or String, and the collection must be non-null because the loop reads it.
     */
    protected void addInFilterForExternalColumn(Filter filter, String columnName, Collection<Object> values)
    {
        boolean isNumeric = true;
        if (values != null && !values.isEmpty())
        {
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
     * Wraps the string value as an operand and delegates with a string output type.
     */
    protected void addEqualFilterForExternalColumn(Filter filter, String columnName, String value)
    {   
        GenericOperand stringReference = GenericOperand.getStringInstance(value, _dataErrorHandler);
        GenericFilterOperand stringFilterReference = new GenericFilterOperand(stringReference);
        addEqualFilterForExternalColumn(filter, columnName, ExpressionOutputType.string, stringFilterReference);
    }
    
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
     * Builds an eqExact operation instead of eq, and otherwise has the same shape as
     * addEqualFilterForExternalColumn.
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

    /**
     * Builds the row filter for a model. The target is excluded when missing unless both
     * includeMissing and targetMissingAllowed are true. Inputs are excluded when missing only if
     * includeMissing is false, with interactions expanded to their items. Weight and frequency
     * must be non-missing and greater than 0, and offset must be non-missing. For example, a
     * target Y and weight W with includeMissing true and targetMissingAllowed false give
     * notMissing(Y), notMissing(W) and W>0.
     */
    public static Filter getVariableFilters(QueryProperties queryProperties, String dependentVariable,
            List<String> independentVariables, String weightVariable,
            String frequencyVariable, String offsetVariable, boolean includeMissing, boolean targetMissingAllowed) {
        Filter retval = new Filter();
        DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
        if ((!includeMissing || !targetMissingAllowed) && (dependentVariable != null)) {
            addNotMissingFilter(dataErrorHandler, retval, dependentVariable);
        }
        if (!includeMissing && (independentVariables != null)) {
            for (String independentVariable : independentVariables) {
                AffiliatedItemsInterface interaction = getInteraction(queryProperties, independentVariable);
                if (interaction != null){
                    List<String> itemIdentifierList = interaction.getItemIdentifierList();
                    addNotMissingFilter(dataErrorHandler, retval, itemIdentifierList);
                } else {
                    addNotMissingFilter(dataErrorHandler, retval, independentVariable);
                }
            }
        }
        if (weightVariable != null) {
            addNotMissingFilter(dataErrorHandler, retval, weightVariable);
            addGtFilter(dataErrorHandler, retval, weightVariable, 0.0);
        }
        if (frequencyVariable != null) {
            addNotMissingFilter(dataErrorHandler, retval, frequencyVariable);
            addGtFilter(dataErrorHandler, retval, frequencyVariable, 0.0);
        }
        if (offsetVariable != null) {
            addNotMissingFilter(dataErrorHandler, retval, offsetVariable);
        }
        return retval;
    }

    /**
     * Each part is passed through StringUtil.encodeQuoteString with a double quote, and the parts
     * are joined with a dot. A null or empty library gives just the quoted table name.
     */
    public static StringBuilder buildTableName(String libName, String tableName) {
        StringBuilder retval = new StringBuilder();
        retval.append((libName != null && !libName.isEmpty()) ? quoteTableOrLibName(libName) + "." : "")
        .append(quoteTableOrLibName(tableName));
        return retval;
    }

    protected void addLabelData(SimpleInternalResult result, ColumnInfoInterface column) {
        if (result != null && column != null) {
            result.addData(column, column.getLabel());
        }
    }

    /**
     * Adds the label only when the result has a column for that purpose.
     */
    protected void addLabelData(SimpleInternalResult result, String purpose) {
        GenericSyntheticColumn column = result.getPurposeColumn(purpose);
        if (column != null) {
            result.addData(column, column.getLabel());
        }
    }

    protected void addNeFilterForExternalColumn(Filter filter, String varName, ExpressionOutputType outputType, GenericFilterOperand value) {
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        GenericFilterOperand operand = GenericFilterOperand.getExternalColumnInstance(varName, outputType, dataErrorHandler);
        FilterOperation eqFilterOperation = new FilterOperation(FilterOperators.ne);
        eqFilterOperation.addOperand(operand);
        eqFilterOperation.addOperand(value);
        filter.add(eqFilterOperation);
    }

    protected void addNeFilter(Filter filter, ModelVariable variable, GenericFilterOperand value) {
        if (variable != null) {
            String varName = variable.getColumnName();
            ExpressionOutputType outputType = variable.getExpressionOutputType();
            addNeFilterForExternalColumn(filter, varName, outputType, value);
        }
    }

    protected void addNeExactFilterForExternalColumn(String varName, ExpressionOutputType outputType, double value) {
        GenericOperand numericReference = GenericOperand.getDoubleInstance(value, _dataErrorHandler);
        GenericFilterOperand numericFilterReference = new GenericFilterOperand(numericReference);
        addNeExactFilterForExternalColumn(_filter, varName, outputType, numericFilterReference);
    }

    protected void addNeExactFilterForExternalColumn(String varName, ExpressionOutputType outputType, GenericFilterOperand value) {
        addNeExactFilterForExternalColumn(_filter, varName, outputType, value);
    }

    /**
     * Exact inequality is built as NOT(eqExact), since no separate exact-not-equal operator is
     * used.
     */
    protected void addNeExactFilterForExternalColumn(Filter filter, String varName, ExpressionOutputType outputType, GenericFilterOperand value) {
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        GenericFilterOperand operand = GenericFilterOperand.getExternalColumnInstance(varName, outputType, dataErrorHandler);
        FilterOperation eqFilterOperation = new FilterOperation(FilterOperators.eqExact);
        eqFilterOperation.addOperand(operand);
        eqFilterOperation.addOperand(value);
        FilterOperation neFilterOperation = new FilterOperation(FilterOperators.not);
        neFilterOperation.addOperand(eqFilterOperation);
        filter.add(neFilterOperation);
    }

    protected void addNeExactFilter(Filter filter, ModelVariable variable, GenericFilterOperand value) {
        if (variable != null) {
            String varName = variable.getColumnName();
            ExpressionOutputType outputType = variable.getExpressionOutputType();
            addNeExactFilterForExternalColumn(filter, varName, outputType, value);
        }
    }

    /**
     * Only a defined brush filter causes any work. It is added to _filter and made the detail
     * filter, then cleaned and possibly turned into a calculated measure. The referenced columns
     * are rebuilt and _filter is reread, so later actions see the brushed filter.
     */
    protected void addBrushFilter() {
        Filter brushFilter = _queryProperties.getBrushDetailFilter();
        if ((brushFilter != null) && brushFilter.isFilterDefined()) {
            _filter.add(brushFilter);
            _queryProperties.setDataDetailFilter(_filter);
            ColumnSet columnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(),
                    _queryProperties.getHierarchyList(), _referencedColumnList);
            ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, columnSet,
                    _queryProperties.getDataErrorHandler());
            ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, columnSet, false);
            _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
            _filter = _queryProperties.getDataDetailFilter();
        }
    }

    /**
     * Starts from getFilterCopy, the filter without calculations plus the preprocess filter,
     * rather than the live _filter, and adds the definition's extra rank filter.
     */
    protected Filter getEventSelectionFilter(ProceduralQueryDefinitionInterface definition) {
        Filter retval = getFilterCopy();
        Filter variableFilters = definition.getExtraRankFilter(_queryProperties);
        retval.add(variableFilters);
        return retval;
    }

    private static String quoteTableOrLibName(String name) {
        String retval = StringUtil.encodeQuoteString(name, '"');
        return retval;
    }

    /**
     * Reads the portable format from one purpose column and writes the formatted value into
     * another. Nothing is written if either column is missing.
     */
    protected void addFormattedData(SimpleInternalResult result, String purposeForFormat, String purposeToOutput, Double numericValue) {
        GenericSyntheticColumn columnForFormat = result.getPurposeColumn(purposeForFormat);
        GenericSyntheticColumn columnToOutput = result.getPurposeColumn(purposeToOutput);
        if (columnForFormat != null && columnToOutput != null) {
            String portableFormatName = columnForFormat.getFormatToApply();
            String valueFormatted = getFormattedString(portableFormatName, numericValue);
            result.addData(columnToOutput, valueFormatted);
        }
    }

    /**
     * Compares with a relative tolerance. The exact-equality check comes first so that equal
     * infinities and two zeros succeed. For example, with epsilon 1e-9, the values 1000 and
     * 1000.0000005 differ by 5e-7, which is within about 1e-6, so the result is true.
     */
    public boolean isEqual(double epsilon, double num1, double num2){
        if (num1 == num2) {
            return true;
        }
        return Math.abs(num1 - num2) <= epsilon * Math.max(Math.abs(num1),
                Math.abs(num2));
    }

    /**
     * Without a sort setting, existing values are wrapped locally with no server call. Otherwise a
     * group-by through runDistinctValues fetches the sorted values. sortValues is appended to, not
     * cleared, and it is sorted at the end even when the server call failed.
     */
    protected boolean fillSortValues(String birdName, boolean addNotMissingFilter, int limit, List<SortValue> sortValues, List<Object> existingValues) {
        boolean success = true;
        String sortOn = RomUtil.getSortOnForIdentifier(birdName, _queryProperties.getRomDataDefinition());
        if (sortOn == null && existingValues != null){
            Locale  sortLocale = _queryProperties.getDataSourceLocale();
            for (Object value : existingValues) {
                sortValues.add(new SortValue(value, null, sortLocale));
            }
        } else {
            SortValuesEventLevel sortValuesEventLevel = new SortValuesEventLevel(birdName, addNotMissingFilter, limit, existingValues);
            success = runDistinctValues(sortValuesEventLevel, null);
            if (success) {
                sortValues.addAll(sortValuesEventLevel.getSortValues());
            }
        }
        Collections.sort(sortValues);
        return success;
    }

    protected boolean runDistinctValues(IEventLevel eventLevel, PartitionInfo partitionInfo) {
        return runDistinctValues(eventLevel, partitionInfo, false);
    }

    /**
     * Runs a group-by on the dependent variable to list its levels, then picks or checks the event
     * level and records unary or binary status on eventLevel. Returns false on any recorded
     * failure. Nothing runs, and true is returned, when there is no event and setting one is not
     * allowed.
     */
    protected boolean runDistinctValues(IEventLevel eventLevel, PartitionInfo partitionInfo, boolean ignoreCaclulation) {
        boolean success = true;
        String event = eventLevel.getEvent();
        boolean allowSetEvent = eventLevel.allowSetEvent();
        if ((event != null) || allowSetEvent) {
            try {
                LASRGroupByOptions groupByOptions = getGroupByOptions(eventLevel, partitionInfo, ignoreCaclulation);
                if (groupByOptions != null) {
                    String tableName = getLasrTableName();
                    LasrActionRunner lasrClient = getLasrClient();
                    LASRGroupByInfo result = null;
                    try {
                        // A failed action is recorded as an error and leaves result null. The stop
                        // check below then decides whether the call failed.
                        result = lasrClient.groupBy(_queryProperties, tableName, groupByOptions);
                    } catch (LASRException | IOException e) {
                        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                        DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                        dataErrorHandler.addError(dataError);
                    }
                    if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                        success = false;
                    }
                    else {
                        if (result != null) {
                            // A weight variable is set only when getGroupByOptions added a raw or
                            // custom sort measure. Its presence tells readEventLevels to read the
                            // sort values from the second column.
                            String freqColumn = groupByOptions.getWeightVarName();
                            boolean hasCustomSort =  (freqColumn != null) && !freqColumn.trim().isEmpty();
                            String birdName = eventLevel.getDependentVariableBirdName();
                            boolean isNumeric = isNumericForBirdName(birdName);
                            List<SortValue> eventLevelValues = readEventLevels(result, eventLevel, hasCustomSort);
                            eventLevel.setEventLevelValues(eventLevelValues);
                            long rowCount = eventLevelValues.size();
                            int eventLevelLimit = getEventLevelLimit(eventLevel);
                            // getGroupByOptions asks for limit+1 rows, so getting more rows than
                            // the limit shows there are too many levels. For example, with a limit
                            // of 10, 11 rows produce the eventTooManyLevels error.
                            if (eventLevelLimit > 0 && rowCount > eventLevelLimit) {
                                String msg = "Too many levels for automatic event selection.";
                                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.eventTooManyLevels, new Exception(msg));
                                dataErrorHandler.addError(dataError);
                                success = false;
                            } else {
                                // When no event was given, readEvent picks the first level, or the
                                // last one for a descending event, and stores it before the checks
                                // below.
                                if (event == null && rowCount > 0) {
                                    event = readEvent(eventLevelValues, isNumeric, eventLevel);
                                    eventLevel.setEvent(event);
                                }
                                if (rowCount == 0) {
                                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                                    String msg = "There are no event levels.";
                                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.eventNoEventLevels, new Exception(msg));
                                    dataErrorHandler.addError(dataError);
                                    success = false;
                                } else if (rowCount == 1) {
                                    eventLevel.setIsUnary(true);
                                    int rowOfEvent = validateEventPresent(eventLevelValues, isNumeric, eventLevel, event, hasCustomSort);
                                    if (rowOfEvent < 0) {
                                        success = false;
                                    }
                                } else if (rowCount == 2) {
                                    eventLevel.setIsBinary(true);
                                    int rowOfEvent = validateEventPresent(eventLevelValues, isNumeric, eventLevel, event, hasCustomSort);
                                    if (rowOfEvent == 0) {
                                        setNotEvent(eventLevelValues, isNumeric, eventLevel, 1);
                                        eventLevel.setBinaryEventIsFirst(true);
                                    } else if (rowOfEvent == 1) {
                                        setNotEvent(eventLevelValues, isNumeric, eventLevel, 0);
                                        eventLevel.setBinaryEventIsFirst(false);
                                    } else if (rowOfEvent < 0) {
                                        success = false;
                                    }
                                } else {
                                    int rowOfEvent = validateEventPresent(eventLevelValues, isNumeric, eventLevel, event, hasCustomSort);
                                    if (rowOfEvent < 0) {
                                        success = false;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException | ParseException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                dataErrorHandler.addError(dataError);
                success = false;
            }
        }
        return success;
    }

    /**
     * For numeric, non-user-defined-format targets, NaN becomes a blank display with value ".",
     * and other numbers are formatted. For other targets the raw text is used, and a blank value
     * becomes a single space. A display that is blank after trimming is replaced by the localized
     * missing token. For example, an empty string level gives value " " and the missing token as
     * display.
     */
    private void setNotEvent(List<SortValue> eventLevelValues, boolean isNumeric,
            IEventLevel eventLevel, int row) {
        String dependentVariableBirdName = eventLevel.getDependentVariableBirdName();
        boolean isUdf = isUserDefinedFormatForBirdName(dependentVariableBirdName);
        String notEvent = null;
        String notEventValue = null;
        SortValue sortValue = eventLevelValues.get(row);
        if (isNumeric && !isUdf) {
            Double eventAsNumber = (Double)sortValue.getValue();
            if (eventAsNumber.isNaN()) {
                notEvent = " ";
                notEventValue = ".";
            } else {
                notEvent = getFormattedValue(dependentVariableBirdName, eventAsNumber);
                notEventValue = notEvent;
            }
        } else {
            notEvent = sortValue.getValue().toString();
            notEventValue = notEvent;
            if (notEventValue.trim().isEmpty()) {
                notEventValue = " ";
            }
        }
        if (notEvent.trim().isEmpty()) {
            notEvent = LocalizeHelper.getLocalizedToken("missing.txt", _queryProperties.getClientLocale());
        }
        eventLevel.setNotEvent(notEvent);
        eventLevel.setNotEventValue(notEventValue);
    }

    /**
     * Numeric identifiers have the value parsed from its text into a Double, which throws for text
     * that is not a number, and formatted with the identifier's format in the client locale. Other
     * values return their text.
     */
    protected String getFormattedValue(String birdId, Object value) {
        boolean isNumeric = isNumericForBirdName(birdId);
        String formattedValue;
        if (isNumeric) {
            Double doubleValue = new Double(value.toString());
            String format = getPortableOrSASFormatForBirdName(birdId);
            formattedValue = StringUtil.getFormattedStringForDouble(format, doubleValue, _queryProperties.getClientLocale());
        } else {
            formattedValue = value.toString();
        }
        return formattedValue;
    }

    protected String getFormattedString(String portableFormat, Double value) {
        return StringUtil.getFormattedStringForDouble(portableFormat, value, _queryProperties.getClientLocale());
    }

    /**
     * Non-numeric values are returned as they are. Numeric ones are parsed by MathUtil, which
     * reports problems to the data error handler.
     */
    protected Object getObjectFromStringUSLocale(boolean isNumeric, Object value) {
        if (!isNumeric) {
            return value;
        }
        return MathUtil.parseObjectIntoDouble(value, getDataErrorHandler());
    }

    /**
     * Builds group-by options for the dependent variable, with a one-off GeneratedModel that
     * collects the calculated columns the action needs.
     */
    private LASRGroupByOptions getGroupByOptions(IEventLevel eventLevel, PartitionInfo partitionInfo, boolean ignoreCalculation)
            throws ParseException {
        LASRGroupByOptions options = null;
        options = new LASRGroupByOptions();
        GeneratedModel generatedModel = new GeneratedModel();
        // The referenced list is copied because a sort measure may be added below. The copy is
        // restored before returning, so the addition does not outlast this call.
        List<NamedColumnInterface> saveReferencedColumnList = new ArrayList<NamedColumnInterface>(_referencedColumnList);
        String birdName = eventLevel.getDependentVariableBirdName();
        CacheColumn cacheColumn = getCacheColumnForBirdName(birdName);
        ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
        String columnName = variable.getColumnName();
        // With ignoreCalculation, the model's response column is grouped directly and the variable
        // is not added as an input, so its calculation is not sent again.
        if (ignoreCalculation) {
            columnName = eventLevel.getModelResponseName();
        } else {
            generatedModel.addInput(variable);
        }
        String format = variable.getFormat();
        String[] groupByNames = { columnName };
        String[] formatNames = { format };
        options.setVarNames(groupByNames);
        options.setFormatNames(formatNames);
        options.setOrder(1);
        String sortOn = RomUtil.getSortOnForIdentifier(birdName, _queryProperties.getRomDataDefinition());
        if (sortOn != null) {
            MeasureColumn sortColumn = null;
            switch (sortOn) {
            case "raw":
                sortColumn = _queryProperties.createMeasureFromDataItemIfNumericDataType(birdName);
                break;
            case "custom":
                sortColumn = _queryProperties.createMeasureForCustomSort(birdName);
                break;
            default:
                break;
            }
            // The sort measure is added to the referenced list so that getCacheColumnForBirdName
            // can resolve it. Its column then becomes the weight variable that orders the groups.
            if (sortColumn != null) {
                _referencedColumnList.add(sortColumn);
                String sortBirdName = sortColumn.getName();
                CacheColumn sortCacheColumn = getCacheColumnForBirdName(sortBirdName);
                ModelVariable sortVariable = generatedModel.createVariable(this, sortCacheColumn, EnumModelVariableRole.input);
                generatedModel.addInput(sortVariable);
                String sortColumnName = sortVariable.getColumnName();
                options.setWeightVarName(sortColumnName);
                options.setAggregator(32768);
                options.setOrder(2);
            }
        }
        options.setFlags(128);
        options.setFlags2(65536);
        // A replace filter from the event level is copied, and otherwise a fresh filter copy is
        // built. Either way, the conditions added below never change the event level's filter or
        // the shared filters.
        Filter filter = eventLevel.getReplaceFilter();
        if (filter == null) {
            filter = getFilterCopy();
            if (eventLevel.needsNotMissingFilter()){
                addNotMissingFilter(filter, birdName);
            }
        } else {
            filter = filter.makeCopy();
        }
        // A real partition restricts the levels to the training rows through an equality on the
        // train value.
        if ((partitionInfo != null) && !partitionInfo.equals(PartitionInfo.allTrainPartition)) {
            String partitionBirdId = partitionInfo.getBirdId();
            CacheColumn partitionCacheColumn = getCacheColumnForBirdName(partitionBirdId);
            ModelVariable partitionVariable = generatedModel.createVariable(this, partitionCacheColumn, EnumModelVariableRole.partition);
            generatedModel.addInput(partitionVariable);
            boolean isPartitionNumeric = partitionVariable.isNumeric();
            filter.add(eqFilter(partitionInfo.getBirdId(), partitionInfo.getTrainRaw(isPartitionNumeric)));
        }
        // Asks for one row more than the event level limit so that runDistinctValues can detect
        // overflow. With no positive limit, the server's category cardinality limit is used.
        int eventLevelLimit = getEventLevelLimit(eventLevel);
        if (eventLevelLimit > 0) {
            options.setLimit(eventLevelLimit + 1);
        }
        else {
            options.setLimit((int) _queryProperties.getQueryLimits().getCategoryCardinalityServerLimit());
        }
        // With ignoreCalculation, calculated columns that already exist on the table, compared
        // ignoring case, are not recreated.
        if (ignoreCalculation) {
            commonOptionsSetupReplaceFilterWithExistingComputedColumns(options, generatedModel, filter);
        } else {
            commonOptionsSetupReplaceFilter(options, generatedModel, filter);
        }
        _referencedColumnList = saveReferencedColumnList;
        return options;
    }

    /**
     * An event level limit of -100 means the value from the query limits is used. Any other value
     * is returned unchanged, and callers treat values of 0 or less as no limit.
     */
    private int getEventLevelLimit(IEventLevel eventLevel) {
        int eventLevelLimit = eventLevel.getEventLevelLimit();
        if (eventLevelLimit == -100) {
            eventLevelLimit = _queryProperties.getQueryLimits().getEventLevelLimit();
        }
        return eventLevelLimit;
    }

    /**
     * Renames a cached result and its synthetic columns to the identifiers in the current query. A
     * column's own purpose id is tried first, then the meaning id that the second map links to the
     * purpose, and then the meaning purpose id computed from the query properties. Column sets
     * match only on their purpose.
     */
    protected void updateCachedResultBiName(Map<String, String> purposeToBiNameMap, Map<String, String> purpopseIdToMeaningIdMap, InternalResultInterface result)
    {
        if (result instanceof SimpleInternalResult) {
            String curName = purposeToBiNameMap.get(((SimpleInternalResult)result).getPurpose());
            if (curName != null) {
                ((SimpleInternalResult)result).setName(curName);
            }
        }

        for (int i = 0; i < result.getColumnCount(); i++) {
            ColumnInfoInterface col = result.getColumnInfo(i);
            if (col instanceof GenericSyntheticColumn) {
                String curName = purposeToBiNameMap.get(((GenericSyntheticColumn)col).getPurposeId());
                if (curName != null) {
                    ((GenericSyntheticColumn)col).setName(curName);
                } else if (purpopseIdToMeaningIdMap.get(((GenericSyntheticColumn)col).getPurposeId()) != null) {
                    String meaningId = purpopseIdToMeaningIdMap.get(((GenericSyntheticColumn)col).getPurposeId());
                    curName = purposeToBiNameMap.get(meaningId);
                    if (curName != null) {
                        ((GenericSyntheticColumn)col).setName(curName);
                    }
                } else if (purposeToBiNameMap.get(((GenericSyntheticColumn)col).getMeaningPurposeId(_queryProperties)) != null) {
                    String birdId = purposeToBiNameMap.get(((GenericSyntheticColumn)col).getMeaningPurposeId(_queryProperties));
                    ((GenericSyntheticColumn)col).setName(birdId);
                }
            } else if (col instanceof GenericSyntheticColumnSet) {
                String curName = purposeToBiNameMap.get(((GenericSyntheticColumnSet)col).getPurpose());
                if (curName != null) {
                    ((GenericSyntheticColumnSet)col).setName(curName);
                }
            }
        }
    }

	/**
	 * Returns the row index of the event within the sorted levels, or -1. The missing test reads
	 * the event stored on eventLevel, not the event parameter, so callers store the event first.
	 * On success it also records the display string for the event.
	 */
	private int validateEventPresent(List<SortValue> eventLevelValues, boolean isNumeric, IEventLevel eventLevel,
			String event, boolean hasCustomSort) throws ParseException {
		int rowOfEvent = -1;
		String eventString = null;
		String eventInput = event;
		String dependentVariableBirdName = eventLevel.getDependentVariableBirdName();
		long rowCount = eventLevelValues.size();
		for (int row = 0; row < rowCount; row++) {
			SortValue sortValue = eventLevelValues.get(row);
			// A missing numeric event matches the first NaN level and is normalized to ".". A
			// missing string event matches the first level that is blank after trimming.
			if (eventIsMissing(eventLevel)) {
				if (isNumeric) {
					double value = ((Double) sortValue.getValue()).doubleValue();
					if (Double.isNaN(value)) {
						rowOfEvent = row;
						eventString = LocalizeHelper.getLocalizedToken("missing.txt", _queryProperties.getClientLocale());	// Localize for client
						// A missing numeric event is always the SAS missing value (.).
						if (! ".".equals(eventLevel.getEvent())) {
							eventLevel.setEvent(".");
						}
						event = ".";
						break;
					}
				}
				else {
					// A value that is empty after trimming is considered missing.
					String value = sortValue.getValue().toString();
					if (value.trim().isEmpty()) {
						rowOfEvent = row;
						eventString = LocalizeHelper.getLocalizedToken("missing.txt", _queryProperties.getClientLocale());	// Localize for client
						break;
					}
				}
			}
			else {
				// Non-missing value
				if (isNumeric) {
					try {
						// The passed in value is parsed with US number rules, e.g. "1,234,567.89".
						NumberFormat englishFormatter = NumberFormat.getNumberInstance(Locale.US);
						double eventNum = englishFormatter.parse(event).doubleValue();
						Double value = (Double) sortValue.getValue();
						double epsilon = _queryProperties.getQueryLimits().getComparisonEpsilon();
						if (ComparisonUtil.eq(value, eventNum, epsilon)) {
							rowOfEvent = row;
							// Format the passed in event value rather than relying on the server formatting.
							eventString = getFormattedValue(dependentVariableBirdName, event);
							break;
						}
					}
					catch (NumberFormatException | ParseException e) {
						// The passed in value could not be parsed as a number.
						break;
					}
				}
				else {
					// String events must equal the level text exactly, with no trimming and with
					// case kept.
					String value = sortValue.getValue().toString();
					if (value.equals(event)) {
						rowOfEvent = row;
						eventString = event;
						break;
					}
				}
			}
		}
		// If the event is not found and setting one is allowed, the first or last level replaces
		// it and is checked again, and the error is lowered to a newEventLevelChosen warning.
		// Otherwise a severe eventLevelNotFound error is recorded. Both messages name the event as
		// it was first passed in.
		if (rowOfEvent < 0) {
			ErrorLevel errorLevel = ErrorLevel.Severe;
			ErrorType errorType   = ErrorType.eventLevelNotFound;
			if (eventLevel.allowSetEvent()) {
				errorLevel = ErrorLevel.Warn;
				errorType  = ErrorType.newEventLevelChosen;
				// Set to the first available event and validate again (recursion).
				event = readEvent(eventLevelValues, isNumeric, eventLevel);
				eventLevel.setEvent(event);
				rowOfEvent = validateEventPresent(eventLevelValues, isNumeric, eventLevel, event, hasCustomSort);
			}
			String msg = "Could not find event level: " + eventInput;
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(errorLevel, errorType, new Exception(msg));
			dataErrorHandler.addError(dataError);
		}
		else {
			// Update the event with the read eventString.
			if (eventString != null) {
				eventLevel.setEventString(eventString);
			}
		}
		return rowOfEvent;	// may be -1
	}

	/**
	 * Takes the first sorted level, or the last for a descending event. Callers reach it only with
	 * at least one level. A numeric NaN becomes ".". Other numbers are formatted with BEST32. in
	 * the US locale, and any commas are removed and the text trimmed so that
	 * validateEventPresent's US parse reads it back. A blank string becomes a single space.
	 */
	private String readEvent(List<SortValue> eventLevelValues, boolean isNumeric, IEventLevel eventLevel) {
		String event = null;
		int rowOfEvent = 0;	// The first of the sorted values by default.
		if (eventLevel.isEventDescending()) {	// When sorted descending the last element is used.
			rowOfEvent = eventLevelValues.size() - 1;
		}
		SortValue sortValue = eventLevelValues.get(rowOfEvent);
		if (isNumeric) {
			double value = ((Double) sortValue.getValue()).doubleValue();
			if (Double.isNaN(value)) {
				event = ".";
			}
			else {
				// Numbers as event strings are always in the US locale.
				event = FormatUtil.getFormattedValue(value, "BEST32.", Locale.US);
				if (event != null) {
					// Strip out any grouping commas and trim.
					event = event.replace(",", "").trim();
				}
			}

		} else {
			event = sortValue.getValue().toString();
			if (event.trim().isEmpty()) {
				// Use a single space string as the event value for a blank value.
				event = " ";
			}
		}
		return(event);
	}

	/**
	 * Reads the first result table. Column 1 holds the level value: numeric values are parsed from
	 * the server's formatted text, and string values are kept untrimmed. Column 2 holds the custom
	 * sort value when a sort measure was used. When existing values are given, only levels
	 * matching them are kept. The list is sorted in either case.
	 */
	private List<SortValue> readEventLevels(LASRGroupByInfo result, IEventLevel eventLevel, boolean hasCustomSort)
			throws IOException, ParseException {
		String birdName = eventLevel.getDependentVariableBirdName();
		boolean isNumeric = isNumericForBirdName(birdName);
		Locale sortLocale = _queryProperties.getDataSourceLocale();
		List<SortValue> allValues = new ArrayList<SortValue>();
		TKTab[] tables = result.getTables();
			if (tables != null && tables.length > 0) {
			TKTab table = tables[0];
			long rowCount = table.getNrows();
			for (int row = 0; row < rowCount; row++) {
				Object value = null;
				Double sort = null;
				if (isNumeric) {
					// Create the double from the formatted string.
					value = parseCASFormattedNumber(table.getStringAt(row, 1).trim());
				}
				else {
					value = table.getStringAt(row, 1);	// The raw event value, not trimmed.
				}
				if (hasCustomSort) {
					sort = table.getDoubleAt(row, 2);
				}
				allValues.add(new SortValue(value, sort, sortLocale));
			}
		}
		List<Object> existingValues = eventLevel.getExistingValues();
		List<SortValue> retval;
		if (existingValues == null || existingValues.isEmpty()) {
			retval = allValues;
		}
		else {
			retval = new ArrayList<SortValue>();
			for (Object value : existingValues) {
				SortValue sortValue = findSortValue(allValues, value, isNumeric);
				if (sortValue != null) {
					retval.add(sortValue);
				}
			}
		}
		Collections.sort(retval);
		return retval;
	}
	/**
	 * Numeric matching uses Double.equals, which is exact and treats NaN as equal to NaN. value
	 * must then be a Double. String matching trims both sides. A null value gives null.
	 */
	protected SortValue findSortValue(List<SortValue> sortValues, Object value, boolean isNumeric) throws ParseException {
		SortValue retval = null;
		if (value != null) {
			String valueString = value.toString().trim();
			Double valueDouble = null;
			if (isNumeric) {
				valueDouble = (Double) value;
			}
			for (SortValue sortValue : sortValues) {
				Object sortValueObject = sortValue.getValue();
				if (sortValueObject != null) {
					if (isNumeric) {
						Double sortValueDouble = (Double) sortValueObject;
						if (sortValueDouble.equals(valueDouble)) {
							retval = sortValue;
							break;
						}
					}
					else {
						String sortValueString = sortValueObject.toString().trim();
						if (valueString.equals(sortValueString)) {
							retval = sortValue;
							break;
						}
					}
				}
			}
		}
		return retval;
	}

	/**
	 * An event that is blank after trimming is missing for any type. "." is also missing when the
	 * dependent variable is numeric. A null event is not missing.
	 */
	private boolean eventIsMissing(IEventLevel eventLevel) {
		boolean eventIsMissing = false;
		String event = eventLevel.getEvent();
		String dependentVariableBirdName = eventLevel.getDependentVariableBirdName();
		if (event != null) {
			if (event.trim().isEmpty()) {
				eventIsMissing = true;
			} else {
				if (isNumericForBirdName(dependentVariableBirdName)) {
					if (".".equals(event)) {
						eventIsMissing = true;
					}
				}
			}
		}
		return eventIsMissing;
	}

	/**
	 * Whether repeated calls return the same name or a new one depends on the query's
	 * UniqueIdentifierProvider.
	 */
	public String getAstoreInternalName() {
		UniqueIdentifierProvider uniqueIdentiferProvider = _queryProperties.getUniqueIdentifierProvider();
		String astoreInternalName = uniqueIdentiferProvider.getUniqueIdentifierWithinQuery("_astore_");
		return astoreInternalName;
	}
	/**
	 * Produces "low to up", with both bounds formatted by the formatter returned from the bound
	 * helper so they share one precision. The word between them comes from the client locale's
	 * "to.txt" resource.
	 */
	protected String bestLocalizedTargetLowerUpperBound(double lower, double upper, String targetBirdName, QueryProperties queryProperties) {
		String retval = "";
		Object[] lowUp =  bestFormatedNumberForNumericFormatLocaleLowUppBound(targetBirdName,
													lower, upper, queryProperties.getClientLocale()); // we are localizing to the client
		BIDataSASFormatterInterface formatter = (BIDataSASFormatterInterface)lowUp[2];
		retval = formatter.applyFormat(lowUp[0]).trim() + " "
				+ getStringResourceForLanguageLocale("to.txt", queryProperties) + " "
				+ formatter.applyFormat(lowUp[1]).trim();
		return retval;
	}
	/**
	 * Rounds each non-NaN bound with ComparisonUtil.nice and formats both. The result holds the
	 * parsed lower and upper values and the formatter, so callers show exactly the numbers that
	 * were parsed.
	 */
	protected Object[] bestFormatedNumberForNumericFormatLocaleLowUppBound(String birdName, double lower, double upper, Locale numericFormatLocale) {
		Object[] retval = new Object[3];
		if (! Double.isNaN(lower)) {
			lower = ComparisonUtil.nice(lower);
		}
		if (! Double.isNaN(upper)) {
			upper = ComparisonUtil.nice(upper);
		}

		String formatString = getPortableOrSASFormatForBirdName(birdName);
		String formatBase = getPortableFormatBaseNameForBirdName(birdName);	// used for the reformatting retries below
		int width = getPortableFormatWidthForBirdName(birdName);
		int decWidth = getPortableFormatDecimalWitdhForBirdName(birdName);
		// A missing format or BEST12. falls back to NLBEST8. Fewer than zero decimals, meaning no
		// format found, is treated as 2 decimals.
		if (formatString == null || formatString.equalsIgnoreCase("BEST12.")) {
			formatString = "NLBEST8.";
			width = 8;
		}
		if (decWidth < 0) {
			decWidth = 2;
		}
		BIDataSASFormatterInterface targetFormat = null;
		if (formatString != null && formatString.length() > 0) {
			targetFormat = BIDataSASFormatterFactory.getFormatterForPortableFormatName(formatString, numericFormatLocale, false);
		}

		String low = ".";
		String up = ".";
		// Compare relative to the magnitude of the bounds; if they differ, format them.
		if (Math.abs( lower - upper ) > Math.max(Math.abs(lower), Math.abs(upper)) * 1.0E-12) {
			low = targetFormat.applyFormat(lower).trim();
			up = targetFormat.applyFormat(upper).trim();
		}
		// When the bounds are equal or format the same, the width is raised to 32 and the decimals
		// to decWidth+2, +4 and so on, up to at most 28, until the strings differ or both are ".".
		// For example, with 2 decimals the loop tries 4, 6 and so on, up to 28.
		if ((Math.abs( lower - upper ) <= Math.max(Math.abs(lower), Math.abs(upper)) * 1.0E-12) || low.equals(up)) {
			// The formatted bounds are the same: increase the precision until they differ or the decimals reach the limit.
			width = 32;
			for (int i = decWidth + 2; i < 30; i+=2) {
				targetFormat = BIDataSASFormatterFactory.getFormatterForPortableFormatName(formatBase + width + "." + i, numericFormatLocale);
				low = targetFormat.applyFormat( lower ).trim();
				up = targetFormat.applyFormat( upper ).trim();
				if (! low.equals(up) || low.equals(".") && up.equals(".")) {	// formatted bounds differ or are both missing
					break;
				}
			}
		}
		// The formatted strings are parsed back, so the returned numbers carry only the precision
		// that is shown. "." becomes NaN.
		retval[0] = (low.equals("."))?Double.NaN: targetFormat.parse(low).doubleValue();
		retval[1] = (up.equals("."))?Double.NaN: targetFormat.parse(up).doubleValue();
		retval[2] = targetFormat;	// the formatter is returned so callers format with the same precision
		return retval;
	}
	/**
	 * Formats the input String tempTableFormattedValue for output. Numeric values are formatted with the
	 * format of the bird name and the number format locale; missing values are replaced by the localized
	 * missing token; other strings are returned unchanged.
	 *
	 * @param tempTableFormattedValue
	 * @param birdName
	 * @param languageLocale
	 * @param numericFormatLocale
	 */
	protected String getPortableFormattedString(String tempTableFormattedValue, String birdName, Locale languageLocale,
			Locale numericFormatLocale
			) {
		String retval = tempTableFormattedValue;
		if (tempTableFormattedValue == null || ".".equals(tempTableFormattedValue.trim()) || "".equals(tempTableFormattedValue.trim())) {
			retval = LocalizeHelper.getLocalizedToken("missing.txt", languageLocale);
		}
		else {
			if (isNumericForBirdName(birdName)) {
				// Numeric format the input argument.
				BIDataSASFormatterInterface bidSASFormatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName(getPortableOrSASFormatForBirdName(birdName), numericFormatLocale);
				if (bidSASFormatter != null) {
					try {
						Double fValue = MathUtil.parseObjectIntoDouble(tempTableFormattedValue, getDataErrorHandler());
						retval = bidSASFormatter.applyFormat(fValue).trim();
					}
					catch (IllegalArgumentException e) {
						DataError error = new DataError(ErrorLevel.Warn, ErrorType.formatError, new Exception("Unable to format:" + getPortableOrSASFormatForBirdName(birdName)));
						_dataErrorHandler.addError(error);
					}
				}
			}
		}
		return(retval);
	}

	/**
	 * Formats the String tempTableFormattedValue with the given portable format name. Numeric values use the
	 * number format locale, other values the language locale. Missing values are returned trimmed.
	 *
	 * @param tempTableFormattedValue
	 * @param birdName
	 * @param format
	 * @param languageLocale
	 * @param numericFormatLocale
	 */
	protected String getLasrFormattedString(String tempTableFormattedValue, String birdName, String format,
				Locale languageLocale, Locale numericFormatLocale) {
		String retval = tempTableFormattedValue;
		if (tempTableFormattedValue == null) {
			return null;
		}
		if (! ".".equals(tempTableFormattedValue.trim()) && ! "".equals(tempTableFormattedValue.trim())) {
			if (isNumericForBirdName(birdName)) {
				// Numeric format the input argument.
				BIDataSASFormatterInterface bidSASFormatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName(format, numericFormatLocale);
				if (bidSASFormatter != null) {
					try {
						Double fValue = MathUtil.parseObjectIntoDouble(tempTableFormattedValue, getDataErrorHandler());
						retval = bidSASFormatter.applyFormat(fValue).trim();
					}
					catch (IllegalArgumentException e) {
						DataError error = new DataError(ErrorLevel.Warn, ErrorType.formatError, new Exception("Unable to format:" + getPortableOrSASFormatForBirdName(birdName)));
						_dataErrorHandler.addError(error);
					}
				}
			}
			else {
					BIDataSASFormatterInterface bidSASFormatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName(format, languageLocale);
					if (bidSASFormatter != null) {
						try {
							retval = bidSASFormatter.applyFormat(tempTableFormattedValue);
						}
						catch (IllegalArgumentException e) {
							DataError error = new DataError(ErrorLevel.Warn, ErrorType.formatError, new Exception("Unable to format:" + getPortableOrSASFormatForBirdName(birdName)));
							_dataErrorHandler.addError(error);
						}
					}
			}
		}
		else {
			return tempTableFormattedValue.trim();
		}
		return retval;
	}

	/**
	 * Returns a new Filter holding the filter without calculations and the preprocess filter.
	 * Brush additions and the calculated filter column in _filter are not included, and changing
	 * the result does not affect either field.
	 */
	protected Filter getFilterCopy() {
		Filter retval = new Filter();
		if (_filterNoCalcs != null) {
			retval.add(_filterNoCalcs);
		}
		if (_preprocessFilter != null) {
			retval.add(_preprocessFilter);
		}
		return retval;
	}

	/**
	 * Reverses encodeSankeySeparator. Null or blank input is returned as it is.
	 */
	public static String decodeSankeySeparator(String encodedString){
		if(encodedString==null || encodedString.trim().isEmpty()){
			return encodedString;
		}

		// decode " &amp; " string
		encodedString = encodedString.replaceAll(" &amp; ", " & ");

		// decode "--&gt;" string
		encodedString = encodedString.replaceAll("--&gt;", "-->");
		return encodedString;
	}
	/**
	 * Only the space-padded " & " and the "-->" arrow are encoded. For example, "A & B-->C"
	 * becomes "A &amp; B--&gt;C", while "A&B" is left alone.
	 */
	public static String encodeSankeySeparator(String stringValue){
		if(stringValue==null || stringValue.trim().isEmpty()){
			return stringValue;
		}
		// encode " & "
		stringValue = stringValue.replaceAll(" & ", " &amp; ");
		// encode "-->" string
		stringValue = stringValue.replaceAll("-->", "--&gt;");
		return stringValue;
	}

	/**
	 * Builds the IN operation but does not add it to any filter; the caller does that. Each value
	 * becomes an operand that escapes strings.
	 */
	protected FilterOperation createInFilter(List<Object> inValues, String dataItemId){
		FilterOperation infilterOperation = new FilterOperation(FilterOperators.in);

		GenericFilterOperand dataItemOperand = GenericFilterOperand.getInstanceFromDataItemIdentifier(dataItemId, _queryProperties.getDataErrorHandler());
		infilterOperation.addOperand(dataItemOperand);

		//Add all base column values to in operator
		for(Object o : inValues){
			GenericFilterOperand operand = GenericFilterOperand.getInstanceEscapingStrings(o);
			infilterOperation.addOperand(operand);
		}
		return infilterOperation;
	}

	/**
	 * Trim off the ending spaces of the given string. Leading
	 * spaces remain intact and the first character is always kept.
	 *
	 * @param inputStr String to trim
	 * @return trimmed off value, or "" for null
	 */
	public static String trimEndingSpace(String inputStr){
		if(inputStr == null){
			return "";
		}

		int i = inputStr.length() - 1;
		while(i > 0 && EqualsUtil.areEquals(" ", Character.toString(inputStr.charAt(i)))){
			i--;
		}
		return inputStr.substring(0, i+1);
	}

	/**
	 * The target column is copied before it is renamed to the score code name, so the model's own
	 * column keeps its name. The result is stored in relativeImportanceCacheColumnData, and the
	 * method always returns true.
	 */
	protected boolean buildRelativeImportanceColumnData(GeneratedModel generatedModel, String scoreCodeTargetName) {
		boolean success = true;

		ModelVariable dependentVariable = generatedModel.getTargetVariable();

		CacheColumn dependentColumn = dependentVariable.getColumn().copy();
		dependentColumn.setColumnName( scoreCodeTargetName );

		List<CacheColumn> independentColumnList = getRelativeImportanceIndependentCacheColumns(generatedModel);
		List<CacheColumn> rejectedColumnList = getRelativeImportanceRejectedCacheColumns(generatedModel);

		CacheColumn weightColumn = null;
		ModelVariable weightVariable = generatedModel.getWeightVariable();
		if(weightVariable != null){
			weightColumn = weightVariable.getColumn();
		}

		CacheColumn frequencyColumn = null;
		ModelVariable frequencyVariable = generatedModel.getFrequencyVariable();
		if(frequencyVariable != null){
			frequencyColumn = frequencyVariable.getColumn();
		}

		// Populate the structure holding all columns relative to the model
		relativeImportanceCacheColumnData = new RelativeImportanceCacheColumnData(
				dependentColumn, independentColumnList, rejectedColumnList, weightColumn, frequencyColumn);

		return success;
	}

	/**
	 * Inputs and interactions are expanded into their component variables. The Set returned by
	 * expandInteractionVariables removes repeats, and its iteration order sets the list order.
	 */
	protected List<CacheColumn> getRelativeImportanceIndependentCacheColumns(GeneratedModel generatedModel) {
		List<CacheColumn> retval = new ArrayList<CacheColumn>();

		List<ModelVariable> inputVariables = generatedModel.getVariables(
				EnumModelVariableRole.input,
				EnumModelVariableRole.interaction);

		// Note: expandInteractionVariables() returns Set<ModelVariable> instead of List<ModelVariable>, and so
		//	 duplicates are removed from the list.
		//
		Set<ModelVariable> allVariables = generatedModel.expandInteractionVariables(inputVariables);

		for(ModelVariable inputVariable: allVariables){
			retval.add(inputVariable.getColumn());
		}

		return retval;
	}

	/**
	 * The rejected counterpart of the input list, built the same way from rejected variables and
	 * rejected interactions.
	 */
	protected List<CacheColumn> getRelativeImportanceRejectedCacheColumns(GeneratedModel generatedModel) {
		List<CacheColumn> retval = new ArrayList<CacheColumn>();

		List<ModelVariable> rejectVariables = generatedModel.getVariables(
				EnumModelVariableRole.rejected,
				EnumModelVariableRole.rejectedInteraction);

		Set<ModelVariable> allVariables = generatedModel.expandInteractionVariables(rejectVariables);

		for(ModelVariable rejectVariable: allVariables){
			retval.add(rejectVariable.getColumn());
		}

		return retval;
	}


	/**
	 * Formats a number with the format of the bird name, adjusted in its decimals.
	 *
	 * @param birdName
	 * @param value
	 * @param additioanalDec adjust by this much the length of the number of decimals in the user defined number format
	 * @param alternateFormatName is used if there is no format or it is a BEST format without decimals
	 * @param numericFormatLocale
	 * @return the formatted value
	 */
	protected String bestFormatedNumberForClientLocale(String birdName, double value,
			int additioanalDec, String alternateFormatName
			, Locale numericFormatLocale
			) {
		String retval = "";
		String formatString = getPortableOrSASFormatForBirdName(birdName);
		String fmtBaseName = getPortableFormatBaseNameForBirdName(birdName);
		int width = getPortableFormatWidthForBirdName(birdName);
		int decWidth = getPortableFormatDecimalWitdhForBirdName(birdName);
		if ( formatString == null || formatString.contains("BEST") && (decWidth < 1) ) {
			formatString = alternateFormatName;
		}
		else {
			boolean fmtChanged = false;
			if (decWidth > 0) {
				decWidth += additioanalDec;   	width += additioanalDec;
				fmtChanged = true;
			}
			if (decWidth <= 0) {
				decWidth = 2; fmtChanged = true;
			}
			if (fmtChanged) {
				formatString = fmtBaseName + ((width == 0)? "" : width) + "." + ((width == 0)? "" : decWidth);
			}
		}
		retval = FormatUtil.getFormattedValue(value, formatString, numericFormatLocale ).trim();
		if ( retval != null ) {
			retval = retval.trim();
		}
		else
			retval = "";
		return retval;
	}

	public static String getStringResourceForLanguageLocale(String key, QueryProperties queryProperties) {

		String retval = null;
		retval = LocalizeHelper.getLocalizedToken(key, queryProperties.getClientLocale());
		return retval;
	}
	/**
	 * The instance form of the static lookup, using this result's own query properties for the
	 * client locale.
	 */
	protected String getStringResourceForLanguageLocale(String key) {
		String retval = LocalizeHelper.getLocalizedToken(key, this._queryProperties.getClientLocale());
		return retval;
	}

	/**
	 * Collects, without repeats and in the order first met, the external columns referred to by
	 * any referenced column or data element with this exact name.
	 */
	protected Set<String> findReferenceColumn(String biName) {

		// Collect the external columns that the referenced columns and query data elements with this name refer to.
		Set<String> colToAdd = new LinkedHashSet<String>();
		if ( _referencedColumnList != null ) {
			for(NamedColumnInterface col : _referencedColumnList){
				if ( col.getName().equals( biName ) ) {
					colToAdd.addAll(col.getExternalColumnReferencesThisRefersTo());
				}
			}
		}
		if ( _queryDataElementList != null ) {
			for(QueryDataElement qde : _queryDataElementList){
				NamedColumnInterface namedCol = qde.getNamedColumn();
				if ( namedCol.getName().equals( biName ) ) {
					colToAdd.addAll(namedCol.getExternalColumnReferencesThisRefersTo());
				}
			}
		}
		return colToAdd;
	}

	/**
	 * Null gives null, and "." or blank gives NaN. Spaces are removed, a comma is read as the
	 * decimal point, and a trailing minus moves to the front before parsing. For example, " 1
	 * 234,5-" becomes -1234.5. Because commas always become points, text using commas as grouping,
	 * such as "1,234.5", throws NumberFormatException.
	 */
	public static Double parseCASFormattedNumber(String value) {
		Double retval = Double.NaN;	// NaN is used for SAS Missing.

		if ( value == null  ) {
			return null;
		}

		value = value.trim();
		if ( value.equals(".") || value.trim().isEmpty() ) {
			return Double.NaN;
		}
		value = value.replace(" ", "");	// remove group delimiter
		value = value.replace(",", ".");	// use '.' as decimal delimiter

		if (value.length() != 0	// trailing '-'
				&& (	value.indexOf("-") == value.length() - 1 )	)
			value = "-" + value.substring(0, value.length()-1);
		retval = Double.parseDouble(value);

		return retval;
	}

	/**
	 * Gets a double at the given row and column, parsed using the data source locale.
	 *
	 * @param fetchResults LASR Fetch Results
	 * @param row the row
	 * @param columnName the column at the row
	 * @throws IOException
	 */
	public double getDoubleAt( LASRFetchInfo fetchResults, int row, String columnName) throws IOException {
		Locale dataSourceLocale = _queryProperties.getDataSourceLocale();
		double retval = SasUtil.getDoubleAt(fetchResults, row, columnName, dataSourceLocale);
		return retval;
	}
	/**
	 * Gets a double at the given row and column, parsed using the data source locale.
	 *
	 * @param fetchResults LASR Fetch Results
	 * @param row the row
	 * @param col the column at the row
	 * @throws IOException
	 */
	public double getDoubleAt( LASRFetchInfo fetchResults, int row, int col) throws IOException {
		Locale dataSourceLocale = _queryProperties.getDataSourceLocale();
		double retval = SasUtil.getDoubleAt(fetchResults, row, col, dataSourceLocale);
		return retval;
	}

	public double getDoubleAt(ServerTable serverTable, int row, String columnName) throws IOException {
		Locale dataSourceLocale = _queryProperties.getDataSourceLocale();
		double retval = SasUtil.getDoubleAt(serverTable, row, columnName, dataSourceLocale);
		return retval;
	}

	public double getDoubleAt(ServerTable serverTable, int row, int col) throws IOException {
		Locale dataSourceLocale = _queryProperties.getDataSourceLocale();
		double retval = SasUtil.getDoubleAt(serverTable, row, col, dataSourceLocale);
		return retval;
	}

	/*
	 * Given the column, bound and the bin width, create a new calculated
	 * column which bin this variable. Create a new hierarchy, add it to the
	 * hierarchy list of query properties and query data element list.
	 * 
	 * Return the new calculated column's bird name.
	 */
	protected String binNumericVariableToCategory(NamedColumnInterface latColumn, double lowBound, double binWidth) {
		String name = latColumn.getName();
		String label = latColumn.getLabel();
		String portableFormat = latColumn.getFormatToApplyByClient();
		Set<String> refs = latColumn.getExternalColumnReferencesThisRefersTo();

		// compute the bin slot based on the lowBound and binWidth.
		double adjuestedLowBound = lowBound > 0 ? lowBound + binWidth * 0.1 : lowBound + binWidth * 0.1;

		String expAsString = "floor(div(abs(minus(${" + name + ", raw}," + adjuestedLowBound + ")),"
				+ binWidth + "))";

		UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();
		String newBirdNameLat = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");

		// create the new calculated column
		CategoryColumn categoryColumn = _queryProperties.createCalculatedCategoryColumn(newBirdNameLat, expAsString,
				"_binned_" + label, portableFormat, "column", "double", null, null, null,
				_queryProperties.getCalculationSupportInfo());
		categoryColumn.getExternalColumnReferencesThisRefersTo().addAll(refs);

		// create a hierarchy out of it
		Hierarchy hierarchy = new Hierarchy(categoryColumn, "column");
		_queryProperties.addHierarchy(hierarchy);

		// Add the new hierarchy to the query data element list
		QueryRunnerHelper.addHierarchyDataElements(_queryDataElementList, hierarchy, _queryProperties);

		return newBirdNameLat;
	}

	/**
	 * Returns the live detail filter object, not a copy. A new empty Filter is returned only when
	 * there are no query properties.
	 */
	public Filter getDataFilter() {
		Filter result = new Filter();
		if (_queryProperties != null) {
			result = _queryProperties.getDataDetailFilter();
		}
		return result;
	}

	/**
	 * Unlike getWhereClause(String), this includes only the interactive filters and leaves out
	 * data source and drill filters.
	 */
	protected String getWhereClause() {
		Filter filter = new Filter(getDataFilter());
		ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(),
				_queryProperties.getHierarchyList(), _referencedColumnList);
		String whereClause = ExpressionHelper.constructWhereClauseForInteractiveFilters(filter, lasrColumnSet,
				getDataErrorHandler());
		return whereClause;
	}

	protected long getNumRows(Filter filter) {
		return getNumRows(filter, false);
	}

	/**
	 * When replaceFilter is false, a non-null filter is ANDed with a copy of _filter. When it is
	 * true, the given filter is used alone.
	 */
	protected long getNumRows(Filter filter, boolean replaceFilter) {
		LASRActionOptions options = getNumRowsOptions(filter, replaceFilter);
		return getNumRows(options);
	}

	protected long getNumRows() {
		LASRActionOptions options = getNumRowsOptions();
		return getNumRows(options);
	}

	protected long getNumRows(String tempTableName) {
		LASRActionOptions options = new LASRActionOptions();
		return getNumRows(tempTableName, options);
	}

	private long getNumRows(LASRActionOptions options) {
		return getNumRows(getLasrTableName(), options);
	}

	/**
	 * A failed server call records a severe queryFailed error and returns 0, so a count of 0 may
	 * mean failure.
	 */
	protected long getNumRows(String tableName, LASRActionOptions options) {
		long numRows = 0;

		LasrActionRunner lasrClient = getLasrClient();
		try {
			numRows = lasrClient.getNumRows(_queryProperties, tableName, options);
		} catch (LASRException | IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
		}

		return numRows;
	}

	/*
	 * Check if the column is a totalcount(freq) column
	 */
	protected boolean isFrequencyColumnForBirdName(String birdName) {
		boolean retval = false;
		String calculationString = null;

		boolean isPredefinedDataItem = RomUtil.isPredefinedDataItem(birdName, _queryProperties.getRomDataDefinition());

		if (!isPredefinedDataItem) {
			return false;
		}

		if (isPredefinedDataItem) {
			calculationString = RomUtil.getPredefinedCalculationForDataItem(birdName,
					_queryProperties.getRomDataDefinition());

			if (EqualsUtil.areEquals("totalCount", calculationString)) {
				retval = true;
			}
		}

		return retval;
	}

	/**
	 * Counts with the current _filter. commonOptionsSetupReplaceFilter adds the filter's
	 * calculated column and the where clause.
	 */
	protected LASRActionOptions getNumRowsOptions() {
		LASRActionOptions options = new LASRActionOptions();

		GeneratedModel generatedModel = new GeneratedModel();
		commonOptionsSetupReplaceFilter(options, generatedModel, _filter);

		return options;
	}

	/**
	 * A null filter means _filter is used. With replace, or with no _filter, the given filter is
	 * used alone. Otherwise _filter is copied before the extra filter is added, so _filter itself
	 * is not changed.
	 */
	private LASRActionOptions getNumRowsOptions(Filter filter, boolean replaceFilter) {
		LASRActionOptions options = new LASRActionOptions();

		Filter useFilter;

		if (filter != null) {
			if (replaceFilter || _filter == null) {
				useFilter = filter;
			} else {
				useFilter = _filter.makeCopy();
				useFilter.add(filter);
			}
		} else {
			useFilter = _filter;
		}

		GeneratedModel generatedModel = new GeneratedModel();
		commonOptionsSetupReplaceFilter(options, generatedModel, useFilter);

		return options;
	}

	protected long getDistinctCount(String biName) {
		return getDistinctCount(biName, -1);
	}

	/**
	 * Returns the first count, or 0 when the call failed or returned nothing.
	 */
	protected long getDistinctCount(String biName, int limit) {
		long retval = 0;

		List<String> biNames = new ArrayList<String>();
		biNames.add(biName);

		List<Long> distinctCounts = getDistinctCounts(biNames, limit, true);

		if (distinctCounts != null && distinctCounts.size() > 0) {
			retval = distinctCounts.get(0);
		}

		return retval;
	}

	protected List<Long> getDistinctCounts(List<String> biNames) {
		return getDistinctCounts(biNames, -1, true);
	}

	/**
	 * Resolves each identifier through a one-off GeneratedModel, so calculated items bring their
	 * computed columns. A positive limit becomes the lower limit, and otherwise the helper sets up
	 * cardinality checking. Returns null on failure, with a severe error recorded, and otherwise
	 * one count per returned info.
	 */
	protected List<Long> getDistinctCounts(List<String> biNames, int limit, boolean includeMissing) {
		List<Long> retval = null;

		LASRDistinctCountOptions options = new LASRDistinctCountOptions();

		GeneratedModel generatedModel = new GeneratedModel();

		List<String> varNames = new ArrayList<String>();
		for (String biName : biNames) {
			CacheColumn cacheColumn = getCacheColumnForBirdName(biName);
			ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
			generatedModel.addInput(variable);
			String columnName = variable.getColumnName();
			varNames.add(columnName);
		}

		options.setVarNames(toArray(varNames));

		if (includeMissing) {
			// count missing values as a category
			options.setFlags(options.getFlags() | 0x80);
		}
		if (limit > 0) {
			options.setLowerLimit(limit);
		} else {
			LasrQueryRunnerHelper.modifyOptionsForCardinalityChecking(_queryProperties, options);
		}

		commonOptionsSetupReplaceFilter(options, generatedModel, _filter);

		try {
			LasrActionRunner lasrClient = getLasrClient();
			String tableName = getLasrTableName();
			LASRDistinctCountInfo[] distinctCountInfos = lasrClient.getDistinctCount(_queryProperties, tableName,
					options);
			if (distinctCountInfos != null) {
				retval = new ArrayList<Long>();
				for (LASRDistinctCountInfo distinctCountInfo : distinctCountInfos) {
					long count = distinctCountInfo.getCount();
					retval.add(count);
				}
			}
		} catch (LASRException | IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
		}

		return retval;
	}

	/**
	 * Any LASR or IO error is swallowed, so a server failure reads the same as the table being
	 * absent.
	 */
	@Override
	public boolean exists(String tableName) {
		boolean exists = false;
		LasrActionRunner lasrClient = getLasrClient();
		try {
			LASRTableInfo tableInfo = lasrClient.getTableInfo(_queryProperties, tableName);
			exists = (tableInfo != null);
		} catch (LASRException | IOException e) {

		}
		return exists;
	}

	public String getUniqueName(String extraNameInfo) {
		DataProviderManagerInterface dataProviderManager = _queryProperties.getDataProviderManager();
		String newName = dataProviderManager.getUniqueTempTableName(extraNameInfo);
		return newName;
	}

	/**
	 * Returns null when the data source is not a LASR data source, and actions then receive a null
	 * table name.
	 */
	protected String getLasrTableName() {
		String tableName = null;
		DataSourceInterface dataSource = _queryProperties.getDataSource();
		if (dataSource instanceof LasrDataSourceInterface) {
			LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
			tableName = lasrDataSource.getTableName();
		}
		return tableName;
	}

	/*
	 * Set the generate temp table flag to TRUE
	 */
	protected void setGenerateTempTable(LASRActionOptions options) {
		options.setFlags2(options.getFlags2() | 0x400
				| 0x10000000);
	}

	protected void setGroupByLimit(LASRActionOptions options, int groupByLimit) {
		options.setIparm0(groupByLimit);
		options.setFlags2(options.getFlags2() | 0x8000);
	}

	/**
	 * When the where clause is non-empty, the count comes from the server, with temporary computed
	 * columns always sent and the where clause sent only if useFilters is true. Otherwise the data
	 * source's row count is used. Both paths are skipped, returning 0, if a severe error already
	 * exists.
	 */
	protected long getRowCount(boolean useFilters) {
		long rowCount = 0;
		DataSourceInterface dataSource = _queryProperties.getDataSource();
		if (dataSource instanceof LasrDataSourceInterface) {
			LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
			String tableName = lasrDataSource.getTableName();
			LasrActionRunner lasrClient = getLasrClient();
			if (lasrClient != null) {
				LASRActionOptions numRowsOptions = new LASRActionOptions();
				String whereClause = getWhereClause();
				if (whereClause != null && whereClause.length() != 0) {
					if (whereClause.length() > 0 && useFilters)
						numRowsOptions.setWhereClause(whereClause);

					String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(_queryDataElementList, _referencedColumnList);
					if (computedColumnString != null && computedColumnString.length() > 0){
						numRowsOptions.setTempComputedColumnExpression(computedColumnString);
						numRowsOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(_queryDataElementList, _referencedColumnList));
					}

					try {
						if(!_queryProperties.getDataErrorHandler().severeErrorExists())
							rowCount = lasrClient.getNumRows(_queryProperties, tableName, numRowsOptions);
					} catch (LASRException e) {
						DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
						DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
						dataErrorHandler.addError(dataError);
					} catch (IOException e) {
						DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
						DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
						dataErrorHandler.addError(dataError);
					}
				} else {
					if(!_queryProperties.getDataErrorHandler().severeErrorExists())
						rowCount = lasrDataSource.getNumberOfRowsInTable();
				} 
			}
		}
		return rowCount;
	}

	/**
	 * Works on a named temp table using column names as they are, with no identifier resolution.
	 * Exceeding the group-by limit records its own severe error type, and other failures record
	 * queryFailed. Returns null on failure.
	 */
	protected LASRDistinctCountInfo[] getDistinctCountsTempTable(String tableName, List<String> noneBiColNameListDisctinctCount, Long dcLimit, List<String> noneBiGroupByList, List<String> groupByFormatList, Long groupByLimit) {
		LASRDistinctCountInfo[] result = null;
		LasrActionRunner lasrClient = getLasrClient();		
		LASRDistinctCountOptions options = new LASRDistinctCountOptions();
		if (noneBiGroupByList != null) {
			options.setGroupByVarNames(noneBiGroupByList);
			if (groupByFormatList != null && groupByFormatList.size() > 0) {
				options.setGroupByFormatNames(groupByFormatList);
			}
			if (groupByLimit != null) {
				setGroupByLimit(options, groupByLimit.intValue());
			}
		}

		options.setVarNames(noneBiColNameListDisctinctCount.toArray(new String[noneBiColNameListDisctinctCount.size()]));
		
		if (dcLimit != null) {
			options.setLowerLimit(dcLimit.intValue());
		} else {
			LasrQueryRunnerHelper.modifyOptionsForCardinalityChecking(_queryProperties, options);
		}
		LasrQueryRunnerHelper.modifyFlagsForMissing(options, _queryProperties);		
		try {
			result = lasrClient.getDistinctCount(_queryProperties, tableName, options);
		} catch (LASRException | IOException e) {
			if (e instanceof LASRGroupByLimitExceededException) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.exceededCardinalityLimitForGroupByCountDistinctTempTable, e);
				dataErrorHandler.addError(dataError);
			} else {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
			}
		}
		return result;
	}
	
	/**
	 * Resolves distinct count and group-by identifiers through one GeneratedModel. The filter
	 * setup runs after all inputs are added, because it reads the model's calculated columns. The
	 * group-by limit uses the same iparm0 and flag calls as setGroupByLimit.
	 */
	protected LASRDistinctCountInfo[] getDistinctCounts(List<String> biNameListDistinctCount, Long dcLimit, List<String> groupbyList, Long groupbyLimit) {		
		LASRDistinctCountInfo[] result = null;
		String tableName = getLasrTableName();
		
		LasrActionRunner lasrClient = getLasrClient();
		LASRDistinctCountOptions options = new LASRDistinctCountOptions();
		
		GeneratedModel generatedModel = new GeneratedModel();
		List<String> countDistinctVarNameList = new ArrayList<>();
		for (String biName : biNameListDistinctCount) {			
			CacheColumn cacheColumn = getCacheColumnForBirdName(biName);
			ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
			generatedModel.addInput(variable);
			String columnName = variable.getColumnName();
			countDistinctVarNameList.add(columnName);
		}

		if (groupbyList != null) {
			List<String> groupByVarNameList = new ArrayList<>();
			List<String> groupByFromatNameList = new ArrayList<>();
			for (String biName : groupbyList) {
				CacheColumn cacheColumn = getCacheColumnForBirdName(biName);							
				ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
				generatedModel.addInput(variable);
				
				String columnName = variable.getColumnName();
				String format = variable.getFormat();
				groupByVarNameList.add(columnName);				
				groupByFromatNameList.add(format);
			}
			options.setGroupByVarNames(groupByVarNameList.toArray(new String[groupByVarNameList.size()]));
			options.setGroupByFormatNames(groupByFromatNameList.toArray(new String[groupByFromatNameList.size()]));
			if (groupbyLimit != null) {
				options.setIparm0(groupbyLimit.intValue());
				options.setFlags2(options.getFlags2() | 0x8000);
			}
		}

		commonOptionsSetupReplaceFilter(options, generatedModel, _filter);		

		options.setVarNames(countDistinctVarNameList.toArray(new String[countDistinctVarNameList.size()]));
		
		if (dcLimit != null) {
			options.setLowerLimit(dcLimit.intValue());
		} else {
			LasrQueryRunnerHelper.modifyOptionsForCardinalityChecking(_queryProperties, options);
		}
		LasrQueryRunnerHelper.modifyFlagsForMissing(options, _queryProperties);
		try {
			result = lasrClient.getDistinctCount(_queryProperties, tableName, options);
		} catch (LASRException | IOException e) {
			if (e instanceof LASRGroupByLimitExceededException) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.exceededCardinalityLimitForGroupByCountDistinctTempTable, e);
				dataErrorHandler.addError(dataError);
			} else {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
			}
		}
		return result;
	}
	
	protected List<DataIdentifierInterface> getRootDataIdentifiers() {
		return getRootDataIdentifiers(getDataSource());
	}

	/**
	 * Builds one data identifier from the data source's name. A null source gives an empty list.
	 */
	public static List<DataIdentifierInterface> getRootDataIdentifiers(LasrDataSourceInterface dataSource) {
		List<DataIdentifierInterface> retval = new ArrayList<DataIdentifierInterface>();
		if (dataSource != null) {
			String tableName = dataSource.getName();
			DataIdentifierInterface dataIdentifier = DataIdentifierFactory.createDataIdentifier(tableName, null);
			retval.add(dataIdentifier);
		}
		return retval;
	}

	protected Map<String, Object> getDistinctFormattedValues(String columnBirdName, boolean sort, boolean noMissing, String format) {
		return getDistinctFormattedValues (null, columnBirdName, sort, noMissing,format);
	}

	protected void commonOptionsSetup(LASRActionOptions options, Collection<CalculatedColumn> calculatedColumnList) {
		commonOptionsSetup(options, calculatedColumnList, true);
	}

	/**
	 * Computed columns are set only when the expression is non-empty. The where clause comes from
	 * the detail filter in the query properties and is applied only when applyFilter is true and
	 * Filter.isWhereClauseValid accepts it.
	 */
	protected void commonOptionsSetup(LASRActionOptions options, Collection<CalculatedColumn> calculatedColumnList, boolean applyFilter) {
		if (calculatedColumnList != null && calculatedColumnList.size() > 0) {
			// create temp computed columns
			String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionStringFromCalculatedColumns(calculatedColumnList.stream().collect(Collectors.toList()));
			String[] computedColumnNameArray = QueryRunnerHelper.getComputedColumnNamesFromCalculatedColumnList(calculatedColumnList.stream().collect(Collectors.toList()));
			if (computedColumnString != null && computedColumnString.length() > 0) {
				options.setTempComputedColumnExpression(computedColumnString);
				options.setTempComputedColumnNames(computedColumnNameArray);
			}
		}

		if (applyFilter) {
			String whereClause = getWhereClause();
			if (Filter.isWhereClauseValid(whereClause)) {
				options.setWhereClause(whereClause);
			}
		}

	}

	/**
	 * Adds the model's action filter to _filter only while the options are built, then puts back
	 * the saved copy. _filter afterwards refers to the copy object, not the original.
	 */
	protected void commonOptionsSetup(LASRActionOptions options, GeneratedModel generatedModel) {
		Filter actionFilterAddition = generatedModel.getActionFilterAddition();

		Filter saveFilter = _filter.makeCopy();
		if (actionFilterAddition != null) {
			_filter.add(actionFilterAddition);
		}

		List<CalculatedColumn> actionCalculatedColumns = generatedModel.getActionCalculatedColumns();

		commonOptionsSetup(options, actionCalculatedColumns);

		_filter = saveFilter;
	}

	/**
	 * Parses the filter text with parameters replaced by their resolved values, then delegates
	 * with the parsed Filter.
	 */
	protected void commonOptionsSetupReplaceFilter(LASRActionOptions options, GeneratedModel generatedModel, String filterString) {
		List<ExpressionParameterInterface> expressionParameterList = new ArrayList<>();
		boolean swapOutParametersForResolvedValues = true;
		FilterOperation filterOperation = FilterExpressionParser.parse(filterString, expressionParameterList,
				swapOutParametersForResolvedValues, _dataErrorHandler);

		Filter filter = new Filter();
		filter.add(filterOperation);

		commonOptionsSetupReplaceFilter(options, generatedModel, filter);
	}

	/**
	 * Reads the table's current column names so that calculated columns already on the table are
	 * not recreated.
	 */
	protected void commonOptionsSetupReplaceFilterWithExistingComputedColumns(LASRActionOptions options, GeneratedModel generatedModel,
			Filter filter) {

		List<String> existingColumnNameList = getTableColumnNames();

		commonOptionsSetupReplaceFilter(options, generatedModel, filter, existingColumnNameList);
	}

	protected void commonOptionsSetupReplaceFilter(LASRActionOptions options, GeneratedModel generatedModel,
			Filter filter) {
		commonOptionsSetupReplaceFilter(options, generatedModel, filter, null);
	}

    /*
     * Set up the options using the given filter in place of the current one.
     * Calculated columns whose names are in existingColumnNameList are left out.
     */
    protected void commonOptionsSetupReplaceFilter(LASRActionOptions options, GeneratedModel generatedModel, Filter filter, List<String> existingColumnNameList) {

        //create a temporary save clone
        QueryProperties saveQueryProperties = new QueryProperties(_queryProperties);
        Filter saveFilter = _filter == null ? null : _filter.makeCopy();

        //replace fiter with the new filter
        _filter = filter;
        _queryProperties.setDataDetailFilter(_filter);

        // build the column set used to clean the filter
        List<QueryDataElement> queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
        List<NamedColumnInterface> referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

        ColumnSet casColumnSet = new ColumnSet(queryDataElementList, _queryProperties.getMeasureList(), _queryProperties.getHierarchyList(),
                referencedColumnList);

        ExpressionHelper.cleanFilterForUsage(_filter, _queryProperties, casColumnSet, _dataErrorHandler);

        // Forced to true, so any filter that needs computing becomes a measure. Adding it to the
        // hidden list makes the server compute it for the other actions.
        NamedColumnInterface filterNamedColumn = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties,
                casColumnSet, true);

        if (filterNamedColumn != null) {
            // add the filter calculated measure to the hidden list so it gets computed on the server to be used by the other actions
            List<NamedColumnInterface> hiddenList = _queryProperties.getHiddenList();
            if (hiddenList == null) {
                hiddenList = new ArrayList<NamedColumnInterface>();
            }
            hiddenList.add(filterNamedColumn);
            _queryProperties.setHiddenList(hiddenList);
        }

        referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties); // rebuild all the lists

        // add the filter column to the model as its filter input
        if (filterNamedColumn != null) {
            // The model gets at most one filter-role input. Any earlier one is removed before the
            // new one is added.
            CacheColumn filterColumn = QueryRunnerHelper.convertFilterToCacheColumn(filterNamedColumn, referencedColumnList);
            ModelVariable filterVariable = generatedModel.createVariable(this, filterColumn, EnumModelVariableRole.filter);
            generatedModel.removeInput(EnumModelVariableRole.filter); // in case we already set it
            generatedModel.addInput(filterVariable);
        }

        // build the cas options
        // only create the calculated measures that don't exist as columns already on the cas table
        List<CalculatedColumn> actionCalculatedColumns = generatedModel.getActionCalculatedColumns();
        Set<CalculatedColumn> redactedActionCalculatedColumns;
        // Calculated columns whose names already exist on the table, compared ignoring case, are
        // dropped. The LinkedHashSet keeps the model's order and removes repeats.
        if (existingColumnNameList != null) {
            redactedActionCalculatedColumns = new LinkedHashSet<CalculatedColumn>();
            for (CalculatedColumn calculatedColumn : actionCalculatedColumns) {
                if (!CollectionUtil.isIdentifierInListIgnoreCase(calculatedColumn.getName(), existingColumnNameList)) {
                    redactedActionCalculatedColumns.add(calculatedColumn);
                }
            }
        } else {
            redactedActionCalculatedColumns = new LinkedHashSet<CalculatedColumn>(actionCalculatedColumns);
        }

        commonOptionsSetup(options, redactedActionCalculatedColumns);

        //restore save Clones
        _queryProperties = saveQueryProperties;
        _filter = saveFilter;
    }

    /**
     * Get the column names for the LASR table of this result.
     *
     * @return the column names, or null if they could not be read
     */
    protected List<String> getTableColumnNames() {
        return getTableColumnNames(getLasrTableName());
    }

    /**
     * Returns null when the server call fails, with a severe error recorded, and otherwise the
     * names in server order.
     */
    protected List<String> getTableColumnNames(String tableName) {
        List<String> tableColumnNamesList = null;

        try {
            LasrActionRunner lasrClient = getLasrClient();
            // get the columnNames for a LASR table
            LASRColInfo[] result = lasrClient.getColumnInfo(_queryProperties, tableName);
            if (result != null) {
                tableColumnNamesList = new ArrayList<String>();
                for (LASRColInfo colInfo : result) {
                    String name = colInfo.getName();
                    tableColumnNamesList.add(name);
                }
            }
        } catch (LASRException | IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
            dataErrorHandler.addError(dataError);
        }

        return tableColumnNamesList;
    }

    /**
     * delete a temp table
     *
     * @param tablename
     * @return true if deleted
     */
    protected boolean deleteTable(String tablename) {
        boolean success = true;
        LasrActionRunner lasrClient = getLasrClient();

        try {
            lasrClient.removeTable(_queryProperties, tablename);
        } catch (LASRException | IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
            dataErrorHandler.addError(dataError);
            success = false;
        }

        return success;
    }

    /* PEEK functions
     * these are for debugging aids when run in debug mode.
     */

    protected Logger getPeekLogger() {
        if (_peekLogger == null) {
            Log log = new LogImpl("com.ralnoro.bidata.peek");
            _peekLogger = log.getLogger();
        }

        return _peekLogger;
    }

    protected LASRFetchInfo runFetchPeek(String tableName) {
        return runFetchPeek(tableName, "");
    }

    protected LASRFetchInfo runFetchPeek(String tableName, String alias) {
        return runFetchPeek(tableName, alias, 2);
    }

    /*
     * Do a fetch to the logger. Only do it if the logger is in DEBUG mode.
     *
     * @param tableName - the table
     * @param alias - a name for the table
     * @param numRows - number of rows to peek
     * @return LASRFetchInfo - the data that was returned. This may be null depending on the status of the call.
     */
    protected LASRFetchInfo runFetchPeek(String tableName, String alias, long numRows) {
        Logger logger = getPeekLogger();

        if (logger.isDebugEnabled()) {
            LASRFetchOptions options = new LASRFetchOptions();
            options.setFrom(0);
            options.setTo(numRows);

            LasrActionRunner lasrClient = getLasrClient();
            try {
                LASRFetchInfo result = lasrClient.fetchRows(_queryProperties, tableName, options);

                if (result != null) {
                    logger.debug("------------" + (alias == null ? "" : " table=" + alias) + " numRows=" + getNumRows(tableName) + " ------------");
                    logger.debug(result.toString());
                }

                return result;

            } catch (LASRException | IOException e) {
                // peek is NOT allowed to throw exceptions
                logger.debug(e.getMessage(), e);
            }
        }
        return null;
    }

    /*
     * Return the distinct formatted values of a column.
     *
     * @param columnBirdName
     * @return a map with the key being the trimmed formatted value and the value the raw value,
     *         sorted by the formatted value.
     */
    protected Map<String, Object> getDistinctFormattedValues(String lasrTable, String columnBirdName, boolean sort, boolean noMissing, String format) {

        Map<String, Object> retval = new TreeMap<String, Object>();

        LASRFrequencyOptions distinctValuesOptions = new LASRFrequencyOptions();

        if (!noMissing) {
            distinctValuesOptions.setFlags(distinctValuesOptions.getFlags() | 0x80); // turns on show missing
        }

        GeneratedModel generatedModel = new GeneratedModel();
        CacheColumn cacheColumn = getCacheColumnForBirdName(columnBirdName);
        ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
        generatedModel.addInput(variable);
        String columnName = variable.getColumnName();
        distinctValuesOptions.setVarNames(new String[] { columnName });
        commonOptionsSetupReplaceFilter(distinctValuesOptions, generatedModel, _filter);

        String tableName = getLasrTableName();
        LasrActionRunner lasrClient = getLasrClient();
        LASRClassInfo[] result = null;

        try {
            result = lasrClient.getFrequency(_queryProperties, tableName, distinctValuesOptions);
        } catch (LASRException | IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
            dataErrorHandler.addError(dataError);
        }

        if (result != null && result.length > 0) {
            LASRLevelInfo[] levelInfo = result[0].getLevels();

            for (int i = 0; i < levelInfo.length; i++) {
                String value = levelInfo[i].getFormattedValue();
                String rawValueStr = levelInfo[i].getTrueValue();
                Object rawValue = null;
                if (isNumericForBirdName(columnBirdName)) {
                    rawValue = MathUtil.parseObjectIntoDouble(rawValueStr, _queryProperties.getDataErrorHandler());
                }

                if (rawValue != null) {
                    retval.put(value.trim(), rawValue);
                } else {
                    retval.put(value.trim(), rawValueStr);
                }
            }
        }
        return retval;
    }

    /**
     * Returns the first geo definition whose location identifier equals birdName, or null.
     */
    protected GeoExternalDefinition getExternalGeoDefinitionForBirdName(String birdName) {
        GeoExternalDefinition retval = null;

        List<GeoExternalDefinition> geoList = _queryProperties.getGeoExternalDefinitionList();
        if (geoList != null && birdName != null) {
            for (GeoExternalDefinition ge : geoList) {
                if (birdName.equals(ge.getGeoLocationDataIdentifer())) {
                    retval = ge;
                    break;
                }
            }
        }

        return retval;
    }

    /**
     * Wraps only the first temp table info of the response. Null is returned when there is none.
     */
    protected TempTableInfo getTempTableInfo(ResponseMessage lasrResponse) {
        TempTableInfo retval = null;
        if (lasrResponse != null) {
            LASRTableInfo[] lasrTempTableInfos = lasrResponse.getTempTableInfo();
            if (lasrTempTableInfos != null && lasrTempTableInfos.length > 0) {
                retval = new TempTableInfo(lasrTempTableInfos[0]);
            }
        }
        return retval;
    }

    /**
     * Gets all of the temp tables that were created during a specific call for CAS server.
     * Unless explicitly stated that this should return any tables, it's best to use
     * getTempTableInfo, this way you get just the information you are looking for.
     *
     * @param lasrResponse - The response from CAS server as taken from the response
     *        that was passed back.
     *
     * @return the TempTableInfo values for all of the tables created from an
     *         call for the response. For non-temp table result calls, this is maybe be empty.
     */
    protected List<TempTableInfo> getAllTempTableInfo(ResponseMessage lasrResponse) {
        List<TempTableInfo> retval = new ArrayList<TempTableInfo>();
        if (lasrResponse != null) {
            LASRTableInfo[] lasrTempTableInfos = lasrResponse.getTempTableInfo();
            if (lasrTempTableInfos != null && lasrTempTableInfos.length > 0) {
                for (LASRTableInfo lasrTempTableInfo : lasrTempTableInfos) {
                    retval.add(new TempTableInfo(lasrTempTableInfo));
                }
            }
        }
        return retval;
    }

    /**
     * Gets all of the temp table names from the response as given back
     * from a CAS server call. Unless explicitly stated that this
     * should return any table, it's best to use getTempTablename.
     *
     * @param lasrResponse - The response from CAS server as taken from the response
     *        that was passed back.
     *
     * @return the temp table names from a call.
     *         For non-temp table result calls, this is maybe empty.
     */
    protected List<String> getAllTempTableNames(ResponseMessage lasrResponse) {
        List<String> retval = new ArrayList<String>();
        if (lasrResponse != null) {
            String[] tempTableNames = lasrResponse.getTempTableNames();
            if (tempTableNames != null && tempTableNames.length > 0) {
                for (String tempTableName : tempTableNames) {
                    retval.add(tempTableName);
                }
            }
        }
        return retval;
    }

    /**
     * Gets the temp table information from the responses as given back
     * from a CAS server call. Unless explicitly stated that this
     * should return any table, it's best to use getTempTablename.
     *
     * @param lasrResponses - The responses from CAS server as taken from the response
     *        that was passed back.
     *
     * @return the temp table information of the first response.
     *         For non-temp table result calls, this is maybe null.
     */
    protected TempTableInfo getTempTableInfo(ResponseMessage[] lasrResponses) {
        TempTableInfo retval = null;
        if (lasrResponses != null && lasrResponses.length > 0) {
            retval = getTempTableInfo(lasrResponses[0]);
        }
        return retval;
    }

    /**
     * Gets the first temp table name from the response as given back
     * from a CAS server call. Unless explicitly stated that this
     * should return any table, it's best to use getTempTableInfo.
     *
     * @param lasrResponse - The response from CAS server as taken from the response
     *        that was passed back.
     *
     * @return the first temp table name from a call.
     *         For non-temp table result calls, this is maybe null.
     */
    protected String getTempTablename(ResponseMessage lasrResponse) {
        String retval = null;
        if (lasrResponse != null) {
            String[] tempTableNames = lasrResponse.getTempTableNames();
            if (tempTableNames != null && tempTableNames.length > 0) {
                retval = tempTableNames[0];
            }
        }
        return retval;
    }

    /*
     * Get the temp table name from the list of responses.
     * Unless explicitly stated that this should return any table,
     * it's best to use getTempTableInfo, this way you get just the information
     * you are looking for.
     * @return the first temp table name for the first result in the list
     */
    protected String getTempTablename(ResponseMessage[] lasrResponses) {
        String retval = null;
        if (lasrResponses != null && lasrResponses.length > 0) {
            retval = getTempTablename(lasrResponses[0]);
        }
        return retval;
    }

    /*
     * set the lifetime on a temp table.
     * The value set here comes from the query limits.
     * @param tableName of the temp table
     * @return true if the server did not throw an exception
     */
    protected boolean setTempTableLifetime(String tableName) {
        int lifetime = _queryProperties.getQueryLimits().getTempTableLifetime();
        return setTempTableLifetime(tableName, lifetime);
    }

    /*
     * set the lifetime on a temp table.
     * @param tableName of the temp table
     * @param lifetime
     * @return true if the server did not throw an exception
     */
    protected boolean setTempTableLifetime(String tableName, int lifetime) {
        boolean success = true;
        if (tableName != null) {
            LASRActionOptions options = new LASRActionOptions();
            options.setParm1(lifetime);

            LasrActionRunner lasrClient = getLasrClient();
            try {
                lasrClient.setTableLifetime(_queryProperties, tableName, options);
            } catch (LASRException | IOException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                dataErrorHandler.addError(dataError);
                success = false;
            }
        }
        return success;
    }

    /**
     * Set all of the lifetimes for the temp tables to live on the server.
     * The values set for all of the tables are set by the query limits.
     *
     * @param tableNames - a list of table names
     * @return true if nothing caused false
     */
    protected boolean setAllTempTableLifetimes(List<String> tableNames) {
        int lifetime = _queryProperties.getQueryLimits().getTempTableLifetime();
        return setAllTempTableLifetimes(tableNames, lifetime);
    }

    /**
     * Set all of the lifetimes for the temp tables to live on the server.
     *
     * @param tableNames - a list of table names
     * @param lifetime
     * @return true if nothing caused false
     */
    protected boolean setAllTempTableLifetimes(List<String> tableNames, int lifetime) {
        boolean success = true;

        for (String tableName : tableNames) {
            success = setTempTableLifetime(tableName, lifetime);
            if (!success) {
                break;
            }
        }
        return success;
    }

    /*
     * add a temp table to the querProperties list of tables to be deleted
     */
    protected boolean addTempTableToDelete(String tableName) {
        boolean success = true;

        _queryProperties.addTempTableToDelete(tableName);
        success = setTempTableLifetime(tableName);

        return success;
    }

    /*
     * add the temp temp (or first temp table) from the result to the list of temp table to be deleted.
     * return table name
     */
    protected String addTempTableToDelete(ResponseMessage result) {
        String retval = getTempTablename(result);
        _queryProperties.addTempTableToDelete(retval);

        int lifetime = _queryProperties.getQueryLimits().getTempTableLifetime();

        setTempTableLifetime(retval, lifetime);

        return retval;
    }

    /**
     * The current data source must be a LasrDataSource, because it is cast to build the temp table
     * source.
     */
    protected LasrTempTableDataSource createGeneratedLasrDataSource(String tempTableName, GeneratedExtendedColumnInfo generatedExtendedColumnInfo) {
        // create a new temporary generated LasrDataSource that points to the temp table
        LasrTempTableDataSource retval = new LasrTempTableDataSource(tempTableName, (LasrDataSource) getDataSource(), _dataErrorHandler,
                generatedExtendedColumnInfo);
        return retval;
    }

    /**
     * Builds schema options with exactly one dimension table joined on dimKey and factKey. A null
     * where clause leaves filtering off.
     */
    protected LASRSchemaDefinitionOptions getJoinOptions(String dimName, String dimTableName, String[] dimVarNames, String dimKey, String factKey,
            String whereClause) {
        LASRSchemaDefinitionOptions options = new LASRSchemaDefinitionOptions();
        LASRSchemaDimension dimension = new LASRSchemaDimension();
        dimension.setDimName(dimName);
        dimension.setTableName(dimTableName);
        dimension.setVarNames(dimVarNames);
        dimension.setDimKey(dimKey);
        dimension.setFactKey(factKey);
        options.addDimension(dimension);
        options.setFlags2(268436480);
        if (whereClause != null) {
            options.setWhereClause(whereClause);
        }
        return options;
    }

    /**
     * Gets a list of all of the columns that are needed on the server for this query.
     *
     * @return a set of all of the server columns
     */
    public Set<String> getAllServerReferencedColumnNames() {
        List<String> birdIds = new ArrayList<String>();
        List<MeasureColumn> measureList = _queryProperties.getMeasureList();
        for (MeasureColumn measure : measureList) {
            birdIds.add(measure.getName());
        }

        List<Hierarchy> hierarchyList = _queryProperties.getHierarchyList();

        for (Hierarchy hierarchy : hierarchyList) {
            if (hierarchy != null) {
                List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
                if (categoryColumnList != null) {
                    for (CategoryColumn categoryColumn : categoryColumnList) {
                        // add the level column
                        if (categoryColumn != null) {
                            birdIds.add(categoryColumn.getName());
                        }
                    }
                }
            }
        }

        Set<String> retval = getDependentColumnNames(birdIds);

        return retval;
    }

    /**
     *
     * @param baseTablename
     * @param groupIndex
     * @return the grouped table name
     */
    public static String groupedTableName(String baseTablename, int groupIndex) {
        return GroupedServerTable.groupedTableName(baseTablename, groupIndex);
    }

    /**
     *
     * @param result
     * @return the by group info table
     */
    public static ServerTable getByGroupInfoTable(ServerActionResults result) {
        return GroupedServerTable.getByGroupInfoTable(result);
    }

    /**
     * Walk the result looking for a table with the named key and get the first one.
     *
     * @param result
     * @param tableName
     * @return the cas table or null if not found.
     */
    public static ServerTable getTableFromResult(ServerActionResults result, String tableName) {
        return getTableFromResult(result, tableName, false);
    }

    /**
     * Walk the result looking for a table with the named key.
     *
     * @param result
     * @param tableName
     * @param getLast - if true then get the last table with the key otherwise get the first.
     * @return the cas table
     */
    public static ServerTable getTableFromResult(ServerActionResults result, String tableName, boolean getLast) {
        ServerTable retval = null;

        if (result != null) {
            List<ServerKeyValue> casValues = result.getResults();

            for (ServerKeyValue casValue : casValues) {
                String key = casValue.getKey();
                if (key != null && key.equals(tableName)) {
                    retval = casValue.getValue();
                    if (!getLast) {
                        break;
                    }
                }
            }
        }
        return retval;
    }

    /**
     * Creates a grouped server table and then validates it.
     *
     * @param result
     * @param tableName
     * @return the grouped table, or null if it is not valid
     */
    public static ServerTable getGroupedTableFromResult(ServerActionResults result, String tableName) {
        GroupedServerTable retval = new GroupedServerTable(result, tableName);
        // null out and return the invalid state as null
        if (!retval.isValid()) {
            retval = null;
        }

        return retval;
    }

    /**
     * given a compareColumnName and a compareValue find the record with the value match and
     * then return the readColumnName as a double.
     *
     * @param table - the table to look in
     *
     * @param compareColumnName - the name of the column to compare to
     * @param readColumnName - the name of the column to read
     * @param compareValue - the value to compare to. If it is an integer then assume row
     * @return the string value as a double
     */
    public Double getValueFromTable(ServerTable table, String compareColumnName, String readColumnName, Object compareValue)
            throws IOException, ParseException {
        Double retval = null;

        if (table != null) {
            Locale dataSourceLocale = _queryProperties.getDataSourceLocale();

            if (compareValue instanceof Integer) {
                // assume it is the row number, then just read it, ignore columnName
                int row = ((Integer) compareValue).intValue();
                retval = SasUtil.getDoubleAt(table, row, readColumnName, dataSourceLocale);
            } else {
                int rowCount = table.getRowCount();

                for (int row = 0; row < rowCount; row++) {
                    String actualCompareValue = table.getStringAt(row, compareColumnName);
                    if (actualCompareValue != null && actualCompareValue.equals(compareValue.toString())) {
                        if (table.getColumnIndex(readColumnName) >= 0) {
                            retval = SasUtil.getDoubleAt(table, row, readColumnName, dataSourceLocale);
                        }
                        break;
                    }
                }

            }
        }
        return retval;
    }

    /**
     * given a compareColumnName and a compareValue find the record with the value match and
     * then return the readColumnName as a string.
     *
     * @param table - the table to look in
     * @param compareColumnName - the name of the column to compare to
     * @param readColumnName - the name of the column to read
     * @param compareValue - the value to compare to. If it is an integer then assume row
     * @return the string value
     */
    public String getStringFromTable(ServerTable table, String compareColumnName, String readColumnName, Object compareValue) throws IOException,
            ParseException {
        String retval = null;

        if (table != null) {

            if (compareValue instanceof Integer) {
                // assume it is the row number
                int row = ((Integer) compareValue).intValue();
                retval = table.getStringAt(row, readColumnName);
            } else {
                int rowCount = table.getRowCount();

                for (int row = 0; row < rowCount; row++) {
                    String actualCompareValue = table.getStringAt(row, compareColumnName);
                    if (actualCompareValue != null && actualCompareValue.equals(compareValue.toString())) {
                        retval = table.getStringAt(row, readColumnName);
                        break;
                    }
                }

            }
        }
        return retval;
    }

    protected ModelRowCounts getPartitionRowCounts(PartitionInfo partitionInfo) {
        return getPartitionRowCounts(partitionInfo, null, false);
    }

    protected ModelRowCounts getPartitionRowCounts(PartitionInfo partitionInfo, Filter filter) {
        return getPartitionRowCounts(partitionInfo, filter, false);
    }

    /*
     * Get the row counts, using the number of rows that match the filter.
     */
    protected ModelRowCounts getPartitionRowCounts(PartitionInfo partitionInfo, Filter filter, boolean replaceFilter) {
        Double totalRowsRead = null;
        totalRowsRead = (double) getNumRows(filter, replaceFilter);

        ModelRowCounts retval = new ModelRowCounts(totalRowsRead);

        return retval;
    }

    /*
     * Create a set of options for adding sort orders.
     *
     * @param sortColumns
     * @param sortDirections
     * @param sortLimit
     * @return the options set up for adding sort orders
     */
    protected LASRAddSortOrderOptions getSortOrderOptions(String[] sortColumns, byte[] sortDirections, int sortLimit) {
        LASRAddSortOrderOptions options = new LASRAddSortOrderOptions();
        options.setLimit(sortLimit);
        options.setVarNames(sortColumns);
        options.setSortOrder(sortDirections);
        options.setFlags2(options.getFlags2() | 0x10000);

        return options;
    }

    /**
     * Add calculated columns defined by the strings to the existing options.
     *
     * @param options
     * @param replaceCompVars
     * @param additionalCalcs
     */
    protected void addAdditionalCalcations(LASRActionOptions options, String[] replaceCompVars, StringBuilder additionalCalcs) {
        String compPgm = additionalCalcs.toString();
        String originalCompPgm = options.getTempComputedColumnExpression();
        if (originalCompPgm != null) {
            compPgm = originalCompPgm + compPgm;
        }
        options.setTempComputedColumnExpression(compPgm);

        String[] cmpVars = options.getTempComputedColumnNames();
        String[] mergedVars = mergeArrays(cmpVars, replaceCompVars);
        if (mergedVars != null && mergedVars.length > 0) {
            options.setTempComputedColumnNames(mergedVars);
        }
    }

    /*
     * Get the LASRColumnInfo for a table.
     *
     * @param tableName
     * @return LASRColInfo[]
     */
    protected LASRColInfo[] getTableColumnInfo(String tableName) {
        LASRColInfo[] retval = null;

        try {
            retval = getLasrClient().getColumnInfo(_queryProperties, tableName);
        } catch (LASRException | IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
            dataErrorHandler.addError(dataError);
        }

        return retval;
    }

    /* UTILITIES
     *
     */

    // Concatenates two arrays; when either is null the other one is returned.
    private String[] mergeArrays(String[] array1, String[] array2) {
        if (array1 == null && array2 == null) {
            return null;
        }
        if (array1 != null && array2 == null) {
            return array1;
        }
        if (array1 == null && array2 != null) {
            return array2;
        }
        return Stream.of(array1, array2).flatMap(Stream::of).toArray(String[]::new);
    }
}
