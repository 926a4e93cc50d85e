/*
 * Turns a finished regression analysis into a one-row result table with one column per statistic.
 * The constructor fills two lists in step: column descriptions in _columnInfoForValueList and
 * values in _cellsForValueList, so index i in one always belongs with index i in the other. The
 * columns are model type, description, R squared, an optional correlation pair, slope, function
 * text, X and Y averages and standard deviations, and observation count. That gives 12 columns for
 * a linear equation and 10 otherwise. Name, locale, labels, metadata and properties are read from
 * the stored QueryProperties.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.PolynomialEquation;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.regression.ColumnInfoForValue;
import com.ralnoro.bidata.query.regression.RegressionAnalyisInterface;
import com.ralnoro.bidata.query.regression.RegressionDefinition;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RegressionAnalysisToInternalResult implements InternalResultInterface {

    /**
     * Replaced in the constructor by the definition built from the query properties, and later
     * read by getName.
     */
    private RegressionDefinition _regressionDefinition = new RegressionDefinition();
    /**
     * Must stay the same length and order as _cellsForValueList, because getColumnInfo
     * bounds-checks against the cell list but reads from this one.
     */
    private List<ColumnInfoForValue> _columnInfoForValueList = new ArrayList<ColumnInfoForValue>();
    private List<Object> _cellsForValueList = new ArrayList<Object>();
    private QueryProperties _queryProperties;

    public RegressionAnalysisToInternalResult(
            final RegressionAnalyisInterface regressionAnalysis, 
            final QueryProperties queryProperties) {
        _queryProperties = queryProperties;
        // The result name comes from this definition built from the query properties, not from the
        // analysis object.
        _regressionDefinition = ProceduralQueryFactory.getRegressionDefinition(queryProperties);
        PolynomialEquation polynomialEquation = regressionAnalysis.getPolynomialEquation();
        regressionAnalysis.getRegressionDefinition();
        
        String fmt = null;
        String columnNameValue = null;
        String name = "";
        Object plainValue = null;
        String type = "";
        // Every column gets this same first argument; the third argument is the key that tells the
        // columns apart.
        name = "bis";
        // LOOKUP cells hold a text key such as the line-type token, not display text.
        fmt = "LOOKUP";
        type = "character";
        columnNameValue = "regression.analysis.model.type.txt";
        ColumnInfoForValue modelType = new ColumnInfoForValue(name, columnNameValue, "modelType", fmt, type);
        plainValue = polynomialEquation.getLineTypeLocalizeToken();
        _columnInfoForValueList.add(modelType);
        _cellsForValueList.add(plainValue);
        
        fmt = "LOOKUP";
        type = "character";        
        columnNameValue = "regression.analysis.model.description.txt";
        ColumnInfoForValue modelDescription = 
                new ColumnInfoForValue(name, columnNameValue, "modelDescription", fmt, type);
        plainValue = polynomialEquation.getLineTypeDescriptionLocalizeToken();
        _columnInfoForValueList.add(modelDescription);
        _cellsForValueList.add(plainValue);
        
        fmt = "BEST.";
        // Columns typed "double" count as numeric in ResultHelper.isNumeric, while "character"
        // columns do not.
        type = "double";
        columnNameValue = "regression.analysis.r.square.txt";
        ColumnInfoForValue rSquare = 
                new ColumnInfoForValue(name, columnNameValue, "rSquare", fmt, type);
        plainValue = regressionAnalysis.getRSquared();
        _columnInfoForValueList.add(rSquare);
        _cellsForValueList.add(plainValue);
        // Only linear equations get the correlation and help columns, and this shifts every later
        // index by two. For example, slope sits at index 5 when the equation is linear and at
        // index 3 when it is not.
        if (polynomialEquation.isLinear()) {
            fmt = "BEST.";
            type = "double";
            columnNameValue = "regression.analysis.correlation.txt";
            ColumnInfoForValue correlation = 
                    new ColumnInfoForValue(name, columnNameValue, "correlation", fmt, type);
            plainValue = regressionAnalysis.getCorrelation();
            _columnInfoForValueList.add(correlation);
            _cellsForValueList.add(plainValue);

            fmt = "LOOKUP";
            type = "character"; 
            columnNameValue = "regression.analysis.correlation.help.txt";
            ColumnInfoForValue correlationHelp = 
                    new ColumnInfoForValue(name, columnNameValue, "correlationHelp", fmt, type);
            // The help cell is a fixed key rather than a computed value.
            plainValue = "regression.analysis.correlation.help.description.txt";
            _columnInfoForValueList.add(correlationHelp);
            _cellsForValueList.add(plainValue);
        }
        fmt = "BEST.";
        type = "double";
        columnNameValue = "regression.analysis.slope.txt";
        ColumnInfoForValue slope = new ColumnInfoForValue(name, columnNameValue, "slope", fmt, type);
        plainValue = polynomialEquation.getX1();
        _columnInfoForValueList.add(slope);
        _cellsForValueList.add(plainValue);

        fmt = "";
        type = "character";
        columnNameValue = "regression.analysis.function.txt";
        ColumnInfoForValue equation = new ColumnInfoForValue(name, columnNameValue, "function", fmt, type);
        // The function text is always formatted with English number conventions, whatever the data
        // source locale is.
        plainValue = polynomialEquation.getFunctionAsString(Locale.ENGLISH);
        _columnInfoForValueList.add(equation);
        _cellsForValueList.add(plainValue);

        // The X average and X standard deviation use the analysis's X format, and the two Y
        // statistics below use the Y format, so they display in the units of their source columns.
        fmt = regressionAnalysis.getXFormat();
        type = "double";
        columnNameValue = "regression.analysis.average.x.txt";
        ColumnInfoForValue averageX = 
                new ColumnInfoForValue(name, columnNameValue, "averageX", fmt, type);
        plainValue = regressionAnalysis.getAverageX();
        _columnInfoForValueList.add(averageX);
        _cellsForValueList.add(plainValue);

        fmt = regressionAnalysis.getXFormat();
        type = "double";
        columnNameValue = "regression.analysis.std.x.txt";
        ColumnInfoForValue standardDeviationX = 
                new ColumnInfoForValue(name, columnNameValue, "standardDeviationX", fmt, type);
        plainValue = regressionAnalysis.getStandardDeviationX();
        _columnInfoForValueList.add(standardDeviationX);
        _cellsForValueList.add(plainValue);

        fmt = regressionAnalysis.getYFormat();
        type = "double";
        columnNameValue = "regression.analysis.average.y.txt";
        ColumnInfoForValue averageY = 
                new ColumnInfoForValue(name, columnNameValue, "averageY", fmt, type);
        plainValue = regressionAnalysis.getAverageY();
        _columnInfoForValueList.add(averageY);
        _cellsForValueList.add(plainValue);

        fmt = regressionAnalysis.getYFormat();
        type = "double";
        columnNameValue = "regression.analysis.std.y.txt";
        ColumnInfoForValue standardDeviationY = 
                new ColumnInfoForValue(name, columnNameValue, "standardDeviationY", fmt, type);
        plainValue = regressionAnalysis.getStandardDeviationY();
        _columnInfoForValueList.add(standardDeviationY);
        _cellsForValueList.add(plainValue);

        fmt = "COMMA20.";
        type = "double";
        columnNameValue = "regression.analysis.observations.txt";
        ColumnInfoForValue observations = 
                new ColumnInfoForValue(name, columnNameValue, "observations", fmt, type);
        // The last column, so its index is 11 for a linear equation and 9 otherwise.
        plainValue = regressionAnalysis.getObservations();
        _columnInfoForValueList.add(observations);
        _cellsForValueList.add(plainValue);
    }

    /**
     * Nothing needs to happen here, because the constructor has already built all columns and
     * cells.
     */
    @Override
    public void initialize() {

    }

    @Override
    public String getName() {
        return _regressionDefinition.getAnalysisDataDefinitionIdentifier();
    }

    @Override
    public long getTotalRowCount() {
        // A regression summary is always exactly one row, so callers that loop to this count visit
        // only row 0.
        return 1;
    }

    @Override
    public long getActualDataRowCount() {
        // Nothing is paged, so the loaded row count equals the total.
        return getTotalRowCount();
    }

    @Override
    public DataErrorHandlerInterface getDataErrorHandler() {
        return _queryProperties.getDataErrorHandler();
    }

    @Override
    public int getColumnCount() {
        return _columnInfoForValueList.size();
    }

    @Override
    public Object getCellAt(final long rowIndex, final int columnIndex) {
        Object returnValue = null;
        // Any row except 0, or a column outside the list, gives null instead of throwing. For
        // example, getCellAt(1, 0) returns null, and getCellAt(0, 3) returns the correlation for a
        // linear model but the slope otherwise.
        if ((rowIndex == 0 && (columnIndex >= 0 && columnIndex < _cellsForValueList.size()))) {
            returnValue = _cellsForValueList.get(columnIndex);
        }
        return returnValue;
    }

    @Override
    public ColumnInfoInterface getColumnInfo(final int columnIndex) {
        ColumnInfoInterface columnInfo = null;
        // Uses the cell list's size as the bound, which depends on both lists having the same
        // length.
        if (columnIndex >= 0 && columnIndex < _cellsForValueList.size()) {
            columnInfo = _columnInfoForValueList.get(columnIndex);
        }
        return columnInfo;
    }

    @Override
    public Date getLastKnownDataUpdate() {
        // If there are no query properties or no data source, the current time is returned.
        if (_queryProperties != null) {
            DataSourceInterface dataSource = _queryProperties.getDataSource();
            if (dataSource != null) {
                return dataSource.getLastKnownUpdate();
            }
        }
        return new Date();
    }

    @Override
    public boolean grandTotalsVisible() {
        return false;
    }

    /**
     * Returns null, not an empty list, so callers must check for null before they iterate.
     */
    @Override
    public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
        return null;
    }

    @Override
    public boolean isRowTotalOfType(long rowIndex, TotalType totalType) {
        return false;
    }

    @Override
    public Locale getDataSourceLocale() {
        return _queryProperties.getDataSourceLocale();
    }

    @Override
    public RowMetadata getRowMetadata(long rowIndex) {
        // Every row index, even one out of range, gets the same shared metadata from the query
        // properties.
        return _queryProperties.getMetadataApplicableAcrossAllRows();
    }

    @Override
    public Map<String, Object> getPropertyMap() {
        return _queryProperties.getPropertiesToAddToResultPropertyMap();
    }

    @Override
    public String getLabel() {
        return _queryProperties.getLabel();
    }

    @Override
    public Date getLastUpdateOfTableOrMetadata() {
        if (_queryProperties != null) {
            DataSourceInterface dataSource = _queryProperties.getDataSource();
            if (dataSource != null) {
                    // The data source is given the socket timeout from the query limits for this
                    // lookup. As above, the current time is the fallback.
                    return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
            }
        }
        return new Date();
    }

}
