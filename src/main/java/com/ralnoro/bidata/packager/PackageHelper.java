package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.ExpressionParameter;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.Presentation;
import com.ralnoro.bidata.result.PresentationProviderInterface;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PackageHelper {

	/**
	 * Create an expression parameter with no type for the given name and value.
	 * @param parameterName The expression parameter name, not null.
	 * @param parameterValue The parameter value.  This parameter can be null.
	 * @return The new expression parameter object.
	 */
	public static ExpressionParameterInterface createExpressionParamaterValue(String parameterName,
            String parameterValue) {

		return new ExpressionParameter(parameterName, ExpressionParameter.EnumTypes.NOTYPE, parameterValue);
	}

	/**
	 * Determine if a string is empty and replace it with the null value if it is.
	 * @param stringToCheckForEmptyString The string to check.
	 * @return (String)null If the string is length 0 or null.  
	 *         The given string value if the length is not 0.
	 */
	public static String cleanEmptyStrings(String stringToCheckForEmptyString) {
		// Only the zero-length string maps to null; a whitespace-only string is returned as is.
		String result = null;

		if (stringToCheckForEmptyString != null) {
			if (stringToCheckForEmptyString.length() == 0) {
				result = null;
			} else {
				result = stringToCheckForEmptyString;
			}
		}

		return result;
	}

    /**
     * Determine if the given column info object should be hidden entirely from this package object.
     * If "isUsageCategorical" is 'true' it is always shown. Otherwise it is hidden when it has
     * links to other column information objects.
     * @param columnInfo The column info object to check.
     * @return True if the column data construct should be hidden (also when it is null). False if the
     *         data construct should not be hidden.
     */
    public static boolean isColumnHiddenOnPackageBuild(ColumnInfoInterface columnInfo) {
        // A null column info is treated as hidden.
        boolean result = true;

        if (columnInfo != null) {
            result = false;

            // Categorical usage takes priority: such a column is shown even when it has linked
            // columns.
            if (!columnInfo.getIsUsageCategorical()) {
                if ((columnInfo.getLinkedColumnIdentifierList() != null)
                        && (columnInfo.getLinkedColumnIdentifierList().size() > 0)) {
                    result = true;
                }
            }
        }

        return result;
    }

	/**
	 * Reduce the identifier list that we have to only the ones that are available.
	 * @param identifierList The idenfitier list to reduce.
	 * @param result The result that the identifiers can exist in.
	 * @return newIdentifierList The reduced identifier list.
	 */
	public static List<String> reduceIdentifierListToThoseVisible(List<String> identifierList,
                                                                  ResultInterface result){
		List<String> reducedIdentifierList = new ArrayList<String>();

		if (identifierList != null) {
			for (String identifier : identifierList) {
				// Order of the input list is kept, and duplicates stay if each is visible.
				if (isIdentifierVisible(identifier, result)) {
					reducedIdentifierList.add(identifier);
				}
			}
		}

		return reducedIdentifierList;
	}

    /**
     * Get the message list for the data error handler in question. This method will utilize a
     * general locale which does both language and numeric formats.
     * @param dataErrorHandler The data error handler to get the messages from.
     * @param languageLocale The locale to use for the language of the message list.
     * @param outputDebugStackTrace If true, take care to output the full debug stack trace. Use
     *        this option with care.
     * @return messageList The list of messages converted from the data error handler.
     */
    public static List<PackageResultMessage> getMessageList(DataErrorHandlerInterface dataErrorHandler,
            Locale languageLocale, boolean outputDebugStackTrace) {

        // The language locale doubles as the numeric format locale.
        Locale numericFormatLocale = languageLocale;

        return getMessageList(dataErrorHandler, languageLocale, numericFormatLocale, outputDebugStackTrace);
    }

	/**
	 * Get the message list for the data error handler in question.
	 * @param dataErrorHandler The data error handler to get the messages from.
     * @param languageLocale The locale to use for the language of the message list.
     * @param numericFormatLocale The locale to use for the numeric format of the message list.
     * @param outputDebugStackTrace If true, take care to output the full debug stack trace. Use
	 *        this option with care.
	 * @return messageList The list of messages converted from the data error handler.
	 */
	private static List<PackageResultMessage> getMessageList(DataErrorHandlerInterface dataErrorHandler,
            Locale languageLocale, Locale numericFormatLocale, boolean outputDebugStackTrace) {
		List<PackageResultMessage> messageList = new ArrayList<PackageResultMessage>();

		// Without a language locale no messages are produced at all, even when errors exist.
		if ((languageLocale != null) && (dataErrorHandler != null)) {
			boolean severeErrorAlreadyProvided = false; // Only the first severe error is reported.

			List<DataError> dataErrorList = dataErrorHandler.getErrors();
			
			if (dataErrorList != null){
				for (DataError dataError : dataErrorList) {
					if (dataError != null) {
						boolean generateMessage = true;
						// Only the first severe error becomes a message; later severe errors are
						// dropped, while warnings and other levels are all kept in their original
						// order.
						if (dataError.getErrorLevel() == ErrorLevel.Severe) {
							if (severeErrorAlreadyProvided) {
								generateMessage = false; // Discard this message as it is another severe error.
							} else {
								severeErrorAlreadyProvided = true; // Must be first severe error, keep this one.
								generateMessage = true;
							}
						} else {
							generateMessage = true; // Not a severe error, always keep this message.
						}

						if (generateMessage) {
                            PackageResultMessage packageMessage = new PackageResultMessage(dataError, languageLocale,
                                    numericFormatLocale, outputDebugStackTrace);
							messageList.add(packageMessage);
						}
					}

				}
			}
		}

		return messageList;
	}

	/**
	 * Determine if the named identifier exists in the result.
	 * @param identifier The identifier to search for.
	 * @param result The result containing ther potential identifier.
	 * @return True if the identifier exists in that result.
	 */
	private static boolean isIdentifierVisible(String identifier, ResultInterface result) {
		if (result != null){
			int columnCount = result.getVisibleColumnCount();
		
			// Linear scan over visible columns on every call, so reducing a list costs identifiers
			// times columns.
			for (int columnIndex = 0; columnIndex < columnCount; columnIndex++){
				ColumnInfoInterface columnInfo = result.getVisibleColumnInfo(columnIndex);
				if (columnInfo != null) {
					// Names must match exactly; a null identifier matches a column whose name is
					// also null, if areEquals treats two nulls as equal.
					if (EqualsUtil.areEquals(columnInfo.getName(), identifier)){
						return true;
					}
				}
			}
		}

		return false;
	}

    /**
     * Create a copy of the given data error with the same type, exception and parameters.
     * Data truncation errors are downgraded to the warning level.
     * @param dataError The data error to copy.
     * @return The cleaned error.
     */
    public static DataError getCleanedError(DataError dataError) {
        // Throws on a null error; getCleanedErrorHandler passes list entries through without a
        // null check.
        ErrorLevel errorlevel = dataError.getErrorLevel();
        ErrorType errorType = dataError.getErrorType();
        Map<ErrorParameter, Object> parameterMap = dataError.getParameters();

        // Truncation is downgraded to a warning so it no longer counts as a severe error for
        // callers.
        if (EqualsUtil.areEquals(errorType, ErrorType.dataTruncated) ||
                EqualsUtil.areEquals(errorType, ErrorType.dataTruncatedToNothing)) {
            errorlevel = ErrorLevel.Warn;
        }

        // A new error is built rather than the original changed, so the incoming handler keeps its
        // levels.
        DataError finishedError = new DataError(errorlevel, errorType, dataError.getException());
        finishedError.addParametersMap(parameterMap);

        return finishedError;
    }

    /**
     * Get the cleaned error handler instance from the incoming error.
     * @param incomingDataErrorHandler The incoming error handler to get the finished errors for.
     * @return outgoingDataErrorHandler The finished error handler.
     */
    public static DataErrorHandlerInterface getCleanedErrorHandler(DataErrorHandlerInterface incomingDataErrorHandler) {
        DataErrorHandler outgoingDataErrorHandler = new DataErrorHandler();

        if (incomingDataErrorHandler != null) {
            List<DataError> dataErrorList = incomingDataErrorHandler.getErrors();

            if (dataErrorList != null) {
                for (DataError dataError : dataErrorList) {
                    DataError cleanedError = getCleanedError(dataError);

                    // Added without logging, so cleaned copies are not logged a second time.
                    outgoingDataErrorHandler.addErrorWithoutLog(cleanedError);
                }

            }
        }

        return outgoingDataErrorHandler;
    }

    /**
     * Get the list of all presentation information as kept by the presentationProvider as PackageResultPresentation
     * objects.
     * @param presentationProvider The presentation provider
     * @param languageLocale The locale to use for the language of the presentations.
     * @return The list of package result presentations, empty if none are available.
     */
    public static List<PackageResultPresentation> getPresentationList(
            PresentationProviderInterface presentationProvider, Locale languageLocale) {
        List<PackageResultPresentation> packageResultPresentationList = new ArrayList<PackageResultPresentation>();

        if (presentationProvider != null) {
            List<Presentation> presentationlist = presentationProvider.getPresentationList();

            if (presentationlist != null) {
                for (Presentation presentation : presentationlist) {
                    // Every presentation is wrapped, with no null filtering, in provider order.
                    PackageResultPresentation packageResultPresentation = new PackageResultPresentation(presentation, languageLocale);
                    packageResultPresentationList.add(packageResultPresentation);
                }
            }
        }

        return packageResultPresentationList;
    }

}
