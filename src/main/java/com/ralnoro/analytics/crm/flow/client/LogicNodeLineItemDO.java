package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * LineItemDO object for a single input node
 * 
 */
public class LogicNodeLineItemDO extends BaseDO {
    private static final long serialVersionUID = 1L;
    private String _nodeId;
    private boolean _includeFlag;
    private String _description;
    /**
     * -1 means no count has been set yet.
     */
    private long _count = -1;
    private long _uniqueCount = -1;

    /**
     * Default constructor
     */
    public LogicNodeLineItemDO() {
    }

    /**
     * Construct with id
     * @param nodeId
     */
    public LogicNodeLineItemDO(String nodeId) {
        _nodeId = nodeId;
    }

    /**
     * @return the nodeId
     */
    public String getNodeId() {
        return _nodeId;
    }

    /**
     * @param nodeId
     *            the nodeId to set
     */
    public void setNodeId(String nodeId) {
        this._nodeId = nodeId;
    }

    /**
     * @return the includeFlag
     */
    public boolean isIncludeFlag() {
        return _includeFlag;
    }

    /**
     * @param includeFlag
     *            the includeFlag to set
     */
    public void setIncludeFlag(Boolean includeFlag) {
        // Unboxing a null Boolean throws NullPointerException; the same applies to the Long
        // setters.
        this._includeFlag = includeFlag;
    }

    /**
     * @param flag boolean
     */
    public void setIncludeFlag(boolean flag) {
        this._includeFlag = flag;
    }

    /**
     * @return _description
     */
    public String getDescription() {
        return _description;
    }

    /**
     * @param desc string
     */
    public void setDescription(String desc) {
        this._description = desc;
    }

    /**
     * @return _count
     */
    public long getCount() {
        return _count;
    }

    /**
     * Total count
     * @param count Long
     */
    public void setCount(Long count) {
        this._count = count;
    }

    /**
     * Total Count
     * 
     * @param count
     *            long
     */
    public void setCount(long count) {
        this._count = count;
    }

    /** @return _uniqueCount Unique count */
    public long getUniqueCount() {
        return _uniqueCount;
    }

    /**
     * Unique count
     * 
     * @param count
     *            Long
     */
    public void setUniqueCount(Long count) {
        this._uniqueCount = count;
    }

    /**
     * Unique count
     * 
     * @param count
     *            long
     */
    public void setUniqueCount(long count) {
        this._uniqueCount = count;
    }

    /**
     * @see com.ralnoro.analytics.crm.client.BaseDO#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        boolean rval = true;
        LogicNodeLineItemDO otherItem;

        if (obj instanceof LogicNodeLineItemDO) {
            otherItem = (LogicNodeLineItemDO) obj;

            // A null nodeId or description only equals another null. The unique
            // count is not compared, and hashCode is not overridden alongside equals here.
            rval = (sameString(getNodeId(), otherItem.getNodeId())
                    && sameString(getDescription(), otherItem.getDescription())
                    && (isIncludeFlag() == otherItem.isIncludeFlag()) && (getCount() == otherItem
                    .getCount()));
        } else
            rval = false;

        return rval;
    }

    private static boolean sameString(String a, String b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

    /**
     * Convert to a transfer object
     * 
     * @return VO
     */
    public LogicNodeLineItemVO toLogicNodeLineItemVO() {
        LogicNodeLineItemVO result = new LogicNodeLineItemVO();
        result.nodeId = getNodeId();
        // The description goes out as nodeName; updateLineItemDO maps it back the same way. The
        // include flag and unique count are not sent.
        result.nodeName = getDescription();
        result.count = getCount();

        return result;
    }

    /**
     * Update from VO
     * @param lineItemVO
     */
    public void updateLineItemDO(LogicNodeLineItemVO lineItemVO) {
        setNodeId(lineItemVO.nodeId);
        setDescription(lineItemVO.nodeName);
        // The include flag is left unchanged; the caller decides it.
        setCount(lineItemVO.count);
    }
}
