package com.ralnoro.ci.services.common.promptbuilder;

/**
 * Plain string values; code that compares against them matches on these exact strings.
 */
public interface BuilderFieldTypeConstants {

	public static final String SINGLE = "single";
	public static final String MULTIPLE = "multiple";
	public static final String ORDERED = "ordered";

	/* strings for value provider types */
	public static final String VALUE_PROVIDER_NONE = "none";
	public static final String VALUE_PROVIDER_STATIC = "static";
	public static final String VALUE_PROVIDER_DYNAMIC = "dynamic";

	/* strings for date types */
	public static final String DATETYPES_DATE = "date";
	public static final String DATETYPES_DATETIME = "datetime";
	public static final String DATETYPES_TIME = "time";
	public static final String DATETYPES_WEEK = "week";
	public static final String DATETYPES_MONTH = "month";
	public static final String DATETYPES_QUARTER = "quarter";
	public static final String DATETYPES_YEAR = "year";

	/* strings built-in field display types */
	public static final String DISPLAY_TYPE_DROPDOWN = "dropdown";
	public static final String DISPLAY_TYPE_RADIO = "radio";

	/* strings for built-in group display types */
	public static final String DISPLAY_TYPE_LABELED = "labeled";
	public static final String DISPLAY_TYPE_UNLABELED = "unlabeled";
	public static final String DISPLAY_TYPE_COLLAPISBLE = "collapsible";

	/* strings for display layouts */
	public static final String VERTICAL = "vertical";
	public static final String HORIZONTAL = "horizontal";

	/* strings for the object types a field is available in */
	public static final String AVAILABLE_IN_CAMPAIGNS = "campaigns";
	public static final String AVAILABLE_IN_COMMUNICATIONS = "communications";
	public static final String AVAILABLE_IN_REPLIES = "replies";
	public static final String AVAILABLE_IN_TREATMENTS = "treatments";

}
