package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Selectable constraints value object definition for values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectableConstraintsVO extends BaseConstraintsVO {
    /**
     * Minimum and maximum counts are unchecked here; null leaves a bound unset.
     */
    private static final long serialVersionUID = 1L;
    /** Selection type - single selection, multiple selection, etc. */
    public String selectionType;
    /** Number of minimum selected values. */
    public Integer minSelectionCount;
    /** Number of maximum selected values. */
    public Integer maxSelectionCount;
    /** Allows user input values - defined using the input control. */
    public Boolean allowUserValues;
    /** Selection box width. */
    public String width;
    /**
     * Values to display in the item label. If true, both the value and label will be displayed based on the data type
     * selected for the data provider.
     */
    public Boolean displayLabelAndValue;
    /** Selection component type. */
    public String selectionComponentType;
    /** Direction of the component - horizontal, vertical. */
    public String selectionComponentOrientation;
    /** Allows value item groups to have at least one selection. */
    public Boolean selectionGroupField;
}
