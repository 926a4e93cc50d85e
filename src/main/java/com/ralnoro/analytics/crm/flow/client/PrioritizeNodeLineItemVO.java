/*
 * Carries one prioritize line item between client and server as public fields, with limitValue
 * holding a percent when limitIsPercent is set and a count otherwise.
 */
package com.ralnoro.analytics.crm.flow.client;

import java.util.List;

public class PrioritizeNodeLineItemVO extends BaseLineItemVO
{
    public int priority;

    public String inputCellId;
    public String inputCellName;
    public long inputCellCount;

    public String outputCellId = null;
    public String outputCellName;
    public long outputCellCount;
    public String outputCellCode;

    public boolean isRemainderRow;

    public long limitValue;
    public boolean limitIsPercent;

    public List<SortByVO> limitSortByList;

}
