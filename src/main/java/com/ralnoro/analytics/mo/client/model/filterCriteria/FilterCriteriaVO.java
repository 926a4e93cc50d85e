/*
 * One filter row: the targeted data item, operator, negation, date type and list of values, plus a
 * rowIndex position and a logicalOperator string.
 */
package com.ralnoro.analytics.mo.client.model.filterCriteria;

import java.io.Serializable;
import java.util.List;

public class FilterCriteriaVO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int rowIndex;
    public String logicalOperator;
    public DataItemVO dataItem;
    public boolean negated;
    public String operator;
    public String dateType;
    public boolean useMetadataParsing;
    public boolean includeMissingValues = false;

    public List<FilterCriteriaValueVO> values;
}
