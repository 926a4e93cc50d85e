/*
 * One condition in a select criteria group: the data item being tested, operator, values or
 * right-hand-side variables, and how it joins its siblings through logicalOperator.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * Data structure for representing select criteria.
 */
public class SelectCriteriaVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	public String logicalOperator;
	public VarInfoBriefVO dataItem;
	public String invalidDataItemId;
	public String subjectId;
	public boolean negated;//for missing and not missing
	public String operator;
	public String dateType;
	public boolean useMetadataParsing;
	/**
	 * Jackson's back-reference marker keeps this link to the owning group out of serialized
	 * output.
	 */
	@JsonBackReference public SelectCriteriaGroupVO parent;
	public List<SelectCriteriaValueVO> values;
	public List<BaseVO> rhsVariables;
}
