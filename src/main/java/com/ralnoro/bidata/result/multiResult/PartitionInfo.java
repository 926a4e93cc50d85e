package com.ralnoro.bidata.result.multiResult;

import com.ibm.icu.text.NumberFormat;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.model.EnumPartitionType;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.result.ColumnHelper;

import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Storage class holding the partition column and its train, validate and
 * test values.
 */
public class PartitionInfo implements ICopyable {

    // test partitions are not supported; the constructor discards the test value
    public static final boolean ALLOW_TEST = false;

    // dummy value meaning no partition
    public static final PartitionInfo allTrainPartition = new PartitionInfo(null, null, null, null);

    /**
     * Fields are final and immutable strings, so copies can share them and hash codes stay stable
     * for map keys.
     */
    private final String birdId;
    private final String trainValue;
    private final String validateValue;
    private final String testValue;

    public PartitionInfo(final String birdId, final String trainValue,
        final String validateValue, final String testValue) {

        // The testValue argument is discarded and the test value is always stored as null,
        // matching ALLOW_TEST being false.
        super();

        this.birdId = birdId;
        this.trainValue = trainValue;
        this.validateValue = validateValue;
        this.testValue = null;
    }

    /**
     * Copy Constructor. Only copies values by reference as all members are
     * final
     * 
     * @param partitionInfo
     */
    protected PartitionInfo(final PartitionInfo partitionInfo) {

        super();

        // The test value is copied as is, which is always null for instances built through the
        // public constructor.
        birdId = partitionInfo.birdId;
        trainValue = partitionInfo.trainValue;
        validateValue = partitionInfo.validateValue;
        testValue = partitionInfo.testValue;
    }

    /**
     * @see com.ralnoro.bidata.query.modelComparison.ICopyable#copy()
     */
    @Override
    public PartitionInfo copy() {

        return new PartitionInfo(this);
    }

    /**
     * Maps each set partition type to its raw value, typed according to the
     * isNumeric property.
     * 
     * If this is allTrainPartition, the map holds only EnumPartitionType.All.
     * 
     * @param isNumeric
     * @return a map of EnumPartitionType to raw partition values
     * @throws ParseException 
     */
    public Map<EnumPartitionType, Object> getPartitionTypes(boolean isNumeric) throws ParseException {

        Map<EnumPartitionType, Object> partitionTypes = new LinkedHashMap<EnumPartitionType, Object>();

        // Compared by value, so any instance with all four fields null counts as the all-train
        // partition, not just the shared constant.
        if (allTrainPartition.equals(this)) {
            // The all-train entry maps to an empty string regardless of isNumeric, so callers must
            // not expect a Double here.
            partitionTypes.put(EnumPartitionType.All, "");
        } else {
            // A LinkedHashMap keeps the order Train, Validate, Test; a null value leaves that type
            // out of the map.
            if (trainValue != null) {
                partitionTypes.put(EnumPartitionType.Train, getTrainRaw(isNumeric));
            }
            if (validateValue != null) {
                partitionTypes.put(EnumPartitionType.Validate, getValidateRaw(isNumeric));
            }
            if (testValue != null) {
                partitionTypes.put(EnumPartitionType.Test, getTestRaw(isNumeric));
            }
        }

        return partitionTypes;
    }

    /**
     * A "partition info" object is identified by the birdId, trainValue,
     * validateValue, and testValue together.
     * 
     * @param queryProperties
     * @return String Unique value denoting the values held by this
     *         PartitionInfo
     */
    public String getUniqueStringPartitionInfo(final QueryProperties queryProperties) {

        StringBuilder retval = new StringBuilder();

        // No separator follows the meaning string, and null values append as the text "null". For
        // example, bird meaning "X", train "1", validate null gives "X1|null|null".
        retval.append(ColumnHelper.getMeaningString(birdId, queryProperties, true)).append(trainValue).append("|")
            .append(validateValue).append("|").append(testValue);

        return retval.toString();
    }

    public String getBirdId() {
        return birdId;
    }

    public String getTrainValue() {
        return trainValue;
    }

    public String getTrainValueFormatted(final boolean isNumeric, final Locale numericFormatLocale) throws ParseException {
        return getFormatted(isNumeric, numericFormatLocale, this.trainValue);
    }

