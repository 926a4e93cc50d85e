/*
 * Models one category column of a query: its name, label, data types, the formats applied on the
 * server and on the client, and the calculated-column expressions that bin its values on the
 * server. Instances come from the main constructor for plain columns, from
 * getInstanceForCalculation for calculations, or from the range and calendar factories. The
 * factories build a bare instance that an initialize or setupCalculatedExpression call must
 * finish. Each setup method appends to the shared calculated column list and rewrites the binned
 * name, the unbinned name and the server format, so the last setup called decides them. Callers
 * read the outcome through the NamedColumnInterface getters.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.format.DateFormat;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.calculation.CalculationExpressionHelper;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.lasr.BinOptions;
import com.ralnoro.bidata.query.lasr.BinWithColumnAndFormat;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.result.lasr.ServerColumnType;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.NamedColumnUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds mutable state. The getters for lists and sets return the live collections, so callers that
 * change them change this column, while getPropertyMap hands out a copy.
 */
public class CategoryColumn implements NamedColumnInterface
{
	private String _name;
	private ColumnUsage _columnUsage = new ColumnUsage();
	private String _label;
	/**
	 * Set only by the main constructor, when an explicitly modeled, non user-defined format is
	 * narrower than a character column's length; it forces applyPutInWhereClause to return true.
	 */
	private boolean _requiresPutBecauseFormatIsSmallerThanLength = false;
	/** either proper unbinned column (if not calculated) or user defined name of calculation */
	private String _externalColumnName;
	private boolean _isCalculation = false;
	private CalculationOperation _calculationOperation = null;
	private String _externalColumnDataType;
	private String _dataTypeGoingToClient;
	private String _format;
	private String _timeframe;
	private String _highCardinalityTempTableColumnName;
	/**
	 * Starts undefined. The main constructor may replace it with the format width, and
	 * getInstanceForCalculation with the calculation's constrained resultant length;
	 * getColumnLength returns it as is.
	 */
	private Number _formattedColumnLength = NumberUndefined.UNDEFINED_NUMBER;
	// _linkedColumnIdentifierList holds user entered identifiers that this column is linked with; these names
	// still have to be resolved to the linked category columns
	private List<String> _linkedColumnIdentifierList = new ArrayList<String>();
	private boolean _isLinkedColumn = false;
	private List<AssociatedColumn> _associatedColumnList = new ArrayList<AssociatedColumn>();
	private boolean _includeAssociatedColumns = false;
	/** external column names that this refers to, with internal calculated column references (i.e. temp columns)
	 * replaced with references to the external columns used in the creation of the calculation */
	private Set<String> _externalColumnReferencesThisRefersToSet = new HashSet<String>();
	/**
	 * Set by the factories, and _dynamicRangeBin also by initializeForFixedBinWidths; they only
	 * mark which kind of bin this is, and none of the setup methods read them.
	 */
	private boolean _dynamicRangeBin = false;
	private boolean _dynamicCalenderBin = false;

	/**
	 * Format used when values are put on the server; each setup method overwrites it, so its final
	 * value depends on which setup ran last.
	 */
	private String _formatToApplyOnServer = "";
	/**
	 * Format the client applies. setFormat sets it to null for user-defined formats and to the
	 * format for numeric client types, and otherwise leaves the current value, which starts as an
	 * empty string.
	 */
	private String _formatToApplyOnClient = "";

	/**
	 * Set by the dynamic, fixed-zero and fixed-width setups. While it is false,
	 * convertBinnedIntegerBackIntoRange returns its input and getBinWidthOnDynamicBin returns 0.0.
	 */
	private boolean _binnedIntoDynamicRange;
	/**
	 * Zero from the main constructor and the fixed-width factory; when it is positive, the dynamic
	 * range bin splits the range into this many bins.
	 */
	private int _desiredCardinality;
	/**
	 * True when bin numbers count from _bottomOfRange and false for the fixed-zero dynamic bin,
	 * whose numbers count from zero; it picks the formula in convertBinnedIntegerBackIntoRange.
	 */
	private boolean _binnedWithBottomOfRange;
	/**
	 * The point of a bin that a bin number maps back to; only initializeForFixedBinWidths changes
	 * it from middle.
	 */
	private BinLocation _binnedLocation = BinLocation.middle;
	private double _bottomOfRange;
	private double _dynamicRangeBinWidth;

	/**
	 * Names of the column holding raw values and of the column holding binned values. Both start
	 * as the external column name, and setup methods replace them with calculated-column
	 * identifiers; they stay equal when no bin transform is added.
	 */
	private String _unbinnedColumnName;
	private String _binnedColumnName;
	private boolean _userDefinedFormat = false;
	private boolean _isBinnedColumnCalculated = false;
	private boolean _isUnbinnedColumnCalculated = false;

	/**
	 * Period types of the column. They stay unknown until the caller gives them or a bin option or
	 * calculation fills them in.
	 */
	private IntervalType _innerIntervalType = IntervalType.unknown;
	private IntervalType _outerIntervalType = IntervalType.unknown;

	/**
	 * Calculated columns this column needs on the server, in the order they were added; for a
	 * calculation, the unbinned column comes before the binned one that reads it.
	 */
	private List<CalculatedColumn> _calculateColumnList = new ArrayList<CalculatedColumn>();
	private Map<String, String> _propertyMap = new HashMap<String, String>();
	private String _drillValue = null;
	private Hierarchy _hierarchy = null;

	/**
	 * Stays null on the numeric branch of the main constructor and for factory-built instances, so
	 * getBinOption returns null for them.
	 */
	private BinWithColumnAndFormat _binWithColumnAndFormat = null;

	public CategoryColumn()
	{
	}

