/*
 * Base for query runners. It holds the data provider, a list of data source components and a
 * RomDataDefinition for subclasses to fill in. It routes errors through a handler that callers can
 * replace. Errors enter through error or addError. addError first turns LASR authentication and
 * authorization exceptions into severe errors of the matching type, then logs the error and passes
 * it to the handler. The timing helpers delegate to a LogHelper built with this runner. The logger
 * is created only when the first error arrives.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSourceComponent;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class BaseQueryRunner {
    /**
     * Set by getLogger on first use and reused after that.
     */
    private Logger _queryLogger = null;

    protected DataSourceInterface _dataProvider;

    /**
     * setErrorHandler can replace this default but ignores null, so it stays set unless a subclass
     * assigns null directly.
     */
    protected DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();

    protected List<LasrDataSourceComponent> _dataSourceItems = new ArrayList<LasrDataSourceComponent>();

    protected RomDataDefinition _romDataDefinition;

    /**
     * Clears any error state in the query runner.
     */
    public void clearErrors() {
        _dataErrorHandler.clearErrors();
    }

    /**
     * @return the object that handles errors.
     */
    public DataErrorHandlerInterface getDataErrorHandler() {
        return _dataErrorHandler;
    }

    public void error(ErrorLevel errorLevel, ErrorType errorType, Exception e) {
        DataError error = new DataError(errorLevel, errorType, e);
        addError(error);
    }

    /**
     * Override the default error handler with a custom implementation.
     * 
     * @param dataErrorHandler
     */
    public void setErrorHandler(DataErrorHandlerInterface dataErrorHandler) {
        // A null argument leaves the current handler in place rather than clearing it.
        if (dataErrorHandler != null) {
            _dataErrorHandler = dataErrorHandler;
        }
    }

    public void setDataProvider(DataSourceInterface dataSource) {
        _dataProvider = dataSource;
    }

    public boolean addError(DataError error) {
        boolean retval = false;
        Logger logger = getLogger();
        // If the logger, the error or the handler is null, nothing is logged or stored and false
        // is returned.
        if (logger != null && error != null && _dataErrorHandler != null) {
            if (LasrUtil.isLasrAuthenticationException(error.getException())) {
                error = new DataError(ErrorLevel.Severe, ErrorType.authenticationFailure, error.getException());
            }
            // This test runs after the authentication test. An exception that matches both ends up
            // as authorizationFailure.
            if (LasrUtil.isLasrAuthorizationException(error.getException())) {
                error = new DataError(ErrorLevel.Severe, ErrorType.authorizationFailure, error.getException());
            }
            // Warn-level errors and severe dataTruncated errors are logged as warnings, and
            // everything else is logged as an error. For example, (Severe, dataTruncated) goes to
            // warn and (Severe, authenticationFailure) goes to error.
            if ((error.getErrorType() == ErrorType.dataTruncated && error.getErrorLevel() == ErrorLevel.Severe)
                    || (error.getErrorLevel() == ErrorLevel.Warn)) {
                logger.warn(error.getException());

            } else {
                logger.error(error.getException());
            }
            // The result is whatever the handler's addError reports.
            retval = _dataErrorHandler.addError(error);
        }
        return retval;
    }

    private LogHelper _logHelper = new LogHelper(this);

    public void logTimeElapsed(String message, long timeElapsed) {
        if (_logHelper != null) {
            _logHelper.logTimeElapsedAsDebug(message, timeElapsed);
        }
    }

    public boolean isDebugLoggingEnabled() {
        boolean result = false;
        if (_logHelper != null) {
            result = _logHelper.isDebugLoggingEnabled();
        }
        return result;
    }

    /**
     * Returns 0 when there is no helper, otherwise the helper's value.
     */
    public long getTimeIfDebugLogging() {
        long result = 0;
        if (_logHelper != null) {
            result = _logHelper.getTimeIfDebugLogging();
        }
        return result;
    }

    private Logger getLogger() {
        if (_queryLogger == null) {
            // getClass() returns the runtime subclass, so each subclass logs under its own class
            // name.
            Log log = new LogImpl(getClass().getName());
            _queryLogger = log.getLogger();
        }
        return _queryLogger;
    }

    public DataSourceInterface getDataProvider() {
        return _dataProvider;
    }

    /**
     * Does nothing in this base class.
     */
    public void close() {
    }

    public List<LasrDataSourceComponent> getDataSourceItems() {
        // Returns the field itself, not a copy, so changes by the caller show up in the runner.
        return _dataSourceItems;
    }

    public RomDataDefinition getRomDataDefinition() {
        return _romDataDefinition;
    }

}
