/*
 * Catalogues the ways a column can be binned before aggregation: each constant pairs an expression
 * template with a server format and an inner and outer interval. The column expression is
 * substituted for the template's marker. Static lookups choose a constant from a format string, a
 * data type, or a data source component. When no temporal format applies, they fall back to
 * numeric rounding based on the format's precision. A chosen constant then yields a text
 * expression through binExpression or binExpressionFedSql, or a bin calculation node through
 * getCalculationRepresentingBin, along with the column-name suffix and server column type that go
 * with it.
 */
package com.ralnoro.bidata.query.lasr;

import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.DateFormat;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.result.lasr.ServerColumnType;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Each constant carries a template in which the binned column expression replaces the marker, a
 * format to apply on the server, and two IntervalType values. The inner value is the finest unit
 * the bin keeps and the outer value is the span it repeats within; for example, DATE_BIN_MONTH
 * keeps months within a year.
 */
public enum BinOptions
{
	/**
	 * Interval pairs must stay distinct enough for the format lookups below, since they return the
	 * first listed constant whose inner and outer values both match.
	 */
	DATE_BIN_YEAR("yyq(year(@@@xxx@@@),1)", "BEST32.", IntervalType.year, IntervalType.alltime),

	DATE_BIN_QUARTER("yyq(1960,qtr(@@@xxx@@@))", "BEST32.", IntervalType.quarter, IntervalType.year),

	DATE_BIN_MONTH("mdy(month(@@@xxx@@@),1,1960)", "BEST32.", IntervalType.month, IntervalType.year),

	DATE_BIN_DAY_OF_YEAR("(juldate7(@@@xxx@@@)-1000*year(@@@xxx@@@)-1)", "BEST32.", IntervalType.day, IntervalType.year),

	DATE_BIN_DAY_OF_MONTH("mdy(1,day(@@@xxx@@@),1960)", "BEST32.", IntervalType.day, IntervalType.month),

	DATE_BIN_DAY_OF_WEEK("(weekday(@@@xxx@@@)+1)", "BEST32.", IntervalType.day, IntervalType.week),

	DATE_BIN_YEAR_QUARTER("yyq(year(@@@xxx@@@),qtr(@@@xxx@@@))", "BEST32.", IntervalType.quarter, IntervalType.alltime),

	DATE_BIN_YEAR_MONTH("mdy(month(@@@xxx@@@),1,year(@@@xxx@@@))", "BEST32.", IntervalType.month, IntervalType.alltime),

	DATE_BIN_YEAR_MONTH_DAY("floor(@@@xxx@@@)", "BEST32.", IntervalType.day, IntervalType.alltime),

	DATE_BIN_CONTINUOUS("floor(@@@xxx@@@)", "BEST32.", IntervalType.day, IntervalType.alltime),

	// Time bins
	// Time BINS WILL ALL HAVE UNITS OF SECONDS.
	TIME_BIN_ELAPSED_HOUR_ROUND_UP("round(abs(@@@xxx@@@)/3600.0,1)*3600", "BEST32.", IntervalType.hour, IntervalType.alltime),

	TIME_BIN_ELAPSED_MINUTE_SECOND_TRUNCATE("int(@@@xxx@@@)", "BEST32.", IntervalType.second, IntervalType.alltime),

	TIME_BIN_ELAPSED_MINUTE_SECOND_ROUND_UP("round(@@@xxx@@@,1)", "BEST32.", IntervalType.second, IntervalType.alltime),

	TIME_BIN_ELAPSED_HOUR_MINUTE_ROUND_DOWN("round((@@@xxx@@@-sign(@@@xxx@@@ ))/60.0,1)*60", "BEST32.", IntervalType.minute, IntervalType.alltime),

	TIME_BIN_ELAPSED_HOUR("abs(int(@@@xxx@@@/3600))*3600", "BEST32.", IntervalType.hour, IntervalType.alltime),

	TIME_BIN_ELAPSED_HOUR_MINUTE("abs(int(@@@xxx@@@/3600))*3600 + (minute(@@@xxx@@@)*60)", "BEST32.", IntervalType.minute, IntervalType.alltime),

	TIME_BIN_ELAPSED_HOUR_MINUTE_SECOND("abs(int(@@@xxx@@@/3600))*3600 + (minute(@@@xxx@@@)*60) + second(floor(@@@xxx@@@))", "BEST32.", IntervalType.second, IntervalType.alltime),

