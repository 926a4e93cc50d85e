/*
 * Holds the data for a selection node with up to two SQL expressions, a main one and an aggregate
 * one, plus a flag and an ID for an optional remainder output cell. clone gives the copy its own
 * expression objects, while updateDataForNodePaste shares them with the source node.
 * isLikeOldNodeDataDO compares this node with its refreshed form and uses isLikeOldSQL on each
 * expression pair. isReadyToRunQuery and getReferencedVarRefDO read the same two expressions, and
 * getVariableAssignments builds on getReferencedVarRefDO.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.sql.client.ExecExtractVarInfoID;
import com.ralnoro.analytics.crm.sql.client.SQLExpressionDO;

import java.util.ArrayList;
import java.util.List;

/**
 * @exclude
 */
public class MultiSelectNodeDataDO extends BaseSelectNodeDataDO 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Main expression: when set, it needs a root node for isReadyToRunQuery to return true, and it
	 * is the only expression scanned for variable references.
	 */
	private com.ralnoro.analytics.crm.sql.client.SQLExpressionDO _SQLExpression;
	/**
	 * Aggregate expression: it counts toward readiness and the likeness check, but
	 * getReferencedVarRefDO ignores it.
	 */
	private com.ralnoro.analytics.crm.sql.client.SQLExpressionDO _AggregateSQLExpression;
	private boolean _createRemainderOutputCell;
	private String _remainderOutputCellID;
	private boolean _isMigrated;
	
	public MultiSelectNodeDataDO() {}
	public MultiSelectNodeDataDO(String nodeId) 
	{
		super(nodeId);
	}

	public MultiSelectNodeDataDO(String nodeId, String nodeName) 
	{
		this(nodeId);
		setNodeName(nodeName);
	}
	
	public com.ralnoro.analytics.crm.sql.client.SQLExpressionDO getSQLExpression()
	{
		return _SQLExpression;
	}

	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		// The superclass copy comes first, and the setters below copy each base value onto it by
		// reference.
		MultiSelectNodeDataDO msnddo = (MultiSelectNodeDataDO)super.clone();
		msnddo.setExcludeFlag(getExcludeFlag());
		msnddo.setLastRunOn(getLastRunOn());
		msnddo.setMemberTableDO(getMemberTableDO());
		msnddo.setLabel(getLabel());
		msnddo.setIconPath(getIconPath());
		msnddo.setExcludeIconPath(getExcludeIconPath());
		msnddo.setIconHtmlPath(getIconHtmlPath());
		msnddo.setNodeId(getNodeId());	
		msnddo.setNodeName(getNodeName());
		msnddo.setSubjectID(getSubjectID());
		msnddo.setTotalCount(getTotalCount());	
		msnddo.setVersionNumber(getVersionNumber());	
		msnddo.setExcludeFlag(getExcludeFlag());	
		msnddo.setNodeDescription(getNodeDescription());	
		msnddo.setNodeTags(getNodeTags());	

		try{
			msnddo.setOldVersionNumber(getOldVersionNumber());
		}catch (ApplicationException ae){	
			try{
				msnddo.setOldVersionNumber(getOldVersionNumber());
			}catch(ApplicationException e){
				//do nothing 
			}
		}
		// Each SQL expression is cloned through its own clone, so editing the copy's expression
		// trees leaves this node's trees untouched.
		if(null != getSQLExpression() ) 
			msnddo.setSQLExpression((SQLExpressionDO)getSQLExpression().clone());
		
		if(null != getAggregateSQLExpression() ) 
			msnddo.setAggregateSQLExpression((SQLExpressionDO)getAggregateSQLExpression().clone());
		
		return msnddo;				
	}
	
	public void setSQLExpression(com.ralnoro.analytics.crm.sql.client.SQLExpressionDO sqlExp)
	{
		_SQLExpression = sqlExp;
	}
	
	public void setAggregateSQLExpression(com.ralnoro.analytics.crm.sql.client.SQLExpressionDO sqlExp)
	{
		_AggregateSQLExpression = sqlExp;
	}
	
	public com.ralnoro.analytics.crm.sql.client.SQLExpressionDO getAggregateSQLExpression()
	{
		return _AggregateSQLExpression;
	}

	@Override
	public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) 
	{
		if (!super.isLikeOldNodeDataDO(refreshNodeDataDO)) 
		{
			return false;
		}
		
		// The cast assumes the refreshed data is of this type, so any other subtype that passes
		// the superclass check throws ClassCastException here.
		MultiSelectNodeDataDO refreshDO = (MultiSelectNodeDataDO) refreshNodeDataDO;
		// Check to see if the Exclusion attribute has changed
		if (this.getExcludeFlag() != refreshDO.getExcludeFlag()) 
		{
			return false;
		}
		// Check to see if the old and new are both filled with SQL.
		if ((this.getSQLExpression() == null) && (this.getAggregateSQLExpression() == null) ) 
		{
			// A node with neither expression set never counts as alike, even when the refreshed
			// node is also empty.
			return false;
		}
		if ((refreshDO.getSQLExpression() == null) && (refreshDO.getAggregateSQLExpression() == null))
		{
			return false;
		}

		// Check if the old and new SQL expressions match.
		// but only if both are null, or both are not null.
		if (  isLikeOldSQL(refreshDO.getSQLExpression(), this.getSQLExpression())  
				&&  isLikeOldSQL(refreshDO.getAggregateSQLExpression(), this.getAggregateSQLExpression()) )
		{
			// Reached only when main matches main and aggregate matches aggregate, each pair being
			// both null or both set and alike. From here only the remainder flag can still tell
			// the nodes apart.
			if ((this.getCreateRemainderOutputCell()) != (refreshDO.getCreateRemainderOutputCell()))
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		return true;
	}

	/**
	 * Returns true when both are null and false when exactly one is null; otherwise it defers to
	 * oldSQL.isLikeOld(newSQL). isLikeOldNodeDataDO passes the refreshed node's expression as
	 * oldSQL.
	 */
	public boolean isLikeOldSQL(SQLExpressionDO oldSQL, SQLExpressionDO newSQL)
	{
		if ((oldSQL == null) && (newSQL != null)) 
		{
			return false;
		}
		if ((newSQL == null) && (oldSQL != null)) 
		{
			return false;
		}

		if ((newSQL == null) && (oldSQL == null)) 
		{
			return true;
		}
		
		boolean isAlike = oldSQL.isLikeOld(newSQL);
		return isAlike;
	}
	
	/**
	 * For example, a main expression without a root node gives false even if an aggregate
	 * expression is set. An aggregate expression alone gives true, and neither expression gives
	 * false.
	 */
	public boolean isReadyToRunQuery()
	{
		if (this.getSQLExpression() != null)
		{
			if (this.getSQLExpression().getRootNode() == null)
				return false;
		}
		
		if ((null != getSQLExpression()) || (null != getAggregateSQLExpression()))
			return true;
		else
			return false;
	}
	

	@Override
	public java.util.List<VarRefDO> getReferencedVarRefDO() throws ApplicationException 
	{
		if(null != getSQLExpression()) 
		{
		    // Runs the extractor over the main expression through executeOnNodes and returns the
		    // list it collected.
		    ExecExtractVarInfoID execIf = new ExecExtractVarInfoID(); 
		    getSQLExpression().executeOnNodes(execIf);
		    return execIf.getVarRefDOList();

		} 
		else 
		{
		    // No main expression gives null rather than an empty list, even when an aggregate
		    // expression is set.
		    return null;
		}
	}
	
	/**
	 * Updates this object with some data copied from another so it's copy, paste, or duplicate operations work properly.
	 */
	public void updateDataForNodePaste (MultiSelectNodeDataDO copiedNodeData)
	{
		setSubjectID(copiedNodeData.getSubjectID());
		// The expression objects are assigned, not cloned, so the pasted node and the copied node
		// share them afterwards.
		setSQLExpression(copiedNodeData.getSQLExpression());
		setAggregateSQLExpression(copiedNodeData.getAggregateSQLExpression());
	}
	
	@Override
	public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException 
	{
		throw new RuntimeException("unimplemented");
	}
	
	public boolean getCreateRemainderOutputCell() 
	{
		return _createRemainderOutputCell;
	}

	public void setCreateRemainderOutputCell(boolean createRemainderCell) 
	{
		this._createRemainderOutputCell = createRemainderCell;
	}

	public String getRemainderOutputCellID() 
	{
		return _remainderOutputCellID;
	}

	public void setRemainderOutputCellID(String cellID) 
	{
		this._remainderOutputCellID = cellID;
	}

	public boolean getIsMigrated() 
	{
		return _isMigrated;
	}

	public void setIsMigrated(boolean isMigrated) 
	{
		_isMigrated = isMigrated;
	}
	@Override
	public java.util.List<BaseDO> getVariableAssignments() throws ApplicationException
	{
		List<BaseDO> inputVariableReferences = null;
		List<VarRefDO> varRef = getReferencedVarRefDO();
		if (varRef != null)
		{
			// Copies the references into a new list typed as BaseDO, and a null from
			// getReferencedVarRefDO stays null.
			inputVariableReferences = new ArrayList<BaseDO>();
			inputVariableReferences.addAll(varRef);
		}
		return inputVariableReferences;
	}

}
