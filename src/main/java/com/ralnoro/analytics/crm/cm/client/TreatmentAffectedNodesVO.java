/*
 * Pairs a treatment's ID and name with a list of referenced node strings; the list starts null.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class TreatmentAffectedNodesVO extends BaseVO

{
	private static final long serialVersionUID = 1L;
	
	public String treatmentId;
	public String treatmentName;
	public List<String> referencedNodes;

}
