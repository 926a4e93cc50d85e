/*
 * Carries a treatment campaign set to the client as public fields, filled by
 * TreatmentCampaignSetDO.toTreatmentCampaignSetVO. Each instance tags itself with its object type
 * when built.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.cm.client.IdNameAndFolderVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TreatmentCampaignSetVO
extends LockableVO {


	private static final long serialVersionUID = 3L;

    public ProblemReportVO problemReport;
	public boolean saveNeeded;

	public FolderVO folder;
	public boolean markedForDeployment;
	public String owner;
	public String ownerDisplayName;
	public Date creationDate;
	public List<String> campaignsReferenced; 
	public List<String> campaignsReferencedPriority; 
	public int campaignsReferencedByCount;
	public List<IBVariableVO> inputVariables;
	/**
	 * Keyed by member campaign id; a value can be null when the DO map had no list for that id.
	 */
	public HashMap<String, List<IBVariableVO>> campaignVariablesMap;
	/**
	 * Null when the DO had no role list, and empty when it had roles but none converted.
	 */
	public List<AccessControlVO> accessControls;
	public List<IdNameAndFolderVO> missingCampaigns;
	public boolean attachments;
	
	public TreatmentCampaignSetVO() {
		super();
		// Sets the inherited type tag, so every instance reports this type without further setup.
		objectType = "treatmentCampaignSet";
	}

	
}
