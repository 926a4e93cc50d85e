/*
 * Builds the default editor-role page layout that the UI reads. Each constructor sets the role ID
 * and then calls initDefaultPages. That method picks one pair of page-ID lists by definition type:
 * a design list and a process list. It passes each list, with its hidden-ID list, to the inherited
 * initPages and stores the two results with setDesignPages and setProcessPages. The two public
 * mandatory-page arrays are not read inside this class.
 */
package com.ralnoro.analytics.crm.cm.client;

import java.util.List;

/**
 *  The Default EDITOR page configuration for use by the UI
 */
public class EditorPageConfigDO extends PageConfigDO {

    /**
     * Passed to setRoleId by both constructors.
     */
    private static String ROLE_ID = "editor";
    private static String ROLE_LABEL = "Editor";

    /**
     * Each entry also appears in a default layout below: the first two are in
     * DEFAULT_DESIGN_PAGE_IDS and campaignExecutionPage is in DEFAULT_PROCESS_PAGE_IDS.
     */
    public static String[] MA_MANDATORY_PAGES = {
        "propertiesPage",
        "pfdPage",
        "campaignExecutionPage"
    };

    /**
     * All four entries appear in the decision and treatment design lists, but standardReplyPage is
     * absent from DEFAULT_DESIGN_PAGE_IDS.
     */
    public static String[] RDM_MANDATORY_PAGES = {
            "propertiesPage",
            "pfdPage",
            "campaignTreatmentsPage",      
            "standardReplyPage"
        };
      
    /**
     * Used for any defType other than the two definition-type strings tested in initDefaultPages,
     * including null.
     */
    private static String[] DEFAULT_DESIGN_PAGE_IDS = {
        "propertiesPage",
        "budgetPage",       
        "pfdPage",
        "selectionSummaryPage",
        "campaignTreatmentsPage",
        "ciCommonPermissionsPage",  
        "campaignSchedulePage",       
        "controlGroupSettingsPage",  
        "objectCommentsPage", 
        "objectAttachmentsPage"
    };
    
    private static String[] DEFAULT_DECISION_DESIGN_PAGE_IDS = {
        "propertiesPage",
        "budgetPage",       
        "pfdPage",      
        "campaignTreatmentsPage",    
        "standardReplyPage",        
        "batchTestPage", 
        "resultsSummaryPage", 
        "ciCommonPermissionsPage",  
        "objectCommentsPage", 
        "objectAttachmentsPage"
    };
    
    private static String[] DEFAULT_TREATMENT_DESIGN_PAGE_IDS = {
        "propertiesPage",
        "budgetPage",       
        "pfdPage",      
        "campaignTreatmentsPage",
        "standardReplyPage",  
        "resultsSummaryPage",
        "usagePage",
        "ciCommonPermissionsPage",  
        "objectCommentsPage", 
        "objectAttachmentsPage"
    }; 
    
    /**
     * Only this process list includes campaignExecutionPage; the decision and treatment process
     * lists leave it out.
     */
    private static String[] DEFAULT_PROCESS_PAGE_IDS = {
        "checklistSummaryPage", 
        "notificationsPage",
        "campaignExecutionPage",
        "statusVersionsPage",
        "objectCommentsPage", 
        "objectAttachmentsPage"
    };
    
    private static String[] DEFAULT_DECISION_PROCESS_PAGE_IDS = {
        "checklistSummaryPage",  
        "notificationsPage",    
        "statusVersionsPage",
        "objectCommentsPage", 
        "objectAttachmentsPage"
    };  
    
    private static String[] DEFAULT_TREATMENT_PROCESS_PAGE_IDS = {
        "checklistSummaryPage",  
        "notificationsPage",    
        "statusVersionsPage",
        "objectCommentsPage", 
        "objectAttachmentsPage"
    };  
    
    /**
     * Empty, so no page ID is passed as hidden for the default design layout; the other hidden
     * lists below are empty in the same way.
     */
    private static String[] INITIAL_HIDDEN_PAGE_IDS_IN_DESIGN = {
    };

    private static String[] INITIAL_DECISION_HIDDEN_PAGE_IDS_IN_DESIGN = {};
    
    private static String[] INITIAL_TREATMENT_HIDDEN_PAGE_IDS_IN_DESIGN = {};
    
    private static String[] INITIAL_HIDDEN_PAGE_IDS_IN_PROCESS = {
    };
    
    /**
     * Equivalent to the empty array literals above: a zero-length array either way.
     */
    private static String[] INITIAL_DECISION_HIDDEN_PAGE_IDS_IN_PROCESS = new String[0];
    
    private static String[] INITIAL_TREATMENT_HIDDEN_PAGE_IDS_IN_PROCESS = new String[0];
    
    /**
     * Passes null, which matches neither definition-type string, so the default design and process
     * lists are used.
     */
    public EditorPageConfigDO() {
        this.setRoleId(ROLE_ID);
        initDefaultPages(null);
    }

    /**
     * defType is matched exactly and case-sensitively; for example "DecisionCampaignDefinition"
     * falls through to the defaults.
     */
    public EditorPageConfigDO(String defType) {
        this.setRoleId(ROLE_ID);
        initDefaultPages(defType);
    }

    private void initDefaultPages(String defType) {
        // The defaults are built first and then overwritten when defType matches, so a decision or
        // treatment type calls initPages four times and discards the first two results.
        List<PageDO> designPages = this.initPages(DEFAULT_DESIGN_PAGE_IDS, INITIAL_HIDDEN_PAGE_IDS_IN_DESIGN);
        List<PageDO> processPages = this.initPages(DEFAULT_PROCESS_PAGE_IDS, INITIAL_HIDDEN_PAGE_IDS_IN_PROCESS);
        
        // Calling equals on the literal keeps a null defType from throwing.
        if ("decisionCampaignDefinition".equals(defType)){
        	designPages = this.initPages(DEFAULT_DECISION_DESIGN_PAGE_IDS, INITIAL_DECISION_HIDDEN_PAGE_IDS_IN_DESIGN);
        	processPages = this.initPages(DEFAULT_DECISION_PROCESS_PAGE_IDS, INITIAL_DECISION_HIDDEN_PAGE_IDS_IN_PROCESS);
        } else if ("treatmentCampaignDefinition".equals(defType)){
        	designPages = this.initPages(DEFAULT_TREATMENT_DESIGN_PAGE_IDS, INITIAL_TREATMENT_HIDDEN_PAGE_IDS_IN_DESIGN);
        	processPages = this.initPages(DEFAULT_TREATMENT_PROCESS_PAGE_IDS, INITIAL_TREATMENT_HIDDEN_PAGE_IDS_IN_PROCESS);
        }
        // Both setters run only after the final pair is chosen, so the stored pages always come
        // from the same definition type.
        this.setDesignPages(designPages);
        this.setProcessPages(processPages);
    }

}
