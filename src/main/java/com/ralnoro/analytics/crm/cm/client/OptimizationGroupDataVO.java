/*
 * Public-field transfer object that gathers an optimization group's state. It holds the method,
 * whether data exists and when it was generated or optimized, and the optional horizon and
 * contact-history windows in days. It also holds customer attribute and agent table choices,
 * generation history, tables and sync flags.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.ma.client.ColumnConciseVO;
import com.ralnoro.analytics.crm.ma.client.TableConciseVO;

import java.util.Date;
import java.util.List;

public class OptimizationGroupDataVO extends BaseVO {

    /**
     * Auto-generated serial version UID.
     */
    private static final long serialVersionUID = 1L;

    public String optimizationMethod;

    public boolean optimizationDataExists;
    public Date lastGeneratedDate;

    public Date lastOptimizationDate;
    public Date nextOptimizationDate;

    /**
     * Each day count is paired with a boolean flag naming whether that window is included.
     */
    public boolean includeHorizon;
    public int horizonNumDays;
    public boolean includeContactHistory;
    public int contactHistoryNumDays;

    /**
     * Available and selected attributes are kept as two separate lists of the same element type.
     */
    public List<VarInfoBriefVO> availableCustomerAttributes;
    public List<VarInfoBriefVO> selectedCustomerAttributes;

    public boolean agentsSupported;
    public boolean includeAgentTable;
    public List<AgentTableVO> availableAgentTables;
    public AgentTableVO selectedAgentTable;
    public ColumnConciseVO selectedAgentIDColumn;

    public List<OptimizationDataHistoryVO> generationHistory;
    
    public List<TableConciseVO> optimizationTables;
    
    public String generationType;
    public boolean isCampaignGroupScheduleSent;
    public boolean outOfSync;
    public boolean suppressMomaRefreshDefault;

}
