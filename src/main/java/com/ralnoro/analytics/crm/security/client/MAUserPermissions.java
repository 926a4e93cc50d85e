package com.ralnoro.analytics.crm.security.client;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This Class holds the permissions that a {@link com.ralnoro.analytics.crm.security.client.MAUser} has
 * within the system.
 * <p>
 * It holds the set of node type keys the user has been granted. Permissions of two instances can
 * be combined either as the union or as the intersection of their node types.
 * </p>
 */
public class MAUserPermissions implements Serializable {

    /**
     * The serial version must change whenever the serialized fields change, or instances
     * serialized before and after the change will fail to deserialize against each other.
     */
    private static final long serialVersionUID = 2L;
    
    /**
     * The Marketing Automation Login permission exists for all MA users
     */
    public final static String MA_LOGIN = "MALogin";
    
    /**
     * The Schedule Campaign permission is used to verify if a user has permission to schedule a campaign to run.
     */
    public final static String SCHEDULE_CAMPAIGN = "MAScheduleCampaign";
    
    /**
     * The Schedule Campaign to admin permission is used to verify if a user has permission to schedule a campaign to the admin role.
     */
    public final static String SCHEDULE_CAMPAIGN_TO_ADMIN = "MAScheduleCampaignToAdmin";
    
    /**
     * The Execute Campaign permission is used to verify if a user has permission to execute a campaign.
     */
    public final static String EXECUTE_CAMPAIGN = "MAExecuteCampaign";

    /**
     * The Preview Export Tables permission is used to verify if a user has permission to preview an export table.
     */
    public final static String PREVIEW_EXPORT_TABLES = "MAPreviewExportTables";
    
    /**
     * The Allow Advanced Node permission is used to verify if a user has permission to see/use the advanced node.
     */
    public final static String ALLOW_ADVANCED_NODE = "MAAllowAdvancedNode";
    
    /**
     * The Approve Campaign permission is used to verify if a user has permission to approve a campaign.
     */
    public final static String APPROVE_CAMPAIGN = "MAApproveCampaign";

    /**
     * The Process Code permission.
     */
    public final static String PROCESS_CODE = "MAProcessCode";
    
    /**
     * The Mark For Deployment permission is used to verify if a user has permission to mark a campaign for deployment.
     */
    public final static String MARK_FOR_DEPLOYMENT = "MAMarkForDeployment";

    /**
     * The Use Custom Details Group Plugin
     */
    public final static String USE_CUSTOM_DETAILS_GROUP_PLUGIN ="MAUseCustomDetailsGroupPlugin";

    /**
     * The Use Custom Details Tag Plugin
     */
    public final static String USE_CUSTOM_DETAILS_TAG_PLUGIN ="MAUseCustomDetailsTagPlugin";

    /**
     * The Use Decision Campaign Definition Plugin
     */
    public final static String USE_DECISION_CAMPAIGN_DEFINITION_PLUGIN ="MAUseDecisionCampaignDefinitionPlugin";
   
    /**
     * The Use Selection Campaign Definition Plugin
     */
    public final static String USE_SELECTION_CAMPAIGN_DEFINITION_PLUGIN ="MAUseSelectionCampaignDefinitionPlugin";

    /**
     * The Use Campaign Group Definitions Plugin
     */
    public final static String USE_CAMPAIGN_GROUPDEFINITIONS_PLUGIN ="MAUseCampaignGroupDefinitionsPlugin";

    /**
     * The Use ManageExportDefinitions Plugin
     */
    public final static String USE_MANAGE_EXPORT_DEFINITIONS_PLUGIN ="MAUseManageExportDefinitionsPlugin";

    /**
     * The Use Seeds Plugin
     */
    public final static String USE_SEEDS_PLUGIN ="MAUseSeedsPlugin";

    /**
     * The Use CommunicationDefinitions Plugin
     */
    public final static String USE_COMMUNICATION_DEFINITIONS_PLUGIN ="MAUseCommunicationDefinitionsPlugin";

    /**
     * The Use Channels Plugin
     */
    public final static String USE_CHANNELS_PLUGIN ="MAUseChannelsPlugin";
    
    /**
     * The USE_REPLY_DEFINITIONS_PLUGIN Plugin
     */
    public final static String USE_REPLY_DEFINITIONS_PLUGIN ="MAUseReplyDefinitionsPlugin";

