package com.ralnoro.bidata.packager;

// Setter for the consumer data model of a PackageResult, so that callers do not need to know about PackageDefinition.
public class PackageResultSetter
{
  /**
   * Pure pass-through with no null check on result.
   */
  public static void setConsumerDataModel(PackageResult result, String consumerDataModel) {
    result.setConsumerDataModel(consumerDataModel);
  }
}
