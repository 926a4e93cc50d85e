/*
 * Lists the model functions that IGeneratedModel.getFunction can return.
 */
package com.ralnoro.bidata.query.model;

public enum EnumModelFunction {
  prediction, classification, clustering, textTopics,
  forecast;
}
