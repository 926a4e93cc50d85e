/*
 * Collects DataError records in memory without logging, along with an EnumCasStatus value that is
 * only stored and copied. Every add path on an instance ends in addError, which skips an error
 * whose level and type pair is already listed and caps the list at MAX_RECORDED_ERRORS. Query
 * methods scan the list in order and stop at the first match. The convert and remove methods build
 * a fresh list and swap it in, so a list returned earlier by getErrors stops tracking the handler.
 * Only addError is synchronized.
 */
package com.ralnoro.bidata.error;

import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class NonLoggingDataErrorHandler implements DataErrorHandlerInterface
{
	/**
	 * Cap on list size. Once 200 entries are held, only a Severe error can still enter, and only
	 * when no Severe one is listed.
	 */
	public static final int MAX_RECORDED_ERRORS = 200;

	private List<DataError> _errorList = new ArrayList<>();

	private EnumCasStatus _casStatus;

	public NonLoggingDataErrorHandler()
	{
		super();
	}

	/**
	 * Adds the error unless one of the same level and type is already listed.
	 * When the list is full, a severe error replaces the first entry if no
	 * severe error is listed yet.
	 */
	@Override
	public synchronized boolean addError(DataError error)
	{
		// The error must be non-null, since the duplicate check reads its level and type. True is
		// returned once this check passes, whether or not the error was stored.
		if (isErrorOfLevelAndTypeAlreadyHere(error))
		{
			return false;
		}

		// Example: with 200 non-severe entries, a Severe error replaces index 0, so
		// getFirstSevereError then returns it.
		if (_errorList.size() < MAX_RECORDED_ERRORS)
		{
			// there is space available.
			_errorList.add(error);
		}
		else if (error.getErrorLevel().equals(ErrorLevel.Severe)
			&& !severeErrorExists())
		{
			// put the severe error over the first error.
			_errorList.set(0, error);
		}

		return true;
	}

	/**
	 * Replaces errors of the given error type with errors of the second
	 * argument's type, keeping their level and exception.
	 * 
	 * @param errorTypeToConvert
	 * @param errorTypeToBecome
	 */
	public void convertErrorsOfType(ErrorType errorTypeToConvert,
		ErrorType errorTypeToBecome)
	{
		// Null entries are dropped and order is kept. Converted errors skip addError's duplicate
		// check, so two Severe errors of different types converted to one type leave two Severe
		// entries of that type.
		List<DataError> newErrorList = new ArrayList<>();
		if (_errorList != null)
		{
			for (DataError dataError : _errorList)
			{
				if (dataError != null)
				{
					if (EqualsUtil.areEquals(dataError.getErrorType(),
						errorTypeToConvert))
					{
						DataError newDataError = new DataError(
							dataError.getErrorLevel(), errorTypeToBecome,
							dataError.getException());
						newErrorList.add(newDataError);
					}
					else
					{
						newErrorList.add(dataError);
					}
				}
			}
		}
		_errorList = newErrorList;
	}

	/**
	 * Each source error goes through the target's own addErrorWithoutLog rules. A null source or
	 * null target makes this a no-op.
	 */
	public static void addErrorsFromErrorHandler(
		DataErrorHandlerInterface sourceDataErrorHandler,
		DataErrorHandlerInterface targetDataErrorHandler)
	{
		if (sourceDataErrorHandler != null && targetDataErrorHandler != null)
		{
			List<DataError> dataErrorList = sourceDataErrorHandler.getErrors();
			for (DataError dataError : dataErrorList)
			{
				targetDataErrorHandler.addErrorWithoutLog(dataError);
			}
		}
	}

	/**
	 * A null handler is ignored. Errors pass through addError, so duplicates and the cap apply.
	 */
	public void addErrorsFrom(
		DataErrorHandlerInterface dataErrorHandler)
	{
		if (dataErrorHandler != null)
		{
			List<DataError> dataErrorList = dataErrorHandler.getErrors();
			addErrorsWithoutLog(dataErrorList);
		}
	}

	/**
	 * The list must be non-null, because the for-each loop dereferences it.
	 */
	public void addErrors(List<DataError> dataErrorList)
	{
		for (DataError dataError : dataErrorList)
		{
			addError(dataError);
		}
	}

	/**
	 * Replaces the error list with one lacking errors of the given type.
	 */
	public void removeErrorsOfType(ErrorType errorType)
	{
		// Null entries are dropped too, and matching uses EqualsUtil.areEquals.
		List<DataError> newErrorList = new ArrayList<>();
		if (_errorList != null)
		{
			for (DataError dataError : _errorList)
			{
				if (dataError != null)
				{
					if (!(EqualsUtil.areEquals(dataError.getErrorType(),
						errorType)))
					{
						newErrorList.add(dataError);

					}
				}
			}
		}
		_errorList = newErrorList;
	}

	public void addErrorsWithoutLog(List<DataError> dataErrorList)
	{
		for (DataError dataError : dataErrorList)
		{
			// Here this ends in addError, because this handler never logs.
			addErrorWithoutLog(dataError);
		}
	}

	/**
	 * Handles Exception e by adding constructed error of given ErrorLevel and
	 * ErrorType.
	 */
	public void error(ErrorLevel errorLevel, ErrorType errorType,
		Exception e)
	{
		// The result of addError is discarded, so a duplicate error is silently ignored.
		DataError error = new DataError(errorLevel, errorType, e);
		addError(error);
	}

	@Override
	public List<DataError> getErrors()
	{
		// Returns the live list, so caller changes alter this handler until a convert or remove
		// method replaces it.
		return _errorList;
	}

	@Override
	public boolean doesAuthorizationFailureExist()
	{
		boolean result = false;
		if (_errorList != null)
		{
			Iterator<DataError> it = _errorList.iterator();
			while (it.hasNext())
			{
				DataError error = it.next();
				// Returns true at the first match. An empty or null list gives false.
				if (error.getErrorType().equals(ErrorType.authorizationFailure))
				{
					return true;
				}
			}
		}
		return result;
	}

	@Override
	public boolean doesAuthenticationFailureExist()
	{
		boolean result = false;
		if (_errorList != null)
		{
			Iterator<DataError> it = _errorList.iterator();
			while (it.hasNext())
			{
				DataError error = it.next();
				if (error.getErrorType().equals(ErrorType.authenticationFailure))
				{
					return true;
				}
			}
		}
		return result;
	}

	@Override
	public boolean doesErrorOfTypeExist(ErrorType errorType)
	{
		boolean result = false;
		if (_errorList != null)
		{
			Iterator<DataError> it = _errorList.iterator();
			while (it.hasNext())
			{
				DataError error = it.next();
				if (error.getErrorType().equals(errorType))
				{
					return true;
				}
			}
		}
		return result;
	}

	/**
	 * Compares types by reference and replaces the list with the filtered copy.
	 */
	@Override
	public void removeErrorOfType(ErrorType errorType)
	{
		if (_errorList != null)
		{
			_errorList = _errorList.stream()
				.filter(e -> e.getErrorType() != errorType)
				.collect(Collectors.toList());
		}
	}

	@Override
	public boolean severeErrorExists()
	{
		boolean result = false;
		Iterator<DataError> it = _errorList.iterator();
		while (it.hasNext())
		{
			DataError error = it.next();
			if (error.getErrorLevel().equals(ErrorLevel.Severe))
			{
				return true;
			}
		}
		return result;
	}

	@Override
	public DataError getFirstSevereError()
	{
		// The earliest Severe entry in list order, or null when none is listed.
		DataError result = null;
		Iterator<DataError> it = _errorList.iterator();
		while (it.hasNext())
		{
			DataError error = it.next();
			if (error.getErrorLevel().equals(ErrorLevel.Severe))
			{
				return error;
			}
		}
		return result;
	}

	@Override
	public void clearErrors()
	{
		// Empties the list in place. The status value is kept.
		_errorList.clear();
	}

	/**
	 * A match needs both level and type equal, so a Warn and a Severe error of the same type can
	 * both be listed. Null entries are skipped.
	 */
	public boolean isErrorOfLevelAndTypeAlreadyHere(DataError error)
	{
		for (DataError existingError : _errorList)
		{
			if (existingError != null)
			{
				if (existingError.getErrorLevel().equals(error.getErrorLevel()))
				{
					if (existingError.getErrorType().equals(error.getErrorType()))
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * If this type of error isn't already on the _errorList, then it is added.
	 * 
	 * @param error
	 *            - a DataError.
	 */
	public void addProbablyRepeatingError(DataError error)
	{
		// addError repeats this check, so the outcome equals calling addError and dropping its
		// result.
		if (isErrorOfLevelAndTypeAlreadyHere(error))
		{
			return;
		}
		addError(error);
	}

	/**
	 * Errors are re-added through addErrorsFrom, so the copy holds the same DataError objects in a
	 * new list.
	 */
	public NonLoggingDataErrorHandler getCopy()
	{
		NonLoggingDataErrorHandler dataErrorHandler = new NonLoggingDataErrorHandler();
		dataErrorHandler.addErrorsFrom(this);
		dataErrorHandler._casStatus = _casStatus;

		return dataErrorHandler;
	}

	@Override
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		if (_errorList != null)
		{
			for (DataError dataError : _errorList)
			{
				stringBuilder.append(StringUtil.toString(dataError));
				stringBuilder.append("\n");
			}
		}

		// The status is appended after every error line, even when no errors are listed.
		stringBuilder.append(", _casSStatus=").append(_casStatus);

		return stringBuilder.toString();
	}

	@Override
	public EnumCasStatus getCasStatus()
	{
		return _casStatus;
	}

	@Override
	public void setCasStatus(EnumCasStatus casStatus)
	{
		_casStatus = casStatus;
	}

	@Override
	public boolean addErrorWithoutLog(DataError error)
	{
		// Delegates directly, because this class never logs.
		return addError(error);
	}
}
