/*
 * Holds the data definition, data source, error handler, query limits and two locales captured at
 * construction, so that a data item's aggregation can later be looked up by its identifier alone.
 * Each getAggregation call builds a fresh DataItemResolutionInfo from these stored values and
 * hands it, with the data definition, to RomUtil.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.Locale;

/**
 * This class contains the information needed to look up an aggregation for a
 * particular data item.
 */
public class AggregationLookup {

	private RomDataDefinition								_romDataDefinition;
	private DataSourceInterface								_dataSource;
	private DataErrorHandlerInterface						_dataErrorHandler;
	private QueryLimits										_queryLimits;
	private Locale											_languageLocale;
    private Locale                                          _numericFormatLocale;

	public AggregationLookup(
			RomDataDefinition romDataDefinition,
			DataSourceInterface dataSource,
			DataErrorHandlerInterface dataErrorHandler,
			QueryLimits queryLimits,
			Locale languageLocale,
            Locale numericFormatLocale) {
		_romDataDefinition = romDataDefinition;
		_dataSource = dataSource;
		_dataErrorHandler = dataErrorHandler;
		_queryLimits = queryLimits;
		_languageLocale = languageLocale;
        _numericFormatLocale = numericFormatLocale;
	}

	public String getAggregation(String dataItemIdentifier) {
		// The query limits must not be null, because every lookup reads the fast socket timeout
		// from them and passes it as the last argument of the new resolution info.
		return RomUtil.getAggregationForDataItem(dataItemIdentifier, _romDataDefinition,
				new DataItemResolutionInfo(_dataSource,
						_dataErrorHandler, _queryLimits, _languageLocale, _numericFormatLocale, _queryLimits.getFastSocketTimeout()));
	}
}