	/**
	 * Copy constructor. Scalar fields, the hierarchy, the calculation operation and the bin object
	 * are shared with rhs. Column usage, the property map and every list and set get new
	 * containers, and calculated and associated columns are copied one by one. A null rhs leaves
	 * all defaults in place.
	 */
	public CategoryColumn(CategoryColumn rhs)
	{
		if (rhs != null)
		{
			_hierarchy = rhs._hierarchy;
			_name = rhs._name;
			_label = rhs._label;
			_drillValue = rhs._drillValue;
			_binWithColumnAndFormat = rhs._binWithColumnAndFormat;
			_isCalculation = rhs._isCalculation;
			_calculationOperation = rhs._calculationOperation;
			_formattedColumnLength = rhs._formattedColumnLength;
			_highCardinalityTempTableColumnName = rhs._highCardinalityTempTableColumnName;
			_requiresPutBecauseFormatIsSmallerThanLength = rhs._requiresPutBecauseFormatIsSmallerThanLength;
			_externalColumnName = rhs._externalColumnName;
			_externalColumnDataType = rhs._externalColumnDataType;
			_dataTypeGoingToClient = rhs._dataTypeGoingToClient;
			_format = rhs._format;
			_innerIntervalType = rhs._innerIntervalType;
			_outerIntervalType = rhs._outerIntervalType;
			_formatToApplyOnServer = rhs._formatToApplyOnServer;
			_formatToApplyOnClient = rhs._formatToApplyOnClient;
			_columnUsage = new ColumnUsage(rhs._columnUsage);
			_binnedIntoDynamicRange = rhs._binnedIntoDynamicRange;
			_desiredCardinality = rhs._desiredCardinality;
			_binnedWithBottomOfRange = rhs._binnedWithBottomOfRange;
			_binnedLocation = rhs._binnedLocation;
			_bottomOfRange = rhs._bottomOfRange;
			_dynamicRangeBinWidth = rhs._dynamicRangeBinWidth;
			_unbinnedColumnName = rhs._unbinnedColumnName;
			_binnedColumnName = rhs._binnedColumnName;
			_userDefinedFormat = rhs._userDefinedFormat;
			_isBinnedColumnCalculated = rhs._isBinnedColumnCalculated;
			_isUnbinnedColumnCalculated = rhs._isUnbinnedColumnCalculated;
			_isLinkedColumn = rhs._isLinkedColumn;
			_includeAssociatedColumns = rhs._includeAssociatedColumns;
			// The cast holds because _propertyMap is only ever assigned a HashMap, either at its
			// declaration or from this clone.
			_propertyMap = (Map<String, String>) ((HashMap<String, String>) rhs._propertyMap).clone();
			_dynamicRangeBin = rhs._dynamicRangeBin;
			_dynamicCalenderBin = rhs._dynamicCalenderBin;
			_timeframe = rhs._timeframe;

			_calculateColumnList = new ArrayList<CalculatedColumn>();
			for (CalculatedColumn calcCol : rhs._calculateColumnList)
			{
				_calculateColumnList.add(new CalculatedColumn(calcCol));
			}
			_linkedColumnIdentifierList = new ArrayList<String>();
			for (String col : rhs._linkedColumnIdentifierList)
			{
				_linkedColumnIdentifierList.add(col);
			}
			_associatedColumnList = new ArrayList<AssociatedColumn>();
			for (AssociatedColumn associatedColumn : rhs._associatedColumnList)
			{
				_associatedColumnList.add(new AssociatedColumn(associatedColumn));
			}

			_externalColumnReferencesThisRefersToSet = new HashSet<String>();
			_externalColumnReferencesThisRefersToSet.addAll(rhs._externalColumnReferencesThisRefersToSet);
		}
	}

	public void setHierarchy(Hierarchy hierarchy)
	{
		_hierarchy = hierarchy;
	}

	public Hierarchy getHierarchy()
	{
		return _hierarchy;
	}

	/**
	 * @param externalColumnName  either proper unbinned column (if not calculated) or user defined name of calculation
	 */
	public CategoryColumn(
			String name, String label, String externalColumnName, String externalColumnDataType, String format,
			boolean isFormatForDataItemExplicitlyModeledInDocument, String binOption,
			UniqueIdentifierProvider uniqueIdentifierProvider, String timeframe,
			String innerInterval, String outerInterval, DataErrorHandlerInterface dataErrorHandler,
			Number columnLength, boolean includeAssociatedColumns)
	{
		// Chains to the no-argument constructor so field defaults exist before they are
		// overwritten. The steps run in a fixed order: the length from the format width, a default
		// format when none is given, the intervals, then one of three binning branches, and last
		// the format cleanup and setFormat, which read _dataTypeGoingToClient as that branch left
		// it.
		this();

		_name = name;
		_label = label;
		_externalColumnDataType = externalColumnDataType;
		_dataTypeGoingToClient = externalColumnDataType;
		_externalColumnName = externalColumnName;
		if (externalColumnName != null)
		{
			_externalColumnReferencesThisRefersToSet.add(externalColumnName);
		}
		_unbinnedColumnName = externalColumnName;
		_binnedColumnName = externalColumnName;
		_userDefinedFormat =  FormatUtil.isUserDefinedFormat(format);
		int formatWidth = FormatUtil.getWidthOfFormat(format);
		_formattedColumnLength = columnLength;
		// Only a non user-defined, explicitly modeled format on a character column with an Integer
		// length can shrink the length. A user-defined format replaces the length with its own
		// width, or with undefined when it reports none.
		if (!_userDefinedFormat && isFormatForDataItemExplicitlyModeledInDocument)
		{
			if (columnLength instanceof Integer && formatWidth > 0 && EqualsUtil.areEquals(_dataTypeGoingToClient, "character"))
			{
				// Example: a character column of length 40 whose format FormatUtil reports as 20
				// wide sets the put flag and a length of 20; a format 40 or wider keeps 40.
				if (formatWidth < (Integer) columnLength)
				{
					_requiresPutBecauseFormatIsSmallerThanLength = true;
					_formattedColumnLength = formatWidth;
				}
			}
		}
		else if (_userDefinedFormat)
		{
			if (formatWidth > 0)
			{
				_formattedColumnLength = formatWidth;
			}
			else
			{
				_formattedColumnLength = NumberUndefined.UNDEFINED_NUMBER;
			}
		}

		// A missing format is replaced from FormatUtil.getDefaultFormat using the column's data
		// type, before the branches below use it.
		if (format == null)
		{
			format = FormatUtil.getDefaultFormat(externalColumnDataType, "$CHAR.");
		}
		// Intervals given here are kept; the numeric branch below only fills the ones left unknown
		// from its bin option.
		_innerIntervalType = IntervalType.discernIntervalTypeDefaultUnknown(innerInterval);
		_outerIntervalType = IntervalType.discernIntervalTypeDefaultUnknown(outerInterval);
		// User-defined formats are put on the server into character values, so the client data
		// type becomes character. Numeric columns get a binning calculated column, and other
		// columns pass through unbinned with their format.
		if (_userDefinedFormat)
		{
			_formatToApplyOnServer = FormatUtil.addTrailingDotIfMissing(format);
			_dataTypeGoingToClient = "character";
			// The bin object gets the format as given, while the server format above has a
			// trailing dot added if it was missing.
			_binWithColumnAndFormat = new BinWithColumnAndFormat(BinOptions.CHARACTER_PUT, externalColumnName, format);
		}
		else if (BidataConstants.isUnderlyingNumericValue(externalColumnDataType))
		{
			// This branch leaves _dataTypeGoingToClient as the source type, so setFormat below
			// passes the format to the client for numeric types.
			setupCalculatedExpressionForBinningToFormat(format, externalColumnDataType, externalColumnName, binOption, uniqueIdentifierProvider, dataErrorHandler);
		}
		else
		{
			_formatToApplyOnServer = FormatUtil.addTrailingDotIfMissing(format);
			_binWithColumnAndFormat = new BinWithColumnAndFormat(BinOptions.CHARACTER_NO_BIN, externalColumnName, format);
		}
		// Runs after the branches because a user-defined format has switched
		// _dataTypeGoingToClient to character, which decides both this cleanup and the client
		// format in setFormat.
		format = cleanFormatForDataType(format, _dataTypeGoingToClient);
		setFormat(format, _userDefinedFormat);
		_includeAssociatedColumns = includeAssociatedColumns;
	}

