/*
 * Adds to the inherited filters a blocking communication pair, A and B, each offered both as a
 * MeasureFilter and as a string.
 */
package com.ralnoro.analytics.mo.model;

import com.ralnoro.analytics.mo.model.measure.MeasureFilter;

public interface IBlockingFilterable extends IFilterable 
{
    boolean isApplyBlockingCommunicationFilter();
    public MeasureFilter getBlockingCommunicationFilterA();
    public MeasureFilter getBlockingCommunicationFilterB();
    public String getBlockingCommunicationFilterAString();
    public String getBlockingCommunicationFilterBString();
}
