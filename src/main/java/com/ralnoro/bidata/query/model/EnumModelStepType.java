/*
 * Names the three model step types: ds1, ds2 and astore.
 */
package com.ralnoro.bidata.query.model;

public enum EnumModelStepType {
  ds1, ds2, astore;
}
