package com.ralnoro.scheduler.api.oma;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.scheduler.model.SchedulerException;

/** Attribute helpers shared by deployed jobs and flows: their dates of creation and change. */
final class MdValues {

	static final String CREATED = "MetadataCreated";
	static final String UPDATED = "MetadataUpdated";

	private MdValues() {
	}

	/** Stamps the object as changed now (and as created now when it has no creation date). */
	static void touch(CMetadata object) {
		// Stored as milliseconds since the epoch in text, which date() parses back.
		String now = String.valueOf(System.currentTimeMillis());
		// The creation date is written only once; later touches move only UPDATED.
		if (object.mdAttr(CREATED) == null) {
			object.mdSetAttr(CREATED, now);
		}
		object.mdSetAttr(UPDATED, now);
	}

	/** The date in the attribute; a value that is not a time gives a SchedulerException. */
	static Date date(CMetadata object, String attribute) throws SchedulerException {
		String v = object.mdAttr(attribute);
		if (v == null) {
			return null;
		}
		try {
			// Surrounding blanks are trimmed before parsing.
			return new Date(Long.parseLong(v.trim()));
		} catch (NumberFormatException e) {
			throw new SchedulerException("Invalid date " + v + " in " + attribute);
		}
	}

	/** The date in the attribute, or null when it has none or it is not a time. */
	static Date dateOrNull(CMetadata object, String attribute) {
		try {
			return date(object, attribute);
		} catch (SchedulerException e) {
			return null;
		}
	}

	/** The date as text: in the local format when localFormat, else as ISO text. */
	static String format(Date date, boolean localFormat) {
		if (date == null) {
			return null;
		}
		if (localFormat) {
			return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(date);
		}
		// A new formatter on each call, because SimpleDateFormat is not thread-safe. It uses the
		// default time zone and no zone suffix.
		java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		return iso.format(date);
	}
}
