/*
 * Names each role a model variable can play, such as target, input, partition, prediction or
 * cluster.
 */
package com.ralnoro.bidata.query.model;

public enum EnumModelVariableRole {
  target, frequency, weight, offset, partition, filter, actionFilter,
  id, rejected, rejectedInteraction, interaction, hiddenInput, hiddenFilter,
  input, byGroup, time,
  prediction, probability, classification, transformation,
  cluster, warn, distanceFromCentroid;
}
