package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO;
import com.ralnoro.analytics.crm.cm.client.SurrogateKey;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.inbound.client.IBCellNodeDataVO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unchecked")
public class CellNodeDataDO extends NodeDataDO implements SurrogateKey, MarketingCellNodeDataDO
{

   private static final long					serialVersionUID				= 10L;

   private String				_communicationCode					= null;

   private boolean			_cellAvailableForLinking			= false;
   private boolean			_cellSharedWithCI360					= false;
   private String				_CI360CellSharingStatus				= "Never Shared";
   private Long 				_surrogateKeyNbr;
   private Long				_cachedSurrogateKeyNbr;
   private boolean			_controlGroup							= false;
   private String				_controlGroupType						= null;
   private List<NodeDataDO>	_ancestorLinkNodes					= new ArrayList<>();

   private boolean			_marketingCell							= false;
   private int					_cellControlGroupNumber				= 0;
   private HoldOutControlGroupDO _holdOutControlGroupDO	= null;
   private boolean			_remainderCell							= false;

   private String 			_championChallengerType 			= null;

   private String _dataDescriptorId = null;
   

   private static List<String>	fieldsToNotPersist					= Arrays.asList("previousNodes");

   
   /* @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#getFieldsToNotPersist() */
   @Override
   public List<String> getFieldsToNotPersist()
   {
      // The parent list is extended in place, so this relies on the superclass returning a fresh
      // mutable list each call; a fixed-size list would make addAll throw.
      List<String> list = super.getFieldsToNotPersist();
      list.addAll(fieldsToNotPersist);
      return list;
   }

   private static List<String>	fieldsInConciseDO						= Arrays.asList("previousNodes", "cellType", "communicationCode");

   
   /* @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#getFieldsInConciseDO() */
   @Override
   public List<String> getFieldsInConciseDO()
   {
      // Same reliance as getFieldsToNotPersist: the superclass list must be a new mutable copy, or
      // the shared list would grow on every call.
      List<String> list = super.getFieldsInConciseDO();
      list.addAll(fieldsInConciseDO);
      return list;
   }

   private static List<String>	fieldsAvailableForExport			= Arrays.asList("nodeCode", "nodeDescription", "nodeName",
				"controlGroup", "controlGroupType", "trackingCode");

   /**
    * @return List containing java property names (e.g. "nodeName") of all
    *         NodeDataDO instance variables that should be exported.
    */
   public static List<String> getFieldsAvailableForExport()
   {
      // A copy is returned because the backing list from Arrays.asList is fixed-size and shared by
      // all instances; callers may modify the copy.
      return new ArrayList<String>(fieldsAvailableForExport);
   }

   private static List<String>	fieldsToPublish						= Arrays.asList("nodeCode", "nodeDescription", "nodeName",
					"controlGroup");

   public static List<String> getFieldsToPublish()
   {
      // Returned as a copy for the same reason as the export list.
      return new ArrayList<String>(fieldsToPublish);
   }

   public CellNodeDataDO()
   {}

   /**
    * @param nodeId
    * @throws ApplicationException
    */
   public CellNodeDataDO(String nodeId) throws ApplicationException
   {
      super(nodeId);
      // The helper runs after the superclass constructor so that it sees an initialized node; the
      // three setters below then override defaults for a fresh cell.
      MarketingCellNodeDataDOHelper.initializeMarketingCellNodeDataDO(this);
      
      setExcludeFlag(false);
      setMemberTableDO(null);
      // A total count of -1 marks the count as not yet known.
      setTotalCount(-1L);
   }

   /**
    * 
    * @param nodeId
    * @param nodeName
    * @throws ApplicationException
    */
   public CellNodeDataDO(String nodeId, String nodeName) throws ApplicationException
   {
      this(nodeId);
      setNodeName(nodeName);
   }

   /**
    * Always null; together with the empty setter this property is a no-op, and it is also listed
    * in fieldsToNotPersist.
    */
   public List getPreviousNodes()
   {
      return null;
   }

   public void setPreviousNodes(List vector)
   {
   }