	TIME_BIN_ELAPSED_MINUTE_SECOND("int(@@@xxx@@@)", "BEST32.", IntervalType.second, IntervalType.hour),

	TIME_AND_DATETIME_BIN_WALL_CLOCK_24_HOUR("(hour(@@@xxx@@@)*3600)", "BEST32.", IntervalType.hour, IntervalType.day),

	TIME_AND_DATETIME_BIN_WALL_CLOCK_24_HOUR_MINUTE("((hour(@@@xxx@@@)*3600)+(minute(@@@xxx@@@)*60))", "BEST32.", IntervalType.minute, IntervalType.day),

	TIME_AND_DATETIME_BIN_WALL_CLOCK_24_HOUR_MINUTE_SECOND("((hour(@@@xxx@@@)*3600)+(minute(@@@xxx@@@)*60)+second(floor(@@@xxx@@@)))", "BEST32.", IntervalType.second, IntervalType.day),

	TIME_BIN_HOUR("abs(int(@@@xxx@@@/3600))*3600", "BEST32.", IntervalType.hour, IntervalType.alltime),

	TIME_BIN_HOUR_MINUTE("int(@@@xxx@@@/60)*60", "BEST32.", IntervalType.minute, IntervalType.alltime),

	TIME_BIN_HOUR_MINUTE_SECOND("((hour(@@@xxx@@@)*3600)+(minute(@@@xxx@@@)*60)+second(floor(@@@xxx@@@)))", "BEST32.", IntervalType.second, IntervalType.alltime),

	TIME_BIN_MINUTE_SECOND("floor(@@@xxx@@@)", "BEST32.", IntervalType.second, IntervalType.hour),

	TIME_BIN_CONTINUOUS("int(@@@xxx@@@)", "BEST32.", IntervalType.second, IntervalType.alltime),

	// Datetime Bins
	DATETIME_BIN_YEAR("dhms(yyq(year(datepart(@@@xxx@@@)),1),0,0,0)", "BEST32.", IntervalType.year, IntervalType.alltime),

	DATETIME_BIN_QUARTER("dhms(yyq(1960,qtr(datepart(@@@xxx@@@))),0,0,0)", "BEST32.", IntervalType.quarter, IntervalType.year),

	DATETIME_BIN_MONTH("dhms(mdy(month(datepart(@@@xxx@@@)),1,1960),0,0,0)", "BEST32.", IntervalType.month, IntervalType.year),

	DATETIME_BIN_DAY_OF_YEAR("dhms((juldate7(datepart(@@@xxx@@@))-1000*year(datepart(@@@xxx@@@))-1),0,0,0)", "BEST32.", IntervalType.day, IntervalType.year),
	
	DATETIME_BIN_YEAR_DAY_OF_YEAR("dhms(datepart(@@@xxx@@@),0,0,0)", "BEST32.", IntervalType.day, IntervalType.alltime),
	
	DATETIME_BIN_YEAR_MONTH_DAY("dhms(datepart(@@@xxx@@@),0,0,0)", "BEST32.", IntervalType.day, IntervalType.alltime),
	
	DATETIME_BIN_YEAR_MONTH_DAY_HOUR_MINUTE("dhms(datepart(@@@xxx@@@),hour(@@@xxx@@@),minute(@@@xxx@@@),0)", "BEST32.", IntervalType.minute, IntervalType.alltime),
	
	DATETIME_BIN_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND("floor(@@@xxx@@@)", "BEST32.", IntervalType.second, IntervalType.alltime),

	DATETIME_BIN_DAY_OF_MONTH("dhms(mdy(1,day(datepart(@@@xxx@@@)),1960),0,0,0)", "BEST32.", IntervalType.day,
			IntervalType.month),

	DATETIME_BIN_DAY_OF_WEEK("dhms((weekday(datepart(@@@xxx@@@))+1),0,0,0)", "BEST32.", IntervalType.day,
			IntervalType.week),

	DATETIME_BIN_YEAR_QUARTER("dhms(yyq(year(datepart(@@@xxx@@@)),qtr(datepart(@@@xxx@@@))),0,0,0)", "BEST32.", IntervalType.quarter,
			IntervalType.alltime),

