/*
 * Base for scenario converters that adds representation-to-domain conversions for the id, the
 * upload time and the occurrence.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.rest.reps.RepBase;

import java.sql.Timestamp;

import org.joda.time.DateTime;

public abstract class ScenarioCommon <T extends RepBase, V> extends ConverterBase<T,V> {

	public Integer convertRepId(String id) {
		// unMapUUID reverses the mapUUID that the scenario converters apply to ids when they build
		// representations.
		return unMapUUID(id);
	}
	
	public Timestamp convertRepUploadedTimeStamp(DateTime uploadedTimeStamp) {

        // A null time stays null; otherwise the instant is kept to the millisecond.
        if (uploadedTimeStamp != null) {
            return new Timestamp(uploadedTimeStamp.toDate().getTime());
        }

        return null;
    }

    public Integer convertRepOccurrence(String occurrence) {

        // Throws NumberFormatException for null or non-numeric text.
        return Integer.valueOf(occurrence);
    }

}
