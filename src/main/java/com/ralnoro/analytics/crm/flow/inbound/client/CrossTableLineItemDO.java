package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.FlowResources;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaDiscreteValueVO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaIntervalValueVO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaValueVO;

/**
 * Data object that represents an individual line of a data object for the
 * Cross Table Criteria structure.
 */
public class CrossTableLineItemDO extends BaseDO {
	
	private static final long serialVersionUID = 1L;
	
	/** This specified whether this line item contains missing values. */
	private boolean _missing;
	/** This specifies whether this line item contains remainder values. */
	private boolean _remainder;
	/** This specified whether the content of this line item is discrete or an
	 * interval.
	 */
	private boolean _discrete;
	/** The actual value (numeric, string) for this line */
	private Object _actualValue;
	/** A formatted string representation of the {@link #_actualValue} to be used for display */
	private String _formattedValue;
	/** This specifies whether the content of this discrete line item (a single value) has been selected */
    private boolean _selected;
	/** This specifies whether the maximum value is included in this interval (interval line items only). */
	private boolean _maxInclusive;
	/** This is the maximum value for this interval (interval line items only). */
	private Object _maxValue;
	/** This specifies whether the minimum value is included in this interval (interval line items only). */
	private boolean _minInclusive;
	/** This is the minimum value for this interval (interval line items only). */
	private Object _minValue;
	
	/**
	 * Gets whether this line item contains missing values.
	 * 
	 * @return
	 */
	public boolean isMissing() {
		return _missing;
	}
	
	/**
	 * Sets whether this line item contains missing values.
	 * 
	 * @param missing
	 */
	public void setMissing(boolean missing) {
		_missing = missing;
	}
	
	/**
	 * Gets whether this line item contains remainder values.
	 * 
	 * @return
	 */
	public boolean isRemainder() {
		return _remainder;
	}
	
	/**
	 * Sets whether this line item contains remainder values
	 * 
	 * @param remainder
	 */
	public void setRemainder(boolean remainder) {
		_remainder = remainder;
	}
	
	/**
	 * Gets whether this line item contains discrete values.
	 * 
	 * @return
	 */
	public boolean isDiscrete() {
		return _discrete;
	}
	
	/**
	 * Sets whether this line item contains discrete values.
	 * 
	 * @param discrete
	 */
	public void setDiscrete(boolean discrete) {
		_discrete = discrete;
	}
	
	/**
	 * Gets the actual value of this line item.
	 * 
	 * @return
	 */
	public Object getActualValue() {
		return _actualValue;
	}
	
	/**
	 * Sets the actual value of this line item
	 * 
	 * @param actualValue
	 */
	public void setActualValue(Object actualValue) {
		_actualValue = actualValue;
	}
	
	/**
	 * Gets the formatted value of this line item.
	 * 
	 * @return
	 */
	public String getFormattedValue() {
		// The missing flag is checked before the remainder flag, so an item with both flags shows
		// the Missing label. Either flag hides the stored formatted value.
		if (isMissing()) {
			return FlowResources.getResource("IBCrossTableNode.Missing.txt");
		}
		else if (isRemainder()) {
			return FlowResources.getResource("IBCrossTableNode.Remainder.txt");
		}
		else {
			return _formattedValue;
		}
	}
	
	/**
	 * Sets the formatted value of this line item.
	 * 
	 * @param formattedValue
	 */
	public void setFormattedValue(String formattedValue) {
		_formattedValue = formattedValue;
	}
	
	/**
	 * Gets whether this line item is discrete and is selected.
	 * 
	 * @return
	 */
	public boolean isSelected() {
		return _selected;
	}
	
	/**
	 * Sets whether this line item is discrete and is selected
	 * 
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		_selected = selected;
	}
	
	/**
	 * Gets whether the maximum value is included in this interval.
	 * 
	 * @return
	 */
	public boolean isMaxInclusive() {
		return _maxInclusive;
	}
	
	/**
	 * Sets whether the maximum value is included in this interval.
	 * 
	 * @param maxInclusive
	 */
	public void setMaxInclusive(boolean maxInclusive) {
		_maxInclusive = maxInclusive;
	}
	
	/**
	 * Gets the maximum value for this interval.
	 * 
	 * @return
	 */
	public Object getMaxValue() {
		return _maxValue;
	}
	
	/**
	 * Set the maximum value for this interval.
	 * 
	 * @param maxValue
	 */
	public void setMaxValue(Object maxValue) {
		this._maxValue = maxValue;
	}
	
	/**
	 * Gets whether the minimum value is included in this interval.
	 * 
	 * @return
	 */
	public boolean isMinInclusive() {
		return _minInclusive;
	}
	
	/**
	 * Sets whether the minimum value is included in this interval.
	 * 
	 * @param minInclusive
	 */
	public void setMinInclusive(boolean minInclusive) {
		_minInclusive = minInclusive;
	}
	
	/**
	 * Gets the minimum value for this interval.
	 * 
	 * @return
	 */
	public Object getMinValue() {
		return _minValue;
	}
	
