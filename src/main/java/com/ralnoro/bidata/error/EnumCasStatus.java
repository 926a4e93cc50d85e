/*
 * Each constant fixes three values through its constructor and exposes them only through getters;
 * nothing in this enum converts a status or acts on the flag.
 */
package com.ralnoro.bidata.error;

/**
 * CAS data status codes, each mapped to an error level, an error type and
 * whether the status is automatically converted to an error.
 */
public enum EnumCasStatus
{
    /**
     * Every constant using ErrorType.generic has the flag false, so any status that does convert
     * carries a specific error type.
     */
    ok(false, ErrorLevel.Warn, ErrorType.generic),
    error(false, ErrorLevel.Warn, ErrorType.generic),
    noData(false, ErrorLevel.Warn, ErrorType.generic),

    /**
     * Warn with the flag true, so a conversion yields a warning-level error, as for
     * noValidObsCluster and noValidObsDTree.
     */
    tooFewObservations(true, ErrorLevel.Warn, ErrorType.fitModelTooFewPoints),

    factmacNoConvergence(true, ErrorLevel.Severe, ErrorType.factmacNoConvergence),

    noValidObsCluster(true, ErrorLevel.Warn, ErrorType.clusterNoValidObservations),

    noValidObsDTree(true, ErrorLevel.Warn, ErrorType.dTreeNoValidObservations),

    exceedLevelLimit(false, ErrorLevel.Warn, ErrorType.generic),

    cleanupAstore(false, ErrorLevel.Warn, ErrorType.generic),

    tooFewPoints(false, ErrorLevel.Warn, ErrorType.generic),

    tooFewVarsSpecified(false, ErrorLevel.Warn, ErrorType.generic),

    assessPoorModel(false, ErrorLevel.Warn, ErrorType.generic),

    assessEventNotInTrainedModel(false, ErrorLevel.Warn, ErrorType.generic),

    fitModelByGroupPartialErrorsOrSVMtooFewEventLevels(false, ErrorLevel.Warn, ErrorType.generic),

    fitModelByGroupAllErrors(true, ErrorLevel.Severe, ErrorType.fitModelByGroupAllErrors),

    unableToBin(true, ErrorLevel.Severe, ErrorType.unableToBin),

    /**
     * The status name and the type differ here: the error type is dataTruncatedToNothing.
     */
    groupByExceeded(true, ErrorLevel.Severe, ErrorType.dataTruncatedToNothing),

    userDefinedFormatNotLoaded(true, ErrorLevel.Severe, ErrorType.userDefinedFormatNotLoaded),

    dataStepError(true, ErrorLevel.Severe, ErrorType.dataStepError),

    insufficientResources(true, ErrorLevel.Severe, ErrorType.insufficientResources),

    serverRebootRecommended(true, ErrorLevel.Severe, ErrorType.serverRebootRecommended),

    tableReloadRecommended(true, ErrorLevel.Severe, ErrorType.tableReloadRecommended),

    dataSourceNotFound(true, ErrorLevel.Severe, ErrorType.dataSourceNotFound),

    duplicateVariablesInQuery(true, ErrorLevel.Severe, ErrorType.duplicateVariablesInQuery),

    textMineNoData(true, ErrorLevel.Severe, ErrorType.textMineNoData),

    eventMax2Levels(true, ErrorLevel.Severe, ErrorType.eventMax2Levels),

    /**
     * Severe with a specific type, yet the flag is false, like hypergroupNoLink and invalidNodeId,
     * so the level alone does not decide conversion.
     */
    eventRequiresAtLeast2Levels(false, ErrorLevel.Severe, ErrorType.eventRequiresAtLeast2Levels),

    infoMatrixNotPositiveDefinite(true, ErrorLevel.Severe, ErrorType.infoMatrixNotPositiveDefinite),

    fitModelByGroupLimitExceeded(true, ErrorLevel.Severe, ErrorType.fitModelByGroupLimitExceeded),

    fitModelClassLimitExceeded(true, ErrorLevel.Severe, ErrorType.fitModelClassLimitExceeded),

    hypergroupNoLink(false, ErrorLevel.Severe, ErrorType.networkDiagramHyperGroupNoLink),

    /**
     * Severe, but generic and not converted.
     */
    exceedCardinality(false, ErrorLevel.Severe, ErrorType.generic),

    fitModelNoObsInTrainingPartition(true, ErrorLevel.Severe, ErrorType.fitModelNoObsInTrainingPartition),

    assessNoConverge(true, ErrorLevel.Severe, ErrorType.assessNoConverge),

    fitModelFloatingPointException(true, ErrorLevel.Severe, ErrorType.fitModelFloatingPointException),

    invalidNodeId(false, ErrorLevel.Severe, ErrorType.dTreePruneInvalidNode),

    legacyEncoding(true, ErrorLevel.Severe, ErrorType.legacyEncoding),

    networkIncompatibleSourceAndTargetDataType(true, ErrorLevel.Severe, ErrorType.networkIncompatibleSourceAndTargetDataType),

    

    /**
     * The lone semicolon ends the constant list; new constants go above it.
     */
    ;
    /**
     * These initial values are overwritten by the constructor, which every constant calls with all
     * three arguments.
     */
    boolean _autoConvertToError = false;
    ErrorType _errorType = ErrorType.generic;
    ErrorLevel _errorLevel = ErrorLevel.Warn;
    
    private EnumCasStatus(boolean autoConvertToError, ErrorLevel errorLevel, ErrorType errorType)
    {
        _autoConvertToError = autoConvertToError;
        _errorLevel = errorLevel;
        _errorType = errorType;
    }
   
    public boolean getAutoConvertToError()
    {
        return _autoConvertToError;
    }
    
    public ErrorLevel getErrorLevel() 
    {
        return _errorLevel;
    }

    public ErrorType getErrorType() 
    {
        return _errorType;
    }

}
