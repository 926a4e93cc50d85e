/*
 * Holds the description of one column of a cache entry: its name, label, display and portable
 * formats, data type and length, whether it is categorical, the calculated columns it uses, the
 * columns it depends on and its aggregation. A column is filled either through the full
 * constructor or through the setters, and copy() goes through the copy constructor, which copies
 * the calculated-column list with ICopyable.deepCopyList and the dependent set with
 * ICopyable.assignSet. equals and hashCode both cover all ten fields, so a column that is changed
 * after being put in a hash-based collection gets a different hash.
 */
package com.ralnoro.bidata.dataprovider.cache;

import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.util.ComparisonUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Columns in the cache entry
 */
public class CacheColumn implements ICopyable {
    /**
     * Default length for numeric columns; the full constructor keeps it for every data type except
     * "character".
     */
    public static final int NUMERIC_LENGTH = 8;

    private String _label = "";
    private String _columnName = "";
    private String _format = null;
    private String _portableFormat = null;
    /**
     * With the length below, these defaults describe a numeric column: type "double" with length
     * NUMERIC_LENGTH.
     */
    private String _dataType = "double";
    private int _dataLength = NUMERIC_LENGTH;
    private boolean _isCategorical = false;
    private List<CalculatedColumn> _usedCalculatedColumnList = new ArrayList<CalculatedColumn>();
    /**
     * A LinkedHashSet keeps the dependent column names in insertion order; the constructor and
     * setter store null when given null.
     */
    private Set<String> _dependentColumns = new LinkedHashSet<String>();
    private String _aggregation = null;

    /**
     * Keeps the field defaults: empty label and name, null formats and aggregation, a
     * non-categorical "double" column of length 8, and an empty calculated-column list and
     * dependent set.
     */
    public CacheColumn() {
    }

    /**
     * The calculated-column list is not a parameter here and stays empty until
     * setUsedCalculatedColumnsList is called.
     */
    public CacheColumn(final String columnName, final String label, final boolean isCategorical, final String format,
            final String portableFormat, final String dataType, final int dataLength, final Set<String> dependentColumns,
            final String aggregation) {
        _columnName = columnName;
        _label = label;
        _isCategorical = isCategorical;
        _format = format;
        _portableFormat = portableFormat;
        _dataType = dataType;

        // Only "character" columns take the given length; any other type, including null, keeps
        // NUMERIC_LENGTH. For example, ("double", 50) stores 8, while ("character", 50) stores 50.
        if ((_dataType != null) && (_dataType.equals("character"))) {
            _dataLength = dataLength;
        }

        // Copies the caller's set, so later changes the caller makes to it do not reach this
        // column.
        _dependentColumns = (dependentColumns == null) ? null : new LinkedHashSet<String>(dependentColumns);
        _aggregation = aggregation;
    }

    /**
     * Copy-constructor.
     */
    public CacheColumn(final CacheColumn source) {
        _columnName = source._columnName;
        _label = source._label;
        _dataType = source._dataType;
        _format = source._format;
        _portableFormat = source._portableFormat;
        _dataLength = source._dataLength;
        _isCategorical = source.isCategorical();
        _usedCalculatedColumnList = ICopyable.deepCopyList(source._usedCalculatedColumnList);
        _dependentColumns = ICopyable.assignSet(source._dependentColumns);
        _aggregation = source._aggregation;
    }

