package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ResultBase;
import java.io.Serializable;

/**
 * The result of exporting a solution table of a scenario to a file.
 */
public class ExportSolutionResult extends ResultBase {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The id of the scenario. */
	private int scenarioId = 0;

	/** The name of the exported solution table. */
	private String tableName = "";

	/** The file that the table was exported to. */
	private String exportFile;

	/** True when the export succeeded. */
	private boolean success = false;

	/**
	 * A new result reads as failed, with scenario id 0 and an empty table name.
	 */
	public ExportSolutionResult() {
	}

	public int getScenarioId() {
		return this.scenarioId;
	}

	public void setScenarioId(int scenarioId) {
		this.scenarioId = scenarioId;
	}

	public String getTableName() {
		return this.tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Null until set, because this field, unlike the table name, has no default.
	 */
	public String getExportFile() {
		return this.exportFile;
	}

	public void setExportFile(String exportFile) {
		this.exportFile = exportFile;
	}

	public boolean isSuccess() {
		return this.success;
	}

	/**
	 * Not tied to the export file, so a caller must set both.
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

}
