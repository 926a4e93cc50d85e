/*
 * Describes one input node of a flow by ID, name, code and description, plus a list of refinement
 * nodes that can each be marked selected. It converts to and from InputNodeDescriptorVO: toVO
 * converts each refinement entry to its VO, and updateFromVO builds new refinement DOs from the VO
 * fields. clone deep-copies the refinement list, so the copy can be edited apart from the
 * original.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InputNodeDescriptorDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

    private String _nodeID;

	private String _nodeName;
	
	private String _code;
	
	private String _description;
	
	/**
	 * May be null; clone, toVO and isHasRefineOutputSelections all skip the list when it is null.
	 */
	private List<RefinementNodeDO> _refinementNodeList;
	
	public InputNodeDescriptorDO()
	{
		defaultInit();
	}
	
	/**
	 * Takes a raw List, so element types are not checked here; the list is stored as given, not
	 * copied.
	 */
	public InputNodeDescriptorDO(String nodeid, String name, String code, String description, List refinementNodeList)
	{
		setNodeID(nodeid);
		setNodeName(name);
		setCode(code);
		setDescription(description);
		setRefinementNodeList(refinementNodeList);
	}

	/**
	 * @return Returns the code.
	 */
	public String getCode()
	{
		return _code;
	}
	
	/**
	 * @param code The code to set.
	 */
	public void setCode(String code)
	{
		this._code = code;
	}
	
	/**
	 * @return Returns the description.
	 */
	public String getDescription()
	{
		return _description;
	}
	
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description)
	{
		this._description = description;
	}
	
	/**
	 * @return Returns the nodeID.
	 */
	public String getNodeID()
	{
		return _nodeID;
	}
	
	/**
	 * @param nodeID The nodeID to set.
	 */
	public void setNodeID(String nodeID)
	{
		this._nodeID = nodeID;
	}
	
	/**
	 * @return Returns the nodeName.
	 */
	public String getNodeName()
	{
		return _nodeName;
	}
	
	/**
	 * @param nodeName The nodeName to set.
	 */
	public void setNodeName(String nodeName)
	{
		this._nodeName = nodeName;
	}

    /**
     * @return Returns the refinementNodeList.
     */
    public List<RefinementNodeDO> getRefinementNodeList()
    {
        return _refinementNodeList;
    }
    
    /**
     * @param refinementNodeList The refinementNodeList to set.
     */
    public void setRefinementNodeList(List<RefinementNodeDO> refinementNodeList)
    {
        this._refinementNodeList = refinementNodeList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies the field references, and defaultInit then clears them, so only the
        // fields set below carry over and the clone never shares the original's refinement list.
        InputNodeDescriptorDO obj = (InputNodeDescriptorDO)super.clone();
        obj.defaultInit();
        
        obj._code = _code;
        obj._description = _description;
        obj._nodeID = _nodeID;
        obj._nodeName = _nodeName;
        
        // Each entry is cloned; entries that are null or not RefinementNodeDO are dropped, so a
        // list [a, null, b] yields a two-item copy [a', b']. A null source list leaves the clone's
        // list null.
        List refNodeList = getRefinementNodeList();
        if( refNodeList != null )
        {
            List copy = new ArrayList();
            Iterator iter = refNodeList.iterator();
            while( iter.hasNext() )
            {
                Object next = iter.next();
                if( next != null && next instanceof RefinementNodeDO )
                {
                    copy.add( ((RefinementNodeDO)next).clone() );
                }
            }
            obj.setRefinementNodeList( copy );
        }
        return obj;
    }

    private void defaultInit()
    {
        setNodeID(null);
        setNodeName(null);
        setCode(null);
        setDescription(null);
        setRefinementNodeList(null);
    }
    
    public boolean isHasRefineOutputSelections()
    {
       // Returns true at the first selected entry; a null or empty list gives false.
       if ( getRefinementNodeList() != null )
       {
          for ( RefinementNodeDO rndo : getRefinementNodeList() )
          {
             if ( rndo.isSelected() )
             {
                return true;
             }
          }
       }
       return false;
    }

    public InputNodeDescriptorVO toVO()
    {    	
    	InputNodeDescriptorVO descriptorVO = new InputNodeDescriptorVO();
    	
    	descriptorVO.code = getCode();
    	descriptorVO.description = getDescription();
    	descriptorVO.nodeID = getNodeID();
    	descriptorVO.nodeName = getNodeName();
    	
    	List<RefinementNodeDO> refineDOs = getRefinementNodeList();
    	// The VO list is set only when this list exists, keeping its size and order; otherwise the
    	// new VO's list stays null.
    	if(refineDOs != null)
    	{
	    	List<RefinementNodeVO> refineVOs = new ArrayList<RefinementNodeVO>(refineDOs.size());
	    	for(RefinementNodeDO refineDO : refineDOs) {
	    		refineVOs.add(refineDO.toVO());  
	    	}
	    	
	    	descriptorVO.refinementNodeList = refineVOs;
    	}
    	
    	return descriptorVO;
    }

    public void updateFromVO(InputNodeDescriptorVO inDescrVO)
    {
    	// Every scalar field is overwritten, including with null values from the VO.
    	setNodeID(inDescrVO.nodeID);
    	setNodeName(inDescrVO.nodeName);
    	
    	setCode(inDescrVO.code);
    	setDescription(inDescrVO.description);
    	
    	List<RefinementNodeVO> refineVOs = inDescrVO.refinementNodeList;
    	// A null VO list leaves the current refinement list in place instead of clearing it,
    	// unlike the scalar fields above.
    	if(refineVOs != null)
    	{
	    	List<RefinementNodeDO> refineDOs = new ArrayList<RefinementNodeDO>(refineVOs.size());
	    	for(RefinementNodeVO refineVO : refineVOs)
	    	{
	    		// New DOs are built from the VO fields, so no existing RefinementNodeDO object is
	    		// reused.
	    		RefinementNodeDO refineDO = new RefinementNodeDO(refineVO.selected, refineVO.upstream, refineVO.subjectId, refineVO.nodeType, refineVO.nodeId, refineVO.nodeName, refineVO.nodeDescription);  
	    		refineDOs.add(refineDO);
	    	}
	    	
	    	setRefinementNodeList(refineDOs);
    	}
    }

}
