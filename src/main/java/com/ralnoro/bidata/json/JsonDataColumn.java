/*
 * Holds one named column of raw values as public serializable fields; the package-private
 * constructor keeps creation inside this package.
 */
package com.ralnoro.bidata.json;

import java.io.Serializable;

public class JsonDataColumn implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public Object[] data;
	JsonDataColumn(String columnName, Object[] objectArray) {
		name = columnName;
		data = objectArray;
	}
}
