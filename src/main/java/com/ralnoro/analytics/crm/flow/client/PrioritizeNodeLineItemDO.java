/*
 * Holds one row of a prioritize node: an input cell mapped to an output cell, with a priority, a
 * count or percent limit, an optional sort-by list and a remainder flag.
 * toPrioritizeNodeLineItemVO and updatePrioritizeNodeLineItemDO convert to and from
 * PrioritizeNodeLineItemVO, folding the count and percent limits into one limitValue chosen by the
 * percents flag. The CellLineItem methods read and write the output-cell fields as the target
 * node, and report no virtual cell or control group. The line item ID is the input cell ID, except
 * for remainder rows, which use a separately stored ID.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO;

import java.util.Arrays;
import java.util.List;

/** 
 * Represents Prioritize node line item
 * 
 */
public class PrioritizeNodeLineItemDO extends BaseDO implements CellLineItem
{      
    private static final long serialVersionUID = 4L;
    
    /**
     * Starts at 0; PrioritizeNodeDataDO.getMaxPriority ignores rows whose priority is 9999 when it
     * finds the highest value.
     */
    private int _priority = 0;
    
    private String _inputCellName = "";
    private String _inputCellId = "";
    /**
     * Counts and limits start at -1 and keep that value until a setter or
     * updatePrioritizeNodeLineItemDO replaces it.
     */
    private long _inputCellCount = -1;

    private String _outputCellName = "";
    /**
     * Unlike the input cell ID, which starts as an empty string, the output cell ID starts as
     * null, so callers of getOutputCellId and getTargetNodeID can get null.
     */
    private String _outputCellId = null;
    private long _outputCellCount = -1;
    private MemberTableDO _memberTableDO = null;

    /**
     * After updatePrioritizeNodeLineItemDO runs, only one of these two limits holds a real value
     * and the other is -1, depending on _percents.
     */
    private long _outputCellRequiredCount = -1;
    private int _outputCellRequiredPercent = -1;

    /**
     * The setter stores an empty list as null, so this is either null or non-empty.
     */
    private List _outputCellSortByList = null;

    private String _outputCellCode = null;
    private boolean _isRemainderRow = false;
    private boolean _percents = false;
    /**
     * getLineItemId returns this only for remainder rows; for every other row it returns
     * _inputCellId.
     */
    private String _lineItemId = null;

    /**
     * These names are left out of persistence; Arrays.asList gives a fixed-size list, so it is
     * only read and appended to the parent's list, never changed itself.
     */
    private static final List<String> fieldsToNotPersist = Arrays.asList(
            "outputCellCode", "lineItemId");
    
    @Override
    public List<String> getFieldsToNotPersist()
    {
        // addAll changes the list returned by the parent class, so that list must accept
        // additions.
        List<String> list = super.getFieldsToNotPersist();
        list.addAll(fieldsToNotPersist);
        return list;
    }
    
    public PrioritizeNodeLineItemDO()
    {
    }