	public String getExternalColumnDataType()
	{
		return _externalColumnDataType;
	}

	public boolean isCalculation()
	{
		return _isCalculation;
	}

	public CalculationOperation getCalculationOperation()
	{
		return _calculationOperation;
	}

	/**
	 * Stores the format and derives the client format from it. Call it after
	 * _dataTypeGoingToClient is final, since the numeric check reads that field only at this
	 * moment.
	 */
	public void setFormat(String format, boolean userDefinedFormat)
	{
		_format = format;
		if (userDefinedFormat)
		{
			// if it is a put(), it may be some character string and can not be applied on the client
			_formatToApplyOnClient = null;
		}
		else if (BidataConstants.isUnderlyingNumericValue(_dataTypeGoingToClient))
		{
			// if a numeric return the format for the client to use
			_formatToApplyOnClient = _format;
		}
	}

	public boolean isUserDefinedFormat()
	{
		return _userDefinedFormat;
	}

	@Override
	public String getFormat()
	{
		return _format;
	}

	@Override
	public boolean applyPutInWhereClause()
	{
		boolean result = false;

		// a put is needed in the where clause when the server format requires one, or when the
		// format is narrower than the underlying length of the character data
		if (_formatToApplyOnServer != null)
		{
			result = FormatUtil.serverFormatRequiresPut(_formatToApplyOnServer);
		}
		// The narrow-format flag overrides the server format's answer, so a character column whose
		// format was shortened below its length is put in the where clause whatever the server
		// format says.
		if (_requiresPutBecauseFormatIsSmallerThanLength)
		{
  			result = true;
		}
		return result;
	}

	/**
	 * The opposite of isNumericOrTimeBased, judged on the same client data type: exactly the
	 * values that are not numeric for the client are formatted on the server.
	 */
	public boolean isFormattedOnServer()
	{
		return !ComparisonUtil.isTypeNumeric(_dataTypeGoingToClient);
	}

	public boolean isNumericOrTimeBased()
	{
		return ComparisonUtil.isTypeNumeric(_dataTypeGoingToClient);
	}

	/**
	 * Maps a bin number back to a value of the original column. With bottom 0 and width 10, bin 5
	 * gives 50 at bottom, 60 at top and 55 at middle. Without a bottom of range, the middle of bin
	 * 5 is 5.5 widths counted from zero. When the column was not binned into a range, the input
	 * comes back unchanged.
	 */
	public double convertBinnedIntegerBackIntoRange(double binnedInteger)
	{
		double result = binnedInteger;
		if (_binnedIntoDynamicRange)
		{
			if (_binnedWithBottomOfRange)
			{
				switch (_binnedLocation)
				{
					case bottom:
						result = (binnedInteger + 0.0) * getBinWidthOnDynamicBin() + _bottomOfRange;
						break;
					case top:
						result = (binnedInteger + 1.0) * getBinWidthOnDynamicBin() + _bottomOfRange;
						break;
					case middle:
					default:
						result = (binnedInteger + 0.5) * getBinWidthOnDynamicBin() + _bottomOfRange;
						break;
				}
			}
			else
			{
				result = (binnedInteger + 0.5) * getBinWidthOnDynamicBin();
			}
		}
		return result;
	}

	/**
	 * Returns the stored width only for columns binned into a range, and 0.0 otherwise.
	 */
	public double getBinWidthOnDynamicBin()
	{
		double result = 0.0;
		if (_binnedIntoDynamicRange)
		{
			result = _dynamicRangeBinWidth;
		}
		return result;
	}

	public int getDesiredCardinality()
	{
		return _desiredCardinality;
	}

	/**
	 * Builds an unfinished instance for binned columns, with no calculated column and no bin
	 * object yet, a BEST32. server format and unknown intervals. Non-numeric data types, dates
	 * included, become double before cleanFormatForDataType, so a missing format for them becomes
	 * BEST.
	 */
	private static CategoryColumn getGenericInstanceForLaterFinalization(
			String dataItemIdentifier, String externalColumnName, String axis, String label,
			String format, String dataType, int desiredCardinality, String periodGroup)
	{
		CategoryColumn categoryColumn = new CategoryColumn();
		categoryColumn._name = dataItemIdentifier;
		categoryColumn._label = label;
		if (!BidataConstants.isUnderlyingNumericValue(dataType))
		{
			// dates (and anything not numeric - i.e. bad values such as ___) are all treated as double
			dataType = "double";
		}
		categoryColumn._externalColumnName = externalColumnName;
		categoryColumn._externalColumnReferencesThisRefersToSet.add(externalColumnName);
		categoryColumn._dataTypeGoingToClient = dataType;
		categoryColumn._desiredCardinality = desiredCardinality;
		categoryColumn._unbinnedColumnName = externalColumnName;
		categoryColumn._binnedColumnName = externalColumnName;
		categoryColumn._formatToApplyOnServer = "BEST32.";
		categoryColumn._innerIntervalType = IntervalType.unknown;
		categoryColumn._outerIntervalType = IntervalType.unknown;

		categoryColumn._timeframe = periodGroup;

		format = cleanFormatForDataType(format, dataType);
		// Passed false as the user-defined flag, so the client format equals the cleaned format
		// whenever the data type is numeric.
		categoryColumn.setFormat(format, false);

		return categoryColumn;
	}

	public static CategoryColumn getInstanceForBinnedIntoDynamicRange(
			String dataItemIdentifier, String externalColumnName, String axis, String label,
			String format, String dataType, int desiredCardinality, String periodGroup)
	{
		CategoryColumn categoryColumn = getGenericInstanceForLaterFinalization(
				dataItemIdentifier, externalColumnName, axis, label, format, dataType, desiredCardinality, periodGroup);
		// The instance has no calculated column until initializeForDynamicRange adds one.
		categoryColumn._dynamicRangeBin = true;

		return categoryColumn;
	}

	// fixed width ranges don't need a desired cardinality
	public static CategoryColumn getInstanceForBinnedIntoFixedWidthRange(
			String dataItemIdentifier, String externalColumnName, String axis, String label,
			String format, String dataType, String periodGroup)
	{
		// With a cardinality of 0, initializeForDynamicRange would add nothing. The calculated
		// column comes from setupCalculatedExpressionForFixedWidthBin and the width and location
		// from initializeForFixedBinWidths.
		CategoryColumn categoryColumn = getGenericInstanceForLaterFinalization(
				dataItemIdentifier, externalColumnName, axis, label, format, dataType, 0, periodGroup);
		categoryColumn._dynamicRangeBin = true;

		return categoryColumn;
	}

