package com.ralnoro.bidata.query.Measure;

import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.AssociatedColumn;
import com.ralnoro.bidata.query.BidataConstants;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.DataAggregation;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.NumberUndefined;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.abstractExpression.OperatorInterface;
import com.ralnoro.bidata.query.calculation.CalculationExpressionHelper;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.lasr.BinOptions;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.result.lasr.ServerColumnType;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.NamedColumnUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeasureColumn implements NamedColumnInterface {

    /**
     * Empty measure name 
     */
    private static final String EMPTY_MEASURE_NAME = "bi_empty_measure";
    /**
     * Data item identifier for the measure
     */
    private String _dataItemIdentifier;
    /**
     * Axis on which the measure should be added to.
     * Defaults to column.
     */
    private String _axis = "column";
    /**
     * Format to be displayed
     */
    private String _format;
    /**
     * Name of the binned column
     */
    private String _binnedColumnName;
    /**
     * User friendly name of the measure
     */
    private String _label;
    /**
     * Aggregation to be applied on the server
     */
    private String _executionAggregation;
    /**
     * User chosen aggregation
     */
    private String _appliedAggregation;
    /**
     * Format to apply on the server
     */
    private String _formatToApplyOnServer = "";
    /**
     * Format to apply before sending the measure to the client
     */
    private String _formatToApplyOnClient = "";
    /**
     * Name of the unbinned column
     */
    private String _unbinnedColumnName;
    private String _sequenceColumnName = null;
    private String _sequenceDataItemIdentifier = null;

    private double _percentValueOne;
    private double _percentValueTwo;

    /**
     * Calculation applied to the measure
     */
    private String _calculatedColumnExpression;

    private CalculationOperation _calculationOperation;

    private List<String> _linkedColumnIdentifierList = new ArrayList<String>();

    /**
     * Indicate whether the aggregation is done on the binned form
     */
    private boolean _aggregateOnBinnedForm;
    /**
     * Indicate whether its a post aggregate calculation
     */
    private boolean _postAggregateCalculation = false;
    /**
     * Indicate whether the calculation contains a period function
     */
    private boolean _periodCalculation = false;
    /**
     * Indicate whether this measure represents a calculation
     */
    private boolean _calculatedColumn = false;

    private String _highCardinalityTempTableColumnName;

    private List<CalculatedColumn> _calculatedColumnList = new ArrayList<CalculatedColumn>();

    private boolean _notForTransfer = false;
    private Set<String> _externalColumnReferencesThisRefersToSet = new HashSet<String>();

    private boolean _binExplicitlyCreated = false;
    private boolean _isBinnedColumnCalculated = false;

    /**
     * Bin option in string format e.g. formatBin
     */
    private String _binOptionString = null;

    /**
     * Bin option object BinOptions
     */
    private BinOptions _binOption = null;

    private Map<String, String> _propertyMap = new HashMap<String, String>();
    private String _aggregatedColumnDataType;
    private IntervalType _innerIntervalType = IntervalType.unknown;
    private IntervalType _outerIntervalType = IntervalType.unknown;

    private boolean _needPostAggregateResult = false;
    private boolean _isLinkedColumn = false;
    /*
     * The dataType for MeasureColumn is always double.
     */
    @Override
    public String getDataType() {
        return "double";
    }

    /**
     * Get AggregatedColumnDataType for MeasureColumn. the type of this column can be different from the getDataType
     * 
     * @return aggregated column data type
     */
    public String getAggregatedColumnDataType() {
        return this._aggregatedColumnDataType;
    }

    /**
     * Default constructor
     */
    public MeasureColumn() {
    }

    /**
     * Copy constructor.
     * 
     * @param measureColumn
     *            Object to copy
     */
    public MeasureColumn(MeasureColumn measureColumn) {
        this._dataItemIdentifier = measureColumn._dataItemIdentifier;
        this._axis = measureColumn._axis;
        this._format = measureColumn._format;
        this._binOption = measureColumn._binOption;
        this._binOptionString = measureColumn._binOptionString;
        this._aggregatedColumnDataType = measureColumn._aggregatedColumnDataType;
        this._formatToApplyOnServer = measureColumn._formatToApplyOnServer;
        this._formatToApplyOnClient = measureColumn._formatToApplyOnClient;
        this._highCardinalityTempTableColumnName = measureColumn._highCardinalityTempTableColumnName;
        this._label = measureColumn._label;

        this._sequenceColumnName = measureColumn._sequenceColumnName;
        this._sequenceDataItemIdentifier = measureColumn._sequenceDataItemIdentifier;

        this._percentValueOne = measureColumn._percentValueOne;
        this._percentValueTwo = measureColumn._percentValueTwo;

        this._executionAggregation = measureColumn._executionAggregation;
        this._appliedAggregation = measureColumn._appliedAggregation;
        this._innerIntervalType = measureColumn._innerIntervalType;
        this._outerIntervalType = measureColumn._outerIntervalType;

        this._calculatedColumnExpression = measureColumn._calculatedColumnExpression;

        this._postAggregateCalculation = measureColumn._postAggregateCalculation;
        this._periodCalculation = measureColumn._periodCalculation;

        this._calculatedColumn = measureColumn._calculatedColumn;

        this._notForTransfer = measureColumn._notForTransfer;

        this._aggregateOnBinnedForm = measureColumn._aggregateOnBinnedForm;

        // The cast assumes the source map is a HashMap. That holds here because the field is only
        // ever assigned a HashMap.
        this._propertyMap = (Map<String, String>) ((HashMap<String, String>) measureColumn._propertyMap).clone();

        this._binnedColumnName = measureColumn._binnedColumnName;

        this._unbinnedColumnName = measureColumn._unbinnedColumnName;

        this._isBinnedColumnCalculated = measureColumn._isBinnedColumnCalculated;

        this._calculationOperation = measureColumn._calculationOperation;
        this._needPostAggregateResult = measureColumn._needPostAggregateResult;

        this._isLinkedColumn = measureColumn._isLinkedColumn;

        this._binExplicitlyCreated = measureColumn._binExplicitlyCreated;

        this._calculatedColumnList = new ArrayList<CalculatedColumn>();
        for (CalculatedColumn calculatedColumn : measureColumn._calculatedColumnList) {
            // Each calculated column is copied with its own copy constructor, not shared.
            this._calculatedColumnList.add(new CalculatedColumn(calculatedColumn));
        }

        this._linkedColumnIdentifierList = new ArrayList<String>();
        for (String stringToCopy : measureColumn._linkedColumnIdentifierList) {
            this._linkedColumnIdentifierList.add(stringToCopy);
        }

        this._externalColumnReferencesThisRefersToSet = new HashSet<String>();
        this._externalColumnReferencesThisRefersToSet.addAll(measureColumn._externalColumnReferencesThisRefersToSet);
    }

    /**
     * A method returns the String representation of the object
     * 
     * @return the String representation of the object
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(_dataItemIdentifier);
        buffer.append("(");
        buffer.append(_label);
        if (this._postAggregateCalculation) {
            buffer.append(" postAggregate ");
        }
        if (this._periodCalculation) {
            buffer.append(" period ");
        }
        buffer.append(":format-");
        buffer.append(_format);
        if (this._calculatedColumn) {
            buffer.append(":calculation-");
            buffer.append(_calculatedColumnExpression);
        }
        buffer.append(":binned-");
        buffer.append(this._binnedColumnName);
        buffer.append(":unbinned-");
        buffer.append(this._unbinnedColumnName);
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Only the exact data type character maps to $.; null or any other type gets BEST.
     */
    private String getDefaultFormatForDataType(String aggregatedColumnDataType) {
        String format = "BEST.";
        if (EqualsUtil.areEquals(aggregatedColumnDataType, "character")) {
            format = "$.";
        }
        return format;
    }

    /**
     * Full parameterized constructor
     * 
     * @param name
     *            Data item identifier for the object
     * @param axis
     *            Defines which axis to place the measure
     * @param format
     *            Format to apply to the measure in final result
     * @param aggregatedColumnDataType
     *            Data type of the aggregated column
     * @param label
     *            Label for the measure
     * @param aggregation
     *            Aggregation applied to the measure
     * @param externalColumnName
     *            External column name associated with this measure. Should allow null.
     * @param binOption
     *            Value of bin option provided in the BiData XML.
     * @param userChosenFormat
     *            true if the format was chosen by the user.
     * @param calculationSupportInfo
     *            contains objects like NamedColumnList object, queryProcessor object.
     * 
     */

    public MeasureColumn(String name, String axis, String format, String aggregatedColumnDataType,
            String label, String aggregation, String externalColumnName, String binOption, boolean userChosenFormat,
            CalculationSupportInfo calculationSupportInfo) {
        this();

        this._dataItemIdentifier = name;
        if (axis != null) {
            this._axis = axis;
        }

        this._aggregatedColumnDataType = aggregatedColumnDataType;
        this._binOptionString = binOption;
        this._executionAggregation = aggregation;
        this._appliedAggregation = aggregation;
        this._label = label;
        // A null format falls back on the data type: $. for character, BEST. otherwise. This
        // happens before the branches, so every setup path gets a non-null format.
        if (format == null) {
            format = getDefaultFormatForDataType(aggregatedColumnDataType);
        }
        if (externalColumnName != null) {
            this._externalColumnReferencesThisRefersToSet.add(externalColumnName);
        }

        if (EqualsUtil.areEquals(binOption, "formatBin")) {
            setupFormatBinnedMeasure(format, aggregatedColumnDataType, externalColumnName, label, calculationSupportInfo);
        } else if (EqualsUtil.areEquals(aggregation, "countDistinct")) {
            setupCountDistinctInformation(format, aggregatedColumnDataType, externalColumnName, label,
                    calculationSupportInfo);
        } else {
            // Character and user-defined formats are applied on the server as given. Any other
            // numeric format becomes BEST32. on the server, so the full precision reaches the
            // client, which then applies the display format.
            if (FormatUtil.isCharacterFormat(format)) {
                this._formatToApplyOnServer = format;
            } else {
                if (FormatUtil.isUserDefinedFormat(format)) {
                    this._formatToApplyOnServer = format;
                } else {
                    this._formatToApplyOnServer = "BEST32.";
                }
            }

            // Integer-returning aggregations default to COMMA12. only when the user picked no
            // format. This check uses the execution aggregation set above, so it must come after
            // that field is assigned.
            if (!userChosenFormat && integerBasedAggregation()) {
                format = "COMMA12.";
            }

            this._format = format;
            this._formatToApplyOnClient = format;
            // A plain measure has no calculation, so the binned and unbinned forms are the same
            // external column.
            this._binnedColumnName = externalColumnName;
            this._unbinnedColumnName = externalColumnName;
        }
    }

    /**
     * Format binning aggregates on the binned form. Numeric data gets a calculated bin column.
     * Character data uses the column directly, with the format made valid for the server by adding
     * a missing trailing dot.
     */
    private void setupFormatBinnedMeasure(String format, String aggregatedColumnDataType, String externalColumnName,
            String label, CalculationSupportInfo calculationSupportInfo) {
        this._format = format;
        this._formatToApplyOnServer = format;
        this._aggregatedColumnDataType = aggregatedColumnDataType;
        this._formatToApplyOnClient = format;
        this._aggregateOnBinnedForm = true;

        if (BidataConstants.isUnderlyingNumericValue(aggregatedColumnDataType)) {
            setupCalculatedExpressionForBinningToFormat(format, aggregatedColumnDataType, externalColumnName, label,
                    calculationSupportInfo);
        } else {
            this._formatToApplyOnServer = FormatUtil.addTrailingDotIfMissing(format);
            this._binnedColumnName = externalColumnName;
            this._unbinnedColumnName = externalColumnName;
        }
    }

    /**
     * 
     * @return resultNeededOnMidTier
     */
    public boolean resultNeededOnMidTier() {
        boolean resultNeededOnMidTier = false;

        if (needPostAggregateResult()) {
            resultNeededOnMidTier = true;
        }
        if (!this.isNotForTransfer()) {
            resultNeededOnMidTier = true;
        }
        return resultNeededOnMidTier;
    }

    public boolean hasBinBeenExplicitlyCreated() {
        return _binExplicitlyCreated;
    }

    /**
     * Count distinct always aggregates the binned form and shows the count with COMMA12. on the
     * client, whatever the display format is. A user-defined format is applied with PUT for both
     * numeric and character data. Other numeric formats are binned, and other character columns
     * are used as they are, with a trailing dot added to the server format.
     */
    private void setupCountDistinctInformation(String format, String aggregatedColumnDataType,
            String externalColumnName, String label, CalculationSupportInfo calculationSupportInfo) {
        this._format = format;
        this._formatToApplyOnServer = format;
        this._formatToApplyOnClient = "COMMA12.";
        this._aggregateOnBinnedForm = true;
        this._aggregatedColumnDataType = aggregatedColumnDataType;

        if (BidataConstants.isUnderlyingNumericValue(aggregatedColumnDataType)) {
            if (FormatUtil.isUserDefinedFormat(format)) {
                setupCalculatedExpressionForPutWithFormat(format, externalColumnName, label, calculationSupportInfo);
            } else {
                setupCalculatedExpressionForBinningToFormat(format, aggregatedColumnDataType, externalColumnName,
                        label, calculationSupportInfo);
            }
        } else {
            if (FormatUtil.isUserDefinedFormat(format)) {
                setupCalculatedExpressionForPutWithFormat(format, externalColumnName, label, calculationSupportInfo);
            } else {
                this._formatToApplyOnServer = FormatUtil.addTrailingDotIfMissing(format);
                this._binnedColumnName = externalColumnName;
                this._unbinnedColumnName = externalColumnName;
            }
        }
    }

    /**
     * Counts distinct values of a user-defined format by adding a calculated column
     * NAME=PUT(column,format). The server then sees character values, which is why the server
     * format becomes $CHAR.
     */
    private void setupCalculatedExpressionForPutWithFormat(String format, String externalColumnName, String label,
            CalculationSupportInfo calculationSupportInfo) {
        StringBuilder buffer = new StringBuilder();

        this._binExplicitlyCreated = true;
        this._isBinnedColumnCalculated = true;

        UniqueIdentifierProvider uniqueTempColumnNameGenerator = calculationSupportInfo.getUniqueIdentifierProvider();

        // Without a provider, the binned name keeps its previous value, and that value, possibly
        // null, becomes the left side of the assignment.
        if (uniqueTempColumnNameGenerator != null) {
            this._binnedColumnName = uniqueTempColumnNameGenerator.getUniqueCalcColumnIdentifier(null);
        }
        buffer.append(_binnedColumnName);
        buffer.append("=");
        String quotedExternalColumnName = CalculationExpressionHelper.quoteLasrColumnForUsage(externalColumnName);

        // the PUT is applied to the external column, which stays the unbinned column
        String binnedExpression = constructPutExpression(format, quotedExternalColumnName);
        buffer.append(binnedExpression);

        // for keeping track of internal and external columns referenced by this calculated column
        List<String> externalReferencedCalculatedColumns = new ArrayList<String>();

        // only synthesized column names are tracked as referenced calculated columns
        if (UniqueIdentifierProvider.wasSynthesizedName(externalColumnName, new QueryLimits())) {
            externalReferencedCalculatedColumns.add(externalColumnName);
        }

        // The same assignment text is passed as all three expression forms of the calculated
        // column.
        CalculatedColumn calculatedColumn = new CalculatedColumn(this._binnedColumnName, buffer.toString(),
                buffer.toString(), externalReferencedCalculatedColumns, new ArrayList<String>(), false,
                buffer.toString());
        this._calculatedColumnList.add(calculatedColumn);
        this._formatToApplyOnServer = "$CHAR.";
        this._unbinnedColumnName = externalColumnName;
    }

    /**
     * The format is cleaned for use inside PUT before building the call. For example, a column X
     * and a cleaned format F give PUT(X,F).
     */
    private String constructPutExpression(String format, String quotedExternalColumnName) {

        format = FormatUtil.cleanFormatForPutFunction(format);
        String result = "PUT(" + quotedExternalColumnName + ',' + format + ')';
        return result;
    }

    /**
     * Creates the bin calculation for the current format on the unbinned column.
     * 
     * @param calculationSupportInfo
     *            This class contains objects required to create the calculation
     */
    public void createBinForFormat(CalculationSupportInfo calculationSupportInfo) {
        setupCalculatedExpressionForBinningToFormat(this._format, "double", this._unbinnedColumnName, "",
                calculationSupportInfo);
    }

    /**
     * Turns a format into a bin over the server column. When the bin option actually transforms
     * values, a new calculated column holds the binned value and the server column stays the
     * unbinned form. Both paths end with the server format BEST32. and the unbinned name set to
     * the incoming server column.
     */
    private void setupCalculatedExpressionForBinningToFormat(String format, String aggregatedColumnDataType,
            String serverColumnName, String label, CalculationSupportInfo calculationSupportInfo) {
        boolean sourceIsCalculation = true;
        // The bin option is derived from the format and the data type, and is kept on the measure
        // along with its inner and outer interval types.
        BinOptions binOption = BinOptions.getBinOption(format, aggregatedColumnDataType,
                calculationSupportInfo.getDataErrorHandler());

        // The result of this first call is discarded. The same call is made again when the
        // calculated column is built below.
        binOption.getCalculationRepresentingBin(serverColumnName, format,
                calculationSupportInfo.getDataErrorHandler());
        StringBuilder buffer = new StringBuilder();
        UniqueIdentifierProvider uniqueTempColumnNameGenerator = calculationSupportInfo.getUniqueIdentifierProvider();

        this._innerIntervalType = binOption.getInnerPeriod();
        this._outerIntervalType = binOption.getOuterPeriod();
        this._binExplicitlyCreated = true;
        this._binOption = binOption;

        // if the bin option does not transform the column, the server column is used as it is
        if (!binOption.actuallyTransformsSomething()) {
            this._unbinnedColumnName = serverColumnName;
            this._binnedColumnName = serverColumnName;
            this._formatToApplyOnServer = "BEST32.";
        } else {
            this._isBinnedColumnCalculated = true;
            // The binned name is generated from the server column type, label, format and bin
            // option. It is escaped as a SAS literal so that names with special characters stay
            // valid on the left side of the assignment.
            this._binnedColumnName = uniqueTempColumnNameGenerator.generateBinnedColumnIdentifier(
                    binOption.getServerColumnType(), label, format, binOption);
            buffer.append(StringUtil.escapeSasLiteral(this._binnedColumnName));
            buffer.append("=");

            String quotedServerColumnName = StringUtil.escapeSasLiteral(serverColumnName);

            String binnedExpression = binOption.binExpression(quotedServerColumnName, format, binOption);

            buffer.append(binnedExpression);

            // for keeping track of  columns referenced by this calculated column
            List<String> externalReferencedCalculatedColumns = new ArrayList<String>();

            List<String> internalCalculatedColumnList = new ArrayList<String>();

            // only synthesized column names are tracked as referenced calculated columns
            if (UniqueIdentifierProvider.wasSynthesizedName(serverColumnName,
                    calculationSupportInfo.getQueryLimits())) {
                externalReferencedCalculatedColumns.add(serverColumnName);
            }

            CalculatedColumn calculatedColumn = CalculatedColumn.buildCalulatedColumn(
                    binOption.getCalculationRepresentingBin(serverColumnName, format,
                            calculationSupportInfo.getDataErrorHandler()), this._binnedColumnName, buffer.toString(),
                    externalReferencedCalculatedColumns, internalCalculatedColumnList);
            this._calculatedColumnList.add(calculatedColumn);
        }
        this._formatToApplyOnServer = "BEST32.";
        this._unbinnedColumnName = serverColumnName;
    }

    /**
     * Returns true if the measure represents a calculated column.
     * 
     * @return _calculatedColumn
     */
    @Override
    public boolean isUnbinnedColumnCalculated() {
        return this._calculatedColumn;
    }

    @Override
    public boolean isBinnedColumnCalculated() {
        return this._isBinnedColumnCalculated;
    }

    /**
     * Setter for member variable _executionAggregation
     * Use carefully as this is used to hold the actual aggregation used to process the analysis.
     * 
     * @param executionAggregation
     *            new value of the member variable _executionAggregation.
     */
    public void setExecutionAggregation(String executionAggregation) {
        this._executionAggregation = executionAggregation;
    }

    /**
     * The answer depends on the execution aggregation, not the applied one. After a convertTo call
     * it follows the sum set there.
     */
    public boolean integerBasedAggregation() {
        return DataAggregation.doesAggregationReturnInteger(_executionAggregation);
    }

    /**
     * returns true if the measures aggregation is a count distinct.
     * 
     * @return true if the measures aggregation is a count distinct.
     */
    public boolean isCountDistinct() {
        return EqualsUtil.areEquals(_executionAggregation, "countDistinct");
    }

    public boolean isManyToOneFormatAppliedOnServer() {
        return FormatUtil.isManyToOneFormat(_formatToApplyOnServer);
    }

    public void setIsPostAggregateCalculation(boolean value) {
        this._postAggregateCalculation = value;
    }

    public boolean isPostAggregateCalculation() {
        return this._postAggregateCalculation;
    }

    /**
     * True only for post-aggregate measures whose operation contains a cell-aggregate operator at
     * any depth. Without an operation, the answer is false.
     */
    public boolean isCellAggregateCalculation() {
        if (!this._postAggregateCalculation) {
            return false;
        }
        if (this._calculationOperation != null) {
            return this._calculationOperation.containsCellAggregateOperatorRecursively();
        }
        return false;
    }

    /**
     * Returns true if the measure refers to AggregateInnerTable OperatorInterface.
     * **NOTE** AggregateInnerTable can be embedded, it is not always
     * a top level operator.
     * 
     * @return true if the measure refers to AggregateInnerTable OperatorInterface
     */
    public boolean hasAggregateGrouping() {
        boolean returnValue = false;
        CalculationOperation calculationOperation = this.getCalculationOperation();
        // The set holds a single operator. The search is recursive because aggregateInnerTable may
        // be nested below the top operator.
        Set<OperatorInterface> operatorSet = new LinkedHashSet<OperatorInterface>();
        operatorSet.add(CalculationOperators.aggregateInnerTable);
        if (calculationOperation != null && calculationOperation.containsOperatorInSetRecursively(operatorSet)) {
            returnValue = true;
        }
        return returnValue;
    }

    public boolean isPeriodCalculation() {
        return _periodCalculation;
    }

    /**
     * Convert a measure to a SUM with MISSING value.
     * 
     * @param calculationSupportInfo
     *            The calculation support object
     */

    public void convertToSumMissing(CalculationSupportInfo calculationSupportInfo) {
        // Summing a constant missing value yields missing for every group, while the measure keeps
        // a count-style format.
        String format = "COMMA12.";
        this._format = format;
        this._formatToApplyOnServer = "BEST32.";
        this._formatToApplyOnClient = format;
        this._executionAggregation = "sum";
        setupCalculatedExpressionForMissing(calculationSupportInfo);
    }

    /**
     * Convert a measure to a SUM with the value of 1.
     * 
     * @param calculationSupportInfo
     *            The calculation support object
     */
    public void convertToFrequency(CalculationSupportInfo calculationSupportInfo) {
        // Summing the constant 1.0 per row gives the row count; for example, 5 rows in a group sum
        // to 5.
        String format = "COMMA12.";
        this._format = format;
        this._formatToApplyOnServer = "BEST32.";
        this._formatToApplyOnClient = format;
        this._executionAggregation = "sum";
        this._aggregatedColumnDataType = "double";
        setupCalculatedExpressionForOne(calculationSupportInfo);
    }

    /**
     * Convert a measure to be a MISSING function.
     * 
     * @param calculationSupportInfo
     *            The calculation support object
     */
    public void convertToMissing(CalculationSupportInfo calculationSupportInfo) {
        // Unlike convertToSumMissing, the aggregation is left as it was.
        String format = "COMMA12.";
        this._format = format;
        this._formatToApplyOnServer = "BEST32.";
        this._formatToApplyOnClient = format;
        setupCalculatedExpressionForMissing(calculationSupportInfo);
    }

    /**
     * Convert a measure to be a count of missing values.
     * 
     * @param calculationSupportInfo
     *            The calculation support object
     */
    public void convertToCountMissing(CalculationSupportInfo calculationSupportInfo) {
        // Counting missing values means summing a 0/1 missing indicator. cmiss is used for
        // string-valued calculations or character columns, and nmiss for numeric ones. The sum
        // aggregation and the double type are set after the calculation so they override what that
        // setup leaves.
        boolean isPostAggregateCalculation = false;
        if (this.isCalculatedColumn()) {
            // wrap the missing function around the original calculation
            CalculationOperation obj = this.getCalculationOperation();
            // An existing calculation is wrapped as the operand, not replaced, so the original
            // expression is evaluated inside the missing test.
            if (ExpressionOutputType.string.equals(obj.getExpressionOutputTypeRecursive())) {
                CalculationOperation co = new CalculationOperation(CalculationOperators.cmiss);
                co.addOperand(obj);
                setupCalculatedExpressionForCalculation(calculationSupportInfo, co, isPostAggregateCalculation);
            } else {
                CalculationOperation co = new CalculationOperation(CalculationOperators.nmiss);
                co.addOperand(obj);
                setupCalculatedExpressionForCalculation(calculationSupportInfo, co, isPostAggregateCalculation);
            }
        } else if ("character".equals(this._aggregatedColumnDataType)) {
            // wrap the missing function around the data item
            CalculationOperation co = new CalculationOperation(CalculationOperators.cmiss);
            CalculationOperation obj = CalculationOperation.getInstanceForDataItem(this._dataItemIdentifier,
                    calculationSupportInfo.getDataErrorHandler());
            co.addOperand(obj);
            setupCalculatedExpressionForCalculation(calculationSupportInfo, co, isPostAggregateCalculation);
        } else {
            CalculationOperation co = new CalculationOperation(CalculationOperators.nmiss);
            CalculationOperation obj = CalculationOperation.getInstanceForDataItem(this._dataItemIdentifier,
                    calculationSupportInfo.getDataErrorHandler());
            co.addOperand(obj);
            setupCalculatedExpressionForCalculation(calculationSupportInfo, co, isPostAggregateCalculation);
        }
        this._executionAggregation = "sum";
        this._aggregatedColumnDataType = "double";
        this._formatToApplyOnServer = "BEST.";
    }

    /**
     * Convert a measure to be a count of non-missing values.
     * 
     * @param calculationSupportInfo
     *            The calculation support object
     */
    public void convertToCount(CalculationSupportInfo calculationSupportInfo) {
        // Unlike convertToCountMissing, this leaves the execution aggregation and the formats
        // unchanged, so the caller decides how the N values are aggregated.
        boolean isPostAggregateCalculation = false;
        if (this.isCalculatedColumn()) {
            // wrap the N function around the original calculation
            CalculationOperation obj = this.getCalculationOperation();
            CalculationOperation co = new CalculationOperation(CalculationOperators.n);
            co.addOperand(obj);
            setupCalculatedExpressionForCalculation(calculationSupportInfo, co, isPostAggregateCalculation);
        } else {
            CalculationOperation co = new CalculationOperation(CalculationOperators.n);
            CalculationOperation obj = CalculationOperation.getInstanceForDataItem(this._dataItemIdentifier,
                    calculationSupportInfo.getDataErrorHandler());
            co.addOperand(obj);
            setupCalculatedExpressionForCalculation(calculationSupportInfo, co, isPostAggregateCalculation);
        }
    }

    /**
     * Create a measure that returns the minimum value of the specified date column.
     * 
     * @param name
     *            Data item identifier of the measure
     * @param dateColumnExternalReference
     *            Column to calculate on
     * 
     * @return constructed measureColumn
     */
    public static MeasureColumn getInstanceForReferenceDate(String name, String dateColumnExternalReference) {
        // A minimum over the date column that is kept for post-aggregate processing and is never
        // sent to the client.
        MeasureColumn measureColumn = new MeasureColumn();

        measureColumn._dataItemIdentifier = name;
        measureColumn._axis = "column";
        measureColumn._label = "reference date";
        measureColumn._format = "BEST.";
        measureColumn._formatToApplyOnServer = "BEST32.";
        measureColumn._formatToApplyOnClient = "BEST.";
        measureColumn._executionAggregation = "min";
        measureColumn._appliedAggregation = measureColumn._executionAggregation;
        measureColumn._binnedColumnName = dateColumnExternalReference;
        measureColumn._unbinnedColumnName = dateColumnExternalReference;
        measureColumn._needPostAggregateResult = true;
        measureColumn._notForTransfer = true;

        return measureColumn;
    }

    /**
     * Generate a frequency measure that sums the value 1 for each row.
     * 
     * @param calculationSupportInfo
     *            Contains objects needed for the calculation creation
     * @param name
     *            Name of the measure
     * @param format
     *            Format of the result value
     * @param axis
     *            Axis to which the measure belongs to
     * @param label
     *            Label for the measure
     * @return MeasureColumn object representing the frequency.
     */
    public static MeasureColumn getInstanceForFrequency(CalculationSupportInfo calculationSupportInfo, String name,
            String format, String axis, String label) {
        // The server always sums 1 per row, but the applied aggregation is reported as totalCount.
        MeasureColumn measureColumn = new MeasureColumn();

        measureColumn._dataItemIdentifier = name;
        measureColumn._axis = axis;
        measureColumn._label = label;
        if (format == null) {
            format = "COMMA12.";
        }
        measureColumn._format = format;
        measureColumn._formatToApplyOnServer = "BEST32.";
        measureColumn._formatToApplyOnClient = format;
        measureColumn._executionAggregation = "sum";
        measureColumn._appliedAggregation = "totalCount";
        measureColumn.setupCalculatedExpressionForOne(calculationSupportInfo);// return one for each
        return measureColumn;
    }

    public void addProperty(String name, String value) {
        this._propertyMap.put(name, value);
    }

    @Override
    public String getProperty(String name) {
        return this._propertyMap.get(name);
    }

    /**
     * Returns a copy, so changes to the result do not reach this measure. addProperty and
     * addPropertyMap do change it.
     */
    @Override
    public Map<String, String> getPropertyMap() {
        Map<String, String> propertyMap = new HashMap<String, String>();
        propertyMap.putAll(this._propertyMap);
        return propertyMap;
    }

    public void addPropertyMap(Map<String, String> propertyMapToAdd) {
        this._propertyMap.putAll(propertyMapToAdd);
    }

    /**
     * Generate a count measure on the given external column.
     * 
     * @param name
     *            name of the measure
     * @param axis
     *            row or column
     * @param label
     *            display label of the measure
     * @param externalColumnName
     *            the external column name
     * @return MeasureColumn object constructed for count
     */
    public static MeasureColumn getInstanceForCount(String name, String axis, String label,
            String externalColumnName) {

        MeasureColumn measureColumn = new MeasureColumn();

        measureColumn._dataItemIdentifier = name;
        measureColumn._axis = axis;
        measureColumn._label = label;
        measureColumn._format = "COMMA12.";
        measureColumn._formatToApplyOnServer = "BEST32.";
        measureColumn._formatToApplyOnClient = "COMMA12.";
        measureColumn._executionAggregation = "count";
        measureColumn._appliedAggregation = measureColumn._executionAggregation;
        measureColumn._binnedColumnName = externalColumnName;
        measureColumn._unbinnedColumnName = externalColumnName;
        return measureColumn;
    }

    /**
     * Generate a hidden measure named bi_empty_measure that sums the value 1 and is not transferred.
     * 
     * @param calculationSupportInfo
     *            calculation support info object.
     * @return Hidden(private) measure object.
     */

    public static MeasureColumn getInstanceForEmptyHiddenMeasure(CalculationSupportInfo calculationSupportInfo) {
        // This hidden measure is needed in post-aggregate results but is flagged not for transfer.
        // The flag is set after the calculation setup, which does not touch it.
        MeasureColumn measureColumn = new MeasureColumn();

        measureColumn._dataItemIdentifier = EMPTY_MEASURE_NAME;
        measureColumn._axis = "column";
        measureColumn._label = "";
        measureColumn._format = "BEST32.";
        measureColumn._formatToApplyOnServer = "BEST32.";
        measureColumn._formatToApplyOnClient = "BEST32.";
        measureColumn._executionAggregation = "sum";
        measureColumn._appliedAggregation = measureColumn._executionAggregation;
        measureColumn._needPostAggregateResult = true;

        measureColumn.setupCalculatedExpressionForOne(calculationSupportInfo);

        measureColumn._notForTransfer = true;
        return measureColumn;
    }

    /**
     * The aggregation is left null, and no calculated column is built here. The calculation is
     * only stored, and its implicitly referenced external columns are recorded.
     */
    public static MeasureColumn getInstanceForPostAggregegateCalculation(CalculationSupportInfo calculationSupportInfo,
            String dataItemIdentifier, String axis, String label, String format, CalculationOperation calculation) {
        MeasureColumn measureColumn = new MeasureColumn();
        measureColumn._dataItemIdentifier = dataItemIdentifier;
        measureColumn._axis = axis;
        measureColumn._label = label;
        if (format == null) {
            format = "BEST.";
        }
        measureColumn._format = format;
        measureColumn._formatToApplyOnServer = "BEST.";
        measureColumn._formatToApplyOnClient = format;
        measureColumn._executionAggregation = null;
        measureColumn._appliedAggregation = measureColumn._executionAggregation;
        measureColumn._calculationOperation = calculation;
        measureColumn._postAggregateCalculation = true;
        measureColumn._externalColumnReferencesThisRefersToSet.addAll(NamedColumnUtil
                .getExternalColumnReferencedThisCalculationIncludesImplicitly(calculation,
                        calculationSupportInfo.getNamedColumnList()));
        return measureColumn;
    }

    /**
     * creates a measure column object for a supplied simple calculation expression.
     * 
     * @param calculationOperation
     *            Calculated expression containing operator and operand info as a binary tree
     * @param calculationSupportInfo
     *            Object containing information needed to generate the calculation from the calculation operation
     * @param name
     *            Data item identifier of the new measure
     * @param format
     *            Format of the new measure
     * @param axis
     *            Axis that we place the simple calculation onto
     * @param label
     *            Label of the new measure
     * @param executionAggregation
     *            Aggregation that is applied on the server
     * @param reportedAggregation
     *            Aggregation that is reported as applied
     * @return MeasureColumn representing a simple calculation
     */

    public static MeasureColumn getInstanceForSimpleCalculation(CalculationOperation calculationOperation,
            CalculationSupportInfo calculationSupportInfo, String name, String format, String axis, String label,
            String executionAggregation, String reportedAggregation) {
        // Execution and reported aggregations can differ, so the server may run one aggregation
        // while the applied aggregation reports another.
        MeasureColumn measureColumn = new MeasureColumn();
        measureColumn._dataItemIdentifier = name;
        measureColumn._axis = axis;
        measureColumn._label = label;
        if (format == null) {
            format = "COMMA20.";
        }
        measureColumn._format = format;
        measureColumn._formatToApplyOnServer = "BEST32.";
        measureColumn._formatToApplyOnClient = format;
        measureColumn._executionAggregation = executionAggregation;
        measureColumn._appliedAggregation = reportedAggregation;

        boolean isPostAggregateCalculation = false;
        measureColumn.setupCalculatedExpressionForCalculation(calculationSupportInfo, calculationOperation,
                isPostAggregateCalculation);
        return measureColumn;
    }

    /**
     * Generate a new measure using a supplied calculated expression.
     * 
     * @param calculationSupportInfo
     *            calculation support object containing objects required for calculation creation
     * @param name
     *            Data item identifier
     * @param axis
     *            Axis to place the measure
     * @param label
     *            Label of the measure
     * @param format
     *            Format to apply
     * @param aggregation
     *            Aggregation on the measure
     * @param calculation
     *            CalculationOperation object representing the calculation
     * @param binOption
     *            Bin option string as found in the bidata XML
     * @param aggregatedColumnDataType
     *            Data type of the result.
     * @param isPostAggregateCalculation
     *            true if the calculated is defined as post aggregate calculation, false if its simple calculation
     * @return MeasureColumn object representing the calculation
     */
    public static MeasureColumn getInstanceForCalculation(CalculationSupportInfo calculationSupportInfo, String name,
            String axis, String label, String format, String aggregation, CalculationOperation calculation,
            String binOption, String aggregatedColumnDataType, boolean isPostAggregateCalculation) {
        MeasureColumn measureColumn = new MeasureColumn();

        measureColumn._dataItemIdentifier = name;
        measureColumn._axis = axis;
        measureColumn._label = label;
        measureColumn._binOptionString = binOption;
        if (format == null) {
            format = "BEST.";
        }
        measureColumn._format = format;
        measureColumn._formatToApplyOnServer = "BEST.";
        // Character results get $. on the server. Everything else uses BEST., whatever the display
        // format is.
        if (EqualsUtil.areEquals(aggregatedColumnDataType, "character")) {
            measureColumn._formatToApplyOnServer = "$.";
        }
        measureColumn._formatToApplyOnClient = format;
        measureColumn._aggregatedColumnDataType = aggregatedColumnDataType;

        // A missing aggregation defaults to sum, and the applied aggregation mirrors the execution
        // one.
        if (aggregation == null) {
            aggregation = "sum";
        }
        measureColumn._executionAggregation = aggregation;
        measureColumn._appliedAggregation = measureColumn._executionAggregation;
        measureColumn._externalColumnReferencesThisRefersToSet.addAll(NamedColumnUtil
                .getExternalColumnReferencedThisCalculationIncludesImplicitly(calculation,
                        calculationSupportInfo.getNamedColumnList()));

        if (calculation != null) {
            measureColumn._innerIntervalType = calculation
                    .getInnerIntervalOnCalculation(calculationSupportInfo.getNamedColumnList());
            measureColumn._outerIntervalType = calculation
                    .getOuterIntervalOnCalculation(calculationSupportInfo.getNamedColumnList());
        }

        // Count distinct on a calculation first materializes the calculation. It then layers the
        // count-distinct setup on the resulting column name, which is why the order of these two
        // calls matters.
        if (EqualsUtil.areEquals(aggregation, "countDistinct")) {
            // a character output is treated like a regular character column for the count distinct
            if (calculation.outputsCharacterColumnRecursive(calculationSupportInfo.getNamedColumnList())) {
                measureColumn.setupCalculatedExpressionForCalculation(calculationSupportInfo, calculation,
                        isPostAggregateCalculation);
                // A character-valued calculation is handled as a character column. A user-defined
                // format then adds a PUT column on top; otherwise the calculated column is counted
                // directly.
                measureColumn.setupCountDistinctInformation(format, "character",
                        measureColumn._binnedColumnName, label, calculationSupportInfo);
            } else {
                measureColumn._aggregateOnBinnedForm = true;

                // apply the bins on top of the calculation.
                measureColumn.setupCalculatedExpressionForCalculation(calculationSupportInfo, calculation,
                        isPostAggregateCalculation);
                // A numeric calculation is binned to the format on top of the calculated column,
                // and the client shows the distinct count with BEST16.
                measureColumn.setupCalculatedExpressionForBinningToFormat(format, aggregatedColumnDataType,
                        measureColumn._binnedColumnName, label, calculationSupportInfo);
                measureColumn._formatToApplyOnClient = "BEST16.";
            }
        } else {
            measureColumn.setupCalculatedExpressionForCalculation(calculationSupportInfo, calculation,
                    isPostAggregateCalculation);

            // formatBin is applied after the calculation, using the unbinned calculated column as
            // its source.
            if (EqualsUtil.areEquals(binOption, "formatBin")) {
                measureColumn.setupFormatBinnedMeasure(format, aggregatedColumnDataType,
                        measureColumn._unbinnedColumnName, label, calculationSupportInfo);
            }
        }
        return measureColumn;
    }

    /**
     * Return the Data item identifier of measure
     * 
     * @return Data item identifier of measure
     */
    @Override
    public String getName() {
        return this._dataItemIdentifier;
    }

    /**
     * Set the dataItemIdentifier
     * 
     * @param newName
     *            The name to set
     */
    public void setName(String newName) {
        this._dataItemIdentifier = newName;
    }

    /**
     * @return the axis of the measure
     */
    public String getAxis() {
        return this._axis;
    }

    /**
     * Returns true if the measureColumn represents a calculation
     * 
     * @return true if the measureColumn represents a calculation
     */
    public boolean isCalculatedColumn() {
        return this._calculatedColumn;
    }

    /**
     * Format to be displayed.
     */
    @Override
    public String getFormat() {
        return this._format;
    }

    /**
     * format that should be applied by the client on the value received rather than the format applied on the server
     * 
     * @return formatToApplyByClient
     */
    @Override
    public String getFormatToApplyByClient() {
        return this._formatToApplyOnClient;
    }

    /**
     * format that is applied on the server.
     * 
     * @return formatToApplyOnServer
     */
    @Override
    public String getFormatToApplyOnServer() {
        return this._formatToApplyOnServer;
    }

    /**
     * @return the label of the measure
     */
    @Override
    public String getLabel() {
        return this._label;
    }

    /**
     * Get Bin-Option object BinOptions
     * 
     * @return Bin-option object BinOptions
     */
    @Override
    public BinOptions getBinOption() {
        return this._binOption;
    }

    /**
     * @return the _binOptionString
     */
    public String getBinOptionAsString() {
        return this._binOptionString;
    }

    /**
     * @return the aggregation applied on the server
     */
    public String getExecutionAggregation() {
        return this._executionAggregation;
    }

    /**
     * Get the applied aggregation function on the measure column.
     * 
     * @return Aggregation on the measure
     */
    public String getAppliedAggregation() {
        return this._appliedAggregation;
    }

    /**
     * Set applied aggregation
     * 
     * @param aggregation
     *            to set
     */
    public void setAppliedAggregation(String aggregation) {
        this._appliedAggregation = aggregation;
    }

    public String getSequenceColumnName() {
        return this._sequenceColumnName;
    }

    /**
     * Sets name of the column name for SEQUENCE calculated column
     * 
     * @param sequenceColumnName
     *            to set
     */
    public void setSequenceColumnName(String sequenceColumnName) {
        this._sequenceColumnName = sequenceColumnName;
    }

    /**
     * Sets data item identifier of the SEQUENCE data item
     * 
     * @param sequenceDataItemIdentifier
     *            to set
     */
    public void setSequenceDataItemIdentifier(String sequenceDataItemIdentifier) {
        this._sequenceDataItemIdentifier = sequenceDataItemIdentifier;
    }

    /**
     * @return data item identifier of the SEQUENCE data item
     */
    public String getSequenceDataItemIdentifier() {
        return this._sequenceDataItemIdentifier;
    }

    public void setPercentValueOne(double percentValueOne) {
        this._percentValueOne = percentValueOne;
    }

    public double getPercentValueOne() {
        return this._percentValueOne;
    }

    public void setPercentValueTwo(double percentValueTwo) {
        this._percentValueTwo = percentValueTwo;
    }

    public double getPercentValueTwo() {
        return this._percentValueTwo;
    }

    /**
     * @return _notForTransfer
     */
    @Override
    public boolean isNotForTransfer() {
        return this._notForTransfer;
    }

    public boolean needPostAggregateResult() {
        return this._needPostAggregateResult;
    }

    public void setNeedPostAggregateResult(boolean needPostAggregateResult) {
        this._needPostAggregateResult = needPostAggregateResult;
    }

    public void setNotForTransfer() {
        this._notForTransfer = true;
    }

    /**
     * Marks the measure for transfer.
     */
    public void setForTransfer() {
        this._notForTransfer = false;
    }

    private void setupCalculatedExpressionForDetailCount(String externalColumnName,
            CalculationSupportInfo calculationSupportInfo) {
        boolean isPostAggregateCalculation = false;
        CalculationOperation calculationOperation = CalculationOperation.getInstanceForDetailCount(externalColumnName,
                calculationSupportInfo.getDataErrorHandler());
        setupCalculatedExpressionForCalculation(calculationSupportInfo, calculationOperation,
                isPostAggregateCalculation);
    }

    private void setupCalculatedExpressionForMissing(CalculationSupportInfo calculationSupportInfo) {
        boolean isPostAggregateCalculation = false;
        CalculationOperation calculationOperation = CalculationOperation.getInstanceForDouble(Double.NaN,
                calculationSupportInfo.getDataErrorHandler());
        setupCalculatedExpressionForCalculation(calculationSupportInfo, calculationOperation,
                isPostAggregateCalculation);
    }

    private void setupCalculatedExpressionForOne(CalculationSupportInfo calculationSupportInfo) {
        boolean isPostAggregateCalculation = false;
        CalculationOperation calculationOperation = CalculationOperation.getInstanceForDouble(1.0, calculationSupportInfo
                .getDataErrorHandler());
        setupCalculatedExpressionForCalculation(calculationSupportInfo, calculationOperation,
                isPostAggregateCalculation);
    }

    /**
     * Builds the single calculated column that backs this measure and points both the binned and
     * the unbinned names at it. Every convertTo and getInstanceFor helper that wraps an expression
     * ends up here. The result is appended to the calculated column list; nothing already there is
     * replaced, so calling this twice leaves two entries.
     */
    private void setupCalculatedExpressionForCalculation(CalculationSupportInfo calculationSupportInfo,
            CalculationOperation calculation, boolean isPostAggregateCalculation) {

        String calculatedColumnName = "";
        List<String> calculatedColumnList = new ArrayList<String>();
        List<String> internalCalculatedColumnList = new ArrayList<String>();

        // the calculated column name is needed before the calculation clause is constructed
        if (calculation != null) {
            // For SAS code, the column name is taken from the second operand (index 1) after its
            // single quotes are unencoded, so that name must already be unique. Any other
            // calculation gets a fresh identifier typed by its server column type.
            if (calculation.usesOperator(CalculationOperators.sasCode)) {
                OperandInterface operand = calculation.getOperand(1);
                String sasCodeXref = operand.getExpressionAsString();
                calculatedColumnName = StringUtil.unencodeSingleQuoteString(sasCodeXref);
            } else {
                ServerColumnType serverColumnType = ServerColumnType.getType(calculation, calculationSupportInfo);
                calculatedColumnName = calculationSupportInfo.getUniqueIdentifierProvider()
                        .getUniqueCalcColumnIdentifier(serverColumnType);
            }
            this._calculationOperation = calculation;
            // Lengths are resolved on the stored operation itself, so a caller that passed this
            // operation in sees the same resolved tree.
            this._calculationOperation.recursivelyResolveLength(calculationSupportInfo);
            this._postAggregateCalculation = isPostAggregateCalculation;
            this._periodCalculation = calculation.containsPeriodFunctionRecursively();
            // Post-aggregate and period calculations get no calculation clause here, and the
            // expression keeps whatever value it had before. Only plain row-level calculations
            // produce a clause, and that call also fills the two referenced-column lists used
            // below.
            if ((!this._postAggregateCalculation) && (!this._periodCalculation)) {
                this._calculatedColumnExpression = calculation.constructCalculationClause(calculationSupportInfo,
                        calculatedColumnName, calculatedColumnList, internalCalculatedColumnList);
            }
            this._innerIntervalType = calculation.getInnerIntervalOnCalculation(calculationSupportInfo
                    .getNamedColumnList());
            this._outerIntervalType = calculation.getOuterIntervalOnCalculation(calculationSupportInfo
                    .getNamedColumnList());
        }
        // This is set even when the calculation is null, which makes isCalculatedColumn and
        // isUnbinnedColumnCalculated true for every measure that passes through here.
        this._calculatedColumn = true;

        CalculatedColumn calculatedColumn = CalculatedColumn.buildCalulatedColumn(calculation, calculatedColumnName,
                this._calculatedColumnExpression, calculatedColumnList, internalCalculatedColumnList);
        this._calculatedColumnList.add(calculatedColumn);
        // the calculated column is both the binned and unbinned form
        this._binnedColumnName = calculatedColumnName;
        this._unbinnedColumnName = calculatedColumnName;
    }

    /**
     * @return NamedColumnInterface unbinnedColumnName
     */
    @Override
    public String getUnbinnedColumnName() {
        return this._unbinnedColumnName;
    }

    /**
     * Set unbinned column name
     * 
     * @param unbinnedColumnName
     */
    public void setUnbinnedColumnName(String unbinnedColumnName) {
        this._unbinnedColumnName = unbinnedColumnName;
    }

    /**
     * constructed calculation expression needed for calculations.
     */
    public String getCalculatedColumnExpression() {
        return this._calculatedColumnExpression;
    }

    /**
     * Set calculated column expression.
     * 
     * @param calculatedColumnExpression
     */
    public void setCalculatedColumnExpression(String calculatedColumnExpression) {
        _calculatedColumnExpression = calculatedColumnExpression;
    }

    public CalculationOperation getCalculationOperation() {
        return this._calculationOperation;
    }

    /**
     * @return binnedColumnName
     */
    @Override
    public String getBinnedColumnName() {
        return this._binnedColumnName;
    }

    /**
     * Set binned column name
     * 
     * @param binnedColumnName
     */
    public void setBinnedColumnName(String binnedColumnName) {
        this._binnedColumnName = binnedColumnName;
    }

    /**
     * Returns true if the measure has any calculated columns.
     * 
     * @return true if _calculatedColumnList is not empty
     */
    @Override
    public boolean hasCalculatedColumn() {
        return this._calculatedColumnList.size() > 0;
    }

    /**
     * 
     * @return _calculatedColumnList List of CalculatedColumn objects.
     */
    @Override
    public List<CalculatedColumn> getCalculatedColumnList() {
        return this._calculatedColumnList;
    }

    /**
     * 
     * Set the axis member variable with the specified axis name.
     * 
     * @param axis
     *            Axis property of measure
     */
    public void setAxis(String axis) {
        this._axis = axis;
    }

    /**
     * Both forms are treated as numeric even when a count distinct bins through a character PUT
     * column.
     */
    @Override
    public boolean isBinnedNumeric() {
        return true;
    }

    @Override
    public boolean isUnbinnedNumeric() {
        return true;
    }

    @Override
    public boolean applyPutInWhereClause() {
        return false;
    }

    /**
     * Measures never use a PUT in the where clause, so no PUT format is given.
     */
    @Override
    public String getPutFormat() {
        // a null value is used to indicate that no put is being used.
        return null;
    }

    public boolean calculationRefersToTotal(TotalType totalType) {
        if (this._calculationOperation != null) {
            return this._calculationOperation.refersToTotalRecursively(totalType);
        } else {
            return false;
        }
    }

    public void addLinkedColumnIdentifier(String dataItemIdentifier) {
        this._linkedColumnIdentifierList.add(dataItemIdentifier);
    }

    /**
     * This is the live list; addLinkedColumnIdentifier appends to the same list, and duplicates
     * are kept.
     */
    @Override
    public List<String> getLinkedColumnIdentifierList() {
        return this._linkedColumnIdentifierList;
    }

    @Override
    public boolean isLinkedColumn() {
        return this._isLinkedColumn;
    }

    public void setIsLinkedColumn(boolean value) {
        this._isLinkedColumn = value;
    }

    public boolean getAggregateOnBinnedForm() {
        return this._aggregateOnBinnedForm;
    }

    /**
     * Retrieve the set of external columns this column refers to.
     */
    @Override
    public Set<String> getExternalColumnReferencesThisRefersTo() {
        return this._externalColumnReferencesThisRefersToSet;
    }

    @Override
    public IntervalType getInnerIntervalType() {
        return this._innerIntervalType;
    }

    @Override
    public IntervalType getOuterIntervalType() {
        return this._outerIntervalType;
    }

    /**
     * A measure has no defined column length.
     * 
     * @return NumberUndefined.UNDEFINED_NUMBER
     */
    @Override
    public Number getColumnLength() {
        return NumberUndefined.UNDEFINED_NUMBER;
    }

    public String getHighCardinalityTempTableColumnName() {
        return this._highCardinalityTempTableColumnName;
    }

    public void setHighCardinalityTempTableColumnName(String name) {
        this._highCardinalityTempTableColumnName = name;
    }

    @Override
    public List<AssociatedColumn> getAssociatedColumnList() {
        return null;
    }

    @Override
    public boolean isIncludeAssociatedColumns() {
        return false;
    }

    @Override
    public boolean getUseBinnedFormAsDefault() {
        return false;
    }

    public void setLabel(String label) {
        _label = label;
    }
}
