/*
 * Acts as the shared base for input-data converters, whose public convertRep methods for id,
 * occurrence, state and uploadedTimeStamp are found reflectively by ConverterBase.convertRepValue.
 * convertToDO returns null for every subclass.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.RepBase;

import java.sql.Timestamp;

import org.joda.time.DateTime;

public abstract class InputDataCommon<T extends RepBase, V> extends ConverterBase<T, V> {

	public Integer convertRepId(String repId) {
		return unMapUUID(repId);
	}
	
	public Integer convertRepOccurrence(String repOccurrence) {
		// A non-numeric occurrence throws NumberFormatException, which convertRepValue wraps in
		// MOException.
		return Integer.valueOf(repOccurrence);
	}
	
	public InputDataStatus convertRepState(MediaConst.InputDataStateREST repState) {
		return ConversionUtil.getInputDataDOStatus(repState);
	}
	public Timestamp convertRepUploadedTimeStamp(DateTime repUploadedTimeStamp) {
		if (repUploadedTimeStamp != null) {
			return new Timestamp(repUploadedTimeStamp.toDate().getTime());
		}
		else
			return null;
	}
	
	@Override
	public V convertToDO(T rep) {
		return null;
	}
}
