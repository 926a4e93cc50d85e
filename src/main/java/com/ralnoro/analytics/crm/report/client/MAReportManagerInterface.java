package com.ralnoro.analytics.crm.report.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.persistence.client.MigrationResult;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Interface to the MA Report Manager.
 * Deals with providing operational reports on Campaigns and Flows
 * 
 */
public interface MAReportManagerInterface
{
    /**
     * Get All Reports
     * @param sid the current user's sid 
     * @return a list of MAReportDO objects
     */
    List getReports(SID sid)
    throws RemoteException, ApplicationException;

    /**
     * Get Reports using the specified filters
     * @param sid the current user's sid 
     * @returns a list of MAReportDO objects that match the filter criteria
     */
    List getReports(SID sid, String filterId, String ownerId)
    throws RemoteException, ApplicationException;

    /**
     * Deletes the specified report.
     * @param sid The current user's sid 
     * @param reportDO The report to delete
     */
    void deleteReport(SID sid, MAReportDO reportDO)
    throws RemoteException, ApplicationException;
    
    /**
     * Saves the MA Report. 
     * @param sid The current user's sid 
     * @param reportDO The MAReportDO information to be saved
     * @param eventsInfoDO The EventInfoDO information set by user for events
     * table of the report
     * @param campaignInfoDO The CampaignInfoDO information set by user for 
     * campaign table of the report
     * @returns The MA ReportDO Object reloaded from server.
     */
    MAReportDO updateReport(SID sid, MAReportDO reportDO, List eventsInfoDO, List campaignInfoDO)
    throws RemoteException, ApplicationException;

    /**
     * Updates the target for the provided list of reports.
     * @param sid
     * @param reportDOs
     * @param newTarget
     * @param compareReposKeys
     * @param await
     * @throws ApplicationException
     */
    List<MigrationResult> migrateReportsForCampaign(SID sid, List<MAReportDO> reportDOs, 
                                                String newTarget, 
                                                boolean compareReposKeys, boolean await)
    throws ApplicationException;
}
