/*
 * Carries a marketing cell's linking, CI360 sharing and control-group flags to and from
 * CellNodeDataDO.
 */
package com.ralnoro.analytics.crm.flow.client;

/**
 * Value object for the CellNodeDataDO.
 */
public class CellNodeDataVO extends NodeDataVO {
	
	public boolean cellAvailableForLinking;
	public boolean cellSharedWithCING;
	public boolean controlGroup;
	/**
	 * Only written by toNodeDataVO, false for champion/challenger cells; updateDataDO ignores it.
	 */
	public boolean allowControlGroup;

}
