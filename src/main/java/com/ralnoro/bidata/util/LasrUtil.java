/*
 * Translates exceptions raised while talking to the server into DataError objects with a level and
 * an ErrorType. The mapping lives in createErrorOfSeverityFromException, and the Severe and Warn
 * wrappers delegate to it. Other helpers inspect or prune a DataErrorHandlerInterface's errors for
 * group-by limit and severe truncation errors, such as those the mapping produces. getTableForKey
 * pulls a ServerTable out of server action results by key.
 */
package com.ralnoro.bidata.util;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerKeyValue;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.lasr.LASRActionCancelledException;
import com.ralnoro.lasr.LASRAuthenticationException;
import com.ralnoro.lasr.LASRAuthorizationException;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRGroupByLimitExceededException;
import com.ralnoro.lasr.LASRServerOutOfMemoryException;
import com.ralnoro.lasr.LASRTableNotFoundException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * Utilities for dealing with optiqLasr
 */
public class LasrUtil {

	private LasrUtil() {
		//static class, prevent instantiation
	}
	
	public static boolean isLasrAuthenticationException(Exception exception) {
		 boolean retval = false;
		 if (exception != null) {
			 // Only the exception and its direct cause are checked; a match wrapped two levels
			 // deep is not recognised.
			 if ((exception instanceof LASRAuthenticationException) ||
					 (exception.getCause() instanceof LASRAuthenticationException)) {
				 retval = true;
			 }
		 }
		 return retval;
		 
	 }
	public static boolean isLasrAuthorizationException(Exception exception) {
		boolean retval = false;
		if (exception != null) {
			if ((exception instanceof LASRAuthorizationException) ||
					(exception.getCause() instanceof LASRAuthorizationException)) {
				retval = true;
			}
			// Two distinct classes with the same simple name are accepted, one from each package,
			// and each is checked on the exception and its cause.
			if ((exception instanceof com.ralnoro.lasr.authorization.exception.LASRAuthorizationException ) ||
					(exception.getCause() instanceof com.ralnoro.lasr.authorization.exception.LASRAuthorizationException)) {
			  retval = true;
			}
		}
		return retval;		
	}

	
	static public DataError createDataTruncatedToNothingErrorFromException(Exception e, ErrorType defaultErrorType) {
       ErrorType errorType = null;
        DataError error = null;

        // Only a group-by limit exception produces an error, always at Warn level with
        // dataTruncatedToNothing. Any other exception, or null, yields null.
        if (e instanceof LASRGroupByLimitExceededException) {
			errorType = ErrorType.dataTruncatedToNothing;
			error = new DataError(ErrorLevel.Warn, errorType, e);
		}
		return error;

	}
    
	static public DataError createErrorOfSeverityFromException(ErrorLevel errorLevel, Exception e, ErrorType defaultErrorType) {
        ErrorType errorType = null;
        DataError error = null;
		// The order of tests decides the type when several could match: authorization is checked
		// before authentication, and every specific case comes before the general LASRException
		// branch. Each branch builds an error, so the result is never null; a null exception falls
		// to the last branch with the default type.
		if (isLasrAuthorizationException(e)) {
			errorType = ErrorType.authorizationFailure;
			error = new DataError(errorLevel, errorType, e);
		}
		else if (isLasrAuthenticationException(e)) {
			errorType = ErrorType.authenticationFailure;
			error = new DataError(errorLevel, errorType, e);
		}
		else if (e instanceof LASRActionCancelledException) {
			errorType = ErrorType.queryCancelledByUser;
			error = new DataError(errorLevel, errorType, e);
		}
        else if (e instanceof LASRServerOutOfMemoryException) {
			// Out-of-memory here and the group-by limit below both map to dataTruncated, which
			// isSevereDataTruncation detects when the level is Severe.
			errorType = ErrorType.dataTruncated;
			error = new DataError(errorLevel, errorType, e);
		}
		else if (e instanceof LASRGroupByLimitExceededException) {
			errorType = ErrorType.dataTruncated;
			error = new DataError(errorLevel, errorType, e);
		}
		else if (e instanceof LASRTableNotFoundException) {
			errorType = ErrorType.dataSourceNotFound;
			error = new DataError(errorLevel, errorType, e);
		} 
		else if (e instanceof SocketTimeoutException) {
			/*
			timed out, probably, part way into the requested read operation.
			
			OR, we could not connect to a live server. that can hang for a while, then timeout.
			*/
			errorType = ErrorType.serverNotResponsive;
			error = new DataError(errorLevel, errorType, e);
		} else if (e instanceof ConnectException) {
			/*
			 a failure to connect can be fast, especially if nothing is listening on that port: java.net.ConnectException: Connection refused: connect
			                     
			*/
			errorType = ErrorType.serverNotFound;
			error = new DataError(errorLevel, errorType, e);
		} else if (e instanceof LASRException) {
			errorType = defaultErrorType;
			LASRException le = (LASRException) e;
			// Of the server error codes, only LASR_UNABLE_TO_BIN overrides the caller's default
			// type, giving unableToBin.
			switch (le.getErrorCode()) {
			case LASR_UNABLE_TO_BIN:
				errorType = ErrorType.unableToBin;
				break;
			default:
				// accept the default error type
				break;
			}
			error = new DataError(errorLevel, errorType, e);
		} else {
			// most of the server errors come in as the default type
			error = new DataError(errorLevel, defaultErrorType, e);
		}
		return error;
	}

