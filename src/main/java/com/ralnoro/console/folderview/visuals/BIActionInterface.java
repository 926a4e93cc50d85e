package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.ElementInterface;

import java.util.List;
import java.util.Set;

/**
 * This interface must be implemented by clients
 * interested in providing operations for elements
 * in Folder View. It provides two operations and
 * a query operation providing information in regards
 * to interests of client.
 * 
 * Provided interface is accessed via BIActionFactory
 * class.
 */
public interface BIActionInterface {
	/**
	 * Names are matched against item type names to choose the items passed to this handler.
	 */
	public abstract Set getLogicalTypeNamesOfInterest();
	public List getActionsForTableItems(ElementInterface[] tableItems,BIAbstractNode node);
	/**
	 * The actions list is passed in for the handler to build on, and separatorsSupported says
	 * whether separators may be added.
	 */
	public List getActionsForNode(BIAbstractNode node, boolean separatorsSupported, List actions);

}
