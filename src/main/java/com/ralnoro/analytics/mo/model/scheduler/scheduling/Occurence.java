package com.ralnoro.analytics.mo.model.scheduler.scheduling;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Represents one execution or export occurrence of a schedule, without the details
 * of the schedule itself.
 */
public class Occurence implements Serializable {
	private static final long serialVersionUID = 0x02L;

	private int _sequenceNumber;
	private Date _startDate;
	private Date _exportDate;
	private String _statusId;
	private Long _count;
	private boolean _exportable;
	private boolean _exported;
	private Long _executionTime;

	/**
	 * Creates an empty non-exportable occurrence of a schedule that has not been
	 * exported yet.
	 */
	public Occurence() {
		// -1 marks a count that has not been set; hashCode and equals compare it like any other
		// value.
		this._count = new Long(-1);
		this._exportable = false;
		this._exported = false;
		this._executionTime = null;
		// Goes through the setter, unlike the other constructor, so new instances start with
		// status "0" rather than null.
		setStatusId("0");
	}

	/**
	 * Creates a non-exportable occurrence of a schedule with a given sequence
	 * number, execution date and status.
	 * 
	 * @param sequenceNo
	 *                   The index of the occurrence.
	 */
	public Occurence(int sequenceNo, Date executionDate, String statusId) {
		this._count = new Long(-1);
		this._exportable = false;
		this._exported = false;
		this._executionTime = null;

		this._sequenceNumber = sequenceNo;
		// The given date becomes the export date; the execution-date accessors read and write this
		// same field, while the start date stays null.
		this._exportDate = executionDate;
		this._statusId = statusId;
	}

	/**
	 * Creates a copy of the referenced occurrence.
	 */
	public Occurence(Occurence other) {
		// The execution time is not copied, so a copy always has a null execution time, whatever
		// the source held.
		this._sequenceNumber = other._sequenceNumber;
		this._startDate = other._startDate;
		this._exportDate = other._exportDate;
		this._statusId = other._statusId;

		// Date fields and the count are shared by reference with the source, so changing a Date
		// through one occurrence shows in the other.
		this._count = other._count;
		this._exportable = other._exportable;
		this._exported = other._exported;
	}

	// =========================================================================
	// Public accessor methods
	// =========================================================================

	/**
	 * Gets the sequence number of this occurrence.
	 */
	public int getSequenceNumber() {
		return this._sequenceNumber;
	}

	/**
	 * Sets the sequence number of this occurrence.
	 * 
	 */
	public void setSequenceNumber(int value) {
		this._sequenceNumber = value;
	}

	/**
	 * Sets the sequence number of this occurrence.
	 * 
	 */
	public void setSequenceNumber(Integer value) {
		// Throws NullPointerException on a null argument; there is no default.
		this._sequenceNumber = value.intValue();
	}

	/**
	 * Gets the expected start date and time of this occurrence.
	 */
	public Date getStartDate() {
		return _startDate;
	}

	/**
	 * Sets the expected start date and time of this occurrence.
	 * 
	 * @param date
	 *             the date and time of the start.
	 */
	public void setStartDate(Date date) {
		this._startDate = date;
	}

	/**
	 * Gets the expected end date and time of this occurrence (StartDate
	 * +24 hours).
	 */
	public Date getEndDate() {
		// Throws NullPointerException if no start date has been set. Adds 24 hours in the default
		// time zone, e.g. 10:00 on one day gives 10:00 the next.
		Calendar cal = Calendar.getInstance();
		cal.setTime(getStartDate());
		cal.add(Calendar.HOUR, 24);
		return cal.getTime();
	}

	/**
	 * Gets the expected date of this occurrence.
	 */
	public Date getExportDate() {
		return _exportDate;
	}

	/**
	 * Sets the expected date of this occurrence.
	 * 
	 * @param date
	 *             the expected date.
	 */
	public void setExportDate(Date date) {
		this._exportDate = date;
	}

	/**
	 * Execution and export are two names for the same state: every execution accessor below
	 * forwards to the matching export field.
	 */
	public Date getExecutionDate() {
		return getExportDate();
	}

	public void setExecutionDate(Date date) {
		setExportDate(date);
	}

	/**
	 * Gets the status of the occurrence.
	 */
	public String getStatusId() {
		return _statusId;
	}

