/*
 * Holds shared names and codes for task and event messaging. The MSG_ strings are message property
 * keys. The EVENT_TYPE_ strings are values for the property keyed by MSG_EVENT_TYPE. The int
 * EVENT_ ids are values for the property keyed by MSG_EVENT_ID, grouped by hundreds per event
 * family.
 */
package com.ralnoro.analytics.crm.task.client;

public interface TaskConst {

  // Message Broker Data

  // MO
  public static final String MA_APPLICATION_ID = "MAApplicationID";
  /**
   * Names for the JMS connection factory and the campaign-management queue used for MO messaging.
   * Only the names are defined here.
   */
  public static final String JMS_QUEUE_CONNECTION_FACTORY_FOR_MO = "MOJMSQueueConnectionFactory";
  public static final String JMS_CAMPAIGN_MANAGEMENT_QUEUE_FOR_MO = "MOJMSCampaignManagementQueue";


  /**
   * Keys that identify an event: its type, its numeric id, and the payload flag.
   */
  public static final String MSG_EVENT_TYPE   = "MAEventType";
  public static final String MSG_EVENT_ID     = "MAEventId";
  public static final String MSG_GET_PAYLOAD  = "MAGetPayload";

  /**
   * Keys for the identifiers an event message can carry. Each constant is the property name, not
   * its value.
   */
  public static final String MSG_CAMP_ID      = "MACampaignId";
  public static final String MSG_FLOW_ID      = "MAFlowId";
  public static final String MSG_OBJECT_ID    = "MAObjectId";
  public static final String MSG_NODE_ID      = "MANodeId";
  public static final String MSG_NODE_IDENTIFIERS = "MANodeIdentifiers";
  public static final String MSG_SESSION_ID   = "MASessionId";
  public static final String MSG_FLOW_NODELIST  = "FlowNodeList";
  public static final String MSG_TASK_ID      =  "MATaskId";
  public static final String MSG_LOG_ID       =  "MALogId";
  public static final String MSG_CAMP_GROUP_ID =  "MACampaignGroupId";
  public static final String MSG_USER_LOGIN_ID =  "MAUserLoginId";
  public static final String MSG_TASK_NAME     =  "MATaskName";
  public static final String MSG_PROXY_NAME    =  "MAProxyName";

  /**
   * These identity and location keys sit alongside the others, and the unique client id uses the
   * CI prefix instead of MA.
   */
  public static final String MSG_UNIQUE_CLIENT_ID  =  "CIUniqueClientID";
  public static final String MSG_BCID              =  "MABusinessContextID";
  public static final String MSG_INFOMAP_URL       =  "MAInformationMapURL";
  public static final String MSG_CLUSTER_NODE_ID   =  "MAClusterNodeID";
  // PROGRESS MESSAGES
  public static final String MSG_PROGRESS_TEXT              = "MAProgressText";
  /**
   * Keys for progress reporting: phase, percent complete and the list of phases, alongside the
   * progress text key above.
   */
  public static final String MSG_PROGRESS_PHASE             = "MAProgressPhase";
  public static final String MSG_PROGRESS_PERCENT_COMPLETE  = "MAProgressPercentComplete";
  public static final String MSG_PROGRESS_PHASE_LIST        = "MAProgressPhaseList";

  // MAEventType Values
  public static final String EVENT_TYPE_FLOW                = "MAFlowEvent";
  /**
   * Strings meant as values of the MSG_EVENT_TYPE property. Most use the MA prefix, and the last
   * one uses CI.
   */
  public static final String EVENT_TYPE_CAMPAIGN            = "MACampaignEvent";
  public static final String EVENT_TYPE_SYSTEM              = "MASystemEvent";
  public static final String EVENT_TYPE_TASK                = "MATaskEvent";
  public static final String EVENT_TYPE_REPORT              = "MAReportEvent";
  public static final String EVENT_TYPE_LOG                 = "MALogEvent";
  public static final String EVENT_TYPE_CAMP_GROUP          = "MACampaignGroupEvent";
  public static final String EVENT_TYPE_OBJECT              = "MAObjectEvent";
  public static final String EVENT_TYPE_ASYNC_PROXY         = "MAAsyncProxyEvent";
  public static final String EVENT_TYPE_CALCITEM_REFRESH    = "MACalcItemRefresh";
  public static final String EVENT_TYPE_LAUNCHER_COMPLETE_MSG =  "MAAsyncLauncherCompleteMessage";
  public static final String EVENT_TYPE_PASTE_ENABLED       =  "MAPFDPasteEnabled";
  public static final String EVENT_TYPE_PASTE_DISABLED      =  "MAPFDPasteDisabled";
  public static final String EVENT_TYPE_OBJECT_CLOSED_THIS_SESSION =  "CIObjectClosedThisSession";

