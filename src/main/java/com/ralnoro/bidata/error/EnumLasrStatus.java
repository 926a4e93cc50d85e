package com.ralnoro.bidata.error;

/**
 * LASR data status codes, each mapped to an error level, an error type and
 * whether the status is automatically converted to an error.
 */
public enum EnumLasrStatus
{
    ok(false, ErrorLevel.Warn, ErrorType.generic),
    error(false, ErrorLevel.Warn, ErrorType.generic),
    noData(false, ErrorLevel.Warn, ErrorType.generic),

    hypergroupNoLink(false, ErrorLevel.Severe, ErrorType.networkDiagramHyperGroupNoLink),
            
    /**
     * The arguments follow the same meaning as in EnumCasStatus: auto-convert flag, level, then
     * error type.
     */
    ;

    boolean _autoConvertToError = false;
    ErrorType _errorType = ErrorType.generic;
    ErrorLevel _errorLevel = ErrorLevel.Warn;

    private EnumLasrStatus(boolean autoConvertToError, ErrorLevel errorLevel, ErrorType errorType)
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
