/*
 * Collects boolean, int and double values as text in a Properties object and renders them as the
 * XML form of java.util.Properties. Each put stores the value's Java string form under the name,
 * replacing any earlier value; toString writes the XML into a byte buffer in UTF-8 and decodes it
 * with that same encoding.
 */
package com.ralnoro.ci.services.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * Collects typed properties and gives them as the XML text of java.util.Properties.
 */
public class PropertyXMLConverter
{
	private static final String ENCODING = "UTF-8";

	private final Properties properties = new Properties();

	public void put(String name, boolean value)
	{
		properties.setProperty(name, Boolean.toString(value));
	}

	public void put(String name, int value)
	{
		properties.setProperty(name, Integer.toString(value));
	}

	public void put(String name, double value)
	{
		// Double.toString uses exponent form for large values, so 1e10 is stored as "1.0E10".
		properties.setProperty(name, Double.toString(value));
	}

	/**
	 * @return the properties in the XML format of java.util.Properties
	 */
	@Override
	public String toString()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			// The null comment leaves out the comment element, and the encoding is named in the
			// XML declaration.
			properties.storeToXML(out, null, ENCODING);
			return out.toString(ENCODING);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