  // MAEventId Values

  /** user message event id */
  public static final int EVENT_USER_MESSAGE              = 10;

  // Flow Events

  public static final int EVENT_NODE_TEXT_CHANGED         = 100;
  /**
   * Flow event ids occupy 100 to 110. 105 is not assigned here, so the numbers skip from 104 to
   * 106.
   */
  public static final int EVENT_NODE_INPUTS_CHANGED       = 101;
  public static final int EVENT_NODE_OUTPUTS_CHANGED      = 102;
  public static final int EVENT_FLOW_EXECUTION_COMPLETED  = 103;
  public static final int EVENT_FLOW_SAVED                = 104;
  // general changes have occurred for other than text, inputs or outs
  public static final int EVENT_MULTIPLE_NODES_CHANGED    = 106;
  public static final int EVENT_FLOW_EXECUTION_FAILED     = 107;
  public static final int EVENT_NODE_DELETED              = 108;
  public static final int EVENT_FLOW_EXECUTION_CB_COMPLETED = 109;
  public static final int EVENT_FLOW_MODIFIED_CHANGED       = 110;

  // Campaign Events
  public static final int EVENT_CAMP_REF_DATA_CHANGED             = 200;
  /**
   * Campaign event ids occupy 200 to 205.
   */
  public static final int EVENT_CAMP_STATUS_CHANGED               = 201;
  public static final int EVENT_CAMP_BATCH_SIMULATION_STATUS_UPDATED = 202;
  public static final int EVENT_CAMP_BATCH_SIMULATION_FINISHED    = 203;
  public static final int EVENT_CAMPAIGN_MESSAGE_UPDATED          = 204;
  public static final int EVENT_CAMP_NOTIFICATION_EXTERNALLY_UPDATED  = 205;

  // System Events
  public static final int EVENT_SERVER_DOWN               = 300;
  // Task Events
  public static final int EVENT_TASK_CHANGED              = 400;
  /**
   * Task event ids 400 to 406 cover change, add, ready, submit, run, complete and fail.
   */
  public static final int EVENT_TASK_ADDED                = 401;
  public static final int EVENT_TASK_READY                = 402;
  public static final int EVENT_INDIV_TASK_SUBMITTED      = 403;
  public static final int EVENT_INDIV_TASK_RUNNING        = 404;
  public static final int EVENT_INDIV_TASK_COMPLETED      = 405;
  public static final int EVENT_TASK_FAILED               = 406;
  // Report Events
  public static final int EVENT_REPORT_LIST_CHANGED       = 500;

  // Log Events
  public static final int EVENT_LOG_ADDED                 = 600;
  // Object Events
  public static final int EVENT_UNLOCK                    = 700;

  // Async Proxy Events
  public static final int EVENT_ASYNC_PROXY_COMPLETED     = 800;
  /**
   * The async proxy outcomes are 800 for completed and 801 for failed.
   */
  public static final int EVENT_ASYNC_PROXY_FAILED        = 801;

  // Optimization Observer Events
  public static final int EVENT_PREFERRED_SCENARIO_CHANGED    = 900;
  /**
   * Optimization observer ids start at 900.
   */
  public static final int EVENT_OPTIMIZATION_PROGRESS_CHANGED = 901;

  /**
   * 902 sits in the 900 block with the optimization ids.
   */
  public static final int EVENT_SCHEDULE_RETRIEVAL_PROGRESS_CHANGED = 902;


  // Misc Properties
  public static final String PROP_PSEUDOSYNC   =   "pseudoSync";
  /**
   * Names of miscellaneous properties rather than event keys or values.
   */
  public static final String PROP_POSTPROCESS_INLINE = "postProcessInline";


  /** Variable names */
  public static final String CAMPAIGN_NAME        = "CampaignName";
  /**
   * Names of variables, kept separate from the message property keys.
   */
  public static final String ACTION_NAME          = "ActionName";
}