    @Override
    public CacheColumn copy() {
        return new CacheColumn(this);
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to it
     * also change this column's equals and hashCode results.
     */
    public void setUsedCalculatedColumnsList(List<CalculatedColumn> calculatedColumnList) {
        _usedCalculatedColumnList = calculatedColumnList;
    }

    public void setColumnName(String columnName) {
        _columnName = columnName;
    }

    public void setIsCategorical(boolean isCategorical) {
        _isCategorical = isCategorical;
    }

    public boolean isCategorical() {
        return _isCategorical;
    }

    public String getColumnName() {
        return _columnName;
    }

    public void setLabel(String label) {
        _label = label;
    }

    public String getLabel() {
        return _label;
    }

    /**
     * Returns the internal list, so changes made through it alter this column.
     */
    public List<CalculatedColumn> getUsedCalculatedColumnList() {
        return _usedCalculatedColumnList;
    }

    public String getFormat() {
        return _format;
    }

    public void setFormat(String format) {
        _format = format;
    }

    public String getPortableFormat() {
        return _portableFormat;
    }

    public void setPortableFormat(String portableFormat) {
        this._portableFormat = portableFormat;
    }

    public String getDataType() {
        return _dataType;
    }

    public void setDataType(String dataType) {
        _dataType = dataType;
    }

    public int getDataLength() {
        return _dataLength;
    }

    /**
     * Unlike the constructor, applies no "character" check, so a column of any type can be given
     * any length here.
     */
    public void setDataLength(int dataLength) {
        this._dataLength = dataLength;
    }

    /**
     * The result depends only on the data type string, not on the stored length.
     */
    public boolean isNumeric() {
        return ComparisonUtil.isTypeNumeric(_dataType);
    }

    /**
     * Returns the internal set, which may be null after the constructor or setDependentColumns was
     * given null.
     */
    public Set<String> getDependentColumns() {
        return _dependentColumns;
    }

    /**
     * Uses the same copy-or-null rule as the full constructor.
     */
    public void setDependentColumns(final Set<String> dependentColumns) {
        _dependentColumns = (dependentColumns == null) ? null : new LinkedHashSet<String>(dependentColumns);
    }

    public String getAggregation() {
        return _aggregation;
    }

    public void setAggregation(String aggregation) {
        this._aggregation = aggregation;
    }

    /**
     * Mixes the same ten fields that equals compares, each step multiplying by 31; a null field
     * adds 0 and the flag adds 1231 or 1237. This keeps equal columns at equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_aggregation == null) ? 0 : _aggregation.hashCode());
        result = prime * result + ((_columnName == null) ? 0 : _columnName.hashCode());
        result = prime * result + _dataLength;
        result = prime * result + ((_dataType == null) ? 0 : _dataType.hashCode());
        result = prime * result + ((_dependentColumns == null) ? 0 : _dependentColumns.hashCode());
        result = prime * result + ((_format == null) ? 0 : _format.hashCode());
        result = prime * result + (_isCategorical ? 1231 : 1237);
        result = prime * result + ((_label == null) ? 0 : _label.hashCode());
        result = prime * result + ((_portableFormat == null) ? 0 : _portableFormat.hashCode());
        result = prime * result + ((_usedCalculatedColumnList == null) ? 0 : _usedCalculatedColumnList.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // CacheColumn.
        if (getClass() != obj.getClass())
            return false;
        CacheColumn other = (CacheColumn) obj;
        if (_aggregation == null) {
            if (other._aggregation != null)
                return false;
        } else if (!_aggregation.equals(other._aggregation))
            return false;
        if (_columnName == null) {
            if (other._columnName != null)
                return false;
        } else if (!_columnName.equals(other._columnName))
            return false;
        if (_dataLength != other._dataLength)
            return false;
        if (_dataType == null) {
            if (other._dataType != null)
                return false;
        } else if (!_dataType.equals(other._dataType))
            return false;
        if (_dependentColumns == null) {
            if (other._dependentColumns != null)
                return false;
        } else if (!_dependentColumns.equals(other._dependentColumns))
            return false;
        if (_format == null) {
            if (other._format != null)
                return false;
        } else if (!_format.equals(other._format))
            return false;
        if (_isCategorical != other._isCategorical)
            return false;
        if (_label == null) {
            if (other._label != null)
                return false;
        } else if (!_label.equals(other._label))
            return false;
        if (_portableFormat == null) {
            if (other._portableFormat != null)
                return false;
        } else if (!_portableFormat.equals(other._portableFormat))
            return false;
        // List equality is element by element and in order, so the same calculated columns in a
        // different order make the columns unequal.
        if (_usedCalculatedColumnList == null) {
            if (other._usedCalculatedColumnList != null)
                return false;
        } else if (!_usedCalculatedColumnList.equals(other._usedCalculatedColumnList))
            return false;
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CacheColumn [_label=");
        builder.append(_label);
        builder.append(", _columnName=");
        builder.append(_columnName);
        builder.append(", _format=");
        builder.append(_format);
        builder.append(", _portableFormat=");
        builder.append(_portableFormat);
        builder.append(", _dataType=");
        builder.append(_dataType);
        builder.append(", _dataLength=");
        builder.append(_dataLength);
        builder.append(", _isCategorical=");
        builder.append(_isCategorical);
        builder.append(", _usedCalculatedColumnList=");
        builder.append(_usedCalculatedColumnList);
        builder.append(", _dependentColumns=");
        builder.append(_dependentColumns);
        builder.append(", _aggregation=");
        builder.append(_aggregation);
        // Appends Object's identity form, so two columns that are equal still print differently.
        builder.append(", [super: ");
        builder.append(super.toString());
        builder.append("]]");
        return builder.toString();
    }

}