	DATETIME_BIN_YEAR_MONTH("dhms(mdy(month(datepart(@@@xxx@@@)),1,year(datepart(@@@xxx@@@))),0,0,0)", "BEST32.",
			IntervalType.month, IntervalType.alltime),

	DATETIME_BIN_HOUR("(hour(@@@xxx@@@)*3600)", "BEST32.", IntervalType.hour, IntervalType.day),

	DATETIME_BIN_HOUR_MINUTE("((hour(@@@xxx@@@)*3600)+(minute(@@@xxx@@@)*60))", "BEST32.", IntervalType.minute, IntervalType.day),

	DATETIME_BIN_HOUR_MINUTE_SECOND("((hour(@@@xxx@@@)*3600)+(minute(@@@xxx@@@)*60)+second(floor(@@@xxx@@@)))", "BEST32.", IntervalType.second, IntervalType.day),

	DATETIME_BIN_CONTINUOUS("floor(@@@xxx@@@)", "BEST32.", IntervalType.second, IntervalType.alltime),

	// Number bins
	NUMERIC_BIN_ONES("round(@@@xxx@@@,1)", "BEST32.", IntervalType.unknown, IntervalType.unknown),
	
	NUMERIC_BIN_TENTH("round(@@@xxx@@@,.1)", "BEST32.1", IntervalType.unknown, IntervalType.unknown),
	
	NUMERIC_BIN_HUNDREDTH("round(@@@xxx@@@,.01)", "BEST32.2", IntervalType.unknown, IntervalType.unknown),
	
	NUMERIC_BIN_THOUSANDTH("round(@@@xxx@@@,.001)", "BEST32.3", IntervalType.unknown, IntervalType.unknown),
	
	NUMERIC_BIN_TENTHOUSANDTH("round(@@@xxx@@@,.0001)", "BEST32.4", IntervalType.unknown, IntervalType.unknown),
	
	/**
	 * The second marker is filled in binExpression with ten to the minus precision of the original
	 * format, so a two-decimal format gives 0.01.
	 */
	NUMERIC_BIN_ROUND("round(@@@xxx@@@,@x@xxx@x@)", "BEST.", IntervalType.unknown, IntervalType.unknown),
	
	NUMERIC_BIN_BEST_NO_PUT("@@@xxx@@@", "BEST32.", IntervalType.unknown, IntervalType.unknown),
	
	/**
	 * The second marker is filled in binExpression with the original format upper-cased and with
	 * BEST renamed to BESTDOTX.
	 */
	NUMERIC_BIN_BEST_WITH_PUT("inputn(put(@@@xxx@@@,@x@xxx@x@),'F32.')", "BEST32.31", IntervalType.unknown, IntervalType.unknown),
	
	NUMERIC_BIN_CONTINUOUS("@@@xxx@@@", "BEST32.31", IntervalType.unknown, IntervalType.unknown),
	
	NUMERIC_BIN_DYNAMIC("@@@xxx@@@", "BEST32.31", IntervalType.unknown, IntervalType.unknown),

	NUMERIC_FIXED_WIDTH("@@@xxx@@@", "BEST32.31", IntervalType.unknown, IntervalType.unknown),

	CHARACTER_PUT("@@@xxx@@@", "BEST32.31", IntervalType.unknown, IntervalType.unknown),

	CHARACTER_NO_BIN("@@@xxx@@@", "$.", IntervalType.unknown, IntervalType.unknown);
	
	/**
	 * Template used for calculated-column expressions; read by binExpression.
	 */
	private String _calculatedColumnExpression;
	private String _formatToBin;
	private IntervalType _innerPeriod;
	private IntervalType _outerPeriod;
	/**
	 * Template used by binExpressionFedSql; the four-argument constructor makes it the same string
	 * as the calculated-column template.
	 */
	private String _fedSqlColumnExpression;

	private BinOptions(String binExpression, String format, IntervalType innerPeriod, IntervalType outerPeriod)
	{
		_calculatedColumnExpression = binExpression;
		// Every constant here is declared with four arguments, so binExpression and
		// binExpressionFedSql produce identical text for all of them.
		_fedSqlColumnExpression = binExpression;
		_formatToBin = format;
		_innerPeriod = innerPeriod;
		_outerPeriod = outerPeriod;
	}

