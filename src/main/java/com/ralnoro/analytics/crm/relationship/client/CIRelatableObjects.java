package com.ralnoro.analytics.crm.relationship.client;

/**
 * An enumeration of externally relatable objects
 */
public class CIRelatableObjects
{
    /**
     * Full domain names below are used as-is; the dot-prefixed subtype constants are suffixes.
     */
    public static final String DOMAIN_NAME_CITREATMENT_CAMPAIGN_SET = "CITreatmentCampaignSet";

    /**
     * Data Domain: Root.Demand.SAS.DecisionChannelCampaignPlacement.Campaign
     */
    public static final String DOMAIN_NAME_CICAMPAIGN_DECISION = "CICampaign_Decision";
    
    /**
     * Data Domain: Root.Demand.SAS.Campaign.Treatment
     */
    public static final String DOMAIN_NAME_CITREATMENT = "CITreatment";
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess
     */
    public static final String DOMAIN_NAME_CIDECISION_PROCESS = "CIDecisionProcess";
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Model
     */
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_MODELS = ".models";
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Rules
     */
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_RULES = ".rules";
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.SAS
     */
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_SELFLEARNER = ".selflearner";
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.SAS
     */
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_SAS = ".sas";
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Read
     */
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_READ = ".read";
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Update
     */
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_UPDATE = ".update";
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Insert
     */
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_INSERT = ".insert";
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Run in SAS
     */
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_SDM = ".sdm";
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Run in SAS
     */
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_WEB = ".web";
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Celebrus
     */
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_CELEBRUS = ".celebrus";

    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Java
     */
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_JAVA = ".java";

    // Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.DS Node
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_DSCODE = ".dscode";
    // Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Java Node
    public static final String DOMAIN_NAME_CIDECISION_PROCESS_SUBTYPE_JAVACODE = ".javacode";    
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Model
     */    
    public static final String DOMAIN_NAME_MODEL = "Model";
    
    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Model
     */
    public static final String DOMAIN_NAME_RULEFLOW = "RuleFlow";

    /**
     * Data Domain: Root.Resources.TechnicalConcept.DecisionProcess.Model
     */
    public static final String DOMAIN_NAME_DECISIONBUILDERFLOW = "Decision";

    /**
     * Data Domain: Root.Demand.SAS.Campaign.Treatment
     */
    public static final String DOMAIN_NAME_CITREATMENT_CAMPAIGN = "CICampaign_DecisionTreatment";

    /**
     * Full domain name, not a suffix, despite sitting after the subtype group.
     */
    public static final String DOMAIN_NAME_RTDMFLOW = "RTDMFlow";

}
