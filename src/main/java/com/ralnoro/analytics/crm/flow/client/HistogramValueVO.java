/*
 * Value object for one histogram point: a value and its count.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class HistogramValueVO extends BaseVO
{
   boolean generateDynamicClass;
   public Double count;
   public Double value;
}
