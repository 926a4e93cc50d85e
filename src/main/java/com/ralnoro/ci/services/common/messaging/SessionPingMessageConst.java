package com.ralnoro.ci.services.common.messaging;

/**
 * These constants hold the message type values and header names used by session ping messages.
 */
public class SessionPingMessageConst extends MessageConstBase {
	
	/** Message type used with session ping messages */
	public static final String MSG_TYPE_PING = "SessionPing";
    
    /** Message type used with remote session ping messages */
    public static final String MSG_TYPE_REMOTE_PING = "RemoteSessionPing";
    
    /** Message type used with remote session ping response messages */
    public static final String MSG_TYPE_REMOTE_PING_RESPONSE = "RemoteSessionPingResponse";
    
    /** Message type used with remote session ping nack messages */
    public static final String MSG_TYPE_REMOTE_PING_NACK = "RemoteSessionPingNack";

	/** Field name used to hold the sending client id */
	public static final String FIELD_FLEX_CLIENT_ID = "CIFlexClientId";
	
	/** Field name used to hold the sending midtier id */
	public static final String FIELD_FROM_MIDTIER_ID = "CIMidtierIdFrom";
}
