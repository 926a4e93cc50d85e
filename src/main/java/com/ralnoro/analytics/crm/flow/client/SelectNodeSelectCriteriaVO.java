/*
 * Pairs one select criterion with the select node name, the subject id and the data item name.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class SelectNodeSelectCriteriaVO extends BaseVO {
	public String selectNodeName;
	public String subjectId;
	public String dataItemName;
	public SelectCriteriaVO selectCriteria;
}