   /**
    * @param refreshNodeDataDO
    * @return <code>false</code> if refreshNodeDataDO is <code>null</code>,
    *         otherwise <code>true</code>
    */
   @Override
   public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO)
   {
      // Any non-null refresh object counts as alike; no field comparison is made for cells.
      if (refreshNodeDataDO == null)
         return false;

      return true;
   }

   public void setCellType(String str)
   {
   }

   public String getCellType()
   {
      return null;
   }

   @Override
   public String getCommunicationCode()
   {
      return _communicationCode;
   }

   @Override
   public void setCommunicationCode(String newVal)
   {
      // The publish check runs against the old value before the assignment, so it must stay ahead
      // of the change.
      checkFieldPublish("change publish state", newVal, _communicationCode);
      if (isValueChanged(newVal, _communicationCode))
      {
         _communicationCode = newVal;
      }
   }

   @Override
   public boolean isCellAvailableForLinking()
   {
      return _cellAvailableForLinking;
   }

   @Override
   public void setCellAvailableForLinking(boolean linking)
   {
      _cellAvailableForLinking = linking;
   }

   /**
    * CI360 Cell Sharing
    * 
    * @return <b>true</b> if this cell is shared with CI360.
    */
   @Override
   public boolean isCellSharedWithCI360()
   {
      return _cellSharedWithCI360;
   }

   /**
    * Set the _cellSharedWithCI360 (boolean) for this cell
    * 
    */
   @Override
   public void setCellSharedWithCI360(boolean shared)
   {
      _cellSharedWithCI360 = shared;
   }

   /**
    * Keeps the marketing cell flag consistent with the available-for-linking
    * flag.
    */
   @Override
   public void makeMarketingCellAndAvailForLinkingConsistent()
   {
      MarketingCellNodeDataDOHelper.makeMarketingCellAndAvailForLinkingConsistent(this);
   }

   /**
    * CI360 S3 Upload (export) integration
    * 
    * @return returns <b>true</b> if the MA query/queries for this DO should be
    *         generated for upload to the S3 bucket, which is the case when the
    *         cell is shared with CI360.
    */
   @Override
   public boolean generateMAQueryForS3Upload()
   {
      boolean generate = false;
      generate = _cellSharedWithCI360;
      return generate;
   }

   @Override
   public boolean isControlGroup()
   {
      return _controlGroup;
   }

   @Override
   public void setControlGroup(boolean newVal)
   {
      // Unlike setCommunicationCode, the field is assigned even when the value is unchanged.
      checkFieldPublish("change publish state", newVal, _controlGroup);
      _controlGroup = newVal;
   }

   @Override
   public String getControlGroupType()
   {
      return _controlGroupType;
   }

   @Override
   public void setControlGroupType(String newVal)
   {
      checkFieldPublish("change publish state", newVal, _controlGroupType);
      _controlGroupType = newVal;
   }

   @Override
   public Long getSurrogateKeyNbr()
   {
      return _surrogateKeyNbr;
   }

   @Override
   public Long getSurrogateKeyNbr(int occurrenceID)
   {
      // Cells have a single key, so the occurrence-indexed form always throws.
      throw new IllegalStateException("MarketingCellSK does not (yet) have an occurrenceID, use the parameterless version of the getter");
   }

   @Override
   public void setSurrogateKeyNbr(Long tQCellNbrKey)
   {
		// The change handler receives the new and old keys and must run before the field is
		// overwritten, or the old key is lost.
		handleSurrogateKeyChange(tQCellNbrKey, _surrogateKeyNbr);
		_surrogateKeyNbr = tQCellNbrKey;
   }

   @Override
   public void setSurrogateKeyNbr(long val)
   {
      // Boxes the primitive and goes through the Long setter so that the change handling still
      // runs.
      setSurrogateKeyNbr(new Long(val));
   }

   @Override
   public Long getCachedSurrogateKeyNbr()
   {
      return _cachedSurrogateKeyNbr;
   }

   @Override
   public void setCachedSurrogateKeyNbr(Long newVal)
   {
      _cachedSurrogateKeyNbr = newVal;
   }

   /**
    * Always null, and setTrackingCode ignores its value, even though "trackingCode" is in the
    * export list.
    */
   @Override
   public String getTrackingCode()
   {
      return null;
   }

   /**
    * @param foo
    */
   public void setTrackingCode(String foo)
   {
   }

   @Override
   public boolean isMarketingCell()
   {
      return _marketingCell;
   }

   @Override
   public void setMarketingCell(boolean foo)
   {
      _marketingCell = foo;
   }

   @Override
   public List<NodeDataDO> getAncestorLinkNodes()
   {
      return _ancestorLinkNodes;
   }

   @Override
   public void setAncestorLinkNodes(List<NodeDataDO> list)
   {
      _ancestorLinkNodes = list;
   }

   @Override
   public void setCode(String code)
   {
      setNodeCode(code);
   }

   @Override
   public String getCode()
   {
      return getNodeCode();
   }

   // Converts this CellNodeDataDO to its value object
   @Override
   public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException
   {
      // Only node types 10 and 56 are supported; any other type throws a RuntimeException with no
      // message.
      switch (getNodeType())
      {
         case 10 : {
            CellNodeDataVO dataVO = new CellNodeDataVO();
            super.updateNodeDataVO(dataVO);
            dataVO.cellAvailableForLinking = this.isCellAvailableForLinking();
            dataVO.cellSharedWithCING = this.isCellSharedWithCI360();
            dataVO.controlGroup = this.isControlGroup();
            // Champion/challenger cells, including remainder ones, may not take a control group.
            dataVO.allowControlGroup = !this.isChampionChallengerCell();
            return dataVO;

         }

         // The inbound cell value object carries only the control group flag beyond the base
         // fields.
         case 56 : {
            IBCellNodeDataVO dataVO = new IBCellNodeDataVO();
            super.updateNodeDataVO(dataVO);
            dataVO.controlGroup = this.isControlGroup();
            return dataVO;
         }

         default : {
            throw new RuntimeException();
         }
      }
   }

   // update object from a value object
   @Override
   public void updateDataDO(NodeDataVO dataVO, SID sid) throws ApplicationException
   {
      // mandatory fields
      super.updateDataDO(dataVO, sid);

      // optional fields
      if (dataVO instanceof CellNodeDataVO)
      {
         CellNodeDataVO cellVO = (CellNodeDataVO) dataVO;
         this.setCellAvailableForLinking(cellVO.cellAvailableForLinking);
         this.setCellSharedWithCI360(cellVO.cellSharedWithCING);
         this.setControlGroup(cellVO.controlGroup);
      }
      else if (dataVO instanceof IBCellNodeDataVO)
      {
         IBCellNodeDataVO ibcellVO = (IBCellNodeDataVO) dataVO;
         this.setControlGroup(ibcellVO.controlGroup);
      }
   }

	/**
	 * Used for allocation of unique cell control numbers.
	 */
	@Override
	public int getCellControlGroupNumber()
	{
		return _cellControlGroupNumber;
	}

	@Override
	public void setCellControlGroupNumber(int newNumber)
	{
		_cellControlGroupNumber = newNumber;
	}

	/**
	 * This method both returns the cell control number and advances
	 * it so as to be ready to give to the next user.
	 */
	@Override
	public int getAndIncrementCellControlGroupNumber()
	{
		// Not atomic; concurrent callers can get the same number. Example: with a stored 3, this
		// returns 3 and leaves 4.
		int returnVal = this.getCellControlGroupNumber();
		this.setCellControlGroupNumber(returnVal + 1);
		return returnVal;
	}
	
	public void setHoldOutControlGroupDO(HoldOutControlGroupDO o)
	{
		_holdOutControlGroupDO = o;
	}

	/**
	 * When no control group, property will be <code>null</code>; the count and
	 * percentage getters handle this case.
	 */
	@Override
	public HoldOutControlGroupDO getHoldOutControlGroupDO()
	{
		return _holdOutControlGroupDO;
	}

	/**
	 * @return <code>-1</code> if no cg info, else passes on the count of the
	 *         control group config info
	 */
	public long getCount()
	{
		// Both the holder and its config may be null, and either case yields -1 instead of
		// throwing.
		if (getHoldOutControlGroupDO() == null)
			return -1;
		if (getHoldOutControlGroupDO().getControlGroupConfigDO() == null)
			return -1;
		return getHoldOutControlGroupDO().getControlGroupConfigDO().getCount();
	}

	/**
	 * @return <code>-1.0</code> if no cg info, else passes on the percentage of
	 *         the control group config info
	 */
	public double getPercentage()
	{
		// The -1 sentinel here matches getCount.
		if (getHoldOutControlGroupDO() == null)
			return -1;
		if (getHoldOutControlGroupDO().getControlGroupConfigDO() == null)
			return -1;
		return getHoldOutControlGroupDO().getControlGroupConfigDO().getPercentage();
	}

	public boolean isRemainderCell()
	{
		return _remainderCell;
	}

	public void setRemainderCell(boolean remainderCell)
	{
		_remainderCell = remainderCell;
	}

  public String getChampionChallengerType()
  {
  	return _championChallengerType;
  }

  public void setChampionChallengerType(String championChallengerType)
  {
  	_championChallengerType = championChallengerType;
  }

	public boolean isChampionChallengerCell()
	{
		// Only the exact lower-case values "challenger", "champion" and "remainder" count; any
		// other value, or null, is false.
		if(getChampionChallengerType() == null)
		{
			return false;
		}
		return "challenger".equals(getChampionChallengerType())
			  || "champion".equals(getChampionChallengerType())
			  || "remainder".equals(getChampionChallengerType());
	}

	/**
	 * @param dataDescriptorId The _dataDescriptorId to set.
	 */
	@Override
	public void setDataDescriptorId(String dataDescriptorId)
	{
		this._dataDescriptorId = dataDescriptorId;
	}
	
	/**
	 * @return Returns the _dataDescriptorId.
	 */
	@Override
	public String getDataDescriptorId()
	{
		return _dataDescriptorId;
	}

	/**
	 * CI360 Cell Sharing
	 * 
	 * @return The current CI360 sharing status
	 */
	@Override
	public String getCI360CellSharingStatus()
	{
		return _CI360CellSharingStatus;
	}

	/**
	 * CI360 Cell Sharing
	 * @param CI360CellSharingStatus
	 */
	@Override
	public void setCI360CellSharingStatus(String CI360CellSharingStatus)
	{
		_CI360CellSharingStatus = CI360CellSharingStatus;
	}
	
}
