/*
 * Pairs the output ROM report with the per-result data sets, storing both references exactly as
 * passed in, as public fields of a serializable object.
 */
package com.ralnoro.bidata.json;

import com.ralnoro.bireport.models.rom.RomSASReport;

import java.io.Serializable;
import java.util.List;

public class JsonResultMetadataWithDataSet implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public RomSASReport romSASReport;
	public List<JsonResultDataSet> dataSets;
	
	public JsonResultMetadataWithDataSet(RomSASReport rsr, List<JsonResultDataSet> jrdsList) {
		romSASReport = rsr;
		dataSets = jrdsList;
	}
}
