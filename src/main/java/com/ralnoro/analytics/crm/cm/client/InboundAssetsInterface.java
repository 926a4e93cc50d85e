package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.custdata.client.TableDataDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.inbound.client.EventConciseDO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBGlobalVariableConciseInfoDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBGlobalVariableDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IdentifierDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessConciseDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ResourceDO;
import com.ralnoro.analytics.crm.flow.inbound.client.WebServiceResourceDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.persistence.client.MigrationResult;
import com.ralnoro.analytics.crm.persistence.client.RetrievalResult;
import com.ralnoro.analytics.crm.relationship.client.CIRelatableObjectID;
import com.ralnoro.analytics.crm.security.client.MAUser;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Provides functionality for accessing CI inbound assets.
 * Handle getting, saving, and deleting inbound assets of different kind with this interface
 */
public interface InboundAssetsInterface {

        /**
         * getIdentifiers
         * will get all released identifiers
         */
        public  List<IdentifierDO> getIdentifiers(SID sid) throws RemoteException, ApplicationException;
        
        /**
         * With includeNew false this is expected to match the one-argument form, which covers
         * released identifiers only.
         */
        public  List<IdentifierDO> getIdentifiers(SID sid, 
                boolean includeNew)
                throws RemoteException, ApplicationException;


        /**
         * loadIdentifier
         * @param sid
         * @param identifierName
         * @param forEdit
         * @return
         * @throws RemoteException
         */
        public  IdentifierDO loadIdentifier(SID sid, 
                String identifierName, boolean forEdit)
                throws RemoteException, ApplicationException;
        
        /**
         * createIdentifier
         * @param sid
         * @return
         * @throws RemoteException
         */
        public  IdentifierDO createIdentifier(SID sid) throws RemoteException, ApplicationException;

        /**
         * saveIdentifier
         * @param sid
         * @param identifier
         * @throws RemoteException
         */
        public  void saveIdentifier(SID sid, 
                IdentifierDO identifier)
                throws RemoteException, ApplicationException;
        
        /**
         * saveIdentifiers(SID sid, identifiers)
         * @param sid
         * @param identifiers
         * @throws RemoteException
         * <p>
         * This method saves the identifiers all together in a single atomic unit.
         * If any single one fails, none of them are saved.
         * If any such rule is violated nothing gets saved
         * </p>
         */
        public  void saveIdentifiers(SID sid, 
                List identifiers) throws RemoteException, ApplicationException;

        /**
         * deleteIdentifier
         * @param sid
         * @param identifierName
         * @throws RemoteException
         */
        public  void deleteIdentifier(SID sid, 
                String identifierName) 
                throws RemoteException, ApplicationException;

        /**
         * releaseIdentifier
         * @param sid
         * @param identifierName
         * @throws RemoteException
         */
        public  void releaseIdentifier(SID sid, 
                String identifierName)
                throws RemoteException, ApplicationException;

        /**
         * getUnusedIdentifierName
         * @param sid
         * @param identifierName
         * @return
         * @throws RemoteException
         */
        public  String getUnusedIdentifierName(SID sid, 
                String identifierName)
                throws RemoteException, ApplicationException;
        
        
        /**
         * createGlobalVariable
         * @param sid the sid
         * @return IBGlobalVariableDO
         * @throws RemoteException
         */
        public  IBGlobalVariableDO createGlobalVariable(SID sid) 
                throws RemoteException, ApplicationException;
        
        
        /**
         * getGlobalVariablesFromSystemFolder
         * @param sid the sid
         * @return List of concise Global Variables
         * @throws RemoteException
         */
        public List<IBGlobalVariableConciseInfoDO> getGlobalVariablesFromSystemFolder(SID sid) throws RemoteException, ApplicationException;
        
        /**
         * getGlobalVariables
         * @param sid the sid
         * @return List of concise Global Variables
         * @throws RemoteException
         */
        public  List<IBGlobalVariableConciseInfoDO> getGlobalVariables(SID sid) 
                throws RemoteException, ApplicationException;
        
        /**
         * save a global variable, returns a handle that represents the check-out.
         * @param sid the sid
         * @param globalVariable
         * @throws RemoteException
         * @return a handle to the checkout of this global variable
         */
        public  Object saveGlobalVariable(SID sid, 
                IBGlobalVariableDO globalVariable)
                throws RemoteException, ApplicationException;
        
