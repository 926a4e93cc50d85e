/*
 * Holds two independent sets of constants, string names for client interface objects and numeric
 * object type codes, and maps a data object to a type code. getCIObjectType tests the object's
 * class against a fixed chain of instanceof checks and returns the code for the first match. It
 * only ever returns numeric codes, never the names. Callers must treat -1 as the result for a null
 * or unrecognised object.
 */
package com.ralnoro.analytics.crm.client;

/**
 * Names and object type codes of the client interface objects.
 */
public class CIObjects
{
  // Client Interface Objects (Format: CI_name)...
  public static final String CI_AUDIENCE                        = "audience";
  /**
   * Every name in this class is a distinct string, so string equality on one of them is enough to
   * tell object kinds apart.
   */
  public static final String CI_BUSINESS_CONTEXT                = "businessContext";
  public static final String CI_CAMPAIGN                        = "campaign";
  public static final String CI_CAMPAIGN_MEMBER_RESERVATION     = "campaignMemberReservation";
  public static final String CI_CAMPAIGN_DEFFINITION            = "campaignDefinition";
  public static final String CI_CAMPAIGN_GROUP                  = "campaignGroup";
  public static final String CI_TREATMENT_CAMPAIGN_SET          = "treatmentCampaignSet";
  public static final String CI_CAMPAIGN_GROUP_MEMBER_RESERVATION = "campaignGroupMemberReservation";
  public static final String CI_OPTIMIZATION_CAMPAIGN_GROUP     = "optimizationCampaignGroup";
  public static final String CI_CAMPAIGN_GROUP_DEFINITION       = "campaignGroupDefinition";
  public static final String CI_COMMUNICATION                   = "communication";
  public static final String CI_COMMUNICATION_DEFINITION        = "communicationDefinition";
  public static final String CI_ENVIRONMENT_DATA                = "environmentData";
  public static final String CI_EVENT                           = "event";
  public static final String CI_EXPORT_DEFINITION               = "exportDefinition";
  public static final String CI_EXTRACT_DEFINITION              = "extractDefinition";
  public static final String CI_FIELD_INFO_GROUP                = "fieldInfoGroup";
  public static final String CI_FIELD_INFO_TAG                  = "fieldInfoTag";
  public static final String CI_FLOW                            = "flow";
  public static final String CI_IB_VARIABLE                     = "ibVariable";
  public static final String CI_IDENTIFIER                      = "identifier";
  public static final String CI_MASTER_SEED_TEMPLATE            = "masterSeedTemplate";
  public static final String CI_METADATA_GENERATION             = "metadataGeneration";
  public static final String CI_PROCESS                         = "process";
  public static final String CI_REPLY_DEFINITION                = "replyDefinition";
  public static final String CI_RESPONSE_CHANNEL                = "responseChannel";
  public static final String CI_RESPONSE                        = "response";
  public static final String CI_SCENARIO                        = "scenario";
  public static final String CI_SEED_LIST                       = "seedList";
  public static final String CI_STATUS                          = "status";
  public static final String CI_SURROGATE_KEY                   = "surrogateKey";
  public static final String CI_TREATMENT                       = "treatment";
  public static final String CI_TREATMENT_CONTENT               = "treatmentContent";
  public static final String CI_TREATMENT_MESSAGE               = "treatmentMessage";

  public static final String CI_ASSOCIATION                     = "association";
  public static final String CI_NOTIFICATION                    = "notification";
  public static final String CI_DOCUMENT                        = "document";

  /**
   * These three names are all lower case rather than camelCase like the rest, so code comparing
   * against them should reuse the constants rather than retype the spelling.
   */
  public static final String CI_NODEDEFINITION                  = "nodedefinition";
  public static final String CI_CALCULATED_ITEM                 = "calculateditem";

  public static final String CI_REPORT_EXPORT                   = "reportexport";

  /**
   * The decision, selection and treatment variants each have a campaign name and a campaign
   * definition name, but only decision and selection also have a diagram name.
   */
  public static final String CI_DECISION_CAMPAIGN               ="decisionCampaign";
  public static final String CI_SELECTION_CAMPAIGN              = "selectionCampaign";
  public static final String CI_TREATMENT_CAMPAIGN              = "treatmentCampaign";
  public static final String CI_DECISION_DIAGRAM                = "decisionDiagram";
  public static final String CI_SELECTION_DIAGRAM               = "selectionDiagram";
  public static final String CI_SELECTION_CAMPAIGN_DEFINITION   = "selectionCampaignDefinition";
  public static final String CI_DECISION_CAMPAIGN_DEFINITION    = "decisionCampaignDefinition";
  public static final String CI_TREATMENT_CAMPAIGN_DEFINITION   = "treatmentCampaignDefinition";

  /**
   * Each process-kind name ends in Process, which keeps it apart from the plain CI_PROCESS name.
   */
  public static final String CI_MODEL_PROCESS                   = "modelProcess";
  public static final String CI_RULES_PROCESS                   = "rulesProcess";
  public static final String CI_SELFLEARNER_PROCESS             = "selfLearnerProcess";
  public static final String CI_SAS_PROCESS                     = "sasProcess";
  public static final String CI_WEB_PROCESS                     = "webProcess";
  public static final String CI_DATA_PROCESS                    = "dataProcess";


/*
 * General CI Object types, outside of import/export...
 */
  public static final long CI_CAMPAIGN_OBJECT_TYPE                = 170000;
  /**
   * getCIObjectType can return all four general codes: one each for campaigns, treatments,
   * response list items and treatment campaign sets.
   */
  public static final long CI_TREATMENT_OBJECT_TYPE               = 170001;
  public static final long CI_RESPONSE_OBJECT_TYPE                = 170002;
  public static final long CI_TREATMENT_CAMPAIGN_SET_OBJECT_TYPE  = 170003;

/*
 * CI import/export defined types...
 */

