/*
 * Turns one upload validation record into its REST rep, covering occurrence id, upload state,
 * time, uploader, method and input data name. When validation produced messages, it also attaches
 * a conflict error that carries them as details.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.InputDataUploadRep;

import org.springframework.http.HttpStatus;

public class InputDataUploadConverter extends InputDataCommon<InputDataUploadRep, InputDataValidation> {

	@Override
	public InputDataUploadRep convertToRep(InputDataValidation inputDataValidation) {

		InputDataUploadRep result = new InputDataUploadRep();

		result.setOccurrence(Integer.toString(inputDataValidation.getValidationId()));
		result.setState(ConversionUtil.getInputDataRestState(inputDataValidation.getStatus()));
		result.setUploadedTimeStamp(getDateTimeFromTimestamp(inputDataValidation.getTimestamp()));
		result.setUploadedByName(inputDataValidation.getUserName());
		result.setUploadedBy(Integer.toString(inputDataValidation.getUserId()));
		// An unrecognized method code is logged by ConversionUtil and stored as null.
		result.setUploadMethod(ConversionUtil.getUploadMethod(inputDataValidation.getMethod()));

		// An empty message list leaves the error unset. Otherwise the error uses HTTP 409, the
		// conflict-upload error code and its localized text, with the raw messages as details.
		if (!inputDataValidation.getMessages().isEmpty()) {
			String message = RestMessage.getInstance().getMessage(MOError.CONFLICT_UPLOAD.getMessageKey());
			com.ralnoro.commons.rest.util.Error error = new com.ralnoro.commons.rest.util.Error(HttpStatus.CONFLICT.value(), MOError.CONFLICT_UPLOAD.getCode(), message);
			error.setDetails(inputDataValidation.getMessages());
			result.setError(error);
		}

		result.setInputDataName(inputDataValidation.getInputDataName());

		return result;
	}

	@Override
	protected Class<InputDataUploadRep> getRepClass() {

		return InputDataUploadRep.class;
	}

}