	private BinOptions(String binExpression, String fedSqlColumnExpression, String format, IntervalType innerPeriod, IntervalType outerPeriod)
	{
		_calculatedColumnExpression = binExpression;
		_fedSqlColumnExpression = fedSqlColumnExpression;
		_formatToBin = format;
		_innerPeriod = innerPeriod;
		_outerPeriod = outerPeriod;
	}


/**
 * @return the innerPeriod
 */
public IntervalType getInnerPeriod()
{
	return _innerPeriod;
}

/**
 * @return the outerPeriod
 */
public IntervalType getOuterPeriod()
{
	return _outerPeriod;
}

	public static List<BinOptions> getBinOptionsThatAreDate()
	{
		// Builds a new list on each call, so callers may modify it; the order decides which
		// constant wins in getDateFormatWhichMatchesInnerAndOuterInterval. DATE_BIN_DAY_OF_WEEK
		// and DATE_BIN_CONTINUOUS are not included.
		List<BinOptions> binOptionsList = new ArrayList<BinOptions>();
		binOptionsList.add(DATE_BIN_YEAR);
		binOptionsList.add(DATE_BIN_QUARTER);
		binOptionsList.add(DATE_BIN_MONTH);
		binOptionsList.add(DATE_BIN_DAY_OF_YEAR);
		binOptionsList.add(DATE_BIN_YEAR_QUARTER);
		binOptionsList.add(DATE_BIN_YEAR_MONTH);
		binOptionsList.add(DATE_BIN_YEAR_MONTH_DAY);
		binOptionsList.add(DATE_BIN_DAY_OF_MONTH);
		return binOptionsList;
	}
	
	public static List<BinOptions> getBinOptionsThatAreDateTime()
	{
		// Order matters here: (day, alltime) matches DATETIME_BIN_YEAR_DAY_OF_YEAR before
		// DATETIME_BIN_YEAR_MONTH_DAY, so the first one wins if DateFormat maps it.
		List<BinOptions> binOptionsList = new ArrayList<BinOptions>();
		binOptionsList.add(DATETIME_BIN_YEAR);
		binOptionsList.add(DATETIME_BIN_QUARTER);
		binOptionsList.add(DATETIME_BIN_MONTH);
		binOptionsList.add(DATETIME_BIN_DAY_OF_YEAR);
		binOptionsList.add(DATETIME_BIN_YEAR_DAY_OF_YEAR);
		binOptionsList.add(DATETIME_BIN_YEAR_MONTH_DAY);
		binOptionsList.add(DATETIME_BIN_YEAR_MONTH_DAY_HOUR_MINUTE);
		binOptionsList.add(DATETIME_BIN_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND);
		binOptionsList.add(DATETIME_BIN_DAY_OF_MONTH);
		binOptionsList.add(DATETIME_BIN_DAY_OF_WEEK);
		binOptionsList.add(DATETIME_BIN_YEAR_QUARTER);
		binOptionsList.add(DATETIME_BIN_YEAR_MONTH);
		binOptionsList.add(DATETIME_BIN_HOUR);
		binOptionsList.add(DATETIME_BIN_HOUR_MINUTE);
		binOptionsList.add(DATETIME_BIN_HOUR_MINUTE_SECOND);
		return binOptionsList;
	}	
	/**
	 * Returns the name of the DateFormat mapped to the first date bin whose periods equal both
	 * arguments, or null if none match; for example (month, year) resolves through DATE_BIN_MONTH.
	 */
	public static String getDateFormatWhichMatchesInnerAndOuterInterval(IntervalType innerInterval, IntervalType outerInterval)
	{
		String matchedDateFormat = null;
		List<BinOptions> binOptionsThatAreDateList = getBinOptionsThatAreDate();
		for (BinOptions binOption : binOptionsThatAreDateList) 
		{
			IntervalType binInnerInterval = binOption.getInnerPeriod();
			IntervalType binOuterInterval = binOption.getOuterPeriod();
			if (EqualsUtil.areEquals(innerInterval, binInnerInterval) && EqualsUtil.areEquals(outerInterval, binOuterInterval))
			{
				DateFormat matchingDateFormat = DateFormat.getDateFormatWithBinOption(binOption);
				// A matching bin without a DateFormat does not end the search, so a later bin with
				// the same periods can still supply the name.
				if (matchingDateFormat != null)
				{
					matchedDateFormat = matchingDateFormat.name();
					break;
				}
			}
		}
		return matchedDateFormat;
	}

