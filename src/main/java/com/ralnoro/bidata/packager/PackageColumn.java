package com.ralnoro.bidata.packager;

import java.util.ArrayList;

/**
 * A column in this package of data.
 */
public class PackageColumn {
    /**
     * Columns start out numeric, so string values are parsed as numbers unless setNumeric(false)
     * is called first.
     */
    boolean _numeric = true;

    boolean _rolledUp = false;

    /**
     * The list of data values.
     */
    private ArrayList<PackageResultDataValue> values = null;

    /**
     * Whether a default value should be returned for all row-column intersections.
     */
    private boolean _returnDefaultValue = false;

    /**
     * The default value to return for all row-column intersections.
     */
    PackageResultDataValue _defaultValue = null;

    /**
     * Add a data value to the list of data values.
     * 
     * @param packageResultDataValue The data value.
     */
    public void addDataValue(PackageResultDataValue packageResultDataValue) {
        if (values == null) {
            values = new ArrayList<PackageResultDataValue>();
        }
        // Conversion happens at add time; changing _numeric later does not reconvert values
        // already stored.
        if (_numeric && packageResultDataValue != null) {
            Object valueObject = packageResultDataValue.getValue();

            if (valueObject instanceof String) {
                try {
                    // For example "3.5" is stored as the Double 3.5, while "abc" becomes the
                    // missing instance instead of an error.
                    packageResultDataValue = new PackageResultDataValue(new Double((String) valueObject));
                }
                catch (NumberFormatException e) {
                    packageResultDataValue = PackageResultDataValue.getMissingInstance();
                }
            }
        }
        // Null entries are kept so that row positions stay aligned; they fall through to the
        // defaults when read.
        values.add(packageResultDataValue);
    }

    /**
     * Get the data value at the given row index in this column.
     * @param row Row index.
     * @return The data value.
     */
    public PackageResultDataValue getDataValueAt(int row) {
        // Use the data value if available.
        if (values != null && values.size() > row && values.get(row) != null) {
            // A stored value always takes priority over the constant, rolled-up and missing
            // fallbacks, checked in that order.
            return values.get(row);
        }

        // If a default value is available, return it.
        if (_returnDefaultValue) {
            return _defaultValue;
        }

        if (_rolledUp) {
            return PackageResultDataValue.getRolledUpInstance();
        }

        // No value is provided for this row-column intersection.
        return PackageResultDataValue.getMissingInstance();
    }

    /**
     * Set whether or not the column is numeric.
     * 
     * @param b True if numeric, false if character.
     */
    public void setNumeric(boolean b) {
        _numeric = b;
    }

    /**
     * Whether or not the column is numeric.
     * 
     * @return True if numeric, false if character.
     */
    public boolean getNumeric() {
        return _numeric;
    }

    /**
     * Set whether or not the column is a rolled-up row.
     * 
     * @param b True if a rolled-up row, false otherwise.
     */
    public void setRolledUp(boolean b) {
        _rolledUp = b;
    }

    /**
     * Returns whether or not the column is a rolled-up row.
     * 
     * @return True if a rolled-up row, false otherwise.
     */
    public boolean isRolledUp() {
        return _rolledUp;
    }

    /**
     * Set the constant to return for all row-column intersections.
     * @param constant The constant.
     */
    public void setReturnedConstant(Object constant) {
        // Once set, the constant cannot be switched off again and applies to every row that has no
        // stored value.
        _returnDefaultValue = true;
        _defaultValue = new PackageResultDataValue(constant);
    }

}
