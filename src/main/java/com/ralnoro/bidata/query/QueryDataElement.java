package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.NamedColumnUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Class representing a column of output which can be categorical or continuous.
 */
public class QueryDataElement {
    /**
     * Used by getFormat only when there is no named column.
     */
    public static final String DEFAULT_FORMAT = "$BEST."; 
    public static final String DEFAULT_NUMERIC_FORMAT = "BEST."; 
    public static final String DEFAULT_NUMERIC_SAS_FORMAT = "BEST40."; 
    public static final String DEFAULT_NUMERIC_INTEGER_FORMAT = "COMMA12."; 
    protected NamedColumnInterface _namedColumn;
    private int _queryIndex;
    private int _aggregateIndex = 0;

    /**
     * A null column is accepted by every constructor. The getters below then fall back to
     * defaults, empty values or null.
     */
    public QueryDataElement(CategoryColumn categoryColumn) {
        _namedColumn = categoryColumn;
    }
    
    public QueryDataElement(MeasureColumn measure) {
        _namedColumn = measure;
    }
    
    public QueryDataElement(NamedColumnInterface namedColumn) {
        _namedColumn = namedColumn;
    }
    
    /**
     * Returns a new map each call, so changing it never touches the column.
     */
    public Map<String, String> getPropertyMap() {
        Map<String, String> propertyMap = new HashMap<String, String>();
        if (_namedColumn != null) {
            // Assumes getPropertyMap never returns null, since putAll would throw on null.
            propertyMap.putAll(_namedColumn.getPropertyMap());
        }
        return propertyMap;
    }

    public QueryDataElement() {
    }
    
    public CategoryColumn getCategoryColumn() {
        CategoryColumn  result = null;
        if (_namedColumn instanceof CategoryColumn) {
            result = (CategoryColumn) _namedColumn;
        }
        return result;
    }
    
    public MeasureColumn getMeasureColumn() {
        MeasureColumn result = null;
        if (_namedColumn instanceof MeasureColumn) {
            result = (MeasureColumn) _namedColumn;
        }
        return result;
    }
    
    public String getLevelName() {
        return NamedColumnUtil.getLevelName(_namedColumn);
    }
        
    public boolean isUsageCategorical() {
        boolean result = false;
        String usage = getUsage();
        if ("categorical".equals(usage)) {
            result = true;
        }
        return result;
    }
    
    public boolean isUsageQuantitative() {
        boolean result = false;
        String usage = getUsage();
        if ("quantitative".equals(usage)) {
            result = true;
        }
        return result;
    }
    
    public boolean isPostAggregateCalculation() {
        if (_namedColumn instanceof MeasureColumn) {
            return ((MeasureColumn)_namedColumn).isPostAggregateCalculation();
        }
        return false;
    }
    
    /**
     * Anything not a MeasureColumn, including a null column, is reported as categorical.
     */
    public String getUsage() {
        String result = "categorical";
        if (_namedColumn instanceof CategoryColumn) {
            result = "categorical";
        }
        if (_namedColumn instanceof MeasureColumn) {
            result = "quantitative";
        }
        return result;
    }
    
    public String getFormat() {
        String result = DEFAULT_FORMAT;
        if (_namedColumn != null) {
            result = _namedColumn.getFormat();
        }
        return result;
    }
    
    public String getLabel() {
        String label = "";
        if (_namedColumn != null) {
            label = _namedColumn.getLabel();
        }
        return label;
    }
    /** return the aggregation if this element is quantitative otherwise return null.
     */
    public  String getAggregation() {
        if (_namedColumn instanceof MeasureColumn) {
            return ((MeasureColumn) _namedColumn).getExecutionAggregation();
        }
        return null;
    }

    
    public  String getBusinessItemName() {
        String result = "";
        if (_namedColumn != null) {
            result = _namedColumn.getName();
        }
        return result;
    }
    
    /**
     * Only a measure whose execution aggregation is known to return an integer qualifies.
     */
    public boolean doesAggregationReturnIntegerResult() {
        boolean result = false;
        if (!isUsageCategorical()) {
            String aggregation = getAggregation();
            if (aggregation != null) {
                if (DataAggregation.doesAggregationReturnInteger(aggregation)) {
                    result = true;
                }
            }
        }
        return result;
    }
    