	/**
	 * Same search as the date variant, but over the datetime list and through
	 * DateFormat.getDateTimeFormatWithBinOption.
	 */
	public static String getDateTimeFormatWhichMatchesInnerAndOuterInterval(IntervalType innerInterval, IntervalType outerInterval)
	{
		String matchedDateFormat = null;
		List<BinOptions> binOptionsThatAreDateList = getBinOptionsThatAreDateTime();
		for (BinOptions binOption : binOptionsThatAreDateList) 
		{
			IntervalType binInnerInterval = binOption.getInnerPeriod();
			IntervalType binOuterInterval = binOption.getOuterPeriod();
			if (EqualsUtil.areEquals(innerInterval, binInnerInterval) && EqualsUtil.areEquals(outerInterval, binOuterInterval))
			{
				DateFormat matchingDateTimeFormat = DateFormat.getDateTimeFormatWithBinOption(binOption);
				if (matchingDateTimeFormat != null)
				{
					matchedDateFormat = matchingDateTimeFormat.name();
					break;
				}
			}
		}
		return matchedDateFormat;
	}	
	public String getCalculatedColumnExpression()
	{
		return _calculatedColumnExpression;
	}

	/**
	 * Only the four *_CONTINUOUS constants for date, time, datetime and number count as
	 * continuous; the other bins that pass the column through unchanged do not.
	 */
	public boolean isContinuous()
	{
		boolean result = false;
		if (this == DATE_BIN_CONTINUOUS || this == TIME_BIN_CONTINUOUS || this == DATETIME_BIN_CONTINUOUS || this == NUMERIC_BIN_CONTINUOUS)
		{
			result = true;
		}
		return result;
	}

	/**
	 * False for the continuous bins, CHARACTER_NO_BIN and NUMERIC_BIN_BEST_NO_PUT. This holds even
	 * where the template still wraps the column, as with floor for DATE_BIN_CONTINUOUS; every
	 * other constant reports true.
	 */
	public boolean actuallyTransformsSomething()
	{
		boolean result = true;
		if (isContinuous())
		{
			result = false;
		}
		
		if (this == CHARACTER_NO_BIN)
		{
			result = false;
		}
		
		if (this == NUMERIC_BIN_BEST_NO_PUT)
		{
			result = false;
		}
		
		return result;
	}
	
	
	public String getFormatToApplyOnServer()
	{
		return _formatToBin;
	}

	/**
	 * Resolution order: an exact date format; then a temporal format whose width is unsupported,
	 * which adds a warning and retries with a supported width; then string or character types,
	 * which get CHARACTER_NO_BIN; and finally numeric rounding from the format's precision.
	 */
	public static BinOptions getBinOption(String flexFormat, String dataType, DataErrorHandlerInterface dataErrorHandler)
	{
		BinOptions result = null;

		DateFormat dateFormat = DateFormat.getDateFormat(flexFormat);
		if (dateFormat != null)
		{
			// A recognised date format decides the bin even for a string or character data type,
			// because the type test is reached only when the format is not temporal.
			result = dateFormat.getBinOption(dataType);
		}
		else
		{
			// If the format is legit other than the size of the second category parameter then we need to warn on the plausibility of the binning
			if (DateFormat.isTemporalFormatIgnoringWidth(flexFormat))
			{
				// The warning is only recorded when a handler is supplied; the fallback bin is
				// chosen either way.
				if (dataErrorHandler != null)
				{
					DataError error = new DataError(ErrorLevel.Warn, ErrorType.formatError, new Exception("Warning invalid format width attached to format, guessing at bin option for:" + flexFormat));
					dataErrorHandler.addError(error);
				}
				boolean useOnlyClientExposedFormats = true;
				String supportedFormat = DateFormat.getTemporalFormatWithSupportedWidth(flexFormat, useOnlyClientExposedFormats);
				dateFormat = DateFormat.getDateFormat(supportedFormat);
				result = dateFormat.getBinOption(dataType);
			}
			else if (EqualsUtil.areEquals(dataType, "string") || EqualsUtil.areEquals(dataType, "character"))
			{
				result = CHARACTER_NO_BIN;
			}
			else
			{
				result = getBinOptionForPrecisionOfFormat(flexFormat);
			}
		}
		return result;
	}

