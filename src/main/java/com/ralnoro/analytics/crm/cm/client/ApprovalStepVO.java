/*
 * View of an approval step, sent to the client as public fields.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;

import java.util.Date;
import java.util.List;

/**
 * View object for approval step in DTO.
 */
public class ApprovalStepVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    /**
     * ApprovalStepDO.toDataVO sets these four flags (all false when read-only) and the approvers
     * and history lists. It does not set the other fields.
     */
    public boolean userCanApprove;
    public boolean userCanReject;
    public boolean userCanRequest;
    public boolean userCanWithdrawRequest;
    
    public List<BaseAccessControlSubjectVO> approvers;
    public List<HistoryEntryVO> approvalHistory;
    public int currentVersion;
    public StatusVO currentStatus;
    public String approvalState;
    
    public Date campaignDateModified;
    public String campaignWhoModified;
}