	/**
	 * Sets the status id of the occurrence.
	 * 
	 * @param id
	 *           the status id of this occurence.
	 */
	public void setStatusId(String id) {
		this._statusId = id;
	}

	/**
	 * Gets the count of this occurrence.
	 */
	public Long getCount() {
		return _count;
	}

	/**
	 * Sets the count of this occurrence.
	 * 
	 */
	public void setCount(Long count) {
		this._count = count;
	}

	/**
	 * Sets this occurrence as exportable.
	 */
	public void setExportable(boolean exportable) {
		this._exportable = exportable;
	}

	public void setExecutable(boolean executable) {
		setExportable(executable);
	}

	/**
	 * The Boolean overloads below unbox and so throw NullPointerException on null.
	 */
	public void setExecutable(Boolean Executable) {
		setExportable(Executable.booleanValue());
	}

	/**
	 * Gets a value that indicates whether this occurrence is exportable.
	 */
	public boolean isExportable() {
		return _exportable;
	}

	public boolean isExecutable() {
		return isExportable();
	}

	public boolean getExportable() {
		return _exportable;
	}

	public boolean getExecutable() {
		return getExportable();
	}

	public void setExecuted(boolean executed) {
		setExported(executed);
	}

	public void setExecuted(Boolean Executed) {
		setExported(Executed.booleanValue());
	}

	public boolean isExecuted() {
		return isExported();
	}

	public boolean getExecuted() {
		return getExported();
	}

	/**
	 * Sets this occurrence as exported.
	 */
	public void setExported(boolean exported) {
		this._exported = exported;
	}

	public void setExported(Boolean Exported) {
		this._exported = Exported.booleanValue();
	}

	/**
	 * Gets a value that indicates whether this occurrence has been exported.
	 */
	public boolean isExported() {
		return _exported;
	}

	public boolean getExported() {
		return _exported;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Execution time takes no part in hashCode or equals, so two occurrences differing only in
		// it are equal and hash alike.
		result = prime * result + ((_count == null) ? 0 : _count.hashCode());
		result = prime * result + ((_exportDate == null) ? 0 : _exportDate.hashCode());
		result = prime * result + ((_exportable) ? 1231 : 1237);
		result = prime * result + ((_exported) ? 1231 : 1237);
		result = prime * result + _sequenceNumber;
		result = prime * result + ((_startDate == null) ? 0 : _startDate.hashCode());
		result = prime * result + ((_statusId == null) ? 0 : _statusId.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Compares the same fields as hashCode, which keeps the two consistent; keep both lists in
		// step when adding a field.
		if(obj == null) 
			return false;
		if(this == obj) 
			return true;
		if(obj instanceof Occurence) {
			Occurence other = (Occurence) obj;
			return 
					this._sequenceNumber == other._sequenceNumber
					&& bothNullOrEqual(this._startDate, other._startDate)
					&& bothNullOrEqual(this._exportDate, other._exportDate)
					&& bothNullOrEqual(this._statusId, other._statusId)
					&& bothNullOrEqual(this._count, other._count)
					&& this._exportable == other._exportable
					&& this._exported == other._exported;
		} else {
			return false;		
		}
	}

	/**
	 * True when both are null or both non-null and equal by equals.
	 */
	private boolean bothNullOrEqual(Object o1, Object o2) {
		return o1 == o2 || 
				(o1 != null 
						&& o2 != null 
						&& o1.equals(o2));
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder stb = new StringBuilder();
		stb.append("SequenceNumber:");
		stb.append(this._sequenceNumber);
		stb.append(", StartDate:");
		stb.append(this._startDate);
		stb.append(", ExportDate:");
		stb.append(this._exportDate);
		stb.append(", StatusID:");
		stb.append(this._statusId);
		stb.append(", Count:");
		stb.append(this._count);
		stb.append(", Exportable:");
		stb.append(this._exportable);
		stb.append(", Exported:");
		stb.append(this._exported);
		stb.append(", Execution Time in millis:");
		// The only place the execution time appears among the field dumps; it prints "null" when
		// unset.
		stb.append(getExecutionTime());
		return stb.toString();
	}

	public Long getExecutionTime() {
		return _executionTime;
	}

	public void setExecutionTime(Long executionTime) {
		this._executionTime = executionTime;
	}
}
