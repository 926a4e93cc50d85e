/*
 * Carries a full export definition by adding output file settings, library choice, the available
 * and chosen fields, and seeds to the concise definition's properties.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.ma.client.LibraryConciseVO;

import java.util.List;

/**
 * Export definition
 */

public class ExportDefinitionVO extends ExportDefinitionConciseVO {

    private static final long serialVersionUID = 1L;

    public String outputPath;
    public String delimiter;
    public String quoteOption;
	public boolean useHeaderRow;
	public boolean removeDups;
    public boolean useVariableLabels;
	public List<LibraryConciseVO> sdmLibraries;
	public String sdmLibref;
	public List<BaseVO> availableFields;
	/**
	 * Holds entries of the kind ExportDefinitionLineItemDO.toExportFieldVO builds and
	 * updateExportDO reads back.
	 */
	public List<ExportFieldVO> exportFields;
	public SeedsVO seeds;
	
}
