/*
 * Describes a single value column of regression output by returning the strings it was constructed
 * with and fixed answers for every other column property. The data type alone decides usage:
 * getUsage and contributesToUniqueIdentification both follow getIsUsageCategorical, so a column
 * typed "double" is quantitative and does not identify rows, while any other type is categorical
 * and does. No setters exist, so values stay as constructed.
 */
package com.ralnoro.bidata.query.regression;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A column description implementation for columns that hold values.
 *
 */
public class ColumnInfoForValue implements ColumnInfoInterface {
    private String _formatToApply = null;
    private String _dataType = null;
    private String _label = null;
    private String _prefix = null;
    private String _purpose = null;

    public ColumnInfoForValue(String prefix, String label, String purpose, String formatToApply, String dataType) {
        _prefix = prefix;
        _label = label;
        _purpose = purpose;
        _formatToApply = formatToApply;
        _dataType = dataType;
    }

    @Override
    public String getFormatToApply() {
        return _formatToApply;
    }

    @Override
    public String getDataType() {
        return _dataType;
    }

    @Override
    public String getLabel() {
        return _label;
    }

    @Override
    public boolean getIsUsageCategorical() {
        // Exact match against "double" only; a type such as "float" or "integer" counts as
        // categorical.
        if (EqualsUtil.areEquals(_dataType, "double")) //$NON-NLS-1$
            return false;
        return true;
    }

    @Override
    public String getUsage() {
        if (getIsUsageCategorical())
            return "categorical"; //$NON-NLS-1$
        return "quantitative"; //$NON-NLS-1$
    }



    @Override
    public String getName() {
        // Joins prefix and purpose with '#', e.g. prefix "model" and purpose "slope" give
        // "model#slope"; a null part appears as the text "null".
        return _prefix + "#" + _purpose; //$NON-NLS-1$
    }

    @Override
    public String getDefinedAggregation() {
        return null;
    }

    @Override
    public boolean isRolledUpColumn() {
        return false;
    }

    @Override
    public boolean contributesToUniqueIdentification() {
        return getIsUsageCategorical();
    }

    @Override
    public double getDynamicBinWidth() {
        return 0.0;
    }

    @Override
    public String getLevelName() {
        return null;
    }

    @Override
    public Hierarchy getHierarchy() {
        return null;
    }

    @Override
    public NamedColumnInterface getUnderlyingNamedColumn() {
        return null;
    }

    @Override
    public String getProperty(String name) {
        return null;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public List<String> getLinkedColumnIdentifierList() {
        return null;
    }

    @Override
    public boolean isLinkedColumn() {
        return false;
    }

    @Override
    public Map<String, String> getPropertyMap() {
        // A new empty map on each call, so entries a caller adds are not kept by this column.
        return new HashMap<String, String>();
    }

}
