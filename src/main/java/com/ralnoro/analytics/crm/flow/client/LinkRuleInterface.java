/*
 * Says whether a link may go to a node of the given numeric type.
 */
package com.ralnoro.analytics.crm.flow.client;

interface LinkRuleInterface {

	boolean canLinkTo(int nTargetNodeType);

}
