/*
 * Groups the removal packages for one node, identified by node ID and name, together with its
 * subject ID.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class RemoveStagedTreatmentPackagesVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	public String nodeId;
	public String nodeName;
	public String subjectId;

	public List<RemoveStagedTreatmentPackageVO> packages;

}