	/**
	 * Marks a calendar bin; initializeForCalendarBin later adds its calculated column from a
	 * format.
	 */
	public static CategoryColumn getInstanceForBinnedIntoDynamicCalendar(
			String dataItemIdentifier, String externalColumnName, String axis, String label,
			String format, String dataType, int desiredCardinality, String periodGroup)
	{
		CategoryColumn categoryColumn = getGenericInstanceForLaterFinalization(
				dataItemIdentifier, externalColumnName, axis, label, format, dataType, desiredCardinality, periodGroup);
		categoryColumn._dynamicCalenderBin = true;

		return categoryColumn;
	}

	public boolean isDynamicRangeBin()
	{
		return _dynamicRangeBin;
	}

	public boolean isCalendarBin()
	{
		return _dynamicCalenderBin;
	}

	/**
	 * Bins the external column by format alone. The data type and bin option string are passed as
	 * null, so the time-series and 'none' choices are skipped and BinOptions.getBinOption picks
	 * the bin from the format. Factory instances start with unknown intervals, so the bin option
	 * supplies both.
	 */
	public void initializeForCalendarBin(String format,
			UniqueIdentifierProvider uniqueIdentifierProvider, DataErrorHandlerInterface dataErrorHandler)
	{
		String dataType = null;
		setupCalculatedExpressionForBinningToFormat(format, dataType, _externalColumnName, null, uniqueIdentifierProvider, dataErrorHandler);
	}

	/**
	 * Adds the dynamic bin column, then records the bottom and the width. Example: bottom 0, top
	 * 100 and cardinality 10 give a width of 100 / 10 = 10. With cardinality 0 nothing is added
	 * and the width is left as it was.
	 */
	public void initializeForDynamicRange(double bottomOfRange, double topOfRange,
			UniqueIdentifierProvider uniqueIdentifierProvider)
	{
		setupCalculatedExpressionForDynamicBin(_externalColumnName, _desiredCardinality, bottomOfRange, topOfRange, uniqueIdentifierProvider);
		_bottomOfRange = bottomOfRange;
		if (_desiredCardinality > 0)
		{
			_dynamicRangeBinWidth = getRangeForBinning(_bottomOfRange, topOfRange)/_desiredCardinality;
		}
	}

	/**
	 * Only records the state used to convert bin numbers back; it adds no calculated column, which
	 * setupCalculatedExpressionForFixedWidthBin builds.
	 */
	public void initializeForFixedBinWidths(double bottomOfRange, double binWidth, BinLocation binLocation)
	{
		_binnedWithBottomOfRange = true;
		_binnedLocation = binLocation;
		_binnedIntoDynamicRange = true;
		_dynamicRangeBin = true;
		_bottomOfRange = bottomOfRange;
		_dynamicRangeBinWidth = binWidth;
	}

	/**
	 * Builds a column whose values come from a calculation. The stored operation is a copy, while
	 * the setup below reads the caller's object. An unrecognized data type is guessed from the
	 * format: a temporal format gives datetime, time or date in that order of checks, and anything
	 * else gives double.
	 */
	public static CategoryColumn getInstanceForCalculation(
			CalculationSupportInfo calculationSupportInfo, String name, String axis, String label,
			String format, String dataType, CalculationOperation calculation, String timeframe,
			String innerInterval, String outerInterval, boolean includeAssociatedColumn)
	{
		CategoryColumn categoryColumn = new CategoryColumn();
		categoryColumn._name = name;
		categoryColumn._label = label;
		categoryColumn._isCalculation = true;
		categoryColumn._calculationOperation = calculation.getCopy();
		categoryColumn._innerIntervalType = IntervalType.discernIntervalTypeDefaultUnknown(innerInterval);
		categoryColumn._outerIntervalType = IntervalType.discernIntervalTypeDefaultUnknown(outerInterval);
		if (!BidataConstants.isRecognizedDataType(dataType))
		{
			// we don't understand this data type, make our best guess at a data type based on our format
			if (DateFormat.isTemporalFormat(format))
			{
				if (DateFormat.isDateTimeFormat(format))
				{
					dataType = "datetime";
				}
				else if (DateFormat.isTimeFormat(format))
				{
					dataType = "time";
				}
				else
				{
					dataType = "date";
				}
			}
			else
			{
				dataType = "double";
			}
		}
		format = cleanFormatForDataType(format, dataType);
		categoryColumn._timeframe = timeframe;

		categoryColumn._externalColumnReferencesThisRefersToSet.addAll(
				NamedColumnUtil.getExternalColumnReferencedThisCalculationIncludesImplicitly(
						calculation, calculationSupportInfo.getNamedColumnList()));
		// Set before setupCalculatedExpressionForCalculation and setFormat because setFormat reads
		// it.
		categoryColumn._dataTypeGoingToClient = cleanDataTypeForClient(dataType);
		// Uses the raw dataType, not the client form, to pick the bin and the server format.
		categoryColumn.setupCalculatedExpressionForCalculation(calculationSupportInfo, format, dataType, label, calculation);
		categoryColumn.setFormat(format, false);

		// Overrides the undefined default with the calculation's own length, whatever width the
		// format has.
		categoryColumn._formattedColumnLength = calculation.getConstrainedResultantLength();
		categoryColumn._includeAssociatedColumns = includeAssociatedColumn;

		return categoryColumn;
	}

	/**
	 * Null becomes double and 'string' becomes character; any other value, recognized or not, is
	 * returned unchanged.
	 */
	public static String cleanDataTypeForClient(String dataType)
	{
		String result = dataType;

		if (dataType == null)
		{
			result = "double";
		}
		if (EqualsUtil.areEquals(dataType, "string"))
		{
			// 'string' is sent to the client as 'character'
			result = "character";
		}

		return result;
	}

	/**
	 * Keeps the length for character and string types and returns 32 for every other type, null
	 * included.
	 */
	public static Number cleanColumnLengthForDataType(Number columnLength, String dataType)
	{
		Number result = columnLength;
		if (EqualsUtil.areEquals(dataType, "character"))
		{
			result = columnLength;
		}
		else if (EqualsUtil.areEquals(dataType, "string"))
		{
			result = columnLength;
		}
		else
		{
			result = 32;
		}

		return result;
	}

	/**
	 * Fills in a default only when format is null, chosen by the exact type name, and an unlisted
	 * type keeps null. A non-null format is returned as given.
	 */
	public static String cleanFormatForDataType(String format, String dataType)
	{
		String result = format;
		if (format == null)
		{
			if (EqualsUtil.areEquals(dataType, "string"))
			{
				result = "$.";
			}
			if (EqualsUtil.areEquals(dataType, "character"))
			{
				result = "$.";
			}
			if (EqualsUtil.areEquals(dataType, "double"))
			{
				result = "BEST.";
			}
			if (EqualsUtil.areEquals(dataType, "date"))
			{
				result = DateFormat.DEFAULT_DATE.toString();
			}
			if (EqualsUtil.areEquals(dataType, "datetime"))
			{
				result = DateFormat.DEFAULT_DATE_TIME.toString();
			}
			if (EqualsUtil.areEquals(dataType, "time"))
			{
				result = DateFormat.DEFAULT_TIME.toString();
			}
		}
		return result;
	}

