/*
 * Static queries over any DataErrorHandlerInterface, each working on the list returned by
 * getErrors, in its order. Most return a neutral value, null or false, when the handler or its
 * list is null; severeErrorExists needs a non-null handler.
 */
package com.ralnoro.bidata.error;

import com.ralnoro.bidata.util.EqualsUtil;

import java.util.List;

public class ErrorHelper
{

    /**
     * Among Severe errors, picks the one whose type has the shortest ResultCacheLifetime: the
     * first Severe error seeds the choice, and a later one replaces it only when
     * isFirstLifetimeShorter reports its lifetime as shorter. Returns null when there is no Severe
     * error.
     */
    public static DataError getShortestLifetimeSevereError(final DataErrorHandlerInterface dataErrorHandler)
    {
        DataError returnValue = null;

        if (dataErrorHandler != null)
        {
            final List<DataError> dataErrorList = dataErrorHandler.getErrors();
            if (dataErrorList != null)
            {
                for (DataError dataError : dataErrorList)
                {
                    if (EqualsUtil.areEquals(dataError.getErrorLevel(), ErrorLevel.Severe))
                    {
                        if (returnValue == null)
                        {//first Severe error found
                            returnValue = dataError;
                            continue;
                        }
                        
                        //existing and tested are lifetimes we are comparing
                        final ResultCacheLifetime existingLifetime = returnValue.getErrorType().getResultCacheLifetime();
                        final ResultCacheLifetime testedLifetime = dataError.getErrorType().getResultCacheLifetime();
                        
                        if (ResultCacheLifetime.isFirstLifetimeShorter(testedLifetime, existingLifetime))
                        {
                            returnValue = dataError;
                        }
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * Uses addErrorWithoutLog, so copied errors are not logged a second time by the target.
     */
    public static void copyAllErrorsFromInto(final DataErrorHandlerInterface source, final DataErrorHandlerInterface target)
    {
        if (source != null && target != null)
        {
            final List<DataError> dataErrorList = source.getErrors(); 
            if (dataErrorList != null)
            {
                for (final DataError dataError : dataErrorList)
                {
                    target.addErrorWithoutLog(dataError);
                }
            }
        }
    }
    
    /**
     * Checks only the dataTruncated type, at any level; dataTruncatedToNothing does not count.
     */
    public static boolean hasTruncatingWarningOrError(final DataErrorHandlerInterface dataErrorHandler)
    {
        boolean returnValue = false;
        
        if (dataErrorHandler != null)
        {
            final DataError truncationError = getFirstErrorOfType(dataErrorHandler, ErrorType.dataTruncated);
            if (truncationError != null)
            {
                returnValue = true;
            }
        }
        
        return returnValue;
    }
    
    /**
     * Stops at the first match in list order.
     */
    public static DataError getFirstErrorOfType(final DataErrorHandlerInterface dataErrorHandler, final ErrorType errorType)
    {
        
        if (dataErrorHandler != null)
        {
            final List<DataError> dataErrorList = dataErrorHandler.getErrors();
            if (dataErrorList != null)
            {
                for (final DataError error : dataErrorList)
                {
                    if (EqualsUtil.areEquals(error.getErrorType(), errorType))
                    {
                        return error;
                    }
                }
            }
        }
        
        return null;
    }
    public static boolean severeErrorExists(final DataErrorHandlerInterface dataErrorHandler)
    {
        boolean result = false;
        final List<DataError> dataErrorList = dataErrorHandler.getErrors();
        if (dataErrorList != null)
        {
            for (DataError error : dataErrorList)
            {
                // Calls equals on the level, so every error in the list must have a non-null
                // level.
                if (error.getErrorLevel().equals(ErrorLevel.Severe))
                {
                    return true;
                }
            }
        }
        return result;
    }

}
