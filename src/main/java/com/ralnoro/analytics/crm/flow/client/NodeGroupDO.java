/*
 * Holds a named group of node ids with a description and an expanded flag, and converts it to and
 * from NodeGroupVO for transfer. toNodeGroupVO copies each field into a new VO, and
 * updateNodeGroupDO copies a VO's fields back, including its id. Both conversions hand over the id
 * list by reference, so the group and the VO share one list. Only clone gives the copy a separate
 * list.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.List;

public class NodeGroupDO extends BaseDO {
    private static final long serialVersionUID = 2L;

    private String _id;
    /**
     * Name and description start as empty strings rather than null, and a new group starts
     * expanded.
     */
    private String _groupName = "";
    private String _description = "";
    private boolean _expanded = true;
    private List<String>_nodeIdList = new ArrayList<String>();

    public NodeGroupDO(String id) {
        _id = id;    
    }
    
    /**
     * Leaves the id null; a caller is expected to assign one later through setId or
     * updateNodeGroupDO.
     */
    public NodeGroupDO() {
        setId(null);
    }

    
    public String getId() {
    	return _id;
    }
    
    
    public String getGroupName() {
    	return _groupName;
    }
    
    public void setGroupName(String name) {
    	_groupName = name;
    }
    
    
    public String getDescription() {
    	return _description;
    }
    
    public void setDescription(String desc) {
    	_description = desc;
    }
    

    public boolean isExpanded() {
    	return _expanded;
    }
    
    public void setExpanded(boolean expanded) {
    	_expanded = expanded;
    }
	

	/**
	 * Unboxes its argument, so a null Boolean throws NullPointerException instead of clearing the
	 * flag.
	 */
	public void setExpanded(Boolean expanded) {
		_expanded = expanded;
	}
    

    /**
     * Returns the live list, so a caller who adds or removes ids changes this group directly.
     */
    public List<String> getNodeIdList() {
    	return _nodeIdList;
    }
    
    public void setNodeIdList(List<String> nodeIdList) {
    	_nodeIdList = nodeIdList;
    }
    
    /**
     * Clones this group, giving the copy its own node id list.
     */
     @Override
     public Object clone() throws CloneNotSupportedException {
    	 // super.clone copies fields shallowly, so the copy would share the id list; the step
    	 // below replaces it with a new ArrayList. A null list stays null in the copy.
    	 NodeGroupDO obj = (NodeGroupDO) super.clone();
        
         List<String> idList = getNodeIdList();
         if (idList != null) {
        	 obj._nodeIdList = new ArrayList<String>(idList);
         }
         
         return obj;
     }
     
    /**
     * Sets the group id.
     * @param id The new group id.
     */
     public void setId(String id) {
    	 _id = id; 
     }


 	/**
 	 * Converts this group to a NodeGroupVO.
 	 */
     public Object toNodeGroupVO() {
    	 NodeGroupVO vo = new NodeGroupVO();
    	 vo.id = getId();
    	 vo.groupName = getGroupName();
    	 vo.description = getDescription();
    	 vo.expanded = isExpanded();
    	 vo.idList = getNodeIdList();
    	 return vo;
     }

     /**
      * Copies the values of the given NodeGroupVO into this group.
      */
      public void updateNodeGroupDO(NodeGroupVO vo) {
    	  setId(vo.id);
    	  setGroupName(vo.groupName);
    	  setDescription(vo.description);
    	  setExpanded(vo.expanded);
    	  setNodeIdList(vo.idList);
      }


}
