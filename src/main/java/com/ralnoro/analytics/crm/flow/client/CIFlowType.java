package com.ralnoro.analytics.crm.flow.client;

/**
 * Enumeration of the five different types of CI Flow.
 * 
 */
public enum CIFlowType {
    /**
     * Five values; the javadoc of getFlowType names the same set.
     */
    SELECTION_DIAGRAM, SELECTION_CAMPAIGN, DECISION_DIAGRAM, DECISION_CAMPAIGN_TREATMENT, DECISION_CAMPAIGN_NONTREATMENT
}