	/**
	 * Null or unrecognised data types keep NUMERIC_BIN_CONTINUOUS. The three type tests are
	 * mutually exclusive, so at most one reassignment takes effect.
	 */
	public static BinOptions getContinuousBinOption(String dataType)
	{
		BinOptions binOption = NUMERIC_BIN_CONTINUOUS;
		if (EqualsUtil.areEquals(dataType, "time"))
		{
			binOption = TIME_BIN_CONTINUOUS;
		}
		if (EqualsUtil.areEquals(dataType, "datetime"))
		{
			binOption = DATETIME_BIN_CONTINUOUS;
		}
		if (EqualsUtil.areEquals(dataType, "date"))
		{
			binOption = DATE_BIN_CONTINUOUS;
		}
		return binOption;
	}

	/**
	 * Returns null for any type other than date, datetime or time, unlike getContinuousBinOption,
	 * which always returns a constant.
	 */
	public static BinOptions getBinOptionForTimeSeriesAutoBin(String dataType)
	{
		if("date".equals(dataType))
		{
			return BinOptions.DATE_BIN_CONTINUOUS;
		}
		
		if("datetime".equals(dataType))
		{
			return BinOptions.DATETIME_BIN_YEAR_DAY_OF_YEAR;
		}
		
		if("time".equals(dataType))
		{
			return BinOptions.TIME_BIN_HOUR_MINUTE;
		}
		
		return null;
	}
	
	/**
	 * A null component gives NUMERIC_BIN_CONTINUOUS, and a non-time-based component gets
	 * precision-based rounding. A time-based component is handled according to the recommendation:
	 * "timeSeriesAutoBin" and "none" map by data type, and any other value resolves the format.
	 */
	public static BinOptions getBinOption(String format, DataSourceComponentInterface dataSourceComponent, String romRecommendedBinOption)
	{
		BinOptions binOption = BinOptions.NUMERIC_BIN_CONTINUOUS;
		if (dataSourceComponent != null)
		{
			if (!dataSourceComponent.isTimeBased())
			{
				binOption = getBinOptionForPrecisionOfFormat(format);
			}
			else
			{
				String dataSourceComponentType = dataSourceComponent.getDataType();
				// The mapping here mirrors getBinOptionForTimeSeriesAutoBin. A time-based type
				// other than date, datetime or time falls through both branches and returns
				// NUMERIC_BIN_CONTINUOUS.
				if ("timeSeriesAutoBin".equals(romRecommendedBinOption))
				{
					if("date".equals(dataSourceComponentType))
					{
						return BinOptions.DATE_BIN_CONTINUOUS;
					}
					
					if("datetime".equals(dataSourceComponentType))
					{
						return BinOptions.DATETIME_BIN_YEAR_DAY_OF_YEAR;
					}
					
					if("time".equals(dataSourceComponentType))
					{
						return BinOptions.TIME_BIN_HOUR_MINUTE;
					}
				}
				else if ("none".equals(romRecommendedBinOption))
				{
					if("date".equals(dataSourceComponentType))
					{
						return BinOptions.DATE_BIN_CONTINUOUS;
					}
					
					if("datetime".equals(dataSourceComponentType))
					{
						return BinOptions.DATETIME_BIN_CONTINUOUS;
					}
					
					if("time".equals(dataSourceComponentType))
					{
						return BinOptions.TIME_BIN_CONTINUOUS;
					}
				}
				else
				{
					DateFormat dateFormat = DateFormat.getDateFormat(format);
					// An unrecognised format falls back to the default format for the component's
					// type, and to DEFAULT_DATE for any other type.
					if (dateFormat == null)
					{
						if ("date".equals(dataSourceComponentType))
						{
							dateFormat = DateFormat.DEFAULT_DATE;
						}
						else if ("datetime".equals(dataSourceComponentType))
						{
							dateFormat = DateFormat.DEFAULT_DATE_TIME;
						}
						else if ("time".equals(dataSourceComponentType))
						{
							dateFormat = DateFormat.DEFAULT_TIME;
						}
						else
						{
							dateFormat = DateFormat.DEFAULT_DATE;
						}
					}
					if (dateFormat != null)
					{
						binOption = dateFormat.getBinOption(dataSourceComponentType);
					}
				}
			}
		}
		return binOption;
	}

