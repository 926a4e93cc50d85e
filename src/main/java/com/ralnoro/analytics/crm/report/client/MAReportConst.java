package com.ralnoro.analytics.crm.report.client;

/**
 * An enumeration of reports that MA can persist for diagrams and campaigns.
 */
public interface MAReportConst 
{

    // Report Types
    static final String REPORT_TYPE_DIAGRAM_DOC = "diagramDocumentation";
    
    /**
     * Type constants are matched as strings, so renaming a value breaks reports already stored
     * under it.
     */
    static final String REPORT_TYPE_CAMPAIGN_SUMMARY = "campaignSummary";
    
    // Report Types to be marketed
    static final String REPORT_TYPE_CONSOLIDATED = "consolidated";
    static final String REPORT_TYPE_CELL_SIZING = "cellSizing";
    static final String REPORT_TYPE_AUDIT_LOG = "auditLog";
    static final String REPORT_TYPE_NODE_DETAILS = "nodeDetails";
    
    // Report Types to be aggregated by consolidated report
    static final String REPORT_TYPE_DIAGRAM_IMAGE = "diagramImage";
    static final String REPORT_TYPE_HEADER = "header";
    static final String REPORT_TYPE_SUMMARY = "summary";
    /**
     * Value is singular "testCase" although the constant name is plural.
     */
    static final String REPORT_TYPE_TEST_CASES = "testCase";
    static final String REPORT_TYPE_SUBDIAGRAM = "subDiagram";
    static final String REPORT_TYPE_INPUT_VARIABLES = "inputVariables";
    static final String REPORT_TYPE_EXECUTION_HISTORY = "executionHistory";
    static final String REPORT_TYPE_CALCULATED_VARIABLES = "calculatedVariables";
    static final String REPORT_TYPE_GLOBAL_CONTACT_RULES = "globalContactRules";
    /**
     * Interface fields are implicitly public static final, so the modifiers here are redundant but
     * harmless.
     */
    static final String REPORT_TYPE_APPENDIX = "appendix";
    
    // Data Types
    /***
     * 
     * Data Type for HTML
     */
    static final String DATA_TYPE_HTML = "html";
    
    /***
     * 
     * Data Type for PDF
     */
    static final String DATA_TYPE_PDF = "pdf";
    
    /***
     * 
     * Data Type for Images
     */
    static final String DATA_TYPE_IMAGE = "img";

    // Report Targets
    /***
     * 
     * Target Type for a Flow
     */
    static final String REPORT_TARGET_FLOW = "flow";
    
    /***
     * 
     * Target Type for a Campaign
     */
    static final String REPORT_TARGET_CAMPAIGN = "campaign";
    
}
