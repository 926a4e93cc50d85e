/*
 * Holds the outcome of an external solution report request, on top of what ResultBase carries. It
 * keeps an ExternalSolutionStatus, the report file's name, the report content as one string, and a
 * list of messages.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ResultBase;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ExternalSolutionReportData extends ResultBase implements Serializable {
	
	private final static long serialVersionUID = 1L;

	private ExternalSolutionStatus status;

	private String reportFileName;

	private String reportFileContent;

	/**
	 * Starts as the shared immutable empty list, so getMessages is never null unless setMessages
	 * is given null, and callers must replace the list rather than add to it.
	 */
	private List<String> messages = Collections.<String>emptyList();


	public void setStatus(ExternalSolutionStatus status) {
		this.status = status;
	}

	public ExternalSolutionStatus getStatus() {
		return status;
	}

	public String getReportFileName() {
		return reportFileName;
	}

	public void setReportFileName(String reportFileName) {
		this.reportFileName = reportFileName;
	}

	public String getReportFileContent() {
		return reportFileContent;
	}

	public void setReportFileContent(String reportContent) {
		this.reportFileContent = reportContent;
	}

	public void setMessages(List<String> messages) {
		this.messages = messages;
	}

	public List<String> getMessages() {
		return this.messages;
	}
}
