package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.PolynomialEquation;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.RectangleBounds;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.RegressionQueryHelper;
import com.ralnoro.bidata.query.regression.CorrelationStrength;
import com.ralnoro.bidata.query.regression.LineType;
import com.ralnoro.bidata.query.regression.RegressionDefinition;
import com.ralnoro.bidata.query.regression.RegressionHelper;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.EmptyInternalResult;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.lasr.LASRRegCorrOptions;
import com.ralnoro.lasr.messages.LASRRegCorrInfo;

import java.util.List;

/**
 * This class is used to run a regression query against LASR and return the formatted results. This class is a
 * multi-result interface that controls the results of regression (user selected variable vs user selected vs. a
 * fitted line) and the result associated with the analysis (fit model information).
 *  
 */
public class LasrRegressionQueryRunner extends InternalMultiResult {
    
    /** 
     * Marker variable to indicate whether an initialize took place.
     */
    private boolean _initialized = false;
    
    /** 
     * Regression definition used to control the generation of the regression line. 
     */
    private RegressionDefinition _regressionDefinition = null;
    
    /** 
     * Information about the analysis to run.
     */
    private QueryProperties _queryProperties;
    
    /** 
     * Query data elements of the query.
     */
    protected List<QueryDataElement> _queryDataElementList = null;
    
    /** 
     * Columns referenced by the query.
     */
    protected List<NamedColumnInterface> _referencedColumnList = null;
    
    /** 
     * Constructor. 
     * 
     * @param queryProperties information about the analysis to run.
     */
    public LasrRegressionQueryRunner(QueryProperties queryProperties) {
        _queryProperties = queryProperties;
        // The definition is resolved once here. possiblyCreateAndAttachAnalysisResult fetches it
        // again from the same query properties.
        _regressionDefinition = ProceduralQueryFactory.getRegressionDefinition(queryProperties);
    }
    
    /**
     * @see com.ralnoro.bidata.result.multiResult.InternalMultiResult#initialize()
     */
    @Override
    public void initialize() {
        if (!_initialized) {
            if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                // Do not initialize if we have canceled
                return; 
            }
            
            // A line type of none still adds an empty result, so the multi-result is never left
            // without an entry. _initialized stays false, so repeated calls will add further empty
            // results.
            if (EqualsUtil.areEquals(_regressionDefinition.getLineType(), LineType.none)) {
                // If the line type is none, then there is no regression analysis. 
                EmptyInternalResult emptyResult = new EmptyInternalResult(_queryProperties);
                this.add(_queryProperties, emptyResult);
                return;
            }
            
            // Create queryDataElementList and referencedColumnList, to assist in the creation of Filter, and column information

            // Use the bounds supplied in the query properties, otherwise compute them.
            RectangleBounds rectangleBounds = new RectangleBounds();
            Object publicProperty = _queryProperties.getPublicQueryProperty("rectangleBounds");
            // Bounds supplied by the caller take precedence. They are only computed when the
            // property is absent or of another type.
            if (publicProperty instanceof RectangleBounds) {
                rectangleBounds = (RectangleBounds) publicProperty;
            } else {
                rectangleBounds = RegressionQueryHelper.findRectangleBounds(_regressionDefinition, _queryProperties);
            }
            
            // Add a filter representing all ranks to the data and brush filters.
            Filter rankFilter = _queryProperties.getDetailFilterRepresentingAllRanks();
            // The rank filter is added before the data element and column lists are built, so
            // those lists reflect the filtered query.
            _queryProperties.addDetailFilterToDataAndBrush(rankFilter);
            
            _queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);         
            List<NamedColumnInterface> referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
            
