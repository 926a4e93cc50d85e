/*
 * Tracks how one column is used in a query: a single status (absent, visible, rolled up or drilled
 * past) plus separate flags for being referred to, being kept from transfer and being removed for
 * a period calculation. The setters replace the status directly, so the last call wins. The copy
 * constructor copies all four fields.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.util.EqualsUtil;

public class ColumnUsage {
	enum Status {
		ABSENT,
		VISIBLE,
		ROLLED_UP,
		DRILLED_PAST
	}
	
	private boolean _referredTo = false;

	private Status _status = Status.ABSENT;
	
	private boolean _notForTransfer = false;
	private boolean _isRemovedForPeriodCalculation = false;
	
	public ColumnUsage() {
	}
	
	public ColumnUsage getCopy() {
		ColumnUsage columnUsage = new ColumnUsage(this);
		return columnUsage;
	}
	
	public ColumnUsage(ColumnUsage columnUsage) {
		_referredTo = columnUsage._referredTo;
		_status = columnUsage._status;
		_notForTransfer = columnUsage._notForTransfer;
		_isRemovedForPeriodCalculation = columnUsage._isRemovedForPeriodCalculation;
	}
	
	public boolean isRemovedForPeriodCalculation() {
		return _isRemovedForPeriodCalculation;
	}
	
	/**
	 * Sets the period flag and then marks the column absent, so afterwards isAbsent, isReferredTo
	 * and isNotForTransfer are all true.
	 */
	public void removeForPeriodCalculation() {
		_isRemovedForPeriodCalculation = true;
		this.markAsAbsent();
	}
	
	/**
	 * An absent column that is still referred to prints as "referred" in toString rather than
	 * "absent".
	 */
	public void markAsAbsent() {
		this.setReferredTo(true);
		this.setVisible(false);
		this.setNotForTransfer(true);
	}
	
	public boolean isVisible() {
		return (_status == Status.VISIBLE);
	}

	/**
	 * Passing false always resets the status to ABSENT, even from ROLLED_UP or DRILLED_PAST; only
	 * setRolledUp or setDrilledPast set those again.
	 */
	public void setVisible(boolean value) {
		if (value) {
			_status = Status.VISIBLE;
		}
		else {
			_status = Status.ABSENT;
		}
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		
		if (EqualsUtil.areEquals(_status, Status.ABSENT)) {
			if (_referredTo) {
				stringBuilder.append("referred");
			} else {
				stringBuilder.append("absent");
			}
		} else {
			// Any status other than ABSENT prints as its enum name, for example "VISIBLE".
			stringBuilder.append(_status);
		}
			
		return stringBuilder.toString();
	}
	
	public void setDrilledPast() {
		_status = Status.DRILLED_PAST;
	}
	
	public void setRolledUp() {
		_status = Status.ROLLED_UP;
	}
	
	public void setReferredTo(boolean value) {
		_referredTo = value;
	}

	public boolean isReferredTo() {
		return _referredTo;
	}
	
	public boolean isAbsent() {
		return (_status == Status.ABSENT);
	}
	
	public boolean isRolledUp() {
		return (_status == Status.ROLLED_UP);
	}
	public boolean isDrilledPast() {
		return (_status == Status.DRILLED_PAST);
	}

	public boolean isNotForTransfer() {
		return _notForTransfer;
	}

	public void setNotForTransfer(boolean value) {
		_notForTransfer = value;
	}
}
