/*
 * Reports the result of a promoted-solution email notification. It holds a success flag, flags for
 * a missing user group and an empty notify email list, and the group name, which starts empty.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PromotedSolutionEmailNotificationResultVO extends BaseVO {
	public static final long serialVersionUID = 1L;	
	public boolean sentNotificationSuccessfully;	
	public boolean missingUserGroup;
	public String userGroupName = "";	
	public boolean emptyNotifyEmailList;
}
