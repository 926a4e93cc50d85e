package com.ralnoro.ci.services.common.customdetails;

/**
 * Constants for custom detail fields.
 * 
 */
public interface FieldTypeConstants
{
    /**
     * Layout position keys; the values are the property names exchanged with clients, so changing
     * a string breaks what is already stored or sent.
     */
    public final static String LEFT                                   = "left";
    public final static String TOP                                    = "top";
    public final static String AUTO                                   = "auto";
    /**
     * Key names for field properties; these match the JSON property names used elsewhere.
     */
    public final static String TEXT_INPUT_WIDTH                       = "textInputWidth";
    public final static String COMBINED_FIELD_NAME                    = "combinedFieldName";
    public final static String COMBINED_MAX_LENGTH                    = "combinedMaxLength";
    public final static String VALIDATOR_PROPERTIES                   = "validatorProperties";
    public final static String DYNAMIC_FIELD_NAME                     = "dynamicField";
    public final static String READONLY_LABEL_TYPE_NAME               = "readOnlyLabelType";
    /**
     * Publish state property key.
     */
    public final static String PUBLISH_STATE                          = "publishState";
    
    /**
     * Width presets for text inputs.
     */
    public final static String SHORT                                  = "short";
    public final static String MEDIUM                                 = "medium";
    public final static String LONG                                   = "long";
    
    /**
     * Width presets, narrow and wide.
     */
    public final static String NARROW                                 = "narrow";
    public final static String WIDE                                   = "wide";    
    
    /**
     * Property keys that match the public field names of the constraint and column VOs, such as
     * customDetailTagId and columnName.
     */
    public final static String USE_VALUE_ITEM                         = "useValueItem";    
    public final static String COLUMN_NAME                            = "columnName";    
    public final static String CUSTOM_DETAIL_TAG_ID                   = "customDetailTagId";    
    public final static String CUSTOM_DETAIL_TAG_NAME                 = "customDetailTagName";
    /**
     * Keys for the second tag in two-tag constraints, matching customDetailTagId2 and
     * customDetailTagName2 in MinMaxConstraintsVO.
     */
    public final static String COLUMN_NAME_2                          = "columnName2";    
    public final static String CUSTOM_DETAIL_TAG_ID_2                 = "customDetailTagId2";    
    public final static String CUSTOM_DETAIL_TAG_NAME_2               = "customDetailTagName2";    
    /**
     * Keys for min and max bounds.
     */
    public final static String MIN                                    = "min";
    public final static String MAX                                    = "max";
    public final static String PROPERTY                               = "property";
    public final static String NAME                                   = "name";
    public final static String TYPE                                   = "type";
    public final static String VALUE                                  = "value";
    /**
     * Case differs from the other keys, so comparisons must use the exact string.
     */
    public final static String PROMPT_DEFINITION                      = "PromptDefinition";
    public final static String PROMPT_ID                              = "promptId";
    
    /**
     * Capitalized suffixes; for example "Date" plus RANGE gives "DateRange", the same as
     * TYPE_DATE_RANGE.
     */
    public final static String RANGE                                  = "Range";
    public final static String DOT                                    = "Dot";
    
    /**
     * DATE equals TYPE_DATE, so the two constants are interchangeable in comparisons.
     */
    public final static String ID                                     = "id";
    public final static String DATE                                   = "Date";
    public final static String STRING                                 = "String";
    public final static String NUMBER                                 = "Number";
    public final static String BOOLEAN                                = "Boolean";

    /** Field value metadata constants */
    public final static String MIN_VALUE_EXCLUSIVE                    = "minValueExclusive";
    /**
     * Metadata keys for value limits and numeric precision.
     */
    public final static String MIN_VALUE                              = "minValue";
    public final static String MAX_VALUE                              = "maxValue";
    public final static String PRECISION                              = "precision";
    
    /**
     * Keys for display and required state.
     */
    public final static String REQUIRED                               = "required";
    public final static String LABELED                                = "labeled";
    public final static String UNLABELED                              = "unlabeled";
    public final static String COLLAPSIBLE                            = "collapsible";
    public final static String VISIBILITY                             = "visibility";
    public final static String ENABLEMENT                             = "enablement";

    /** Presentation types */
    @SuppressWarnings("unused")
    public final static String DROPDOWN                               = "Dropdown";
    /**
     * Radio presentation type.
     */
    @SuppressWarnings("unused")
    public final static String RADIO                                  = "Radio";
    /**
     * Checkbox presentation type.
     */
    @SuppressWarnings("unused")
    public final static String CHECKBOX                               = "Checkbox";
    /**
     * Button presentation type.
     */
    @SuppressWarnings("unused")
    public final static String BUTTON                                 = "Button";
    /**
     * Vertical layout.
     */
    @SuppressWarnings("unused")
    public final static String VERTICAL                               = "Vertical";
    /**
     * Horizontal layout.
     */
    @SuppressWarnings("unused")
    public final static String HORIZONTAL                             = "Horizontal";

