/*
 * Describes a join between two source tables. It holds the left and right tables, a join type with
 * a separate display form, and a list of join conditions.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlIDREF;

public class Join implements Serializable {
	private static final long serialVersionUID = 5598185372464318472L;

	private SourceTable m_leftSide;
	private String m_type;
	private String m_displayType;
	private SourceTable m_rightSide;
	private List<JoinCondition> m_conditions;

	/**
	 * Default constructor
	 */
	public Join() {
		super();
	}
	
    @XmlIDREF
	public SourceTable getLeftSide() {
		return m_leftSide;
	}

	public void setLeftSide(SourceTable leftSide) {
		this.m_leftSide = leftSide;
	}
	
	public String getType() {
		return m_type;
	}
	
	public void setType(String type) {
		this.m_type = type;
	}
	
	public String getDisplayType() {
		return m_displayType;
	}
	
	public void setDisplayType(String type) {
		this.m_displayType = type;
	}
	
	/**
	 * Same rule as getLeftSide: the right table is written as an ID reference.
	 */
	@XmlIDREF
	public SourceTable getRightSide() {
		return m_rightSide;
	}

	public void setRightSide(SourceTable rightSide) {
		this.m_rightSide = rightSide;
	}
	
	/**
	 * The first call creates and stores an empty list, so conditions can be added through the
	 * returned list and null is never returned.
	 */
	public List<JoinCondition> getConditions() {
	    if (this.m_conditions == null) {
	    	m_conditions = new ArrayList<JoinCondition>();
	    }
	    return this.m_conditions;
	};

	public void setConditions(List<JoinCondition> conditions) {
		m_conditions = conditions;
	}
}