    /**
     * Will return original train String value if isNumeric is false.  Otherwise
     * will parse out the double value and return as a Double object.
     * 
     * @param isNumeric
     * @throws ParseException 
     */
    public Object getTrainRaw(final boolean isNumeric) throws ParseException {
        return getRaw(isNumeric, this.trainValue);
    }

    public String getValidateValue() {
        return validateValue;
    }

    public String getValidateValueFormatted(final boolean isNumeric, final Locale numericFormatLocale) throws ParseException {
        return getFormatted(isNumeric, numericFormatLocale, this.validateValue);
    }

    /**
     * Will return original validate String value if isNumeric is false.  Otherwise
     * will parse out the double value and return as a Double object.
     * 
     * @param isNumeric
     * @throws ParseException 
     */
    public Object getValidateRaw(final boolean isNumeric) throws ParseException {
        return getRaw(isNumeric, this.validateValue);
    }

    public String getTestValue() {
        return testValue;
    }

    public String getTestValueFormatted(final boolean isNumeric, final Locale numericFormatLocale) throws ParseException {
        return getFormatted(isNumeric, numericFormatLocale, this.testValue);
    }

    /**
     * Will return original test String value if isNumeric is false.  Otherwise
     * will parse out the double value and return as a Double object.
     * 
     * @param isNumeric
     * @throws ParseException 
     */
    public Object getTestRaw(final boolean isNumeric) throws ParseException {
        return getRaw(isNumeric, this.testValue);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {

        // Hashes the same four fields that equals compares, keeping the two consistent.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((birdId == null) ? 0 : birdId.hashCode());
        result = prime * result + ((testValue == null) ? 0 : testValue.hashCode());
        result = prime * result + ((trainValue == null) ? 0 : trainValue.hashCode());
        result = prime * result + ((validateValue == null) ? 0 : validateValue.hashCode());
        return result;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PartitionInfo other = (PartitionInfo) obj;
        if (birdId == null) {
            if (other.birdId != null) {
                return false;
            }
        } else if (!birdId.equals(other.birdId)) {
            return false;
        }
        if (testValue == null) {
            if (other.testValue != null) {
                return false;
            }
        } else if (!testValue.equals(other.testValue)) {
            return false;
        }
        if (trainValue == null) {
            if (other.trainValue != null) {
                return false;
            }
        } else if (!trainValue.equals(other.trainValue)) {
            return false;
        }
        if (validateValue == null) {
            if (other.validateValue != null) {
                return false;
            }
        } else if (!validateValue.equals(other.validateValue)) {
            return false;
        }
        return true;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("PartitionInfo [birdId=");
        builder.append(birdId);
        builder.append(", trainValue=");
        builder.append(trainValue);
        builder.append(", validateValue=");
        builder.append(validateValue);
        builder.append(", testValue=");
        builder.append(testValue);
        builder.append(", ");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

    private String getFormatted(final boolean isNumeric, final Locale numericFormatLocale, final String englishValue) throws ParseException {

        String retval;

        // Stored values are always parsed with US conventions, whatever locale the caller later
        // formats into. For example, "0.5" parses to 0.5, then formats under numericFormatLocale,
        // which may give "0,5".
        if (englishValue != null && isNumeric) {

            NumberFormat englishFormatter = NumberFormat.getInstance(Locale.US);
            // An unparseable value throws ParseException. NumberFormat parses the leading numeric
            // prefix and ignores text after it.
            double num = englishFormatter.parse(englishValue).doubleValue();
            retval = FormatUtil.getFormattedValue(num, "BEST.", numericFormatLocale);

        } else {
            // Non-numeric and null values come back unchanged.
            retval = englishValue;
        }

        return retval;
    }

    /**
     * Returns the stored string when isNumeric is false or the value is null. Otherwise it returns
     * a Double parsed with US conventions.
     */
    private Object getRaw(final boolean isNumeric, final String englishValue) throws ParseException {

        Object retval = englishValue;

        if (englishValue != null && isNumeric) {

            NumberFormat englishFormatter = NumberFormat.getInstance(Locale.US);
            retval = Double.valueOf(englishFormatter.parse(englishValue).doubleValue());
        }

        return retval;
    }
}
