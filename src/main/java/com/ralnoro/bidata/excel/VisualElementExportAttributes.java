/*
 * Mutable settings for exporting one visual element. They group row selection (all rows, start
 * row, row count, output cap), column selection, formatting and label repetition, headers and
 * footers, filters and data steps, query limits, sheet name, detail data and totals. Every value
 * is a plain getter and setter pair, and this interface declares no checks tying them together.
 */
package com.ralnoro.bidata.excel;

import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.filter.CategoryFilterInterface;
import com.ralnoro.bidata.query.limit.QueryLimits;

import java.util.List;

public interface VisualElementExportAttributes
{
	public boolean isAllRows();

	public void setAllRows(boolean allRows);

	public String getReportIdentifier();

	public void setReportIdentifier(String reportIdentifier);

	/**
	 * Row start and count are int, while maxRowsToOutput is long.
	 */
	public int getStartRow();

	public void setStartRow(int startRow);

	public int getNRows();

	public void setNRows(int nRows);

	public boolean isAllColumns();

	public void setAllColumns(boolean allColumns);

	public String[] getColumnNames();

	public void setColumnNames(String[] columnNames);

	public boolean isFormatted();

	public void setFormatted(boolean formatted);

	public boolean isRepeatLabels();

	public void setRepeatLabels(boolean repeatLabels);

	public String[] getHeaders();

	public void setHeaders(String[] headers);

	public String[] getFooters();

	public void setFooters(String[] footers);

	public void setAutoSizeColumnHeaders(boolean autoSizeColumnHeaders);

	public boolean isAutoSizeColumnHeaders();

	/**
	 * @return list of category filters.
	 * @deprecated use getStringExpressionFilters()
	 */
	@Deprecated
	public List<CategoryFilterInterface> getCategoryFilters();

	/**
	 * @param categoryFilters
	 *            the list of category filters.
	 * @deprecated use setStringExpressionFilters()
	 */
	@Deprecated
	public void setCategoryFilters(List<CategoryFilterInterface> categoryFilters);

	/**
	 * The replacement that the deprecated category-filter accessors point to, holding filters as
	 * expression strings.
	 */
	public List<String> getStringExpressionFilters();

	public void setStringExpressionFilters(
		List<String> stringExpressionFilters);

	public List<String> getStringDataSteps();

	public void setStringDataSteps(List<String> stringDataSteps);

	/**
	 * Declared as long, unlike the int start row and row count.
	 */
	public long getMaxRowsToOutput();

	public void setMaxRowsToOutput(long maxRowsToOutput);

	public QueryLimits getQueryLimits();

	public void setQueryLimits(QueryLimits queryLimits);

	public void setExcelDataSheetName(String excelDataSheetName);

	public String getExcelDataSheetName();

	public void setDetailDataRequested(boolean detailDataRequested);
	/**
	 * The boolean getter uses get rather than is, unlike the other flags here.
	 */
	public boolean getDetailDataRequested();
	
	/**
	 * Interface members are implicitly public, so these two lack nothing despite omitting the
	 * modifier.
	 */
	List<String> getStringExpressionPostAggregateFilters();

	void setStringExpressionPostAggregateFilters(
		List<String> stringExpressionPostAggregateFilters);

	public List<ExpressionParameterInterface> getExpressionParameterList();

	public void setExpressionParameterList(
		List<ExpressionParameterInterface> expressionParameterList);
	public void setGrandTotals(boolean grandTotals);
	public boolean isGrandTotals();

	/**
	 * A free-form String; no allowed values are declared here.
	 */
	public String getSummaryTotalsPlacement();
	public void setSummaryTotalsPlacement(String summaryTotalsPlacement);
}
