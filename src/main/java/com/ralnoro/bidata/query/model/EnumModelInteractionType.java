/*
 * Names the two interaction types a model can use: cross and spline.
 */
package com.ralnoro.bidata.query.model;

public enum EnumModelInteractionType {
  cross, spline;
}
