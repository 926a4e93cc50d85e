package com.ralnoro.bidata.result.pluggable;

import com.ralnoro.bicommon.shared.client.pqi.dto.IServiceWrapperDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.ServiceWrapperDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.ServiceWrapperErrorType;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.error.MessageException;
import com.ralnoro.bidata.result.message.ResultMessage;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *          The original provider may take every type of error and create a
 *          matching DataError message and level, but there is a smaller set of
 *          errors which should be treated as warnings (since the user received
 *          some data). This routine converts them to the correct error level
 *          based on the return information from the provider.
 * 
 *          Code utilities from the web tier which utilize the pluggable
 *          providers often need to map the "error" to a string which should be
 *          shown to the user. For instance, the UI service layer needs the
 *          string to pass onto the UI.
 * 
 */
public class PluggableUtil {

	/**
	 * Converts the error classifier returned by the pluggable provider into a
	 * {@link DataError}
	 * 
	 * @param serviceWrapperError
	 *            the classifier of the error
	 * @return the matching data error, or null if there is no classifier
	 */
	public static DataError createErrorFromPluggableError(ServiceWrapperErrorType serviceWrapperError) {
		// Stays null when no classifier is given, so callers must handle a null DataError.
		DataError dataError = null;

		if (serviceWrapperError != null) {
			ErrorType errorType;

			// Any classifier not listed falls through to queryFailed, so a new provider value is
			// reported as a generic query failure until it gets its own case.
			switch (serviceWrapperError) {
				case UNSUPPORTED :
					errorType = ErrorType.unsupportedOperation;
					break;
				case BOX_PLOT_OUTLIERS_NOT_SHOWN :
					errorType = ErrorType.boxPlotOutliersUnavailable;
					break;
				case SERVER_NOT_FOUND :
					errorType = ErrorType.serverNotFound;
					break;
				case DATASOURCE_NOT_FOUND :
				// Both a missing and an unavailable data source map to the same error type, so
				// callers cannot tell them apart from the DataError alone.
				case DATASOURCE_UNAVAILABLE :
					errorType = ErrorType.dataSourceNotFound;
					break;
				case TOO_MANY_POINTS :
					errorType = ErrorType.tooManyPoints;
					break;
				case AUTHENTICATION_FAILURE :
					errorType = ErrorType.authenticationFailure;
					break;
				case AUTHORIZATION_FAILURE :
					errorType = ErrorType.authorizationFailure;
					break;
				case GEO_MAP_DATASETS_NOT_FOUND :
					errorType = ErrorType.geoMapDatasetsNotFound;
					break;
				case FORECAST_DETECT_TIME_INTERVAL_FAILED :
					errorType = ErrorType.invalidInternalState;
					break;
				default :
					errorType = ErrorType.queryFailed;

			}

			// Severe unless the classifier itself says it is a warning; the level comes from the
			// provider, not from the mapped error type.
			ErrorLevel errorLevel = ErrorLevel.Severe;
			if (serviceWrapperError.isWarn(serviceWrapperError)) {
				errorLevel = ErrorLevel.Warn;
			}

			// now with any final warnings
			if (EqualsUtil.areEquals(errorType, ErrorType.dataTruncated)) {
				// No case above maps to dataTruncated, so through this switch this branch is never
				// taken; it only matters if a mapping to dataTruncated is added.
				errorLevel = ErrorLevel.Warn;
			}

			// Generic text is used only when the classifier carries no text of its own.
			String textMessage = "Problem from remote call to retrieve data";
			Exception exception = new Exception(textMessage);
			if (serviceWrapperError.getText(serviceWrapperError) != null) {
				exception = new MessageException(serviceWrapperError.getText(serviceWrapperError));
			}

			dataError = new DataError(errorLevel, errorType, exception);
		}

		return dataError;
	}

	/**
	 * Determines whether the error classifier is catastrophic or only a
	 * warning
	 * 
	 * @param serviceWrapperError
	 * @return
	 */
	public static boolean isErrorOrWarningCatastrophic(ServiceWrapperErrorType serviceWrapperError) {

		// just send back true unless it is one from the list below
		boolean result = false;

		// A null classifier means no error, so it is never catastrophic.
		if (serviceWrapperError != null) {
			result = true;
			switch (serviceWrapperError) {
				// UNDERLYING_FACTORS_USED is the only classifier treated as non-catastrophic;
				// every other value, including future ones, is catastrophic.
				case UNDERLYING_FACTORS_USED :
					result = false;
					break;
				default :
					// for now all errors are catastrophic
					result = true;
			}
		}

		return result;
	}

	/**
	 * From the error type, convert to the 0 or more messages which can be
	 * displayed
	 * 
	 * @param serviceWrapperError
	 * @return
	 */
	public static List<ResultMessage> getMessageList(ServiceWrapperErrorType serviceWrapperError, IServiceWrapperDto serviceWrapperDtoInterface) {
		// Never returns null; an empty list means nothing to show.
		List<ResultMessage> resultMessageList = new ArrayList<ResultMessage>();

		boolean underlyingFactorMessage = false;

		if (serviceWrapperError != null) {
			switch (serviceWrapperError) {
				case UNDERLYING_FACTORS_USED :
					underlyingFactorMessage = true;
					break;
				default :
					break;
			}
		}

		// The parameters are only on the concrete ServiceWrapperDto, so other implementations of
		// the interface produce no message.
		if (underlyingFactorMessage && serviceWrapperDtoInterface instanceof ServiceWrapperDto) {

			// cast it so it will compile
			ServiceWrapperDto serviceWrapperDto = (ServiceWrapperDto) serviceWrapperDtoInterface;
			
			// grab the params for the UI to use
			List<String> paramList = serviceWrapperDto.getParams();
			
			// if we have some params, then package up the message to have params,
			if (paramList != null) {
				
				// define a special key which the UI uses to know we are asking for
				// underlying factor based text
				String underlyingFactorsString = "underlyingFactors";
				
				// use a special tag so that the calling UI can know what type of message was returned
				ResultMessage resultMessage = new ResultMessage(underlyingFactorsString, paramList, "info");
				
				// set the list so it will be returned to the client
				resultMessageList.add(resultMessage);
			}
		}
		return resultMessageList;
	}
}
