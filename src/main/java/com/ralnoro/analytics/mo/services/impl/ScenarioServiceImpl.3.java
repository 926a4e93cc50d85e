package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.scenario.OlapCubeDO;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.PublishSolutionRequest;
import com.ralnoro.analytics.mo.model.scenario.PublishSolutionValidationResult;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.session.SessionAware;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Publish validation for a scenario. Each public validate or check method borrows its own pooled
 * workspace connection and hands it back in a finally block.
 */
public class ScenarioServiceImpl implements IScenarioService, SessionAware {

    private static final Logger log = Logger.getLogger(thisClass);

    private IMetadataServer metadataServer;

    private ScenarioStoredProcess scenarioStoredProcess;

    private WorkspaceConnectionFactory workspaceConnectionFactory;

    private ScenarioHelper scenarioHelper;

    private AuthorizationHelper authorizationHelper;

    private IContextService contextService = null;

    @Override
    public String getInputDataLibraryName(final int scenarioId) throws MOException {

        // Stays empty only if the lookup throws. In that case the exception propagates, so callers
        // never receive this initial value.
        String inputDataLibraryName = "";
        WorkspaceConnection workspaceConnection = null;
        try {
            // The connection is returned in the finally block even when the lookup throws. The
            // factory's close is also reached while the variable is still null, if acquiring the
            // connection fails.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            final Connection sqlConnection = workspaceConnection.getSQLConnection();
            final String inputDataLibraryMetadataId = WebAppContext.getDbQueryManager()
                    .getScenarioInputDataLibraryMetadataId(sqlConnection, scenarioId);
            final boolean fullyPopulated = false;
            // A partially populated library is enough here because only its name is read.
            final SASLibraryDO inputDataLibrary = metadataServer.getSASLibraryWithId(inputDataLibraryMetadataId, fullyPopulated);
            inputDataLibraryName = inputDataLibrary.getName();
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return inputDataLibraryName;
    }

    @Override
    public int getInputDataId(final int scenarioId) throws MOException {

        // Replaced by the query result whenever the query returns normally.
        int inputDataId = -1;
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            final Connection sqlConnection = workspaceConnection.getSQLConnection();
            inputDataId = WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(sqlConnection, scenarioId);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return inputDataId;
    }

    /**
     * Validate the OLAP cube [publishSolutionRequest].
     * <p>
     * <p>The validation includes:
     * <p>
     * • authorization
     * <p>
     * • unique cube name in schema and folder
     * <p>
     * • valid pathname
     *
     * @param publishSolutionRequest
     * @return result of the validation
     */
    @Override
    public PublishSolutionValidationResult validateOlapCube(final PublishSolutionRequest publishSolutionRequest)
            throws MOException {

        PublishSolutionValidationResult result = new PublishSolutionValidationResult();
        WorkspaceConnection workspaceConnection = null;
        try {
            // The WRITE check runs before any connection is borrowed, so a denied user throws
            // without using the pool. The finally block still runs and logs the untouched result
            // as invalid.
            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE,
                    publishSolutionRequest.getScenarioId(), "publish solution denied because user does not have Edit permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.publish.txt"));
            }
            final int scenarioId = publishSolutionRequest.getScenarioId();
            final String olapCubeName = publishSolutionRequest.getOlapCubeName();
            final String publishContentFolderPath = publishSolutionRequest.getPublicObjectFolder().getContentFullPathName();

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            final String scenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(),
                    scenarioId);

            // Each uniqueness helper borrows its own pooled connection, in addition to the one
            // already held here.
            boolean uniqueInSchema = isOlapCubeNameUniqueInSchema(publishSolutionRequest);
            boolean uniqueInFolder = isOlapCubeNameUniqueInFolder(publishSolutionRequest);
            // Starts as true, so an existing cube blocks the publish only when it is found and no
            // optimization job references its metadata id.
            boolean overwriteCubeAllowed = true;
            // At least one factor is not unique.
            if (!uniqueInSchema || !uniqueInFolder) {
                // Check whether the cube was created by us.
                OlapCubeDO olapCubeDO = null;
                // When the name clashes in both the schema and the folder, only the schema copy is
                // checked for an owning job.
                if (!uniqueInSchema) {
                    olapCubeDO = metadataServer.getOlapCubeWithNameInSchema(olapCubeName);
                } else if (!uniqueInFolder) {
                    olapCubeDO = metadataServer.getOlapCubeWithNameInFolder(olapCubeName, publishContentFolderPath);
                }
                // If the clashing cube cannot be fetched, overwriting stays allowed.
                if (olapCubeDO != null) {
                    final OptimizationJob optimizationJob = WebAppContext.getDbQueryManager()
                            .getOptimizationJobWithOlapCubeMetadataId(workspaceConnection.getSQLConnection(),
                                    olapCubeDO.getMetadataId());
                    // A cube with no optimization job behind it is treated as foreign, so it must
                    // not be overwritten.
                    if (optimizationJob == null) {
                        overwriteCubeAllowed = false;
                    }
                }
            }
            // Either the name is unique in both places or we are allowed
            // to overwrite.
            if ((uniqueInFolder && uniqueInSchema) || (!uniqueInFolder && overwriteCubeAllowed)
                    || (!uniqueInSchema && overwriteCubeAllowed)) {

                // It is fine to overwrite.
                result.setUniqueInSchema(uniqueInSchema);
                result.setUniqueInFolder(uniqueInFolder);
                result.setOverwriteCubeAllowed(overwriteCubeAllowed);

                // Verify requested pathname is valid.
                final StoredProcessReturnValue returnValue = scenarioStoredProcess
                        .validateOlapCubePathname(workspaceConnection, scenarioId, publishSolutionRequest.getOlapCubeName());
                // The pathname length check runs on the SAS tier only after the uniqueness checks
                // pass.
                if (!returnValue.isMaxPathnameLengthExceeded()) {
                    result.setValid(true);
                    // The schema message wins over the folder message when both names clash. With
                    // no clash, no message is set and the result is valid without comment.
                    if (!uniqueInSchema && overwriteCubeAllowed) {
                        result.setValidationMessage(Messages.getInstance().getValue("OLAP_CUBE_NAME_NOT_UNIQUE_IN_SCHEMA_fmt_txt",
                                new String[] { publishSolutionRequest.getOlapCubeName(),
                                        publishSolutionRequest.getPublicObjectFolder().getContentFullPathName() }));
                    } else if (!uniqueInFolder && overwriteCubeAllowed) {
                        result.setValidationMessage(Messages.getInstance().getValue("OLAP_CUBE_NAME_NOT_UNIQUE_IN_FOLDER_fmt_txt",
                                new String[] { publishSolutionRequest.getPublicObjectFolder().getContentFullPathName() }));
                    }
                } else {
                    result.setValid(false);
                    result.setAssociatedSasTierPathnameValid(false);
                    // The stored process returns these values untyped. They are cast to String for
                    // the message arguments.
                    final String enforcedLength = (String) returnValue.getMaxPathnameLengthEnforced();
                    final String longPathname = (String) returnValue.getPathnameExceedingMaxLength();
                    result.setValidationMessage(Messages.getInstance()
                            .getValue("OLAP_CUBE_PATHNAME_EXCEEDS_MAX_LENGTH_fmt_txt",
                                    new String[] { olapCubeName, scenarioName, enforcedLength, longPathname }));
                }
            } else {

                // We are not allowed to overwrite.
                // Write the proper error message depending on the unique
                // requirement that is violated.
                result.setValid(false);
                // Reached only when a clash exists and no owning job was found.
                result.setOverwriteCubeAllowed(false);

                // Only the first violated rule is reported, with the schema taking precedence over
                // the folder.
                if (!uniqueInSchema) {
                    result.setUniqueInSchema(false);
                    result.setValidationMessage(Messages.getInstance()
                            .getValue("OLAP_CUBE_NAME_ALREADY_EXISTS_IN_SCHEMA_fmt_txt", new String[] { olapCubeName }));
                } else if (!uniqueInFolder) {
                    result.setUniqueInFolder(false);
                    result.setValidationMessage(Messages.getInstance()
                            .getValue("OLAP_CUBE_NAME_ALREADY_EXISTS_IN_FOLDER_fmt_txt",
                                    new String[] { olapCubeName, publishContentFolderPath }));
                }
            }
        } finally {
            // Runs on every exit, including thrown exceptions, so each validation attempt is
            // logged with the current user.
            if (result.isValid()) {
                if (result.getValidationMessage().isEmpty()) {
                    log.debug(contextService.getCurrentUserName() + " publish olap cube valid");
                } else {
                    log.debug(contextService.getCurrentUserName() + " publish olap cube valid with this message: "
                            + result.getValidationMessage());
                }
            } else {
                log.debug(contextService.getCurrentUserName() + " publish olap cube invalid with this message: "
                        + result.getValidationMessage());
            }

            // Closes only the connection borrowed in this method. The helpers close their own.
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return result;
    }

    /**
     * @param publishSolutionRequest
     * @return true, if the proposed OLAP cube name is unique in the requested
     * folder. A false return value indicates that an OLAP cube already
     * exists with the requested name in the same folder.
     * @throws MOException
     */
    public boolean isOlapCubeNameUniqueInFolder(final PublishSolutionRequest publishSolutionRequest) throws MOException {

        // An empty folder path skips the metadata lookup, so the name counts as unique.
        boolean unique = true;
        final String olapCubeName = publishSolutionRequest.getOlapCubeName();
        final String publishContentFolderPath = publishSolutionRequest.getPublicObjectFolder().getContentFullPathName();

        // It is not unique in the folder if there is an existing OLAP cube
        // that has same name.
        if (!StringUtil.isEmpty(publishContentFolderPath)
                && metadataServer.isOlapCubeWithNameInFolder(olapCubeName, publishContentFolderPath)) {
            unique = false;
        }
        return unique;
    }

    /**
     * @param publishSolutionRequest
     * @return true, if the proposed OLAP cube name is unique in the OLAP cube
     * schema. A false return value indicates that an OLAP cube already
     * exists with the requested name but the location is unknown.
     * @throws MOException
     */
    public boolean isOlapCubeNameUniqueInSchema(final PublishSolutionRequest publishSolutionRequest) throws MOException {

        boolean unique = true;
        WorkspaceConnection workspaceConnection = null;
        try {
            final String olapCubeName = publishSolutionRequest.getOlapCubeName();
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            // The schema check is done by a stored process over a fresh pooled connection, not by
            // a metadata query.
            unique = scenarioStoredProcess.isOlapCubeNameUnique(workspaceConnection, olapCubeName);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return unique;
    }

    @Override
    public PublishSolutionValidationResult validatePublishSolution(final PublishSolutionRequest publishSolutionRequest)
            throws MOException {

        // Establish basic assumptions
        PublishSolutionValidationResult result = new PublishSolutionValidationResult();
        // Set explicitly so the finally block can call isEmpty() on the message even when no rule
        // assigns one.
        result.setValidationMessage("");
        WorkspaceConnection workspaceConnection = null;
        try {
            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE,
                    publishSolutionRequest.getScenarioId(), "publish solution denied because user does not have Edit permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.publish.txt"));
            }
            final int scenarioId = publishSolutionRequest.getScenarioId();
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            final String scenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(),
                    scenarioId);
            // A scenario and occurrence that already has a publish library makes every later check
            // moot. The else branch at the end reports that case.
            final SASLibraryDO publishLibraryMetadata = getPublishLibraryForScenarioOptOccurence(publishSolutionRequest,
                    workspaceConnection);
            // First check: Does a publish library exist for a scenario+opt
            // occurrence already?
            if (publishLibraryMetadata == null) {
                // The folder path comes straight from the request. No empty path guard is applied
                // here.
                boolean uniqueInFolder = scenarioHelper.isLibraryNameUniqueInFolder(publishSolutionRequest.getLibraryName(),
                        publishSolutionRequest.getPublicObjectFolder().getContentFullPathName());

                // If the library is not unique in the folder, only allow
                // overwriting it when it was created by an optimization job.
                boolean overwriteAllowed = true;
                // overwriteAllowed stays true unless the clashing library exists and no
                // optimization job records it as its publish library.
                if (!uniqueInFolder) {
                    SASLibraryDO sasLibraryDO = metadataServer.getSASLibraryWithNameInFolder(
                            publishSolutionRequest.getLibraryName(), publishSolutionRequest.getPublicObjectFolder()
                                    .getContentFullPathName());
                    // Are we the creators of the library with the same
                    // name?
                    // If not, don't allow the overwrite of the library.
                    if (sasLibraryDO != null) {
                        final OptimizationJob optimizationJob = WebAppContext.getDbQueryManager()
                                .getOptimizationJobWithPublishLibraryMetadataId(workspaceConnection.getSQLConnection(),
                                        sasLibraryDO.getMetadataId());
                        if (optimizationJob == null) {
                            overwriteAllowed = false;
                        }
                    }
                }
                // Are we not allowed to overwrite the existing owned publish
                // library
                if (!uniqueInFolder && (uniqueInFolder || !overwriteAllowed)) {
                    result.setValid(false);
                    result.setUniqueInFolder(false);
                    result.setOverwriteAllowed(false);
                    result.setValidationMessage(Messages.getInstance().getValue("LIBRARY_ALREADY_EXISTS_IN_FOLDER_fmt_txt",
                            new String[] { publishSolutionRequest.getLibraryName(),
                                    publishSolutionRequest.getPublicObjectFolder().getContentFullPathName() }));
                } else {
                    // From here on, either the name is unique or the clash is with a library owned
                    // by a job.
                    result.setUniqueInFolder(uniqueInFolder);
                    result.setOverwriteAllowed(overwriteAllowed);

                    // Second check: do the solution tables already exist in
                    // the folder, and may they be overwritten?
                    boolean solutionTablesExist = isOneOrMoreOptimizationSolutionTablesExistInFolder(publishSolutionRequest);
                    // This reduces to solutionTablesExist && !overwriteAllowed. overwriteAllowed
                    // can only be false on a library clash, and that case was already rejected
                    // above. So existing tables never block the request on this path.
                    if (solutionTablesExist && (!solutionTablesExist || !overwriteAllowed)) {
                        result.setValid(false);
                        result.setSolutionTablesInFolder(true);
                        result.setValidationMessage(Messages.getInstance().getValue("TABLES_ALREADY_EXIST_fmt_txt",
                                new String[] { publishSolutionRequest.getPublicObjectFolder().getContentFullPathName() }));

                    } else {
                        result.setSolutionTablesInFolder(solutionTablesExist);

                        // Third check: Is the requested target pathname too
                        // long?
                        final StoredProcessReturnValue returnValue = scenarioStoredProcess.validatePublishSolutionPathname(
                                workspaceConnection, scenarioId, publishSolutionRequest.getLibraryName());
                        // A valid result may still carry a warning message. The library overwrite
                        // message takes precedence over the tables message.
                        if (!returnValue.isMaxPathnameLengthExceeded()) {
                            result.setValid(true);
                            if (!uniqueInFolder && overwriteAllowed) {
                                // we will overwrite
                                result.setValidationMessage(Messages
                                        .getInstance()
                                        .getValue("PUBLISH_SOLUTION_LIBRARY_NOT_UNIQUE_IN_FOLDER_fmt_txt",
                                                new String[] { publishSolutionRequest.getLibraryName(),
                                                        publishSolutionRequest.getPublicObjectFolder()
                                                                .getContentFullPathName() }));
                            } else if (solutionTablesExist && overwriteAllowed) {
                                // we will overwrite
                                result.setValidationMessage(Messages
                                        .getInstance()
                                        .getValue("PUBLISH_SOLUTION_TABLES_NOT_UNIQUE_IN_FOLDER_fmt_txt",
                                                new String[] { publishSolutionRequest.getPublicObjectFolder()
                                                        .getContentFullPathName() }));
                            }

                        } else {
                            result.setValid(false);
                            result.setAssociatedSasTierPathnameValid(false);
                            // The stored process returns these values untyped. They are cast to
                            // String for the message arguments.
                            final String enforcedLength = (String) returnValue.getMaxPathnameLengthEnforced();
                            final String longPathname = (String) returnValue.getPathnameExceedingMaxLength();
                            result.setValidationMessage(Messages
                                    .getInstance()
                                    .getValue("PUBLISH_SOLUTION_PATHNAME_EXCEEDS_MAX_LENGTH_fmt_txt",
                                            new String[] { scenarioName, enforcedLength, longPathname }));
                        }
                    }
                }
            } else {
                // allowed is set to false only in this branch. The other invalid outcomes leave it
                // at the result's default.
                result.setValid(false);
                result.setAllowed(false);
                result.setValidationMessage(Messages.getInstance().getValue("PUBLISH_SOLUTION_LIBRARY_ALREADY_PERFORMED_fmt_txt",
                        new String[] { publishLibraryMetadata.getName(), scenarioName }));
            }
        } finally {
            if (result.isValid()) {
                if (result.getValidationMessage().isEmpty()) {
                    log.debug(contextService.getCurrentUserName() + " publish request valid");
                } else {
                    log.debug(contextService.getCurrentUserName() + " publish request valid with this message: "
                            + result.getValidationMessage());
                }
            } else {
                log.debug(contextService.getCurrentUserName() + " publish request invalid with this message: "
                        + result.getValidationMessage());
            }
            // Logging runs before the connection is closed, and both run on every exit.
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return result;
    }

    /**
     * Only one type of situation is checked, by the method
     * getPublishLibraryForScenarioOptOccurence():
     * <p>
     * The requested scenario + optOccurrence already has a publish library
     * definition.
     *
     * @param publishSolutionRequest
     * @return result of the check
     * @throws MOException
     */
    @Override
    public PublishSolutionValidationResult isPublishAllowed(final PublishSolutionRequest publishSolutionRequest)
            throws MOException {

        // Only the publish library rule is checked here. Folder uniqueness and pathname length are
        // not evaluated.
        final PublishSolutionValidationResult result = new PublishSolutionValidationResult();
        WorkspaceConnection workspaceConnection = null;
        try {
            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE,
                    publishSolutionRequest.getScenarioId(), "publish solution denied because user does not have Edit permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.publish.txt"));
            }
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            final String scenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(),
                    publishSolutionRequest.getScenarioId());
            final SASLibraryDO publishLibraryMetadata = getPublishLibraryForScenarioOptOccurence(publishSolutionRequest,
                    workspaceConnection);
            // A request is allowed exactly when no publish library is recorded for the scenario
            // and occurrence.
            final boolean allowed = publishLibraryMetadata == null;
            result.setValid(allowed);
            result.setAllowed(allowed);
            if (!allowed) {
                if (publishLibraryMetadata != null) {
                    result.setValidationMessage(Messages.getInstance().getValue("PUBLISH_SOLUTION_LIBRARY_ALREADY_PERFORMED_fmt_txt",
                            new String[] { publishLibraryMetadata.getName(), scenarioName }));
                }
            }
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return result;
    }

    /**
     * Looks up the publish library recorded for the optimization job of the
     * requested scenario + optOccurrence.
     *
     * @param publishSolutionRequest
     * @param workspaceConnection
     * @return A publish library or null.
     */
    public SASLibraryDO getPublishLibraryForScenarioOptOccurence(final PublishSolutionRequest publishSolutionRequest,
                                                                 final WorkspaceConnection workspaceConnection) throws MOException {
        // Returned as null when the job records no publish library id.
        SASLibraryDO publishLibraryMetadata = null;
        final int scenarioId = publishSolutionRequest.getScenarioId();
        final int optOccurrenceNum = publishSolutionRequest.getOptOccurrenceNum();
        // Runs on the caller's connection, so the caller stays responsible for closing it.
        final OptimizationJob optimizationJob = WebAppContext.getDbQueryManager()
                .getOptimizationJobWithScenarioIdOccurrenceNum(workspaceConnection.getSQLConnection(), scenarioId, optOccurrenceNum);
        final String publishLibraryMetadataId = optimizationJob.getPublishLibraryMetadataId();
        // An empty metadata id means no publish has been recorded for this job.
        if (!publishLibraryMetadataId.isEmpty()) {
            // Fetched unpopulated. Callers only use the result for a null check and its name.
            publishLibraryMetadata = metadataServer.getSASLibraryWithId(publishLibraryMetadataId, false);
        }
        return publishLibraryMetadata;
    }

    /**
     * Returns true as soon as any solution table name exists in the request's folder. The loop
     * itself still checks every name.
     */
    public boolean isOneOrMoreOptimizationSolutionTablesExistInFolder(final PublishSolutionRequest publishSolutionRequest)
            throws MOException {

        boolean oneOrMoreTablesExist = false;
        // The same list of names is used by the exists, list and delete methods, so they always
        // agree on which tables count as solution tables.
        final List<String> solutionTableNames = PublishSolutionUtil.getAllOptimizationSolutionTableNames();
        final String publishContentFolderPath = publishSolutionRequest.getPublicObjectFolder().getContentFullPathName();
        for (int i = 0; i < solutionTableNames.size(); i++) {
            final String tableName = solutionTableNames.get(i);
            if (metadataServer.isTableWithNameInFolder(tableName, publishContentFolderPath)) {
                oneOrMoreTablesExist = true;
            }

        }
        return oneOrMoreTablesExist;
    }

    /**
     * Collects only the names that resolve to a physical table in the folder. Missing tables are
     * skipped, so the result may be shorter than the name list or empty.
     */
    public List<TableDO> getOptimizationSolutionTablesExistInFolder(final PublishSolutionRequest publishSolutionRequest)
            throws MOException {
        final List<TableDO> tableDOList = new ArrayList<>();
        final List<String> solutionTableNames = PublishSolutionUtil.getAllOptimizationSolutionTableNames();
        final String publishContentFolderPath = publishSolutionRequest.getPublicObjectFolder().getContentFullPathName();
        for (int i = 0; i < solutionTableNames.size(); i++) {
            final String tableName = solutionTableNames.get(i);
            final TableDO tableDO = metadataServer.getPhysicalTableWithNameInFolder(tableName, publishContentFolderPath);
            if (tableDO != null) {
                tableDOList.add(tableDO);
            }
        }
        return tableDOList;
    }

    /**
     * Deletes by name in a single metadata server call, using the full solution table name list
     * and not only the tables that exist.
     */
    private void deleteOptimizationSolutionTablesExistInFolder(final PublishSolutionRequest publishSolutionRequest)
            throws MOException {

        final List<String> solutionTableNames = PublishSolutionUtil.getAllOptimizationSolutionTableNames();
        final String publishContentFolderPath = publishSolutionRequest.getPublicObjectFolder().getContentFullPathName();
        metadataServer.deletePhysicalTablesWithNameFromFolder(solutionTableNames, publishContentFolderPath);
    }

}
