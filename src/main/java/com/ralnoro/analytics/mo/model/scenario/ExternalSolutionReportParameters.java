/*
 * Carries the parameters of an external solution report request as a MessageRequest for the
 * EXTERNAL_SOLUTION operation, marked as not scheduled. The constructor fixes the scenario id,
 * occurrence number, library and table metadata ids and table name, and these have only getters.
 * Input data id, locale and business context information override the parent's accessors and are
 * filled in afterwards through setters.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.requests.MessageRequest;

import java.util.Locale;

public class ExternalSolutionReportParameters extends MessageRequest {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The scenario Id.
	 */
	private int scenarioId;
	
	/**
	 * The scenario occurrence number.
	 */
	private int occurrenceNum;
	
	/**
	 * The library metadata id.
	 */
	private String libraryMetadataId;
	
	/**
	 * The table metadata id.
	 */	
	private String tableMetadataId;

	/**
	 * The table name.
	 */	
	private String tableName;

	/**
	 * The input data id.
	 */	
	private int inputDataId;
	
	/**
	 * The locale.
	 */
	private Locale locale;

	/**
	 * No initial value and not set by the constructor, so getBcInfo returns null until setBcInfo
	 * is called.
	 */
	private BusinessContextInformation bcInfo;
	
	
	/**
	 * Creates the ExternalSolutionReportParameters object.
	 * @param scenarioId
	 * @param occurrenceNum
	 * @param libraryMetadataId
	 * @param tableMetadataId
	 * @param tableName
	 */
	public ExternalSolutionReportParameters(int scenarioId, int occurrenceNum, String libraryMetadataId, String tableMetadataId, String tableName) {
		super(Operation.EXTERNAL_SOLUTION);
		setScheduled(false);

		this.scenarioId = scenarioId;
		this.occurrenceNum = occurrenceNum;
		this.libraryMetadataId = libraryMetadataId;
		this.tableMetadataId = tableMetadataId;
		this.tableName = tableName;
	}

	public int getScenarioId() {
		return scenarioId;
	}

	public int getOccurrenceNum() {
		return occurrenceNum;
	}

	public String getLibraryMetadataId() {
		return this.libraryMetadataId;
	}
	
	public String getTableMetadataId() {
		return this.tableMetadataId;
	}

	public String getTableName() {
		return this.tableName;
	}
	
	/**
	 * Reads this class's own field, which stays 0 until setInputDataId is called, since the
	 * constructor never assigns it.
	 */
	@Override
	public int getInputDataId() {
		return this.inputDataId;
	}
	
	@Override
	public void setInputDataId(int inputDataId) {
		this.inputDataId = inputDataId;
	}

	@Override
	public Locale getLocale() {
		return locale;
	}

	@Override
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	@Override
	public BusinessContextInformation getBcInfo() {
		return bcInfo;
	}

	@Override
	public void setBcInfo(BusinessContextInformation bcInfo) {
		this.bcInfo = bcInfo;
	}
}
