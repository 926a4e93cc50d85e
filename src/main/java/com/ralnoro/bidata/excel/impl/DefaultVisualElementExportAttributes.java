/*
 * Holds the row, column, formatting, filter and totals choices for exporting one visual element.
 * getInstance is the only way to create it; by default all rows and columns are exported,
 * formatted, with no header or footer text and summary totals placement "data". ExportHelper reads
 * these values to configure an export command or to build DataDefinitionExportAttributes, turning
 * flags into codes such as "A"/"R" for rows and "1"/"0" for formatting. The array properties are
 * copied on both set and get, while list properties are stored and returned as the same list
 * object.
 */
package com.ralnoro.bidata.excel.impl;

import com.ralnoro.bidata.excel.VisualElementExportAttributes;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.filter.CategoryFilterInterface;
import com.ralnoro.bidata.query.limit.QueryLimits;

import java.util.List;

/**
 * Default implementation of {@link VisualElementExportAttributes}
 */
public class DefaultVisualElementExportAttributes
    implements VisualElementExportAttributes {

    /**
     * ExportHelper turns true into "A" and false into "R"; the start and end rows are passed on
     * either way.
     */
    protected boolean                                allRows                            = true;

    /**
     * Read with nRows by ExportHelper in two ways: setCommandAttributes sends startRow+1 to
     * startRow+nRows, so 1 and 10 give rows 2 to 11, while getDataDefinitionExportAttributes sends
     * startRow to startRow+nRows-1, so rows 1 to 10.
     */
    protected int                                    startRow                           = 1;

    /**
     * Defaults to -1; getDataDefinitionExportAttributes sets an end row only when this is zero or
     * more, but setCommandAttributes always adds it, so the defaults give an end row of 1 + -1 =
     * 0.
     */
    protected int                                    nRows                              = -1;

    /**
     * Mapped by ExportHelper to "A" when true and "S" when false.
     */
    protected boolean                                allColumns                         = true;

    /**
     * ExportHelper looks each name up among the model's data item names and keeps the index of
     * each match; names that match nothing are dropped, and an empty or null array yields no
     * indexes.
     */
    protected String[]                               columnNames                        = new String[0];

    /**
     * Sent as "1" when true and "0" when false.
     */
    protected boolean                                formatted                          = true;

    protected boolean                                repeatLabels                       = false;

    /**
     * Null unless set; passed to the export unchanged, as are footers.
     */
    protected String[]                               headers                            = null;

    protected String[]                               footers                            = null;

    protected boolean                                autoSizeColumnHeaders              = true;

    @Deprecated
    protected List<CategoryFilterInterface>          categoryFilters                    = null;

    protected List<String>                           stringExpressionFilters            = null;

    /**
     * Zero until set, as the field has no initializer.
     */
    protected long                                   maxRowsToOutput;

    protected QueryLimits                            queryLimits;

    /**
     * Copied into the data definition by getDataDefinitionExportAttributes; setCommandAttributes
     * does not use it.
     */
    protected String                                 excelDataSheetName                 = "Sheet1";

    /**
     * Indicates underlying data associated with cell data should be exported in
     * addition to the normal cell data.
     */
    protected boolean                                detailDataRequested                = false;

    /**
     * Strings that represent expressions that are used to filter both data and
     * categories.
     * 
     */
    protected List<String>                           stringExpressionPostAggregateFilters = null;

    protected String                                 reportIdentifier;

    /**
     * The list of expression parameters to be included in the newly created
     * report to parameterize the filter-related
     * {@link stringExpressionFilters} or 
     * {@link stringExpressionPostAggregateFilters}.
     */
    protected List<ExpressionParameterInterface> _expressionParameterList;
    
    /**
     * The list of logical steps in the query. This could contain summary steps
     * as well as steps that calculate computed items or set which categories
     * are to appear in the output.
     */
    protected List<String>                    stringDataSteps      = null;
    
    /**
     * Should grand totals be exported.
     */
    protected boolean                        grandTotals          = false;
    
    /**
     * Indicates where to include summary totals in the Excel. Allowable values are
     * 1. data - Intermixed with other data
     * 2. footer - At the bottom of the sheet.
     */
    protected String                        summaryTotalsPlacement  = "data";

    public static VisualElementExportAttributes getInstance() {
        return new DefaultVisualElementExportAttributes();
    }

    /**
     * Private, so getInstance is the only way to get an instance; all defaults come from the field
     * initializers.
     */
    private DefaultVisualElementExportAttributes() {
    }

    public boolean isAllRows() {
        return allRows;
    }

    public void setAllRows(boolean allRows) {
        this.allRows = allRows;
    }

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {

        // Zero is allowed and only negatives are rejected, with no message; setNRows has no such
        // check.
        if (startRow < 0) {
            throw new IllegalArgumentException();
        }

        this.startRow = startRow;
    }

    public int getNRows() {
        return nRows;
    }

    public void setNRows(int nRows) {
        this.nRows = nRows;
    }

    public boolean isAllColumns() {
        return allColumns;
    }

    public void setAllColumns(boolean allColumns) {
        this.allColumns = allColumns;
    }

    public String[] getColumnNames() {
        // Hands back a copy, so callers cannot alter the stored names; a null set earlier comes
        // back null.
        return columnNames != null ? columnNames.clone() : null;
    }

    public void setColumnNames(String[] columnNames) {
        // Copies the array so later changes to the caller's array do not reach this object;
        // headers and footers are handled the same way.
        this.columnNames = (columnNames != null) ? columnNames.clone() : null;
    }

    public boolean isFormatted() {
        return formatted;
    }

    public void setFormatted(boolean formatted) {
        this.formatted = formatted;
    }

    public boolean isRepeatLabels() {
        return repeatLabels;
    }

    public void setRepeatLabels(boolean repeatLabels) {
        this.repeatLabels = repeatLabels;
    }

    public String[] getHeaders() {
        return headers != null ? headers.clone() : null;
    }

    public void setHeaders(String[] headers) {
        this.headers = headers != null ? headers.clone() : null;
    }

    public String[] getFooters() {
        return footers != null ? footers.clone() : null;
    }

    public void setFooters(String[] footers) {
        this.footers = footers != null ? footers.clone() : null;
    }

    public void setReportIdentifier(String reportIdentifier) {
        this.reportIdentifier = reportIdentifier;
    }

    public String getReportIdentifier() {
        return reportIdentifier;
    }

    public void setAutoSizeColumnHeaders(boolean autoSizeColumnHeaders) {
        this.autoSizeColumnHeaders = autoSizeColumnHeaders;
    }

    public boolean isAutoSizeColumnHeaders() {
        return autoSizeColumnHeaders;
    }
    
    public void setDetailDataRequested(boolean requestUnderlyingDetail) {
        this.detailDataRequested =  requestUnderlyingDetail;
    }
    
    public boolean getDetailDataRequested() {
        return this.detailDataRequested;
    }

    @Deprecated
    @SuppressWarnings("deprecation")
    public List<CategoryFilterInterface> getCategoryFilters() {
        return categoryFilters;
    }

    @Deprecated
    public void setCategoryFilters(List<CategoryFilterInterface> filters) {
        this.categoryFilters = filters;
    }

    public List<String> getStringExpressionFilters() {
        return stringExpressionFilters;
    }

    /**
     * Stores the caller's list itself, so changes made to it afterwards show through the getter.
     */
    public void setStringExpressionFilters(List<String> stringExpressionFilters) {
        this.stringExpressionFilters = stringExpressionFilters;
    }

    public List<String> getStringDataSteps() {
        return this.stringDataSteps;
    }

    public void setStringDataSteps(List<String> stringDataSteps) {
        this.stringDataSteps = stringDataSteps;
    }

    public List<String> getStringExpressionPostAggregateFilters() {
        return this.stringExpressionPostAggregateFilters;
    }

    public void setStringExpressionPostAggregateFilters(List<String> stringExpressionPostAggregateFilters) {
        this.stringExpressionPostAggregateFilters = stringExpressionPostAggregateFilters;
    }

    public long getMaxRowsToOutput() {
        return maxRowsToOutput;
    }

    public void setMaxRowsToOutput(long maxRowsToOutput) {
        this.maxRowsToOutput = maxRowsToOutput;
    }

    public QueryLimits getQueryLimits() {
        return queryLimits;
    }

    public void setQueryLimits(QueryLimits queryLimits) {
        this.queryLimits = queryLimits;
    }

    public void setExcelDataSheetName(String excelDataSheetName) {
        this.excelDataSheetName = excelDataSheetName;
    }

    public String getExcelDataSheetName() {
        return this.excelDataSheetName;
    }

    public List<ExpressionParameterInterface> getExpressionParameterList() {
        return _expressionParameterList;
    }

    public void setExpressionParameterList(List<ExpressionParameterInterface> expressionParameterList) {
        _expressionParameterList = expressionParameterList;
    }
    
    public boolean isGrandTotals() {
        return grandTotals;
    }

    public void setGrandTotals(boolean grandTotals) {
        // Only getDataDefinitionExportAttributes copies this flag; setCommandAttributes ignores
        // it.
        this.grandTotals = grandTotals;
    }
    
    public String getSummaryTotalsPlacement() {
        return summaryTotalsPlacement;
    }

    public void setSummaryTotalsPlacement(String summaryTotalsPlacement) {
        // No check against the data and footer values; ExportHelper passes the string on as given.
        this.summaryTotalsPlacement = summaryTotalsPlacement;
    }
}
