/*
 * Holds the design-time data of an inbound test or split node: a test type string, an ordered list
 * of line items (one per output cell, each with a percentage size), a seed flag and a seed
 * variable reference. toNodeDataVO and updateDataDO convert to and from IBTestSplitNodeDataVO.
 * updateDataDO reuses existing line item objects matched by line item id, so those ids survive a
 * round trip. The per-cell getters and setters find a line item by its cell id through a linear
 * search. isLikeOldNodeDataDO compares test type, seed settings and line item sizes before
 * deferring to the parent.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.CellLineItem;
import com.ralnoro.analytics.crm.flow.client.CellLineItemProvider;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class IBTestSplitNodeDataDO extends NodeDataDO implements CellLineItemProvider
{

    private static final long serialVersionUID = 1L;
    /**
     * TEST_TYPE_CHAMPION_CHALLENGER - champion-challenger test type for IB test and split nodes
     */
    public static final String TEST_TYPE_CHAMPION_CHALLENGER = "championChallenger";
    /**
    * TEST_TYPE_CHALLENGER_CHALLENGER - challenger-challenger test type for IB test and split nodes
    */
    public static final String TEST_TYPE_CHALLENGER_CHALLENGER = "challengerChallenger";
    
	/**
	 * Normally one of the two TEST_TYPE_ constants, but it holds whatever the VO supplied; the
	 * is...Challenger checks return false for any other value, including null.
	 */
	private String _testType;
	/**
	 * May be null until set. toNodeDataVO, updateDataDO and getLineItemByGroupName handle null,
	 * while add, addAll, isEmptyLineItemList, listIterator, size and getLineItemByCellUUID require
	 * the list to be set.
	 */
	private List<IBTestSplitNodeLineItemDO> _lineItemList;
	private boolean _initialNodeDataUpdateDone = false;
	private boolean _enableSeed;
	/**
	 * Compared in isLikeOldNodeDataDO only when seeding is enabled; getVariableAssignments returns
	 * it whenever it is non-null.
	 */
	private VarRefDO _seedVarRefDO;
	
	public IBTestSplitNodeDataDO()
	{
		
	}
	
    public IBTestSplitNodeDataDO(String nodeId)
    {
        super(nodeId);
    }
    
    public IBTestSplitNodeDataDO(String nodeId, String nodeName)
    {
        super(nodeId,nodeName);
    }

    
    
    @Override
    public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException
    {
		// Parent fields are copied first through updateNodeDataVO, then the test type and line
		// items are added.
		IBTestSplitNodeDataVO splitNodeVO = new IBTestSplitNodeDataVO();
		super.updateNodeDataVO(splitNodeVO);
		splitNodeVO.testType = getTestType();
		// The result always has a non-null lineItems list, which is empty when this node has no
		// line items.
		splitNodeVO.lineItems = new ArrayList<IBTestSplitNodeLineItemVO>();		
		
		List<IBTestSplitNodeLineItemDO> lineItems = getLineItemList();
		if (lineItems!=null)
		{
    		Iterator<IBTestSplitNodeLineItemDO> iter = getLineItemList().iterator();
    		while (iter.hasNext())
    		{
    		    // Each line item becomes its own VO, in list order; the cell id is not part of the
    		    // line item VO.
    		    IBTestSplitNodeLineItemVO iblivo = iter.next().toIBTestSplitNodeLineItemVO();
    		    splitNodeVO.lineItems.add(iblivo);
    		}
		}
        
		return splitNodeVO;
    }
    
    @Override
    public void updateDataDO(NodeDataVO nodeDataVO, SID sid) throws ApplicationException
    {
        super.updateDataDO(nodeDataVO, sid);
        // The cast requires the caller to pass an IBTestSplitNodeDataVO; any other NodeDataVO
        // subclass throws ClassCastException.
        IBTestSplitNodeDataVO testSplitNodeVO=(IBTestSplitNodeDataVO)nodeDataVO;
        setTestType(testSplitNodeVO.testType);
        
        // Repopulate our line item list, but preserve for all retained line items their ids
        // (these ids are used for selection in the UI, and ensures this selection
        // doesn't get lost).
        
        List<IBTestSplitNodeLineItemDO> existingLineItems = this.getLineItemList();
        if (existingLineItems == null)
        {
            existingLineItems = new ArrayList<IBTestSplitNodeLineItemDO>();
        }
        
        // make a quick map of the existing line items for quick lookup during our update
        Map<String,IBTestSplitNodeLineItemDO> mappedLineItems = new HashMap<String,IBTestSplitNodeLineItemDO>();
        for (IBTestSplitNodeLineItemDO eItem:existingLineItems )
        {
            // Items without an id cannot be matched, so they are never reused and are dropped from
            // the rebuilt list.
            if(null != eItem.getLineItemId())
            {
                mappedLineItems.put(eItem.getLineItemId(), eItem);
            }
        }
                
        // Must be non-null, since its size() is used to size the new list.
        List<IBTestSplitNodeLineItemVO> voLineItems = testSplitNodeVO.lineItems;
                
        // update these line items with the line items from the vo            
        List<IBTestSplitNodeLineItemDO> newLineItems = new ArrayList<IBTestSplitNodeLineItemDO>(voLineItems.size());
        
        for(IBTestSplitNodeLineItemVO li:voLineItems)
        {
            // Matching by lineItemId reuses the existing object, keeping its cell id and line item
            // id, because updateTestSplitNodeLineItemDO copies only type, size, name and code. A
            // VO with a null or unknown id gets a fresh object with neither. Example: existing ids
            // A and B with VO ids B and C yields [old B updated, new item], and A is discarded.
            IBTestSplitNodeLineItemDO destLineItem = mappedLineItems.get(li.lineItemId);
            if(null==destLineItem)
            {
                destLineItem=new IBTestSplitNodeLineItemDO();
            }
            destLineItem.updateTestSplitNodeLineItemDO(li);
            newLineItems.add(destLineItem);
        }
        
        // The list is replaced as a whole, so the VO's order becomes the node's order and holders
        // of the old list no longer see this node's items.
        setLineItemList(newLineItems);
     }
	
    /**
     * getTestType
     * @return testType (champion-challenger, challenger-challenger)
     */
	public String getTestType() {
		return _testType;
	}
	/**
	 * setTestType
	 * @param testType - string representing one of two types
	 */
	public void setTestType(String testType)
	{
		_testType = testType;
	}


	/**
	 * Returns a boolean indicating whether this is a challenger-challenger test split.
	 * @return <code>true</code>  if this is a challenger-challenger test split, <code>false</code>  if it is not.
	 */
    public boolean isChallengerChallenger()
    {
        return TEST_TYPE_CHALLENGER_CHALLENGER.equals(getTestType());
    }
    
	/**
	 * Returns a boolean indicating whether this is a champion-challenger test split.
	 * @return <code>true</code>  if this is a champion-challenger test split, <code>false</code>  if it is not.
	 */
    public boolean isChampionChallenger()
    {
        return TEST_TYPE_CHAMPION_CHALLENGER.equals(getTestType());
    }

    public List<IBTestSplitNodeLineItemDO> getLineItemList()
    {
        return _lineItemList;
    }

    public void setLineItemList(List<IBTestSplitNodeLineItemDO> lineItemList)
    {
        _lineItemList = lineItemList;
    }
	
    /**
     * Appends at the end with no duplicate or cell id check.
     */
    public boolean add(IBTestSplitNodeLineItemDO testSplitNodeLineItemDO)
    {
        return _lineItemList.add(testSplitNodeLineItemDO);
    }

    public boolean addAll(Collection<? extends IBTestSplitNodeLineItemDO> arg0)
    {
        return _lineItemList.addAll(arg0);
    }

    public boolean isEmptyLineItemList()
    {
        return _lineItemList.isEmpty();
    }

    public ListIterator<IBTestSplitNodeLineItemDO> listIterator()
    {
        return _lineItemList.listIterator();
    }

    public int size()
    {
        return _lineItemList.size();
    }
    
    /**
     * Linear search by cell id that returns the first match; a null id or no match yields null.
     */
    public IBTestSplitNodeLineItemDO getLineItemByCellUUID(String uuid)
    {
        if (uuid == null)
            return null;

        for (IBTestSplitNodeLineItemDO lddo : getLineItemList())
        {
            if (uuid.equals(lddo.getCellID()))
            	return lddo;
        }
        return null;
    }
    
    
    /**
     * Like the other per-cell accessors, this looks the item up before using it: an unknown cell
     * id makes getters return null and setters do nothing.
     */
    public String getTestSplitCellType (String uuid)
    {
    	if (getLineItemByCellUUID(uuid) == null)
    		return null;
    	else
			return getLineItemByCellUUID(uuid).getTestSplitCellType();
    }
    
    public void setTestSplitCellType(String testSplitCellType,String uuid)
    {
    if (getLineItemByCellUUID(uuid) != null)
    	getLineItemByCellUUID(uuid).setTestSplitCellType(testSplitCellType);
    }
    
    public String getCellName (String uuid)
    {
    	if (getLineItemByCellUUID(uuid) == null)
    		return null;
    	else
			return getLineItemByCellUUID(uuid).getCellName();
    }
    
    public void setCellName(String cellName,String uuid)
    {
    if (getLineItemByCellUUID(uuid) != null)
    	getLineItemByCellUUID(uuid).setCellName(cellName);
    }
    
    public String getCellID (String uuid)
    {
    	if (getLineItemByCellUUID(uuid) == null)
    		return null;
    	else
			return getLineItemByCellUUID(uuid).getCellID();
    }
    
    public void setCellID(String cellID,String uuid)
    {
    if (getLineItemByCellUUID(uuid) != null)
    	getLineItemByCellUUID(uuid).setCellID(cellID);
    }
    
    public String getCellCodeString (String uuid)
    {
    	if (getLineItemByCellUUID(uuid) == null)
    		return null;
    	else
			return getLineItemByCellUUID(uuid).getCellCode();
    }
    
    public void setCellCode(String cellCode,String uuid)
    {
    if (getLineItemByCellUUID(uuid) != null)
    	getLineItemByCellUUID(uuid).setCellCode(cellCode);
    }

    /**
     * Returns -1.0 as the not-found marker because a double cannot be null, so callers must tell
     * it apart from a real size.
     */
    public double getPctSizeString (String uuid)
    {
    	if (getLineItemByCellUUID(uuid) == null)
    		return -1.0;
    	else
			return getLineItemByCellUUID(uuid).getPctSize();
    }
    
    public void setPctSize(double pctSize,String uuid)
    {
    if (getLineItemByCellUUID(uuid) != null)
    	getLineItemByCellUUID(uuid).setPctSize(pctSize);
    }
	
	 @Override
	 public List<? extends CellLineItem> getCellLineItems()
	    {
			// Returns the same list instance, so cell line item consumers see this node's items
			// directly.
			return getLineItemList();
	    }
	
	 @Override
	 public boolean isOutputCellsAvailableForLinking()
	 {
		 // Always false: this node's output cells are reported as not available for linking.
		 return false;
	 }
	 
     /**
      * Matches on cell name rather than cell id and returns the first match; unlike
      * getLineItemByCellUUID, it tolerates a null list.
      */
     public IBTestSplitNodeLineItemDO getLineItemByGroupName(String groupName)
     {
         if (groupName == null)
             return null;
         List lineItemList = getLineItemList();
         if (lineItemList == null)
             return null;

         Iterator i = lineItemList.iterator();
         while (i.hasNext())
         {
             IBTestSplitNodeLineItemDO snlido = (IBTestSplitNodeLineItemDO) i.next();
             if (groupName.equals(snlido.getCellName()))
                 return snlido;
         }
         return null;
     }

	public boolean getInitialNodeDataUpdateDone() 
	{
		return _initialNodeDataUpdateDone;
	}

	
	public void setInitialNodeDataUpdateDone(boolean b) 
	{
		_initialNodeDataUpdateDone = b;
	}
	
	/**
   * 
   * @return seed VarRefDO
   */
	public VarRefDO getSeedVarRefDO() 
	{
		return _seedVarRefDO;
	}
	/**
   * 
   * @param seedVarRef
   */
	public void setSeedVarRefDO(VarRefDO seedVarRef) 
	{
		_seedVarRefDO = seedVarRef;
	}

	public boolean isEnableSeed()
	{
		return _enableSeed;
	}

	public void setEnableSeed(boolean b)
	{
		_enableSeed = b;
	}

	@Override
	public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) 
	{
	    // Data of any other node type is never considered alike.
	    if (!(refreshNodeDataDO instanceof IBTestSplitNodeDataDO))
	    	return false;
	    
	    IBTestSplitNodeDataDO refreshDO = (IBTestSplitNodeDataDO) refreshNodeDataDO;
        
        if (!areEqual(getTestType(), refreshDO.getTestType()))
        {
            return false;
        }
        
        // compare seeds
        if (isEnableSeed() != refreshDO.isEnableSeed())
        {
            return false;
        }
        
        // The flags are already known to be equal here, so seed references are compared only when
        // both nodes have seeding on; with seeding off, differing seed references do not matter.
        if (refreshDO.isEnableSeed())
        {
        	VarRefDO currentSeed = getSeedVarRefDO();
        	VarRefDO refreshSeed = refreshDO.getSeedVarRefDO();
        	
        	if (currentSeed == null)
        	{
        		if (refreshSeed != null)
        			return false;
        	}
        	else
        	{
        		if (!currentSeed.equals(refreshSeed))
        			return false;
        	}
        }
        
        // Line items are compared only by position and percentage size, so changing a cell's name,
        // code or type does not count as a difference.
        if (!areListsEqual(getLineItemList(), refreshDO.getLineItemList()))
            return false;
        
        // The parent comparison runs only after every node-specific check has passed.
        return super.isLikeOldNodeDataDO(refreshNodeDataDO);
	}

	
	private <T extends IBTestSplitNodeLineItemDO> boolean areListsEqual(List<T> list1, List<T> list2)
    {        
        // Two null lists count as equal; exactly one null list does not.
        if(list1==null || list2==null)
        {
            if (list1==null && list2==null)
            {
                return true;
            }
            else
            {
                return false;
            }
        }    
        
        if (list1.size()!=list2.size())
        {
            return false;
        }
        
        for (int i=0; i<list1.size(); i++)
        {
            IBTestSplitNodeLineItemDO li1=list1.get(i);
            IBTestSplitNodeLineItemDO li2=list2.get(i);
            if(null==li1||null==li2)
            {
                if (null==li1&&null==li2)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            // Sizes are compared with != on doubles, so 33.3 and 33.30000001 count as different.
            if(  (li1.getPctSize()!=li2.getPctSize())
                )
            {
                return false;
            }            
        }
        
        return true;
    }

	
    // **********************************************************
    // This method overrides the NodeDataDO implementation.
    // **********************************************************
    @Override
    public List<BaseDO> getVariableAssignments( ) throws ApplicationException
    {
        // Returns null, not an empty list, when there is no seed reference; otherwise a
        // one-element list holding it.
        List<BaseDO> inputVariableReferences = null;
       	VarRefDO varRef = getSeedVarRefDO();
        if (varRef != null)
        {
        	inputVariableReferences = new ArrayList<BaseDO>();
        	inputVariableReferences.add(varRef);
        }
    	return inputVariableReferences;
    }

}