            // Build a ColumnSet to help analyze various aspects of the query
            ColumnSet columnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(), 
                    _queryProperties.getHierarchyList(), referencedColumnList);
            
            // Clean the detail filter for use with this column set.
            ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties,
                    columnSet, _queryProperties.getDataErrorHandler());
            
            // If a filter was specified, we may have to build a "calculated measure" in order to obtain a column whose 
            // values would represent whether a specific value will be in the result set.
            ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, columnSet, false);
            
            // Rebuild the referenced column list so that any calculated objects are included
            _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

            // Obtain the detail filter, so that the query will be executed against the data correctly.
            Filter filter = _queryProperties.getDataDetailFilter();

            // Build the options that would be specified to LASR
            LASRRegCorrOptions correlationOptions = LasrQueryRunnerHelper.createRegCorrOptions(_queryProperties,
                    _queryDataElementList, _referencedColumnList, filter);

            // Call the LASR API and record the results
            LASRRegCorrInfo [] lasrRegCorrInfoArray = LasrQueryRunnerHelper.fetchRegCorFromOptions(_queryProperties, correlationOptions);
            
            // Process the results
            LasrRegressionToInternalResult plotResult = new LasrRegressionToInternalResult(_queryDataElementList, rectangleBounds,
                    _regressionDefinition, _queryProperties, lasrRegCorrInfoArray); 
            // The plot result has to be initialized before the analysis result reads its row
            // count, equation and statistics.
            plotResult.initialize();
            
            // Add the full result to the multi-result interface
            this.add(_queryProperties, plotResult);
            
            // Determine if an analysis result needs to be added to the results. 
            possiblyCreateAndAttachAnalysisResult(plotResult);
            
            _initialized = true;
        }
    }
    
    /** 
     * Method appends a new result containing information about the regression curve model, observation counts, R-squared, etc.
     * 
     * @param regressionAnalysis the regression result to describe
     */
    public void possiblyCreateAndAttachAnalysisResult(LasrRegressionToInternalResult regressionAnalysis) {
        
        // Get the definition
        RegressionDefinition regressionDefinition = ProceduralQueryFactory.getRegressionDefinition(_queryProperties);
        String analysisResultDefinitionIdentifier = regressionDefinition.getAnalysisDataDefinitionIdentifier();
        // No analysis result is added when the definition names no analysis data definition.
        if (analysisResultDefinitionIdentifier != null) {
            PolynomialEquation polynomialEquation = regressionAnalysis.getPolynomialEquation();
            SimpleInternalResult analysisResult = new SimpleInternalResult(_queryProperties, analysisResultDefinitionIdentifier, "regression.analysis.fmt.txt");
            boolean validResults = true;
            // When the plot has no rows, the columns are still added but without data. The
            // analysis result is still attached, but it is empty.
            if (regressionAnalysis.getActualDataRowCount() == 0) {
                validResults = false;
            }
            
            // Set the label of this result
            String xAxisVariable = regressionDefinition.getXAxisVariable();
            String yAxisVariable = regressionDefinition.getYAxisVariable();
            String analysisLabel = RegressionHelper.getAnalysisLabel(_queryProperties, xAxisVariable, yAxisVariable);
            analysisResult.setLabel(analysisLabel);
           
            // (1) Property 
            GenericSyntheticColumn propertyColumn = regressionDefinition.getAnalysisColumn("property");
            if (propertyColumn != null) {
                addSyntheticColumn(analysisResult, propertyColumn);
                
                // The property labels must be added in the same order and count as the values in
                // the value column, because each row pairs a label with its value. The linear-only
                // rows appear in both columns under the same isLinear check.
                if (validResults) {
                    analysisResult.addData(propertyColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.model.type.txt", _queryProperties));
                    analysisResult.addData(propertyColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.model.description.txt", _queryProperties));
                    analysisResult.addData(propertyColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.r.square.txt", _queryProperties));
                    
                    // If this is a linear model, we have two more: correlation and slope.
                    if (polynomialEquation.isLinear()) {
                        analysisResult.addData(propertyColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.correlation.txt", _queryProperties));
                        analysisResult.addData(propertyColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.correlation.help.txt", _queryProperties));
                        analysisResult.addData(propertyColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.slope.txt", _queryProperties));
                    }
                    
                    // Additional
                    analysisResult.addData(propertyColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.function.txt", _queryProperties));
                    analysisResult.addData(propertyColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.average.x.txt", _queryProperties));
                    analysisResult.addData(propertyColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.average.y.txt", _queryProperties));
                    analysisResult.addData(propertyColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.std.x.txt", _queryProperties));
                    analysisResult.addData(propertyColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.std.y.txt", _queryProperties));
                    analysisResult.addData(propertyColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.observations.txt", _queryProperties));
                }
            }  
                        
            // (2) Value
            GenericSyntheticColumn valueColumn = regressionDefinition.getAnalysisColumn("value");
            if (valueColumn != null) {
                addSyntheticColumn(analysisResult, valueColumn);
                
                if (validResults) {
                    // Add result if we have it.
                    analysisResult.addData(valueColumn.getName(), LocalizeHelper.getLocalizedToken(polynomialEquation.getLineTypeLocalizeToken(), _queryProperties));
                    analysisResult.addData(valueColumn.getName(), LocalizeHelper.getLocalizedToken(polynomialEquation.getLineTypeDescriptionLocalizeToken(), _queryProperties));
                    // r-square is always present
                    Double rSquaredDouble = regressionAnalysis.getRSquared();
                    String rSquaredFormatted = FormatUtil.getFormattedValue(rSquaredDouble, "COMMA20.4", _queryProperties.getClientLocale());
                    analysisResult.addData(valueColumn.getName(), rSquaredFormatted);
                    
                    // If this is a linear model, we have two more: correlation and slope.
                    if (polynomialEquation.isLinear()) {
                        
                        // Correlation
                        Double correlation = regressionAnalysis.getCorrelation();
                        String correlationStrengthDescription = "";
                        // Without at least two plot columns there are no labels to describe, so
                        // the strength text stays empty. The row is still added to keep the row
                        // alignment.
                        if (regressionAnalysis.getColumnCount() > 1) {
                            String firstColumnLabel = regressionAnalysis.getColumnInfo(0).getLabel();
                            String secondColumnLabel = regressionAnalysis.getColumnInfo(1).getLabel(); 
                            
                            // Correlation strength
                            correlationStrengthDescription = CorrelationStrength.getLocalizedStringForStrength(correlation, 
                                    firstColumnLabel, secondColumnLabel, 
                                    _queryProperties.getClientLocale(), _queryProperties.getClientLocale());
                        }
                        // Add the correlation strength
                        analysisResult.addData(valueColumn.getName(), correlationStrengthDescription);
                        // Add the additional information about correlation.
                        analysisResult.addData(valueColumn.getName(), LocalizeHelper.getLocalizedToken("regression.analysis.correlation.help.description.txt", _queryProperties));
                        // Slope
                        Double slopeDouble = polynomialEquation.getX1();
                        String slopeFormatted = FormatUtil.getFormattedValue(slopeDouble, "COMMA20.4", _queryProperties.getClientLocale());
                        analysisResult.addData(valueColumn.getName(), slopeFormatted);
                    }
                }
                
                // Additional lines, regardless of the model type
                if (validResults) {
                    // Function
                    analysisResult.addData(valueColumn.getName(), polynomialEquation.getFunctionAsString(_queryProperties.getClientLocale()));
                    // Average of x and y
                    Double averageX = regressionAnalysis.getAverageX();
                    String averageXFormatted = FormatUtil.getFormattedValue(averageX, "COMMA20.2", _queryProperties.getClientLocale());
                    analysisResult.addData(valueColumn.getName(), averageXFormatted);
                    Double averageY = regressionAnalysis.getAverageY();
                    String averageYFormatted = FormatUtil.getFormattedValue(averageY, "COMMA20.2", _queryProperties.getClientLocale());
                    analysisResult.addData(valueColumn.getName(), averageYFormatted);
                    // std of x and y
                    Double stdX = regressionAnalysis.getStandardDeviationX();
                    String stdXFormatted = FormatUtil.getFormattedValue(stdX, "COMMA20.4", _queryProperties.getClientLocale());
                    analysisResult.addData(valueColumn.getName(), stdXFormatted);
                    Double stdY = regressionAnalysis.getStandardDeviationY();
                    String stdYFormatted = FormatUtil.getFormattedValue(stdY, "COMMA20.4", _queryProperties.getClientLocale());
                    analysisResult.addData(valueColumn.getName(), stdYFormatted);
                    // # of observations
                    Double observations = regressionAnalysis.getObservations();
                    // The format has no decimal places, so the observation count displays as a
                    // whole number.
                    String observationsFormatted = FormatUtil.getFormattedValue(observations, "COMMA20.", _queryProperties.getClientLocale());
                    analysisResult.addData(valueColumn.getName(), observationsFormatted);
                }
            }
            
            // Add the new internal result to the multiResult
            this.add(_queryProperties, analysisResult);
        }
    }

    /** 
     * Helper method to adds a synthetic column to the provided result.
     * 
     * @param retval to add the data the column information
     * @param columnInfo columnInfo to add
     */
    protected void addSyntheticColumn(SimpleInternalResult retval, ColumnInfoInterface columnInfo) {
        // A null column is skipped silently. Callers that add data for that column must check for
        // null themselves.
        if (columnInfo != null) {
            SimpleColumnResult column = new SimpleColumnResult(columnInfo);
            retval.addColumn(column);
        }
    }
}
