package com.ralnoro.bidata.result.lasr.correlation;

import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.correlation.CorrelationDefinition;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.lasr.LASRRegCorrOptions;
import com.ralnoro.lasr.messages.LASRRegCorrInfo;

import java.util.List;

/**
 * Class that takes a nonrelational (multi-result) with property list and performs a multi-result query for LASR
 * Correlation
 *
 */

public class LasrCorrelationQueryRunner extends InternalMultiResult {

    /**
     * Instance property for construction-time property ensuring that initialize() method only runs once
     */
    private boolean _initialized = false;

    /**
     * Copy of queryProperties, which have been modified to create the query and any synthetics necessary.
     */
    private QueryProperties _queryProperties = null;

    /**
     * The LASR column metadata, after being computed with correlation(); null if not retrieved.
     */
    private List<QueryDataElement> _queryDataElementList = null;
    protected List<NamedColumnInterface> _referencedColumnList = null;

    /**
     * constructor
     * 
     * @param queryProperties -- the query properties
     */
    public LasrCorrelationQueryRunner(QueryProperties queryProperties) {
        // The properties object is held as passed, and the steps in initialize() modify it, so the
        // caller sees those changes too.
        _queryProperties = queryProperties;
    }

    /**
     * Initialize result and result name
     */
    @Override
    public void initialize() {

        // Runs the whole query once; later calls do nothing once _initialized is set.
        if (!_initialized) {
            // Returning here skips setting _initialized, so a later call to initialize() checks
            // the stop condition again and may still run the query.
            if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                return;
            }
            // Get and add rank filter to query, if appropriate
            Filter rankFilter = _queryProperties.getDetailFilterRepresentingAllRanks();
            // The rank filter has to be on the data detail filter before the filter is cleaned and
            // turned into a calculated measure below.
            _queryProperties.addDetailFilterToDataAndBrush(rankFilter);

            // Create List of data elements
            _queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);

            // This list reflects the query before the filter may rewrite it and is used only to
            // build the column set for filter cleanup.
            List<NamedColumnInterface> referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

            // The column set decides which identifiers and columns the filter may keep during
            // cleanup.
            ColumnSet columnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(),
                    _queryProperties.getHierarchyList(), referencedColumnList);

            // Get data identifiers and column associated with the filter
            // Remove identifiers and columns from filter that do not exist in data selected
            // Remove any null ranges
            ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, columnSet,
                    _queryProperties.getDataErrorHandler());

            // Create a calulated measure from the filter if needed (ranks or predefined ranges)
            ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, columnSet, false);

            // Rebuild the referenced columns after the query may have been modified
            _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

            // Read after cleanup and calculated-measure creation, so the options get the filter in
            // its final form.
            Filter filter = _queryProperties.getDataDetailFilter();
            LASRRegCorrOptions correlationOptions = LasrQueryRunnerHelper.createCorrelationOptions(_queryProperties,
                                                                                                   _queryDataElementList,
                                                                                                   _referencedColumnList,
                                                                                                   filter);
            // A null array adds no results to this multi-result, not even the analysis result.
            LASRRegCorrInfo[] lasrRegCorrInfoArray = LasrQueryRunnerHelper.fetchRegCorFromOptions(_queryProperties,
                                                                                                  correlationOptions);
            if (lasrRegCorrInfoArray != null) {
                // The element list goes in unchanged because the result resolves LASR variable
                // names and labels against it.
                LasrCorrelationToInternalResult primaryResult = new LasrCorrelationToInternalResult(_queryProperties,
                                                                                                    lasrRegCorrInfoArray,
                                                                                                    _queryDataElementList);
                // Initialized before it is added, so its row count is set when the multi-result
                // holds it.
                primaryResult.initialize();

                // The correlation result is added first and the optional analysis result after it,
                // so the correlation result always comes first.
                add(_queryProperties, primaryResult);

                // Called only when LASR returned an array, so an analysis result never appears
                // without a correlation result.
                possiblyCreateAndAttachAnalysisResult();
            }
        }

        _initialized = true;
    }

    /**
     * Possibly create an internal result that contains synthetic data column info, as well as cell data, for use as
     * information describing the data in the correlation result.
     */
    public void possiblyCreateAndAttachAnalysisResult() {
        // The definition is looked up again from the properties, after initialize() has changed
        // them.
        CorrelationDefinition correlationDefinition = ProceduralQueryFactory.getCorrelationDefinition(_queryProperties);

        String analysisResultDefinitionIdentifier = correlationDefinition.getAnalysisDataDefinitionIdentifier();

        // With no analysis identifier, no analysis result is added at all.
        if (analysisResultDefinitionIdentifier != null) {
            SimpleInternalResult analysisResult = new SimpleInternalResult(_queryProperties,
                                                                           analysisResultDefinitionIdentifier,
                                                                           "correlation.analysis.txt");

            // The property and value columns are each optional; a missing one is skipped, and the
            // result keeps whatever columns remain.
            GenericSyntheticColumn propertyColumn = correlationDefinition.getAnalysisColumn("property");

            if (propertyColumn != null) {
                addColumnWithCell(analysisResult, propertyColumn,
                                  LocalizeHelper.getLocalizedToken("correlation.analysis.meaning.question.txt",
                                                                   _queryProperties));
            }

            GenericSyntheticColumn valueColumn = correlationDefinition.getAnalysisColumn("value");

            if (valueColumn != null) {
                addColumnWithCell(analysisResult, valueColumn,
                                  LocalizeHelper.getLocalizedToken("correlation.analysis.meaning.answer.txt",
                                                                   _queryProperties));
            }

            // The analysis result is still added when both columns are missing, and then it has no
            // columns.
            add(_queryProperties, analysisResult);
        }
    }

    /**
     * Add column to a simple internal result along with a single cell for that column
     * 
     * @param simpleInternalResult
     * @param syntheticColumn
     * @param cellValue
     */
    private void addColumnWithCell(SimpleInternalResult simpleInternalResult, ColumnInfoInterface syntheticColumn,
                                   Object cellValue) {
        // The column is added before its cell, so addData can find the column by name.
        addSyntheticColumn(simpleInternalResult, syntheticColumn);
        simpleInternalResult.addData(syntheticColumn.getName(), cellValue);
    }

    /**
     * Adds a synthetic column to a simple internal result.
     * 
     * @param retval
     * @param columnInfo
     */
    protected void addSyntheticColumn(SimpleInternalResult retval, ColumnInfoInterface columnInfo) {
        // A null column info adds nothing, and the caller's addData still runs with the name of
        // that column.
        if (columnInfo != null) {
            SimpleColumnResult column = new SimpleColumnResult(columnInfo);
            retval.addColumn(column);
        }
    }
}
