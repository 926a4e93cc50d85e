/*
 * Builds the approver role's page configuration: each constructor sets the role id, then picks the
 * design and process page lists from static id arrays according to a definition type. The
 * inherited initPages makes each list from an array of page ids plus an array of ids that start
 * hidden. The results are stored through setDesignPages and setProcessPages.
 */
package com.ralnoro.analytics.crm.cm.client;

import java.util.List;

/**
 * Title: ApproverPageConfigDO Description: Role of a user making approval
 * related decisions
 */
public class ApproverPageConfigDO extends PageConfigDO {

	private static String ROLE_ID = "approver";

	private static String ROLE_LABEL = "Approver";

	/**
	 * Both mandatory lists hold the same two ids, and each of those ids appears in every process
	 * list below.
	 */
	public static String[] MA_MANDATORY_PAGES = { "propertiesPage",
			"campaignApprovalsPage" };

	public static String[] RDM_MANDATORY_PAGES = { "propertiesPage",
			"campaignApprovalsPage" };

	private static String[] DEFAULT_DESIGN_PAGE_IDS = { "pfdPage" };

	private static String[] DEFAULT_DECISION_DESIGN_PAGE_IDS =
					{ "pfdPage", "standardReplyPage" };

	private static String[] DEFAULT_TREATMENT_DESIGN_PAGE_IDS =
					{ "pfdPage", "standardReplyPage" };

	/**
	 * Generic process pages. The decision and treatment variants swap selectionSummaryPage and
	 * campaignExecutionPage for resultsSummaryPage and statusVersionsPage, and the treatment
	 * variant also adds usagePage.
	 */
	private static String[] DEFAULT_PROCESS_PAGE_IDS =
					{ "checklistSummaryPage",
									"campaignApprovalsPage",
									"selectionSummaryPage",
									"propertiesPage", "budgetPage",
									"campaignTreatmentsPage",
									"ciCommonPermissionsPage",
									"campaignExecutionPage",
									"objectCommentsPage",
									"objectAttachmentsPage" };

	private static String[] DEFAULT_DECISION_PROCESS_PAGE_IDS =
					{ "checklistSummaryPage",
									"campaignApprovalsPage",
									"resultsSummaryPage",
									"propertiesPage", "budgetPage",
									"campaignTreatmentsPage",
									"ciCommonPermissionsPage",
									"statusVersionsPage",
									"objectCommentsPage",
									"objectAttachmentsPage" };

	private static String[] DEFAULT_TREATMENT_PROCESS_PAGE_IDS =
					{ "checklistSummaryPage",
									"campaignApprovalsPage",
									"resultsSummaryPage",
									"propertiesPage", "budgetPage",
									"campaignTreatmentsPage",
									"usagePage",
									"ciCommonPermissionsPage",
									"statusVersionsPage",
									"objectCommentsPage",
									"objectAttachmentsPage" };

	/**
	 * Design pages start with none hidden in every variant.
	 */
	private static String[] INITIAL_HIDDEN_PAGE_IDS_IN_DESIGN = new String[] {};

	private static String[] INITIAL_DECISION_HIDDEN_PAGE_IDS_IN_DESIGN = new String[] {};

	private static String[] INITIAL_TREATMENT_HIDDEN_PAGE_IDS_IN_DESIGN = new String[] {};

	/**
	 * In every variant the permissions page is listed among the process pages but starts hidden.
	 */
	private static String[] INITIAL_HIDDEN_PAGE_IDS_IN_PROCESS = new String[] {
					"ciCommonPermissionsPage" };

	private static String[] INITIAL_DECISION_HIDDEN_PAGE_IDS_IN_PROCESS = new String[] {
					"ciCommonPermissionsPage" };

	private static String[] INITIAL_TREATMENT_HIDDEN_PAGE_IDS_IN_PROCESS = new String[] {
					"ciCommonPermissionsPage" };

	public ApproverPageConfigDO() {

		super();
		setRoleId(ROLE_ID);

		// A null type selects the generic page lists.
		initDefaultPages(null);

	}

	public ApproverPageConfigDO(String defType) {

		super();
		setRoleId(ROLE_ID);

		initDefaultPages(defType);

	}

	/**
	 * The generic lists are built first, so a null or unrecognised defType keeps them; each of the
	 * two known type strings replaces both lists together. Putting the literal on the left of
	 * equals keeps a null defType from throwing. For example, "treatmentCampaignDefinition" yields
	 * design pages pfdPage and standardReplyPage and eleven process pages.
	 */
	private void initDefaultPages(String defType) {

		List<PageDO> designPages = initPages(DEFAULT_DESIGN_PAGE_IDS, INITIAL_HIDDEN_PAGE_IDS_IN_DESIGN);
		List<PageDO> processPages = initPages(DEFAULT_PROCESS_PAGE_IDS, INITIAL_HIDDEN_PAGE_IDS_IN_PROCESS);

		if ("decisionCampaignDefinition".equals(defType)) {

			designPages = initPages(DEFAULT_DECISION_DESIGN_PAGE_IDS, INITIAL_DECISION_HIDDEN_PAGE_IDS_IN_DESIGN);
			processPages = initPages(DEFAULT_DECISION_PROCESS_PAGE_IDS, INITIAL_DECISION_HIDDEN_PAGE_IDS_IN_PROCESS);

		}
		else if ("treatmentCampaignDefinition".equals(defType)) {

			designPages = initPages(DEFAULT_TREATMENT_DESIGN_PAGE_IDS, INITIAL_TREATMENT_HIDDEN_PAGE_IDS_IN_DESIGN);
			processPages = initPages(DEFAULT_TREATMENT_PROCESS_PAGE_IDS, INITIAL_TREATMENT_HIDDEN_PAGE_IDS_IN_PROCESS);

		}

		setDesignPages(designPages);
		setProcessPages(processPages);

	}

}
