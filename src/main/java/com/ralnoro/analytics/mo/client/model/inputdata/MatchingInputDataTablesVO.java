/*
 * InputDataVO holds three of these, for its campaign, customer and history libraries. Each list
 * holds candidate TableVO entries for one table role and stays null until set.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This model is used to contain all the possible matching table choices when assigning required 
 * input data tables.
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchingInputDataTablesVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	
	/**
	 * TableVO is written with its full package, which is this class's own package, so it is the
	 * same TableVO used elsewhere here.
	 */
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> customerTables;
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> controlTables;
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> campaignTables;
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> communicationTables;
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> channelTables;
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> timePeriodTables;
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> agentTables;
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> constraintTables;
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> contactPolicyTables;
	/**
	 * History candidates are split into new-format and old-format lists, so each history role has
	 * two lists to check.
	 */
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> contactHistoryTablesNewFormat;
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> contactHistoryTablesOldFormat;
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> communicationHistoryTablesNewFormat;
	public List<com.ralnoro.analytics.mo.client.model.inputdata.TableVO> communicationHistoryTablesOldFormat;
	/**
	 * The two maps share one shape, string to list of strings, and both start null.
	 */
	public Map<String, List<String>> controlTableColumnNameValues;
	public Map<String, List<String>> controlTableNumericMeasureColumnNameValues;
}
