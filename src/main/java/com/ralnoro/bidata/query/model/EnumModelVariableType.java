/*
 * Names the two data types of a model variable: numeric and string.
 */
package com.ralnoro.bidata.query.model;

public enum EnumModelVariableType {
  numeric, string;
}
