/*
 * Names and values for internal service messages: JMS property names that carry cluster, session
 * and user details, and the event-type values these messages use. The class also inherits the
 * common property names from MessageConstBase.
 */
package com.ralnoro.ci.services.common.messaging;

public class CISVCSMessageConst extends MessageConstBase {

    /**
     * Application id value that marks a message as an internal services message.
     */
    public static final String APPLICATION_ID                   = "CIServicesInternalMessage";

    public static final String CI_APPLICATION_ID                = "CIApplicationID";

    public static final String FIELD_MSG_SRC_CLUSTER_ID         = "SourceClusterID";

    public static final String FIELD_MSG_SAS_SESSION_ID         = "SASSessionID";
    public static final String FIELD_MSG_REQUESTING_USER        = "RequestingUserID";
    public static final String FIELD_MSG_SESSION_ADMIN_LOGOUT   = "SessionAdminLogout";

    public static final String EVENT_TYPE_ASYNC_COMMUNICATION   = "AsyncCommunication";

    /**
     * Event-type values, compared as plain strings.
     */
    public static final String EVENT_TYPE_DISTRIBUTED_LOGOUT    = "DistributedLogout";
    public static final String EVENT_TYPE_BROADCAST             = "BroadcastMessage";
    public static final String EVENT_TYPE_ADMIN_LOGOUT          = "AdminLogoutMessage";
    public static final String EVENT_TYPE_CLEANUP_ADMIN_LOGOUT  = "CleanupAdminLogoutMessage";
}
