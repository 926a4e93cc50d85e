package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class CommunicationOccurrenceListVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both fields are public and unset by default, so either may be null.
	 */
	public String communicationID;		//The ID of the communication
	
	public List<Integer> occurrenceNbr;	//A List of occurrences to execute
}
