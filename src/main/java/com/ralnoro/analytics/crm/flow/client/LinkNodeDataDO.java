/*
 * Holds the data of a link node: the cell and flow it points at, the cell's counts and last run
 * time, and the marketing-cell, control-group and sharing flags it reports through
 * MarketingCellNodeDataDO. Most setters store a value only when isValueChanged returns true for
 * the new and current values, while the publish-related setters first pass both values to
 * checkFieldPublish. toNodeDataVO copies the link target and the flags into a LinkNodeDataVO, and
 * updateDataDO reads back only the flags, so the target's cell and flow fields are written out but
 * never restored from a VO.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO;
import com.ralnoro.analytics.crm.cm.client.SurrogateKey;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The surrogate key is a single stored value: getSurrogateKeyNbr(int) ignores its key type and
 * returns that same value.
 */
public class LinkNodeDataDO extends NodeDataDO implements SurrogateKey, MarketingCellNodeDataDO {

	private static final long serialVersionUID = 11L;

	private String _cellId;
	private String _cellName;
	/**
	 * Starts at 0 and changes only through setCellCount.
	 */
	private long _cellCount;

	/**
	 * Package-private and assigned without a change check; getTargetTable derives the table name
	 * from it.
	 */
	MemberTableDO _targetTableDO = null;

	// If this node depends upon another node.
	private List _previousNodes = new ArrayList();

	private String _flowName;
	private String _flowId;
	private FolderDO _flowFolder;
	/**
	 * A cell identifier kept apart from _cellId; isLikeOldNodeDataDO compares only _cellId, while
	 * updateDataForNodePaste copies both.
	 */
	private String _cell = null;
	/**
	 * -1 means no count applies until setLinkTotalCount stores one.
	 */
	private long _linkTotalCount = -1;

	private Date _cellLastExecuted;
	private boolean _targetDynamic = false;

	/**
	 * Both flags are assigned directly by their setters, with no change check.
	 */
	boolean _fromCampaign = false;
	boolean _imported = false;
	
	private boolean _cellAvailableForLinking = false;
	private boolean _cellSharedWithCI360 = false;
	/**
	 * Starts as the text "Never Shared" and is independent of _cellSharedWithCI360; neither setter
	 * updates the other.
	 */
	private String _CI360CellSharingStatus = "Never Shared";
	/**
	 * Null until set; every change goes through handleSurrogateKeyChange, while the cached key is
	 * stored separately and is never derived from this one.
	 */
	private Long _surrogateKeyNbr = null;	
	private Long _cachedSurrogateKeyNbr = null;
	private boolean _controlGroup = false;
	private String _controlGroupType = null;

	private boolean _marketingCell = false;
	private String _communicationCode = null;

	List<NodeDataDO> _ancestorLinkNodes = null;  // not applicable for link nodes

    /**
     * Counter handed out by getAndIncrementCellControlGroupNumber, starting from 0.
     */
    int _cellControlGroupNumber = 0;
	
    private String _dataDescriptorId = null;
    
	/**
	 * Unlike the id constructors, this one does not run MarketingCellNodeDataDOHelper, so the
	 * fields keep their declared defaults.
	 */
	public LinkNodeDataDO() {
	}

	public LinkNodeDataDO(String nodeId) throws ApplicationException {
	   super(nodeId);
	   // Runs after super(nodeId), so the helper sees a node whose id is already set.
	   MarketingCellNodeDataDOHelper.initializeMarketingCellNodeDataDO(this);         
	}

	public LinkNodeDataDO(String nodeId, String nodeName) throws ApplicationException {

	   // Chains to the id constructor so the helper initialisation runs before the name is set.
	   this(nodeId);

		setNodeName(nodeName);
	}

	public String getCellId() {
		return _cellId;
	}

	public void setCellId(String cellId) {
	   // Assigns only when isValueChanged returns true for the new and current ids; the other
	   // change-checked setters below follow the same pattern.
	   if (isValueChanged(cellId, _cellId)) {
	      _cellId = cellId;
	   }
	}

	public String getCellName() {
		return _cellName;
	}

	public void setCellName(String name) {
	   if (isValueChanged(name, _cellName)) {		
	      _cellName = name;
	   }
	}

	public long getCellCount() {
		return _cellCount;
	}
	
	public void setCellCount(long count) {
	   if (isValueChanged(count, _cellCount)) {		
	      _cellCount = count;	
	   }
	}

	public List getPreviousNodes() {
		return _previousNodes;
	}

