package com.ralnoro.bidata.query;

/**
 * FormatCardinality represents the number of unique values in a dataIdentifier after applying a format
 * to the values.
 * @exclude
 */
public class FormatCardinality {

    /**
     * @param format format applied to the data item
     */
    public FormatCardinality(String format){
        // The format name is fixed at construction, and there is no setter for it, unlike the
        // identifier and the cardinality.
        _formatName = format;
    }

    /**
     * @param dataItemIdentifier Identifier of the data item to set.
     */
    public void setDataItemIdentifier(String dataItemIdentifier) {
        _dataItemIdentifier = dataItemIdentifier;
    }

    /** @return dataItemIdentifier */
    public String getDataItemIdentifier() {
        return _dataItemIdentifier;
    }

    /** @return cardinality */
    public int getCardinality() {
        return _cardinality;
    }

    /**
     * @param cardinality Cardinality to set.
     */
    public void setCardinality(int cardinality) {
        // The value is stored as given: zero and negative values are not rejected.
        this._cardinality = cardinality;
    }

    /** @return formatName of the format applied */
    public String getFormatName() {
        return _formatName;
    }

    //---------------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        // Null parts are left out rather than printed as "null". For example, identifier "d1",
        // format "DATE9." and cardinality 12 give "d1 DATE9. 12". With no identifier or format the
        // result is just "12".
        StringBuilder stringBuilder = new StringBuilder();
        if (_dataItemIdentifier != null) {
            stringBuilder.append(_dataItemIdentifier);
            stringBuilder.append(" ");
        }
        if (_formatName != null) {
            stringBuilder.append(_formatName);
            stringBuilder.append(" ");
        }
        stringBuilder.append(_cardinality);
        return stringBuilder.toString();
    }

    //---------------------------------------------------------------------------------------------------

    private String _dataItemIdentifier;
    private String _formatName;
    private int _cardinality;
}