	static public DataError createSevereErrorFromException(Exception e, ErrorType defaultErrorType) {
		return createErrorOfSeverityFromException(ErrorLevel.Severe, e, defaultErrorType);
	}
   
   static public DataError createWarnErrorFromException(Exception e, ErrorType defaultErrorType) {
        return createErrorOfSeverityFromException(ErrorLevel.Warn, e, defaultErrorType);
    }
	
	static public boolean doesSevereTruncationErrorExist(DataErrorHandlerInterface errorHandler) {
		
		if (errorHandler != null) {
			List<DataError> errors = errorHandler.getErrors();
			if (errors != null) {
				for (DataError error : errors) {
					// Stops at the first match; a null handler or null error list gives false.
					if (isSevereDataTruncation(error)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	static public boolean isByGroupExceededError(DataError dataError) {
		if (dataError != null) {
			Exception e = dataError.getException();
			// Only the wrapped exception's class is checked, so this holds at any error level and
			// ignores the error type.
			if (e instanceof LASRGroupByLimitExceededException) {
				return true;
			}
		}
		return false;
	}

	static public boolean isSevereDataTruncation(DataError dataError) {
		if (dataError != null) {
			if (dataError.getErrorLevel() == ErrorLevel.Severe) {
				if (dataError.getErrorType() == ErrorType.dataTruncated) {
					return true;
				}
			}
		}
		return false;
	}

	static public boolean doesByGroupExceededErrorExist(DataErrorHandlerInterface errorHandler) {
		if (errorHandler != null) {
			List<DataError> errors = errorHandler.getErrors();
			if (errors != null) {
				for (DataError error : errors) {
					if (isByGroupExceededError(error)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	static public boolean ranIntoByGroupExceptionOrSevereTruncation(DataErrorHandlerInterface errorHandler) {
        if (errorHandler != null) {
			if (doesByGroupExceededErrorExist(errorHandler)) {
				return true;
			}
			if (doesSevereTruncationErrorExist(errorHandler)) {
				return true;
			}
        }
        return false;
	}
	
	static public void clearErrorsOfTypeGroupByExceptionOrSevereTruncation(DataErrorHandlerInterface errorHandler) {
		// The handler must be non-null. The list is read before clearErrors, and then only entries
		// that are neither group-by limit nor severe truncation errors are added back, in the
		// order they were listed.
		List<DataError> errors = errorHandler.getErrors();
		errorHandler.clearErrors();
		for (DataError dErr : errors) {
			if (isByGroupExceededError(dErr) || isSevereDataTruncation(dErr)) {
				// eliminate this error, leaving it out of the error handler
			} else {
				// in other cases, include it back in the error handler
				errorHandler.addError(dErr);
			}
		}
	}
	
	static public ServerTable getTableForKey(ServerActionResults lasrResults, String keyString) {
		if (lasrResults != null && keyString != null) {
			List<ServerKeyValue> lasrValueList = lasrResults.getResults();
			if (lasrValueList != null) {
				for (ServerKeyValue lasrValue : lasrValueList) {
					// The first entry whose key matches and whose value is a ServerTable wins. A
					// matching key with another value type is skipped and the search goes on; null
					// input or no match gives null.
					if (EqualsUtil.areEquals(lasrValue.getKey(), keyString)) {
						Object rowValue = lasrValue.getValue();
						if (rowValue instanceof ServerTable) {
							return ((ServerTable) rowValue);
						}
					}
				}
			}
		}
		return null;	
	}

	/**
	 * Server error code that createErrorOfSeverityFromException maps to ErrorType.unableToBin.
	 */
	private final static int LASR_UNABLE_TO_BIN = -2067806193;


}
