package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.UserAndGroupDO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Assists with updating the campaign DO for the approval process.
 */
public class ApprovalHelper
{
    /**
     * Approval rejected for the campaign DO.
     * 
     * @param user - The user
     * @param comment - String The comment
     * @param camp - The campaign
     * @throws ApplicationException - When unable to approve
     */
    public static void rejectApproval(CampaignDO camp, String user, String comment)
        throws ApplicationException
    {
        // The entry is added before the status is restored, so the history records the rejection
        // even when the campaign status is left unchanged.
        performApprovalStep(camp, user, comment, 
                                ApprovalEntryDO.APPROVAL_REJECTED);
        
        ApprovalStepDO approvalStep = getApprovalStepFromCampaign( camp );
        // This assumes the campaign has an approval step; without one, performApprovalStep has
        // already thrown NullPointerException.
        if (approvalStep.isResetStatusOnReject())
            camp.setCampaignStatus(approvalStep.getPreviousCampaignStatus());
    }
    
    
    /**
     * The approval reset in the DO.
     * 
     * @param user - The user
     * @param comment - String The comment
     * @param camp - The campaign
     * @throws ApplicationException - When unable to approve
     */
    public static void resetApproval(CampaignDO camp, String user, String comment) 
        throws ApplicationException
    {
        // A reset is recorded as APPROVAL_REQUIRED, not APPROVAL_RESET.
        performApprovalStep(camp, user, comment, 
                                ApprovalEntryDO.APPROVAL_REQUIRED);
        
        ApprovalStepDO approvalStep = getApprovalStepFromCampaign(  camp );
        // The same flag as for a reject decides whether the saved status is restored.
        if (approvalStep.isResetStatusOnReject())
            camp.setCampaignStatus(approvalStep.getPreviousCampaignStatus());
    }
    
    
    
    /**
     * Does the approval request in the DO.
     * 
     * @param user - The user
     * @param comment - String The comment
     * @param camp - The campaign
     * @throws ApplicationException - When unable to approve
     */
    public static void requestApproval(CampaignDO camp,String user,String comment)
        throws ApplicationException
    {
        performApprovalStep(camp, user, comment, 
                                ApprovalEntryDO.APPROVAL_REQUESTED);

        ApprovalStepDO approvalStep = getApprovalStepFromCampaign( camp );
        // The current status is saved only when it is not one of the two statuses set by approval.
        // Otherwise a repeated request would overwrite the status to restore with the approval
        // status itself.
        if (approvalStep.isResetStatusOnReject() && 
            (!camp.getCurrentCampaignStatusId().equals("__2")) && 
            (!camp.getCurrentCampaignStatusId().equals("_15")))
        {
            approvalStep.setPreviousCampaignStatus(camp.getCurrentCampaignStatusId());
        }
        // Set after the save check; the check reads the status from before this request.
        camp.setCampaignStatus("_15");
    }
    
    
    /**
     * Approves the campaign in the DO.
     * 
     * @param user - The user
     * @param comment - String The comment
     * @param camp - The campaign
     * @throws ApplicationException - When unable to approve
     */
    public static void completeApproval(CampaignDO camp, String user, String comment) 
        throws ApplicationException
    {
        // A completed approval is also added to the history before the status changes.
        performApprovalStep(camp, user, comment, 
                                ApprovalEntryDO.APPROVAL_COMPLETE);
        
        ApprovalStepDO approvalStep = getApprovalStepFromCampaign( camp );
        if (approvalStep.isResetStatusOnReject() && 
            (!camp.getCurrentCampaignStatusId().equals("__2")) && 
            (!camp.getCurrentCampaignStatusId().equals("_15")))
        {
            approvalStep.setPreviousCampaignStatus(camp.getCurrentCampaignStatusId());
        }
        // Set after the save check above, which depends on the status from before the change.
        camp.setCampaignStatus("__2");
    }
 
    

    
    
    /**
     * Perform the step for approvals and individual status types (reject, reset,
     * approve, request.
     * @param camp - The campaign
     * @param user - The user
     * @param comment - The user comment
     * @param st - The status
     */
    private static void performApprovalStep(CampaignDO camp, String user, 
                                String comment, String st)   {
        
        // The entry gets the current date from its constructor.
        ApprovalEntryDO entry = new ApprovalEntryDO(user, st, comment);
        ApprovalStepDO approvalStep = getApprovalStepFromCampaign( camp );
        List entries = approvalStep.getApprovalHistory();
        // The index equals the size before the add, so entries are numbered 0, 1, 2 in history
        // order. This requires the history list to be present and modifiable.
        entry.setEntryIndex(approvalStep.getApprovalHistory().size());
        entries.add(entry);        
    }
 
    
    
