/*
 * Holds the outcome of a data grid import (the grid structures, a completion flag and an optional
 * problem report) and turns it into the matching value object. toImportIdentifierResultsVO copies
 * the flag, converts the problem report with the locale held by LocaleHolder and the given root
 * folder path, and converts each structure in list order.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.inbound.client.DataGridStructureDO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataGridStructureVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ImportDataGridIdentifierInfoResultsVO;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImportDataGridIdentifierInfoResultsDO extends BaseDO{

	private static final long serialVersionUID = 1L;
	
	/**
	 * List of DataGridStructureDOs
	 */
	private List<DataGridStructureDO> _dataGridStructureList; 
	
	/**
	 * Reflects whether the data grid was imported properly.
	 */
	private boolean _importCompleted = false;
	
	/**
	 * When something goes wrong.
	 */
	private ProblemReport _problemReport;
	
	public List<DataGridStructureDO> getDataGridStructureList(){
		return _dataGridStructureList;
	}
	
	/**
	 * The list reference is stored as given, not copied, so changes made to it before conversion
	 * show up in the resulting VO.
	 */
	public void setDataGridStructureList(List<DataGridStructureDO> dataGridStructure){
		_dataGridStructureList = dataGridStructure;
	}
	
	public boolean getImportCompleted(){
		return _importCompleted;
	}
	
	public void setImportCompleted(boolean importCompleted){
		_importCompleted= importCompleted;
	}

	public void setProblemReport(ProblemReport problemReport){
		_problemReport = problemReport;
	}
	
	public ProblemReport getProblemReport(){
		return _problemReport;
	}
	
	
	
	public ImportDataGridIdentifierInfoResultsVO toImportIdentifierResultsVO(String rootFolderPath) {
		
		ImportDataGridIdentifierInfoResultsVO result = new ImportDataGridIdentifierInfoResultsVO();
		
		result.importCompleted = getImportCompleted();
		// When no problem report was recorded, the VO's problem report is left unset.
		if (getProblemReport() != null) {
			// The locale is read when this conversion runs, not when the report was stored.
			Locale locale = LocaleHolder.getLocale();
			result.problemReport = getProblemReport().toProblemReportVO(locale, rootFolderPath);
		}
		
		//copy all DataGridStructureDOs
		result.dataGridStructureList = new ArrayList<DataGridStructureVO>();
		// A null structure list still yields an empty, non-null list on the VO, so callers can
		// iterate it without a null check.
		if (getDataGridStructureList() != null) {
			for (DataGridStructureDO dataGridStructureDO : getDataGridStructureList()) {
				DataGridStructureVO dataGridStructureVO = dataGridStructureDO.toDataGridStructureVO();
				result.dataGridStructureList.add(dataGridStructureVO);
			}
		}
		
		return result; 
				
	}
	
	
}