	// returns array [finalFormat, binnedExpression]
	private String[] getFormatAndBinnedExpressionToApplyOnServer(String binnedExpression, String externalColumnName, String formatToApplyOnServer, String format)
	{
		// Only flex numeric formats change the results. For any other format, the given server
		// format and binned expression come back untouched; for flex formats, the passed
		// expression is discarded. Precision 2, for example, gives F32.2 and round(col,0.01),
		// while a percent format adds two places, so precision 1 gives F32.3 and round(col,0.001).
		int precision = FormatUtil.getPrecisionOfFormat(format);
		if (FormatUtil.isFlexNumericFormat(format))
		{
			if (FormatUtil.isPercent(format))
			{
				// percentages need two more digits of precision
				precision += 2;
				formatToApplyOnServer = "F32." + precision;
				binnedExpression = "round(" + externalColumnName + "," + Math.pow(10, -1 * precision) + ")";
			}
			else if (FormatUtil.isBEST(format))
			{
				// short BEST formats are binned through an INPUT(PUT(...)) round trip, wider ones are applied as is
				int formatWidth = FormatUtil.getWidthOfFormat(format);
				// Example: BEST8. becomes BESTDOTX8. inside INPUT(PUT(col,BESTDOTX8.),F32.), so
				// each value is read back from its printed form.
				if (formatWidth > 0 && formatWidth < 12)
				{
					formatToApplyOnServer = format;
					String localeUnsensitiveFormat = format.toUpperCase().replaceAll("BEST", "BESTDOTX");
					StringBuilder exp = new StringBuilder();
					exp.append("INPUT")
						.append('(')
						.append("PUT")
						.append('(').append(externalColumnName).append(',')
						.append(FormatUtil.addTrailingDotIfMissing(localeUnsensitiveFormat))
						.append(')')
						.append(',')
						.append("F")
						.append("32")
						.append('.')
						.append(")");

					// This expression ends with a semicolon, unlike the round() expressions.
					exp.append(';');
					binnedExpression = exp.toString();
				}
				else if (formatWidth > 0)
				{
					formatToApplyOnServer = format;
					binnedExpression = externalColumnName;
				}
				else
				{
					// A BEST format with no width reported falls back to BEST12. on the server,
					// applied to the raw column.
					formatToApplyOnServer = "BEST12.";
					binnedExpression = externalColumnName;
				}
			}
			else
			{
				// other numeric formats are rounded to their precision
				formatToApplyOnServer = "F32." + precision;
				binnedExpression = "round(" + externalColumnName + ","  + Math.pow(10, -1 * precision) + ")";
			}
		}
		String[] returnValues =  { formatToApplyOnServer, binnedExpression };
		return returnValues;
	}

	/**
	 * Builds the calculated column that bins a column by its format, and records its name,
	 * intervals and server format. The binned column keeps its current name unless a provider is
	 * given, and the calculated column's text is the binned name, '=', then the expression.
	 */
	private void setupCalculatedExpressionForBinningToFormat(String format, String dataType, String externalColumnName, String stringBinOption, UniqueIdentifierProvider uniqueIdentifierProvider,
			DataErrorHandlerInterface dataErrorHandler)
	{
		BinOptions binOption = null;
		// A time-series auto bin is tried first. Only if it yields nothing is the bin chosen from
		// the format, and 'none' then replaces that choice with the continuous bin for the type.
		if (EqualsUtil.areEquals(stringBinOption, "timeSeriesAutoBin"))
		{
			binOption = BinOptions.getBinOptionForTimeSeriesAutoBin(dataType);
		}
		if (binOption == null)
		{
			binOption = BinOptions.getBinOption(format, dataType, dataErrorHandler);
			if (EqualsUtil.areEquals(stringBinOption, "none"))
			{
				binOption = BinOptions.getContinuousBinOption(dataType);
			}
		}
		// take the periods from the bin option unless they were already given
		if (_innerIntervalType == IntervalType.unknown || _innerIntervalType == null)
		{
			_innerIntervalType = binOption.getInnerPeriod();
		}
		if (_outerIntervalType == IntervalType.unknown || _outerIntervalType == null)
		{
			_outerIntervalType = binOption.getOuterPeriod();
		}
		StringBuilder stringBuilder = new StringBuilder();
		if (uniqueIdentifierProvider != null)
		{
			ServerColumnType serverColumnType = ServerColumnType.getType(dataType);
			_binnedColumnName = uniqueIdentifierProvider.generateBinnedColumnIdentifier(serverColumnType, externalColumnName, format, binOption);
		}
		_isBinnedColumnCalculated = true;
		String quotedExternalColumnName = CalculationExpressionHelper.quoteLasrColumnForUsage(externalColumnName);
		String binnedExpression = binExpression(quotedExternalColumnName, binOption);
		// Set before the helper call because the helper returns it unchanged for formats that are
		// not flex numeric.
		_formatToApplyOnServer = "BEST32.";
		String[] formatAndExpression = getFormatAndBinnedExpressionToApplyOnServer(binnedExpression, quotedExternalColumnName, _formatToApplyOnServer, format);
		stringBuilder.append(_binnedColumnName);
		stringBuilder.append("=");
		stringBuilder.append(formatAndExpression[1]);
		List <String> externalReferencedCalculatedColumns = new ArrayList<String>();
		// A source column that is itself synthesized or derived is listed among the referenced
		// calculated columns passed to CalculatedColumn.
		if (UniqueIdentifierProvider.wasSynthesizedName(externalColumnName, new QueryLimits()) ||
				UniqueIdentifierProvider.wasDeriveIdName(externalColumnName))
		{
			externalReferencedCalculatedColumns.add(externalColumnName);
		}
		CalculatedColumn calculatedColumn = new CalculatedColumn(
				_binnedColumnName, binOption.getCalculatedColumnExpression(), stringBuilder.toString(), externalReferencedCalculatedColumns, new ArrayList<String>(), false,
				binOption.getCalculatedColumnExpression());
		_formatToApplyOnServer = formatAndExpression[0]; // update this based on the Put related formats as well
		_calculateColumnList.add(calculatedColumn);
		// The unbinned name points back at the stored external name, so raw values are read from
		// the source column.
		_unbinnedColumnName = _externalColumnName;
	}

	/**
	 * Guards the divisions in the bin expressions: a zero or negative range, such as bottom 5 and
	 * top 5, gives 1.0 instead of 0 or a negative divisor.
	 */
	public double getRangeForBinning(double bottomOfRange, double topOfRange)
	{
		double result = 1.0;
		double range = topOfRange - bottomOfRange;
		if (range > 0.0)
		{
			result = range;
		}
		return result;
	}

