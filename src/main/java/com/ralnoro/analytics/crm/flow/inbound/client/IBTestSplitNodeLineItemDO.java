/*
 * Holds one output cell of an inbound test or split node: its cell type (champion, challenger or
 * remainder), name, cell id, code and percentage size, plus a line item id that is kept out of
 * persistence. It implements CellLineItem by mapping target node id and name onto the cell id and
 * name, and by answering fixed values for the control group, member table and count members.
 * IBTestSplitNodeDataDO converts these objects to and from IBTestSplitNodeLineItemVO; the cell id
 * is not carried in either direction.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO;
import com.ralnoro.analytics.crm.flow.client.CellLineItem;
import com.ralnoro.analytics.crm.flow.client.MemberTableDO;

import java.util.Arrays;
import java.util.List;

public class IBTestSplitNodeLineItemDO extends BaseDO implements CellLineItem 
{
	
    public static final String IBTEST_SPLIT_CELL_TYPE_CHAMPION = "champion";
    public static final String IBTEST_SPLIT_CELL_TYPE_CHALLENGER = "challenger";
    public static final String IBTEST_SPLIT_CELL_TYPE_REMAINDER = "remainder";
    private static final long serialVersionUID = 2L;
	
	// Private members
    private String _testSplitCellType;
	private String _cellName;
	private String _cellID;
	private String _cellCode;
	private double _pctSize;
    
	/**
	 * Lets IBTestSplitNodeDataDO.updateDataDO match this item to its VO. It is null by default and
	 * excluded from persistence by getFieldsToNotPersist.
	 */
	private String _lineItemId=null;

	/**
	 * Fields that are not persisted.
	 */
    private static final List<String> fieldsToNotPersist = Arrays.asList("lineItemId");
    
    /**
     * Overides the BaseDO implementation.
     */
    @Override
    public List<String> getFieldsToNotPersist()
    {
        // The parent's list is extended in place with lineItemId, so it must support addAll.
        List<String> rv = super.getFieldsToNotPersist();
        rv.addAll(fieldsToNotPersist);
        return rv;
    }

	public IBTestSplitNodeLineItemDO()
	{
		//default constructor
	}
	
	/**
	 * Convenience Constructor
	 */
	public IBTestSplitNodeLineItemDO(String testSplitCellType, String cellName, String cellID, String cellCode, double pctSize)
	{
		// The line item id is not a constructor argument and stays null.
		this._testSplitCellType = testSplitCellType;
		_cellName = cellName;
		_cellID = cellID;
		_cellCode = cellCode;
		_pctSize = pctSize;
	}
	
    public String getTestSplitCellType()
    {
        return _testSplitCellType;
    }
    public void setTestSplitCellType(String testSplitCellType)
    {
    	_testSplitCellType = testSplitCellType;
    }
	
	public String getCellName()
	{
		return _cellName;
	}

	public void setCellName(String cellName)
	{
		_cellName = cellName;
	}
	
	public String getCellID()
	{
		return _cellID;
	}

	public void setCellID(String cellID)
	{
		_cellID = cellID;
	}

	@Override
	public String getCellCode()
	{
		return _cellCode;
	}
	
	public double getPctSize()
	{
		return _pctSize;
	}

	public void setPctSize(double pctSize)
	{
		_pctSize = pctSize;
	}
	
	@Override
	public void setCellCode(String cellCode)
	{
		_cellCode = cellCode;
	}
	
	public boolean getIsRemainderRow() {
		// True only for the remainder cell type; a null type gives false.
		return IBTEST_SPLIT_CELL_TYPE_REMAINDER.equals(getTestSplitCellType());
	}
	
	public void setIsRemainderRow(boolean bool) {
		setTestSplitCellType(IBTEST_SPLIT_CELL_TYPE_REMAINDER);
	}

	
      /**
	   * 
	   * @return ID of line item
	   */
	  @Override
	  public String getLineItemId() {
	      return _lineItemId;
	  }

	  @Override
	  public void setLineItemId(String id) {
	      this._lineItemId = id;
	  }
	
  /**
   * Converts this line item to its value object.
   * 
   * @return line item VO
   */
  public IBTestSplitNodeLineItemVO toIBTestSplitNodeLineItemVO() {
      // Copies type, name, code, size and line item id. The cell id is not copied, and
      // updateTestSplitNodeLineItemDO does not read one back, so the cell id exists only on the
      // DO.
      IBTestSplitNodeLineItemVO result = new IBTestSplitNodeLineItemVO();                    
      
      result.testSplitCellType = getTestSplitCellType();
      result.cellName = getCellName();
      result.cellCode = getCellCode();
      result.pctSize = getPctSize();
      
      result.lineItemId = getLineItemId();

      return result;
  }

  /**
   * Updates this object from its value object.
   * 
   * @param testSplitNodeLineItemVO - line item VO
   */
  public void updateTestSplitNodeLineItemDO(IBTestSplitNodeLineItemVO testSplitNodeLineItemVO) {
      // Leaves the cell id and line item id untouched, which lets updateDataDO keep them on reused
      // objects.
      setTestSplitCellType(testSplitNodeLineItemVO.testSplitCellType);
      setPctSize(testSplitNodeLineItemVO.pctSize);    
      setCellName(testSplitNodeLineItemVO.cellName);
      setCellCode(testSplitNodeLineItemVO.cellCode);
  }
  
  @Override
  public HoldOutControlGroupDO getHoldOutControlGroupDO()
  {
    // This and the members below return fixed values: no control group or member table, a count of
    // 0, and not virtual. The count and member table setters discard their arguments.
    return null;
  }

  @Override
  public void setMemberTableDO(MemberTableDO tableDO)
  {}

  @Override
  public long getActualCount()
  {
    return 0;
  }

  @Override
  public String getControlGroupType()
  {
    return null;
  }

  @Override
  public MemberTableDO getMemberTableDO()
  {
    return null;
  }

  @Override
  public String getTargetNodeID()
  {
    // Target node id and name are the cell id and cell name, so setTargetNodeID and
    // setTargetNodeName write those same fields.
    return getCellID();
  }

  @Override
  public String getTargetNodeName()
  {
    return getCellName();
  }

  @Override
  public boolean isControlGroupEnabled()
  {
    return false;
  }

  @Override
  public boolean isOverrideControlGroup()
  {
    return false;
  }

  @Override
  public boolean isVirtualCell()
  {
    return false;
  }

  @Override
  public void setActualCount(long count)
  {}

  @Override
  public void setTargetNodeID(String nodeID)
  {
    setCellID(nodeID);
  }

  @Override
  public void setTargetNodeName(String name)
  {
    setCellName(name);
  }
}
