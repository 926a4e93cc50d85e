/*
 * Plain serializable holder of public fields describing one data item, with no behavior;
 * FilterCriteriaRO points to one through its dataItem field.
 */
package com.ralnoro.analytics.mo.model.scenario.convertForReports;

import java.io.Serializable;

class DataItemRO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String name;
	public String description;
	public String varType;
	public int inputDataMeasureId;
	public int measureTypeCode;
	public int measureRoleCode;
	public String level;
	public boolean noMetadata;
	public boolean isMeasureFilter;
	public int measureFilterTypeCode;

}
