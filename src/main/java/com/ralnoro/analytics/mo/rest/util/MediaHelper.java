/*
 * Static helpers for REST media handling. isSummary checks whether a rep class directly declares
 * Summary among its interfaces. validateAcceptItem returns an accept value unchanged when it is
 * listed, and otherwise throws a 406 Not Acceptable MORestException whose message is filled with
 * that value.
 */
package com.ralnoro.analytics.mo.rest.util;

import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.Summary;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpStatus;

public class MediaHelper {
	private MediaHelper() {}

	public static boolean isSummary(Class<?> repClass) {
		return (Arrays.asList(repClass.getInterfaces()).contains(Summary.class));
	}

	public static String validateAcceptItem(String acceptItem, List<String> acceptableItems) throws MORestException {
		if (! acceptableItems.contains(acceptItem)) {
			throw new MORestException(HttpStatus.NOT_ACCEPTABLE, MOError.NOT_ACCEPTABLE_UNSUPPORTED_MEDIA_TYPE, RestMessage.getInstance().getMessage(MOError.NOT_ACCEPTABLE_UNSUPPORTED_MEDIA_TYPE.getMessageKey(), acceptItem));
		}
		return acceptItem;
	}
}
