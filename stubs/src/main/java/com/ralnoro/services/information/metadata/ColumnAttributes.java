/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

/** The attributes of a column as one value. */
public class ColumnAttributes {
    private final String _description;
    private final Object _sortOrder;
    private final boolean _nullable;
    private final boolean _discrete;
    private final int _columnLength;
    private final String _sasExtendedColumnType;
    private final Object _sasColumnType;
    private final String _sasColumnName;
    private final String _summaryRole;
    private final String _sasAttribute;
    private final double _sasExtendedLength;
    private final double _sasPrecision;
    private final double _sasScale;
    private final int _beginPosition;
    private final int _endPosition;
    private final String _sasInformat;
    private final String _sasFormat;
    private final int _sasColumnLength;
    private final int _columnType;
    private final String _columnName;

    public ColumnAttributes(String description, Object sortOrder, boolean nullable, boolean discrete, int columnLength,
            String sasExtendedColumnType, Object sasColumnType, String sasColumnName, String summaryRole, String sasAttribute,
            double sasExtendedLength, double sasPrecision, double sasScale, int beginPosition, int endPosition,
            String sasInformat, String sasFormat, int sasColumnLength, int columnType, String columnName) {
        _description = description;
        _sortOrder = sortOrder;
        _nullable = nullable;
        _discrete = discrete;
        _columnLength = columnLength;
        _sasExtendedColumnType = sasExtendedColumnType;
        _sasColumnType = sasColumnType;
        _sasColumnName = sasColumnName;
        _summaryRole = summaryRole;
        _sasAttribute = sasAttribute;
        _sasExtendedLength = sasExtendedLength;
        _sasPrecision = sasPrecision;
        _sasScale = sasScale;
        _beginPosition = beginPosition;
        _endPosition = endPosition;
        _sasInformat = sasInformat;
        _sasFormat = sasFormat;
        _sasColumnLength = sasColumnLength;
        _columnType = columnType;
        _columnName = columnName;
    }

    public String getDescription() { return _description; }
    public Object getSortOrder() { return _sortOrder; }
    public boolean isNullable() { return _nullable; }
    public boolean isDiscrete() { return _discrete; }
    public Integer getColumnLength() { return Integer.valueOf(_columnLength); }
    public String getSasExtendedColumnType() { return _sasExtendedColumnType; }
    public String getSasColumnType() { return _sasColumnType == null ? null : String.valueOf(_sasColumnType); }
    public String getSasColumnName() { return _sasColumnName; }
    public String getSummaryRole() { return _summaryRole; }
    public String getSasAttribute() { return _sasAttribute; }
    public Double getSasExtendedLength() { return Double.valueOf(_sasExtendedLength); }
    public Double getSasPrecision() { return Double.valueOf(_sasPrecision); }
    public Double getSasScale() { return Double.valueOf(_sasScale); }
    public Integer getBeginPosition() { return Integer.valueOf(_beginPosition); }
    public Integer getEndPosition() { return Integer.valueOf(_endPosition); }
    public String getSasInformat() { return _sasInformat; }
    public String getSasFormat() { return _sasFormat; }
    public int getSasColumnLength() { return _sasColumnLength; }
    public Integer getColumnType() { return Integer.valueOf(_columnType); }
    public String getColumnName() { return _columnName; }
}
