package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.flow.client.SelectNodeDataDO;
import com.ralnoro.analytics.crm.sql.client.SQLExpressionDO;

import java.util.List;

/**
 * DataPatternFilterInterface is the interface for filters used in DataTree objects.
 */
public interface DataPatternFilterInterface extends com.ralnoro.analytics.crm.custdata.client.MADataPatternBaseInterface {

	 /**
	 * Standard logical operators.
	 */


	public static final LogicalOperatorType DPF_AND = LogicalOperatorType.AND;
	/**
	 * Aliases of LogicalOperatorType values for implementers of this interface.
	 */
	public static final LogicalOperatorType DPF_OR = LogicalOperatorType.OR;
	public static final LogicalOperatorType DPF_XOR = LogicalOperatorType.XOR;
	/**
	 * INTERSECT and UNION are set operators, for which isSetOperation should return true.
	 */
	public static final LogicalOperatorType DPF_INTERSECT = LogicalOperatorType.INTERSECT;
	public static final LogicalOperatorType DPF_UNION = LogicalOperatorType.UNION;
	public static final LogicalOperatorType DPF_AND_UNSPECIFIED = LogicalOperatorType.AND_UNSPECIFIED;
	public static final LogicalOperatorType DPF_OR_UNSPECIFIED = LogicalOperatorType.OR_UNSPECIFIED;


    /**
     * getFilterList is var DataItemFilterDOs being applied.
     *
     * @return List - of var DataItemFilterDOs
     */
    public List getFilterList();


    /**
     * setFilterList sets the var DataItemFilterDOs being applied.
     *
     * @param filterList - sets the filters that are being applied
     */
    public void setFilterList(List filterList);


    /**
     * getLogicalOperator returns the logical operator (And/Or/...).
     *
     * @return logical operator (And/Or/...)
     */
    public LogicalOperatorType getLogicalOperator();


    /**
     * setLogicalOperator sets the logical operator (And/Or/...) being applied to this datapatternfilterinterface instance.
     *
     * @param logicalOperator
     */
    public void setLogicalOperator(LogicalOperatorType logicalOperator);


    /**
     * isSetOperation() - returns true if the logical operator is a set operator (e.g., Union, Intersect).
     *
     * @return  <code>boolean</code> that is true if the logical operator is a set operator
     */
    public boolean isSetOperation();

    /**
     * isSQLExpression()
     *
     * @return a boolean indicating whether the results are simple filtered or based on a SQL expression.
     */
    public boolean isSQLExpression();

    /**
     * getSQLExpression
     *
     * @return the SQL expression of this filter
     */
    public SQLExpressionDO getSQLExpression();

    /**
     * getSelectNodeDataDO
     *
     * @return SelectNodeDataDO - the SelectNodeDataDO of this filter
     */
    public SelectNodeDataDO getSelectNodeDataDO();

    /**
     * isMultiSelect() Indicates whether the filter is a multi-select filter.
     *
     * @return boolean specifying whether this is a multi-select filter
     */
    public boolean isMultiSelect();



}
