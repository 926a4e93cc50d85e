/*
 * Carrier with public fields for one test split cell's values; TestSplitNodeLineItemDO converts
 * both to and from it.
 */
package com.ralnoro.analytics.crm.flow.client;

public class TestSplitNodeLineItemVO extends BaseLineItemVO
{
    public String testSplitCellType;
    public String cellName;
    public String cellCode;
    public double pctSize;
    public long countSize;
    public Number sizeColValue;
    public long limit;
    public long actualCount;
}
