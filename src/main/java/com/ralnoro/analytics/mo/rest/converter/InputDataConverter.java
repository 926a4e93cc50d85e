/*
 * Builds the full REST view of an input data item from its domain object. Authorization, lock and
 * upload state go through ConversionUtil, alongside library names, audit users and timestamps,
 * namespace and optimization type. The id is turned into a UUID through mapUUID, and user ids
 * become strings.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.rest.reps.InputDataRep;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;

import org.joda.time.DateTime;

/**
 * Converts input data to its full REST representation.
 *
 */
public class InputDataConverter extends InputDataCommon<InputDataRep, InputDataConcise> {

	@Override
	public InputDataRep convertToRep(InputDataConcise inputData) {
		InputDataRep result = new InputDataRep();
		return getInputDataRep(inputData, result);
	}

	private InputDataRep getInputDataRep(InputDataConcise inputData, InputDataRep repValue) {

		repValue.setId(mapUUID(inputData.getId()));
		repValue.setName(inputData.getName());
		repValue.setBusinessContextId(inputData.getBusinessContextId());
		repValue.setAuthorizationLevel(ConversionUtil.getAuthorizationLevel(inputData.getAuthorizationLevel()));
		// getLock is dereferenced without a null check, so the domain object must carry a lock;
		// the public object folder is read the same way.
		repValue.setLockState(ConversionUtil.getRestLockState(inputData.getLock().getLockStatus()));
		repValue.setState(ConversionUtil.getInputDataRestState(inputData.getStatus()));

		repValue.setCampaignLibraryName(inputData.getCampaignLibraryName());
		repValue.setCustomerLibraryName(inputData.getCustomerLibraryName());

		repValue.setDescription(inputData.getDescription());
		repValue.setHistoryLibraryName(inputData.getHistoryLibraryName());

		repValue.setModifiedByName(inputData.getLastModifiedByUser());
		// The numeric user id is written as its decimal string, so 17 becomes "17".
		repValue.setModifiedBy(Integer.toString(inputData.getLastModifiedByUserId()));
		DateTime modified = getDateTimeFromTimestamp(inputData.getDateLastModifiedCompleted());
		repValue.setModifiedTimeStamp(modified);
		repValue.setNamespace(inputData.getPublicObjectFolder().getContentFullPathName());
		// Prioritization marks the item as priority; otherwise it is analytical.
		repValue.setOptimizationType(
				inputData.isUsesPrioritization() ? MediaConst.OptimizationTypeREST.priority : MediaConst.OptimizationTypeREST.analytical);

		repValue.setUploadedBy(Integer.toString(inputData.getUploadedByUserId()));
		repValue.setUploadedByName(inputData.getUploadedByUser());

		// A missing upload time stays null in the rep.
		DateTime dateTime = getDateTimeFromTimestamp(inputData.getDateUploadCompleted());
		repValue.setUploadedTimeStamp(dateTime);

		return repValue;
	}

	@Override
	protected Class<InputDataRep> getRepClass() {
		return InputDataRep.class;
	}
}
