/*
 * Label and link pair; LinkDO.toLinkVO fills both fields.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class LinkVO extends BaseVO
{
	public String label;
	public String link;
}
