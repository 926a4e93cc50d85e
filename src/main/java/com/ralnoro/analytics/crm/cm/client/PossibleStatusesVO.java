/*
 * Carries a list of status options together with the default status and a confirmation message.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class PossibleStatusesVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	
	public String defaultStatus;
	public List<StatusVO> statusList;
	public String confirmationMessage;
	
}
