/*
 * Transfer object for one measure, read from JSON with unknown properties skipped. Its typeCode,
 * roleCode and valueTypeCode fields hold values from the measure constant classes.
 */
package com.ralnoro.analytics.mo.client.model.measure;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MeasureVO extends BaseVO{

	public static final long serialVersionUID = 1L;
	
	public int uiTempId = -1;
	public int id;
	public boolean dirty; 	
	public int inputDataMeasureId;
	public String name = "";
	public int typeCode;
	public int roleCode;
	public int valueTypeCode;
	public String value = "";
	public boolean selectedSolutionVariable;
	public boolean activeCustomerAttribute;
	/**
	 * Empty by default, so callers can add values without a null check.
	 */
	public List<String> distinctCharacterValues = new ArrayList<String>();
}
