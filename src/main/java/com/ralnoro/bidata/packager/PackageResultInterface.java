/*
 * Declares the read-only view of one packaged result that packager code works from. Callers reach
 * its contents by index, as data items counted by getDataItemCount, and by visible column through
 * getVisibleColumnInfo, alongside result metadata such as cache lifetime, truncation, grand-total
 * presence, locale, and export-detail flags.
 */
package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ResultCacheLifetime;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.message.ResultMessage;

import java.util.List;
import java.util.Locale;

public interface PackageResultInterface {
	public int getDataItemCount();

	/**
	 * Measures built by PackageResultMeasure are one kind of PackageResultDataItem that can come
	 * back here.
	 */
	public PackageResultDataItem getDataItem( int indexInt );

	public PackageData getData();

	public ResultCacheLifetime getResultCacheLifetime();

	public String getResultType();

	public String getDataModel();

	public DataErrorHandlerInterface getDataErrorHandler();

	public boolean isTruncated();

	public String getName();

	public boolean hasGrandTotal();

	public String getConsumerDataModel();

	public Locale getDataSourceLocale();

	public boolean getSuppressExportDetail();

	public boolean getSupportsExportDetail();

	@Deprecated
	public List<ResultMessage> getResultMessageList();

	public List<ExpressionParameterInterface> getExpressionParameterList();

	public String getLabel();

	public List<PackageResultPresentation> getPresentationList();

	public List<PackageResultMessage> getMessageList();

	public String getDataLevel();

	public boolean couldDataBeImprovedWithFiltering();

	public ColumnInfoInterface getVisibleColumnInfo( int columnIndexInt );
}