	/**
	 * Set the minimum value for this interval.
	 * @param minValue
	 */
	public void setMinValue(Object minValue) {
		_minValue = minValue;
	}
	
	/**
	 * Converter method that converts this data into a {@link SelectCriteriaValueVO}.
	 * 
	 * @return
	 * 		The result of converting this line item into a {@link SelectCriteriaValueVO}.
	 */
	public SelectCriteriaValueVO toSelectCriteriaValueVO() {
		SelectCriteriaValueVO result;
		if (isDiscrete()) {
			SelectCriteriaDiscreteValueVO discreteVal = new SelectCriteriaDiscreteValueVO(); 
			result = discreteVal;
			discreteVal.actualValue = getActualValue();
			// This goes through getFormattedValue, so a missing or remainder item sends the
			// localized label, not the stored string.
			discreteVal.formattedValue = getFormattedValue();
			discreteVal.selected = isSelected();
			// Line items copied this way are always marked as not metadata values.
			discreteVal.metadataValue = false;
		}
		else {
			SelectCriteriaIntervalValueVO intervalVal = new SelectCriteriaIntervalValueVO();
			result = intervalVal;
			intervalVal.maxInclusive = isMaxInclusive();
			intervalVal.maxValue = getMaxValue();
			intervalVal.minInclusive = isMinInclusive();
			intervalVal.minValue = getMinValue();
		}
		
		// The missing and remainder flags are copied for both discrete and interval values.
		result.missingValue = isMissing();
		result.remainderValue = isRemainder();
		
		return result;
	}
	
	/**
	 * Updates the contents of this line item with values
	 * from {@code value}.
	 * 
	 * @param value
	 */
	public void updateLineItemDO(SelectCriteriaValueVO value) {
		setMissing(value.missingValue);
		setRemainder(value.remainderValue);
		
		// SelectCriteriaValueVO is discrete
		if (value instanceof SelectCriteriaDiscreteValueVO) {
			setDiscrete(true);
			SelectCriteriaDiscreteValueVO discreteVal =
					(SelectCriteriaDiscreteValueVO) value;
			
			setActualValue(discreteVal.actualValue);
			setFormattedValue(discreteVal.formattedValue);
			// Interval fields left from earlier are not cleared when switching to discrete, and
			// the reverse also holds. Only the fields that match the current kind take part in
			// equals.
			setSelected(discreteVal.selected);
		}
		// SelectCriteriaValueVO is interval
		else {
			setDiscrete(false);
			
			SelectCriteriaIntervalValueVO intervalVal =
					(SelectCriteriaIntervalValueVO) value;
			
			setMinInclusive(intervalVal.minInclusive);
			setMinValue(intervalVal.minValue);
			setMaxInclusive(intervalVal.maxInclusive);
			setMaxValue(intervalVal.maxValue);
		}
	}
	
	/**
	 * Check contents for equality.
	 * 
	 * @param object
	 *  The object to check against.
	 *   
	 * @return
	 *  true if the contents are equal, false otherwise.
	 */
	@Override
	public boolean equals(Object object) {
		if (object != null && (object instanceof CrossTableLineItemDO)) {
			CrossTableLineItemDO lineItem = (CrossTableLineItemDO) object;
			
			if (lineItem.isMissing() != isMissing()) {
				return false;
			}
			
			if (lineItem.isRemainder() != isRemainder()) {
				return false;
			}
			
			if (lineItem.isDiscrete() != isDiscrete()) {
				return false;
			}
			
			// Discrete items compare actual value and selection; the formatted value is never
			// compared. Interval items compare both bounds and both inclusive flags.
			if (isDiscrete()) {
				if (lineItem.getActualValue() == null && getActualValue() != null) {
					return false;
				}
				else if (lineItem.getActualValue() != null && getActualValue() == null) {
					return false;
				}
				else if (lineItem.getActualValue() != null && getActualValue() != null) {
					if (!lineItem.getActualValue().equals(getActualValue())) {
						return false;
					}
				}
				
				if (lineItem.isSelected() != isSelected()) {
					return false;
				}
			}
			else {
				if (lineItem.isMinInclusive() != isMinInclusive()) {
					return false;
				}
				
				if (lineItem.isMaxInclusive() != isMaxInclusive()) {
					return false;
				}
				
				Object minValue1 = lineItem.getMinValue();
				Object minValue2 = getMinValue();
				
				if (minValue1 != null && minValue2 == null) {
					return false;
				}
				else if (minValue1 == null && minValue2 != null) {
					return false;
				}
				else if (minValue1 != null && minValue2 != null) {
					if (!minValue1.equals(minValue2)) {
						return false;
					}
				}
				
				Object maxValue1 = lineItem.getMaxValue();
				Object maxValue2 = getMaxValue();
				
				if (maxValue1 != null && maxValue2 == null) {
					return false;
				}
				else if (maxValue1 == null && maxValue2 != null) {
					return false;
				}
				else if (maxValue1 != null && maxValue2 != null) {
					if (!maxValue1.equals(maxValue2)) {
						return false;
					}
				}
			}
			
			return true;
		}
		return false;
	}
	
}
