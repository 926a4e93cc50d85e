/*
 * Pairs a stored value with an optional display text. toString, toAnnotatedValue and toValueItem
 * show the display text when present and otherwise the value. equals compares only the value.
 * toString treats a whitespace-only display text as present, while both conversions trim it and
 * fall back to the value.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.models.AnnotatedValueInterface;
import com.ralnoro.models.SimpleAnnotatedValue;
import com.ralnoro.util.ValueItem;

import java.util.ArrayList;
import java.util.Locale;

public class ListValueDisplayDO extends BaseDO {

	private static final long serialVersionUID = 1L;

	/**
	 * Blank constructor.
	 */
	public ListValueDisplayDO( ) {
	}

	/**
	 * Convenience constructor.
	 * @param value
	 * @param displayValue
	 */
	public ListValueDisplayDO( String value, String displayValue ) {
		_value = value;
		_displayValue = displayValue;
	}
	
	/**
	 * Convenience constructor.
	 * @param value
	 */
	public ListValueDisplayDO( String value ) {
		// The display text stays "", so toString returns the value.
		_value = value;
	}
	
	/**
	 * Field initializers run before constructor bodies despite their position, so these ""
	 * defaults are set first and then overwritten by the constructor arguments.
	 */
	private String _value = "";
	
	public void setValue( String value ) {
		_value = value;
	}
	
	public String getValue() {
		return _value;
	}
	
	private String _displayValue = "";
	
	public void setDisplayValue( String displayValue ) {
		_displayValue = displayValue;
	}
	
	public String getDisplayValue() {
		return _displayValue;
	}
	
	/**
	 * returns this object's display value, unless it is empty, in which case this object's value is returned.
	 */
	@Override
	public String toString() {
		String rval = "";
		// A display text of "   " is returned as is here, because only its length is checked.
		if( null != _displayValue && _displayValue.length() > 0 ) {
			rval = _displayValue;
		} else if( null != _value ) {
			rval = _value;
		}
		return rval;
	}
	
	/**
	 * compares its 'value' with the object's value.
	 */
	@Override
	public boolean equals( Object obj ) {
		if( !( obj instanceof ListValueDisplayDO ) ) {
			return false;
		}
		ListValueDisplayDO testObj = (ListValueDisplayDO) obj;
		// An object whose value is null equals nothing, itself included.
		if( null == testObj || null == testObj.getValue() ) {
			return false;
		}
		return testObj.getValue().equals( _value );
	}

	public AnnotatedValueInterface toAnnotatedValue( Locale locale ) {
		String displayValue = getDisplayValue();
		// The display text is trimmed only for this test. "  x " is kept untrimmed, while "   "
		// falls back to the value.
		if( null == displayValue || displayValue.trim().length() == 0 ) {
			displayValue = getValue();
		}
		ArrayList annotationValues = new ArrayList();
		annotationValues.add( displayValue );
		// The raw value is the primary value, and the display text is its single annotation under
		// the key "_SAS_FORMATTED_VALUE".
		AnnotatedValueInterface annotatedValue = new SimpleAnnotatedValue( getValue(),
				"_SAS_FORMATTED_VALUE", annotationValues, locale );

		return annotatedValue;
	}
	
	public ValueItem toValueItem() {
		String displayValue = getDisplayValue();
		if( null == displayValue || displayValue.trim().length() == 0 ) {
			displayValue = getValue();
		}
		// ValueItem receives the display text first and the value second.
		ValueItem valueItem = new ValueItem( displayValue, getValue() );
		return valueItem;
	}

}
