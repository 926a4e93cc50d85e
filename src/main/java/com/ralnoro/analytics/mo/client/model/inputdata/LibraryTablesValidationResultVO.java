/*
 * Reports whether a library holds control, campaign and communication tables, with the column
 * names each requires. It has no ignoreUnknown annotation, so unknown JSON properties follow the
 * mapper's settings.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.List;

public class LibraryTablesValidationResultVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public boolean containsControlTable;
	public boolean containsCampaignTable;
	public boolean containsCommunicationTable;
	public List<String> requiredControlTableColumnNames;
	public List<String> requiredCampaignTableColumnNames;
	public List<String> requiredCommunicationTableColumnNames;
}
