package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.util.Strings;

import java.io.Serializable;
import java.util.Locale;

/**
 * Holds an encoding and its encoded value. If only the encoded string were
 * sent, the information about *how* it was encoded would be lost. <br>
 * <br>
 * Not thread safe.
 */
public class MAEncodedString implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String _encoding;
	private String _value;
	
	/**
	 * Constructor that requires an encoding and a value
	 * @param encoding
	 * @param value
	 */
	public MAEncodedString(String encoding, String value)
	{
		setEncoding(encoding);
		setValue(value);
	}
	
	/**
	 * @return the encoding
	 */
	public String getEncoding()
	{
		return _encoding;
	}

	/**
	 * @param encoding the encoding to set
	 */
	public void setEncoding(String encoding)
	{
		_encoding = encoding;
	}

	/**
	 * @return the value
	 */
	public String getValue()
	{
		return _value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value)
	{
		_value = value;
	}

	@Override
	public String toString()
	{
		// toString returns only the value, so the encoding does not appear in logs or string
		// concatenation; two instances can print alike yet not be equal.
		return _value;
	}

	/**
	 * Compares both encoding and value; hashCode is overridden to stay consistent with this.
	 */
	@Override
	public boolean equals(Object other)
	{
		if ( other instanceof MAEncodedString)
		{
			MAEncodedString o = (MAEncodedString)other;
			if (Strings.equal(getEncoding(), o.getEncoding(), true, false) && Strings.equal(getValue(), o.getValue(), true, false))
				return true;
			else
				return false;
		}
		else
			return false;
	}

	@Override
	public int hashCode()
	{
		return 31 * hashOf(getEncoding()) + hashOf(getValue());
	}

	private static int hashOf(String s)
	{
		return s == null ? 0 : s.toLowerCase(Locale.ROOT).hashCode();
	}
	
}