	/**
	 * BEST formats are checked first: a width from 1 to 11 needs the put conversion, while a width
	 * of 0 or above 11 passes the value through. Other formats round to their precision; for
	 * example, a percent format with one decimal gives 1 + 2 = 3, so THOUSANDTH. A precision of 4
	 * or more, or below zero, falls through to TENTHOUSANDTH.
	 */
	private static BinOptions getBinOptionForPrecisionOfFormat(String format)
	{
		if (FormatUtil.isBEST(format))
		{
			int formatWidth = FormatUtil.getWidthOfFormat(format);
			if (formatWidth > 0 && formatWidth < 12)
			{
				return BinOptions.NUMERIC_BIN_BEST_WITH_PUT;
			}
			else
			{
				return BinOptions.NUMERIC_BIN_BEST_NO_PUT;
			}
		}

		// Percent formats shift the value by two decimal places
		int numberOfPrecisionDigits = FormatUtil.getPrecisionOfFormat(format);
		if (FormatUtil.isPercent(format))
		{
			numberOfPrecisionDigits = numberOfPrecisionDigits + 2;
		}
		
		if (numberOfPrecisionDigits == 0)
		{
			return BinOptions.NUMERIC_BIN_ONES;
		}
		else
		{
			if (numberOfPrecisionDigits == 1)
			{
				return BinOptions.NUMERIC_BIN_TENTH;
			}
			else
			{
				if (numberOfPrecisionDigits == 2)
				{
					return BinOptions.NUMERIC_BIN_HUNDREDTH;
				}
				else
				{
					if (numberOfPrecisionDigits == 3)
					{
						return BinOptions.NUMERIC_BIN_THOUSANDTH;
					}

				}
			}
		}
		return BinOptions.NUMERIC_BIN_TENTHOUSANDTH;

	}

	/**
	 * Builds a column-name suffix from the constant name. For example, "DATE_BIN_YEAR" has "BIN_"
	 * at index 5, so the suffix is "_YEAR". Names without "BIN_", such as CHARACTER_PUT, are kept
	 * whole. Put bins then append the raw format, and NUMERIC_BIN_ROUND appends the precision, so
	 * a two-decimal format gives "_ROUND2".
	 */
	public String getBinSuffixForColumn(String format)
	{
		String suffix = this.toString();
		int indexOfBin = suffix.indexOf("BIN_");
		if (indexOfBin > 0)
		{
			// Keeps the underscore after "BIN" at the start of the suffix
			suffix = suffix.substring(indexOfBin + 3, suffix.length());
		}

		Set<BinOptions> binsThatNeedFormat = getBinsThatNeedFormatSet();
		if (binsThatNeedFormat.contains(this))
		{
			Set<BinOptions> putFormats = getPutFormats();
			if (putFormats.contains(this))
			{
				suffix = suffix + format;
			}
			else
			{
				suffix = suffix + FormatUtil.getPrecisionOfFormat(format);
			}
		}
		return suffix;
	}

	/**
	 * Must list the same constants whose templates need a second argument; getBinSuffixForColumn
	 * and getCalculationRepresentingBin both rely on it.
	 */
	private Set<BinOptions> getBinsThatNeedFormatSet()
	{
		Set<BinOptions> binsThatNeedFormat = new LinkedHashSet<BinOptions>();
		binsThatNeedFormat.add(BinOptions.CHARACTER_PUT);
		binsThatNeedFormat.add(BinOptions.NUMERIC_BIN_BEST_WITH_PUT);
		binsThatNeedFormat.add(BinOptions.NUMERIC_BIN_ROUND);
		return binsThatNeedFormat;
	}

	/**
	 * Only CHARACTER_NO_BIN yields a string column; every other bin, including CHARACTER_PUT, is
	 * typed as a double on the server.
	 */
	public ServerColumnType getServerColumnType()
	{
		if (equals(BinOptions.CHARACTER_NO_BIN))
		{
			return ServerColumnType.lasrString;
		}
		else
		{
			return ServerColumnType.lasrDouble;
		}
	}

	/**
	 * Subset of getBinsThatNeedFormatSet whose second argument is the format text itself rather
	 * than a precision.
	 */
	private Set<BinOptions> getPutFormats()
	{
		Set<BinOptions> binsSet = new LinkedHashSet<BinOptions>();
		binsSet.add(BinOptions.CHARACTER_PUT);
		binsSet.add(BinOptions.NUMERIC_BIN_BEST_WITH_PUT);
		return binsSet;
	}

