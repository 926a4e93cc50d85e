package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.SASCodeFailedException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.InputDataRefreshInfo;
import com.ralnoro.analytics.mo.model.measure.ValidateMeasureRequest;
import com.ralnoro.analytics.mo.model.measure.ValidateMeasureResult;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.publish.PublishReportsRequest;
import com.ralnoro.analytics.mo.model.requests.OptimizeMessageRequest;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.OptimizeResult;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.scenario.ScenarioWarningMessage;
import com.ralnoro.analytics.mo.model.storedprocess.ImportSolutionResult;
import com.ralnoro.analytics.mo.model.storedprocess.ResultPackageFileContent;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessExecutionStatus;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IIOMFileReader;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.PlatformUtil;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.factory.ExecutionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.Constants;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class ScenarioServiceImpl implements IScenarioService, SessionAware {

    private static final Logger log = Logger.getLogger(thisClass);

    @Autowired
    private ExecutionFactory executionFactory;

    /**
     * Client side configuration settings
     */
    private Configuration configuration;

    /**
     * Used to convert names into their platform specific form
     */
    private PlatformUtil platformUtil;

    private IMetadataServer metadataServer;

    /**
     * Holds all of the client side methods that will execute stored processes for scenario
     */
    private ScenarioStoredProcess scenarioStoredProcess;

    /**
     * Used to get a connection to the SAS Workspace Server used to execute stored processes
     */
    private WorkspaceConnectionFactory workspaceConnectionFactory;

    private IIOMFileReader iomFileReader;

    private IEmailSenderHelper emailSenderHelper;

    private ScenarioHelper scenarioHelper;

    private AuthorizationHelper authorizationHelper;

    private IContextService contextService = null;

    @Override
    public ImportSolutionResult importSolution(String solutionFilename, String scenarioName, String scenarioDescription,
            int inputDataId, Folder publicObjectFolder) throws MOException {

        ImportSolutionResult resultDO = new ImportSolutionResult();
        WorkspaceConnection workspaceConnection = null;
        try {

            if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, inputDataId,
                    "import solution denied because user does not have permission to the input data")) {
                throw new MOException(
                        Messages.getInstance().getValue("Permissions.scenario.deny.import.solution.due.to.input.txt"));
            }

            UserContextInterface userContext = contextService.getUserContext();
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            //
            // extract file name and pathname from path
            //
            final String separator = configuration.isUnix() ? "/" : "\\";
            // The path is reversed so indexOf finds the last separator; index is then the length
            // of the bare file name. Example: "/data/sol.zip" reversed gives index 7, so fileName
            // is "sol.zip" and pathName is "/data".
            String reverse = StringUtil.reverse(solutionFilename);
            int index = reverse.indexOf(separator);

            // A name with no separator is reported as an invalid solution file name rather than
            // sent to the stored process.
            if (index != -1) { // will be false if file does not contain a separator

                // Uniqueness is checked before any import work, so a duplicate name returns with
                // setScenarioNameUnique(false) and nothing is created.
                if (scenarioHelper.isScenarioNameUnique(scenarioName, inputDataId, publicObjectFolder)) {

                    int length = solutionFilename.length();
                    // Taking length - index yields the characters after the last separator; the
                    // extra -1 on the next line drops the separator itself from the path.
                    String fileName = solutionFilename.substring(length - index);
                    String pathName = solutionFilename.substring(0, length - index - 1);

                    ResultPackageFileContent resultPackageFileContent = scenarioStoredProcess.importSolution(
                            workspaceConnection, fileName, pathName, scenarioName, scenarioDescription, inputDataId);

                    if (resultPackageFileContent.getReturnValue().isSuccess()) {

                        resultDO.setStoredProcessExceutionStatus(StoredProcessExecutionStatus.SUCCESS);

                        // A successful stored process run can still report a rejected file through
                        // this error code, so success status and file validity are tracked
                        // separately.
                        String errorCode = resultPackageFileContent.getReturnValue().getErrorCode();
                        String[] fileContent = resultPackageFileContent.getFileContent();
                        if ("IMPORT_INVALID_FILE_ERROR".equals(errorCode)) {
                            resultDO.setValidSolutionFileName(false);
                        } else if (fileContent != null && fileContent.length == 1) {

                            List<String> errors = new ArrayList<>();
                            StringTokenizer tokenizer = new StringTokenizer(fileContent[0], Constants.NEWLINE);

                            while (tokenizer.hasMoreTokens()) {
                                String token = tokenizer.nextToken();
                                errors.add(token);
                            }
                            resultDO.setErrors(errors);

                        } else {

                            //
                            // Create Metadata
                            //
                            int newScenarioId = resultPackageFileContent.getReturnValue().getId();
                            // The scenario row already exists at this point, created by the stored
                            // process; only its public metadata object is still missing.
                            Scenario newScenario = WebAppContext.getDbQueryManager()
                                    .getScenarioWithBasicInfo(sqlConnection, newScenarioId);
                            // An empty folder path falls back to the shared scenarios folder for
                            // every path form and the name, so the metadata object always has a
                            // location.
                            if (publicObjectFolder.getOmrFullPathName().isEmpty()) {
                                publicObjectFolder.setOmrFullPathName(
                                        "/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                                publicObjectFolder.setContentFullPathName(
                                        "/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                                publicObjectFolder.setBcRelativePathName(
                                        "/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                                publicObjectFolder.setName(
                                        "/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                            }
                            newScenario.setPublicObjectFolder(publicObjectFolder);
                            newScenario.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);
                            Collection<PermissionSet> userPermissionSetList = new ArrayList<>();
                            // The importing user gets explicit read and write metadata permissions
                            // on the new object; the same set is used for explicit and bulk
                            // permissions.
                            PermissionSet userPermissionSet = new PermissionSet(
                                    metadataServer.getPerson(userContext).getName(),
                                    metadataServer.getPerson(userContext).getDisplayName(), false);
                            userPermissionSet.addPermissions(
                                    new Permission.Type[] { Permission.Type.ReadMetadata, Permission.Type.WriteMetadata } );
                            userPermissionSetList.add(userPermissionSet);

                            newScenario.getPermissions().setExplicitPermissions(userPermissionSetList);
                            newScenario.getPermissions().setBulkPermissions(userPermissionSetList);
                            // Marking permissions dirty makes the metadata server apply them when
                            // the public object is created.
                            newScenario.getPermissions().setDirty(true);
                            String smartObjMetadataId = metadataServer.createScenarioPublicObject(newScenario);

                            // The metadata id is written back so the scenario row links to its
                            // public object; the scenario is then reloaded to return the updated
                            // state.
                            scenarioStoredProcess.assignScenarioPublicObjectMetadataId(workspaceConnection,
                                    newScenario.getId(), smartObjMetadataId);
                            newScenario = WebAppContext.getDbQueryManager().getScenarioWithBasicInfo(sqlConnection,
                                    newScenarioId);

                            resultDO.setNewScenario(newScenario);
                        }

                    } else if (resultPackageFileContent.getReturnValue().isError()) {
                        resultDO.setStoredProcessExceutionStatus(StoredProcessExecutionStatus.ERROR);
                    }

                } else {
                    resultDO.setScenarioNameUnique(false);
                }

            } else {
                resultDO.setValidSolutionFileName(false);
            }

        } catch (RemoteException e) {
            // Only RemoteException and ServiceException are wrapped here; runtime failures
            // propagate unwrapped, but the connection is still closed in finally.
            throw new MOException(e.getMessage());
        } catch (ServiceException se) {
            log.error(contextService.getCurrentUserName() + " the following error occurred: " + se.getMessage());
            throw new MOException(se.getMessage());
        } finally {
            // Closing in finally returns the pooled connection on every path, including the early
            // permission denial where it is still null.
            workspaceConnectionFactory.close(workspaceConnection);
        }

        return resultDO;
    }

    @Override
    public StoredProcessReturnValueDO saveScheduledScenarioOptimizationInfo(int scenarioId, String jobFlowId)
            throws MOException {

        StoredProcessReturnValueDO returnValueDO = null;
        WorkspaceConnection workspaceConnection = null;
        try {

            // Write access to the scenario is required to attach a job flow schedule.
            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId,
                    "save optimization schedule denied because user does not have Edit permission to the input data")) {
                throw new MOException(Messages.getInstance()
                        .getValue("Permissions.scenario.deny.save.optimization.schedule.txt"));
            }

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            StoredProcessReturnValue returnValue = scenarioStoredProcess
                    .saveScheduledScenarioOptimizationInfo(workspaceConnection, scenarioId, jobFlowId);

            returnValueDO = new StoredProcessReturnValueDO();
            // If the return value is neither success nor error, the result carries no execution
            // status.
            if (returnValue.isSuccess()) {
                returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
                returnValueDO.setNameValuesMap(returnValue.getNameValues());
            } else if (returnValue.isError()) {
                returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
                returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
            }
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return returnValueDO;
    }

    @Override
    public StoredProcessReturnValueDO cancelScheduledOptimization(int scenarioId, String jobFlowId)
            throws MOException {

        StoredProcessReturnValueDO returnValueDO = null;

        WorkspaceConnection workspaceConnection = null;
        try {

            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId,
                    "cancel scheduled optimization denied because user does not have Edit permission to the scenario")) {
                throw new MOException(Messages.getInstance()
                        .getValue("Permissions.scenario.deny.cancel.scheduled.optimization.txt"));
            }

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            StoredProcessReturnValue returnValue = scenarioStoredProcess.cancelScheduledOptimization(workspaceConnection,
                    scenarioId);

            returnValueDO = new StoredProcessReturnValueDO();
            if (returnValue.isSuccess()) {
                returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
                returnValueDO.setNameValuesMap(returnValue.getNameValues());
            } else if (returnValue.isError()) {
                returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
                returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
            }
        } catch (MOException e) {
            throw e;
        } catch (Exception e) {
            throw new MOException(e.getMessage());
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return returnValueDO;
    }

    @Override
    public ValidateMeasureResult validateCalculatedMeasure(ValidateMeasureRequest request) throws MOException {

        ValidateMeasureResult result = null;
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            result = scenarioStoredProcess.validateCalculatedMeasure(workspaceConnection, request);

        } catch (SASCodeFailedException e) {
            throw new MOException(e);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return result;
    }

    @Override
    public String getLogFileContent(OptimizationJob job) throws MOException {
        
        String logFileContent = null;
        String filename = "";
        WorkspaceConnection workspaceConnection = null;
        try {
            // check if the user has permission before sending the log file content
            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, job.getScenarioId(),
                    "get log file content denied because user does not have Read permission")) {
                throw new MOException(
                        Messages.getInstance().getValue("Permissions.scenario.deny.delete.log.file.content.txt"));
            }
            
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            
            String username = platformUtil.getPlatformSpecificName(job.getUsername());
            String inputDataName = platformUtil.getPlatformSpecificName(job.getInputDataName());
            String scenarioName = platformUtil.getPlatformSpecificName(job.getScenarioName());
            // Each user-controlled name becomes one directory level, so a separator, dot segment
            // or NUL would let the built path leave the scenario directory.
            if (!isSinglePathSegment(username) || !isSinglePathSegment(inputDataName)
                    || !isSinglePathSegment(scenarioName)) {
                throw new MOException("Invalid log file path for scenario " + job.getScenarioId());
            }
            
            BusinessContextInformation bcInfo = contextService.getBusinessContextInformation();
            String bctxName = platformUtil.getPlatformSpecificName(bcInfo.getBusinessContextName());
            // Special characters in the business context name are replaced with underscores so it
            // can be used as a directory name.
            String bctxNameConverted = StringUtil.convertSpecialCharactersToReplacementCharacter(bctxName, '_');
            String softwareComponentLogFileName = configuration.getOptimizationLogFileName();
            String optLogFileName = "";
            // if it is 0, it is the first optimization so just use the base log file name;
            // other optimizations for the given scenario will have the
            // optimization_occurrence_number tacked on to the log file name; i.e.
            // <base name>_${optimization_occurrence_number}.log
            if (job.getOptOccurrenceNum() != 0) {
                int endIndex = softwareComponentLogFileName.lastIndexOf('.');
                optLogFileName = softwareComponentLogFileName.substring(0, endIndex) + "_" + job.getOptOccurrenceNum()
                        + ".log";
            } else {
                optLogFileName = softwareComponentLogFileName;
            }

            // <scenarios root>/<username>/<business context name>/<input data name>_<input data id>/
            // <scenario name>_<scenario id>/<optimization log directory>/<optimization log file name>
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(configuration.getScenariosRootDirectoryPath());
            pathBuilder.append("/");
            pathBuilder.append(username);
            pathBuilder.append("/");
            pathBuilder.append(bctxNameConverted);
            pathBuilder.append("/");
            pathBuilder.append(inputDataName);
            pathBuilder.append("_");
            pathBuilder.append(job.getInputDataId());
            pathBuilder.append("/");
            pathBuilder.append(scenarioName);
            pathBuilder.append("_");
            pathBuilder.append(job.getScenarioId());
            pathBuilder.append("/");
            pathBuilder.append(configuration.getOptimizationLogDirectoryName());
            pathBuilder.append("/");
            pathBuilder.append(optLogFileName);

            filename = pathBuilder.toString();
            
            log.debug(job.getUsername() + " retrieving SAS log content for the log file " + filename);

            // The reader is limited by the two numeric arguments given here; their meaning is
            // defined by IIOMFileReader.
            logFileContent = iomFileReader.getFileContent(filename, 10000, 100000, workspaceConnection);

            log.debug(job.getUsername() + " successfully retrieved SAS log content for the log file " + filename);

        } catch (RemoteException e) {
            throw new MOException(e);
        } catch (GenericError e) {
            log.warn(job.getUsername()
                    + " the following problem occurred while retrieving SAS log content for the log file " + filename
                    + " : " + e.toString());
            throw new MOException(e);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }

        return logFileContent;
    }

    /**
     * Returns true if the given name can be used as a single directory name below its parent.
     */
    private static boolean isSinglePathSegment(String name) {
        // Null is accepted here; it is appended to the path as the text "null" rather than
        // rejected.
        if (name == null) {
            return true;
        }
        String trimmed = name.trim();
        // Only the dot checks use the trimmed value, so " .. " is rejected while separators
        // anywhere in the untrimmed name are caught too.
        return !".".equals(trimmed) && !"..".equals(trimmed) && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf('\0') < 0;
    }

    @Override
    public List<ScenarioWarningMessage> getRefreshMessages(int scenarioId) throws MOException {

        List<ScenarioWarningMessage> messages = null;

        WorkspaceConnection workspaceConnection = null;

        try {

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            messages = WebAppContext.getDbQueryManager().getScenarioRefreshMessages(sqlConnection, scenarioId);

        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }

        return messages;
    }

    @Override
    public void publishReports(PublishReportsRequest request) throws MOException {
        emailSenderHelper.sendMessage(request);
    }

    /**
     * Given a timestamp and an input data id, return true if the timestamp was before the refresh of the
     * given input data was started.
     *
     * @param scenarioLoadedTimestamp last time scenario was loaded
     * @param inputDataId input data the scenario is associated to
     * @return true, if the scenario was loaded before the refresh was started
     *
     * @throws MOException
     */
    @Override
    public boolean isScenarioLoadedBeforeRefreshStarted(Timestamp scenarioLoadedTimestamp, int inputDataId)
            throws MOException {
        boolean scenarioLoadedBeforeRefreshStarted = false;
        WorkspaceConnection workspaceConnection = null;
        try {
            // Get a SQL connection to query for the refresh data
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            // Get the refresh data for the given input data id
            InputDataRefreshInfo inputDataRefreshDO = WebAppContext.getDbQueryManager().getRefreshData(sqlConnection, inputDataId);

            // Determine if the refresh started timestamp from the refresh is after the scenario loaded time stamp
            scenarioLoadedBeforeRefreshStarted = inputDataRefreshDO.isTimestampBeforeRefreshStarted(scenarioLoadedTimestamp);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }

        return scenarioLoadedBeforeRefreshStarted;
    }

    @Override
    public void setScenarioStatus(int scenarioId, ScenarioStatus status) {
        // Errors are logged and swallowed, so callers get no signal when the status change fails.
        String scenarioName = null;
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            scenarioName = WebAppContext.getDbQueryManager().getScenarioName(sqlConnection, scenarioId);
            log.debug("forcing scenario " + scenarioName + "(" + scenarioId + ") to status == " + status);

            // The status is forced without any permission check in this method.
            scenarioStoredProcess.editScenarioStatus(workspaceConnection, scenarioId, status);
        } catch (Exception e) {
            log.error("resetScenarioStatus() error: " + e.getMessage(), e);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }

        return;
    }

    @Override
    public OptimizeResult optimize(OptimizeMessageRequest request) throws MOException {
        OptimizeResult optimizeResult = null;
        WorkspaceConnection workspaceConnection = null;
        try {
            // Optimization needs a business context; it is checked before authorization so the
            // failure names the scenario id.
            if(contextService.getBusinessContextInformation() == null){
                throw new MOException("optimize(" + request.getScenarioId() + ") - business context not set.");
            }
            int scenarioId = request.getScenarioId();
            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId,
                    "optimize scenario denied because user does not have Edit permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.optimize.txt"));
            }


            // Optimization also reads the input data, so read access there is required in addition
            // to write access to the scenario.
            if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, request.getInputDataId(),
                    "optimize scenario denied because user does not have permission to the input data")) {
                throw new MOException(
                        Messages.getInstance().getValue("Permissions.scenario.deny.optimize.due.to.input.txt"));
            }

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            // before executing optimization, check if the scenario path name exceeds the max allowed
            User currentUser = contextService.getUser();
            String scenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(),
                    scenarioId);
            int inputDataId = WebAppContext.getDbQueryManager()
                    .getInputDataIdUsingScenarioId(workspaceConnection.getSQLConnection(), scenarioId);
            // The pathname length is validated before any job starts, so a too-long path fails
            // fast with the enforced limit and the offending path in the message.
            StoredProcessReturnValue returnValue = scenarioStoredProcess.validateScenarioPathname(workspaceConnection,
                    scenarioName, inputDataId, currentUser.getUserId(), false);
            if (returnValue.isMaxPathnameLengthExceeded()) {
                String enforcedLength = (String) returnValue.getMaxPathnameLengthEnforced();
                String longPathname = (String) returnValue.getPathnameExceedingMaxLength();
                String exceptionMessage = Messages.getInstance().getValue(
                        "SCENARIO_PATHNAME_EXCEEDS_MAX_LENGTH_OPTIMIZE_fmt_txt",
                        new String[] { scenarioName, enforcedLength, longPathname });
                throw new MOException(exceptionMessage);
            }
            // A running export to LASR on the same scenario is stopped before optimizing, since
            // both work on the scenario's data.
            if (isExportToLasrInProgress(scenarioId)) {
                // automatically cancel the export to LASR job
                stopExportToLasr(scenarioId);
            }

            log.debug(contextService.getCurrentUserName() + " about to process optimization request for scenario id = "
                    + request.getScenarioId());

            // The optimization runs in a new execution object from the factory; its result is
            // returned while the pooled connection here is released in finally.
            ExecuteOptimizationThread<?> optimizeThread = executionFactory.newExecution(ExecuteOptimizationThread.class);
            optimizeResult = optimizeThread.execute(request);

        } catch (RemoteException e) {
            log.error(e.getMessage());
            String errorMessage = Messages.getInstance().getValue(
                    "SCENARIO_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
            throw new MOException(errorMessage);
        } catch (MOException e) {
            throw e;
        } catch (Exception e) {
            // Unexpected errors are logged at debug level only and rethrown with just their
            // message.
            log.debug(contextService.getCurrentUserName() + " following error occurred: " + e.getMessage(), e);
            throw new MOException(e.getMessage());
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return optimizeResult;
    }

}
