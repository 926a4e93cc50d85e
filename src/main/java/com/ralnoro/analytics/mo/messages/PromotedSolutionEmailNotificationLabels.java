/*
 * Holds the labels, subject and HTML font settings of the promoted-solution notification email as
 * constants, each read from the messages bundle once, when the class is first initialized. The
 * bundle is chosen by the locale of the thread that triggers initialization, or the default
 * locale, and the values do not follow later locale changes.
 */
package com.ralnoro.analytics.mo.messages;

public class PromotedSolutionEmailNotificationLabels
{
	/**
	 * A key missing from the bundle leaves an empty string here, as getValue logs the error and
	 * returns its initial value.
	 */
	public static final String SCENARIO_NAME_LABEL = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_SCENARIO_NAME_LABEL_txt");

	public static final String PROJECT_NAME_LABEL = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_INPUT_DATA_NAME_LABEL_txt");

	public static final String PROMOTED_SOLUTION_TABLE_NAME_LABEL = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_PROMOTED_SOLUTION_TABLE_NAME_LABEL_txt");
	
	public static final String PROMOTED_SOLUTION_LIBRARY_NAME_LABEL = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_PROMOTED_SOLUTION_LIBRARY_NAME_LABEL_txt");
	
	public static final String INPUT_DATA_LIBRARY_NAME_LABEL = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_INPUT_DATA_LIBRARY_NAME_LABEL_txt");

	public static final String SOLUTION_PROMOTED_BY_LABEL = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_SOLUTION_PROMOTED_BY_LABEL_txt");

	public static final String SOLUTION_CREATED_LABEL = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_SOLUTION_CREATED_LABEL_txt");

	public static final String PROMOTED_SOLUTION_NOTIFICATION_HEADER = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_PROMOTED_SOLUTION_NOTIFICATION_HEADER_txt");
	
	/**
	 * These three read HTML font settings from the bundle rather than label text, so they take the
	 * same locale as the labels.
	 */
	public static final String FONT_TYPE = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_HTML_FONT_TYPE_txt_lcl");
	
	public static final String FONT_SIZE = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_HTML_FONT_SIZE_txt_lcl");
	
	public static final String FONT_COLOR = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_HTML_FONT_COLOR_txt_lcl");
	
	public static final String EMAIL_SUBJECT = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_EMAIL_SUBJECT_txt");
}
