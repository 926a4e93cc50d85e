/*
 * Holds a column's name, a numeric flag and a format; the constructor sets them and the getters
 * expose them.
 */
package com.ralnoro.bidata.query.lasr;

public class ColumnInfo{
private String columnName;
private boolean isNumeric;
private String format;

public ColumnInfo(String columnName, boolean isNumeric, String format){
	this.columnName = columnName;
	this.isNumeric = isNumeric;
	this.format = format;
}
	
public String getColumnName(){return this.columnName;}
public boolean isNumeric(){return this.isNumeric;}
public String getFormat(){return this.format;}
}