	/**
	 * Bins into equal widths counted from the bottom with floor((x - bottom)/width). With bottom 0
	 * and width 10, x = 37 gives bin 3, which convertBinnedIntegerBackIntoRange maps to 35 at the
	 * middle. It records no width or location; initializeForFixedBinWidths sets those.
	 */
	public void setupCalculatedExpressionForFixedWidthBin(
			String externalColumnName, double bottomOfRange, double binWidth,
			UniqueIdentifierProvider uniqueIdentifierProvider)
	{
		_binnedWithBottomOfRange = true;
		_binnedIntoDynamicRange = true;
		StringBuilder stringBuilder = new StringBuilder();
		if (uniqueIdentifierProvider != null)
		{
			_binnedColumnName = uniqueIdentifierProvider.generateBinnedColumnIdentifier(ServerColumnType.lasrDouble, externalColumnName, "BEST32.", BinOptions.NUMERIC_FIXED_WIDTH);
		}
		_isBinnedColumnCalculated = true;
		stringBuilder.append(_binnedColumnName);
		stringBuilder.append('=');
		stringBuilder.append("floor((");

		// The column name is escaped before it goes into the expression text.
		String columnName = StringUtil.escapeColumnName(externalColumnName);
		stringBuilder.append(columnName);
		stringBuilder.append(" - ");
		stringBuilder.append(bottomOfRange);
		stringBuilder.append(")/");
		stringBuilder.append(binWidth);
		stringBuilder.append(")");

		List <String> externalReferencedCalculatedColumns = new ArrayList<String>();
		if (UniqueIdentifierProvider.wasSynthesizedName(externalColumnName, new QueryLimits()))
		{
			externalReferencedCalculatedColumns.add(externalColumnName);
		}
		CalculatedColumn calculatedColumn = new CalculatedColumn(
				_binnedColumnName, stringBuilder.toString(), stringBuilder.toString(), externalReferencedCalculatedColumns, new ArrayList<String>(), false,
				stringBuilder.toString());
		_calculateColumnList.add(calculatedColumn);
		_unbinnedColumnName = externalColumnName;
		_formatToApplyOnServer = "BEST32."; // the bin numbers are small integers
	}

	/**
	 * Splits [bottom, top] into desiredCardinality equal bins. The second floor term is 0 inside
	 * the range and 1 at its top, so the top value falls into the last bin instead of one of its
	 * own. With bottom 0, top 100 and cardinality 10, x = 50 gives 5 - 0 = 5 and x = 100 gives 10
	 * - 1 = 9. Nothing happens when the cardinality is 0 or less.
	 */
	public void setupCalculatedExpressionForDynamicBin(
			String externalColumnName, int desiredCardinality, double bottomOfRange, double topOfRange,
			UniqueIdentifierProvider uniqueIdentifierProvider)
	{
		if (desiredCardinality > 0)
		{
			_binnedWithBottomOfRange = true;
			_binnedIntoDynamicRange = true;
			double range = getRangeForBinning(bottomOfRange, topOfRange);
			StringBuilder stringBuilder = new StringBuilder();
			if (uniqueIdentifierProvider != null)
			{
				_binnedColumnName = uniqueIdentifierProvider.generateBinnedColumnIdentifier(ServerColumnType.lasrDouble, externalColumnName, "BEST32.", BinOptions.NUMERIC_BIN_DYNAMIC);
			}
			_isBinnedColumnCalculated = true;
			stringBuilder.append(_binnedColumnName);
			stringBuilder.append('=');
			stringBuilder.append("floor((");

			String columnName = StringUtil.escapeColumnName(externalColumnName);
			stringBuilder.append(columnName);
			stringBuilder.append(" - ");
			stringBuilder.append(bottomOfRange);
			stringBuilder.append(")/");
			stringBuilder.append(range);
			stringBuilder.append("*");
			stringBuilder.append((double) _desiredCardinality);
			stringBuilder.append(")");

			stringBuilder.append(" - ");
			stringBuilder.append("floor((");
			stringBuilder.append(columnName);
			stringBuilder.append(" - ");
			stringBuilder.append(bottomOfRange);
			stringBuilder.append(")/");
			stringBuilder.append(range);
			stringBuilder.append(")");

			List <String> externalReferencedCalculatedColumns = new ArrayList<String>();
			if (UniqueIdentifierProvider.wasSynthesizedName(externalColumnName, new QueryLimits()))
			{
				externalReferencedCalculatedColumns.add(externalColumnName);
			}
			CalculatedColumn calculatedColumn = new CalculatedColumn(
					_binnedColumnName, stringBuilder.toString(), stringBuilder.toString(), externalReferencedCalculatedColumns, new ArrayList<String>(), false,
					stringBuilder.toString());
			_calculateColumnList.add(calculatedColumn);
			_unbinnedColumnName = externalColumnName;
			_formatToApplyOnServer = "BEST32.";
		}
	}

	/**
	 * Bins from zero instead of the bottom, with floor(x/range*cardinality); range 100 and
	 * cardinality 10 put x = 37 in bin 3. It clears _binnedWithBottomOfRange so conversions back
	 * use the zero-based formula, and the bottom only enters through the range.
	 */
	public void setupCalculatedExpressionForDynamicBinWithFixedZero(
			String externalColumnName, int desiredCardinality, double bottomOfRange, double topOfRange,
			UniqueIdentifierProvider uniqueIdentifierProvider)
	{
		if (desiredCardinality > 0)
		{
			_binnedWithBottomOfRange = false;
			_binnedIntoDynamicRange = true;
			double range = getRangeForBinning(bottomOfRange, topOfRange);
			StringBuilder stringBuilder = new StringBuilder();
			if (uniqueIdentifierProvider != null)
			{
				_binnedColumnName = uniqueIdentifierProvider.generateBinnedColumnIdentifier(ServerColumnType.lasrDouble, externalColumnName, "BEST32.", BinOptions.NUMERIC_BIN_DYNAMIC);
			}
			_isBinnedColumnCalculated = true;
			_unbinnedColumnName = externalColumnName;
			stringBuilder.append(_binnedColumnName);
			stringBuilder.append('=');
			stringBuilder.append("floor(");
			String columnName = StringUtil.escapeColumnName(externalColumnName);
			stringBuilder.append(columnName);
			stringBuilder.append("/");
			stringBuilder.append(range);
			stringBuilder.append("*");
			stringBuilder.append((double) desiredCardinality);
			stringBuilder.append(")");

			List <String> externalReferencedCalculatedColumns = new ArrayList<String>();
			if (UniqueIdentifierProvider.wasSynthesizedName(externalColumnName, new QueryLimits()))
			{
				externalReferencedCalculatedColumns.add(externalColumnName);
			}
			CalculatedColumn calculatedColumn = new CalculatedColumn(
					_binnedColumnName, stringBuilder.toString(), stringBuilder.toString(), externalReferencedCalculatedColumns, new ArrayList<String>(), false,
					stringBuilder.toString());
			_calculateColumnList.add(calculatedColumn);
			_formatToApplyOnServer = "BEST32.";
		}
	}