        /**
         * loadGlobalVariableFromCIPersistence
         * @param sid the sid
         * @param globalVariableName
         * @param forEdit
         * @return IBGlobalVariableDO
         * @throws RemoteException
         */
        IBGlobalVariableDO loadGlobalVariableFromCIPersistence(SID sid, 
                String globalVariableName, boolean forEdit) 
                throws RemoteException, ApplicationException;
        
        
        /**
         * loadGlobalVariable from BRM
         * @param sid the sid
         * @param globalVariableName
         * @return IBGlobalVariableDO
         * @throws RemoteException
         */
        public IBGlobalVariableDO loadGlobalVariable(SID sid, String globalVariableName) 
                throws RemoteException, ApplicationException;
        
        
        /**
         * deleteGlobalVariable
         * @param sid the sid
         * @param globalVariableName
         * @throws RemoteException
         */
        public  void deleteGlobalVariable(SID sid, 
                String globalVariableName)
                throws RemoteException, ApplicationException;
        
        /**
         * deleteGlobalVariableFromCIPersistence
         * @param sid the sid
         * @param globalVariableName
         * @throws RemoteException
         */
        public void deleteGlobalVariableFromCIPersistence(SID sid, String globalVariableName) 
                throws RemoteException, ApplicationException;
        
        /**
         * releaseGlobalVariableFromCIPersistence
         * @param sid the sid
         * @param globalVariableName
         * @throws RemoteException
         */
        public  void releaseGlobalVariableFromCIPersistence(SID sid,
                String globalVariableName)
        throws RemoteException, ApplicationException;

        /**
         * The list is raw, so callers must know and cast the element type themselves.
         */
        public List getGlobalVariableAssociations(SID sid, String globalVariableName) 
            throws RemoteException, ApplicationException;
        
        /**
         * getEvents
         * @param sid the sid
         * @return List of concise events
         * @throws RemoteException
         */
        public  List<EventConciseDO> getEvents(SID sid) 
                throws RemoteException, ApplicationException;

        /**
         * getEventsFromSystemFolder
         * @param sid
         * @return
         * @throws RemoteException
         * @throws ApplicationException
         */
        public List<EventConciseDO> getEventsFromSystemFolder(SID sid) throws RemoteException, ApplicationException;

        /**
         * createEvent
         * @param sid the sid
         * @return EventDataDO
         * @throws RemoteException
         */
        public  EventDataDO createEvent(SID sid) 
                throws RemoteException, ApplicationException;

        /**
         * loadEventFromCIPersistence
         * @param sid the sid
         * @param eventName
         * @param forEdit
         * @return EventDataDO
         * @throws RemoteException
         */
        public  EventDataDO loadEventFromCIPersistence(SID sid, 
                String eventName, boolean forEdit) 
                throws RemoteException, ApplicationException;
        
        /**
         * loadEvent from BRM
         * @param sid the sid
         * @param eventName
         * @return EventDataDO
         * @throws RemoteException
         */
        public  EventDataDO loadEvent(SID sid, String eventName) 
        throws RemoteException, ApplicationException;
        
        /**
         * Save an Event returning a handle you really want to use.
         * @param sid the sid
         * @param event
         * @param releaseAfterSave true if want to save and release afterwards
         * @throws RemoteException
         * @return a handle to the checked out Event you just saved
         */
        public  Object saveEvent(SID sid, EventDataDO event, boolean releaseAfterSave) 
                throws RemoteException, ApplicationException;
        
        /**
         * deleteEvent
         * @param sid the sid
         * @param eventName
         * @throws RemoteException
         */
        public  void deleteEvent(SID sid, String eventName) 
                throws RemoteException, ApplicationException;
        
        /**
         * deleteEventFromCIPersistence
         * @param sid the sid
         * @param eventName
         * @throws RemoteException
         */
        public void deleteEventFromCIPersistence(SID sid, String eventName) 
                throws RemoteException, ApplicationException;
        
        /**
         * releaseEventFromCIPersistence
         * @param sid the sid
         * @param eventName
         * @throws RemoteException
         */
        public  void releaseEventFromCIPersistence(SID sid,
                String eventName)
                throws RemoteException, ApplicationException;
        
