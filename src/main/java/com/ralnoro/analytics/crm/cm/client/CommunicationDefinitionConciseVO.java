/*
 * Carries a short summary of a communication definition as public fields. The constructor sets
 * objectType to "communicationDefinition", and CommunicationDefinitionConciseInfoDO.toVO fills in
 * the fields.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.SharableDefinitionVO;

import java.util.List;

/**
 * Value object for CommunicationDefinition.
 */
public class CommunicationDefinitionConciseVO extends SharableDefinitionVO
{
	private static final long serialVersionUID = 3L;
	
    public CommunicationDefinitionConciseVO() {
    	objectType="communicationDefinition";
    }

	public ChannelDefinitionVO channel;	
	public String subjectId;
	public List responseIds;
	public boolean staging;
	public boolean exportEditable;
	public int numResponses;
}
