package com.ralnoro.analytics.mo.model.report;

import com.ralnoro.analytics.mo.model.ICopyable;
import com.ralnoro.analytics.mo.model.PersistantModel;
import com.ralnoro.analytics.mo.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Container for a report filter.
 * 
 * ReportFilter is a container object that supports the following: - A filter that can be applied to
 * a report, such as constraint, communication, or measure. - A list of values that represent the
 * filter. - A filter value that is the selected filter value for the report.
 * 
 * The purpose of this class is to generically support multiple filters that can be applied to a
 * report.
 * 
 * In addition, the object supports removing a specific filter value by name.
 * 
 * 
 */
public class ReportFilter
        extends PersistantModel
        implements ICopyable {
    private static final long serialVersionUID = 1L;

    private ReportFilterType reportFilterType;

    private List<ReportFilterValue> filterValues;

    /**
     * The selected ReportFilterValue that is applicable for this report filter.
     */
    private ReportFilterValue selectedFilterValue;

    /**
     * Default constructor.
     */
    public ReportFilter() {
        // The list starts out empty, not null, so the size-based loops below work on a new
        // instance. setFilterValues can still put null here.
        this.filterValues = new ArrayList<ReportFilterValue>();
    }

    /**
     * Copies the instance. The selected filter value is copied as well.
     * 
     * @return ReportFilter instance.
     */
    public ReportFilter copy() {
        // The selected value is deep-copied, but the copy does not have to be one of the entries
        // in the copied list. Only the value's id and name are carried over.
        ReportFilter copy = new ReportFilter();
        copy.setId(getId());
        copy.reportFilterType = this.reportFilterType;
        if (this.selectedFilterValue != null) {
            copy.selectedFilterValue = this.selectedFilterValue.copy();
        }

        // CollectionUtil.copyList must return a list at least as long as the source, because
        // Collections.copy throws IndexOutOfBoundsException otherwise. The elements are the same
        // ReportFilterValue objects, not copies.
        copy.filterValues = CollectionUtil.copyList(this.filterValues);
        Collections.copy(copy.filterValues, this.filterValues);

        return copy;
    }

    /**
     * Gets the report filter type applicable to this filter.
     * 
     * @return ReportFilterType object applicable to this filter.
     */
    public ReportFilterType getReportFilterType() {
        return this.reportFilterType;
    }

    /**
     * Sets the report filter type applicable to this filter.
     * 
     * @param reportFilterType applicable to this filter.
     */
    public void setReportFilterType(ReportFilterType reportFilterType) {
        this.reportFilterType = reportFilterType;
    }

    /**
     * Gets the list of values applicable to this filter. An example would include "Total Net
     * Revenue", etc.
     * 
     * @return List that contains all applicable values for this filter.
     */
    public List<ReportFilterValue> getFilterValues() {
        return this.filterValues;
    }

    /**
     * Sets the list of values applicable to this filter.
     * 
     * @param filterValues
     */
    public void setFilterValues(List<ReportFilterValue> filterValues) {
        // The list is stored by reference, with no defensive copy, so outside changes to it alter
        // this filter.
        this.filterValues = filterValues;
    }

    /**
     * Gets the filter values as a String[] object. Note the names of the filter values are
     * returned only.
     * 
     * @return String[] that contains the names of the filter values.
     * 
     */
    public String [] getFilterValuesAsStrings() {
        // Each element's name is copied in list order, so element i of the result is the name at
        // index i of the list. A null element throws NullPointerException.
        String [] stringValues = new String [this.filterValues.size()];

        for (int i = 0; i < this.filterValues.size(); i++) {
            ReportFilterValue value = this.filterValues.get(i);
            stringValues[i] = value.getName();
        }

        return stringValues;

    }

    /**
     * Gets the ReportFilterValue selected by the user for this filter type.
     * 
     * @return ReportFilterValue selected by the user for this filter type.
     */
    public ReportFilterValue getSelectedFilterValue() {
        return this.selectedFilterValue;
    }

    /**
     * Sets the ReportFilterValue specified by the user for the applicable filter type. This
     * provides the instance access to the user selected value, if necessary.
     * 
     * @param selectedFilterValue
     */
    public void setSelectedFilterValue(ReportFilterValue selectedFilterValue) {
        this.selectedFilterValue = selectedFilterValue;
    }

    /**
     * Removes the first filter value with the given name from the list.
     * 
     * @param filterValue
     */
    public void removeFilterValue(String filterValue) {
        ReportFilterValue value;

        for (int i = 0; i < this.filterValues.size(); i++) {
            value = this.filterValues.get(i);

            // Calling equals on the argument makes a null filterValue throw as soon as the list is
            // non-empty. The loop stops after the first removal, so later duplicates with the same
            // name stay in the list.
            if (filterValue.equals(value.getName())) {
                this.filterValues.remove(i);
                break;
            }
        }
    }

}
