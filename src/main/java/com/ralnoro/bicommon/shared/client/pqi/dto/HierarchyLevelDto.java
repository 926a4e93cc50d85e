package com.ralnoro.bicommon.shared.client.pqi.dto;

import java.io.Serializable;

/**
 * A level of a hierarchy column of a pluggable query's result: its name, label, data type and format, and the
 * member drilled to at this level.
 */
public class HierarchyLevelDto implements Serializable {
	/**
	 * Kept at 1 so Java serialization still reads a level written by an earlier shape of this
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a plain string, null until set; nothing checks the data type or format
	 * against the drilled member.
	 */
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

	private String drilledMember;

	public String getDrilledMember() {
		return drilledMember;
	}

	public void setDrilledMember(String drilledMember) {
		this.drilledMember = drilledMember;
	}
}
