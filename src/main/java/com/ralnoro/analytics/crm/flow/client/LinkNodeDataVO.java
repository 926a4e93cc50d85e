/*
 * Transfer form of a link node, filled by LinkNodeDataDO.toNodeDataVO with its target and flags.
 */
package com.ralnoro.analytics.crm.flow.client;

public class LinkNodeDataVO extends NodeDataVO {

	public LinkTargetVO target;
	public boolean targetDynamic;
	public boolean marketingCell = false;
	public boolean cellAvailableForLinking;
	public boolean cellSharedWithCING;
	public boolean controlGroup = false;
}
