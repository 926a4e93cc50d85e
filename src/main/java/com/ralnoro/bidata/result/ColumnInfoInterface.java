package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;

import java.util.List;
import java.util.Map;

public interface ColumnInfoInterface
{
    /**
     * This method returns the format that should be applied to this column.
     */
    public String getFormatToApply();

    /**
     * This method returns the dataType of this column, or attribute.
     */
    public String getDataType();

    /**
     * This method returns the user friendly localized label that is associated
     * with this column metadata.
     *
     * @return java.lang.String
     */
    public String getLabel();

    /**
     * This method returns true when these attributes will be treated as
     * category values.
     *
     * @return boolean
     */
    public boolean getIsUsageCategorical();

    /**
     * This method returns the usage of this attribute.
     */
    public String getUsage();

    /**
     * This method returns the unique name of this attribute. The name is
     * unique to this result data table.
     */
    public String getName();

    /**
     * This method return the default aggregation selected for the particular
     * measure within the context of the query that is being processed.
     * Not all Measure attributes will implement this method. If a measure
     * attribute does no implement this method, then a null value will be
     * returned.
     *
     * For measure attributes that define an aggregation the returned value
     * will indicate what aggregation will be defined for that particular
     * column.
     */
    public String getDefinedAggregation();

    /**
     * This method returns true if this attribute is used to aggregate other
     * columns in the result.
     */
    public boolean isRolledUpColumn();

    /**
     * This method returns true if any part of this attribute contributes to
     * it's unique indentification.
     */
    public boolean contributesToUniqueIdentification();

    /**
     * This method returns the width of category bins.
     */
    public double getDynamicBinWidth();

    /**
     * This method returns the name of the hierarchy and level represented
     * by this column.
     *
     * @return
     *  the hierarchy level name, or null if the attribute is not a derived
     *  hierarchy level.
     */
    public String getLevelName();

    /**
     * This method returns the hierarchy that this column belongs.  If is
     * not null, then this columns represents a {@link Hierarchy}. The
     * convenience method getLevelName is available as well.
     *
     * @return
     *    If this column does not belong to a Hierarchy, returns null. If this
     *    column DOES belong to a Hierarchy, then it will return the Hierarchy
     *    that this columns represents.
     */
    public Hierarchy getHierarchy();

    /**
     * This method returns the underlying NamedColumn that this column represents.
     * This may be null, if this column does not represent a single underlying
     * {@link CategoryColumn} or {@link MeasureColumn}. For example, this
     * column may represent a Hierarchy, and then will return a null Column.
     *
     * @return
     *    returns the NamedColumn that this column represent, or null if this
     *    column does not represent a NamedColumn.
     */
    public NamedColumnInterface getUnderlyingNamedColumn();


    /**
     * This method returns the value of this column metadata's
     * property denoted by the specified String metadataPropertyName.
     *
     * @param  metadataPropertyName -
     *      The name of the metadata property to return.
     * @return java.lang.String
     */
    public String getProperty(String metadataPropertyName);

    /**
     * This method returns true if the column is visible. Invisible columns
     * are needed for analysis but should not be displayed to the user.
     */
    public boolean isVisible();

    /**
     * This method returns the list of column identifiers of columns that
     * are linked columns for the column represented by this info, or return
     * the empty list if the column has no linked columns.
     */
    public List<String> getLinkedColumnIdentifierList();

    /**
     * This method returns true if this column has linked columns or false
     * if not.
     */
    public boolean isLinkedColumn();

    /**
     * This method provides access to the underlying property map of this
     * ColumnInfo object.
     */
    public Map<String, String> getPropertyMap();

}
