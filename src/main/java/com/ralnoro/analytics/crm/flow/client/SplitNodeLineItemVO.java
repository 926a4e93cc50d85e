package com.ralnoro.analytics.crm.flow.client;

/**
 * This Value Object is used to persist the data for the line items that are used
 * by the Split node.
 */
public class SplitNodeLineItemVO extends BaseLineItemVO {
    public int priority;
    public String cellName;
    public String cellCode;
    /**
     * These hold a Number or a non-numeric marker such as "unset", so they are typed as Object.
     */
    public Object requiredCount;
    public Object requiredPercent;
    public long actualCount;
    public double actualPercent;
    public boolean controlGroup;
    public String value;
    public boolean remainder;
}
