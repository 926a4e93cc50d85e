/*
 * Holds a summary of a node: its identity, type, folder, flow and campaign links, counts and
 * state, mostly set through setters. Several values have two setters with different names that
 * write the same field, such as setName and setNodeName, or setSubjectId and setSubjectID. The
 * boxed setters store 0 or false for null. toLinkTargetVO turns the summary into a LinkTargetVO
 * that points either at the campaign or at the flow.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.FolderTreeDO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NodeConciseInfoDO extends com.ralnoro.analytics.crm.client.BaseDO 
{

    private static final long serialVersionUID = 2L;
    private String _name;
	private String _description;
	private String _id;
    private int _nodeType;
    private Date _lastRunOn;
    private String   _flowId;
    private String   _flowName;
    private String   _memberTable;
    private FolderDO  _folderDO;
    private Date		_dateModified;
    private String _campaignId;
    private String _campaignCode;
    private String _communicationCode;
    private String _cellType;
    private String _nodeCode;
    private String _subjectId;
    private long _totalCount;
    private boolean _dirty;
    private int _nodeState;
    /**
     * A raw list with no element type, and the ArrayList overload stores into the same field.
     */
    private List _previousNodes;

    public NodeConciseInfoDO()
    {
    }
    
    /**
     * Sets only the given values; the description, flow, member table, counts, state and other
     * fields keep their defaults until they are set.
     */
    public NodeConciseInfoDO(
    	String name,
    	java.util.Date datelastrun,
    	String id, 
    	int nodetype,
    	FolderDO folderDO, 
    	String campaignCode, 
    	String communicationCode)
    {
    	_name = name;
    	_lastRunOn = datelastrun;
    	_id = id;
    	_nodeType = nodetype;
    	_folderDO = folderDO;
    	_campaignCode = campaignCode;
    	_communicationCode = communicationCode;
    }
    
    public String getId()
	{
		return _id;
	}
	
	public void setId(String id)
	{
		_id = id;
	}

    public FolderDO getFolderDO() {
        return _folderDO;
    }

    public void setFolderDO(FolderDO folderDO) {
        this._folderDO = folderDO;
    }
    
    /**
     * A FolderTreeDO is stored in the same FolderDO field, so getFolderDO returns it as a
     * FolderDO.
     */
    public void setFolderDO(FolderTreeDO folderDO) {
        this._folderDO = folderDO;
    }
	
	public String getName()
	{
		return _name;
	}
	
    public void setName(String name)
	{
		this._name = name;	
	}
    
    public void setNodeName(String name)
    {
    	this._name = name;
    }
    
	public String getDescription()
	{
		return _description;
	}
	
    public void setDescription(String desc)
	{
		this._description = desc;	
	}
    
    public void setNodeDescription(String desc)
    {
    	this._description = desc;
    }
    
    public int getNodeType()
	{
		return _nodeType;
	}
	
    public void setNodeType(int nodetype)
	{
		this._nodeType = nodetype;	
	}
    
    public void setNodeType(Integer nodetype)
    {
    	this._nodeType = nodetype == null ? 0 : nodetype.intValue();
    }
    
    public java.util.Date getLastRunOn()
    {
    	return _lastRunOn;
    }
    
    public void setLastRunOn(java.util.Date lastRunOn)
    {
    	_lastRunOn = lastRunOn;
    }
    
    public String getFlowId() {
        return _flowId;
    }

    public void setFlowId(String string) {
        _flowId = string;
    }

    public String getFlowName() {
        return _flowName;
    }

    public void setFlowName(String string) {
        _flowName = string;
    }    
    
    public String getMemberTable() {
        return _memberTable;

	    }
	
	public void setMemberTable(String string) {
	    _memberTable = string;
	
	}

	public Date getDateModified() {
		return _dateModified;
	}
	
	public void setDateModified(Date d) {
		_dateModified = d;
		}

	public String getCampaignId() {
		return _campaignId;
	}

	public void setCampaignId(String id) {
		_campaignId = id;
	}
	
	public String getCampaignCode() {
		return _campaignCode;
	}
	/**
	 * Writes the same field that getCampaignCode reads and that the constructor fills.
	 */
	public void setCampCode(String campCode) {
		this._campaignCode = campCode;
	}

	public String getCommunicationCode() {
		return _communicationCode;
	}
	public void setCommunicationCode(String communicationCode) {
		this._communicationCode = communicationCode;
	}

	public String getCellType() {
		return _cellType;	
	}
	public void setCellType(String type) {
		this._cellType = type;
	}

	public String getNodeCode() {
		return _nodeCode;
	}
	public void setNodeCode(String code) {
		this._nodeCode = code;
	}

	public String getSubjectId() {
        return _subjectId;
    }
    
    public void setSubjectId(String subjectId) {
        this._subjectId = subjectId;	
    }
    
    public void setSubjectID(String subjectId) {
        this._subjectId = subjectId;	
    }
    
    public List getPreviousNodes()
    {
    	return _previousNodes;
    }
    
    public void setPreviousNodes(List previousNodes)
    {
    	_previousNodes = previousNodes;
    }
    
    public void setPreviousNodes(ArrayList previousNodes)
    {
    	_previousNodes = previousNodes;
    }

	public boolean isDirty()
	{
		return _dirty;
	}

	public void setDirty(boolean dirty)
	{
		this._dirty = dirty;
	}
	
    public void setDirty(Boolean dirty)
    {
    	this._dirty = dirty == null ? false : dirty.booleanValue();
    }

	public int getNodeState()
	{
		return _nodeState;
	}

	public void setNodeState(int state)
	{
		this._nodeState = state;
	}
	
    public void setNodeState(Integer state)
    {
    	this._nodeState = state == null ? 0 : state.intValue();
    }
    
	public long getTotalCount()
	{
		return _totalCount;
	}

	public void setTotalCount(long count)
	{
		this._totalCount = count;
	}
	
    public void setTotalCount(Long count)
    {
    	this._totalCount = count == null ? 0 : count.longValue();
    }
    
	public LinkTargetVO toLinkTargetVO(String rootFolderPath)
	{
		LinkTargetVO result = new LinkTargetVO();
		// A non-empty campaign ID takes precedence, so the target is the campaign together with
		// its code. With a null or empty campaign ID the target is the flow, and targetCode is
		// left unset.
		if (getCampaignId() != null && getCampaignId().length() > 0) {
			result.targetId = getCampaignId();
			result.targetType = "campaign";
			result.targetCode = getCampaignCode();
		} else {
			result.targetId = getFlowId();
			result.targetType = "flow";
		}
		// The flow name is used as the target name in both cases.
		result.targetName = getFlowName();
		// The folder is dereferenced, so it must be set before this call, and rootFolderPath is
		// passed on to toFolderVO.
		result.folder = getFolderDO().toFolderVO(rootFolderPath);
		result.nodeId = getId();
		result.nodeName = getName();
		result.nodeCode = getNodeCode();
		result.nodeDescription = getDescription();
		result.dateModified = getDateModified();
		result.subjectId = getSubjectId();
		return result;
	}

}
