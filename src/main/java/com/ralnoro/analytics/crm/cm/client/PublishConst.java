/*
 * Holds shared constants for publishing: field type names, table and pseudo-table names, tag
 * names, column names and coded column values, plus two lookup arrays. Every member is static and
 * final, so the class carries no state and is only read through its constants.
 */
package com.ralnoro.analytics.crm.cm.client;

public class PublishConst {

    /**
     * Each field type value equals the simple name of the matching Java class, for example
     * FIELD_TYPE_LONG is "Long".
     */
    public static final String FIELD_TYPE_STRING = "String";
    public static final String FIELD_TYPE_INTEGER = "Integer";
    public static final String FIELD_TYPE_LONG = "Long";
    public static final String FIELD_TYPE_FLOAT = "Float";
    public static final String FIELD_TYPE_DOUBLE = "Double";
    public static final String FIELD_TYPE_DATE = "Date";
    
    /**
     * This value is a suffix that starts with an underscore, not a full name on its own.
     */
    public static final String APPEND_STATUS = "_STATUS";
    
    // table names.
    public static final String TABLE_NAME_CHANGE_LOG = "CI_CHANGE_LOG";
    public static final String TABLE_NAME_RESPONSE = "CI_RESPONSE";
    public static final String TABLE_NAME_MARKETING_CELL = "CI_MARKETING_CELL";
    public static final String TABLE_NAME_CELL_PACKAGE = "CI_CELL_PACKAGE";
    public static final String TABLE_NAME_PACKAGE = "CI_PACKAGE";
    public static final String TABLE_NAME_PACKAGE_X_TREATMENT ="CI_PACKAGE_X_TREATMENT";
    public static final String TABLE_NAME_RESPONSE_X_CHANNEL_RESPONSE ="CI_RESPONSE_CHANNEL_RESPONSE";
    public static final String TABLE_NAME_RESPONSE_X_CELL_PACKAGE ="CI_RESPONSE_X_CELL_PACKAGE";
    public static final String TABLE_NAME_COMMUNICATION = "CI_COMMUNICATION";
    public static final String TABLE_NAME_CAMPAIGN_GROUP = "CI_CAMPAIGN_GROUP";
    public static final String TABLE_NAME_TREATMENT_CAMPAIGN_SET = "CI_TREATMENT_CAMPAIGN_SET";
    /**
     * Unlike the CI_ table names above, these four names have no CI_ prefix, and all four are
     * listed in PUBLISH_PSEUDO_TABLES.
     */
    public static final String DELETED_COMMUNICATION_PSEUDO_TABLE = "DELETED_COMMUNICATION";
    public static final String CHANGED_CODE_PSEUDO_TABLE = "NEWCODES";
    public static final String DELETED_PACKAGE_PSEUDO_TABLE = "DELETED_PACKAGE";
    public static final String DELETED_CELL_PACKAGE_PSEUDO_TABLE = "DELETED_CELL_PACKAGE";
    
    /**
     * This array is shared: final fixes only the reference, so a write into any element changes it
     * for every user.
     */
    public static final String[] PUBLISH_PSEUDO_TABLES = {
    	DELETED_COMMUNICATION_PSEUDO_TABLE,
    	CHANGED_CODE_PSEUDO_TABLE,
    	DELETED_PACKAGE_PSEUDO_TABLE,
    	DELETED_CELL_PACKAGE_PSEUDO_TABLE
    };
    
    public static final String TABLE_NAME_CHANNEL = "CI_CHANNEL";
    
    public static final String TABLE_NAME_CTL_GRP_MKT_CELL_JOIN = "CI_CTL_GRP_CELL_X_TEST_CELL";
    
    // contact rules specific
    public static final String TABLE_NAME_CONTACT_RULE = "CI_CONTACT_RULE";

    // pseudo table tags
    public static final String DELETED_COMMUNICATION_TAG = "COMMUNICATION_SK";
    public static final String DELETED_PACKAGE_TAG = "PACKAGE_SK";
    public static final String DELETED_CELL_PACKAGE_TAG = "CELL_PACKAGE_SK";
    
    public static final String CHANGED_COMMUNICATION_CODE_TAG = "COMMUNICATION";
    public static final String CHANGED_MARKETING_CELL_CODE_TAG = "MARKETING_CELL";
    public static final String CHANGED_CAMPAIGN_CODE_TAG = "CAMPAIGN";
    
    /**
     * This array holds five tags in this order: the three changed-code tags with campaign first,
     * then the package and cell-package deleted tags. The deleted communication tag is not among
     * them.
     */
    public static final String[] CHANGED_OBJECT_TYPE_CODE_TAGS = {
        CHANGED_CAMPAIGN_CODE_TAG,
        CHANGED_COMMUNICATION_CODE_TAG,
        CHANGED_MARKETING_CELL_CODE_TAG,
        DELETED_PACKAGE_TAG,
        DELETED_CELL_PACKAGE_TAG
    };
    
    /**
     * These two-letter tags, SK and CD, match the endings of column names such as
     * MARKETING_CELL_SK and MARKETING_CELL_CD below.
     */
    public static final String CHANGED_CODE_SK_TAG = "SK";
    public static final String CHANGED_CODE_CODE_TAG = "CD";

