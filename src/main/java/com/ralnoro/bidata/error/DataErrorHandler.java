/*
 * Collects DataError objects through its parent NonLoggingDataErrorHandler and, for each one the
 * parent accepts, writes a log4j entry and optional records to an ExecutionListener. The logger is
 * chosen per instance: the no-argument constructor uses a class-wide logger made once in the
 * static block, the Logger constructor uses the given one, and the ExecutionListener constructor
 * leaves it null, so that handler only feeds the listener. addErrorWithoutLog stores through the
 * parent and skips both outputs.
 */
package com.ralnoro.bidata.error;

import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.List;

import org.apache.log4j.Logger;

public class DataErrorHandler extends NonLoggingDataErrorHandler
{
    private static Logger _Logger;
    
    static
    {
        //get com.ralnoro.bicommon.shared.logging.Log for initial creation
        final LogImpl log = new LogImpl(DataErrorHandler.class.getName());
        _Logger = log.getLogger();
    }
    
    private ExecutionListener _executionListener;
    private Logger _logger;

    public DataErrorHandler(ExecutionListener executionListener)
    {
        _executionListener = executionListener;

    }
    /**
     * A null argument is ignored, so a listener once set cannot be cleared here.
     */
    public void setExecutionListener(ExecutionListener executionListener)
    {
        if (executionListener != null)
        {
            _executionListener = executionListener;
        }
    }
    /**
     * Logs only when the parent accepts the error; a rejected error is neither logged nor sent to
     * the listener.
     */
    @Override
    public synchronized boolean addError(final DataError error)
    {
        boolean retval = super.addError(error);
        if (retval)
        {
            logError(error.getErrorLevel(), error.getErrorType(), error.getException());
        }

        return retval;
    }
    @Override
    public boolean addErrorWithoutLog(DataError error) {

        return super.addError(error);

    }

    public DataErrorHandler()
    {
        _logger = _Logger;
    }

    public DataErrorHandler(Logger logger)
    {
        _logger = logger;
    }

    public void disableAllLogging()
    {
        _logger = null;

    }
    public void setLogger(Logger logger)
    {
        _logger = logger;
    }

    /**
     * dataTruncated is logged as a warning whatever its ErrorLevel, or as debug with the stack
     * trace when debug is on; Severe goes to error with the exception; anything else follows the
     * same warning or debug pattern as dataTruncated.
     */
    public void logError(final ErrorLevel errorLevel, final ErrorType errorType, final Exception exception)
    {
        if (_logger != null)
        {
            String message = ""; //$NON-NLS-1$
            if (errorType != null)
            {
                message = errorType.toString();
            }
            if(errorType == ErrorType.dataTruncated)
            {
                //data truncation is logged as a warn, with the stack trace only at debug level
                if(_logger.isDebugEnabled())
                {
                    _logger.debug(message,exception);
                }
                else
                {
                    _logger.warn(message);
                }
            }
            else if (errorLevel.equals(ErrorLevel.Severe))
            {
                _logger.error(message, exception);
            }
            
            else
            {// warn
                if (_logger.isDebugEnabled())
                {
                    _logger.debug(message, exception);
                }
                else
                {
                    _logger.warn(message);
                }
            }
        }
       
        // Listener records do not depend on _logger: level and type are recorded whenever the
        // listener asks for them, the exception only when a logger exists with debug enabled, so
        // after disableAllLogging the exception is dropped.
        if (_executionListener != null && _executionListener.recordBidata())
        {//populate BI Data with errors
            
            _executionListener.addBidataRecord(StringUtil.toString(errorLevel));
            _executionListener.addBidataRecord(StringUtil.toString(errorType));
            if (_logger != null && _logger.isDebugEnabled())
            {
                _executionListener.addBidataRecord(StringUtil.toString(exception));
            }

        }
    }

    /**
     * The copy shares the logger, the errors and the CAS status, but not the execution listener.
     */
    @Override
    public DataErrorHandler getCopy()
    {

        final DataErrorHandler dataErrorHandler = new DataErrorHandler(_logger);
        dataErrorHandler.addErrorsFrom(this);
        dataErrorHandler.setCasStatus(this.getCasStatus());

        return dataErrorHandler;
    }
    /**
     * Uses addError, so each copied Severe error is logged again by the new handler through the
     * class-wide logger; Warn errors and null entries are left out.
     */
    public static DataErrorHandler getInstanceCopyOnlySevereErrors(final DataErrorHandlerInterface originalDataErrorHandler)
    {

        final DataErrorHandler dataErrorHandler = new DataErrorHandler();

        if (originalDataErrorHandler != null)
        {
            final List<DataError> dataErrorList = originalDataErrorHandler.getErrors();

            if (dataErrorList != null)
            {
                for (DataError dataError : dataErrorList)
                {

                    if (dataError != null && EqualsUtil.areEquals(dataError.getErrorLevel(), ErrorLevel.Severe))
                    {
                        dataErrorHandler.addError(dataError);
                    }
                }
            }
        }

        return dataErrorHandler;
    }

}