    /**
     * The USE_RESPONSE_DEFINITIONS_PLUGIN Plugin
     */
    public final static String USE_RESPONSE_DEFINITIONS_PLUGIN ="MAUseResponseDefinitionsPlugin";

    /**
     * The USE_DECISION_DIAGRAM_TOOLS_PLUGIN Plugin
     */
    public final static String USE_DECISION_DIAGRAM_TOOLS_PLUGIN ="MAUseDecisionDiagramToolsPlugin";

    /**
     * The USE_SELECTION_DIAGRAM_TOOLS_PLUGIN Plugin
     */
    public final static String USE_SELECTION_DIAGRAM_TOOLS_PLUGIN ="MAUseSelectionDiagramToolsPlugin";

    /**
     * The USE_BUILT_IN_DIAGRAM_TOOLS_PLUGIN Plugin
     */
    public final static String USE_BUILT_IN_DIAGRAM_TOOLS_PLUGIN ="MAUseBuiltInDiagramToolsPlugin";

    /**
     * The USE_GLOBAL_VARIABLES_PLUGIN Plugin
     */
    public final static String USE_GLOBAL_VARIABLES_PLUGIN ="MAUseGlobalVariablesPlugin";

    /**
     * The USE_EVENTS_PLUGIN Plugin
     */
    public final static String USE_EVENTS_PLUGIN ="MAUseEventsPlugin";

    /**
     * The USE_PROCESSES_PLUGIN Plugin
     */
    public final static String USE_PROCESSES_PLUGIN ="MAUseProcessesPlugin";

    /**
     * The USE_INFORMATION_MAP_METADATA_PLUGIN Plugin
     */
    public final static String USE_INFORMATION_MAP_METADATA_PLUGIN ="MAUseInformationMapMetadataPlugin";

    /**
     * The USE_CAMPAIGN_UTILITIES_PLUGIN Plugin
     */
    public final static String USE_CAMPAIGN_UTILITIES_PLUGIN ="MAUseCampaignUtilitiesPlugin";
    
    /**
     * The USE_OPTIMIZATION_PLUGIN Plugin
     */
    public final static String USE_OPTIMIZATION_PLUGIN ="MAUseOptimizationPlugin";

    /**
     * The USE_SAS_DIGITAL_MARKETING_PLUGIN Plugin
     */
    public final static String USE_SAS_DIGITAL_MARKETING_PLUGIN ="MAUseSASDigitalMarketingPlugin";
    /**
     * The USE_IDENTIFERS_PLUGIN Plugin
     */
    public final static String USE_IDENTIFERS_PLUGIN ="MAUseIdentifiersPlugin";

    /**
     * The Use Models Plugin
     */
    public final static String USE_MODELS_PLUGIN ="MAUseModelsPlugin";

    /**
     * The Use Rules Plugin
     */
    public final static String USE_RULES_PLUGIN ="MAUseRulesPlugin";
    
    /**
     * The Manage Calculated Items permission is used to verify if a user has permission to manage calculated items/information map.
     */
    public final static String MANAGE_CALCULATED_ITEMS = "MAManageCalculatedItems";
    
    /**
     * The MANAGE_STAGED_TREATMENTS permission is used to verify if a user has permission to manage staged treatments.
     */
    public final static String MANAGE_STAGED_TREATMENTS = "MAManageStagedTreatments";
    
    /**
     * The MANAGE_PROMOTION permission is used to verify if a user has permission to manage a promotion.
     */
    public final static String MANAGE_PROMOTION = "MAManagePromotion";
    
    /**
     * The ALLOW_CWS_LAUNCH_MENU preference.
     */
    public final static String ALLOW_CWS_LAUNCH_MENU = "MAAllowCWSLaunchMenu";
    
    /**
     * The MA_AVAILABLE preference is used to determine product pre-requistes to deployment is installed
     */
    public final static String MA_AVAILABLE = "MAProductMAAvailable";
    
    /**
     * The INBOUND_AVAILABLE preference is used to determine product pre-requistes to deployment is installed
     */
    public final static String INBOUND_AVAILABLE = "MAProductInboundAvailable";

    /**
     * The STAGING_AVAILABLE preference is used to determine product pre-requistes to deployment is installed.
     */
    public final static String STAGING_AVAILABLE = "MAStagingAvailable";
    
    /**
     * Feature toggles plugin used to check visibility and allow product features.
     */
    public final static String USE_SELECTION_CAMPAIGN_PLUGIN = "MAUseSelectionCampaignPlugin";

