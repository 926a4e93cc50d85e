/*
 * Exposes customer and communication filters, each with an apply flag, offered both as a
 * MeasureFilter and as a string.
 */
package com.ralnoro.analytics.mo.model;

import com.ralnoro.analytics.mo.model.measure.MeasureFilter;

public interface IFilterable {
    boolean isApplyCustomerFilter();
    public MeasureFilter getCustomerFilter();
    public String getCustomerFilterString();
    boolean isApplyCommunicationFilter();
    public MeasureFilter getCommunicationFilter();
    public String getCommunicationFilterString();
}
