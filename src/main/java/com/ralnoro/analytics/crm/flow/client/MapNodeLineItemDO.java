/*
 * Holds one criterion row: a joining rule, opening and closing parenthesis strings, a variable
 * reference, an operator and a value of any type.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class MapNodeLineItemDO extends BaseDO {
	private static final long serialVersionUID = 1L;
	/**
	 * A new item starts with rule andAny, operator equals, empty parenthesis strings, and a null
	 * variable and value.
	 */
	private String _rule = "andAny";
	private String _leftParen = "";
	private VarRefDO _varRef;
	private String _operator = "equals";
	private Object _value = null;
	private String _rightParen = "";
	
	public MapNodeLineItemDO() { }

	public String getRule() {
		return _rule;
	}

	public void setRule(String rule) {
		_rule = rule;
	}
	
	public String getLeftParen() {
		return _leftParen;
	}
	
	public void setLeftParen(String leftParen) {
		_leftParen = leftParen;
	}

	public VarRefDO getVarRef() {
		return _varRef;
	}

	public void setVarRef(VarRefDO var) {
		_varRef = var;
	}

	public String getOperator() {
		return _operator;
	}

	public void setOperator(String op) {
		_operator = op;
	}

	public Object getValue() {
		return _value;
	}

	public void setValue(Object value ) {
		_value = value;
	}
	
	public String getRightParen() {
		return _rightParen;
	}
	
	public void setRightParen(String rightParen) {
		_rightParen = rightParen;
	}
}
