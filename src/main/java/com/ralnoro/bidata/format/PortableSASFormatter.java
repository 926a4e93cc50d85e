/*
 * Adapts a portable Formatter to BIDataSASFormatterInterface by forwarding each metadata query and
 * formatting call to the single wrapped instance given at construction. The constructor is
 * protected, so instances come from subclasses or from code in this package.
 */
package com.ralnoro.bidata.format;

import com.ralnoro.portable.commons.formatters.Formatter;

public class PortableSASFormatter implements BIDataSASFormatterInterface {
	private Formatter _portableFormatter;
	
	protected PortableSASFormatter(Formatter f) {
		_portableFormatter = f;
	}

	public String getBaseFormatName() {
		return _portableFormatter.getFormatName();
	}

	public int getWidth() {
		 return _portableFormatter.getWidth();
	}

	public int getDecimalWidth() {
		return _portableFormatter.getDecimalWidth();
	}

	public boolean isDateFormat() {
		return _portableFormatter.isDateFormat();
	}

	public boolean isDateTimeFormat() {
		return _portableFormatter.isDateTimeFormat();
	}

	public boolean isTimeFormat() {
		return _portableFormatter.isTimeFormat();
	}

	public boolean isNumericFormat() {
		return _portableFormatter.isNumericFormat();
	}

	public boolean isUserDefinedFormat() {
		return _portableFormatter.isUDF();
	}

	/**
	 * Double and Long both go through the numeric format(double) overload, the Long being widened
	 * to double. Every other object is formatted from its toString(), so a null value throws
	 * NullPointerException before the formatter is reached.
	 */
	public String applyFormat(Object value) {
		String result = null;
		if (value instanceof Double) {
			result = _portableFormatter.format(((Double)value).doubleValue());
		} else if (value instanceof Long) {
			result = _portableFormatter.format(((Long)value).doubleValue());
		} else 
			result = _portableFormatter.format(value.toString());
		
		return result;
	}

	/**
	 * Only this method checks for a missing wrapped formatter, and it returns null in that case.
	 */
	public Double parse(String value) {
		Double retval = null;
		if (_portableFormatter!=null) {
			retval =_portableFormatter.parse(value);
		}
		
	    return retval;
	}

	/**
	 * Calls the static Formatter.unfinalizeString, so the result does not depend on the wrapped
	 * instance.
	 */
	public String unfinalizeString(String portableString) {
		return Formatter.unfinalizeString(portableString);
	}

	public String formatWithoutBidi( Double value) {
		return _portableFormatter.formatWithoutBidi(value);		
	}

}
