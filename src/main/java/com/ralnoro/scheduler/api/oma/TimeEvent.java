package com.ralnoro.scheduler.api.oma;

import java.util.Locale;

import com.ralnoro.scheduler.model.IRecurrenceInfo;
import com.ralnoro.scheduler.model.TimeEventInfo;

/**
 * The time event of a scheduled job: its time event information and the recurrence that
 * says on which dates it fires.
 */
public class TimeEvent {

	private final TimeEventInfo m_info;
	private final IRecurrenceInfo m_recurrence;

	public TimeEvent(TimeEventInfo info, IRecurrenceInfo recurrence) {
		m_info = info;
		m_recurrence = recurrence;
	}

	public TimeEventInfo getInfo() {
		return m_info;
	}

	public IRecurrenceInfo getRecurrence() {
		return m_recurrence;
	}

	/** A description of the schedule (recurrence, time and duration) for the locale. */
	public String toString(Locale locale) {
		// The time event information wins whenever it is set. Only it uses the locale. The
		// recurrence falls back to its own toString, and with neither the text is empty.
		if (m_info != null) {
			return m_info.toString(locale);
		}
		return m_recurrence != null ? m_recurrence.toString() : "";
	}

	@Override
	public String toString() {
		return toString(Locale.getDefault());
	}
}