        /**
         * getProcesses
         * @param sid the sid
         * @return List of concise processes
         * @throws RemoteException
         */
        public  List<ProcessConciseDO> getProcesses(SID sid) throws RemoteException, ApplicationException;
        
        /**
         * The flag controls whether processes that are not yet released are included alongside the
         * others.
         */
        public  List<ProcessConciseDO> getProcesses(SID sid,
                boolean includeNewOnes) 
                throws RemoteException, ApplicationException;

        /**
         * @param sid sessionID
         */
        public  ProcessDO getProcess(SID sid, String processName, List variables) 
                throws RemoteException, ApplicationException;
        
        /**
         * getProcesses by usage
         * @param sid
         * @param usage
         * @return
         * @throws RemoteException
         * @throws ApplicationException
         */
        public List<ProcessConciseDO> getProcesses(SID sid, ProcessDO.Usage usage) 
                throws RemoteException, ApplicationException;

        /**
         * @param sid sessionID
         * @param processType
         * @return
         * @throws RemoteException
         * @throws ApplicationException
         */
        public List getAvailableProcesses(SID sid, int processType) throws RemoteException, ApplicationException;

        /**
         * This method will only load process per the default repository, 
         * and would avoid to load from all the repositories.
         * @param sid
         * @param processType
         * @return
         * @throws RemoteException
         * @throws ApplicationException
         */
        public List getAvailableProcessesDirect(SID sid, int processType) throws RemoteException, ApplicationException;
        
        /**
         * Gets process method names.
         * @param sid The sid session ID
         * @param processDO The ProcessDO process.
         * @return  Returns the list of method names and Diagrams for the given ProcessDO.
         * @throws RemoteException
         * @throws ApplicationException
         */
        public ProcessDO getProcessMethodNames(SID sid, ProcessDO processDO) throws RemoteException, ApplicationException;
        
        /**
         * createProcess
         * @param sid the sid
         * @return ProcessDO
         * @throws RemoteException
         */
        public  ProcessDO createProcess(SID sid) 
                throws RemoteException, ApplicationException;
        
        /**
         * createProcess
         * @param sid
         * @param processName
         * @param folderName
         * @param processType
         * @return
         * @throws RemoteException
         * @throws ApplicationException
         */
        public ProcessDO createProcess(SID sid, String processName,
                String folderName, int processType) 
                throws RemoteException, ApplicationException;
        
        /**
         * createProcessFromActivityMethod
         * @param sid
         * @param processName
         * @param methodName
         * @param processType
         * @return
         * @throws RemoteException
         * @throws ApplicationException
         */
        public ProcessDO createProcessFromActivityMethod(SID sid, String processName, String methodName, int processType) 
                throws RemoteException, ApplicationException;
        
        /**
         * Load Process and all the variables associated.
         * @param sid           session sid
         * @param processName   name of the process
         * @return  ProcessDO will all the variables set as {@link ProcessDO#setVariables(List)}
         * @param forEdit
         * @throws RemoteException
         * @throws ApplicationException
         */
        public  ProcessDO loadProcess(SID sid, String processName,
                boolean forEdit)
                throws RemoteException, ApplicationException;
        
        /**
         * loadProcess
         * @param sid
         * @param processName
         * @param forEdit
         * @param includeVariableDetails
         * @return
         * @throws RemoteException
         * @throws ApplicationException
         */
        public ProcessDO loadProcess(SID sid, String processName,
                boolean forEdit, 
                boolean includeVariableDetails)
                throws RemoteException, ApplicationException;

        /**
         * Load the top Process and all the lower level models.
         * @param sid           session sid
         * @param processName   name of the process
         * @param forEdit
         * @param includeLowerModels    indicates to include the lower level models as well
         * @return  ProcessDO will all the variables set as {@link ProcessDO#setVariables(List)}
         * @throws RemoteException
         * @throws ApplicationException
         */
        public ProcessDO loadProcessByName(SID sid, String processName,
                boolean forEdit,
                boolean includeLowerModels) 
            throws RemoteException, ApplicationException;
        
        /**
         * Load the top Process for a given folderHolder and all the lower level models.
         * @param sid           session sid
         * @param processName   name of the process
         * @param mafolder
         * @param forEdit
         * @param includeLowerModels    indicates to include the lower level models as well
         * @return  ProcessDO will all the variables set as {@link ProcessDO#setVariables(List)}
         * @throws RemoteException
         * @throws ApplicationException
         */
        public ProcessDO loadProcessByNameAndFolder(SID sid, String processName,
                FolderDO mafolder, boolean forEdit,
                boolean includeLowerModels) 
            throws RemoteException, ApplicationException;
        