    /**
     * Copies table resulting in approval users to the resultant campaign.
     * 
     * @param cdd - The campaign definition with results table
     * @param camp - The campaign
     */
    public static void copyApprovalUsersToCampaign(CampaignDefinitionDO cdd, CampaignDO camp)   {
        
        ApprovalStepDO step = null;
        // With no approvers, or when the definition is not an approval campaign, the step is set
        // to null, which clears any existing step.
        if (cdd.getApprovers() != null && cdd.isApprovalCampaign())  {
            step = new ApprovalStepDO();
            step.setApprovalUsers(cdd.getApprovers());
            // A new empty list, so the add in performApprovalStep works on a fresh step.
            step.setApprovalHistory(new ArrayList());
        }  
        camp.setApprovalStep( step );
    } 
    
    
    /**
     * Allow full edit of the campaign for the approval user.
     * 
     * @param camp - The campaign
     * @param campUsers - All others in the list will be read only, unless the user is an
     *                    approval user
     */
    public static void allowEditForApprovalUsers(CampaignDO camp, List campUsers)
    {
        if (camp.isApprovalProcessUsed())  {
            
            final List approvalUsers = camp.getApprovalStep().getApprovalUsers();
            for (Iterator campUsersIt = campUsers.iterator(); campUsersIt.hasNext();)
            {
                UserAndGroupDO campUser = (UserAndGroupDO) campUsersIt.next();
                
                // A user is made editable when an approval entry with edit rights has the same
                // name; a name listed twice just repeats the call.
                for (Iterator approvalIt = approvalUsers.iterator(); approvalIt.hasNext();) {                    
                    UserAndGroupDO aug = (UserAndGroupDO) approvalIt.next();
                    if (aug.getName().equals(campUser.getName()) && aug.getEdit())  {
                        UserAndGroupDO.setEditForUser(campUsers, aug.getName());
                    }
                }
            }
        }      
    }
    
    
    /**
     * Obtain most recent approval entry from the step.
     * @param step The approval history
     * @return The latest entry
     */
    public static ApprovalEntryDO getLatestApprovalEntry(ApprovalStepDO step)   {
        
        // Null step, null history or empty history all give null.
        if (step == null)
            return null;
        
        List entries = step.getApprovalHistory();
        ApprovalEntryDO rval = null;
        if (entries != null && ! entries.isEmpty() )  {
            int index = entries.size() - 1;
            if (index >= 0)
                rval = (ApprovalEntryDO) entries.get(index);
        }
        return rval;
    }    
    
    
    /**
     * The current step was completed successfully.
     * @param step - The approval step
     */
    public static boolean isApproved(ApprovalStepDO step)    {
        
        boolean rval = false;
        if (step != null)   {
            ApprovalEntryDO lastApproval = getLatestApprovalEntry(step);
            // Only the latest entry counts: approve then reject is not approved. A status of null
            // throws here.
            if (lastApproval != null)
                rval = lastApproval.getStatus().equals(ApprovalEntryDO.APPROVAL_COMPLETE);  
        }  else  {
            // A campaign without an approval step counts as approved.
            rval = true;
        }
        return rval;
    }
    
    
    /**
     * The date the approval was completed.
     * @param step - The approval step
     */
    public static Date getApprovalDate(ApprovalStepDO step)    {
        
        Date rval = null;
        // getLatestApprovalEntry is called twice; both calls return the same last entry as long as
        // nobody changes the history in between.
        if (getLatestApprovalEntry(step) != null && isApproved(step)) 
            rval = getLatestApprovalEntry(step).getDateStatusChanged(); 
        return rval;
    }
    
  
    /**
     * The user who completed the approval.
     * @param step - The approval step
     */
    public static String getApprovalUser(ApprovalStepDO step)   {
        
        String rval = null;
        if (getLatestApprovalEntry(step) != null && isApproved(step)) 
            rval = getLatestApprovalEntry(step).getApproverUserId(); 
        return rval;
    }
    
    
    /**
     * Can the user approve?
     * 
     * @param step - The approval step.
     * @param userId - User name
     * @param usersGroups - The groups of the user
     * 
     * @return True if user is authorized to approve the step.
     */
    public static boolean canUserApprove(ApprovalStepDO step, String userId, List<String> usersGroups)   {
        
        if (step == null)  {
            return false;
        }
        List approvers = step.getApprovalUsers();
        if (approvers == null)
            return false;
        
        // Must have edit in list and be in the list
        for (final Iterator approversIt = approvers.iterator(); approversIt.hasNext(); ) {
            UserAndGroupDO approver = (UserAndGroupDO) approversIt.next();
            // Approvers without edit rights are skipped, so being listed alone does not allow
            // approval.
            if (!approver.getEdit())
                continue;
            if (approver.getIsAGroup() )  {
                // A null group list means only direct user matches can succeed.
                if (null == usersGroups) {
                    continue;
                }
                for (Iterator approvalGroupsIt = usersGroups.iterator(); approvalGroupsIt.hasNext();) {
                    String approvalGroup = (String) approvalGroupsIt.next();
                    if (approver.getName().equals(approvalGroup))
                        return true;
                }
            } else if (approver.getName().equals(userId))  {
                return true;
            }
        }
        return false;
    }
    
    
    /**
     * Can the user approve using minimal approval information?
     * 
     * @param userId - User name
     * @param userApprovers - List of String
     * @param groupApprovers - List of String
     * 
     * @return True if user is authorized to approve the step.
     */
    public static boolean canUserApproveConcise(String userId, List userApprovers, List groupApprovers)   {
        
        boolean rval = false;
           
        // If user is in list or in group approvers
        
        if (userApprovers != null)  {
            // The loop condition ends the search at the first match.
            for (int i = 0; i < userApprovers.size() && rval == false; i++) {
                String approver = (String) userApprovers.get(i);
                rval = approver.equals(userId);
            }
        }
        
        if (groupApprovers != null)   {
            for (int i = 0; i < groupApprovers.size() && rval == false; i++) {
                // Group approver names are compared with the user id itself, not with group
                // memberships; a null element throws.
                String approver = (String) groupApprovers.get(i);
                rval = approver.equals(userId);
            }
        }
        
        return rval;
    }
    
    
   /**
     * Obtain approval step associated with the campaign.
     * @param cdo CampaignDO
     * @return ApprovalStepDO
     */
    private static ApprovalStepDO getApprovalStepFromCampaign( CampaignDO cdo )
    {
       return cdo.getApprovalStep();
    }


    
    
   
}
