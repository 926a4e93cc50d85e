package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Interface for access to optimization functionality.
 * 
 */
public interface OptimizationInterface {

    /**
     * Records that an optimization for a specific campaign and communication was consumed by a consumer.
     * 
     */
    public abstract void consumeOptimization(SID sid, String campaignCode, String communicationCode, String optimizationMethod, int channelID,
            boolean overrideContact) throws RemoteException, ApplicationException;

    /**
     * Records that an optimization for a specific campaign and communication was consumed by a consumer.
     * 
     */
    public abstract void consumeOptimization(SID sid, String campaignCode, String communicationCode, int channelID) throws RemoteException,
            ApplicationException;

    /**
     * Returns the system-wide default business context, i.e. the only one without any associated audience.
     * 
     */
    public abstract BusinessContextDO getSystemDefaultBusinessContext(SID sid) throws RemoteException, ApplicationException;

    /**
     * Returns a list of all customer subjects currently configured.
     * 
     */
    public abstract List getSubjects(SID sid) throws RemoteException, ApplicationException;

    /**
     * Returns the default customer subject currently configured.
     * 
     */
    public abstract SubjectDO getDefaultSubject(SID sid) throws RemoteException, ApplicationException;

    /**
     * Returns a list of the customer attributes which can be used for the specified customer subject
     * 
     */
    public abstract List getCustomerAttributes(SID sid, String customerSubjectID) throws RemoteException, ApplicationException;

    /**
     * Returns a list of the customer attributes which can be used for generating optimization data.
     * 
     */
    public abstract List getCustomerAttributes(SID sid, String customerSubjectID, String optimizationSource)
            throws RemoteException, ApplicationException;

    /**
     * Tells whether the group uses priority optimization, which lockCampaignGroupListAndMembers
     * also takes as a flag.
     */
    public abstract boolean isPriorityOptimization(SID sid, String groupCode) throws RemoteException, ApplicationException;

    /**
     * Locks the group and its member campaigns under lockOwner; each lock should be released with
     * unlockCampaignGroupAndMembers.
     */
    public abstract void lockCampaignGroupAndMembers(SID sid, String groupCode, boolean groupInFlow, String lockOwner) throws RemoteException,
            ApplicationException;

    public abstract void unlockCampaignGroupAndMembers(SID sid, String groupCode) throws RemoteException, ApplicationException;

    /**
     * Batch form of locking; the returned result reports how each group fared, so a failure on one
     * group does not throw for all.
     */
    public abstract CampaignGroupLockingResultDO lockCampaignGroupListAndMembers(SID sid, List<String> groupCodes, boolean priorityOptimization)
            throws RemoteException, ApplicationException;

    /**
     * Releases locks taken with lockCampaignGroupListAndMembers for the same group codes.
     */
    public abstract void unlockCampaignGroupListAndMembers(SID sid, List<String> groupCodes) throws RemoteException, ApplicationException;

}
