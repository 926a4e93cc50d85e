package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTableColumnMetadataNames;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.moma.MOMATask;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.scenario.ExportFileStatus;
import com.ralnoro.analytics.mo.model.scenario.ImportScenarioResults;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.scenario.ScenarioWarningMessage;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILockingHelper;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.ILoginService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.monitor.TaskHelper;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.ValidateImportScenarioResult;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class ScenarioServiceImpl implements IScenarioService, SessionAware {

    private static final Logger log = Logger.getLogger(ScenarioServiceImpl.thisClass);
    private IMetadataServer metadataServer;
    private ScenarioStoredProcess scenarioStoredProcess;
    private WorkspaceConnectionFactory workspaceConnectionFactory;
    private ILoginService loginService;
    private ILockingService lockingService;
    private ILockingHelper lockingHelper;
    private LasrHelper lasrHelper;
    private AuthorizationHelper authorizationHelper;
    private IContextService contextService = null;
    private TaskHelper<?> taskHelper;

    @Override
    public void stopOptimization(int scenarioId) throws MOException {

        taskHelper.stopOptimization(scenarioId);
    }
    
    @Override
    public boolean stopExportToLasr(int scenarioId) throws MOException {
        
        boolean exportInProgess  = lasrHelper.isExportToLasrInProgress(scenarioId);
        if (exportInProgess) {
            taskHelper.stopExportToLasr(scenarioId);
        }
        return exportInProgess;
    }

    @Override
    public int[] getInputDataIds(int[] scenarioIds) throws MOException  {

        int[] inputDataIds = new int[scenarioIds.length];
        
        WorkspaceConnection workspaceConnection = null;
        try {
            
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            for (int i = 0; i < scenarioIds.length; i++) {
                inputDataIds[i] = WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(sqlConnection, scenarioIds[i]);
            }
            
        }
        finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        
        return inputDataIds;
        
    }

    @Override
    public boolean isScenarioRunningInOptimizeNow(int scenarioId) throws MOException {
        boolean includedInOptimizeNow = false;

        WorkspaceConnection workspaceConnection = null;
        try {

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            int inputDataId = WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(sqlConnection, scenarioId);
            
            PreferredScenarioAssignment preferredScenarioAssignment =  WebAppContext.getDbQueryManager().getPreferredScenarioAssignment(sqlConnection, inputDataId);
            
            boolean preferredScenario = (preferredScenarioAssignment != null && scenarioId == preferredScenarioAssignment.getScenarioId()) ? true : false;

            if (preferredScenario) {
            
                MOMATask momaTask = WebAppContext.getDbQueryManager().getMOMATask(sqlConnection, inputDataId);

                if (momaTask.getType().isOptimizeNowInProgress())   {
                    includedInOptimizeNow = true;
                }
            }
            
        }
        finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }        
  
        return includedInOptimizeNow;
    }

    @Override
    public boolean isScenarioBeingOptimized(int scenarioId) throws MOException {
        ScenarioStatus scenarioStatus = getScenarioStatus(scenarioId);

        boolean submitted = (scenarioStatus != null && scenarioStatus.isSubmitted()) ? true : false;

        return submitted;
    }

    @Override
    public List<Byte> createExportFileContent(final int scenarioId, final boolean login) throws MOException {
        List<Byte> exportContent = null;

        loginService.login();

        exportContent = createExportFileContent(scenarioId);

        loginService.logout();

        return exportContent;
    }

    @Override
    public List<Byte> createExportFileContent(final int scenarioId) throws MOException {
        List<Byte> exportContent = null;

        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            if (contextService.getBusinessContextInformation() == null) {
                String businessContextId = WebAppContext.getDbQueryManager().getScenarioBusinessContextId(workspaceConnection.getSQLConnection(), scenarioId);
                BusinessContextInformation bcInfo = metadataServer.getBusinessContextInfoForBusinessContextId(businessContextId);
                contextService.addBusinessContextInformationToSession(bcInfo);
            }

            if (!authorizationHelper.isUserAuthorizedForScenario(
                    AuthorizationHelper.AuthLevel.READ,
                    scenarioId,
                    "export scenario denied because user does not have Read permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.export.txt"));
            }

            log.debug(contextService.getCurrentUserName() + " export scenario with id = " + scenarioId);

            exportContent = scenarioStoredProcess.createExportFileContent(workspaceConnection, scenarioId);

        }
        catch (RemoteException e) {

            log.error(contextService.getCurrentUserName()
                    + " scenario with id = " + scenarioId + " could not be exported because the following exception occurred: "
                    + e.getMessage());

            String errorMessage = Messages.getInstance().getValue("GENERIC_ERROR_MESSAGE_fmt_txt",
                    e.getMessage());
            
            throw new MOException(errorMessage);
        }
        finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return exportContent;
    }

    @Override
    public ExportFileStatus validateExportFileType(List<Byte> exportFileContent) throws MOException {
        ExportFileStatus exportFileStatus = null;

        WorkspaceConnection workspaceConnection = null;

        try {

            log.debug(contextService.getCurrentUserName() + " validate export file type");

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            exportFileStatus = scenarioStoredProcess.validateExportFileType(workspaceConnection, exportFileContent);

        }
        finally {

            workspaceConnectionFactory.close(workspaceConnection);
        }
        return exportFileStatus;
    }

    @Override
    public void deleteImportScenarioUploadDirectory(String importScenarioUploadFilename) throws MOException {
        WorkspaceConnection workspaceConnection = null;

        try {

            log.debug(contextService.getCurrentUserName() + " delete import scenario upload directory");

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            scenarioStoredProcess.deleteImportScenarioUploadDirectory(workspaceConnection, importScenarioUploadFilename);

        }
        finally {

            workspaceConnectionFactory.close(workspaceConnection);
        }
    }

    @Override
    public ImportScenarioResults importScenario(final boolean validateImportScenarioFile, final String importScenarioUploadFilename,
            final String scenarioName,
            final String scenarioDescription,
            final int inputDataId,
            final Folder publicObjectFolder) throws MOException {

        ImportScenarioResults importScenarioResults = new ImportScenarioResults();

        WorkspaceConnection pooledWorkspaceConnection = null;

        int userId = -1;
        LockingRequest inputDataLockRequest = null;
        String moLockKey = new UidGenerator().createId();
        boolean rmbAction = false;
        
        if (LocaleHolder.get() == null) {
            LocaleHolder.set(Locale.ENGLISH);
        }
        
        try {

            pooledWorkspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();
            
            if (contextService.getBusinessContextInformation() == null) {
                String businessContextId = WebAppContext.getDbQueryManager().getInputDataBusinessContextId(sqlConnection, inputDataId);
                BusinessContextInformation bcInfo = metadataServer.getBusinessContextInfoForBusinessContextId(businessContextId);
                contextService.addBusinessContextInformationToSession(bcInfo);
            }

            if (!authorizationHelper.isUserAuthorizedForInputData(
                    AuthorizationHelper.AuthLevel.READ,
                    inputDataId,
                    "import scenario denied because user does not have permission to the input data")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.import.due.to.input.txt"));
            }

            // The input data is locked only when the user has Write permission; otherwise the import continues without a lock.
            if (authorizationHelper.isUserAuthorizedForInputData(
                    AuthorizationHelper.AuthLevel.WRITE, 
                    inputDataId,
                    "User does not have Write permission to the input data. Scenario import will continue without locking.")) {
                
                inputDataLockRequest = getInputdataLockRequest(inputDataId, moLockKey, false);

                LockingResult lockingResult = lockingService.lock(inputDataLockRequest);

                String exceptionMessage = lockingHelper.interpretLockResult(inputDataLockRequest, 
                        lockingResult, 
                        inputDataId, 
                        LockStatus.LOCKED_FOR_EDIT,
                        moLockKey,
                        rmbAction, 
                        "import scenario",
                        "Locking.inputData.locked.for.deletion.txt",
                        "Locking.InputData.Already.Locked.fmt.txt",
                        "Locking.InputData.Already.LockedByYou.fmt.txt",
                        "Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");

                if (!StringUtil.isEmpty(exceptionMessage)) {
                    // The lock failure message is not passed back to the caller yet.
                }
            }
            
            log.debug(contextService.getCurrentUserName()
                    + " import scenario with name = " + scenarioName);

            UserContextInterface userContext = contextService.getUserContext();
            userId = contextService.getUser().getUserId();

            ValidateImportScenarioResult validateImportScenarioResult = null;
            if (validateImportScenarioFile) {
                validateImportScenarioResult = scenarioStoredProcess.validateImportScenario(pooledWorkspaceConnection, importScenarioUploadFilename, scenarioName, scenarioDescription, inputDataId, userId);
                if (validateImportScenarioResult.isImportAnalyticBasedScenarioToPriorityBasedProject()) {
                    importScenarioResults.setImportAnalyticBasedScenarioToPriorityBasedProject(true);
                }
                else if (validateImportScenarioResult.containsImportValidationMessages()) {
                    List<ScenarioWarningMessage> importValidationMessages = validateImportScenarioResult.getImportValidationMessages();
                    importScenarioResults.setImportValidationMessages(importValidationMessages);
                }
            }

            if (!validateImportScenarioFile || (validateImportScenarioFile && validateImportScenarioResult != null && validateImportScenarioResult.isValidImport())) {
                int newScenarioId = scenarioStoredProcess.importScenario(pooledWorkspaceConnection, importScenarioUploadFilename, scenarioName, scenarioDescription, inputDataId, userId);

                Scenario newScenario = WebAppContext.getDbQueryManager().getScenario(sqlConnection, newScenarioId);
    
                if (newScenario == null) {
                    String storedProcessName = scenarioStoredProcess.getImportScenarioStoredProcessName();
                    log.error(contextService.getCurrentUserName() + " SAS code " + storedProcessName + " created a scenario id " + newScenarioId + " for the imported scenario that does not exist in the scenarios table");
    
                    String errorMessage = Messages.getInstance().getValue("IMPORT_PROCESS_RETURNED_INVALID_SCENARIO_ID_fmt_txt",
                            new String[] { storedProcessName, String.valueOf(newScenarioId) });
    
                    throw new MOException(errorMessage);
                }
    
                InputDataTableColumnMetadataNames inputDataMetadataNames = WebAppContext.getDbQueryManager().getInputDataTableColumnMetadataNames(sqlConnection, inputDataId);
    
                newScenario.setInputDataContainsHouseholds(inputDataMetadataNames.isHouseholdIdColumnSelected());
                newScenario.setInputDataContainsAgents(inputDataMetadataNames.isAgentsTableSelected());
                newScenario.setInputDataContainsContactHistory(inputDataMetadataNames.isContactHistoryTablesSelected());
    
                if (publicObjectFolder.getOmrFullPathName().isEmpty()) {
                    log.debug(contextService.getCurrentUserName()
                            + " scenario with name = " + scenarioName + " import request did not include a folder so setting up a default one.");
    
                    publicObjectFolder.setOmrFullPathName("/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                    publicObjectFolder.setContentFullPathName("/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                    publicObjectFolder.setBcRelativePathName("/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                    publicObjectFolder.setName("/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                }
    
                newScenario.setPublicObjectFolder(publicObjectFolder);
                newScenario.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);
    
                Collection<PermissionSet> userPermissionSetList = new ArrayList<PermissionSet>();
    
                PermissionSet userPermissionSet = new PermissionSet(metadataServer.getPerson(userContext).getName(), metadataServer
                        .getPerson(userContext).getDisplayName(), false);
                userPermissionSet.addPermissions(new Permission.Type[] { Permission.Type.ReadMetadata, Permission.Type.WriteMetadata });
    
                userPermissionSetList.add(userPermissionSet);
    
                newScenario.getPermissions().setExplicitPermissions(userPermissionSetList);
                newScenario.getPermissions().setBulkPermissions(userPermissionSetList);
                newScenario.getPermissions().setDirty(true);
    
                newScenario.getHiddenDO().setHidden(false);
    
                String smartObjMetadataId = metadataServer.createScenarioPublicObject(newScenario);
    
                scenarioStoredProcess.assignScenarioPublicObjectMetadataId(pooledWorkspaceConnection, newScenario.getId(), smartObjMetadataId);
            }
        }
        catch (RemoteException e) {

            log.error(contextService.getCurrentUserName()
                    + " scenario with name = " + scenarioName + " could not be imported because the following exception occurred: "
                    + e.getMessage());

            String errorMessage = Messages.getInstance().getValue("GENERIC_ERROR_MESSAGE_fmt_txt",
                    e.getMessage());
            
            throw new MOException(errorMessage);
        }
        catch (ServiceException se) {
            log.error(contextService.getCurrentUserName() + " the following error occurred: " + se.getMessage());

            throw new MOException(se.getMessage());
        }
        finally {
            workspaceConnectionFactory.close(pooledWorkspaceConnection);
            
            // Unlock the input data
            try {
            lockingService.unlock(inputDataLockRequest);
            } catch (Exception e) {
                log.debug("importScenario.finally", e);
            }
        }
        return importScenarioResults;
    }
    
    @Override
    public List<ScenarioConcise> getScenarioConciseList(String businessContextId, boolean includeHidden) throws MOException {
        WorkspaceConnection workspaceConnection = null;
        
        authorizationHelper.assertScenarioCapabilities();
        
        List<ScenarioConcise> scenarioConciseList;
        try {

            UserUtil.touchCurrentUser();
            
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            scenarioConciseList = WebAppContext.getDbQueryManager().getScenarioConciseList(workspaceConnection.getSQLConnection(), businessContextId, includeHidden);
            
          } finally {
            workspaceConnectionFactory.close(workspaceConnection);
          }
        return scenarioConciseList;
    }

    @Override
    public List<ScenarioConcise> getScenarioConciseList(int inputDataId) throws MOException {
        WorkspaceConnection workspaceConnection = null;
        List<ScenarioConcise> scenarioConciseList;
        try {

            UserUtil.touchCurrentUser();
            
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            scenarioConciseList = WebAppContext.getDbQueryManager().getScenarioConciseList(workspaceConnection.getSQLConnection(), inputDataId);
            
          } finally {
            workspaceConnectionFactory.close(workspaceConnection);
          }
        return scenarioConciseList;
    }
}
