/*
 * Declares the VO-level operations on inbound assets: events, processes, identifiers, global
 * variables, web service resources, ESP windows and self-learner scheduling. No method here takes
 * a session ID, in contrast to InboundAssetsInterface, and InboundAssetsProxyFactory is typed to
 * this interface. Most asset kinds share a lifecycle of create, get, save, save-as under a new
 * name, release, rename and delete. The save-as methods and the identifier save return the stored
 * VO, while the other saves return a plain Object.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.inbound.client.ActivityMethodVO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventConciseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBGlobalVariableConciseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IdentifierVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ImportDataGridIdentifierInfoResultsVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ImportVariableResultsVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessConciseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ResourceVO;
import com.ralnoro.analytics.crm.flow.inbound.client.WebServiceResourceVO;
import com.ralnoro.analytics.crm.ma.client.LibraryConciseVO;
import com.ralnoro.ci.services.common.deployment.DeploymentEnvironmentVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.esp.ESPProjectVO;
import com.ralnoro.ci.services.common.esp.ESPWindowVO;

import java.util.List;

public interface InboundAssetsProxy {
	public List<EventConciseVO> getEvents() throws CIException;
	
	/**
	 * Hierarchy lookups return untyped lists, so callers must check element types themselves.
	 */
	public List<?> getEventHierarchy() throws CIException;
	
	public EventVO getEvent(String eventName) throws CIException;

	public EventVO createEvent() throws CIException;
	
	public Object saveEvent(EventVO event, boolean releaseAfterSave) throws CIException;
	
	public EventVO saveAsEvent(EventVO event, String newName) throws CIException;
	
	public void deleteEvent(String eventName) throws CIException;
	
	/**
	 * Takes VOs and no session, whereas InboundAssetsInterface.importVariablesFromTable takes a
	 * SID and a list of IBVariableDO. It returns the VO type that
	 * ImportVariableResultsDO.toImportVariableResultsVO builds, in which a variable's identifier
	 * is marked saved when it is among the existing identifiers.
	 */
	public ImportVariableResultsVO importVariablesFromTable(String tableName, String libraryName, List<IBVariableVO> variables, int processType) throws CIException;
	
	/**
	 * This method, like the ESP and self-learner methods below, declares ApplicationException
	 * instead of CIException, so callers catch them separately.
	 */
	public ImportDataGridIdentifierInfoResultsVO importDataGridIdentifierInfoFromTable(String tableName, String libraryName) throws ApplicationException;
	
	public List<?> getProcessHierarchy(int type, int variant) throws CIException;   
	
	/**
	 * Accepts several process types at once, whereas getProcessHierarchy takes a single type plus
	 * a variant.
	 */
	public List<?> getProcessHierarchyByType(int[] types) throws CIException;

	/**
	 * Gets all self-learning activities matching the subject.
	 * @param subject
	 * @return List containing a top-level folder followed by all matching activities.
	 * @throws CIException
	 */
	public List<Object> getSelfLearnerProcessHierarchyBySubject(String subject) throws CIException;
	
	public ProcessVO getProcess(String processName, boolean forEdit) throws CIException;
	
	// loads the process while keeping the input assignments of the previous process
	public ProcessVO getProcessPreservingInputAssignments(ProcessVO previousProcess, String processName, boolean forEdit) throws CIException;

    public ProcessVO getProcessAllVars(String processName, boolean includeInputResourceVariables) throws CIException;
	
    public List<ProcessConciseVO> getExternalProcesses(int type) throws CIException;

    public ProcessVO createProcess(ProcessConciseVO processConcise) throws CIException;

    /**
     * Builds a new process from a type and a type-specific variant, whereas createProcess starts
     * from a ProcessConciseVO.
     */
    public ProcessVO createProcess2(int processType, int typeSpecificVariant) throws CIException;

    /**
     * Receives both the current process and the replacement concise descriptor, and returns the
     * resulting ProcessVO.
     */
    public ProcessVO changeExternalProcess(ProcessVO process, ProcessConciseVO newProcessConcise) throws CIException;

  public Object saveProcess(ProcessVO process, boolean releaseAfterSave) throws CIException;
	
	/**
	 * Process save-as also needs a target folder name; the event, identifier and global-variable
	 * save-as methods take only the new name.
	 */
	public ProcessVO saveAsProcess(ProcessVO process, String newName, String folderName) throws CIException;
    
    public ProcessVO refreshProcess(ProcessVO process) throws CIException; 
    
    public void releaseProcess(String processName) throws CIException;

    /**
     * Only the name is passed, whereas InboundAssetsInterface.deleteProcess also takes a change
     * summary, a process type and a force flag.
     */
    public void deleteProcess(String processName) throws CIException;
	
	public List<IdentifierVO> getIdentifiers() throws CIException;
		
	/**
	 * Takes a process type and a flag for including released identifiers; the global-variable
	 * variant below takes only the type.
	 */
	public List<IdentifierVO> getCompatibleIdentifiers(int processType, boolean includeReleasedIdentifiers) throws CIException;
	
	public List<IdentifierVO> getCompatibleIdentifiersAvailableForGlobalVars(int processType) throws CIException;
	
	public IdentifierVO getIdentifier(String identifierName, boolean forEdit) throws CIException;

	public IdentifierVO createIdentifier() throws CIException;
	
	/**
	 * Unlike saveEvent and saveGlobalVariable, there is no release-after-save flag, and the result
	 * is typed.
	 */
	public IdentifierVO saveIdentifier(IdentifierVO identifier) throws CIException;
	
	public IdentifierVO saveAsIdentifier(IdentifierVO identifier, String newName) throws CIException;

	public void releaseIdentifier(String identifierName) throws CIException;

	public void deleteIdentifier(String identifierName) throws CIException;
	
	public List<IBGlobalVariableConciseVO> getGlobalVariables() throws CIException;

	/**
	 * Global variables are carried as IBVariableVO, the same type used for imported variables.
	 */
	public IBVariableVO getGlobalVariable(String globalVariableName) throws CIException;
	
	public IBVariableVO createGlobalVariable() throws CIException;

	public Object saveGlobalVariable(IBVariableVO globalVariable, boolean releaseAfterSave) throws CIException;
	
	public IBVariableVO saveAsGlobalVariable(IBVariableVO globalVariable, String newName) throws CIException;

	public void deleteGlobalVariable(String globalVariableName) throws CIException;
	
	public List <WebServiceResourceVO> getWebServiceResources() throws CIException;
    
    public List<ActivityMethodVO> getWebServiceMethodNames(String resourceName) throws CIException;
 
    public ProcessVO createProcessFromActivityMethod(String actMethodName, String resourceName, int processType, boolean includeOutputVariables) throws CIException;
	
	public List<LibraryConciseVO> getJdbcLibraries() throws CIException;

	public List<ResourceVO> getResources(int resourceType) throws CIException;

	public ProcessVO updateProcessFromActivity(ProcessVO process) throws CIException;
	
	public ProcessVO updateProcessToLatestVersion(ProcessVO process) throws CIException;
	
	public void releaseEvent(String eventName) throws CIException;

	public void releaseGlobalVariable(String globalVariableName) throws CIException;

	public void renameEvent(String oldName, String newName, String newDescription) throws CIException;

    public void renameGlobalVariable(String oldName, String newName, String newDescription) throws CIException;

    /**
     * Each rename takes the old name, the new name and a new description in one call; identifiers
     * have no rename.
     */
    public void renameProcess(String oldName, String newName, String newDescription) throws CIException;
    
    public void renameModel(String oldName, String newName, String newDescription) throws CIException;
    
    public void renameRulesDefinition(String oldName, String newName, String newDescription) throws CIException;
	
    /**
     * Removes and cleans up repository metadata.
     * @param repositoryVersions
     * @param ototEngineRepositoryEnv
     * @throws CIException
     */
	public void cleanupRepository(List<Integer> repositoryVersions, DeploymentEnvironmentVO ototEngineRepositoryEnv)  throws CIException;
	
	/**
	 * Takes the same DeploymentEnvironmentVO type that cleanupRepository uses for the engine
	 * repository.
	 */
	public void checkConnectivityToEngineRepository(DeploymentEnvironmentVO enironment) throws CIException;
	
	// retrieve ESP projects and their windows
	public List<ESPProjectVO> getESPPublishWindows(String processName)		throws ApplicationException;
	
	public List<ESPProjectVO> getESPSubscribeWindows(String processName) 	throws ApplicationException;
	
	/**
	 * Needs both the process name and a single ESPWindowVO, and returns the variables as
	 * IBVariableVO.
	 */
	public List<IBVariableVO> getVariablesForESPWindow(String processName, ESPWindowVO window) throws ApplicationException;

	public ProcessVO sendSelfLearnerTrainingToSchedulerAndExecute(ProcessVO process) throws ApplicationException;
	
	/**
	 * The isUpdate flag and the returned ProcessVO set this apart from the AndExecute variant
	 * above, which takes only the process.
	 */
	public ProcessVO sendSelfLearnerTrainingToScheduler(ProcessVO process, boolean isUpdate) throws ApplicationException;
	
	public void executeSelfLearning(ProcessVO process) throws ApplicationException;
	
	public boolean hasSelfLearnerTrainingBeenSentToScheduler(ProcessVO process) throws ApplicationException;
	
	public void removeSelfLearnerTrainingFromScheduler(ProcessVO process) throws ApplicationException;
	
	/**
	 * Takes no session, whereas InboundAssetsInterface.checkRelationshipServiceIsAvailable takes a
	 * SID.
	 */
	public boolean checkRelationshipServiceIsAvailable() throws ApplicationException;

}
