package com.ralnoro.analytics.crm.flow.inbound.client;

/**
 * Value Object (VO) implementation for ResourceDO.  A ResourceDO holds information
 * about a resource.
 * NOTE: This class is directly serialized as part of transfer over the wire.
 * Be mindful of this serialization if you wish to make changes in this object
 * and you're wire-protecting your interfaces.
 */
public class ResourceVO extends InboundVO {

	private static final long serialVersionUID = 1L;

	
	   /* one of the resource type constants of ResourceDO */
	   public String resourceType;
	   
	
}
