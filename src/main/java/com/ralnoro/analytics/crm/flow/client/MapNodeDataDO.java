/*
 * Holds a map node's settings for a flow: source and target subject IDs, subject rule, duplicate
 * removal, sort order and variable, record limit, an SQL expression, and optional output
 * restriction by selected refinement nodes. Setters store their arguments as given, except the two
 * subject setters, which pass the value through massageSubject first. isLikeOldNodeDataDO compares
 * these settings with a refreshed copy before deferring to the parent class. resetRefinement
 * restores the refinement defaults, and updateDataForNodePaste and clone carry settings into
 * another node.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.sql.client.ExecExtractVarInfoID;
import com.ralnoro.analytics.crm.sql.client.SQLExpressionDO;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MapNodeDataDO extends NodeDataDO {
	private static final long serialVersionUID = 2L;
	
	private String _fromSubjectId = "sAsSubjectNotDefined";
	private String _toSubjectId = "sAsSubjectNotDefined";
	/**
	 * The defaults for subjectRule, removeDups, sortType and recordLimit are the same values
	 * resetRefinement restores.
	 */
	private String _subjectRule = "Any";
	private boolean _removeDups = false;
	private String _sortType = "ascending";
	private List<MapNodeLineItemDO> _lineItems = new ArrayList();
	private VarRefDO _sortVarRef;
	private int _recordLimit = 1;
	// SQL Expression replaces the deprecated list of map node line items.
	private SQLExpressionDO _SQLExpression;
	
	/**
	 * Unlike the other settings, this flag has synchronized accessors and is not compared in
	 * isLikeOldNodeDataDO.
	 */
	private boolean _containsInvalidFieldReference = false;
	
	private boolean _restrictOutput = false;
	private String _restrictOutputRule;
	private InputNodeDescriptorDO _restrictOutputNode;
	
	public MapNodeDataDO() {}
	
	public MapNodeDataDO(String nodeID) {
		super(nodeID);
	}

	public MapNodeDataDO(String nodeID, String nodeName) {
		this(nodeID);
		setNodeName(nodeName);
	}

	public String getFromSubjectId() {
		return _fromSubjectId;
	}
	/**
	 * The stored value is the result of massageSubject, not the raw argument; setToSubjectId does
	 * the same.
	 */
	public void setFromSubjectId(String subjectId) {
		_fromSubjectId = massageSubject( subjectId );
	}
	
	public String getToSubjectId() {
		return _toSubjectId;
	}
	public void setToSubjectId(String subjectId) {
		_toSubjectId = massageSubject( subjectId );
	}
	
	public String getSubjectRule() {
		return _subjectRule;
	}
	public void setSubjectRule(String rule) {
		_subjectRule = rule;
	}
	
	public boolean getRemoveDups() {
		return _removeDups;
	}
	public void setRemoveDups(boolean removeDups) {
		_removeDups = removeDups;
	}
	
	public String getSortType() {
		return _sortType;
	}
	public void setSortType(String type) {
		_sortType = type;
	}
	
	@Deprecated
	public List<MapNodeLineItemDO> getLineItems() {
		return _lineItems;
	}
	@Deprecated
	public void setLineItems(List<MapNodeLineItemDO> list) {
		_lineItems = list;
	}
	
	public VarRefDO getSortVarRef() {
		return _sortVarRef;
	}
	public void setSortVarRef(VarRefDO varRef) {
		_sortVarRef = varRef;
	}
	
	public int getRecordLimit() {
		return _recordLimit;
	}
	public void setRecordLimit(int limit) {
		_recordLimit = limit;
	}
	
	/**
	 * @param expr - the SQL expression in the flow node. 
	 */
	public void setSQLExpression(SQLExpressionDO expr){
		_SQLExpression = expr;
	}
	
	/**
	 * @return - the SQL expression in the flow node.
	 */
	public SQLExpressionDO getSQLExpression(){
		return _SQLExpression;
	}

	/**
	 * Returns false at the first setting that differs and true only if all match here and the
	 * parent comparison also succeeds; a null argument gives false, and an argument that is not a
	 * MapNodeDataDO fails the cast with ClassCastException.
	 */
	@Override
	public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {
		if(refreshNodeDataDO == null)
			return false;
		
		MapNodeDataDO refreshDO = (MapNodeDataDO) refreshNodeDataDO;
		if(!getFromSubjectId().equals( refreshDO.getFromSubjectId() )) return false;
		if(!getToSubjectId().equals( refreshDO.getToSubjectId() )) return false;
		if(!getSubjectRule().equals( refreshDO.getSubjectRule() )) return false;
		if(getRemoveDups() != refreshDO.getRemoveDups() ) return false;
		if(!areEqual(getSortType(),refreshDO.getSortType() )) return false;
		if(!areEqual(getSortVarRef(),refreshDO.getSortVarRef() )) return false;
		if(getRecordLimit() != refreshDO.getRecordLimit() ) return false;
		
		// The expressions differ if exactly one side is null; two nulls pass, and two set
		// expressions are compared by SQLExpressionDO.isLikeOld.
		if((null == _SQLExpression && null != refreshDO.getSQLExpression())
				|| (null == refreshDO.getSQLExpression() && null != _SQLExpression)){
			return false;
		}
		if(null != _SQLExpression && !_SQLExpression.isLikeOld(refreshDO.getSQLExpression())){
			return false;
		}
		if(isRestrictOutput() != refreshDO.isRestrictOutput()){
			return false;
		}
		if(!StringUtil.equals(getRestrictOutputRule(), refreshDO.getRestrictOutputRule())){
			return false;
		}
		// Restriction nodes are compared only by the IDs of their selected refinement nodes; a
		// missing descriptor and one with nothing selected both give null here.
		List<String> curSelected = null;
		List<String> refSelected = null;
		if(getRestrictOutputNode() != null){
			curSelected = getSelectedRefineNodeIdsFromList(getRestrictOutputNode().getRefinementNodeList());
		}
		if(refreshDO.getRestrictOutputNode() != null){
			refSelected = getSelectedRefineNodeIdsFromList(refreshDO.getRestrictOutputNode().getRefinementNodeList());
		}
		if(!CollectionUtil.equals(curSelected,refSelected)){
			return false;
		}
		
		return super.isLikeOldNodeDataDO(refreshNodeDataDO);
	}
	
	/** Whether the map node contains field references that could not be resolved.
	 */
	public synchronized boolean isContainsInvalidFieldReference() {
		return _containsInvalidFieldReference;
	}
	public synchronized void  setContainsInvalidFieldReference(boolean containsInvalidFieldReference) {
		_containsInvalidFieldReference = containsInvalidFieldReference;
	}
	
	/**
	 * Reset the refinement settings of the node to their defaults.
	 */
	public void resetRefinement(){
		setRemoveDups(false);
		setSubjectRule("Any");
		setSQLExpression(null);
		setRecordLimit(1);
		setSortType("ascending");
		setSortVarRef(null);
		setContainsInvalidFieldReference(false);
		setSortByList(new ArrayList());
	}
	
	@Override
	public List<VarRefDO>getReferencedVarRefDO() throws ApplicationException{
		List<VarRefDO>varids = super.getReferencedVarRefDO();
		if(null != getSQLExpression()){
			ExecExtractVarInfoID execIf = new ExecExtractVarInfoID();
			getSQLExpression().executeOnNodes(execIf);
			List<VarRefDO>ids = execIf.getVarRefDOList();
			if(null==varids){
				varids = ids;
			} else {
				varids.addAll(ids);
			}
		}
		return varids;
	}
	
	/**
	 * Copy all settings from another MapNodeDataDO.
	 *
	 * @param copiedNodeData the DO to get settings from
	 */
	public void updateDataForNodePaste(MapNodeDataDO copiedNodeData) {
		setContainsInvalidFieldReference(copiedNodeData.isContainsInvalidFieldReference());
		setFromSubjectId(copiedNodeData.getFromSubjectId());
		setLineItems(copiedNodeData.getLineItems());
		setRecordLimit(copiedNodeData.getRecordLimit());
		setRemoveDups(copiedNodeData.getRemoveDups());
		setSortType(copiedNodeData.getSortType());
		setSortVarRef(copiedNodeData.getSortVarRef());
		setSQLExpression(copiedNodeData.getSQLExpression());
		setSubjectRule(copiedNodeData.getSubjectRule());
		setToSubjectId(copiedNodeData.getToSubjectId());
		//set restrict output data if any
		setRestrictOutput(copiedNodeData.isRestrictOutput());
		setRestrictOutputRule(copiedNodeData.getRestrictOutputRule());
		setRestrictOutputNode(copiedNodeData.getRestrictOutputNode());
	}

	@Override
	public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
		throw new RuntimeException("unimplemented");
	}
	
	public boolean isRestrictOutput() {
		return _restrictOutput;
	}

	public void setRestrictOutput(boolean restrictOutput) {
		this._restrictOutput = restrictOutput;
	}

	public String getRestrictOutputRule() {
		return _restrictOutputRule;
	}

	public void setRestrictOutputRule(String restrictOutputRule) {
		this._restrictOutputRule = restrictOutputRule;
	}

	public InputNodeDescriptorDO getRestrictOutputNode() {
		return _restrictOutputNode;
	}

	public void setRestrictOutputNode(InputNodeDescriptorDO restrictOutputNode) {
		this._restrictOutputNode = restrictOutputNode;
	}

	/**
	 * Collects IDs of selected, non-null entries with non-null IDs, in list order and without
	 * duplicates, creating the list only on the first match; for example entries A selected, B
	 * unselected and A selected again give [A]. A null list or no selected entry gives null.
	 */
	public static  List<String> getSelectedRefineNodeIdsFromList(List<RefinementNodeDO> rnDOList){
		if(rnDOList == null)return null;
		List<String> selectedRefineIds = null;
		for(RefinementNodeDO rnDO : rnDOList){
			if(rnDO != null && rnDO.isSelected() && rnDO.getNodeID() != null){
				if(selectedRefineIds == null){
					selectedRefineIds = new ArrayList<String>();
				}
				if(!selectedRefineIds.contains(rnDO.getNodeID()))
					selectedRefineIds.add(rnDO.getNodeID());
			}
		}
		return selectedRefineIds;
	
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		MapNodeDataDO obj = (MapNodeDataDO)super.clone();
		if(_restrictOutputNode!=null){
			InputNodeDescriptorDO refinementNode = (InputNodeDescriptorDO)_restrictOutputNode.clone();
			
			obj.setRestrictOutputNode(refinementNode);
		}
		
		return obj;
	}
	
	
}
