/*
 * Holds one cell of a test split: its type (champion, challenger or remainder), name, ID and code,
 * its requested size as a percentage or a count, a limit, and the count actually produced. It
 * implements CellLineItem so that generic cell code can read the cell ID and cell name as the
 * target node ID and name. The numeric fields use -1 to mean unassigned. toTestSplitNodeLineItemVO
 * copies the editable fields into a TestSplitNodeLineItemVO, and updateTestSplitNodeLineItemDO
 * copies them back and reports whether the type or the active size changed. The control group
 * settings and the line item ID are left out of persistence.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.AudienceDO;
import com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO;

import java.util.Arrays;
import java.util.List;

public class TestSplitNodeLineItemDO extends BaseDO implements CellLineItem
{
    private static final long serialVersionUID = 1L;
    
    public static final String TEST_SPLIT_CELL_TYPE_CHAMPION   = "champion";
    public static final String TEST_SPLIT_CELL_TYPE_CHALLENGER = "challenger";
    public static final String TEST_SPLIT_CELL_TYPE_REMAINDER  = "remainder";
  
    private String  _testSplitCellType;
    private String  _cellName;
    private String  _cellID;
    private String  _cellCode;
    /**
     * -1 means unassigned for the size, limit and actual count fields, and toString checks for
     * exactly -1 when printing them.
     */
    private double  _pctSize        = -1;
    private long    _countSize      = -1;
    private long    _limit          = -1;
    private long    _actualCount    = -1;
    private MemberTableDO _memberTableDO = null;
    /**
     * Both control group fields start at these defaults (disabled, "notSupported") and are listed
     * in fieldsToNotPersist, so they are not persisted.
     */
    private boolean _controlGroupEnabled = false;
    private String  _controlGroupType = "notSupported";
    private HoldOutControlGroupDO _holdOutControlGroupDO = null;
    private String _lineItemId = null;
    /**
     * Not listed in fieldsToNotPersist and not copied by toTestSplitNodeLineItemVO; toString reads
     * its package code and treatment list.
     */
    private AudienceDO _abOptimizationOutputAudience = null;
    
    /**
     * Names are given without the fields' leading underscore; getFieldsToNotPersist appends them
     * to the parent's list.
     */
    private static final List<String> fieldsToNotPersist = Arrays.asList("controlGroupEnabled", "controlGroupType", "holdOutControlGroupDO", "lineItemId");
    @Override
    public List<String> getFieldsToNotPersist()
    {
        // addAll changes the list returned by super in place, so that list must be modifiable.
        List<String> rv = super.getFieldsToNotPersist();
        rv.addAll(fieldsToNotPersist);
        return rv;
    }
    
    public TestSplitNodeLineItemDO()
    {
    }
    /**
     * Leaves the actual count at -1 and the line item ID, control group fields and output audience
     * at their defaults.
     */
    public TestSplitNodeLineItemDO(
        String _testSplitCellType, String _cellName, String _cellID, String _cellCode,
        double _pctSize, long _countSize,long _limit, MemberTableDO _memberTableDO)
    {
        super();
        this._testSplitCellType = _testSplitCellType;
        this._cellName = _cellName;
        this._cellID = _cellID;
        this._cellCode = _cellCode;
        this._pctSize = _pctSize;
        this._countSize = _countSize;
        this._limit = _limit;
        this._memberTableDO = _memberTableDO;
    }
    
    /**
     * Sets only the type and the two sizes; name, ID, code, limit and member table stay unset.
     */
    public TestSplitNodeLineItemDO(String testSplitCellType,  double pctSize, long countSize)
    {
       this._testSplitCellType = testSplitCellType;
        this._pctSize = pctSize;
        this._countSize = countSize;
    }
    
    public String getTestSplitCellType()
    {
        return _testSplitCellType;
    }
    public void setTestSplitCellType(String testSplitCellType)
    {
        this._testSplitCellType = testSplitCellType;
    }
    public String getCellName()
    {
        return _cellName;
    }
    public void setCellName(String cellName)
    {
        this._cellName = cellName;
    }
    public String getCellID()
    {
        return _cellID;
    }
    public void setCellID(String cellID)
    {
        this._cellID = cellID;
    }
    @Override
    public String getCellCode()
    {
        return _cellCode;
    }
    @Override
    public void setCellCode(String cellCode)
    {
        this._cellCode = cellCode;
    }
    public double getPctSize()
    {
        return _pctSize;
    }
    public void setPctSize(double pctSize)
    {
        this._pctSize = pctSize;
    }
    public long getCountSize()
    {
        return _countSize;
    }
    public void setCountSize(long countSize)
    {
        this._countSize = countSize;
    }
    public long getLimit()
    {
        return _limit;
    }
    public void setLimit(long limit)
    {
        this._limit = limit;
    }

    @Override
    public long getActualCount()
    {
        return _actualCount;
    }

    @Override
    public void setActualCount(long actualCount)
    {
        this._actualCount = actualCount;
    }
    @Override
    public MemberTableDO getMemberTableDO()
    {
        return _memberTableDO;
    }
    @Override
    public void setMemberTableDO(MemberTableDO tableDO)
    {
        this._memberTableDO = tableDO;
    }

    /**
     * The target node ID is stored as the cell ID, so setting either one changes both.
     */
    @Override
    public String getTargetNodeID()
    {
        return this.getCellID();
    }
    @Override
    public void setTargetNodeID(String nodeID)
    {
        this.setCellID(nodeID);
    }
    /**
     * The target node name is stored as the cell name, in the same way.
     */
    @Override
    public String getTargetNodeName()
    {
        return this.getCellName();
    }
    @Override
    public void setTargetNodeName(String name)
    {
        this.setCellName(name);
    }
    /**
     * Test split cells are never virtual.
     * @return false
     */
    @Override
    public boolean isVirtualCell()
    {
        return false;
    }
    /**
     * @param b the controlGroupEnabled to set
     */
    public void setControlGroupEnabled(boolean b)
    {
        this._controlGroupEnabled = b;
    }
    /**
     * @return the _controlGroupEnabled
     */
    @Override
    public boolean isControlGroupEnabled()
    {
        return this._controlGroupEnabled;
    }
    /**
     * @return true: test split cells always override the flow-level control group.
     */
    @Override
    public boolean isOverrideControlGroup()
    {
        return true;
    }
    /**
     * @return the _controlGroupType
     */
    @Override
    public String getControlGroupType()
    {
        return this._controlGroupType;
    }
    /**
     * @param t the _controlGroupType to set
     */
    public void setControlGroupType(String t)
    {
        this._controlGroupType = t;
    }
    /**
     * @param o the holdOutControlGroupDO to set
     */
    public void setHoldOutControlGroupDO(HoldOutControlGroupDO o)
    {
        this._holdOutControlGroupDO = o;
    }
    @Override
    public HoldOutControlGroupDO getHoldOutControlGroupDO()
    {
        return _holdOutControlGroupDO;
    }
    
    /**
     * True only when the type equals "remainder"; calling equals on the constant means a null type
     * gives false instead of throwing.
     */
    public boolean getIsRemainderRow()
    {
        return TEST_SPLIT_CELL_TYPE_REMAINDER.equals(this.getTestSplitCellType());
    }
    
    /**
     * The argument is not read: a call with true or with false sets the type to remainder.
     */
    public void setIsRemainderRow(boolean bool)
    {
        this.setTestSplitCellType(  TEST_SPLIT_CELL_TYPE_REMAINDER);
    }
    
    @Override
    public String getLineItemId()
    {
        return _lineItemId;
    }
    @Override
    public void setLineItemId(String id)
    {
        this._lineItemId = id;
    }
    
    @Override
    public String toString()
    {
        // Prints each field; a limit or percentage of -1 shows as "unassigned", an actual count of
        // -1 and a null member table show as empty, and the count size is not printed.
        StringBuilder sb = new StringBuilder();
        String cellCode = this.getCellCode();
        String cellName = this.getCellName();
        String testSplitCellType = this.getTestSplitCellType();
        String cellID = this.getCellID();
        String lineItemID = this.getLineItemId();
        long limit = this.getLimit();
        long actual = this.getActualCount();
        double percentage = this.getPctSize();
        MemberTableDO memberTableDO = this.getMemberTableDO();
        
        AudienceDO liAudienceDO = getAbOptimizationOutputAudience();
        // With no output audience, both the package code and the treatments print as empty;
        // String.valueOf prints "null" if the audience has a null treatment list.
        String packageCode = liAudienceDO == null ? "" : liAudienceDO.getPackageCode();
        String treatments =liAudienceDO == null ? "" :  String.valueOf(liAudienceDO.getTreatmentList());
        
        sb.append("cell name: ");
        sb.append(cellName);
        sb.append("; cell code:");
        sb.append(cellCode);
        sb.append("; cell ID:");
        sb.append(cellID);
        sb.append("; line item ID:");
        sb.append(lineItemID);
        sb.append("; type:");
        sb.append(testSplitCellType);
        sb.append("; limit:");
        sb.append(limit == -1 ? "unassigned" : Long.toString(limit));
        sb.append("; percentage:");
        sb.append(percentage == -1 ? "unassigned" : Double.toString(percentage));
        sb.append("; optimized AB member table:");
        sb.append(memberTableDO == null ? "" : memberTableDO);
        sb.append("; actual count:");
        sb.append(actual == -1 ? "" : Long.toString(actual));
        sb.append("; packageCode:");
        sb.append(packageCode);
        sb.append("; treatments:");
        sb.append(treatments);
        return sb.toString();
    }

    public AudienceDO getAbOptimizationOutputAudience()
    {
        return _abOptimizationOutputAudience;
    }

    public void setAbOptimizationOutputAudience(AudienceDO _abOptimizationOutputAudience)
    {
        this._abOptimizationOutputAudience = _abOptimizationOutputAudience;
    }
    
    /**
     * Converts this DO into a value object
     * @return the vo
     */
    public TestSplitNodeLineItemVO toTestSplitNodeLineItemVO() {
        // Cell ID, member table, control group settings and output audience are not copied, and
        // sizeColValue stays null.
        TestSplitNodeLineItemVO result = new TestSplitNodeLineItemVO();
        result.testSplitCellType=this.getTestSplitCellType();
        result.cellName=this.getCellName();
        result.cellCode=this.getCellCode();
        result.pctSize=this.getPctSize();
        result.countSize=this.getCountSize();
        result.actualCount=this.getActualCount();
        result.limit=this.getLimit();
        result.lineItemId = this.getLineItemId();
        return result;
    }
    
    /**
     * Applies a VO's values to this cell and returns true only when the type or the active size
     * changed. A testSplitType of "count" compares countSize; any other value, null included,
     * compares pctSize. For example, if the stored pctSize is 0.25 and the VO also carries 0.25
     * with the same type, the result is false even when the VO's name differs.
     */
    public boolean updateTestSplitNodeLineItemDO(TestSplitNodeLineItemVO testSplitNodeLineItemVO, String testSplitType) {
        boolean different = false;
        // A null type in the VO keeps the current type instead of clearing it.
        if( testSplitNodeLineItemVO.testSplitCellType != null && ! testSplitNodeLineItemVO.testSplitCellType.equals(this.getTestSplitCellType()) ) {
            this.setTestSplitCellType(testSplitNodeLineItemVO.testSplitCellType);
            different = true;
        }
        if ("count".equals(testSplitType))
        {
            long existing = this.getCountSize();
            if( existing != testSplitNodeLineItemVO.countSize ) {
                this.setCountSize(testSplitNodeLineItemVO.countSize);
                different = true;
            }
        }
        else
        {
            double existing = this.getPctSize();
            // Compares doubles exactly, so any tiny difference counts as a change.
            if( existing != testSplitNodeLineItemVO.pctSize ) {
                this.setPctSize(testSplitNodeLineItemVO.pctSize);
                different = true;
            }
        }
        // These four are overwritten every time, even with null or -1, and never affect the
        // returned flag.
        this.setCellName(testSplitNodeLineItemVO.cellName);
        this.setCellCode(testSplitNodeLineItemVO.cellCode);
        this.setActualCount(testSplitNodeLineItemVO.actualCount);
        this.setLimit(testSplitNodeLineItemVO.limit);
        return different;
    }
    
}
