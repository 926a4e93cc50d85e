/*
 * Holds a limit node's settings (limit type, a flag choosing percent or count, a selected node
 * name and a list of line items) and converts them to and from a LimitNodeDataVO. Setters assign
 * only when the inherited isValueChanged check passes. The VO conversion supports at most one line
 * item, which carries the required and actual counts and percents: toNodeDataVO reads it, or a
 * fresh default item, and updateDataDO creates it when the list is empty. updateDataForNodePaste
 * copies another node's settings with deep-copied items and resets their counts to -1.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.List;

public class LimitNodeDataDO extends NodeDataDO {
    private static final long serialVersionUID = 1L;
    
    /**
     * setLimitType accepts null, but isLikeOldNodeDataDO calls equals on the other object's limit
     * type, so a null there throws NullPointerException.
     */
    private String _limitType      = "totalCount";
    /**
     * When true getLimitBy yields "percent", otherwise "count".
     */
    private boolean _percents      = false;
    private String _selectedNode   = "";
    /**
     * Each constructor starts this list empty; toNodeDataVO and updateDataDO throw
     * IllegalArgumentException if it holds more than one item.
     */
    private List<LimitNodeLineItemDO> _lineItems;
    
    public LimitNodeDataDO() {
    	_lineItems = new ArrayList<LimitNodeLineItemDO>();
    }
    
    public LimitNodeDataDO(String nodeId) {
    	super(nodeId);
        _lineItems = new ArrayList<LimitNodeLineItemDO>();
    }
    
    public LimitNodeDataDO(String nodeId,
                           String nodeName) {
        this(nodeId);
        setNodeName(nodeName);
    }
    
    public String getLimitType() {
        return _limitType;
    }
    
    public void setLimitType(String type) {
        if (isValueChanged(type, _limitType)) {
            _limitType = type;
        }
    }
    
    public boolean isPercents() {
        return _percents;
    }
    
    public void setPercents(boolean flag) {
        if (isValueChanged(flag, _percents)) {
            _percents = flag;
        }
    }
    
    /**
     * Unboxes the flag, so a null Boolean throws NullPointerException.
     */
    public void setPercents(Boolean flag) {
        if (isValueChanged(flag.booleanValue(), _percents)) {
            _percents = flag.booleanValue();
        }
    }
    
    /**
     * Produces the VO's limitBy string; updateDataDO maps it back by comparing with "percent", so
     * any other string, including null, becomes a count limit.
     */
    public String getLimitBy() {
        String limitBy;
        if (_percents) {
            limitBy = "percent";
        } else {
            limitBy = "count";
        }
        return limitBy;
    }

    public String getSelectedNode() {
        return _selectedNode;
    }

    public void setSelectedNode(String nodeName) {
        if (isValueChanged(nodeName, _selectedNode)) {
            _selectedNode = nodeName;
        }
    }
    
    public List<LimitNodeLineItemDO> getLineItems() {
        return _lineItems;
    }

    public void setLineItems(List<LimitNodeLineItemDO> list) {
        if (isValueChanged(list, _lineItems)) {
            _lineItems = list;
        }
    }
    
    /**
     * Returns false on a null argument, a different limit type, a null item list on either side,
     * or item lists that areEqual rejects; only when all of these pass does the base-class
     * comparison decide. The cast throws ClassCastException if the argument is another NodeDataDO
     * subtype.
     */
    public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {
        boolean returnValue = true;
        if (refreshNodeDataDO == null) {
          return false;
        } 
        
        LimitNodeDataDO refreshDO = (LimitNodeDataDO) refreshNodeDataDO;
        if (!refreshDO.getLimitType().equals(getLimitType())) {
            return false;
        }
        if (getLineItems() == null) {
           return false;
        }
        if (refreshDO.getLineItems() == null) {
            return false;
        }
        if (!areEqual(refreshDO.getLineItems(), getLineItems())) {
            return false;
        }
        
        return super.isLikeOldNodeDataDO(refreshNodeDataDO);
    }
    
	/**
	 * Update the data in this data object from the data in another data object for node paste.
	 * 
	 * In addition, counts are reset to unknown (-1).
	 * 
	 * @param copiedNodeData - the data object that is being copied
	 */
    public void updateDataForNodePaste(LimitNodeDataDO copiedNodeData) {
    	setLimitType(copiedNodeData.getLimitType());
    	// need to deep copy
    	List<LimitNodeLineItemDO> lineItems = copiedNodeData.getLineItems();
    	// The counts are reset on the copies, so the copied node's own items keep their counts;
    	// required count, required percent, priority, value and cell id stay as copied.
    	setLineItems(BaseDO.deepCopy(lineItems));
        List<LimitNodeLineItemDO> pasteLineItems = getLineItems();
        for (LimitNodeLineItemDO pasteLineItem : pasteLineItems) {
        	pasteLineItem.setActualCount(-1L);
        	pasteLineItem.setActualPercent(-1);
        	pasteLineItem.setTotalCount(-1L);
        }
    	setPercents(copiedNodeData.isPercents());
    	setSelectedNode(copiedNodeData.getSelectedNode());
    	
    	// reset counts
    	setTotalCount(-1L);
    }
    
    @Override
    public NodeDataVO toNodeDataVO(
			SID sid, String rootDataFolder) throws ApplicationException {
    	
    	LimitNodeDataVO limitNodeDataVO = new LimitNodeDataVO();
    	
    	// update the basic NodeDataVO attributes
    	super.updateNodeDataVO(limitNodeDataVO);
    	
    	// update limit specific attributes
    	limitNodeDataVO.limitBy = this.getLimitBy();
    	// Replaced below by the line item's total count, which updateDataDO sets from the same
    	// incomingCount as the node's total count.
    	limitNodeDataVO.incomingCount = getTotalCount();

    	List<LimitNodeLineItemDO> lineItems = getLineItems();
    	// With no items, a new default item supplies -1 for every count and percent, so the VO
    	// reports all values as unknown.
    	if (lineItems.size() > 1) {
    		throw new IllegalArgumentException("expected only one line item");
    	}
    	LimitNodeLineItemDO item = 
    		lineItems.size() == 0 ? 
    		new LimitNodeLineItemDO() : lineItems.get(0);
    	limitNodeDataVO.incomingCount = item.getTotalCount(); 
    	limitNodeDataVO.requiredCount = item.getRequiredCount();
    	limitNodeDataVO.requiredPercent = item.getRequiredPercent();
    	limitNodeDataVO.actualCount = item.getActualCount();
    	limitNodeDataVO.actualPercent = item.getActualPercent();
    	
    	return limitNodeDataVO;
    }
    

    @Override
    public void updateDataDO(
    		NodeDataVO nodeDataVO,
    		SID sid) throws ApplicationException {
		
        // update the base class with the vo data
        super.updateDataDO(nodeDataVO, sid);
        
        // update the limit data do from the vo
        LimitNodeDataVO limitNodeDataVO = (LimitNodeDataVO) nodeDataVO;
        // Assigns the field directly, skipping the isValueChanged check that setPercents performs.
        this._percents = "percent".equals(limitNodeDataVO.limitBy);
        setTotalCount(limitNodeDataVO.incomingCount);
        
        List<LimitNodeLineItemDO> lineItems = getLineItems();
        if (lineItems.size() > 1) {
        	throw new IllegalArgumentException("expected only one line item");
        }
        LimitNodeLineItemDO item;
        // An empty list gets a new item appended, so after this call the list holds exactly one
        // item carrying the VO's incoming, required and actual values.
        if (lineItems.size() == 0) {
        	item = new LimitNodeLineItemDO();
        	lineItems.add(item);
        } else {
        	item = lineItems.get(0);
        }
        item.setTotalCount(limitNodeDataVO.incomingCount);
        item.setRequiredCount(limitNodeDataVO.requiredCount);
        item.setRequiredPercent(limitNodeDataVO.requiredPercent);
        item.setActualCount(limitNodeDataVO.actualCount);
        item.setActualPercent(limitNodeDataVO.actualPercent);
        
    }
}