	// The bin function has up to three arguments: the reference to the binned column,
	// an optional format argument sent to a "PUT function" if needed, and finally the name of the binning expression.
	public CalculationOperation getCalculationRepresentingBin(String binnedColumn, String format, DataErrorHandlerInterface dataErrorHandler)
	{
		// For NUMERIC_BIN_ROUND with a two-decimal format, the operands are the column reference,
		// "2.0" and "NUMERIC_BIN_ROUND", because the precision goes through Double before becoming
		// a string.
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.bin);
		
		// Always reference the 1st Argument
		CalculationOperation referenceOperand = CalculationOperation.getInstanceForExternalColumn(binnedColumn, dataErrorHandler);
		calculationOperation.addOperand(referenceOperand);
		
		// If we are doing a put format conversion add in argument number 2 with the format that needs to be applied 
		Set<BinOptions> binsThatNeedFormatSet = getBinsThatNeedFormatSet();
		if (binsThatNeedFormatSet.contains(this))
		{
			Set<BinOptions> putFormats = getPutFormats();
			if (putFormats.contains(this))
			{
				GenericOperand formatOperand = GenericCalculationOperand.getStringInstance(format, dataErrorHandler);
				calculationOperation.addOperand(formatOperand);
			}
			else
			{
				String precision = Double.valueOf(FormatUtil.getPrecisionOfFormat(format)).toString();
				GenericOperand formatOperand = GenericCalculationOperand.getStringInstance(precision, dataErrorHandler);
				calculationOperation.addOperand(formatOperand);
			}
		}

		GenericOperand binDefinitionOperand = GenericCalculationOperand.getStringInstance(this.toString(), dataErrorHandler);
		calculationOperation.addOperand(binDefinitionOperand);

		// Set after all operands are added, so the recorded expression includes the format and
		// bin-name arguments.
		calculationOperation.setOriginalExpression(calculationOperation.getExpressionAsString());
		
		return calculationOperation;
	}
	
	
	/**
	 * The template comes from the binOption argument, but the second-marker handling in
	 * binExpression is chosen by the receiver. The two agree only when the caller passes the
	 * receiver itself as binOption.
	 */
	public String binExpressionFedSql(String expressionToWrapInBin, String originalFormat, BinOptions binOption)
	{
		String expressionThatBins = binOption.getFedSqlColumnExpression();
		return binExpression(expressionToWrapInBin, expressionThatBins, originalFormat, binOption);
	}
	
	private String binExpression(String expressionToWrapInBin, String expressionThatBins, String originalFormat, BinOptions binOption)
	{
		// The column expression replaces the main marker first; the second marker, present only in
		// the ROUND and BEST_WITH_PUT templates, is filled afterwards.
		String totalExpression = ExpressionHelper.substituteSubExpressionIntoExpression(expressionToWrapInBin, expressionThatBins);

		if (EqualsUtil.areEquals(NUMERIC_BIN_BEST_WITH_PUT, this))
		{
			originalFormat = FormatUtil.addTrailingDotIfMissing(originalFormat);
			// After upper-casing, for example, "BEST8." becomes "BESTDOTX8."; the literal has no
			// regex metacharacters, so replaceAll acts as a plain replace.
			originalFormat = originalFormat.toUpperCase().replaceAll("BEST", "BESTDOTX");
			totalExpression = ExpressionHelper.substituteSubExpression2IntoExpression(originalFormat, totalExpression);
		}

		if (EqualsUtil.areEquals(NUMERIC_BIN_ROUND, this))
		{
			int precision = FormatUtil.getPrecisionOfFormat(originalFormat);
			// Precision 2 gives Math.pow(10, -2), written as "0.01" by Double.toString.
			String precisionString = (Double.valueOf(Math.pow(10.0, -1 * precision))).toString();
			totalExpression = ExpressionHelper.substituteSubExpression2IntoExpression(precisionString, totalExpression);
		}

		return totalExpression;
	}

	public String getFedSqlColumnExpression()
	{
		return _fedSqlColumnExpression;
	}

	/**
	 * Calculated-column counterpart of binExpressionFedSql: it takes the template from binOption
	 * but applies the receiver's second-marker handling.
	 */
	public String binExpression(String expressionToWrapInBin, String originalFormat, BinOptions binOption)
	{
		String expressionThatBins = binOption.getCalculatedColumnExpression();
		return binExpression(expressionToWrapInBin, expressionThatBins, originalFormat, binOption);
	}
}