    public String getMeasureName() {
        return NamedColumnUtil.getMeasureName(_namedColumn);
    }
    
    
    /** Return true if the column has a null server side value.
     */
    public boolean isAbsent() {
        return NamedColumnUtil.isAbsent(_namedColumn);
    }
    
    public boolean isDrilledPast() {
        return NamedColumnUtil.isDrilledPast(_namedColumn);
    }
    
    public boolean isLinkedColumn() {
        return NamedColumnUtil.isLinkedColumn(_namedColumn);
    }
    
    public boolean isRolledUp() {
        return NamedColumnUtil.isRolledUp(_namedColumn);
    }
    
    
    /*
     * Is there a default return value for this column.
     */
    public boolean hasDefaultReturnValue(RowMetadata rowMetadata) {
        return NamedColumnUtil.hasDefaultReturnValue(_namedColumn, rowMetadata);
    }
    
    /**
     * Return the default return value for this column.
     */
    public Object getDefaultReturnValue(RowMetadata rowMetadata, Locale clientLocale) {
        return NamedColumnUtil.getDefaultReturnValue(_namedColumn, rowMetadata, clientLocale);
    }
        
    /** Return the identifiers of the columns this column is linked to.
     *
     * @return the linked column identifiers, or an empty list if there is no named column.
     */
    public List<String> getLinkedColumnIdentifierList() {
        if (_namedColumn != null) {
            // Returns the column's own list and not a copy, so callers should not change it.
            return _namedColumn.getLinkedColumnIdentifierList();
        }
        return new ArrayList<String>();
    }
    
