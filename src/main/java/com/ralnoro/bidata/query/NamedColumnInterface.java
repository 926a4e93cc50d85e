/*
 * Declares only query methods for a named column. They cover its name, unbinned and binned column
 * names and bin options, its calculated, linked and associated columns, and its numeric, format
 * and label details. They also cover interval types, length and free-form properties.
 * QueryDataElement wraps one of these and forwards most calls to it, returning defaults such as
 * null or an empty list when it holds none.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.lasr.BinOptions;
import com.ralnoro.bidata.result.postAggregate.IntervalType;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface NamedColumnInterface {
    public String getName();
    public String getUnbinnedColumnName();
    public String getBinnedColumnName();
    public BinOptions getBinOption();
    public boolean isUnbinnedColumnCalculated();
    public boolean isBinnedColumnCalculated();
    public boolean hasCalculatedColumn();
    public List<CalculatedColumn> getCalculatedColumnList();
    public List<String> getLinkedColumnIdentifierList();
    public boolean isLinkedColumn();
    public List<AssociatedColumn> getAssociatedColumnList();
    public boolean isIncludeAssociatedColumns();
    public boolean getUseBinnedFormAsDefault();
    public boolean isBinnedNumeric();
    public boolean isUnbinnedNumeric();
    public boolean applyPutInWhereClause();
    /**
     * QueryDataElement.getProperty returns null without calling this when it holds no column.
     */
    public String getProperty(String name);
    public boolean isNotForTransfer();
    public String getFormat();
    public String getLabel();
    public String getPutFormat();
    public String getDataType();
    public String getFormatToApplyOnServer();
    public String getFormatToApplyByClient();
    public Set <String> getExternalColumnReferencesThisRefersTo();
    public IntervalType getInnerIntervalType();
    public IntervalType getOuterIntervalType();
    public Number getColumnLength();
    /**
     * QueryDataElement.getPropertyMap copies these entries into a new HashMap, so changes its
     * callers make never reach the map returned here.
     */
    public Map<String, String> getPropertyMap();
}
