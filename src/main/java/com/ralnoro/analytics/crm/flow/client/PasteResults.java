/*
 * Collects the outcome of a paste: the linked nodes, the node groups and the number of items
 * pasted. toPasteResultsVO converts the result to transfer form by converting each list element to
 * its VO and copying the count.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.List;

public class PasteResults extends BaseDO {
    private static final long serialVersionUID = 2L;

    
    /**
     * Package-private fields. The group list stays null until setNodeGroupDOList is called,
     * because the constructor does not set it.
     */
    List<LinkedNodeDO> _linkedNodeDOList;
    List<NodeGroupDO> _nodeGroupDOList; 
    int _numberPasted;
    
    public PasteResults(List<LinkedNodeDO> linkedNodeDOList) {
        _linkedNodeDOList = linkedNodeDOList;
        // The count starts at 0 and is expected to be set afterwards through setNumberPasted.
        _numberPasted = 0;
    }

    
    public List<LinkedNodeDO> getLinkedNodeDOList() {
        return _linkedNodeDOList;
    }

    public void setLinkedNodeDOList(List<LinkedNodeDO> linkedNodeDOList) {
    	_linkedNodeDOList = linkedNodeDOList;
    }


    public List<NodeGroupDO> getNodeGroupDOList() {
        return _nodeGroupDOList; 
    }

    public void setNodeGroupDOList(List<NodeGroupDO> groupDOList) {
    	_nodeGroupDOList = groupDOList;
    }
 

    public int getNumberPasted() {
        return _numberPasted; 
    }
    
    public void setNumberPasted(int numberPasted) {
        _numberPasted = numberPasted;
    }
    
    
    
  	public PasteResultsVO toPasteResultsVO() {
  		PasteResultsVO rv = new PasteResultsVO();
  
  		// A null source list leaves the VO field null rather than empty, so consumers must handle
  		// a missing list separately from an empty one.
  		if (getLinkedNodeDOList() != null) {
	  		rv.linkedNodes = new ArrayList<LinkedNodeVO>();
  			for (LinkedNodeDO linkedNodeDO : getLinkedNodeDOList()) {
  				rv.linkedNodes.add(linkedNodeDO.toLinkedNodeVO());
  			}
  		}
  		
  		if (getNodeGroupDOList() != null) {
	  		rv.nodeGroups = new ArrayList<NodeGroupVO>();
  			for (NodeGroupDO nodeGroupDO : getNodeGroupDOList()) {
  				// The cast is needed because toNodeGroupVO returns Object. Each group VO shares
  				// its id list with the group it came from.
  				rv.nodeGroups.add((NodeGroupVO) nodeGroupDO.toNodeGroupVO());
  			}
  		}
   			
  		rv.numberPasted  = getNumberPasted();
  		return rv;
  	}
}