    /** Get the name of the output column.
     *
     */
    public String getOutputColumnName() {
        // A category in a hierarchy reports the hierarchy name instead of the column name.
        Hierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            return hierarchy.getName();
        }
        if (_namedColumn != null) {
            return _namedColumn.getName();
        }
        return null;
    }
    
    /** Get whether the column actually returns a number based on aggregation 
     *   and drill past value.
     *
     * @return <code> true </code> if the output column is numeric; <code> false </code>
     *  otherwise.
     */
    public boolean isOutputColumnNumeric() {
        // A null column or another non-category type is treated as numeric here.
        // isExecutionColumnNumeric, by contrast, returns false for those types.
        boolean result = false;
        if (isUsageQuantitative()) {
            result = true;
        } else {
            if (_namedColumn instanceof CategoryColumn) {
                result = ((CategoryColumn)_namedColumn).isNumericOrTimeBased();
            } else {
                // any other column type is treated as numeric
                result = true;
            }
        }
        return result;
    }
    
    /** Get whether the column is numeric when executed on the server.
     *
     * @return <code> true </code> if the execution column is numeric; <code> false </code>
     *  otherwise.
     */
    public boolean isExecutionColumnNumeric() {
        boolean result = false;
        if (_namedColumn instanceof CategoryColumn) {
            if (((CategoryColumn)_namedColumn).isNumericOrTimeBased()) {
                result = true;
            }
        } else if (_namedColumn instanceof MeasureColumn) {
            // Any measure whose aggregated data type is not "character" counts as numeric,
            // including a null type.
            if (!EqualsUtil.areEquals(((MeasureColumn)_namedColumn).getAggregatedColumnDataType(), "character")) {
                result = true;
            }
        }
        return result;

    }
    
    /**
     * With no column, the default is "double"; otherwise the column's data type is returned, even
     * when it is null.
     */
    public String getDataType() {
        String result = "double";
        if (_namedColumn != null) {
            return _namedColumn.getDataType();
        }
        
        return result;
    }
    
    public boolean isNotForTransfer() {
        boolean result = false;
        if (_namedColumn != null) {
            return _namedColumn.isNotForTransfer();
        }
        return result;
    }
    
    public NamedColumnInterface getNamedColumn() {
        return _namedColumn;
    }
    
    public String getExecutionFormat() {
        if (_namedColumn != null) {
            return _namedColumn.getFormatToApplyOnServer();
        }
        return null;
    }
    
    public String getFormatToBeAppliedByClient() {
        if (_namedColumn != null) {
            return _namedColumn.getFormatToApplyByClient();
        }
        return null;
    }
    
    @Override
    public String toString() {
        if (_namedColumn != null) {
            return _namedColumn.toString();
        }
        return "Non standard type";
    }

    public String getExecutionAggregation() {
        if (_namedColumn instanceof MeasureColumn) {
            return ((MeasureColumn) _namedColumn).getExecutionAggregation();
        }
        return null;
    }

    //get original aggregation defined in measure
    public String getDefinedAggregation() {
        if (_namedColumn instanceof MeasureColumn) {
            return ((MeasureColumn) _namedColumn).getAppliedAggregation();
        }
        return null;
    }

    public boolean hasCalculatedColumn() {
        return getCalculatedColumnList().size() > 0;
    }

    public List<CalculatedColumn> getCalculatedColumnList() {
        List<CalculatedColumn> calculatedColumnList = new ArrayList<CalculatedColumn>();
        if (_namedColumn != null) {
            // May return the column's own list; with no column it returns a new empty list, so
            // hasCalculatedColumn never sees null from this path.
            calculatedColumnList = _namedColumn.getCalculatedColumnList();
            
        }
        return calculatedColumnList;
    }

    public String getUnbinnedColumnName() {
        if (_namedColumn != null) {
            return _namedColumn.getUnbinnedColumnName();
        }
        return null;
    }
    public String getBinnedColumnName() {
        if (_namedColumn != null) {
            return _namedColumn.getBinnedColumnName();
        }
        return null;
    }

    public String getHighCardinalityTempTableColumnName() {
        if (_namedColumn instanceof CategoryColumn) {
            return ((CategoryColumn)_namedColumn).getHighCardinalityTempTableColumnName();
        }
        return null;
    }
    
    
    public boolean isBinnedIntoDynamicRange() {
        if (_namedColumn instanceof CategoryColumn) {
            return ((CategoryColumn)_namedColumn).isDynamicRangeBin();
        }
        return false;
    }
    
    /**
     * Non-category columns return 0 rather than throwing, so callers should check
     * isBinnedIntoDynamicRange first.
     */
    public double convertBinnedIntegerBackIntoRange(double binnedInteger) {
        if (_namedColumn instanceof CategoryColumn) {
            return ((CategoryColumn)_namedColumn).convertBinnedIntegerBackIntoRange(binnedInteger);
        }
        return 0;
    }
    
    public double getBinWidthOnDynamicBin() {
        if (_namedColumn instanceof CategoryColumn) {
            return ((CategoryColumn)_namedColumn).getBinWidthOnDynamicBin();
        }
        return 0;
    }

    public String getHierarchyName() {
        String result = "";
        Hierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            result = hierarchy.getName();
        }
        return result;
        
    }
    
    public Hierarchy getHierarchy() {
        Hierarchy result = null;
        if (_namedColumn instanceof CategoryColumn) {
            result = ((CategoryColumn)_namedColumn).getHierarchy();
        }
        return result;
    }
    
    /*
     * Whether a put is applied to this column in the where clause.
     */
    public boolean applyPutInWhereClause() {
        boolean result = false;
        if (_namedColumn != null) {
            result =  _namedColumn.applyPutInWhereClause();
        }
        return result;
        
    }    
    
    /**
     * Get property from the named column
     * @param name
     * @return value for property
     */
    public String getProperty(String name) {
        if (_namedColumn != null) {
            return _namedColumn.getProperty(name);
        }
        return null;
    }
    
    /**
     * Whether a named column is considered to have data values. This is not equivelent to 'isAbsent'.
     * If the data represented by the NamedColumn is attribute only (does not have any data values, but is used for 
     * showing additional information about data exists in another DataElement for low cardinality viz's), then
     * considered data values absent
     *@return boolean whether this DataElement has data values.
     */
    public boolean hasDataValuesPresent() {
        boolean result = true;
        if (_namedColumn instanceof CategoryColumn) {
            // A category column whose usage is not visible counts as attribute-only, so it has no
            // data values present.
            result = ((CategoryColumn)_namedColumn).getColumnUsage().isVisible();
        }
        return result;
    }
    
    /**
     * Set the index the datatype was returned from the query from.
     * @param queryIndex
     */
    public void setQueryIndex(int queryIndex) {
        _queryIndex = queryIndex;
        
    }
    
    /**
     *  Get the index the datatype is returned from the query from.
     *  @return the query index
     */
    public int getQueryIndex() {
        return _queryIndex;
    }

    /**
     * Returns its argument so a caller can assign and use the index in one expression.
     */
    public int setAggregateIndex(int aggregateIndex) {
        _aggregateIndex = aggregateIndex;
        return aggregateIndex;
    }

    public int getAggregateIndex() {
        return _aggregateIndex;
    }
}
