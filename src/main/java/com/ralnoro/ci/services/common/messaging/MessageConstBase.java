/*
 * Names of the JMS message properties shared by all message kinds; CIJMSMessenger.publish sets
 * FIELD_SYSTEM_MSG_ID on each message it sends.
 */
package com.ralnoro.ci.services.common.messaging;

/**
 * Core message constants.
 */
public class MessageConstBase {

    //
    // Common field Naming constants.
    //
    public static final String FIELD_MSG_TYPE            = "CIMsgType";
    public static final String FIELD_MSG_SESSION_ID      = "MASessionId";
    public static final String FIELD_MSG_CLUSTER_ID      = "CIClusterNodeID";
    public static final String FIELD_SYSTEM_MSG_ID       = "CISystemMsgID";
}
