/*
 * Holds the link policy for one node type: two multiplicity flags and a link rule, fixed at
 * construction and exposed only through getters. NodeLinkValidator builds these for its rule table
 * and consults them in isValidLink.
 */
package com.ralnoro.analytics.crm.flow.client;

class NodeRule {
	private boolean _multipleInputs = false;
	private boolean _multipleOutputs = false;
	/**
	 * Not null-checked here. isValidLink calls canLinkTo on it directly, so a null rule would fail
	 * there.
	 */
	private LinkRuleInterface _linkRule;
	
	public NodeRule(boolean multipleInputs,
	                boolean multipleOutputs,
	                LinkRuleInterface rule) {
		_multipleInputs = multipleInputs;
		_multipleOutputs = multipleOutputs;
		_linkRule = rule;
	}
	
	public boolean allowMultipleInputs() {
		return _multipleInputs;
	}
	
	public boolean allowMultipleOutputs() {
		return _multipleOutputs;
	}
	
	public LinkRuleInterface getLinkRule() { return _linkRule; }
}
