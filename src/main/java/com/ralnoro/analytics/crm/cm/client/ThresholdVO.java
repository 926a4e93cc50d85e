/*
 * Holds a lower bound starting at 0, an upper bound starting at -1, and a flag, starting true, for
 * whether counts can be edited.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class ThresholdVO extends BaseVO
{
	public long lowerBound = 0;
	public long upperBound = -1;
	public boolean countsEditable = true;
}
