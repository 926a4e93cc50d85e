/*
 * Declares the operations on one campaign group: reading and editing its properties, budget and
 * offer limits, membership, schedules and optimization settings, then saving, closing, executing,
 * optimizing, deploying and publishing it. Many methods return a ProblemReport, so their outcome
 * is read from the returned report as well as from any ApplicationException. Methods that also
 * declare the checked java.rmi RemoteException need that failure handled too. Changes can be
 * observed through addPropertyChangeListener, and the interface also inherits every member of
 * NotificationMgmtInterface.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.CITreeNodeDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.CampaignExecutionHistoryDO;
import com.ralnoro.analytics.crm.ma.client.AgentTableDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.TableConciseDO;
import com.ralnoro.analytics.crm.notification.client.NotificationMgmtInterface;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.ci.services.common.error.CIException;

import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface CampaignGroupInterface
    extends NotificationMgmtInterface {
    /**
     * Interface fields are implicitly public static final; these strings name the modified and
     * members properties exposed by isModified/setModified and getMembers/setMembers.
     */
    public String PROP_MODIFIED = "modified";
    public String PROP_MEMBERS = "members";
    
    public String getId();
    
    public String getName();
    
    public void setName(String name);
    
    public String getDescription();
    
    public void setDescription(String description)
        throws ApplicationException;
    
    public String getCode();
    
    public void setCode(String code)
        throws ApplicationException;

    public String getScheduleUUID();
    
    public void setScheduleUUID(String uuid)
        throws ApplicationException;

    public String getOwner();
    
    public Date getCreationDate();
    
    public Date getDateModified();
    
    public String getWhoModified();
    
    public FolderDO getFolder();
    
    public void setFolder(FolderDO folder);

    /**
     * Budget limits are doubles and offer limits ints; each setter declares ApplicationException,
     * so an implementation may refuse a value and callers must handle that.
     */
    public double getMinBudget();
    
    public void setMinBudget(double minBudget)
        throws ApplicationException;
    
    public double getMaxBudget();
    
    public void setMaxBudget(double maxBudget)
        throws ApplicationException;
    
    public int getMinNumOffers();
    
    public void setMinNumOffers(int minNumOffers)
        throws ApplicationException;
    
    public int getMaxNumOffers();
    
    public void setMaxNumOffers(int maxNumOffers)
        throws ApplicationException;

    /**
     * Takes a raw List, so the signature fixes no element type and any type check happens in the
     * implementation.
     */
    public void setBriefUserDefinedFields(List fields)
        throws ApplicationException;

    public boolean isModified();
    
    public void setModified(boolean modified);
    
    public boolean isSaved();
    
    /**
     * Read-only state is exposed twice, through isReadOnly and getReadOnly, with setReadOnly as
     * the only setter.
     */
    public boolean isReadOnly();
    
    public String getLockedBy();
    
    public CampaignGroupDefinitionDO getGroupDefinition();
    
    public CampaignGroupVO getCampaignGroupVO();
    
    public CampaignGroupDO getCampaignGroupDO();
    
    public boolean getReadOnly();
    
    public void setReadOnly(boolean readOnly);
    
    public List<CampaignConciseInfoDO> getMembers();
    
    public ProblemReport getMembersProblemReport();
    
    public List<CampaignConciseInfoDO> getPotentialMembers();
    
    /**
     * setMembers takes campaign ids while addMembers takes CampaignConciseInfoDO objects; both
     * return a ProblemReport.
     */
    public ProblemReport setMembers(List<String> ids)
        throws ApplicationException;
    
    public ProblemReport addMembers(List<CampaignConciseInfoDO> campaignGroupMembers)
        throws ApplicationException;
    
    public void updateCheckListItemStatus(String checkListItemId, String status)
        throws ApplicationException;
    
    public void updateCheckListItemFields(String checkListItemId, List fields)
        throws ApplicationException;
    
    public void save(String revisionReason)
        throws RemoteException, ApplicationException;
    
    public void saveAs(String name, String description, FolderDO folder)
        throws RemoteException, ApplicationException;
    
    /**
     * This overload adds a boxed Boolean replace, so null is a possible argument alongside true
     * and false.
     */
    public void saveAs(String name, String description, FolderDO folder, Boolean replace)
        throws RemoteException, ApplicationException;
    
    public void close()
        throws RemoteException, ApplicationException;
    
    public void addPropertyChangeListener(PropertyChangeListener listener);
    
    public void removePropertyChangeListener(PropertyChangeListener listener);
    
    public void setOptimizeStatus(String status)
        throws ApplicationException;
    
    public String getOptimizeStatus();
    
    public boolean isReadyForOptimization();
    
    public OptimizeSummaryDO getOptimizeSummary();
    
    public void updateOptimizeSummary(OptimizeSummaryDO vo)
        throws ApplicationException, RemoteException;
    
    
    public OptimizationCustomDetailData getCustomDetailsForOptimization()
        throws ApplicationException, RemoteException;

    
    public OptimizationCustomDetailData getCustomDetailTagsForOptimization()
        throws ApplicationException, RemoteException;

    public ProblemReport generateOptimizationDataFromUI(Date asOfDateTime)
        throws ApplicationException, RemoteException;
    
    /**
     * Both optimization runs take an as-of timestamp and return a ProblemReport, differing only in
     * their second flag; validateOptimizeNow returns a CampaignValidationVO for the same kind of
     * timestamp.
     */
    public ProblemReport runOptimization(Date asOfDateTime, boolean overrideDecisionPolicy)
        throws RemoteException, ApplicationException;
    
    public ProblemReport runOptimizeNow(Date asOfDateTime, boolean requiredFlag)
        throws RemoteException, ApplicationException;
    
    public CampaignValidationVO validateOptimizeNow(Date asOfDateTime)
        throws ApplicationException, RemoteException;

    public boolean isPublishAvailable()
        throws ApplicationException, RemoteException;

    public void publish(boolean retry)
    	throws ApplicationException, RemoteException;
    
    
    public CITreeNodeDO getGroupTree();
    
    
    /**
     * The two execute overloads differ in request and result types, DO here and VO below, and both
     * take the queue flag and a date.
     */
    public CampaignGroupExecutionResultDO execute(CampaignGroupExecutionRequestDO executionRequest,
                                                  boolean queueCampaigns, Date listCustDate)
        throws ApplicationException, RemoteException;
    
    public CampaignGroupExecutionResultVO execute(CampaignGroupExecutionRequestVO request,boolean queueCampaigns, Date executionDate)
        throws ApplicationException, RemoteException;
    
    public ScheduleDO getGroupScheduleCopy();
    
    public void setGroupSchedule(ScheduleDO groupScheduleDO);
    
    /**
     * Raw Map and List return types leave key and element types to the implementation, so callers
     * must cast what they read.
     */
    public Map getCampaignScheduleInfos();
    
    public void setCampaignScheduleInfos(Map campScheduleInfos);
    
    public List getCampaignExecutedDates(String campaignId);
    
    public List getOptimizationRunDates();
    
    public ProblemReport deploy(boolean deployAll, List<String> campaignIds)
        throws RemoteException, ApplicationException;
    
    public ProblemReport schedule(boolean scheduleAll, List<String> ids)
        throws RemoteException, ApplicationException;
    
    public boolean groupScheduleFlowExists()
        throws RemoteException, ApplicationException;
    
    public boolean groupScheduleFlowSubmitted()
        throws RemoteException, ApplicationException;
    
    public boolean campaignScheduleFlowExists(String campaignId)
        throws RemoteException, ApplicationException;
    
    public boolean campaignScheduleFlowSubmitted(String campaignId)
        throws RemoteException, ApplicationException;
    
    public List getUserRoles();
    
    public void setUserRoles(List userRoles)
        throws ApplicationException;
    
    public ProblemReport updateReferencedCalcItems(OptimizeSummaryDO optimizeSummary)
        throws RemoteException, ApplicationException;
    

    public boolean hasMaxConstraint(OptimizeSummaryDO summary);

    /**
     * Members declared without public from here on are still public, since interface methods are
     * implicitly so.
     */
    List<CampaignScheduleVO> getSchedules() throws ApplicationException;
    void updateSchedules(List<CampaignScheduleVO> scheduleVOs) throws ApplicationException;

   
    List<CampaignScheduleVO> validateSchedules(List<CampaignScheduleVO> scheduleInfoList) throws ApplicationException;

    public ExecuteCampaignVO getActualAndPlannedExecutions(Date asOfDate, String startDate, String endDate)throws ApplicationException;

	/**
	 * force is a boxed Boolean here and in sendAdhocSchedules, so null is a possible argument.
	 */
	void sendSchedules(List<String> campaignIdList, Boolean force) throws ApplicationException;
    
	void removeSchedules (List<String> campaignIdList)throws ApplicationException;
    
	void syncSchedule (String campaignId)throws ApplicationException;
    
	List<CampaignExeHistoryVO> getExecutionHistory() throws ApplicationException;
  
	void assertCanExecute()throws ApplicationException;
    
    public List<VarInfoDO> getCustomerAttributes()
        throws ApplicationException, RemoteException;
    
    public List<AgentTableDO> getAvailableAgentTables(List<VarInfoDO> custAttributes)
        throws ApplicationException, RemoteException;
    
    public ProblemReport validateGroup()
    throws ApplicationException;

    /**
     * Unlike its neighbours, getScenarios declares only CIException, so callers catch that type
     * instead of ApplicationException.
     */
    OptimizationScenariosVO getScenarios() throws CIException;

    List<TableConciseDO> getOptimizationTables()
        throws ApplicationException, RemoteException;
    List<CampaignExecuteNowVO> getOptCampaignsToExecute(Date executeAsOfDateTime)
    throws ApplicationException, RemoteException ;
    /**
     * Declares no checked exceptions, so an implementation can signal failure only through an
     * unchecked exception.
     */
    public void updateCampaignMemberExecutionResultsAndDates(String asOfDate,
                                                              CampaignExecutionHistoryDO campaignComDO,
                                                              CampaignDO campaign);

    List<CampaignExecuteNowVO>getOptCampaignsToGenData(Date executeAsOfDateTime)
        throws ApplicationException;
    
	SelectionSummaryVO getSelectionSummary()
	throws ApplicationException;
    
	void sendAdhocSchedules(List<String> campaignIdList, Boolean force)
	throws ApplicationException;

	ProblemReport sendAdhocValidation(List<String> campaignIdList)
	throws ApplicationException;

	boolean updateOptimizationMethod(String algorithm, String provider) throws ApplicationException, RemoteException;

	void setOutOfSync(boolean b);

	/**
	 * The background-execution flag is read and written through methods that declare
	 * ApplicationException, so even a plain flag query can fail.
	 */
	boolean isBackgroundExecutionInProgress() throws ApplicationException;

	void setBackgroundExecutionInProgress(boolean bipFlag) throws ApplicationException;

	void sendGroupExecuteFinishNotification(List<String> responseCampaigns)throws RemoteException,ApplicationException ;

    void sendGroupExecuteStartNotification()throws RemoteException, ApplicationException;
    
    boolean isOptimizationGroup();

	boolean isTreatmentOptimization();   
    
	void deleteExecutionOccurrencesList(List<String> occurrenceIdList)throws ApplicationException,RemoteException; 
	
	public void setSessionAllowedToClose(String clientSessionId) throws ApplicationException, RemoteException;

	public boolean isSessionAllowedToClose(String clientSessionId) throws ApplicationException, RemoteException;

	public void signalClosingToActiveSession() throws ApplicationException, RemoteException;
	
	/**
	 * Takes a ProblemReport and returns one, so a caller can pass the result of one check into the
	 * next; the second validateExecuteNow has the same shape.
	 */
	public ProblemReport checkCampaignsNotOpen(Collection<String> campaignIds, ProblemReport problemReport) throws ApplicationException, RemoteException;

	public CampaignGroupDO removeCorruptMembers() throws ApplicationException, RemoteException;

	/**
	 * Given a request and a date, this overload returns a CampaignValidationVO, while the overload
	 * below takes campaign ids and a report and returns a ProblemReport.
	 */
	public CampaignValidationVO validateExecuteNow(CampaignGroupExecutionRequestVO executionRequest, Date asOfDate) throws ApplicationException,	RemoteException;
	
	public ProblemReport validateExecuteNow(List<String> campaignIds, ProblemReport problemReport) throws ApplicationException;
	public CampaignGroupMembersVO getCampaignGroupMembersVO();

}
