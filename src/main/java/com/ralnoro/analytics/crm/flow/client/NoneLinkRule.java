package com.ralnoro.analytics.crm.flow.client;

/**
 * A link rule that rejects every target type.
 */
class NoneLinkRule implements LinkRuleInterface {

	/**
	 * No links are allowed.
	 */
	@Override
	public boolean canLinkTo(int nodeType) {
		// Always false, so a node with this rule can have no outgoing links at all.
		return false;
	}

}
