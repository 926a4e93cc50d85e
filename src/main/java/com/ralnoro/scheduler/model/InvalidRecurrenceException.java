package com.ralnoro.scheduler.model;

/**
 * A recurrence that cannot be evaluated, such as an ordinal day or week of the month that does
 * not exist.
 */
public class InvalidRecurrenceException extends SchedulerException {

	private static final long serialVersionUID = 1L;

	/**
	 * This form carries the fixed message "Invalid recurrence".
	 */
	public InvalidRecurrenceException() {
		super("Invalid recurrence");
	}

	public InvalidRecurrenceException(String message) {
		super(message);
	}
}