	/**
	 * Adds the calculated column that computes the calculation and, when the format's bin
	 * transforms values, a second calculated column that bins it. Both name flags are set to
	 * calculated up front, whichever path is taken.
	 */
	private void setupCalculatedExpressionForCalculation(
			CalculationSupportInfo calculationSupportInfo, String format, String dataType, String label, CalculationOperation calculation)
	{
		ServerColumnType serverColumnType = ServerColumnType.getType(calculation, calculationSupportInfo);
		_isBinnedColumnCalculated = true;
		_isUnbinnedColumnCalculated = true;

		UniqueIdentifierProvider uniqueIdentifierProvider = calculationSupportInfo.getUniqueIdentifierProvider();

		// For a SAS code calculation, operand 1's text, unencoded, becomes the unbinned name;
		// otherwise a new identifier is generated from the label.
		if (calculation.usesOperator(CalculationOperators.sasCode))
		{
			OperandInterface operand = calculation.getOperand(1);
			String sasCodeXref = operand.getExpressionAsString();
			_unbinnedColumnName = StringUtil.unencodeSingleQuoteString(sasCodeXref);
		}
		else
		{
			_unbinnedColumnName = uniqueIdentifierProvider.generateCalculationColumnIdentifier(serverColumnType, label);
		}
		List <String> calculatedColumnList = new ArrayList<String>();
		List <String> internalCalculatedColumnList = new ArrayList<String>();
		// constructCalculationClause fills the two lists with the columns the clause uses, and
		// they go into the unbinned calculated column.
		String calculatedColumnExpression = calculation.constructCalculationClause(calculationSupportInfo, _unbinnedColumnName, calculatedColumnList, internalCalculatedColumnList);
		CalculatedColumn unBinnedCalculatedColumn = CalculatedColumn.buildCalulatedColumn(calculation, _unbinnedColumnName, calculatedColumnExpression, calculatedColumnList, internalCalculatedColumnList);
		_calculateColumnList.add(unBinnedCalculatedColumn);

		// Intervals from the caller are kept; only unknown or null ones come from the calculation.
		if (_innerIntervalType == IntervalType.unknown || _innerIntervalType == null)
		{
			_innerIntervalType = calculation.getInnerIntervalOnCalculation(calculationSupportInfo.getNamedColumnList());
		}
		if ( _outerIntervalType == IntervalType.unknown || _outerIntervalType == null)
		{
			_outerIntervalType = calculation.getOuterIntervalOnCalculation(calculationSupportInfo.getNamedColumnList());
		}


		// bin the calculation according to its format; if the bin transforms something,
		// a second calculated column holds the binned form
		boolean sourceIsCalculation = true;
		BinWithColumnAndFormat binWithColumnAndFormat = BinWithColumnAndFormat.getBinOption(_unbinnedColumnName, format, sourceIsCalculation, dataType, calculationSupportInfo.getQueryLimits(), calculationSupportInfo.getDataErrorHandler());
		_binWithColumnAndFormat = binWithColumnAndFormat;
		boolean actuallyTransforms = binWithColumnAndFormat.getBinOption().actuallyTransformsSomething();
		if (actuallyTransforms)
		{
			CalculationOperation calculationRepresentingBin = binWithColumnAndFormat.getBinOption().getCalculationRepresentingBin(_unbinnedColumnName, format, calculationSupportInfo.getDataErrorHandler());
			// The binned column reads only the unbinned calculated column, so its reference list
			// holds that single name.
			calculatedColumnList = new ArrayList<String>();
			internalCalculatedColumnList = new ArrayList<String>();
			calculatedColumnList.add(_unbinnedColumnName);
			StringBuilder stringBuilder = new StringBuilder();
			String binnedExpression = binWithColumnAndFormat.getBinOption().binExpression(StringUtil.escapeSasLiteral(_unbinnedColumnName), format, binWithColumnAndFormat.getBinOption());
			// A SAS code calculation reuses its own name with a b_ prefix, passed through
			// getActualName; other calculations get a generated binned identifier.
			if (calculation.usesOperator(CalculationOperators.sasCode))
			{
				OperandInterface operand = calculation.getOperand(1);
				String sasCodeXref = operand.getExpressionAsString();
				_binnedColumnName = StringUtil.unencodeSingleQuoteString(sasCodeXref);
				_binnedColumnName = uniqueIdentifierProvider.getActualName("b_" + _binnedColumnName, false);
			}
			else
			{
				_binnedColumnName = uniqueIdentifierProvider.generateBinnedColumnIdentifier(serverColumnType, label, format, binWithColumnAndFormat.getBinOption());
			}
			stringBuilder.append(StringUtil.escapeSasLiteral(_binnedColumnName));
			stringBuilder.append("=");
			stringBuilder.append(binnedExpression);

			CalculatedColumn binnedCalculatedColumn = CalculatedColumn.buildCalulatedColumn(
					calculation, _binnedColumnName, stringBuilder.toString(), calculatedColumnList, internalCalculatedColumnList);
			binnedCalculatedColumn.setOriginalExpression(calculationRepresentingBin.getOriginalExpression());
			_calculateColumnList.add(binnedCalculatedColumn);

			IntervalType binInnerPeriod = binWithColumnAndFormat.getBinOption().getInnerPeriod();
			IntervalType binOuterPeriod = binWithColumnAndFormat.getBinOption().getOuterPeriod();
			// Here bin periods that are known override intervals already set, unlike the fill-in
			// rule above.
			if (binInnerPeriod != IntervalType.unknown)
			{
				_innerIntervalType = binInnerPeriod;
			}
			if (binOuterPeriod != IntervalType.unknown)
			{
				_outerIntervalType = binOuterPeriod;
			}
			_formatToApplyOnServer = binWithColumnAndFormat.getBinOption().getFormatToApplyOnServer();
		}
		else
		{
			// Without a transform, no second column is added and the binned name is the unbinned
			// one. Character results get the format widened to the calculation's length, or $CHAR.
			// for a user-defined format, and numeric results get BEST.
			if (EqualsUtil.areEquals(dataType, "string") || EqualsUtil.areEquals(dataType, "character"))
			{
				if (!FormatUtil.isUserDefinedFormat(format))
				{
					_formatToApplyOnServer = FormatUtil.addWidthIfUnspecified(format, calculation.getConstrainedResultantLength());
				}
				else
				{
					_formatToApplyOnServer = "$CHAR.";
				}
			}
			else
			{
				_formatToApplyOnServer = "BEST.";
			}
			_binnedColumnName = _unbinnedColumnName;
		}
	}



	/**
	 * Substitutes the column expression into the bin option's expression template through
	 * ExpressionHelper.
	 */
	private String binExpression(String expressionToWrapInBin, BinOptions binOption)
	{
		String expressionThatBins = binOption.getCalculatedColumnExpression();
		String totalExpression = ExpressionHelper.substituteSubExpressionIntoExpression(expressionToWrapInBin, expressionThatBins);
		return totalExpression;
	}

	@Override
	public String getDataType()
	{
		return _dataTypeGoingToClient;
	}

	/**
	 * Changing this later does not recompute the client format, since setFormat reads the value
	 * only when it is called.
	 */
	public void setDataTypeGoingToClient(String dataType)
	{
		this._dataTypeGoingToClient = dataType;
	}

