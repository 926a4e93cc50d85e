package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents the Prioritize node data.
 */
public class PrioritizeNodeDataDO extends NodeDataDO implements CellLineItemProvider
{   
    private static final long serialVersionUID = 2L;
    
    private List _lineItems = null;
    private boolean _outputCellsAvailableForLinking = false;
    private boolean _createRemainderOutput = true;

    /*--------------------------------------------------------------------------------------------*/
    /** 
     * Constructs a PrioritizeNodeDataDO with default field values.
     */
    public PrioritizeNodeDataDO()
    {
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /** 
     * Constructs a PrioritizeNodeDataDO with specified nodeId.
     * 
     * @param nodeId the nodeId of the NodeDataDO.
     */
    public PrioritizeNodeDataDO(String nodeId)
    {
        super(nodeId);
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /**
     * Constructs a PrioritizeNodeDataDO with specified nodeId and nodeName.
     * 
     * @param nodeId the nodeId of the NodeDataDO.
     * @param nodeName the nodeName of the NodeDataDO.
     */
    public PrioritizeNodeDataDO(String nodeId, String nodeName)
    {
        this(nodeId);
        setNodeName(nodeName);
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /** 
     * Returns the line items associated with this node.
     * 
     * @return a List of PrioritizeNodeLineItemDO objects.
     */
    public List getLineItems()
    {
        return _lineItems;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /** 
     * Associates all specified line items with this node.
     * 
     * @param list a List of PrioritizeNodeLineItemDO objects.
     */
    public void setLineItems(List list)
    {
        _lineItems = list;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /** 
     * Adds the specified line item to the end of the current line item collection.
     * 
     * @param item the PrioritizeNodeLineItemDO to add.
     */
    public void addLineItem(PrioritizeNodeLineItemDO item)
    {
        if (null != item)
        {
            if (null == _lineItems) _lineItems = new ArrayList();
            _lineItems.add(item);
        }
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /** 
     * Returns whether or not this PrioritizeNodeDataDO is "like" the passed in node.
     * 
     * @param refreshNodeDataDO the PrioritizeDataDO to compare with the current this
     *        PrioritizeNodeDataDO.
     */
    @Override
    public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO)
    {
        if (refreshNodeDataDO == null)
        {
            return false;
        }
        
        // The cast throws ClassCastException if the passed node is not a PrioritizeNodeDataDO.
        PrioritizeNodeDataDO refreshDO = (PrioritizeNodeDataDO) refreshNodeDataDO;      
    
        if(this.isCreateRemainderOutput() != refreshDO.isCreateRemainderOutput())
        {
            return false;
        }
        
        List lineItems1 =  this.getLineItems();
        List lineItems2 = refreshDO.getLineItems();
        // A node with no line items is never treated as alike, not even when both sides have none.
        if (lineItems1 == null || lineItems2 == null)
        {
            // When in doubt return false
            return false;
        }
        // Line items are compared pairwise by position, so the same items in another order count
        // as different.
        if (lineItems1.size() != lineItems2.size()) 
        {
            return false;
        }
        
        for(int i = 0; i < lineItems1.size(); i++)
        {
            PrioritizeNodeLineItemDO l1 = (PrioritizeNodeLineItemDO) lineItems1.get(i);
            PrioritizeNodeLineItemDO l2 = (PrioritizeNodeLineItemDO) lineItems2.get(i);
            
            // A null input cell ID on this side skips the ID check, so it matches any input cell
            // ID on the other side.
            if (l1.getInputCellId() != null && !l1.getInputCellId().equals(l2.getInputCellId()))
            {
                return false;
            }
            
            if (l1.isPercents() != l2.isPercents())
            {
                return false;
            }
            
            // Both count and percent are compared directly because the one not in use is kept at
            // -1 on both sides.
            if (l1.getOutputCellRequiredCount() != l2.getOutputCellRequiredCount())
            {
                return false;
            }
            
            if (l1.getOutputCellRequiredPercent() != l2.getOutputCellRequiredPercent())
            {
                return false;
            }
            
            List mySortList = l1.getOutputCellSortByList();
            List theirSortList = l2.getOutputCellSortByList();
            if (!isLikeOldSortByList(mySortList, theirSortList))
            {
                return  false;
            }
        }       
        // The base comparison runs only after every line item matches.
        return super.isLikeOldNodeDataDO(refreshNodeDataDO);
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /** 
     * Returns the line item for the specified input cell.
     * 
     * @param inputCellID the cell ID of the input cell.
     */
    public PrioritizeNodeLineItemDO getLineItemByInputID(String inputCellID)
    {
        // Finds the first line item whose input cell ID equals the argument; a null ID returns
        // null.
        return  getLineItemByCellID(inputCellID, true);
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /** 
     * Returns the line item for the specified output cell.
     * 
     * @param outputCellID the cell ID of the output cell.
     */
    public PrioritizeNodeLineItemDO getLineItemByOutputID(String outputCellID)
    {
        return getLineItemByCellID(outputCellID, false);
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /** 
     * Returns the line item with the specified cell ID.
     * 
     * @param cellID the cell ID of the cell.
     * @param byInputCell true if searching by input cell, false if searching by output cell.
     */
    private PrioritizeNodeLineItemDO getLineItemByCellID(String cellID, boolean byInputCell)
    {
        // A null cell ID returns null at once, so no line item with a null ID is ever matched.
        if (cellID == null)
        {
            return null;
        }
       
        List lineItems = getLineItems();
        if (lineItems == null)
        {
            return null;
        }
        Iterator i = lineItems.iterator();
        while(i.hasNext())
        {
            PrioritizeNodeLineItemDO lido = (PrioritizeNodeLineItemDO)i.next();
            String lineCellID = null;
            if (byInputCell)
            {
                lineCellID = lido.getInputCellId();
            }
            else
            {
                lineCellID = lido.getOutputCellId();
            }
            
            // Only the first match is returned if several line items share the same cell ID.
            if (cellID.equals(lineCellID))
            {
                return lido;
            }
        }
        return null;  
     }
    
    /** 
     * Return the maximum (i.e. lowest) priority in the node.
     */
    public int getMaxPriority()
    {
        List lineItems = getLineItems();
        // Returns 0 when there are no line items or when the remainder row is the only one.
        int maxPriority = 0;
        if (lineItems != null)
        {
            Iterator i = lineItems.iterator();
            while(i.hasNext())
            {
                PrioritizeNodeLineItemDO lineItem = (PrioritizeNodeLineItemDO)i.next();
                // skip remainder row
                if (lineItem.getPriority() != 9999)
                {
                    if (lineItem.getPriority() > maxPriority)
                    {
                        maxPriority = lineItem.getPriority();
                    }
                }
            }
        }
        return maxPriority;  
     }
    
    /**
     * Returns the PrioritizeNodeLineItemDO by output cell name
     * 
     * @param cellName - refined cell name
     * @return PrioritizeNodeLineItemDO
     */
    public PrioritizeNodeLineItemDO getLineItemByOutputCellName(String cellName)
    {
        // Matches on the output cell name, not the ID, and returns the first match.
        List lineItems = getLineItems();
        if (lineItems == null)
        {
            return null;
        }
        if(cellName == null)
        {
            return null;
        }
        Iterator i = lineItems.iterator();
        while(i.hasNext())
        {
            PrioritizeNodeLineItemDO pnlido = (PrioritizeNodeLineItemDO)i.next();
            if(cellName.equals(pnlido.getOutputCellName()))
            {
                return pnlido;          
            }           
        }
        return null;
    }
    
    /**
     * Returns set of outputs nodes whose inputs are not in the given set of node ids
     * 
     * @param copiedNodeIdSet Set of node ids
     * @return Set of node ids
     */
    public Set<String> getOutputNodesWithoutCopiedInputs (Set<String> copiedNodeIdSet)
    {
        Set<String> outputNodesToReturn = new HashSet<String>();
        // A null line item list yields an empty set.
        List<PrioritizeNodeLineItemDO> pnlidoList = getLineItems();
        if (pnlidoList == null)
        {
            return outputNodesToReturn;
        }
        
        for(PrioritizeNodeLineItemDO pnlido : pnlidoList)
        {
            // skip adding remainder output node to the target set
            if (!copiedNodeIdSet.contains(pnlido.getInputCellId()) && !pnlido.getIsRemainderRow())
            {
                outputNodesToReturn.add(pnlido.getOutputCellId());
            }
        }
        return outputNodesToReturn;
    }
    
    @Override
    public boolean isOutputCellsAvailableForLinking()
    {
        return _outputCellsAvailableForLinking;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /** 
     * Sets value indicating if output cells should be available for linking.
     * 
     * @param availableForLinking true if output cells should be available for linking.
     */
    public void setOutputCellsAvailableForLinking(boolean availableForLinking)
    {
        _outputCellsAvailableForLinking = availableForLinking;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /**
     * Indicates if there is a line item which is a remainder row.
     */
    public boolean hasRemainderRow()
    {
        List lineItems = getLineItems();
        boolean hasRemainder = false;
        if (lineItems != null)
        {
            Iterator i = lineItems.iterator();
            while(i.hasNext())
            {
                PrioritizeNodeLineItemDO lineItem = (PrioritizeNodeLineItemDO)i.next();
                // Reads the flag set on each line item, not the 9999 priority that getMaxPriority
                // checks.
                if (lineItem.getIsRemainderRow())
                {
                  hasRemainder = true;
                  break;
                }
            }
        }
        return hasRemainder;  
    }  
    
    /**
     * Populates a list of all of the member tables that are associated with this task node.
     * 
     * @param destList the list to populate.
     */
    @Override
    public void populateListOfMemberTables(List<MemberTableDO> destList)
    {    
        // The base class adds its tables first; output cell tables are then added in line item
        // order.
        super.populateListOfMemberTables(destList);
        
        if (null != getLineItems())
        {
            for (PrioritizeNodeLineItemDO lineDO : (List<PrioritizeNodeLineItemDO>)getLineItems())
            {
                // Line items without a member table are skipped, so destList gets no null entries.
                if (null != lineDO.getOutputCellMemberTableDO())
                {
                    destList.add(lineDO.getOutputCellMemberTableDO());
                }
            }
        }
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /** 
     * Sets the "create remainder output" flag value.
     * 
     * @param v the "create remainder output" flag value.
     */
    public void setCreateRemainderOutput(boolean v)
    {
        _createRemainderOutput = v;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /** 
     * Returns the "create remainder output" flag value.
     * 
     * @return the "create remainder output" flag value.
     */
    public boolean isCreateRemainderOutput()
    {
        return _createRemainderOutput;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /**
     * Returns a list of all of the variable references made by this PrioritizeNodeDataDO.
     *
     * @return List of VarRefDO objects.
     * @throws ApplicationException
     */
    @Override
    public List<VarRefDO> getReferencedVarRefDO() throws ApplicationException
    {
        // The base list may be null; a new list is created only when a sort variable is found.
        List<VarRefDO> varids = super.getReferencedVarRefDO();
        List<PrioritizeNodeLineItemDO> lineItems = getLineItems();
        if (lineItems != null)
        {
            for (PrioritizeNodeLineItemDO lineItemDO : lineItems)
            {
                List<SortByDO> sortItems = lineItemDO.getOutputCellSortByList();
                if (null != sortItems)
                {
                    for (SortByDO sdo : sortItems)
                    {
                        // Only sort entries whose variable reference has a variable info ID are
                        // reported.
                        if (null != sdo.getVarRef() && null != sdo.getVarRef().getVarInfoId())
                        {
                            if (null == varids)
                            {   
                                varids = new ArrayList<VarRefDO>();
                            }
                            varids.add(sdo.getVarRef());
                        }
                    }
                }
            }
        }
        // May return null when neither the base class nor any sort entry gives a reference.
        return varids;
    }
    /*--------------------------------------------------------------------------------------------*/
    /**
     * Converts this NodeDataDO to a NodeDataVO.
     *
     * @param sid
     * @return NodeDataVO
     * @throws ApplicationException
     */
    @Override
    public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException
    {
        PrioritizeNodeDataVO nodeDataVO = new PrioritizeNodeDataVO();
        super.updateNodeDataVO(nodeDataVO);
        
        nodeDataVO.outputCellsAvailableForLinking = isOutputCellsAvailableForLinking();
        nodeDataVO.createRemainderOutput = isCreateRemainderOutput();
        List lineItemDOs = getLineItems();
        // A null line item list is sent as an empty list, so the VO never carries null line items.
        if (lineItemDOs == null)
        {
            lineItemDOs = new ArrayList(0);
        }
        List lineItems = new ArrayList(lineItemDOs.size());
        nodeDataVO.lineItems = lineItems;
        Iterator iter = lineItemDOs.iterator();
        while (iter.hasNext())
        {
            PrioritizeNodeLineItemDO lineItem = (PrioritizeNodeLineItemDO)iter.next();
            lineItems.add(lineItem.toPrioritizeNodeLineItemVO());
        }
        return nodeDataVO;
    }
    
    

    /*--------------------------------------------------------------------------------------------*/
    /**
     * Updates this NodeDataDO with the passed in NodeDataVO.
     *
     * @param nodeDataVO
     * @throws ApplicationException
     */
    @Override
    public void updateDataDO(NodeDataVO nodeDataVO, SID sid) throws ApplicationException
    {
        // Base fields are updated first; the cast then fails if the VO is not a
        // PrioritizeNodeDataVO.
        super.updateDataDO(nodeDataVO, sid);
        PrioritizeNodeDataVO prioritizeNodeDataVO = (PrioritizeNodeDataVO)nodeDataVO;
        setOutputCellsAvailableForLinking(prioritizeNodeDataVO.outputCellsAvailableForLinking);
        setCreateRemainderOutput(prioritizeNodeDataVO.createRemainderOutput);
        
        List<PrioritizeNodeLineItemVO> lineItemVOs = prioritizeNodeDataVO.lineItems;
        if (lineItemVOs == null)
        {
            lineItemVOs = new ArrayList<PrioritizeNodeLineItemVO>(0);
        }
        
        List<PrioritizeNodeLineItemDO> existingLineItems = getLineItems();
        if (null == existingLineItems)
        {
            existingLineItems = new ArrayList<PrioritizeNodeLineItemDO>();
        }
        // Existing line items are indexed by line item ID so that matching items are updated in
        // place, which keeps state not held in the VO such as the member table and sort list.
        Map<String,PrioritizeNodeLineItemDO> mappedLineItems = new HashMap<String, PrioritizeNodeLineItemDO>();
        for (PrioritizeNodeLineItemDO eItem : existingLineItems)
        {
            if (null != eItem.getLineItemId())
            {
                // Items with a null ID cannot be matched and are dropped when the list is
                // replaced.
                mappedLineItems.put(eItem.getLineItemId(), eItem);
            }
        }
        List<PrioritizeNodeLineItemDO> newLineItems = new ArrayList<PrioritizeNodeLineItemDO>(lineItemVOs.size());
        for (PrioritizeNodeLineItemVO li : lineItemVOs)
        {
            // A VO with an unknown or null ID creates a new line item. The new list follows the VO
            // order, and existing items missing from the VO are removed.
            PrioritizeNodeLineItemDO destLineItem = mappedLineItems.get(li.lineItemId);
            if (null == destLineItem)
            {
                destLineItem = new PrioritizeNodeLineItemDO();
            }
            destLineItem.updatePrioritizeNodeLineItemDO(li);
            newLineItems.add(destLineItem);
        }
        setLineItems(newLineItems);
    }
    @Override
    public List<? extends CellLineItem> getCellLineItems()
    {
        // Returns the live line item list, which may be null.
        return getLineItems();
    }
}
