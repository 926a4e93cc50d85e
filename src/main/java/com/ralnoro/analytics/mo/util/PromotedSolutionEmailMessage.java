package com.ralnoro.analytics.mo.util;

import com.ralnoro.analytics.mo.messages.Messages;

import java.io.Serializable;

/**
 * Provides email notifications that describe the promoted solution.
 * For example, an optimization job is run that creates a solution.  This 
 * solution is then subsequently promoted to be used within MOMA.  
 * An email is sent notifying the MOMA users that the solution has been promoted
 * which includes solution tracking information.  
 */
public class PromotedSolutionEmailMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	//HTML specific constants
	public static final String HTML_NEWLINE_TAG = "<br/>";
	
	//#region private members
	private String scenarioNameLabel = "";
	private String inputDataNameLabel = "";
	private String promotedSolutionTableNameLabel = "";
	private String promotedSolutionLibraryNameLabel = "";
	private String inputDataLibraryNameLabel = "";
	private String solutionPromotedByLabel = "";
	private String solutionCreatedLabel = "";
	private String promotedSolutionNotificationHeader = "";
	private String defaultFontType = "";
	private String defaultFontSize = "";
	private String defaultFontColor = "";
	private String emailSubject = "";
	/**
	 * Held so createEmailMessage can leave out the promoted solution library and table lines when
	 * the input data came from MOMA.
	 */
	private boolean inputDataCreatedUsingMOMA;
	//#endregion
	
	//#region constructors
	/**
	 * Constructor - Retrieves the email labels/text used in the email notification.
	 * 
	 * @param inputDataCreatedUsingMOMA Whether the input data was created using MOMA
	 */
	public PromotedSolutionEmailMessage(boolean inputDataCreatedUsingMOMA) {
		this.inputDataCreatedUsingMOMA = inputDataCreatedUsingMOMA;
		// All labels are resolved once at construction, so the message uses the locale in effect
		// when the object was built, not when the email is created.
		scenarioNameLabel = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_SCENARIO_NAME_LABEL_txt");
		inputDataNameLabel = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_INPUT_DATA_NAME_LABEL_txt");
		promotedSolutionTableNameLabel = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_PROMOTED_SOLUTION_TABLE_NAME_LABEL_txt");
		promotedSolutionLibraryNameLabel = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_PROMOTED_SOLUTION_LIBRARY_NAME_LABEL_txt");
		inputDataLibraryNameLabel = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_INPUT_DATA_LIBRARY_NAME_LABEL_txt");
		solutionPromotedByLabel = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_SOLUTION_PROMOTED_BY_LABEL_txt");
		solutionCreatedLabel = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_SOLUTION_CREATED_LABEL_txt");
		promotedSolutionNotificationHeader = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_PROMOTED_SOLUTION_NOTIFICATION_HEADER_txt");
		// The font values are inserted unescaped into quoted HTML attributes, so they must not
		// contain single quotes.
		defaultFontType = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_HTML_FONT_TYPE_txt_lcl");
		defaultFontSize = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_HTML_FONT_SIZE_txt_lcl");
		defaultFontColor = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_HTML_FONT_COLOR_txt_lcl");
		emailSubject = Messages.getInstance().getValue("PromotedSolutionEmailNotificationLabels_EMAIL_SUBJECT_txt");
	}
	//#endregion
	
	//#region accessors
	/**
	 * Gets the email subject.
	 * 
	 * @return The email subject
	 */
	public String getEmailSubject() {
		return emailSubject;
	}
	
	/**
	 * Sets the email subject
	 * 
	 * @param emailSubject The email subject
	 */
	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;		
	}
	//#endregion
	
	// ----------------------------------------------------------------------------------
	//	Public APIs
	// ----------------------------------------------------------------------------------
	/**
	 * Creates and returns the email message describing the solution
	 * that was promoted.  The email includes when the promoted solution was
	 * created, who promoted the solution, and all the relevant Metadata
	 * associated to the promoted solution (i.e. Metadata library names, table names, etc.)
	 * 
	 * @param promotedBy Name of person who promoted the solution
	 * @param inputDataName Name of the input data
	 * @param scenarioName Name of the scenario
	 * @param inputDataLibraryName Name of the input data library
	 * @param promotedSolutionLibraryName Name of the promoted solution library
	 * @param promotedSolutionTableName Name of the promoted solution table
	 * @return Email message describing the promoted solution
	 */
	public String createEmailMessage(String promotedBy, String inputDataName, String scenarioName, String inputDataLibraryName, String promotedSolutionLibraryName, String promotedSolutionTableName) {
		StringBuilder builder = new StringBuilder();
		
		//add notification header
		builder.append(promotedSolutionNotificationHeader).append(HTML_NEWLINE_TAG).append(HTML_NEWLINE_TAG);
		
		//add when the solution was created
		 builder.append(solutionCreatedLabel).append(DateTimeUtil.getFormattedTimestamp(DateTimeUtil.getTimestamp())).append(HTML_NEWLINE_TAG);
		
		//add who promoted the solution
		builder.append(solutionPromotedByLabel).append(escapeHtml(promotedBy)).append(HTML_NEWLINE_TAG);
		
		//add input data library
		builder.append(inputDataLibraryNameLabel).append(escapeHtml(inputDataLibraryName));
		
		//add solution library and table (only if the input data is not created using MOMA)
		if (!inputDataCreatedUsingMOMA) {
			builder.append(HTML_NEWLINE_TAG).append(promotedSolutionLibraryNameLabel).append(escapeHtml(promotedSolutionLibraryName)).append(HTML_NEWLINE_TAG).append(promotedSolutionTableNameLabel).append(escapeHtml(promotedSolutionTableName));
		}
		
		//add input data name
		builder.append(HTML_NEWLINE_TAG).append(inputDataNameLabel).append(escapeHtml(inputDataName)).append(HTML_NEWLINE_TAG);
		
		//add scenario name
		builder.append(scenarioNameLabel).append(escapeHtml(scenarioName)).append(HTML_NEWLINE_TAG);
		
		String message = builder.toString();
		
		//append HTML specific formatting (i.e. html, body, font tags)
		message = getHtmlMessage(message);
		
		return message;
	}
	// ----------------------------------------------------------------------------------
	//	Private helper methods
	// ----------------------------------------------------------------------------------
	
	/**
	 * Encodes the HTML special characters of a plain text value.
	 * 
	 * @param value The plain text value
	 * @return The value with HTML special characters encoded, or null if the value is null
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			// A null value stays null, and StringBuilder.append then writes the text "null" into
			// the message.
			return null;
		}
		StringBuilder escaped = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				// The single quote is escaped too because the wrapper quotes its attribute values
				// with single quotes.
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	/**
	 * Wrap the passed in string inside &lt;html&gt; tags, &lt;body&gt; tags and &lt;font&gt;tags.
	 * 
	 * @param message The message to wrap with html tags 
	 * @return A string containing the message contained inside &lt;html&gt; tags, &lt;body&gt; tags and &lt;font&gt;tags.
	 */
    private String getHtmlMessage(String message) {
        StringBuilder builder = new StringBuilder();

        // just go with a basic font.  font will apply to the entire html text
        builder.append("<html>");
        // The head is left empty; all styling comes from the font tag so mail clients that ignore
        // style sheets still apply it.
        builder.append("<head></head>");
        builder.append("<body>");
        builder.append("<font");
        builder.append(" size=");
        builder.append("'");
        builder.append(defaultFontSize);
        builder.append("'");
        builder.append(" face=");
        builder.append("'");
        builder.append(defaultFontType);
        builder.append("'");
        builder.append(" color=");
        builder.append("'");
        builder.append(defaultFontColor);
        builder.append("'>");
        builder.append(message);
        builder.append("</font>");
        builder.append("</body>");
        builder.append("</html>");
        return builder.toString();
    }
    
}
