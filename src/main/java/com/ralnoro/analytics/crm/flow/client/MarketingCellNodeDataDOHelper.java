package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;

/**
 * Stateless helper for marketing cell nodes. Here to provide
 * convenience methods for MarketingCellNodeDataDO like classes.
 */
public class MarketingCellNodeDataDOHelper {

	
	/**
	 * Matched by suffix against class names, so a package-qualified name still matches.
	 */
	private static String marketingCellNodeDataDONameList[] = new String[]{"LinkNodeDataDO","CellNodeDataDO","ReportLinkNodeDataDO"};
	/**
	 * Same node type codes as the switch in isPotentialMarketingCellNode; change both together.
	 */
	private static int marketingCellNodeTypes[] = new int[]{10, 11, 18};

	/**
	 * Reset the marketing cell attributes of the node data
	 */
	public static void initializeMarketingCellNodeDataDO(MarketingCellNodeDataDO marketingCellNodeDataDO) throws ApplicationException {
		if(marketingCellNodeDataDO == null) return;
		// Always false for a non-null argument, since the parameter type already guarantees the
		// interface; kept as a guard only.
		if (!(marketingCellNodeDataDO  instanceof MarketingCellNodeDataDO )) {
			throw new ApplicationException("MarketingCellNodeHelper#initializeMarketingCellNodeDataDO() invoked on NodeDataDO that doesn't implement MarketingNodeDataDO");
		}
		// Member table, node code, control group type and sharing status are left unchanged by
		// this reset.
		marketingCellNodeDataDO.setMarketingCell(false);
		marketingCellNodeDataDO.setCellAvailableForLinking(false);
		marketingCellNodeDataDO.setAncestorLinkNodes(null);
		marketingCellNodeDataDO.setCachedSurrogateKeyNbr(null);
		marketingCellNodeDataDO.setCommunicationCode(null);
		marketingCellNodeDataDO.setControlGroup(false);
		marketingCellNodeDataDO.setSurrogateKeyNbr(null);
	}
	
	/**
	 * Determine whether a node could POTENTIALLY be a marketing cell (or marketing cell library)
	 */
	public static boolean isPotentialMarketingCellNode(NodeDO nodeDO) {
		if(nodeDO == null) return false;
		int nodeType = nodeDO.getNodeType();
		// Only these node types can potentially be marketing cells
		switch (nodeType) {
			case 10:
			case 11:
			case 18:
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * Determine whether a node could POTENTIALLY be a marketing cell (or marketing cell library) or a CDM library node
	 */
	public static boolean isPotentialCDMMarketingCellNode(NodeDO nodeDO) {
		if(nodeDO != null)
		{
			if (isPotentialMarketingCellNode(nodeDO))
				return true;
			
			// Node type 56 is accepted as well
			if ( 56 == nodeDO.getNodeType() )
				return  true;
		}
		
		return false;
	}
		
	public static boolean isMarketingCellNodeDataDO(String className) {
		for(String mcnddo: marketingCellNodeDataDONameList) {
			// Throws NullPointerException for a null class name.
			if(className.endsWith(mcnddo))
				return true;
		}
		return false;
	} 

	public static boolean isMarketingCell(int nodeType) {
		for(int marketingCellNodeType: marketingCellNodeTypes) {
			if(nodeType == marketingCellNodeType) return true;
		}
		return false;
	}

	public static boolean isMarketingCell(BaseDO baseDO) {
		boolean isMarketingCell = false;
		// Anything that is not a NodeDataDO, including null, yields false.
		if(baseDO instanceof NodeDataDO) {
			int nodeType = ((NodeDataDO) baseDO).getNodeType();
			isMarketingCell = MarketingCellNodeDataDOHelper.isMarketingCell(nodeType);
		}
		return isMarketingCell;
	}

	/**
	 * Ensure that a node which is not a marketing cell is not considered available for linking
	 * (cell nodes are left alone)
	 * @param nddo
	 */
	public static void makeMarketingCellAndAvailForLinkingConsistent(MarketingCellNodeDataDO nddo) {
		// Cell nodes keep their linking flag even when not marked as a marketing cell; throws on a
		// null argument.
		if(!nddo.isMarketingCell() && nddo.isCellAvailableForLinking() && !(nddo instanceof CellNodeDataDO)) {
			nddo.setCellAvailableForLinking(false);
		}
	}

} // end class
