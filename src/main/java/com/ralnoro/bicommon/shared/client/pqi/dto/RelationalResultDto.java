/*
 * Carries the metadata of one plain result column as a serializable bean whose properties are all
 * strings with plain getters and setters; a ResultDto holds it beside its hierarchy levels.
 */
package com.ralnoro.bicommon.shared.client.pqi.dto;

import java.io.Serializable;

/**
 * A plain column of a pluggable query's result: its name, label, data type, format, usage, aggregation and,
 * for a geographic column, its projection.
 */
public class RelationalResultDto implements Serializable {
	/**
	 * Changing this number makes streams written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	private String dataType;

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	private String format;

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * Usage and aggregation are kept as free text; nothing here checks them against known values,
	 * and both stay null until set.
	 */
	private String usage;

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	private String aggregation;

	public String getAggregation() {
		return aggregation;
	}

	public void setAggregation(String aggregation) {
		this.aggregation = aggregation;
	}

	private String geoProjection;

	public String getGeoProjection() {
		return geoProjection;
	}

	public void setGeoProjection(String geoProjection) {
		this.geoProjection = geoProjection;
	}
}
