/*
 * Builds the default page layout for the viewer role. Each constructor sets the role id and then
 * fills the design and process page lists through the inherited initPages, pairing an ordered list
 * of page ids with the ids that start hidden. The definition type passed in picks one of three
 * layouts: decision, treatment, or the general one used for every other value.
 */
package com.ralnoro.analytics.crm.cm.client;

import java.util.List;

public class ViewerPageConfigDO extends PageConfigDO {
    private static String ROLE_ID = "viewer";
    private static String ROLE_LABEL = "Viewer";
    
    /**
     * Page ids listed as mandatory for the MA and RDM contexts. Both hold only the properties
     * page, and being public and non-final they can be read or reassigned from outside the class.
     */
    public static String[] MA_MANDATORY_PAGES = {"propertiesPage"};
    public static String[] RDM_MANDATORY_PAGES = {"propertiesPage"};
    
    /**
     * The order of ids in each design array is the order handed to initPages. The decision and
     * treatment variants drop the selection summary, schedule and control group pages and add
     * reply and results pages.
     */
    private static String[] DEFAULT_DESIGN_PAGE_IDS = {"propertiesPage", "budgetPage", "pfdPage", 
        "selectionSummaryPage", "campaignTreatmentsPage", "ciCommonPermissionsPage", "campaignSchedulePage", "controlGroupSettingsPage",  
        "objectCommentsPage", "objectAttachmentsPage"};
    
	private static String[] DEFAULT_DECISION_DESIGN_PAGE_IDS = { "propertiesPage", "budgetPage", "pfdPage",
			"campaignTreatmentsPage", "standardReplyPage", "batchTestPage", "resultsSummaryPage",
			"ciCommonPermissionsPage", "objectCommentsPage", "objectAttachmentsPage" };
	
	private static String[] DEFAULT_TREATMENT_DESIGN_PAGE_IDS = { "propertiesPage", "budgetPage", "pfdPage",
			"campaignTreatmentsPage", "standardReplyPage", "resultsSummaryPage", "usagePage",
			"ciCommonPermissionsPage", "objectCommentsPage", "objectAttachmentsPage" };
	
    /**
     * The decision and treatment process lists match the general one except that they leave out
     * campaignExecutionPage.
     */
    private static String[] DEFAULT_PROCESS_PAGE_IDS = {"checklistSummaryPage", "notificationsPage", "campaignExecutionPage", "statusVersionsPage", 
        "objectCommentsPage", "objectAttachmentsPage"};
    
	private static String[] DEFAULT_DECISION_PROCESS_PAGE_IDS = { "checklistSummaryPage", "notificationsPage",
			"statusVersionsPage", "objectCommentsPage", "objectAttachmentsPage" };

	private static String[] DEFAULT_TREATMENT_PROCESS_PAGE_IDS = { "checklistSummaryPage", "notificationsPage",
			"statusVersionsPage", "objectCommentsPage", "objectAttachmentsPage" };
    
    /**
     * Every design variant starts with only ciCommonPermissionsPage hidden, and every process
     * variant hides nothing. Process variants use an empty array rather than null.
     */
    private static String[] INITIAL_HIDDEN_PAGE_IDS_IN_DESIGN = {"ciCommonPermissionsPage"};
    
    private static String[] INITIAL_HIDDEN_PAGE_IDS_IN_PROCESS = new String[] {};
    
	private static String[] INITIAL_DECISION_HIDDEN_PAGE_IDS_IN_DESIGN = { "ciCommonPermissionsPage" };
	
	private static String[] INITIAL_DECISION_HIDDEN_PAGE_IDS_IN_PROCESS = new String[] {};
	
	private static String[] INITIAL_TREATMENT_HIDDEN_PAGE_IDS_IN_DESIGN = { "ciCommonPermissionsPage" };
	
	private static String[] INITIAL_TREATMENT_HIDDEN_PAGE_IDS_IN_PROCESS = new String[] {};
    
    /**
     * Same as passing a null type, which yields the general layout.
     */
    public ViewerPageConfigDO() {
        this.setRoleId(ROLE_ID);
        this.initDefaultPages((String)null);
    }

    public ViewerPageConfigDO(String defType) {
        this.setRoleId(ROLE_ID);
        this.initDefaultPages(defType);
    }

    /**
     * The general lists are built first, so any defType other than the two exact strings, null
     * included, keeps them. Calling equals on the literal never throws on null and matches
     * case-sensitively, so "DecisionCampaignDefinition" falls back to the general layout.
     */
    private void initDefaultPages(String defType) {
    	List<PageDO> designPages = initPages(DEFAULT_DESIGN_PAGE_IDS, INITIAL_HIDDEN_PAGE_IDS_IN_DESIGN);
    	List<PageDO> processPages = initPages(DEFAULT_PROCESS_PAGE_IDS, INITIAL_HIDDEN_PAGE_IDS_IN_PROCESS);
    	if("decisionCampaignDefinition".equals(defType)) {
    		designPages = initPages(DEFAULT_DECISION_DESIGN_PAGE_IDS, INITIAL_DECISION_HIDDEN_PAGE_IDS_IN_DESIGN);
    		processPages = initPages(DEFAULT_DECISION_PROCESS_PAGE_IDS, INITIAL_DECISION_HIDDEN_PAGE_IDS_IN_PROCESS);
    	} else if ("treatmentCampaignDefinition".equals(defType)) {
    		designPages = initPages(DEFAULT_TREATMENT_DESIGN_PAGE_IDS, INITIAL_TREATMENT_HIDDEN_PAGE_IDS_IN_DESIGN);
    		processPages = initPages(DEFAULT_TREATMENT_PROCESS_PAGE_IDS, INITIAL_TREATMENT_HIDDEN_PAGE_IDS_IN_PROCESS);
    	}
    	// Both setters run on every path, so the design and process lists always come from the
    	// same branch.
    	this.setDesignPages(designPages);
    	this.setProcessPages(processPages);
    }
}