        /**
         * Load Process and all the variables associated (all variables, including hidden ones, if they exist).
         * @param sid           session sid
         * @param processName   name of the process
         * @return  ProcessDO will all the variables set as {@link ProcessDO#setVariables(List)}
         * @param forEdit
         * @throws RemoteException
         * @throws ApplicationException
         */
        public ProcessDO loadProcessAllVars(SID sid, String processName,
                boolean forEdit) 
                throws RemoteException, ApplicationException;

        /**
         * Like the three-argument form, with an extra flag deciding whether full variable details
         * are loaded.
         */
        public ProcessDO loadProcessAllVars(SID sid, String processName,
                boolean forEdit, 
                boolean includeVariableDetails)
                throws RemoteException, ApplicationException;

        /**
         * saveProcess with the folderName that is required to save the process
         * @param sid           session sid
         * @param process       ProcessDO 
         * @param folderName
         * @param variables
         * @param changeSummary
         * @return 
         * @throws RemoteException
         * @throws ApplicationException
         */
        public  Object saveProcess(SID sid, ProcessDO process,
                String folderName, List variables, String changeSummary)
                throws RemoteException, ApplicationException;

        
        /**
         * Save a Process
         * @param sid
         * @param process
         * @param folderName
         * @param variables
         * @param releaseAfterSave
         * @param changeSummary
         * @return  IN some cases (security model) the object you just saved will be secured. You want to hang onto what you get back.
         * @throws RemoteException
         * @throws ApplicationException
         */
        public  Object saveProcess(SID sid, ProcessDO process,
                String folderName, List variables, boolean releaseAfterSave, String changeSummary)
                throws RemoteException, ApplicationException;

        /**
         * Save a Process, either in check-out or as a new one.
         * @param sid
         * @param process       The process as a ProcessDO
         * @param changeSummary
         * @return  In some cases will secured. You want to hang onto what you get back.
         * @throws RemoteException
         * @throws ApplicationException
         */
        public Object saveProcess(SID sid, ProcessDO process, String changeSummary)
        throws RemoteException, ApplicationException;
        
        /**
         * Save a Process, either in check-out or as a new one.
         * @param sid
         * @param process       The process as a ProcessDO
         * @param releaseAfterSave
         * @param changeSummary
         * @return  In some cases will secured. You want to hang onto what you get back.
         * @throws RemoteException
         * @throws ApplicationException
         */
        public Object saveProcess(SID sid, ProcessDO process, boolean releaseAfterSave, String changeSummary)
        throws RemoteException, ApplicationException;

        /**
         * Save a Model process as a new name. This is a check-out to check-in
         * @param sid   An valid SID identifying the session
         * @param process   The ProcessDO model to create the new model
         * @param mafolder  The folderHolder holder to register the model
         * @return The process passed in. The return is the updated information of the ProcessDO.
         * @throws RemoteException
         * @throws ApplicationException
         */
        public ProcessDO saveModelProcessAs(SID sid, ProcessDO process, FolderDO mafolder)
        throws RemoteException, ApplicationException;
        
        /*
         * refreshProcess
         * @param sid           session sid
         * @param process       The Process to refresh
         * @throws RemoteException
         * @throws ApplicationException
         */
        public ProcessDO refreshProcess(SID sid, ProcessDO process)
                throws RemoteException, ApplicationException;
        
        /**
         * deleteProcess
         * @param tspsPrincSID the sid
         * @param processName
         * @param changeSummary
         * @param processType
         * @param forceWithToken
         * @throws RemoteException
         */
        public  void deleteProcess(SID tspsPrincSID,
                String processName, 
                String changeSummary,
                int processType, boolean forceWithToken)
                throws RemoteException, ApplicationException;

        /**
         * release a process from CI persistence
         * @param sid
         * @param processName
         * @throws RemoteException
         */
        public  void releaseProcess(SID sid, 
                String processName) 
                throws RemoteException, ApplicationException;

