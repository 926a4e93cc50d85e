/*
 * Carries a full campaign group definition between client and server as public fields: owner,
 * optimization flags, code type and the lists of standard pages, custom detail pages, access
 * controls and checklist steps, on top of what SharableDefinitionVO holds.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.SharableDefinitionVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.util.List;

public class CampaignGroupDefinitionVO extends SharableDefinitionVO {
  public String owner;
  public boolean optimizationGroup = false;
  public boolean treatmentOptimization = false;
  public boolean scenariosSupported;
  public String codeType;
  public List<PageVO> standardPages;
  public List<CustomDetailPageVO> customDetailPages;
  public List<AccessControlVO> accessControls;
  public List<CheckListStepVO> checkListSteps;
  
	public CampaignGroupDefinitionVO()
	{
		// Tags the object as a campaign group definition in the inherited objectType field, the
		// same value the concise VO sets.
		objectType = "campaignGroupDefinition";
	}

	/**
	 * Prints only the fields declared here; inherited ones such as id and name are left out.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CampaignGroupDefinitionVO [owner=");
		builder.append(owner);
		builder.append(", optimizationGroup=");
		builder.append(optimizationGroup);
		builder.append(", treatmentOptimization=");
		builder.append(treatmentOptimization);
		builder.append(", scenariosSupported=");
		builder.append(scenariosSupported);
		builder.append(", codeType=");
		builder.append(codeType);
		builder.append(", standardPages=");
		builder.append(standardPages);
		builder.append(", customDetailPages=");
		builder.append(customDetailPages);
		builder.append(", accessControls=");
		builder.append(accessControls);
		builder.append(", checkListSteps=");
		builder.append(checkListSteps);
		builder.append("]");
		return builder.toString();
	}

}