    // table columns 
    public static final String PACKAGE_HASH_VAL = "PACKAGE_HASH_VAL";
    public static final String CAMPAIGN_TYPE_CD = "CAMPAIGN_TYPE_CD";
    public static final String DELETED_FLG = "DELETED_FLG";
    public static final String SUBJECT_TYPE_NM = "SUBJECT_TYPE_NM";
    public static final String ESTIMATED_RESPONSE_RT = "ESTIMATED_RESPONSE_RT";
    public static final String CHANNEL_CD = "CHANNEL_CD";
    public static final String CHANNEL_NM = "CHANNEL_NM";
    public static final String CHANNEL_DESC = "CHANNEL_DESC";
    public static final String CONTROL_GROUP_TYPE_CD = "CONTROL_GROUP_TYPE_CD";
    public static final String CONTROL_GROUP_CELL_SK = "CONTROL_GROUP_CELL_SK";
    /**
     * The constant name does not match its value, so search by the value MO_OPT_SCENARIO_HORIZON
     * when tracing where this column is used.
     */
    public static final String OPTIMIZATION_SCENARIO = "MO_OPT_SCENARIO_HORIZON";
    public static final String COMMUNICATION_RECURR_TYPE_CD = "COMMUNICATION_RECURR_TYPE_CD";

    // campaign
    public static final String BUDGET_UNIT_USAGE_AMT = "BUDGET_UNIT_USAGE_AMT";
    public static final String BUDGET_UNIT_COST_AMT = "BUDGET_UNIT_COST_AMT";
    public static final String CAMPAIGN_STATUS_CD = "CAMPAIGN_STATUS_CD";
    public static final String COMMUNICATION_STATUS_CD = "COMMUNICATION_STATUS_CD";
    public static final String MIN_BUDGET_AMT = "MIN_BUDGET_AMT";
    public static final String MAX_BUDGET_AMT = "MAX_BUDGET_AMT";
    public static final String MIN_BUDGET_OFFER_AMT = "MIN_BUDGET_OFFER_AMT";
    public static final String MAX_BUDGET_OFFER_AMT = "MAX_BUDGET_OFFER_AMT";
    
    //Marketing cell specific
    public static final String MARKETING_CELL_SK = "MARKETING_CELL_SK";
    public static final String MARKETING_CELL_CD = "MARKETING_CELL_CD";
    public static final String MARKETING_CELL_NM = "MARKETING_CELL_NM";
    public static final String MARKETING_CELL_DESC = "MARKETING_CELL_DESC";

    //Response specific
    public static final String RESPONSE_SK = "RESPONSE_SK";
    
    // table values
    public static final String COL_VAL_STATIC = "S";
    public static final String COL_VAL_DYNAMIC = "X";
    public static final String COL_VAL_CAMPAIGN_TYPE_OUTBOUND = "O";
    public static final String COL_VAL_CAMPAIGN_TYPE_INBOUND = "I";
    public static final String COL_VAL_CAMPAIGN_TYPE_TREATMENT = "T";

    /**
     * Contact rule type and interval codes all take an underscore plus two capital letters, for
     * example _WK for a weekly interval, so they compare as plain three-character strings.
     */
    public static final String COL_VAL_CONTACT_RULE_TYPE_CONTACT = "_CT";
    public static final String COL_VAL_CONTACT_RULE_TYPE_PRESENTED = "_PR";
    public static final String COL_VAL_CONTACT_RULE_TYPE_RESPONSE_ANY = "_RP";
    public static final String COL_VAL_CONTACT_RULE_TYPE_RESPONSE_ACCEPTED = "_RA";
    public static final String COL_VAL_CONTACT_RULE_TYPE_RESPONSE_REJECTED = "_RR";

    public static final String COL_VAL_CONTACT_RULE_INTERVAL_NONE = "_NO";
    public static final String COL_VAL_CONTACT_RULE_INTERVAL_HOUR = "_HR";
    public static final String COL_VAL_CONTACT_RULE_INTERVAL_DAY = "_DY";
    public static final String COL_VAL_CONTACT_RULE_INTERVAL_WEEK = "_WK";
    public static final String COL_VAL_CONTACT_RULE_INTERVAL_MONTH = "_MN";

    /**
     * VAL is a tag name, not a column value, even though it sits among the coded values.
     */
    public static final String VAL_ATTRIBUTE_TAG = "VAL";
    
    /**
     * Control group type codes, except the none value, follow the same form of an underscore plus
     * two letters.
     */
    public static final String CONTROL_GROUP_TYPE_POOR_MAN = "_ST";
    public static final String CONTROL_GROUP_TYPE_HOLD_OUT = "_AU";
    public static final String CONTROL_GROUP_TYPE_CHAMPION = "_CP";
    public static final String CONTROL_GROUP_TYPE_CHALLENGER = "_CL";
    public static final String CONTROL_GROUP_TYPE_NONE = "";

    // node type ids that can be published
    public static final int[] PUBLISHABLE_NODE_TYPES = {
            10,
            12,
            19,
            99,
            52,
            56,
            101
    };

}
