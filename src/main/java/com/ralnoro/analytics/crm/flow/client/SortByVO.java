/*
 * Sort key sent to the client: a data item brief, the sort order string and invalidDataItemId.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;

public class SortByVO extends BaseVO{
	public VarInfoBriefVO dataItem;
	public String invalidDataItemId;
	public String sortOrder;
}