    /**
     * String used to identify customDetails.
     */
    public final static String CUSTOM_DETAILS                         = "customDetails";
    /**
     * String used to identify the getRemoteValues method in dataProvider.
     */
    public final static String GET_REMOTE_VALUES                      = "getRemoteValues";

    /**
     * Method name used to fetch column lists from a data provider.
     */
    public static final String GET_REMOTE_COLUMNS                     = "getRemoteColumns";

    /**
     * Profile path, kept as a slash-separated string.
     */
    public static final String PROFILE_NAME                           = "Solutions/CI/customDetails";

    /**
     * Constant for indicating missing values for a data provider.
     */
    public final static String MISSING_VALUES                         = "(missing values)";

    /**
     * Column constraint for distinct values.
     */
    public final static String DISTINCT                               = "distinct";

    /**
     * Column constraint for whether paging is allowed.
     */
    public final static String PAGING_ALLOWED                         = "pagingAllowed";

    /**
     * Amount of records in a page.
     */
    public final static String PAGE_SIZE                              = "pageSize";

    /**
     * Used to represent the DISPLAY VALUE.
     */
    public final static String DISPLAY_VALUE                          = "DISPLAY_VALUE";

    /**
     * Used to represent the SEARCH ALLOWED.
     */
    public final static String SEARCH_ALLOWED                         = "SEARCH_ALLOWED";

    /**
     * Default PageSize that will be used.
     */
    public static final int    DEFAULT_PAGE_SIZE                      = 5000;



    /** Used to denote the SORT has not been set. */
    public static final String SORT_DEFAULT                           = "default";

    /** Used to denote the SORT to be ordered by distinct VALUES in ascending order. */
    public static final String SORT_ASCENDING_VALUE                   = "ascendingValue";

    /** Used to denote the SORT to be ordered by distinct VALUES in descending order. */
    public static final String SORT_DESCENDING_VALUE                  = "descendingValue";

    /** Used to denote the SORT to be ordered by distinct LABELS in ascending order. */
    public static final String SORT_ASCENDING_LABEL                   = "ascendingLabel";

    /** Used to denote the SORT to be ordered by distinct LABELS in descending order. */
    public static final String SORT_DESCENDING_LABEL                  = "descendingLabel";

    /** Used to denote the BUILDER PREVIEW CREATE. */
    public final static String BUILDER_PREVIEW                        = "builderPreview";

    /** Used to denote the BUILDER PREVIEW MERGE. */
    public final static String BUILDER_MERGE                          = "builderMerge";

    /** Used to denote a new item. */
    public final static String NEW                                    = "new";

    /** Used to denote an updated item. */
    public final static String UPDATED                                = "updated";

    // Input schema simple field formats
    public final static String DATETIME_FORMAT                        = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * The same as DATETIME_FORMAT without milliseconds and the literal Z; for example
     * 2000-01-31T13:45:00.
     */
    public final static String DATETIME_FORMAT_NOMILLIS               = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Time of day only, on a 24 hour clock.
     */
    public final static String TIME_FORMAT                            = "HH:mm:ss";
    /**
     * Calendar date only, for example 2000-01-31.
     */
    public final static String DATE_FORMAT                            = "yyyy-MM-dd";
    /**
     * Week of year after a literal W; week 5 of 2000 prints as W5 2000.
     */
    public final static String WEEK_FORMAT                            = "'W'w yyyy";
    /**
     * Two-digit month after a literal M, for example M01 2000.
     */
    public final static String MONTH_FORMAT                           = "'M'MM yyyy";
    /**
     * In SimpleDateFormat Q is not a defined pattern letter and an unquoted letter throws
     * IllegalArgumentException, so parsing this needs its own handling.
     */
    public final static String QUARTER_FORMAT                         = "QQ yyyy";
    /**
     * Four-digit year only.
     */
    public final static String YEAR_FORMAT                            = "yyyy";

    // Field type identifiers (techids)

    /** Field type for 'A calendar date, without time information'. */
    public final static String TYPE_DATE                              =  "Date";
    
    /** Field type for 'A numeric value with optional decimal places'. */
    public final static String TYPE_DOUBLE                            =  "Double";

    /** Field type for 'A whole number value'. */
    public final static String TYPE_INTEGER                           =  "Integer";

    /** Field type for 'A boolean true/false value'. */
    public final static String TYPE_BOOLEAN                           =  "Boolean";

    /** Field type for 'A URL link'. */
    public final static String TYPE_LINK                              =  "Hyperlink";

    /** Field type for 'A free-form text string'. */
    public final static String TYPE_TEXT                              =  "Text";

    /** Field type for 'A large descriptive text string'. */
    public final static String TYPE_DESCRIPTIVE_TEXT                  =  "DescriptiveText";

    /** Field type for 'A string that is masked when rendered'. */
    public final static String TYPE_MASKED_STRING                     =  "MaskedString";

