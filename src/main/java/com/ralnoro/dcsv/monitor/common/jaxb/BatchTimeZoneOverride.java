package com.ralnoro.dcsv.monitor.common.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * BatchTimeZoneOverride flag
 *
 */
@XmlType(name = "BatchTimeZoneOverride")
@XmlEnum
public enum BatchTimeZoneOverride {
	/**
	 * Each constant carries its XML spelling twice, once in the annotation for JAXB and once for
	 * value() and fromValue(); the two must stay identical.
	 */
	@XmlEnumValue("None")
	NONE("None"),
	@XmlEnumValue("Column")
	COLUMN("Column"),
	@XmlEnumValue("Global")
	GLOBAL("Global");
	
	private final String value;
	
	BatchTimeZoneOverride(String v) {
		value = v;
	}

	/**
	 * Return string value
	 * @return string value 
	 */
	public String value() {
		return value;
	}

	/**
	 * Return enum from string
	 * @param v string value
	 * @return enum value
	 */
	public static BatchTimeZoneOverride fromValue(String v) {
		// The match is exact and case-sensitive, so "none" or a null argument finds no constant
		// and falls through to the exception.
		for (BatchTimeZoneOverride c : BatchTimeZoneOverride.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
