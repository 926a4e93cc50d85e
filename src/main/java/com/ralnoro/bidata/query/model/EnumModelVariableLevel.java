/*
 * Names the two measurement levels of a model variable: nominal and interval.
 */
package com.ralnoro.bidata.query.model;

public enum EnumModelVariableLevel {
  nominal, interval;
}
