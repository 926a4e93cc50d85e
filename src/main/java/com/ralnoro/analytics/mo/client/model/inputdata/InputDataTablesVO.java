/*
 * Holds one TableVO for each table role an input data definition can reference, from customer and
 * control tables to contact and communication history. Every field starts null, so callers must
 * check each role before use.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataTablesVO extends BaseVO {
    public static final long serialVersionUID = 1L;
    
    public TableVO customerTableVO;
    public TableVO controlTableVO;
    public TableVO campaignTableVO;
    public TableVO communicationTableVO;
    public TableVO channelTableVO;
    public TableVO timePeriodTableVO;
    public TableVO agentTableVO;
    public TableVO constraintTableVO;
    public TableVO contactPolicyTableVO;
    public TableVO contactHistoryTableVO;
    public TableVO communicationHistoryTableVO;
}
