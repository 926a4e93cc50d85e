/*
 * Names data partitions; IGeneratedModel.getPartitionMap uses them as keys for its strings.
 */
package com.ralnoro.bidata.query.model;

public enum EnumPartitionType {
  Train, Validate, Test, All;
}