       /**
        * Only delete the process from CI Persistence
        * @param sid
        * @param processName
        * @throws RemoteException
        * @throws ApplicationException
        */
       public void deleteProcessFromCIPersistenceOnly(SID sid, 
               String processName)
            throws RemoteException, ApplicationException;
       
       /**
        * loadResource
        * @param sid
        * @param resourceName
        * @param resourceType
        * @return
        * @throws RemoteException
        */
       public ResourceDO loadResource(SID sid, String resourceName, int resourceType) throws RemoteException, ApplicationException;
       
       /**
        * createWebServiceResource
        * @param sid
        * @return
        * @throws RemoteException
        */
       public WebServiceResourceDO createWebServiceResource(SID sid)throws RemoteException, ApplicationException;
       
       /**
        * getResources
        * @param sid
        * @param resourceType
        * @return
        * @throws RemoteException
        */
       public List getResources(SID sid, int resourceType) throws RemoteException, ApplicationException;
       
       /**
        * saveWebServiceResource
        * @param sid
        * @param wsResource
        * @throws RemoteException
        */
       public void saveWebServiceResource(SID sid, WebServiceResourceDO wsResource)throws RemoteException,ApplicationException;
       
       /**
        * deleteWebServiceResource
        * @param sid
        * @param wsResource
        * @throws ApplicationException
        */
       public void deleteWebServiceResource(SID sid, WebServiceResourceDO wsResource) throws RemoteException,ApplicationException;
       
       /**
        * deleteWebServiceResource
        * @param sid
        * @param wsResourceName
        * @throws ApplicationException
        */
       public void deleteWebServiceResource(SID sid, String wsResourceName) throws RemoteException,ApplicationException;
       
       /**
        * Deletes a RTDM Process (inclusive of all of its model versions)
        * @throws ApplicationException
        */
       public void deleteRTDMProcess(SID sid, String processName, boolean forceWithToken ) throws ApplicationException;

       /**
        * Get an External List Reference's meta data as a table object 
        * The resulting table contains metadata for each column in the list.
        * @param sid sid
        * @param externalListReference External List Reference 
        * @param showLabels
        * @param omittedColumnNames
        * @return A TableDataDO instance that contains meta data about each column
        * @throws RemoteException
        * @throws ApplicationException
        */
       public TableDataDO getExternalEventVariableMetaContent(SID sid,
           ExternalListRefDO externalListReference, boolean showLabels,
           String[] omittedColumnNames) throws RemoteException,
           ApplicationException;
       
       /**
        * importVariablesFromTable
        * @param sid
        * @param tableName
        * @param libraryName
        * @param variables
        * @param processType
        * @return
        * @throws ApplicationException
        */
       public ImportVariableResultsDO importVariablesFromTable(SID sid,
           String tableName, String libraryName, 
           List<IBVariableDO> variables, int processType) throws ApplicationException;

       /**
        * importDataGridIdentifierInfoFromTable
        * @param sid
        * @param tableName
        * @param libraryName
        * @return
        * @throws ApplicationException
        */
       public ImportDataGridIdentifierInfoResultsDO importDataGridIdentifierInfoFromTable(SID sid, 
               String tableName,
               String libraryName) throws ApplicationException;
       
       /**
        * Gets list of existing resources.
        * @return List of ResourceDO instances.
        */
       public List<ResourceDO> getLibraryResources(SID sid) throws ApplicationException;
       
       /**
        * Get all identifiers from the previous release. If the shipped Identifier is the same as the previous Identifier, then
        * the shipped asset is returned. If the shipped Identifier is different from the previous Identifier, 
        * then the previous Identifier is returned.
        * @return
        * @throws ApplicationException
        */
       public RetrievalResult<IdentifierDO> getIdentifiersFromPreviousRelease(SID sid) throws ApplicationException;

       /**
        * Migrates Identifiers from the previous release to the current release. For use when upgrading CI.
        * @param identifiers
        * @param includeReleasedIdentifiers
        * @param validateOnly
        * @return
        * @throws ApplicationException
        */
       public List<MigrationResult> migrateIdentifiers(SID sid, List<IdentifierDO> identifiers, boolean includeReleasedIdentifiers, boolean validateOnly) throws ApplicationException;
       
       /**
        * Update ProcessDO from Activity if there is no diff
        * @param process
        * @return
        * @throws ApplicationException
        */
       public ProcessDO updateProcessFromActivity(SID sid, ProcessDO process)throws ApplicationException;
                     