    /** Field type for 'A range of years'. */
    public final static String TYPE_YEAR_RANGE                        =  "YearRange";

    /** Field type for 'A range of quarters within years'. */
    public final static String TYPE_QUARTER_RANGE                     =  "QuarterRange";

    /** Field type for 'A range of months within years'. */
    public final static String TYPE_MONTH_RANGE                       =  "MonthRange";

    /** Field type for 'A range of weeks within years'. */
    public final static String TYPE_WEEK_RANGE                        =  "WeekRange";
    
    /** Field type for 'A range of weekdays'. */
    public final static String TYPE_WEEKDAY_RANGE                     =  "WeekdayRange";

    /** Field type for 'A range of dates'. */
    public final static String TYPE_DATE_RANGE                        =  "DateRange";

    /** Field type for 'A range of times of day'. */
    public final static String TYPE_TIME_RANGE                        =  "TimeRange";

    /** Field type for 'A range of timestamps'. */
    public final static String TYPE_DATETIME_RANGE                    =  "DateTimeRange";

    /** Field type for 'A range of varying precision decimal values'. */
    public final static String TYPE_DOUBLE_RANGE                      =  "DoubleRange";

    /** Field type for 'A range of whole number values'. */
    public final static String TYPE_INTEGER_RANGE                     =  "IntegerRange";

    /** Field type for 'A range of free-form text strings'. */
    public final static String TYPE_STRING_RANGE                      =  "StringRange";

    /** Field type for 'A color, as defined by its red, green and blue components'. */
    public final static String TYPE_COLOR                             =  "Color";

    /** Field type for 'A font definition'. */
    public final static String TYPE_FONT                              =  "Font";

    /** Field type for 'A Metadata location'. */
    public final static String TYPE_METADATA_SOURCE                   =  "MetadataSource";

    /** Field type for 'An object'. */
    public final static String TYPE_OBJECT                            =  "Object";

    /** Field type for 'A stored process location'. */
    public final static String TYPE_STORED_PROCESS                    =  "StoredProcess";

    /** Field type for 'A server data source'. */
    public final static String TYPE_DATA_SOURCE                       =  "DataSource";

    /** Field type for 'A server data source column'. */
    public final static String TYPE_DATA_SOURCE_COLUMN                =  "DataSourceColumn";

    /** Field type for 'A server file location' to read from. */
    public final static String TYPE_INPUT_FILE                        =  "InputFile";
    
    /** Field type for 'A server file location' to write to. */
    public final static String TYPE_OUTPUT_FILE                       =  "OutputFile";

    /** Field type for 'A server library location'. */
    public final static String TYPE_LIBRARY                           =  "Library";

    /**
     * Type for 'An element inside of a server OLAP data cube location'.
     */
    public final static String TYPE_OLAP_MEMBER                       =  "OlapMember";

    /** Type for an unknown type. */
    public final static String TYPE_UNKNOWN                           =  "Unknown";

    /** Type for 'A time of day'. */
    public final static String TYPE_TIME                              = "Time";

    /** Type for 'A timestamp'. */
    public final static String TYPE_DATETIME                          = "DateTime";

    /** Type for 'A weekday'. */
    public final static String TYPE_WEEKDAY                           = "Weekday";

    /** Type for 'A month within a year'. */
    public final static String TYPE_MONTH                             = "Month";

    /** Type for 'A quarter within a year'. */
    public final static String TYPE_QUARTER                           = "Quarter";

    /** Type for 'A week within a year'. */
    public final static String TYPE_WEEK                              = "Week";

    /** Type for 'A year'. */
    public final static String TYPE_YEAR                              = "Year";

    /** Type for 'A numeric value with optional decimal places'. */
    public final static String TYPE_NUMERIC                           = "Numeric";
    
    /** Type for 'Any valid data type'. */
    public final static String TYPE_ANY                               = "Any";
    
    /** Type for 'A relational table'. */
    public final static String TYPE_RELATIONAL_TABLE                  = "RelationalTable";
    
    /** Type for 'An OlapCube'. */
    public final static String TYPE_OLAP_CUBE                         = "OlapCube";
    
    /** Type for 'A relational Infomap'. */
    public final static String TYPE_RELATIONAL_INFOMAP                = "RelationalInfomap";
    
    /** Type for 'An OLAP Infomap'. */
    public final static String TYPE_OLAP_INFOMAP                      = "OlapInfomap";
    
    /** Type for 'A mining result'. */
    public final static String TYPE_MINING_RESULT                     = "MiningResult";
    
    /** Type for 'An External table'. */
    public final static String TYPE_EXTERNAL_TABLE                    = "ExternalTable";
    
    // Gives the ability to specify Presentation type
    public static final String SINGLE = "Single";
    /**
     * Allows more than one selection.
     */
    public static final String MULTIPLE = "Multiple";
    /**
     * Multiple selections where the order is kept.
     */
    public static final String ORDERED = "Ordered";
}
