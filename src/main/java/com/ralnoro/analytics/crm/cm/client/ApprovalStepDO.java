package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.ma.client.UserAndGroupDO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DO object representing an approval step of a campaign: the approval users
 * and the ordered history of {@link ApprovalEntryDO} status changes.
 ******************************************************************************/
public class ApprovalStepDO extends BaseDO
{
    private static final long serialVersionUID = 1L;
    /** Determines if the current status for the step is reset when the step is rejected */ 
    private boolean _resetStatusOnReject = true;
    
    /** The previous campaign status */
    private String _previousCampaignStatus;
    
    /** Ordered collection of {@link ApprovalEntryDO} objects representing each entry in the approval history */
    private List _approvalHistory;
    
    /** Ordered collection of user approvers */
    private List _approvalUsers;
    
    /** Ordered collection of step dependencies */
    private List _stepDependacies;
    

    //-------------------------------------------------------------------------
    /**
     * Returns the approval history entries in a populated {@link List}:
     * (i.e., {@link ApprovalEntryDO} objects).
     *
     * @return List
     */
    public List getApprovalHistory()
    {
        return _approvalHistory;
    }
    
    /**
     * Sets the approval history list.
     *
     * @param history the new approval history
     * @see #getApprovalHistory()
     */
    public void setApprovalHistory( List history )
    {
        _approvalHistory = history;
    }

    
    
    /**
     * Returns the approval users in a populated {@link List}:
     * (i.e., {@link UserAndGroupDO} objects).
     *
     * @return List
     */
    public List getApprovalUsers()
    {
        return _approvalUsers;
    }
    
    /**
     * Sets the approval users list.
     *
     * @param users the new approval users
     * @see #getApprovalUsers()
     */
    public void setApprovalUsers( List users )
    {
        _approvalUsers = users;
    }

    
    //-------------------------------------------------------------------------
    /**
     * Returns the previous campaign status
     * 
     * @return String
     */
    public String getPreviousCampaignStatus()
    {
        return _previousCampaignStatus;
    }
    
    /**
     * Sets the previous campaign status
     *
     * @param campaignStatus the previous campaign status
     */
    public void setPreviousCampaignStatus( String campaignStatus )
    {
        _previousCampaignStatus =  campaignStatus;
    }


    
    
    /**
     * Determines if the current status for the step is reset when the step is rejected
     * @return boolean
     */
    public boolean isResetStatusOnReject()
    {
        return _resetStatusOnReject;
    }
    
    /**
     * Sets if the status is reset on reject
     *
     * @param resetStatusOnReject if true, the stored status is used otherwise, the status is unchanged
     */
    public void setResetStatusOnReject( boolean resetStatusOnReject )
    {
        _resetStatusOnReject =  resetStatusOnReject;
    }




    
    //-------------------------------------------------------------------------
    /**
     * Returns the step dependencies, if any. Returns null if no
     * step dependencies.
     *
     * @return List or null
     */
    public List getStepDependacies()
    {
        return _stepDependacies;
    }
    
    /**
     * Sets the step dependecies list.
     *
     * @param dependacies the new step dependency list
     * @see #getStepDependacies()
     */
    public void setStepDependacies( List dependacies )
    {
        _stepDependacies = dependacies;
    }


    
    /**
     * Convert to a VO object.
     */
    public ApprovalStepVO toDataVO( CampaignDO cdo, boolean userIsApprover, boolean readOnly, boolean excludeManualStatusChanges ) {
        ApprovalStepVO rv = new ApprovalStepVO ();
        
        // First convert the approvers
        List<UserAndGroupDO> users = getApprovalUsers();
        // A null user list produces an empty approvers list, so the view never holds null.
        if (null == users) {
            rv.approvers = new ArrayList <BaseAccessControlSubjectVO>(0);
        } else {
            rv.approvers = new ArrayList<BaseAccessControlSubjectVO> (users.size());
            for (UserAndGroupDO uagdo : users) {
                // Only users with edit rights are shown as approvers, the same rule canUserApprove
                // uses.
                if (uagdo.getEdit()) {
                    BaseAccessControlSubjectVO vo = uagdo.toBaseAccessControlSubjectVO();
                    rv.approvers.add (vo);
                }
            }
        }
        
        String lastStatus = null;

        // Next convert the history, which is really a list of VersionEntryDOs
        List<VersionEntryDO>  history = cdo.getApprovalHistory ();
        if (null != history) {
            rv.approvalHistory = new ArrayList<HistoryEntryVO> (history.size ());

            if (history.size() > 0) {
                // This reverses the campaign's own list in place, so the caller sees the new order
                // and each call flips it again. After reversal the first entry read gives
                // lastStatus.
                Collections.reverse(history);
            }
            for (VersionEntryDO entry : history) {
                if (null == entry) continue;
                // Manual status changes can be left out both of the output and of lastStatus.
                if (excludeManualStatusChanges && entry.getActionId() != null && entry.getActionId().equals("manual_change_status")) {
                    continue;
                }
                // lastStatus is the status of the first entry kept after reversal and filtering,
                // and it stays null if none remains.
                if (lastStatus == null) {
                    lastStatus = entry.getStatusId();               
                
                }
                rv.approvalHistory.add (entry.toVO (cdo.getFlowType()));
            }
        } else {
            rv.approvalHistory = new ArrayList<HistoryEntryVO> (0);
        }

        
        // Read-only turns off all four actions, whoever the user is.
        if (readOnly) {
            rv.userCanWithdrawRequest = false;
            rv.userCanRequest = false;
            rv.userCanReject = false;
            rv.userCanApprove = false;
        } else {
            rv.userCanReject = userIsApprover;
            // Reject is offered only to approvers and only when the last status is "2_1", which is
            // the same status that allows withdrawing a request.
            if (!"2_1".equals (lastStatus)) {
                rv.userCanReject = false;
            }
            
            rv.userCanApprove = userIsApprover;
            // Approve is offered to approvers unless the last status is "2_3" or "2_2"; a null
            // lastStatus does not block it.
            if ("2_3".equals (lastStatus) || "2_2".equals (lastStatus)) {
                rv.userCanApprove = false;
            }
            
            // Request and withdraw exclude each other: exactly one of them is true.
            rv.userCanRequest = !"2_1".equals (lastStatus);
            rv.userCanWithdrawRequest = "2_1".equals (lastStatus);
        }
        return rv;
    }
   
    
}
