/*
 * Builds the summary REST rep of one upload validation record. It fills the same occurrence,
 * state, time, uploader, method and input data name fields as the full upload converter, but it
 * never reads the validation messages or sets an error.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.rest.reps.InputDataUploadSummaryRep;

public class InputDataUploadSummaryConverter extends InputDataCommon<InputDataUploadSummaryRep, InputDataValidation> {

	@Override
	public InputDataUploadSummaryRep convertToRep(InputDataValidation inputDataValidation) {

		InputDataUploadSummaryRep result = new InputDataUploadSummaryRep();

		// The validation id becomes the occurrence string, so 12 becomes "12".
		result.setOccurrence(Integer.toString(inputDataValidation.getValidationId()));
		result.setState(ConversionUtil.getInputDataRestState(inputDataValidation.getStatus()));
		result.setUploadedTimeStamp(getDateTimeFromTimestamp(inputDataValidation.getTimestamp()));
		result.setUploadedByName(inputDataValidation.getUserName());
		result.setUploadedBy(Integer.toString(inputDataValidation.getUserId()));
		result.setUploadMethod(ConversionUtil.getUploadMethod(inputDataValidation.getMethod()));

		result.setInputDataName(inputDataValidation.getInputDataName());

		return result;
	}

	@Override
	protected Class<InputDataUploadSummaryRep> getRepClass() {

		return InputDataUploadSummaryRep.class;
	}

}
