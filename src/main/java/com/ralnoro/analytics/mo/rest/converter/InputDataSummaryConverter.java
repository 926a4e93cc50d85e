/*
 * Builds the short REST view of an input data item, copying only the UUID-mapped id, name,
 * business context id, REST upload state and last-modified time from the domain object.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.rest.reps.InputDataSummaryRep;

import org.joda.time.DateTime;

/**
 * Summary converter. Just get the basics.
 *
 */
public class InputDataSummaryConverter extends InputDataCommon<InputDataSummaryRep, InputDataConcise> {

	@Override
	public InputDataSummaryRep convertToRep(InputDataConcise inputData) {
		InputDataSummaryRep result = new InputDataSummaryRep();
		return getInputDataSummaryRep(inputData, result);
	}

	/**
	 * Fills the rep passed in and returns that same instance.
	 */
	private InputDataSummaryRep getInputDataSummaryRep(InputDataConcise inputData, InputDataSummaryRep repValue) {

		repValue.setId(mapUUID(inputData.getId()));
		repValue.setName(inputData.getName());
		repValue.setBusinessContextId(inputData.getBusinessContextId());
		repValue.setState(ConversionUtil.getInputDataRestState(inputData.getStatus()));

		// A null modification timestamp leaves the rep's modified time null.
		DateTime modified = getDateTimeFromTimestamp(inputData.getDateLastModifiedCompleted());
		repValue.setModifiedTimeStamp(modified);

		return repValue;
	}

	@Override
	protected Class<InputDataSummaryRep> getRepClass() {
		return InputDataSummaryRep.class;
	}
}