  public static final long CI_COMMUNICATION_DEF_TYPE        = 170004;
  /**
   * Every numeric code in this class is unique across both groups, so a code on its own identifies
   * its kind regardless of which group declares it.
   */
  public static final long CI_CUSTOM_DETAIL_TAGS_DEF_TYPE   = 170005;
  public static final long CI_EXPORT_DEF_TYPE               = 170006;
  public static final long CI_NODE_DEF_TYPE                 = 170007;
  public static final long CI_EVENT_DEF_TYPE                = 170008;
  public static final long CI_REPLY_DEF_TYPE                = 170009;
  public static final long CI_DECISION_PROCESS_TYPE         = 170010;
  /**
   * Three import/export codes, the temporary attachment, global variable and flow object types,
   * have no branch in getCIObjectType, so that method never returns them.
   */
  public static final long CI_CAMPAIGN_TEMPORARY_ATTACHMENT_TYPE = 170011;
  public static final long CI_CAMPAIGN_GROUP_TYPE           = 170012;
  public static final long CI_GLOBAL_VAR_TYPE               = 170016;

    public static final long CI_CAMPAIGN_GROUP_DEF_TYPE         = 170017;
    public static final long CI_SEED_LIST_TYPE                  = 170018;
    public static final long CI_CUSTOM_DETAIL_GROUP_DEF_TYPE    = 170020;
    public static final long CI_FLOW_OBJECT_TYPE                = 170023;
    public static final long CI_CAMPAIGN_DEF_TYPE               = 170024;
    /**
     * This code is returned for ContactRuleDO, the last test in the getCIObjectType chain.
     */
    public static final long CI_GLOBAL_CONTACT_RULE_TYPE        = 170025;


  /**
   * Method getCIObjectType
   * Return the CI Object Type for a particular DO object instance case.
   * The first matching type check wins, so subclasses of NodeDefinitionDO
   * get the generic node definition type.
   *
   * @param baseDO The baseDO object type to use to determine the CI Object type.
   * @return Return the CI object type for the passed in DO object instance, or -1 if unknown.
   */
  public static long getCIObjectType(BaseDO baseDO)
  {
    // -1 is the fallback for both a null argument and a class that matches no branch; it lies
    // outside the 170000-based range, so it never collides with a real code.
    long type = -1;
    
    // instanceof is already false for null, so this guard only makes the null case explicit;
    // without it a null argument would still return -1.
    if (baseDO != null)
    {
      if (baseDO instanceof com.ralnoro.analytics.crm.cm.client.CampaignDefinitionDO)
      {
        // Campaign definitions are tested before campaigns, so an object that is an instance of
        // both classes gets CI_CAMPAIGN_DEF_TYPE rather than CI_CAMPAIGN_OBJECT_TYPE.
        type = CI_CAMPAIGN_DEF_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.cm.client.CampaignDO)
      {
        type = CI_CAMPAIGN_OBJECT_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.cm.client.CampaignGroupDO)
      {
        // Campaign groups are tested before campaign group definitions, so an instance of both
        // receives the group code.
        type = CI_CAMPAIGN_GROUP_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionDO)
      {
        type = CI_CAMPAIGN_GROUP_DEF_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO)
      {
        type = CI_COMMUNICATION_DEF_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.flow.inbound.client.EventDataDO)
      {
        type = CI_EVENT_DEF_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.export.client.ExportDefinitionDO)
      {
        type = CI_EXPORT_DEF_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.cm.client.FieldInfoTagDO)
      {
        // FieldInfoTagDO maps to the custom detail tags code, and FieldInfoGroupDO, tested next,
        // maps to the custom detail group code.
        type = CI_CUSTOM_DETAIL_TAGS_DEF_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.cm.client.FieldInfoGroupDO)
      {
        type = CI_CUSTOM_DETAIL_GROUP_DEF_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.flow.client.NodeDefinitionDO)
      {
        type = CI_NODE_DEF_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.flow.inbound.client.ProcessDO)
      {
        // ProcessDO gets the numeric decision process code; nothing links it to CI_PROCESS or any
        // of the process-kind name strings.
        type = CI_DECISION_PROCESS_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.cm.client.ReplyDefinitionDO)
      {
        type = CI_REPLY_DEF_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.cm.client.ResponseListItemDO)
      {
        // Response list items map to the general response code from the first group, not to an
        // import/export code.
        type = CI_RESPONSE_OBJECT_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.export.client.SeedListDO)
      {
        type = CI_SEED_LIST_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetDO)
      {
        // TreatmentCampaignSetDO is tested before TreatmentDO, so an instance of both receives the
        // set code rather than the treatment code.
        type = CI_TREATMENT_CAMPAIGN_SET_OBJECT_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.cm.client.TreatmentDO)
      {
        type = CI_TREATMENT_OBJECT_TYPE;
      }
      else if (baseDO instanceof com.ralnoro.analytics.crm.cm.client.ContactRuleDO)
      {
        type = CI_GLOBAL_CONTACT_RULE_TYPE;
      }
    }
    // For example, a SeedListDO that matches none of the thirteen earlier tests returns 170018,
    // while a DO of any class not in the chain keeps the initial -1.
    return type;
  }
  


}