    /**
     * Feature toggles plugin used to check visibility and allow product features.
     */
    public final static String USE_CAMPAIGN_GROUP_PLUGIN = "MAUseCampaignGroupPlugin";

    /**
     * Feature toggles plugin used to check visibility and allow product features.
     */
    public final static String USE_DECISION_CAMPAIGN_PLUGIN = "MAUseDecisionCampaignPlugin";

    /**
     * Feature toggles plugin used to check visibility and allow product features.
     */
    public final static String USE_DECISION_TREATMENT_CAMPAIGN_PLUGIN = "MAUseDecisionTreatmentCampaignPlugin";
    
    /**
     * Feature toggles plugin used to check visibility and allow product features.
     */
    public final static String USE_TREATMENT_CAMPAIGN_SET_PLUGIN = "MAUseTreatmentCampaignSetPlugin";
    
    /**
     * Feature toggles plugin used to check visibility and allow product features.
     */
    public final static String USE_TREATMENT_PLUGIN = "MAUseTreatmentPlugin";

    /**
     * Feature toggles plugin used to check visibility and allow product features.
     */
    public final static String USE_DECISION_TREATMENT_CAMPAIGN_DEFINITION_PLUGIN = "MAUseDecisionTreatmentCampaignDefinitionPlugin";
    
    /**
     * Feature toggles plugin used to check visibility and allow product features.
     */
    public final static String USE_DATA_PROCESSESS_PLUGIN = "MAUseDataProcessesPlugin";

    /**
     * Feature toggles plugin used to check visibility and allow product features.
     */
    public final static String USE_SAS_PROCESSESS_PLUGIN ="MAUseSasProcessesPlugin";

    /**
     * Feature toggles plugin used to check visibility and allow product features.
     */
    public final static String USE_WEB_PROCESSESS_PLUGIN ="MAUseWebProcessesPlugin";
    
    /**
     * User capability that allows the user to manage remote deployment environments.
     */
    public final static String RDM_MANAGE_REMOTE_DEPLOYMENT_ENVIRONMENTS = "RDMManageRemoteDeploymentEnvironments";

    /**
     * User capability that allows the user to manually deploy and undeploy flows (processes) to destinations.
     */
    public static final String RDM_DEPLOY_UNDEPLOY_FLOWS = "RDMDeployUndeployFlows";

    /**
     * User capability that allows the user to activate and deactivate flows (processes) that are currently deployed to a destination.
     */
    public static final String RDM_ACTIVATE_DEACTIVATE_FLOWS = "RDMActivateDeactivateFlows";

    /**
     * User capability that allows the user to maintain the repository.
     */
    public static final String RDM_ALLOW_REPOSITORY_MAINTENANCE = "RDMAllowRepositoryMaintenance";

    /**
     * This is a feature flag for the DS flow activity
     */
    public static final String RDM_DS_FLOW_ACTIVITY_ENABLED = "RDMDSFlowActivityEnabled";
    
    /**
     * This is a feature flag for building RTDM activities using Java
     */
    public static final String RDM_JAVA_ACTIVITY_ENABLED = "RDMJavaActivityEnabled";
    
    /**
     * This is a feature flag that allows access to the optimization smart group permissions
     */
    public static final String MO_MANAGE_OPTIMIZATION_GROUP = "MktoptManageOptimizationGroup";

    /**
     * This is a feature flag that allows access to the optimization scenario permissions
     */
    public static final String MO_PERFORM_SCENARIO_ANALYSIS = "MktoptPerformScenarioAnalysis";
    
    /**
     * This is a feature flag that allows access to the optimization input data permissions
     */
    public static final String MO_MANAGE_INPUT_DATA = "MktoptManageInputData";

    /**
     * The Use Business Contexts Plugin (shared by client)
     */
    public final static String USE_BUSINESS_CONTEXTS_PLUGIN ="CIUseBusinessContextsPlugin";

    /**
     * The Use User Sessions Plugin (shared by client)
     */
    public final static String USE_USER_SESSIONS_PLUGIN ="CIUseUserSessionsPlugin";

    /**
     * The Use Environment Settings Plugin (shared by client)
     */
    public final static String USE_ENVIRONMENT_SETTINGS_PLUGIN ="CIUseEnvironmentSettingsPlugin";

    /**
     * Allows management of Marketing Reports
     */
    public final static String MANAGE_REPORTS = "CIManageReports";

    /**
     * Allows viewing of Marketing Reports
     */
    public final static String VIEW_REPORTS = "CIViewReports";