       /**
        * Publish Activity Code and validate the input/output.
        * @param process
        * @return  Error Report from the publish.
        * @throws ApplicationException
        */
       public ProblemReport publishActivityCode(SID sid, ProcessDO process)throws ApplicationException;
       
       /**
        * This an atomic up-down to the Activity Service removing the necessity to
        * make two calls to the service (put, then validate).
        * @param sid
        * @param process
        * @return
        * @throws ApplicationException
        */
       public ProblemReport putAndPublishActivity(SID sid, ProcessDO process)throws ApplicationException;
       
       /**
        * syncModelObject
        * @param process
        * @param problemReport
        * @return
        * @throws ApplicationException
        */
       public ProcessDO syncModelObject(SID sid, ProcessDO process, ProblemReport problemReport)throws ApplicationException;
       
       /**
        * Synchronize the process with what is in the Business Rules Repository.
        * @param process
        * @param problemReport
        * @return
        * @throws ApplicationException
        */
       public ProcessDO syncBRMObject(SID sid, ProcessDO process, ProblemReport problemReport)throws ApplicationException;
       
       /**
        * Get the lineage for a specific object for the specified depth. This is displayed as either an image or as a list 
        * of assets. Information about each asset includes information about where the object is used or what it uses.
        * @param sid
        * @param objectID
        * @param isUpstream  identifies if this is Upstream or DownStream lineage
        * @param depth       if 0 then it is full depth; otherwise it is a specific depth referenced from the specified object
        * @param type        should the results be given in a ASCII or Image
        */
       public String getLineage(SID sid, CIRelatableObjectID objectID, boolean isUpstream, int depth, boolean type) throws ApplicationException;
       /**
        * Overload keyed on a direction string and a refresh-rules flag rather than a depth and
        * output type.
        */
       public String getLineage(SID sid, CIRelatableObjectID objectID, boolean isUpstream, String direction, boolean includeRefreshRules) throws ApplicationException;

       /**
        * Takes a numeric object id, unlike the other lineage methods, which take a
        * CIRelatableObjectID.
        */
       public List<String> getLineageObjects(SID sid, long objectID) throws ApplicationException;

       /**
        * This will retrieve related objects 'TO' this object
        * specified from this object to another object based on the relationship
        * 
        * @param sid sessionID
        * @param objectID
        * @param relationshipType
        * @param additionalConstraints, which should be something like;
        *   repositoryID = '5cfdc838-988f-49a0-ba91-6ff7f919b8b1'; this is NOT LIKE, this is ONLY EQUALS
        *   
        * @return List of JSON strings that represent related 'TO' objects 
        * @throws ApplicationException
        */
       public List<String> getRelatedTOLineageObjects(SID sid, CIRelatableObjectID objectID, String relationshipType, String additionalConstraints) throws ApplicationException;
       
       /**
        * This will retrieve related objects 'FROM' this object
        * specified from as another object to this object based on the relationship
        * 
        * @param sid sessionID
        * @param objectID
        * @param relationshipType
        * @param additionalConstraints, which should be something like;
        *   repositoryID = '5cfdc838-988f-49a0-ba91-6ff7f919b8b1'; this is NOT LIKE, this is ONLY EQUALS
        *   
        * @return List of JSON strings that represent related 'FROM' objects 
        * @throws ApplicationException
        */
       public List<String> getRelatedFROMLineageObjects(SID sid, CIRelatableObjectID objectID, String relationshipType, String additionalConstraints) throws ApplicationException;
       
       /**
        * Does not declare RemoteException, so callers only handle ApplicationException.
        */
       public List<String> getRepositories(SID sid) throws ApplicationException;
       
       /**
        * configure Celebrus in effect publish what EV has set up and configure it 
        * for that deployment.
        * @param sid
        * @param context
        * @return
        * @throws ApplicationException
        */
       public ProblemReport configureCelebrus(SID sid, BusinessContextDO context) throws ApplicationException;
       
       /**
        * Get the list of contextual activity in the environment to look at
        * @param sessionID
        * @return
        * @throws ApplicationException
        */
       public List<ProcessConciseDO> getActivityList(SID sessionID) throws ApplicationException;
       
