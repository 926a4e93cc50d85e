package com.ralnoro.bicommon.shared.client.pqi.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One data definition returned by a pluggable query: its name in the report (BIRD name), its result columns,
 * its data (rows of formatted values), the locale of the data and when the table behind it was last modified.
 */
public class DataDefinitionDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty rather than null, and the getter hands out this live list, so callers may add
	 * columns to it directly.
	 */
	private List<ResultDto> results = new ArrayList<ResultDto>();
	/**
	 * Takes the JVM's default locale when the object is built, so a later change of the default
	 * does not reach an existing object.
	 */
	private Locale locale = Locale.getDefault();

	public List<ResultDto> getResults() {
		return results;
	}

	public void setResults(List<ResultDto> results) {
		this.results = results;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	private String birdName;

	public String getBirdName() {
		return birdName;
	}

	public void setBirdName(String birdName) {
		this.birdName = birdName;
	}

	/**
	 * Null until set.
	 */
	private String[][] data;

	public String[][] getData() {
		return data;
	}

	public void setData(String[][] data) {
		this.data = data;
	}

	private Date lastModifiedDateOnTable;

	public Date getLastModifiedDateOnTable() {
		return lastModifiedDateOnTable;
	}

	public void setLastModifiedDateOnTable(Date lastModifiedDateOnTable) {
		this.lastModifiedDateOnTable = lastModifiedDateOnTable;
	}
}
