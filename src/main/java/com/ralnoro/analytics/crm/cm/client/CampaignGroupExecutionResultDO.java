/*
 * Carries the outcome of a campaign group run: per-communication results, an optimization result,
 * a problem report and a list of per-campaign status strings. toCampaignGroupExecutionResultVO
 * turns this into the client-side value object. It passes the status list through, reduces the
 * optimization result to one of three labels, and attaches the problem report only when it holds
 * problems. isExecuteSuccess reads the same status list.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.List;

public class CampaignGroupExecutionResultDO
    extends BaseDO {
    private static final long serialVersionUID = 2L;
    /**
     * Starts as an empty list so both addCommunicationResult overloads work on a new object;
     * setCommunicationResults stores the caller's list object itself, not a copy.
     */
    private List<CommunicationExecutionResultDO> _communicationResults = new ArrayList<CommunicationExecutionResultDO>();
    private OptimizationExecutionResultDO _optimizationResult;
    private ProblemReport _problemReport = null;
    /**
     * Null until setCampaignExecutionStatusList is called; while null, the VO gets null
     * campaignResults and isExecuteSuccess returns true.
     */
    private List<String> _campaignExecutionStatusList;
    
    public CampaignGroupExecutionResultDO() {}
    public CampaignGroupExecutionResultDO(CampaignGroupExecutionResultVO result) {
    }
    
    public OptimizationExecutionResultDO getOptimizationResult() {
        return _optimizationResult;
    }
    
    public void setOptimizationResult(OptimizationExecutionResultDO optimizationResult) {
        _optimizationResult = optimizationResult;
    }
    
    public List<CommunicationExecutionResultDO> getCommunicationResults() {
        return _communicationResults;
    }
    
    public void setCommunicationResults(List<CommunicationExecutionResultDO> commResults) {
        _communicationResults = commResults;
    }
    
    public void addCommunicationResult(CommunicationExecutionResultDO result) {
        _communicationResults.add(result);
    }
    
    /**
     * The raw List lets elements of any type in; a wrong type only fails with ClassCastException
     * when an element is later read as CommunicationExecutionResultDO.
     */
    public void addCommunicationResult(List resultList) {
        _communicationResults.addAll(resultList);
    }
    
    public ProblemReport getProblemReport() {
        return _problemReport;
    }
    
    public void setProblemReport(ProblemReport problemReport) {
        _problemReport = problemReport;
    }
    
    public CampaignGroupExecutionResultVO toCampaignGroupExecutionResultVO() {
        CampaignGroupExecutionResultVO vo = new CampaignGroupExecutionResultVO();
        
        // Assigns the same list object, so later changes to it show in both the DO and the VO.
        vo.campaignResults=this.getCampaignExecutionStatusList();
        
        // A missing optimization result or a missing status yields optimizeReady; otherwise a
        // status equal to the success constant gives optimizeComplete and every other value gives
        // optimizeFailed.
        if (getOptimizationResult() == null || getOptimizationResult().getStatus() == null) {
            vo.optimizationResult = "optimizeReady";
        } else {
            ExecutionStatusDO esdo = getOptimizationResult().getStatus();
            if (ScheduleProxyConst.EXECUTE_STATUS_SUCCESS.equals(esdo.getStatus())) {
                vo.optimizationResult = "optimizeComplete";
            } else {
                vo.optimizationResult = "optimizeFailed";
            }
        }
        
        
        // The report is converted only when hasProblems says so, using the locale held by
        // LocaleHolder; otherwise vo.problemReport stays null.
        if (ProblemReport.hasProblems(getProblemReport())) {
            vo.problemReport = (getProblemReport().toProblemReportVO(LocaleHolder.getLocale(), null));
        }
        
        return vo;
    }
    public List<String> getCampaignExecutionStatusList() {
        return _campaignExecutionStatusList;
    }
    public void setCampaignExecutionStatusList(List<String> _campaignExecutionStatusList) {
        this._campaignExecutionStatusList = _campaignExecutionStatusList;
    }
    
    /**
     * Returns false as soon as any entry is exactly "failed"; a null or empty list, or one such as
     * ["success", "pending"], returns true.
     */
    public boolean isExecuteSuccess(){
        if(_campaignExecutionStatusList!=null){
            for (String status:_campaignExecutionStatusList){
                if("failed".equals(status))
                    return false;
            }
        }
        return true;
    }
}