       /**
        * Update the configuration and synchronize reality.
        * Understands how to get the activity list to update Celebrus.
        * 
        * @param context
        * @throws ApplicationException
        */
       public void updateCelebrus(SID sid, BusinessContextDO context) throws ApplicationException;


       /**
        * Used for checking Staging Service before calling other related
        * sutff in CAS UI
        */
       public boolean isStagingServiceAvailable() throws ApplicationException;
       
       /**
        * used for getting the Packages names of JCM and sheduled jobs
        * @param sid
        * @param nodeID module schedule variable name
        * @return packageName the package that the jcm/sheduled job belongs to
         */
       public String getPackageName(SID sid, String nodeID) throws ApplicationException;
       
       /**  This method will allow to remove and cleanup metadata 
        * (actually nodes and relationships) for the specified repository.
        * @param versionList                      List of versions of repositories to keep.
        * @param engineRepositoryAddress          JDBC URL of Engine Repository
        * @param engineRepositoryDriverClassName  JDBC driver class name of Engine Repository
        * @param engineRepositoryUserName         Engine Repository user
        * @param engineRepositoryPassword         Engine Repository password for user
        * @param engineRepositoryDBMS             DBMS - example:  ORACLE, DB2, etc.
        * @param engineRepositorySchema           The schema name for the Engine Repository
        * @param continueOnError                  true to continue on error       
        * @throws ApplicationException
        */
       void cleanupRepository(SID sid, List<Integer> versionList, String engineRepositoryAddress, String engineRepositoryDriverClassName, String engineRepositoryUserName, String engineRepositoryPassword, String engineRepositoryDBMS, String engineRepositorySchema, boolean continueOnError) throws ApplicationException; 

       /**
        * removeOrphanedIdentifiersFromProcess
        * @param process
        * @return
        * @throws ApplicationException
        */
       public ProcessDO removeOrphanedIdentifiersFromProcess(SID sid, ProcessDO process)throws ApplicationException;
       
       /**
        * removeOrphanedIdentifiersFromEvent
        * @param event
        * @return
        * @throws ApplicationException
        */
       public EventDataDO removeOrphanedIdentifiersFromEvent(SID sid, EventDataDO event)throws ApplicationException;
       
       /**
        * removeOrphanedIdentifiersFromGV
        * @param sid
        * @param globalVariable
        * @return
        * @throws ApplicationException
        */
       public IBGlobalVariableDO removeOrphanedIdentifiersFromGV(SID sid, 
               IBGlobalVariableDO globalVariable )
               throws ApplicationException;
       
       /**
        * This will deploy from the CAS repository to remote SODs.
        * @param versionName
        * @param sodInstance
        * @param engineRepositoryAddress
        * @param engineRepositoryDriverClassName
        * @param engineRepositoryUserName
        * @param engineRepositoryPassword
        * @param engineRepositoryDBMS
        * @param engineRepositorySchema
        * @param continueOnError
        * @return
        * @throws ApplicationException
        */
       public ProblemReport deployActivityToRemote(SID sid, String versionName, String sodInstance,
               String engineRepositoryAddress, String engineRepositoryDriverClassName, 
               String engineRepositoryUserName, String engineRepositoryPassword, String engineRepositoryDBMS, final String engineRepositorySchema,
                       
        boolean continueOnError)throws ApplicationException;

       /**
        * sendSelfLearnerTrainingToScheduler
        * @param sid
        * @param acxml       ACXML version at relevant time point
        * @param modified
        * @throws ApplicationException
        */
       public void sendSelfLearnerTrainingToScheduler(SID sid,
               ProcessDO acxml,
               boolean modified)
       throws ApplicationException;

       /**
        * Counterpart to sendSelfLearnerTrainingToScheduler for the same process.
        */
       public void removeSelfLearnerTrainingFromScheduler(SID sid,
               ProcessDO acxml)
       throws ApplicationException;

       /**
        * Lets callers check first and skip relationship-dependent operations when the service is
        * unavailable.
        */
       public boolean checkRelationshipServiceIsAvailable(SID sid)
       throws ApplicationException;
       
       /**
        * Execute self-learning immediately (without triggering scheduler)
        * @param sid sessionID
        * @param process ProcessDO with all params set including selflearning related paramters
        * @param user MAUser invoking the request
        * @throws ApplicationException
        */
       public void executeSelfLearning( SID sid, ProcessDO process, MAUser user ) throws ApplicationException;

}