    /*--------------------------------------------------------------------------------------------*/
    public PrioritizeNodeLineItemDO(String nodeId)
    {
        // The argument becomes the input cell ID, which getLineItemId also returns for a row that
        // is not a remainder row.
        _inputCellId = nodeId;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public int getPriority()
    {
        return _priority;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setPriority(int priority)
    {
        _priority =  priority;
    }
     
    /*--------------------------------------------------------------------------------------------*/
    public void setPriority(Integer priority)
    {
        // Unboxing a null Integer here throws a NullPointerException; the same holds for the Long
        // overloads of the count setters.
        _priority =  priority;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public String getInputCellName()
    {
        return _inputCellName;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setInputCellName(String inputCellName)
    {
        _inputCellName = inputCellName;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public String getInputCellId()
    {
        return _inputCellId;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setInputCellId(String cellId)
    {
        _inputCellId =  cellId;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public long getInputCellCount()
    {
        return _inputCellCount;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setInputCellCount(long inputCellCount)
    {
        _inputCellCount = inputCellCount;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setInputCellCount(Long inputCellCount)
    {
        _inputCellCount = inputCellCount;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public String getOutputCellName()
    {
        return _outputCellName;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setOutputCellName(String outputCellName)
    {
        _outputCellName = outputCellName;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public String getOutputCellId()
    {
        return _outputCellId;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setOutputCellId(String cellId)
    {
        _outputCellId =  cellId;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public long getOutputCellCount()
    {
        return _outputCellCount;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setOutputCellCount(long outputCellCount)
    {
        _outputCellCount = outputCellCount;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setOutputCellCount(Long outputCellCount)
    {
        _outputCellCount = outputCellCount;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public MemberTableDO getOutputCellMemberTableDO()
    {
        // Output member table accessors delegate to getMemberTableDO and setMemberTableDO, so both
        // names share _memberTableDO.
        return getMemberTableDO();
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public String getOutputCellMemberTableName()
    {
        // Returns null when no member table is attached, rather than failing on the table name
        // lookup.
        if (getOutputCellMemberTableDO() == null)
        {
            return null;
        }
        return getOutputCellMemberTableDO().getTableName();
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setOutputCellMemberTableDO(MemberTableDO memberTableDO)
    {
        setMemberTableDO(memberTableDO);
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public long getOutputCellRequiredCount()
    {
        return _outputCellRequiredCount;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setOutputCellRequiredCount(long count)
    {
        _outputCellRequiredCount =  count;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public int getOutputCellRequiredPercent()
    {
        return _outputCellRequiredPercent;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setOutputCellRequiredPercent(int percent)
    {
        _outputCellRequiredPercent =  percent;  
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public List getOutputCellSortByList()
    {
        return _outputCellSortByList;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setOutputCellSortByList(List outputCellSortByList)
    {
        //Do not store empty lists
        if (outputCellSortByList != null && outputCellSortByList.size() == 0)
        {
            // Storing null for an empty list means callers only need a null check to know that no
            // sort order is set.
            _outputCellSortByList = null;
            return;
        }
        _outputCellSortByList = outputCellSortByList;
    }
     
    /*--------------------------------------------------------------------------------------------*/
    public void setIsRemainderRow(boolean bool)
    {
        _isRemainderRow = bool;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public boolean getIsRemainderRow()
    {
        return _isRemainderRow;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public String getOutputCellCode()
    {
        return _outputCellCode;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public void setOutputCellCode(String code)
    {
        _outputCellCode = code;
    }
    
    /*--------------------------------------------------------------------------------------------*/
    public boolean isPercents()
    {
        return _percents;
    }

    /*--------------------------------------------------------------------------------------------*/
    public void setPercents(boolean flag)
    {
        // The field is assigned only when isValueChanged reports that the new flag differs from
        // the current one.
        if (isValueChanged(flag, this._percents))
        {   
            this._percents = flag;
        }
    }
    
    /*--------------------------------------------------------------------------------------------*/
    /**
     *
     * @return This object as a printable string
     */
    @Override
    public String toString()
    {
        // Produces, for example, "Cell A => Cell B", or "Remainder => Cell B" for a remainder row,
        // where the input cell name is ignored.
        StringBuffer sb = new StringBuffer(32);
        if (getIsRemainderRow())
        {
            sb.append("Remainder");
        }
        else
        {
            sb.append(getInputCellName());
        }
        sb.append(" => ");
        sb.append(getOutputCellName());
        return sb.toString();
    }
    
    public PrioritizeNodeLineItemVO toPrioritizeNodeLineItemVO()
    {
        PrioritizeNodeLineItemVO lineItem = new PrioritizeNodeLineItemVO();
        lineItem.priority = getPriority();
        lineItem.inputCellId = getInputCellId();
        lineItem.inputCellName = getInputCellName();
        lineItem.inputCellCount = getInputCellCount();
        
        lineItem.outputCellId = getOutputCellId();
        lineItem.outputCellName = getOutputCellName();
        lineItem.outputCellCount = getOutputCellCount();
        lineItem.outputCellCode = getOutputCellCode();
        lineItem.isRemainderRow = getIsRemainderRow();
        lineItem.limitIsPercent = isPercents();
        // The one limitValue carries whichever limit is active: with percents set and percent 25
        // it is 25; otherwise with count 1000 it is 1000, and the unused limit is not sent.
        lineItem.limitValue =
                lineItem.limitIsPercent ? getOutputCellRequiredPercent() : getOutputCellRequiredCount();
        
        // Goes through getLineItemId, so a row that is not a remainder row sends its input cell ID
        // as the line item ID.
        lineItem.lineItemId = getLineItemId();

        return lineItem;
    }
    
    public void updatePrioritizeNodeLineItemDO(PrioritizeNodeLineItemVO lineItemVO)
    {
        setPriority(lineItemVO.priority);
        setInputCellId(lineItemVO.inputCellId);
        setInputCellName(lineItemVO.inputCellName);
        setInputCellCount(lineItemVO.inputCellCount);
        setOutputCellId(lineItemVO.outputCellId);
        setOutputCellName(lineItemVO.outputCellName);
        setOutputCellCount(lineItemVO.outputCellCount);
        setOutputCellCode(lineItemVO.outputCellCode);
        setIsRemainderRow(lineItemVO.isRemainderRow);
        setPercents(lineItemVO.limitIsPercent);

        // only one of count or percentage is stored; the other is set to -1

        if (lineItemVO.limitIsPercent)
        {
            // The long limit is cast to int, so a value above Integer.MAX_VALUE wraps; a
            // limitValue of 25 gives percent 25 and count -1.
            setOutputCellRequiredPercent((int)lineItemVO.limitValue);
            setOutputCellRequiredCount(-1L);
        }
        else
        {
            // With a count limit, for example a limitValue of 1000, the count becomes 1000 and the
            // percent becomes -1.
            setOutputCellRequiredCount(lineItemVO.limitValue);
            setOutputCellRequiredPercent(-1);
        }
    }

    @Override
    public MemberTableDO getMemberTableDO()
    {
        return _memberTableDO;
    }

    @Override
    public void setMemberTableDO(MemberTableDO tableDO)
    {
        _memberTableDO = tableDO;
    }

    /**
     * The CellLineItem target node ID, name, count and code are aliases for the output-cell
     * fields, so setting one changes the other.
     */
    @Override
    public String getTargetNodeID()
    {
        return getOutputCellId();
    }

    @Override
    public long getActualCount()
    {
        return getOutputCellCount();
    }

    @Override
    public void setActualCount(long count)
    {
        setOutputCellCount(count);
    }

    @Override
    public void setTargetNodeID(String nodeID)
    {
        setOutputCellId(nodeID);
    }

    @Override
    public String getTargetNodeName()
    {
        return this.getOutputCellName();
    }

    @Override
    public void setTargetNodeName(String name)
    {
        this.setOutputCellName(name);
    }

    @Override
    public String getCellCode()
    {
        return getOutputCellCode();
    }

    @Override
    public void setCellCode(String code)
    {
        this.setOutputCellCode(code);
    }

    /**
     * A prioritize row never reports a virtual cell or control group; these accessors return fixed
     * false or null values.
     */
    @Override
    public boolean isVirtualCell()
    {
        return false;
    }

    @Override
    public boolean isOverrideControlGroup()
    {
        return false;
    }

    @Override
    public String getControlGroupType()
    {
        return null;
    }

    @Override
    public boolean isControlGroupEnabled()
    {
        return false;
    }

    @Override
    public HoldOutControlGroupDO getHoldOutControlGroupDO()
    {
        return null;
    }

    @Override
    public String getLineItemId()
    {
        // For example, a row with input cell "c1" returns "c1" even after setLineItemId("x"),
        // while a remainder row returns "x"; PrioritizeNodeDataDO.updateDataDO matches existing
        // rows by this value.
        return getIsRemainderRow() ? _lineItemId : _inputCellId;
    }

    @Override
    public void setLineItemId(String id)
    {
        // The stored value affects getLineItemId only while the row is a remainder row.
        _lineItemId = id;
    }
}