	public void setPreviousNodes(List list) {
	   // Stores the given list itself, not a copy, and getPreviousNodes returns that same live
	   // list.
	   if (isValueChanged(list, _previousNodes)) {		
		   _previousNodes = list;
	   }
	}

	public String getFlowId() {
		return _flowId;
	}

	public void setFlowId(String id) {
	   if (isValueChanged(id, _flowId)) {		
	      _flowId = id;
	   }
	}

	public String getFlowName() {
		return _flowName;
	}

	public void setFlowName(String name) {
	   if (isValueChanged(name, _flowName)) {		
	      _flowName = name;
	   }
	}

	public FolderDO getFlowFolder() {
		return _flowFolder;
	}

	public void setFlowFolder(FolderDO folder) {
	   if (isValueChanged(folder, _flowFolder)) {		
	      _flowFolder = folder;
	   }
	}

	public String getCell() {
		return _cell;
	}

	public void setCell(String cellID) {
	   if (isValueChanged(cellID, _cell)) {		
	      _cell = cellID;
	   }
	}

	/**
	 * The output count to set
	 * @param count
	 */
	public void setLinkTotalCount(long count) {
	   // Passing -1 restores the "not applicable" state.
	   if (isValueChanged(count, _linkTotalCount)) {		
	      _linkTotalCount = count;	
	   }
	}

	/**
	 * The output count to set
	 */
	public void setLinkTotalCount(Long count) {
	   // Unboxes the count, so a null argument throws NullPointerException before any comparison.
	   if (isValueChanged(count.longValue(), _linkTotalCount)) {		
	      _linkTotalCount = count.longValue();
	   }	   
	}

	/**
	 * Get the total number of rows output by this node. 
	 * @return Total number of rows output for this node
	 *         -1 if not applicable.
	 */
	public long getLinkTotalCount() {
		return _linkTotalCount;
	}

	

   @Override
   public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {
      
	   // The cast comes before the null test: a null argument passes the cast and returns false
	   // below, but an argument of another node type throws ClassCastException.
	   LinkNodeDataDO newLnddo = (LinkNodeDataDO)refreshNodeDataDO;
	   
      if (refreshNodeDataDO == null) {
         return false;
      } 
      
      // Two nodes count as alike only when their exclude flags match and their cell ids are equal
      // or both null; for example "C1" against "C1" gives true, and null against "C1" gives false.
      if (getExcludeFlag() != newLnddo.getExcludeFlag()) {
         return false;
      }
         
      if (getCellId() != null) {
         if (!getCellId().equals(newLnddo.getCellId())) {
            return false;
         }               
      } else if (newLnddo.getCellId() != null) {
         return false;
      }    

      return true;
   }
   

	/**
	 * @return Returns the lastExecuted.
	 */
	public Date getCellLastExecuted() {
		return _cellLastExecuted;
	}

	/**
	 * @param date The lastExecuted to set.
	 */
	public void setCellLastExecuted(Date date) {
	   if (isValueChanged(date, _cellLastExecuted)) {		
	      _cellLastExecuted = date;
	   }
	}


	/**
	 * @return the true if the target linked to is a dynamic campaign.
	 */
	public boolean isTargetDynamic() {
		return _targetDynamic;
	}
	
	/**
	 * Sets whether the target of this node is a Dynamic Campaign.
	 * @param targetDynamic
	 */
	public void setTargetDynamic(boolean targetDynamic) {
		// Assigned directly, with no change check, unlike most setters here.
		_targetDynamic = targetDynamic;
	}
	
	/**
	 * Sets whether the target of this node is a Dynamic Campaign.
	 * @param targetDynamic
	 */
	public void setTargetDynamic(Boolean targetDynamic) {
		// Unboxes the argument, so a null Boolean throws NullPointerException.
		_targetDynamic = targetDynamic;
	}
	
	public boolean isFromCampaign() {
		return _fromCampaign;
	}

	public void setFromCampaign(boolean fromCampaign) {
		this._fromCampaign = fromCampaign;
	}

	public boolean isImported() {
		return _imported;
	}

	public void setImported(boolean imported) {
		this._imported = imported;
	}

	/**
	 * @return Returns the targetTableDO.
	 */
	public MemberTableDO getTargetTableDO() {
		return _targetTableDO;
	}

	/**
	 * @param table The targetTableDO to set.
	 */
	public void setTargetTableDO(MemberTableDO table) {
		this._targetTableDO = table;
	}

	/**
	 * Returns the name of target table
	 * @return the table name, or null if no target table is set
	 */
	public String getTargetTable() {
		return null == this._targetTableDO ? null : this._targetTableDO.getTableName();
	}
	
