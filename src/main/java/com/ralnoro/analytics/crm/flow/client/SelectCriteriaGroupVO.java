/*
 * Tree node for a filter subgroup, holding child value objects and a link to its parent.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * Value object for subgroup filter.
 */
public class SelectCriteriaGroupVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	public boolean negated;
	public List<BaseVO> children;
	/**
	 * Jackson leaves this back link out when serializing.
	 */
	@JsonBackReference
	public SelectCriteriaGroupVO parent;
}
