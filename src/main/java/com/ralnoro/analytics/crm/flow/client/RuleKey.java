/*
 * Pairs an integer node type with a flow-type string as a value key for equality and hashing.
 */
package com.ralnoro.analytics.crm.flow.client;

/**
* Serves as the key for the ruleMap.
*/
class RuleKey {

	private int _nodeType;
	private String _flowType;
	
	public RuleKey(int nodeType) {
		this(nodeType, "");
	}
	
	public RuleKey(int nodeType, String flowType) {
		this._nodeType = nodeType;
		// Null becomes empty, so equals can call _flowType.equals without a null check.
		if (flowType != null) {
			this._flowType = flowType;
		}
		else {
			this._flowType = "";
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof RuleKey) {
			return (_nodeType == ((RuleKey) obj)._nodeType && _flowType.equals(((RuleKey)obj)._flowType));			
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Equal keys concatenate to equal strings, so they hash alike; for example, node type 3
		// with an empty flow type gives "3".
		String temp = _flowType + _nodeType;
		return temp.hashCode();		
	}
	
}