	@Override
	public List<NodeDataDO> getAncestorLinkNodes() {
	   // Always null for a link node, whatever setAncestorLinkNodes is given.
	   return null;
	}

	@Override
	public String getCommunicationCode() {
		return this._communicationCode;
	}

	@Override
	public Long getSurrogateKeyNbr() {
		return this._surrogateKeyNbr;
	}

	@Override
	public Long getSurrogateKeyNbr(int keyType) {
		return getSurrogateKeyNbr();
	}
	
	@Override
	public String getTrackingCode() {
	   // A link node has no tracking code.
	   return null;
	}

	@Override
	public boolean isCellAvailableForLinking() {
		return this._cellAvailableForLinking;
	}

	@Override
	public boolean isControlGroup() {
		return this._controlGroup;
	}

	@Override
	public boolean isMarketingCell() {
		return this._marketingCell;
	}

	@Override
	public void setCommunicationCode(String communicationCode) {
		// Old and new values go to checkFieldPublish first; the assignment then follows with no
		// change test of its own.
		checkFieldPublish("change publish state", communicationCode,
				this._communicationCode);
		this._communicationCode = communicationCode;
	}

	@Override
	public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
		// Handle the case where surrogate key number changes
	    handleSurrogateKeyChange(surrogateKeyNbr, _surrogateKeyNbr);
		// The handler runs before this assignment, so it still sees the previous key in
		// _surrogateKeyNbr.
		this._surrogateKeyNbr = surrogateKeyNbr;
	}

	@Override
	public void setSurrogateKeyNbr(long surrogateKeyNbr) {
		// Boxes and delegates, so both overloads go through the same change handling.
		setSurrogateKeyNbr(new Long(surrogateKeyNbr));
	}

	@Override
	public void setControlGroup(boolean controlGroup) {
		checkFieldPublish("change publish state", controlGroup,
				this._controlGroup);
		this._controlGroup = controlGroup;
	}

	@Override
	public void setMarketingCell(boolean marketingCell) {
		// Assigned directly, without the publish check that setControlGroup makes.
		this._marketingCell = marketingCell;
	}

	@Override
   public void setAncestorLinkNodes(List<NodeDataDO> ancestorLinkNodeDOList) {
      // Ignores the list, matching getAncestorLinkNodes returning null.
      return;
   }


	@Override
	public void setCellAvailableForLinking(boolean cellAvailableForLinking) {
		this._cellAvailableForLinking = cellAvailableForLinking;
	}     
	
	@Override
	public void setCachedSurrogateKeyNbr(Long surrogateKey) {
		// Stored as given, independent of the live surrogate key.
		this._cachedSurrogateKeyNbr = surrogateKey;
	}
	
	@Override
	public Long getCachedSurrogateKeyNbr() {
		return this._cachedSurrogateKeyNbr;
	}

	/**
	 * Copies only the link target (cell, flow, folder, table) and its target-related flags from
	 * the copied node; counts, surrogate keys and marketing-cell and control-group settings keep
	 * this node's values.
	 */
	public void updateDataForNodePaste(LinkNodeDataDO copiedNodeData) {
	
		this.setCellId(copiedNodeData.getCellId());
		this.setCellName(copiedNodeData.getCellName());
		this.setCell(copiedNodeData.getCell());
		// The same MemberTableDO object ends up shared by both nodes.
		this.setTargetTableDO(copiedNodeData.getTargetTableDO());
		this.setFlowId(copiedNodeData.getFlowId());
		this.setFlowName(copiedNodeData.getFlowName());
		this.setFlowFolder(copiedNodeData.getFlowFolder());
		this.setCellLastExecuted(copiedNodeData.getCellLastExecuted());
		this.setFromCampaign(copiedNodeData.isFromCampaign());
		this.setTargetDynamic(copiedNodeData.isTargetDynamic());
		this.setImported(copiedNodeData.isImported());

	}

	@Override
	public void makeMarketingCellAndAvailForLinkingConsistent() {
		
		MarketingCellNodeDataDOHelper.makeMarketingCellAndAvailForLinkingConsistent(this);
		
	}

	@Override
	public void setCode(String value) {
		// The code of a link node is its node code.
		setNodeCode(value);
	}

	@Override
	public String getCode() {
		return getNodeCode();
	}

	@Override
	public NodeDataVO toNodeDataVO(SID sid, String strBaseFlowFolder) throws ApplicationException {

		LinkNodeDataVO linkNodeDataVO = new LinkNodeDataVO();
		// The base class fills the common node fields first; only the link-specific fields are set
		// below.
		super.updateNodeDataVO(linkNodeDataVO);
		
		// set link-specific fields.
		if (getFlowId() != null) {
			LinkTargetVO linkTargetVO = new LinkTargetVO();
			linkTargetVO.targetId = getFlowId();
			// The target type is always "campaign".
			linkTargetVO.targetType = "campaign";
			             
			linkTargetVO.targetName = getFlowName();
			FolderDO folderDO = getFlowFolder();
			if (folderDO != null) {
				linkTargetVO.folder = folderDO.toFolderVO("");
			}
			// The node fields describe the linked-to cell; its code and description are sent as
			// empty strings.
			linkTargetVO.nodeId = getCellId();
			linkTargetVO.nodeName = getCellName();
			linkTargetVO.nodeCode = "";
			linkTargetVO.nodeDescription = "";
			// Takes this node's own modification date, not the target's.
			linkTargetVO.dateModified = getDateModified();
			
			linkNodeDataVO.target = linkTargetVO;
		}
		linkNodeDataVO.targetDynamic = isTargetDynamic();

		linkNodeDataVO.marketingCell = isMarketingCell();
		linkNodeDataVO.cellAvailableForLinking = isCellAvailableForLinking();
		// The VO field cellSharedWithCING carries the CI360 sharing flag.
		linkNodeDataVO.cellSharedWithCING = isCellSharedWithCI360();
		linkNodeDataVO.controlGroup = isControlGroup();
		return  linkNodeDataVO;
	}

	@Override
	public void updateDataDO(NodeDataVO nodeDataVO, SID sid) throws ApplicationException {
		super.updateDataDO(nodeDataVO, sid);
		// A VO of another type throws ClassCastException here, after the base class has already
		// applied the common fields.
		LinkNodeDataVO linkNodeDataVO = (LinkNodeDataVO)nodeDataVO;
		setTargetDynamic(linkNodeDataVO.targetDynamic);
		setMarketingCell(linkNodeDataVO.marketingCell);
		setCellAvailableForLinking(linkNodeDataVO.cellAvailableForLinking);
		setCellSharedWithCI360(linkNodeDataVO.cellSharedWithCING);
		// Goes through setControlGroup, so checkFieldPublish sees the incoming value.
		setControlGroup(linkNodeDataVO.controlGroup);

	}
  
	@Override
	public int getCellControlGroupNumber() {
		return this._cellControlGroupNumber;
	}

	@Override
	public void setCellControlGroupNumber(int newNumber) {
		this._cellControlGroupNumber = newNumber;
	}	
	
	@Override
	public int getAndIncrementCellControlGroupNumber() {
		// Returns the current number and stores one more; with a counter of 0 the call returns 0
		// and leaves 1.
		int returnVal = getCellControlGroupNumber();
		setCellControlGroupNumber(returnVal + 1);
		return returnVal;
	}

	@Override
	public String getControlGroupType() {
		return _controlGroupType;
	}

	@Override
	public void setControlGroupType(String controlGroupType) {
		checkFieldPublish("change publish state", controlGroupType, this._controlGroupType);
		this._controlGroupType = controlGroupType;
	}

	@Override
	public HoldOutControlGroupDO getHoldOutControlGroupDO() {
		// A link node has no hold-out control group.
		return null;
	}

	@Override
	public boolean isCellSharedWithCI360() {
		return _cellSharedWithCI360;
	}

	@Override
	public void setCellSharedWithCI360(boolean cellSharedWithCI360) {
		this._cellSharedWithCI360 = cellSharedWithCI360;
	}
	
	@Override
	public boolean generateMAQueryForS3Upload() {
		// An S3 upload query is wanted exactly when the cell is shared with CI360.
		boolean generateMAQueryForS3Upload = this._cellSharedWithCI360;
		return generateMAQueryForS3Upload;
	} 
	
	@Override
	public void setDataDescriptorId(String dataDescriptorId)
	{
		this._dataDescriptorId = dataDescriptorId;
	}
	
	@Override
	public String getDataDescriptorId()
	{
		return this._dataDescriptorId;
	}

	@Override
	public String getCI360CellSharingStatus() {
		return this._CI360CellSharingStatus;
	}

	@Override
	public void setCI360CellSharingStatus(String CI360CellSharingStatus) {
		// Stored as given; the shared flag is not updated to match.
		this._CI360CellSharingStatus = CI360CellSharingStatus;
		
	}
}