	@Override
	public String getLabel()
	{
		return _label;
	}

	@Override
	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		this._name = name;
	}

	public void setLabel(String label)
	{
		this._label = label;
	}

	@Override
	public String getFormatToApplyByClient()
	{
		return _formatToApplyOnClient;
	}

	public void setFormatToApplyByClient(String format)
	{
		_formatToApplyOnClient = format;
	}

	@Override
	public String getFormatToApplyOnServer()
	{
		return _formatToApplyOnServer;
	}

	@Override
	public String toString()
	{
		// Prints name, label, external column name and usage, separated by colons inside
		// parentheses.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("(");
		stringBuilder.append(_name);
		stringBuilder.append(":");
		stringBuilder.append(_label);
		stringBuilder.append(":");
		stringBuilder.append(_externalColumnName);
		stringBuilder.append(":");
		stringBuilder.append(_columnUsage);
		stringBuilder.append(")");
		return stringBuilder.toString();
	}

	/**
	 * True once any setup method has added a calculated column; factory instances stay false until
	 * initialized.
	 */
	@Override
	public boolean hasCalculatedColumn()
	{
		return _calculateColumnList.size() > 0;
	}

	/**
	 * Returns the live list in insertion order, so callers see, and can change, this column's
	 * calculated columns.
	 */
	@Override
	public List<CalculatedColumn> getCalculatedColumnList()
	{
		return _calculateColumnList;
	}

	@Override
	public String getUnbinnedColumnName()
	{
		return _unbinnedColumnName;
	}

	@Override
	public String getBinnedColumnName()
	{
		return _binnedColumnName;
	}

	public void setBinnedColumnName(String binnedColumnName)
	{
		this._binnedColumnName = binnedColumnName;
	}

	@Override
	public boolean isUnbinnedColumnCalculated()
	{
		return _isUnbinnedColumnCalculated;
	}

	@Override
	public boolean isBinnedColumnCalculated()
	{
		return _isBinnedColumnCalculated;
	}

	/**
	 * Identifiers are stored as entered, duplicates included.
	 */
	public void addLinkedColumnIdentifier(String identifier)
	{
		_linkedColumnIdentifierList.add(identifier);
	}

	@Override
	public List<String> getLinkedColumnIdentifierList()
	{
		return _linkedColumnIdentifierList;
	}

	public void addAssociatedColumn(AssociatedColumn associatedColumn)
	{
		_associatedColumnList.add(associatedColumn);
	}

	/**
	 * get a list of associated columns that are externally associated with this category column
	 */
	@Override
	public List<AssociatedColumn> getAssociatedColumnList()
	{
		return _associatedColumnList;
	}

	@Override
	public boolean isIncludeAssociatedColumns()
	{
		return _includeAssociatedColumns;
	}

	public void setIsIncludeAssociatedColumns(boolean value)
	{
		_includeAssociatedColumns = value;
	}

	@Override
	public boolean isLinkedColumn()
	{
		return _isLinkedColumn;
	}

	public void setIsLinkedColumn(boolean value)
	{
		_isLinkedColumn = value;
	}

	public ColumnUsage getColumnUsage()
	{
		return _columnUsage;
	}

	/**
	 * Stores the caller's object rather than a copy, so the usage and its transfer flag are shared
	 * with the caller.
	 */
	public void setColumnUsage(ColumnUsage columnUsage)
	{
		_columnUsage = columnUsage;
	}

	public void addProperty(String name, String value)
	{
		_propertyMap.put(name, value);
	}

	public void addPropertyMap(Map<String, String> propertyMapToAdd)
	{
		_propertyMap.putAll(propertyMapToAdd);
	}

	@Override
	public String getProperty(String name)
	{
		return _propertyMap.get(name);
	}

	public String getExternalColumnName()
	{
		return _externalColumnName;
	}

	/**
	 * Returns false whatever the column's state.
	 */
	@Override
	public boolean getUseBinnedFormAsDefault()
	{
		return false;
	}

	@Override
	public boolean isBinnedNumeric()
	{
		return isNumericOrTimeBased();
	}

	/**
	 * The binned and unbinned forms are both numeric exactly when the client data type is.
	 */
	@Override
	public boolean isUnbinnedNumeric()
	{
		return isBinnedNumeric();
	}

	/**
	 * Same value as getFormatToApplyOnServer.
	 */
	@Override
	public String getPutFormat()
	{
		return _formatToApplyOnServer;
	}

	@Override
	public boolean isNotForTransfer()
	{
		return _columnUsage.isNotForTransfer();
	}

	/**
	 * The flag lives in the column usage, so replacing the usage with setColumnUsage also changes
	 * it.
	 */
	public void setNotForTransfer(boolean value)
	{
		_columnUsage.setNotForTransfer(value);
	}

	@Override
	public IntervalType getInnerIntervalType()
	{
		return _innerIntervalType;
	}

	@Override
	public IntervalType getOuterIntervalType()
	{
		return _outerIntervalType;
	}

	public String getTimeframe()
	{
		return _timeframe;
	}

	/**
	 * Returns the live set. The main constructor adds the external name only when it is non-null,
	 * and getInstanceForCalculation adds each external column the calculation reaches implicitly.
	 */
	@Override
	public Set<String> getExternalColumnReferencesThisRefersTo()
	{
		return _externalColumnReferencesThisRefersToSet;
	}

	@Override
	public Number getColumnLength()
	{
		return _formattedColumnLength;
	}

	public String getHighCardinalityTempTableColumnName()
	{
		return _highCardinalityTempTableColumnName;
	}

	public void setHighCardinalityTempTableColumnName(String name)
	{
		_highCardinalityTempTableColumnName = name;
	}

	public String getDataTypeGoingToClient()
	{
		return _dataTypeGoingToClient;
	}

	public void setDrillValue(String drillValue)
	{
		// Encoded single-quote strings are stored unencoded; other values are stored as given.
		if (StringUtil.isEncodedSingleQuoteString(drillValue))
		{
			drillValue = StringUtil.unencodeSingleQuoteString(drillValue);
		}
		_drillValue = drillValue;
	}


	/**
	 * A drill value is a value from the server for an underlying key, kept without
	 * its enclosing single quotes.
	 *
	 * @return drillValue
	 */
	public String getDrillValue()
	{
		return _drillValue;
	}

	/**
	 * Returns a copy, so the caller's changes do not reach this column; getProperty reads the map
	 * directly.
	 */
	@Override
	public Map<String,String> getPropertyMap()
	{
		Map<String,String> propertyMap = new HashMap<String,String>();
		propertyMap.putAll(_propertyMap);
		return propertyMap;
	}

	/**
	 * Null for columns built without a bin object, such as numeric columns from the main
	 * constructor and factory instances.
	 */
	@Override
	public BinOptions getBinOption()
	{
		return _binWithColumnAndFormat == null ? null : _binWithColumnAndFormat.getBinOption();
	}

}