    /**
     * Allows execution of VA Hub activation
     */
    public final static String VA_HUB_ACTIVATION = "CIVAHubActivation";
    
    /**
     * The object cleanup plugin preference; it shares its key with the locks plugin.
     */
    public final static String USE_OBJECT_CLEANUP_PLUGIN ="CIUseLocksPlugin";

    /**
     * The use locks plugin allows the UI to turn off the feature.
     */
    public final static String USE_LOCKS_PLUGIN ="CIUseLocksPlugin";

    /**
     * Allows viewing of broadcast messages
     */
    public final static String SDM_VIEW_BROADCAST = "SDMViewBroadcast";
    
    /**
     * This stores the type of permissions
     */
    private HashSet _nodeTypes;

    /**
     * Constructor
     */
    public MAUserPermissions() {
        // A raw HashSet holds any key type, so Integer and String node type keys can both be
        // stored, and each is compared by its own equals.
        _nodeTypes = new HashSet();

    }

    /**
     * The copy constructor reads the other instance's private set directly; setNodeTypes then
     * copies it, so later changes to either instance do not affect the other. A null argument
     * throws NullPointerException.
     */
    public MAUserPermissions(MAUserPermissions permissions) {
        // setNodeTypes is overridable, so a subclass override runs here before any subclass
        // constructor body has run.
        setNodeTypes(permissions._nodeTypes);
    }


    /**
     * Constructor
     */
    private MAUserPermissions(Collection nodeTypeKeys) {
        // Used only by getCombinedPermissions, which passes a set it has just built and shares
        // with no one else; it is still copied again by setNodeTypes.
        setNodeTypes(nodeTypeKeys);
    }

    /**
     * Method to set the permissions to permit all the specified node types.
     * Note: node types are not validated.
     * @param nodeTypeKeys a Collection of node type keys. This can be a <code>Integer</code> or 
     * <code>String</code> holding the value of the node type.
     * @see #getNodeTypes 
     */
    public void setNodeTypes(Collection nodeTypeKeys) {
        // The incoming collection is copied, so the caller may reuse or change it afterwards.
        // Duplicates are merged, and a null collection throws NullPointerException.
        _nodeTypes = new HashSet(nodeTypeKeys);
    }

    /**
     * Method to get the permissions of node types.
     * @return a copy of the Collection containing the keys of node types
     * @see #setNodeTypes
     */
    public Collection getNodeTypes() {
        // A shallow clone is returned, so adding or removing keys on the result never changes
        // these permissions. The keys themselves are shared, which matters only if they are
        // mutable.
        return (Collection)_nodeTypes.clone();
    }


    @Override
    public String toString() {
        // The output is only the HashSet's own toString, so the order of keys is unspecified and
        // may differ between runs.
        StringBuffer sb = new StringBuffer("Node Types: ");
        sb.append(_nodeTypes);
        return sb.toString();
    }


    /**
     * Combines these permissions with the given ones.
     * @param permissions the permissions to combine with
     * @param least 
     * 	true means give least permission (ie.  only grant permissions if member of both "permissions" and "this".
     *  false means give most permissions (ie.  grant if member of "permission" or "this"
     * @return the combined permissions
     */
    public MAUserPermissions getCombinedPermissions(MAUserPermissions permissions, boolean least) {

        // The union is built first in both modes. For example, {A,B} combined with {B,C} gives
        // {A,B,C}.
        HashSet combinedNodeTypes = new HashSet(_nodeTypes);
        // Reading the other instance's set directly throws NullPointerException if permissions is
        // null.
        combinedNodeTypes.addAll(permissions._nodeTypes);

        // In least mode the union is reduced to the intersection: with {A,B} and {B,C}, A and C
        // are dropped and {B} is left.
        if (least) {
            // Removal must go through the Iterator; calling combinedNodeTypes.remove inside this
            // loop would throw ConcurrentModificationException.
            Iterator itr = combinedNodeTypes.iterator();
            while (itr.hasNext()) {
                Object nodeTypeKey = itr.next();
                // A key survives only if both sets contain it. Keys are matched by equals, so
                // Integer 5 and String "5" are different keys and are never merged.
                if (!(_nodeTypes.contains(nodeTypeKey)) || !(permissions._nodeTypes.contains(nodeTypeKey))) itr.remove();  
            }
        }

        // A new instance is always returned, so neither this instance nor the argument is changed,
        // whichever mode is used.
        return new MAUserPermissions(combinedNodeTypes);
    }

}
