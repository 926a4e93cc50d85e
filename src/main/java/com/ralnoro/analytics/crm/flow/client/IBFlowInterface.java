package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.inbound.client.BatchProcessDO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ExternalTestCasesDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ReplyNodeDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.StandardReplyDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestBatchJobDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseDO;
import com.ralnoro.analytics.crm.flow.inbound.client.VariableModifierDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IBFlowInterface extends CIFlowInterface
{
   public EventDataDO getEvent() throws ApplicationException, RemoteException;
   
   public StandardReplyDO getStandardReply() throws ApplicationException, RemoteException;
   public StandardReplyDO getStandardReplyCopy( String name,
                                                String description,
                                                FolderDO folder ) throws ApplicationException, RemoteException;
   public List<CalculatedItemDO> importCalculatedVariables( String subjectID,
                                                            List<CalculatedItemDO> calcItems ) throws RemoteException, ApplicationException;
   public void setStandardReply(StandardReplyDO standardReplyDO) throws ApplicationException, RemoteException;
   public StandardReplyDO refreshStandardReply(StandardReplyDO standardReply) throws ApplicationException, RemoteException;

   public BatchProcessDO getBatchProcess() throws ApplicationException, RemoteException;
   public void setBatchProcess(BatchProcessDO batchProcess) throws ApplicationException, RemoteException;
   
   public TestCaseDO createTestCase( ) throws ApplicationException, RemoteException;
   public List getTestCases() throws ApplicationException, RemoteException;
   public List getTestBatchJobs() throws ApplicationException, RemoteException;
   public List getExternalCalcVars(String customerName, String libraryName) throws ApplicationException, RemoteException;
   public List getExternalTestCases(String tableName, String columnName, FolderDO folder) throws ApplicationException, RemoteException;
   public ExternalTestCasesDO getExternalTestCasesFromTable( String tableName,
                                                             String columnName,
                                                             String folderId ) throws ApplicationException, RemoteException;
   
   public List getSubDiagramsRecursively() throws ApplicationException, RemoteException;
   public List fixupSelectedTestCases(List selectedList) throws ApplicationException, RemoteException;

   public void updateTestCases(List<TestCaseDO> testCases) throws ApplicationException, RemoteException;
   public void updateTestBatchJobs(List<TestBatchJobDO> testBatchJobs) throws ApplicationException, RemoteException;
   
   public Boolean isDupCalcVarName(String calcVarName) throws RemoteException, ApplicationException;
   public TestCaseDO runTestCase( TestCaseDO testCase ) throws ApplicationException, RemoteException;
   public List<TestCaseDO>runTestCases( List<TestCaseDO> testCases ) throws ApplicationException, RemoteException;
   public void runTestBatchJob( List batchJobID ) throws ApplicationException, RemoteException;
   
   public ProblemReport validate(SID selectedDiagramSID) throws ApplicationException, RemoteException;
   public ProblemReport markForDeployment(SID selectedDiagramSID) throws ApplicationException, RemoteException;
   public String getDeployedDSFlowName(SID selectedDiagramSID) throws ApplicationException, RemoteException;
   public Map refreshLiveCounts(SID selectedDiagramSID, Date samplingDate) throws ApplicationException, RemoteException;
   /**
    * The remote host, user, password, metadata root, root code and SSH port are passed as plain
    * strings. The progressive flag is passed through to the implementation.
    */
   public Map refreshRemoteCounts(SID selectedDiagramSID, final String remoteHost, final String remoteUser, final String password, final String remoteMetadataRoot, final String remoteRootCode,final String sshPort, boolean progressive) throws ApplicationException, RemoteException;
   public int getLiveCountsState(SID selectedDiagramSID) throws ApplicationException, RemoteException;
   public ProblemReport startTesting(SID selectedDiagramSID) throws ApplicationException, RemoteException;
   public void finishTesting(SID selectedDiagramSID) throws ApplicationException, RemoteException;
   public String getDeploymentStatus() throws ApplicationException, RemoteException;
   public List<IBVariableDO> getStartNodeInputVariables() throws ApplicationException, RemoteException;
   
   public void deleteArbitrationEvent() throws ApplicationException, RemoteException;

   /**
    * Checks if the user has read/write access to the source folder/cluster that SDS deploys to.
    */
   public ProblemReport checkDeployAvailable(SID selectedDiagramSID) throws ApplicationException, RemoteException;
   
   /**
    * Deeply searches the object for {@link IBVariableDO}s and assigns them new ID values
    * suitable for the application.
    * 
    * @param objToClean object in which the search is performed
    * @throws ApplicationException an error occurred
    */
   public void addIdentifierAssignments(BaseDO objToClean) throws ApplicationException, RemoteException;
   
   /**
    * Deeply searches the object for {@link IBVariableDO}s and removes the ID value
    * assignments. The {@link IBVariableDO}s (if any) that had their values removed
    * are returned from the method.
    * 
    * @param objToClean object in which the search is performed
    * @return the {@link IBVariableDO}s that have been identified as deleted
    * @throws ApplicationException an error occurred
    */
   public List<IBVariableDO> removeDeletedIdentifiers(BaseDO objToClean) throws ApplicationException, RemoteException;
   
   //
   //DO NOT INVOKE this method directly! It's only for use through the generified utility method: addIdentifierAssignments(BaseDO)
   //
   public List<IBVariableDO> addIdentifierAssignments(String subjectToSearch, List<IBVariableDO> variableList) throws ApplicationException, RemoteException;

   /**
    * Checks for the existence of any deployments to Batch. An invocation on this via client/proxy implementations will only indicate
    * whether any nodes exist in an IB flow, rather than a specific parameter like "deploy to batch."
    *  
    */
   public Boolean batchDeploymentExists() throws ApplicationException, RemoteException;
   
   /**
    * Get the reply node downstream of the named nodeId.
    * 
    * @param nodeId
    * @throws ApplicationException
    * @remote
    */
   public abstract ReplyNodeDataDO getDownstreamReplyNode(String nodeId) throws ApplicationException, RemoteException;
   
   /**
    * Deletes the current user unique path from the decision services cluster
    * @throws ApplicationException
    */
   public void purgeDecisionServicesAssets() throws ApplicationException, RemoteException;
   
   public List<String> listDecisionServicesAssets() throws ApplicationException, RemoteException;
   
   public void updateInputVariableAssignments(VariableModifierDO variableModifierDO) throws ApplicationException, RemoteException;
}
