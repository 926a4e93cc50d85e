/*
 * Defines how callers register, remove and send alerts for a session, and read back alert
 * notifications for a named object. The constants name completion and failure events for
 * execution, count updates and metadata generation, plus keys for status, action, object name and
 * results.
 */
package com.ralnoro.analytics.crm.notification.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.List;
import java.util.Map;

public interface MAAlertsInterface {
    /**
     * Events come in completed and failed pairs sharing one dotted prefix, one pair per operation:
     * execution, count updates, metadata generation.
     */
    public static final String EXECUTION_COMPLETED_EVENT_NAME          = "SAS.MA.ExecutionCompleted";
    public static final String EXECUTION_FAILED_EVENT_NAME             = "SAS.MA.ExecutionFailed";
    public static final String UPDATE_COUNTS_COMPLETED_EVENT_NAME      = "SAS.MA.UpdateCountsCompleted";
    public static final String UPDATE_COUNTS_FAILED_EVENT_NAME         = "SAS.MA.UpdateCountsFailed";
    public static final String METADATA_GENERATION_COMPLETED_EVENT_NAME = "SAS.MA.MetadataGenerationCompleted";
    public static final String METADATA_GENERATION_FAILED_EVENT_NAME   = "SAS.MA.MetadataGenerationFailed";
    /**
     * Status and action keys likewise come one per operation, matching the three event pairs
     * above.
     */
    public static final String EXECUTION_STATUS                        = "ExecutionStatus";
    public static final String UPDATE_COUNTS_STATUS                    = "UpdateCountsStatus";
    public static final String METADATA_GENERATION_STATUS              = "MetadataGenerationStatus";
    public static final String OBJECT_NAME                             = "ObjectName";
    public static final String ALERT_PREFIX                            = "Alerts";
    public static final String EXECUTION_ACTION                        = "ExecutionAction";
    public static final String UPDATE_COUNTS_ACTION                    = "UpdateCountsAction";
    public static final String METADATA_GENERATION_ACTION              = "MetadataGenerationAction";
    public static final String FAILED_RESULTS                          = "FailedResults";
    public static final String COMPLETED_RESULTS                       = "CompletedResults";
    public static final String MESSAGE_NAME                            = "MessageName";

    public void registerAlert(SID sid, String messageName, String alertIdentifer,
            String action, Map<String, Object> params) throws ApplicationException;

    /**
     * Adds identifier, value and qualifier arguments to the shorter overload's set.
     */
    public void registerAlert(SID sid, String messageName, String alertIdentifer,
            String identifier, String value, String qualifier, String action,
            Map<String, Object> params) throws ApplicationException;

    public void deRegisterAlert(SID sid, String messageName, Map<String, Object> params)
            throws ApplicationException;

    /**
     * Removes by identifier alone, with no message name or params, unlike deRegisterAlert.
     */
    public void deRegisterAllAlerts(SID sid, String identifier)
            throws ApplicationException;

    public void sendAlertableEvent(SID sid, String identifer, Map<String, Object> params)
            throws ApplicationException;

    /**
     * Declares no ApplicationException, unlike the other alert methods, so callers get no checked
     * exception from it.
     */
    public void registerSendDeregister(SID sid, String messageName,
            String alertIdentifer, String action, Map<String, Object> params);

    /**
     * Results come back as a List of Object, so callers must cast each element.
     */
    public List<Object> getAlertNotifications(SID sid, String objectname,
            boolean returnFailedOnly) throws ApplicationException;
}
